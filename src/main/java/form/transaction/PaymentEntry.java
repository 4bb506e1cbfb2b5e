/*
 * Runs a Swing window for payment headers (Paymentsummary) in one of three modes chosen at
 * construction: receivable, payable or cash. A JPQL filter fills the left-hand summary table. The
 * selected header's fields are bound READ_WRITE to the right-hand editor. rowSelectionChanged
 * copies the header's Payment and Paymentdetails collections into two observable lists shown in
 * the lower tables. Button handlers link new entities on both sides of each relation and keep
 * those lists in step. Save, delete and approve go through BaseTransaction hooks and the one
 * shared EntityManager, whose transaction approveButtonActionPerformed commits or rolls back.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.DocxManipulator;
import common.LoginInfo;
import common.ReportLoader;

import converter.PaymentTypeConverter;

import editor.DateEditor;
import editor.DoubleEditor;

import entity.Accounttype;
import entity.Bank;
import entity.Item;
import entity.Payment;
import entity.Paymentdetails;
import entity.Paymentsummary;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;
import entity.Transactiontype;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.AccountTypeDialog;
import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.ReceivingDialogForPayment;
import lookup.WithdrawalsummaryDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JComboBoxBinding;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.PaymentTypeRenderer;
import renderer.TransactionStatusRenderer;

/**
 * Keeps one EntityManager for the life of the form. Every query, find, persist, remove and lookup
 * dialog here uses it, either directly or through getBaseEntityManager(), which the constructor
 * set from it. So entities that one handler creates or changes are the same instances the other
 * handlers and the dialogs see.
 */
public class PaymentEntry extends BaseTransaction {
    /**
     * Series prefix passed to generateSeries in customSave, and used there only for RECEIVABLE
     * headers. PAYABLE and CASH use the literals "CV" and "CD" instead.
     */
    String type = "AR";

    /**
     * Mode of the window. RECEIVABLE works with customers and withdrawal summaries. PAYABLE and
     * CASH work with suppliers and receivings. CASH differs from PAYABLE in three hidden detail
     * columns, the cash-only account filter in addPaymentDetails and its series prefix.
     */
    public enum FormFunction {RECEIVABLE, PAYABLE, CASH}
    /**
     * Final, and assigned before initComponents is called, because initComponents already branches
     * on it to choose lookup types and the customer or supplier binding.
     */
    private final FormFunction formFunction;
    private JButton addButton;
    private JButton addDetailButton;
    private JButton addExpenseButton;
    private JButton addPaymentDetailsButton;
    private JFormattedTextField amountField;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JComboBox bankCombo;
    /**
     * Active banks (status 'A'), ordered by bank name and branch. This list feeds bankCombo, which
     * is the cell editor of the Bank column in the payment details table.
     */
    private List<Bank> bankList;
    private Query bankQuery;
    private JButton cancelButton;
    private BaseLookup customerCodeFilter;
    private JLabel customerCodeLabel;
    private JLabel customerSupplierLabel;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JButton deletePaymentDetailsButton;
    private JTextField documentNoField;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * Created in initComponents from the "PU" persistence unit, or null at design time.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JDateChooser paymentDateField;
    /**
     * Rows shown in paymentTable, a working copy that rowSelectionChanged refills from the
     * selected header's getPaymentList(). Any handler that adds or removes a Payment must change
     * both this list and the header's list so the two stay equal.
     */
    private List<Payment> paymentList;
    private JTextField paymentNoField;
    private Query paymentQuery;
    private JTable paymentTable;
    private JComboBox paymentTypeCombo;
    /**
     * Rows of paymentdetailsTable, kept in step with the header's getPaymentdetailsList() in the
     * same way as paymentList.
     */
    private List<Paymentdetails> paymentdetailsList;
    private Query paymentdetailsQuery;
    private JTable paymentdetailsTable;
    /**
     * Headers shown in summaryTable. performFilter empties and refills this list, and the
     * constructor hands it to the base class as its list.
     */
    private List<Paymentsummary> paymentsummaryList;
    private Query paymentsummaryQuery;
    private BaseLookup preparedByField;
    private JDateChooser preparedDateField;
    private JButton printCheckButton;
    private JButton printDocumentButton;
    private JTextField remarksField;
    private JButton saveButton;
    private JButton setCreditButton;
    private JButton setDebitButton;
    private BaseLookup siteCodeField;
    private JTable summaryTable;
    private BaseLookup supplierCustomerCodeField;
    private JDateChooser toDateFilter;
    private BaseLookup withdrawalNoFilter;
    private JLabel withdrawalNoLabel;
    private JLabel withdrawalNoLabel1;
    private JLabel withdrawalNoLabel2;
    private JLabel withdrawalReceivingLabel;
    /**
     * Holds every binding made in initComponents. It is bound once at the end of that method and
     * then passed to the base class.
     */
    private BindingGroup bindingGroup;

    /**
     * Builds the components, gives the shared widgets and lists to BaseTransaction, then adapts
     * columns, labels and buttons to the mode. The site and customer/supplier lookups go into the
     * on-add group and the other fields into the always group. These calls only register the
     * fields; when each group is enabled is decided in the base class.
     */
    public PaymentEntry(FormFunction formFunction) {
        this.formFunction = formFunction;

        // Must run before any setBase call, because it creates the widgets, lists and
        // entityManager that those calls pass on.
        initComponents();
        // These calls give BaseTransaction the filter button, table, list, entity class, entity
        // manager, bindings and CRUD buttons that its add, edit, save and filter flow works on.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(paymentsummaryList);
        setBaseClass(Paymentsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableOnAdd(supplierCustomerCodeField);
        addBaseEditableAlways(paymentDateField);
        addBaseEditableAlways(preparedDateField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(addPaymentDetailsButton);
        addBaseEditableAlways(deletePaymentDetailsButton);
        addBaseEditableAlways(addExpenseButton);
        addBaseEditableAlways(setDebitButton);
        addBaseEditableAlways(setCreditButton);
        addBaseEditableAlways(remarksField);
        // Applied only to the two filter date choosers; the header date fields get their format in
        // initComponents.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        // RECEIVABLE branch. Indexes below are view indexes, and they shift after every
        // removeColumn, which is why the same index repeats. Renderers and editors set in
        // initComponents stay on their TableColumn objects, so they follow the columns that
        // survive.
        if (formFunction != FormFunction.PAYABLE && formFunction != FormFunction.CASH) {
            // Detail columns start as Payment Type, Payee, Check No, Payment Date, Amount, Debit,
            // Credit, Bank. Removing index 1 drops Payee. That leaves Amount at 3, the column
            // bound to paymentNo.accounttype at 4 and the one bound to accountTypeID at 5.
            paymentdetailsTable.getColumnModel().removeColumn(paymentdetailsTable.getColumnModel().getColumn(1));
            // Swaps the two headers: index 4 (paymentNo.accounttype) now reads Credit and index 5
            // (accountTypeID) reads Debit. The move then puts the Debit column before Credit. In
            // receivable mode, Debit therefore shows the detail's own account, which
            // printCheckButton sets.
            paymentdetailsTable.getColumnModel().getColumn(4).setHeaderValue("Credit");
            paymentdetailsTable.getColumnModel().getColumn(5).setHeaderValue("Debit");
            paymentdetailsTable.getColumnModel().moveColumn(4, 5);
            customerCodeLabel.setText("Customer:");
            // Summary columns are Payment No, Customer, Supplier, Date, Status, Amount, and index
            // 2 is Supplier.
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(2));
            // Traced on the twelve payment columns (DR #, Document #, Balance, RR #, Document #,
            // RR Date, Paid Amount, Adj, Balance, Debit, Debit, Credit). Three removals at 3 drop
            // RR #, the payment's Document # and RR Date. The removal at 5 drops the
            // receiving-summary Balance and the one at 6 drops the holding-account Debit. Left are
            // DR #, Document #, Balance, Paid Amount, Adj, Debit (customer account) and Credit,
            // with Paid Amount at view index 3.
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(3));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(3));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(3));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(5)); // balance
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(6));
            customerSupplierLabel.setText("Customer:");
            withdrawalReceivingLabel.setText("Invoice #:");
            deleteDetailButton.setText("Delete Detail");
            printDocumentButton.setVisible(false);
            // In receivable mode printCheckButton becomes the debit-account picker, and
            // printCheckButtonActionPerformed branches on formFunction to match. It is also
            // registered as always editable, like the other detail buttons.
            printCheckButton.setText("Set Debit");
            addBaseEditableAlways(printCheckButton);
            addExpenseButton.setVisible(false);

        } else {
            // PAYABLE and CASH branch.
            customerCodeLabel.setText("Supplier:");
            // Index 1 of the summary columns is Customer.
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(1));
            // Traced on the same twelve payment columns. Three removals at 0 drop DR #, the
            // withdrawal Document # and the withdrawal Balance. Three removals at 4 then drop Adj,
            // the receiving-summary Balance and the customer-account Debit. Left are RR #,
            // Document #, RR Date, Paid Amount, Debit (holding account) and Credit. Paid Amount is
            // again at view index 3, the column the add handlers select.
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(4));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(4));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(4));
            customerSupplierLabel.setText("Supplier:");
            withdrawalReceivingLabel.setText("RR#:");
            addDetailButton.setText("Add RR");
            deleteDetailButton.setText("Delete RR");
            // paymentTypeCombo is the editor of the details Payment Type column, so once these two
            // entries are removed they cannot be picked for payable or cash detail rows.
            paymentTypeCombo.removeItem("O");
            paymentTypeCombo.removeItem("W");
            // CASH also hides detail columns that PAYABLE keeps; the payment-table layout is the
            // same for both modes.
            if (formFunction == FormFunction.CASH) {
                // Three removals at 1 drop Payee, Check No and Payment Date. That leaves Payment
                // Type, Amount, Debit, Credit and Bank.
                paymentdetailsTable.getColumnModel().removeColumn(paymentdetailsTable.getColumnModel().getColumn(1));
                paymentdetailsTable.getColumnModel().removeColumn(paymentdetailsTable.getColumnModel().getColumn(1));
                paymentdetailsTable.getColumnModel().removeColumn(paymentdetailsTable.getColumnModel().getColumn(1));
            }
        }
        // Registered after the mode branches, so the base class receives these two buttons with
        // their mode-specific text and visibility already set.
        setBasePrintButton(printDocumentButton);
        setBasePostButton(printCheckButton);
    }

    /**
     * Creates every component, the JPA queries and the bindings; the GroupLayout code only places
     * the widgets. Table renderers and editors are attached here by model column order, before the
     * constructor hides any columns.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        // At design time no database is opened, and each list falls back to an empty list so the
        // form can still be drawn.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The always-false condition 0 = 1 gives each list an empty start without loading any
        // rows; performFilter and rowSelectionChanged fill them later. Wrapping the results in
        // ObservableCollections lets the Swing bindings see the later add, remove and clear calls.
        paymentsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentsummary p JOIN FETCH p.customerCode WHERE 0 = 1");
        paymentsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(paymentsummaryQuery.getResultList());
        paymentQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Payment p WHERE  0 = 1");
        paymentList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(paymentQuery.getResultList());
        paymentdetailsQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentdetails p WHERE 0 = 1");
        paymentdetailsList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(paymentdetailsQuery.getResultList());
        bankCombo = new JComboBox();
        paymentTypeCombo = new JComboBox();
        // Loaded once here. Nothing in this form runs the query again, so the bank combo keeps the
        // rows read at construction.
        bankQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bank b WHERE b.status = 'A' ORDER BY b.bankName, b.branch");
        bankList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(bankQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        withdrawalReceivingLabel = new JLabel();
        toDateFilter = new JDateChooser();
        customerCodeFilter = new BaseLookup();
        customerSupplierLabel = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        withdrawalNoFilter = new BaseLookup();
        filterButton = new JButton();
        jLabel16 = new JLabel();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        saveButton = new JButton();
        editButton = new JButton();
        addButton = new JButton();
        jScrollPane2 = new JScrollPane();
        paymentTable = new JTable();
        deleteDetailButton = new JButton();
        jSeparator1 = new JSeparator();
        cancelButton = new JButton();
        customerCodeLabel = new JLabel();
        jLabel12 = new JLabel();
        supplierCustomerCodeField = new BaseLookup();
        withdrawalNoLabel1 = new JLabel();
        jLabel9 = new JLabel();
        preparedDateField = new JDateChooser();
        amountField = new JFormattedTextField();
        paymentDateField = new JDateChooser();
        paymentNoField = new JTextField();
        preparedByField = new BaseLookup();
        jLabel5 = new JLabel();
        withdrawalNoLabel = new JLabel();
        approvedByField = new BaseLookup();
        withdrawalNoLabel2 = new JLabel();
        approvedDateField = new JDateChooser();
        jLabel6 = new JLabel();
        documentNoField = new JTextField();
        jLabel1 = new JLabel();
        printCheckButton = new JButton();
        printDocumentButton = new JButton();
        addDetailButton = new JButton();
        jScrollPane3 = new JScrollPane();
        paymentdetailsTable = new JTable();
        addPaymentDetailsButton = new JButton();
        deletePaymentDetailsButton = new JButton();
        siteCodeField = new BaseLookup();
        jLabel2 = new JLabel();
        deleteButton = new JButton();
        addExpenseButton = new JButton();
        approveButton = new JButton();
        remarksField = new JTextField();
        jLabel3 = new JLabel();
        setDebitButton = new JButton();
        setCreditButton = new JButton();

        bankCombo.setName("bankCombo");

        // READ_WRITE combo binding that makes bankList the combo's items.
        JComboBoxBinding jComboBoxBinding = SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ_WRITE, bankList, bankCombo, "bankComboElements");
        jComboBoxBinding.setSourceNullValue(null);
        jComboBoxBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jComboBoxBinding);

        // The model holds payment-type codes. The renderer shows each code through
        // paymentTypeConverter instead of the raw value and leaves null with the default empty
        // text. The details table itself renders the column with PaymentTypeRenderer.
        paymentTypeCombo.setModel(new PaymentTypeConverter().getModel());
        paymentTypeCombo.setName("paymentTypeCombo");
        paymentTypeCombo.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value != null) {
                    setText(paymentTypeConverter.convertForward(value).toString());
                }
                return this;
            }
        });

        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1");
        jSplitPane1.setPreferredSize(new Dimension(1200, 623));

        jPanel3.setName("jPanel3");

        jPanel2.setName("jPanel2");

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17");

        documentNoFilter.setName("documentNoFilter");

        withdrawalReceivingLabel.setText("Invoice #:");
        withdrawalReceivingLabel.setName("withdrawalReceivingLabel");

        // dateFormat, dateRenderer and amountRenderer are not declared in this class, so they come
        // from a superclass; all date and amount cells here share them.
        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter");

        // The filter lookup starts as Customer and is switched to Supplier for payable and cash.
        // performFilter compares its entity with customerCode or supplierCode to match.
        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        if (formFunction == FormFunction.PAYABLE || formFunction == FormFunction.CASH) {
            customerCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        }
        customerCodeFilter.setName("customerCodeFilter");

        customerSupplierLabel.setText("Customer:");
        customerSupplierLabel.setName("customerSupplierLabel");

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15");

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter");

        withdrawalNoFilter.setFilter(null);
        // Looks up withdrawal summaries for receivables and receivings for payable and cash.
        withdrawalNoFilter.setLookupType(BaseLookup.LookupType.Withdrawalsummary);
        if (formFunction == FormFunction.PAYABLE || formFunction == FormFunction.CASH) {
            withdrawalNoFilter.setLookupType(BaseLookup.LookupType.ReceivingForPayment);
        }
        withdrawalNoFilter.setName("withdrawalNoFilter");

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton");

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);

        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(withdrawalReceivingLabel)
                                        .addComponent(jLabel17)
                                        .addComponent(customerSupplierLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(withdrawalNoFilter, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                                                        .addComponent(documentNoFilter, GroupLayout.Alignment.TRAILING))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(jLabel15)
                                                        .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                        .addComponent(toDateFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
                                                        .addComponent(fromDateFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                        .addComponent(customerCodeFilter, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE))));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(customerSupplierLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel15)
                                        .addComponent(withdrawalReceivingLabel)
                                        .addComponent(withdrawalNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(jLabel17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel16))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(filterButton)
                                .addContainerGap())
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{withdrawalNoFilter, withdrawalReceivingLabel});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel16, toDateFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{customerCodeFilter, customerSupplierLabel});

        jScrollPane1.setName("jScrollPane1");

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable");

        // Summary rows are bound to paymentsummaryList. Five columns are read-only; Amount has no
        // setEditable(false) and keeps the binding's default.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, paymentsummaryList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paymentNo}"));
        columnBinding.setColumnName("Payment No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paymentDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${totalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The column model is filled only once the binding has created the table's columns, hence
        // the bind() above and this count check. Indexes here are model order (0 Payment No to 5
        // Amount). The constructor later removes Customer or Supplier, and the date and status
        // renderers move with their columns.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(100);
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(new TransactionStatusRenderer());
        }

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);

        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 434, Short.MAX_VALUE)
                                .addContainerGap())
        );

        jSplitPane1.setLeftComponent(jPanel3);

        jPanel1.setName("jPanel1");
        jPanel1.setPreferredSize(new Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton");

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        jScrollPane2.setName("jScrollPane2");

        // rowSelectionChanged replaces this auto-created sorter with a fresh TableRowSorter on
        // every selection. That is why the handlers map view rows with convertRowIndexToModel
        // before indexing paymentList.
        paymentTable.setAutoCreateRowSorter(true);
        paymentTable.setName("paymentTable");
        paymentTable.setRowHeight(20);

        // Payment rows mix withdrawal fields (used by receivables) with receiving fields (used by
        // payable and cash). The constructor hides the half that the mode does not use.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, paymentList, paymentTable, "paymentTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo.withdrawalNo}"));
        columnBinding.setColumnName("DR #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo.documentNo}"));
        columnBinding.setColumnName("Document #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo.balance}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingID.receivingNo.receivingNo}"));
        columnBinding.setColumnName("RR #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Document #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingID.receivingNo.actualReceivedDate}"));
        columnBinding.setColumnName("RR Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paidAmount}"));
        columnBinding.setColumnName("Paid Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${adjustment}"));
        columnBinding.setColumnName("Adj");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingNo.balance}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Both Debit columns stay in the model and the constructor hides one per mode. Receivables
        // keep the customer's account and payable/cash keep the receiving's holding account, which
        // are the two fields setDebitButtonActionPerformed writes.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paymentNo.customerCode.accountTypeID}"));
        columnBinding.setColumnName("Debit");
        columnBinding.setColumnClass(Accounttype.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingID.holdingAccount}"));
        columnBinding.setColumnName("Debit");
        columnBinding.setColumnClass(Accounttype.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountTypeID}"));
        columnBinding.setColumnName("Credit");
        columnBinding.setColumnClass(Accounttype.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(paymentTable);
        if (paymentTable.getColumnModel().getColumnCount() > 0) {
            // Set by model index: 2 is the withdrawal Balance, 5 RR Date, 6 Paid Amount, 7 Adj and
            // 8 the receiving-summary Balance. The editors stay with their columns after the
            // removals. For example, Paid Amount keeps its "#,###.##" editor at view index 3 in
            // both layouts.
            paymentTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
            paymentTable.getColumnModel().getColumn(5).setCellRenderer(dateRenderer);
            paymentTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,###.##"));
            paymentTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            paymentTable.getColumnModel().getColumn(7).setPreferredWidth(40);
            paymentTable.getColumnModel().getColumn(7).setCellEditor(new DoubleEditor("#,###.##"));
            paymentTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
            paymentTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
        }

        deleteDetailButton.setText("Delete Detail");
        deleteDetailButton.setName("deleteDetailButton");
        deleteDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1");

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");

        customerCodeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        customerCodeLabel.setText("Customer:");
        customerCodeLabel.setName("customerCodeLabel");

        jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel12.setText("Payment Date:");
        jLabel12.setName("jLabel12");

        // The header fields start disabled. Most of them are registered with the base class in the
        // constructor, and that is where they get enabled.
        supplierCustomerCodeField.setEnabled(false);
        supplierCustomerCodeField.setName("supplierCustomerCodeField");

        Binding b;
        // The same lookup is bound to a different header property by mode. Writing to it updates
        // supplierCode for payable/cash and customerCode for receivable.
        if (formFunction == FormFunction.PAYABLE || formFunction == FormFunction.CASH) {
            b = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.supplierCode}"), supplierCustomerCodeField, BeanProperty.create("entity"), "supplierCustomerCodeFieldEntity");
            supplierCustomerCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        } else {
            b = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), supplierCustomerCodeField, BeanProperty.create("entity"), "supplierCustomerCodeFieldEntity");
            supplierCustomerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        }
        b.setSourceNullValue(null);
        b.setSourceUnreadableValue(null);
        bindingGroup.addBinding(b);

        withdrawalNoLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel1.setText("Document No.:");
        withdrawalNoLabel1.setName("withdrawalNoLabel1");

        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Amount:");
        jLabel9.setName("jLabel9");

        preparedDateField.setDateFormatString(dateFormat);
        preparedDateField.setEnabled(false);
        preparedDateField.setName("preparedDateField");

        // Each header field from here on is bound READ_WRITE to summaryTable's selected element.
        // Selecting a row shows that header, and an edit in an enabled field writes straight into
        // the managed Paymentsummary. Null or unreadable sources show as null, or as an empty
        // string for text fields.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedDate}"), preparedDateField, BeanProperty.create("date"), "preparedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.totalAmount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        paymentDateField.setDateFormatString(dateFormat);
        paymentDateField.setEnabled(false);
        paymentDateField.setName("paymentDateField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.paymentDate}"), paymentDateField, BeanProperty.create("date"), "paymentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        paymentNoField.setEnabled(false);
        paymentNoField.setName("paymentNoField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.paymentNo}"), paymentNoField, BeanProperty.create("text"), "paymentNoFieldText");
        // An empty string rather than null gives the text field something to show when no row is
        // selected.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel5.setText("Prepared Date:");
        jLabel5.setName("jLabel5");

        withdrawalNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel.setText("Payment No:");
        withdrawalNoLabel.setName("withdrawalNoLabel");

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        withdrawalNoLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel2.setText("Prepared By:");
        withdrawalNoLabel2.setName("withdrawalNoLabel2");

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel6.setText("Approved Date:");
        jLabel6.setName("jLabel6");

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentNo}"), documentNoField, BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Approved By:");
        jLabel1.setName("jLabel1");

        printCheckButton.setText("Print Check");
        printCheckButton.setName("printCheckButton");
        printCheckButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printCheckButtonActionPerformed(evt);
            }
        });

        printDocumentButton.setText("Print Document");
        printDocumentButton.setName("printDocumentButton");
        printDocumentButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printDocumentButtonActionPerformed(evt);
            }
        });

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Detail");
        addDetailButton.setName("addDetailButton");
        addDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        jScrollPane3.setName("jScrollPane3");

        paymentdetailsTable.setName("paymentdetailsTable");
        paymentdetailsTable.setRowHeight(20);

        // Detail rows bound to paymentdetailsList.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, paymentdetailsList, paymentdetailsTable, "paymentdetailsTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paymentType}"));
        columnBinding.setColumnName("Payment Type");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${payee}"));
        columnBinding.setColumnName("Payee");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${checkNo}"));
        columnBinding.setColumnName("Check No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Payment Date is the only details column without setEditable(false), so its binding keeps
        // the default.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${depositDate}"));
        columnBinding.setColumnName("Payment Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Debit is read through the header (paymentNo.accounttype), so every detail of one header
        // shows the same value there. Credit is the detail's own accountTypeID.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paymentNo.accounttype}"));
        columnBinding.setColumnName("Debit");
        columnBinding.setColumnClass(Accounttype.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountTypeID}"));
        columnBinding.setColumnName("Credit");
        columnBinding.setColumnClass(Accounttype.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${bankCode}"));
        columnBinding.setColumnName("Bank");
        columnBinding.setColumnClass(Bank.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(paymentdetailsTable);
        if (paymentdetailsTable.getColumnModel().getColumnCount() > 0) {
            // By model index, 0 Payment Type uses paymentTypeCombo, 3 Payment Date a DateEditor, 4
            // Amount a DoubleEditor and 7 Bank the bank combo. In cash mode three middle columns
            // are removed, and these editors stay on Payment Type, Amount and Bank.
            paymentdetailsTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(paymentTypeCombo));
            paymentdetailsTable.getColumnModel().getColumn(0).setCellRenderer(new PaymentTypeRenderer());
            paymentdetailsTable.getColumnModel().getColumn(3).setCellEditor(new DateEditor());
            paymentdetailsTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            paymentdetailsTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentdetailsTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            // Model index 7 is Bank. In cash mode it ends up at view index 4.
            paymentdetailsTable.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(bankCombo));
        }

        addPaymentDetailsButton.setText("+");
        addPaymentDetailsButton.setName("addPaymentDetailsButton");
        addPaymentDetailsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addPaymentDetailsButtonActionPerformed(evt);
            }
        });

        deletePaymentDetailsButton.setText("-");
        deletePaymentDetailsButton.setName("deletePaymentDetailsButton");
        deletePaymentDetailsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deletePaymentDetailsButtonActionPerformed(evt);
            }
        });

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Site:");
        jLabel2.setName("jLabel2");

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton");

        addExpenseButton.setText("Add Expense");
        addExpenseButton.setName("addExpenseButton");
        addExpenseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addExpenseButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton");
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        remarksField.setEnabled(false);
        remarksField.setName("remarksField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Remarks:");
        jLabel3.setName("jLabel3");

        setDebitButton.setText("Set Debit");
        setDebitButton.setName("setDebitButton");
        setDebitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setDebitButtonActionPerformed(evt);
            }
        });

        setCreditButton.setText("Set Credit");
        setCreditButton.setName("setCreditButton");
        setCreditButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setCreditButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane2)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(customerCodeLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(withdrawalNoLabel2, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel1)
                                                        .addComponent(withdrawalNoLabel, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(withdrawalNoLabel1)
                                                        .addComponent(jLabel3))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(paymentNoField)
                                                                        .addComponent(supplierCustomerCodeField, GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)
                                                                        .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(documentNoField)
                                                                        .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                .addGap(22, 22, 22)
                                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                        .addComponent(jLabel12)
                                                                        .addComponent(jLabel9)
                                                                        .addComponent(jLabel6)
                                                                        .addComponent(jLabel5)
                                                                        .addComponent(jLabel2))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(preparedDateField, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                                                                        .addComponent(approvedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(amountField)
                                                                        .addComponent(paymentDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
                                                        .addComponent(remarksField)))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(printCheckButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(printDocumentButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(approveButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(addButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(editButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(deleteButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(saveButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cancelButton))
                                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                                .addComponent(setDebitButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(setCreditButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(addExpenseButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(addDetailButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(deleteDetailButton))
                                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(addPaymentDetailsButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(deletePaymentDetailsButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 619, Short.MAX_VALUE))
                                        .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING))));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGap(39, 39, 39)
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(supplierCustomerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(customerCodeLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(paymentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(jLabel12)))
                                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(paymentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(withdrawalNoLabel)
                                                                .addComponent(jLabel2)))))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(withdrawalNoLabel1)
                                                .addComponent(jLabel5))
                                        .addComponent(preparedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(withdrawalNoLabel2)
                                        .addComponent(approvedDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel9)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel3))
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(addPaymentDetailsButton, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(deletePaymentDetailsButton, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGap(1, 1, 1)
                                                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(addButton)
                                        .addComponent(saveButton)
                                        .addComponent(cancelButton)
                                        .addComponent(editButton)
                                        .addComponent(printCheckButton)
                                        .addComponent(printDocumentButton)
                                        .addComponent(deleteButton)
                                        .addComponent(approveButton))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(deleteDetailButton)
                                        .addComponent(addDetailButton)
                                        .addComponent(addExpenseButton)
                                        .addComponent(setDebitButton)
                                        .addComponent(setCreditButton))
                                .addContainerGap())
        );

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel12, paymentDateField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel5, preparedDateField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{amountField, jLabel9});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{paymentNoField, withdrawalNoLabel});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{approvedDateField, jLabel6});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{approvedByField, preparedByField, withdrawalNoLabel2});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel2, siteCodeField});

        jSplitPane1.setRightComponent(jPanel1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1182, Short.MAX_VALUE)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jSplitPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 591, Short.MAX_VALUE)
        );

        // Binds the group, which includes the header-field bindings added above.
        bindingGroup.bind();

        // Sizes the window from the preferred sizes set above, such as the 1200 x 623 split pane.
        pack();
    }

    /**
     * Removes the selected Payment row. It refuses when at most one row remains, so a header keeps
     * at least one detail; deleting the whole header goes through performDelete. The payment is
     * first detached from its withdrawal or receiving and that side is recalculated. It is then
     * dropped from the table list, the persistence context and the header's list. With more than
     * one row but none selected, nothing is removed.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        if (paymentTable.getRowCount() <= 1) {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
        } else if (paymentTable.getSelectedRow() != -1) {
            // The view row is mapped to model order because paymentTable has a row sorter.
            Payment payment = paymentList.get(paymentTable.convertRowIndexToModel(paymentTable.getSelectedRow()));
            if (payment.getWithdrawalNo() != null) {
                // Both sides of the relation are updated before reassignPayments runs, so the
                // withdrawal works on a list that no longer holds this payment.
                payment.getWithdrawalNo().getPaymentList().remove(payment);
                payment.getWithdrawalNo().reassignPayments();
            }
            if (payment.getReceivingID() != null) {
                payment.getReceivingID().getPaymentList().remove(payment);
                payment.getReceivingID().recomputePaidAmount();
            }
            // The payment leaves the table list before entityManager.remove. The header from
            // fetchEntityFromList loses the same instance afterwards.
            paymentList.remove(payment);
            entityManager.remove(payment);
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            paymentsummary.getPaymentList().remove(payment);
        }
        // Runs on every path, including the refusal, so the last row and view column 4 get focus.
        // Example: with three rows and the middle one deleted, two remain and row 1 is selected.
        selectRow(paymentTable, paymentList.size() - 1);
        paymentTable.requestFocusInWindow();
        paymentTable.setColumnSelectionInterval(4, 4);
    }

    /**
     * Does two jobs depending on the mode. In RECEIVABLE mode the button is labelled Set Debit:
     * with a detail row selected, it opens the account dialog above the button and stores the
     * chosen account as that detail's accountTypeID. In PAYABLE and CASH mode it sends a check
     * document built from the header's first payment detail.
     */
    private void printCheckButtonActionPerformed(ActionEvent evt) {
        if (formFunction == FormFunction.RECEIVABLE) {
            if (paymentdetailsTable.getSelectedRow() > -1) {   //Choose bank to be debited.
                AccountTypeDialog accountTypeDialog = new AccountTypeDialog(null, null, entityManager);
                Point p = this.printCheckButton.getLocationOnScreen();
                // Places the dialog's bottom edge 5 px above the button. A button at y 700 and a
                // 300 px dialog give y 395.
                p.move(p.x, p.y - accountTypeDialog.getHeight() - 5);
                accountTypeDialog.setLocation(p);
                accountTypeDialog.loadData();
                accountTypeDialog.setVisible(true);
                // A null key means the dialog was closed without a choice, and the detail is left
                // unchanged.
                if (accountTypeDialog.getPrimaryKey() == null) {
                    return;
                }
                Accounttype accounttype = entityManager.find(Accounttype.class, accountTypeDialog.getPrimaryKey());
                Paymentdetails paymentDetails = paymentdetailsList.get(paymentdetailsTable.convertRowIndexToModel(paymentdetailsTable.getSelectedRow()));
                paymentDetails.setAccountTypeID(accounttype);
            }
        } else if (((Paymentsummary) fetchEntityFromList()).getPaymentdetailsList().isEmpty()) {
            // Checked first, because get(0) below needs at least one detail.
            JOptionPane.showMessageDialog(this, "No payment details to print.");
        } else {
            //print check
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            // Only the first detail is used. The header must have a supplier, because
            // getSupplierCode() is dereferenced below.
            Paymentdetails paymentdetails = paymentsummary.getPaymentdetailsList().get(0);
            // Passes the detail's bank, the supplier name from the header, and the detail's amount
            // and deposit date. In cash mode the deposit-date column is hidden, but the value is
            // still passed.
            DocxManipulator.generateAndSendDocx(paymentdetails.getBankCode(), paymentsummary.getSupplierCode().getSupplierName(), paymentdetails.getAmount(), paymentdetails.getDepositDate());
        }
    }

    /**
     * Opens a report for the current header: a check voucher for any type other than 'R', an
     * invoice for 'R'. Report and I/O errors are shown as a message with the exception text. The
     * button is hidden in receivable mode.
     */
    private void printDocumentButtonActionPerformed(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        try {
            // The type is a char; headers created by performAdd carry 'R', 'P' or 'C'.
            if (paymentsummary.getType() != 'R') {
                ReportLoader.showCheckVoucher(paymentsummary.getPaymentNo(), entityManager);
            } else {
                ReportLoader.showInvoice(paymentsummary.getPaymentNo(), entityManager);
            }
        } catch (JRException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Links further documents to the current header. Payable/cash picks receivings of the header's
     * site and supplier; receivable picks withdrawal summaries of the header's customer. Each
     * chosen key becomes a new Payment set on both sides of its relations, with the paid amount
     * defaulting to the document's balance. The row is appended, selected, and view column 3 (Paid
     * Amount in both layouts) is focused.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        if (formFunction == FormFunction.PAYABLE || formFunction == FormFunction.CASH) {
            // Without a supplier the handler only shows a message and opens no dialog.
            if (paymentsummary.getSupplierCode() == null) {
                JOptionPane.showMessageDialog(this, "No Supplier selected.");
            } else {
                //get Supplier Code from paymentsummary List
                String supplierCode = paymentsummary.getSupplierCode().getSupplierCode();
                //build filter of receivings already in the list
                StringBuilder filter = new StringBuilder();
                // Excludes receivings already on this header by appending one clause per id. Ids
                // 12 and 15 give "AND receiving.ReceivingID <> 12 AND receiving.ReceivingID <> 15
                // ". The dialog receives the result as text.
                for (Payment payment : paymentList) {
                    if (payment.getReceivingID() != null && payment.getReceivingID().getReceivingID() != null) {
                        filter.append("AND receiving.ReceivingID <> ").append(payment.getReceivingID().getReceivingID()).append(" ");
                    }
                }
                // The header must have a site, because getSiteCode() is dereferenced here.
                ReceivingDialogForPayment receivingDialogForPayment = new ReceivingDialogForPayment(null, paymentsummary.getSiteCode().getSiteCode(), supplierCode, filter.toString(), getBaseEntityManager());
                Point p = this.addDetailButton.getLocationOnScreen();
                // Right-aligns the dialog with the button and places it 5 px above. A button at x
                // 800 and 90 wide, with a 500 px dialog, gives x 390.
                p.move(p.x - receivingDialogForPayment.getWidth() + addDetailButton.getWidth(), p.y - receivingDialogForPayment.getHeight() - 5);
                receivingDialogForPayment.setLocation(p);
                receivingDialogForPayment.loadData();
                receivingDialogForPayment.setVisible(true);
                // A null key list means the dialog was closed without a choice.
                if (receivingDialogForPayment.getPrimaryKeyList() != null) {
                    for (int i = 0; i < receivingDialogForPayment.getPrimaryKeyList().size(); i++) {
                        Receiving receiving = entityManager.find(Receiving.class, receivingDialogForPayment.getPrimaryKeyList().get(i));
                        Payment payment = new Payment();
                        payment.setPaymentNo(paymentsummary);
                        paymentsummary.getPaymentList().add(payment);
                        payment.setReceivingID(receiving);
                        receiving.getPaymentList().add(payment);
                        // Defaults to the receiving's whole balance and credits the supplier's
                        // account; Set Credit can change that account afterwards.
                        payment.setPaidAmount(receiving.getBalance());
                        payment.setAccountTypeID(paymentsummary.getSupplierCode().getAccountTypeID());
                        paymentList.add(payment);
                        selectRow(paymentTable, paymentList.size() - 1);
                        paymentTable.requestFocusInWindow();
                        paymentTable.setColumnSelectionInterval(3, 3);
                    }
                }
            }
        } else {
            // Without a customer the handler only shows a message and opens no dialog.
            if (paymentsummary.getCustomerCode() == null) {
                JOptionPane.showMessageDialog(this, "No Customer selected.");
            } else {
// filter out already added withdrawal nos
                StringBuilder filter = new StringBuilder();
                // Every row is expected to have a withdrawal, because getWithdrawalNo() is
                // dereferenced for each one, and a null would throw NullPointerException. Each
                // number is quoted, e.g. "AND withdrawalsummary.WithdrawalNo <> '<number>' ".
                for (int i = 0; i < paymentList.size(); i++) {
                    filter.append("AND withdrawalsummary.WithdrawalNo <> '").append(paymentList.get(i).getWithdrawalNo().getWithdrawalNo()).append("' ");
                }
                WithdrawalsummaryDialog dialog = new WithdrawalsummaryDialog(null, paymentsummary.getCustomerCode().getCustomerCode(), filter.toString(), getBaseEntityManager());
                Point p = this.addDetailButton.getLocationOnScreen();
                p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(), p.y - dialog.getHeight() - 5);
                dialog.setLocation(p);
                dialog.loadData();
                dialog.setVisible(true);
                if (dialog.getPrimaryKeyList() != null) {
                    for (int i = 0; i < dialog.getPrimaryKeyList().size(); i++) {
                        // Loads the withdrawal with a pessimistic read lock; JPA allows a locked
                        // find only inside an active transaction. In this branch each new Payment
                        // is persisted at once, whereas the payable branch only adds it to the
                        // lists.
                        Withdrawalsummary withdrawalsummary = entityManager.find(Withdrawalsummary.class, dialog.getPrimaryKeyList().get(i), LockModeType.PESSIMISTIC_READ);
                        Payment payment = new Payment();
                        payment.setPaymentNo(paymentsummary);
                        paymentsummary.getPaymentList().add(payment);
                        payment.setWithdrawalNo(withdrawalsummary);
                        withdrawalsummary.getPaymentList().add(payment);
                        payment.setPaidAmount(withdrawalsummary.getBalance());
                        paymentList.add(payment);
                        selectRow(paymentTable, paymentList.size() - 1);
                        paymentTable.requestFocusInWindow();
                        paymentTable.setColumnSelectionInterval(3, 3);
                        entityManager.persist(payment);
                    }
                }
            }
        }
    }

    /**
     * Adds one payment detail for an account picked from a filtered dialog: bank accounts for
     * PAYABLE and RECEIVABLE, cash accounts for CASH. The new detail is linked to the header on
     * both sides and appended to the table list. It is not persisted here, and a cancelled dialog
     * adds nothing.
     */
    private void addPaymentDetailsButtonActionPerformed(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        if (formFunction == FormFunction.PAYABLE || formFunction == FormFunction.RECEIVABLE) {
            //banks only
            AccountTypeDialog accounttypeDialog = new AccountTypeDialog(null, "AND Bank = 1", entityManager);
            // The two branches differ only in the filter passed to the dialog; the later steps are
            // the same.
            accounttypeDialog.loadData();
            accounttypeDialog.setLocationRelativeTo(null);
            accounttypeDialog.setVisible(true);
            if (accounttypeDialog.getPrimaryKey() != null) {
                Paymentdetails paymentdetails = new Paymentdetails();
                paymentdetails.setAccountTypeID(entityManager.find(Accounttype.class, accounttypeDialog.getPrimaryKey()));
                paymentdetails.setPaymentNo(paymentsummary);
                paymentsummary.getPaymentdetailsList().add(paymentdetails);
                paymentdetailsList.add(paymentdetails);
            }
        } else {
            //cash only
            AccountTypeDialog accounttypeDialog = new AccountTypeDialog(null, "AND Cash = 1", entityManager);
            accounttypeDialog.loadData();
            accounttypeDialog.setLocationRelativeTo(null);
            accounttypeDialog.setVisible(true);
            if (accounttypeDialog.getPrimaryKey() != null) {
                Paymentdetails paymentdetails = new Paymentdetails();
                paymentdetails.setAccountTypeID(entityManager.find(Accounttype.class, accounttypeDialog.getPrimaryKey()));
                paymentdetails.setPaymentNo(paymentsummary);
                paymentsummary.getPaymentdetailsList().add(paymentdetails);
                paymentdetailsList.add(paymentdetails);
            }
        }
    }

    /**
     * Removes the selected detail from the header, the table list and the persistence context, in
     * that order. Without a selection it only shows a message.
     */
    private void deletePaymentDetailsButtonActionPerformed(ActionEvent evt) {
        if (paymentdetailsTable.getSelectedRow() != -1) {
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            Paymentdetails paymentdetails = paymentdetailsList.get(paymentdetailsTable.convertRowIndexToModel(paymentdetailsTable.getSelectedRow()));
            paymentsummary.getPaymentdetailsList().remove(paymentdetails);
            paymentdetailsList.remove(paymentdetails);
            // remove comes last, after the detail has left both lists, so the table and the header
            // still agree.
            entityManager.remove(paymentdetails);
        } else {
            JOptionPane.showMessageDialog(this, "Nothing to remove.");
        }
    }

    /**
     * Adds an expense line as a voucher receiving. It picks an item, builds a one-unit Receiving
     * for it under a Receivingsummary of the header's supplier, and links a new Payment to the
     * header, the receiving summary and the receiving. The receiving summary gets its number
     * later, in customSave.
     */
    private void addExpenseButtonActionPerformed(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        // Filter text handed to ItemDialog as it is.
        String filter = " AND Inventory IN (0, 1) ";
        ItemDialog itemDialog = new ItemDialog(null, filter, getBaseEntityManager());
        Point p = addExpenseButton.getLocationOnScreen();
        p.move(p.x - itemDialog.getWidth() + addExpenseButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);
        if (itemDialog.getPrimaryKey() != null) {
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
            // refresh reloads the item from the database, so the account fields read below come
            // from the stored row.
            entityManager.refresh(item);
            Receiving receiving = new Receiving();
            Receivingsummary receivingsummary = null;

            // Reuse the voucher RR of the payments if there is one, otherwise create a new voucher RR.
            for (Payment payment : paymentList) {
                if (payment.getReceivingNo() != null) {
                    receivingsummary = payment.getReceivingNo();
                }
            }
            // A new summary starts with empty lists so the add calls below have something to add
            // to, and it is persisted at once. The Receiving and Payment built here are not
            // persisted in this method.
            if (receivingsummary == null) {
                receivingsummary = new Receivingsummary();
                receivingsummary.setReceivingList(new ArrayList<Receiving>());
                receivingsummary.setPaymentList(new ArrayList<Payment>());
                entityManager.persist(receivingsummary);
            }
            // Type and supplier are set even on a reused summary, so it follows the header's
            // current supplier.
            receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "Voucher"));
            receivingsummary.setSupplierCode(paymentsummary.getSupplierCode());
            receiving.setReceivingNo(receivingsummary);
            // numberOfItems is read before and after the add and then fired as a property change,
            // so anything bound to that property sees the new count.
            int oldNumberOfItems = receivingsummary.getNumberOfItems();
            receivingsummary.getReceivingList().add(receiving);
            receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
            receiving.setItemCode(item);
            // Both accounts come from the item; the holding account is what the payable layout
            // shows as this row's Debit.
            receiving.setAccountTypeID(item.getReceivingAccount());
            receiving.setHoldingAccount(item.getHoldingAccount());
            receiving.setReceivedQuantity(1d);
            // The receipt number becomes the item description, and every expense added to the same
            // summary overwrites it.
            receivingsummary.setReceiptNo(item.getItemDesc());
            Payment payment = new Payment();
            payment.setPaymentNo(paymentsummary);
            paymentsummary.getPaymentList().add(payment);
            payment.setReceivingNo(receivingsummary);
            // Unlike Add RR rows, paidAmount and accountTypeID are not set here.
            payment.setReceivingID(receiving);
            receiving.getPaymentList().add(payment);
            receivingsummary.getPaymentList().add(payment);
            paymentList.add(payment);
            selectRow(paymentTable, paymentList.size() - 1);
            paymentTable.requestFocusInWindow();
            paymentTable.setColumnSelectionInterval(3, 3);
        }
    }

    /**
     * Approves the current header when performEdit returns true. After a true result, every path
     * ends in exactly one commit or rollback of entityManager's transaction. Receivable headers
     * only need status 'N'; payable and cash headers must also pass checkNoError. Approval sets
     * status 'A', the approving user and the current time.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {
        if (performEdit(entityManager, summaryTable, paymentsummaryList)) {
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            if (formFunction == FormFunction.RECEIVABLE) {
                //Approve function for Receivable type is just approval of the payment summary
                if (paymentsummary.getStatus() == 'N') {
                    paymentsummary.setStatus('A');
                    // merge returns the managed copy of the logged-in user, and that copy is
                    // stored as the approver.
                    paymentsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                    paymentsummary.setApprovedDate(new Date());
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, paymentsummary.getPaymentNo() + " has been approved.");
                } else {
                    JOptionPane.showMessageDialog(this, "This record is already approved.");
                    entityManager.getTransaction().rollback();
                }
            } else { //Approve function for Payable and Cash types
                // On a validation failure the message is shown and the transaction rolled back,
                // leaving the status as it was.
                if (checkNoError() == null) {
                    if (paymentsummary.getStatus() == 'N') {
                        paymentsummary.setStatus('A');
                        paymentsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                        paymentsummary.setApprovedDate(new Date());
                        entityManager.getTransaction().commit();
                        JOptionPane.showMessageDialog(this, paymentsummary.getPaymentNo() + " has been approved.");
                    } else {
                        JOptionPane.showMessageDialog(this, "This record is already approved.");
                        entityManager.getTransaction().rollback();
                    }
                } else {
                    JOptionPane.showMessageDialog(this, checkNoError());
                    entityManager.getTransaction().rollback();
                }
            }
        }
        // Reloads the lower tables whether or not the approval happened, so they reflect the
        // header after the commit or rollback.
        rowSelectionChanged();
    }

    /**
     * Sets the debit account of the selected payment row. In receivable mode it writes the
     * customer's account type, so every row of the header shows the change, since they share one
     * customer. In payable and cash mode it writes the holding account of the row's receiving.
     */
    private void setDebitButtonActionPerformed(ActionEvent evt) {
        if (paymentTable.getSelectedRow() > -1) {   //Choose account to be debited.
            AccountTypeDialog accountTypeDialog = new AccountTypeDialog(null, null, entityManager);
            Point p = this.setDebitButton.getLocationOnScreen();
            p.move(p.x, p.y - accountTypeDialog.getHeight() - 5);
            accountTypeDialog.setLocation(p);
            accountTypeDialog.loadData();
            accountTypeDialog.setVisible(true);
            // Starts as null, so a cancelled dialog passes null to the setter below.
            Accounttype accounttype = null;
            if (accountTypeDialog.getPrimaryKey() != null) {
                accounttype = entityManager.find(Accounttype.class, accountTypeDialog.getPrimaryKey());
            }
            Payment payment = paymentList.get(paymentTable.convertRowIndexToModel(paymentTable.getSelectedRow()));
            if (formFunction == FormFunction.RECEIVABLE) {  //sets the customer's account
                payment.getPaymentNo().getCustomerCode().setAccountTypeID(accounttype);
            } else {
                // getReceivingID() must be non-null here. In these modes the payment rows come
                // from Add RR or Add Expense, and both set it.
                payment.getReceivingID().setHoldingAccount(accounttype);
            }
        }
    }

    /**
     * Sets the selected payment row's own accountTypeID, shown as Credit in both layouts. A
     * cancelled dialog stores null.
     */
    private void setCreditButtonActionPerformed(ActionEvent evt) {
        if (paymentTable.getSelectedRow() > -1) {   //Choose account to be credited.
            AccountTypeDialog accountTypeDialog = new AccountTypeDialog(null, null, entityManager);
            Point p = this.setDebitButton.getLocationOnScreen();
            p.move(p.x, p.y - accountTypeDialog.getHeight() - 5);
            accountTypeDialog.setLocation(p);
            accountTypeDialog.loadData();
            accountTypeDialog.setVisible(true);
            Accounttype accounttype = null;
            if (accountTypeDialog.getPrimaryKey() != null) {
                accounttype = entityManager.find(Accounttype.class, accountTypeDialog.getPrimaryKey());
            }
            Payment payment = paymentList.get(paymentTable.convertRowIndexToModel(paymentTable.getSelectedRow()));
            if (formFunction == FormFunction.RECEIVABLE) {
                payment.setAccountTypeID(accounttype);
            } else {
                payment.setAccountTypeID(accounttype);
            }
        }
    }

    /**
     * Base-class hooks; both return true without checking anything.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Reloads the two lower tables from the header selected in summaryTable. A fresh
     * TableRowSorter drops any sort on paymentTable. Both lists are then cleared and refilled from
     * the header's own payment and detail lists. The first row of each table is selected and
     * scrolled into view.
     */
    @Override
    protected void rowSelectionChanged() {
        paymentTable.setRowSorter(new TableRowSorter(paymentTable.getModel()));
        paymentList.clear();
        paymentdetailsList.clear();
        paymentTable.getTableHeader().resizeAndRepaint();
        // With no header selected, the tables stay empty and button state is left as it was.
        if (summaryTable.getSelectedRow() != -1) {
            paymentList.addAll(((Paymentsummary) fetchEntityFromList()).getPaymentList());
            paymentdetailsList.addAll(((Paymentsummary) fetchEntityFromList()).getPaymentdetailsList());
            if (!paymentList.isEmpty()) {
                paymentTable.setRowSelectionInterval(0, 0);
                paymentTable.scrollRectToVisible(paymentTable.getCellRect(0, 0, true));
            }
            if (!paymentdetailsList.isEmpty()) {
                paymentdetailsTable.setRowSelectionInterval(0, 0);
                paymentdetailsTable.scrollRectToVisible(paymentdetailsTable.getCellRect(0, 0, true));
            }
            updateButtonState();
        }
    }

    /**
     * First unlocks the editable columns and disables Edit. Then, only for an existing header in
     * NORMAL state, it enables Edit according to rights and locks the columns again. In ADD or
     * EDIT state the columns stay unlocked and Edit stays disabled.
     */
    private void updateButtonState() {
        editButton.setEnabled(false);
        enableColumn(paymentTable, "Discount", true);
        enableColumn(paymentTable, "Paid Amount", true);
        enableColumn(paymentTable, "Adj", true);
        enableColumn(paymentdetailsTable, "Payment Type", true);
        enableColumn(paymentdetailsTable, "Bank", true);
        enableColumn(paymentdetailsTable, "Payee", true);
        enableColumn(paymentdetailsTable, "Check No", true);
        enableColumn(paymentdetailsTable, "Payment Date", true);
        enableColumn(paymentdetailsTable, "Amount", true);
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        if ((paymentsummary != null) && (formState == BaseForm.FormState.NORMAL)) {
            // Rights are checked by name. With a baseTitle of "Payments", an unapproved header
            // needs "Payments - Edit" and an approved ('A') one needs "Payments - Edit Approved";
            // a header can meet only one of the two checks.
            if (paymentsummary.getStatus() != 'A' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }
            if (paymentsummary.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                editButton.setEnabled(true);
            }
            enableColumn(paymentTable, "Discount", false);
            enableColumn(paymentTable, "Paid Amount", false);
            enableColumn(paymentTable, "Adj", false);
            enableColumn(paymentdetailsTable, "Payment Type", false);
            enableColumn(paymentdetailsTable, "Bank", false);
            enableColumn(paymentdetailsTable, "Check No", false);
            enableColumn(paymentdetailsTable, "Payment Date", false);
            enableColumn(paymentdetailsTable, "Amount", false);
        }
    }

    /**
     * Rebuilds the header list with a JPQL query assembled from the filters. The type condition
     * always comes first, so each optional filter can start with AND. Parameters go into a map as
     * clauses are added and are bound in one loop. Example: supplier S, search "12" and a from
     * date give type 'P' AND supplierCode = :customer AND (paymentNo LIKE '%12%' OR documentNo
     * LIKE '%12%') AND paymentDate >= :fromDate. Both date bounds are inclusive.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        paymentsummaryList.clear();
        HashMap param = new HashMap<>();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT DISTINCT paymentsummary ");
        query.append("   FROM Paymentsummary paymentsummary ");
        // The type is 'R', 'P' or 'C' by mode, the same codes performAdd stamps on new headers.
        if (formFunction == FormFunction.RECEIVABLE) {
            query.append("  WHERE paymentsummary.type = 'R' ");
        } else if (formFunction == FormFunction.PAYABLE) {
            query.append(" WHERE paymentsummary.type = 'P' ");
        } else {
            query.append(" WHERE paymentsummary.type = 'C' ");
        }
        if (customerCodeFilter.getEntity() != null) {  //set where condition for payables type
            // The parameter is named customer in both cases; for payable and cash it holds the
            // supplier chosen in the lookup.
            query.append(formFunction == FormFunction.RECEIVABLE ? "AND paymentsummary.customerCode = :customer " : "AND paymentsummary.supplierCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (paymentsummary.paymentNo LIKE :filter OR paymentsummary.documentNo LIKE :filter) ");
            // Wildcards on both sides make this a contains search, and one parameter serves both
            // LIKE clauses.
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            query.append("AND paymentsummary.paymentDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND paymentsummary.paymentDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // The field gets a new query object on every filter run.
        paymentsummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            paymentsummaryQuery.setParameter(key, param.get(key));
        }
        // Results are added into the existing observable list instead of replacing it, so the
        // summaryTable binding keeps the same source.
        paymentsummaryList.addAll(paymentsummaryQuery.getResultList());
        updateButtonState();
    }

    // Override original addmethod
    @Override
    protected Object performAdd(ActionEvent evt) {
        // Lets the base class create the new header, then sets its type to 'R', 'P' or 'C' by
        // mode. That is the code performFilter selects on, so new headers appear in this window's
        // searches.
        Paymentsummary paymentsummary = (Paymentsummary) super.performAdd(evt);
        if (formFunction == FormFunction.RECEIVABLE) {
            paymentsummary.setType('R');
        } else if (formFunction == FormFunction.PAYABLE) {
            paymentsummary.setType('P');
        } else {
            paymentsummary.setType('C');
        }
        return paymentsummary;

    }

    // Override original editmethod
    @Override
    protected void performEdit(ActionEvent evt) {
        // Remembers the selected payment row before the base edit and selects it again afterwards;
        // -1 is passed on when nothing was selected.
        int row = paymentTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(paymentTable, row);
    }

    /**
     * Runs during save. New headers get a number from generateSeries with a mode prefix and the
     * header's site code: "CV" for payable, the type field "AR" for receivable and "CD" for cash.
     * A new receivable with no payment rows gets status 'P'. The number must exist before the
     * loop, because the loop copies it onto any receiving summary that still has no number.
     */
    @Override
    protected void customSave() {
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        // Numbers are assigned only in ADD state, so editing keeps the existing number. Each
        // branch needs a site on the header.
        if (formState == BaseForm.FormState.ADD) {
            if (formFunction == FormFunction.PAYABLE) {
                paymentsummary.setPaymentNo(generateSeries("CV", paymentsummary.getSiteCode().getSiteCode()));
            } else if (formFunction == FormFunction.RECEIVABLE) {
                if (paymentList.isEmpty()) {
                    paymentsummary.setStatus('P');
                }
                paymentsummary.setPaymentNo(generateSeries(type, paymentsummary.getSiteCode().getSiteCode()));
            } else { //cash
                paymentsummary.setPaymentNo(generateSeries("CD", paymentsummary.getSiteCode().getSiteCode()));
            }
        }
        for (Payment payment : paymentList) {
            // Only unnumbered summaries, such as those from Add Expense, take the payment number;
            // a summary reused on a later edit keeps its first number.
            if ((payment.getReceivingNo() != null) && (payment.getReceivingNo().getReceivingNo() == null)) {
                payment.getReceivingNo().setReceivingNo(paymentsummary.getPaymentNo());
                payment.getReceivingNo().reassignPayments();
            }
            // getReceivingNo() must be non-null for every linked receiving, because
            // reassignPayments is called on it.
            if (payment.getReceivingID() != null) {
                payment.getReceivingID().getReceivingNo().reassignPayments();
            }
        }
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // Every state change re-runs updateButtonState, so the column locks and the Edit button
        // follow the new state.
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Before the base delete, each payment is detached from its receiving or withdrawal and that
     * side is recalculated, as deleteDetailButtonActionPerformed does for one row. The payments
     * stay in paymentList during the loop, so the iteration is not disturbed.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        for (Payment payment : paymentList) {
            if (payment.getReceivingID() != null) {
                payment.getReceivingID().getPaymentList().remove(payment);
                payment.getReceivingID().recomputePaidAmount();
            }
            if (payment.getWithdrawalNo() != null) {
                payment.getWithdrawalNo().getPaymentList().remove(payment);
                payment.getWithdrawalNo().reassignPayments();
            }
        }
        // Called last, after every link has been removed.
        super.performDelete(evt);
    }

    /**
     * Returns null when it finds no problem, otherwise the first error message. Rows of type 'C'
     * need a non-null, non-empty check number; type 'M' is skipped and every other type passes. An
     * empty details list returns null.
     */
    private String checkNoError() {   //returns null if no error found, else returns string containing error message.

        for (Paymentdetails paymentdetails : paymentdetailsList) {
            if (paymentdetails.getPaymentType() != 'M') {
                switch (paymentdetails.getPaymentType()) {
                    case 'C':
                        if (paymentdetails.getCheckNo() == null || paymentdetails.getCheckNo().isEmpty()) {
                            return "Value required for Check No.";
                        }
                }
            }
        }
        return null;
    }
}
