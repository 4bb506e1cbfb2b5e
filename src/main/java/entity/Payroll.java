/*
 * JPA entity for the payroll table, keyed by a caller-supplied payroll number and owning the
 * Payrollhours rows that point back at it. Total hours are not stored but summed from those rows
 * on each call, and listeners on totalHours are updated only when recomputeHours is called. The
 * other setters report changes through the inherited changeSupport, and equals and hashCode rest
 * only on payrollNo.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "payroll")
@NamedQueries({
    // Loads every payroll with no filter or order.
    @NamedQuery(name = "Payroll.findAll", query = "SELECT p FROM Payroll p")})
public class Payroll extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "PayrollNo", nullable = false, length = 20)
    private String payrollNo;
    // Mapped by the payrollNo field of Payrollhours with no cascade, so the hour rows are
    // persisted and removed separately.
    @OneToMany(mappedBy = "payrollNo")
    private List<Payrollhours> payrollhoursList;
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

    public Payroll() {
	create();
	// Days can be added to a new payroll right away. If the list is later set to null,
	// getTotalHours treats it as no days.
	payrollhoursList = new ArrayList<Payrollhours>();
    }

    public String getPayrollNo() {
	return payrollNo;
    }

    public void setPayrollNo(String payrollNo) {
	String oldPayrollNo = this.payrollNo;
	this.payrollNo = payrollNo;
	changeSupport.firePropertyChange("payrollNo", oldPayrollNo, payrollNo);
    }

    public List<Payrollhours> getPayrollhoursList() {
	return payrollhoursList;
    }

    public void setPayrollhoursList(List<Payrollhours> payrollhoursList) {
	// Replaces the list without any event; totalHours listeners see the new sum only after
	// recomputeHours.
	this.payrollhoursList = payrollhoursList;
    }

    /** Total hours of all payroll days (computed, not stored). */
    public Double getTotalHours() {
	// Sums each day's total and skips days whose total is null: totals 8.0, null and 7.5 give
	// 15.5, and a null or empty list gives 0.0.
	double total = 0;
	if (payrollhoursList != null) {
	    for (Payrollhours payrollhours : payrollhoursList) {
		if (payrollhours.getTotal() != null) {
		    total += payrollhours.getTotal();
		}
	    }
	}
	return total;
    }

    /** Called by Payrollhours.recomputeHours() after a day's hours changed. */
    public void recomputeHours() {
	// The old value is passed as null because the previous total is not kept; the new value is
	// summed afresh.
	changeSupport.firePropertyChange("totalHours", null, getTotalHours());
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
	// The hash is the payroll number's String hash, or 0 with no number set, matching equals.
	hash += (payrollNo != null ? payrollNo.hashCode() : 0);
	return hash;
    }

    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof Payroll)) {
	    return false;
	}
	Payroll other = (Payroll) object;
	if ((this.payrollNo == null && other.payrollNo != null) || (this.payrollNo != null && !this.payrollNo.equals(other.payrollNo))) {
	    return false;
	}
	return true;
    }

    @Override
    public String toString() {
	// The payroll number doubles as the text form of a payroll.
	return payrollNo;
    }

    @Override
    public Object getPrimarykey() {
	return this.payrollNo;
    }

    @Override
    public String getSaveError() {
	// The payroll number is the key and is not generated, so it is checked here; null or empty
	// reports "Payroll No".
	if (payrollNo == null || payrollNo.isEmpty()) {
	    return msgValueRequired("Payroll No");
	}
	return msgNoError();
    }
}
