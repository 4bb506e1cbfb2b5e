/*
 * Lookup of withdrawal summaries with status N or P and type IV or DR, joined to their customer
 * and listed newest StatementDate first. Column 0, the withdrawal number, is the key returned by
 * default.
 */
package lookup;

import entity.Withdrawalsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;

public class PickAndPackDialog extends LookupDialog {

    public PickAndPackDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Sales Order List");
        query.append("  SELECT WithdrawalNo 'Sales Order #' ");
        query.append("        ,CustomerName 'Customer' ");
        query.append("        ,StatementNo 'PO #' ");
        query.append("        ,StatementDate 'Date Required' ");
        query.append("    FROM withdrawalsummary ");
        query.append("    JOIN customer ");
        query.append("      ON withdrawalsummary.CustomerCode = customer.CustomerCode ");
        query.append("   WHERE withdrawalsummary.Status IN ('N', 'P') ");
        query.append("   AND withdrawalsummary.TypeCode IN ('IV', 'DR') ");
        query.append("ORDER BY StatementDate DESC ");
        entityClass = Withdrawalsummary.class;
    }

    @Override
    protected void format() {
        // Column 3 is StatementDate, so it gets the date renderer, and column 1, the customer
        // name, is widened.
        table.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(1).setPreferredWidth(400);
    }
}
