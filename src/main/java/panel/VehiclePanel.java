/*
 * A Swing form for a Vehicle record with a vehicle number, description, plate number and status,
 * each bound READ_WRITE to a path under an EntityContainer. getEntity and setEntity pass the
 * vehicle through that container. Every field starts disabled. The vehicle number is registered
 * with addBaseEditableOnAdd and the other three with addBaseEditableAlways. The status combo takes
 * its items and its value conversion from the same statusConverter object.
 */
package panel;

import entity.Vehicle;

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

public class VehiclePanel extends BasePanel {

    private EntityContainer entityContainer;
    private JTextField vehicleNoField;
    private JTextField descriptionField;
    private JTextField plateNoField;
    private JComboBox statusField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private BindingGroup bindingGroup;

    public VehiclePanel() {
        initComponents();

        // The fields exist and are bound by this point; only the vehicle number goes to the on-add
        // call.
        addBaseEditableOnAdd(vehicleNoField);
        addBaseEditableAlways(descriptionField);
        addBaseEditableAlways(plateNoField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getVehicle();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for any argument that is not a Vehicle; null passes
        // through.
        entityContainer.setVehicle((Vehicle) entity);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        vehicleNoField = new JTextField();
        jLabel2 = new JLabel();
        descriptionField = new JTextField();
        jLabel3 = new JLabel();
        plateNoField = new JTextField();
        jLabel4 = new JLabel();
        statusField = new JComboBox();

        jLabel1.setText("Vehicle No:");
        jLabel1.setName("jLabel1"); // NOI18N

        vehicleNoField.setEnabled(false);
        vehicleNoField.setName("vehicleNoField"); // NOI18N

        // Edits to the vehicle number text are written back to vehicle.vehicleNo.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${vehicle.vehicleNo}"), vehicleNoField, BeanProperty.create("text"), "vehicleNoFieldText");
        // A null value and an unreadable path, such as when the container holds no vehicle, both
        // show as an empty string; the same holds for the description and plate bindings.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        descriptionField.setEnabled(false);
        descriptionField.setName("descriptionField"); // NOI18N

        // The description binding follows the same text rules as the vehicle number.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${vehicle.description}"), descriptionField, BeanProperty.create("text"), "descriptionFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Plate No:");
        jLabel3.setName("jLabel3"); // NOI18N

        plateNoField.setEnabled(false);
        plateNoField.setName("plateNoField"); // NOI18N

        // The plate number binding follows the same text rules.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${vehicle.plateNo}"), plateNoField, BeanProperty.create("text"), "plateNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Status:");
        jLabel4.setName("jLabel4"); // NOI18N

        // The combo's items come from statusConverter, the same object later set as this binding's
        // converter, so the listed choices and the converted values share one source.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // This binds selectedItem, so picking an entry writes through the converter to
        // vehicle.status, and loading a vehicle selects the converted status.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${vehicle.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status passes null on to the combo rather than an empty string.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Four labels align right in one column and the fields align left in the next. The vehicle
        // number's preferred width of 360 sets that column, and each field may stretch to
        // Short.MAX_VALUE.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addComponent(jLabel3)
                                .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(vehicleNoField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                                .addComponent(descriptionField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(plateNoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(statusField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // Every row, the combo included, aligns label and field on the baseline. The closing gap
        // grows to absorb extra height so the rows keep their preferred size.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel1)
                                .addComponent(vehicleNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel2)
                                .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel3)
                                .addComponent(plateNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel4)
                                .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The four bindings activate together, once all are added, and fill the fields from the
        // current container vehicle.
        bindingGroup.bind();
    }
}
