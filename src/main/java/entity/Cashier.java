/*
 * Cashier is a JPA entity for the cashier table, keyed by a cashier number of up to 15 characters,
 * with a required description, a one-character status and audit stamps. Its setters fire change
 * events through the changeSupport inherited from BaseEntity, so listeners added with
 * addPropertyChangeListener see each edit. getSaveError always returns "OK", so Cashier adds no
 * field checks of its own.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "cashier")
public class Cashier extends BaseEntity implements Serializable {
    
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "CashierNo", nullable = false, length = 15)
    private String cashierNo;
    @Basic(optional = false)
    @Column(name = "CashierDesc", nullable = false, length = 45)
    private String cashierDesc;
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

    /**
     * create() stamps CreatedID and CreatedDate when a user is logged in, and then status starts
     * at 'A'.
     */
    public Cashier() {
        create();
        status = 'A';
    }

    public Cashier(String cashierNo) {
        this.cashierNo = cashierNo;
    }

    /**
     * This form takes no status, so status stays at the char default instead of 'A'. Fields are
     * assigned directly, so no events fire.
     */
    public Cashier(String cashierNo, String cashierDesc, String createdID, Date createdDate) {
        this.cashierNo = cashierNo;
        this.cashierDesc = cashierDesc;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getCashierNo() {
        return cashierNo;
    }

    public void setCashierNo(String cashierNo) {
        String oldCashierNo = this.cashierNo;
        this.cashierNo = cashierNo;
        changeSupport.firePropertyChange("cashierNo", oldCashierNo, cashierNo);
    }

    public String getCashierDesc() {
        return cashierDesc;
    }

    public void setCashierDesc(String cashierDesc) {
        String oldCashierDesc = this.cashierDesc;
        this.cashierDesc = cashierDesc;
        changeSupport.firePropertyChange("cashierDesc", oldCashierDesc, cashierDesc);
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
    public Object getPrimarykey() {
        // Cashier does not override equals or hashCode, so two instances with the same number
        // remain distinct objects in collections, even though this key is the same.
        return cashierNo;
    }

    @Override
    public String toString() {
        // For number C01 and description Front desk this shows "C01 - Front desk"; null parts
        // print as null.
        return cashierNo + " - " + cashierDesc;
    }

    @Override
    public String getSaveError() {
        // With no checks here, getSaveError(List) never stops on a Cashier row.
        return msgNoError();
    }
    
}
