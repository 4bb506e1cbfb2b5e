/*
 * Formats numeric cells as money with two decimals and thousands grouping, right-aligned; any
 * other value keeps the text and colors that the default renderer set from it.
 */
package renderer;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows amounts as "#,##0.00", right-aligned.
 */
public class AmountRenderer extends DefaultTableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setHorizontalAlignment(SwingConstants.RIGHT);

        if (value instanceof Number) {
            // The default locale's symbols apply, so 1234.5 shows as 1,234.50 where a comma groups
            // and a dot marks decimals.
            setText(new DecimalFormat("#,##0.00").format(((Number) value).doubleValue()));
        }

        return this;
    }
}
