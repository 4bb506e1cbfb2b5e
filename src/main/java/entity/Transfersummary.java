/*
 * Maps a transfersummary header row to a JPA entity keyed by transfer number. It joins two sites,
 * labelled Branch and Destination in its save check, plus a preparing user, and it owns a list of
 * Transfer detail lines. A new instance starts with the current date and, when LoginInfo has a
 * user, that user as preparer. Setters fire change events with old and new values through the
 * inherited changeSupport, except setTransferList. Persisting or merging the header cascades to
 * the lines, and getSaveError requires both sites before a save.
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
@Table(name = "transfersummary")
@NamedQueries({
    @NamedQuery(name = "Transfersummary.findAll", query = "SELECT t FROM Transfersummary t")})
public class Transfersummary extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "TransferNo", nullable = false, length = 20)
    private String transferNo;
    // TemporalType.DATE keeps only the calendar date, so the time part of the new Date() set in
    // the constructor is dropped when stored.
    @Basic(optional = false)
    @Column(name = "TransferDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date transferDate;
    @Column(name = "Remarks", length = 100)
    private String remarks;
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
    // Both site joins and the preparer join are non-optional, so a row is only stored with all
    // three set.
    @JoinColumn(name = "SiteCode1", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode1;
    @JoinColumn(name = "SiteCode2", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode2;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    // Each Transfer owns the link through its transferNo field, so the foreign key is written from
    // the Transfer side and a line added here must also point back to this summary. Persist, merge
    // and refresh cascade to the lines; remove does not.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "transferNo")
    private List<Transfer> transferList;

    // Calls create() first, then stamps the current date as transferDate; preparedBy stays null
    // when LoginInfo.getUser() returns null.
    public Transfersummary() {
	create();
	this.transferDate = new Date();
	if(LoginInfo.getUser() != null)
	    this.preparedBy = LoginInfo.getUser();
    }

    public String getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(String transferNo) {
        String oldTransferNo = this.transferNo;
        this.transferNo = transferNo;
        changeSupport.firePropertyChange("transferNo", oldTransferNo, transferNo);
    }

    public Date getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(Date transferDate) {
        Date oldTransferDate = this.transferDate;
        this.transferDate = transferDate;
        changeSupport.firePropertyChange("transferDate", oldTransferDate, transferDate);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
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

    public Site getSiteCode1() {
        return siteCode1;
    }

    public void setSiteCode1(Site siteCode1) {
        Site oldSiteCode1 = this.siteCode1;
        this.siteCode1 = siteCode1;
        changeSupport.firePropertyChange("siteCode1", oldSiteCode1, siteCode1);
    }

    public Site getSiteCode2() {
        return siteCode2;
    }

    public void setSiteCode2(Site siteCode2) {
        Site oldSiteCode2 = this.siteCode2;
        this.siteCode2 = siteCode2;
        changeSupport.firePropertyChange("siteCode2", oldSiteCode2, siteCode2);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public List<Transfer> getTransferList() {
        return transferList;
    }

    // Replaces the list without firing a change event, unlike the other setters.
    public void setTransferList(List<Transfer> transferList) {
        this.transferList = transferList;
    }

    @Override
    public int hashCode() {
	// Uses transferNo only, like equals; a null number adds 0.
	int hash = 0;
	hash += (transferNo != null ? transferNo.hashCode() : 0);
	return hash;
    }

    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof Transfersummary)) {
	    return false;
	}
	Transfersummary other = (Transfersummary) object;
	// Exactly one null number, or unequal numbers, gives false; two unsaved headers with null
	// numbers compare equal.
	if ((this.transferNo == null && other.transferNo != null) || (this.transferNo != null && !this.transferNo.equals(other.transferNo))) {
	    return false;
	}
	return true;
    }

    @Override
    public String toString() {
	// Gives a debug form such as "entity.Transfersummary[ transferNo=T-001 ]", with no sites or
	// date.
	return "entity.Transfersummary[ transferNo=" + transferNo + " ]";
    }

    @Override
    public Object getPrimarykey() {
	return transferNo;
    }

    @Override
    public String getSaveError() {
	// Checks the first site before the second, so when both are null only the "Branch" message is
	// returned. No other field, including the transfer number, is checked here.
	if (siteCode1 == null) {
	    return msgValueRequired("Branch");
	}
	if (siteCode2 == null) {
	    return msgValueRequired("Destination");
	}
	return msgNoError();
    }
}
