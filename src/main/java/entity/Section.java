/*
 * A JPA entity for the section table, with an integer key that the database generates and a
 * required link to a Department. Setters fire old and new values through the inherited
 * changeSupport, like the other entities. Equality and hashing use the generated ID. getSaveError
 * requires a name and a department but does not check the ID, because the ID only exists after
 * insert.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "section")
@XmlRootElement
@NamedQueries({
    // The named query Section.findAll returns every section, with no filter and no ordering.
    @NamedQuery(name = "Section.findAll", query = "SELECT s FROM Section s")})
public class Section extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // With IDENTITY, the database assigns the ID on insert, so a newly built section keeps a null
    // sectionID until it is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SectionID", nullable = false)
    private Integer sectionID;
    // The column allows null, but getSaveError still rejects a null name before saving.
    @Column(name = "SectionName", length = 45)
    private String sectionName;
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
    // A required many-to-one join on the DepartmentID column. Despite its name, the field holds
    // the Department object, not an ID value.
    @JoinColumn(name = "DepartmentID", referencedColumnName = "DepartmentID", nullable = false)
    @ManyToOne(optional = false)
    private Department departmentID;

    // Calls the inherited create(). This entity has no status field to default.
    public Section() {
        this.create();
    }

    // Sets only the key and skips create(), so the audit fields stay null.
    public Section(Integer sectionID) {
        this.sectionID = sectionID;
    }

    // Sets the key and the created audit fields. The name and department stay null, so
    // getSaveError would report the missing Section Name first.
    public Section(Integer sectionID, String createdID, Date createdDate) {
        this.sectionID = sectionID;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public Integer getSectionID() {
        return sectionID;
    }

    public void setSectionID(Integer sectionID) {
        Integer oldSectionID = this.sectionID;
        this.sectionID = sectionID;
        changeSupport.firePropertyChange("sectionID", oldSectionID, sectionID);
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        String oldSectionName = this.sectionName;
        this.sectionName = sectionName;
        changeSupport.firePropertyChange("sectionName", oldSectionName, sectionName);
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

    public Department getDepartmentID() {
        return departmentID;
    }

    // The change event carries the old and new Department objects, not their keys.
    public void setDepartmentID(Department departmentID) {
        Department oldDepartmentID = this.departmentID;
        this.departmentID = departmentID;
        changeSupport.firePropertyChange("departmentID", oldDepartmentID, departmentID);
    }

    // An unsaved section, whose ID is null, hashes to 0. The value changes once the database
    // assigns an ID.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (sectionID != null ? sectionID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Section)) {
            return false;
        }
        Section other = (Section) object;
        // Compares the Integer IDs by value, so sections 5 and 5 are equal and sections 5 and 6
        // are not.
        if ((this.sectionID == null && other.sectionID != null) || (this.sectionID != null && !this.sectionID.equals(other.sectionID))) {
            return false;
        }
        return true;
    }

    // Returns the section name only, or null if none is set.
    @Override
    public String toString() {
        return sectionName;
    }

    // Returns the generated Integer ID, which is null before the section is persisted.
    @Override
    public Object getPrimarykey() {
        return this.sectionID;
    }

    // Checks the name before the department, so a section missing both reports Section Name.
    @Override
    public String getSaveError() {
        if (sectionName == null) {
            return msgValueRequired("Section Name");
        } else if (departmentID == null) {
            return msgValueRequired("Department");
        } else {
            return msgNoError();
        }
    }

}
