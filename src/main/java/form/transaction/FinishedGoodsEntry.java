/*
 * Runs a Swing form for finished-goods receivings. It lists receivings whose summary has
 * transaction type FG and whose received quantity still exceeds the issued quantity, and a two-way
 * binding shows the selected row in a ReceivingPanel. Its widgets, list and entity manager are
 * handed to BaseTransaction, which owns the filter, add, save, cancel, delete and edit flow and
 * calls back into the overridden hooks here. A record added through the overridden performAdd gets
 * a new auto-approved summary. The Add button instead makes a record that reuses the selected
 * row's item, expiry and summary. After each save a series number is filled in if it is missing,
 * and a label report is shown.
 */
package form.transaction;

import common.LoginInfo;
import common.ReportLoader;

import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;
import entity.Transactiontype;

import form.BaseForm;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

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

import panel.ReceivingPanel;

/**
 * Only the add, save and state hooks are customised here; everything else about record handling
 * comes from BaseTransaction.
 */
public class FinishedGoodsEntry extends BaseTransaction{        
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterCombo;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton newButton;
    /**
     * Filled once from receivingQuery when the form is built, and wrapped as observable so the
     * table binding sees elements added to or removed from it.
     */
    private List<Receiving> receivingList;
    private ReceivingPanel receivingPanel;
    private Query receivingQuery;
    private JTable receivingTable;
    private JButton saveButton;
    private BindingGroup bindingGroup;
    
    /**
     * initComponents must run first because every widget and the entity manager handed to the base
     * class are created there and would otherwise still be null.
     */
    public FinishedGoodsEntry(){
        initComponents();                      
        setBaseFilterCombo(filterCombo);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(receivingTable);
        setBaseList(receivingList);
        setBaseClass(Receiving.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(newButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        // The panel decides which of its fields are editable only while adding and which stay
        // editable in every state; the base class enables them by form state.
        addBaseEditableOnAdd(receivingPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(receivingPanel.getBaseEditableAlways());        
    }    

    private void initComponents() {
        bindingGroup = new BindingGroup();
        // At design time no persistence unit is opened, so the query and list below fall back to
        // null and an empty list.
        entityManager = Beans.isDesignTime()
                ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The two conditions restrict the list to FG receivings that still have stock left, for
        // example received 10 and issued 4 is listed, while received 5 and issued 5 is not.
        receivingQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE r.receivingNo.typeCode.typeCode = 'FG' AND r.receivedQuantity > r.issuedQuantity");
        receivingList = Beans.isDesignTime()
                ? Collections.<Receiving>emptyList() : ObservableCollections.observableList(receivingQuery.getResultList());
        newButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        receivingTable = new JTable();
        cancelButton = new JButton();
        deleteButton = new JButton();
        receivingPanel = new ReceivingPanel();
        addButton = new JButton();
        editButton = new JButton();
        filterCombo = new JComboBox<>();
        filterField = new JTextField();
        filterButton = new JButton();

        setResizable(true);

        newButton.setMnemonic('N');
        newButton.setText("New");
        newButton.setName("newButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        receivingTable.setName("receivingTable"); // NOI18N

        // A READ binding only copies list data into the table, and the columns are added in order,
        // so their indexes are ID 0, Date 1, Code 2, Item 3, Weight 4, Expiry 5, Quantity 6.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, receivingList, receivingTable, "seriesTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingID}"));
        columnBinding.setColumnName("ID");
        columnBinding.setColumnClass(Long.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingNo.actualReceivedDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemSpecs}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${weight}"));
        columnBinding.setColumnName("Weight");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${expiryDate}"));
        columnBinding.setColumnName("Expiry");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(receivingTable);
        // The indexes below rely on that column order, and the guard skips styling when the
        // binding produced no columns; the renderers are fields inherited from a superclass.
        if (receivingTable.getColumnModel().getColumnCount() > 0) {
            receivingTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            receivingTable.getColumnModel().getColumn(3).setPreferredWidth(200);
            receivingTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(5).setCellRenderer(dateRenderer);
            receivingTable.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
        }

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        receivingPanel.setName("receivingPanel"); // NOI18N
        // READ_WRITE ties the table's selected row to the panel's entity, so choosing a row loads
        // it into the panel for viewing or editing.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, receivingTable, ELProperty.create("${selectedElement}"), receivingPanel, BeanProperty.create("entity"), "receivingPanelEntity");
        bindingGroup.addBinding(binding);

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N
        // Add is wired here and not through the base class because it has its own
        // copy-from-selection behaviour.
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        editButton.setMnemonic('e');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        filterCombo.setName("filterCombo"); // NOI18N

        filterField.setName("filterField"); // NOI18N

        filterButton.setMnemonic('f');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(newButton)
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
                    .addComponent(receivingPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterCombo, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(receivingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(newButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton)
                    .addComponent(addButton)
                    .addComponent(editButton))
                .addContainerGap())
        );

        // Binds the group, which now includes the selection-to-panel binding; the table binding
        // was already bound on its own above.
        bindingGroup.bind();

        pack();
    }

    /**
     * The selected row is fetched before super.performAdd so the source record is known before the
     * add starts; the base add is used here, not the override, so no new summary is created.
     */
    private void addButtonActionPerformed(ActionEvent evt) {
        Receiving original = (Receiving) fetchEntityFromList();
        Receiving receiving = (Receiving) super.performAdd(evt);
        // The null check comes first so the item group is only read when a row is selected; both a
        // missing selection and an item in the BREADS group are rejected.
        if (original == null || original.getItemCode().getItemGroupCode().getItemGroupCode().equals("BREADS")){
            if(original == null){
                JOptionPane.showMessageDialog(this, "Select item to add.");
            }else{
                JOptionPane.showMessageDialog(this, "Cannot add breads.");
            }            
            // Cancelling backs out the blank record that super.performAdd already created.
            performCancel(evt);
        }else{
            // The new record shares the original's summary, so it belongs to the same receiving
            // number, and it starts with price 0 and quantity 1 like the override does.
            receiving.setItemCode(original.getItemCode());
            receiving.setExpiryDate(original.getExpiryDate());
            receiving.setReceivingNo(original.getReceivingNo());
            receiving.setPrice(0.0);
            receiving.setReceivedQuantity(1.0);
            // Fields that are normally editable on add are locked, so item and expiry stay as
            // copied and only the always-editable fields, starting with weight, can be changed.
            for (Component component : receivingPanel.getBaseEditableOnAdd()){
                component.setEnabled(false);
            }
            receivingPanel.getWeightField().requestFocusInWindow();
        }
    }

    @Override
    protected boolean canSave(){
        Receiving receiving = (Receiving) fetchEntityFromList();
        if (receiving.getItemCode() != null)
            receiving.setAccountTypeID(receiving.getItemCode().getReceivingAccount());
        return true;
    }
    
    @Override
    protected Object performAdd(ActionEvent evt) {
        Receiving receiving = (Receiving) super.performAdd(evt);
        Receivingsummary receivingsummary = new Receivingsummary();                
        receivingsummary.setSupplierCode(entityManager.find(Supplier.class, LoginInfo.getUser().getSiteCode().getSiteCode()));
        receivingsummary.setSiteCode(LoginInfo.getUser().getSiteCode());
        receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "FG"));
        receivingsummary.setActualReceivedDate(new Date());
        receivingsummary.setStatus('A');
        receivingsummary.setApprovedBy(LoginInfo.getUser());
        receivingsummary.setApprovedDate(new Date());
        receiving.setReceivingNo(receivingsummary);
        receiving.setPrice(0.0);
        receiving.setReceivedQuantity(1.0);
        entityManager.persist(receivingsummary);
        return receiving;
    }

    @Override
    protected void customSave(){        
        Receiving receiving = (Receiving) fetchEntityFromList();                
        if (formState == BaseForm.FormState.ADD && receiving.getReceivingNo().getReceivingNo() == null) {
            receiving.getReceivingNo().setReceivingNo(generateSeries(receiving.getReceivingNo().getTypeCode().getSeriesCode(), receiving.getReceivingNo().getSiteCode().getSiteCode()));
        }
    }
    
    @Override
    protected void afterSave() {
        Receiving receiving = (Receiving) fetchEntityFromList();
        receiving.firePropertyChange("receivingID", null, receiving.getReceivingID());
        List<Long> receivingIDs = new ArrayList<>();
        receivingIDs.add(receiving.getReceivingID());
        try {
            ReportLoader.showLabel(receivingIDs, entityManager);
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        addButton.setEnabled(newButton.isEnabled());
    }
   
}
