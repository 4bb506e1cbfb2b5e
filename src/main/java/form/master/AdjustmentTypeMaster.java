/*
 * Maintains adjustment types, which are stored as Supplier entities whose code begins with "A-"
 * and are shown by supplier name in a read-only table above an AdjustmentTypePanel. The
 * constructor hands the table, list, filter widgets, buttons and the panel's editable fields to
 * BaseMaster, which runs the add, edit, save, delete and filter workflow. The selected table row
 * is bound to the panel's entity property. On save, customSave keeps a Customer record in step
 * with each supplier: it creates one with the same code when adding and renames it when editing.
 */
package form.master;

import entity.Customer;
import entity.Supplier;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.AdjustmentTypePanel;

public class AdjustmentTypeMaster extends BaseMaster {
    
    private JButton addButton;
    private AdjustmentTypePanel adjustmentTypePanel;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Holds only the suppliers matched by the query in initComponents; the table displays this
     * list and BaseMaster receives the same object.
     */
    private List<Supplier> supplierList;
    private Query supplierQuery;
    private JTable supplierTable;
    private BindingGroup bindingGroup;

    /**
     * Creates new form AdjustmentTypeMaster
     */
    public AdjustmentTypeMaster() {       
        // Must run before the registrations below, which would otherwise pass null components to
        // BaseMaster.
        initComponents();
        
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        
        setBaseTable(supplierTable);
        setBaseList(supplierList);
        setBaseClass(Supplier.class);
        setBaseEntityManager(entityManager);
        
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);        
        setBaseEditButton(editButton);
        // Fields the panel reports as editable on add are unlocked only for new records; fields
        // editable always stay unlocked during an edit as well.
        addBaseEditableOnAdd(adjustmentTypePanel.getBaseEditableOnAdd());
        addBaseEditableAlways(adjustmentTypePanel.getBaseEditableAlways());        
        
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time no persistence unit is opened and the list stays empty, so the form can
        // be shown in a GUI builder.
        entityManager = Beans.isDesignTime()?null:Persistence.createEntityManagerFactory("PU").createEntityManager();
        // LIKE 'A-%' keeps only codes that start with A- followed by anything, which is the prefix
        // customSave passes to generateSeries. ORDER BY supplierName sets the initial row order,
        // and nothing in this class re-sorts it.
        supplierQuery = Beans.isDesignTime()?null:entityManager.createQuery("SELECT s FROM Supplier s WHERE s.supplierCode LIKE 'A-%' ORDER BY s.supplierName");
        supplierList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(supplierQuery.getResultList());
        addButton = new JButton();
        filterComboBox = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        supplierTable = new JTable();
        deleteButton = new JButton();
        editButton = new JButton();
        filterButton = new JButton();
        filterField = new JTextField();
        saveButton = new JButton();
        cancelButton = new JButton();
        adjustmentTypePanel = new AdjustmentTypePanel();

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        filterComboBox.setName("filterComboBox"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        supplierTable.setName("supplierTable"); // NOI18N

        // With the READ strategy the table only reflects the list and never writes back to it;
        // edits go through the panel and BaseMaster.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, supplierList, supplierTable, "supplierTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(supplierTable);
        // Widens the Name column (index 1) to a preferred 150 pixels; the guard skips this when
        // the binding created no columns.
        if (supplierTable.getColumnModel().getColumnCount() > 0) {
            supplierTable.getColumnModel().getColumn(1).setPreferredWidth(150);
        }

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        filterField.setName("filterField"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        adjustmentTypePanel.setName("adjustmentTypePanel"); // NOI18N

        // Shows the selected supplier in the panel. The null source values mean that when no row
        // is selected, or the selection cannot be read, the panel's entity is set to null.
        Binding selectionBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, supplierTable, ELProperty.create("${selectedElement}"), adjustmentTypePanel, BeanProperty.create("entity"), "adjustmentTypePanelEntity");
        selectionBinding.setSourceNullValue(null);
        selectionBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(selectionBinding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The table and panel stretch to the full width, the filter field takes the space between
        // the 228-pixel combo box and the Filter button, and the button row is right-aligned.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(adjustmentTypePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 759, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        // The table gets a fixed height of 347 pixels, and the flexible gap above the buttons
        // absorbs any extra height so the buttons stay at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 347, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(adjustmentTypePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the selection binding, so choosing a row now updates the panel.
        bindingGroup.bind();

        pack();
    }// </editor-fold>                        

    /**
     * No duplicate check is made for adjustment types; every save is accepted at this point.
     */
    @Override
    protected boolean canSave() {
        return true;
    }


    @Override
    protected boolean canDelete() {
        // Any selected adjustment type may be deleted, and this class does not touch the matching
        // customer on delete.
        return true;
    }
    
    // Each adjustment type is kept as a supplier with a matching customer record of the same code.
    @Override
    protected void customSave(){
        // On add, the supplier's code is first replaced by the next value from generateSeries with
        // prefix A- and only then copied to the new Customer, so both records share the generated
        // code. The customer gets type OA and is persisted through the same entity manager as the
        // supplier.
        if(formState == BaseForm.FormState.ADD){
            Supplier supplier = (Supplier) fetchEntityFromList();            
            supplier.setSupplierCode(generateSeries("A-"));
            Customer customer = new Customer();
            customer.setCustomerCode(supplier.getSupplierCode());
            customer.setCustomerName(supplier.getSupplierName());
            customer.setType("OA");
            entityManager.persist(customer);
        }
        
        // On edit, the customer is looked up with the supplier code as its key, which expects the
        // customer created alongside the supplier to still exist under that code. Only the name is
        // copied across.
        if(formState == BaseForm.FormState.EDIT){
            Supplier supplier = (Supplier) fetchEntityFromList();            
            Customer customer = entityManager.find(Customer.class, supplier.getSupplierCode());
            customer.setCustomerName(supplier.getSupplierName());
            // Called after the new name is set; what it registers is defined in Customer.
            customer.addUpdateListener();
        }
                
    }
    
    @Override
    protected Object performAdd(ActionEvent evt){
        // Adds nothing to the base behaviour and returns whatever BaseMaster.performAdd returns.
        return super.performAdd(evt);
    }
}
