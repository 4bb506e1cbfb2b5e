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
        setTitle("ERP - " + LoginInfo.getUser() + " @ " + LoginInfo.getSite());
        setPreferredSize(new Dimension(1280, 800));

        JMenu masterMenu = new JMenu("Master");
        masterMenu.setMnemonic('M');
        addMenuItem(masterMenu, "Account Type", new Screen() {
            public BaseForm create() {
                return new AccountTypeMaster();
            }
        });
        addMenuItem(masterMenu, "Adjustment Type", new Screen() {
            public BaseForm create() {
                return new AdjustmentTypeMaster();
            }
        });
        menuBar.add(masterMenu);

        JMenu transactionMenu = new JMenu("Transaction");
        transactionMenu.setMnemonic('T');
        addMenuItem(transactionMenu, "Journal Entry", new Screen() {
            public BaseForm create() {
                return new JournalEntry();
            }
        });
        addMenuItem(transactionMenu, "Receiving", new Screen() {
            public BaseForm create() {
                return new ReceivingEntry(ReceivingEntry.FormFunction.Receiving);
            }
        });
        addMenuItem(transactionMenu, "Voucher", new Screen() {
            public BaseForm create() {
                return new ReceivingEntry(ReceivingEntry.FormFunction.Voucher);
            }
        });
        addMenuItem(transactionMenu, "Sales", new Screen() {
            public BaseForm create() {
                return new SalesEntry();
            }
        });
        addMenuItem(transactionMenu, "Withdrawal", new Screen() {
            public BaseForm create() {
                return new WithdrawalEntry();
            }
        });
        addMenuItem(transactionMenu, "Adjustment", new Screen() {
            public BaseForm create() {
                return new AdjustmentEntry(AdjustmentEntry.FormFunction.ADJUSTMENT);
            }
        });
        addMenuItem(transactionMenu, "Repack", new Screen() {
            public BaseForm create() {
                return new AdjustmentEntry(AdjustmentEntry.FormFunction.REPACK);
            }
        });
        addMenuItem(transactionMenu, "Finished Goods", new Screen() {
            public BaseForm create() {
                return new FinishedGoodsEntry();
            }
        });
        addMenuItem(transactionMenu, "Memo", new Screen() {
            public BaseForm create() {
                return new MemoEntry();
            }
        });
        addMenuItem(transactionMenu, "Collection", new Screen() {
            public BaseForm create() {
                return new PaymentEntry(PaymentEntry.FormFunction.RECEIVABLE);
            }
        });
        addMenuItem(transactionMenu, "Check Voucher", new Screen() {
            public BaseForm create() {
                return new PaymentEntry(PaymentEntry.FormFunction.PAYABLE);
            }
        });
        addMenuItem(transactionMenu, "Cash Disbursement", new Screen() {
            public BaseForm create() {
                return new PaymentEntry(PaymentEntry.FormFunction.CASH);
            }
        });
        menuBar.add(transactionMenu);

        setJMenuBar(menuBar);
        getContentPane().add(desktopPane);
        pack();
    }

    /** Makes a new screen each time its menu item is chosen. */
    private interface Screen {
        BaseForm create();
    }

    private void addMenuItem(JMenu menu, final String title, final Screen screen) {
        JMenuItem item = new JMenuItem(title);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openForm(screen.create(), title);
            }
        });
        menu.add(item);
    }

    /** Shows a screen on the desktop; its title is the prefix of its access rights. */
    public void openForm(BaseForm form, String title) {
        form.setTitle(title);
        desktopPane.add(form);
        form.setVisible(true);
        form.formLoad();
    }

    public JDesktopPane getDesktopPane() {
        return desktopPane;
    }

    /** Logs in by user code: returns false for a code that no user has. */
    public static boolean login(String userCode, EntityManager entityManager) {
        User user = entityManager.find(User.class, userCode);
        if (user == null) {
            return false;
        }
        LoginInfo.setEntityManager(entityManager);
        LoginInfo.setUser(user, entityManager);
        return true;
    }

    public static void main(String args[]) {
        EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        while (true) {
            String userCode = JOptionPane.showInputDialog(null, "User Code:", "Login", JOptionPane.QUESTION_MESSAGE);
            if (userCode == null) {
                System.exit(0);
            }
            if (login(userCode.trim(), entityManager)) {
                break;
            }
            JOptionPane.showMessageDialog(null, "Unknown user code.", "Login", JOptionPane.ERROR_MESSAGE);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new MainMDI().setVisible(true);
            }
        });
    }
}
