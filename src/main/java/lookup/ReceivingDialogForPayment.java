/*
 * Lookup of receiving lines under active summaries that still carry an open amount, shown as
 * Amount − PaidAmount together with the holding account. The ABS test keeps lines that are off by
 * at least 0.01 either way: Amount 50 with PaidAmount 60 gives −10 and shows, while 100 against
 * 99.995 gives 0.005 and is hidden. Optional site and supplier codes narrow the list, and rows
 * sort by description, then by specs.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ReceivingDialogForPayment extends LookupDialog {

    public ReceivingDialogForPayment(Frame parent, String siteCode, String supplierCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Receiving List");
        query.append("SELECT ReceivingID 'ID'");
        query.append(",receiving.ReceivingNo 'RR#' ");
        query.append(",ItemDesc 'Item Description' ");
        // CONCAT joins account code and title with a hyphen into one searchable column.
        query.append(",CONCAT(AccountCode,'-',AccountTitle) 'Account' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",Amount - PaidAmount 'Amount' ");
        query.append(",receiving.CreatedDate 'Received Date' ");
        query.append("FROM receiving ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("JOIN accounttype ");
        query.append("ON accounttype.AccountTypeID = receiving.HoldingAccount ");
        query.append("WHERE receivingsummary.Status = 'A' ");
        query.append("AND ABS(Amount - PaidAmount) >= 0.01 ");
        // filter goes in verbatim, so it must start with its own AND and contain no ?, because
        // parameters are added only for site and supplier.
        if (filter != null) {
            query.append(filter);
        }
        if (siteCode != null) {
            query.append(" AND receivingsummary.SiteCode = ? ");
            queryParameters.add(siteCode);
        }
        if (supplierCode != null) {
            query.append(" AND receivingsummary.SupplierCode = ? ");
            queryParameters.add(supplierCode);
        }
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        entityClass = Receiving.class;
    }

    @Override
    protected void format() {
        // Columns follow the SELECT: 5 is the open amount and 6 the received date.
        table.getColumnModel().getColumn(0).setMaxWidth(50);
        table.getColumnModel().getColumn(4).setMaxWidth(90);
        table.getColumnModel().getColumn(5).setMaxWidth(90);
        table.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new DateRenderer());
    }
}
