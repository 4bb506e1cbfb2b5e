/*
 * Renders transaction status cells by passing each value through a TransactionStatusConverter,
 * which is created once per renderer and reused for every cell.
 */
package renderer;

import converter.TransactionStatusConverter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows a transaction status code ('A', 'N', ...) by its name.
 */
public class TransactionStatusRenderer extends DefaultTableCellRenderer {

    private TransactionStatusConverter converter = new TransactionStatusConverter();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // A null result keeps the text the default renderer already set from the raw value.
        Object text = converter.convertForward(value);
        if (text != null) {
            setText(text.toString());
        }

        return this;
    }
}
