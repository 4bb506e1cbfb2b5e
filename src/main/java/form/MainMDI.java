/*
 * Builds the main window, and from main logs the user in first. A login loop on one entity manager
 * fills LoginInfo, and only then is the window created on the event thread. Each menu item holds a
 * Supplier that makes a new screen when chosen; openForm titles that screen, puts it on the
 * desktop, shows it and calls formLoad.
 */
package form;

import common.LoginInfo;

import entity.User;

import form.master.AccountTypeMaster;
import form.master.AdjustmentTypeMaster;
import form.transaction.AdjustmentEntry;
import form.transaction.FinishedGoodsEntry;
import form.transaction.JournalEntry;
import form.transaction.MemoEntry;
import form.transaction.PaymentEntry;
import form.transaction.ReceivingEntry;
import form.transaction.SalesEntry;
import form.transaction.WithdrawalEntry;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Supplier;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The program's main window: a desktop that holds the screens, opened from its menu.
 */
public class MainMDI extends JFrame {

    private JDesktopPane desktopPane;
    private JMenuBar menuBar;

    public MainMDI() {
        initComponents();
    }

    private void initComponents() {
        desktopPane = new JDesktopPane();
        menuBar = new JMenuBar();

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Reads LoginInfo, so the window must be built after a successful login, as main does.
        setTitle("ERP - " + LoginInfo.getUser() + " @ " + LoginInfo.getSite());
        setPreferredSize(new Dimension(1280, 800));

        JMenu masterMenu = new JMenu("Master");
        masterMenu.setMnemonic('M');
        // Constructor references serve as Suppliers, so each choice makes a new screen.
        addMenuItem(masterMenu, "Account Type", AccountTypeMaster::new);
        addMenuItem(masterMenu, "Adjustment Type", AdjustmentTypeMaster::new);
        menuBar.add(masterMenu);

        JMenu transactionMenu = new JMenu("Transaction");
        transactionMenu.setMnemonic('T');
        addMenuItem(transactionMenu, "Journal Entry", JournalEntry::new);
        // One screen class serves several menu items, told apart by the FormFunction passed in.
        addMenuItem(transactionMenu, "Receiving", () -> new ReceivingEntry(ReceivingEntry.FormFunction.Receiving));
        addMenuItem(transactionMenu, "Voucher", () -> new ReceivingEntry(ReceivingEntry.FormFunction.Voucher));
        addMenuItem(transactionMenu, "Sales", SalesEntry::new);
        addMenuItem(transactionMenu, "Withdrawal", WithdrawalEntry::new);
        addMenuItem(transactionMenu, "Adjustment", () -> new AdjustmentEntry(AdjustmentEntry.FormFunction.ADJUSTMENT));
        addMenuItem(transactionMenu, "Repack", () -> new AdjustmentEntry(AdjustmentEntry.FormFunction.REPACK));
        addMenuItem(transactionMenu, "Finished Goods", FinishedGoodsEntry::new);
        addMenuItem(transactionMenu, "Memo", MemoEntry::new);
        addMenuItem(transactionMenu, "Collection", () -> new PaymentEntry(PaymentEntry.FormFunction.RECEIVABLE));
        addMenuItem(transactionMenu, "Check Voucher", () -> new PaymentEntry(PaymentEntry.FormFunction.PAYABLE));
        addMenuItem(transactionMenu, "Cash Disbursement", () -> new PaymentEntry(PaymentEntry.FormFunction.CASH));
        menuBar.add(transactionMenu);

        setJMenuBar(menuBar);
        getContentPane().add(desktopPane);
        pack();
    }

    /** A menu item that makes a new screen each time it is chosen. */
    private void addMenuItem(JMenu menu, final String title, final Supplier<BaseForm> screen) {
        JMenuItem item = new JMenuItem(title);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // get runs on every click, so choosing an item twice opens two independent
                // screens.
                openForm(screen.get(), title);
            }
        });
        menu.add(item);
    }

    /** Shows a screen on the desktop; its title is the prefix of its access rights. */
    public void openForm(BaseForm form, String title) {
        // The title goes through BaseForm.setTitle, which also keeps it as baseTitle.
        form.setTitle(title);
        desktopPane.add(form);
        form.setVisible(true);
        // formLoad runs last, once the screen is on the desktop and visible.
        form.formLoad();
    }

    public JDesktopPane getDesktopPane() {
        return desktopPane;
    }

    /** Logs in by user code: returns false for a code that no user has. */
    public static boolean login(String userCode, EntityManager entityManager) {
        // Looks the user up by primary key, using the code as given.
        User user = entityManager.find(User.class, userCode);
        if (user == null) {
            return false;
        }
        // The manager is stored before the user, and setUser receives it as well.
        LoginInfo.setEntityManager(entityManager);
        LoginInfo.setUser(user, entityManager);
        return true;
    }

    public static void main(String args[]) {
        // One entity manager serves the login and is kept in LoginInfo afterwards.
        EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        while (true) {
            String userCode = JOptionPane.showInputDialog(null, "User Code:", "Login", JOptionPane.QUESTION_MESSAGE);
            // Cancel, or closing the dialog, gives null and ends the program.
            if (userCode == null) {
                System.exit(0);
            }
            // The code is trimmed so that spaces around it do not fail the lookup; a wrong code
            // asks again.
            if (login(userCode.trim(), entityManager)) {
                break;
            }
            JOptionPane.showMessageDialog(null, "Unknown user code.", "Login", JOptionPane.ERROR_MESSAGE);
        }
        // The window is built on the event dispatch thread after the login dialogs have closed.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new MainMDI().setVisible(true);
            }
        });
    }
}
