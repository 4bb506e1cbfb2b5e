/*
 * Drives the Sales screen through Gui as a user would, then checks with Db what it wrote. The
 * tests cover adding, loading, editing, deleting and approving delivery receipts, the credit-limit
 * and empty-detail refusals, line discounts and VAT, and the two reports. The helpers build on
 * each other: customer makes a row, fillDR enters a DR without saving it, addDR saves it, load
 * filters the list, and newDR reopens a saved DR in a fresh screen. Most tests make their own
 * customer, so counts by CustomerCode see only their own rows. Calling Gui.messages() first
 * discards messages left by earlier steps.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;



import org.junit.After;
import org.junit.Test;

import support.Db;
import support.Gui;
import support.Reports;

public class SalesEntryTest {

    /**
     * Disposes every internal frame after each test, so screens from one test are not on the
     * desktop when the next test opens its own.
     */
    @After
    public void closeScreens() {
        Gui.closeAll();
    }

    /**
     * The DR's detail lines sit in the table named withdrawalTable; it is looked up again on each
     * call.
     */
    private static JTable lines(SalesEntry form) {
        return Gui.find(form, "withdrawalTable", JTable.class);
    }

    /** A customer of this test's own, with that credit limit. */
    private static String customer(double creditLimit) {
        // Db.unique adds a clock-based base-36 number to the prefix, so repeated runs do not clash
        // on CustomerCode. Discount starts at 0, so balances equal line totals unless a test
        // changes it.
        String code = Db.unique("T-");
        Db.update("INSERT INTO customer (CustomerCode, CustomerName, Type, CreditLimit, Discount, Status, CreatedID, CreatedDate) VALUES (?, ?, 'GA', ?, 0, 'A', 'ADMIN', NOW())", code, "CUSTOMER " + code, creditLimit);
        return code;
    }

    /** Adds a DR at MAIN with the two charge items, 2 x 500 and 3 x 150, and saves it; returns its number. */
    private static String addDR(SalesEntry form, String customerCode) {
        fillDR(form, customerCode);
        Gui.click(form, "Save");
        return Gui.find(form, "withdrawalNoField", JTextField.class).getText();
    }

    /**
     * The order of steps matters: each Gui.answer queues a Pick that the next lookup dialog to
     * open consumes, and Gui answers a lookup with no queued Pick with Esc.
     */
    private static void fillDR(final SalesEntry form, String customerCode) {
        Gui.click(form, "Add");
        Gui.pick(form, "siteCodeField", "MAIN");
        Gui.pick(form, "customerCodeField", customerCode);
        Gui.pick(form, "termCodeField", "30D");
        Gui.pick(form, "salesmanCodeField", "SM01");
        // The date chooser and remarks field are plain component calls, so they run on the event
        // thread through Gui.edt.
        Gui.edt(new Runnable() {
            public void run() {
                Gui.find(form, "deliveryDateField", JDateChooser.class).setDate(new Date());
                Gui.find(form, "remarksField", JTextField.class).setText("Remarks");
            }
        });
        // Types C-000 to narrow the charges lookup, then selects view rows 0 and 1; these become
        // the lines C-0001 and C-0002 that the first test expects.
        Gui.answer(new Gui.Pick("C-000", 0, 1));
        Gui.click(form, "Add Charges");
        // Quantities 2 and 3 with prices 500 and 150 give amounts 1000 and 450, which makes 1450
        // for the DR.
        Gui.edit(lines(form), 0, "Quantity", 2);
        Gui.edit(lines(form), 1, "Quantity", 3);
        Gui.edit(lines(form), 1, "Price", 150);
        Gui.edit(lines(form), 0, "Price", 500);
        Gui.edt(new Runnable() {
            public void run() {
                // Both lines are selected, so Set Debit and Set Credit apply to each of them.
                lines(form).selectAll();
            }
        });
        // The debit lookup is narrowed by 1100 and the credit lookup by 1200; each takes the first
        // row that remains.
        Gui.answer(new Gui.Pick("1100"));
        Gui.click(form, "Set Debit");
        Gui.answer(new Gui.Pick("1200"));
        Gui.click(form, "Set Credit");
    }

    @Test
    public void addSavesTheNumberLinesAndTotals() {
        SalesEntry form = Gui.open("Sales");
        // Discards earlier messages so the empty-list check below sees only those raised by the
        // save.
        Gui.messages();
        String customerCode = customer(100000);
        String withdrawalNo = addDR(form, customerCode);
        assertEquals(Arrays.asList(), Gui.messages());
        // The number the screen assigns carries the site, here MAIN, followed by five digits.
        assertTrue(withdrawalNo, withdrawalNo.matches("DRMAIN-\\d{5}"));
        assertEquals(Arrays.asList("N", "30D", "SM01", "MAIN"), Arrays.asList(Db.rows("SELECT Status, TermCode, SalesManCode, SiteCode FROM withdrawalsummary WHERE WithdrawalNo = ?", withdrawalNo).get(0)));
        List<Object[]> rows = Db.rows("SELECT ItemCode, ReceivedQuantity, Price, Amount, AccountTypeID, HoldingAccount FROM withdrawal WHERE WithdrawalNo = ? ORDER BY ItemCode", withdrawalNo);
        assertEquals(2, rows.size());
        // The rows are ordered by ItemCode, so row 0 is 2 x 500 = 1000 and row 1 is 3 x 150 = 450.
        assertEquals(Arrays.asList("C-0001", 2.0, 500.0, 1000.0, 3, 4), Arrays.asList(rows.get(0)));
        assertEquals(Arrays.asList("C-0002", 3.0, 150.0, 450.0, 3, 4), Arrays.asList(rows.get(1)));
    }

    /** Loads the DRs of that status whose number, document or PO number contains the text. */
    private static JTable load(final SalesEntry form, final String status, String text) {
        // The status combo is set on the event thread; Gui.type below sets the text and fires
        // Enter so that the filter binding receives it.
        Gui.edt(new Runnable() {
            public void run() {
                Gui.find(form, "statusFilter", JComboBox.class).setSelectedItem(status);
            }
        });
        Gui.type(form, "documentNoFilter", text);
        Gui.click(form, "Load");
        return Gui.find(form, "summaryTable", JTable.class);
    }

    /** A DR saved by the screen, loaded and selected in a new screen. */
    private static SalesEntry newDR(String customerCode, String[] withdrawalNo) {
        withdrawalNo[0] = addDR(Gui.open("Sales"), customerCode);
        SalesEntry form = Gui.open("Sales");
        Gui.selectWhere(load(form, "New", withdrawalNo[0]), 0, withdrawalNo[0]);
        return form;
    }

    @Test
    public void aCustomerOverTheCreditLimitSavesNothing() {
        SalesEntry form = Gui.open("Sales");
        // The limit of 1000 is below the 1450 that fillDR's lines total, so the save is refused.
        String customerCode = customer(1000);
        Gui.messages();
        addDR(form, customerCode);
        assertEquals(Arrays.asList("This customer is over the credit limit."), Gui.messages());
        // Cancel leaves add mode; the count then proves that no summary row was written.
        Gui.click(form, "Cancel");
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM withdrawalsummary WHERE CustomerCode = ?", customerCode));
    }

    @Test
    public void aDRWithNoLinesIsRefused() {
        SalesEntry form = Gui.open("Sales");
        String customerCode = customer(1000);
        Gui.messages();
        // Only the customer is picked, so the DR has no detail lines when it is saved.
        Gui.click(form, "Add");
        Gui.pick(form, "customerCodeField", customerCode);
        Gui.click(form, "Save");
        assertEquals(Arrays.asList("Record must have at least one detail."), Gui.messages());
        Gui.click(form, "Cancel");
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM withdrawalsummary WHERE CustomerCode = ?", customerCode));
    }

    /** A DR added and saved on the screen, then approved on it, as Memo and Collection take it; returns its number. */
    static String approvedDR(String customerCode) {
        String[] withdrawalNo = new String[1];
        Gui.click(newDR(customerCode, withdrawalNo), "Approve");
        return withdrawalNo[0];
    }

    @Test
    public void approveMakesANewDRApproved() {
        Gui.messages();
        String withdrawalNo = approvedDR(customer(100000));
        assertEquals(Arrays.asList(withdrawalNo + " has been approved."), Gui.messages());
        assertEquals(Arrays.asList("A", "ADMIN"), Arrays.asList(Db.rows("SELECT Status, ApprovedBy FROM withdrawalsummary WHERE WithdrawalNo = ?", withdrawalNo).get(0)));
        // For an ordinary customer, approving makes no receiving under the DR number, unlike the
        // BRANCH case further down.
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM receivingsummary WHERE ReceivingNo = ?", withdrawalNo));
    }

    @Test
    public void loadFindsDRsByCustomerItemSiteStatusTextAndDates() {
        String customerCode = customer(100000);
        String withdrawalNo = addDR(Gui.open("Sales"), customerCode);
        SalesEntry form = Gui.open("Sales");
        Gui.pick(form, "customerCodeFilter", customerCode);
        Gui.pick(form, "itemCodeFilter", "HANDLING CHARGE");
        Gui.pick(form, "siteFilter", "MAIN");
        // The range runs from one day (86400000 ms) before now to one day after, so a DR made
        // today falls inside it.
        Gui.find(form, "fromDateFilter", JDateChooser.class).setDate(new Date(System.currentTimeMillis() - 86400000L));
        Gui.find(form, "toDateFilter", JDateChooser.class).setDate(new Date(System.currentTimeMillis() + 86400000L));
        JTable summaries = load(form, "New", withdrawalNo);
        assertEquals(1, summaries.getRowCount());
        assertEquals(withdrawalNo, summaries.getValueAt(0, 0));
        // The same DR is missing under Pending and present under All, which shows that the status
        // filter applies.
        assertEquals(0, load(form, "Pending", withdrawalNo).getRowCount());
        assertEquals(1, load(form, "All", withdrawalNo).getRowCount());
        // Only the site filter changes; the customer, item and date filters stay set.
        Gui.pick(form, "siteFilter", "BRANCH");
        assertEquals(0, load(form, "New", withdrawalNo).getRowCount());
    }

    @Test
    public void editSavesAndDeleteCancelsUnlessOnACounter() {
        String[] withdrawalNo = new String[1];
        SalesEntry form = newDR(customer(100000), withdrawalNo);
        Gui.click(form, "Edit");
        Gui.type(form, "remarksField", "Edited");
        // New amounts: 4 x 500 + 4 x 150 = 2000 + 600 = 2600.
        Gui.edit(lines(form), 0, "Quantity", 4);
        Gui.edit(lines(form), 1, "Quantity", 4);
        Gui.click(form, "Save");
        assertEquals("Edited", Db.value("SELECT Remarks FROM withdrawalsummary WHERE WithdrawalNo = ?", withdrawalNo[0]));
        assertEquals(2600.0, Db.value("SELECT SUM(Amount) FROM withdrawal WHERE WithdrawalNo = ?", withdrawalNo[0]));

        // A counter number written straight to the table makes Delete refuse; clearing it again
        // lets the delete go ahead.
        Db.update("UPDATE withdrawalsummary SET CounterNo = 'CT-1' WHERE WithdrawalNo = ?", withdrawalNo[0]);
        Gui.messages();
        Gui.click(form, "Delete");
        assertEquals(Arrays.asList("Cannot delete the withdrawal due to dependency of counter #: CT-1"), Gui.messages());
        Db.update("UPDATE withdrawalsummary SET CounterNo = NULL WHERE WithdrawalNo = ?", withdrawalNo[0]);
        Gui.click(form, "Delete");
        // The confirm dialog gets Gui's default answer, Yes. The row then stays in the table with
        // Status C instead of being removed.
        assertEquals(Arrays.asList("Are you sure you want to delete this record?", "Record deleted."), Gui.messages());
        assertEquals("C", Db.value("SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = ?", withdrawalNo[0]));
    }

    @Test
    public void theDeliveryReceiptShowsTheLinesAndTheListPrintsTheListedDRs() throws Exception {
        String customerCode = customer(100000);
        String withdrawalNo = addDR(Gui.open("Sales"), customerCode);

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("withdrawalNo", withdrawalNo);
        // The assertions expect the filled report text to join its fields with |; the total is
        // 1000 + 450.
        String text = Reports.fill("DeliveryReceipt", parameters);
        assertTrue(text, text.contains("Customer: CUSTOMER " + customerCode + "|DR No.: " + withdrawalNo + "|"));
        assertTrue(text, text.contains("|C-0001 DELIVERY CHARGE|2|500.00|1,000.00|"));
        assertTrue(text, text.contains("|C-0002 HANDLING CHARGE|3|150.00|450.00|"));
        assertTrue(text, text.endsWith("|Total|1,450.00|"));

        SalesEntry form = Gui.open("Sales");
        Gui.pick(form, "customerCodeFilter", customerCode);
        // Empty search text loads every New DR of this customer, and the customer has only the one
        // just added.
        load(form, "New", "");
        // The print-list button is reached by its component name and clicked directly.
        Gui.click(Gui.find(form, "printListButton", JButton.class));
        text = Reports.shown();
        assertTrue(text, text.contains(withdrawalNo + "|CUSTOMER " + customerCode + "|1,450.00|Total|1,450.00|"));
    }

    @Test
    public void aLineAmountTakesBothDiscountsAndIncludesVat() {
        SalesEntry form = Gui.open("Sales");
        String customerCode = customer(100000);
        fillDR(form, customerCode);
        Gui.edit(lines(form), 0, "% 1", 10);
        Gui.edit(lines(form), 0, "% 2", 5);
        Gui.edit(lines(form), 0, "Vatable", true);
        assertEquals(855.0, (Double) lines(form).getValueAt(0, lines(form).getColumnModel().getColumnIndex("Amount")), 0.001);
        Gui.click(form, "Save");
        List<Object[]> rows = Db.rows("SELECT Amount, VatAmount FROM withdrawal JOIN withdrawalsummary USING (WithdrawalNo) WHERE CustomerCode = ? AND ItemCode = 'C-0001'", customerCode);
        assertEquals(2 * 500 * 0.9 * 0.95, (Double) rows.get(0)[0], 0.001);
        // VAT is the part of 855 above 855 / 1.12, which is about 91.61, so the amount already
        // includes VAT.
        assertEquals(855 - 855 / 1.12, (Double) rows.get(0)[1], 0.001);
    }

    @Test
    public void theCreditCountsTheCustomersOpenDRsButNotCancelledOnes() {
        SalesEntry form = Gui.open("Sales");
        // With a 2000 limit the first DR (1450) fits; a second would bring the open total to 2900,
        // which is over the limit.
        String customerCode = customer(2000);
        String first = addDR(form, customerCode);
        Gui.messages();
        addDR(form, customerCode);
        assertEquals(Arrays.asList("This customer is over the credit limit."), Gui.messages());
        Gui.click(form, "Cancel");
        Gui.selectWhere(Gui.find(form, "summaryTable", JTable.class), 0, first);
        // Delete marks the first DR cancelled once the default Yes is given. Cancelled DRs no
        // longer count toward the credit, so the third DR fits.
        Gui.click(form, "Delete");
        Gui.messages();
        addDR(form, customerCode);
        assertEquals(Arrays.asList(), Gui.messages());
        assertEquals(1L, Db.value("SELECT COUNT(*) FROM withdrawalsummary WHERE CustomerCode = ? AND Status = 'N'", customerCode));
    }

    @Test
    public void approvingADRToASiteMakesItsRRThereWithTheStockLines() {
        // Seeds an item and an approved MAIN receiving of it with batch WB-1 and weight 2.5. Five
        // units of it are then linked through withdrawalreceiving to a DR whose customer is
        // BRANCH.
        String item = Db.unique("I-");
        Db.update("INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, Type, SellingPrice, Status, CreatedID, CreatedDate) VALUES (?, 'STOCK', 'GROCERY', 'G', 80, 'A', 'ADMIN', NOW())", item);
        String receivingNo = Db.unique("RRT-");
        Db.update("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, Status, PreparedBy, SiteCode, SupplierCode, TypeCode) VALUES (?, NOW(), 'A', 'ADMIN', 'MAIN', 'S-0001', 'RR')", receivingNo);
        Db.update("INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price, Amount, PaidAmount, VatAmount, Vatable, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, BatchNo, Weight, CreatedID, CreatedDate)"
                + " VALUES (?, ?, 10, 5, 60, 600, 0, 0, 0, 0, 0, 0, 0, 0, 'WB-1', 2.5, 'ADMIN', NOW())", receivingNo, item);
        String withdrawalNo = addDR(Gui.open("Sales"), "BRANCH");
        Db.update("INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, ReceivedQuantity, Price, Amount, PaidAmount, WithdrawalStatus, CreatedID, CreatedDate) VALUES (?, ?, 5, 5, 80, 400, 0, 'A', 'ADMIN', NOW())", withdrawalNo, item);
        Db.update("INSERT INTO withdrawalreceiving (ReceivingID, WithdrawalID, Quantity, ReturnQuantity, CreatedID, CreatedDate)"
                + " SELECT receiving.ReceivingID, WithdrawalID, 5, 0, 'ADMIN', NOW() FROM receiving, withdrawal WHERE ReceivingNo = ? AND WithdrawalNo = ? AND withdrawal.ItemCode = ?", receivingNo, withdrawalNo, item);
        SalesEntry form = Gui.open("Sales");
        Gui.selectWhere(load(form, "New", withdrawalNo), 0, withdrawalNo);
        Gui.messages();
        Gui.click(form, "Approve");
        assertEquals(Arrays.asList(withdrawalNo + " has been approved."), Gui.messages());
        // Approving opens a receiving under the DR's own number at site BRANCH, with MAIN as its
        // supplier and status N.
        assertEquals(Arrays.asList("BRANCH", "MAIN", "RR", "N"), Arrays.asList(Db.rows("SELECT SiteCode, SupplierCode, TypeCode, Status FROM receivingsummary WHERE ReceivingNo = ?", withdrawalNo).get(0)));
        List<Object[]> rows = Db.rows("SELECT ItemCode, ReceivedQuantity, Price, BatchNo, Weight FROM receiving WHERE ReceivingNo = ?", withdrawalNo);
        assertEquals(1, rows.size());
        // Only the stock line is copied, not the two charges. It takes the linked quantity 5, the
        // source price 60 instead of the DR's 80, and the source batch and weight.
        assertEquals(Arrays.asList(item, 5.0, 60.0, "WB-1", 2.5), Arrays.asList(rows.get(0)));
    }

    @Test
    public void editingALineKeepsItsThirdToFifthDiscounts() {
        String withdrawalNo = addDR(Gui.open("Sales"), customer(100000));
        // Discounts three to five are set straight in the table as fractions: 0.1, 0.1 and 0.5.
        Db.update("UPDATE withdrawal SET Percentage3 = 0.1, Percentage4 = 0.1, Percentage5 = 0.5 WHERE WithdrawalNo = ? AND ItemCode = 'C-0001'", withdrawalNo);
        SalesEntry form = Gui.open("Sales");
        Gui.selectWhere(load(form, "New", withdrawalNo), 0, withdrawalNo);
        Gui.click(form, "Edit");
        // The line is found by its description, so the test does not depend on the order of lines
        // in the table.
        Gui.edit(lines(form), Gui.selectWhere(lines(form), lines(form).getColumnModel().getColumnIndex("Item Description"), "DELIVERY CHARGE"), "Quantity", 4);
        Gui.click(form, "Save");
        // The kept discounts apply: 4 x 500 x 0.9 x 0.9 x 0.5 = 810.
        assertEquals(4 * 500 * 0.9 * 0.9 * 0.5, (Double) Db.value("SELECT Amount FROM withdrawal WHERE WithdrawalNo = ? AND ItemCode = 'C-0001'", withdrawalNo), 0.001);
    }

    @Test
    public void theBalanceTakesTheCustomersDiscountAsAPercentage() {
        String customerCode = customer(100000);
        // A customer discount of 5 makes the listed balance 1450 x 0.95 = 1377.5.
        Db.update("UPDATE customer SET Discount = 5 WHERE CustomerCode = ?", customerCode);
        String withdrawalNo = addDR(Gui.open("Sales"), customerCode);
        JTable summaries = load(Gui.<SalesEntry>open("Sales"), "New", withdrawalNo);
        assertEquals(1450 * 0.95, (Double) summaries.getValueAt(0, summaries.getColumnModel().getColumnIndex("Balance")), 0.001);
    }
}
