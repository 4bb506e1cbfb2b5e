/*
 * Uses two master screens to check the shared form behavior: which buttons and fields are enabled
 * when idle, with a row selected, while editing and while adding; that Cancel puts back the field,
 * the table and the database value; and that a cancelled add does not spend a series number.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import form.master.AccountTypeMaster;
import form.master.AdjustmentTypeMaster;
import form.master.AdjustmentTypeMasterTest;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import support.Db;
import support.Gui;

/** The framework rules that the screens rest on, seen through the masters. */
public class BaseFormTest {

    @After
    public void closeScreens() {
        Gui.closeAll();
    }

    /**
     * Reads the enabled flag of the first button with exactly this text; a missing button throws
     * an AssertionError naming the text, so a renamed button fails the test instead of reading as
     * disabled.
     */
    private static boolean enabled(AccountTypeMaster form, String text) {
        for (JButton button : Gui.findAll(form, JButton.class)) {
            if (text.equals(button.getText())) {
                return button.isEnabled();
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void theStatesEnableButtonsAndFieldsAndCancelUndoesAnEdit() {
        AccountTypeMaster form = Gui.open("Account Type");
        JTable table = Gui.find(form, JTable.class);
        JTextField code = Gui.find(form, "accountCodeField", JTextField.class);
        JTextField title = Gui.find(form, "accountTitleField", JTextField.class);
        assertTrue(enabled(form, "Add"));
        assertFalse(enabled(form, "Save") || enabled(form, "Edit") || code.isEnabled() || title.isEnabled());

        // Selects the seeded row whose first column is 1010, titled Cash on Hand.
        Gui.selectWhere(table, 0, "1010");
        assertTrue(enabled(form, "Edit") && enabled(form, "Delete"));
        Gui.click(form, "Edit");
        assertTrue(enabled(form, "Save") && enabled(form, "Cancel") && title.isEnabled());
        // While editing, the code field and the table are locked, so neither the record's key nor
        // the selection can change under the edit.
        assertFalse(enabled(form, "Add") || enabled(form, "Edit") || code.isEnabled() || table.isEnabled());
        Gui.type(title, "Changed and cancelled");
        Gui.click(form, "Cancel");
        assertEquals("Cash on Hand", title.getText());
        assertEquals("Cash on Hand", table.getValueAt(table.getSelectedRow(), 1));
        assertEquals("Cash on Hand", Db.value("SELECT AccountTitle FROM accounttype WHERE AccountCode = '1010'"));
        assertFalse(enabled(form, "Save") || title.isEnabled());

        Gui.click(form, "Add");
        assertTrue(code.isEnabled() && title.isEnabled());
        Gui.click(form, "Cancel");
        assertTrue(enabled(form, "Add"));
        // The cancelled add leaves no extra row: the table still holds exactly the database's
        // rows.
        assertEquals(table.getRowCount(), ((Number) Db.value("SELECT COUNT(*) FROM accounttype")).intValue());
    }

    @Test
    public void seriesCountOnByOneAndACancelledAddUsesNoNumber() {
        AdjustmentTypeMaster form = Gui.open("Adjustment Type");
        String first = AdjustmentTypeMasterTest.addAdjustmentType(form, Db.unique("FIRST "));
        Gui.click(form, "Add");
        Gui.click(form, "Cancel");
        String second = AdjustmentTypeMasterTest.addAdjustmentType(form, Db.unique("SECOND "));
        // Codes look like A-0012; dropping the first two characters leaves the number, so the
        // second save must be exactly one above the first even though an Add was cancelled in
        // between.
        assertEquals(Integer.parseInt(first.substring(2)) + 1, Integer.parseInt(second.substring(2)));
    }
}
