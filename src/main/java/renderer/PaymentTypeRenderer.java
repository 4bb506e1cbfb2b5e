/*
 * Replaces a payment type code in a table cell with the text the converter field maps it to,
 * keeping the default renderer's colors and border.
 */
package renderer;

import converter.PaymentTypeConverter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows a payment type code ('M', 'C', ...) by its name.
 */
public class PaymentTypeRenderer extends DefaultTableCellRenderer {

    private PaymentTypeConverter converter = new PaymentTypeConverter();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        Object text = converter.convertForward(value);
        // When the converter yields null, the cell keeps the text the super call made from the raw
        // value.
        if (text != null) {
            setText(text.toString());
        }

        return this;
    }
}
