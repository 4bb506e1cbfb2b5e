package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;



import org.junit.After;
import org.junit.Test;

import support.Db;
import support.Gui;
import support.Reports;

public class WithdrawalEntryTest {

    @After
    public void closeScreens() {
        Gui.closeAll();
    }

    /** A fresh inventory item in stock at MAIN through two approved receivings: 10 on 01/02/2020, then 20 on 01/03/2020. */
    static String stockedItem() {
        String item = Db.unique("I-");
        // IGNORE lets every test, and every rerun, reuse the one location row instead of failing
        // on a duplicate key.
        Db.update("INSERT IGNORE INTO location (LocationCode, LocationName, Status, CreatedID, CreatedDate) VALUES ('WD-TEST', 'Withdrawal tests', 'A', 'ADMIN', NOW())");
        Db.update("INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, Type, SellingPrice, UseUnit, Status, CreatedID, CreatedDate) VALUES (?, ?, 'GROCERY', 'G', 10, 'PC', 'A', 'ADMIN', NOW())", item, "WD " + item);
        for (int i = 1; i <= 2; i++) {
            // Receivings are numbered item-1 and item-2 and dated 2020-01-02 and 2020-01-03, so
            // ordering by ReceivingNo also lists them oldest first.
            Db.update("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, Status, LocationCode, PreparedBy, SiteCode, TermCode, TypeCode, CreatedID, CreatedDate) VALUES (?, ?, 'A', 'WD-TEST', 'ADMIN', 'MAIN', 'COD', 'RR', 'ADMIN', NOW())", item + "-" + i, "2020-01-0" + (i + 1));
            // 10 * i gives 10 on the first receiving and 20 on the second, 30 in all, which is why
            // 31 is refused and 12 after 18 is the last that fits.
            Db.update("INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price, Amount, PaidAmount, VatAmount, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) VALUES (?, ?, ?, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0, 'ADMIN', NOW())", item + "-" + i, item, 10 * i);
        }
        return item;
    }

    /** Per receiving of the item, oldest first: "issued quantity = sum of its links' quantities". */
    static List<String> issued(String item) {
        List<String> issued = new java.util.ArrayList<String>();
        // The LEFT JOIN keeps a receiving that has no links, and IFNULL gives it 0 on the right
        // side.
        for (Object[] row : Db.rows("SELECT r.IssuedQuantity, IFNULL(SUM(wr.Quantity), 0) FROM receiving r LEFT JOIN withdrawalreceiving wr ON wr.ReceivingID = r.ReceivingID WHERE r.ItemCode = ? GROUP BY r.ReceivingID ORDER BY r.ReceivingNo", item)) {
            issued.add(row[0] + " = " + row[1]);
        }
        return issued;
    }

    private static JTable lines(WithdrawalEntry form) {
        return Gui.find(form, "withdrawalTable", JTable.class);
    }

    /** Adds a withdrawal for the Kitchen with one line per item and quantity, saves it, and returns its number. */
    static String addWithdrawal(WithdrawalEntry form, Object... itemsAndQuantities) {
        // Called first so messages left from earlier steps are not mixed with this save's.
        Gui.messages();
        Gui.click(form, "Add");
        Gui.pick(form, "sectionField", "Kitchen");
        for (int i = 0; i < itemsAndQuantities.length; i += 2) {
            // The pick is queued before the click, because Add Item opens the dialog that consumes
            // it.
            Gui.answer(new Gui.Pick((String) itemsAndQuantities[i]));
            Gui.click(form, "Add Item");
            // Arguments come in pairs, so pair i / 2 is table row i / 2.
            Gui.edit(lines(form), i / 2, "Quantity", itemsAndQuantities[i + 1]);
        }
        Gui.click(form, "Save");
        // The highest number for the first item, or null when none was ever saved. After a refused
        // save, it is the earlier withdrawal's number.
        return (String) Db.value("SELECT MAX(WithdrawalNo) FROM withdrawal WHERE ItemCode = ?", itemsAndQuantities[0]);
    }

    @Test
    public void addNumbersTheWithdrawalAndIssuesTheOldestReceivingsFirst() {
        String item = stockedItem();
        WithdrawalEntry form = Gui.open("Withdrawal");
        String withdrawalNo = addWithdrawal(form, item, 15);
        assertEquals(Arrays.asList(), Gui.messages());
        assertTrue(withdrawalNo, withdrawalNo.matches("WDMAIN-\\d{5}"));
        // The summary's customer code is the site code.
        assertEquals(Arrays.asList("MAIN", "MAIN", "Kitchen", "N", 15.0, 15.0), Arrays.asList(Db.rows("SELECT s.SiteCode, s.CustomerCode, SectionName, s.Status, ReleasedQuantity, ReceivedQuantity FROM withdrawalsummary s JOIN section USING (SectionID) JOIN withdrawal w USING (WithdrawalNo) WHERE WithdrawalNo = ?", withdrawalNo).get(0)));
        // 15 takes all 10 of the first receiving and 5 of the second.
        assertEquals(Arrays.asList("10.0 = 10.0", "5.0 = 5.0"), issued(item));
    }

    @Test
    public void moreThanAvailableIsRefusedAndSavesNothing() {
        String item = stockedItem();
        WithdrawalEntry form = Gui.open("Withdrawal");
        // 31 is one more than the 10 + 20 received.
        assertNull(addWithdrawal(form, item, 31));
        assertEquals(Arrays.asList("Row # 1: Not enough available quantity."), Gui.messages());
        Gui.click(form, "Cancel");
        assertEquals(Arrays.asList("0.0 = 0.0", "0.0 = 0.0"), issued(item));
    }

    @Test
    public void aZeroQuantityIsRefused() {
        WithdrawalEntry form = Gui.open("Withdrawal");
        assertNull(addWithdrawal(form, stockedItem(), 0));
        assertEquals(Arrays.asList("Detail row # 1: Value required for Quantity"), Gui.messages());
        Gui.click(form, "Cancel");
    }

    @Test
    public void editSetsAnAccountTypeAndRemovesALineWhoseStockComesBack() {
        String kept = stockedItem();
        String removed = stockedItem();
        WithdrawalEntry form = Gui.open("Withdrawal");
        // The removed item's 12 uses all 10 of its first receiving and 2 of its second.
        String withdrawalNo = addWithdrawal(form, kept, 4, removed, 12);
        assertEquals(Arrays.asList("10.0 = 10.0", "2.0 = 2.0"), issued(removed));

        Gui.click(form, "Edit");
        Gui.select(lines(form), 0);
        Gui.answer(new Gui.Pick("1200"));
        Gui.click(form, "Set Account Type");
        // Row 1 can go. Row 0 is then the last row, and saving refuses to remove it.
        Gui.select(lines(form), 1);
        Gui.click(form, "Remove Item");
        Gui.select(lines(form), 0);
        Gui.click(form, "Remove Item");
        Gui.click(form, "Save");
        assertEquals(Arrays.asList("Cannot delete the last remaining detail. You may delete the header instead."), Gui.messages());
        // The refused removal still saves row 0 with its new account type.
        assertEquals(Arrays.asList(kept, "1200"), Arrays.asList(Db.rows("SELECT ItemCode, AccountCode FROM withdrawal JOIN accounttype USING (AccountTypeID) WHERE WithdrawalNo = ?", withdrawalNo).get(0)));
        assertEquals(1L, Db.value("SELECT COUNT(*) FROM withdrawal WHERE WithdrawalNo = ?", withdrawalNo));
        // The removed line's links are gone, so its stock is free again.
        assertEquals(Arrays.asList("0.0 = 0.0", "0.0 = 0.0"), issued(removed));
    }

    @Test
    public void loadFindsWithdrawalsByItemSiteTextAndDatesAndPrintsTheList() throws Exception {
        String item = stockedItem();
        WithdrawalEntry form = Gui.open("Withdrawal");
        String withdrawalNo = addWithdrawal(form, item, 7);
        Gui.click(form, "Edit");
        Gui.type(form, "referenceNoField", "REF " + withdrawalNo);
        Gui.click(form, "Save");

        WithdrawalEntry search = Gui.open("Withdrawal");
        JTable summaries = Gui.find(search, "summaryTable", JTable.class);
        Gui.pick(search, "itemCodeFilter", item);
        Gui.type(search, "documentNoFilter", "REF " + withdrawalNo);
        // One day, 86400000 ms, either side of now keeps today's withdrawal inside the range.
        Gui.find(search, "fromDateFilter", JDateChooser.class).setDate(new Date(System.currentTimeMillis() - 86400000L));
        Gui.find(search, "toDateFilter", JDateChooser.class).setDate(new Date(System.currentTimeMillis() + 86400000L));
        Gui.click(search, "Load");
        assertEquals(1, summaries.getRowCount());
        assertEquals(withdrawalNo, summaries.getValueAt(0, 0));

        Gui.click(search, "Print");
        String text = Reports.shown();
        // A report line holds the number, the site name and an amount, divided by "|".
        assertTrue(text, text.contains(withdrawalNo + "|MAIN WAREHOUSE|0.00|"));
        assertEquals(Arrays.asList(), Gui.messages());

        Gui.pick(search, "siteFilter", "BRANCH");
        Gui.click(search, "Load");
        assertEquals(0, summaries.getRowCount());
    }

    @Test
    public void deleteCancelsTheWithdrawalAndGivesItsStockBack() {
        String item = stockedItem();
        WithdrawalEntry form = Gui.open("Withdrawal");
        String withdrawalNo = addWithdrawal(form, item, 15);
        Gui.click(form, "Delete");
        assertEquals(Arrays.asList("Are you sure you want to delete this record?", "Record deleted."), Gui.messages());
        assertEquals("C", Db.value("SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = ?", withdrawalNo));
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM withdrawal WHERE WithdrawalNo = ?", withdrawalNo));
        assertEquals(Arrays.asList("0.0 = 0.0", "0.0 = 0.0"), issued(item));
    }

    @Test
    public void savingAgainAllocatesOnlyWhatIsStillShortAndStockCountsEarlierWithdrawals() {
        String item = stockedItem();
        WithdrawalEntry form = Gui.open("Withdrawal");
        String withdrawalNo = addWithdrawal(form, item, 15);
        Gui.click(form, "Edit");
        // Saving unchanged adds no link and issues nothing more.
        Gui.click(form, "Save");
        assertEquals(Arrays.asList("10.0 = 10.0", "5.0 = 5.0"), issued(item));
        Gui.click(form, "Edit");
        Gui.edit(lines(form), 0, "Quantity", 18);
        Gui.click(form, "Save");
        assertEquals(Arrays.asList("10.0 = 10.0", "8.0 = 8.0"), issued(item));
        // Three links: 10 from the first receiving, then 5 and a new 3 from the second.
        assertEquals(3L, Db.value("SELECT COUNT(*) FROM withdrawal JOIN withdrawalreceiving USING (WithdrawalID) WHERE WithdrawalNo = ?", withdrawalNo));

        // 30 - 18 leaves 12, so 13 is refused. The helper then returns the earlier withdrawal's
        // number, since no new one exists.
        assertEquals(withdrawalNo, addWithdrawal(form, item, 13));
        assertEquals(Arrays.asList("Row # 1: Not enough available quantity."), Gui.messages());
        Gui.click(form, "Cancel");
        // Exactly the 12 left, which uses up the second receiving.
        addWithdrawal(form, item, 12);
        assertEquals(Arrays.asList("10.0 = 10.0", "20.0 = 20.0"), issued(item));
    }

    @Test
    public void savingAgainKeepsTheReturnedQuantity() {
        String item = stockedItem();
        String withdrawalNo = addWithdrawal(Gui.<WithdrawalEntry>open("Withdrawal"), item, 15);
        // Stands for 2 returned from the first receiving: its issued quantity drops from 10 to 8.
        Db.update("UPDATE withdrawalreceiving JOIN receiving USING (ReceivingID) SET withdrawalreceiving.ReturnQuantity = 2, IssuedQuantity = 8 WHERE ReceivingNo = ?", item + "-1");
        // 13 is the 15 withdrawn less the 2 returned.
        Db.update("UPDATE withdrawal SET ReceivedQuantity = 13, ReturnQuantity = 2 WHERE WithdrawalNo = ?", withdrawalNo);
        WithdrawalEntry form = Gui.open("Withdrawal");
        Gui.type(form, "documentNoFilter", withdrawalNo);
        Gui.click(form, "Load");
        Gui.select(Gui.find(form, "summaryTable", JTable.class), 0);
        Gui.click(form, "Edit");
        Gui.edit(lines(form), 0, "Quantity", 18);
        Gui.click(form, "Save");
        // The new quantity is stored and the returned 2 is kept, not reset.
        assertEquals(Arrays.asList(18.0, 2.0), Arrays.asList(Db.rows("SELECT ReceivedQuantity, ReturnQuantity FROM withdrawal WHERE WithdrawalNo = ?", withdrawalNo).get(0)));
    }
}
