/*
 * Produces a stock card for one item: a date-ordered ledger that combines receipts, withdrawals,
 * returns and memos, optionally limited to one site. The constructor assembles a four-branch UNION
 * ALL query and adds each positional parameter in step with its placeholder. format() then styles
 * the columns and fills the Balance column with a running total, computed row by row from the In
 * and Out columns.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class StockCardDialog extends LookupDialog {

    public StockCardDialog(Frame parent, String filter, String siteCode, String itemCode, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Stock Card");

        // The aliases of this first SELECT name the columns of the whole union, so every later
        // branch must keep the same ten columns in the same order: In at index 5, Out at 6,
        // Balance at 7 and Price at 8.
        query.append("   SELECT receiving.ReceivingNo 'System #' ");
        query.append("         ,ActualReceivedDate 'Date' ");
        query.append("         ,SupplierName 'Supplier / Customer' ");
        query.append("         ,ReceiptNo 'Document #' ");
        query.append("         ,item.ItemDesc 'Description' ");
        query.append("         ,SUM(ReceivedQuantity) 'In' ");
        query.append("         ,NULL 'Out' ");
        query.append("         ,NULL 'Balance' ");
        query.append("         ,Price ");
        query.append("         ,PreparedBy 'User' ");
        query.append("     FROM receivingsummary ");
        query.append("     JOIN receiving ");
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = receiving.ItemCode ");
        query.append("LEFT JOIN supplier ");
        query.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("    WHERE item.ItemCode = ? ");
        // Parameters bind by position, so each add must follow the append of its own placeholder;
        // the item code and the optional site code are pushed once per branch, giving four to
        // eight values in all.
        queryParameters.add(itemCode);
        if (siteCode != null) {
            query.append("      AND SiteCode = ? ");
            queryParameters.add(siteCode);
        }
        // Receiving branch: one row per receiving document, with its received quantity summed into
        // In and Out and Balance left empty.
        query.append(" GROUP BY receiving.ReceivingNo ");
        query.append("    UNION ALL ");
        query.append("   SELECT withdrawal.WithdrawalNo ");
        // Adjustment withdrawals take their date from the receiving summary whose number matches
        // the withdrawal number, through the left join below; other types use the document date.
        query.append("         ,CASE WHEN withdrawalsummary.TypeCode = 'ADJ' THEN ActualReceivedDate ELSE withdrawalsummary.DocumentDate END ");
        query.append("         ,CustomerName ");
        query.append("         ,DocumentNo ");
        query.append("         ,item.ItemDesc 'Description' ");
        query.append("         ,NULL ");
        query.append("         ,SUM(ReceivedQuantity) ");
        query.append("         ,NULL ");
        query.append("         ,Price ");
        query.append("         ,withdrawalsummary.PreparedBy ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("LEFT JOIN receivingsummary ");
        query.append("       ON receivingsummary.ReceivingNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("    WHERE item.ItemCode = ? ");
        queryParameters.add(itemCode);
        if (siteCode != null) {
            query.append("      AND withdrawalsummary.SiteCode = ? ");
            queryParameters.add(siteCode);
        }
        query.append("      AND ReceivedQuantity > 0 ");
        // Withdrawal branch fills Out; lines tied to a memo are left out here because the memo
        // branch reports them, so each such line is counted once.
        query.append("      AND MemoNo IS NULL ");
        query.append(" GROUP BY withdrawal.WithdrawalNo ");
        query.append("    UNION ALL ");
        query.append("   SELECT withdrawalreturn.ReturnNo ");
        query.append("         ,ReturnDate ");
        query.append("         ,CustomerName ");
        query.append("         ,withdrawalreturn.Remarks ");
        query.append("         ,item.ItemDesc 'Description' ");
        query.append("         ,withdrawalreturndetail.Quantity ");
        query.append("         ,NULL ");
        query.append("         ,NULL ");
        query.append("         ,withdrawal.Price ");
        query.append("         ,PreparedBy ");
        query.append("     FROM withdrawalreturn ");
        query.append("     JOIN withdrawalreturndetail ");
        query.append("       ON withdrawalreturndetail.ReturnNo = withdrawalreturn.ReturnNo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawalreturndetail.WithdrawalID = withdrawal.WithdrawalID ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalreturn.CustomerCode ");
        query.append("    WHERE item.ItemCode = ? ");
        queryParameters.add(itemCode);
        if (siteCode != null) {
            query.append("      AND SiteCode = ? ");
            queryParameters.add(siteCode);
        }
        // The return branch has no GROUP BY, so each return detail line becomes its own row, with
        // its quantity counted as In.
        query.append("      AND ReleasedQuantity IS NOT NULL ");
        query.append("    UNION ALL ");
        query.append("   SELECT memo.MemoNo ");
        query.append("         ,MemoDate ");
        query.append("         ,CustomerName ");
        query.append("         ,DocumentNo ");
        query.append("         ,item.ItemDesc 'Description' ");
        query.append("         ,NULL ");
        query.append("         ,SUM(ReleasedQuantity) ");
        query.append("         ,NULL ");
        query.append("         ,Price ");
        query.append("         ,memo.PreparedBy ");
        query.append("     FROM memo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.MemoNo = memo.MemoNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = memo.CustomerCode ");
        query.append("    WHERE item.ItemCode = ? ");
        queryParameters.add(itemCode);
        if (siteCode != null) {
            query.append("      AND memo.SiteCode = ? ");
            queryParameters.add(siteCode);
        }
        query.append("      AND ReleasedQuantity > 0 ");
        // Memo branch: released quantities are summed per memo into Out.
        query.append(" GROUP BY memo.MemoNo ");
        // Sorts the whole union by its second column, the date, so the rows come back in date
        // order.
        query.append(" ORDER BY 2 ");
    }

    @Override
    protected void format() {
        AmountRenderer amountRenderer = new AmountRenderer();
        // One renderer instance of each kind is shared by every column that uses it.
        QuantityRenderer quantityRenderer = new QuantityRenderer();

        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(7).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
        table.getColumnModel().getColumn(0).setPreferredWidth(100);
        table.getColumnModel().getColumn(1).setPreferredWidth(80);
        table.getColumnModel().getColumn(2).setPreferredWidth(150);

        // Running balance: add "In", subtract "Out", store in "Balance"
        double running = 0;
        // Balance is a cumulative sum in table row order: a null In or Out is skipped, In adds and
        // Out subtracts. Rows with In 10, then Out 4, then In 3 give balances of 10, 6 and 9.
        for (int i = 0; i < table.getRowCount(); i++) {
            if (table.getValueAt(i, 5) != null) {
                // Cells are parsed from their string form, so any numeric type the cell holds
                // becomes a double.
                running += Double.valueOf(table.getValueAt(i, 5).toString());
            }

            if (table.getValueAt(i, 6) != null) {
                running -= Double.valueOf(table.getValueAt(i, 6).toString());
            }

            // The running total overwrites this row's empty Balance cell, so each balance depends
            // on every row above it.
            table.setValueAt(running, i, 7);
        }

        // Lays the table out again after the widths and values above have changed.
        table.doLayout();
    }
}
