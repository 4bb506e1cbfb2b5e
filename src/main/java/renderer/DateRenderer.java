/*
 * Shows Date cells as month/day/four-digit year; other values, null included, keep the text the
 * default renderer gave them.
 */
package renderer;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows dates as "MM/dd/yyyy".
 */
public class DateRenderer extends DefaultTableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (value instanceof Date) {
            // Only the text changes; selection colors and the focus border come from the super
            // call above.
            setText(new SimpleDateFormat("MM/dd/yyyy").format((Date) value));
        }

        return this;
    }
}
