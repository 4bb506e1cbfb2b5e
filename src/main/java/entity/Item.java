/*
 * JPA entity for the item table: a stock item keyed by a code the caller supplies, linked to a
 * required item group, optional use and buy units, optional receiving and holding account types,
 * and the Receiving rows that point back at it. Setters report changes through the inherited
 * changeSupport, and equals and hashCode rest only on itemCode. getSaveError checks the group and
 * then the description, in that order.
 */
package entity;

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
@Table(name = "item")
@NamedQueries({
    // Loads every item with no filter or order.
    @NamedQuery(name = "Item.findAll", query = "SELECT i FROM Item i")})
public class Item extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // No generated value: itemCode must be set before the item is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false, length = 15)
    private String itemCode;
    // optional = false and nullable = false make the group mandatory at both the JPA and the
    // column level; getSaveError catches a missing one first.
    @JoinColumn(name = "ItemGroupCode", referencedColumnName = "ItemGroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Itemgroup itemGroupCode;
    @Column(name = "ItemSpecs", length = 45)
    private String itemSpecs;
    @Basic(optional = false)
    @Column(name = "ItemDesc", nullable = false, length = 100)
    private String itemDesc;
    @Column(name = "Packaging", length = 45)
    private String packaging;
    // Primitive char, so it can never hold null; the constructor sets it to 'A'.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    // A Double rather than double, so an item may have no selling price.
    @Column(name = "SellingPrice")
    private Double sellingPrice;
    // Use and buy units both refer to UnitOfMeasureCode; they may point at the same unit or be
    // left null.
    @JoinColumn(name = "UseUnit", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure useUnit;
    @JoinColumn(name = "BuyUnit", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure buyUnit;
    // Both account links join on AccountTypeID and are optional.
    @JoinColumn(name = "ReceivingAccount", referencedColumnName = "AccountTypeID")
    @ManyToOne
    private Accounttype receivingAccount;
    @JoinColumn(name = "HoldingAccount", referencedColumnName = "AccountTypeID")
    @ManyToOne
    private Accounttype holdingAccount;
    // Owned by the itemCode field of Receiving. The REFRESH cascade reloads those rows when this
    // item is refreshed, and no other operation cascades.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "itemCode")
    private List<Receiving> receivingList;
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

    public Item() {
	create();
	// Every new item starts with status 'A'; rows loaded by JPA get the stored status instead.
	status = 'A';
    }

    public String getItemCode() {
	return itemCode;
    }

    public void setItemCode(String itemCode) {
	String oldItemCode = this.itemCode;
	this.itemCode = itemCode;
	changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Itemgroup getItemGroupCode() {
	return itemGroupCode;
    }

    public void setItemGroupCode(Itemgroup itemGroupCode) {
	Itemgroup oldItemGroupCode = this.itemGroupCode;
	this.itemGroupCode = itemGroupCode;
	changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public String getItemSpecs() {
	return itemSpecs;
    }

    public void setItemSpecs(String itemSpecs) {
	String oldItemSpecs = this.itemSpecs;
	this.itemSpecs = itemSpecs;
	changeSupport.firePropertyChange("itemSpecs", oldItemSpecs, itemSpecs);
    }

    public String getItemDesc() {
	return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
	String oldItemDesc = this.itemDesc;
	this.itemDesc = itemDesc;
	changeSupport.firePropertyChange("itemDesc", oldItemDesc, itemDesc);
    }

    public String getPackaging() {
	return packaging;
    }

    public void setPackaging(String packaging) {
	String oldPackaging = this.packaging;
	this.packaging = packaging;
	changeSupport.firePropertyChange("packaging", oldPackaging, packaging);
    }

    public char getStatus() {
	return status;
    }

    public void setStatus(char status) {
	char oldStatus = this.status;
	this.status = status;
	// The chars are boxed to Character for the event.
	changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public char getType() {
	return type;
    }

    public void setType(char type) {
	char oldType = this.type;
	this.type = type;
	changeSupport.firePropertyChange("type", oldType, type);
    }

    public Double getSellingPrice() {
	return sellingPrice;
    }

    public void setSellingPrice(Double sellingPrice) {
	Double oldSellingPrice = this.sellingPrice;
	this.sellingPrice = sellingPrice;
	changeSupport.firePropertyChange("sellingPrice", oldSellingPrice, sellingPrice);
    }

    public Unitofmeasure getUseUnit() {
	return useUnit;
    }

    public void setUseUnit(Unitofmeasure useUnit) {
	Unitofmeasure oldUseUnit = this.useUnit;
	this.useUnit = useUnit;
	changeSupport.firePropertyChange("useUnit", oldUseUnit, useUnit);
    }

    public Unitofmeasure getBuyUnit() {
	return buyUnit;
    }

    public void setBuyUnit(Unitofmeasure buyUnit) {
	Unitofmeasure oldBuyUnit = this.buyUnit;
	this.buyUnit = buyUnit;
	changeSupport.firePropertyChange("buyUnit", oldBuyUnit, buyUnit);
    }

    public Accounttype getReceivingAccount() {
	return receivingAccount;
    }

    public void setReceivingAccount(Accounttype receivingAccount) {
	Accounttype oldReceivingAccount = this.receivingAccount;
	this.receivingAccount = receivingAccount;
	changeSupport.firePropertyChange("receivingAccount", oldReceivingAccount, receivingAccount);
    }

    public Accounttype getHoldingAccount() {
	return holdingAccount;
    }

    public void setHoldingAccount(Accounttype holdingAccount) {
	Accounttype oldHoldingAccount = this.holdingAccount;
	this.holdingAccount = holdingAccount;
	changeSupport.firePropertyChange("holdingAccount", oldHoldingAccount, holdingAccount);
    }

    public List<Receiving> getReceivingList() {
	return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
	// Unlike the other setters, this one fires no property change, so listeners are not told when
	// the list is replaced.
	this.receivingList = receivingList;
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
	// The hash is the code's String hash, or 0 when no code is set, so two items with the same
	// code land in the same bucket.
	hash += (itemCode != null ? itemCode.hashCode() : 0);
	return hash;
    }

    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof Item)) {
	    return false;
	}
	Item other = (Item) object;
	// Codes are compared with String.equals, so case matters: "AB1" and "ab1" are different items.
	if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
	    return false;
	}
	return true;
    }

    @Override
    public String toString() {
	// The description, not the code, is the text form of an item.
	return itemDesc;
    }

    @Override
    public Object getPrimarykey() {
	return this.itemCode;
    }

    @Override
    public String getSaveError() {
	// The group is checked first, so an item missing both group and description reports only "Item
	// Group". Code, status and type are not checked here.
	if (itemGroupCode == null) {
	    return msgValueRequired("Item Group");
	}
	if (itemDesc == null || itemDesc.isEmpty()) {
	    return msgValueRequired("Description");
	}
	return msgNoError();
    }
}
