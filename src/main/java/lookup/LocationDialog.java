/*
 * Lists locations whose Status is 'A', sorted by name, with any filter text joined onto the WHERE
 * clause; format() widens the code column.
 */
package lookup;

import entity.Location;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class LocationDialog extends LookupDialog {

    public LocationDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Location List");
        query.append("SELECT LocationCode 'Code' ");
        query.append(",LocationName 'Name' ");
        query.append(",Address 'Address' ");
        query.append(",Status 'Status' ");
        query.append("FROM location ");
        // This condition ends without a trailing space, so a filter must begin with a space and a
        // connector such as AND, and must end with a space before ORDER BY.
        query.append("WHERE Status = 'A'");
        if (filter != null) {
            query.append(filter);
        }
        query.append("ORDER BY LocationName ");
        entityClass = Location.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }

}
