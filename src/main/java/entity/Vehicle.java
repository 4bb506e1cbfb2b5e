/*
 * JPA entity for the vehicle table, keyed by a caller-supplied vehicle number, with an optional
 * description, an optional plate number and a one-character status. Setters report each change
 * through the inherited changeSupport, and equals and hashCode rest only on vehicleNo.
 * getSaveError requires that number.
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
@Table(name = "vehicle")
@NamedQueries({
    // Loads every vehicle with no filter or order.
    @NamedQuery(name = "Vehicle.findAll", query = "SELECT v FROM Vehicle v")})
public class Vehicle extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Not generated: vehicleNo, up to 15 characters, must be set before the vehicle is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "VehicleNo", nullable = false, length = 15)
    private String vehicleNo;
    @Column(name = "Description", length = 100)
    private String description;
    // The plate number is optional and kept apart from the key, so a vehicle can be stored before
    // it has one.
    @Column(name = "PlateNo", length = 15)
    private String plateNo;
    // Primitive char, so the column always gets a value.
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

    public Vehicle() {
	create();
	// New vehicles start with status 'A'; rows loaded by JPA carry their stored status instead.
	status = 'A';
    }

    public String getVehicleNo() {
	return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
	String oldVehicleNo = this.vehicleNo;
	this.vehicleNo = vehicleNo;
	changeSupport.firePropertyChange("vehicleNo", oldVehicleNo, vehicleNo);
    }

    public String getDescription() {
	return description;
    }

    public void setDescription(String description) {
	String oldDescription = this.description;
	this.description = description;
	changeSupport.firePropertyChange("description", oldDescription, description);
    }

    public String getPlateNo() {
	return plateNo;
    }

    public void setPlateNo(String plateNo) {
	String oldPlateNo = this.plateNo;
	this.plateNo = plateNo;
	changeSupport.firePropertyChange("plateNo", oldPlateNo, plateNo);
    }

    public char getStatus() {
	return status;
    }

    public void setStatus(char status) {
	char oldStatus = this.status;
	this.status = status;
	// The old and new chars are boxed to Character for the event.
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
	// A vehicle with number "V-01" hashes to "V-01".hashCode(), and one without a number to 0,
	// consistent with equals.
	hash += (vehicleNo != null ? vehicleNo.hashCode() : 0);
	return hash;
    }

    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof Vehicle)) {
	    return false;
	}
	Vehicle other = (Vehicle) object;
	// False when only this number is null or when a non-null number differs from the other's; the
	// comparison is case-sensitive.
	if ((this.vehicleNo == null && other.vehicleNo != null) || (this.vehicleNo != null && !this.vehicleNo.equals(other.vehicleNo))) {
	    return false;
	}
	return true;
    }

    @Override
    public String toString() {
	// The vehicle number, not the description, is the text form of a vehicle.
	return vehicleNo;
    }

    @Override
    public Object getPrimarykey() {
	return this.vehicleNo;
    }

    @Override
    public String getSaveError() {
	// Only the key is validated: a null or empty number yields the msgValueRequired message
	// labelled "Vehicle No", while description and plate may be blank.
	if (vehicleNo == null || vehicleNo.isEmpty()) {
	    return msgValueRequired("Vehicle No");
	}
	return msgNoError();
    }
}
