/*
 * Shows and edits one Supplier in a Swing form of text fields, a check box, a combo box and a
 * lookup. Each input is tied by a two-way Beans Binding to a property path under the supplier held
 * in an EntityContainer. The constructor builds the widgets and bindings in initComponents, then
 * passes every input to addBaseEditableAlways. getEntity and setEntity read and replace the
 * supplier in that same container, which is the source every binding resolves against. A missing
 * supplier or property is shown as empty text, an unchecked box or no selection.
 */
package panel;

import entity.Supplier;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SupplierPanel extends BasePanel{

    /**
     * initComponents must run first because it creates every field passed below; moving these
     * calls above it would pass null ten times. All ten inputs are created disabled there, and
     * each one is handed to addBaseEditableAlways here.
     */
    public SupplierPanel() {
        initComponents();
        addBaseEditableAlways(supplierNameField);
        addBaseEditableAlways(contactPersonField);
        addBaseEditableAlways(phoneNoField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(tinField);
        addBaseEditableAlways(positionField);
        addBaseEditableAlways(faxNoField);
        addBaseEditableAlways(vatableField);
        addBaseEditableAlways(accountTypeField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the supplier held by the container that the READ_WRITE bindings write into, so
        // values edited in the fields are the ones set on this object.
        return entityContainer.getSupplier();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-Supplier argument throws ClassCastException at this cast, while null passes the
        // cast and is stored. The bindings resolve their paths through this container, so the
        // supplier stored here is the one the fields are tied to.
        entityContainer.setSupplier((Supplier) entity);
    }

    /**
     * Bound to the supplier's accountTypeID through its entity property, and set to the
     * account-type lookup kind in initComponents.
     */
    private BaseLookup accountTypeField;
    private JTextField addressField;
    /**
     * Collects every binding made in initComponents so that one bind() call at its end activates
     * them all.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    private JTextField contactPersonField;
    /**
     * Source object of every binding; each EL path starts at its supplier property.
     */
    private EntityContainer entityContainer;
    private JTextField faxNoField;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JTextField phoneNoField;
    private JTextField positionField;
    /**
     * Its items come from statusConverter's model, and the same converter translates between those
     * items and the supplier's status value.
     */
    private JComboBox statusField;
    private JTextField supplierNameField;
    private JTextField tinField;
    /**
     * Shows the supplier's vatable flag as checked or unchecked.
     */
    private JCheckBox vatableField;

    private void initComponents() {

        // Created before any binding so that each createAutoBinding result below can be added to
        // it.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Must exist before the bindings below, which use it as their source object.
        entityContainer = new EntityContainer();
        jLabel4 = new JLabel();
        addressField = new JTextField();
        contactPersonField = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        statusField = new JComboBox<String>();
        supplierNameField = new JTextField();
        jLabel5 = new JLabel();
        phoneNoField = new JTextField();
        tinField = new JTextField();
        jLabel7 = new JLabel();
        faxNoField = new JTextField();
        jLabel8 = new JLabel();
        positionField = new JTextField();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        vatableField = new JCheckBox();
        accountTypeField = new BaseLookup();
        jLabel1 = new JLabel();

        jLabel4.setText("Address:");
        jLabel4.setName("jLabel4"); // NOI18N

        // Starts disabled, like every input in this form.
        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N

        // READ_WRITE copies supplier.address into the field and copies the field's text back to
        // the supplier. With Beans Binding, the plain text property syncs as the text changes
        // rather than on focus loss.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.address}"), addressField, org.jdesktop.beansbinding.BeanProperty.create("text"), "addressFieldtext");
        // A supplier whose address is null shows an empty field. An unreadable path, for example
        // one that cannot be resolved through the container, also shows an empty field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Forwards each key release to addressFieldKeyReleased, whose body is empty.
        addressField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                addressFieldKeyReleased(evt);
            }
        });

        contactPersonField.setEnabled(false);
        contactPersonField.setName("contactPersonField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.contactPerson}"), contactPersonField, org.jdesktop.beansbinding.BeanProperty.create("text"), "contactPersonFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText("Contact Person:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The model is taken from the converter, so the items offered are the same values the
        // converter maps to and from status.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // Binds the combo box's selected item rather than text, so choosing an item writes the
        // converted value back to supplier.status.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status leaves the combo with no selected item instead of an empty
        // string.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Converts between the supplier's status and the combo item in both directions, in step
        // with the model set above.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        supplierNameField.setEnabled(false);
        supplierNameField.setName("supplierNameField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.supplierName}"), supplierNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "supplierNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Phone No:");
        jLabel5.setName("jLabel5"); // NOI18N

        phoneNoField.setEnabled(false);
        phoneNoField.setName("phoneNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.phoneNo}"), phoneNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "phoneNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        tinField.setEnabled(false);
        tinField.setName("tinField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.tin}"), tinField, org.jdesktop.beansbinding.BeanProperty.create("text"), "tinFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Forwards each key release to tinFieldKeyReleased, whose body is empty.
        tinField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                tinFieldKeyReleased(evt);
            }
        });

        jLabel7.setText("Tin:");
        jLabel7.setName("jLabel7"); // NOI18N

        faxNoField.setEnabled(false);
        faxNoField.setName("faxNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.faxNo}"), faxNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "faxNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel8.setText("Fax No:");
        jLabel8.setName("jLabel8"); // NOI18N

        positionField.setEnabled(false);
        positionField.setName("positionField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.position}"), positionField, org.jdesktop.beansbinding.BeanProperty.create("text"), "positionFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel9.setText("Position:");
        jLabel9.setName("jLabel9"); // NOI18N

        jLabel10.setText("Vatable:");
        jLabel10.setName("jLabel10"); // NOI18N

        vatableField.setEnabled(false);
        vatableField.setName("vatableField"); // NOI18N

        // Binds the check box's selected state, so ticking it writes true or false to
        // supplier.vatable.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.vatable}"), vatableField, org.jdesktop.beansbinding.BeanProperty.create("selected"), "vatableFieldSelected");
        // A null or unreadable vatable value shows as unchecked. The flag is written back as false
        // only if the user then toggles the box.
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        accountTypeField.setEnabled(false);
        // Sets which kind of record this lookup offers before its entity property is bound below.
        accountTypeField.setLookupType(BaseLookup.LookupType.AccountType);
        accountTypeField.setName("accountTypeField"); // NOI18N

        // The lookup's entity property carries supplier.accountTypeID in both directions; no
        // converter is set, so the two values are passed as they are.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.accountTypeID}"), accountTypeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "accountTypeFieldEntity");
        // With no supplier or no account type, the lookup receives null as its entity.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Account:");
        jLabel1.setName("jLabel1"); // NOI18N

        // GroupLayout on the panel itself lays out one label column and one field column.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels sit in a leading column, mostly right-aligned by fixed gaps of 53 to 61 and
        // trailing alignment. Fields follow after a related gap, each preferring 436 pixels and
        // growing to Short.MAX_VALUE. The vatable box prefers 21 pixels and is followed by a fixed
        // gap of 415, so that row also spans 21 + 415 = 436. The account label and lookup form
        // their own row: a gap of 56, the label, a related gap, then the 436-wide lookup.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(61, 61, 61).addComponent(jLabel8))
                .addComponent(jLabel5, GroupLayout.Alignment.TRAILING))
                .addComponent(jLabel4, GroupLayout.Alignment.TRAILING))
                .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                .addGroup(layout.createSequentialGroup().addGap(53, 53, 53)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel7)
                .addComponent(jLabel6).addComponent(jLabel9).addComponent(jLabel10)))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap()
                .addComponent(jLabel3)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(faxNoField, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                .addComponent(addressField, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                .addComponent(phoneNoField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                .addComponent(supplierNameField, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                .addComponent(contactPersonField, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                .addComponent(positionField, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                .addComponent(tinField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                .addComponent(statusField, 0, 436, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup().addComponent(vatableField, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE)
                .addGap(415, 415, 415))))
                .addGroup(layout.createSequentialGroup().addGap(56, 56, 56).addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(accountTypeField, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows run top to bottom as name, address, phone, fax, contact person, position, vatable,
        // TIN, account and status, separated by related gaps. Most rows align label and field on
        // their baseline. The vatable row aligns on the leading edge and the account row on the
        // trailing edge, because those pairs are height-linked below.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(supplierNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel4)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(phoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel5)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(faxNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel8)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(contactPersonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel3)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(positionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel9)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel10).addComponent(vatableField)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(tinField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel7)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(accountTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel6)))
        );

        // Gives the vatable label and check box the same height so that their leading alignment
        // keeps them level.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel10, vatableField});

        // Gives the account lookup and its label the same height so that their trailing alignment
        // keeps them level.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {accountTypeField, jLabel1});

        // Activates all bindings at once, after every one has been added. Without this call no
        // field shows or writes supplier data.
        bindingGroup.bind();
    }
    /**
     * Called on each key release in the address field; the body is empty.
     */
    private void addressFieldKeyReleased(KeyEvent evt) {
        // Intentionally does nothing.
    }

    /**
     * Called on each key release in the TIN field; the body is empty.
     */
    private void tinFieldKeyReleased(KeyEvent evt) {
        // Intentionally does nothing.
    }
}
