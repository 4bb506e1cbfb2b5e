/*
 * Drives the receiving entry screen end to end, as a user would, and checks what lands in the
 * receiving tables and, on approval, in the accounting schema's voucher tables. Each test opens a
 * ReceivingEntry through Gui, clicks buttons, edits table cells and queues answers for the lookups
 * a click opens, then reads rows back through Db. The helpers item, receivePO and addReceiving
 * create fresh rows under unique codes, so every assertion sees only the test's own data. Tests
 * call Gui.messages once before the action under test, so the next call returns only the messages
 * that action showed.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManagerFactory;
import javax.swing.JButton;
import javax.swing.JTable;

import lookup.BaseLookup;

import org.junit.After;
import org.junit.Test;

import support.Db;
import support.Gui;
import support.Reports;

public class ReceivingEntryTest {

    /**
     * Runs after every test so no screen outlives it; the five-discount test finds its form by
     * class on the desktop, and a leftover screen could be found instead.
     */
    @After
    public void closeScreens() {
        Gui.closeAll();
    }

    /** A fresh inventory item (debit 1200, credit 1300), so that its receipts and the selling price Save sets are the test's own. */
    private static String item() {
        // A unique code keeps runs and tests apart. The starting SellingPrice of 1 lets a test see
        // Save replace it with a line price.
        String code = Db.unique("I-");
        // ReceivingAccount 4 and HoldingAccount 5 are the ids the tests later read back as a
        // line's AccountTypeID and HoldingAccount.
        Db.update("INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, Type, SellingPrice, UseUnit, BuyUnit, ReceivingAccount, HoldingAccount, Status, CreatedID, CreatedDate) "
                + "VALUES (?, ?, 'GROCERY', 'G', 1, 'PC', 'PC', 4, 5, 'A', 'ADMIN', NOW())", code, "RECEIVED " + code);
        return code;
    }

    private static JTable lines(ReceivingEntry form) {
        return Gui.find(form, "receivingTable", JTable.class);
    }

    /**
     * Selection is changed on the event thread, through Gui.edt. The interval is inclusive, so (0,
     * 1) selects both lines.
     */
    private static void selectLines(final JTable table, final int first, final int last) {
        Gui.edt(new Runnable() {
            public void run() {
                table.setRowSelectionInterval(first, last);
            }
        });
    }

    /** Adds a header at MAIN for the supplier, with the reference typed and today as received date. */
    private static void addHeader(ReceivingEntry form, String supplier, String reference) {
        Gui.click(form, "Add");
        Gui.pick(form, "siteCodeField", "MAIN");
        Gui.pick(form, "supplierCodeField", supplier);
        Gui.type(form, "receiptNoField", reference);
        // Today keeps the receiving inside the one-day-either-side window of the load test.
        Gui.find(form, "receivedDateField", JDateChooser.class).setDate(new Date());
    }

    private static void addItem(ReceivingEntry form, String item, int row, double quantity, double price) {
        // The answer is queued before the click, because the click opens the item lookup that
        // consumes it.
        Gui.answer(new Gui.Pick(item));
        Gui.click(form, "Add Item");
        Gui.edit(lines(form), row, "Received", quantity);
        Gui.edit(lines(form), row, "Price", price);
    }

    /**
     * Saves a receiving of two fresh items: 3 at 112 less 10% (debit 1200) and 2 at 50 (debit set to 6010),
     * both credited to 1300. Returns its number.
     */
    private static String addReceiving(ReceivingEntry form, String supplier, String reference, String... items) {
        // When fewer than two items are passed, fresh ones fill the gaps.
        String first = items.length > 0 ? items[0] : item(), second = items.length > 1 ? items[1] : item();
        addHeader(form, supplier, reference);
        addItem(form, first, 0, 3, 112);
        // The 10 typed here is stored as Percentage1 0.1. The line then comes to 3 × 112 = 336,
        // less 10% = 302.4, and the second line to 2 × 50 = 100, so the receiving totals 402.4.
        Gui.edit(lines(form), 0, "Discount", 10);
        addItem(form, second, 1, 2, 50);
        Gui.answer(new Gui.Pick("6010"));
        // Set Debit changes only the second line: it reads back with AccountTypeID 9, while the
        // first keeps the item's 4.
        Gui.click(form, "Set Debit");
        // Both lines are selected so that Set Credit gives each of them HoldingAccount 5.
        selectLines(lines(form), 0, 1);
        Gui.answer(new Gui.Pick("1300"));
        Gui.click(form, "Set Credit");
        Gui.click(form, "Save");
        // The number is found through the reference, which Db.unique makes unique, so one row is
        // expected.
        return (String) Db.value("SELECT ReceivingNo FROM receivingsummary WHERE ReceiptNo = ?", reference);
    }

    /**
     * Picks the latest voucher whose Reference is the document number and returns its lines in
     * insertion order. When none exists, MAX yields NULL, the equality matches nothing and the
     * list is empty.
     */
    private static List<Object[]> posting(String receivingNo) {
        return Db.rowsIn("acctg", "SELECT AccountID, Nature, Amount, SubsidiaryID, TransactionNo FROM voucher WHERE TransactionNo = "
                + "(SELECT MAX(TransactionNo) FROM voucher WHERE Reference = ?) ORDER BY VoucherID", receivingNo);
    }

    @Test
    public void addSavesTheLinesWithTheirAmountsDiscountsAndVat() {
        ReceivingEntry form = Gui.open("Receiving");
        String first = item(), second = item(), reference = Db.unique("REF-");
        Gui.messages();
        String receivingNo = addReceiving(form, "S-0001", reference, first, second);
        assertEquals(Arrays.asList(), Gui.messages());
        // The number is the RR prefix, the site code MAIN and five digits.
        assertTrue(receivingNo, receivingNo.matches("RRMAIN-\\d{5}"));
        // Sorting by price descending puts the 112 line first.
        List<Object[]> rows = Db.rows("SELECT ItemCode, ReceivedQuantity, Price, Percentage1, Amount, VatAmount, AccountTypeID, HoldingAccount "
                + "FROM receiving WHERE ReceivingNo = ? ORDER BY Price DESC", receivingNo);
        assertEquals(2, rows.size());
        // Percentage1 comes back as a float, hence 0.1f.
        assertEquals(Arrays.asList(first, 3.0, 112.0, 0.1f), Arrays.asList(rows.get(0)).subList(0, 4));
        assertEquals(302.4, (Double) rows.get(0)[4], 0.001);
        // VAT is taken out of the discounted amount at 12%: 302.4 − 302.4 / 1.12 = 302.4 − 270 =
        // 32.4.
        assertEquals(32.4, (Double) rows.get(0)[5], 0.001);
        assertEquals(Arrays.asList(4, 5), Arrays.asList(rows.get(0)).subList(6, 8));
        assertEquals(Arrays.asList(second, 2.0, 50.0, 0f, 100.0), Arrays.asList(rows.get(1)).subList(0, 5));
        // For the second line: 100 − 100 / 1.12 ≈ 10.71.
        assertEquals(10.71, (Double) rows.get(1)[5], 0.001);
        assertEquals(Arrays.asList(9, 5), Arrays.asList(rows.get(1)).subList(6, 8));
        // Save copied the line price of 50 into the item, over its starting 1.
        assertEquals(50.0, Db.value("SELECT SellingPrice FROM item WHERE ItemCode = ?", second));
    }

    @Test
    public void anEmptyReferenceIsRefused() {
        ReceivingEntry form = Gui.open("Receiving");
        Gui.messages();
        // The empty reference goes in the same path as a real one. Only Save's validation stops
        // it.
        addHeader(form, "S-0001", "");
        Gui.click(form, "Save");
        assertEquals(Arrays.asList("Value required for Reference"), Gui.messages());
        // Cancel leaves the refused header unsaved.
        Gui.click(form, "Cancel");
    }

    @Test
    public void approvePostsOneBalancedVoucherToAccounting() {
        ReceivingEntry form = Gui.open("Receiving");
        String receivingNo = addReceiving(form, "S-0001", Db.unique("REF-"));
        Gui.messages();
        Gui.click(form, "Approve");
        assertEquals(Arrays.asList(receivingNo + " has been approved."), Gui.messages());
        // Approval sets Status A, records the approving user and flags the document as sent.
        assertEquals(Arrays.asList("A", "ADMIN", true), Arrays.asList(Db.rows("SELECT Status, ApprovedBy, Sent FROM receivingsummary WHERE ReceivingNo = ?", receivingNo).get(0)));
        // The approve button is disabled once the document is approved.
        assertFalse(Gui.find(form, "approveButton", JButton.class).isEnabled());

        List<Object[]> posting = posting(receivingNo);
        String voucherNo = (String) posting.get(0)[4];
        assertTrue(voucherNo, voucherNo.matches("AP-\\d{9}"));
        // Exactly one voucher summary must match: approved, for subsidiary 1, dated within five
        // minutes of now.
        assertEquals(1, Db.rowsIn("acctg", "SELECT * FROM vouchersummary WHERE TransactionNo = ? AND SubsidiaryID = 1 AND Status = 'A' "
                + "AND ABS(TIMESTAMPDIFF(MINUTE, TransactionDate, NOW())) < 5", voucherNo).size());
        // The TreeMap sorts the keys "account nature subsidiary", so the key list compares as a
        // string. Lexical order puts 16 before 4.
        Map<String, Double> amounts = new TreeMap<String, Double>();
        double debit = 0;
        for (Object[] line : posting) {
            amounts.put(line[0] + " " + line[1] + " " + line[3], (Double) line[2]);
            // Only the DR lines are summed, to check them against the single credit.
            debit += "DR".equals(line[1]) ? (Double) line[2] : 0;
        }
        assertEquals("[16 DR null, 4 DR null, 6 CR 1, 9 DR null]", amounts.keySet().toString());
        // Account 4 gets the first line net of VAT, 302.4 / 1.12 = 270. Account 9 gets the second
        // line's 100 / 1.12 ≈ 89.29, which is not asserted.
        assertEquals(302.4 / 1.12, amounts.get("4 DR null"), 0.001);
        // Account 16 collects both lines' VAT: 32.4 + 10.71 = 43.11.
        assertEquals(32.4 + 10.71, amounts.get("16 DR null"), 0.001);
        // The payable credit carries subsidiary 1, and it equals the gross total 302.4 + 100.
        assertEquals(402.4, amounts.get("6 CR 1"), 0.001);
        // 270 + 89.29 + 43.11 = 402.4, so the debits match the credit.
        assertEquals(402.4, debit, 0.001);
    }

    @Test
    public void approveRefusesASupplierNotInAccountingsSubsidiaries() {
        ReceivingEntry form = Gui.open("Receiving");
        // S-0002 is the supplier the expected message reports as missing from accounting's
        // subsidiaries.
        String receivingNo = addReceiving(form, "S-0002", Db.unique("REF-"));
        Gui.messages();
        Gui.click(form, "Approve");
        assertEquals(Arrays.asList("Supplier is not registered in Subsidiary in Accounting. Please click Synch button in Subsidiary Master."), Gui.messages());
        assertEquals(0, posting(receivingNo).size());
        // NOWAIT fails at once if the refused approval still holds the summary row's lock. The
        // test asserts that no lock is held.
        assertFalse(Db.isLocked("SELECT Status FROM receivingsummary WHERE ReceivingNo = ? FOR UPDATE NOWAIT", receivingNo));
        assertEquals("N", Db.value("SELECT Status FROM receivingsummary WHERE ReceivingNo = ?", receivingNo));
    }

    /** Receives, through Add PO, 4 of an approved PO of 5 of the item at 80 with those five discounts; returns the reference. */
    private static String receivePO(String item, String discounts) {
        // A request, an approved purchase order on it and one PO line are built directly in the
        // database, so Add PO has an open line to offer.
        String request = Db.unique("RQ-"), purchasingNo = Db.unique("PO-");
        Db.update("INSERT INTO requestsummary (RequestNo, RequestDate, CustomerCode, PreparedBy, SiteCode, CreatedID, CreatedDate) VALUES (?, NOW(), 'MAIN', 'ADMIN', 'MAIN', 'ADMIN', NOW())", request);
        Db.update("INSERT INTO request (RequestNo, ItemCode, Quantity, Delivered, CreatedID, CreatedDate) VALUES (?, ?, 5, 0, 'ADMIN', NOW())", request, item);
        Db.update("INSERT INTO purchasingsummary (PurchasingNo, PurchasingDate, DateRequested, DateNeeded, RequestNo, Status, DepartmentID, PreparedBy, SiteCode, SupplierCode, CreatedID, CreatedDate) "
                + "VALUES (?, NOW(), NOW(), NOW(), ?, 'A', 1, 'ADMIN', 'MAIN', 'S-0001', 'ADMIN', NOW())", purchasingNo, request);
        // The five discounts are spliced in as Percentage1 to Percentage5. RequestID comes from
        // the request line, and Amount 380 = 5 × 80 × 0.95 is fixed whatever discounts are given.
        Db.update("INSERT INTO purchasing (PurchasingNo, ItemCode, RequestID, OrderQuantity, ReceivedQuantity, Price, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, Amount, CreatedID, CreatedDate) "
                + "SELECT ?, ?, RequestID, 5, 0, 80, " + discounts + ", 380, 'ADMIN', NOW() FROM request WHERE RequestNo = ?", purchasingNo, item, request);

        ReceivingEntry form = Gui.open("Receiving");
        String reference = Db.unique("REF-");
        addHeader(form, "S-0001", reference);
        // The answers are consumed in order: the purchase order, then the debit account 1200, then
        // the credit account 1300.
        Gui.answer(new Gui.Pick(purchasingNo), new Gui.Pick("1200"), new Gui.Pick("1300"));
        Gui.click(form, "Add PO");
        // Receives 4 of the 5 ordered, leaving one open.
        Gui.edit(lines(form), 0, "Received", 4);
        // Drains earlier messages, so the caller's Gui.messages returns only what Save showed.
        Gui.messages();
        Gui.click(form, "Save");
        return reference;
    }

    @Test
    public void addPOBringsTheOpenLinesOfAnApprovedPurchaseOrder() {
        String item = item();
        String reference = receivePO(item, "0.05, 0, 0, 0, 0");
        assertEquals(Arrays.asList(), Gui.messages());
        Object[] line = Db.rows("SELECT receiving.ItemCode, receiving.Price, receiving.Percentage1, receiving.Amount, AccountTypeID, HoldingAccount, purchasing.ReceivedQuantity FROM receiving "
                + "JOIN purchasing USING (PurchasingID) JOIN receivingsummary USING (ReceivingNo) WHERE ReceiptNo = ?", reference).get(0);
        assertEquals(Arrays.asList(item, 80.0, 0.05f), Arrays.asList(line).subList(0, 3));
        // 4 × 80 × 0.95 = 304.
        assertEquals(304.0, (Double) line[3], 0.001);
        // The line gets accounts 4 and 5 from the picks, and the PO line's ReceivedQuantity rises
        // from 0 to 4.
        assertEquals(Arrays.asList(4, 5, 4.0), Arrays.asList(line).subList(4, 7));
    }

    @Test
    public void editSplitAndDeleteAReceiving() {
        ReceivingEntry form = Gui.open("Receiving");
        String receivingNo = addReceiving(form, "S-0001", Db.unique("REF-"));
        String lines = "SELECT ReceivedQuantity, Price, Percentage1, AccountTypeID, HoldingAccount FROM receiving WHERE ReceivingNo = ? ORDER BY Price";
        // The column is found by its header, so the lookup still works if the columns are
        // reordered.
        int price = lines(form).getColumnModel().getColumnIndex("Price");
        Gui.messages();
        Gui.click(form, "Edit");
        // selectWhere returns the row whose price is 50. That row is repriced to 60.
        Gui.edit(lines(form), Gui.selectWhere(lines(form), price, 50.0), "Price", 60);
        Gui.click(form, "Save");
        Gui.click(form, "Edit");
        Gui.selectWhere(lines(form), price, 112.0);
        // Splitting the selected quantity-3 line gives three lines of quantity 1. Each keeps the
        // price, the discount and the accounts.
        Gui.click(form, "Split");
        Gui.click(form, "Save");
        assertEquals(Arrays.asList(), Gui.messages());
        List<Object[]> rows = Db.rows(lines, receivingNo);
        // The repriced line plus the three split lines make 4. The 60 line sorts first.
        assertEquals(4, rows.size());
        assertEquals(Arrays.asList(2.0, 60.0, 0f, 9, 5), Arrays.asList(rows.get(0)));
        for (Object[] row : rows.subList(1, 4)) {
            assertEquals(Arrays.asList(1.0, 112.0, 0.1f, 4, 5), Arrays.asList(row));
        }

        Gui.click(Gui.find(form, "deleteButton", JButton.class));
        // The confirmation is shown first, then the result.
        assertEquals(Arrays.asList("Are you sure you want to delete this record?", "Record deleted."), Gui.messages());
        // Deleting marks the summary C and removes its lines.
        assertEquals("C", Db.value("SELECT Status FROM receivingsummary WHERE ReceivingNo = ?", receivingNo));
        assertEquals(0, Db.rows(lines, receivingNo).size());
    }

    @Test
    public void aReceivingWithIssuancesIsNotDeleted() {
        String reference = Db.unique("REF-"), withdrawalNo = Db.unique("WD-");
        String receivingNo = addReceiving(Gui.<ReceivingEntry>open("Receiving"), "S-0001", reference);
        Db.update("INSERT INTO withdrawalsummary (WithdrawalNo, DocumentDate, EWT, Status, PreparedBy, SiteCode, CreatedID, CreatedDate) VALUES (?, NOW(), 0, 'N', 'ADMIN', 'MAIN', 'ADMIN', NOW())", withdrawalNo);
        // One unit of the lowest-id line is issued. The withdrawalreceiving row links the issue to
        // that receiving line, which the delete check then finds.
        Db.update("INSERT INTO withdrawal (WithdrawalNo, ReceivingID, Amount, PaidAmount, Price, ReleasedQuantity, WithdrawalStatus, CreatedID, CreatedDate) "
                + "SELECT ?, MIN(ReceivingID), 0, 0, 0, 1, 'N', 'ADMIN', NOW() FROM receiving WHERE ReceivingNo = ?", withdrawalNo, receivingNo);
        Db.update("INSERT INTO withdrawalreceiving (ReceivingID, WithdrawalID, Quantity, ReturnQuantity, CreatedID, CreatedDate) "
                + "SELECT ReceivingID, WithdrawalID, 1, 0, 'ADMIN', NOW() FROM withdrawal WHERE WithdrawalNo = ?", withdrawalNo);

        ReceivingEntry form = Gui.open("Receiving");
        // A second screen loads the receiving by its reference and selects it, so delete acts on
        // it.
        Gui.type(form, "documentNoFilter", reference);
        Gui.click(form, "Load");
        Gui.select(Gui.find(form, "summaryTable", JTable.class), 0);
        Gui.messages();
        Gui.click(Gui.find(form, "deleteButton", JButton.class));
        assertEquals(Arrays.asList("Cannot delete the RR due to issuances."), Gui.messages());
        // Status stays N and both lines remain. COUNT comes back as a Long.
        assertEquals(Arrays.asList("N", 2L), Arrays.asList(Db.rows("SELECT Status, COUNT(*) FROM receivingsummary JOIN receiving USING (ReceivingNo) WHERE ReceivingNo = ?", receivingNo).get(0)));
    }

    @Test
    public void loadFindsReceivingsBySupplierSiteItemTextAndDates() {
        ReceivingEntry form = Gui.open("Receiving");
        String item = item(), reference = Db.unique("REF-");
        String receivingNo = addReceiving(form, "S-0001", reference, item);
        ReceivingEntry search = Gui.open("Receiving");
        JTable summaries = Gui.find(search, "summaryTable", JTable.class);

        Gui.pick(search, "supplierCodeFilter", "S-0001");
        Gui.pick(search, "itemFilter", item);
        Gui.type(search, "documentNoFilter", reference);
        // The dates are one day, 86,400,000 ms, either side of now.
        Gui.find(search, "fromDateFilter", JDateChooser.class).setDate(new Date(System.currentTimeMillis() - 86400000L));
        Gui.find(search, "toDateFilter", JDateChooser.class).setDate(new Date(System.currentTimeMillis() + 86400000L));
        Gui.click(search, "Load");
        assertEquals(1, summaries.getRowCount());
        assertEquals(receivingNo, summaries.getValueAt(0, 0));

        // The other filters are kept. Only the site changes, and the receiving was made at MAIN,
        // so nothing is found.
        Gui.pick(search, "siteFilter", "BRANCH");
        Gui.click(search, "Load");
        assertEquals(0, summaries.getRowCount());
    }

    @Test
    public void printCompleteShowsTheReceivingReport() throws Exception {
        ReceivingEntry form = Gui.open("Receiving");
        String item = item(), reference = Db.unique("REF-");
        String receivingNo = addReceiving(form, "S-0001", reference, item);
        Gui.messages();
        Gui.click(form, "Print Complete");
        assertEquals(Arrays.asList(), Gui.messages());
        // The shown report comes back as text with its fields separated by '|'.
        String text = Reports.shown();
        assertTrue(text, text.contains("RECEIVING REPORT|RR No.: " + receivingNo + "|"));
        assertTrue(text, text.contains("Supplier: GOLDEN GRAINS TRADING|Reference: " + reference + "|"));
        // The line shows code and description, quantity 3, price 112.00, discount 10% and amount
        // 302.40.
        assertTrue(text, text.contains(item + " RECEIVED " + item + "|3|112.00|10%|302.40|"));
        // 302.40 + 100.00 = 402.40.
        assertTrue(text, text.endsWith("Total|402.40|"));
    }

    @Test
    public void voucherModeAddsApprovesLoadsAndPrintsAVoucher() throws Exception {
        ReceivingEntry form = Gui.open("Voucher");
        String reference = Db.unique("VREF-");
        String voucherNo = addReceiving(form, "S-0001", reference);
        // Voucher mode numbers documents with its own prefix and the site code.
        assertTrue(voucherNo, voucherNo.matches("VOMAIN-\\d{5}"));
        Gui.messages();
        Gui.click(form, "Approve");
        assertEquals(Arrays.asList(voucherNo + " has been approved."), Gui.messages());
        // The same four account lines as a receiving approval.
        assertEquals(4, posting(voucherNo).size());

        ReceivingEntry search = Gui.open("Voucher");
        Gui.type(search, "documentNoFilter", reference);
        Gui.click(search, "Load");
        Gui.select(Gui.find(search, "summaryTable", JTable.class), 0);
        Gui.click(search, "Print Complete");
        String text = Reports.shown();
        assertTrue(text, text.contains("VOUCHER|Voucher No.: " + voucherNo + "|"));
        assertTrue(text, text.endsWith("Total|402.40|"));
    }

    @Test
    public void addPOAndSplitTakeAllFiveDiscountsOfTheOrder() {
        String reference = receivePO(item(), "0.05, 0.1, 0.1, 0.1, 0.5");
        String amount = "SELECT SUM(Amount) FROM receiving JOIN receivingsummary USING (ReceivingNo) WHERE ReceiptNo = ?";
        // The discounts compound: 320 × 0.95 × 0.9 × 0.9 × 0.9 × 0.5 ≈ 110.81.
        assertEquals(4 * 80 * 0.95 * 0.9 * 0.9 * 0.9 * 0.5, (Double) Db.value(amount, reference), 0.001);

        // Reuses the screen receivePO left open; the After step ensures no earlier test's screen
        // remains.
        ReceivingEntry form = Gui.find(Gui.start().getDesktopPane(), ReceivingEntry.class);
        Gui.click(form, "Edit");
        Gui.select(lines(form), 0);
        Gui.click(form, "Split");
        Gui.click(form, "Save");
        // After the split, the lines still total the same amount, so every split line must carry
        // all five discounts.
        assertEquals(4 * 80 * 0.95 * 0.9 * 0.9 * 0.9 * 0.5, (Double) Db.value(amount, reference), 0.001);
    }

    @Test
    public void clearingTheSupplierOfAReceivingWithLinesAsksForOne() {
        ReceivingEntry form = Gui.open("Receiving");
        String item = item();
        addHeader(form, "S-0001", Db.unique("REF-"));
        // A line is added first, so the supplier is cleared on a receiving that already has lines.
        addItem(form, item, 0, 3, 112);
        Gui.messages();
        // Clicking Select on the supplier lookup with no answer queued clears the supplier, as the
        // expected message at Save shows.
        Gui.click(Gui.find(form, "supplierCodeField", BaseLookup.class), "Select");
        Gui.click(form, "Save");
        assertEquals(Arrays.asList("Value required for Supplier"), Gui.messages());
        Gui.click(form, "Cancel");
    }

    @Test
    public void approveTellsThatTheSupplierHasNoAPAccount() {
        String supplier = Db.unique("S-");
        // A new supplier with no AP account.
        Db.update("INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES (?, ?, 'A', 'ADMIN', NOW())", supplier, "NO AP " + supplier);
        // A subsidiary is added for it, so approval gets past the subsidiary check to the AP
        // account check.
        Db.update("INSERT INTO acctg.subsidiary (subsidiaryCode) VALUES (?)", supplier);
        ReceivingEntry form = Gui.open("Receiving");
        String receivingNo = addReceiving(form, supplier, Db.unique("REF-"));
        Gui.messages();
        Gui.click(form, "Approve");
        assertEquals(Arrays.asList("AP Account is not set-up for this supplier. Please set-up in Supplier Master."), Gui.messages());
        assertEquals("N", Db.value("SELECT Status FROM receivingsummary WHERE ReceivingNo = ?", receivingNo));
    }

    @Test
    public void anApprovalThatFailsPostsNothingToAccounting() {
        ReceivingEntry form = Gui.open("Receiving");
        String receivingNo = addReceiving(form, "S-0001", Db.unique("REF-"));
        String code = Db.unique("7");
        // The code starts with 7 and is made unique. It exists only in the inventory account
        // table.
        Db.update("INSERT INTO accounttype (AccountCode, AccountTitle, Status, CreatedID, CreatedDate) VALUES (?, 'Not in accounting', 'A', 'ADMIN', NOW())", code);
        // Points the 50-priced line at that account, so approval fails when it looks the account
        // up in accounting.
        Db.update("UPDATE receiving SET AccountTypeID = (SELECT AccountTypeID FROM accounttype WHERE AccountCode = ?) WHERE ReceivingNo = ? AND Price = 50", code, receivingNo);
        String series = "SELECT LastSeries FROM series WHERE SeriesCode = 'AP-'";
        // Remembers the AP series, to show that the failed approval did not consume a number.
        Object lastSeries = Db.rowsIn("acctg", series).get(0)[0];
        try {
            Gui.click(form, "Approve");
        } catch (IndexOutOfBoundsException e) {
            // accounting has no account of that code
        }
        assertEquals(lastSeries, Db.rowsIn("acctg", series).get(0)[0]);
        // No lock may remain on the series row either.
        assertFalse(Db.isLocked("SELECT LastSeries FROM acctg.series FOR UPDATE NOWAIT"));
        assertEquals(0, posting(receivingNo).size());
        // The summary row must be unlocked and still N: nothing of the failed approval persists.
        assertFalse(Db.isLocked("SELECT Status FROM receivingsummary WHERE ReceivingNo = ? FOR UPDATE NOWAIT", receivingNo));
        assertEquals("N", Db.value("SELECT Status FROM receivingsummary WHERE ReceivingNo = ?", receivingNo));
    }

    @Test
    public void addPOSetsTheCreditAccountChosen() {
        String item = item();
        // With the item's HoldingAccount NULL, the credit of 5 can only come from the 1300 picked
        // in receivePO.
        Db.update("UPDATE item SET HoldingAccount = NULL WHERE ItemCode = ?", item);
        String reference = receivePO(item, "0, 0, 0, 0, 0");
        assertEquals(Arrays.asList(4, 5), Arrays.asList(Db.rows("SELECT AccountTypeID, HoldingAccount FROM receiving JOIN receivingsummary USING (ReceivingNo) WHERE ReceiptNo = ?", reference).get(0)));
    }

    @Test
    public void closingAScreenClosesItsFactoryAndLeavesTheOtherScreensWorking() {
        final ReceivingEntry closed = Gui.open("Receiving");
        // Takes the first screen's factory before disposing of it, in order to check it
        // afterwards.
        EntityManagerFactory factory = closed.getBaseEntityManager().getEntityManagerFactory();
        ReceivingEntry open = Gui.open("Receiving");
        Gui.edt(new Runnable() {
            public void run() {
                // Disposal runs on the event thread, like other Swing calls.
                closed.dispose();
            }
        });
        assertFalse(factory.isOpen());
        // The second screen, opened before the first was closed, must still save and approve.
        String receivingNo = addReceiving(open, "S-0001", Db.unique("REF-"));
        Gui.messages();
        Gui.click(open, "Approve");
        assertEquals(Arrays.asList(receivingNo + " has been approved."), Gui.messages());
    }
}
