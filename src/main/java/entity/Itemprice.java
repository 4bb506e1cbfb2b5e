/*
 * Maps one dated price for an item in the itemprice table, keyed by a database-generated ID and
 * linked to its Item through ItemCode. Unlike the other entities in this package, its setters only
 * write the field and fire no property change events. Equality compares the ID and then the
 * effectivity date, and falls back to object identity while neither instance has an ID.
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
@Table(name = "itemprice")
public class Itemprice extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * With IDENTITY the database fills this on insert, so it is null on a new instance.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemPriceID", nullable = false)
    private Integer itemPriceID;
    /**
     * TemporalType.DATE keeps only the calendar date, so any time of day in the Date is dropped
     * when stored.
     */
    @Basic(optional = false)
    @Column(name = "EffectivityDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date effectivityDate;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private double price;
    /**
     * A boxed Character, so Java allows null here even though the column requires a value.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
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
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;

    /**
     * Runs the inherited create() and leaves the other fields at their defaults: price 0.0 and
     * status null.
     */
    public Itemprice() {
        create();
    }

    /**
     * Sets only the key; create() is not called.
     */
    public Itemprice(Integer itemPriceID) {
        this.itemPriceID = itemPriceID;
    }

    public Itemprice(Integer itemPriceID, Date effectivityDate, double price, Character status, String createdID, Date createdDate) {

        this.itemPriceID = itemPriceID;
        this.effectivityDate = effectivityDate;
        this.price = price;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public Integer getItemPriceID() {
        return itemPriceID;
    }

    /**
     * No change event is fired, as with every setter in this class.
     */
    public void setItemPriceID(Integer itemPriceID) {

        this.itemPriceID = itemPriceID;
    }

    public Date getEffectivityDate() {
        return effectivityDate;
    }

    public void setEffectivityDate(Date effectivityDate) {

        this.effectivityDate = effectivityDate;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {

        this.price = price;
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {

        this.status = status;
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {

        this.createdID = createdID;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {

        this.createdDate = createdDate;
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {

        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {

        this.updatedDate = updatedDate;
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {

        this.itemCode = itemCode;
    }

    /**
     * Uses the ID alone. This stays consistent with equals, because equal objects either share an
     * ID or are the same instance.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemPriceID != null ? itemPriceID.hashCode() : 0);
        return hash;
    }

    /**
     * Works in three steps. If both IDs are null, only the same instance is equal. If one ID is
     * null or the IDs differ, the result is false. Otherwise the effectivity dates must also
     * match. Example: IDs 7 and 7 with dates one day apart give false.
     */
    @Override
    public boolean equals(Object object) {

        if (!(object instanceof Itemprice)) {
            return false;
        }
        Itemprice other = (Itemprice) object;
        if (this.itemPriceID == null && other.itemPriceID == null) {
            return this == other;
        }
        if ((this.itemPriceID == null && other.itemPriceID != null)
                || (this.itemPriceID != null
                && !this.itemPriceID.equals(other.itemPriceID))) {
            return false;
        }
        if ((this.effectivityDate == null && other.effectivityDate != null)
                || (this.effectivityDate != null
                && !this.effectivityDate.equals(other.effectivityDate))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Itemprice[ itemPriceID=" + itemPriceID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return this.itemPriceID;
    }

    /**
     * Reports no error for any state, including a zero price or no linked item.
     */
    @Override
    public String getSaveError() {
        return msgNoError();
    }
}
