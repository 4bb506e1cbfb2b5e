/*
 * Maps the withdrawalreturndetail table: each row records a quantity under a return number against
 * a Withdrawal, with a database-generated key and the shared audit columns. A new instance runs
 * the inherited create() and then starts its quantity at zero. Setters report old and new values
 * through the inherited changeSupport, identity uses only the generated key, toString shows the
 * return number, and getSaveError requires the withdrawal and a non-null quantity.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "withdrawalreturndetail")
@NamedQueries({
    @NamedQuery(name = "Withdrawalreturndetail.findAll", query = "SELECT w FROM Withdrawalreturndetail w")})
public class Withdrawalreturndetail extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Long key assigned by the database on insert; before that it is null, and both hashCode and
    // equals work with that null.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalReturnDetailID", nullable = false)
    private Long withdrawalReturnDetailID;
    // Required link to the parent Withdrawal joined on WithdrawalID; the field holds the entity,
    // not the number.
    @JoinColumn(name = "WithdrawalID", referencedColumnName = "WithdrawalID", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawal withdrawalID;
    // Up to 20 characters and non-null at the column level; it is also the text toString returns.
    @Basic(optional = false)
    @Column(name = "ReturnNo", nullable = false, length = 20)
    private String returnNo;
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private Double quantity;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // quantity is set after create(), so a new row starts at 0.0 rather than null and passes the
    // quantity check unless a caller later sets it to null.
    public Withdrawalreturndetail() {
	create();
	quantity = 0d;
    }

    public Long getWithdrawalReturnDetailID() {
	return withdrawalReturnDetailID;
    }

    public void setWithdrawalReturnDetailID(Long withdrawalReturnDetailID) {
	Long oldWithdrawalReturnDetailID = this.withdrawalReturnDetailID;
	this.withdrawalReturnDetailID = withdrawalReturnDetailID;
	changeSupport.firePropertyChange("withdrawalReturnDetailID", oldWithdrawalReturnDetailID, withdrawalReturnDetailID);
    }

    public Withdrawal getWithdrawalID() {
	return withdrawalID;
    }

    public void setWithdrawalID(Withdrawal withdrawalID) {
	Withdrawal oldWithdrawalID = this.withdrawalID;
	this.withdrawalID = withdrawalID;
	changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }

    public String getReturnNo() {
	return returnNo;
    }

    public void setReturnNo(String returnNo) {
	String oldReturnNo = this.returnNo;
	this.returnNo = returnNo;
	changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
    }

    public Double getQuantity() {
	return quantity;
    }

    public void setQuantity(Double quantity) {
	// The previous value is read first so the event reports, for example, a change from 0.0 to 3.0
	// rather than from 3.0 to 3.0.
	Double oldQuantity = this.quantity;
	this.quantity = quantity;
	changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
    }

    @Override
    public String getCreatedID() {
	return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
	String oldCreatedID = this.createdID;
	this.createdID = createdID;
	changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
	return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
	Date oldCreatedDate = this.createdDate;
	this.createdDate = createdDate;
	changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
	return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
	String oldUpdatedID = this.updatedID;
	this.updatedID = updatedID;
	changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
	return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
	Date oldUpdatedDate = this.updatedDate;
	this.updatedDate = updatedDate;
	changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    @Override
    public int hashCode() {
	int hash = 0;
	// Only the generated key is hashed: a row with key 7 hashes as Long.valueOf(7).hashCode(),
	// which is 7, and an unsaved row hashes to 0.
	hash += (withdrawalReturnDetailID != null ? withdrawalReturnDetailID.hashCode() : 0);
	return hash;
    }

    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof Withdrawalreturndetail)) {
	    return false;
	}
	Withdrawalreturndetail other = (Withdrawalreturndetail) object;
	if ((this.withdrawalReturnDetailID == null && other.withdrawalReturnDetailID != null) || (this.withdrawalReturnDetailID != null && !this.withdrawalReturnDetailID.equals(other.withdrawalReturnDetailID))) {
	    return false;
	}
	return true;
    }

    @Override
    public String toString() {
	// Returns the return number as is, so a row with none set prints as null.
	return returnNo;
    }

    @Override
    public Object getPrimarykey() {
	return this.withdrawalReturnDetailID;
    }

    @Override
    public String getSaveError() {
	// The withdrawal is checked first; a row missing it reports "Withdrawal" even if the quantity
	// is also null.
	if (withdrawalID == null) {
	    return msgValueRequired("Withdrawal");
	}
	// Only null is rejected: zero and negative quantities pass, and so does the default of 0.0.
	if (quantity == null) {
	    return msgValueRequired("Quantity");
	}
	return msgNoError();
    }
}
