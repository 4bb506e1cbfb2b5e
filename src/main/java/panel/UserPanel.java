/*
 * A Swing form for a User record with a user code text field and two lookups for the user group
 * and the site, all bound READ_WRITE under one EntityContainer. getEntity and setEntity pass the
 * user through that container. Every field starts disabled. The code is registered with
 * addBaseEditableOnAdd and both lookups with addBaseEditableAlways. The lookups carry objects
 * rather than text, so their bindings fall back to null instead of an empty string.
 */
package panel;

import entity.User;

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

public class UserPanel extends BasePanel {

    private EntityContainer entityContainer;
    private JTextField userCodeField;
    private BaseLookup groupCodeField;
    private BaseLookup siteCodeField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private BindingGroup bindingGroup;

    public UserPanel() {
        initComponents();

        // initComponents has already built and bound these fields; the code and the two lookups go
        // to different registration calls.
        addBaseEditableOnAdd(userCodeField);
        addBaseEditableAlways(groupCodeField);
        addBaseEditableAlways(siteCodeField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getUser();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for any argument that is not a User.
        entityContainer.setUser((User) entity);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        userCodeField = new JTextField();
        jLabel2 = new JLabel();
        groupCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        siteCodeField = new BaseLookup();

        jLabel1.setText("User Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        userCodeField.setEnabled(false);
        userCodeField.setName("userCodeField"); // NOI18N

        // The text typed here is written back to user.userCode, and empty text is shown when the
        // code is null or the container holds no user.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.userCode}"), userCodeField, BeanProperty.create("text"), "userCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("User Group:");
        jLabel2.setName("jLabel2"); // NOI18N

        groupCodeField.setEnabled(false);
        // The lookup type is set before binding, so the lookup is configured before any value
        // reaches it.
        groupCodeField.setLookupType(BaseLookup.LookupType.Usergroup);
        groupCodeField.setName("groupCodeField"); // NOI18N

        // The group lookup's entity property exchanges the object in user.groupCode in both
        // directions.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.groupCode}"), groupCodeField, BeanProperty.create("entity"), "groupCodeFieldEntity");
        // Null is used for both fallbacks because the entity property takes an object, not text.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Site:");
        jLabel3.setName("jLabel3"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        // The site lookup is bound like the group lookup, to user.siteCode, with the same null
        // fallbacks.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Three right-aligned labels sit beside a left-aligned field column. The user code's
        // preferred width of 360 fixes that column, and each field stretches to fill it.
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
                                .addComponent(userCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                                .addComponent(groupCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // The text row aligns on the baseline, while both lookup rows center label and lookup. The
        // bottom gap takes any extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel1)
                                .addComponent(userCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(jLabel2)
                                .addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(jLabel3)
                                .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // All three bindings activate together and copy the container's current user into the
        // fields.
        bindingGroup.bind();
    }
}
