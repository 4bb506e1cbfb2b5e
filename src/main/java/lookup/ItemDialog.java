/*
 * Lists items whose Status is 'A' with group, specs, description and packaging, sorted by
 * description and then specs. When a site is given, it adds a computed Available quantity for that
 * site. The three-argument constructor passes a null site, so that form yields five columns and
 * the site form yields six, and format() tells them apart by the column count.
 */
package lookup;

import entity.Item;

import java.awt.Frame;
import java.util.Collections;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class ItemDialog extends LookupDialog {

    public ItemDialog(Frame parent, String filter, EntityManager entityManager) {
        this(parent, null, filter, entityManager);
    }

    public ItemDialog(Frame parent, String site, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        bCache = false;

        setTitle("Item List");

        query.append("SELECT item.ItemCode 'Code' ");
        query.append(",ItemGroupDesc 'Group' ");
        query.append(",ItemSpecs 'Item Code' ");
        query.append(",ItemDesc 'Description' ");

        query.append(",Packaging 'Packaging' ");

        // Available is the stock received at the site, minus plain withdrawals, minus withdrawals
        // of items listed as Item1 in itemitem multiplied by itemitem.Quantity and charged to
        // Item2, plus or minus transfers; IFNULL turns a missing sum into 0. For example, 50
        // received, 10 withdrawn, 3 withdrawn of a linked item with Quantity 4, 5 sent out and 2
        // brought in gives 50 - 10 - 12 - 5 + 2 = 25.
        if (site != null) {
            query.append(" ,(IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND SiteCode = ?), 0) ");
            query.append(" -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo LEFT JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE item.ItemCode = withdrawal.ItemCode AND SiteCode = ? AND withdrawalsummary.Status <> 'C' AND withdrawal.ItemCode NOT IN (SELECT Item1 FROM itemitem)), 0) ");
            query.append(" -IFNULL((SELECT SUM(ReceivedQuantity) * itemitem.Quantity FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE item.ItemCode = Item2 AND SiteCode = ? AND withdrawalsummary.Status <> 'C'), 0) ");
            // A transfer counts as negative when this site is SiteCode1 and as positive when it is
            // SiteCode2.
            query.append(" +IFNULL((SELECT SUM(transfer.Quantity * CASE WHEN SiteCode1 = ? THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND (SiteCode1 = ? OR SiteCode2 = ?)), 0)) 'Available' ");
            // All six placeholders above take the site, so the value is added six times in one
            // call.
            Collections.addAll(queryParameters, site, site, site, site, site, site);
        }
        query.append("FROM item ");
        query.append("JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        query.append("JOIN brand ");
        query.append("ON brand.BrandCode = item.Type ");
        query.append("JOIN category ");
        query.append("ON category.CategoryCode = itemgroup.CategoryCode ");

        query.append("WHERE item.Status = 'A' ");
        // The filter must supply its own leading connector, such as AND, and a trailing space,
        // because ORDER BY is appended straight after it.
        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY ItemDesc, ItemSpecs ");

        entityClass = Item.class;
    }

    @Override
    protected void format() {
        // Capping column 0 at 5 pixels leaves the item code nearly hidden while it stays in the
        // model.
        table.getColumnModel().getColumn(0).setMaxWidth(5);
        table.getColumnModel().getColumn(3).setPreferredWidth(200);
        if (table.getColumnModel().getColumnCount() == 6) {
            table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
            table.getColumnModel().getColumn(5).setMaxWidth(80);
        }
    }

}
