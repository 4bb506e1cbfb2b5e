/*
 * Lookup of active receiving summaries for one site and one supplier, listed oldest
 * ActualReceivedDate first with supplier name and invoice number. Column 0, the receiving number,
 * is the key.
 */
package lookup;

import entity.Receivingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;

public class ReceivingsummaryDialog extends LookupDialog {

    public ReceivingsummaryDialog(Frame parent, String siteCode, String supplierCode, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("RR List");
        query.append("  SELECT ReceivingNo 'System #' ");
        query.append("        ,SupplierName 'Supplier' ");
        query.append("        ,ReceiptNo 'Invoice #' ");
        query.append("        ,ActualReceivedDate 'Date' ");
        query.append("    FROM receivingsummary ");
        query.append("    JOIN supplier ");
        query.append("      ON receivingsummary.SupplierCode = supplier.SupplierCode ");
        query.append("    JOIN site ");
        query.append("      ON receivingsummary.SiteCode = site.SiteCode ");
        query.append("   WHERE receivingsummary.Status = 'A' ");
        // Both conditions are always present, so queryParameters always holds the site code and
        // then the supplier code, in that order.
        query.append("     AND receivingsummary.SiteCode = ? ");
        queryParameters.add(siteCode);
        query.append("     AND receivingsummary.SupplierCode = ? ");
        queryParameters.add(supplierCode);
        query.append("ORDER BY ActualReceivedDate ");
        entityClass = Receivingsummary.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(1).setPreferredWidth(100);
        // Column 3 is ActualReceivedDate.
        table.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());
    }
}
