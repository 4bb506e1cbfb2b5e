/*
 * Adds spreadsheet-style copy and paste to one JTable. The constructor binds Ctrl+C and Ctrl+V on
 * the table to this listener, and actionPerformed tells the two apart by the action command given
 * at registration. Copy joins the selected cells into tab-separated, newline-ended rows on the
 * system clipboard; paste splits clipboard text the same way and hands each piece to paste, which
 * turns it into the column's number type before writing it.
 */
package control;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Copies the selected cells of a table to the clipboard with Ctrl+C, as tab-separated rows that a
 * spreadsheet takes, and pastes such rows from the clipboard into the table at the selected cell with Ctrl+V.
 */
public class ExcelAdapter implements ActionListener {

    /**
     * The table whose keys are bound and whose cells are read and written; set once in the
     * constructor.
     */
    private JTable table;

    public ExcelAdapter(JTable table) {
        this.table = table;
        // WHEN_FOCUSED makes the shortcuts work only while the table has keyboard focus; "Copy"
        // and "Paste" come back as the action command.
        table.registerKeyboardAction(this, "Copy", KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false), JComponent.WHEN_FOCUSED);
        table.registerKeyboardAction(this, "Paste", KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK, false), JComponent.WHEN_FOCUSED);
    }

    public void actionPerformed(ActionEvent e) {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        if (e.getActionCommand().equals("Copy")) {
            StringBuilder text = new StringBuilder();
            // Copies the cells where selected rows cross selected columns: rows 0 and 1 with
            // columns 2 and 3 give "a\tb\nc\td\n", and a null cell becomes empty text.
            for (int row : table.getSelectedRows()) {
                for (int i = 0; i < table.getSelectedColumns().length; i++) {
                    Object value = table.getValueAt(row, table.getSelectedColumns()[i]);
                    text.append(i > 0 ? "\t" : "").append(value == null ? "" : value);
                }
                text.append("\n");
            }
            clipboard.setContents(new StringSelection(text.toString()), null);
        } else if (e.getActionCommand().equals("Paste") && table.getSelectedRow() != -1) {
            try {
                // String.split drops trailing empty strings, so the final newline of a copy adds
                // no blank row; writing starts at the first selected row and column.
                String[] lines = ((String) clipboard.getData(DataFlavor.stringFlavor)).split("\n");
                // Lines and cells that would fall past the last row or column are dropped; the
                // table does not grow.
                for (int i = 0; i < lines.length && table.getSelectedRow() + i < table.getRowCount(); i++) {
                    String[] cells = lines[i].split("\t");
                    for (int j = 0; j < cells.length && table.getSelectedColumn() + j < table.getColumnCount(); j++) {
                        // trim also strips a carriage return left by "\r\n" line ends.
                        paste(cells[j].trim(), table.getSelectedRow() + i, table.getSelectedColumn() + j);
                    }
                }
            } catch (Exception ex) {
                // Any failure, such as no text on the clipboard or "12.5" pasted into an Integer
                // column, ends the paste with a beep; cells already written keep their new values.
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }

    /** Writes the text into an editable cell as the column's type. */
    private void paste(String text, int row, int column) {
        if (!table.isCellEditable(row, column)) {
            return;
        }
        Class type = table.getColumnClass(column);
        // Grouping commas are removed before parsing, so "1,250.50" becomes 1250.5 in a Double
        // column.
        String number = text.replace(",", "");
        Object value = text;
        if (number.isEmpty() && Number.class.isAssignableFrom(type)) {
            return; // an empty cell leaves the number as it is
        }
        // Only Double, Float and Integer columns are converted; every other column type receives
        // the pasted String.
        if (type == Double.class) {
            value = Double.valueOf(number);
        } else if (type == Float.class) {
            value = Float.valueOf(number);
        } else if (type == Integer.class) {
            value = Integer.valueOf(number);
        }
        table.setValueAt(value, row, column);
    }
}
