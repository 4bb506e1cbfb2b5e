/*
 * Drives the Account Type screen through Gui clicks and typing and checks the accounttype table
 * directly: a record is added, renamed, found with the Code filter and deleted, and a code already
 * in the table is refused.
 */
package form.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import support.Db;
import support.Gui;

public class AccountTypeMasterTest {

    @After
    public void closeScreens() {
        Gui.closeAll();
    }

    /**
     * Opens a new screen on each call and saves one account with a fixed description; the caller
     * checks the messages and rows.
     */
    private AccountTypeMaster addAccountType(String code, String title) {
        AccountTypeMaster form = Gui.open("Account Type");
        Gui.click(form, "Add");
        Gui.type(form, "accountCodeField", code);
        Gui.type(form, "accountTitleField", title);
        Gui.type(form, "accountDescriptionField", "Made by a test");
        Gui.click(form, "Save");
        return form;
    }

    @Test
    public void addEditFilterAndDelete() {
        String code = Db.unique("T");
        AccountTypeMaster form = addAccountType(code, "Title " + code);
        // An empty list means the save raised no dialog.
        assertEquals(Arrays.asList(), Gui.messages());
        assertEquals("Title " + code, Db.value("SELECT AccountTitle FROM accounttype WHERE AccountCode = ?", code));

        JTable table = Gui.find(form, JTable.class);
        Gui.selectWhere(table, 0, code);
        Gui.click(form, "Edit");
        Gui.type(form, "accountTitleField", "Renamed " + code);
        Gui.click(form, "Save");
        assertEquals("Renamed " + code, Db.value("SELECT AccountTitle FROM accounttype WHERE AccountCode = ?", code));

        // Filtering the Code column on the unique code must leave exactly one row.
        Gui.find(form, JComboBox.class).setSelectedItem("Code");
        Gui.type(form, "filterField", code);
        Gui.click(form, "Filter");
        assertEquals(1, table.getRowCount());
        assertEquals(code, table.getValueAt(0, 0));

        Gui.select(table, 0);
        Gui.click(form, "Delete");
        // The list holds the dialogs shown since the last read: the delete confirmation, then the
        // result.
        assertEquals(Arrays.asList("Are you sure you want to delete this record?", "Record deleted."), Gui.messages());
        assertNull(Db.value("SELECT AccountTitle FROM accounttype WHERE AccountCode = ?", code));
        assertEquals(0, table.getRowCount());
    }

    @Test
    public void anExistingCodeIsRefused() {
        String title = "Duplicate " + Db.unique("");
        // 1010 is a seeded code and the title is new, so only the code clashes, and nothing with
        // this title may be stored.
        addAccountType("1010", title);
        assertEquals(Arrays.asList("This Account Code or Title already exists."), Gui.messages());
        assertNull(Db.value("SELECT AccountCode FROM accounttype WHERE AccountTitle = ?", title));
    }
}
