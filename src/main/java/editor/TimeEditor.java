/*
 * Edits a java.sql.Time cell as "HH:mm" text. getTableCellEditorComponent fills the field from any
 * Date value; stopCellEditing parses the text strictly and stores the result in value before
 * letting the edit end, so getCellEditorValue returns what the last accepted stop parsed.
 */
package editor;

import java.awt.Component;
import java.awt.Toolkit;
import java.sql.Time;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Table cell editor for java.sql.Time columns, typed as "HH:mm".
 */
public class TimeEditor extends DefaultCellEditor {

    /**
     * Used both to show and to parse, so seconds in a shown value are dropped once it is edited.
     */
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    private Time value;

    public TimeEditor() {
        super(new JTextField());
        // Strict parsing refuses out-of-range text such as "25:10" instead of rolling it into the
        // next day.
        format.setLenient(false);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        JTextField field = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        field.setText(value instanceof Date ? format.format((Date) value) : "");
        field.selectAll();
        return field;
    }

    @Override
    public boolean stopCellEditing() {
        String text = ((JTextField) getComponent()).getText().trim();
        try {
            ParsePosition position = new ParsePosition(0);
            Date parsed = format.parse(text, position);
            // Text left over after a valid time, such as "12:30pm", is refused.
            if (position.getIndex() < text.length()) {
                throw new ParseException(text, position.getIndex());
            }
            // Reformatting and adding ":00" gives the "hh:mm:ss" form Time.valueOf needs: "14:30"
            // becomes 14:30:00. Empty text parses nothing, passes the check above and stores null.
            value = text.isEmpty() ? null : Time.valueOf(format.format(parsed) + ":00");
        } catch (ParseException e) {
            Toolkit.getDefaultToolkit().beep();
            // Returning false keeps the editor open with its text so it can be corrected.
            return false;
        }
        return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
