/*
 * Checks that the Adjustment Type screen stores each type as a supplier coded A- plus four digits,
 * together with a customer row of the same code and name typed OA, that Edit renames both, and
 * that an empty name is refused.
 */
package form.master;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import support.Db;
import support.Gui;

public class AdjustmentTypeMasterTest {

    @After
    public void closeScreens() {
        Gui.closeAll();
    }

    /** Adds an adjustment type by name and returns the code it was saved under. */
    public static String addAdjustmentType(AdjustmentTypeMaster form, String name) {
        Gui.click(form, "Add");
        Gui.type(form, "supplierNameField", name);
        Gui.click(form, "Save");
        // The code is looked up by name, so names must be unique per run; a refused save finds no
        // row and gives null.
        return (String) Db.value("SELECT SupplierCode FROM supplier WHERE SupplierName = ?", name);
    }

    @Test
    public void addSavesASupplierAndItsMirrorCustomerAndEditRenamesBoth() {
        AdjustmentTypeMaster form = Gui.open("Adjustment Type");
        String name = Db.unique("SHRINKAGE ");
        String code = addAdjustmentType(form, name);
        // The code is the assertion message, so a failure shows it.
        assertTrue(code, code.matches("A-\\d{4}"));
        assertArrayEquals(new Object[]{name, "OA"}, Db.rows("SELECT CustomerName, Type FROM customer WHERE CustomerCode = ?", code).get(0));

        Gui.selectWhere(Gui.find(form, JTable.class), 0, code);
        Gui.click(form, "Edit");
        Gui.type(form, "supplierNameField", name + " RENAMED");
        Gui.click(form, "Save");
        assertEquals(name + " RENAMED", Db.value("SELECT SupplierName FROM supplier WHERE SupplierCode = ?", code));
        assertEquals(name + " RENAMED", Db.value("SELECT CustomerName FROM customer WHERE CustomerCode = ?", code));
    }

    @Test
    public void anEmptyNameIsRefused() {
        AdjustmentTypeMaster form = Gui.open("Adjustment Type");
        // Discards dialogs left from opening the screen so the assert sees only this save's
        // message.
        Gui.messages();
        Gui.click(form, "Add");
        Gui.click(form, "Save");
        assertEquals(Arrays.asList("Value required for Supplier Name"), Gui.messages());
        Gui.click(form, "Cancel");
    }
}
