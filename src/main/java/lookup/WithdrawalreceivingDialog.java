/*
 * Lists the quantities recorded per waybill against non-cancelled withdrawal lines, with DR and
 * item details, and maps the picked row to the Withdrawalreceiving entity. The list is filtered
 * like the withdrawal lookup: by customer, payment mode and site.
 */
package lookup;

import entity.Withdrawalreceiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class WithdrawalreceivingDialog extends LookupDialog {
    /**
     * Holds the payment flag passed to the constructor, which selects between the payment and
     * non-payment conditions.
     */
    boolean isPayment;
    public WithdrawalreceivingDialog(Frame parent, String customerCode, boolean isPayment, String siteCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.isPayment = isPayment;
        setTitle("DR List");

        query.append("SELECT WithdrawalReceivingID 'ID' ");
        query.append(",withdrawalreceiving.ReceivingID 'Waybill #' ");
        query.append(",withdrawalsummary.DocumentNo 'DR #' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",withdrawalreceiving.Quantity 'Quantity' ");
        query.append("FROM withdrawalreceiving ");
        query.append("JOIN withdrawal ");
        query.append("ON withdrawal.WithdrawalID = withdrawalreceiving.WithdrawalID ");
        // The cancelled-status check sits in the join condition; because this is an inner join,
        // rows with a cancelled withdrawal drop out just as they would with a WHERE clause.
        query.append("AND WithdrawalStatus <> 'C' ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = withdrawal.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN withdrawalsummary ");
        query.append("ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        // Inner join, so only rows whose receiving ID matches a receiving record are listed.
        query.append("JOIN receiving ");
        query.append("ON receiving.ReceivingID = withdrawalreceiving.ReceivingID ");
        query.append("WHERE 1 = 1 ");

        if(customerCode != null){
            query.append("AND withdrawalsummary.CustomerCode = ? ");
            queryParameters.add(customerCode);
        }

        // Payment mode keeps lines on active summaries that still have an amount outstanding;
        // otherwise, items in the discount group are hidden.
        if(isPayment){
            query.append("AND withdrawalsummary.Status = 'A' ");
            query.append("AND withdrawal.Amount - withdrawal.PaidAmount <> 0 ");
        } else {
            query.append("AND ItemGroupCode <> 'DISCOUNT' ");
        }

        // Parameters bind by position, so the customer code is added before the site code,
        // matching the order of their placeholders.
        if(siteCode != null){
            query.append("AND withdrawalsummary.SiteCode = ? ");
            queryParameters.add(siteCode);
        }

        if(filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY ItemDesc, ItemSpecs ");

        entityClass = Withdrawalreceiving.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setMaxWidth(20);
        table.getColumnModel().getColumn(1).setPreferredWidth(130);
        table.getColumnModel().getColumn(2).setPreferredWidth(250);
        table.getColumnModel().getColumn(3).setPreferredWidth(200);
        table.getColumnModel().getColumn(4).setPreferredWidth(200);
        table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
    }
}
