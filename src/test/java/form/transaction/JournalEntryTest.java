/*
 * Drives the Journal Entry screen to add, edit, search, lock and print journals, and checks the
 * journal and journalsummary rows with SQL. addLines builds an unsaved journal with two account
 * lines. addJournal fills in a debit and a credit, saves the journal and finds its number by its
 * remarks, so each test passes remarks from Db.unique to find only its own journal. One test calls
 * Journalsummary.recomputeAmount directly, without the screen.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import entity.Journal;
import entity.Journalsummary;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JTable;


import org.junit.After;
import org.junit.Test;

import support.Db;
import support.Gui;
import support.Reports;

public class JournalEntryTest {

    @After
    public void closeScreens() {
        Gui.closeAll();
    }

    private static JTable lines(JournalEntry form) {
        return Gui.find(form, "journalTable", JTable.class);
    }

    /** Adds a journal with a line on 1020 and a line on 1010, not yet saved. */
    private static void addLines(JournalEntry form, String remarks) {
        // Earlier messages are read off here so that a caller's later check sees only those raised
        // by this journal.
        Gui.messages();
        Gui.click(form, "Add");
        Gui.type(form, "remarksField", remarks);
        // Each pick is set up before the click that asks for an account, so the first line is on
        // 1020 and the second on 1010.
        Gui.answer(new Gui.Pick("1020"));
        Gui.click(form, "Add Account Type");
        Gui.answer(new Gui.Pick("1010"));
        Gui.click(form, "Add Account Type");
    }

    /** Adds a journal with a debit line on 1020 and a credit line on 1010, and saves it. */
    private static String addJournal(JournalEntry form, double debit, double credit, String remarks) {
        addLines(form, remarks);
        Gui.edit(lines(form), 0, "Debit", debit);
        Gui.edit(lines(form), 1, "Credit", credit);
        Gui.click(form, "Save");
        // The journal is looked up by its remarks. When the save is refused, no header has these
        // remarks and the result is null, which the unbalanced test expects.
        return (String) Db.value("SELECT JournalNo FROM journalsummary WHERE Remarks = ?", remarks);
    }

    @Test
    public void addSavesTheHeaderAndBothLines() {
        JournalEntry form = Gui.open("Journal Entry");
        String remarks = Db.unique("Transfer ");
        String journalNo = addJournal(form, 500, 500, remarks);
        assertEquals(Arrays.asList(), Gui.messages());
        // The journal number is JE- followed by exactly four digits.
        assertTrue(journalNo, journalNo.matches("JE-\\d{4}"));
        // Rows are ordered by account code descending, so 1020 comes first.
        List<Object[]> lines = Db.rows("SELECT accounttype.AccountCode, Debit, Credit FROM journal JOIN accounttype USING (AccountTypeID) WHERE JournalNo = ? ORDER BY AccountCode DESC", journalNo);
        assertEquals(2, lines.size());
        assertEquals(Arrays.asList("1020", 500.0, 0.0), Arrays.asList(lines.get(0)));
        assertEquals(Arrays.asList("1010", 0.0, 500.0), Arrays.asList(lines.get(1)));
    }

    @Test
    public void anUnbalancedJournalIsRefusedAndOneBalancedToTheCentSaves() {
        JournalEntry form = Gui.open("Journal Entry");
        String remarks = Db.unique("Unbalanced ");
        // A debit of 500 against a credit of 400 is refused and nothing is saved.
        assertNull(addJournal(form, 500, 400, remarks));
        assertEquals(Arrays.asList("Credit must be equal to Debit"), Gui.messages());

        // The refused journal is still on screen, so a third line, on 1100, is added to it.
        Gui.answer(new Gui.Pick("1100"));
        Gui.click(form, "Add Account Type");
        // The debits 100.10 + 200.20 equal the credit 300.30 to the cent, so this save goes
        // through with three lines.
        Gui.edit(lines(form), 0, "Debit", 100.10);
        Gui.edit(lines(form), 2, "Debit", 200.20);
        Gui.edit(lines(form), 1, "Credit", 300.30);
        Gui.click(form, "Save");
        assertEquals(Arrays.asList(), Gui.messages());
        assertEquals(3L, Db.value("SELECT COUNT(*) FROM journal JOIN journalsummary USING (JournalNo) WHERE Remarks = ?", remarks));
    }

    @Test
    public void editChangesALineAndTheLastLineCannotBeDeleted() {
        JournalEntry form = Gui.open("Journal Entry");
        String journalNo = addJournal(form, 300, 300, Db.unique("Edit "));

        Gui.click(form, "Edit");
        Gui.edit(lines(form), 0, "Debit", 250);
        Gui.edit(lines(form), 1, "Credit", 250);
        Gui.click(form, "Save");
        // Both lines now hold 250, one as a debit and one as a credit, so the sum of Debit +
        // Credit over the journal is 500.
        assertEquals(500.0, ((Number) Db.value("SELECT SUM(Debit + Credit) FROM journal WHERE JournalNo = ?", journalNo)).doubleValue(), 0.001);

        Gui.click(form, "Edit");
        Gui.select(lines(form), 1);
        // Deleting the second line leaves one line, and deleting that last one is refused.
        Gui.click(form, "Delete Account Type");
        Gui.select(lines(form), 0);
        Gui.click(form, "Delete Account Type");
        assertEquals(Arrays.asList("Cannot delete the last remaining detail. You may delete the header instead."), Gui.messages());
        Gui.click(form, "Cancel");
        // Cancel drops the deletion made during this edit, so both lines remain in the table.
        assertEquals(2L, Db.value("SELECT COUNT(*) FROM journal WHERE JournalNo = ?", journalNo));
    }

    @Test
    public void aLockedEditIsCommittedOnSaveAndRolledBackOnCancel() {
        JournalEntry form = Gui.open("Journal Entry");
        String journalNo = addJournal(form, 100, 100, Db.unique("Lock "));
        // FOR UPDATE NOWAIT fails at once, instead of waiting, when another transaction holds the
        // row.
        String locked = "SELECT Remarks FROM journalsummary WHERE JournalNo = ? FOR UPDATE NOWAIT";

        Gui.click(form, "Edit");
        // While the edit is open, the header row is locked.
        assertTrue(Db.isLocked(locked, journalNo));
        Gui.type(form, "remarksField", "Saved " + journalNo);
        Gui.click(form, "Save");
        // The same locking read succeeds after Save and returns the committed remarks.
        assertEquals("Saved " + journalNo, Db.value(locked, journalNo));

        Gui.click(form, "Edit");
        Gui.type(form, "remarksField", "Cancelled " + journalNo);
        Gui.click(form, "Cancel");
        // After Cancel, the typed remarks are neither stored nor kept on screen.
        assertEquals("Saved " + journalNo, Db.value(locked, journalNo));
        assertEquals("Saved " + journalNo, Gui.find(form, "remarksField", javax.swing.JTextField.class).getText());
    }

    @Test
    public void loadFindsJournalsByAccountTypeTextAndDates() {
        JournalEntry form = Gui.open("Journal Entry");
        String remarks = Db.unique("Load ");
        String journalNo = addJournal(form, 100, 100, remarks);
        JournalEntry search = Gui.open("Journal Entry");
        JTable summaries = Gui.find(search, "summaryTable", JTable.class);

        Gui.pick(search, "accounttypeFilter", "1020");
        Gui.type(search, "documentNoFilter", remarks);
        // The date range runs from one day before now to one day after, so today's journal falls
        // inside it.
        Gui.find(search, "fromDateFilter", com.toedter.calendar.JDateChooser.class).setDate(new Date(System.currentTimeMillis() - 86400000L));
        Gui.find(search, "toDateFilter", com.toedter.calendar.JDateChooser.class).setDate(new Date(System.currentTimeMillis() + 86400000L));
        Gui.click(search, "Load");
        assertEquals(1, summaries.getRowCount());
        assertEquals(journalNo, summaries.getValueAt(0, 0));

        // No line of the journal is on account 4010, so the same search now finds nothing.
        Gui.pick(search, "accounttypeFilter", "4010");
        Gui.click(search, "Load");
        assertEquals(0, summaries.getRowCount());
    }

    @Test
    public void theJournalVoucherFillsWithTheJournalsLines() throws Exception {
        JournalEntry form = Gui.open("Journal Entry");
        String journalNo = addJournal(form, 750, 750, Db.unique("Print "));

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("JournalNo", journalNo);
        String text = Reports.fill("JournalVoucher", parameters);
        assertTrue(text, text.contains("Journal No.: " + journalNo));
        // Each voucher line shows the account code and name, then the debit and credit with two
        // decimals.
        assertTrue(text, text.contains("1020 Cash in Bank|750.00|0.00|"));
        assertTrue(text, text.contains("1010 Cash on Hand|0.00|750.00|"));
    }

    @Test
    public void theJournalsAmountCountsNoLinesAndLinesWithACreditCleared() {
        Journalsummary journalsummary = new Journalsummary();
        // A summary with no journal list totals zero.
        journalsummary.recomputeAmount();
        assertEquals(0.0, journalsummary.getAmount(), 0.001);

        journalsummary.setJournalList(new ArrayList<Journal>());
        for (int i = 0; i < 2; i++) {
            Journal journal = new Journal();
            journal.setJournalNo(journalsummary);
            journalsummary.getJournalList().add(journal);
        }
        journalsummary.getJournalList().get(0).setDebit(250.0);
        // A null credit must not break the sum, so the amount is the 250 debit.
        journalsummary.getJournalList().get(1).setCredit(null);
        journalsummary.recomputeAmount();
        assertEquals(250.0, journalsummary.getAmount(), 0.001);
    }

    @Test
    public void aPastedBlockWithEmptyCellsFillsItsOtherCells() {
        final JournalEntry form = Gui.open("Journal Entry");
        String remarks = Db.unique("Paste ");
        addLines(form, remarks);
        Gui.edt(new Runnable() {
            public void run() {
                // The clipboard holds two rows of two tab-separated cells: "100" then an empty
                // cell, then an empty cell then "100".
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("100\t\n\t100\n"), null);
                // Pasting starts at row 0, column 1. The saved rows show the first pasted column
                // landing in Debit and the second in Credit, with the empty cells stored as 0.
                lines(form).changeSelection(0, 1, false, false);
                // Ctrl+V is dispatched straight to the table, as the keyboard would send it.
                lines(form).dispatchEvent(new KeyEvent(lines(form), KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_V, KeyEvent.CHAR_UNDEFINED));
            }
        });
        Gui.click(form, "Save");
        assertEquals(Arrays.asList(), Gui.messages());
        List<Object[]> lines = Db.rows("SELECT AccountCode, Debit, Credit FROM journal JOIN journalsummary USING (JournalNo) JOIN accounttype USING (AccountTypeID) WHERE Remarks = ? ORDER BY AccountCode DESC", remarks);
        assertEquals(Arrays.asList("1020", 100.0, 0.0), Arrays.asList(lines.get(0)));
        assertEquals(Arrays.asList("1010", 0.0, 100.0), Arrays.asList(lines.get(1)));
    }
}
