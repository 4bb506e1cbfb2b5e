/*
 * Maps one database row that ties a Withdrawal to a Receiving, holding a quantity, a return
 * quantity and audit fields, and keeps the in-memory object graph in step as it changes. Each
 * setter fires a property change through the inherited changeSupport so that bound views refresh.
 * The two relationship setters move the link between the parents' withdrawalreceivingList
 * collections. They and the quantity setters ask the parents to recompute their issued and
 * received totals. List membership and equality fall back to object identity until the database
 * assigns the ID.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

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
@Table(name = "withdrawalreceiving")
@NamedQueries({
    // findAll takes no parameters and returns every link row.
    @NamedQuery(name = "Withdrawalreceiving.findAll", query = "SELECT w FROM Withdrawalreceiving w")})
public class Withdrawalreceiving extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database fills this on insert because of the IDENTITY strategy, so it is null on a new
    // link until the row is written; hashCode, equals and toString all branch on that.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalReceivingID", nullable = false)
    private Long withdrawalReceivingID;
    @JoinColumn(name = "WithdrawalID", referencedColumnName = "WithdrawalID", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawal withdrawalID;
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID", nullable = false)
    @ManyToOne(optional = false)
    private Receiving receivingID;
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private Double quantity;
    @Basic(optional = false)
    @Column(name = "ReturnQuantity", nullable = false)
    private Double returnQuantity;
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

    // Zeroing both quantities fills the non-null columns and makes hasQuantity false, so attaching
    // a fresh link to its parents adds it to their lists without asking either parent to
    // recompute.
    public Withdrawalreceiving() {
	create();
	quantity = 0d;
	returnQuantity = 0d;
    }

    public Long getWithdrawalReceivingID() {
	return withdrawalReceivingID;
    }

    public void setWithdrawalReceivingID(Long withdrawalReceivingID) {
	Long oldWithdrawalReceivingID = this.withdrawalReceivingID;
	this.withdrawalReceivingID = withdrawalReceivingID;
	changeSupport.firePropertyChange("withdrawalReceivingID", oldWithdrawalReceivingID, withdrawalReceivingID);
    }

    public Withdrawal getWithdrawalID() {
	return withdrawalID;
    }

    /**
     * Moves this link from the old withdrawal's withdrawalreceivingList to the new one's.
     * Callers never add a link to a list themselves; the withdrawal's cascade persists it.
     */
    public void setWithdrawalID(Withdrawal withdrawalID) {
	Withdrawal oldWithdrawalID = this.withdrawalID;
	this.withdrawalID = withdrawalID;
	// The event fires before the early return; PropertyChangeSupport drops it on its own when old
	// and new are equal and non-null.
	changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
	// This compares identity, not equals: setting the same instance again stops here, while a
	// different instance of the same withdrawal still goes through the move.
	if (oldWithdrawalID == withdrawalID) {
	    return;
	}
	if (oldWithdrawalID != null && oldWithdrawalID.getWithdrawalreceivingList() != null) {
	    removeFrom(oldWithdrawalID.getWithdrawalreceivingList());
	    // The old parent recomputes only after this link has left its list, and only when the link
	    // carries a non-zero quantity or return quantity.
	    if (hasQuantity()) {
		oldWithdrawalID.recomputeReceivedQuantity();
	    }
	}
	if (withdrawalID != null) {
	    // A parent with no list yet gets an empty ArrayList, so addTo always has a list to append
	    // to.
	    if (withdrawalID.getWithdrawalreceivingList() == null) {
		withdrawalID.setWithdrawalreceivingList(new ArrayList<Withdrawalreceiving>());
	    }
	    addTo(withdrawalID.getWithdrawalreceivingList());
	    if (hasQuantity()) {
		withdrawalID.recomputeReceivedQuantity();
	    }
	}
    }

    public Receiving getReceivingID() {
	return receivingID;
    }

    /** Moves this link from the old receiving's withdrawalreceivingList to the new one's. */
    public void setReceivingID(Receiving receivingID) {
	Receiving oldReceivingID = this.receivingID;
	this.receivingID = receivingID;
	changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
	// This follows the same flow as setWithdrawalID, but here the receiving side recomputes its
	// issued quantity.
	if (oldReceivingID == receivingID) {
	    return;
	}
	if (oldReceivingID != null && oldReceivingID.getWithdrawalreceivingList() != null) {
	    removeFrom(oldReceivingID.getWithdrawalreceivingList());
	    if (hasQuantity()) {
		oldReceivingID.recomputeIssuedQuantity();
	    }
	}
	if (receivingID != null) {
	    if (receivingID.getWithdrawalreceivingList() == null) {
		receivingID.setWithdrawalreceivingList(new ArrayList<Withdrawalreceiving>());
	    }
	    addTo(receivingID.getWithdrawalreceivingList());
	    if (hasQuantity()) {
		receivingID.recomputeIssuedQuantity();
	    }
	}
    }

    public Double getQuantity() {
	return quantity;
    }

    /** Also recomputes the receiving's issued quantity and the withdrawal's received quantity. */
    public void setQuantity(Double quantity) {
	// Null is turned into 0, so after this setter the field and its non-null column never hold
	// null.
	if (quantity == null) {
	    quantity = 0d;
	}
	Double oldQuantity = this.quantity;
	this.quantity = quantity;
	changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
	// This runs even when the value is unchanged: calling setQuantity(5.0) twice recomputes both
	// parents twice.
	recomputeParents();
    }

    public Double getReturnQuantity() {
	return returnQuantity;
    }

    public void setReturnQuantity(Double returnQuantity) {
	// The same null-to-zero rule applies, and a change to the return quantity also triggers both
	// recomputes.
	if (returnQuantity == null) {
	    returnQuantity = 0d;
	}
	Double oldReturnQuantity = this.returnQuantity;
	this.returnQuantity = returnQuantity;
	changeSupport.firePropertyChange("returnQuantity", oldReturnQuantity, returnQuantity);
	recomputeParents();
    }

    // The parents' recompute methods only read the links, so nothing here is called back.
    private void recomputeParents() {
	// A parent whose list is still null is skipped, since this link cannot be counted in a list
	// that does not exist.
	if (receivingID != null && receivingID.getWithdrawalreceivingList() != null) {
	    receivingID.recomputeIssuedQuantity();
	}
	if (withdrawalID != null && withdrawalID.getWithdrawalreceivingList() != null) {
	    withdrawalID.recomputeReceivedQuantity();
	}
    }

    private boolean hasQuantity() {
	// This is true if either value is non-zero: quantity 0 with returnQuantity 2.5 gives true, and
	// both at 0 gives false. The null checks come first so that unboxing cannot throw.
	return (quantity != null && quantity != 0) || (returnQuantity != null && returnQuantity != 0);
    }

    // Lists are searched by identity: unsaved links have no ID yet and would all be equal().
    private void addTo(List<Withdrawalreceiving> list) {
	// A linear scan; a link already present by identity is not added a second time.
	for (Withdrawalreceiving withdrawalreceiving : list) {
	    if (withdrawalreceiving == this) {
		return;
	    }
	}
	list.add(this);
    }

    private void removeFrom(List<Withdrawalreceiving> list) {
	// The iterator's remove keeps the loop valid while it deletes, and the scan goes on so that
	// every identical entry is removed, not just the first.
	for (Iterator<Withdrawalreceiving> iterator = list.iterator(); iterator.hasNext();) {
	    if (iterator.next() == this) {
		iterator.remove();
	    }
	}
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
	// All unsaved links hash to 0, which agrees with equals because each is equal only to itself;
	// the value changes once the ID is set.
	int hash = 0;
	hash += (withdrawalReceivingID != null ? withdrawalReceivingID.hashCode() : 0);
	return hash;
    }

    @Override
    public boolean equals(Object object) {
	if (!(object instanceof Withdrawalreceiving)) {
	    return false;
	}
	Withdrawalreceiving other = (Withdrawalreceiving) object;
	// unsaved links (no ID yet) are only equal to themselves
	if (this.withdrawalReceivingID == null || other.withdrawalReceivingID == null) {
	    return this == other;
	}
	// Two saved links compare by ID alone, so separately loaded copies of the same row are equal.
	return this.withdrawalReceivingID.equals(other.withdrawalReceivingID);
    }

    @Override
    public String toString() {
	// An unsaved link prints as an empty string.
	return withdrawalReceivingID != null ? withdrawalReceivingID.toString() : "";
    }

    @Override
    public Object getPrimarykey() {
	return this.withdrawalReceivingID;
    }

    @Override
    public String getSaveError() {
	// The checks run in order and only the first failure is returned: a link with neither parent
	// reports the missing withdrawal first.
	if (withdrawalID == null) {
	    return msgValueRequired("Withdrawal");
	}
	if (receivingID == null) {
	    return msgValueRequired("Receiving");
	}
	// Zero passes here; only a value below zero, such as -1.0, is rejected.
	if (quantity != null && quantity < 0) {
	    return msgValueCannotBeNegative("Quantity");
	}
	return msgNoError();
    }
}
