package support;

import form.BaseForm;
import form.MainMDI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lookup.LookupDialog;

/**
 * Drives the program's screens in tests, as a user would: opens screens from MainMDI's menu,
 * clicks buttons on the event thread, and answers every modal dialog that the screens show.
 * Message and confirm dialogs get the next queued button text (default: OK or Yes), lookup
 * dialogs the next queued {@link Pick} (none: Esc), and View dialogs are recorded and closed.
 */
public final class Gui {

    /** A row to choose in a lookup dialog: the text typed to narrow it, then the rows picked. */
    public static class Pick {
        final String text;
        final int[] rows;

        public Pick(String text, int... rows) {
            this.text = text;
            // No rows given means the first row, 0.
            this.rows = rows.length == 0 ? new int[]{0} : rows;
        }
    }

    private static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    private static final List<Component> viewed = Collections.synchronizedList(new ArrayList<Component>());
    private static final ConcurrentLinkedQueue<Object> answers = new ConcurrentLinkedQueue<Object>();
    /**
     * Keyed by identity, so two windows that compare equal are still tracked apart.
     */
    private static final Map<Window, Boolean> handled = Collections.synchronizedMap(new IdentityHashMap<Window, Boolean>());
    private static MainMDI mainMDI;

    static {
        Thread watcher = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        // Dialogs are noticed up to about 40 ms after they show.
                        Thread.sleep(40);
                        for (Window window : Window.getWindows()) {
                            if (!window.isShowing()) {
                                // Forgetting hidden windows lets a dialog that is hidden and shown
                                // again be answered again.
                                handled.remove(window);
                            } else if (window instanceof JDialog && handled.put(window, true) == null) {
                                answer((JDialog) window);
                            }
                        }
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "dialog answerer");
        // Daemon, so the endless loop does not keep the JVM alive after the tests.
        watcher.setDaemon(true);
        watcher.start();
    }

    private Gui() {
    }

    /** Queues answers for the dialogs to come: button texts, or Picks for lookups. */
    public static void answer(Object... next) {
        Collections.addAll(answers, next);
    }

    /** The messages shown since the last call. */
    public static List<String> messages() {
        synchronized (messages) {
            List<String> list = new ArrayList<String>(messages);
            messages.clear();
            return list;
        }
    }

    /** The contents of the View dialogs shown since the last call. */
    public static List<Component> viewed() {
        synchronized (viewed) {
            List<Component> list = new ArrayList<Component>(viewed);
            viewed.clear();
            return list;
        }
    }

    private static void answer(final JDialog dialog) {
        // The watcher thread is not the event thread, so the answer is posted to it. A modal
        // dialog keeps dispatching events while the click that opened it is still blocked, so this
        // runs while that click waits.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JOptionPane pane = find(dialog, JOptionPane.class);
                if (pane != null) {
                    messages.add(String.valueOf(pane.getMessage()));
                    // An answer is taken only if the head of the queue has the right type. A Pick
                    // waiting for a lookup is left for that lookup, and this dialog gets the
                    // default.
                    Object next = answers.peek() instanceof String ? answers.poll() : null;
                    // With no queued text, OK is tried before Yes. If no button carries the text,
                    // nothing is clicked and the dialog stays open.
                    for (String text : next == null ? new String[]{"OK", "Yes"} : new String[]{(String) next}) {
                        for (AbstractButton button : findAll(dialog, AbstractButton.class)) {
                            if (text.equals(button.getText())) {
                                button.doClick();
                                return;
                            }
                        }
                    }
                } else if (dialog instanceof LookupDialog) {
                    JTable table = find(dialog, JTable.class);
                    Object next = answers.peek() instanceof Pick ? answers.poll() : null;
                    if (next != null) {
                        JTextField textField = find(dialog, JTextField.class);
                        textField.setText(((Pick) next).text);
                        // A synthetic key release after setText, so key listeners on the field
                        // react to the new text.
                        textField.dispatchEvent(new KeyEvent(textField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
                        table.clearSelection();
                        for (int row : ((Pick) next).rows) {
                            // Rows are added one by one, so a Pick can select several. They are
                            // view indices in the narrowed table.
                            table.addRowSelectionInterval(row, row);
                        }
                    }
                    // Escape when no Pick was queued, Enter once rows are chosen.
                    int key = next == null ? KeyEvent.VK_ESCAPE : KeyEvent.VK_ENTER;
                    table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
                } else {
                    // The content is recorded before dispose, so tests can inspect it after the
                    // dialog is gone.
                    viewed.add(dialog.getContentPane().getComponent(0));
                    dialog.dispose();
                }
            }
        });
    }

    /** Runs on the event thread and waits; modal dialogs opened meanwhile are answered. */
    public static void edt(Runnable action) {
        // invokeAndWait cannot be called from the event thread, so the action runs directly there.
        if (SwingUtilities.isEventDispatchThread()) {
            action.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(action);
        } catch (InvocationTargetException e) {
            // Runtime exceptions come out unchanged. An AssertionError or other Error from the
            // action is wrapped in IllegalStateException.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void click(final AbstractButton button) {
        edt(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** Clicks the button of that text in the container. */
    public static void click(Container container, String text) {
        for (AbstractButton button : findAll(container, AbstractButton.class)) {
            // Hidden buttons with the same text are skipped.
            if (text.equals(button.getText()) && button.isShowing()) {
                click(button);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Types into a field and presses Enter, which hands the text to its binding. */
    public static void type(final JTextField field, final String text) {
        edt(new Runnable() {
            public void run() {
                field.setText(text);
                // Fires the field's action listeners as Enter would.
                field.postActionEvent();
            }
        });
    }

    /** Types into the named field of the container. */
    public static void type(Container container, String name, String text) {
        JTextField field = find(container, name, JTextField.class);
        if (field == null) {
            throw new AssertionError("no field " + name);
        }
        type(field, text);
    }

    /** Selects a row of a table, by its index in the view. */
    public static void select(final JTable table, final int row) {
        edt(new Runnable() {
            public void run() {
                table.setRowSelectionInterval(row, row);
            }
        });
    }

    /** Selects the first row of a table whose cell in that column shows the value; returns its view index. */
    public static int selectWhere(final JTable table, final int column, final Object value) {
        final int[] found = {-1};
        edt(new Runnable() {
            public void run() {
                // Stops at the first match. The table's value is compared, not its rendered text,
                // and a null value throws.
                for (int row = 0; row < table.getRowCount() && found[0] == -1; row++) {
                    if (value.equals(table.getValueAt(row, column))) {
                        found[0] = row;
                        table.setRowSelectionInterval(row, row);
                    }
                }
            }
        });
        if (found[0] == -1) {
            throw new AssertionError("no row with " + value);
        }
        return found[0];
    }

    /** Edits a cell as a user would: starts its editor, types the text, and stops it. Fails if the cell cannot be edited. */
    public static void edit(final JTable table, final int row, final String columnName, final Object value) {
        edt(new Runnable() {
            public void run() {
                int column = table.getColumnModel().getColumnIndex(columnName);
                // editCellAt returns false for a cell the table does not let be edited.
                if (!table.editCellAt(row, column)) {
                    throw new AssertionError(columnName + " cannot be edited");
                }
                Component editor = table.getEditorComponent();
                if (editor instanceof com.toedter.calendar.JDateChooser) {
                    ((com.toedter.calendar.JDateChooser) editor).setDate((java.util.Date) value);
                } else if (editor instanceof JTextField) {
                    ((JTextField) editor).setText(value.toString());
                } else if (editor instanceof javax.swing.JComboBox) {
                    ((javax.swing.JComboBox) editor).setSelectedItem(value);
                } else if (editor instanceof javax.swing.JCheckBox) {
                    ((javax.swing.JCheckBox) editor).setSelected((Boolean) value);
                }
                // a combo box editor stops editing by itself once an item is chosen
                if (table.isEditing() && !table.getCellEditor().stopCellEditing()) {
                    throw new AssertionError(columnName + " refused " + value);
                }
            }
        });
    }

    /** Chooses, with the named lookup's Select button, the first row that the text narrows its dialog to. */
    public static void pick(Container container, String lookupName, String text) {
        // The Pick is queued before the click, because the click does not return until the lookup
        // dialog it opens is closed.
        answer(new Pick(text));
        click(find(container, lookupName, lookup.BaseLookup.class), "Select");
    }

    /** Logs the seeded user in and shows the main window, once per test run. */
    public static MainMDI start() {
        // The main window is created once and kept in a static field for the rest of the JVM.
        if (mainMDI == null) {
            final EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
            if (!MainMDI.login("ADMIN", entityManager)) {
                throw new AssertionError("seeded user ADMIN cannot log in");
            }
            edt(new Runnable() {
                public void run() {
                    mainMDI = new MainMDI();
                    mainMDI.setVisible(true);
                }
            });
        }
        return mainMDI;
    }

    /** Opens a screen from the main window's menu, as a user would, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseForm> T open(final String menuText) {
        final MainMDI mdi = start();
        final Object[] form = new Object[1];
        edt(new Runnable() {
            public void run() {
                // Only items directly inside a top-level menu are searched. getItem gives null for
                // separators.
                for (int i = 0; i < mdi.getJMenuBar().getMenuCount(); i++) {
                    JMenu menu = mdi.getJMenuBar().getMenu(i);
                    for (int j = 0; j < menu.getItemCount(); j++) {
                        JMenuItem item = menu.getItem(j);
                        if (item != null && menuText.equals(item.getText())) {
                            item.doClick();
                            // The selected frame, or else the first frame of the desktop. If
                            // several items carry the text, each is clicked and the last one's
                            // frame is kept.
                            form[0] = mdi.getDesktopPane().getSelectedFrame() != null
                                    ? mdi.getDesktopPane().getSelectedFrame() : mdi.getDesktopPane().getAllFrames()[0];
                        }
                    }
                }
            }
        });
        if (form[0] == null) {
            throw new AssertionError("no menu item " + menuText);
        }
        return (T) form[0];
    }

    /** Closes every screen. */
    public static void closeAll() {
        edt(new Runnable() {
            public void run() {
                // start() opens the main window first if it is not open yet. Calling it here is
                // fine because edt runs directly on the event thread.
                for (JInternalFrame frame : start().getDesktopPane().getAllFrames()) {
                    frame.dispose();
                }
            }
        });
    }

    /** The first component of that type and name in the container, or null. */
    public static <T> T find(Container container, String name, Class<T> type) {
        for (T component : findAll(container, type)) {
            // Components with no name never match.
            if (name.equals(((Component) component).getName())) {
                return component;
            }
        }
        return null;
    }

    /** The first component of that type in the container, or null. */
    public static <T> T find(Container container, Class<T> type) {
        List<T> all = findAll(container, type);
        return all.isEmpty() ? null : all.get(0);
    }

    public static <T> List<T> findAll(Container container, Class<T> type) {
        List<T> list = new ArrayList<T>();
        collect(container, type, list);
        return list;
    }

    private static <T> void collect(Container container, Class<T> type, List<T> list) {
        // Depth-first, parent before children, and this order decides which component find calls
        // first.
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                list.add(type.cast(component));
            }
            // A menu's items are children of its popup, not of the menu, so the search goes
            // through the popup.
            if (component instanceof JMenu) {
                collect(((JMenu) component).getPopupMenu(), type, list);
            } else if (component instanceof Container) {
                collect((Container) component, type, list);
            }
        }
    }
}
