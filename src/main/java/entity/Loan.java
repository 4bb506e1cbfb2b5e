/*
 * Maps one loan row, linked to a required Employee, to the loan table. The row holds a
 * database-generated loanID, a loan date and type, the loaned and paid amounts, and audit columns.
 * Each column setter stores the new value and reports the old and new values through the inherited
 * changeSupport. Equality and hashing use loanID, which stays null until the database assigns it
 * on insert. compareTo orders loans by loanDate, and getSaveError accepts every loan.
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "loan")
public class Loan extends BaseEntity implements Serializable, Comparable  {
    private static final long serialVersionUID = 1L;

    /**
     * With IDENTITY the database fills the key on insert. A new Loan keeps a null loanID until it
     * is persisted and flushed, and its hashCode and equals results change at that point.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "LoanID", nullable = false)
    private Long loanID;

    @Basic(optional = false)
    @Column(name = "LoanType", nullable = false)
    private char loanType;

    /**
     * TemporalType.DATE keeps only the calendar date, so any time of day on the Date is dropped
     * when it is saved.
     */
    @Basic(optional = false)
    @Column(name = "LoanDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private java.util.Date loanDate;

    /**
     * Primitive doubles start at 0.0 and can never be null, so these two amounts need no null
     * checks.
     */
    @Basic(optional = false)
    @Column(name = "LoanAmount", nullable = false)
    private double loanAmount;

    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;

    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;

    @Column(name = "UpdatedID", length= 15)
    private String updatedID;

    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    /**
     * Both nullable = false and optional = false apply, so an Employee must be set before the loan
     * can be persisted.
     */
    @JoinColumn(name = "EmployeeCode", referencedColumnName = "EmployeeCode", nullable = false)
    @ManyToOne(optional = false)
    private Employee employeeCode;

    /**
     * The constructor only calls create(). The date, type, amounts and employee are left to the
     * caller.
     */
    public Loan() {
        create();
    }

    public Long getLoanID() {
        return loanID;
    }

    public void setLoanID(Long loanID) {
        Long oldLoanID = this.loanID;
        this.loanID= loanID;
        changeSupport.firePropertyChange("loanID", oldLoanID, loanID);
    }

    public char getLoanType() {
        return loanType;
    }

    public void setLoanType(char loanType) {
        char oldLoanType = this.loanType;
        this.loanType= loanType;
        changeSupport.firePropertyChange("loanType", oldLoanType, loanType);
    }

    public java.util.Date getLoanDate() {
        return loanDate;
    }

    public void setLoanDate(java.util.Date loanDate) {
        java.util.Date oldLoanDate = this.loanDate;
        this.loanDate = loanDate;
        changeSupport.firePropertyChange("loanDate", oldLoanDate, loanDate);
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        double oldLoanAmount = this.loanAmount;
        this.loanAmount = loanAmount;
        changeSupport.firePropertyChange("loanAmount", oldLoanAmount, loanAmount);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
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

    public Employee getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(Employee employeeCode) {
        Employee oldEmployeeCode = this.employeeCode;
        this.employeeCode = employeeCode;
        changeSupport.firePropertyChange("employeeCode", oldEmployeeCode, employeeCode);
    }


    /**
     * An unsaved loan hashes to 0, and after insert the hash becomes that of the generated ID.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (loanID != null ? loanID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Loan)) {
            return false;
        }
        Loan other = (Loan) object;
        // Two loans that both have a null loanID count as equal. An unsaved loan never equals a
        // saved one.
        if ((this.loanID == null && other.loanID != null) || (this.loanID != null && !this.loanID.equals(other.loanID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Loan[ loanID=" + loanID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return loanID;
    }

    /**
     * No field checks are made here, and msgNoError() is returned for every loan.
     */
    @Override
    public String getSaveError() {
        return msgNoError();
    }

    /**
     * Because Comparable is raw, the argument is cast to Loan, and any other type throws
     * ClassCastException. Sorting puts the oldest loanDate first. loanDate must be set on this
     * loan, because the call is made on it.
     */
    @Override
    public int compareTo(Object t) {
        return loanDate.compareTo(((Loan)t).loanDate);
    }
}
