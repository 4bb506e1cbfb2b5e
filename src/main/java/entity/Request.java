/*
 * Maps the request table as a JPA entity for one line under a Requestsummary: an item, a requested
 * quantity and a delivered amount, plus audit columns. Both relations are required by the mapping,
 * while getSaveError checks the item and the quantity, which must be present and strictly
 * positive. The delivered amount starts at 0, setters report every change through changeSupport,
 * and equality follows the generated requestID.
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
@Table(name = "request")
@NamedQueries({
    @NamedQuery(name = "Request.findAll", query = "SELECT r FROM Request r")})
public class Request extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Long id assigned by the database on insert; it is null before persistence.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "RequestID", nullable = false)
    private Long requestID;
    // optional = false together with nullable = false makes the parent summary mandatory; the join
    // uses the summary's RequestNo column.
    @JoinColumn(name = "RequestNo", referencedColumnName = "RequestNo", nullable = false)
    @ManyToOne(optional = false)
    private Requestsummary requestNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    // The Double wrapper lets an unset quantity show up as null, which getSaveError reports
    // separately from zero.
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private Double quantity;
    // Non-null column for the delivered amount; nothing in this class relates it to quantity.
    @Basic(optional = false)
    @Column(name = "Delivered", nullable = false)
    private Double delivered;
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

    public Request() {
	create();
	// delivered starts at 0 so its not-null column is filled, while quantity is left null and must
	// be set before getSaveError passes.
	delivered = 0d;
    }

    public Long getRequestID() {
	return requestID;
    }

    public void setRequestID(Long requestID) {
	Long oldRequestID = this.requestID;
	this.requestID = requestID;
	changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
    }

    public Requestsummary getRequestNo() {
	return requestNo;
    }

    public void setRequestNo(Requestsummary requestNo) {
	Requestsummary oldRequestNo = this.requestNo;
	this.requestNo = requestNo;
	changeSupport.firePropertyChange("requestNo", oldRequestNo, requestNo);
    }

    public Item getItemCode() {
	return itemCode;
    }

    public void setItemCode(Item itemCode) {
	Item oldItemCode = this.itemCode;
	this.itemCode = itemCode;
	changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getQuantity() {
	return quantity;
    }

    public void setQuantity(Double quantity) {
	Double oldQuantity = this.quantity;
	this.quantity = quantity;
	changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
    }

    public Double getDelivered() {
	return delivered;
    }

    public void setDelivered(Double delivered) {
	Double oldDelivered = this.delivered;
	this.delivered = delivered;
	changeSupport.firePropertyChange("delivered", oldDelivered, delivered);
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
	// Long.hashCode folds the high and low 32 bits together, so id 10 hashes to 10.
	hash += (requestID != null ? requestID.hashCode() : 0);
	return hash;
    }

    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof Request)) {
	    return false;
	}
	Request other = (Request) object;
	if ((this.requestID == null && other.requestID != null) || (this.requestID != null && !this.requestID.equals(other.requestID))) {
	    return false;
	}
	return true;
    }

    @Override
    public String toString() {
	// Gives an empty string instead of "null" while the row has no id.
	return requestID != null ? requestID.toString() : "";
    }

    @Override
    public Object getPrimarykey() {
	return this.requestID;
    }

    @Override
    public String getSaveError() {
	// Checks run in order and return the first failure: item, then quantity null, zero and
	// negative.
	if (itemCode == null) {
	    return msgValueRequired("Item");
	}
	// The null test must come before the comparisons below, which unbox quantity and would throw
	// NullPointerException on null.
	if (quantity == null) {
	    return msgValueRequired("Quantity");
	}
	// e.g. quantity -2.5 passes the null test and this one, then is rejected as negative below;
	// 0.5 passes all three.
	if (quantity == 0) {
	    return msgValueCannotBeZero("Quantity");
	}
	if (quantity < 0) {
	    return msgValueCannotBeNegative("Quantity");
	}
	// Reached only with an item and a quantity greater than zero.
	return msgNoError();
    }
}
