/*
 * Drives the Finished Goods screen through its buttons and fields, then checks the receipt rows it
 * writes, the label it prints and the messages it shows. The helpers type, newUnit and selectedId
 * build each step; newUnit returns the id in the table row selected after Save, or null when no
 * row is selected. labels counts and closes the label viewers that saves open, and the teardown
 * calls it too, so each test starts with none open.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import com.toedter.calendar.JDateChooser;


import net.sf.jasperreports.view.JasperViewer;

import org.junit.After;
import org.junit.Test;

import support.Db;
import support.Gui;
import support.Reports;

public class FinishedGoodsEntryTest {

    /**
     * Seven days after the moment the class loads (7 × 86400000 ms). The label test formats this
     * same value, so the expected and printed expiry match.
     */
    private static final Date EXPIRY = new Date(System.currentTimeMillis() + 7 * 86400000L);

    @After
    public void closeScreens() {
        Gui.closeAll();
        // Disposes of leftover label viewers so that the next test's count of new labels starts
        // from zero.
        labels();
    }

    /** Closes the Label viewers that saves opened, and counts them. */
    private static int labels() {
        // A one-element array lets the anonymous Runnable raise a count that the method can then
        // return.
        final int[] count = {0};
        Gui.edt(new Runnable() {
            public void run() {
                for (Frame frame : Frame.getFrames()) {
                    // Only viewers still showing are counted, so a viewer already disposed is not
                    // counted again.
                    if (frame instanceof JasperViewer && frame.isShowing()) {
                        count[0]++;
                        frame.dispose();
                    }
                }
            }
        });
        return count[0];
    }

    private static JTable units(FinishedGoodsEntry form) {
        return Gui.find(form, "receivingTable", JTable.class);
    }

    /** Types into a number field and commits it, as Enter does. */
    private static void type(FinishedGoodsEntry form, String name, final Object value) {
        final JFormattedTextField field = Gui.find(form, name, JFormattedTextField.class);
        Gui.edt(new Runnable() {
            public void run() {
                // The value's toString is the text typed, so the double 2.0 goes in as "2.0".
                field.setText(value.toString());
                try {
                    // commitEdit turns the text into the field's value. A ParseException is
                    // rethrown as an AssertionError, so the test fails at the typing step rather
                    // than later.
                    field.commitEdit();
                } catch (java.text.ParseException e) {
                    throw new AssertionError(e);
                }
            }
        });
    }

    /** New: picks the item, types quantity and weight, sets the expiry and saves; returns the selected unit's id. */
    private static Long newUnit(FinishedGoodsEntry form, String itemCode, double quantity, double weight) {
        Gui.click(form, "New");
        Gui.pick(form, "itemCodeField", itemCode);
        type(form, "receivedQuantityField", quantity);
        type(form, "weightField", weight);
        Gui.find(form, "expiryDateField", JDateChooser.class).setDate(EXPIRY);
        Gui.click(form, "Save");
        // After Save the new unit's row is expected to be selected. A refused save leaves none
        // selected, so this gives null.
        return selectedId(form);
    }

    private static Long selectedId(FinishedGoodsEntry form) {
        JTable table = units(form);
        // Column 0 of the table holds the unit's id as a Long. With no selected row,
        // getSelectedRow is -1 and the result is null.
        return table.getSelectedRow() == -1 ? null : (Long) table.getValueAt(table.getSelectedRow(), 0);
    }

    @Test
    public void newSavesAnApprovedFgReceiptAndShowsItsLabel() {
        FinishedGoodsEntry form = Gui.open("Finished Goods");
        // Messages are read off here, before the save, so that the empty-list check below sees
        // only messages raised by the save.
        Gui.messages();
        Long id = newUnit(form, "F-0001", 2, 1.25);
        assertEquals(Arrays.asList(), Gui.messages());
        Object[] unit = Db.rows("SELECT s.ReceivingNo, s.TypeCode, s.Status, s.SupplierCode, s.SiteCode, s.ApprovedBy, r.ItemCode, r.ReceivedQuantity, r.Weight, r.AccountTypeID"
                + " FROM receiving r JOIN receivingsummary s USING (ReceivingNo) WHERE r.ReceivingID = ?", id).get(0);
        // The receipt number is FGMAIN- followed by exactly five digits.
        assertTrue((String) unit[0], ((String) unit[0]).matches("FGMAIN-\\d{5}"));
        // The receipt number in column 0 is dropped and the rest compared in order: type FG,
        // status A, supplier and site MAIN, approver ADMIN, the item, quantity 2.0, weight 1.25
        // and account type 4.
        assertEquals(Arrays.asList("FG", "A", "MAIN", "MAIN", "ADMIN", "F-0001", 2.0, 1.25, 4), Arrays.asList(unit).subList(1, unit.length));
        // One save opens exactly one label viewer.
        assertEquals(1, labels());
    }

    @Test
    public void addCopiesTheSelectedUnitUnderItsReceiptButNotBreadsNorNothing() {
        final FinishedGoodsEntry form = Gui.open("Finished Goods");
        Long original = newUnit(form, "F-0001", 4, 1.5);
        Gui.messages();
        Gui.click(form, "Add");
        type(form, "weightField", 0.75);
        Gui.click(form, "Save");
        Long copy = selectedId(form);
        assertEquals(Arrays.asList(), Gui.messages());
        List<Object[]> units = Db.rows("SELECT ReceivingNo, ItemCode, ExpiryDate, ReceivedQuantity, Weight FROM receiving WHERE ReceivingID IN (?, ?) ORDER BY ReceivingID", original, copy);
        // The copy keeps the original's receipt number, item and expiry date.
        assertEquals(Arrays.asList(units.get(0)).subList(0, 3), Arrays.asList(units.get(1)).subList(0, 3));
        // The copy gets quantity 1.0, although the original has 4, and the weight 0.75 typed
        // before Save.
        assertEquals(Arrays.asList(1.0, 0.75), Arrays.asList(units.get(1)).subList(3, 5));

        Gui.edt(new Runnable() {
            public void run() {
                units(form).clearSelection();
            }
        });
        // With no unit selected, Add is refused with "Select item to add.".
        Gui.click(form, "Add");
        Long breads = newUnit(form, "F-0002", 1, 1.0);
        // Add on the F-0002 unit just saved is refused with "Cannot add breads.", so its receipt
        // still holds only that one unit.
        Gui.click(form, "Add");
        assertEquals(Arrays.asList("Select item to add.", "Cannot add breads."), Gui.messages());
        assertEquals(1L, Db.value("SELECT COUNT(*) FROM receiving WHERE ReceivingNo = (SELECT ReceivingNo FROM receiving WHERE ReceivingID = ?)", breads));
    }

    @Test
    public void zeroQuantityIsRefused() {
        FinishedGoodsEntry form = Gui.open("Finished Goods");
        Gui.messages();
        // A zero quantity is refused, so no row ends up selected and newUnit gives null.
        assertNull(newUnit(form, "F-0001", 0, 1.0));
        assertEquals(Arrays.asList("Value for Quantity cannot be zero"), Gui.messages());
        Gui.click(form, "Cancel");
    }

    @Test
    public void editDeleteAndFilterTheUnitsStillInStock() {
        FinishedGoodsEntry form = Gui.open("Finished Goods");
        Long edited = newUnit(form, "F-0001", 2, 1.0);
        Long deleted = newUnit(form, "F-0002", 2, 1.0);
        Long issued = newUnit(form, "F-0001", 2, 1.0);
        Gui.messages();

        Gui.selectWhere(units(form), 0, edited);
        Gui.click(form, "Edit");
        type(form, "weightField", 2.5);
        Gui.click(form, "Save");
        assertEquals(2.5, Db.value("SELECT Weight FROM receiving WHERE ReceivingID = ?", edited));

        Gui.selectWhere(units(form), 0, deleted);
        Gui.click(form, "Delete");
        assertEquals(Arrays.asList("Are you sure you want to delete this record?", "Record deleted."), Gui.messages());
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM receiving WHERE ReceivingID = ?", deleted));

        // Marking the third unit as fully issued should take it off the list of units in stock.
        Db.update("UPDATE receiving SET IssuedQuantity = ReceivedQuantity WHERE ReceivingID = ?", issued);
        // A fresh screen loads the list after the update.
        final FinishedGoodsEntry list = Gui.open("Finished Goods");
        Gui.edt(new Runnable() {
            public void run() {
                Gui.find(list, "filterCombo", javax.swing.JComboBox.class).setSelectedItem("ID");
            }
        });
        // For each id, every row shown must contain the typed id. The id itself must be listed for
        // the edited unit but not for the issued one.
        for (Long id : new Long[]{edited, issued}) {
            Gui.type(list, "filterField", id.toString());
            Gui.click(list, "Filter");
            JTable table = units(list);
            List<Object> shown = new java.util.ArrayList<Object>();
            for (int row = 0; row < table.getRowCount(); row++) {
                shown.add(table.getValueAt(row, 0));
                // This is a contains check because the filter may also match other ids that
                // contain the typed digits.
                assertTrue(shown.toString(), table.getValueAt(row, 0).toString().contains(id.toString()));
            }
            assertEquals(shown.toString(), id.equals(edited), shown.contains(id));
        }
    }

    @Test
    public void theLabelFillsWithTheSavedUnit() throws Exception {
        FinishedGoodsEntry form = Gui.open("Finished Goods");
        Long id = newUnit(form, "F-0001", 1, 1.75);

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        // The label takes a list of receiving ids under the key receivingID.
        parameters.put("receivingID", Arrays.asList(id));
        String text = Reports.fill("Label", parameters);
        String expiry = new java.text.SimpleDateFormat("MM/dd/yyyy").format(EXPIRY);
        // Fields are joined by "|", and the expiry is the EXPIRY constant in MM/dd/yyyy.
        assertEquals("ENSAYMADA|Code: F-0001|Weight: 1.75|Expiry: " + expiry + "|ID: " + id + "|", text);
    }

    @Test
    public void noSelectedUnitShowsNoWeight() {
        final FinishedGoodsEntry form = Gui.open("Finished Goods");
        newUnit(form, "F-0001", 1, 1.25);
        Gui.edt(new Runnable() {
            public void run() {
                units(form).clearSelection();
            }
        });
        // With no unit selected, the number fields hold no value at all rather than zero.
        assertNull(Gui.find(form, "receivedQuantityField", JFormattedTextField.class).getValue());
        assertNull(Gui.find(form, "weightField", JFormattedTextField.class).getValue());
    }
}
