/*
 * Builds a statement for one withdrawal number, combining the delivery, its returns, its payments
 * and its memos with UNION ALL into five columns: date, transaction number, reference, details and
 * amount. The same filter value is bound to each of the four placeholders, and it is added right
 * after each one so the parameter order matches. Returns and payments come out negative, so
 * summing the Amount column nets them against the delivery. format() sets the date and amount
 * renderers and passes column 1, the transaction number, to setPrimaryKeyIndex.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class DeliveryReceiptDetailsDialog extends LookupDialog {

    public DeliveryReceiptDetailsDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Transaction List");
        query.append("   SELECT DeliveryDate 'Date' ");
        query.append("         ,withdrawalsummary.WithdrawalNo 'Transaction #' ");
        query.append("         ,withdrawalsummary.DocumentNo 'Ref #' ");
        query.append("         ,'DELIVERY' AS 'Details' ");
        // The delivered amount scales each line's Amount by released quantity over received
        // quantity. For example, an Amount of 500 with 10 received and 4 released counts as 200.
        query.append("         ,SUM(withdrawal.Amount / ReceivedQuantity * ReleasedQuantity) 'Amount' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        // The status test sits in the join condition, so withdrawal lines with WithdrawalStatus
        // 'C' never join and add nothing to the sum.
        query.append("      AND WithdrawalStatus <> 'C' ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("    WHERE withdrawalsummary.WithdrawalNo = ? ");
        queryParameters.add(filter);
        // Lines with item code 'M-0001' are left out of the delivery total.
        query.append("      AND withdrawal.ItemCode <> 'M-0001' ");
        query.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
        query.append("UNION ALL ");
        query.append("   SELECT ReturnDate ");
        query.append("         ,withdrawalreturn.ReturnNo ");
        query.append("         ,withdrawalsummary.DocumentNo ");
        query.append("         ,'RETURN' ");
        // Each returned quantity is valued at the line's price after the five percentages and then
        // negated. For example, a price of 100 with only Percentage1 at 0.10 and 3 units returned
        // gives -270. Grouping by withdrawal number folds every return of this withdrawal into one
        // row.
        query.append("         ,SUM((withdrawal.Price * (1 - withdrawal.Percentage1) * (1 - withdrawal.Percentage2) * (1 - withdrawal.Percentage3) * (1 - withdrawal.Percentage4) * (1 - withdrawal.Percentage5)) * withdrawalreturndetail.Quantity * -1) 'Amount' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN withdrawalreturndetail ");
        query.append("       ON withdrawalreturndetail.WithdrawalID = withdrawal.WithdrawalID ");
        query.append("     JOIN withdrawalreturn ");
        query.append("       ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("    WHERE withdrawalsummary.WithdrawalNo = ? ");
        queryParameters.add(filter);
        query.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
        query.append("UNION ALL ");
        query.append("   SELECT PaymentDate ");
        query.append("         ,paymentsummary.PaymentNo ");
        query.append("         ,paymentsummary.DocumentNo ");
        // PaymentType 'M' is labelled CASH PAYMENT, and every other type is labelled CHECK
        // PAYMENT.
        query.append("         ,CASE WHEN PaymentType = 'M' THEN 'CASH PAYMENT' ELSE 'CHECK PAYMENT' END ");
        // Payments are negated so they reduce the net amount, and grouping by payment number gives
        // one row per payment.
        query.append("         ,SUM(payment.PaidAmount) * -1 ");
        query.append("     FROM paymentsummary ");
        query.append("     JOIN payment ");
        query.append("       ON payment.PaymentNo = paymentsummary.PaymentNo ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawalsummary.WithdrawalNo = payment.WithdrawalNo ");
        query.append("    WHERE payment.WithdrawalNo = ? ");
        queryParameters.add(filter);
        query.append(" GROUP BY payment.PaymentNo ");
        query.append("UNION ALL ");
        // Memo rows have no grouping, so each withdrawal line carrying a MemoNo gives its own row.
        // A MemoNo starting with 'C' is labelled CREDIT and any other is labelled DEBIT, and the
        // amount keeps its stored sign.
        query.append("   SELECT MemoDate ");
        query.append("         ,memo.MemoNo ");
        query.append("         ,CASE WHEN LEFT(memo.MemoNo, 1) = 'C' THEN 'CREDIT' ELSE 'DEBIT' END ");
        query.append("         ,withdrawal.Memo ");
        query.append("         ,withdrawal.Amount ");
        query.append("     FROM memo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.MemoNo = memo.MemoNo ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("    WHERE withdrawalsummary.WithdrawalNo = ? ");
        queryParameters.add(filter);
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
        
        table.getColumnModel().getColumn(3).setPreferredWidth(350);
        table.getColumnModel().getColumn(1).setPreferredWidth(120);
        
        setPrimaryKeyIndex(1);
    }

}
