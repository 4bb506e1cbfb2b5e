/*
 * Lists the items on one withdrawal, given as filter, with packaging, received quantity and an
 * expiry date, sorted by item description, and renders the fourth column as a date. Rows are
 * grouped by item code, so each item appears once even when the joins yield several rows for it.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;

public class GRSDialog extends LookupDialog {

    public GRSDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Item Details");
        query.append(" SELECT ItemDesc 'Item' ");
        query.append(",item.Packaging 'Packaging' ");
        query.append(",withdrawal.ReceivedQuantity 'Quantity' ");
        query.append(",ExpiryDate 'Expiry Date' ");
        query.append("FROM withdrawalsummary ");
        query.append("JOIN withdrawal ");
        query.append("ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = withdrawal.ItemCode ");
        // The LEFT JOIN keeps items that have no matching receiving row.
        query.append("LEFT JOIN receiving ");
        query.append("ON receiving.ItemCode = item.ItemCode ");
        query.append("WHERE withdrawalsummary.WithdrawalNo = ? ");
        queryParameters.add(filter);
        query.append(" GROUP BY item.ItemCode ");
        query.append("ORDER BY  Item ");
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());
    }

}
