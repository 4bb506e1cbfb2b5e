/*
 * Builds a date-sorted lookup of counters that still carry an open balance, optionally for one
 * customer, with date and amount renderers on those columns.
 */
package lookup;

import entity.Withdrawalsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class CounterDialog extends LookupDialog {

    public CounterDialog(Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Counter List");

        query.append("  SELECT counter.CounterNo 'System #' ");
        query.append("        ,DocumentNo 'Invoice #' ");
        query.append("        ,CounterDate 'Date' ");
        query.append("        ,Amount - PaidAmount 'Amount' ");

        // Customer is added only when no customer is fixed and comes last, so Date and Amount stay
        // at indexes 2 and 3 either way.
        if (customerCode == null) {
            query.append("    ,CustomerName 'Customer' ");
        }

        query.append("    FROM counter ");
        query.append("    JOIN customer ");
        query.append("      ON customer.CustomerCode = counter.CustomerCode ");
        // Amount 100.00 with PaidAmount 99.995 leaves 0.005 and is dropped, as is any overpayment
        // under a cent.
        query.append("   WHERE ABS(Amount - PaidAmount) >= 0.01 ");

        if (customerCode != null) {
            query.append("     AND counter.CustomerCode = '").append(customerCode.replace("'", "''")).append("' ");
        }

        if (filter != null) {
            query.append(filter);
        }
        
        // ORDER BY comes after the filter, so a filter may only add conditions.
        query.append("ORDER BY CounterDate ");

        entityClass = Withdrawalsummary.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
