/*
 * Fills precompiled JasperReports templates loaded from the classpath folder report/ and then
 * shows them in a viewer, prints them directly, or exports them as text for the default print
 * service. Public methods build a parameter map whose keys must match the parameter names each
 * template declares, then hand off to one of the loaders. Database-backed loaders fill through the
 * JDBC Connection unwrapped from the EntityManager. They open a transaction when none is active
 * and roll back only that one afterwards, leaving a caller's transaction alone. Table-model
 * loaders take their rows from a Swing TableModel instead of a query.
 */
package common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

public class ReportLoader {
    
    public static void showVehicleList(String vehicleNo, EntityManager entityManager) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public static void showBalanceSheet(int accountTypeID, Date date, EntityManager entityManager) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public static void showCashFlow(int accountTypeID, Date date, EntityManager entityManager) {
         throw new UnsupportedOperationException("Not supported yet.");
    } 

    /**
     * The template comes from report/<reportName>.jasper on the system classpath, and the
     * parameter map is empty. JRTableModelDataSource supplies rows from the model, matching report
     * fields to the model's column names. Passing false to viewReport means closing the viewer
     * window does not exit the application.
     */
    public static void loadReport(String reportName, TableModel model) throws JRException {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, new HashMap(), new JRTableModelDataSource(model));
        JasperViewer.viewReport(jasperPrint, false);
    }
    
    /**
     * A page limit of 0 turns off the check against the page count, so the Full variant is never
     * tried on this path.
     */
    private static void loadReport(String reportName, HashMap map, EntityManager entityManager) throws JRException{
        loadReport(reportName,map,entityManager,0);
    }
    
    /**
     * pages is a page limit: when it is positive and the filled report runs longer, the report is
     * filled again from <reportName>Full.jasper. For example, with pages 2, a 3-page fill switches
     * to the Full template, while a 2-page fill is shown as is.
     */
    private static void loadReport(String reportName, HashMap map, EntityManager entityManager, int pages) throws JRException{
        boolean beganTransaction = false;
        // beganTransaction records whether this call opened the transaction. The finally block can
        // then roll back only its own and never end a transaction the caller already had open.
        if(!entityManager.getTransaction().isActive()){
            entityManager.getTransaction().begin();
            beganTransaction = true;
        }
        try {
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            // Filling with a Connection makes the template run its own SQL query, with values from
            // map supplied as its parameters.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,map, entityManager.unwrap(Connection.class));
        
            // Too many pages: switch to the "Full" variant of the report
            if (pages > 0 && jasperPrint.getPages().size() > pages){
                // The same map is reused for the second fill, and the first JasperPrint is
                // dropped.
                jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + "Full" + ".jasper"));
                jasperPrint = JasperFillManager.fillReport(jasperReport,map, entityManager.unwrap(Connection.class));
            }
             
            JasperViewer.viewReport(jasperPrint,false);
        } finally {
            // Filling only reads, so rollback ends the borrowed transaction without persisting
            // anything.
            if(beganTransaction)
                entityManager.getTransaction().rollback();
        }
    }
    
    
    /**
     * Same transaction handling as the viewer loader. JasperPrintManager.printReport with false
     * sends the pages to the default printer without showing a print dialog.
     */
    private static void printReport(String reportName, HashMap map, EntityManager entityManager) throws JRException{
        boolean beganTransaction = false;
        if(!entityManager.getTransaction().isActive()){
            entityManager.getTransaction().begin();
            beganTransaction = true;
        }
        try {
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,map, entityManager.unwrap(Connection.class));
            JasperPrintManager.printReport(jasperPrint, false);
        } finally {
            if(beganTransaction)
                entityManager.getTransaction().rollback();
        }
    }
    
    /**
     * Like the table-model loader above, but it passes caller-supplied parameters to the template
     * along with the model's rows.
     */
    public static void loadReport(String reportName, HashMap map, TableModel model) throws JRException{
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, new JRTableModelDataSource(model));
        JasperViewer.viewReport(jasperPrint,false);
    }
    
     // Exports the report as plain text and sends it to the default printer (dot-matrix)
     private static void printReportLX300(String reportName, HashMap map, EntityManager entityManager) {
        // Unlike the other loaders, it opens the transaction inside the try. It also catches
        // JRException, IOException and PrintException itself and writes their messages to standard
        // output, so callers receive none of these exceptions. The finally block still rolls back
        // a transaction this call opened.
        boolean beganTransaction = false;
        try{
            if(!entityManager.getTransaction().isActive()){
                entityManager.getTransaction().begin();
                beganTransaction = true;
            }
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,map, entityManager.unwrap(Connection.class));
            // Each call gets its own temporary file. printFile deletes it once the print job has
            // been submitted.
            File file = File.createTempFile("temp", ".txt");
            JRTextExporter exporter = new JRTextExporter();
            exporter.setParameter(JRTextExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRTextExporterParameter.OUTPUT_FILE, file);
            // JRTextExporter turns each 5 by 15 pixel cell of the page into one text character.
            // For example, a page 595 pixels wide becomes 119 columns (595 / 5), and 842 pixels
            // tall becomes about 56 lines (842 / 15).
            exporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, (float)5);
            exporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, (float)15);
            exporter.exportReport();
            printFile(file);
        } catch(JRException e){
            System.out.println(e.getMessage());
        } catch (IOException e){
            System.out.println(e.getMessage());
        } catch (PrintException e){
            System.out.println(e.getMessage());
        } finally {
            if(beganTransaction)
                entityManager.getTransaction().rollback();
        }
    }
     
     /**
      * AUTOSENSE leaves the print service to detect the stream's format. The job goes to the
      * default print service with an empty attribute set.
      */
     private static void printFile(File file) throws PrintException, IOException{
        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        DocPrintJob job = printService.createPrintJob();
        FileInputStream fis = new FileInputStream(file);
        Doc doc = new SimpleDoc(fis, flavor, null);
        job.print(doc, pras);
        // The stream is closed before the delete, after job.print has returned.
        fis.close();
        file.delete();
    }

    /**
     * The logo is decoded with ImageIO into an image object and handed to the template as a
     * parameter. Any exception, from image reading or from the fill, is logged at SEVERE instead
     * of being thrown.
     */
    public static void showPurchaseOrder(String purchasingNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("purchasingNo", purchasingNo);
            map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("PurchaseOrder", map, entityManager);
        } catch (Exception e) {
            Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, e);
        }
    }
    
    /**
     * Same parameters as showPurchaseOrder, but it fills the separate PurchaseOrderLong template.
     */
    public static void showPurchaseOrderLong(String purchasingNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("purchasingNo", purchasingNo);
            map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("PurchaseOrderLong", map, entityManager);
        } catch (Exception e) {
            Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, e);
        }
    }
    
    /**
     * The key is capitalised as JournalNo here, whereas other templates use lower-camel keys. The
     * key has to match the template's parameter name exactly.
     */
    public static void showJournalVoucher(String journalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("JournalNo", journalNo);
            loadReport("JournalVoucher", map, entityManager);
        } catch (Exception e) {
            
        }
    }
    
    public static void showSalesInvoice(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            // This template takes its logo under Logo, whereas PurchaseOrder uses logo. Map keys
            // are case-sensitive.
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("SalesInvoice", map, entityManager);
        } catch (Exception e) {
            Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, e);
        }
    }

     public static void showDeliveryReceipt(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("DeliveryReceipt", map, entityManager);
        } catch (Exception e) {
            
        }
    }
     
     /**
      * Fills the same SalesInvoice template as showSalesInvoice but puts no Logo entry in the map,
      * so the template receives no value for that parameter.
      */
     public static void showSalesInvoiice(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("SalesInvoice", map, entityManager);
        } catch (Exception e) {
            Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, e);
        }
    }
    
    public static void showReturnForm(String returnNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("returnNo", returnNo);
            // A page limit of 2 means a return form longer than two pages is shown from
            // ReturnFormFull instead.
            loadReport("ReturnForm", map, entityManager, 2);
        } catch (Exception e) {
            
        }
    }
    
    public static void showWaybill(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
             map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("Waybill", map,entityManager);
        } catch (Exception e) {
            
        }
    }
    
    /**
     * Unlike most show methods, it declares its exceptions. An IOException from reading the logo
     * or a JRException from filling reaches the caller.
     */
    public static void showOfficialReceipt(String receiptNo, EntityManager entityManager) throws JRException, IOException {
            HashMap map = new HashMap();
            map.put("receiptNo", receiptNo);
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("OfficialReceipt", map,entityManager);
    }
    
    public static void showAcknowledgementReceipt(String receiptNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("receiptNo", receiptNo);
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("AcknowledgementReceipt", map,entityManager);
        } catch (Exception e) {
            
        }
    }

    public static void showInventoryReport(EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            // The map stays empty, so the Inventory template runs with no parameter values from
            // here.
            loadReport("Inventory", map, entityManager);
        } catch (Exception e) {
            
        }
    }
    
    /**
     * The whole List goes in as one parameter value under withdrawalNo. Its element types and use
     * are up to the template's query.
     */
    public static void showDeliverySlip(List withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("DeliverySlip", map,entityManager);
        } catch (Exception e) {
            
        }
    }

     /**
      * Same DeliverySlip template and parameters as showDeliverySlip, but the output is exported
      * as text and sent to the default printer instead of a viewer.
      */
     public static void showDeliverySlipLX300(List withdrawalNo, EntityManager entityManager) {
        try {
            
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            printReportLX300("DeliverySlip", map,entityManager);
        } catch (Exception e) {
            
        }
    }
    
    public static void showStatementOfAccount(String customerCode, Date fromDate, Date toDate , EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("fromDate", fromDate);
            map.put("toDate", toDate);
            // LoginInfo.setUser must have been called first. With no user set, getUser returns
            // null and toString throws, which the catch below logs.
            map.put("preparedBy", LoginInfo.getUser().toString());
            loadReport("StatementOfAccount", map,entityManager);
        } catch (Exception e) {
            Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, e);
        }
    }
    
    public static void showChecklist(String receivingNo, EntityManager entityManager) throws IOException, JRException {
       
        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);
        loadReport("Checklist", map, entityManager);
    
    }
    
    /**
     * Numbers starting with RR, such as RR0001, fill ReceivingReportContent, and any other number
     * fills Voucher with the same map. A null receivingNo throws from startsWith before any report
     * is loaded.
     */
    public static void showReceivingReportContentOnly(String receivingNo, EntityManager entityManager) throws JRException {

            HashMap map = new HashMap();
            map.put("receivingNo", receivingNo);            
                if(receivingNo.startsWith("RR")){ 
                    loadReport("ReceivingReportContent", map, entityManager);
                } else {
                    loadReport("Voucher", map, entityManager);
                }
       
    }
    
    /**
     * Same RR prefix rule as above, but the map also carries the logo image. The Voucher branch
     * receives the logo too.
     */
    public static void showReceivingReport(String receivingNo, EntityManager entityManager) throws JRException, IOException {
       
            HashMap map = new HashMap();
            map.put("receivingNo", receivingNo);
            map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            if(receivingNo.startsWith("RR")){ 
                loadReport("ReceivingReport", map, entityManager);
            } else {
                loadReport("Voucher", map, entityManager);
            }
    
    }
    
    /**
     * Same template choice and parameters as showReceivingReportContentOnly.
     */
    public static void showReceivingReportContent(String receivingNo, EntityManager entityManager) throws JRException {
       
            HashMap map = new HashMap();
            map.put("receivingNo", receivingNo);
           if(receivingNo.startsWith("RR")){ 
                loadReport("ReceivingReportContent", map, entityManager);
            } else {
                 loadReport("Voucher", map, entityManager);
            }
        
    }

    public static void showTransfers(String transferNo,EntityManager entityManager) throws JRException {
        
            HashMap map = new HashMap();
            map.put("transferNo", transferNo);
            loadReport("Transfer", map, entityManager);
        
    }
    
    /**
     * Overload picked by its (String, EntityManager) signature. It fills the same
     * StatementOfAccount template as the dated overload, but sets only statementNo and none of
     * customerCode, fromDate, toDate or preparedBy.
     */
    public static void showStatementOfAccount(String statementNo,EntityManager entityManager) throws JRException {
         HashMap map = new HashMap();
        map.put("statementNo", statementNo);
        loadReport("StatementOfAccount", map, entityManager);
    }
    
    /**
     * Aging and AgingWithDetails take the same siteCode and customerCode parameters. Only the
     * template differs.
     */
    public static void showAging(String siteCode, String customerCode, EntityManager entityManager) throws JRException {
         HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        map.put("customerCode", customerCode);
        loadReport("Aging", map, entityManager);
    }
    
    public static void showAgingWithDetails(String siteCode, String customerCode, EntityManager entityManager) throws JRException {
         HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        map.put("customerCode", customerCode);
        loadReport("AgingWithDetails", map, entityManager);
    }
    
    /**
     * The payables aging variants are filtered by siteCode alone, with no customer parameter.
     */
    public static void showAgingPayables(String siteCode, EntityManager entityManager) throws JRException {
         HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        loadReport("AgingPayables", map, entityManager);
    }
    
    public static void showAgingWithDetailPayables(String siteCode, EntityManager entityManager) throws JRException {
         HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        loadReport("AgingWithDetailPayables", map, entityManager);
    }
   
    /**
     * showLabel and printLabel build the same map, with the List under receivingID. One opens the
     * viewer, and the other prints directly without a dialog.
     */
    public static void showLabel(List list, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("receivingID", list);
        loadReport("Label", map, entityManager);
    } 
    
    public static void printLabel(List list, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("receivingID", list);
        printReport("Label", map, entityManager);
    } 

    public static void showRequest(String requestNo, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("requestNo",requestNo);
        loadReport("Request", map, entityManager);
    }

    /**
     * Only JRException is caught here, so a runtime exception from the transaction or unwrap calls
     * still reaches the caller.
     */
    public static void showMemo(String memoNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("memoNo", memoNo);
            loadReport("Memo", map, entityManager);
        } catch (JRException e) {
            
        }
    }

    public static void showPayment(String paymentNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("paymentNo", paymentNo);
            loadReport("Payment", map, entityManager);
        } catch (JRException e) {
            
        }
    }
   
    public static void showTripTicket(String counterNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);
            loadReport("TripTicket", map, entityManager);
        } catch (JRException e) {
            
        }
    }
    
    /**
     * The logo goes under Logo, and any failure, including reading the image, is logged at SEVERE.
     */
    public static void showPayslip(String payrollNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("payrollNo", payrollNo);
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("Payslip", map, entityManager);
        } catch (Exception e) {
            Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, e);
        }
    }
    
    /**
     * bankCode is used as the template name itself, so each bank's check layout lives in
     * report/<bankCode>.jasper. amountInWords carries NumberToWordsConverter.convert applied to
     * the same amount.
     */
    public static void showCheck(String bankCode, String supplierName, Date date, Double amount, EntityManager entityManager) throws IOException,JRException {
        HashMap map = new HashMap();
        map.put("supplierName",supplierName);
        map.put("date",date);
        map.put("amount",amount);
        map.put("amountInWords", NumberToWordsConverter.convert(amount));
        loadReport(bankCode, map, entityManager);
    }
    
    /**
     * Always fills the fixed Check template and goes through the text export to the default
     * printer. Errors there are printed to standard output, not thrown. Its argument order (date
     * first) differs from showCheck.
     */
    public static void printCheck(Date date,String supplierName, Double amount, EntityManager entityManager){
        HashMap map = new HashMap();
        map.put("supplierName", supplierName);
        map.put("date", date);
        map.put("amount", amount);
        map.put("amountInWords", NumberToWordsConverter.convert(amount));
        printReportLX300("Check", map, entityManager);
    }

    public static void showCheckVoucher(String paymentNo, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("paymentNo", paymentNo);
        map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
        // Gives the template the classpath folder prefix used for its subreports, the same report/
        // folder the main template is loaded from.
        map.put("SUBREPORT_DIR", "report/");
        loadReport("CheckVoucher", map, entityManager);
    }
    
     public static void showInvoice(String paymentNo, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("paymentNo", paymentNo);
        loadReport("Invoice", map, entityManager);
    }
    
    /**
     * start and end are autoboxed to Integer when put into the map, so the template sees Integer
     * parameter values.
     */
    public static void showWinners(String raffleNo, int start, int end, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("raffleNo", raffleNo);
        map.put("start", start);
        map.put("end", end);
        loadReport("Winners", map, entityManager);
    }

    /**
     * The date keys here are capitalised StartDate and EndDate, while the VAT and disbursement
     * reports use fromDate and toDate. Each must match its own template.
     */
    public static void showDailySummary(Date startDate, Date endDate,EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate",endDate);
            loadReport("DailySummary", map, entityManager);
        } catch (JRException e) {
            
        }
    }
    
    public static void showDailySalesReportByCustomer(Date date, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        // Only a single date is passed, under the key Date.
        map.put("Date", date);
        loadReport("DailySalesReportByCustomer", map, entityManager);
    }
    
    public static void showMonthlySalesReportByCustomer(Date startDate, Date endDate, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("StartDate", startDate);
        map.put("EndDate", endDate);
        loadReport("MonthlySalesReportByCustomer", map,entityManager);
    }
    
    public static void showMonthlySalesReportByItem(Date startDate, Date endDate, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("StartDate", startDate);
        map.put("EndDate", endDate);
        loadReport("MonthlySalesReportByItem", map, entityManager);
    }
    
    public static void showOutputVATSummary(Date fromDate, Date toDate, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("fromDate", fromDate);
        map.put("toDate", toDate);
        // The template file is OutputVatSummary, not the method's VAT casing. Classpath lookups
        // inside a jar are case-sensitive, so the resource name must match exactly.
        loadReport("OutputVatSummary", map, entityManager);
    }
    
    public static void showInputVATSummary(Date fromDate, Date toDate, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("fromDate", fromDate);
        map.put("toDate", toDate);
        loadReport("InputVatSummary", map, entityManager);
    }
    
     public static void showBankDisbursement(Date fromDate, Date toDate, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("fromDate", fromDate);
        map.put("toDate", toDate);
        loadReport("BankDisbursement", map, entityManager);
    }
    
    public static void showCounter(String counterNo, boolean showMemo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);
            // The boolean is autoboxed to Boolean under ShowMemo for the template. An IOException
            // from the logo is logged, and a JRException from the fill ends the call silently.
            map.put("ShowMemo", showMemo);
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("Counter", map, entityManager);
        } catch (JRException e) {
            
        } catch (IOException ex) {
            Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static void showLiquidation(Date startDate, Date endDate,EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate",endDate);
            loadReport("Liquidation", map, entityManager);
        } catch (JRException e) { 
            
        }
    }

    public static void showLedger(int account, Date date, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            // The int account is stored as an Integer under Account alongside the single Date.
            map.put("Account", account);
            map.put("Date", date);
            loadReport("Ledger", map, entityManager);
        } catch (JRException e) {
            
        }
    }

    public static void showGeneralLedger(Date startDate, Date endDate, EntityManager entityManager) {
         try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate",endDate);
            loadReport("GeneralLedger", map, entityManager);
        } catch (JRException e) { 
            
        }
    }

    public static void showTrialBalance(Date date, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            // The one date is passed under the StartDate key, and no end date is given.
            map.put("StartDate", date);
            loadReport("TrialBalance", map, entityManager);
        } catch (JRException e) { 
            
        }
    }
    
    public static void showIncomeStatement(String siteCode, Date startDate, Date endDate, boolean detail, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        // detail is boxed to Boolean under showDetail. siteCode and both dates use lower-camel
        // keys for this template.
        map.put("showDetail", detail);
        loadReport("IncomeStatement", map, entityManager);
    }
}
