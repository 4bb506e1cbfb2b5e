/*
 * Lookup of receiving numbers with their summed open amount, one row per receiving number because
 * of the GROUP BY. With a supplier code, only that supplier's lines that are off by more than 0.01
 * enter the sum. Without one, no line is dropped for its amount, and the filter is the only
 * further condition.
 */
package lookup;

import entity.Receivingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ReceivingsummaryDialogForPayment extends LookupDialog {

    public ReceivingsummaryDialogForPayment(Frame parent, String supplierCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Receiving List");
        query.append("SELECT receiving.ReceivingNo 'System #'");
        query.append(",receivingsummary.ReceiptNo 'Receipt #'");
        query.append(",ActualReceivedDate 'Date' ");
        query.append(",SUM(Amount - PaidAmount) 'Balance' ");
        query.append("FROM receiving ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        // 1 = 1 lets each optional clause start with AND whether or not another clause came
        // before.
        query.append("WHERE 1 = 1 ");
        if (supplierCode != null) {
            query.append("AND receivingsummary.SupplierCode = ? ");
            queryParameters.add(supplierCode);
            // The amount threshold applies only together with the supplier condition.
            query.append("AND ABS(Amount - PaidAmount) > 0.01 ");
        }
        if (filter != null) {
            // filter is appended verbatim before GROUP BY, so it must start with its own AND and
            // hold no ?.
            query.append(filter);
        }
        query.append(" GROUP BY receiving.ReceivingNo ");
        query.append(" ORDER BY ItemDesc");
        entityClass = Receivingsummary.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        // Column 3 is the summed Balance.
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
