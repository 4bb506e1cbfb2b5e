package support;

import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

/** Fills the program's compiled reports, or reads the ones its viewers show, as their text. */
public final class Reports {

    private Reports() {
    }

    /** The full text of every text element of the print, page by page, each followed by '|'. */
    public static String text(JasperPrint print) {
        StringBuilder text = new StringBuilder();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText) {
                    text.append(((JRPrintText) element).getFullText()).append('|');
                }
            }
        }
        return text.toString();
    }

    private static JasperReport report(String reportName) throws JRException {
        return (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
    }

    /** The text of report/<reportName>.jasper filled over unit PU's connection, in a transaction that is rolled back. */
    public static String fill(String reportName, Map<String, Object> parameters) {
        EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        try {
            // The report runs inside a transaction that is always rolled back, so nothing its
            // queries write stays in the database.
            entityManager.getTransaction().begin();
            try {
                return text(JasperFillManager.fillReport(report(reportName), parameters, entityManager.unwrap(Connection.class)));
            } finally {
                // Rolled back even when filling fails, before the entity manager is closed.
                entityManager.getTransaction().rollback();
            }
        } catch (JRException e) {
            throw new IllegalStateException(e);
        } finally {
            entityManager.close();
        }
    }

    /** The text of report/<reportName>.jasper filled from the rows of a data source. */
    public static String fill(String reportName, Map<String, Object> parameters, JRDataSource rows) {
        try {
            return text(JasperFillManager.fillReport(report(reportName), parameters, rows));
        } catch (JRException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the reports that the showing JasperViewer windows hold, closing those windows. */
    public static String shown() {
        final StringBuilder text = new StringBuilder();
        // Windows are read and disposed on the event thread.
        Gui.edt(new Runnable() {
            public void run() {
                try {
                    // The viewer's controller is read from this private field by reflection.
                    Field field = JRViewer.class.getDeclaredField("viewerContext");
                    field.setAccessible(true);
                    for (Window window : Window.getWindows()) {
                        if (window instanceof JasperViewer && window.isShowing()) {
                            // The first JRViewer found in the window is the one read.
                            JRViewerController viewer = (JRViewerController) field.get(Gui.find((JasperViewer) window, JRViewer.class));
                            text.append(text(viewer.getJasperPrint()));
                            // Disposed, so a later call does not read the same report again.
                            window.dispose();
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return text.toString();
    }
}
