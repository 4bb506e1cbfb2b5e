/*
 * Maps one debit-or-credit line of the journal table, linked to a Journalsummary through JournalNo
 * and to an Accounttype. A line holds an amount on one side only: setDebit zeroes the credit and
 * setCredit zeroes the debit. Each setter fires events on the line and then has the linked summary
 * fire totalDebit and totalCredit changes, using totals read before and after the edit. Lines sort
 * by createdDate through compareTo, and equality uses the ID and the account type.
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
@Table(name = "journal")
@NamedQueries({
    @NamedQuery(name = "Journal.findAll", query = "SELECT j FROM Journal j")})
public class Journal extends BaseEntity implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;
    // Generated by the database on insert, so it is null until the line is saved.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "JournalID")
    private Integer journalID;
    // Must be set before setDebit or setCredit is called, because both read totals from it and
    // throw NullPointerException when it is null.
    @JoinColumn(name = "JournalNo", referencedColumnName = "JournalNo")
    @ManyToOne
    private Journalsummary journalNo;
    @JoinColumn(name = "AccountTypeID", referencedColumnName = "AccountTypeID")
    @ManyToOne
    private Accounttype accountTypeID;
    // Boxed Doubles. The no-arg constructor sets both to 0.00 so that the unused side reads zero
    // rather than null.
    @Column(name = "Debit")
    private Double debit;
    @Column(name = "Credit")
    private Double credit;
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Runs the inherited create() and then zeroes both amounts. Direct field writes fire no
    // events.
    public Journal() {
        create();
        this.debit = 0.00;
        this.credit = 0.00;
    }

    public Integer getJournalID() {
        return journalID;
    }

    public void setJournalID(Integer journalID) {

        Integer oldJournalID = this.journalID;
        this.journalID = journalID;
        changeSupport.firePropertyChange(
                "journalID",
                oldJournalID,
                journalID);
    }

    public Journalsummary getJournalNo() {
        return journalNo;
    }

    // Fires only this line's event; neither the old summary nor the new one is asked to refire its
    // totals.
    public void setJournalNo(Journalsummary journalNo) {

        Journalsummary oldJournalNo = this.journalNo;
        this.journalNo = journalNo;
        changeSupport.firePropertyChange(
                "journalNo",
                oldJournalNo,
                journalNo);
    }

    public Accounttype getAccountTypeID() {
        return accountTypeID;
    }

    public void setAccountTypeID(Accounttype accountTypeID) {

        Accounttype oldAccountTypeID = this.accountTypeID;
        this.accountTypeID = accountTypeID;
        changeSupport.firePropertyChange(
                "accountTypeID",
                oldAccountTypeID,
                accountTypeID);
    }

    public Double getDebit() {
        return debit;
    }

    // Order matters: each total is read from the summary before the field changes and read again
    // afterwards, so the summary's event carries both values. Example: with credit 50.0 and debit
    // 0.0, setDebit(30.0) fires credit 50.0 to 0.0, then totalCredit, then debit 0.0 to 30.0, then
    // totalDebit.
    public void setDebit(Double debit) {
        // reset credit amount
        Double oldTotalCredit = journalNo.getTotalCredit();
        Double oldCredit = this.credit;
        // Clearing the other side first keeps the line from ever holding both amounts at once.
        this.credit = 0.0;
        changeSupport.firePropertyChange(
                "credit",
                oldCredit,
                this.credit);
        journalNo.firePropertyChange(
                "totalCredit", 
                oldTotalCredit,
                journalNo.getTotalCredit());
        // set new amount
        Double oldTotalDebit = journalNo.getTotalDebit();
        Double oldDebit = this.debit;
        this.debit = debit;
        changeSupport.firePropertyChange(
                "debit",
                oldDebit,
                debit);
        journalNo.firePropertyChange(
                "totalDebit", 
                oldTotalDebit,
                journalNo.getTotalDebit());
    }

    public Double getCredit() {
        return credit;
    }

    // Mirror of setDebit with the sides swapped. Passing null stores null as the credit after the
    // debit has already been zeroed.
    public void setCredit(Double credit) {
        // reset debit amount
        Double oldTotalDebit = journalNo.getTotalDebit();
        Double oldDebit = this.debit;
        this.debit = 0.0;
        changeSupport.firePropertyChange(
                "debit",
                oldDebit,
                this.debit);
        journalNo.firePropertyChange(
                "totalDebit", 
                oldTotalDebit,
                journalNo.getTotalDebit());
        // set new amount
        Double oldTotalCredit = journalNo.getTotalCredit();
        Double oldCredit = this.credit;
        this.credit = credit;
        changeSupport.firePropertyChange(
                "credit",
                oldCredit,
                credit);
        journalNo.firePropertyChange(
                "totalCredit", 
                oldTotalCredit,
                journalNo.getTotalCredit());
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {

        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange(
                "createdID",
                oldCreatedID,
                createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {

        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange(
                "createdDate",
                oldCreatedDate,
                createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {

        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange(
                "updatedID",
                oldUpdatedID,
                updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {

        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange(
                "updatedDate",
                oldUpdatedDate,
                updatedDate);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (journalID != null ? journalID.hashCode() : 0);
        return hash;
    }

    // If both IDs are null, only the same instance is equal. Otherwise the IDs must match, and
    // then the account types must also match. Debit, credit and summary are ignored.
    @Override
    public boolean equals(Object object) {

        if (!(object instanceof Journal)) {
            return false;
        }
        Journal other = (Journal) object;
        if (this.journalID == null && other.journalID == null) {
            return this == other;
        }
        if ((this.journalID == null && other.journalID != null)
                || (this.journalID != null
                && !this.journalID.equals(other.journalID))) {
            return false;
        }
        if ((this.accountTypeID == null && other.accountTypeID != null)
                || (this.accountTypeID != null
                && !this.accountTypeID.equals(other.accountTypeID))) {
            return false;
        }
        return true;
    }

    // Shows the account type through String.valueOf, which gives the text "null" when no account
    // type is linked.
    @Override
    public String toString() {
        return String.valueOf(this.accountTypeID);
    }

    @Override
    public Object getPrimarykey() {
        return this.journalID;
    }

    @Override
    public String getSaveError() {
        return msgNoError();
    }

    // Orders lines by createdDate, earliest first. Throws ClassCastException for a non-Journal
    // argument and NullPointerException when either date is null. Equal timestamps return 0 even
    // for different lines.
    @Override
    public int compareTo(Object o) {
        Journal other = (Journal) o;
        return this.createdDate.compareTo(other.createdDate);
    }
}
