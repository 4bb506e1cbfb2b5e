package renderer;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows dates and decimal hour values as "HH:mm".
 */
public class TimeRenderer extends DefaultTableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        // Sets selection colours and the default text; values that are neither Date nor Double
        // keep that text.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (value instanceof Date) {
            setText(new SimpleDateFormat("HH:mm").format((Date) value));
        }
        // A Double is taken as hours; the fractional part becomes minutes.
        if (value instanceof Double) {
            // rounded to the minute first, so that 59.5 minutes and more carry into the hour
            Double temp = Math.round((Double) value * 60.0) / 60.0;

            // intValue truncates toward zero, so the sign is added on its own; -0.5 hours gives
            // "-00:30" rather than "00:30".
            String strDate = (temp < 0 ? "-" : "") + new DecimalFormat("00").format(Math.abs(temp.intValue()));

            temp = temp-temp.intValue();
            temp = temp * 60.0;

            // For negative hours the remaining fraction is negative too.
            if (temp < 0) {
                temp = temp * -1;
            }

            strDate += ":" + new DecimalFormat("00").format(temp);
            setText(strDate);
        }

        return this;
    }
}
