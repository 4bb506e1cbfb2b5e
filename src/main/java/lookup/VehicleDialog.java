/*
 * Lists active vehicles by number, description and plate number for selection, and maps picked
 * rows to the Vehicle entity.
 */
package lookup;

import entity.Vehicle;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class VehicleDialog extends LookupDialog {
    public VehicleDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Vehicle List");

        query.append("SELECT VehicleNo 'No' ");
        query.append(",Description 'Description' ");
        query.append(",PlateNo 'Plate No' ");
        query.append("FROM vehicle ");
        query.append("WHERE Status = 'A' ");

        entityClass = Vehicle.class;
    }
}
