/*
 * Drives the Adjustment and Repack screens, which save a stock-out (a withdrawal summary with
 * lines linked to receivings) and a stock-in (a receiving summary with lines) under one shared
 * number. Helpers seed items and approved receivings through SQL, fill the header, and add lines
 * by queuing a lookup answer before clicking the add button. Each test then reads the database
 * through Db to check numbers, statuses, quantities issued from the seeded receiving, and what
 * printing, approving, deleting and loading do to both halves.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import java.util.Arrays;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JTable;

import lookup.BaseLookup;

import org.junit.After;
import org.junit.Test;

import support.Db;
import support.Gui;
import support.Reports;

public class AdjustmentEntryTest {

    @After
    public void closeScreens() {
        Gui.closeAll();
    }

    /** A fresh GROCERY item, described by its code; with a quantity, also an approved receiving of it at MAIN. Returns the item code. */
    private static String stock(double quantity) {
        // Code, description and specs all get the same unique value, so a printed line shows the
        // code twice.
        String item = Db.unique("I-");
        Db.update("INSERT INTO item (ItemCode, ItemDesc, ItemSpecs, ItemGroupCode, Type, SellingPrice, UseUnit, BuyUnit, Status, CreatedID, CreatedDate) VALUES (?, ?, ?, 'GROCERY', 'G', 10, 'PC', 'PC', 'A', 'ADMIN', NOW())", item, item, item);
        if (quantity > 0) {
            // The seeded receiving is approved ('A') at site MAIN with nothing issued yet, so its
            // whole quantity is open to a stock-out; its number is the item code plus -RR.
            Db.update("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, Status, PreparedBy, SiteCode, TypeCode, CreatedID, CreatedDate) VALUES (?, NOW(), 'A', 'ADMIN', 'MAIN', 'RR', 'ADMIN', NOW())", item + "-RR");
            Db.update("INSERT INTO receiving (Amount, CreatedDate, CreatedID, IssuedQuantity, PaidAmount, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, Price, ReceivedQuantity, VatAmount, Vatable, ItemCode, ReceivingNo) VALUES (0, NOW(), 'ADMIN', 0, 0, 0, 0, 0, 0, 0, 10, ?, 0, 0, ?, ?)", quantity, item, item + "-RR");
        }
        return item;
    }

    private static double issued(String item) {
        // Meaningful only for items seeded with a quantity, since it reads their -RR receiving
        // line.
        return ((Number) Db.value("SELECT IssuedQuantity FROM receiving WHERE ReceivingNo = ?", item + "-RR")).doubleValue();
    }

    private static JTable table(AdjustmentEntry form, String name) {
        return Gui.find(form, name, JTable.class);
    }

    /** Adds a header at site MAIN with the Type (if any), the Remarks and today as Adjustment Date. */
    private static void header(AdjustmentEntry form, String type, String remarks) {
        // Drains earlier dialogs so a test's message checks see only what follows.
        Gui.messages();
        Gui.click(form, "Add");
        if (type != null) {
            Gui.pick(form, "supplierField", type);
        }
        Gui.pick(form, "siteCodeField", "MAIN");
        Gui.type(form, "receiptNoField", remarks);
        final JDateChooser date = Gui.find(form, "receivedDateField", JDateChooser.class);
        Gui.edt(new Runnable() {
            public void run() {
                date.setDate(new Date());
            }
        });
    }

    /** Adds and saves an adjustment (Type A-0007 in Adjustment mode): Stock Out of the item's receiving (lowered to outQty when above 0), Stock In of 5 of another item at 20. */
    private static void add(AdjustmentEntry form, String remarks, String out, double outQty, String in) {
        // Only the Adjustment screen gets a type picked; any other title passes null and leaves
        // the type field alone.
        header(form, form.getTitle().equals("Adjustment") ? "A-0007" : null, remarks);
        if (out != null) {
            // The answer is queued before the click so the lookup the button opens selects this
            // item.
            Gui.answer(new Gui.Pick(out));
            Gui.click(form, "Add Stock Out");
            // With outQty 0 the default Out Qty stays, which is the receiving's remaining
            // quantity.
            if (outQty > 0) {
                Gui.edit(table(form, "withdrawalTable"), 0, "Out Qty", outQty);
            }
        }
        if (in != null) {
            Gui.answer(new Gui.Pick(in));
            Gui.click(form, "Add Stock In");
            Gui.edit(table(form, "receivingTable"), 0, "In Qty", 5);
            Gui.edit(table(form, "receivingTable"), 0, "Price", 20);
        }
        Gui.click(form, "Save");
    }

    private static String number(String remarks) {
        // The remarks go into the receipt number field, so they find the saved number.
        return (String) Db.value("SELECT ReceivingNo FROM receivingsummary WHERE ReceiptNo = ?", remarks);
    }

    @Test
    public void addSavesBothHeadersUnderOneNumber() {
        AdjustmentEntry form = Gui.open("Adjustment");
        String out = stock(10);
        String in = stock(0);
        String remarks = Db.unique("Adjust ");
        add(form, remarks, out, 4, in);
        assertEquals(Arrays.asList(), Gui.messages());
        String number = number(remarks);
        // Adjustment numbers join ADJ, the site code and five digits, as in ADJMAIN-00042.
        assertTrue(number, number.matches("ADJMAIN-\\d{5}"));
        // The stock-out half has type ADJ, status N, the remarks as document number and A-0007 as
        // customer.
        assertEquals(Arrays.asList("ADJ", "N", remarks, "A-0007"), Arrays.asList(Db.rows("SELECT TypeCode, Status, DocumentNo, CustomerCode FROM withdrawalsummary WHERE WithdrawalNo = ?", number).get(0)));
        // 4 of the seeded 10 are released and linked to the receiving, and the receiving's issued
        // quantity rises by the same 4.
        assertEquals(Arrays.asList(out, 4.0, 4.0), Arrays.asList(Db.rows("SELECT withdrawal.ItemCode, ReleasedQuantity, Quantity FROM withdrawal JOIN withdrawalreceiving USING (WithdrawalID) WHERE WithdrawalNo = ?", number).get(0)));
        assertEquals(4.0, issued(out), 0.001);
        assertEquals(Arrays.asList(in, 5.0, 20.0), Arrays.asList(Db.rows("SELECT ItemCode, ReceivedQuantity, Price FROM receiving WHERE ReceivingNo = ?", number).get(0)));

        Gui.click(Gui.find(form, "printButton", JButton.class));
        String text = Reports.shown();
        // The report text is pipe-separated; the line holds code and description (equal here),
        // quantity 5 and price 20.00.
        assertTrue(text, text.contains("Voucher No.: " + number + "|"));
        assertTrue(text, text.contains("|" + in + " " + in + "|5|20.00|"));
    }

    @Test
    public void approveApprovesBothHeaders() {
        AdjustmentEntry form = Gui.open("Adjustment");
        String remarks = Db.unique("Approve ");
        // outQty 0 takes all 3 of the seeded receiving.
        add(form, remarks, stock(3), 0, stock(0));
        String number = number(remarks);
        Gui.click(form, "Approve");
        assertEquals(Arrays.asList(number + " has been approved."), Gui.messages());
        // Approve sets both halves to A and shows one message naming the number.
        assertEquals(Arrays.asList("A", "A"), Arrays.asList(Db.rows("SELECT receivingsummary.Status, withdrawalsummary.Status FROM receivingsummary JOIN withdrawalsummary ON WithdrawalNo = ReceivingNo WHERE ReceivingNo = ?", number).get(0)));
    }

    @Test
    public void emptyRemarksAreRefusedAndNoTypeIsNeeded() {
        AdjustmentEntry form = Gui.open("Adjustment");
        header(form, null, "");
        Gui.click(form, "Save");
        // Empty remarks fail as the missing Reference; no type is asked for, and the saved halves
        // keep both supplier and customer null.
        assertEquals(Arrays.asList("Value required for Reference"), Gui.messages());
        String remarks = Db.unique("No type ");
        Gui.type(form, "receiptNoField", remarks);
        Gui.click(form, "Save");
        assertEquals(Arrays.asList(), Gui.messages());
        assertEquals(Arrays.asList((Object) null, null), Arrays.asList(Db.rows("SELECT SupplierCode, CustomerCode FROM receivingsummary JOIN withdrawalsummary ON WithdrawalNo = ReceivingNo WHERE ReceiptNo = ?", remarks).get(0)));
    }

    @Test
    public void deleteCancelsBothHeadersAndRemovesTheLines() {
        AdjustmentEntry form = Gui.open("Adjustment");
        String out = stock(10);
        String remarks = Db.unique("Delete ");
        add(form, remarks, out, 4, stock(0));
        String number = number(remarks);
        Gui.click(form, "Delete");
        assertEquals(Arrays.asList("Are you sure you want to delete this record?", "Record deleted."), Gui.messages());
        // Delete marks both summaries C, removes every line and gives the 4 issued units back to
        // the receiving.
        assertEquals(Arrays.asList("C", "C"), Arrays.asList(Db.rows("SELECT receivingsummary.Status, withdrawalsummary.Status FROM receivingsummary JOIN withdrawalsummary ON WithdrawalNo = ReceivingNo WHERE ReceivingNo = ?", number).get(0)));
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM receiving WHERE ReceivingNo = ?", number));
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM withdrawal WHERE WithdrawalNo = ?", number));
        assertEquals(0.0, issued(out), 0.001);
    }

    @Test
    public void anAdjustmentWhoseStockInWasIssuedCannotBeDeleted() {
        AdjustmentEntry form = Gui.open("Adjustment");
        String in = stock(0);
        String remarks = Db.unique("Issued ");
        add(form, remarks, null, 0, in);
        String number = number(remarks);
        Gui.click(form, "Approve");
        // A second adjustment takes 2 of the 5 that the approved first one received.
        add(form, Db.unique("Takes "), in, 2, null);
        Gui.selectWhere(table(form, "summaryTable"), 0, number);
        Gui.messages();
        Gui.click(form, "Delete");
        // The first adjustment stays approved with its line, because part of its stock-in was
        // issued.
        assertEquals(Arrays.asList("This item has issuances and cannot be deleted."), Gui.messages());
        assertEquals("A", Db.value("SELECT Status FROM receivingsummary WHERE ReceivingNo = ?", number));
        assertEquals(1L, Db.value("SELECT COUNT(*) FROM receiving WHERE ReceivingNo = ?", number));
    }

    @Test
    public void repackHasTheRepackTypeFixed() {
        AdjustmentEntry form = Gui.open("Repack");
        String out = stock(8);
        String in = stock(0);
        String remarks = Db.unique("Repack ");
        add(form, remarks, out, 0, in);
        // On Repack the type lookup's button reads View, since the type cannot be changed there.
        assertEquals("View", Gui.find(Gui.find(form, "supplierField", BaseLookup.class), "selectButton", JButton.class).getText());
        assertEquals(Arrays.asList(), Gui.messages());
        String number = number(remarks);
        // Repack numbers start with RP instead of ADJ.
        assertTrue(number, number.matches("RPMAIN-\\d{5}"));
        // With no type picked, both halves still get type REPACK and A-0007.
        assertEquals(Arrays.asList("REPACK", "A-0007", "REPACK", "A-0007"), Arrays.asList(Db.rows("SELECT receivingsummary.TypeCode, SupplierCode, withdrawalsummary.TypeCode, CustomerCode FROM receivingsummary JOIN withdrawalsummary ON WithdrawalNo = ReceivingNo WHERE ReceivingNo = ?", number).get(0)));
        // outQty 0 issues all 8 of the seeded receiving.
        assertEquals(8.0, issued(out), 0.001);
        assertEquals(in, Db.value("SELECT ItemCode FROM receiving WHERE ReceivingNo = ?", number));
    }

    @Test
    public void loadFindsAdjustmentsByTypeTextAndDates() {
        AdjustmentEntry form = Gui.open("Adjustment");
        String remarks = Db.unique("Load ");
        add(form, remarks, null, 0, stock(0));
        String number = number(remarks);
        AdjustmentEntry search = Gui.open("Adjustment");
        JTable summaries = table(search, "summaryTable");

        Gui.pick(search, "supplierFilter", "A-0007");
        Gui.type(search, "searchFilter", remarks);
        // A window from yesterday to tomorrow holds today's adjustment, so one row matches.
        Gui.find(search, "fromDateFilter", JDateChooser.class).setDate(new Date(System.currentTimeMillis() - 86400000L));
        Gui.find(search, "toDateFilter", JDateChooser.class).setDate(new Date(System.currentTimeMillis() + 86400000L));
        Gui.click(search, "Load");
        assertEquals(1, summaries.getRowCount());
        assertEquals(number, summaries.getValueAt(0, 0));

        // Ending the window yesterday excludes it, leaving no rows.
        Gui.find(search, "toDateFilter", JDateChooser.class).setDate(new Date(System.currentTimeMillis() - 86400000L));
        Gui.click(search, "Load");
        assertEquals(0, summaries.getRowCount());
    }

    @Test
    public void aWithdrawalAfterDeletedStockOutsIssuesOnlyWhatItsLinksAddUpTo() {
        AdjustmentEntry form = Gui.open("Adjustment");
        String item = stock(0);
        add(form, Db.unique("In "), null, 0, item);
        Gui.click(form, "Approve");
        // Takes 3 of the 5 just received; the Delete below returns them.
        add(form, Db.unique("Out "), item, 3, null);
        Gui.click(form, "Delete");
        AdjustmentEntry repack = Gui.open("Repack");
        // outQty 0 takes all 5 left; the Delete below returns them too.
        add(repack, Db.unique("Repack "), item, 0, null);
        Gui.click(repack, "Delete");
        WithdrawalEntryTest.addWithdrawal(Gui.<WithdrawalEntry>open("Withdrawal"), item, 2);
        // The withdrawal of 2 must find the receiving's issued quantity equal to the sum of its
        // links, both 2.0, with nothing left over from the deleted stock-outs.
        assertEquals(Arrays.asList("2.0 = 2.0"), WithdrawalEntryTest.issued(item));
    }

    @Test
    public void stockOutTakesTheAvailableQuantityOfTheReceiving() {
        AdjustmentEntry form = Gui.open("Adjustment");
        String out = stock(10);
        add(form, Db.unique("First "), out, 4, null);
        // 4 of 10 issued leaves 6 open on the receiving.
        assertEquals(4.0, issued(out), 0.001);

        Gui.click(form, "Add");
        Gui.answer(new Gui.Pick(out));
        Gui.click(form, "Add Stock Out");
        JTable withdrawals = table(form, "withdrawalTable");
        // The new stock-out line defaults to those 6; the column is read through its model index
        // so a moved view column does not matter.
        assertEquals(6.0, withdrawals.getModel().getValueAt(0, withdrawals.getColumn("Out Qty").getModelIndex()));
        // Cancel discards the unsaved line.
        Gui.click(form, "Cancel");
    }
}
