/*
 * Lists active DRs with their outstanding amount, optionally for one customer and sorted by
 * delivery date, and maps the picked row to the Withdrawalsummary entity; format() renders the
 * date and amount columns.
 */
package lookup;

import entity.Withdrawalsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class WithdrawalsummaryDialog extends LookupDialog {

    public WithdrawalsummaryDialog(Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("DR List");

        query.append("  SELECT withdrawal.WithdrawalNo 'System #' ");
        query.append("        ,CustomerName AS 'Customer' ");
        query.append("        ,DocumentNo 'Invoice #' ");
        query.append("        ,StatementNo 'PO #' ");
        query.append("        ,CounterNo 'Counter #' ");
        query.append("        ,DeliveryDate 'Date' ");
        // Sums the unpaid amount over the DR's lines: a line of 500 with 200 paid and a line of
        // 300 with nothing paid give 600.
        query.append("        ,SUM(Amount - PaidAmount) 'Amount' ");
        query.append("    FROM withdrawalsummary ");
        query.append("    JOIN customer ");
        query.append("      ON withdrawalsummary.CustomerCode = customer.CustomerCode ");
        query.append("    JOIN withdrawal ");
        query.append("      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("   WHERE withdrawalsummary.Status = 'A' ");
        
        if (customerCode != null) {
            query.append("     AND withdrawalsummary.CustomerCode = ? ");
            queryParameters.add(customerCode);
        }

        // The filter lands between the WHERE conditions and GROUP BY, so it must be a condition
        // that starts with AND and ends with a space.
        if (filter != null) {
            query.append(filter);
        }
        query.append("GROUP BY withdrawal.WithdrawalNo ");
        query.append("ORDER BY DeliveryDate ");

        entityClass = Withdrawalsummary.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(5).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
    }
}
