/*
 * Edits one Employee record in a Swing form. The employee sits in an EntityContainer, and Beans
 * Binding auto-bindings tie its employeeCode, employeeName and status properties to two text
 * fields and a combo box in both directions. setEntity puts an employee into the container, which
 * fires a property change that refreshes every bound field, and reloads the observable loan list
 * from that employee's loans. getEntity hands back the same object with any edits already written
 * into it. initComponents must run before either method, because it creates the container, the
 * list and the bindings.
 */
package panel;

import entity.Employee;
import entity.Loan;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;

public class EmployeePanel extends BasePanel {
    private JTextField codeField;
    /**
     * Source object for all three bindings: the displayed employee lives here, and edits are
     * written into it.
     */
    private EntityContainer entityContainer;
    /**
     * Opened from the "PU" persistence unit and used in this class only to build loanQuery.
     */
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel6;
    private JLabel jLabel8;
    /**
     * Observable wrapper, so that the clear and addAll in setEntity notify any listeners on the
     * list.
     */
    private List<Loan> loanList;
    private Query loanQuery;
    private JTextField nameField;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, because addBaseEditableAlways receives the field objects it
     * creates, and those are null before it runs.
     */
    public EmployeePanel() {
        initComponents();
        addBaseEditableAlways(nameField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the container's employee, or null if none is set, with edits already written
        // into it by the READ_WRITE bindings.
        return entityContainer.getEmployee();
    }

    @Override
    public void setEntity(Object entity) {
        // Cleared before the cast and the null check, so a null entity leaves no loans from the
        // previous employee. A non-Employee argument throws ClassCastException after this clear,
        // with the container unchanged.
        loanList.clear();

        // The container's "employee" event makes every binding re-read its path, so code, name and
        // status show the new employee at once.
        entityContainer.setEmployee((Employee) entity);
        if (entity != null) {
            // Adds the employee's loans into the separate observable list, so adding or removing
            // entries in loanList leaves the entity's own collection as it was.
            loanList.addAll(entityContainer.getEmployee().getLoanList());
        }
    }

    private void initComponents() {
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        entityContainer = new EntityContainer();
        // At design time the GUI builder gets nulls and an empty list instead of a database
        // connection.
        entityManager = java.beans.Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Query that matches nothing, so the loan list starts empty and is filled in setEntity
        loanQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT l FROM Loan l WHERE 0 = 1");
        loanList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(loanQuery.getResultList());
        jLabel6 = new javax.swing.JLabel();
        statusField = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        codeField = new javax.swing.JTextField();
        nameField = new javax.swing.JTextField();

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The same statusConverter supplies the combo's items and converts between them and
        // employee.status.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // With no employee, the ${employee.status} path is unreadable, so the combo gets null
        // instead of keeping the previous status; a null status also gives null.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Driver Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel8.setText("Driver Name:");
        jLabel8.setName("jLabel8"); // NOI18N

        codeField.setEnabled(false);
        codeField.setName("codeField"); // NOI18N

        // Bound READ_WRITE but disabled above, so the code changes only when the employee does.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.employeeCode}"), codeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "codeFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        nameField.setName("nameField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.employeeName}"), nameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "nameFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Labels form a trailing-aligned column and fields a leading one; statusField may shrink
        // to 0, prefers 474 pixels and grows without limit.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel1).addComponent(jLabel8).addComponent(jLabel6)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(statusField, 0, 474, Short.MAX_VALUE).addComponent(codeField).addComponent(nameField)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel1).addComponent(codeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel8).addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel6)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Gives the status label and the combo the same height so their row lines up.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jLabel6, statusField});

        // Binds every binding added above. Each one copies its source into its field, and with no
        // employee yet that leaves all three blank.
        bindingGroup.bind();
    }
}
