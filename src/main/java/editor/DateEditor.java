package editor;

import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JDateChooserCellEditor;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Table cell editor for Date columns, with a calendar button; dates read "MM/dd/yyyy".
 */
public class DateEditor extends JDateChooserCellEditor {

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        JDateChooser chooser = (JDateChooser) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        chooser.setDateFormatString("MM/dd/yyyy");
        return chooser;
    }
}
