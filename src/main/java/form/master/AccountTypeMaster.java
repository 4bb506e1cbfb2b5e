/*
 * Shows every Accounttype row in a table with a detail panel below it, and hands the table, its
 * backing list, the filter widgets, the action buttons and the panel's editable fields to
 * BaseMaster, which runs adding, editing, saving, deleting and filtering. The list is loaded once
 * through a JPA entity manager and wrapped as an observable list, so the table binding follows
 * changes to it. The table's selected row is bound to the panel's entity property. This subclass
 * adds a code-and-title uniqueness check before a new record is saved, and re-sorts the list at
 * startup and after each filter.
 */
package form.master;

import entity.Accounttype;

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
import javax.swing.JOptionPane;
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

import panel.AccountTypePanel;

public class AccountTypeMaster extends BaseMaster {
    /**
     * This is the list the table binding displays, and the same object is handed to BaseMaster
     * through setBaseList, so sorting or changing it here changes what the table shows.
     */
    private List<Accounttype> accountTypeList;
    private AccountTypePanel accountTypePanel;
    private Query accountTypeQuery;
    private JTable accountTypeTable;
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Created in initComponents from the persistence unit "PU" and null at design time, so any
     * code that queries it only works in a live form.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    /**
     * Creates new form AccountTypeMaster
     */
    public AccountTypeMaster() {
        // Must run first, because every field handed to BaseMaster below is null until
        // initComponents has created it.
        initComponents();

        // Registering these widgets lets BaseMaster handle the filter row and the buttons; this
        // class only overrides the save and delete checks and the post-filter step.
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);

        setBaseTable(accountTypeTable);
        setBaseList(accountTypeList);
        setBaseClass(Accounttype.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);       
        setBaseEditButton(editButton);
        // The panel reports which of its fields are editable only while adding and which stay
        // editable during an edit too, and BaseMaster receives both sets.
        addBaseEditableOnAdd(accountTypePanel.getBaseEditableOnAdd());
        addBaseEditableAlways(accountTypePanel.getBaseEditableAlways());
        // Sorting after setBaseList reorders the shared list in place, and since it is observable
        // the bound table shows the new order. Collections.sort needs Accounttype to be
        // Comparable, so the order is whatever its compareTo defines; at design time the list is
        // empty and nothing moves.
        Collections.sort(accountTypeList);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Beans.isDesignTime() is true inside a GUI builder, where no database is reached; these
        // three conditional assignments then leave the manager and query null and the list empty.
        entityManager = Beans.isDesignTime()?null:Persistence.createEntityManagerFactory("PU").createEntityManager();
        accountTypeQuery = Beans.isDesignTime()?null:entityManager.createQuery("SELECT a FROM Accounttype a");
        // Wrapping the query results in an observable list is what lets the table binding see rows
        // that BaseMaster adds or removes.
        accountTypeList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(accountTypeQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        accountTypeTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        accountTypePanel = new AccountTypePanel();

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        accountTypeTable.setName("accountTypeTable"); // NOI18N

        // The list is bound READ_WRITE, but every column below is marked non-editable, so values
        // change through the panel rather than by typing in the table.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, accountTypeList, accountTypeTable, "accountTypeTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountTitle}"));
        columnBinding.setColumnName("Title");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountDescription}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(accountTypeTable);
        // Pins the Code column to exactly 100 pixels by giving it equal minimum, preferred and
        // maximum widths; the guard skips this when the binding created no columns.
        if (accountTypeTable.getColumnModel().getColumnCount() > 0) {
            accountTypeTable.getColumnModel().getColumn(0).setMinWidth(100);
            accountTypeTable.getColumnModel().getColumn(0).setPreferredWidth(100);
            accountTypeTable.getColumnModel().getColumn(0).setMaxWidth(100);
        }

        filterField.setName("filterField"); // NOI18N

        filterComboBox.setName("filterComboBox"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        accountTypePanel.setName("accountTypePanel"); // NOI18N

        // Pushes the selected row into the panel's entity property, so choosing a row shows that
        // record in the panel.
        Binding selectionBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, accountTypeTable, ELProperty.create("${selectedElement}"), accountTypePanel, BeanProperty.create("entity"));
        bindingGroup.addBinding(selectionBinding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The fixed 294-pixel gap in front of the Add button pushes the button row to the right
        // under the table; the filter row is trailing-aligned and the panel stretches to the full
        // width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(294, 294, 294)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(accountTypePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom: the filter row, the table (preferred height 201 and free to grow),
        // the panel at its preferred height, then the buttons aligned on their text baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(accountTypePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the selection binding added to the group; until this call, choosing a row does
        // not update the panel.
        bindingGroup.bind();

        pack();
    }// </editor-fold>                        

    /**
     * Any selected account type may be deleted; no reference check is made here.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }            
    
    @Override
    protected boolean canSave(){  
        
        // Only new records are checked, and in EDIT or any other state the method falls through to
        // true. For example, if a stored row has code 100 and title Cash, a new row with code 200
        // and title Cash is refused, because the OR matches on the title alone.
        if (formState == form.BaseForm.FormState.ADD) {
            Query query  = entityManager.createQuery("SELECT a FROM Accounttype a WHERE a.accountCode = :accountCode OR a.accountTitle = :accountTitle ");
            // The code and title of the entity returned by fetchEntityFromList become the two
            // query parameters.
            Accounttype a = (Accounttype) fetchEntityFromList();
            query.setParameter("accountCode", a.getAccountCode());
            query.setParameter("accountTitle", a.getAccountTitle());
            // An empty result means no stored account type shares the code or the title; any match
            // shows a dialog and yields false.
            if(query.getResultList().isEmpty()){
                return true;
            }else{
                JOptionPane.showMessageDialog(this, "This Account Code or Title already exists.");        
                return false;
            }
        }
        
        return true;
    }
    
    
    @Override
    protected void performFilter(ActionEvent evt){
        // Sorting after the base filter puts the rows back in Accounttype's natural order,
        // whatever order the filter left them in.
        super.performFilter(evt);
        Collections.sort(accountTypeList);        
    }
}
