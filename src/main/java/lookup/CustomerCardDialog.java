/*
 * Shows one customer's account history as a ledger. The constructor builds a three-part UNION ALL
 * query of sales, returns and payments for the given customer code, ordered by date, and format()
 * then fills the Balance column with a running total. Each branch returns eight columns in the
 * same order, with NULL in the slots that belong to the other branches, so a row has a value in at
 * most one of Sales, Returns or Payment. Each customerCode is added right after its placeholder,
 * so the parameter list matches the order of the placeholders.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class CustomerCardDialog extends LookupDialog {

    public CustomerCardDialog(Frame parent, String customerCode, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Customer Card");

        query.append("   SELECT withdrawal.WithdrawalNo 'System #' ");
        query.append("         ,DocumentNo 'Document #' ");
        query.append("         ,DocumentDate 'Date' ");
        // Sales for a withdrawal is each line's released quantity times its price after the five
        // percentages are taken off in turn. For example, a price of 100 with Percentage1 at 0.10,
        // Percentage2 at 0.05 and the rest at 0 gives 85.5 per unit, so 2 released units add 171.
        query.append("         ,SUM(ReleasedQuantity * (1 - Percentage1) * (1 - Percentage2) * (1 - Percentage3) * (1 - Percentage4) * (1 - Percentage5) * Price) AS 'Sales' ");
        query.append("         ,NULL AS 'Returns' ");
        query.append("         ,NULL AS 'Payment' ");
        query.append("         ,NULL AS 'Balance' ");
        query.append("         ,PreparedBy ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("    WHERE CustomerCode = ? ");
        queryParameters.add(customerCode);
        query.append("      AND Amount > 0 ");
        query.append(" GROUP BY withdrawal.WithdrawalNo ");
        // The column names of the combined result come from this first branch, so the later
        // branches only need matching column positions.
        query.append("UNION ALL ");
        query.append("   SELECT withdrawalreturn.ReturnNo 'System #' ");
        query.append("         ,DocumentNo 'Document #' ");
        query.append("         ,ReturnDate 'Date' ");
        query.append("         ,NULL ");
        query.append("         ,Amount ");
        query.append("         ,NULL ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("     FROM withdrawalreturn ");
        query.append("    WHERE CustomerCode = ? ");
        queryParameters.add(customerCode);
        query.append("      AND Amount <> 0 ");
        query.append(" GROUP BY withdrawalreturn.ReturnNo ");
        query.append("UNION ALL ");
        query.append("   SELECT payment.PaymentNo ");
        query.append("         ,DocumentNo ");
        query.append("         ,PaymentDate ");
        query.append("         ,NULL ");
        query.append("         ,NULL ");
        query.append("         ,SUM(PaidAmount) ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("     FROM paymentsummary ");
        query.append("     JOIN payment ");
        query.append("       ON payment.PaymentNo = paymentsummary.PaymentNo ");
        query.append("    WHERE CustomerCode = ? ");
        queryParameters.add(customerCode);
        query.append("      AND PaidAmount > 0 ");
        query.append(" GROUP BY payment.PaymentNo ");
        // Orders by the third column, the date, across all three branches together.
        query.append(" ORDER BY 3 ");
    }

    @Override
    protected void format() {
        AmountRenderer amountRenderer = new AmountRenderer();
        
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        table.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        table.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        table.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        
        table.getColumnModel().getColumn(0).setPreferredWidth(100);
        table.getColumnModel().getColumn(1).setPreferredWidth(100);
        table.getColumnModel().getColumn(2).setPreferredWidth(80);
        
        // The balance builds up in table row order: sales add, returns and payments subtract, and
        // a null cell leaves the total unchanged. For example, rows of Sales 1000, Returns 200 and
        // Payment 500 give balances of 1000, 800 and 300.
        double running = 0;
        
        for (int i = 0; i < table.getRowCount(); i++) {
            if (table.getValueAt(i, 3) != null) {
                running += Double.valueOf(table.getValueAt(i, 3).toString());
            }
            
            if (table.getValueAt(i, 4) != null) {
                running -= Double.valueOf(table.getValueAt(i, 4).toString());
            }
            
            if (table.getValueAt(i, 5) != null) {
                running -= Double.valueOf(table.getValueAt(i, 5).toString());
            }
            
            // Writes the running total into column 6, replacing the NULL that the query put there.
            table.setValueAt(running, (i), 6);
        }
        table.doLayout();
        
    }

}
