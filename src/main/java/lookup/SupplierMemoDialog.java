/*
 * Lists active receiving lines that still have quantity left to issue, showing supplier, memo and
 * amount, optionally limited to one site. Picked rows map to the Receiving entity, and format()
 * renders the amount column.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class SupplierMemoDialog extends LookupDialog {
    public SupplierMemoDialog(Frame parent, String siteCode, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Receiving List");

        query.append("SELECT ReceivingID 'ID'");
        query.append(",SupplierName 'Supplier' ");
        query.append(",Memo 'Memo' ");
        query.append(",Amount ");
        query.append("FROM receiving ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("JOIN supplier ");
        query.append("ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("WHERE receivingsummary.Status = 'A' ");
        // Keeps lines whose received minus issued quantity exceeds 0.01: 10 received with 9.995
        // issued leaves 0.005 and is dropped, while 9.5 issued leaves 0.5 and is kept.
        query.append("AND ReceivedQuantity - IssuedQuantity > 0.01 ");
        
        if (filter != null) {
            query.append(filter);
        }
        
        if(siteCode != null){
            query.append(" AND receivingsummary.SiteCode = ? ");
            queryParameters.add(siteCode);
        }

        // The filter and site clause are appended just before this, so a filter used without a
        // site code must end with a space to keep ORDER BY a separate word.
        query.append("ORDER BY ItemDesc, ItemSpecs ");

        entityClass = Receiving.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
