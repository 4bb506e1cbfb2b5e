/*
 * Lists the ID and name of every department row, with no WHERE clause or ORDER BY, and sets
 * Department as the entity class.
 */
package lookup;

import entity.Department;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class DepartmentDialog extends LookupDialog {

    public DepartmentDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Department List");
        query.append("SELECT DepartmentID 'ID' ");
        query.append(",DepartmentName 'Name' ");
        query.append("FROM department ");
        entityClass = Department.class;
    }

}
