/*
 * Swing entry form for goods receipts, in either receiving mode or voucher mode. The left pane
 * lists Receivingsummary headers and the right pane shows the selected header's fields and its
 * Receiving detail lines. performFilter builds a JPQL query from the filter widgets and refills
 * the header list. rowSelectionChanged then copies the chosen header's lines into the detail list,
 * and updateButtonState decides which buttons and columns can be used. Detail handlers add lines
 * from items or purchase orders, split, delete and assign debit and credit accounts, and approval
 * posts a payables voucher through a second entity manager with native SQL before committing both
 * transactions.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import control.ExcelAdapter;

import editor.DateEditor;
import editor.DoubleEditor;
import editor.PercentageEditor;

import entity.Accounttype;
import entity.Item;
import entity.Purchasing;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Transactiontype;

import form.BaseForm;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableRowSorter;

import lookup.AccountTypeDialog;
import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.PurchasingDialog;

/**
 * Each instance owns two entity managers built in initComponents. entityManager on the "PU" unit
 * is handed to BaseTransaction and the lookup dialogs, and entityManagerAcctg on "acctgPU" is
 * written to only by the approval handler. The header list and the detail list are observable
 * lists bound to the two tables, so every add or remove on them shows up in the tables without
 * further calls.
 */
public class ReceivingEntry extends BaseTransaction {
    /**
     * Accounting-side entity manager. approveButtonActionPerformed begins a transaction on it
     * lazily before its first write, and dispose closes its factory, which also closes this
     * manager.
     */
    private EntityManager entityManagerAcctg;
    /**
     * Chooses the mode of the form. Voucher hides the Expiry Date column, loads only headers of
     * type 'Voucher' and creates new headers with that type. Receiving loads types RR and ST and
     * creates new headers as RR.
     */
    public static enum FormFunction {Receiving, Voucher} ;
    /**
     * Assigned once in the constructor and read by the constructor, performFilter and performAdd.
     */
    private FormFunction formFunction;
    
    /**
     * Order matters here. The mode is stored first because performFilter reads it at the end of
     * the constructor. initComponents must run before any registration because every widget field
     * is null until it does.
     */
    public ReceivingEntry(FormFunction formFunction) {
        this.formFunction = formFunction;
        
        initComponents();
        // Hands the filter button, header table and list, entity class, entity manager, binding
        // group and record buttons to BaseTransaction, whose overridden hooks performAdd,
        // performEdit, performDelete, customSave, setFormState and rowSelectionChanged appear
        // further down in this class.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        super.setBaseList(receivingsummaryList);
        super.setBaseClass(Receivingsummary.class);
        super.setBaseEntityManager(entityManager);
        super.setBaseBindingGroup(bindingGroup);
        super.setBaseAddButton(addButton);
        super.setBaseSaveButton(saveButton);
        super.setBaseDeleteButton(deleteButton);
        super.setBaseCancelButton(cancelButton);
        super.setBaseEditButton(editButton);
        // The site lookup is the one widget registered through addBaseEditableOnAdd; every other
        // header field and detail button below goes through addBaseEditableAlways.
        super.addBaseEditableOnAdd(siteCodeField);
        super.addBaseEditableAlways(locationCodeField);
        super.addBaseEditableAlways(supplierCodeField);
        super.addBaseEditableAlways(sectionField);
        super.addBaseEditableAlways(receiptNoField);
        super.addBaseEditableAlways(receivedDateField);
        super.addBaseEditableAlways(remarksField);
        super.addBaseEditableAlways(addItemButton);
        super.addBaseEditableAlways(addPOButton);
        super.addBaseEditableAlways(splitButton);
        super.addBaseEditableAlways(deleteDetailButton);
        super.addBaseEditableAlways(setAccountTypeButton);
        super.addBaseEditableAlways(setCreditButton);
        super.addBaseEditableAlways(remarksField);
        super.addBaseEditableAlways(addItemButton);
        super.addBaseEditableAlways(addPOButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // The adapter is created and not stored, so whatever it does to receivingTable it must set
        // up from its constructor.
        new ExcelAdapter(receivingTable);
        
        // hide detail columns not used by this form function
        if (formFunction == FormFunction.Voucher) {
            // Removing a column from the column model hides it from the view only; the bound model
            // column and the list data remain. The renderers and editors set by view index in
            // initComponents were attached before this removal, when view order still matched
            // model order.
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumn("Expiry Date"));
        }
        // Weight is hidden in both modes, so the view has 13 columns in Receiving mode and 12 in
        // Voucher mode. Item Description keeps view index 3 either way, which the detail handlers
        // rely on when they focus that column after adding a line.
        receivingTable.getColumnModel().removeColumn(receivingTable.getColumn("Weight"));
        
        // The site filter defaults to the logged-in site and the list is loaded once.
        // performFilter never reads its event argument, so null is accepted.
        siteFilter.setEntity(LoginInfo.getSite());
        performFilter(null);
    }

    /**
     * Base disposal runs first; closing the accounting factory afterwards also closes
     * entityManagerAcctg.
     */
    @Override
    public void dispose() {
        super.dispose();
        entityManagerAcctg.getEntityManagerFactory().close();
    }
    
     /**
      * Builds every widget, the Beans Binding links and the GroupLayout of both panes. At design
      * time the entity managers and queries are left null and the lists empty, so a GUI builder
      * can render the form without a database.
      */
     private void initComponents() {
         bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

         // A new factory for the "PU" unit is created here. The resulting manager is shared with
         // the base class and with every lookup dialog opened from this form.
         entityManager =  java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
         // The condition 0 = 1 matches no row, so this query only yields an empty result to wrap
         // as an observable list; performFilter later replaces the query and refills the list.
         receivingsummaryQuery =  java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
         // The observable wrapper is what lets JTableBinding see adds and removes. Code elsewhere
         // mutates this same list object with clear and addAll instead of replacing it, which
         // keeps the table binding attached.
         receivingsummaryList =  java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
         receivingQuery =  java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
         // Same empty start for the detail list; rowSelectionChanged clears it and refills it for
         // each selected header.
         receivingList =  java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
         // The accounting connection is opened at construction, whether or not the approval
         // handler is ever used.
         entityManagerAcctg = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("acctgPU").createEntityManager();

         // All widgets are created before any is configured, because the bindings below link
         // summaryTable to many detail fields at once and need every field to exist.
         jSplitPane1 = new JSplitPane();
         jPanel3 = new JPanel();
         jPanel2 = new JPanel();
         jLabel17 = new JLabel();
         documentNoFilter = new JTextField();
         itemPurchasingLabel = new JLabel();
         toDateFilter = new JDateChooser();
         supplierCodeFilter = new BaseLookup();
         jLabel16 = new JLabel();
         jLabel18 = new JLabel();
         fromDateFilter = new JDateChooser();
         siteFilter = new BaseLookup();
         filterButton = new JButton();
         jLabel19 = new JLabel();
         itemFilter = new BaseLookup();
         itemPurchasingLabel1 = new JLabel();
         jScrollPane1 = new JScrollPane();
         summaryTable = new JTable();
         jPanel1 = new JPanel();
         jLabel2 = new JLabel();
         saveButton = new JButton();
         jLabel5 = new JLabel();
         preparedByField = new BaseLookup();
         addItemButton = new JButton();
         receivingNoField = new JTextField();
         documentDateField = new JDateChooser();
         approvedDateField = new JDateChooser();
         editButton = new JButton();
         addButton = new JButton();
         jLabel1 = new JLabel();
         jScrollPane2 = new JScrollPane();
         receivingTable = new JTable();
         deleteDetailButton = new JButton();
         approveButton = new JButton();
         approvedByField = new BaseLookup();
         jLabel11 = new JLabel();
         supplierCodeField = new BaseLookup();
         jLabel12 = new JLabel();
         receivedDateField = new JDateChooser();
         jLabel13 = new JLabel();
         receiptNoField = new JTextField();
         jLabel6 = new JLabel();
         numberOfItemsField = new JFormattedTextField();
         jLabel8 = new JLabel();
         jLabel9 = new JLabel();
         cancelButton = new JButton();
         totalAmountField = new JFormattedTextField();
         jLabel7 = new JLabel();
         printCompleteButton = new JButton();
         deleteButton = new JButton();
         addPOButton = new JButton();
         setAccountTypeButton = new JButton();
         remarksField = new JTextField();
         jLabel3 = new JLabel();
         siteCodeField = new BaseLookup();
         splitButton = new JButton();
         setCreditButton = new JButton();
         jLabel14 = new JLabel();
         sectionField = new BaseLookup();
         jLabel10 = new JLabel();
         jLabel15 = new JLabel();
         locationCodeField = new BaseLookup();

         // Preferred size is 1200 by 600. With the divider at 500 pixels, the header list gets
         // about the left five-twelfths of the width.
         setPreferredSize(new java.awt.Dimension(1200, 600));

         jSplitPane1.setDividerLocation(500);
         jSplitPane1.setName("jSplitPane1"); // NOI18N

         jPanel3.setName("jPanel3"); // NOI18N

         jPanel2.setName("jPanel2"); // NOI18N

         jLabel17.setText("Search:");
         jLabel17.setName("jLabel17"); // NOI18N

         documentNoFilter.setName("documentNoFilter"); // NOI18N

         itemPurchasingLabel.setText("Site:");
         itemPurchasingLabel.setName("itemPurchasingLabel"); // NOI18N

         // dateFormat is an inherited pattern shared by all five date choosers on the form.
         toDateFilter.setDateFormatString(dateFormat);
         toDateFilter.setName("toDateFilter"); // NOI18N

         // The lookup type decides what each BaseLookup searches. The supplier, site and item
         // filters each feed one optional clause in performFilter.
         supplierCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
         supplierCodeFilter.setName("supplierCodeFilter"); // NOI18N

         jLabel16.setText("Supplier:");
         jLabel16.setName("jLabel16"); // NOI18N

         jLabel18.setText("Date:");
         jLabel18.setName("jLabel18"); // NOI18N

         fromDateFilter.setDateFormatString(dateFormat);
         fromDateFilter.setName("fromDateFilter"); // NOI18N

         siteFilter.setLookupType(BaseLookup.LookupType.Site);
         siteFilter.setName("siteFilter"); // NOI18N

         // No listener is added to the Load button here; it is handed to BaseTransaction in the
         // constructor through setBaseFilterButton.
         filterButton.setMnemonic('L');
         filterButton.setText("Load");
         filterButton.setName("filterButton"); // NOI18N

         jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
         jLabel19.setText("To:");
         jLabel19.setName("jLabel19"); // NOI18N

         itemFilter.setFilter(null);
         itemFilter.setLookupType(BaseLookup.LookupType.Item);
         itemFilter.setName("itemFilter"); // NOI18N

         itemPurchasingLabel1.setText("Item:");
         itemPurchasingLabel1.setName("itemPurchasingLabel1"); // NOI18N

         // Filter panel grid: a right-aligned label column, then a column with the item, search,
         // site and supplier inputs, then a column for the Date and To labels, then a column
         // holding the two date choosers above the Load button.
         javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
         jPanel2.setLayout(jPanel2Layout);
         jPanel2Layout.setHorizontalGroup(
             jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
             .addGroup(jPanel2Layout.createSequentialGroup()
                 .addContainerGap()
                 .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                     .addComponent(itemPurchasingLabel)
                     .addComponent(jLabel17)
                     .addComponent(itemPurchasingLabel1)
                     .addComponent(jLabel16))
                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                 .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                     .addComponent(itemFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE)
                     .addComponent(documentNoFilter)
                     .addComponent(siteFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE)
                     .addComponent(supplierCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE))
                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                 .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                     .addComponent(jLabel18, javax.swing.GroupLayout.Alignment.TRAILING)
                     .addComponent(jLabel19, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                 .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                     .addComponent(toDateFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                 .addContainerGap())
         );
         // Vertical order is supplier, then the site and from-date row, then the item and to-date
         // row, then the search field with the Load button on one baseline.
         jPanel2Layout.setVerticalGroup(
             jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
             .addGroup(jPanel2Layout.createSequentialGroup()
                 .addGap(6, 6, 6)
                 .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                     .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                         .addGap(0, 0, Short.MAX_VALUE)
                         .addComponent(supplierCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                     .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                         .addComponent(jLabel16)
                         .addGap(0, 0, Short.MAX_VALUE)))
                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                 .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                     .addComponent(fromDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(siteFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(itemPurchasingLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(jLabel18, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                 .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                     .addGroup(jPanel2Layout.createSequentialGroup()
                         .addGap(0, 0, Short.MAX_VALUE)
                         .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                             .addComponent(itemPurchasingLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                             .addComponent(itemFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE))
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED))
                     .addGroup(jPanel2Layout.createSequentialGroup()
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                         .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                             .addComponent(jLabel19)
                             .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                 .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                     .addComponent(filterButton)
                     .addComponent(documentNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                     .addComponent(jLabel17)))
         );

         // Linked vertical sizes keep each label as tall as the input beside it, so their text
         // lines up.
         jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel16, supplierCodeFilter});

         jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel19, toDateFilter});

         jScrollPane1.setName("jScrollPane1"); // NOI18N

         // Auto row sorting lets the user reorder headers, so view row numbers can differ from
         // positions in receivingsummaryList.
         summaryTable.setAutoCreateRowSorter(true);
         summaryTable.setName("summaryTable"); // NOI18N

         // READ_WRITE table binding over the header list. All five columns are set non-editable,
         // so header values change only through the detail fields bound further down.
         org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
         org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
         columnBinding.setColumnName("RR No");
         columnBinding.setColumnClass(String.class);
         columnBinding.setEditable(false);
         columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receiptNo}"));
         columnBinding.setColumnName("Reference");
         columnBinding.setColumnClass(String.class);
         columnBinding.setEditable(false);
         columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
         columnBinding.setColumnName("Supplier");
         columnBinding.setColumnClass(entity.Supplier.class);
         columnBinding.setEditable(false);
         columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${actualReceivedDate}"));
         columnBinding.setColumnName("Received Date");
         columnBinding.setColumnClass(java.util.Date.class);
         columnBinding.setEditable(false);
         columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
         columnBinding.setColumnName("Status");
         columnBinding.setColumnClass(Character.class);
         columnBinding.setEditable(false);
         bindingGroup.addBinding(jTableBinding);
         jTableBinding.bind();
         jScrollPane1.setViewportView(summaryTable);
         // Column indexes here are 0 RR No, 1 Reference, 2 Supplier, 3 Received Date and 4 Status.
         // The count guard skips these tweaks if the binding produced no columns.
         if (summaryTable.getColumnModel().getColumnCount() > 0) {
             summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
             summaryTable.getColumnModel().getColumn(3).setPreferredWidth(10);
             summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
             summaryTable.getColumnModel().getColumn(4).setMaxWidth(80);
             summaryTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
         }

         // Left pane: the filter panel at its preferred height on top, with the header table
         // taking all remaining height.
         javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
         jPanel3.setLayout(jPanel3Layout);
         jPanel3Layout.setHorizontalGroup(
             jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
             .addGroup(jPanel3Layout.createSequentialGroup()
                 .addGap(0, 0, 0)
                 .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                     .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE))
                 .addGap(0, 0, 0))
         );
         jPanel3Layout.setVerticalGroup(
             jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
             .addGroup(jPanel3Layout.createSequentialGroup()
                 .addGap(0, 0, 0)
                 .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                 .addComponent(jScrollPane1)
                 .addContainerGap())
         );

         // The filter and list panel becomes the left side of the split; the header and detail
         // panel is set as the right side further down.
         jSplitPane1.setLeftComponent(jPanel3);

         jPanel1.setName("jPanel1"); // NOI18N
         jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

         jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
         jLabel2.setText("Supplier:");
         jLabel2.setName("jLabel2"); // NOI18N

         saveButton.setMnemonic('S');
         saveButton.setText("Save");
         saveButton.setName("saveButton"); // NOI18N

         jLabel5.setText("Approved Date:");
         jLabel5.setName("jLabel5"); // NOI18N

         // Prepared By, Approved By, receiving number, document date, approved date, item count
         // and total are created disabled and are not registered as editable in the constructor.
         // They only display values that code paths set on the bound header.
         preparedByField.setEnabled(false);
         preparedByField.setLookupType(BaseLookup.LookupType.User);
         preparedByField.setName("preparedByField"); // NOI18N

         // Every header field below follows the same pattern: a binding to summaryTable's
         // selectedElement property. Picking a row fills the field and, for READ_WRITE bindings,
         // edits flow back into that Receivingsummary; null and unreadable sources map to null,
         // which blanks the field when no row is selected.
         org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
         binding.setSourceNullValue(null);
         binding.setSourceUnreadableValue(null);
         bindingGroup.addBinding(binding);

         addItemButton.setMnemonic('t');
         addItemButton.setText("Add Item");
         addItemButton.setName("addItemButton"); // NOI18N
         addItemButton.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 addItemButtonActionPerformed(evt);
             }
         });

         receivingNoField.setEnabled(false);
         receivingNoField.setName("receivingNoField"); // NOI18N

         // Text fields map a missing header or null value to an empty string instead of null,
         // since a JTextField holds text.
         binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
         binding.setSourceNullValue("");
         binding.setSourceUnreadableValue("");
         bindingGroup.addBinding(binding);

         documentDateField.setDateFormatString(dateFormat);
         documentDateField.setEnabled(false);
         documentDateField.setName("documentDateField"); // NOI18N

         binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
         binding.setSourceNullValue(null);
         binding.setSourceUnreadableValue(null);
         bindingGroup.addBinding(binding);

         approvedDateField.setDateFormatString(dateFormat);
         approvedDateField.setEnabled(false);
         approvedDateField.setName("approvedDateField"); // NOI18N

         binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
         binding.setSourceNullValue(null);
         binding.setSourceUnreadableValue(null);
         bindingGroup.addBinding(binding);

         editButton.setMnemonic('E');
         editButton.setText("Edit");
         editButton.setName("editButton"); // NOI18N

         addButton.setMnemonic('A');
         addButton.setText("Add");
         addButton.setName("addButton"); // NOI18N

         jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
         jLabel1.setText("Voucher No.:");
         jLabel1.setName("jLabel1"); // NOI18N

         jScrollPane2.setName("jScrollPane2"); // NOI18N

         // The detail table is sortable too, which is why each detail handler that reads the
         // selection converts view rows with convertRowIndexToModel before indexing receivingList.
         receivingTable.setAutoCreateRowSorter(true);
         receivingTable.setName("receivingTable"); // NOI18N
         // Row height 20 leaves room for the date, number and percentage editors attached below.
         receivingTable.setRowHeight(20);

         // Detail columns in model order: Debit is the line's accountTypeID and Credit its
         // holdingAccount. Then come three item columns read through itemCode, quantities, expiry,
         // weight, price, discount, amount and VAT. Amount and Vat Amount are read from the
         // entity; nothing in this form computes them.
         jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
         columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${accountTypeID}"));
         columnBinding.setColumnName("Debit");
         columnBinding.setColumnClass(entity.Accounttype.class);
         columnBinding.setEditable(false);
         columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${holdingAccount}"));
         columnBinding.setColumnName("Credit");
         columnBinding.setColumnClass(entity.Accounttype.class);
         columnBinding.setEditable(false);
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
         columnBinding.setColumnName("Received");
         columnBinding.setColumnClass(Double.class);
         columnBinding.setEditable(false);
         columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.useUnit}"));
         columnBinding.setColumnName("UOM");
         columnBinding.setColumnClass(entity.Unitofmeasure.class);
         columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${expiryDate}"));
         columnBinding.setColumnName("Expiry Date");
         columnBinding.setColumnClass(java.util.Date.class);
         columnBinding.setEditable(false);
         columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${weight}"));
         columnBinding.setColumnName("Weight");
         columnBinding.setColumnClass(Double.class);
         columnBinding.setEditable(false);
         columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
         columnBinding.setColumnName("Price");
         columnBinding.setColumnClass(Double.class);
         columnBinding.setEditable(false);
         columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage1}"));
         columnBinding.setColumnName("Discount");
         columnBinding.setColumnClass(Float.class);
         columnBinding.setEditable(false);
         columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
         columnBinding.setColumnName("Amount");
         columnBinding.setColumnClass(Double.class);
         columnBinding.setEditable(false);
         columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${vatable}"));
         columnBinding.setColumnName("Vatable");
         columnBinding.setColumnClass(Boolean.class);
         columnBinding.setEditable(false);
         columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${vatAmount}"));
         columnBinding.setColumnName("Vat Amount");
         columnBinding.setColumnClass(Double.class);
         columnBinding.setEditable(false);
         bindingGroup.addBinding(jTableBinding);
         jTableBinding.bind();
         jScrollPane2.setViewportView(receivingTable);
         // These indexes are applied before the constructor hides columns, so they follow the full
         // order: 3 Item Description, 5 Received, 7 Expiry Date, 8 Weight, 9 Price, 10 Discount,
         // 11 Amount and 13 Vat Amount. Received and Price use the #,###.## editor pattern, Weight
         // uses #,##0.00, and only Discount gets a percentage editor.
         if (receivingTable.getColumnModel().getColumnCount() > 0) {
             receivingTable.getColumnModel().getColumn(3).setPreferredWidth(200);
             receivingTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,###.##"));
             receivingTable.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
             receivingTable.getColumnModel().getColumn(7).setCellEditor(new DateEditor());
             receivingTable.getColumnModel().getColumn(7).setCellRenderer(dateRenderer);
             receivingTable.getColumnModel().getColumn(8).setCellEditor(new DoubleEditor("#,##0.00"));
             receivingTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
             receivingTable.getColumnModel().getColumn(9).setCellEditor(new DoubleEditor("#,###.##"));
             receivingTable.getColumnModel().getColumn(9).setCellRenderer(amountRenderer);
             receivingTable.getColumnModel().getColumn(10).setCellEditor(new PercentageEditor("#,###.##"));
             receivingTable.getColumnModel().getColumn(10).setCellRenderer(percentageRenderer);
             receivingTable.getColumnModel().getColumn(11).setCellRenderer(amountRenderer);
             receivingTable.getColumnModel().getColumn(13).setCellRenderer(amountRenderer);
         }

         deleteDetailButton.setText("Delete");
         deleteDetailButton.setName("deleteDetailButton"); // NOI18N
         deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 deleteDetailButtonActionPerformed(evt);
             }
         });

         approveButton.setMnemonic('v');
         approveButton.setText("Approve");
         approveButton.setName("approveButton"); // NOI18N
         approveButton.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 approveButtonActionPerformed(evt);
             }
         });

         approvedByField.setEnabled(false);
         approvedByField.setLookupType(BaseLookup.LookupType.User);
         approvedByField.setName("approvedByField"); // NOI18N

         binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
         binding.setSourceNullValue(null);
         binding.setSourceUnreadableValue(null);
         bindingGroup.addBinding(binding);

         jLabel11.setText("Received Date:");
         jLabel11.setName("jLabel11"); // NOI18N

         supplierCodeField.setEnabled(false);
         supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
         supplierCodeField.setName("supplierCodeField"); // NOI18N

         binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCodeFieldEntity");
         binding.setSourceNullValue(null);
         binding.setSourceUnreadableValue(null);
         bindingGroup.addBinding(binding);

         jLabel12.setText("Document Date:");
         jLabel12.setName("jLabel12"); // NOI18N

         receivedDateField.setDateFormatString(dateFormat);
         receivedDateField.setEnabled(false);
         receivedDateField.setName("receivedDateField"); // NOI18N

         binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
         binding.setSourceNullValue(null);
         binding.setSourceUnreadableValue(null);
         bindingGroup.addBinding(binding);

         jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
         jLabel13.setText("Prepared By:");
         jLabel13.setName("jLabel13"); // NOI18N

         receiptNoField.setEnabled(false);
         receiptNoField.setName("receiptNoField"); // NOI18N

         binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receiptNo}"), receiptNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receiptNoFieldText");
         binding.setSourceNullValue("");
         binding.setSourceUnreadableValue("");
         bindingGroup.addBinding(binding);

         jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
         jLabel6.setText("Reference:");
         jLabel6.setName("jLabel6"); // NOI18N

         // The item count shows whole numbers with grouping, so 1234 appears as 1,234.
         numberOfItemsField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0"))));
         numberOfItemsField.setEnabled(false);
         numberOfItemsField.setName("numberOfItemsField"); // NOI18N

         // This is the one READ-only binding. The count is derived from the header, and the detail
         // handlers fire a numberOfItems property change after each add or remove so the field
         // refreshes.
         binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, org.jdesktop.beansbinding.BeanProperty.create("value"), "numberOfItemsFieldValue");
         binding.setSourceNullValue(null);
         binding.setSourceUnreadableValue(null);
         bindingGroup.addBinding(binding);

         jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
         jLabel8.setText("Total Amount:");
         jLabel8.setName("jLabel8"); // NOI18N

         jLabel9.setText("No. of Items:");
         jLabel9.setName("jLabel9"); // NOI18N

         cancelButton.setText("Cancel");
         cancelButton.setName("cancelButton"); // NOI18N

         // The total formats with two decimals, so 1234.5 shows as 1,234.50. It is bound to
         // originalAmount, which is not the getTotalAmount value used for the payables credit on
         // approval.
         totalAmountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
         totalAmountField.setEnabled(false);
         totalAmountField.setName("totalAmountField"); // NOI18N

         binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.originalAmount}"), totalAmountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "totalAmountFieldValue");
         binding.setSourceNullValue(null);
         binding.setSourceUnreadableValue(null);
         bindingGroup.addBinding(binding);

         jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
         jLabel7.setText("Approved By:");
         jLabel7.setName("jLabel7"); // NOI18N

         printCompleteButton.setMnemonic('p');
         printCompleteButton.setText("Print Complete");
         printCompleteButton.setName("printCompleteButton"); // NOI18N
         printCompleteButton.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 printCompleteButtonActionPerformed(evt);
             }
         });

         deleteButton.setText("Delete");
         deleteButton.setName("deleteButton"); // NOI18N

         // Add PO shares the mnemonic 'p' with Print Complete.
         addPOButton.setMnemonic('p');
         addPOButton.setText("Add PO");
         addPOButton.setName("addPOButton"); // NOI18N
         addPOButton.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 addPOButtonActionPerformed(evt);
             }
         });

         setAccountTypeButton.setMnemonic('a');
         setAccountTypeButton.setText("Set Debit");
         setAccountTypeButton.setName("setAccountTypeButton"); // NOI18N
         setAccountTypeButton.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 setAccountTypeButtonActionPerformed(evt);
             }
         });

         remarksField.setEnabled(false);
         remarksField.setName("remarksField"); // NOI18N

         binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
         binding.setSourceNullValue("");
         binding.setSourceUnreadableValue("");
         bindingGroup.addBinding(binding);

         jLabel3.setText("Remarks:");
         jLabel3.setName("jLabel3"); // NOI18N

         siteCodeField.setEnabled(false);
         siteCodeField.setLookupType(BaseLookup.LookupType.Site);
         siteCodeField.setName("siteCodeField"); // NOI18N

         // The site and location bindings set no source null or unreadable values, unlike the
         // other header bindings.
         binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
         bindingGroup.addBinding(binding);

         splitButton.setText("Split");
         splitButton.setName("splitButton"); // NOI18N
         splitButton.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 splitButtonActionPerformed(evt);
             }
         });

         setCreditButton.setText("Set Credit");
         setCreditButton.setName("setCreditButton"); // NOI18N
         setCreditButton.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 setCreditButtonActionPerformed(evt);
             }
         });

         jLabel14.setText("Section:");
         jLabel14.setName("jLabel14"); // NOI18N

         sectionField.setEnabled(false);
         sectionField.setLookupType(BaseLookup.LookupType.Section);
         sectionField.setName("sectionField"); // NOI18N

         binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.sectionID}"), sectionField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "sectionFieldEntity");
         binding.setSourceNullValue(null);
         binding.setSourceUnreadableValue(null);
         bindingGroup.addBinding(binding);

         jLabel10.setText("Site:");
         jLabel10.setName("jLabel10"); // NOI18N

         jLabel15.setText("Location: ");
         jLabel15.setName("jLabel15"); // NOI18N

         locationCodeField.setEnabled(false);
         locationCodeField.setLookupType(BaseLookup.LookupType.Location);
         locationCodeField.setName("locationCodeField"); // NOI18N
         locationCodeField.setOpaque(false);

         binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.locationCode}"), locationCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "locationCodeFieldEntity");
         bindingGroup.addBinding(binding);

         // Right pane from top to bottom: header fields in a left and a right column, the row of
         // record buttons, the detail table taking the spare height, and the row of detail
         // buttons. Set Debit and Set Credit sit at the left of that row and the others are pushed
         // right.
         javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
         jPanel1.setLayout(jPanel1Layout);
         jPanel1Layout.setHorizontalGroup(
             jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
             .addGroup(jPanel1Layout.createSequentialGroup()
                 .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                     .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                         .addComponent(setAccountTypeButton)
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                         .addComponent(setCreditButton)
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                         .addComponent(addItemButton)
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                         .addComponent(addPOButton)
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                         .addComponent(splitButton)
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                         .addComponent(deleteDetailButton))
                     .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                         .addContainerGap()
                         .addComponent(jScrollPane2)))
                 .addGap(6, 6, 6))
             .addGroup(jPanel1Layout.createSequentialGroup()
                 .addContainerGap()
                 .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                     .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                         .addGap(0, 0, Short.MAX_VALUE)
                         .addComponent(approveButton)
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                         .addComponent(addButton)
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                         .addComponent(editButton)
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                         .addComponent(saveButton)
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                         .addComponent(deleteButton)
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                         .addComponent(cancelButton)
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                         .addComponent(printCompleteButton))
                     .addGroup(jPanel1Layout.createSequentialGroup()
                         .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                             .addGroup(jPanel1Layout.createSequentialGroup()
                                 .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                     .addComponent(jLabel3)
                                     .addComponent(jLabel1)
                                     .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                                     .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE))
                                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                 .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                     .addComponent(remarksField, javax.swing.GroupLayout.Alignment.LEADING)
                                     .addComponent(receivingNoField, javax.swing.GroupLayout.Alignment.LEADING)
                                     .addComponent(receiptNoField, javax.swing.GroupLayout.Alignment.LEADING)
                                     .addComponent(supplierCodeField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                             .addGroup(jPanel1Layout.createSequentialGroup()
                                 .addGap(11, 11, 11)
                                 .addComponent(jLabel7)
                                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                 .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                             .addGroup(jPanel1Layout.createSequentialGroup()
                                 .addGap(35, 35, 35)
                                 .addComponent(jLabel14)
                                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                 .addComponent(sectionField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                             .addGroup(jPanel1Layout.createSequentialGroup()
                                 .addGap(9, 9, 9)
                                 .addComponent(jLabel13)
                                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                 .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
                         .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                             .addGroup(jPanel1Layout.createSequentialGroup()
                                 .addGap(39, 39, 39)
                                 .addComponent(jLabel9))
                             .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                 .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                     .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING)
                                     .addComponent(jLabel8, javax.swing.GroupLayout.Alignment.TRAILING)
                                     .addComponent(jLabel11, javax.swing.GroupLayout.Alignment.TRAILING)
                                     .addComponent(jLabel12, javax.swing.GroupLayout.Alignment.TRAILING)
                                     .addComponent(jLabel10, javax.swing.GroupLayout.Alignment.TRAILING)
                                     .addComponent(jLabel15, javax.swing.GroupLayout.Alignment.TRAILING))))
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                         .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                             .addComponent(approvedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                             .addComponent(totalAmountField, javax.swing.GroupLayout.Alignment.TRAILING)
                             .addComponent(numberOfItemsField, javax.swing.GroupLayout.Alignment.TRAILING)
                             .addComponent(receivedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                             .addComponent(documentDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                             .addComponent(siteCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 239, Short.MAX_VALUE)
                             .addComponent(locationCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))))
         );
         // The vertical groups pair each label with its field row by row; only the detail table
         // stretches when the window grows.
         jPanel1Layout.setVerticalGroup(
             jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
             .addGroup(jPanel1Layout.createSequentialGroup()
                 .addContainerGap()
                 .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                     .addGroup(jPanel1Layout.createSequentialGroup()
                         .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                             .addComponent(jLabel10)
                             .addComponent(siteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                         .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                             .addGroup(jPanel1Layout.createSequentialGroup()
                                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                 .addComponent(locationCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                             .addGroup(jPanel1Layout.createSequentialGroup()
                                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                 .addComponent(jLabel15))))
                     .addGroup(jPanel1Layout.createSequentialGroup()
                         .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                             .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING)
                             .addComponent(receivingNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                         .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                             .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                 .addGap(6, 6, 6)
                                 .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                             .addGroup(jPanel1Layout.createSequentialGroup()
                                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                 .addComponent(supplierCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                 .addGap(6, 6, 6)
                 .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                     .addGroup(jPanel1Layout.createSequentialGroup()
                         .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                             .addComponent(receiptNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                             .addComponent(jLabel6))
                         .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                             .addGroup(jPanel1Layout.createSequentialGroup()
                                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                 .addComponent(jLabel14))
                             .addGroup(jPanel1Layout.createSequentialGroup()
                                 .addGap(6, 6, 6)
                                 .addComponent(sectionField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)))
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                         .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                             .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                             .addComponent(jLabel13, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                         .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                             .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                             .addComponent(jLabel7)))
                     .addGroup(jPanel1Layout.createSequentialGroup()
                         .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                             .addComponent(documentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                             .addComponent(jLabel12, javax.swing.GroupLayout.Alignment.TRAILING))
                         .addGap(6, 6, 6)
                         .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                             .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                             .addComponent(receivedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                         .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                             .addComponent(numberOfItemsField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                             .addComponent(jLabel9))
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                         .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                             .addComponent(approvedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                             .addComponent(jLabel5))))
                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                 .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                     .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                         .addComponent(totalAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                         .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE))
                     .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                         .addComponent(remarksField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                         .addComponent(jLabel3)))
                 .addGap(8, 8, 8)
                 .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                     .addComponent(addButton)
                     .addComponent(saveButton)
                     .addComponent(cancelButton)
                     .addComponent(editButton)
                     .addComponent(approveButton)
                     .addComponent(deleteButton)
                     .addComponent(printCompleteButton))
                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                 .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                 .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                     .addComponent(deleteDetailButton)
                     .addComponent(addItemButton)
                     .addComponent(addPOButton)
                     .addComponent(setAccountTypeButton)
                     .addComponent(splitButton)
                     .addComponent(setCreditButton))
                 .addGap(6, 6, 6))
         );

         // Linked heights line each label up with its field across the two header columns.
         jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {documentDateField, jLabel12, jLabel2, supplierCodeField});

         jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedDateField, jLabel5});

         jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedByField, jLabel7});

         jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel13, preparedByField});

         jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel1, receivingNoField});

         jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel6, receiptNoField});

         jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel3, remarksField});

         jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel11, receivedDateField});

         jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel9, numberOfItemsField});

         jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel8, totalAmountField});

         jSplitPane1.setRightComponent(jPanel1);

         // The split pane fills the whole window, with a gap only on the left edge.
         javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
         getContentPane().setLayout(layout);
         layout.setHorizontalGroup(
             layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
             .addGroup(layout.createSequentialGroup()
                 .addContainerGap()
                 .addComponent(jSplitPane1)
                 .addGap(0, 0, 0))
         );
         layout.setVerticalGroup(
             layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
             .addComponent(jSplitPane1)
         );

         // Activates the field bindings collected in the group, so the detail fields follow the
         // header table's selection from the first row the filter loads.
         bindingGroup.bind();

         pack();
     }
     
    /**
     * Assigns one Credit (holding) account to every selected detail line. The filter passed to the
     * dialog is a SQL fragment beginning with AND that asks for Holding = 1. A null primary key
     * means nothing was chosen, and no line changes.
     */
    private void setCreditButtonActionPerformed(ActionEvent evt) {
        String holdingFilter = " AND Holding = 1 ";
        AccountTypeDialog accountTypeDialog = new AccountTypeDialog(null, holdingFilter, entityManager);
        Point p = setCreditButton.getLocationOnScreen();
        // The dialog is placed just above the button. With the button at screen y 700 and a
        // 300-pixel dialog, the dialog's top lands at 395.
        p.move(p.x, p.y - accountTypeDialog.getHeight() - 5);
        accountTypeDialog.setLocation(p);
        accountTypeDialog.loadData();
        accountTypeDialog.setVisible(true);
        if (accountTypeDialog.getPrimaryKey() == null)
            return;
        // The chosen account is loaded in this form's persistence context, so the same managed
        // instance is shared by every line it is set on.
        Accounttype accounttype = entityManager.find(Accounttype.class, accountTypeDialog.getPrimaryKey());
        
        // Selected view rows are mapped to model rows because the detail table may be sorted; with
        // no selection the loop does nothing.
        for (int i = 0; i < receivingTable.getSelectedRowCount(); i++) {
            Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i]));
            receiving.setHoldingAccount(accounttype);
        }
    }

    /**
     * Breaks the selected line into single-unit lines for the quantity not yet issued. Each copy
     * carries quantity 1 plus the item, price, five discount percentages, both accounts, purchase
     * order link and VAT flag. It is added to the purchase order's list, the detail list and the
     * header's list; the original keeps only the issued quantity, or is removed when nothing was
     * issued.
     */
    private void splitButtonActionPerformed(ActionEvent evt) {
        Receiving receiving = receivingList.get(
                receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow()));
        
        // A price is required first; the message text comes from the entity's msgValueRequired.
        if (receiving.getPrice() == null)
            JOptionPane.showMessageDialog(this, receiving.msgValueRequired("Price"));
        else {
            // The loop runs once per whole unit left. Received 5 and issued 2 give i = 1, 2, 3 and
            // three copies, after which the original is set to 2. Received 3 and issued 0 give
            // three copies, and the original is removed.
            for (int i = 1; i <= receiving.getReceivedQuantity() - receiving.getIssuedQuantity(); i++) {
                Receiving copy = new Receiving();
                copy.setReceivingNo(receiving.getReceivingNo());
                copy.setReceivedQuantity(1D);
                copy.setItemCode(receiving.getItemCode());
                copy.setPrice(receiving.getPrice());
                copy.setPercentage1(receiving.getPercentage1());
                copy.setPercentage2(receiving.getPercentage2());
                copy.setPercentage3(receiving.getPercentage3());
                copy.setPercentage4(receiving.getPercentage4());
                copy.setPercentage5(receiving.getPercentage5());
                copy.setAccountTypeID(receiving.getAccountTypeID());
                copy.setHoldingAccount(receiving.getHoldingAccount());
                copy.setPurchasingID(receiving.getPurchasingID());
                copy.setVatable(receiving.isVatable());
                // The copy also joins the purchase order's receiving list, so the order holds the
                // same set of lines as the header.
                if (receiving.getPurchasingID() != null)
                    copy.getPurchasingID().getReceivingList().add(copy);
                receivingList.add(copy);
                ((Receivingsummary) fetchEntityFromList()).getReceivingList().add(copy);                
            }

            // With nothing issued, the original is taken out of its header's list, deleted through
            // entityManager and dropped from the table.
            if (receiving.getIssuedQuantity() == 0) {
                receiving.getReceivingNo().getReceivingList().remove(receiving);
                entityManager.remove(receiving);
                receivingList.remove(receiving);
            }

            // For a line that stays, its received quantity now equals what has already been
            // issued. For whole quantities, the original plus its copies still add up to the old
            // received quantity.
            receiving.setReceivedQuantity(receiving.getIssuedQuantity());
        }   
    }

    /**
     * Assigns one Debit account (accountTypeID) to every selected detail line. It uses the same
     * dialog as Set Credit but with no filter, so any account type can be chosen; cancelling
     * leaves lines unchanged.
     */
    private void setAccountTypeButtonActionPerformed(ActionEvent evt) {
        AccountTypeDialog accountTypeDialog = new AccountTypeDialog(null, null, entityManager);
        Point p = setAccountTypeButton.getLocationOnScreen();
        p.move(p.x, p.y - accountTypeDialog.getHeight() - 5);
        accountTypeDialog.setLocation(p);
        accountTypeDialog.loadData();
        accountTypeDialog.setVisible(true);
        if (accountTypeDialog.getPrimaryKey() == null)
            return;
        Accounttype accounttype = entityManager.find(Accounttype.class, accountTypeDialog.getPrimaryKey());
        
        for (int i = 0; i < receivingTable.getSelectedRowCount(); i++) {
            Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i]));
            receiving.setAccountTypeID(accounttype);
        }
    }

    /**
     * Creates one detail line per purchase order line picked in a dialog that is given the
     * header's supplier and site codes. Both must be set on the header first; otherwise a message
     * is shown and nothing is added. Each new line copies the item, customer, price and five
     * discounts from the order, and defaults Debit and Credit to the item's receiving and holding
     * accounts before asking for each account in turn.
     */
    private void addPOButtonActionPerformed(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        
        if (receivingsummary.getSupplierCode() == null)
            JOptionPane.showMessageDialog(this, "No supplier selected.");
        else if (receivingsummary.getSiteCode() == null)
            JOptionPane.showMessageDialog(this, "No Site selected.");
        else {
            String site = receivingsummary.getSiteCode().getSiteCode();
            String supplier = receivingsummary.getSupplierCode().getSupplierCode();
            PurchasingDialog purchasingDialog = new PurchasingDialog(null, supplier, site, getBaseEntityManager());
            Point p = addPOButton.getLocationOnScreen();
            // The dialog's left edge is moved left by its own width less the Add Item button's
            // width, and its bottom sits 5 pixels above the button.
            p.move(p.x - purchasingDialog.getWidth() + addItemButton.getWidth(), p.y - purchasingDialog.getHeight() - 5);
            purchasingDialog.setLocation(p);
            purchasingDialog.loadData();
            purchasingDialog.setVisible(true);
            // An empty key list, as when the dialog is closed without a choice, adds nothing.
            for (int k = 0; k < purchasingDialog.getPrimaryKeyList().size(); k++) {
                // The order row is read with a pessimistic read lock. JPA only allows a find with
                // a lock mode while a transaction is active on entityManager.
                Purchasing purchasing = entityManager.find(Purchasing.class, purchasingDialog.getPrimaryKeyList().get(k), LockModeType.PESSIMISTIC_READ);

                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);
                // The count is read before the add, so the property change carries differing old
                // and new values, for example 3 then 4, and the read-only item count field
                // refreshes.
                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
                receiving.setItemCode(purchasing.getItemCode());
                // The item's receiving and holding accounts are the defaults that the two dialogs
                // below can override.
                receiving.setAccountTypeID(receiving.getItemCode().getReceivingAccount());
                receiving.setHoldingAccount(receiving.getItemCode().getHoldingAccount());
                receiving.setPurchasingID(purchasing);
                receiving.setCustomerCode(purchasing.getCustomerCode());
                receiving.setPrice(purchasing.getPrice());
                receiving.setPercentage1(purchasing.getPercentage1());
                receiving.setPercentage2(purchasing.getPercentage2());
                receiving.setPercentage3(purchasing.getPercentage3());
                receiving.setPercentage4(purchasing.getPercentage4());
                receiving.setPercentage5(purchasing.getPercentage5());
                purchasing.getReceivingList().add(receiving);
                
                // The first dialog picks the Debit account from all account types; cancelling
                // keeps the item's default.
                AccountTypeDialog accountTypeDialog = new AccountTypeDialog(null, null, entityManager);
                Point accountDialogPoint = setAccountTypeButton.getLocationOnScreen();
                accountDialogPoint.move(accountDialogPoint.x, accountDialogPoint.y - accountTypeDialog.getHeight() - 5);
                accountTypeDialog.setLocation(accountDialogPoint);
                accountTypeDialog.loadData();
                accountTypeDialog.setVisible(true);
                Accounttype accounttype = receiving.getAccountTypeID();
                if (accountTypeDialog.getPrimaryKey() != null)
                    accounttype = entityManager.find(Accounttype.class, accountTypeDialog.getPrimaryKey());
                receiving.setAccountTypeID(accounttype);
                
                // The second dialog reuses the same screen point and offers only holding accounts
                // for Credit; cancelling again keeps the default.
                String holdingFilter = " AND Holding = 1 ";
                accountTypeDialog = new AccountTypeDialog(null, holdingFilter, entityManager);
                accountTypeDialog.setLocation(accountDialogPoint);
                accountTypeDialog.loadData();
                accountTypeDialog.setVisible(true);
                accounttype = receiving.getHoldingAccount();
                if (accountTypeDialog.getPrimaryKey() != null)
                    accounttype = entityManager.find(Accounttype.class, accountTypeDialog.getPrimaryKey());
                
                receiving.setHoldingAccount(accounttype);

                // The new line is shown last and selected, with focus on view column 3, Item
                // Description, which stays at index 3 whichever columns the constructor hid.
                receivingList.add(receiving);
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(3, 3);
            }
        }
    }

    /**
     * Opens the report for the selected header's receiving number. Any exception is shown as a
     * message with its text instead of propagating.
     */
    private void printCompleteButtonActionPerformed(ActionEvent evt) {
        try {
            ReportLoader.showReceivingReport(((Receivingsummary) fetchEntityFromList()).getReceivingNo(), entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
    
    /**
     * Approves a header and posts its payables voucher to the accounting database. performEdit
     * opens the edit and gates everything, and each branch below then commits or rolls back
     * entityManager's transaction. Only status 'N' headers are posted: the supplier must exist as
     * a subsidiary and have an AP account. A voucher number is then taken from the AP- series, and
     * a voucher header, one debit line per distinct debit account, an optional VAT debit and one
     * AP credit are inserted before the header is marked approved.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            if (receivingsummary.getStatus() == 'N') {
                // The supplier code is bound as a parameter. The first matching subsidiaryID is
                // used for both the voucher header and the AP credit line.
                Query subsidiaryQuery=entityManagerAcctg.createNativeQuery("SELECT subsidiaryID FROM subsidiary WHERE subsidiaryCode = ?1");
                subsidiaryQuery.setParameter(1, receivingsummary.getSupplierCode().getSupplierCode());
                List<Integer> subsidiary = subsidiaryQuery.getResultList();
                // Both missing-setup checks roll back entityManager's transaction and return
                // before anything is written to accounting.
                if (subsidiary.size() <= 0) {
                    JOptionPane.showMessageDialog(this, "Supplier is not registered in Subsidiary in Accounting. Please click Synch button in Subsidiary Master.");
                    entityManager.getTransaction().rollback();
                    return;
                }
                Accounttype apaccount = receivingsummary.getSupplierCode().getAccountTypeID();
                if (apaccount == null) {
                    JOptionPane.showMessageDialog(this, "AP Account is not set-up for this supplier. Please set-up in Supplier Master.");
                    entityManager.getTransaction().rollback();
                    return;
                }
                
                try {
                    StringBuilder seriesSql = new StringBuilder();
                    String voucherNo = "";
                    // The series row keyed 'AP-' holds the last voucher number used. The next
                    // number is that value plus one, zero-padded to nine digits, so 41 gives
                    // AP-000000042, and the row is updated to 42 in the same accounting
                    // transaction as the inserts below.
                    seriesSql.append("SELECT LastSeries FROM series WHERE SeriesCode = 'AP-'");
                    List<Long> lastseries = entityManagerAcctg.createNativeQuery(seriesSql.toString()).getResultList();
                    // If no series row exists, voucherNo stays empty and the series row is not
                    // updated.
                    if (lastseries.size() > 0) {
                        voucherNo = "AP-" + String.format("%09d", lastseries.get(0)+1);
                        StringBuilder updateSeriesSql = new StringBuilder();

                        updateSeriesSql.append("Update series Set LastSeries = ");
                        updateSeriesSql.append(lastseries.get(0)+1);
                        updateSeriesSql.append(" Where SeriesCode = 'AP-'");

                        // Each accounting write begins the accounting transaction only when none
                        // is active, so every write from the series update to the AP line shares
                        // one transaction, committed at the end.
                        if (!entityManagerAcctg.getTransaction().isActive())
                            entityManagerAcctg.getTransaction().begin();
                        entityManagerAcctg.createNativeQuery(updateSeriesSql.toString()).executeUpdate();
                    }
                
                    StringBuilder voucherSummarySql = new StringBuilder();
                    // The voucher header is inserted from a SELECT of literal values with status
                    // 'A'. TransactionDate and CreatedDate both use the yyyy-MM-dd HH:mm:ss
                    // format.
                    voucherSummarySql.append("INSERT INTO vouchersummary (TransactionNo,TransactionDate,SubsidiaryID,PreparedBy, Status, CreatedID, CreatedDate) ");
                    voucherSummarySql.append("(SELECT '").append(voucherNo).append("','");
                    voucherSummarySql.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).append("', ");
                    voucherSummarySql.append(subsidiary.get(0)).append(",'");
                    voucherSummarySql.append(LoginInfo.getUser().getUserCode()).append("', ");
                    voucherSummarySql.append("'A','").append(LoginInfo.getUser().getUserCode()).append("', '");
                    voucherSummarySql.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).append("') ");
                    Query voucherSummaryQuery = entityManagerAcctg.createNativeQuery(voucherSummarySql.toString());
                    if (!entityManagerAcctg.getTransaction().isActive())
                        entityManagerAcctg.getTransaction().begin();
                    voucherSummaryQuery.executeUpdate();
                
                    StringBuilder receivingAccountsSql = new StringBuilder();
                    // Distinct debit account IDs are read from the stored receiving rows of this
                    // receiving number, through the inventory connection.
                    receivingAccountsSql.append("SELECT distinct accounttypeID ");
                    receivingAccountsSql.append("FROM receiving ");
                    receivingAccountsSql.append("WHERE receivingNo = '").append(receivingsummary.getReceivingNo()).append("'");
                    // Each element is the accounttypeID column value and is passed to find as the
                    // primary key.
                    List<Accounttype> accounttype = entityManager.createNativeQuery(receivingAccountsSql.toString()).getResultList();
                    for (int i = 0; i < accounttype.size(); i++) {
                        StringBuilder accountSql = new StringBuilder();
                        Accounttype accttype = entityManager.find(Accounttype.class, accounttype.get(i));
                        // The accounting account is matched by the account type's account code,
                        // and the first accountID returned is used for the debit line.
                        accountSql.append("SELECT accountID FROM account WHERE accountNo = '").append(accttype.getAccountCode()).append("'");
                        List<Integer> accountID = entityManagerAcctg.createNativeQuery(accountSql.toString()).getResultList();
                    
                        // The debit for each account is the sum of amount minus VAT over the
                        // header's lines. Lines of 112 with 12 VAT and 56 with 6 VAT on one
                        // account give 100 plus 50, a DR line of 150.
                        Double totalamount = 0D;
                        for (Receiving rr : receivingsummary.getReceivingList()) {
                            // find returns the instance already managed by entityManager, so this
                            // identity test matches the lines whose Debit holds that same managed
                            // account.
                            if (rr.getAccountTypeID() == accttype) {
                                totalamount = totalamount + (rr.getAmount()-rr.getVatAmount());
                            }
                        }
                    
                        StringBuilder voucherSql = new StringBuilder();
                        voucherSql.append("INSERT INTO voucher (TransactionNo,AccountID,Nature,Amount,Reference,Status, CreatedID,CreatedDate) ");
                        voucherSql.append("(SELECT '").append(voucherNo).append("', ");
                        voucherSql.append(accountID.get(0)).append(", ");
                        voucherSql.append("'DR' , ").append(totalamount).append(",'").append(receivingsummary.getReceivingNo()).append("', ");
                        voucherSql.append("'A','").append(LoginInfo.getUser().getUserCode()).append("', '");
                        voucherSql.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).append("') ");
                        Query voucherQuery = entityManagerAcctg.createNativeQuery(voucherSql.toString());
                        if (!entityManagerAcctg.getTransaction().isActive())
                            entityManagerAcctg.getTransaction().begin();
                        voucherQuery.executeUpdate();
                    }
                
                    // A separate VAT debit is added only when the header's total VAT is positive.
                    // It uses a fixed AccountID literal instead of a lookup by account code.
                    if (receivingsummary.getTotalVat() > 0) {
                        StringBuilder vatVoucherSql = new StringBuilder();
                        vatVoucherSql.append("INSERT INTO voucher (TransactionNo,AccountID,Nature,Amount,Reference,Status, CreatedID,CreatedDate) ");
                        vatVoucherSql.append("(SELECT '").append(voucherNo).append("', ");
                        vatVoucherSql.append(16).append(", ");
                        vatVoucherSql.append("'DR' , ").append(receivingsummary.getTotalVat()).append(",'").append(receivingsummary.getReceivingNo()).append("', ");
                        vatVoucherSql.append("'A','").append(LoginInfo.getUser().getUserCode()).append("', '");
                        vatVoucherSql.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).append("') ");
                        Query vatVoucherQuery = entityManagerAcctg.createNativeQuery(vatVoucherSql.toString());
                        if (!entityManagerAcctg.getTransaction().isActive())
                            entityManagerAcctg.getTransaction().begin();
                        vatVoucherQuery.executeUpdate();
                    }
                
                    // The AP account comes from the supplier's account type, checked for null
                    // earlier. The credit equals getTotalAmount, so the entry balances when that
                    // total equals the sum of line amounts and getTotalVat equals the sum of their
                    // VAT.
                    StringBuilder apAccountSql = new StringBuilder();
                    apAccountSql.append("SELECT accountID FROM account WHERE accountNo = '").append(apaccount.getAccountCode()).append("'");
                    List<Integer> apaccountID = entityManagerAcctg.createNativeQuery(apAccountSql.toString()).getResultList();
                
                    StringBuilder apVoucherSql = new StringBuilder();
                    apVoucherSql.append("INSERT INTO voucher (TransactionNo,AccountID,SubsidiaryID,Nature,Amount,Explanation,Status, CreatedID,CreatedDate) ");
                    apVoucherSql.append("(SELECT '").append(voucherNo).append("', ");
                    apVoucherSql.append(apaccountID.get(0)).append(", ");
                    apVoucherSql.append(subsidiary.get(0)).append(", ");
                    apVoucherSql.append("'CR' , ").append(receivingsummary.getTotalAmount()).append(",");
                    // The receipt number goes into Explanation as a bound parameter;
                    // String.valueOf turns it into text before binding.
                    apVoucherSql.append("?1, ");
                    apVoucherSql.append("'A','").append(LoginInfo.getUser().getUserCode()).append("', '");
                    apVoucherSql.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).append("') ");
                    Query apVoucherQuery = entityManagerAcctg.createNativeQuery(apVoucherSql.toString());
                    apVoucherQuery.setParameter(1, String.valueOf(receivingsummary.getReceiptNo()));
                    if (!entityManagerAcctg.getTransaction().isActive())
                        entityManagerAcctg.getTransaction().begin();
                    apVoucherQuery.executeUpdate();
                
                    // The header is marked approved by the current user. merge returns a copy
                    // managed by entityManager, which is what gets stored as approver.
                    receivingsummary.setStatus('A');
                    receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                    receivingsummary.setApprovedDate(new Date());
                    // The sent flag is set together with the approval, inside the same inventory
                    // transaction.
                    receivingsummary.setSent(true);

                    // Inventory is committed before accounting, and both commits run only after
                    // every insert has succeeded.
                    entityManager.getTransaction().commit();
                    entityManagerAcctg.getTransaction().commit();
                } catch (RuntimeException e) {
                    // a failed step posts nothing to accounting and leaves the receiving unapproved
                    if (entityManagerAcctg.getTransaction().isActive())
                        entityManagerAcctg.getTransaction().rollback();
                    if (entityManager.getTransaction().isActive())
                        entityManager.getTransaction().rollback();
                    // The exception is rethrown after the rollbacks, so the success message and
                    // the selection refresh below are skipped.
                    throw e;
                }
                JOptionPane.showMessageDialog(this,	receivingsummary.getReceivingNo() + " has been approved.");
            } else {
                // Any status other than 'N' reaches this branch, and the opened edit is rolled
                // back unchanged.
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }

            // Reloads the detail lines and button states so the new status and approval fields
            // show.
            rowSelectionChanged();
        }
    }
          
    /**
     * Deletes the selected detail lines but never the last one left in the table. Lines are
     * gathered into a separate list first because each removal shifts the table's rows.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        List<Receiving> list = new ArrayList<Receiving>();
        
        for (int i = 0; i < receivingTable.getSelectedRows().length; i++) 
            list.add(receivingList.get(receivingTable.convertRowIndexToModel(
                     receivingTable.getSelectedRows()[i])));
        
        // The row-count check runs again on every pass. With three lines all selected, the first
        // two are deleted and the third only brings up the message.
        for (int i = 0; i < list.size(); i++) {
            if (receivingTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Receiving receiving = list.get(i);

                // The line leaves its purchase order's list first, and the order then recomputes
                // its received quantity without it.
                if (receiving.getPurchasingID() != null) {
                    receiving.getPurchasingID().getReceivingList().remove(receiving);
                    receiving.getPurchasingID().recomputeReceivedQuantity();
                }

                // The line is removed from the displayed list, the persistence context and the
                // header's own list, because the displayed list is a separate copy.
                receivingList.remove(receiving);
                entityManager.remove(receiving);

                Receivingsummary receivingSummary = (Receivingsummary) fetchEntityFromList();
                // Same before-and-after count pattern as when adding, so the item count field
                // drops by one.
                int oldNumberOfItems = receivingSummary.getNumberOfItems();
                receivingSummary.getReceivingList().remove(receiving);
                receivingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingSummary.getNumberOfItems());

                // Selection moves to the last remaining row, and Item Description gets focus.
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(3, 3);
            }
        }
    }

    /**
     * Adds one detail line for an item picked from an unfiltered item dialog. The item is
     * refreshed from the database, then becomes the line's item, with its receiving and holding
     * accounts as Debit and Credit. Price and VAT flag are prefilled from the newest earlier line
     * for the same item and the header's supplier; when there is none, both keep the new entity's
     * defaults.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        
        String filter = null;
        ItemDialog itemDialog = new ItemDialog(null, filter, getBaseEntityManager());
        Point p = addItemButton.getLocationOnScreen();
        p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);

        if (itemDialog.getPrimaryKey() != null) {
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
            // refresh overwrites the managed item's state with its database row, discarding any
            // unsaved change to it in this persistence context.
            entityManager.refresh(item);
            Receiving receiving = new Receiving();
            receiving.setReceivingNo(receivingsummary);
            int oldNumberOfItems = receivingsummary.getNumberOfItems();
            receivingsummary.getReceivingList().add(receiving);
            receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
            receiving.setItemCode(item);
            receiving.setAccountTypeID(item.getReceivingAccount());
            receiving.setHoldingAccount(item.getHoldingAccount());
            // The newest line is the one with the highest receivingID, and setMaxResults(1) keeps
            // only that row.
            Query query = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.itemCode = :item AND r.receivingNo.supplierCode = :supplier ORDER BY r.receivingID DESC");
            query.setParameter("item", item);
            query.setParameter("supplier", receivingsummary.getSupplierCode());
            query.setMaxResults(1);
            List<Receiving> list = query.getResultList();
            if (!list.isEmpty()) {
                receiving.setPrice(list.get(0).getPrice());
                receiving.setVatable(list.get(0).isVatable());
            }
            // The line joins the displayed list only after it is fully filled in, and is selected
            // as the last row with focus on Item Description.
            receivingList.add(receiving);
            selectRow(receivingTable, receivingList.size() - 1);
            receivingTable.requestFocusInWindow();
            receivingTable.setColumnSelectionInterval(3, 3);
        }
    }

    /**
     * Hook for BaseTransaction that returns true unconditionally, so this form adds no extra
     * delete condition.
     */
    protected boolean canDelete() {
        return true;
    }
    
    /**
     * Same for saving: true in every case, so no form-level save condition applies.
     */
    protected boolean canSave() {
        return true;
    }

    /**
     * Rebuilds the detail table for the newly selected header. A fresh TableRowSorter drops any
     * sort the user applied, and the detail list is emptied. When a header is selected, its lines
     * are copied in without those carrying a memo number; because this is a copy, hiding memo
     * lines never touches the header's own list.
     */
    @Override
    protected void rowSelectionChanged() {
        receivingTable.setRowSorter(new TableRowSorter(receivingTable.getModel()));
        receivingList.clear();
        receivingTable.getTableHeader().resizeAndRepaint();

        if (summaryTable.getSelectedRow() != -1) {
            receivingList.addAll(((Receivingsummary) fetchEntityFromList()).getReceivingList());
            // Removing in place with i-- keeps the index on the element that slid down. For A, B
            // with a memo, C, the check at index 1 removes B, the index steps back to 0 and
            // forward to 1, and C is checked next.
            for (int i = 0; i < receivingList.size(); i++) {
                if (receivingList.get(i).getMemoNo() != null)
                    receivingList.remove(i--);
            }

            // The first line is selected and scrolled into view; an empty header leaves the detail
            // table without a selection.
            if (!receivingList.isEmpty()) {
                receivingTable.setRowSelectionInterval(0,0);
                receivingTable.scrollRectToVisible(receivingTable.getCellRect(0, 0, true));
            }
            updateButtonState();
        }
        
        // Base handling runs last, after the detail list and the buttons are set.
        super.rowSelectionChanged();
    }
    
    /**
     * Resets buttons and column editability for the current selection and form state. It starts
     * with approve, edit and print disabled and every editable detail column enabled at equal
     * widths. With a header selected in NORMAL state, the columns are locked again and buttons
     * follow status and rights. Approve needs status 'N', Print any status, and Edit either a
     * non-'A' status with the Edit right or status 'A' with the Edit Approved right; in other
     * states the columns stay open.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        printCompleteButton.setEnabled(false);
        
        enableColumn(receivingTable, "Weight", true);
        enableColumn(receivingTable, "Received", true);
        enableColumn(receivingTable, "Remarks", true);
        enableColumn(receivingTable, "Price", true);
        enableColumn(receivingTable, "Discount", true);
        enableColumn(receivingTable, "Vatable", true);
        enableColumn(receivingTable, "Expiry Date", true);

        // Integer division spreads the current total width evenly, so 1300 pixels over 13 visible
        // columns gives 100 each.
        int columnWidth = (int) Math.floor(receivingTable.getColumnModel().getTotalColumnWidth() / receivingTable.getColumnCount());
        for (int i = 0; i < receivingTable.getColumnCount(); i++)  {
            receivingTable.getColumnModel().getColumn(i).setMaxWidth(500);
            receivingTable.getColumnModel().getColumn(i).setWidth(columnWidth);
            receivingTable.getColumnModel().getColumn(i).setResizable(true);
        }
        
        if (summaryTable.getSelectedRow() != -1) {
            Receivingsummary r = (Receivingsummary) fetchEntityFromList();
            
            enableColumn(receivingTable, "Price", true);
            enableColumn(receivingTable, "Discount", true);

            if (formState == BaseForm.FormState.NORMAL) {
                enableColumn(receivingTable, "Weight", false);
                enableColumn(receivingTable, "Received", false);
                enableColumn(receivingTable, "Price", false);
                enableColumn(receivingTable, "Discount", false);
                enableColumn(receivingTable, "Remarks", false);
                enableColumn(receivingTable, "Vatable", false);
                enableColumn(receivingTable, "Expiry Date", false);
                
                // Rights are looked up by the form's title followed by a suffix such as " -
                // Approve", " - Print" or " - Edit".
                if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve"))
                    approveButton.setEnabled(true);
                if (LoginInfo.hasRights(baseTitle + " - Print"))
                    printCompleteButton.setEnabled(true);
                
                if (r.getStatus() != 'A' && LoginInfo.hasRights(baseTitle + " - Edit"))
                    editButton.setEnabled(true);
                
                if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved"))
                    editButton.setEnabled(true);
            }
        }
    }
        
    /**
     * Refills the header list from a JPQL query built from the filter widgets. It selects from
     * Receiving joined to its header so the item and batch filters can test detail rows, and
     * DISTINCT keeps a header with several matching lines to one row. As a result, a header
     * without any detail line never appears. Each filled widget adds one AND clause and one named
     * parameter, and empty ones add nothing.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        receivingsummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receiving receiving ");
        query.append("   JOIN receiving.receivingNo receivingsummary ");
        query.append("  WHERE 1 = 1 ");

        if (supplierCodeFilter.getEntity() != null) {
            query.append("AND receivingsummary.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }

        if (siteFilter.getEntity() != null) {
            query.append("AND receivingsummary.siteCode = :site ");
            param.put("site", siteFilter.getEntity());
        }
        
        if (itemFilter.getEntity() != null) {
            query.append("AND receiving.itemCode = :item ");
            param.put("item", itemFilter.getEntity());
        }
        
        // The search text matches anywhere in the receiving number, the receipt number or any
        // line's batch number, so ABC becomes %ABC%.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (receivingsummary.receivingNo LIKE :filter OR receivingsummary.receiptNo LIKE :filter OR receiving.batchNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }

        // Both date bounds are inclusive and independent, so either may be left empty for an open
        // range.
        if (fromDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }

        if (toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        // The mode restriction is appended on every call, so Voucher mode lists only 'Voucher'
        // headers and Receiving mode lists RR and ST headers.
        query.append(formFunction == FormFunction.Voucher ? "AND receivingsummary.typeCode.typeCode = 'Voucher' " : "AND receivingsummary.typeCode.typeCode IN ('RR', 'ST') ");

        // A new query object replaces the field on each call. Parameters are bound from the map
        // because the set of clauses varies from call to call.
        receivingsummaryQuery = entityManager.createQuery(query.toString());

        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }

        // The same observable list object is refilled, so the table binding stays attached.
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
        
        updateButtonState();
    }
    
    /**
     * The base class creates the new header, and the mode then sets its transaction type by
     * primary key, 'Voucher' or 'RR'. ST headers are listed by this form but never created by it.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        
        if (formFunction == FormFunction.Voucher)
            receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "Voucher"));
        else
            receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "RR"));
        
        updateButtonState();
        
        return receivingsummary;
    }

    /**
     * The selected detail row is remembered and reselected after the base edit. Editing an
     * approved header re-stamps its approval with the current date and user.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        int row = receivingTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(receivingTable, row);

        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary.getStatus() == 'A') {
            receivingsummary.setApprovedDate(new Date());
            receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }

    /**
     * Cancels the selected header instead of removing it. The edit is opened first and refused
     * with a rollback if any line has withdrawal records. On confirmation every detail line is
     * merged, unlinked from its purchase order and removed from the detail list, the persistence
     * context and the header; the header is then updated, set to status 'C' and committed.
     * Declining rolls back.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            
            for (int i = 0; i < receivingList.size(); i++) {
                if (receivingList.get(i).getWithdrawalreceivingList() != null && !receivingList.get(i).getWithdrawalreceivingList().isEmpty()) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the RR due to issuances.");
                    entityManager.getTransaction().rollback();
                    return;
                }
            }

            // YES_NO dialogs return YES_OPTION, which has the same value as OK_OPTION, so this
            // comparison detects a Yes answer.
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {
                // the index stays at 0; every pass removes the current head of the list
                for (int i = 0; i < receivingList.size(); i--, i++) {
                    // remove needs a managed entity, so each line is merged into entityManager
                    // first and the merged instance is used for every removal in this pass.
                    Receiving receiving = entityManager.merge(receivingList.get(i));

                    if (receiving.getPurchasingID() != null)
                        receiving.getPurchasingID().getReceivingList().remove(receiving);
                    receivingList.remove(receiving);
                    entityManager.remove(receiving);
                    receivingsummary.getReceivingList().remove(receiving);
                }

                // update is called after the header's list has been emptied, and before the status
                // change and the commit.
                receivingsummary.update();
                receivingsummary.setStatus('C');

                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else
                entityManager.getTransaction().rollback();
        }
        
        // Runs after a confirmed, declined or unopened edit; the issuance check returns before
        // reaching it.
        updateButtonState();
    }

    /**
     * Save hook. A new header gets its receiving number from generateSeries, keyed by its
     * transaction type's series code and its site code, so both must be set by then. Each detail
     * price is then copied to its item's selling price. When an item appears on two lines priced
     * 10 and 12 in that list order, the item ends with 12.
     */
    @Override
    protected void customSave() {
        if (formState == BaseForm.FormState.ADD) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            receivingsummary.setReceivingNo(generateSeries(receivingsummary.getTypeCode().getSeriesCode(), receivingsummary.getSiteCode().getSiteCode()));
        }

        for (Receiving receiving : receivingList)
            receiving.getItemCode().setSellingPrice(receiving.getPrice());           
    }
    
    /**
     * Each state change goes through the base first and then updateButtonState. Entering ADD or
     * EDIT unlocks the detail columns, and returning to NORMAL locks them again.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }
    
    private JButton addButton;
    private JButton addItemButton;
    private JButton addPOButton;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JDateChooser documentDateField;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * Main persistence context on the "PU" unit. Changes made by the handlers stay here until a
     * commit on its transaction.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup itemFilter;
    private JLabel itemPurchasingLabel;
    private JLabel itemPurchasingLabel1;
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
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    private BaseLookup locationCodeField;
    private JFormattedTextField numberOfItemsField;
    private BaseLookup preparedByField;
    private JButton printCompleteButton;
    private JTextField receiptNoField;
    private JDateChooser receivedDateField;
    /**
     * Detail lines shown in receivingTable. It is a filtered copy of the selected header's lines,
     * so removing a line here alone does not change the header.
     */
    private java.util.List<entity.Receiving> receivingList;
    private JTextField receivingNoField;
    /**
     * Used only to produce the initial empty detail list.
     */
    private javax.persistence.Query receivingQuery;
    private JTable receivingTable;
    /**
     * Header list bound to summaryTable, refilled in place by performFilter.
     */
    private java.util.List<entity.Receivingsummary> receivingsummaryList;
    /**
     * Replaced by each performFilter call with a query built from the current filters.
     */
    private javax.persistence.Query receivingsummaryQuery;
    private JTextField remarksField;
    private JButton saveButton;
    private BaseLookup sectionField;
    private JButton setAccountTypeButton;
    private JButton setCreditButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteFilter;
    private JButton splitButton;
    private JTable summaryTable;
    private BaseLookup supplierCodeField;
    private BaseLookup supplierCodeFilter;
    private JDateChooser toDateFilter;
    private JFormattedTextField totalAmountField;
    /**
     * Holds every table and field binding of the form; handed to BaseTransaction in the
     * constructor.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables

}
