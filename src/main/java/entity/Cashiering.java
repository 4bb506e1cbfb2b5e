/*
 * JPA entity for the "cashiering" table. Each row ties a cashier and a location to a timestamp and
 * a set of amounts, with optional debit and credit account types. Every setter stores the new
 * value and then reports the old and new values through changeSupport, inherited from BaseEntity,
 * so bound views stay in step. Setting vatableSales, nonVatSales or miscellaneous also calls
 * reComputeCashonHand. That method rewrites cashonhand through its own setter, so listeners get a
 * second event for the derived total.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "cashiering")
public class Cashiering extends BaseEntity implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * No generation strategy is declared, so the caller must assign cashieringID before the entity
	 * is persisted. getPrimarykey returns this same value.
	 */
	@Id
	@Basic(optional = false)
	@Column(name = "CashieringID", nullable = false)
	private String cashieringID;
	
	/**
	 * optional = false marks the association as required, so a Cashier must be set before saving.
	 * The join is on the CashierNo column.
	 */
	@JoinColumn(name = "CashierNo", referencedColumnName = "CashierNo", nullable = false)
	@ManyToOne(optional = false)
	private Cashier cashierNo;
	
	@Basic(optional = false)
	@Column(name = "Date", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date date;
	
	/**
	 * Required like cashierNo. The join is on LocationCode.
	 */
	@JoinColumn(name = "LocationCode", referencedColumnName = "LocationCode", nullable = false)
	@ManyToOne(optional = false)
	private Location locationCode;
	
	/**
	 * Derived by reComputeCashonHand as vatableSales + nonVatSales + miscellaneous once all three
	 * are set. It can also be set directly, but a later change to any of the three components
	 * overwrites a value set that way.
	 */
	@Basic(optional = false)
	@Column(name = "CashOnHand", nullable = false)
	private Double cashonhand;
	
	/**
	 * scDiscount, scEvat and outputTax are stored and reported to listeners but are not part of
	 * the cash-on-hand sum.
	 */
	@Basic(optional = false)
	@Column(name = "SCDiscount", nullable = false)
	private Double scDiscount;
	
	@Basic(optional = false)
	@Column(name = "SCEvat", nullable = false)
	private Double scEvat;
	
	@Basic(optional = false)
	@Column(name = "VatableSales", nullable = false)
	private Double vatableSales;
	
	@Column(name = "OutputTax", nullable = false)
	private Double outputTax;
	
	@Basic(optional = false)
	@Column(name = "NonVatSales", nullable = false)
	private Double nonVatSales;
	
	@Basic(optional = false)
	@Column(name = "Miscellaneous", nullable = false)
	private Double miscellaneous;

	/**
	 * Audit fields that implement BaseEntity's accessors. The user IDs are limited to 15
	 * characters, and only the created pair is declared non-nullable.
	 */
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
	
	@Column(name = "CreditCard", length = 45)
	private String creditCard;
        
        /**
         * debit and credit both join to Accounttype by AccountTypeID. Unlike the cashier and
         * location links, they are not marked required and may stay null.
         */
        @JoinColumn(name = "Debit", referencedColumnName = "AccountTypeID")
	@ManyToOne
        private Accounttype debit;
        @JoinColumn(name = "Credit", referencedColumnName = "AccountTypeID")
	@ManyToOne
        private Accounttype credit;

        /**
         * create() is inherited from BaseEntity and runs once for every new instance, before any
         * setter is used.
         */
        public Cashiering() {
            create();        
        }
        
        public String getCashieringID() {
            return cashieringID;
        }

        public void setCashieringID(String cashieringID) {
            String oldCashieringID = this.cashieringID;
            this.cashieringID = cashieringID;
            changeSupport.firePropertyChange("cashieringID", oldCashieringID, cashieringID);
        }

        public Cashier getCashierNo() {
            return cashierNo;
        }

        public void setCashierNo(Cashier cashierNo) {
            Cashier oldCashierNo = this.cashierNo;
            this.cashierNo = cashierNo;
            changeSupport.firePropertyChange("cashierNo", oldCashierNo, cashierNo);
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            Date oldDate = this.date;
            this.date = date;
            changeSupport.firePropertyChange("date", oldDate, date);
        }

        public Location getLocationCode() {
            return locationCode;
        }

        public void setLocationCode(Location locationCode) {
            Location oldLocationCode = this.locationCode;
            this.locationCode = locationCode;
            changeSupport.firePropertyChange("locationCode", oldLocationCode, locationCode);
        }

        public Double getCashonhand() {
            return cashonhand;
        }

        public void setCashonhand(Double cashonhand) {
            Double oldCashonhand = this.cashonhand;
            this.cashonhand = cashonhand;
            changeSupport.firePropertyChange("cashonhand", oldCashonhand, cashonhand);
        }

        public Double getScDiscount() {
            return scDiscount;
        }

        public void setScDiscount(Double scDiscount) {
            Double oldScDiscount = this.scDiscount;
            this.scDiscount = scDiscount;
            changeSupport.firePropertyChange("scDiscount", oldScDiscount, scDiscount);
        }

        public Double getScEvat() {
            return scEvat;
        }

        public void setScEvat(Double scEvat) {
            Double oldScEvat = this.scEvat;
            this.scEvat = scEvat;
            changeSupport.firePropertyChange("scEvat", oldScEvat, scEvat);
        }

        public Double getVatableSales() {
            return vatableSales;
        }

        public void setVatableSales(Double vatableSales) {
            Double oldVatableSales = this.vatableSales;
            this.vatableSales = vatableSales;
            changeSupport.firePropertyChange("vatableSales", oldVatableSales, vatableSales);
            // The vatableSales event fires before the recomputation, so listeners see the
            // component change first and the cashonhand change second. For example, with
            // nonVatSales 200.0 and miscellaneous 50.0, setting 1000.0 here gives a cash on hand
            // of 1250.0.
            reComputeCashonHand();
        }

        public Double getOutputTax() {
            return outputTax;
        }

        public void setOutputTax(Double outputTax) {
            Double oldOutputTax = this.outputTax;
            this.outputTax = outputTax;
            changeSupport.firePropertyChange("outputTax", oldOutputTax, outputTax);
        }

        public Double getNonVatSales() {
            return nonVatSales;
        }

        public void setNonVatSales(Double nonVatSales) {
            Double oldNonVatSales = this.nonVatSales;
            this.nonVatSales = nonVatSales;
            changeSupport.firePropertyChange("nonVatSales", oldNonVatSales, nonVatSales);
            // Same recomputation as setVatableSales. For example, vatableSales 1000.0, this value
            // 300.0 and miscellaneous 50.0 give 1350.0.
            reComputeCashonHand();
        }

        public Double getMiscellaneous() {
            return miscellaneous;
        }

        public void setMiscellaneous(Double miscellaneous) {
            Double oldMiscellaneous = this.miscellaneous;
            this.miscellaneous = miscellaneous;
            changeSupport.firePropertyChange("miscellaneous", oldMiscellaneous, miscellaneous);
            // Completes the third operand of the sum. On a new instance, setting vatableSales
            // 500.0 and nonVatSales 100.0 leaves cashonhand untouched until this setter supplies,
            // say, 20.0, which gives 620.0.
            reComputeCashonHand();
        }

        public String getCreditCard() {
            return creditCard;
        }

        public void setCreditCard(String creditCard) {
            String oldCreditCard = this.creditCard;
            this.creditCard = creditCard;
            changeSupport.firePropertyChange("creditCard", oldCreditCard, creditCard);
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
            return cashieringID;
        }

        public Accounttype getDebit() {
            return debit;
        }

        public void setDebit(Accounttype debit) {
            Accounttype oldDebit = this.debit;
            this.debit = debit;
            changeSupport.firePropertyChange("debit", oldDebit, debit);
        }

        public Accounttype getCredit() {
            return credit;
        }

        public void setCredit(Accounttype credit) {
            Accounttype oldCredit = this.credit;
            this.credit = credit;
            changeSupport.firePropertyChange("credit", oldCredit, credit);
        }
        
        /**
         * Public, so a caller can force the total again after setting the components in any order.
         */
        public void reComputeCashonHand() {
            // Any component still unset leaves the cash on hand as it is
            try {
                // The three fields are Double objects and are unboxed for the addition. A null in
                // any of them throws NullPointerException here, before setCashonhand runs. The
                // empty catch also absorbs any exception raised while listeners handle the
                // cashonhand event.
                Double cash = this.vatableSales + this.nonVatSales + this.miscellaneous;
                setCashonhand(cash);
            } catch (Exception e) {}
        }
        
        /**
         * Performs no field checks. It returns whatever msgNoError() gives on every call, whatever
         * the amounts are.
         */
        @Override
	public String getSaveError()
	{
                return msgNoError();
	}
}
