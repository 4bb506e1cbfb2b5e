/*
 * Drives the delivery-receipt (type 'DR') sales screen. The left pane lists summaries chosen by
 * customer, item, site, text, date and status filters, and the right pane shows the selected
 * summary and its lines through bindings on summaryTable's selected element. The base form gets
 * the buttons, table, list and one shared entity manager, and this class supplies the sales rules
 * through its overridden hooks. Approving a summary whose customer is also a site also creates a
 * matching 'RR' receiving for that site. Deleting cancels the summary and removes its lines inside
 * a transaction that the base edit call opens.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import editor.DoubleEditor;
import editor.IntegerEditor;
import editor.PercentageEditor;

import entity.Accounttype;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalreceiving;
import entity.Withdrawalsummary;

import form.BaseForm;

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
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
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

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.AmountRenderer;

/**
 * Subclass of the base transaction form. Its constructor hands over this screen's widgets and
 * lists, and its overrides (canSave, canDelete, performAdd, performEdit, customSave,
 * performFilter, performDelete, rowSelectionChanged, setFormState) add the sales-specific checks,
 * defaults and side effects to the base add, edit, save and delete flow.
 */
public class SalesEntry extends BaseTransaction {
    private JButton addButton;
    private JButton addChargesButton;
    private JFormattedTextField amountField;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JFormattedTextField creditField;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private JTextField customerRemarksField;
    private JDateChooser dateNeededField;
    private JButton deleteButton;
    private JDateChooser deliveryDateField;
    private JFormattedTextField discountField;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * Single entity manager behind every query, find, merge, persist and transaction in this form,
     * so the listed summaries, their lines and anything merged in share one persistence context;
     * it stays null only when a GUI builder instantiates the form at design time.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup itemCodeFilter;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel22;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JButton printListButton;
    private JTextField remarksField;
    private JPanel rightPanel;
    private BaseLookup salesmanCodeField;
    private JButton saveButton;
    private JButton setAccountTypeButton;
    private JButton setCreditButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteFilter;
    private JComboBox statusFilter;
    private JTable summaryTable;
    private BaseLookup termCodeField;
    private JDateChooser toDateFilter;
    /**
     * Lines of the currently selected summary as shown in withdrawalTable. rowSelectionChanged
     * rebuilds it from the selection and leaves out memo and cancelled lines. Add Charges appends
     * to it, and approval and deletion walk it, so it is a filtered working copy, not the
     * summary's own line list.
     */
    private List<Withdrawal> withdrawalList;
    private JTextField withdrawalNoField;
    private JLabel withdrawalNoLabel;
    /**
     * Placeholder query that only seeds withdrawalList with an empty observable list; the list is
     * later filled from the selected summary, not by running this query again.
     */
    private Query withdrawalQuery;
    private JTable withdrawalTable;
    /**
     * Master list behind summaryTable and also the list handed to the base form. performFilter
     * clears and refills this same object in place because both the table binding and the base
     * form hold references to it; assigning a new list would leave them showing the old one.
     */
    private List<Withdrawalsummary> withdrawalsummaryList;
    /**
     * Starts as an always-empty query and is replaced by a freshly built query on every
     * performFilter call.
     */
    private Query withdrawalsummaryQuery;
    private BindingGroup bindingGroup;
    
    public SalesEntry() {
        initComponents();
     
        // These calls must follow initComponents, which is what creates and assigns every widget,
        // list and the entity manager; before it runs all of these fields are still null.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(withdrawalsummaryList);
        setBaseClass(Withdrawalsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        // Site is registered with the add-only call and the other header fields with the always
        // call, so the base form's editable handling treats the site differently from customer,
        // salesman, dates, terms, remarks, discount and the Add Charges button.
        addBaseEditableOnAdd(siteCodeField);        
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(salesmanCodeField);
        addBaseEditableAlways(deliveryDateField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(discountField);
        addBaseEditableAlways(addChargesButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // The combo model comes from TransactionStatusConverter; 'All' is appended, 'New'
        // preselected and 'Cancelled' taken out, where the model holds those entries.
        // performFilter turns 'All' into status N or A, so cancelled summaries are never listed
        // through this filter.
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");
        statusFilter.removeItem("Cancelled");
        // The site filter starts on the logged-in user's site, so the first load below lists only
        // that site's delivery receipts until the user clears or changes it.
        siteFilter.setEntity(LoginInfo.getSite());
        
        // Loads the first page of results using the defaults just set. performFilter is declared
        // final, so this call from the constructor cannot land in a subclass override that would
        // run before the subclass's own fields are set up.
        performFilter(null);
    }

    /**
     * Builds every widget, the bindings between summaryTable's selected element and the header
     * fields, the two table bindings and the three GroupLayouts, then binds the group and packs
     * the window.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        // The Beans.isDesignTime checks keep a GUI builder from opening a database connection; at
        // run time a new factory for the unit named "PU" is created and one entity manager taken
        // from it.
        entityManager = Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The 0 = 1 condition returns no rows, so the bound list starts empty yet is a real result
        // list; JOIN FETCH names the customer association so the Customer column's nested path is
        // loaded with each summary.
        withdrawalsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w JOIN FETCH w.customerCode WHERE 0 = 1");
        // Wrapping the result in an observable list lets the table binding see later clear, addAll
        // and set calls made by performFilter and the error path of Add Charges and repaint rows
        // without rebinding.
        withdrawalsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalsummaryQuery.getResultList()); 
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w Where 0=1");
        // Same empty-then-observable setup for the detail lines, so rowSelectionChanged can swap
        // the contents in place and the detail table follows.
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList()); 

        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        jLabel2 = new JLabel();
        saveButton = new JButton();
        jLabel5 = new JLabel();
        preparedByField = new BaseLookup();
        withdrawalNoField = new JTextField();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        withdrawalNoLabel = new JLabel();
        jScrollPane2 = new JScrollPane();
        withdrawalTable = new JTable();
        jLabel4 = new JLabel();
        approveButton = new JButton();
        approvedByField = new BaseLookup();
        jLabel11 = new JLabel();
        jSeparator1 = new JSeparator();
        customerCodeField = new BaseLookup();
        printButton = new JButton();
        deliveryDateField = new com.toedter.calendar.JDateChooser();
        jLabel13 = new JLabel();
        amountField = new JFormattedTextField();
        cancelButton = new JButton();
        jLabel7 = new JLabel();
        termCodeField = new BaseLookup();
        deleteButton = new JButton();
        jLabel22 = new JLabel();
        remarksField = new JTextField();
        jLabel20 = new JLabel();
        salesmanCodeField = new BaseLookup();
        jLabel8 = new JLabel();
        addChargesButton = new JButton();
        siteCodeField = new BaseLookup();
        jLabel9 = new JLabel();
        customerRemarksField = new JTextField();
        jLabel3 = new JLabel();
        creditField = new JFormattedTextField();
        jLabel12 = new JLabel();
        dateNeededField = new com.toedter.calendar.JDateChooser();
        jLabel1 = new JLabel();
        setAccountTypeButton = new JButton();
        setCreditButton = new JButton();
        jLabel19 = new JLabel();
        discountField = new JFormattedTextField();
        leftPanel = new JPanel();
        jPanel2 = new JPanel();
        jLabel14 = new JLabel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        customerCodeFilter = new BaseLookup();
        siteFilter = new BaseLookup();
        jLabel16 = new JLabel();
        jLabel10 = new JLabel();
        jLabel15 = new JLabel();
        itemCodeFilter = new BaseLookup();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel6 = new JLabel();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel18 = new JLabel();
        statusFilter = new JComboBox<>();
        printListButton = new JButton();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        // Sets the divider 500 pixels from the left, giving the filter and list pane roughly that
        // width before the user drags it.
        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setPreferredSize(new Dimension(723, 500));

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Customer:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField");

        // Each READ_WRITE binding follows summaryTable's selected element: choosing a row pushes
        // the property into the field, and edits in the field are written back into that summary
        // entity. With no selection the path is unreadable and the field gets null here, which
        // clears the lookup.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        withdrawalNoField.setEnabled(false);
        withdrawalNoField.setName("withdrawalNoField"); // NOI18N

        // Text bindings substitute an empty string rather than null for a null or unreadable
        // source, so the field is blanked instead of keeping the previous record's number when the
        // selection clears.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.withdrawalNo}"), withdrawalNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "withdrawalNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N
        editButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        withdrawalNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel.setText("System No:");
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Row sorting is enabled, so view row indexes can differ from indexes in withdrawalList;
        // the Set Debit and Set Credit handlers convert each selected view row with
        // convertRowIndexToModel before indexing the list.
        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);
        // Binds the detail table to withdrawalList. In model order the columns are 0 Debit, 1
        // Credit, 2 Item Code, 3 Item Description, 4 Packaging, 5 Quantity, 6 Price, 7 % 1, 8 % 2,
        // 9 Vatable, 10 VAT Amount, 11 Amount and 12 Remarks, and every column binding below is
        // marked not editable.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "receivingTableElements");
        // Debit shows the line's accountTypeID and Credit its holdingAccount; in this form those
        // two values change only through the Set Debit and Set Credit buttons, which write them
        // for all selected lines.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${accountTypeID}"));
        columnBinding.setColumnName("Debit");
        columnBinding.setColumnClass(entity.Accounttype.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${holdingAccount}"));
        columnBinding.setColumnName("Credit");
        columnBinding.setColumnClass(entity.Accounttype.class);
        columnBinding.setEditable(false);
        // Item columns read nested properties through itemCode, so a line with no item yields an
        // unreadable path and an empty cell rather than an error.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemSpecs}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Item Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.packaging}"));
        columnBinding.setColumnName("Packaging");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage1}"));
        columnBinding.setColumnName("% 1");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage2}"));
        columnBinding.setColumnName("% 2");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${vatable}"));
        columnBinding.setColumnName("Vatable");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${vatAmount}"));
        columnBinding.setColumnName("VAT Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // The table binding is bound at once rather than waiting for bindingGroup.bind at the end,
        // so the table already has its columns when the index-based setup below runs.
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalTable);
        // Editors and renderers are attached by model index and the block is skipped when no
        // columns exist. Adding or moving a column binding above shifts where each one lands:
        // index 6 is Price with a two-decimal editor, 7 and 8 the percentages, 10 VAT Amount and
        // 11 Amount.
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(0).setCellEditor(new IntegerEditor("#"));
            withdrawalTable.getColumnModel().getColumn(2).setPreferredWidth(100);
            withdrawalTable.getColumnModel().getColumn(3).setPreferredWidth(200);
            withdrawalTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0"));
            withdrawalTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,###.##"));
            withdrawalTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(7).setCellEditor(new PercentageEditor("#,###.##"));
            withdrawalTable.getColumnModel().getColumn(7).setCellRenderer(percentageRenderer);
            withdrawalTable.getColumnModel().getColumn(8).setCellEditor(new PercentageEditor("#,###.##"));
            withdrawalTable.getColumnModel().getColumn(8).setCellRenderer(percentageRenderer);
            withdrawalTable.getColumnModel().getColumn(10).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(11).setCellEditor(new DoubleEditor("#,###.##"));
            withdrawalTable.getColumnModel().getColumn(11).setCellRenderer(amountRenderer);
        }

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Approved By:");
        jLabel4.setName("jLabel4"); // NOI18N

        // Mnemonic 'v' is used because 'A' already belongs to the Add button.
        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("DR Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        customerCodeField.setEnabled(false);
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        deliveryDateField.setDateFormatString(dateFormat);
        deliveryDateField.setEnabled(false);
        deliveryDateField.setName("deliveryDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "deliveryDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        // Shows the total with grouping and two decimals, for example 1234.5 is displayed as
        // 1,234.50.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setHorizontalAlignment(SwingConstants.LEFT);
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // Unlike the other header bindings this one is READ only: totalAmount flows from the
        // selected summary into the field and nothing typed there is written back.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), amountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel7.setText("Terms:");
        jLabel7.setName("jLabel7"); // NOI18N

        termCodeField.setEnabled(false);
        termCodeField.setLookupType(BaseLookup.LookupType.Terms);
        termCodeField.setName("termCodeField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.termCode}"), termCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "termCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        jLabel22.setText("Amount:");
        jLabel22.setName("jLabel22"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel20.setText("Remarks:");
        jLabel20.setName("jLabel20"); // NOI18N

        salesmanCodeField.setEnabled(false);
        salesmanCodeField.setLookupType(BaseLookup.LookupType.Salesman);
        salesmanCodeField.setName("salesmanCodeField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.salesManCode}"), salesmanCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "salesmanCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setText("Salesman:");
        jLabel8.setName("jLabel8"); // NOI18N

        addChargesButton.setText("Add Charges");
        addChargesButton.setName("addChargesButton"); // NOI18N
        addChargesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addChargesButtonActionPerformed(evt);
            }
        });

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Site:");
        jLabel9.setName("jLabel9"); // NOI18N

        customerRemarksField.setEnabled(false);
        customerRemarksField.setName("customerRemarksField"); // NOI18N

        // Displays the selected customer's phoneNo4 property through a nested path; when the
        // summary has no customer the path is unreadable and the field shows an empty string.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode.phoneNo4}"), customerRemarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "customerRemarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Customer Remarks:");
        jLabel3.setName("jLabel3"); // NOI18N

        creditField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        creditField.setEnabled(false);
        creditField.setName("creditField"); // NOI18N

        // Credit is shown with the same two-decimal format as the amount; canSave rejects a save
        // when this value is below zero.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.credit}"), creditField, org.jdesktop.beansbinding.BeanProperty.create("value"), "creditFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel12.setText("Credit:");
        jLabel12.setName("jLabel12"); // NOI18N

        dateNeededField.setDateFormatString(dateFormat);
        dateNeededField.setEnabled(false);
        dateNeededField.setName("dateNeededField"); // NOI18N

        // Date Needed edits the summary's statementDate, the same property the master table shows
        // in its Date Needed column.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.statementDate}"), dateNeededField, org.jdesktop.beansbinding.BeanProperty.create("date"), "dateNeededFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Date Needed:");
        jLabel1.setName("jLabel1"); // NOI18N

        setAccountTypeButton.setMnemonic('a');
        setAccountTypeButton.setText("Set Debit");
        setAccountTypeButton.setName("setAccountTypeButton"); // NOI18N
        setAccountTypeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                setAccountTypeButtonActionPerformed(evt);
            }
        });

        setCreditButton.setText("Set Credit");
        setCreditButton.setName("setCreditButton"); // NOI18N
        setCreditButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                setCreditButtonActionPerformed(evt);
            }
        });

        jLabel19.setText("Discount:");
        jLabel19.setName("jLabel19"); // NOI18N

        discountField.setEnabled(false);
        discountField.setName("discountField"); // NOI18N

        // Discount converts between the field value and the entity property through
        // DoubleConverter and, unlike the other header bindings, sets no substitute for null or
        // unreadable sources.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.discount}"), discountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "discountFieldValue");
        binding.setConverter(new converter.DoubleConverter());
        bindingGroup.addBinding(binding);

        // Horizontal layout of the detail pane: two label-and-field column pairs across the top,
        // the action buttons right-aligned below, then the separator, the line table and the Set
        // Debit, Set Credit and Add Charges row.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel20)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(withdrawalNoLabel)
                    .addComponent(jLabel8)
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
                    .addComponent(remarksField)
                    .addComponent(salesmanCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerRemarksField)
                    .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(withdrawalNoField)
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(discountField, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel9)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(jLabel11)
                    .addComponent(jLabel22)
                    .addComponent(jLabel12)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(siteCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(deliveryDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                    .addComponent(amountField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                    .addComponent(approvedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                    .addComponent(approvedByField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                    .addComponent(creditField)
                    .addComponent(dateNeededField, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)))
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addComponent(setAccountTypeButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(setCreditButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(addChargesButton))
            .addComponent(jScrollPane2)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jSeparator1))
            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addGap(124, 320, Short.MAX_VALUE)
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
                .addComponent(cancelButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(printButton))
        );
        // Vertical order of the detail pane: header rows, remarks and credit, the action button
        // row, then the separator and line table with the three line buttons pinned at the bottom.
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(withdrawalNoField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9)
                        .addComponent(withdrawalNoLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(dateNeededField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1))
                        .addGap(8, 8, 8)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(deliveryDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(customerRemarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3)))
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(approvedDateField, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                            .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(salesmanCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .addComponent(discountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(creditField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel12)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(printButton)
                    .addComponent(deleteButton))
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGap(7, 7, 7)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
                        .addGap(40, 40, 40))
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(setCreditButton)
                            .addComponent(setAccountTypeButton)
                            .addComponent(addChargesButton))
                        .addContainerGap())))
        );

        // Each linked pair is forced to the same height so the label and its field sit on one
        // visual row.
        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] {withdrawalNoField, withdrawalNoLabel});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] {approvedDateField, jLabel4});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] {jLabel7, termCodeField});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] {jLabel8, salesmanCodeField});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] {jLabel9, siteCodeField});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] {dateNeededField, jLabel1});

        // The header and lines pane goes on the right of the split; the filter and list pane is
        // set as the left component further down.
        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel14.setText("Site:");
        jLabel14.setName("jLabel14"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter");

        // The site filter lookup is given no extra lookup filter, so every site can be chosen in
        // it.
        siteFilter.setFilter(null);
        siteFilter.setLookupType(BaseLookup.LookupType.Site);
        siteFilter.setName("siteFilter");

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel10.setText("Item:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        itemCodeFilter.setLookupType(BaseLookup.LookupType.Item);
        itemCodeFilter.setName("itemCodeFilter");

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel6.setText("Customer:");
        jLabel6.setName("jLabel6"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel18.setText("Status:");
        jLabel18.setName("jLabel18"); // NOI18N

        // The status choices come from the converter's model; the constructor then appends 'All'
        // and drops 'Cancelled'.
        statusFilter.setModel(new converter.TransactionStatusConverter().getModel());
        statusFilter.setName("statusFilter"); // NOI18N

        printListButton.setText("Print");
        printListButton.setName("printListButton"); // NOI18N
        printListButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printListButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Filter panel layout: labels and lookups on the left; status, date range and the Print
        // and Load buttons on the right.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel14)
                    .addComponent(jLabel6)
                    .addComponent(jLabel10)
                    .addComponent(jLabel17))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(customerCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                    .addComponent(siteFilter, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(itemCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(documentNoFilter, GroupLayout.Alignment.LEADING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(printListButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(filterButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                            .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel18)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusFilter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jLabel15)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)))
                .addGap(0, 0, 0))
        );

        // The from date, to date and status controls share one width so the right-hand filter
        // column lines up.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new java.awt.Component[] {fromDateFilter, statusFilter, toDateFilter});

        // Vertical placement of the filter rows, with the Load and Print buttons on the same row
        // as the search field.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel18)
                                .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(siteFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(toDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemCodeFilter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                            .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(filterButton)
                                .addComponent(printListButton))))
                    .addComponent(jLabel16)))
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] {jLabel16, toDateFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Row sorting is on for the master list as well, so the order the user sees can differ
        // from withdrawalsummaryList.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N
        // Master columns in model order are 0 DR #, 1 Customer, 2 PO #, 3 Date Needed and 4
        // Balance; PO # reads statementNo and Date Needed reads statementDate.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo}"));
        columnBinding.setColumnName("DR #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${statementNo}"));
        columnBinding.setColumnName("PO #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${statementDate}"));
        columnBinding.setColumnName("Date Needed");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${balance}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Column 3 gets the date renderer and column 4 a new AmountRenderer; the widths are only
        // preferences that the table scales to fill the pane.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(25);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(4).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
        }

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        // The left pane stacks the filter panel above the summary list and lets both stretch with
        // the pane.
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        // The split pane fills the frame's content pane apart from a 6-pixel gap on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1276, Short.MAX_VALUE)
                .addGap(6, 6, 6))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Binds the group's field bindings in one step once all of them have been added; the two
        // table bindings were bound earlier so their columns could be configured.
        bindingGroup.bind();

        // Sizes the window to its components' preferred sizes.
        pack();
    }

    /**
     * Approves the selected summary and, when its customer is also a site, builds a receiving
     * document for that site from the approved lines.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {

        // Enters through the base form's edit call. Every branch below ends in commit or rollback,
        // so this handler relies on a true result leaving a transaction open on the selected
        // summary.
        if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {

            Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();

            // Status and type are checked on the record fetched after the edit call rather than
            // trusting the button state: approval needs status 'N' and a non-null transaction
            // type.
            if (w.getStatus() == 'N' && w.getTypeCode() != null) {
                w.setStatus('A');
                // merge gives a managed copy of the logged-in user for the approver reference.
                w.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                w.setApprovedDate(new Date());

                // Looks up a Site whose key equals this customer's code. For example a customer
                // coded C01 with a Site keyed C01 gets a receiving; a customer with no such site
                // gets only the approval saved.
                Site site = entityManager.find(Site.class, w.getCustomerCode().getCustomerCode());
                if (site != null) {

                    Receivingsummary receivingsummary = new Receivingsummary();
                    // The receiving takes the same number as the withdrawal, which is what ties
                    // the two documents together.
                    receivingsummary.setReceivingNo(w.getWithdrawalNo());

                    receivingsummary.setSiteCode(site);
                    // The selling site is looked up as a Supplier keyed by its site code; find
                    // returns null when no such supplier exists, and the summary is then saved
                    // without a supplier.
                    receivingsummary.setSupplierCode(entityManager.find(Supplier.class, w.getSiteCode().getSiteCode()));
                    // The new receiving is typed 'RR', dated now and starts at status 'N'.
                    receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "RR"));
                    receivingsummary.setActualReceivedDate(new Date());
                    receivingsummary.setStatus('N');
                    entityManager.persist(receivingsummary);

                    // Walks withdrawalList, which rowSelectionChanged has already stripped of memo
                    // and cancelled lines, so those lines are not copied. One receiving line is
                    // built per withdrawal-receiving link: a line drawn from two receivings yields
                    // two lines, each taking the link's quantity and its source receiving's price,
                    // waybill (as batch), weight and expiry.
                    for (Withdrawal withdrawal : withdrawalList) {
                        for (Withdrawalreceiving withdrawalreceiving : withdrawal.getWithdrawalreceivingList()) {

                            Receiving receiving = new Receiving();
                            receiving.setReceivingNo(receivingsummary);
                            receiving.setItemCode(withdrawal.getItemCode());
                            receiving.setReceivedQuantity(withdrawalreceiving.getQuantity());
                            receiving.setPrice(withdrawalreceiving.getReceivingID().getPrice());
                            receiving.setBatchNo(withdrawalreceiving.getReceivingID().getWaybill());
                            receiving.setWeight(withdrawalreceiving.getReceivingID().getWeight());
                            receiving.setExpiryDate(withdrawalreceiving.getReceivingID().getExpiryDate());
                            receivingsummary.getReceivingList().add(receiving);
                        }
                    }
                }
                // Commits the approval and the receiving together before telling the user, so the
                // message appears only after the commit has returned.
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, w.getWithdrawalNo() + " has been approved.");
            } else if (w.getTypeCode() == null) {
                JOptionPane.showMessageDialog(this, w.msgValueRequired("Type"));
                entityManager.getTransaction().rollback();
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Runs on every path after the edit call so the line list and button states reflect
            // the committed or rolled-back record.
            rowSelectionChanged();
        }
    }

    /**
     * updateButtonState enables Print only with a selected summary in the normal state, so
     * fetchEntityFromList returns a summary here; the receipt is looked up by withdrawal number.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        ReportLoader.showDeliveryReceipt(withdrawalsummary.getWithdrawalNo(), entityManager);
    }

    /**
     * Passes the master table's model, so the list report is built from the rows the last filter
     * loaded; a JRException is shown to the user instead of being thrown.
     */
    private void printListButtonActionPerformed(ActionEvent evt) {
        try {
            ReportLoader.loadReport("SalesList", summaryTable.getModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * The body is empty, so this listener adds nothing to a click on Edit.
     */
    private void editButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Lets the user pick an account type and writes it as the Debit account of every selected
     * line.
     */
    private void setAccountTypeButtonActionPerformed(ActionEvent evt) {

        // Opens the account type picker with no extra condition and places it so its bottom edge
        // sits 5 pixels above the button; for example a button at y = 600 and a 300-pixel dialog
        // put the dialog at y = 295.
        AccountTypeDialog accountTypeDialog = new AccountTypeDialog(null, null, entityManager);
        Point p = setAccountTypeButton.getLocationOnScreen();
        p.move(p.x, p.y - accountTypeDialog.getHeight() - 5);
        accountTypeDialog.setLocation(p);

        accountTypeDialog.loadData();
        accountTypeDialog.setVisible(true);

        // getPrimaryKey is read after setVisible returns; null means nothing was chosen, and then
        // no line is touched.
        if (accountTypeDialog.getPrimaryKey() == null) {
            return;
        }
        Accounttype accounttype = entityManager.find(Accounttype.class, accountTypeDialog.getPrimaryKey());

        // Each selected view row is mapped to a model row before indexing withdrawalList, because
        // sorting can reorder the table; for example view row 0 may be model row 4. With no lines
        // selected the loop does nothing.
        for (int i = 0; i < withdrawalTable.getSelectedRowCount(); i++) {

            Withdrawal withdrawal = withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRows()[i]));
            withdrawal.setAccountTypeID(accounttype);

        }
    }

    /**
     * Same flow as Set Debit, but the picker gets the extra condition Inventory = 1 so only those
     * account types are offered, and the choice is written to holdingAccount, the Credit column.
     */
    private void setCreditButtonActionPerformed(ActionEvent evt) {

        String accountFilter = " AND Inventory = 1 ";
        AccountTypeDialog accountTypeDialog = new AccountTypeDialog(null, accountFilter, entityManager);
        Point p = setCreditButton.getLocationOnScreen();
        p.move(p.x, p.y - accountTypeDialog.getHeight() - 5);
        accountTypeDialog.setLocation(p);

        accountTypeDialog.loadData();
        accountTypeDialog.setVisible(true);

        if (accountTypeDialog.getPrimaryKey() == null) {
            return;
        }
        Accounttype accounttype = entityManager.find(Accounttype.class, accountTypeDialog.getPrimaryKey());

        for (int i = 0; i < withdrawalTable.getSelectedRowCount(); i++) {

            Withdrawal withdrawal = withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRows()[i]));
            withdrawal.setHoldingAccount(accounttype);

        }

    }

    /**
     * Adds one line per non-inventory item picked in the item dialog to the selected summary, each
     * with quantity 1 and the item's selling price.
     */
    private void addChargesButtonActionPerformed(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        // A site and a customer must be set on the summary before charges can be added; otherwise
        // only a message is shown.
        if (withdrawalsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else if (withdrawalsummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else {
            // Only items whose item group has Inventory = 0 are offered. The dialog's right edge
            // is aligned with the button's right edge and its bottom sits 5 pixels above it: a
            // button at x = 900 and 120 wide with a 500-wide dialog gives x = 520.
            String filter = " AND itemgroup.Inventory = 0 ";
            ItemDialog itemDialog = new ItemDialog(null, null, filter, getBaseEntityManager());
            Point p = addChargesButton.getLocationOnScreen();
            p.move(p.x - itemDialog.getWidth() + addChargesButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);

            // Each key in the dialog's selection list becomes one new line; an empty list adds
            // nothing.
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                try {

                    Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));

                    Withdrawal withdrawal = new Withdrawal();
                    withdrawal.setWithdrawalNo(withdrawalsummary);
                    // The count is read before the add so the change event carries before and
                    // after values, for example 3 then 4, letting anything bound to numberOfItems
                    // refresh.
                    int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                    withdrawalsummary.getWithdrawalList().add(withdrawal);

                    withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());

                    withdrawal.setItemCode(item);

                    // The price is copied only when the item has a selling price; otherwise the
                    // line keeps the price a new Withdrawal starts with.
                    if (item.getSellingPrice() != null) {
                        withdrawal.setPrice(item.getSellingPrice());
                    }

                    // Released and received quantity both start at 1.
                    withdrawal.setReleasedQuantity(1d);
                    withdrawal.setReceivedQuantity(1d);

                    // The line also goes into the displayed list, which is separate from the
                    // summary's own list, so it appears in the table at once.
                    withdrawalList.add(withdrawal);

                    // Selects the new last row and puts the cell focus on column 3, Item
                    // Description.
                    selectRow(withdrawalTable, withdrawalList.size() - 1);
                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(3, 3);

                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();

                    // indexOf is evaluated before set, so the merged summary replaces the old one
                    // at the same position in the master list.
                    withdrawalsummaryList.set(withdrawalsummaryList.indexOf(fetchEntityFromList()), (Withdrawalsummary) entityManager.merge(fetchEntityFromList()));

                    for (int i = 0; i < withdrawalList.size(); i++) {
                        withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
                    }
                }
            }
        }
    }

    /**
     * Returns true with no checks; performDelete itself requires a selection, rejects summaries
     * with a counter number and asks for confirmation.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Save guard: rejects a summary whose credit is negative or whose document number is already
     * used by another summary that is not cancelled.
     */
    @Override
    protected boolean canSave() {

        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        // A negative credit blocks the save, so for example -0.01 is rejected while 0 passes.
        if (withdrawalsummary.getCredit() < 0) {
            JOptionPane.showMessageDialog(this, "This customer is over the credit limit.");
            return false;
        }

        // Loads every summary whose status is not 'C' and compares document numbers in memory. A
        // summary with a null document number is skipped, and a null document number on the record
        // being saved matches nothing.
        Query query = entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.status <> 'C'");
        List<Withdrawalsummary> list = query.getResultList();

        for (Withdrawalsummary ws : list) {
            if (ws.getDocumentNo() != null && ws.getDocumentNo().equals(withdrawalsummary.getDocumentNo())) {
                if (ws.getWithdrawalNo() != withdrawalsummary.getWithdrawalNo()) {
                    JOptionPane.showMessageDialog(this, "There is already a previous record of same Invoice # saved. ");
                    return false;
                }

            }
        }

        return true;
    }

    /**
     * Refreshes the detail lines and button states whenever the master selection changes, then
     * hands over to the base form.
     */
    @Override
    protected void rowSelectionChanged() {

        // When the detail table already has a sorter, a fresh one replaces it, which drops any
        // sort keys the user had set before the list is rebuilt.
        if (withdrawalTable.getRowSorter() != null) {
            withdrawalTable.setRowSorter(new TableRowSorter<>(withdrawalTable.getModel()));
        }

        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // The list is cleared before the null check, so with no selection the detail table ends
        // empty.
        withdrawalList.clear();

        if (withdrawalsummary != null) {

            withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
            // Sorts by Withdrawal's natural ordering, which Collections.sort requires the entity
            // to define.
            Collections.sort(withdrawalList);
        }

        // finally remove memo and cancelled records
        for (int i = 0; i < withdrawalList.size(); i++) {
            // After a removal i is stepped back so the element that slid into slot i is checked
            // next; for example removing index 2 of five lines moves the old index 3 down to 2.
            // continue skips the status check on an index already handled.
            if (withdrawalList.get(i).getMemoNo() != null) {
                withdrawalList.remove(i);
                i--;
                continue;
            }

            // Cancelled lines are dropped from the display in the same way.
            if (withdrawalList.get(i).getWithdrawalStatus() == 'C') {
                withdrawalList.remove(i);
                i--;
            }

        }

        // Button states are set before the base class handles the selection change.
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Sets which action buttons are enabled and which detail columns are editable from the
     * selected summary's status, the form state and the user's rights.
     */
    private void updateButtonState() {

        // set all default values
        Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        // Columns are first made editable by name and locked again below whenever a summary is
        // shown in the normal state, so they stay editable only while adding or editing, or with
        // nothing selected.
        enableColumn(withdrawalTable, "#", true);
        enableColumn(withdrawalTable, "Price", true);
        enableColumn(withdrawalTable, "% 1", true);
        enableColumn(withdrawalTable, "% 2", true);
        enableColumn(withdrawalTable, "Vatable", true);
        enableColumn(withdrawalTable, "Serial", true);
        enableColumn(withdrawalTable, "Remarks", true);
        enableColumn(withdrawalTable, "Quantity", true);

        // Buttons are enabled only for a selected summary in the NORMAL state; during add or edit
        // all four stay disabled. Each right is looked up as baseTitle plus a suffix, so a title
        // of "Sales" would check "Sales - Approve".
        if (w != null && formState == BaseForm.FormState.NORMAL) {

            // enable appropriate buttons only
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                approveButton.setEnabled(true);
            }

            if (LoginInfo.hasRights(baseTitle + " - Print")) {
                printButton.setEnabled(true);
            }

            // Edit needs the Edit right for a new record and the separate Edit Approved right for
            // an approved one; a cancelled record never gets Edit.
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }

            if (w.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                editButton.setEnabled(true);
            }

            // Delete is offered for any status except cancelled, given the Delete right.
            if (w.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                deleteButton.setEnabled(true);
            }

            // With a summary shown in the normal state every named detail column is locked.
            enableColumn(withdrawalTable, "#", false);
            enableColumn(withdrawalTable, "Price", false);
            enableColumn(withdrawalTable, "% 1", false);
            enableColumn(withdrawalTable, "% 2", false);
            enableColumn(withdrawalTable, "Vatable", false);
            enableColumn(withdrawalTable, "Serial", false);
            enableColumn(withdrawalTable, "Remarks", false);
            enableColumn(withdrawalTable, "Quantity", false);
        }
    }

    /**
     * The base form creates the new summary; this stamps it as type 'DR' in status 'N', which is
     * exactly what performFilter queries for, so the saved record shows up in later loads.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) super.performAdd(evt);
        withdrawalsummary.setTypeCode(entityManager.find(Transactiontype.class, "DR"));
        withdrawalsummary.setStatus('N');
        return withdrawalsummary;
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        // The selected detail row is recorded before the base edit call and reselected after it,
        // so the user's line selection survives the call.
        int row = withdrawalTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(withdrawalTable, row);

        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // Editing an approved summary re-stamps approver and approval date with the current user
        // and time.
        if (withdrawalsummary.getStatus() == 'A') {
            withdrawalsummary.setApprovedDate(new Date());
            withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }

    /**
     * Only a new summary gets a number. generateSeries receives the type's series code and the
     * site code, so the type and site must both be set; performAdd sets the type. Edits keep their
     * existing number.
     */
    @Override
    protected void customSave() {
        if (formState == BaseForm.FormState.ADD) {
            Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
            withdrawalsummary.setWithdrawalNo(generateSeries(withdrawalsummary.getTypeCode().getSeriesCode(), withdrawalsummary.getSiteCode().getSiteCode()));
        }
    }

    @Override
    protected final void performFilter(ActionEvent evt) {
        // Cleared in place so the bound table and the base form keep pointing at the same list.
        withdrawalsummaryList.clear();

        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        // Selecting through Withdrawal lets the item filter test individual lines; DISTINCT
        // collapses a summary with several matching lines into one row, and the inner join means a
        // summary with no lines never appears.
        query.append(" SELECT DISTINCT withdrawalsummary ");
        query.append("   FROM Withdrawal withdrawal ");
        query.append("   JOIN withdrawal.withdrawalNo withdrawalsummary ");
        query.append("  WHERE withdrawalsummary.typeCode.typeCode = 'DR' ");

        if (customerCodeFilter.getEntity() != null) {
            query.append("AND withdrawalsummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }

        if (itemCodeFilter.getEntity() != null) {
            query.append("AND withdrawal.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }

        if (siteFilter.getEntity() != null) {
            query.append("AND withdrawalsummary.siteCode = :site ");
            param.put("site", siteFilter.getEntity());
        }

        // The search text is wrapped in wildcards and matched against withdrawal number, document
        // number and statement number; for example "12" becomes "%12%" and matches "DR-0123".
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (withdrawalsummary.withdrawalNo LIKE :filter OR withdrawalsummary.documentNo LIKE :filter OR withdrawalsummary.statementNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }

        // Both date bounds are inclusive on deliveryDate, and either may be left empty to leave
        // that side open.
        if (fromDateFilter.getDate() != null) {
            query.append("AND withdrawalsummary.deliveryDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }

        if (toDateFilter.getDate() != null) {
            query.append("AND withdrawalsummary.deliveryDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        // 'New' maps to 'N', 'Approved' to 'A', and any other choice goes through the converter's
        // reverse mapping.
        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND withdrawalsummary.status = :status ");

            if (statusFilter.getSelectedItem().toString().equals("New")) {
                param.put("status", 'N');
            } else if (statusFilter.getSelectedItem().toString().equals("Approved")) {
                param.put("status", 'A');
            } else {
                param.put("status", new converter.TransactionStatusConverter().convertReverse(statusFilter.getSelectedItem()));
            }
        } else {
            // 'All' covers only new and approved summaries, so cancelled ones are never listed
            // through this filter.
            query.append("AND withdrawalsummary.status IN ('N', 'A') ");
        }

        // A new query is created on each call because the JPQL text changes with the filters in
        // use.
        withdrawalsummaryQuery = entityManager.createQuery(query.toString());

        // Parameters are bound by name from the map; only the conditions appended above have
        // entries, so each named parameter in the text is set once.
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            withdrawalsummaryQuery.setParameter(key, param.get(key));
        }

        // Filling the observable list updates the table; updateButtonState then runs because the
        // previous selection may no longer exist.
        withdrawalsummaryList.addAll(withdrawalsummaryQuery.getResultList());
        updateButtonState();
    }

    /**
     * Button states are refreshed after every form state change, since they depend on whether the
     * form is in the normal state.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Cancels the selected summary: its lines are deleted, the summary is updated and kept with
     * status 'C', and everything commits in one transaction.
     */
    @Override
    protected void performDelete(ActionEvent evt) {

        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }

        // Uses the same base edit entry as approval; every path inside ends in commit or rollback
        // on the transaction it is expected to leave open.
        if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
            Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
            // The list is rebuilt from the summary's full line list, so memo and cancelled lines
            // that rowSelectionChanged hides are deleted too.
            withdrawalList.clear();
            withdrawalList.addAll(withdrawalsummary.getWithdrawalList());

            // A summary carrying a counter number cannot be deleted; the transaction is rolled
            // back and nothing changes.
            if (withdrawalsummary.getCounterNo() != null) {
                JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of counter #: " + withdrawalsummary.getCounterNo());
                entityManager.getTransaction().rollback();
                return;
            }

            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation",
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {

                // the index stays at 0 because each pass removes the first element
                for (int i = 0; i < withdrawalList.size(); i--, i++) {

                    // Each line is merged into the current context, its withdrawal-receiving
                    // quantities are set to 0, then it is removed from the display list, deleted,
                    // and removed from the summary's own list.
                    Withdrawal withdrawal = entityManager.merge(withdrawalList.get(i));
                    for (Withdrawalreceiving wr : withdrawal.getWithdrawalreceivingList()) {
                        wr.setQuantity(0d);
                    }
                    withdrawalList.remove(withdrawal);
                    entityManager.remove(withdrawal);
                    withdrawalsummary.getWithdrawalList().remove(withdrawal);
                }

                // update runs once all lines are gone; the summary itself is then marked 'C'
                // instead of removed, which is why performFilter and canSave leave out status 'C'.
                withdrawalsummary.update();
                withdrawalsummary.setStatus('C');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                // Answering No rolls the transaction back, leaving the summary and its lines
                // unchanged.
                entityManager.getTransaction().rollback();
            }
        }

        // Runs on every path, including when nothing was selected, so the buttons reflect the
        // result.
        updateButtonState();
    }

    /**
     * Delegates to the base form without adding any loading of its own.
     */
    @Override
    protected void formLoad() {
        super.formLoad();
    }
}
