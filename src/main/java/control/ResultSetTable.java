package control;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only table that shows a whole ResultSet: one column per SQL column, headed by its label.
 */
public class ResultSetTable extends javax.swing.JTable {

    public void loadResultSet(ResultSet rs) throws SQLException {
        loadResultSet(rs, true);
    }

    /**
     * Reads the rows after the cursor into the table; closes the ResultSet when close is true.
     */
    public void loadResultSet(ResultSet rs, boolean close) throws SQLException {
        ResultSetMetaData metaData = rs.getMetaData();
        int columnCount = metaData.getColumnCount();

        Vector<Object> columnNames = new Vector<>();
        for (int i = 1; i <= columnCount; i++) {
            columnNames.add(metaData.getColumnLabel(i));
        }

        Vector<Vector<Object>> rows = new Vector<>();
        while (rs.next()) {
            Vector<Object> row = new Vector<>(columnCount);
            for (int i = 1; i <= columnCount; i++) {
                row.add(rs.getObject(i));
            }
            rows.add(row);
        }

        if (close) {
            rs.close();
        }

        // keep the model (and any row sorter on it) when it is already a DefaultTableModel
        DefaultTableModel model;
        if (getModel() instanceof DefaultTableModel) {
            model = (DefaultTableModel) getModel();
        } else {
            model = new DefaultTableModel();
            setModel(model);
        }
        model.setDataVector(rows, columnNames);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
