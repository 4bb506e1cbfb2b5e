/*
 * Lists adjustment types for selection from supplier rows: it queries active suppliers, maps the
 * chosen key to the Supplier entity and narrows the code column to 80 pixels.
 */
package lookup;

import entity.Supplier;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class AdjustmentTypeDialog extends LookupDialog {

    public AdjustmentTypeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Adjustment Type List");

        query.append("SELECT SupplierCode 'Code' ");
        query.append(",SupplierName 'Name' ");
        query.append("FROM supplier ");
        // Only codes whose first two characters are A- qualify, e.g. A-0003 passes and S-0003 does
        // not.
        query.append("WHERE Status = 'A' AND LEFT(SupplierCode, 2) = 'A-' ");

        if (filter != null) {
            query.append(filter);
        }

        entityClass = Supplier.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
