/*
 * Drives the payment screen in its Check Voucher, Collection and Cash Disbursement modes. It
 * checks the payments, the amounts paid on RR and DR lines, the approval status, and the printed
 * check and voucher. A supplier, a customer and an expense item are made once for the whole class,
 * and approvedRR and approvedDR insert approved documents for them with SQL. addPayment clicks
 * through a whole payment as a user would and returns the number shown after Save, which stays
 * empty when the save is refused.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

import entity.Bank;


import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Db;
import support.Gui;
import support.Reports;

public class PaymentEntryTest {

    /** The test's own supplier, customer and expense item, so that no other test's rows are listed or changed. */
    private static final String SUPPLIER = Db.unique("S-");
    private static final String CUSTOMER = Db.unique("C-");
    private static final String ITEM = Db.unique("X-");

    @BeforeClass
    public static void makePartnersAndItem() {
        Db.update("INSERT INTO supplier (SupplierCode, SupplierName, AccountTypeID, Status, CreatedID, CreatedDate) VALUES (?, ?, 6, 'A', 'ADMIN', NOW())", SUPPLIER, "PAYEE " + SUPPLIER);
        Db.update("INSERT INTO customer (CustomerCode, CustomerName, AccountTypeID, CreditLimit, Discount, Status, CreatedID, CreatedDate) VALUES (?, ?, 3, 100000, 0, 'A', 'ADMIN', NOW())", CUSTOMER, "PAYER " + CUSTOMER);
        Db.update("INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, Type, BuyUnit, UseUnit, ReceivingAccount, HoldingAccount, Status, CreatedID, CreatedDate)"
                + " VALUES (?, ?, 'CHARGES', 'G', 'PC', 'PC', 9, 5, 'A', 'ADMIN', NOW())", ITEM, "FEE " + ITEM);
    }

    @After
    public void closeScreens() {
        Gui.closeAll();
    }

    /** An approved RR at MAIN, one line of the item for each amount; returns its number. */
    private static String approvedRR(double... amounts) {
        String receivingNo = Db.unique("RRPAY-");
        // The RR is approved (status A), at site MAIN, of type RR, for the test supplier.
        Db.update("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, ReceiptNo, Status, PreparedBy, SiteCode, SupplierCode, TermCode, TypeCode, CreatedID, CreatedDate)"
                + " VALUES (?, NOW(), NOW(), ?, 'A', 'ADMIN', 'MAIN', ?, 'COD', 'RR', 'ADMIN', NOW())", receivingNo, "SI " + receivingNo, SUPPLIER);
        // One receiving line is made per amount, with quantity 1, equal price and amount, and
        // nothing issued or paid.
        for (double amount : amounts) {
            Db.update("INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price, Amount, PaidAmount, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5,"
                    + " VatAmount, Vatable, AccountTypeID, HoldingAccount, CreatedID, CreatedDate) VALUES (?, ?, 1, 0, ?, ?, 0, 0, 0, 0, 0, 0, 0, 0, 9, 5, 'ADMIN', NOW())", receivingNo, ITEM, amount, amount);
        }
        return receivingNo;
    }

    /** An approved DR of the customer with one line of that amount; returns its number. */
    private static String approvedDR(double amount) {
        // The DR's lines are built from an RR made first with the same amount.
        String receivingNo = approvedRR(amount);
        String withdrawalNo = Db.unique("DRPAY-");
        Db.update("INSERT INTO withdrawalsummary (WithdrawalNo, DocumentDate, DeliveryDate, Discount, EWT, Status, CustomerCode, PreparedBy, SiteCode, TypeCode, CreatedID, CreatedDate)"
                + " VALUES (?, NOW(), NOW(), 0, 0, 'A', ?, 'ADMIN', 'MAIN', 'DR', 'ADMIN', NOW())", withdrawalNo, CUSTOMER);
        // Every line of that RR is copied into the DR, keeping its item, receiving id and amount,
        // with released quantity 1 and nothing paid.
        Db.update("INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReceivingID, ReleasedQuantity, Price, Amount, PaidAmount, WithdrawalStatus, CreatedID, CreatedDate)"
                + " SELECT ?, ItemCode, ReceivingID, 1, Amount, Amount, 0, 'A', 'ADMIN', NOW() FROM receiving WHERE ReceivingNo = ?", withdrawalNo, receivingNo);
        return withdrawalNo;
    }

    /** What the RR or DR of that number has been paid, summed over its lines. */
    private static double paid(String number) {
        // The number may belong to an RR or a DR, so both tables are read. UNION ALL keeps equal
        // amounts that UNION would collapse, so two lines each paid 100 sum to 200, not 100.
        return ((Number) Db.value("SELECT SUM(PaidAmount) FROM (SELECT PaidAmount FROM receiving WHERE ReceivingNo = ?"
                + " UNION ALL SELECT PaidAmount FROM withdrawal WHERE WithdrawalNo = ?) paid", number, number)).doubleValue();
    }

    private static String status(String paymentNo) {
        return (String) Db.value("SELECT Status FROM paymentsummary WHERE PaymentNo = ?", paymentNo);
    }

    private static JTable table(PaymentEntry form, String name) {
        return Gui.find(form, name, JTable.class);
    }

    /**
     * Adds a payment as a user would: Add, the customer or supplier, the documents that the pick
     * selects ("Add Detail" or "Add RR"), then "+" with the account and the detail's type, check no
     * (null: none), date, bank and amount; saves and returns the payment's number.
     */
    private static String addPayment(PaymentEntry form, String partner, Gui.Pick documents, String account, String type, String checkNo, double amount) {
        Gui.click(form, "Add");
        Gui.pick(form, "supplierCustomerCodeField", partner);
        // A null pick skips picking documents and leaves only the detail.
        if (documents != null) {
            Gui.answer(documents);
            // Collections pick DRs with Add Detail; the supplier modes pick RR lines with Add RR.
            Gui.click(form, partner.equals(CUSTOMER) ? "Add Detail" : "Add RR");
        }
        JTable details = table(form, "paymentdetailsTable");
        // The account pick is set up before "+" asks for it, and the new detail is row 0 of the
        // details table.
        Gui.answer(new Gui.Pick(account));
        Gui.click(form, "+");
        if (type != null) {
            // A null type leaves Payment Type empty, which the collection test relies on.
            Gui.edit(details, 0, "Payment Type", type);
        }
        // A check number also sets a payment date of now and a bank; null sets neither.
        if (checkNo != null) {
            Gui.edit(details, 0, "Check No", checkNo);
            Gui.edit(details, 0, "Payment Date", new Date());
            Gui.edit(details, 0, "Bank", new Bank("BDO"));
        }
        Gui.edit(details, 0, "Amount", amount);
        Gui.click(form, "Save");
        // After a refused save, the number field is expected to be empty.
        return Gui.find(form, "paymentNoField", JTextField.class).getText();
    }

    private static String checkVoucher(PaymentEntry form, String receivingNo, String checkNo) {
        // Picks rows 0 and 1 of the RR, that is both of its lines, and pays 1234.5 = 1000 + 234.5
        // by check from 1020.
        return addPayment(form, SUPPLIER, new Gui.Pick(receivingNo, 0, 1), "1020", "C", checkNo, 1234.5);
    }

    @Test
    public void aCheckVoucherPaysTheRRLinesAndIsApprovedWithACheckNo() {
        PaymentEntry form = Gui.open("Check Voucher");
        String receivingNo = approvedRR(1000, 234.5);
        Gui.messages();
        // An empty check number is enough to save but not to approve.
        String paymentNo = checkVoucher(form, receivingNo, "");
        assertEquals(Arrays.asList(), Gui.messages());
        assertTrue(paymentNo, paymentNo.matches("CVMAIN-\\d{5}"));
        // Both RR lines are paid in full: 1000 + 234.5.
        assertEquals(1234.5, paid(receivingNo), 0.001);

        Gui.click(form, "Approve");
        assertEquals(Arrays.asList("Value required for Check No."), Gui.messages());
        // The refused approval leaves the payment at status N.
        assertEquals("N", status(paymentNo));

        Gui.click(form, "Edit");
        Gui.edit(table(form, "paymentdetailsTable"), 0, "Check No", "000123");
        Gui.click(form, "Save");
        Gui.click(form, "Approve");
        assertEquals(Arrays.asList(paymentNo + " has been approved."), Gui.messages());
        assertEquals("A", status(paymentNo));
    }

    @Test
    public void printCheckWritesTheCheckWithTheAmountInWords() throws Exception {
        PaymentEntry form = Gui.open("Check Voucher");
        checkVoucher(form, approvedRR(1000, 234.5), "000456");
        Gui.messages();
        Gui.click(form, "Print Check");
        List<String> messages = Gui.messages();
        assertEquals(messages.toString(), 1, messages.size());
        // The only message carries the written file's path after a fixed prefix.
        String path = messages.get(0).replace("The check was written to ", "");
        // The file is read as a Word document through Apache POI, and try-with-resources closes
        // it.
        try (XWPFDocument document = new XWPFDocument(new FileInputStream(path))) {
            String text = new XWPFWordExtractor(document).getText();
            assertTrue(text, text.contains("BANCO DE ORO | Makati Main"));
            assertTrue(text, text.contains("Pay to the order of: PAYEE " + SUPPLIER));
            assertTrue(text, text.contains("Amount: 1,234.50"));
            // The amount 1,234.50 appears in words, with the cents written as a fraction of 100.
            assertTrue(text, text.contains("One Thousand Two Hundred Thirty-Four and 50/100"));
        }
        // The written file is removed once it has been checked.
        new File(path).delete();
    }

    @Test
    public void theCheckVoucherShowsPayeeLinesCheckAndTotal() throws Exception {
        PaymentEntry form = Gui.open("Check Voucher");
        String receivingNo = approvedRR(1000, 234.5);
        String paymentNo = checkVoucher(form, receivingNo, "000789");

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("paymentNo", paymentNo);
        String text = Reports.fill("CheckVoucher", parameters);
        assertTrue(text, text.contains(paymentNo));
        assertTrue(text, text.contains("Payee: PAYEE " + SUPPLIER));
        // There is one voucher line per RR line, each with the item's description and its amount.
        assertTrue(text, text.contains(receivingNo + "|FEE " + ITEM + "|1,000.00|"));
        assertTrue(text, text.contains(receivingNo + "|FEE " + ITEM + "|234.50|"));
        assertTrue(text, text.contains("BANCO DE ORO|000789|"));
        assertTrue(text, text.contains("Total|1,234.50|"));
    }

    @Test
    public void aCollectionPaysTheDRAndIsApproved() {
        String withdrawalNo = SalesEntryTest.approvedDR(CUSTOMER);
        Gui.messages();
        PaymentEntry form = Gui.open("Collection");
        String paymentNo = addPayment(form, CUSTOMER, new Gui.Pick(withdrawalNo), "1020", "C", "CHK-1", 1450);
        assertEquals(Arrays.asList(), Gui.messages());
        assertTrue(paymentNo, paymentNo.matches("ARMAIN-\\d{5}"));
        // The collection pays 1450 on the DR.
        assertEquals(1450, paid(withdrawalNo), 0.001);
        Gui.click(form, "Approve");
        assertEquals(Arrays.asList(paymentNo + " has been approved."), Gui.messages());
        assertEquals("A", status(paymentNo));

        // This is a pending payment of another customer, so the filter below must leave it out and
        // list only this test's collection.
        Db.update("INSERT INTO paymentsummary (PaymentNo, CustomerCode, PaymentDate, PreparedDate, PaymentType, Status, Type, SiteCode, PreparedBy, CreatedID, CreatedDate)"
                + " VALUES (?, 'BRANCH', NOW(), NOW(), 'C', 'N', 'R', 'MAIN', 'ADMIN', 'ADMIN', NOW())", Db.unique("AR-"));
        PaymentEntry search = Gui.open("Collection");
        Gui.pick(search, "customerCodeFilter", CUSTOMER);
        Gui.click(search, "Load");
        assertEquals(1, table(search, "summaryTable").getRowCount());
        assertEquals(paymentNo, table(search, "summaryTable").getValueAt(0, 0));
    }

    @Test
    public void aCollectionNeedsAPaymentTypeAndTheDRsAmount() {
        PaymentEntry form = Gui.open("Collection");
        String withdrawalNo = approvedDR(800);
        Gui.messages();
        // With no payment type, the save is refused and the number field stays empty.
        assertEquals("", addPayment(form, CUSTOMER, new Gui.Pick(withdrawalNo), "1020", null, null, 800));
        assertEquals(Arrays.asList("Detail row # 1: Value required for Payment Type"), Gui.messages());
        Gui.edit(table(form, "paymentdetailsTable"), 0, "Payment Type", "M");
        Gui.edit(table(form, "paymentdetailsTable"), 0, "Amount", 500);
        Gui.click(form, "Save");
        // After a type is added, 500 against the DR's 800 is refused, and the message shows the
        // 500.
        assertEquals(Arrays.asList("Mismatch on payments, total cash/checks = 500.00"), Gui.messages());
        Gui.click(form, "Cancel");
        // Cancel leaves the DR unpaid.
        assertEquals(0, paid(withdrawalNo), 0.001);
    }

    @Test
    public void aCashDisbursementPaysTheRRLineFromACashAccount() {
        PaymentEntry form = Gui.open("Cash Disbursement");
        String receivingNo = approvedRR(640);
        Gui.messages();
        String paymentNo = addPayment(form, SUPPLIER, new Gui.Pick(receivingNo), "1010", "M", null, 640);
        assertTrue(paymentNo, paymentNo.matches("CDMAIN-\\d{5}"));
        // There is only one detail, on the cash account 1010.
        assertEquals(Arrays.asList(1L, "1010"), Arrays.asList(Db.value("SELECT COUNT(*) FROM paymentdetails WHERE PaymentNo = ?", paymentNo),
                Db.value("SELECT AccountCode FROM paymentdetails JOIN accounttype USING (AccountTypeID) WHERE PaymentNo = ?", paymentNo)));
        assertEquals(640, paid(receivingNo), 0.001);
        Gui.click(form, "Approve");
        assertEquals(Arrays.asList(paymentNo + " has been approved."), Gui.messages());
    }

    @Test
    public void addExpenseMakesAVoucherRRPaidByThePayment() {
        PaymentEntry form = Gui.open("Check Voucher");
        Gui.messages();
        Gui.click(form, "Add");
        Gui.pick(form, "supplierCustomerCodeField", SUPPLIER);
        // The item pick answers Add Expense.
        Gui.answer(new Gui.Pick(ITEM));
        Gui.click(form, "Add Expense");
        // The expense line's paid amount is typed on the payment table, and the detail's amount
        // must match it.
        Gui.edit(table(form, "paymentTable"), 0, "Paid Amount", 350);
        Gui.answer(new Gui.Pick("1020"));
        Gui.click(form, "+");
        Gui.edit(table(form, "paymentdetailsTable"), 0, "Payment Type", "M");
        Gui.edit(table(form, "paymentdetailsTable"), 0, "Amount", 350);
        Gui.click(form, "Save");
        assertEquals(Arrays.asList(), Gui.messages());
        String paymentNo = Gui.find(form, "paymentNoField", JTextField.class).getText();
        // Add Expense creates a receiving of type Voucher under the payment's own number. Its
        // receipt number is the item's description, and the expense is paid in full.
        assertEquals(Arrays.asList("Voucher", SUPPLIER, "FEE " + ITEM, ITEM, 350.0), Arrays.asList(Db.rows(
                "SELECT TypeCode, SupplierCode, ReceiptNo, ItemCode, PaidAmount FROM receivingsummary JOIN receiving USING (ReceivingNo) WHERE ReceivingNo = ?", paymentNo).get(0)));
        // The payment row points at that receiving.
        assertEquals(paymentNo, Db.value("SELECT ReceivingNo FROM payment WHERE PaymentNo = ?", paymentNo));
    }

    @Test
    public void eachModeLoadsEditsDeletesADetailAndDeletes() {
        // The same steps run in all three modes. Only a collection uses DRs and the customer, and
        // only a cash disbursement uses 1010.
        for (String title : new String[]{"Collection", "Check Voucher", "Cash Disbursement"}) {
            boolean collection = title.equals("Collection");
            String first = collection ? approvedDR(300) : approvedRR(300);
            String second = collection ? approvedDR(200) : approvedRR(200);
            // One pick of "first|second" with rows 0 and 1 selects a line of each document, and
            // 300 + 200 = 500 is paid.
            String paymentNo = addPayment(Gui.<PaymentEntry>open(title), collection ? CUSTOMER : SUPPLIER, new Gui.Pick(first + "|" + second, 0, 1),
                    title.equals("Cash Disbursement") ? "1010" : "1020", "M", null, 500);
            assertEquals(500, paid(first) + paid(second), 0.001);

            PaymentEntry form = Gui.open(title);
            Gui.type(form, "documentNoFilter", paymentNo);
            Gui.click(form, "Load");
            JTable summaries = table(form, "summaryTable");
            assertEquals(title, 1, summaries.getRowCount());
            Gui.select(summaries, 0);
            Gui.messages();
            Gui.click(form, "Edit");
            Gui.selectWhere(table(form, "paymentTable"), 0, second);
            // The first delete removes the second document's line. The second delete is refused
            // because only one line would be left.
            Gui.click(form, collection ? "Delete Detail" : "Delete RR");
            Gui.click(form, collection ? "Delete Detail" : "Delete RR");
            // The detail's amount drops to 300 to match the one remaining line.
            Gui.edit(table(form, "paymentdetailsTable"), 0, "Amount", 300);
            Gui.click(form, "Save");
            assertEquals(Arrays.asList("Cannot delete the last remaining detail. You may delete the header instead."), Gui.messages());
            // The first document stays paid at 300, and the removed one goes back to 0.
            assertEquals(title, Arrays.asList(300.0, 0.0), Arrays.asList(paid(first), paid(second)));

            Gui.click(form, "Delete");
            assertEquals(Arrays.asList("Are you sure you want to delete this record?", "Record deleted."), Gui.messages());
            // Deleting the payment removes its header, so status is null, and the first document
            // is unpaid again.
            assertNull(status(paymentNo));
            assertEquals(title, 0, paid(first), 0.001);
        }
    }

    @Test
    public void aCollectionShowsADetailAddedBeforeItsCustomer() {
        PaymentEntry form = Gui.open("Collection");
        Gui.click(form, "Add");
        Gui.answer(new Gui.Pick("1020"));
        Gui.click(form, "+");
        JTable details = table(form, "paymentdetailsTable");
        assertEquals(1, details.getRowCount());
        // A detail added before any customer is chosen shows no credit value.
        assertNull(details.getValueAt(0, details.getColumnModel().getColumnIndex("Credit")));
        Gui.click(form, "Cancel");
    }

    @Test
    public void minusDeletesTheSelectedOfTwoNewDetails() {
        PaymentEntry form = Gui.open("Collection");
        Gui.click(form, "Add");
        Gui.pick(form, "supplierCustomerCodeField", CUSTOMER);
        JTable details = table(form, "paymentdetailsTable");
        for (String checkNo : new String[]{"CHK-A", "CHK-B"}) {
            Gui.answer(new Gui.Pick("1020"));
            Gui.click(form, "+");
            Gui.edit(details, details.getRowCount() - 1, "Check No", checkNo);
        }
        // Of the two new details, the second (CHK-B) is selected and removed with "-".
        Gui.select(details, 1);
        Gui.click(form, "-");
        assertEquals(1, details.getRowCount());
        assertEquals("CHK-A", details.getValueAt(0, details.getColumnModel().getColumnIndex("Check No")));
        Gui.click(form, "Cancel");
    }

    @Test
    public void anExpenseAddedAfterAnRRLineJoinsTheVoucherRR() {
        String receivingNo = approvedRR(100);
        PaymentEntry form = Gui.open("Check Voucher");
        Gui.messages();
        Gui.click(form, "Add");
        Gui.pick(form, "supplierCustomerCodeField", SUPPLIER);
        // The item pick answers Add Expense and the account pick answers "+", in that order.
        Gui.answer(new Gui.Pick(ITEM), new Gui.Pick("1020"));
        Gui.click(form, "Add Expense");
        Gui.click(form, "+");
        Gui.edit(table(form, "paymentTable"), 0, "Paid Amount", 50);
        Gui.edit(table(form, "paymentdetailsTable"), 0, "Payment Type", "M");
        Gui.edit(table(form, "paymentdetailsTable"), 0, "Amount", 50);
        Gui.click(form, "Save");
        String paymentNo = Gui.find(form, "paymentNoField", JTextField.class).getText();

        Gui.click(form, "Edit");
        // On edit, the RR pick answers Add RR and the item pick answers the second Add Expense.
        Gui.answer(new Gui.Pick(receivingNo), new Gui.Pick(ITEM));
        Gui.click(form, "Add RR");
        Gui.click(form, "Add Expense");
        // Row 2 is the second expense, after the first expense and the RR line.
        Gui.edit(table(form, "paymentTable"), 2, "Paid Amount", 30);
        // The detail's amount is 50 + 100 + 30 = 180.
        Gui.edit(table(form, "paymentdetailsTable"), 0, "Amount", 180);
        Gui.click(form, "Save");
        assertEquals(Arrays.asList(), Gui.messages());
        // The voucher RR holds both expenses: 50 + 30 = 80.
        assertEquals(80.0, Db.value("SELECT SUM(PaidAmount) FROM receiving WHERE ReceivingNo = ?", paymentNo));
        // The RR line joined on edit is paid its full 100.
        assertEquals(100, paid(receivingNo), 0.001);
    }
}
