/*
 * Maps one row of the requestsummary table: a request header keyed by RequestNo that holds a
 * customer, a site, the preparing user and a list of Request lines mapped back by requestNo. The
 * constructor sets the request date to today and copies the logged-in user and site only when a
 * user is present. Each setter with an event, including the created and updated audit fields,
 * records the old value and fires a property change on the inherited changeSupport. getSaveError
 * checks only site and then customer.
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
 * The single named query returns every row with no filter or ordering.
 */
@Entity
@Table(name = "requestsummary")
@NamedQueries({
    @NamedQuery(name = "Requestsummary.findAll", query = "SELECT r FROM Requestsummary r")})
public class Requestsummary extends BaseEntity implements Serializable{
    
    private static final long serialVersionUID = 1L;
    // Primary key of up to 20 characters; the constructor leaves it null until setRequestNo is
    // called.
    @Id
    @Basic(optional = false)
    @Column(name = "RequestNo", nullable = false, length = 20)
    private String requestNo;
    // Mapped as DATE, so the time of day set by the constructor is not kept in the column.
    @Basic(optional = false)
    @Column(name = "RequestDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date requestDate;
    @Column(name = "Remarks", length = 100)
    private String remarks;
    // The column is not nullable, and this class never assigns it itself, so it must be filled
    // before an insert.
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
    
    // Cascade covers persist, merge and refresh but not remove, so removing a summary does not
    // cascade a remove to its lines.
    @OneToMany(cascade={CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "requestNo")
    private List<Request> requestList;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    // Required; the constructor leaves it null, so a new request fails getSaveError with Customer
    // required until one is chosen.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerCode;
    
    // When LoginInfo.getUser() is null, preparedBy and siteCode both stay null and getSaveError
    // then reports Site.
    public Requestsummary() {
        super();
        create();
        requestDate = new Date();
        if(LoginInfo.getUser()!=null){
            preparedBy = LoginInfo.getUser();
            siteCode=LoginInfo.getSite();
        }
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        String oldRequestNo = this.requestNo;
        this.requestNo = requestNo;
        changeSupport.firePropertyChange("requestNo", oldRequestNo, requestNo);
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(Date requestDate) {
        Date oldRequestDate = this.requestDate;
        this.requestDate = requestDate;
        changeSupport.firePropertyChange("requestDate", oldRequestDate, requestDate);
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

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public List<Request> getRequestList() {
        return requestList;
    }

    // Replaces the list without firing an event.
    public void setRequestList(List<Request> requestList) {
        this.requestList = requestList;
    }
  

    // Built from requestNo alone, 0 when it is null, matching the key-only comparison in equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (requestNo != null ? requestNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Requestsummary)) {
            return false;
        }
        Requestsummary other = (Requestsummary) object;
        // Only the key is compared, so two new requests with a null requestNo count as equal.
        if ((this.requestNo == null && other.requestNo != null) || (this.requestNo != null && !this.requestNo.equals(other.requestNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Wraps the key in the class name; a new request prints with requestNo=null.
        return "entity.Requestsummary[ requestNo=" + requestNo + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return requestNo;
    }
    
    // Returns the first failure, site before customer; preparedBy, requestDate and the lines are
    // not checked here.
    @Override
    public String getSaveError() {
        
        if (siteCode == null) {
            return msgValueRequired("Site");
        }
        
        if (customerCode == null) {
            return msgValueRequired("Customer");
        }
        
        return msgNoError();
    }
    
}
