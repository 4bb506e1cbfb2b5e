/*
 * Builds the lookup query that lists sections with their department names for selection, and maps
 * picked rows to the Section entity.
 */
package lookup;

import entity.Section;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SectionDialog extends LookupDialog {
    public SectionDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Section List");
        query.append("SELECT SectionID 'ID' ");
        query.append(",SectionName 'Section' ");
        query.append(",DepartmentName 'Department' ");
        query.append("FROM section ");
        query.append("    JOIN department ");
        query.append("      ON section.DepartmentID = department.DepartmentID ");
        // WHERE 1 is always true, so a caller's filter can be appended directly as long as it
        // begins with AND or OR.
        query.append("WHERE 1 ");

        if (filter != null) {
            query.append(filter);
        }

        entityClass = Section.class;
    }
}
