/*
 * A Swing form for a Terms record with a term code and a description, each bound READ_WRITE as
 * text to a path under an EntityContainer. getEntity and setEntity pass the terms object through
 * that container, so the fields follow whatever it holds. Both fields start disabled. The
 * constructor gives the code to addBaseEditableOnAdd and the description to addBaseEditableAlways.
 */
package panel;

import entity.Terms;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class TermsPanel extends BasePanel {

    private EntityContainer entityContainer;
    private JTextField termCodeField;
    private JTextField termDescField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private BindingGroup bindingGroup;

    public TermsPanel() {
        // Components and bindings must exist before the fields are registered with the base panel.
        initComponents();

        addBaseEditableOnAdd(termCodeField);
        addBaseEditableAlways(termDescField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getTerms();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for any argument that is not a Terms; null passes.
        entityContainer.setTerms((Terms) entity);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        termCodeField = new JTextField();
        jLabel2 = new JLabel();
        termDescField = new JTextField();

        jLabel1.setText("Term Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        termCodeField.setEnabled(false);
        termCodeField.setName("termCodeField"); // NOI18N

        // Edits to the code text are written back to terms.termCode.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${terms.termCode}"), termCodeField, BeanProperty.create("text"), "termCodeFieldText");
        // A null code and an unreadable path, such as when the container holds no terms, both show
        // as an empty string.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        termDescField.setEnabled(false);
        termDescField.setName("termDescField"); // NOI18N

        // The description binding works the same way, with empty text standing in for null or
        // unreadable values.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${terms.termDesc}"), termDescField, BeanProperty.create("text"), "termDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels align right in one column and fields align left in the next. The 360 preferred
        // width on the code field sets that column, and both fields stretch with the panel.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                                .addComponent(termDescField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // The two rows share a baseline between label and field, and the flexible bottom gap keeps
        // the rows at their preferred height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel1)
                                .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel2)
                                .addComponent(termDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This activates both bindings at once and loads the fields from the container's current
        // terms.
        bindingGroup.bind();
    }
}
