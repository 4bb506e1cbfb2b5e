/*
 * Renders numeric table cells as percentages. The default renderer sets colours and text first,
 * and the text is then replaced only for Number values, using a DecimalFormat built once from the
 * constructor's pattern.
 */
package renderer;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows a fraction as a percentage (0.1 as "10%"), right-aligned.
 */
public class PercentageRenderer extends DefaultTableCellRenderer {

    private DecimalFormat format;

    public PercentageRenderer(String pattern) {
        format = new DecimalFormat(pattern);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setHorizontalAlignment(SwingConstants.RIGHT);

        if (value instanceof Number) {
            // Scales before formatting: 0.125 with pattern "0.0" becomes 12.5, shown as "12.5%".
            // Non-numbers keep the default text.
            setText(format.format(((Number) value).doubleValue() * 100) + "%");
        }

        return this;
    }
}
