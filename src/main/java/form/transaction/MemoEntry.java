/*
 * Drives a Swing window for entering credit and debit memos. A memo is a header with customer,
 * site, date, remarks and total, plus detail rows that each tie the memo to one delivery summary
 * through a Withdrawal entity. The top-left filter panel builds a JPQL query that fills the memo
 * list. Selecting a memo copies its details into the lower table, and the header fields follow
 * that selection through bindings. The add, edit and save buttons go through the inherited
 * base-transaction flow. customSave then numbers new memos, sets each detail price's sign from the
 * memo type and asks each affected summary to reassign its payments.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import editor.DoubleEditor;

import entity.Item;
import entity.Memo;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.WithdrawalsummaryDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * The base class gets the table, list, entity manager, binding group and buttons in the
 * constructor and then runs the add, edit, save, cancel and delete cycle. This class supplies the
 * filter query, the detail-row handling, the hooks that refresh the memo-specific buttons, and the
 * save step that numbers the memo and fixes price signs.
 */
public class MemoEntry extends BaseTransaction {

    /**
     * One entity manager serves the whole form: the filter query, the lookup dialog, entity finds
     * and the persist and remove calls on detail rows. Every memo and detail shown here belongs to
     * this one persistence context.
     */
    private EntityManager entityManager;
    /**
     * Starts as a query that matches nothing; performFilter replaces it with the query built from
     * the current filter fields.
     */
    private Query memoQuery;
    /**
     * Observable list bound to the summary table. Rows reach it only through performFilter, which
     * clears it and adds the query results.
     */
    private List<Memo> memoList;
    private Query withdrawalQuery;
    /**
     * Observable list behind the detail table. It holds the selected memo's Withdrawal rows,
     * copied in by rowSelectionChanged, and the add and delete handlers keep it in step with the
     * memo's own list.
     */
    private List<Withdrawal> withdrawalList;
    /**
     * Starts a new memo and sets the type to CM.
     */
    private JButton addButton1;
    /**
     * Starts a new memo and sets the type to DM.
     */
    private JButton addButton2;
    private JButton addDetailButton;
    /**
     * Shows the selected memo's totalAmount; it is disabled, so it only displays the bound value.
     */
    private JFormattedTextField amountField;
    private JButton cancelButton;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private JLabel customerCodeLabel;
    private JLabel customerCodeLabel1;
    private JLabel customerCodeLabel2;
    private JLabel customerSupplierLabel;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JTextField documentNoFilter;
    private JButton editButton;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel12;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel9;
    private JLabel jLabel15;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    /**
     * Despite its name, this field is bound to the memo number.
     */
    private JTextField paymentNoField;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JButton printListButton;
    private JTextField remarksField;
    private JButton saveButton;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    private JLabel withdrawalNoLabel;
    private JLabel withdrawalNoLabel2;
    private JLabel withdrawalReceivingLabel;
    private JTable withdrawalTable;
    private JDateChooser memoDateField;
    /**
     * Filters memos to those that have a detail row pointing at the chosen delivery summary.
     */
    private BaseLookup withdrawalNoFilter;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    /**
     * Holds every table and field binding made in initComponents; it is bound once at the end of
     * that method and passed to the base class.
     */
    private BindingGroup bindingGroup;
    /**
     * Memo type, either "CM" or "DM". The add buttons set it after starting an add, and
     * performEdit reads it back from the first two characters of the memo number. customSave uses
     * it to choose the number series and the sign of each detail price.
     */
    String type;

    /** Creates new form MemoEntry */
    public MemoEntry() {
        // Must run first, because the list, entity manager, binding group and components passed to
        // the base class below are created inside it.
        initComponents();

        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        // The base class receives the same observable memoList instance that the summary table is
        // bound to, so both work on one list.
        setBaseList(memoList);
        setBaseClass(Memo.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBasePrintButton(printButton);
        setBaseDeleteButton(deleteButton);
        // Site and customer are registered as editable only while adding, so they can't change on
        // an existing memo. Date, remarks and the detail buttons are registered as editable in
        // both add and edit.
        this.addBaseEditableOnAdd(siteCodeField);
        this.addBaseEditableOnAdd(customerCodeField);
        this.addBaseEditableAlways(memoDateField);
        this.addBaseEditableAlways(remarksField);
        this.addBaseEditableAlways(addDetailButton);
        this.addBaseEditableAlways(deleteDetailButton);
        // Both date filters get the shared field setup that the base class applies.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every binding below is added to this group and bound together near the end of the
        // method, after all components exist.
        bindingGroup = new BindingGroup();
        
        // In a GUI designer no database is opened: the manager, queries and lists fall back to
        // null or an empty list. At run time a manager is created from the "PU" persistence unit.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no rows, so both tables start empty until a filter is run or
        // a memo is selected.
        memoQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT m FROM Memo m WHERE 0 = 1");
        // Wrapping the results in an observable list lets the JTableBinding see later add, remove
        // and clear calls and refresh the table.
        memoList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(memoQuery.getResultList());
        withdrawalQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
        withdrawalList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        saveButton = new JButton();
        addDetailButton = new JButton();
        editButton = new JButton();
        jScrollPane2 = new JScrollPane();
        withdrawalTable = new JTable();
        deleteDetailButton = new JButton();
        jSeparator1 = new JSeparator();
        cancelButton = new JButton();
        customerCodeLabel = new JLabel();
        jLabel12 = new JLabel();
        customerCodeField = new BaseLookup();
        jLabel9 = new JLabel();
        amountField = new JFormattedTextField();
        memoDateField = new JDateChooser();
        paymentNoField = new JTextField();
        preparedByField = new BaseLookup();
        withdrawalNoLabel = new JLabel();
        withdrawalNoLabel2 = new JLabel();
        siteCodeField = new BaseLookup();
        customerCodeLabel1 = new JLabel();
        addButton1 = new JButton();
        printButton = new JButton();
        remarksField = new JTextField();
        customerCodeLabel2 = new JLabel();
        deleteButton = new JButton();
        addButton2 = new JButton();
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
        siteCodeFilter = new BaseLookup();
        jLabel1 = new JLabel();
        printListButton = new JButton();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Sorting is on, so view row indices can differ from list indices; code that reads the
        // list from a selection converts the index first.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Binds the memo list to the summary table with four read-only columns: number, customer
        // name, date and total. The customer column follows the nested path
        // customerCode.customerName.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, memoList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${memoNo}"));
        columnBinding.setColumnName("Memo #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${memoDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${totalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The guard skips the column tweaks when no columns were created. Column 1 is Customer and
        // is made wider; column 2 is Date and gets the shared date renderer.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(200);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        }

        jPanel1.setName("jPanel1"); // NOI18N
        // A fixed preferred size for the entry panel; the content layout below also gives this
        // panel a fixed preferred width.
        jPanel1.setPreferredSize(new Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save"); // NOI18N
        saveButton.setName("saveButton"); // NOI18N

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add DR"); // NOI18N
        addDetailButton.setName("addDetailButton"); // NOI18N
        // Opens the delivery-summary lookup and adds the chosen summaries as detail rows of the
        // current memo.
        addDetailButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        editButton.setMnemonic('E');
        editButton.setText("Edit"); // NOI18N
        editButton.setName("editButton"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        // A taller row height, likely meant to fit the DoubleEditor used in the Amount column.
        withdrawalTable.setRowHeight(20);

        // Detail columns, in order: charge number through receivingID, DR number and document
        // number through the linked summary, then remarks (memo) and amount (price). All five are
        // built read-only, and the indices 3 and 4 used below and in the handlers depend on this
        // order.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingID.receivingNo.receivingNo}"));
        columnBinding.setColumnName("Charge #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo.withdrawalNo}"));
        columnBinding.setColumnName("DR #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo.documentNo}"));
        columnBinding.setColumnName("Document #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${memo}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalTable);
        // Column 3 (Remarks) is widened. Column 4 (Amount) gets a DoubleEditor with the "#,##0.00"
        // pattern and the shared amount renderer, so a value such as 1234.5 is shown as 1,234.50.
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(3).setPreferredWidth(200);
            withdrawalTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(4).setCellRenderer(this.amountRenderer);
        }

        deleteDetailButton.setText("Delete DR"); // NOI18N
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        cancelButton.setText("Cancel"); // NOI18N
        cancelButton.setName("cancelButton"); // NOI18N

        customerCodeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        customerCodeLabel.setText("Customer:"); // NOI18N
        customerCodeLabel.setName("customerCodeLabel"); // NOI18N

        jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel12.setText("Memo Date:"); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N

        // Each header field starts disabled; the base class enables the registered fields when the
        // form enters add or edit.
        customerCodeField.setEnabled(false);

        // An empty filter is passed to the customer lookup, and setHasTransaction(true) is set on
        // it, a flag that only BaseLookup interprets.
        customerCodeField.setFilter("");
        customerCodeField.setHasTransaction(true);
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N
        // The header fields bind to summaryTable's selectedElement, so they show the selected
        // memo. Because the binding is READ_WRITE, a change typed into a field is written back to
        // that Memo object.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), customerCodeField, BeanProperty.create("entity"), "customerCodeFieldEntity");
        // With no selection, or when the path can't be read, the lookup receives null and shows
        // nothing.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Amount:"); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N

        // Formats the total with grouping and two decimals; 2500 is shown as 2,500.00.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N
        // READ_WRITE binding of totalAmount; the field is disabled, so in practice it only mirrors
        // the memo's total.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.totalAmount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        bindingGroup.addBinding(binding);

        // Uses the date pattern shared across the base class, the same one applied to the two date
        // filters.
        memoDateField.setDateFormatString(dateFormat);
        memoDateField.setEnabled(false);
        memoDateField.setName("memoDateField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.memoDate}"), memoDateField, BeanProperty.create("date"), "memoDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        paymentNoField.setEnabled(false);
        paymentNoField.setName("paymentNoField"); // NOI18N
        // The memo number is shown here. A null or unreadable number becomes an empty string, so
        // the text field never receives null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.memoNo}"), paymentNoField, BeanProperty.create("text"), "memoNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N
        // Shows the user who prepared the selected memo, through a user-type lookup.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        withdrawalNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel.setText("Memo No.:"); // NOI18N
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        withdrawalNoLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel2.setText("Prepared By:"); // NOI18N
        withdrawalNoLabel2.setName("withdrawalNoLabel2"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N
        // Site lookup bound to the memo's siteCode. customSave reads the site's code to build the
        // number of a new memo.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        customerCodeLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        customerCodeLabel1.setText("Site:"); // NOI18N
        customerCodeLabel1.setName("customerCodeLabel1"); // NOI18N

        addButton1.setMnemonic('A');
        addButton1.setText("Add CM"); // NOI18N
        addButton1.setName("addButton1"); // NOI18N
        addButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addButton1ActionPerformed(evt);
            }
        });

        printButton.setMnemonic('P');
        printButton.setText("Print"); // NOI18N
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N
        // Remarks bound as text, with null shown as an empty string.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        customerCodeLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        customerCodeLabel2.setText("Remarks:"); // NOI18N
        customerCodeLabel2.setName("customerCodeLabel2"); // NOI18N

        deleteButton.setText("Delete"); // NOI18N
        deleteButton.setName("deleteButton"); // NOI18N

        addButton2.setText("Add DM"); // NOI18N
        addButton2.setName("addButton2"); // NOI18N
        addButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addButton2ActionPerformed(evt);
            }
        });

        // Lays out the entry panel: the header fields in two label-and-field columns, a row of
        // action buttons, a separator, the detail table that takes spare height, and the detail
        // buttons at the bottom right.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The leading zero-minimum gaps with Short.MAX_VALUE push the button rows to the right
        // edge.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(addDetailButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteDetailButton))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(withdrawalNoLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(customerCodeLabel2, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(customerCodeLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(withdrawalNoLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(paymentNoField)
                                    .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)
                                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                    .addComponent(remarksField))
                                .addGap(23, 23, 23)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel9, GroupLayout.Alignment.TRAILING)
                                    .addComponent(customerCodeLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(siteCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                    .addComponent(memoDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                                    .addComponent(amountField, GroupLayout.Alignment.TRAILING)))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(printButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addButton1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addButton2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(editButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)))))
                .addContainerGap())
        );
        // Each header row gets a preferred height of 28; the detail scroll pane starts at 416 and
        // is the part that grows vertically.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(customerCodeLabel1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(paymentNoField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(withdrawalNoLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(memoDateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(customerCodeLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(withdrawalNoLabel2, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(customerCodeLabel2, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(addButton1)
                    .addComponent(printButton)
                    .addComponent(deleteButton)
                    .addComponent(addButton2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 416, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addDetailButton))
                .addContainerGap())
        );

        // Links each label to its field vertically so the pair always keeps one height.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel12, memoDateField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {amountField, jLabel9});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {paymentNoField, withdrawalNoLabel});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeField, customerCodeLabel});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeLabel1, siteCodeField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {preparedByField, withdrawalNoLabel2});

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:"); // NOI18N
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        withdrawalReceivingLabel.setText("Invoice #:"); // NOI18N
        withdrawalReceivingLabel.setName("withdrawalReceivingLabel"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        customerSupplierLabel.setText("Customer:"); // NOI18N
        customerSupplierLabel.setName("customerSupplierLabel"); // NOI18N

        jLabel15.setText("Date:"); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        // The delivery-summary filter is given a null filter, unlike the customer field, which
        // gets an empty one.
        withdrawalNoFilter.setFilter(null);
        withdrawalNoFilter.setLookupType(BaseLookup.LookupType.Withdrawalsummary);
        withdrawalNoFilter.setName("withdrawalNoFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load"); // NOI18N
        filterButton.setName("filterButton"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:"); // NOI18N
        jLabel16.setName("jLabel16"); // NOI18N

        siteCodeFilter.setLookupType(BaseLookup.LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter"); // NOI18N

        jLabel1.setText("Site:"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        printListButton.setText("Print"); // NOI18N
        printListButton.setName("printListButton"); // NOI18N
        printListButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printListButtonActionPerformed(evt);
            }
        });

        // Lays out the filter panel: labels on the left, the lookups and search text in the
        // middle, and the date range with the Print and Load buttons on the right.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(withdrawalReceivingLabel)
                    .addComponent(jLabel17)
                    .addComponent(customerSupplierLabel)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(withdrawalNoFilter, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
                            .addComponent(documentNoFilter, GroupLayout.Alignment.TRAILING)
                            .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel15)
                            .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(toDateFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
                            .addComponent(fromDateFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                                .addComponent(printListButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(filterButton)
                                .addContainerGap())))
                    .addComponent(customerCodeFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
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
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel16)
                        .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterButton)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(printListButton))
                .addContainerGap())
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {withdrawalNoFilter, withdrawalReceivingLabel});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeFilter, customerSupplierLabel});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel1, siteCodeFilter});

        // Window layout: the filter panel sits over the memo summary table on the left, and the
        // entry panel on the right has a fixed preferred width of 694.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 565, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 694, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 498, Short.MAX_VALUE))
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 641, Short.MAX_VALUE)
        );

        // Activates every binding in the group at once, so the header fields pick up the table
        // selection from here on.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes worked out by the layouts.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Adds one detail row per delivery summary the user picks, for the memo currently selected in
     * the summary table.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        Memo memo = (Memo) fetchEntityFromList();

        // The lookup lists a single customer's deliveries, so the memo must have a customer first;
        // otherwise only a message is shown.
        if (memo.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else {
            StringBuilder filter = new StringBuilder();

            // The dialog gets the memo's customer code, an empty filter string and this form's
            // entity manager, so the entities it returns come from the same persistence context.
            WithdrawalsummaryDialog dialog = new WithdrawalsummaryDialog(
                    null,
                    memo.getCustomerCode().getCustomerCode(),
                    filter.toString(),
                    getBaseEntityManager());
            //get location of button
            Point p = addDetailButton.getLocationOnScreen();
            //move point over and up
            p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(), p.y - dialog.getHeight() - 5);
            // Places the dialog so its right edge lines up with the button's right edge and its
            // bottom sits 5 pixels above the button. For example, a button at x=600 and 80 wide
            // with a 400-wide dialog gives x=280.
            dialog.setLocation(p);
            dialog.loadData();
            // Opened here, the dialog's selection is read only after setVisible returns.
            dialog.setVisible(true);

            // A null key list means nothing was chosen, and no row is added.
            if (dialog.getPrimaryKeyList() != null) {
                for (int i = 0; i < dialog.getPrimaryKeyList().size(); i++) {
                    // Loads each chosen summary under a pessimistic read lock, keeping its row
                    // from being changed elsewhere while this memo is edited.
                    Withdrawalsummary withdrawalsummary = entityManager.find(Withdrawalsummary.class, dialog.getPrimaryKeyList().get(i),
                            LockModeType.PESSIMISTIC_READ);
                    // The new detail is linked both ways: to the memo and into the memo's list,
                    // and to the summary and into its list. Later handlers rely on both links when
                    // they remove or reprice the row.
                    Withdrawal withdrawal = new Withdrawal();
                    withdrawal.setMemoNo(memo);
                    memo.getWithdrawalList().add(withdrawal);
                    // Every memo detail uses the same fixed item record found by key, and both
                    // quantities are set to 1, so the price field carries the whole amount.
                    withdrawal.setItemCode(entityManager.find(Item.class, "M-0001"));
                    withdrawal.setWithdrawalNo(withdrawalsummary);
                    withdrawal.setReleasedQuantity(1d);
                    withdrawal.setReceivedQuantity(1d);
                    withdrawalsummary.getWithdrawalList().add(withdrawal); // after the amount is set, whose recomputing loads the customer's DRs anew
                    // Adding to the observable list shows the row right away; it is a separate
                    // list from the memo's own, so both need the add.
                    withdrawalList.add(withdrawal);

                    // Selects the new last row and moves focus to column 3 (Remarks), where the
                    // user is expected to type next.
                    selectRow(withdrawalTable, withdrawalList.size() - 1);
                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(3, 3);

                    // Persist makes the new row managed, so it is written with the memo when the
                    // base save commits.
                    entityManager.persist(withdrawal);
                }
            }
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    /**
     * Removes the selected detail row from the memo, from its delivery summary and from the
     * persistence context.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        // A memo must keep at least one detail, so with one row or none nothing is removed and a
        // message points to deleting the header.
        if (withdrawalTable.getRowCount() <= 1) {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
        } else {
            // The selected view row is converted to a model index because the table may be sorted;
            // the result indexes withdrawalList directly.
            Withdrawal withdrawal = withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));

            // Unlinks the row from its summary first. The withdrawal still points at that summary,
            // so the summary can be reached again on the last step.
            withdrawal.getWithdrawalNo().getWithdrawalList().remove(withdrawal);

            Memo memo = (Memo) fetchEntityFromList();
            memo.getWithdrawalList().remove(withdrawal);

            // Removes the row from the displayed list and marks it for deletion; the delete is
            // written when the base save commits.
            withdrawalList.remove(withdrawal);
            entityManager.remove(withdrawal);

            // Runs after the row has left the summary's list, so the summary's payment
            // reassignment works without it.
            withdrawal.getWithdrawalNo().reassignPayments();
        }

        // Runs in both branches: the last row is selected and focus goes to the Remarks column,
        // even after the refusal message.
        selectRow(withdrawalTable, withdrawalList.size() - 1);
        withdrawalTable.requestFocusInWindow();
        withdrawalTable.setColumnSelectionInterval(3, 3);
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    private void addButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addButton1ActionPerformed
        // The type is set after performAdd, so customSave later numbers this memo in the CM series
        // and makes its detail prices negative.
        performAdd(evt);
        type = "CM";
    }//GEN-LAST:event_addButton1ActionPerformed

    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        // Prints the memo selected in the summary table, found by its memo number.
        Memo memo = (Memo)fetchEntityFromList();
        ReportLoader.showMemo(memo.getMemoNo(), entityManager);
    }//GEN-LAST:event_printButtonActionPerformed

    private void printListButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printListButtonActionPerformed
        try {
            // The report is fed the summary table's model, so it lists exactly the memos loaded by
            // the last filter. A report error is shown to the user in a dialog.
            ReportLoader.loadReport("MemoList", summaryTable.getModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printListButtonActionPerformed

    private void addButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addButton2ActionPerformed
        // Sets the DM type, so customSave numbers the memo in the DM series and makes its detail
        // prices positive.
        performAdd(evt);
        type = "DM";
    }//GEN-LAST:event_addButton2ActionPerformed
    @Override
    protected boolean canDelete() {
        // No memo-specific condition blocks deleting; the base class's own checks still apply.
        return true;
    }
    @Override
    protected boolean canSave() {
        // No memo-specific condition blocks saving.
        return true;
    }
    @Override
    protected void rowSelectionChanged() {
        // A fresh row sorter drops any sort left from the last memo, so list order and view order
        // match again before the list is refilled.
        withdrawalTable.setRowSorter(new TableRowSorter(withdrawalTable.getModel()));
        // The old memo's rows are cleared first, so with no selection the detail table stays
        // empty.
        withdrawalList.clear();
        withdrawalTable.getTableHeader().resizeAndRepaint();

        if (summaryTable.getSelectedRow() != -1) {
            // Copies the selected memo's details into the observable list instead of binding to
            // the memo's list directly. This is why the add and delete handlers update both lists.
            withdrawalList.addAll(((Memo) fetchEntityFromList()).getWithdrawalList());

            // Selects and scrolls to the first detail so a row is always selected when the memo
            // has any.
            if (!withdrawalList.isEmpty()) {
                withdrawalTable.setRowSelectionInterval(0, 0);
                withdrawalTable.scrollRectToVisible(withdrawalTable.getCellRect(0, 0, true));
            }

            // Refreshes the add buttons and detail columns only when a memo is selected; the base
            // class's own handling runs last in every case.
            updateButtonState();
        }

        super.rowSelectionChanged();
    }

    /**
     * Enables the Add CM/Add DM buttons and the editable detail columns
     * according to the user's rights and the current form state.
     */
    private void updateButtonState() {
        // The detail columns are first switched on, then switched off again below while a detail
        // row is selected in NORMAL state, so they can be edited only in the other form states.
        enableColumn(withdrawalTable, "#", true);
        enableColumn(withdrawalTable, "Remarks", true);
        enableColumn(withdrawalTable, "Amount", true);

        // The add buttons require the right named after this window's title plus " - Add", and a
        // form in NORMAL state. This prevents starting a second memo in the middle of an add or
        // edit.
        if (LoginInfo.hasRights(baseTitle + " - Add") && formState == FormState.NORMAL) {
            addButton1.setEnabled(true);
            addButton2.setEnabled(true);
        } else {
            addButton1.setEnabled(false);
            addButton2.setEnabled(false);
        }
        if (withdrawalTable.getSelectedRow() != -1 && formState == FormState.NORMAL) {
            enableColumn(withdrawalTable, "#", false);
            enableColumn(withdrawalTable, "Remarks", false);
            enableColumn(withdrawalTable, "Amount", false);
        }
    }
    
    @Override
    protected void performFilter(ActionEvent evt) {
        // Clears the current rows before the new query runs, so nothing stays from an earlier load
        // even if the query finds nothing.
        memoList.clear();

        // Collects named parameters as conditions are added; they are bound together once the
        // query object exists.
        HashMap param = new HashMap();

        StringBuilder query = new StringBuilder();

        // Memos are found through their detail rows with an inner join, so a memo with no
        // Withdrawal rows never appears. DISTINCT keeps a memo to one row when several of its
        // details match.
        query.append(" SELECT DISTINCT memo ");
        query.append("   FROM Withdrawal withdrawal ");
        query.append("   JOIN withdrawal.memoNo memo ");
        // The always-true 1 = 1 lets every optional condition begin with AND. With only a customer
        // and a start date set, the text ends "WHERE 1 = 1 AND memo.customerCode = :customer AND
        // memo.memoDate >= :fromDate".
        query.append("  WHERE 1 = 1 ");

        if (customerCodeFilter.getEntity() != null) {
            query.append("AND memo.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        // Keeps memos that have at least one detail pointing at the chosen delivery summary.
        if (withdrawalNoFilter.getEntity() != null) {
            query.append("AND withdrawal.withdrawalNo = :withdrawalNo ");
            param.put("withdrawalNo", withdrawalNoFilter.getEntity());
        }

        // One search text is matched as a substring against the memo number, DR number and
        // document number. Typing 123 binds "%123%" once to the :filter name, which is used three
        // times.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (memo.memoNo LIKE :filter OR withdrawal.withdrawalNo.withdrawalNo LIKE :filter OR withdrawal.withdrawalNo.documentNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive and each may be set alone. Each is compared with the full
        // Date value the chooser returns.
        if (fromDateFilter.getDate() != null) {
            query.append("AND memo.memoDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND memo.memoDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        if (siteCodeFilter.getEntity()!= null) {
            query.append("AND memo.siteCode = :site ");
            param.put("site", siteCodeFilter.getEntity());
        }

        // The built query replaces memoQuery, so the query kept for the form is always the one
        // from the last load.
        memoQuery = entityManager.createQuery(query.toString());

        // Binds every parameter collected above. Each key was added together with its condition,
        // so each named parameter in the text has a value.
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            memoQuery.setParameter(key, param.get(key));
        }
        
        // Adding to the observable memoList refreshes the bound summary table.
        memoList.addAll(memoQuery.getResultList());

        // Refreshes the add buttons and detail columns after the reload.
        updateButtonState();
    }
    
    @Override
    protected void performEdit(ActionEvent evt) {
        // Remembers the selected detail row so it can be re-selected once the base class has put
        // the form into edit mode.
        int row = withdrawalTable.getSelectedRow();
        Memo memo = (Memo) fetchEntityFromList();
        // Reads the type back from the first two characters of the memo number, which customSave
        // then uses for the price signs. A number shorter than two characters throws
        // StringIndexOutOfBoundsException here.
        type = memo.getMemoNo().substring(0, 2);

        super.performEdit(evt);
        selectRow(withdrawalTable, row);
    }
    
    @Override
    protected void customSave() {
        // Only a new memo gets a number, generated from the type and the site's code. The site
        // must be set first, or getSiteCode throws a NullPointerException.
        if (formState == FormState.ADD) {
            Memo memo = (Memo) fetchEntityFromList();
            memo.setMemoNo(generateSeries(type, memo.getSiteCode().getSiteCode()));
        }
        // Sets each priced detail's sign from the memo type: CM prices become negative and DM
        // prices positive. For example, 150.0 on a CM becomes -150.0, and -80.0 on a DM becomes
        // 80.0. A zero price is left unchanged.
        for (Withdrawal withdrawal : withdrawalList) {
            // Rows with no price, or a form with no type set, are skipped entirely, including the
            // payment reassignment below.
            if (withdrawal.getPrice()!= null && type != null) {
                if ((withdrawal.getPrice() > 0 && type.equals("CM"))
                        || (withdrawal.getPrice() < 0 && type.equals("DM"))) {
                    withdrawal.setPrice(withdrawal.getPrice() * -1);
                }
                // The summary reassigns its payments after the sign is final, so it works with the
                // amount that will be saved. A summary shared by several rows is reassigned once
                // per row.
                withdrawal.getWithdrawalNo().reassignPayments();
            }
        }
    }

    /**
     * Override the setFormState(FormState) method to refresh the
     * add buttons and detail columns whenever the form state changes.
     *
     * @param formState
     */
    @Override
    protected void setFormState(FormState formState) {
        // The base class handles the state change first. updateButtonState then reads formState,
        // so the add buttons and detail columns match the state just entered.
        super.setFormState(formState);
        updateButtonState();
    }

}
