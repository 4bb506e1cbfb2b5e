/*
 * Drives a split-screen Swing form for stock withdrawal documents: the left side filters and lists
 * Withdrawalsummary headers, and the right side shows the selected header's fields and its
 * Withdrawal detail lines. One EntityManager owned by the form loads, merges and removes the
 * entities, while Beans Binding keeps the header fields and both tables in step with two
 * observable lists. Pressing Load runs performFilter, which rebuilds the header list from a JPQL
 * query assembled from the filter fields. Selecting a header runs rowSelectionChanged, which
 * rebuilds the detail list. The detail buttons add item lines through a lookup dialog, remove
 * lines and set account types, and canSave splits each line's uncovered released quantity over
 * receivings that still have stock, lowest receivingID first.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import editor.DoubleEditor;
import editor.IntegerEditor;

import entity.Accounttype;
import entity.Customer;
import entity.Item;
import entity.Receiving;
import entity.Transactiontype;
import entity.Unitofmeasure;
import entity.Withdrawal;
import entity.Withdrawalreceiving;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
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

import lookup.AccountTypeDialog;
import lookup.BaseLookup;
import lookup.ItemDialog;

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

import renderer.QuantityRenderer;

/**
 * Overrides hooks of BaseTransaction such as canSave, canDelete, performAdd, performEdit,
 * customSave, performFilter, performDelete and rowSelectionChanged. The constructor hands the base
 * class the buttons, tables, list, entity class and EntityManager it works with.
 */
public class WithdrawalEntry extends BaseTransaction {

    /**
     * initComponents must run first, because every setBase and addBase call below passes a
     * component, list or manager that only exists once it has run. The header list and
     * Withdrawalsummary.class tell the base class which entity type the header table holds.
     */
    public WithdrawalEntry() {
        initComponents();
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
        // siteCodeField is registered through addBaseEditableOnAdd, while the section, date,
        // reference number and both detail buttons go through addBaseEditableAlways, so the site
        // is handled apart from the other header fields.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(sectionField);
        addBaseEditableAlways(deliveryDateField);
        addBaseEditableAlways(referenceNoField);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(addItemButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // Presets the site filter to the logged-in site, so a Load with the other filters
        // untouched is limited to that site's withdrawals.
        siteFilter.setEntity(LoginInfo.getSite());
        }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every auto binding created below is added to this group, and the whole group is bound
        // once near the end of initComponents.
        bindingGroup = new BindingGroup();

        // Beans.isDesignTime() keeps the GUI builder from opening a database connection. At run
        // time the form gets its own EntityManager from the persistence unit named PU, and every
        // query, merge and remove in this class goes through it.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no row, so both lists start empty but typed; performFilter
        // and rowSelectionChanged fill them later.
        withdrawalsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w JOIN FETCH w.customerCode WHERE 0 = 1");
        // The observable wrapper lets the JTable bindings see the clear, addAll, add, set and
        // remove calls made elsewhere in this class, so the tables refresh without manual model
        // updates.
        withdrawalsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
        withdrawalQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w Where 0 = 1");
        withdrawalList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalQuery.getResultList());
        
        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        saveButton = new JButton();
        preparedByField = new BaseLookup();
        withdrawalNoField = new JTextField();
        editButton = new JButton();
        addButton = new JButton();
        withdrawalNoLabel = new JLabel();
        jScrollPane2 = new JScrollPane();
        withdrawalTable = new JTable();
        deleteDetailButton = new JButton();
        jLabel11 = new JLabel();
        jSeparator1 = new JSeparator();
        deliveryDateField = new JDateChooser();
        jLabel13 = new JLabel();
        cancelButton = new JButton();
        deleteButton = new JButton();
        addItemButton = new JButton();
        siteCodeField = new BaseLookup();
        jLabel9 = new JLabel();
        withdrawalNoLabel1 = new JLabel();
        referenceNoField = new JTextField();
        setAccountTypeButton = new JButton();
        sectionField = new BaseLookup();
        jLabel12 = new JLabel();
        leftPanel = new JPanel();
        jPanel2 = new JPanel();
        jLabel14 = new JLabel();
        toDateFilter = new JDateChooser();
        siteFilter = new BaseLookup();
        jLabel16 = new JLabel();
        jLabel10 = new JLabel();
        jLabel15 = new JLabel();
        itemCodeFilter = new BaseLookup();
        fromDateFilter = new JDateChooser();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        printListButton = new JButton();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        // The left panel, which holds the filters and the header table, starts 500 pixels wide.
        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setPreferredSize(new Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N
        // READ_WRITE bindings on summaryTable's selectedElement show the selected header in the
        // right-hand fields and write field edits back into that same Withdrawalsummary. With no
        // selection the source is unreadable, and this lookup is given null.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        withdrawalNoField.setEnabled(false);
        withdrawalNoField.setName("withdrawalNoField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.withdrawalNo}"), withdrawalNoField, BeanProperty.create("text"), "withdrawalNoFieldText");
        // A missing withdrawal number shows as an empty string, because the text property of a
        // JTextField is bound here.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        withdrawalNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel.setText("System No:");
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Auto row sorting lets the view order differ from withdrawalList, which is why the detail
        // handlers convert selected rows with convertRowIndexToModel before indexing the list.
        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);

        // Each Withdrawal in withdrawalList becomes one row. The order of the bindings below fixes
        // the column indices used afterwards: 0 seq, 1 account type, 2 specs, 3 description, 4
        // packaging, 5 released quantity, 6 unit.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "receivingTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seq}"));
        columnBinding.setColumnName("#");
        columnBinding.setColumnClass(Integer.class);
        // All columns start read-only; updateButtonState later switches the # and Quantity columns
        // through enableColumn according to the form state.
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountTypeID}"));
        columnBinding.setColumnName("Account Type");
        columnBinding.setColumnClass(Accounttype.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemSpecs}"));
        columnBinding.setColumnName("Specs");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Item Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.packaging}"));
        columnBinding.setColumnName("Packaging");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.useUnit}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(Unitofmeasure.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalTable);
        // The guard skips widths and editors when the binding produced no columns. Column 5 holds
        // the released quantity, edited with the #,##0 pattern and drawn by the inherited
        // quantityRenderer, and column 3 gets the widest preferred width for the item description.
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(0).setPreferredWidth(30);
            withdrawalTable.getColumnModel().getColumn(0).setCellEditor(new IntegerEditor("#"));
            withdrawalTable.getColumnModel().getColumn(3).setPreferredWidth(200);
            withdrawalTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0"));
            withdrawalTable.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        }

        deleteDetailButton.setText("Remove Item");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Withdrawal Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        // dateFormat is an inherited pattern shared with the two date filters. This picker is
        // bound to the selected header's documentDate.
        deliveryDateField.setDateFormatString(dateFormat);
        deliveryDateField.setEnabled(false);
        deliveryDateField.setName("deliveryDateField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentDate}"), deliveryDateField, BeanProperty.create("date"), "deliveryDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        // The site field uses a Customer lookup and binds to the header's customerCode. performAdd
        // fills that property with the Customer whose key equals the header's site code.
        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Customer);
        siteCodeField.setName("siteCodeField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Site:");
        jLabel9.setName("jLabel9"); // NOI18N

        withdrawalNoLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel1.setText("Reference No:");
        withdrawalNoLabel1.setName("withdrawalNoLabel1"); // NOI18N

        referenceNoField.setEnabled(false);
        referenceNoField.setName("referenceNoField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentNo}"), referenceNoField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        setAccountTypeButton.setMnemonic('a');
        setAccountTypeButton.setText("Set Account Type");
        setAccountTypeButton.setName("setAccountTypeButton"); // NOI18N
        setAccountTypeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setAccountTypeButtonActionPerformed(evt);
            }
        });

        sectionField.setEnabled(false);
        sectionField.setLookupType(BaseLookup.LookupType.Section);
        sectionField.setName("sectionField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.sectionID}"), sectionField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel12.setText("Section:");
        jLabel12.setName("jLabel12"); // NOI18N

        // The right panel stacks, from top to bottom, the header labels and fields in two label
        // and field column pairs, a separator, the Add, Edit, Delete, Save and Cancel row, the
        // detail table, and the three detail buttons.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(withdrawalNoLabel)
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                    .addComponent(withdrawalNoLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(referenceNoField)
                    .addComponent(withdrawalNoField)
                    .addComponent(preparedByField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel9, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel12, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(deliveryDateField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 247, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sectionField, GroupLayout.PREFERRED_SIZE, 247, GroupLayout.PREFERRED_SIZE)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 247, GroupLayout.PREFERRED_SIZE)))
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jSeparator1))
            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(setAccountTypeButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addItemButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))))
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2)));
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel9)
                            .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(deliveryDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(sectionField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(withdrawalNoField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(withdrawalNoLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(referenceNoField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(withdrawalNoLabel1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 40, Short.MAX_VALUE)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 306, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addItemButton)
                    .addComponent(setAccountTypeButton))
                .addContainerGap())
        );

        // linkSize gives each label the same height as its field, so the pairs line up in their
        // rows.
        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {withdrawalNoField, withdrawalNoLabel});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel9, siteCodeField});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel12, sectionField});

        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel14.setText("Site:");
        jLabel14.setName("jLabel14"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        // siteFilter uses a Site lookup with a null filter, and the constructor later presets its
        // entity to the login site.
        siteFilter.setFilter(null);
        siteFilter.setLookupType(BaseLookup.LookupType.Site);
        siteFilter.setName("siteFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel10.setText("Item:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        itemCodeFilter.setLookupType(BaseLookup.LookupType.Item);
        itemCodeFilter.setName("itemCodeFilter"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        printListButton.setText("Print");
        printListButton.setName("printListButton"); // NOI18N
        printListButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printListButtonActionPerformed(evt);
            }
        });

        // The filter panel puts the site, item and search fields in one column, and the from and
        // to dates with the Print and Load buttons in the other.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel14)
                    .addComponent(jLabel10)
                    .addComponent(jLabel17))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(siteFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(itemCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(documentNoFilter, GroupLayout.Alignment.LEADING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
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
                        .addComponent(jLabel15)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)))
                .addGap(0, 0, 0))
        );

        // Keeps the from and to date pickers the same width.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {fromDateFilter, toDateFilter});

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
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

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Header rows come from withdrawalsummaryList, which performFilter clears and refills on
        // each Load; all four columns are read-only.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo}"));
        columnBinding.setColumnName("Withdrawal #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${documentDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${orderBalance}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Column 2 shows documentDate through the inherited dateRenderer, and column 3 shows
        // orderBalance through a new QuantityRenderer.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(25);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(new QuantityRenderer());
        }

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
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
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        // The split pane fills the content pane, leaving a 6 pixel gap on the right.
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

        // Binding the group here links the header fields to the selected summary row from now on.
        bindingGroup.bind();

        pack();
    }

    /**
     * Removes the selected detail lines of the current header from the bound list, from the
     * header's own list and from the EntityManager; no transaction is committed in this method.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        // The selected rows are first turned into Withdrawal objects, because each removal from
        // withdrawalList shifts the model rows and would make later selected indices point at the
        // wrong lines.
        List<Withdrawal> list = new ArrayList<>();
        for (int i = 0; i < withdrawalTable.getSelectedRows().length; i++) {
            list.add(withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRows()[i])));
            }
        for (int i = 0; i < list.size(); i++) {
            // Checked against the current row count on each pass, so one line stays. For example,
            // with three rows all selected, the first two are removed and the third gets this
            // message.
            if (withdrawalTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Withdrawal withdrawal = list.get(i);
                // A line with any paid amount above zero is kept and reported.
                if (withdrawal.getPaidAmount() > 0) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payments.");
                } else {
                    // Each linked Withdrawalreceiving quantity is zeroed before the receiving's
                    // issued quantity is recomputed, so the recomputation sees this line's links
                    // at zero.
                    for (Withdrawalreceiving wr : withdrawal.getWithdrawalreceivingList()) {
                        wr.setQuantity(0d);
                        }
                    if (withdrawal.getReceivingID() != null) {
                        withdrawal.getReceivingID().recomputeIssuedQuantity();
                        }
                    // Leaving the bound list removes the row from the table, and the EntityManager
                    // remove schedules the delete for the next commit.
                    withdrawalList.remove(withdrawal);
                    entityManager.remove(withdrawal);
                    Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
                    // The old totals are read before the line leaves the header's list, so the two
                    // property change events carry both the before and after values to listeners.
                    double oldOriginalAmount = withdrawalsummary.getOriginalAmount();
                    double oldCredit = withdrawalsummary.getCredit();
                    withdrawalsummary.getWithdrawalList().remove(withdrawal);
                    withdrawalsummary.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalsummary.getOriginalAmount());
                    withdrawalsummary.firePropertyChange("credit", oldCredit, withdrawalsummary.getCredit());
                    // Selects the last remaining line and focuses column 2, the Specs column.
                    selectRow(withdrawalTable, withdrawalList.size() - 1);
                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(2, 2);
                    }
                }
            }
        }

    /**
     * Passes the header table's current model, holding the rows from the last Load, to
     * ReportLoader under the name SalesList. A JasperReports failure is shown as a message instead
     * of being thrown.
     */
    private void printListButtonActionPerformed(ActionEvent evt) {
        try {
            ReportLoader.loadReport("SalesList", summaryTable.getModel());
            } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        }

    /**
     * Opens the item lookup for the current header's site and appends one new Withdrawal line for
     * each item key the dialog returns.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // A site and a customer are both required before the lookup opens; either one missing
        // shows a message and nothing is added.
        if (withdrawalsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else if (withdrawalsummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else {

            // The filter text limits the lookup to item groups with Inventory above zero and
            // leaves out each item already on a line with no receiving. For example, such lines
            // for items A1 and B2 append AND item.ItemCode <> 'A1' and AND item.ItemCode <> 'B2'.
            StringBuilder filter = new StringBuilder();
            filter.append(" AND itemgroup.Inventory > 0 ");
            for (Withdrawal withdrawal : withdrawalList) {
                if (withdrawal.getReceivingID() == null) {
                    filter.append(" AND item.ItemCode <> '").append(withdrawal.getItemCode().getItemCode()).append("' ");
                    }
                }

            ItemDialog itemDialog = new ItemDialog(null, withdrawalsummary.getSiteCode().getSiteCode(), filter.toString(), getBaseEntityManager());
            java.awt.Point p = addItemButton.getLocationOnScreen();
            // Right-aligns the dialog with the button and places it 5 pixels above it. With the
            // button at x 800, width 100 and y 600, and a 400 by 300 dialog, the dialog goes to x
            // 500 and y 295, so both right edges sit at 900.
            p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);

            // The keys are read once setVisible returns; an empty key list adds no line.
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                try {
                    Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                    Withdrawal withdrawal = new Withdrawal();
                    // The new line is linked on both sides: its withdrawalNo points at the header,
                    // and the header's list gains it. The numberOfItems change is fired with the
                    // count taken before the add.
                    withdrawal.setWithdrawalNo(withdrawalsummary);
                    int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                    withdrawalsummary.getWithdrawalList().add(withdrawal);

                    withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());

                    withdrawal.setItemCode(item);
                    // A null selling price leaves the line's price at whatever a new Withdrawal
                    // holds.
                    if (item.getSellingPrice() != null) {
                        withdrawal.setPrice(item.getSellingPrice());
                        }
                    withdrawal.setReleasedQuantity(0.0);
                    // seq is one-based and taken before the add, so with three lines in the list
                    // the new one gets 4.
                    withdrawal.setSeq(withdrawalList.size() + 1);
                    withdrawalList.add(withdrawal);

                    selectRow(withdrawalTable, withdrawalList.size() - 1);
                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(2, 2);
                    } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();
                    withdrawalsummaryList.set(withdrawalsummaryList.indexOf(fetchEntityFromList()), (Withdrawalsummary) entityManager.merge(fetchEntityFromList()));
                    for (int i = 0; i < withdrawalList.size(); i++) {
                        withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
                        }
                    }
                }
            }
        }

    /**
     * Lets the user pick one account type and assigns it to every selected detail line. A null
     * primary key, returned when nothing was chosen, leaves every line unchanged.
     */
    private void setAccountTypeButtonActionPerformed(ActionEvent evt) {
        AccountTypeDialog accountTypeDialog = new AccountTypeDialog(null, null, entityManager);
        java.awt.Point p = setAccountTypeButton.getLocationOnScreen();
        p.move(p.x - accountTypeDialog.getWidth() + setAccountTypeButton.getWidth(), p.y - accountTypeDialog.getHeight() - 5);
        // setLocationRelativeTo(null) centers the dialog on the screen.
        accountTypeDialog.setLocationRelativeTo(null);
        accountTypeDialog.loadData();
        accountTypeDialog.setVisible(true);
        if (accountTypeDialog.getPrimaryKey() == null) {
            return;
            }
        Accounttype accounttype = entityManager.find(Accounttype.class, accountTypeDialog.getPrimaryKey());
        // Each selected view row is converted to a model index, because the detail table can be
        // sorted.
        for (int i = 0; i < withdrawalTable.getSelectedRowCount(); i++) {
            Withdrawal withdrawal = withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRows()[i]));
            withdrawal.setAccountTypeID(accounttype);
            }
        }

    /**
     * This override allows every deletion; performDelete makes its own counter number check before
     * removing anything.
     */
    @Override
    protected boolean canDelete() {
        return true;
        }

    /**
     * Walks every detail line and, for stock items whose released quantity is above the received
     * quantity, checks that open receivings can cover the gap and splits it over them. It returns
     * false at the first line that cannot be covered, which stops the save.
     */
    @Override
    protected boolean canSave() {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        for (int i = 0; i < withdrawalList.size(); i++) {
            Withdrawal withdrawal = withdrawalList.get(i);
            // Only lines with a shortfall whose item group has Inventory above zero are checked; a
            // line with released 10 and received 10 runs no query.
            if (withdrawal.getReceivedQuantity() < withdrawal.getReleasedQuantity() && withdrawal.getItemCode().getItemGroupCode().getInventory() > 0) {
                // Open receivings of the same item are those whose received quantity minus issued
                // quantity is still positive; ordering by receivingID sets the allocation order.
                Query query = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.itemCode = :item AND r.receivedQuantity - r.issuedQuantity > 0 ORDER BY r.receivingID");
                query.setParameter("item", withdrawal.getItemCode());
                List<Receiving> receivingList = query.getResultList();
                // Shortfall example: released 10 and received 3 leave a quantity of 7 to cover.
                Double quantity = withdrawal.getReleasedQuantity() - withdrawal.getReceivedQuantity();
                double available = 0;
                for (Receiving receiving : receivingList) {
                    available += receiving.getAvailable();
                    }
                // With receivings of 4 and 5 available, the total is 9 and 7 passes. With only the
                // 4, the message names the one-based row and canSave returns false before any
                // later line is looked at.
                if (quantity > available) {
                    JOptionPane.showMessageDialog(this, "Row # " + (i + 1) + ": Not enough available quantity.");
                    return false;
                } else if (quantity != null) {
                    // allocate the released quantity over the open receivings, oldest first
                    for (Receiving receiving : receivingList) {
                        if (quantity > 0) {
                            Withdrawalreceiving wr = new Withdrawalreceiving();
                            wr.setWithdrawalID(withdrawal);
                            wr.setReceivingID(receiving);
                            // Trace for 7 over 4 then 5: the first receiving is not above 7, so it
                            // gets 4 and 3 remain; the second has 5, which is above 3, so it gets
                            // 3 and the quantity drops to 0, and any further receivings are
                            // skipped. When available exactly equals the quantity, the else branch
                            // runs and also leaves 0.
                            if (receiving.getAvailable() > quantity) {
                                wr.setQuantity(quantity);
                                quantity = 0d;
                            } else {
                                quantity -= receiving.getAvailable();
                                wr.setQuantity(receiving.getAvailable());
                                }
                            }
                        }
                    }
                }
            }
        return true;
        }

    /**
     * Rebuilds the detail list for the newly selected header and updates column editability before
     * the base class reacts to the selection.
     */
    @Override
    protected void rowSelectionChanged() {
        // A fresh TableRowSorter drops any sort applied to the previous header's lines, so the
        // rebuilt rows show in list order.
        if (withdrawalTable.getRowSorter() != null) {
            withdrawalTable.setRowSorter(new TableRowSorter<>(withdrawalTable.getModel()));
            }
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // With no header selected, the detail list stays empty.
        withdrawalList.clear();
        if (withdrawalsummary != null) {
            withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
            // Collections.sort uses Withdrawal's natural ordering, so Withdrawal must implement
            // Comparable.
            Collections.sort(withdrawalList);
            }
        // hide details already matched to a memo
        for (int i = 0; i < withdrawalList.size(); i++) {
            if (withdrawalList.get(i).getMemoNo() != null) {
                withdrawalList.remove(i);
                // Stepping i back after a removal keeps the element that moved into index i from
                // being skipped.
                i--;
                }
            }

        updateButtonState();
        super.rowSelectionChanged();
        }

    /**
     * Makes the #, Quantity and Remarks columns editable, then locks them again when a header is
     * selected and the form is NORMAL. Editing therefore stays open in the other states and
     * whenever no header is selected.
     */
    private void updateButtonState() {
        Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();
        
        enableColumn(withdrawalTable, "#", true);
        enableColumn(withdrawalTable, "Quantity", true);
        enableColumn(withdrawalTable, "Remarks", true);
        if (w != null && formState == BaseForm.FormState.NORMAL) {
            enableColumn(withdrawalTable, "#", false);
            enableColumn(withdrawalTable, "Quantity", false);
            enableColumn(withdrawalTable, "Remarks", false);
            }
        }

    /**
     * Takes the new header created by the base class and stamps it with the WD transaction type
     * and the Customer whose key equals its site code. A header with no site throws
     * NullPointerException on getSiteCode().getSiteCode().
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) super.performAdd(evt);
        withdrawalsummary.setTypeCode(entityManager.find(Transactiontype.class, "WD"));
        withdrawalsummary.setCustomerCode(entityManager.find(Customer.class, withdrawalsummary.getSiteCode().getSiteCode()));
        return withdrawalsummary;
        }

    @Override
    protected void performEdit(ActionEvent evt) {
        // The selected detail row index is read before the base edit and selected again afterward.
        int row = withdrawalTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(withdrawalTable, row);
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // For a header with status 'A', entering edit stamps the current time as the approved date
        // and the logged-in user, merged into this EntityManager, as approver.
        if (withdrawalsummary.getStatus() == 'A') {
            withdrawalsummary.setApprovedDate(new Date());
            withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
            }
        }

    /**
     * Only a new header gets a withdrawal number, built by the inherited generateSeries from its
     * transaction type's series code and its site code; an edited header keeps its number.
     */
    @Override
    protected void customSave() {
        if (formState == BaseForm.FormState.ADD) {
            Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
            withdrawalsummary.setWithdrawalNo(generateSeries(withdrawalsummary.getTypeCode().getSeriesCode(), withdrawalsummary.getSiteCode().getSiteCode()));
            }
        }

    /**
     * Rebuilds the header list from a JPQL query that starts from detail lines, so DISTINCT keeps
     * one row per header even when several of its lines match. Only WD headers with status 'N' are
     * loaded.
     */
    @Override
    final protected void performFilter(ActionEvent evt) {
        withdrawalsummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT DISTINCT withdrawalsummary ");
        query.append("   FROM Withdrawal withdrawal ");
        query.append("   JOIN withdrawal.withdrawalNo withdrawalsummary ");
        query.append("  WHERE withdrawalsummary.typeCode.typeCode = 'WD' ");
        query.append("    AND withdrawalsummary.status = 'N' ");
        // Each filled filter adds one condition and one named parameter; with every filter empty,
        // all WD headers with status 'N' are loaded.
        if (itemCodeFilter.getEntity() != null) {
            query.append("AND withdrawal.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
            }
        if (siteFilter.getEntity() != null) {
            query.append("AND withdrawalsummary.siteCode = :site ");
            param.put("site", siteFilter.getEntity());
            }
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (withdrawalsummary.withdrawalNo LIKE :filter OR withdrawalSummary.documentNo LIKE :filter) ");
            // The search text matches anywhere in the number: typing 105 binds the parameter
            // %105%.
            param.put("filter", "%" + documentNoFilter.getText() + "%");
            }
        // Both date bounds are inclusive, and either can be left empty to leave that side open.
        if (fromDateFilter.getDate() != null) {
            query.append("AND withdrawalsummary.documentDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
            }
        if (toDateFilter.getDate() != null) {
            query.append("AND withdrawalsummary.documentDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
            }
        withdrawalsummaryQuery = entityManager.createQuery(query.toString());
        // The parameters are bound by walking the map, so each name appended to the query gets the
        // value stored with it.
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            withdrawalsummaryQuery.setParameter(key, param.get(key));
            }
        // Adding to the observable list refreshes the header table, which starts empty after the
        // clear at the top of this method.
        withdrawalsummaryList.addAll(withdrawalsummaryQuery.getResultList());

        updateButtonState();
        }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // The base class sets the state first, so updateButtonState reads the new formState when
        // it locks or unlocks the detail columns.
        super.setFormState(formState);
        updateButtonState();
        }

    /**
     * Deletes a header only after the inherited performEdit overload returns true for the selected
     * summary row; every path after that ends the transaction with either a commit or a rollback.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
        } else if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
            Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
            withdrawalList.clear();
            withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
            // A header with a counter number is not deleted, and the transaction begun for the
            // check is rolled back.
            if (withdrawalsummary.getCounterNo() != null) {
                JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of counter #: " + withdrawalsummary.getCounterNo());
                entityManager.getTransaction().rollback();
            } else {
                int confirm = JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                // OK_OPTION and YES_OPTION share the value 0, so pressing Yes confirms the
                // deletion.
                if (confirm == JOptionPane.OK_OPTION) {
                    // i stays at 0: each pass removes the head of the list
                    for (int i = 0; i < withdrawalList.size(); i--, i++) {
                        // Each line is merged first, so the zeroed Withdrawalreceiving quantities
                        // and the remove act on managed instances.
                        Withdrawal withdrawal = entityManager.merge(withdrawalList.get(i));
                        for (Withdrawalreceiving wr : withdrawal.getWithdrawalreceivingList()) {
                            wr.setQuantity(0d);
                            }
                        withdrawalList.remove(withdrawal);
                        entityManager.remove(withdrawal);
                        withdrawalsummary.getWithdrawalList().remove(withdrawal);
                        }
                    // Once its lines are gone, the header is recalculated through update() and
                    // given status 'C' without being removed, so a later Load, which keeps only
                    // status 'N', no longer lists it. The commit writes the line deletions and the
                    // header change together.
                    withdrawalsummary.update();
                    withdrawalsummary.setStatus('C');
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, "Record deleted.");
                } else {
                    entityManager.getTransaction().rollback();
                    }
                }
            }
        updateButtonState();
        }

    @Override
    protected void formLoad() {
        // Only delegates to the base class.
        super.formLoad();
        }

    private JButton addButton;
    private JButton addItemButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JDateChooser deliveryDateField;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * The single EntityManager behind every query, merge and remove in this form; it is also
     * handed to the base class and the account type dialog.
     */
    private EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup itemCodeFilter;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel9;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private BaseLookup preparedByField;
    private javax.swing.JButton printListButton;
    private JTextField referenceNoField;
    private JPanel rightPanel;
    private javax.swing.JButton saveButton;
    private BaseLookup sectionField;
    private JButton setAccountTypeButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteFilter;

    private JTable summaryTable;
    private JDateChooser toDateFilter;
    /**
     * Detail lines of the selected header, less those with a memo number; bound to
     * withdrawalTable, so changes to the list show in the table at once.
     */
    private List<Withdrawal> withdrawalList;
    private JTextField withdrawalNoField;
    private JLabel withdrawalNoLabel;
    private JLabel withdrawalNoLabel1;
    /**
     * Used only in initComponents to produce the empty starting detail list.
     */
    private Query withdrawalQuery;
    private JTable withdrawalTable;
    /**
     * Headers returned by the last Load, bound to summaryTable.
     */
    private List<Withdrawalsummary> withdrawalsummaryList;
    /**
     * Replaced on every Load by performFilter; the first one returns an empty result.
     */
    private Query withdrawalsummaryQuery;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    }
