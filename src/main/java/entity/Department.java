/*
 * JPA entity for the department table whose setters report each change through the inherited
 * changeSupport. The key is an identity column filled in by the database, and equals and hashCode
 * both rest only on that key. getSaveError reports a missing name.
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
@Table(name = "department")
@NamedQueries({
    // Named query that loads every department row, unfiltered and unordered.
    @NamedQuery(name = "Department.findAll", query = "SELECT d FROM Department d")})
public class Department extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation means the database assigns this value when the row is inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "DepartmentID", nullable = false)
    private Integer departmentID;
    @Basic(optional = false)
    @Column(name = "DepartmentName", nullable = false, length = 45)
    private String departmentName;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    // The updated pair may be null, unlike the created pair, whose columns reject null.
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Department() {
	// The inherited create() runs before any setter on this object can be called.
	create();
    }

    public Integer getDepartmentID() {
	return departmentID;
    }

    public void setDepartmentID(Integer departmentID) {
	Integer oldDepartmentID = this.departmentID;
	this.departmentID = departmentID;
	// Passes the previous and new ID under the name "departmentID", the same name listeners must
	// register for.
	changeSupport.firePropertyChange("departmentID", oldDepartmentID, departmentID);
    }

    public String getDepartmentName() {
	return departmentName;
    }

    public void setDepartmentName(String departmentName) {
	String oldDepartmentName = this.departmentName;
	this.departmentName = departmentName;
	changeSupport.firePropertyChange("departmentName", oldDepartmentName, departmentName);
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
	// A department with ID 7 hashes to 7 and one without an ID to 0, matching equals, which treats
	// equal IDs as equal objects.
	hash += (departmentID != null ? departmentID.hashCode() : 0);
	return hash;
    }

    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof Department)) {
	    return false;
	}
	Department other = (Department) object;
	// False when only this ID is null or when a non-null ID differs from the other's; two non-null
	// equal IDs reach true.
	if ((this.departmentID == null && other.departmentID != null) || (this.departmentID != null && !this.departmentID.equals(other.departmentID))) {
	    return false;
	}
	return true;
    }

    @Override
    public String toString() {
	// The name is the text form of a department; it is null until a name is set.
	return departmentName;
    }

    @Override
    public Object getPrimarykey() {
	return this.departmentID;
    }

    @Override
    public String getSaveError() {
	// Only the name is validated here; the key comes from the database, so it is not checked.
	if (departmentName == null || departmentName.isEmpty()) {
	    return msgValueRequired("Department Name");
	}
	return msgNoError();
    }
}
