/*
 * Lists active DR and IV deliveries not yet assigned to a trip, one row per withdrawal number with
 * its net delivered amount; format() renders the date and amount columns.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class TripItemsDialog extends LookupDialog {

    public TripItemsDialog(Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("DR List");

        query.append("   SELECT withdrawalsummary.WithdrawalNo 'DR No' ");
        query.append("         ,withdrawalsummary.StatementNo 'PO No' ");
        query.append("         ,withdrawalsummary.DocumentNo 'Document #' ");
        query.append("         ,CustomerName 'Customer' ");
        query.append("         ,DeliveryDate 'Date' ");
        query.append("         ,'DELIVERY' AS 'Details' ");
        // Each line's price is reduced by five successive percentage discounts, multiplied by
        // released quantity, and summed per delivery. Price 100 with Percentage1 0.1, the other
        // percentages 0 and quantity 2 gives 100 × 0.9 × 2 = 180.
        query.append("         ,SUM((withdrawal.Price * (1 - withdrawal.Percentage1) * (1 - withdrawal.Percentage2) * (1 - withdrawal.Percentage3) * (1 - withdrawal.Percentage4) * (1 - withdrawal.Percentage5)) * ReleasedQuantity) 'Amount' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        // Lines for item M-0001 are excluded from both the listing and its amount.
        query.append("    WHERE withdrawal.ItemCode <> 'M-0001' ");
        query.append("      AND withdrawalsummary.TripNo IS NULL ");
        query.append("      AND withdrawalsummary.TypeCode IN ('DR', 'IV') ");
        query.append("      AND withdrawalsummary.Status = 'A' ");
                
        // filter must not be null here; it is read as a parenthesized list of withdrawal numbers
        // to exclude, and an empty string excludes none.
        if (!filter.isEmpty()) {
            query.append("      AND withdrawalsummary.WithdrawalNo NOT IN ").append(filter);
        }
        
        query.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(4).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
    }
}
