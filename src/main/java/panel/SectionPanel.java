/*
 * A Swing form for a Section record with a read-only ID, an editable name and a department lookup,
 * each tied by Beans Binding to a path under one EntityContainer. getEntity and setEntity pass the
 * section in and out through that container, so the fields show and edit whatever section it
 * holds. Every field starts disabled. The constructor hands only the name field and the lookup to
 * addBaseEditableAlways, and the ID field is never registered.
 */
package panel;

import entity.Section;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SectionPanel extends BasePanel {

    /**
     * This is the binding source for all three fields; each path starts at its section property.
     */
    private EntityContainer entityContainer;
    private JTextField sectionIDField;
    private JTextField sectionNameField;
    private BaseLookup departmentIDField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private BindingGroup bindingGroup;

    public SectionPanel() {
        // initComponents must run first so that the fields exist and are bound before they are
        // registered.
        initComponents();

        addBaseEditableAlways(sectionNameField);
        addBaseEditableAlways(departmentIDField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getSection();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for any argument that is not a Section; null passes
        // through the cast.
        entityContainer.setSection((Section) entity);
    }

    private void initComponents() {

        // Bindings gathered here take no effect until bind() runs at the end, after every binding
        // has been added.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        sectionIDField = new JTextField();
        jLabel2 = new JLabel();
        sectionNameField = new JTextField();
        jLabel3 = new JLabel();
        departmentIDField = new BaseLookup();

        jLabel1.setText("Section ID:");
        jLabel1.setName("jLabel1"); // NOI18N

        sectionIDField.setEnabled(false);
        sectionIDField.setName("sectionIDField"); // NOI18N

        // READ only copies section.sectionID into the field; edits never flow back, and the field
        // is disabled as well.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${section.sectionID}"), sectionIDField, BeanProperty.create("text"), "sectionIDFieldText");
        // A null ID and an unreadable path, such as when the container holds no section, both show
        // as an empty string.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Section Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        sectionNameField.setEnabled(false);
        sectionNameField.setName("sectionNameField"); // NOI18N

        // READ_WRITE, so text entered in the field is written back to section.sectionName.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${section.sectionName}"), sectionNameField, BeanProperty.create("text"), "sectionNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Department:");
        jLabel3.setName("jLabel3"); // NOI18N

        departmentIDField.setEnabled(false);
        departmentIDField.setLookupType(BaseLookup.LookupType.Department);
        departmentIDField.setName("departmentIDField"); // NOI18N

        // The lookup's entity property, not its text, carries the section's departmentID value in
        // both directions.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${section.departmentID}"), departmentIDField, BeanProperty.create("entity"), "departmentIDFieldEntity");
        // The fallback is null rather than an empty string, because the target property holds an
        // object, not text.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The form has two columns: labels right-aligned in a trailing group, then fields in a
        // leading group after a related gap. The ID field's preferred width of 360 sets the
        // column, and every field may stretch to Short.MAX_VALUE.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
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
                                .addComponent(sectionIDField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                                .addComponent(sectionNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(departmentIDField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // Text rows line up label and field on a shared baseline, and the lookup row centers them
        // instead. The last container gap soaks up extra height, so rows keep their preferred
        // size.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel1)
                                .addComponent(sectionIDField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel2)
                                .addComponent(sectionNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(jLabel3)
                                .addComponent(departmentIDField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This switches on all the bindings together and copies the current container values into
        // the fields.
        bindingGroup.bind();
    }
}
