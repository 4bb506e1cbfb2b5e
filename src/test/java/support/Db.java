package support;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** Reads and writes the seeded databases over plain JDBC, beside the program's own persistence units. */
public final class Db {

    private Db() {
    }

    private static Connection connect(String database) throws SQLException {
        // A new connection each time. JDBC commits each statement by default, so writes are seen
        // at once by the program's own connections.
        return DriverManager.getConnection("jdbc:mariadb://localhost:3306/" + database, "erp", "erp");
    }

    /** The rows of a query on database erp, each an array of its columns. */
    public static List<Object[]> rows(String sql, Object... parameters) {
        return rowsIn("erp", sql, parameters);
    }

    public static List<Object[]> rowsIn(String database, String sql, Object... parameters) {
        try (Connection connection = connect(database); PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                // JDBC parameters are numbered from 1.
                statement.setObject(i + 1, parameters[i]);
            }
            List<Object[]> rows = new ArrayList<Object[]>();
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    Object[] row = new Object[resultSet.getMetaData().getColumnCount()];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = resultSet.getObject(i + 1);
                    }
                    rows.add(row);
                }
            }
            return rows;
        } catch (SQLException e) {
            // Checked SQL errors become unchecked, so tests need not declare them. isLocked reads
            // the cause.
            throw new IllegalStateException(e);
        }
    }

    /** The first column of the first row, or null when there is no row. */
    public static Object value(String sql, Object... parameters) {
        List<Object[]> rows = rows(sql, parameters);
        return rows.isEmpty() ? null : rows.get(0)[0];
    }

    /** Whether another transaction holds a lock on the rows that a SELECT ... FOR UPDATE NOWAIT asks for. */
    public static boolean isLocked(String sql, Object... parameters) {
        try {
            rows(sql, parameters);
            return false;
        } catch (IllegalStateException e) {
            // A failure counts as a lock only by its message text. Any other error returns false.
            return e.getCause().getMessage().contains("Lock wait timeout");
        }
    }

    public static int update(String sql, Object... parameters) {
        try (Connection connection = connect("erp"); PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            return statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A code no row has yet, for data that a test makes: the prefix and a number from the clock. */
    public static String unique(String prefix) {
        // nanoTime modulo 10^9 in base 36 is at most six characters. For example, 123456789
        // becomes "21I3V9". The value cycles every second of nanoTime.
        return prefix + Long.toString(System.nanoTime() % 1000000000L, 36).toUpperCase();
    }
}
