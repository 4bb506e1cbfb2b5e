/*
 * Drives the Memo screen to add credit and debit memos against DRs, and checks the stored lines
 * and each DR's balance. Each test makes its own customer and DRs with SQL, so the DR list it
 * picks from holds only that test's DRs. addMemo clicks through Add CM or Add DM, the customer,
 * the DRs to pick, one amount and remark per line, and Save, then finds the customer's newest memo
 * number. balance and amounts read back a DR's open amount and a memo's lines.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import entity.Memo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JTable;

import lookup.BaseLookup;

import org.junit.After;
import org.junit.Test;

import support.Db;
import support.Gui;
import support.Reports;

public class MemoEntryTest {

    /**
     * Raised by each dr call and never reset, so each later DR gets a later delivery date, which
     * is the order the DR list follows.
     */
    private static int drs;

    @After
    public void closeScreens() {
        Gui.closeAll();
    }

    /** A customer of the test's own, so that the DR list shows only the test's DRs. */
    private static String customer() {
        String code = Db.unique("MC-");
        Db.update("INSERT INTO customer (CustomerCode, CustomerName, CreditLimit, Discount, Status, CreatedID, CreatedDate)"
                + " VALUES (?, ?, 100000, 0, 'A', 'ADMIN', NOW())", code, "MEMO CUSTOMER " + code);
        return code;
    }

    /** An approved DR of the customer, one line of item I-0001 per amount, nothing paid; the DR list shows DRs in the order made. */
    private static String dr(String customer, double... amounts) {
        String withdrawalNo = Db.unique("DRMEMO-");
        // The delivery date is a fixed date plus drs days, so DRs made later sort later.
        Db.update("INSERT INTO withdrawalsummary (WithdrawalNo, CustomerCode, DocumentNo, DocumentDate, DeliveryDate, Discount, EWT,"
                + " Status, TypeCode, SiteCode, PreparedBy, CreatedID, CreatedDate)"
                + " VALUES (?, ?, ?, NOW(), '2020-01-01' + INTERVAL ? DAY, 0, 0, 'A', 'DR', 'MAIN', 'ADMIN', 'ADMIN', NOW())",
                withdrawalNo, customer, "INV " + withdrawalNo, ++drs);
        // One withdrawal line is made per amount, each with quantity 1, equal price and amount,
        // and nothing paid. Passing no amounts gives a header with no lines.
        for (double amount : amounts) {
            Db.update("INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, ReceivedQuantity, Price, Amount, PaidAmount,"
                    + " Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, WithdrawalStatus, CreatedID, CreatedDate)"
                    + " VALUES (?, 'I-0001', 1, 1, ?, ?, 0, 0, 0, 0, 0, 0, 'A', 'ADMIN', NOW())", withdrawalNo, amount, amount);
        }
        return withdrawalNo;
    }

    /** The DR's balance as the DR list shows it: its lines' amounts less what is paid on them. */
    private static double balance(String withdrawalNo) {
        // Memo lines are withdrawal rows under the same DR number, so they count in this sum too.
        // For example, a DR of 600 and 400 with a -100 credit memo line gives 900.
        return ((Number) Db.value("SELECT SUM(Amount - PaidAmount) FROM withdrawal WHERE WithdrawalNo = ?", withdrawalNo)).doubleValue();
    }

    /** The memo's lines: DR number to amount. */
    private static Map<Object, Object> amounts(String memoNo) {
        Map<Object, Object> map = new HashMap<Object, Object>();
        // A memo line keeps its amount in Price. If one DR had two lines in the memo, only the
        // last one read would remain in the map.
        for (Object[] row : Db.rows("SELECT WithdrawalNo, Price FROM withdrawal WHERE MemoNo = ?", memoNo)) {
            map.put(row[0], row[1]);
        }
        return map;
    }

    private static Map<Object, Object> map(Object... keysAndValues) {
        Map<Object, Object> map = new HashMap<Object, Object>();
        // Arguments alternate key, value. An odd count throws ArrayIndexOutOfBoundsException when
        // it reaches the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static JTable lines(MemoEntry form) {
        return Gui.find(form, "withdrawalTable", JTable.class);
    }

    /** Adds a memo (button "Add CM" or "Add DM") for the customer on the DR list's rows, one amount each, and saves it. */
    private static String addMemo(MemoEntry form, String button, String customer, int[] rows, double... amounts) {
        Gui.click(form, button);
        Gui.pick(form, "customerCodeField", customer);
        // The pick selects rows of the DR list by index. That list holds only this customer's DRs,
        // in the order they were made.
        Gui.answer(new Gui.Pick("", rows));
        Gui.click(form, "Add DR");
        for (int i = 0; i < amounts.length; i++) {
            // Line i gets amounts[i] and the remark "Line i", which the print test looks for.
            Gui.edit(lines(form), i, "Amount", amounts[i]);
            Gui.edit(lines(form), i, "Remarks", "Line " + i);
        }
        Gui.click(form, "Save");
        // Memos are ordered newest first by created date, with the higher memo number winning a
        // tie.
        return (String) Db.value("SELECT MemoNo FROM memo WHERE CustomerCode = ? ORDER BY CreatedDate DESC, MemoNo DESC", customer);
    }

    @Test
    public void addCmStoresNegativeAmountsAndLowersEachDrsBalance() {
        MemoEntry form = Gui.open("Memo");
        String customer = customer();
        String first = dr(customer, 600, 400);
        String second = dr(customer, 300);
        Gui.messages();
        String memoNo = addMemo(form, "Add CM", customer, new int[]{0, 1}, 100, 50);
        assertEquals(Arrays.asList(), Gui.messages());
        // The memo number is CMMAIN- followed by exactly five digits.
        assertTrue(memoNo, memoNo.matches("CMMAIN-\\d{5}"));
        // On a credit memo, the typed 100 and 50 are stored as -100 and -50.
        assertEquals(map(first, -100.0, second, -50.0), amounts(memoNo));
        // 600 + 400 - 100 = 900, and 300 - 50 = 250.
        assertEquals(900, balance(first), 0.001);
        assertEquals(250, balance(second), 0.001);
    }

    @Test
    public void addDmStoresPositiveAmountsAndRaisesTheDrsBalance() {
        String customer = customer();
        String withdrawalNo = SalesEntryTest.approvedDR(customer);
        String memoNo = addMemo(Gui.<MemoEntry>open("Memo"), "Add DM", customer, new int[]{0}, 200);
        assertTrue(memoNo, memoNo.matches("DMMAIN-\\d{5}"));
        assertEquals(map(withdrawalNo, 200.0), amounts(memoNo));
        // The debit memo adds its 200 to that DR's balance, which is expected to reach 1650.
        assertEquals(1650, balance(withdrawalNo), 0.001);
    }

    @Test
    public void addDrWithNoCustomerIsRefused() {
        MemoEntry form = Gui.open("Memo");
        Gui.messages();
        Gui.click(form, "Add CM");
        Gui.click(form, "Add DR");
        // Add DR before any customer is chosen is refused.
        assertEquals(Arrays.asList("No Customer selected."), Gui.messages());
        Gui.click(form, "Cancel");
    }

    @Test
    public void editChangesALineDeleteDrRemovesOneButNotTheLastAndDeleteRemovesTheMemo() {
        MemoEntry form = Gui.open("Memo");
        String customer = customer();
        String first = dr(customer, 1000);
        String second = dr(customer, 500);
        String memoNo = addMemo(form, "Add CM", customer, new int[]{0, 1}, 100, 50);

        Gui.click(form, "Edit");
        // selectWhere finds the memo line whose column 1 holds the first DR, and that row's amount
        // is changed to 80.
        Gui.edit(lines(form), Gui.selectWhere(lines(form), 1, first), "Amount", 80);
        Gui.selectWhere(lines(form), 1, second);
        // Deleting the second DR's line leaves one line. The second Delete DR is refused because
        // that line is the last.
        Gui.click(form, "Delete DR");
        Gui.messages();
        Gui.click(form, "Delete DR");
        assertEquals(Arrays.asList("Cannot delete the last remaining detail. You may delete the header instead."), Gui.messages());
        Gui.click(form, "Save");
        assertEquals(map(first, -80.0), amounts(memoNo));
        // 1000 - 80 = 920. The second DR's line is gone, so its balance is back to 500.
        assertEquals(920, balance(first), 0.001);
        assertEquals(500, balance(second), 0.001);

        Gui.click(form, "Delete");
        assertEquals(Arrays.asList("Are you sure you want to delete this record?", "Record deleted."), Gui.messages());
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM memo WHERE MemoNo = ?", memoNo));
        // Deleting the memo removes its line, so the first DR is back to its full 1000.
        assertEquals(1000, balance(first), 0.001);
    }

    @Test
    public void loadFindsMemosByCustomerDrSiteTextAndDates() {
        MemoEntry form = Gui.open("Memo");
        String customer = customer();
        String withdrawalNo = dr(customer, 1000);
        String other = dr(customer, 1000);
        String memoNo = addMemo(form, "Add CM", customer, new int[]{0}, 10);
        MemoEntry search = Gui.open("Memo");
        JTable summaries = Gui.find(search, "summaryTable", JTable.class);

        // The three picks answer the three lookups' Select buttons in order: customer, DR, then
        // site.
        Gui.answer(new Gui.Pick(customer), new Gui.Pick(withdrawalNo), new Gui.Pick("MAIN"));
        Gui.click(Gui.find(search, "customerCodeFilter", BaseLookup.class), "Select");
        Gui.click(Gui.find(search, "withdrawalNoFilter", BaseLookup.class), "Select");
        Gui.click(Gui.find(search, "siteCodeFilter", BaseLookup.class), "Select");
        Gui.type(search, "documentNoFilter", "INV " + withdrawalNo);
        Gui.find(search, "fromDateFilter", JDateChooser.class).setDate(new Date(System.currentTimeMillis() - 86400000L));
        Gui.find(search, "toDateFilter", JDateChooser.class).setDate(new Date(System.currentTimeMillis() + 86400000L));
        Gui.click(search, "Load");
        assertEquals(1, summaries.getRowCount());
        assertEquals(memoNo, summaries.getValueAt(0, 0));

        // Only the DR filter changes. The memo has no line on the other DR, so nothing is listed.
        Gui.pick(search, "withdrawalNoFilter", other);
        Gui.click(search, "Load");
        assertEquals(0, summaries.getRowCount());
    }

    @Test
    public void printShowsTheMemoWithItsLines() throws Exception {
        MemoEntry form = Gui.open("Memo");
        String customer = customer();
        String first = dr(customer, 1000);
        String second = dr(customer, 1000);
        String memoNo = addMemo(form, "Add DM", customer, new int[]{0, 1}, 100, 25);

        Gui.click(Gui.find(form, "printButton", JButton.class));
        String text = Reports.shown();
        // The report text starts with the title and the memo number, with one field per "|".
        assertTrue(text, text.startsWith("DEBIT MEMO|Memo No.: " + memoNo + "|"));
        assertTrue(text, text.contains("Customer: MEMO CUSTOMER " + customer + "|"));
        assertTrue(text, text.contains(first + "|Line 0|100.00|"));
        assertTrue(text, text.contains(second + "|Line 1|25.00|"));
        // The total is 100 + 25 = 125.00.
        assertTrue(text, text.endsWith("|Total|125.00|"));

        Gui.pick(form, "customerCodeFilter", customer);
        Gui.click(form, "Load");
        Gui.click(Gui.find(form, "printListButton", JButton.class));
        text = Reports.shown();
        // The list report has one row, dated today, whose 125.00 is also its total.
        assertEquals("MEMO LIST|Memo #|Customer|Date|Amount|" + memoNo + "|MEMO CUSTOMER " + customer + "|"
                + new SimpleDateFormat("MM/dd/yyyy").format(new Date()) + "|125.00|Total|125.00|", text);
    }

    @Test
    public void theSignFollowsTheMemosTypeWhateverIsTyped() {
        MemoEntry form = Gui.open("Memo");
        String customer = customer();
        String withdrawalNo = dr(customer, 1000);
        // A typed -40 on a credit memo stays -40, and a typed -30 on a debit memo becomes 30.
        assertEquals(map(withdrawalNo, -40.0), amounts(addMemo(form, "Add CM", customer, new int[]{0}, -40)));
        assertEquals(map(withdrawalNo, 30.0), amounts(addMemo(form, "Add DM", customer, new int[]{0}, -30)));
        // 1000 - 40 + 30 = 990.
        assertEquals(990, balance(withdrawalNo), 0.001);
    }

    @Test
    public void reassignPaymentsSpreadsTheDrsPaymentsOverItsMemoLineToo() {
        MemoEntry form = Gui.open("Memo");
        String customer = customer();
        String withdrawalNo = dr(customer, 1000);
        String paymentNo = Db.unique("PM-");
        Db.update("INSERT INTO paymentsummary (PaymentNo, CustomerCode, PaymentDate, PreparedDate, PaymentType, Status, Type, SiteCode,"
                + " PreparedBy, CreatedID, CreatedDate) VALUES (?, ?, NOW(), NOW(), 'C', 'A', 'C', 'MAIN', 'ADMIN', 'ADMIN', NOW())", paymentNo, customer);
        // The payment of 1100 is recorded both as a payment row and as PaidAmount on the DR line,
        // 100 more than the DR's 1000.
        Db.update("INSERT INTO payment (PaymentNo, WithdrawalNo, PaidAmount, CreatedID, CreatedDate) VALUES (?, ?, 1100, 'ADMIN', NOW())", paymentNo, withdrawalNo);
        Db.update("UPDATE withdrawal SET PaidAmount = 1100 WHERE WithdrawalNo = ?", withdrawalNo);
        // 1000 - 1100 = -100.
        assertEquals(-100, balance(withdrawalNo), 0.001);

        String memoNo = addMemo(form, "Add DM", customer, new int[]{0}, 100);
        // Of the 1100 paid, 100 now sits on the debit memo's line and 1000 on the DR's own line.
        assertEquals(100.0, Db.value("SELECT PaidAmount FROM withdrawal WHERE MemoNo = ?", memoNo));
        assertEquals(1000.0, Db.value("SELECT PaidAmount FROM withdrawal WHERE WithdrawalNo = ? AND MemoNo IS NULL", withdrawalNo));
        // 1000 + 100 - (1000 + 100) = 0.
        assertEquals(0, balance(withdrawalNo), 0.001);
    }

    @Test
    public void aNewMemoTotalsNothing() {
        // A memo with no lines totals zero.
        assertEquals(0.0, new Memo().getTotalAmount(), 0.001);
    }
}
