/*
 * Edit form for one Cashier, with cashier number, description and status fields bound read-write
 * through beans binding to an EntityContainer's cashier property. setEntity and getEntity hand the
 * Cashier in and out through that container rather than through the fields. The constructor builds
 * and binds the components and then registers the number field as editable only on add, and the
 * description and status as always editable. Every input starts disabled, so whatever enables them
 * must use the lists kept in BasePanel.
 */
package panel;

import entity.Cashier;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class CashierPanel extends BasePanel {

    private javax.swing.JTextField cashierDescField;
    private javax.swing.JTextField cashierNoField;
    private EntityContainer entityContainer;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JComboBox statusField;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

    public CashierPanel() {
        // This must run first, because it creates the fields; registering before it would put null
        // entries in the editable lists.
        initComponents();

        addBaseEditableOnAdd(cashierNoField);
        addBaseEditableAlways(cashierDescField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getCashier();
    }

    /**
     * Any object that is not a Cashier throws ClassCastException here, and the container's value
     * is left unchanged.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setCashier((Cashier) entity);
    }

    private void initComponents() {

        // Each binding below is collected into this group, and none becomes active until bind() is
        // called at the end of this method.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        cashierNoField = new JTextField();
        jLabel6 = new JLabel();
        statusField = new JComboBox();
        jLabel1 = new JLabel();
        jLabel11 = new JLabel();
        cashierDescField = new JTextField();

        cashierNoField.setEnabled(false);
        cashierNoField.setName("cashierNoField"); // NOI18N

        // The source path goes through the container's cashier property instead of a fixed Cashier
        // instance. A text edit is therefore written into whichever Cashier the container holds at
        // that moment.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${cashier.cashierNo}"), cashierNoField, BeanProperty.create("text"), "cashierNoFieldtext");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The combo box items and the binding converter both come from statusConverter. This keeps
        // the choices shown in step with the values the converter translates to and from the
        // entity's status.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // Unlike the two text bindings, this binding is not given a name.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${cashier.status}"), statusField, BeanProperty.create("selectedItem"));
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Cashier No:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel11.setText("Cashier Description:");
        jLabel11.setName("jLabel11"); // NOI18N

        cashierDescField.setEnabled(false);
        cashierDescField.setName("cashierDescField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${cashier.cashierDesc}"), cashierDescField, BeanProperty.create("text"), "cashierDescFieldtext");
        bindingGroup.addBinding(binding);

        // Labels share one right-aligned column and fields share a left-aligned column after a
        // related gap. The status box has minimum width 0, preferred width 427 and may stretch
        // without limit, which widens the whole field column.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                                .addGap(9, 9, 9)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabel11)
                                        .addComponent(jLabel6))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(cashierNoField)
                                        .addComponent(statusField, 0, 427, Short.MAX_VALUE)
                                        .addComponent(cashierDescField, GroupLayout.Alignment.TRAILING))
                                .addContainerGap())
        );
        // Rows run cashier number, description, then status, each baseline-aligned with its label.
        // A larger unrelated gap sits before the status row, and the trailing gap absorbs extra
        // height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cashierNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel11)
                                        .addComponent(cashierDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel6))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Placed after every addBinding call so that all three bindings start together from the
        // container's current cashier.
        bindingGroup.bind();
    }
}
