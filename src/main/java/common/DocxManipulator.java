package common;

import entity.Bank;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import org.apache.poi.xwpf.usermodel.XWPFDocument;

/**
 * Writes a check as a Word document and hands it to the desktop to print or open.
 */
public class DocxManipulator {

    /** Writes the check (bank, date, payee, amount in figures and in words) to a temporary .docx and prints or opens it. */
    public static void generateAndSendDocx(Bank bank, String payeeName, double amount, Date date) {
        File file;
        try {
            file = File.createTempFile("Check-", ".docx");
            try (XWPFDocument document = new XWPFDocument(); OutputStream out = new FileOutputStream(file)) {
                document.createParagraph().createRun().setText(bank == null ? "" : bank.toString());
                document.createParagraph().createRun().setText("Date: " + (date == null ? "" : new SimpleDateFormat("MMMM dd, yyyy").format(date)));
                document.createParagraph().createRun().setText("Pay to the order of: " + (payeeName == null ? "" : payeeName));
                document.createParagraph().createRun().setText("Amount: " + new DecimalFormat("#,##0.00").format(amount));
                document.createParagraph().createRun().setText(NumberToWordsConverter.convert(amount));
                document.write(out);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "The check could not be written: " + e.getMessage());
            return;
        }
        try {
            Desktop desktop = Desktop.getDesktop();
            if (desktop.isSupported(Desktop.Action.PRINT)) {
                desktop.print(file);
                return;
            }
            if (desktop.isSupported(Desktop.Action.OPEN)) {
                desktop.open(file);
                return;
            }
        } catch (Exception e) {
            // no desktop to print or open it: the user is told where the file is
        }
        JOptionPane.showMessageDialog(null, "The check was written to " + file.getAbsolutePath());
    }
}
