/*
 * Swing form for browsing and editing journal entries: the left pane lists Journalsummary headers
 * and the right pane shows the selected header's fields and its Journal detail lines (account
 * type, debit, credit). The constructor hands the components, lists, bindings and entity manager
 * to BaseTransaction, which drives the add/edit/save/delete cycle and calls back into the
 * overridden hooks below. Clicking Load runs performFilter, which fills the header list from a
 * JPQL query. Selecting a header triggers rowSelectionChanged, which rebuilds the detail list from
 * that header. The add and delete account type handlers change that detail list, the header's own
 * collection and the shared entity manager together, and updateButtonState re-evaluates the Edit
 * button and the Debit/Credit columns after each state change.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import control.ExcelAdapter;

import editor.DoubleEditor;

import entity.Accounttype;
import entity.Journal;
import entity.Journalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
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
 * Two lists are kept in step. journalsummaryList backs the summary table and is owned by the base
 * class's list handling. journalList backs the detail table and is rebuilt from the selected
 * header on each selection. The single entityManager is shared with the base class.
 */
public class JournalEntry extends BaseTransaction {
    
    public enum FormFunction {
        Journal,
        Voucher
    }
    private FormFunction formFunction;
    /**
     * Optional account type criterion for performFilter; when it holds an entity, only headers
     * having at least one detail line with that account type are loaded.
     */
    private BaseLookup accounttypeFilter;
    private JButton addAccountTypeButton;
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteAccountTypeButton;
    private JButton deleteButton;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * Created once per form from the "PU" persistence unit and passed to the base class. Every
     * query, find, refresh and remove in this form goes through it, so detail changes made here
     * are seen by the base class's save.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel itemPurchasingLabel1;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JDateChooser journalDateField;
    /**
     * Observable list bound to journalTable. It is a separate list from the selected header's
     * getJournalList(), so any detail added or removed must be changed in both, or re-selecting
     * the header will undo it.
     */
    private List<Journal> journalList;
    private JTextField journalNoField;
    /**
     * Used only to produce the initial empty journalList.
     */
    private Query journalQuery;
    private JTable journalTable;
    /**
     * Observable list bound to summaryTable and registered with the base class. It is cleared and
     * refilled by performFilter.
     */
    private List<Journalsummary> journalsummaryList;
    /**
     * Replaced by a newly built query on every performFilter call.
     */
    private Query journalsummaryQuery;
    /**
     * User lookup bound to the selected header's preparedBy and created disabled.
     */
    private BaseLookup preparedBy;
    private JTextField remarksField;
    private JButton saveButton;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    /**
     * Read-only totals bound to the selected header's totalDebit/totalCredit and formatted with
     * two decimals.
     */
    private JFormattedTextField totalCreditField;
    private JFormattedTextField totalDebitField;
    /**
     * Holds the table and field bindings; bound as a whole at the end of initComponents and passed
     * to the base class.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first: every setBase call passes a component or list that it
     * creates, and calling them earlier would pass nulls.
     */
    public JournalEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(journalsummaryList);
        setBaseClass(Journalsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseDeleteButton(deleteButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        addBaseEditableOnAdd(journalDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addAccountTypeButton);
        addBaseEditableAlways(deleteAccountTypeButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // Attached for its effect on journalTable; the instance is not stored.
        new ExcelAdapter(journalTable);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();
        // At design time no persistence is touched, so the form can be opened in a GUI builder. At
        // runtime each form instance builds its own factory and entity manager.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no rows, so the list starts empty but is still a real
        // observable list that the table binding can track. Rows arrive later from performFilter.
        journalsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT j FROM Journalsummary j WHERE 0 = 1");
        journalsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(journalsummaryQuery.getResultList());

        // Same empty seeding for the detail list; it is filled later by rowSelectionChanged.
        journalQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT j FROM Journal j WHERE 0 = 1");
        journalList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(
                journalQuery.getResultList());

        jSplitPane1 = new JSplitPane();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        toDateFilter = new JDateChooser();
        jLabel18 = new JLabel();
        fromDateFilter = new JDateChooser();
        filterButton = new JButton();
        jLabel19 = new JLabel();
        accounttypeFilter = new BaseLookup();
        itemPurchasingLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        saveButton = new JButton();
        jLabel5 = new JLabel();
        addAccountTypeButton = new JButton();
        journalNoField = new JTextField();
        journalDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        jLabel1 = new JLabel();
        jScrollPane2 = new JScrollPane();
        journalTable = new JTable();
        deleteAccountTypeButton = new JButton();
        jSeparator1 = new JSeparator();
        cancelButton = new JButton();
        deleteButton = new JButton();
        remarksField = new JTextField();
        jLabel3 = new JLabel();
        jButton1 = new JButton();
        jLabel4 = new JLabel();
        preparedBy = new BaseLookup();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        totalDebitField = new JFormattedTextField();
        totalCreditField = new JFormattedTextField();

        setPreferredSize(new Dimension(1200, 600));

        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        // dateFormat and the renderers used further down are inherited fields, so all date fields
        // share the base class's format.
        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel19.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel19.setText("To:");
        jLabel19.setName("jLabel19"); // NOI18N

        accounttypeFilter.setFilter(null);
        accounttypeFilter.setLookupType(BaseLookup.LookupType.AccountType);
        accounttypeFilter.setName("accounttypeFilter"); // NOI18N

        itemPurchasingLabel1.setText("Account Type:");
        itemPurchasingLabel1.setName("itemPurchasingLabel1"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Filter panel: a label column (Search, Account Type), their fields, a column of date
        // labels, then the from/to date choosers and the Load button, which share one stretchable
        // column.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel17)
                    .addComponent(itemPurchasingLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(documentNoFilter)
                    .addComponent(accounttypeFilter, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel18, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel19, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(toDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel18, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel19)
                                .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel17))
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(itemPurchasingLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(accounttypeFilter, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE)
                .addComponent(filterButton)
            )
        );
        // Linked sizes keep each label the same height as its neighbouring field so rows line up.
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel19, toDateFilter});
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {accounttypeFilter, fromDateFilter, itemPurchasingLabel1, jLabel18});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Columns 0..2 are journalNo, journalDate and remarks. The column indices used just below
        // depend on this order.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, journalsummaryList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${journalNo}"));
        columnBinding.setColumnName("Journal No");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${journalDate}"));
        columnBinding.setColumnName("Journal Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The guard avoids getColumn throwing when the binding created no columns. Column 1 is
        // Journal Date, which gets the shared date renderer.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(20);
            summaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
        }

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Left pane stacks the filter panel above the scrolling summary table with no side gaps.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 461, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The left side of the split holds the header list; the right side (jPanel1) holds the
        // selected header's details.
        jSplitPane1.setLeftComponent(jPanel3);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jLabel5.setText("Journal Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        addAccountTypeButton.setMnemonic('t');
        addAccountTypeButton.setText("Add Account Type");
        addAccountTypeButton.setName("addAccountTypeButton"); // NOI18N
        addAccountTypeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addAccountTypeButtonActionPerformed(evt);
            }
        });

        journalNoField.setEnabled(false);
        journalNoField.setName("journalNoField"); // NOI18N

        // Header fields follow the summary table's selectedElement. With no selection the source
        // is null or unreadable, and the empty string clears the text instead of leaving the
        // previous header's number.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.journalNo}"), journalNoField, BeanProperty.create("text"), "journalNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        journalDateField.setDateFormatString(dateFormat);
        journalDateField.setEnabled(false);
        journalDateField.setName("journalDateField"); // NOI18N

        // A null date clears the chooser when no header is selected.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.journalDate}"), journalDateField, BeanProperty.create("date"), "journalDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("Journal No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // The auto-created sorter is replaced by rowSelectionChanged on each header selection.
        journalTable.setAutoCreateRowSorter(true);
        journalTable.setName("journalTable"); // NOI18N
        journalTable.setRowHeight(20);

        // View columns 0, 1 and 2 are account type, debit and credit. The delete and add handlers
        // select column 1 (Debit) by that index.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, journalList, journalTable, "journalTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountTypeID}"));
        columnBinding.setColumnName("Account Type");
        columnBinding.setColumnClass(Accounttype.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${debit}"));
        columnBinding.setColumnName("Debit");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${credit}"));
        columnBinding.setColumnName("Credit");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(journalTable);
        // Debit (1) and Credit (2) get DoubleEditor with the pattern #,###.## and the shared
        // amount renderer; the guard protects against an empty column model.
        if (journalTable.getColumnModel().getColumnCount() > 0) {
            journalTable.getColumnModel().getColumn(0).setPreferredWidth(200);
            journalTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,###.##"));
            journalTable.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
            journalTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,###.##"));
            journalTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        }

        // Both detail buttons are registered in the constructor as always editable, so they follow
        // the base class's rules for that group.
        deleteAccountTypeButton.setText("Delete Account Type");
        deleteAccountTypeButton.setName("deleteAccountTypeButton"); // NOI18N
        deleteAccountTypeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteAccountTypeButtonActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        // Remarks behaves like the journal number field: empty text when no header is selected.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Remarks:");
        jLabel3.setName("jLabel3"); // NOI18N

        jButton1.setText("Print");
        jButton1.setName("jButton1"); // NOI18N
        // The Print button opens the selected header's voucher report through
        // jButton1ActionPerformed.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel4.setText("Prepared By:");
        jLabel4.setName("jLabel4"); // NOI18N

        preparedBy.setEnabled(false);
        preparedBy.setLookupType(BaseLookup.LookupType.User);
        preparedBy.setName("preparedBy"); // NOI18N

        // Unlike the other field bindings, this one sets no null or unreadable value, so the
        // lookup's entity property receives whatever the selection expression yields.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedBy, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel6.setText("Total Debit:");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel7.setText("Total Credit:");
        jLabel7.setName("jLabel7"); // NOI18N

        // The pattern #,##0.00 always shows two decimals with grouping, e.g. 1234.5 displays as
        // 1,234.50 and 0 as 0.00.
        totalDebitField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalDebitField.setEnabled(false);
        totalDebitField.setName("totalDebitField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.totalDebit}"), totalDebitField, BeanProperty.create("value"), "totalDebitFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        totalCreditField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalCreditField.setEnabled(false);
        totalCreditField.setName("totalCreditField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.totalCredit}"), totalCreditField, BeanProperty.create("value"), "totalCreditFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Right panel horizontally: two label/field column pairs for the header (number, remarks,
        // prepared by; date, total debit, total credit), the detail table at full width, the
        // account type buttons pushed right by a stretchable gap, and the action buttons row
        // pushed right above a separator.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 804, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addGap(28, 28, 28)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(journalNoField)
                            .addComponent(remarksField)
                            .addComponent(preparedBy, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE))
                        .addGap(40, 40, 40)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel5)
                            .addComponent(jLabel6)
                            .addComponent(jLabel7))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(journalDateField, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
                            .addComponent(totalDebitField)
                            .addComponent(totalCreditField)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 544, Short.MAX_VALUE)
                        .addComponent(addAccountTypeButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteAccountTypeButton)))
                .addGap(6, 6, 6))
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jSeparator1, GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 428, Short.MAX_VALUE)
                        .addComponent(jButton1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        // Vertical order on the right: three header rows, the action buttons, the separator, the
        // stretchable detail table, and finally the add/delete account type buttons.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(journalNoField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(journalDateField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(totalDebitField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
                        .addComponent(preparedBy, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addComponent(totalCreditField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(jButton1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteAccountTypeButton)
                    .addComponent(addAccountTypeButton))
                .addGap(14, 14, 14))
        );
        // Each header label is linked to its field's height so the rows align.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel5, journalDateField});
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel1, journalNoField});
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel3, remarksField});

        jSplitPane1.setRightComponent(jPanel1);

        // The content pane holds only the split pane, stretched to fill the window.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1178, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // The field bindings to summaryTable's selection start synchronizing only from this call,
        // so it must come after every addBinding above.
        bindingGroup.bind();

        pack();
    }

    /**
     * Handles both sorted and multi-row selections. Selected view rows are first mapped through
     * convertRowIndexToModel into Journal objects, so later removals, which shift row indices,
     * cannot change which lines are deleted. At least one detail line is always kept: for example,
     * with 3 rows all selected, the first two are removed, and on the third pass getRowCount() is
     * 1, so a message is shown and that line stays.
     */
    private void deleteAccountTypeButtonActionPerformed(ActionEvent evt) {
        List<Journal> list = new ArrayList<>();
        for (int i = 0; i < journalTable.getSelectedRows().length; i++) {
            list.add(journalList.get(journalTable.convertRowIndexToModel(journalTable.getSelectedRows()[i])));
        }

        for (int i = 0; i < list.size(); i++) {
            // getRowCount() is re-read on each pass and falls as the bound journalList shrinks, so
            // the check applies to the rows left at that moment, not to the original count.
            if (journalTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Journal journal = list.get(i);
                journal.setDebit(0.0);
                journal.setCredit(0.0);
                // The line is removed from the displayed list, the persistence context and the
                // header's collection. Dropping it from the header matters because
                // rowSelectionChanged rebuilds journalList from getJournalList().
                journalList.remove(journal);
                entityManager.remove(journal);

                Journalsummary journalsummary = (Journalsummary) fetchEntityFromList();
                journalsummary.getJournalList().remove(journal);

                // The selection moves to the last remaining line with the Debit column focused, so
                // keyboard editing can continue.
                selectRow(journalTable, journalList.size() - 1);
                journalTable.requestFocusInWindow();
                journalTable.setColumnSelectionInterval(1, 1);
            }
        }
    }

    /**
     * Opens the account type chooser without a filter and, if a type is chosen, appends a new
     * detail line for it to the selected header. The dialog is placed so its right edge lines up
     * with the button's right edge and its bottom sits 5 px above the button; e.g. a button at
     * x=700, width 120, with a 400-wide dialog gives x = 700 - 400 + 120 = 420.
     */
    private void addAccountTypeButtonActionPerformed(ActionEvent evt) {
        Journalsummary journalsummary = (Journalsummary) fetchEntityFromList();
        String filter = null;

        AccountTypeDialog accounttypeDialog = new AccountTypeDialog(null, filter, getBaseEntityManager());
        Point p = addAccountTypeButton.getLocationOnScreen();
        p.move(p.x - accounttypeDialog.getWidth() + addAccountTypeButton.getWidth(), p.y - accounttypeDialog.getHeight() - 5);
        accounttypeDialog.setLocation(p);
        accounttypeDialog.loadData();
        accounttypeDialog.setVisible(true);
        // A null primary key means no type was chosen, and nothing is changed.
        if (accounttypeDialog.getPrimaryKey() != null) {
            Accounttype accounttype = entityManager.find(Accounttype.class, accounttypeDialog.getPrimaryKey());
            // Refresh reloads the account type's state from the database instead of using a
            // possibly stale cached copy.
            entityManager.refresh(accounttype);

            // The new line is linked both ways, with its journalNo set to the header and itself
            // added to the header's list, so it is included when the header is saved and kept when
            // the header is selected again.
            Journal journal = new Journal();
            journal.setJournalNo(journalsummary);
            journalsummary.getJournalList().add(journal);
            journal.setAccountTypeID(accounttype);
            // The credit starts at the header's current total debit; e.g. a header with totalDebit
            // 500.00 gives a new line with credit 500.00 and no debit set.
            journal.setCredit(journalsummary.getTotalDebit());

            // Also added to the bound list so it appears in the table immediately. The last row,
            // the new line, is then selected with the Debit column focused.
            journalList.add(journal);
            selectRow(journalTable, journalList.size() - 1);
            journalTable.requestFocusInWindow();
            journalTable.setColumnSelectionInterval(1, 1);
        }
    }

    /**
     * Prints the voucher for the currently selected header, looked up by its journal number
     * through the shared entity manager.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        Journalsummary journalsummary = (Journalsummary) fetchEntityFromList();
        ReportLoader.showJournalVoucher(journalsummary.getJournalNo(), entityManager);
    }

    /**
     * Returns true with no form-specific check, so deletion is governed only by the base class.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Returns true with no form-specific validation before saving.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Rebuilds the detail table for the newly selected header before the base class handles the
     * selection. A new TableRowSorter is installed each time, which drops any sort order left from
     * the previous header, and the list is cleared so the previous header's lines never remain.
     */
    @Override
    protected void rowSelectionChanged() {
        journalTable.setRowSorter(new TableRowSorter<>(journalTable.getModel()));
        journalList.clear();
        journalTable.getTableHeader().resizeAndRepaint();

        // -1 means no header is selected (for example right after performFilter clears the list);
        // the detail table then stays empty and the button state is not recomputed here.
        if (summaryTable.getSelectedRow() != -1) {
            journalList.addAll(((Journalsummary) fetchEntityFromList()).getJournalList());
            // Sorted by Journal's natural ordering, which requires Journal to be Comparable. This
            // orders only the displayed copy, not the header's own collection.
            Collections.sort(journalList);

            // setRowSelectionInterval throws on an out-of-range index, so the first row is
            // selected only when there is one.
            if (!journalList.isEmpty()) {
                journalTable.setRowSelectionInterval(0, 0);
                journalTable.scrollRectToVisible(journalTable.getCellRect(0, 0, true));
            }

            updateButtonState();
        }

        super.rowSelectionChanged();
    }

    /**
     * Starts from a default of Edit disabled and Debit/Credit columns enabled, then narrows it.
     * Only when a header is selected and formState is NORMAL are both columns passed false, and
     * Edit is enabled only if the user holds the right formed by appending " - Edit" to baseTitle.
     * In any other state (e.g. while adding or editing) the columns stay enabled and Edit stays
     * off.
     */
    private void updateButtonState() {
        editButton.setEnabled(false);
        enableColumn(journalTable, "Debit", true);
        enableColumn(journalTable, "Credit", true);

        if (summaryTable.getSelectedRow() != -1) {
            if (formState == BaseForm.FormState.NORMAL) {
                enableColumn(journalTable, "Debit", false);
                enableColumn(journalTable, "Credit", false);

                if (LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Reloads the header list from the filter fields. The query selects headers through their
     * Journal lines, so DISTINCT keeps a header with several matching lines to one row, and a
     * header with no lines is never returned. The constant 1 = 1 lets every optional condition
     * begin with AND. Parameters are collected in a map alongside the text and bound by name once
     * the query is built.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        journalsummaryList.clear();
        HashMap param = new HashMap();

        StringBuilder query = new StringBuilder();
        query.append(" SELECT DISTINCT journalsummary ");
        query.append("   FROM Journal journal ");
        query.append("   JOIN journal.journalNo journalsummary ");
        query.append("  WHERE 1 = 1 ");

        if (accounttypeFilter.getEntity() != null) {
            query.append("AND journal.accountTypeID = :accounttype ");
            param.put("accounttype", accounttypeFilter.getEntity());
        }

        // One parameter serves both the number and remarks comparisons. Typing 07 binds %07%,
        // matching that text anywhere in either field.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (journalsummary.journalNo LIKE :filter OR journalsummary.remarks LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }

        // Both date bounds are inclusive, and either one may be left empty to leave that side
        // open.
        if (fromDateFilter.getDate() != null) {
            query.append("AND journalsummary.journalDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }

        if (toDateFilter.getDate() != null) {
            query.append("AND journalsummary.journalDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        journalsummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            journalsummaryQuery.setParameter(key, param.get(key));
        }
        // Results are appended to the observable list already bound to summaryTable, which updates
        // the table without rebinding.
        journalsummaryList.addAll(journalsummaryQuery.getResultList());

        updateButtonState();
    }

    /**
     * The base class creates the new header. The journal number is then set from generateSeries
     * with the JE- prefix, and the header is returned to the base class.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Journalsummary journalsummary = (Journalsummary) super.performAdd(evt);
        updateButtonState();
        journalsummary.setJournalNo(generateSeries("JE-"));

        return journalsummary;
    }

    /**
     * updateButtonState reads formState, so it must run after the base class has stored the new
     * state.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }
}
