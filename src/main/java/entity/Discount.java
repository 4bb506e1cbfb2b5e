/*
 * Maps the discount table as a JPA entity holding a description, five percentage values and a
 * status character, plus audit columns. The constructor fills status and all five percentages, so
 * a new row already has those not-null columns set, and getSaveError only requires the
 * description. Setters report each change through changeSupport, and equality follows discountID
 * alone.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "discount")
@NamedQueries({
    @NamedQuery(name = "Discount.findAll", query = "SELECT d FROM Discount d")})
public class Discount extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database assigns discountID on insert, so it stays null on a new instance until it is
    // persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "DiscountID", nullable = false)
    private Integer discountID;
    @Basic(optional = false)
    @Column(name = "DiscountDesc", nullable = false, length = 100)
    private String discountDesc;
    // The five percentages are separate non-null columns; nothing in this class combines them or
    // limits their range.
    @Basic(optional = false)
    @Column(name = "Percentage1", nullable = false)
    private Float percentage1;
    @Basic(optional = false)
    @Column(name = "Percentage2", nullable = false)
    private Float percentage2;
    @Basic(optional = false)
    @Column(name = "Percentage3", nullable = false)
    private Float percentage3;
    @Basic(optional = false)
    @Column(name = "Percentage4", nullable = false)
    private Float percentage4;
    @Basic(optional = false)
    @Column(name = "Percentage5", nullable = false)
    private Float percentage5;
    // A primitive char, so it can never be null; the constructor gives it 'A'.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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

    // Defaults are assigned after create(), so these values win over anything create() sets for
    // the same fields.
    public Discount() {
	create();
	status = 'A';
	// Giving each percentage 0f means a discount built with only a description still has every
	// non-null column filled.
	percentage1 = 0f;
	percentage2 = 0f;
	percentage3 = 0f;
	percentage4 = 0f;
	percentage5 = 0f;
    }

    public Integer getDiscountID() {
	return discountID;
    }

    public void setDiscountID(Integer discountID) {
	Integer oldDiscountID = this.discountID;
	this.discountID = discountID;
	changeSupport.firePropertyChange("discountID", oldDiscountID, discountID);
    }

    public String getDiscountDesc() {
	return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
	String oldDiscountDesc = this.discountDesc;
	this.discountDesc = discountDesc;
	changeSupport.firePropertyChange("discountDesc", oldDiscountDesc, discountDesc);
    }

    public Float getPercentage1() {
	return percentage1;
    }

    // The same pattern repeats for percentage2 to percentage5: capture the old value, assign, then
    // fire under the matching property name.
    public void setPercentage1(Float percentage1) {
	Float oldPercentage1 = this.percentage1;
	this.percentage1 = percentage1;
	changeSupport.firePropertyChange("percentage1", oldPercentage1, percentage1);
    }

    public Float getPercentage2() {
	return percentage2;
    }

    public void setPercentage2(Float percentage2) {
	Float oldPercentage2 = this.percentage2;
	this.percentage2 = percentage2;
	changeSupport.firePropertyChange("percentage2", oldPercentage2, percentage2);
    }

    public Float getPercentage3() {
	return percentage3;
    }

    public void setPercentage3(Float percentage3) {
	Float oldPercentage3 = this.percentage3;
	this.percentage3 = percentage3;
	changeSupport.firePropertyChange("percentage3", oldPercentage3, percentage3);
    }

    public Float getPercentage4() {
	return percentage4;
    }

    public void setPercentage4(Float percentage4) {
	Float oldPercentage4 = this.percentage4;
	this.percentage4 = percentage4;
	changeSupport.firePropertyChange("percentage4", oldPercentage4, percentage4);
    }

    public Float getPercentage5() {
	return percentage5;
    }

    public void setPercentage5(Float percentage5) {
	Float oldPercentage5 = this.percentage5;
	this.percentage5 = percentage5;
	changeSupport.firePropertyChange("percentage5", oldPercentage5, percentage5);
    }

    public char getStatus() {
	return status;
    }

    public void setStatus(char status) {
	char oldStatus = this.status;
	this.status = status;
	changeSupport.firePropertyChange("status", oldStatus, status);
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
	// The hash is the id's own hash, e.g. discountID 3 gives 3; an unsaved discount gives 0.
	hash += (discountID != null ? discountID.hashCode() : 0);
	return hash;
    }

    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof Discount)) {
	    return false;
	}
	Discount other = (Discount) object;
	// Only discountID is compared; description, percentages and status do not affect equality.
	if ((this.discountID == null && other.discountID != null) || (this.discountID != null && !this.discountID.equals(other.discountID))) {
	    return false;
	}
	return true;
    }

    @Override
    public String toString() {
	// Returns the description itself, which is null on a new instance until setDiscountDesc is
	// called.
	return discountDesc;
    }

    @Override
    public Object getPrimarykey() {
	return this.discountID;
    }

    @Override
    public String getSaveError() {
	// An empty string fails the same way as null, but a description of only spaces passes, since
	// isEmpty does not trim.
	if (discountDesc == null || discountDesc.isEmpty()) {
	    return msgValueRequired("Description");
	}
	// Reached only with a non-empty description; percentages and status are not checked.
	return msgNoError();
    }
}
