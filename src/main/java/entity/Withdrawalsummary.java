/*
 * Maps one withdrawal summary row, keyed by a withdrawal number string, with many-to-one links to
 * site, users, customer, salesman, items and counter, and one-to-many lists of Withdrawal lines
 * and Payment records. Most scalar and reference setters capture the old value, assign, then fire
 * a change through the inherited changeSupport so bound listeners refresh. Totals, balances and
 * credit are not stored; each getter recomputes them from withdrawalList or the customer on every
 * call. setCustomerCode pulls salesman, term and discount from the chosen customer and keeps the
 * customer's summary list in step. reassignPayments spreads the paid pool across the lines in list
 * order.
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

/**
 * The findAll named query loads every summary row with no filter or ordering.
 */
@Entity
@Table(name = "withdrawalsummary")
@NamedQueries({
    @NamedQuery(name = "Withdrawalsummary.findAll", query = "SELECT w FROM Withdrawalsummary w")})
public class Withdrawalsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // The withdrawal number is the primary key, and hashCode, equals and getPrimarykey all rely on
    // it alone.
    @Id
    @Basic(optional = false)
    @Column(name = "WithdrawalNo", nullable = false)
    private String withdrawalNo;

    // The site is a required join; the no-argument constructor fills it from LoginInfo, and
    // getSaveError rejects a null site.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @Column(name = "DocumentNo")
    private String documentNo;
    @Column(name = "GrsNo")
    private String grsNo;
    @Column(name = "Receiver")
    private String receiver;
    // Required column; getSaveError rejects a document date later than the moment of the check.
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    @Column(name = "Pickeddate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date pickedDate;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;

    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    // The discount is boxed, so it can be null through setDiscount; getBalance then skips the
    // deduction, and reassignPayments reads it as a percentage of the total.
    @Column(name = "Discount")
    private Double discount;
    // Changing this flag through setEwt makes every line recompute its amount.
    @Basic(optional = false)
    @Column(name = "EWT", nullable = false)
    private boolean ewt;
    @Column(name = "StatementNo")
    private String statementNo;
    @Column(name = "Remarks")
    private String remarks;
    // Stored as a date only, unlike the other date columns, which keep the time as well.
    @Column(name = "StatementDate")
    @Temporal(TemporalType.DATE)
    private Date statementDate;
    @Column(name = "CounterNo")
    private String counterNo;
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
    // The lines are mapped by their withdrawalNo field; persist, merge and refresh cascade to
    // them, but remove does not.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE,
        CascadeType.REFRESH}, mappedBy = "withdrawalNo")
    private List<Withdrawal> withdrawalList;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "PickedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User pickedBy;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman salesManCode;
    @JoinColumn(name = "SectionID", referencedColumnName = "SectionID")
    @ManyToOne
    private Section sectionID;
    // Both discount codes join to an item code; getDiscountID1 and getDiscountID2 look up the line
    // that carries that item.
    @JoinColumn(name = "DiscountCode1", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item discountCode1;
    @JoinColumn(name = "DiscountCode2", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item discountCode2;
    // Joins the TripNo column to a Counter's CounterNo; it is separate from the plain counterNo
    // string field.
    @JoinColumn(name = "TripNo", referencedColumnName = "CounterNo", nullable = false)
    @ManyToOne
    private Counter tripNo;
    // reassignPayments sums paidAmount over these payments to build the pool it spreads across the
    // lines.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalNo")
    private List<Payment> paymentList;

    // Defaults for a new document: create() is called first, then status, preparer, date, EWT
    // flag, discount and site are set. The fields are assigned directly, so no property change
    // fires.
    public Withdrawalsummary() {
        super();
        this.create();
        this.status = 'N';
        this.preparedBy = LoginInfo.getUser();
        this.documentDate = new Date();
        this.ewt = false;
        this.discount = 0d;
        this.siteCode = LoginInfo.getSite();
    }

    // Only the key is set here, so the reference fields stay null and no LoginInfo defaults apply.
    public Withdrawalsummary(String withdrawalNo) {
        super();
        this.withdrawalNo = withdrawalNo;
    }

    // The Character status is unboxed on assignment, so a null status throws a
    // NullPointerException.
    public Withdrawalsummary(String withdrawalNo, Date documentDate,
            Character status, String createdID, Date createdDate) {
        super();
        this.withdrawalNo = withdrawalNo;
        this.documentDate = documentDate;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getWithdrawalNo() {
        return withdrawalNo;
    }

    // Like most setters in this class, it keeps the old value before assigning so that the change
    // event can carry both values.
    public void setWithdrawalNo(String withdrawalNo) {
        String oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public String getGrsNo() {
        return grsNo;
    }

    public void setGrsNo(String grsNo) {
        String oldGrsNo = this.grsNo;
        this.grsNo = grsNo;
        changeSupport.firePropertyChange("grsNo", oldGrsNo, grsNo);
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        String oldReceiver = this.receiver;
        this.receiver = receiver;
        changeSupport.firePropertyChange("receiver", oldReceiver, receiver);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public Date getPickedDate() {
        return pickedDate;
    }

    public void setPickedDate(Date pickedDate) {
        Date oldPickedDate = this.pickedDate;
        this.pickedDate = pickedDate;
        changeSupport.firePropertyChange("pickedDate", oldPickedDate, pickedDate);
    }

    public User getPickedBy() {
        return pickedBy;
    }

    public void setPickedBy(User pickedBy) {
        User oldPickedBy = this.pickedBy;
        this.pickedBy = pickedBy;
        changeSupport.firePropertyChange("pickedBy", oldPickedBy, pickedBy);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public Double getDiscount() {
        return discount;
    }

    // The old balance is read before the assignment because getBalance depends on discount. For
    // example, line balances of 1000 with the discount moving from 0 to 5 fire balance going from
    // 1000 to 950.
    public void setDiscount(Double discount) {
        double oldBalance = this.getBalance();
        Double oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
        changeSupport.firePropertyChange("balance", oldBalance, this.getBalance());
    }

    public boolean isEwt() {
        return ewt;
    }

    // The line amounts are recomputed after the event fires, so the totals derived from them
    // follow the new flag. This step is skipped when no lines are loaded.
    public void setEwt(boolean ewt) {
        boolean oldEwt = this.ewt;
        this.ewt = ewt;
        changeSupport.firePropertyChange("ewt", oldEwt, ewt);
        if (withdrawalList != null)
            for (int i = 0; i < withdrawalList.size(); i++)
                withdrawalList.get(i).recomputeAmount();
    }

    public String getStatementNo() {
        return statementNo;
    }

    // The value is trimmed before it is stored and compared, so " S1 " is kept as "S1". toString
    // returns this value.
    public void setStatementNo(String statementNo) {
        if (statementNo != null) {
            statementNo = statementNo.trim();
        }
        String oldStatementNo = this.statementNo;
        this.statementNo = statementNo;
        changeSupport.firePropertyChange("statementNo", oldStatementNo, statementNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Date getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(Date statementDate) {
        Date oldStatementDate = this.statementDate;
        this.statementDate = statementDate;
        changeSupport.firePropertyChange("statementDate", oldStatementDate, statementDate);
    }

    public Counter getTripNo() {
        return tripNo;
    }

    public void setTripNo(Counter tripNo) {
        Counter oldTripNo = this.tripNo;
        this.tripNo = tripNo;
        changeSupport.firePropertyChange("tripNo", oldTripNo, tripNo);
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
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

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

    // Every line is counted whatever its status; returns 0 when no list is loaded.
    public int getNumberOfItems() {
        if (withdrawalList != null) {
            return withdrawalList.size();
        }
        return 0;
    }

    // Sums released quantity times price over lines whose status is not 'C', skipping lines that
    // lack either value. For example, lines of 10 at 5 (status N) and 2 at 3 (status C) give 50.
    public Double getOriginalAmount() {
        Double totalAmount = Double.valueOf(0);
        if (withdrawalList != null)
            for (Withdrawal withdrawal : withdrawalList) {
                if (withdrawal.getWithdrawalStatus() != 'C') {
                    if (withdrawal.getReleasedQuantity() != null && withdrawal.getPrice() != null) {
                        totalAmount += (withdrawal.getReleasedQuantity() * withdrawal.getPrice());
                    }
                }
            }
        return totalAmount;
    }

    // Adds each line's stored amount, skipping nulls. Unlike getOriginalAmount it does not filter
    // by line status, and amounts already carry any EWT recomputation.
    public Double getTotalAmount() {
        Double totalAmount = Double.valueOf(0);
        if (withdrawalList != null)
            for (Withdrawal withdrawal : withdrawalList) {
                if (withdrawal.getAmount() != null) {
                    totalAmount += withdrawal.getAmount();
                }
            }
        return totalAmount;
    }

    // Each line's gross value is scaled by (1 - p) for each of its five percentages, which are
    // taken as fractions. For example, 10 at 100 with 0.1 and 0.05 and the rest 0 gives 1000 × 0.9
    // × 0.95 = 855. Lines with status 'C' are included.
    public Double getDiscountedAmount() {
        Double discountedAmount = 0d;
        if (withdrawalList != null)
            for (Withdrawal withdrawal : withdrawalList) {
                if (withdrawal.getReleasedQuantity() != null && withdrawal.getPrice() != null)
                    discountedAmount += (withdrawal.getReleasedQuantity() * withdrawal.getPrice())
                            * (1 - withdrawal.getPercentage1())
                            * (1 - withdrawal.getPercentage2())
                            * (1 - withdrawal.getPercentage3())
                            * (1 - withdrawal.getPercentage4())
                            * (1 - withdrawal.getPercentage5());
            }
        return discountedAmount;
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    // The credit is captured before the assignment because getCredit reads customerCode. The
    // salesman and term are copied only when the new customer has them, so a null customer or
    // missing values leave the earlier ones in place.
    public void setCustomerCode(Customer customerCode) {
        Double oldCredit = this.getCredit();
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
        changeSupport.firePropertyChange("credit", oldCredit, this.getCredit());
        this.setDiscountAndEWT();
        if (customerCode != null && customerCode.getSalesManCode() != null) {
            setSalesManCode(customerCode.getSalesManCode());
        }
        if (customerCode != null && customerCode.getTermCode() != null) {
            setTermCode(customerCode.getTermCode());
        }
        // Moving this summary between the customers' summary lists keeps the in-memory inverse
        // side consistent, because JPA does not update it automatically.
        if (oldCustomerCode != null) {
            oldCustomerCode.getWithdrawalsummaryList().remove(this);
        }
        if (customerCode != null) {
            customerCode.getWithdrawalsummaryList().add(this);
            // The discount is copied last, and through setDiscount, so that both discount and
            // balance events fire with the customer's rate.
            this.setDiscount(customerCode.getDiscount());
        }
    }

    public Salesman getSalesManCode() {
        return salesManCode;
    }

    public void setSalesManCode(Salesman salesManCode) {
        Salesman oldSalesManCode = this.salesManCode;
        this.salesManCode = salesManCode;
        changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
    }

    public Section getSectionID() {
        return sectionID;
    }

    public void setSectionID(Section sectionID) {
        Section oldSectionID = this.sectionID;
        this.sectionID = sectionID;
        changeSupport.firePropertyChange("sectionID", oldSectionID, sectionID);
    }

    public Item getDiscountCode1() {
        return discountCode1;
    }

    public void setDiscountCode1(Item discountCode1) {
        Item oldDiscountCode1 = this.discountCode1;
        this.discountCode1 = discountCode1;
        changeSupport.firePropertyChange("discountCode1", oldDiscountCode1, discountCode1);
    }

    // Returns the first line whose item equals discountCode1, or null when the code is unset or no
    // line matches.
    public Withdrawal getDiscountID1() {
        if (discountCode1 != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                if (withdrawalList.get(i).getItemCode().equals(discountCode1)) {
                    return withdrawalList.get(i);
                }
            }
        }
        return null;
    }

    public Item getDiscountCode2() {
        return discountCode2;
    }

    public void setDiscountCode2(Item discountCode2) {
        Item oldDiscountCode2 = this.discountCode2;
        this.discountCode2 = discountCode2;
        changeSupport.firePropertyChange("discountCode2", oldDiscountCode2, discountCode2);
    }

    // Same lookup as getDiscountID1, keyed on discountCode2.
    public Withdrawal getDiscountID2() {
        if (discountCode2 != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                if (withdrawalList.get(i).getItemCode().equals(discountCode2)) {
                    return withdrawalList.get(i);
                }
            }
        }
        return null;
    }

    // The credit is the customer's limit minus its balance; for example, a limit of 50000 and a
    // balance of 12000 give 38000. It is 0 when there is no customer or no limit.
    public double getCredit() {
        double credit = 0.0;
        if (customerCode != null && customerCode.getCreditLimit() != null) {
            credit = customerCode.getCreditLimit() - customerCode.getBalance();
        }
        return credit;
    }

    // Hashes only the key, to match equals; a summary with a null key hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (withdrawalNo != null ? withdrawalNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Withdrawalsummary)) {
            return false;
        }
        // Two summaries whose withdrawal numbers are both null compare equal here.
        Withdrawalsummary other = (Withdrawalsummary) object;
        if ((this.withdrawalNo == null && other.withdrawalNo != null)
                || (this.withdrawalNo != null && !this.withdrawalNo
                        .equals(other.withdrawalNo))) {
            return false;
        }
        return true;
    }

    // Returns the statement number as the display text, which is null until one is set.
    @Override
    public String toString() {
        return statementNo;
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalNo;
    }

    // The checks run in order, and the first failure message is returned. Both dates are compared
    // with the current date and time at the call, and when the header passes, the lines are
    // checked through the inherited list overload.
    @Override
    public String getSaveError() {
        if (siteCode == null) {
            return msgValueRequired("Site Code");
        } else if (documentDate != null && documentDate.after(new java.util.Date())) {
            return msgValueCannotBeLater("DR Date", "Today");
        } else if (approvedDate != null && approvedDate.after(new java.util.Date())) {
            return msgValueCannotBeLater("Approved Date", "Today");
        } else {
            return getSaveError(withdrawalList);
        }
    }

    private void setDiscountAndEWT() {

    }

    // Registers the listener on the summary first and then on each loaded line.
    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
        if (withdrawalList != null)
            for (int i = 0; i < withdrawalList.size(); i++) {
                withdrawalList.get(i).addUpdateListener();
            }
    }

    public void recomputeDiscount() {

    }

    // The pool is every payment's paid amount plus the discount percent of the total. For example,
    // payments of 700, a total of 1000 and a discount of 5 give a pool of 750.
    public void reassignPayments() {
        double oldBalance = this.getBalance();
        double balance = 0;
        double amount = 0;
        for (int i = 0; i < paymentList.size(); i++) {
            amount += paymentList.get(i).getPaidAmount();
        }
        amount += (getTotalAmount() * discount / 100);

        // Each line is reset to 0 and then either paid in full or given what remains. With a pool
        // of 750 and lines of 400 and 600, the first gets 400, and the second gets 350, leaving
        // the pool at 0.
        for (int i = 0; i < withdrawalList.size(); i++) {
            withdrawalList.get(i).setPaidAmount(0.0);
            if (amount >= withdrawalList.get(i).getAmount() && amount > 0) {
                withdrawalList.get(i).setPaidAmount(withdrawalList.get(i).getAmount());
                amount -= withdrawalList.get(i).getAmount();
            } else {
                withdrawalList.get(i).setPaidAmount(amount);
                amount = 0;
            }
            balance += withdrawalList.get(i).getBalance();
        }
        // A surplus left after every line is covered goes onto the last line, and the fired
        // balance drops by the same amount.
        if (amount > 0) {
            Withdrawal withdrawal = withdrawalList.get(withdrawalList.size() - 1);
            withdrawal.setPaidAmount(withdrawal.getPaidAmount() + amount);
            balance -= amount;
        }
        changeSupport.firePropertyChange("balance", oldBalance, balance);
    }

    // Adds each line's balance and then takes the discount share of each off. For example,
    // balances of 400 and 600 with a discount of 5 give 1000 - 20 - 30 = 950.
    public double getBalance() {

        double amount = 0.0;

        if (withdrawalList != null)
            for (Withdrawal withdrawal : withdrawalList) {
                amount += withdrawal.getBalance();

                // the discount is a percentage, as reassignPayments takes it
                if (withdrawal.getBalance() != null && discount != null) {

                    amount -= withdrawal.getBalance() * discount / 100;
                }
            }
        return amount;
    }

    // Released quantity minus received quantity, summed over all lines; a null received quantity
    // counts as nothing received. For example, released 10 and received 4 give 6.
    public double getOrderBalance() {
        double orderBalance = 0.0;
        if (withdrawalList != null)
            for (Withdrawal withdrawal : withdrawalList) {
                orderBalance += withdrawal.getReleasedQuantity();
                if (withdrawal.getReceivedQuantity() != null) {
                    orderBalance -= withdrawal.getReceivedQuantity();
                }
            }
        return orderBalance;
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    // Unlike the scalar setters, neither list setter fires a property change.
    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }
}
