/*
 * Edits a Supplier record through a three-field form of code, name and status, bound to the record
 * held in a private EntityContainer. setEntity casts the incoming object to Supplier and stores it
 * in the container, getEntity returns it, and every binding reads through the container's supplier
 * path. Unlike the name and status, the code binding only copies from the record into the field,
 * and the code field is registered with neither of BasePanel's editable calls.
 */
package panel;

import entity.Supplier;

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

public class AdjustmentTypePanel extends BasePanel {

    private EntityContainer entityContainer;
    private JTextField supplierCodeField;
    private JTextField supplierNameField;
    private JComboBox statusField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, since the registrations below pass fields it creates and
     * would otherwise pass null.
     */
    public AdjustmentTypePanel() {
        initComponents();

        addBaseEditableAlways(supplierNameField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the Supplier held by the container, carrying any name or status edits already
     * written back by the READ_WRITE bindings; code edits are never written back.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getSupplier();
    }

    /**
     * Any object other than a Supplier fails the cast with ClassCastException; null passes through
     * unchanged.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setSupplier((Supplier) entity);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        supplierCodeField = new JTextField();
        jLabel2 = new JLabel();
        supplierNameField = new JTextField();
        jLabel3 = new JLabel();
        statusField = new JComboBox();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        supplierCodeField.setEnabled(false);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        // READ strategy: the code flows from supplier.supplierCode into the field only, so text
        // typed here would never reach the record; a null or unreadable code shows as empty.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${supplier.supplierCode}"), supplierCodeField, BeanProperty.create("text"), "supplierCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        supplierNameField.setEnabled(false);
        supplierNameField.setName("supplierNameField"); // NOI18N

        // The name uses READ_WRITE, so edits are copied back into supplier.supplierName; an empty
        // string stands in for a null name.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.supplierName}"), supplierNameField, BeanProperty.create("text"), "supplierNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Status:");
        jLabel3.setName("jLabel3"); // NOI18N

        // Items come from the same statusConverter the binding below uses to convert the stored
        // status, so the choices and the conversions share one source.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status clears the selection instead of picking an entry.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels sit right-aligned in one column and inputs left-aligned in the next; the code
        // field's preferred width of 360 sizes the input column, and every input can stretch to
        // Short.MAX_VALUE.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                                .addComponent(supplierNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(statusField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // Each row aligns label and input on the baseline at preferred height; the final
        // expandable gap takes any extra height below the status row.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel1)
                                .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel2)
                                .addComponent(supplierNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel3)
                                .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Activates the three bindings together, filling the fields from whatever supplier the
        // container holds at this point.
        bindingGroup.bind();
    }
}
