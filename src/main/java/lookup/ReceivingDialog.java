/*
 * Lookup of receiving lines under active summaries whose item group has Inventory > 0 and whose
 * remaining quantity, ReceivedQuantity − IssuedQuantity, is above 0.01. For example 5 received and
 * 4.995 issued leaves 0.005, so the line is dropped. Optional site and customer codes narrow the
 * list, and rows sort by description, then by specs.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class ReceivingDialog extends LookupDialog {

    public ReceivingDialog(Frame parent, String siteCode, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Receiving List");
        query.append("SELECT ReceivingID 'ID'");
        query.append(",ItemDesc 'Item Description' ");
        query.append(",Packaging 'Packaging' ");
        query.append(",ItemSpecs 'Item Code' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        query.append(",ReceivedQuantity - IssuedQuantity 'Quantity' ");
        query.append("FROM receiving ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.UseUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("LEFT JOIN customer ");
        query.append("ON customer.CustomerCode = receiving.CustomerCode ");
        query.append("WHERE receivingsummary.Status = 'A' ");
        query.append("AND itemgroup.Inventory > 0 ");
        query.append("AND ReceivedQuantity - IssuedQuantity > 0.01 ");
        // filter is appended verbatim after the quantity condition, so it must begin with its own
        // conjunction such as AND and must hold no ?, since no value is bound for it.
        if (filter != null) {
            query.append(filter);
        }
        if (siteCode != null) {
            // The leading space keeps this clause apart from a filter that ends without one.
            query.append(" AND receivingsummary.SiteCode = ? ");
            queryParameters.add(siteCode);
        }
        if (customerCode != null) {
            query.append(" AND receiving.CustomerCode = ? ");
            queryParameters.add(customerCode);
        }
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        entityClass = Receiving.class;
    }

    @Override
    protected void format() {
        // Column 0 is the ID key; column 5 is the remaining quantity.
        table.getColumnModel().getColumn(0).setMaxWidth(50);
        table.getColumnModel().getColumn(4).setMaxWidth(90);
        table.getColumnModel().getColumn(5).setMaxWidth(90);
        table.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());
    }
}
