package editor;

import java.awt.Component;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Table cell editor for Double columns: shows the value with the given pattern
 * and gives back a Double. Text that is not a number keeps the cell editing.
 */
public class DoubleEditor extends DefaultCellEditor {

    protected DecimalFormat format;
    private Object value;

    public DoubleEditor(String pattern) {
        super(new JTextField());
        format = new DecimalFormat(pattern);
        ((JTextField) getComponent()).setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        JTextField field = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // Values that are not numbers show an empty field. Selecting all lets typing replace the
        // old value.
        field.setText(value instanceof Number ? format.format(toDisplay((Number) value)) : "");
        field.selectAll();
        return field;
    }

    @Override
    public boolean stopCellEditing() {
        String text = ((JTextField) getComponent()).getText().trim();
        try {
            // Parsing stops at the first character it cannot read. Checking the index rejects
            // "12abc" instead of taking 12, while empty text passes with index 0.
            ParsePosition position = new ParsePosition(0);
            Number parsed = format.parse(text, position);
            if (position.getIndex() < text.length()) {
                throw new ParseException(text, position.getIndex());
            }
            // Empty text clears the cell to null.
            value = text.isEmpty() ? null : fromDisplay(parsed);
        } catch (ParseException e) {
            Toolkit.getDefaultToolkit().beep();
            // Returning false keeps the editor open on the rejected text.
            return false;
        }
        return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }

    /** The number as it is shown in the cell. */
    protected double toDisplay(Number value) {
        return value.doubleValue();
    }

    /** The typed number as the column's type. */
    protected Object fromDisplay(Number number) {
        return number.doubleValue();
    }
}
