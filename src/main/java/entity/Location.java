/*
 * JPA entity for the location table, keyed by a caller-supplied code and holding a name, an
 * optional address and a one-character status. Setters report each change through the inherited
 * changeSupport, and equals and hashCode rest only on locationCode. getSaveError requires a name.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "location")
@NamedQueries({
    // Loads every location with no filter or order.
    @NamedQuery(name = "Location.findAll", query = "SELECT l FROM Location l")})
public class Location extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Not generated: locationCode, up to 15 characters, must be set before the location is
    // persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "LocationCode", nullable = false, length = 15)
    private String locationCode;
    @Basic(optional = false)
    @Column(name = "LocationName", nullable = false, length = 100)
    private String locationName;
    // Optional address of up to 255 characters.
    @Column(name = "Address", length = 255)
    private String address;
    // Primitive char, so the column always receives a value.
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
    // The updated pair may stay null; the created pair's columns reject null.
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Location() {
	create();
	// New locations start with status 'A'; a loaded row's stored status replaces it.
	status = 'A';
    }

    public String getLocationCode() {
	return locationCode;
    }

    public void setLocationCode(String locationCode) {
	String oldLocationCode = this.locationCode;
	this.locationCode = locationCode;
	// Fires under the name "locationCode", which listeners must match exactly.
	changeSupport.firePropertyChange("locationCode", oldLocationCode, locationCode);
    }

    public String getLocationName() {
	return locationName;
    }

    public void setLocationName(String locationName) {
	String oldLocationName = this.locationName;
	this.locationName = locationName;
	changeSupport.firePropertyChange("locationName", oldLocationName, locationName);
    }

    public String getAddress() {
	return address;
    }

    public void setAddress(String address) {
	String oldAddress = this.address;
	this.address = address;
	changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public char getStatus() {
	return status;
    }

    public void setStatus(char status) {
	char oldStatus = this.status;
	this.status = status;
	// Boxed to Character for the event.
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
    public int hashCode() {
	int hash = 0;
	// A location with code "WH1" hashes to "WH1".hashCode(); one without a code hashes to 0,
	// consistent with equals.
	hash += (locationCode != null ? locationCode.hashCode() : 0);
	return hash;
    }

    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof Location)) {
	    return false;
	}
	Location other = (Location) object;
	// Returns false when only this code is null or when a non-null code differs from the other's;
	// the comparison is case-sensitive.
	if ((this.locationCode == null && other.locationCode != null) || (this.locationCode != null && !this.locationCode.equals(other.locationCode))) {
	    return false;
	}
	return true;
    }

    @Override
    public String toString() {
	// The name is the text form of a location, null until set.
	return locationName;
    }

    @Override
    public Object getPrimarykey() {
	return this.locationCode;
    }

    @Override
    public String getSaveError() {
	// Only the name is validated; a null or empty name yields the msgValueRequired message
	// labelled "Location Name".
	if (locationName == null || locationName.isEmpty()) {
	    return msgValueRequired("Location Name");
	}
	return msgNoError();
    }
}
