/*
 * Sets up a lookup of active cashiers by number and description, mapped to the Cashier entity,
 * with the first column narrowed to 80 pixels.
 */
package lookup;

import entity.Cashier;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CashierDialog extends LookupDialog {

    public CashierDialog(Frame parent, String filter, EntityManager entityManager) {
        this(parent, null, filter, entityManager);
    }

    public CashierDialog(Frame parent, String site, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        // Clears the inherited bCache flag, which the other dialogs here leave untouched.
        bCache = false;

        setTitle("Cashier List");

        query.append("SELECT cashier.CashierNo 'No' ");
        query.append(",CashierDesc 'Desc' ");
        query.append("FROM cashier ");
        query.append("WHERE cashier.Status = 'A' ");

        // Any filter is appended raw after the Status test.
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Cashier.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
