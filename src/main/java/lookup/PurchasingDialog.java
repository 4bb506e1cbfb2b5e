/*
 * Lookup of purchase lines under active summaries that still have quantity to receive, shown as
 * Balance = OrderQuantity − ReceivedQuantity. For example 10 ordered and 4 received shows 6, while
 * 10 ordered and 10 received is left out. Lines are sorted by description, then by specs.
 */
package lookup;

import entity.Purchasing;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class PurchasingDialog extends LookupDialog {

    public PurchasingDialog(Frame parent, String supplierCode, String siteCode, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Purchasing List");
        query.append("SELECT PurchasingID 'ID'");
        query.append(",purchasing.PurchasingNo 'PO #' ");
        query.append(",PurchasingDate 'Date' ");
        query.append(",item.ItemCode 'Code' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        query.append(",OrderQuantity - ReceivedQuantity 'Balance' ");
        query.append("FROM purchasing ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = purchasing.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN purchasingsummary ");
        query.append("ON purchasingsummary.PurchasingNo = purchasing.PurchasingNo ");
        query.append("JOIN site ");
        query.append("ON purchasingsummary.SiteCode = site.SiteCode ");
        query.append("WHERE purchasingsummary.Status = 'A' ");
        // Each optional condition appends its clause and its value together, so placeholders and
        // parameters stay in step; with supplier null and site given, the single ? binds the site
        // code.
        if (supplierCode != null) {
            query.append("AND SupplierCode = ? ");
            queryParameters.add(supplierCode);
        }
        if (siteCode != null) {
            query.append("AND purchasingsummary.SiteCode = ? ");
            queryParameters.add(siteCode);
        }
        query.append("AND OrderQuantity > ReceivedQuantity ");
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        entityClass = Purchasing.class;
    }

    @Override
    protected void format() {
        // Column 0 is the ID read as the key; it is kept very narrow but is still read on confirm.
        table.getColumnModel().getColumn(0).setMaxWidth(5);
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        // Column 7 is the Balance.
        table.getColumnModel().getColumn(7).setCellRenderer(new QuantityRenderer());
    }
}
