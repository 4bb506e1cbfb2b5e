/*
 * Represents one received item line as a JPA entity, linked to its receiving summary, item,
 * customer, purchase order, memo and two account types. Every bound setter fires a property-change
 * event on the inherited changeSupport with the old and new values. Changing quantity, price or
 * any percentage recomputes the amount, which recomputes the VAT amount and tells the summary that
 * its totals changed. Issued quantity and paid amount are rebuilt from the withdrawal and payment
 * lists by the recompute methods. getSaveError runs ordered checks before a save and returns the
 * first failing message.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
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
@Table(name = "receiving")
@NamedQueries({
    // Loads every receiving row, with no filter or ordering.
    @NamedQuery(name = "Receiving.findAll", query = "SELECT r FROM Receiving r")})
public class Receiving extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    
    @Basic(optional = false)
    @Column(name = "IssuedQuantity", nullable = false)
    private Double issuedQuantity;
    
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    
    @Basic(optional = false)
    @Column(name = "Percentage1", nullable = false)
    private float percentage1;
    
    @Basic(optional = false)
    @Column(name = "Percentage2", nullable = false)
    private float percentage2;
    
    @Basic(optional = false)
    @Column(name = "Percentage3", nullable = false)
    private float percentage3;
    
    @Basic(optional = false)
    @Column(name = "Percentage4", nullable = false)
    private float percentage4;
    
    @Basic(optional = false)
    @Column(name = "Percentage5", nullable = false)
    private float percentage5;
    
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    
    @Basic(optional = false)
    @Column(name = "Vatable", nullable = false)
    private boolean vatable;
    
    @Basic(optional = false)
    @Column(name = "VatAmount", nullable = false)
    private double vatAmount;
    
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;

    @Column(name = "BatchNo")
    private String batchNo;
    
    @Column(name = "ExpiryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date expiryDate;

    
    @Column(name = "Weight")
    private Double weight;
    
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)   
    private Date createdDate;
    
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    
    // Withdrawalreceiving owns the foreign key through its receivingID field. Only merge and
    // refresh cascade, so new or removed withdrawals must be persisted or removed on their own.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "receivingID")
    private List<Withdrawalreceiving> withdrawalreceivingList;

    private static final long serialVersionUID = 1L;
    // The database identity column fills this in, so it stays null until the row is persisted.
    // hashCode, equals and the getWaybill fallback all read it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingID", nullable = false)
    private Long receivingID;
    
    @JoinColumn(name = "PurchasingID")
    @ManyToOne
    private Purchasing purchasingID;
    
    @Column(name = "Remarks")
    private String remarks;
    
    @Column(name = "Memo")
    private String memo;
    
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    
    // Joins on the summary's ReceivingNo column, not on its primary key. setReceivingNo also
    // copies the supplier's VAT flag from this summary.
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo", nullable = false)
    @ManyToOne(optional = false)
    private Receivingsummary receivingNo;
    
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne(optional = false)
    private Customer customerCode;
    
    @JoinColumn(name = "MemoNo", referencedColumnName = "MemoNo")
    @ManyToOne
    private Memo memoNo;
    
    @JoinColumn(name = "AccountTypeID", referencedColumnName = "AccountTypeID")
    @ManyToOne
    private Accounttype accountTypeID;
    
    // Points at Accounttype through the same AccountTypeID key as accountTypeID, but is stored in
    // its own HoldingAccount column. getSaveError does not check it.
    @JoinColumn(name = "HoldingAccount", referencedColumnName = "AccountTypeID")
    @ManyToOne
    private Accounttype holdingAccount;
    
    // Cascades all operations, so persisting or removing this receiving does the same to its
    // payments. recomputePaidAmount sums this list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "receivingID")
    private List<Payment> paymentList;
    
    // Issued quantity starts at 0.0 so that getAvailable returns a value as soon as a received
    // quantity is set. Both lists start empty so the recompute loops can run before anything is
    // loaded. create() is inherited and runs before these defaults.
    public Receiving() {
        create();
        issuedQuantity = 0.0;
        withdrawalreceivingList = new ArrayList<Withdrawalreceiving>();
        paymentList = new ArrayList<Payment>();
    }
    
    public Long getReceivingID() {
        return receivingID;
    }

    // Each bound setter keeps the previous value so listeners on changeSupport get both the old
    // and new values.
    public void setReceivingID(Long receivingID) {
        Long oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
    }

    public Purchasing getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Purchasing purchasingID) {
        Purchasing oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        String oldMemo = this.memo;
        this.memo = memo;
        changeSupport.firePropertyChange("memo", oldMemo, memo);
    }

    public Accounttype getAccountTypeID() {
        return accountTypeID;
    }

    public void setAccountTypeID(Accounttype accountTypeID) {
        Accounttype oldAccountTypeID = this.accountTypeID;
        this.accountTypeID = accountTypeID;
        changeSupport.firePropertyChange("accountTypeID", oldAccountTypeID, accountTypeID);
    }

    public Accounttype getHoldingAccount() {
        return holdingAccount;
    }

    public void setHoldingAccount(Accounttype holdingAccount) {
        Accounttype oldHoldingAccount = this.holdingAccount;
        this.holdingAccount = holdingAccount;
        changeSupport.firePropertyChange("holdingAccount", oldHoldingAccount, holdingAccount);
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
        // The VAT flag is copied only when the summary and its supplier are both non-null;
        // otherwise the current flag is kept. Calling setVatable also recomputes the VAT amount
        // from the current amount.
        if (receivingNo != null && receivingNo.getSupplierCode() != null)
            setVatable(receivingNo.getSupplierCode().isVatable());
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        // Available is read before the assignment so the derived "available" event can carry its
        // old value. The amount is recomputed afterwards, so price and percentages are applied to
        // the new quantity.
        Double oldAvailable = getAvailable();
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
        recomputeAmount();
    }

    public Double getIssuedQuantity() {
        return issuedQuantity;
    }

    // Unlike the received quantity, changing this does not recompute the amount; only the derived
    // "available" event fires. recomputeIssuedQuantity is the usual caller.
    public void setIssuedQuantity(Double issuedQuantity) {
        Double oldAvailable = getAvailable();
        Double oldIssuedQuantity = this.issuedQuantity;
        this.issuedQuantity = issuedQuantity;
        changeSupport.firePropertyChange("issuedQuantity", oldIssuedQuantity, issuedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
    }
    
    // Received minus issued, passed through round2. For example, 10 received and 4 issued gives
    // round2(6.0). Returns null when either quantity is null.
    public Double getAvailable() {
        if (receivedQuantity != null && issuedQuantity != null)
            return round2(receivedQuantity - issuedQuantity);
        else
            return null;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        recomputeAmount();
    }

    public float getPercentage1() {
        return percentage1;
    }

    // Percentage setters fire no event of their own; the change shows up through the amount, VAT
    // and summary events from recomputeAmount. Each percentage is a fraction: 0.1 takes 10% off.
    public void setPercentage1(float percentage1) {
        this.percentage1 = percentage1;
        recomputeAmount();
    }

    public float getPercentage2() {
        return percentage2;
    }

    public void setPercentage2(float percentage2) {
        this.percentage2 = percentage2;
        recomputeAmount();
    }

    public float getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(float percentage3) {
        this.percentage3 = percentage3;
        recomputeAmount();
    }

    public float getPercentage4() {
        return percentage4;
    }

    public void setPercentage4(float percentage4) {
        this.percentage4 = percentage4;
        recomputeAmount();
    }

    public float getPercentage5() {
        return percentage5;
    }

    public void setPercentage5(float percentage5) {
        this.percentage5 = percentage5;
        recomputeAmount();
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
        
        // the amount is VAT-inclusive at 12%
        if (vatable) {
            // Backs the VAT out of a VAT-inclusive amount. For example, 112 / 1.12 = 100, so the
            // VAT amount is round2(12).
            setVatAmount(round2(this.amount - (this.amount / 1.12)));
        } else {
            // A non-vatable line always carries zero VAT, whatever its amount.
            setVatAmount(0);
        }
    }

    public boolean isVatable() {
        return vatable;
    }

    public void setVatable(boolean vatable) {
        boolean oldVatable = this.vatable;
        this.vatable = vatable;
        changeSupport.firePropertyChange("vatable", oldVatable, vatable);
        
        // Uses the same VAT formula as setAmount, but guards against an amount that has not been
        // set yet, for example when setReceivingNo runs before any quantity or price.
        if (vatable) {
            if (amount != null) {
                setVatAmount(round2(this.amount - (this.amount / 1.12)));
            } else {
                setVatAmount(0);
            }
        } else {
            setVatAmount(0);
        }
    }

    public double getVatAmount() {
        return vatAmount;
    }

    public void setVatAmount(double vatAmount) {
        double oldVatAmount = this.vatAmount;
        this.vatAmount = vatAmount;
        changeSupport.firePropertyChange("vatAmount", oldVatAmount, vatAmount);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        // Balance is derived from amount and paid amount, so it is captured here to fire a
        // "balance" event alongside "paidAmount".
        Double oldBalance = getBalance();
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
        changeSupport.firePropertyChange("balance", oldBalance, getBalance());
    }
    
    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        String oldBatchNo = this.batchNo;
        this.batchNo = batchNo;
        changeSupport.firePropertyChange("batchNo", oldBatchNo, batchNo);
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        Date oldExpiryDate = this.expiryDate;
        this.expiryDate = expiryDate;
        changeSupport.firePropertyChange("expiryDate", oldExpiryDate, expiryDate);
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        Double oldWeight = this.weight;
        this.weight = weight;
        changeSupport.firePropertyChange("weight", oldWeight, weight);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Memo getMemoNo() {
        return memoNo;
    }

    public void setMemoNo(Memo memoNo) {
        Memo oldMemoNo = this.memoNo;
        this.memoNo = memoNo;
        changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
    }
    
    // There is no waybill column; the waybill is stored in batchNo and fires the batchNo event.
    public void setWaybill(String waybill) {
        this.setBatchNo(waybill);
    }
    
    public String getWaybill() {
        // When no batch number is set, the database id is returned as text instead.
        if (batchNo != null) {
            return batchNo;
        } else {
            return receivingID.toString();
        }
    }
    
    // The summary's totals are read before the change so its events carry both old and new values.
    // Amount = quantity × price × (1−p1)…(1−p5). For example, 10 × 5 with p1 = 0.1 and p2 = 0.05
    // gives 50 × 0.9 × 0.95 = 42.75. If quantity or price is null, the amount is 0. Setting the
    // amount also sets the VAT amount.
    private void recomputeAmount() {
        Double oldTotalAmount = receivingNo == null ? null : receivingNo.getTotalAmount();
        Double oldOriginalAmount = receivingNo == null ? null : receivingNo.getOriginalAmount();
        if (receivedQuantity != null && price != null) {
            setAmount(receivedQuantity * price * (1f - percentage1) * (1f - percentage2) * (1f - percentage3) * (1f - percentage4) * (1f - percentage5));
        } else {
            setAmount(0d);
        }
        
        // Fires both summary events only when a summary is linked, using the totals read before
        // and after the new amount.
        if (receivingNo != null) {
            receivingNo.firePropertyChange("originalAmount", oldOriginalAmount, receivingNo.getOriginalAmount());
            receivingNo.firePropertyChange("totalAmount", oldTotalAmount, receivingNo.getTotalAmount());
        }
    }
    
    // Issued quantity is each withdrawal's quantity minus its returned quantity, summed. For
    // example, withdrawals (5 taken, 1 returned) and (3, 0) give 7. An empty list gives 0. The
    // setter fires the "available" event.
    public void recomputeIssuedQuantity() {
        Double total = 0d;
        for (int i = 0; i < withdrawalreceivingList.size(); i++) {
            total += withdrawalreceivingList.get(i).getQuantity();
            total -= withdrawalreceivingList.get(i).getReturnQuantity();
        }
        setIssuedQuantity(total);
    }
    
    // Paid amount is the sum of every payment's paid amount; an empty list gives 0. setPaidAmount
    // also fires the "balance" event.
    public void recomputePaidAmount() {
        Double total = 0d;
        for (Payment payment: paymentList) {
            total += payment.getPaidAmount();
        }
        setPaidAmount(total);
    }

    // Hashes only the id, so every unsaved instance hashes to 0. This stays consistent with
    // equals, because equal objects must have equal ids.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (receivingID != null ? receivingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receiving)) {
            return false;
        }
        Receiving other = (Receiving) object;
        // Two instances are equal only if id, purchase order, item and created date all match,
        // with null matching null. Two unsaved lines with null ids are therefore compared on the
        // other three fields.
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        if ((this.purchasingID == null && other.purchasingID != null) || (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        if ((this.createdDate == null && other.createdDate != null) || (this.createdDate != null && !this.createdDate.equals(other.createdDate))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Produces "batch | item | receiving number"; the batch part and its separator are left
        // out when there is no batch number.
        return (this.getBatchNo() == null ? "" : this.getBatchNo() + " | ") + this.getItemCode().toString() + " | " + this.getReceivingNo().getReceivingNo();
    }

    @Override
    public Object getPrimarykey() {
        return this.receivingID;
    }

    @Override
    public String getSaveError() {
        // Checks run in this order and the first failure is returned, so a missing summary is
        // reported before any quantity problem.
        if (receivingNo == null)
            return msgValueRequired("Receiving Report No.");
        if (itemCode == null)
            return msgValueRequired("Item");
        if (receivedQuantity == null)
            return msgValueRequired("Quantity");
        if (receivedQuantity == 0)
            return msgValueCannotBeZero("Quantity");
        if (receivedQuantity < 0)
            return msgValueCannotBeNegative("Quantity");
        // A missing price is allowed only when the summary's type code is "AS"; this check needs
        // the summary's type code to be set.
        if (price == null && !receivingNo.getTypeCode().getTypeCode().equals("AS"))
            return msgValueRequired("Price");
        // A negative price is accepted only when the line is linked to a memo.
        if (price != null && memoNo == null && price < 0)
            return msgValueCannotBeNegative("Price");
        if (purchasingID != null) {
            // Recomputes the purchase order's received quantity first, so this check also updates
            // that order. It rejects when the rounded order quantity minus received quantity falls
            // below zero.
            purchasingID.recomputeReceivedQuantity();
            if (round2(purchasingID.getOrderQuantity() - purchasingID.getReceivedQuantity()) < 0)
                return "Cannot order more than PO available balance.";
        }
        // Rejects when more has been issued than received, for example 3 received and 5 issued.
        if (this.getAvailable() != null) {
            if (this.getAvailable() < 0)
                return "Received quantity cannot be less than Issued quantity.";
        }
        // Only the debit account is required here; the holding account, customer and memo are not
        // checked.
        if (accountTypeID == null)
            return msgValueRequired("Debit Account");

        return msgNoError();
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    public List<Withdrawalreceiving> getWithdrawalreceivingList() {
        return withdrawalreceivingList;
    }

    public void setWithdrawalreceivingList(List<Withdrawalreceiving> withdrawalreceivingList) {
        this.withdrawalreceivingList = withdrawalreceivingList;
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    // Balance is amount minus paid amount and is not rounded. For example, 112 − 50 = 62. Returns
    // null when there is no amount yet.
    public Double getBalance() {
        if (amount != null) {
            return amount - paidAmount;
        } else {
            return null;
        }
    }
    
}
