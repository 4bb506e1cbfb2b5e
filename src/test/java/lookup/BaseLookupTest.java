/*
 * Uses the Journal Entry and Collection screens to test BaseLookup's Select and View buttons. For
 * Select, Gui answers the dialog with a queued Pick, or with Esc when none is queued. For View,
 * Gui records the shown panel and closes it, and viewed() hands the panel to the test.
 */
package lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import entity.Accounttype;
import entity.User;

import form.transaction.JournalEntry;
import form.transaction.PaymentEntry;

import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import panel.CustomerPanel;
import panel.UserPanel;

import support.Db;
import support.Gui;

/** A lookup on a screen selects its record through its dialog, and views it when disabled. */
public class BaseLookupTest {

    @After
    public void closeScreens() {
        Gui.closeAll();
    }

    @Test
    public void selectNarrowsTheListReturnsTheChosenRowAndEscReturnsNothing() {
        JournalEntry form = Gui.open("Journal Entry");
        BaseLookup accountType = Gui.find(form, "accounttypeFilter", BaseLookup.class);

        // The Pick narrows the list by cash&bank and takes row 0. The lookup then holds that
        // account, and its text field shows code and name.
        Gui.answer(new Gui.Pick("cash&bank"));
        Gui.click(accountType, "Select");
        assertEquals("1020", ((Accounttype) accountType.getEntity()).getAccountCode());
        assertEquals("1020 - Cash in Bank", Gui.find(accountType, "textField", JTextField.class).getText());

        // No Pick is queued, so the dialog gets Esc, and the lookup ends up holding no entity.
        Gui.click(accountType, "Select");
        assertNull(accountType.getEntity());
    }

    @Test
    public void viewShowsTheRecordInItsPanel() {
        JournalEntry form = Gui.open("Journal Entry");
        // Add makes the form fill preparedBy with the logged-in ADMIN user, whose panel View then
        // shows.
        Gui.click(form, "Add");
        BaseLookup preparedBy = Gui.find(form, "preparedBy", BaseLookup.class);

        Gui.click(preparedBy, "View");
        List<java.awt.Component> viewed = Gui.viewed();
        assertEquals(1, viewed.size());
        UserPanel panel = (UserPanel) viewed.get(0);
        assertEquals("ADMIN", ((User) panel.getEntity()).getUserCode());
        assertEquals("ADMIN", Gui.find(panel, "userCodeField", JTextField.class).getText());
        Gui.click(form, "Cancel");
    }

    @Test
    public void viewShowsTheCustomersDiscount() {
        String code = Db.unique("T-");
        Db.update("INSERT INTO customer (CustomerCode, CustomerName, Type, CreditLimit, Discount, Status, CreatedID, CreatedDate) VALUES (?, ?, 'GA', 1000, 5, 'A', 'ADMIN', NOW())", code, "DISCOUNTED " + code);
        // A payment summary for the new customer gives the Collection list a row to select, and
        // selecting it fills the customer lookup.
        Db.update("INSERT INTO paymentsummary (PaymentNo, CustomerCode, PaymentDate, PreparedDate, PaymentType, Status, Type, SiteCode, PreparedBy, CreatedID, CreatedDate)"
                + " VALUES (?, ?, NOW(), NOW(), 'C', 'N', 'R', 'MAIN', 'ADMIN', 'ADMIN', NOW())", Db.unique("AR-"), code);
        PaymentEntry form = Gui.open("Collection");
        Gui.pick(form, "customerCodeFilter", code);
        Gui.click(form, "Load");
        Gui.select(Gui.find(form, "summaryTable", JTable.class), 0);
        // Drains any panels recorded before the View under test.
        Gui.viewed();

        Gui.click(Gui.find(form, "supplierCustomerCodeField", BaseLookup.class), "View");
        CustomerPanel panel = (CustomerPanel) Gui.viewed().get(0);
        // The discount of 5 comes back from the formatted field as the Double 5.0.
        assertEquals(5.0, Gui.find(panel, "discountField", JFormattedTextField.class).getValue());
    }
}
