/*
 * JPA entity for an account type row, identified by a database-generated integer and described by
 * a code, title and description, plus flags for the kinds of posting the account serves. Setters
 * for the identifying and audit fields fire property change events through the inherited
 * changeSupport, so bound Swing forms refresh. The flag setters only assign. Ordering and hashing
 * use the account code, and getSaveError checks the fields a save needs.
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
@Table(name = "accounttype")
@NamedQueries({@NamedQuery(name = "Accounttype.findAll", query = "SELECT a FROM Accounttype a")})
public class Accounttype extends BaseEntity implements Serializable, Comparable {

  private static final long serialVersionUID = 1L;
  // IDENTITY means the database assigns the ID on insert; before that the int field holds its
  // default of 0.
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "AccountTypeID", nullable = false)
  private int accountTypeID;
  @Basic(optional = false)
  @Column(name = "AccountCode", nullable = false, length = 15)
  private String accountCode;
  @Basic(optional = false)
  @Column(name = "AccountTitle", nullable = true, length = 100)
  private String accountTitle;
  @Basic(optional = false)
  @Column(name = "AccountDescription", nullable = true, length = 250)
  private String accountDescription;
  // A char column; the no-argument constructor sets 'A', while the other constructors leave it as
  // the null character.
  @Basic(optional = false)
  @Column(name = "Status")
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
  // The nine boolean flags below map to separate columns and are false in a newly built object.
  @Column(name = "Expense")
  private boolean expense;
  @Column(name = "Receiving")
  private boolean receiving;
  @Column(name = "Holding")
  private boolean holding;
  @Column(name = "Sales")
  private boolean sales;
  @Column(name = "Payable")
  private boolean payable;
  @Column(name = "Receivable")
  private boolean receivable;
  @Column(name = "Bank")
  private boolean bank;
  @Column(name = "Cash")
  private boolean cash;
  @Column(name = "Inventory")
  private boolean inventory;

  // Only this constructor calls the inherited create() and sets status 'A'; the other two set just
  // the given fields.
  public Accounttype() {
    create();
    status='A';
  }

  public Accounttype(String accountCode) {
    this.accountCode = accountCode;
  }

  public Accounttype(String accountCode, String accountTitle, String accountDescription, String createdID, Date createdDate) {
    this.accountCode = accountCode;
    this.accountTitle = accountTitle;
    this.accountDescription = accountDescription;
    this.createdID = createdID;
    this.createdDate = createdDate;
  }

  public int getAccountTypeID() {
    return accountTypeID;
  }

  public void setAccountTypeID(int accountTypeID) {
    int oldAccountTypeID = this.accountTypeID;
    this.accountTypeID = accountTypeID;
    changeSupport.firePropertyChange("accountTypeID", oldAccountTypeID, accountTypeID);
  }

  public String getAccountCode() {
    return accountCode;
  }

  public void setAccountCode(String accountCode) {
    String oldAccountCode = this.accountCode;
    this.accountCode = accountCode;
    changeSupport.firePropertyChange("accountCode", oldAccountCode, accountCode);
  }

  public String getAccountTitle() {
    return accountTitle;
  }

  public void setAccountTitle(String accountTitle) {
    String oldAccountTitle = this.accountTitle;
    this.accountTitle = accountTitle;
    changeSupport.firePropertyChange("accountTitle", oldAccountTitle, accountTitle);
  }

  public String getAccountDescription() {
    return accountDescription;
  }

  public void setAccountDescription(String accountDescription) {
    String oldAccountDescription = this.accountDescription;
    this.accountDescription = accountDescription;
    changeSupport.firePropertyChange("accountDescription", oldAccountDescription, accountDescription);
  }

  public char getStatus() {
    return status;
  }

  public void setStatus(char status) {
    char oldStatus = this.status;
    this.status = status;
    changeSupport.firePropertyChange("status", oldStatus, status);
  }

  public boolean isExpense() {
    return expense;
  }

  // Unlike the text setters, the flag setters fire no property change, so listeners are not told
  // when a flag changes.
  public void setExpense(boolean expense) {
    this.expense = expense;
  }

  public boolean isReceiving() {
    return receiving;
  }

  public void setReceiving(boolean receiving) {
    this.receiving = receiving;
  }

  public boolean isHolding() {
    return holding;
  }

  public void setHolding(boolean holding) {
    this.holding = holding;
  }

  public boolean isSales() {
    return sales;
  }

  public void setSales(boolean sales) {
    this.sales = sales;
  }

  public boolean isPayable() {
    return payable;
  }

  public void setPayable(boolean payable) {
    this.payable = payable;
  }

  public boolean isReceivable() {
    return receivable;
  }

  public void setReceivable(boolean receivable) {
    this.receivable = receivable;
  }

  public boolean isBank() {
    return bank;
  }

  public void setBank(boolean bank) {
    this.bank = bank;
  }

  public boolean isCash() {
    return cash;
  }

  public void setCash(boolean cash) {
    this.cash = cash;
  }

  public boolean isInventory() {
    return inventory;
  }

  public void setInventory(boolean inventory) {
    this.inventory = inventory;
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
  // Only accountCode feeds the hash, so two objects with the same code hash alike whatever their
  // IDs; a null code hashes to 0.
  @Override
  public int hashCode() {
    int hash = 0;
    hash += (accountCode != null ? accountCode.hashCode() : 0);
    return hash;
  }

  @Override
  public String toString() {
    // Example: code "1010" with title "Cash on Hand" shows as "1010 - Cash on Hand"; a null title
    // prints as "null".
    return accountCode + " - " + accountTitle;
  }

  @Override
  public Object getPrimarykey() {
    // Returns the boxed generated ID, so an unsaved object reports 0.
    return accountTypeID;
  }

  @Override
  public String getSaveError() { 
    // Title is checked first, so an object missing both title and code reports only the title
    // message.
    if (this.accountTitle == null) return msgValueRequired("Title");
    if (this.accountCode == null) return msgValueRequired("Account Code");    
    return msgNoError();
  }

  @Override
  public int compareTo(Object o) {
    // Expects another Accounttype. If either code is null the two are treated as equal; otherwise
    // codes sort as strings, so "110" comes before "20".
    if (this.accountCode == null || ((Accounttype)o).getAccountCode() == null) return 0;
    return this.accountCode.compareTo(((Accounttype)o).getAccountCode());
  }


}
