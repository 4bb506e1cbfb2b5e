/*
 * Maps a journal header row to the journalsummary table and owns its journal lines, which it
 * reaches through journalList and saves along with itself. Each column setter stores the new value
 * and then reports the old and new values through the inherited changeSupport. Totals are worked
 * out on demand by walking journalList. getTotalDebit and getTotalCredit feed the balance check in
 * getSaveError, and recomputeAmount stores their net in amount. Identity, hashing, toString and
 * getPrimarykey all rest on journalNo alone.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "journalsummary")
@NamedQueries({@NamedQuery(name = "Journalsummary.findAll", query = "SELECT j FROM Journalsummary j")})
public class Journalsummary extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    // The key is not generated, so the caller must set journalNo (up to 45 characters) before the
    // entity is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "JournalNo", nullable = false, length = 45)
    private String journalNo;
    @Column(name = "JournalDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date journalDate;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "Amount")
    private Double amount;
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
    // Each Journal holds the foreign key in its own journalNo field. CascadeType.ALL means that
    // persisting, merging or removing the summary applies to its lines as well.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "journalNo")
    private List<Journal> journalList;
    // Marked optional = false, so a summary must reference a User when it is flushed.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne(optional = false)
    private User preparedBy;

    // This runs for every instance, including ones the JPA provider builds before it fills the
    // fields from a row. The date, zero amount and preparer set here are therefore only defaults
    // for new entries. preparedBy is whatever LoginInfo returns at construction time.
    public Journalsummary() {
        create();
        journalDate = new Date();
        amount = 0.0;
        preparedBy = LoginInfo.getUser();
    }

    public String getJournalNo() {
        return journalNo;
    }

    public void setJournalNo(String journalNo) {
        String oldJournalNo = this.journalNo;
        this.journalNo = journalNo;
        changeSupport.firePropertyChange("journalNo", oldJournalNo, journalNo);
    }

    public Date getJournalDate() {
        return journalDate;
    }

    public void setJournalDate(Date journalDate) {
        Date oldJournalDate = this.journalDate;
        this.journalDate = journalDate;
        changeSupport.firePropertyChange("journalDate", oldJournalDate, journalDate);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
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

    public List<Journal> getJournalList() {
        return journalList;
    }

    // Unlike the column setters, this one fires no change event and does not refresh amount, so
    // call recomputeAmount after replacing the lines.
    public void setJournalList(List<Journal> journalList) {
        this.journalList = journalList;
    }

    
    // The hash uses journalNo alone to stay consistent with equals. An unsaved summary with a null
    // number hashes to 0, and changing journalNo while the object sits in a hash-based collection
    // leaves it under the old hash.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (journalNo != null ? journalNo.hashCode() : 0);
        return hash;
    }
    
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Journalsummary)) {
            return false;
        }
        Journalsummary other = (Journalsummary) object;
        // Two summaries are equal when both numbers are null or both hold equal strings.
        if ((this.journalNo == null && other.journalNo != null) || (this.journalNo != null && !this.journalNo.equals(other.journalNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return journalNo;
    }

    @Override
    public Object getPrimarykey() {
        return journalNo;
    }

    // The 0.01 tolerance absorbs double rounding. With debits of 100.00 and credits of 99.995 the
    // difference is 0.005 and the save passes. With credits of 99.98 the difference is 0.02 and
    // the message is returned.
    @Override
    public String getSaveError() {
        if (Math.abs(getTotalCredit() - getTotalDebit()) >= 0.01) {
            return "Credit must be equal to Debit";
        }
        return msgNoError();
    }
    // After registering this object through super, the method registers each journal line, so
    // edits to the lines are listened to as well. A null list skips the lines.
    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
        if (journalList != null) {
            for (int i=0; i<journalList.size(); i++) {
                journalList.get(i).addUpdateListener();
            }
        }
    }

    
    // Stores the net of debits minus credits, and a null debit or credit contributes nothing. For
    // example, lines with a debit of 150 and a credit of 50 give 100, and a balanced journal gives
    // 0. Going through setAmount means a change event fires.
    public void recomputeAmount() {
        double total = 0.0d;
        if (journalList != null) {
            for (Journal journal: journalList) {
                if (journal.getDebit() != null) total += journal.getDebit();
                if (journal.getCredit() != null) total -= journal.getCredit();
            }
        }
        setAmount(total);
    }
    
    // Sums every non-null debit and returns 0 when the list is null or empty.
    public double getTotalDebit() {
        double totalAmount = 0d;

        if (journalList != null) {
            for (Journal journal: journalList) {
                if (journal.getDebit() != null) totalAmount += journal.getDebit();
            }
        }

        return totalAmount;
    }

    // Works the same way as getTotalDebit but over the credits.
    public double getTotalCredit() {
        double totalAmount = 0d;

        if (journalList != null) {
            for (Journal journal: journalList) {
                if (journal.getCredit()!= null) totalAmount += journal.getCredit();
            }
        }

        return totalAmount;
    }
}
