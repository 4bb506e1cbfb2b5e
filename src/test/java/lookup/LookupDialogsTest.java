/*
 * Opens lookup dialogs against the seeded database and fails on any message they show, which Gui
 * collects through messages(). One test goes through every BaseLookup type. Another builds dialogs
 * directly from sample codes, a third uses codes containing an apostrophe, and a fourth checks
 * that a receiving dialog filters by customer.
 */
package lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import org.junit.Test;

import support.Db;
import support.Gui;

/** Every lookup dialog's own SQL runs on the seeded database. */
public class LookupDialogsTest {

    /**
     * Every dialog in a test instance shares one EntityManager from the PU persistence unit; JUnit
     * creates a new instance for each test.
     */
    private final EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();

    @Test
    public void everyDialogThatBaseLookupOpensLoadsWithoutAnError() {
        Gui.messages();
        List<String> failed = new ArrayList<String>();
        // Each type gets a fresh BaseLookup. No Pick is queued, so Gui answers each dialog that
        // opens with Esc.
        for (BaseLookup.LookupType type : BaseLookup.LookupType.values()) {
            final BaseLookup lookup = new BaseLookup();
            lookup.setLookupType(type);
            lookup.setEntityManager(entityManager);
            Gui.edt(new Runnable() {
                public void run() {
                    lookup.doClick();
                }
            });
            List<String> messages = Gui.messages();
            if (!messages.isEmpty()) {
                // Failures are collected instead of asserted at once, so a single run reports
                // every type that fails.
                failed.add(type + ": " + messages);
            }
        }
        assertEquals(Arrays.asList(), failed);
    }

    @Test
    public void everyDialogThatNoScreenOpensLoadsWithoutAnError() {
        Gui.messages();
        EntityManager em = entityManager;
        // The codes may or may not match rows; the check is only that each dialog's query runs
        // without raising a message.
        List<LookupDialog> dialogs = Arrays.asList(
                new CounterDialog(null, "C-0001", null, em),
                new CounterItemsDialog(null, "C-0001", "", em),
                new CustomerCardDialog(null, "C-0001", em),
                new DeliveryReceiptDetailsDialog(null, "DR-0001", em),
                new GRSDialog(null, "DR-0001", em),
                new RequestDialog(null, "MAIN", em),
                new StockCardDialog(null, null, "MAIN", "I-0001", em),
                new SupplierMemoDialog(null, "MAIN", null, null, em),
                new TripItemsDialog(null, null, "", em),
                new WithdrawalreceivingDialog(null, "C-0001", true, "MAIN", null, em));
        assertLoad(dialogs);
    }

    /** Codes are bound to the dialogs' SQL, so a customer, site, item or DR code with an apostrophe is just looked up. */
    @Test
    public void dialogsLoadForCodesWithAnApostrophe() {
        Gui.messages();
        EntityManager em = entityManager;
        assertLoad(Arrays.asList(
                new CustomerCardDialog(null, "O'BRIEN", em),
                new DeliveryReceiptDetailsDialog(null, "O'BRIEN", em),
                new GRSDialog(null, "O'BRIEN", em),
                new ItemDialog(null, "O'BRIEN", null, em),
                new StockCardDialog(null, null, "O'BRIEN", "O'BRIEN", em),
                new SupplierMemoDialog(null, "O'BRIEN", null, null, em),
                new WithdrawalDialog(null, "O'BRIEN", false, "O'BRIEN", null, em),
                new WithdrawalreceivingDialog(null, "O'BRIEN", true, "O'BRIEN", null, em),
                new WithdrawalsummaryDialog(null, "O'BRIEN", null, em)));
    }

    /**
     * Loads and disposes each dialog on the event thread. A dialog passes when it raised no
     * message and its table has more than one column, with its title naming it in any failure.
     */
    private static void assertLoad(List<LookupDialog> dialogs) {
        for (final LookupDialog dialog : dialogs) {
            Gui.edt(new Runnable() {
                public void run() {
                    dialog.loadData();
                    dialog.dispose();
                }
            });
            assertEquals(dialog.getTitle(), Arrays.asList(), Gui.messages());
            assertTrue(dialog.getTitle(), dialog.table.getColumnCount() > 1);
        }
    }

    /** A receiving lookup for a customer lists that customer's receivings only. */
    @Test
    public void receivingDialogListsOnlyTheGivenCustomersReceivings() {
        // One receiving gets two lines, one for C-0001 and one for C-0002; the dialog for C-0001
        // must list the first line's ReceivingID in column 0 and not the second's.
        String receivingNo = Db.unique("RR-");
        Db.update("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, Status, PreparedBy, SiteCode, TypeCode) VALUES (?, NOW(), 'A', 'ADMIN', 'MAIN', 'RR')", receivingNo);
        for (String customer : new String[]{"C-0001", "C-0002"}) {
            Db.update("INSERT INTO receiving (ReceivingNo, ItemCode, CustomerCode, ReceivedQuantity, IssuedQuantity, Price, Amount, PaidAmount, VatAmount, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate)"
                    + " VALUES (?, 'I-0001', ?, 5, 0, 10, 50, 0, 0, 0, 0, 0, 0, 0, 'ADMIN', NOW())", receivingNo, customer);
        }
        Object ours = Db.value("SELECT ReceivingID FROM receiving WHERE ReceivingNo = ? AND CustomerCode = 'C-0001'", receivingNo);
        Object theirs = Db.value("SELECT ReceivingID FROM receiving WHERE ReceivingNo = ? AND CustomerCode = 'C-0002'", receivingNo);
        ReceivingDialog dialog = new ReceivingDialog(null, "MAIN", "C-0001", null, entityManager);
        assertLoad(Arrays.<LookupDialog>asList(dialog));
        List<Object> listed = new ArrayList<Object>();
        for (int row = 0; row < dialog.table.getRowCount(); row++) {
            listed.add(dialog.table.getValueAt(row, 0));
        }
        assertTrue(listed.contains(ours));
        assertFalse(listed.contains(theirs));
    }
}
