/*
 * Builds a Swing form that shows and edits one customer record: initComponents creates every label
 * and input, then ties each input to a property of the customer held in a private EntityContainer
 * through Beans Binding READ_WRITE auto-bindings, and lays the form out with a GroupLayout. Edits
 * in an input flow through its binding into the matching customer property, and values read from
 * the customer fill the inputs. getEntity and setEntity let the surrounding panel framework read
 * or replace the customer the form works on. Every input starts disabled, and after the form is
 * built the constructor hands each one to addBaseEditableAlways.
 */
package panel;

import converter.CustomerTypeConverter;
import converter.DoubleConverter;

import entity.Customer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Customer editor panel; the customer is never kept in a field of its own but always reached
 * through entityContainer, which is the source object of every binding.
 */
public class CustomerPanel extends BasePanel {

    /**
     * initComponents must run first, because it creates the components passed below; called
     * earlier, every addBaseEditableAlways call would get null.
     */
    public CustomerPanel() {
        initComponents();
        
        // All twenty-one inputs are registered, including the four BaseLookup fields, the two
        // combo boxes and the formatted discount field; labels are not registered.
        addBaseEditableAlways(typeField);
        addBaseEditableAlways(areaCodeField);
        addBaseEditableAlways(identificationNoField);
        addBaseEditableAlways(customerNameField);
        addBaseEditableAlways(salesmanCodeField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(tinField);
        addBaseEditableAlways(phoneNo3Field);
        addBaseEditableAlways(phoneNo1Field);
        addBaseEditableAlways(phoneNo2Field);
        addBaseEditableAlways(emailField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(contactPersonField);
        addBaseEditableAlways(contactPositionField);
        addBaseEditableAlways(phoneNo4Field);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(accountTypeField);
        addBaseEditableAlways(companyNameField);
        addBaseEditableAlways(tradeNameField);
        addBaseEditableAlways(businessStyleField);
        addBaseEditableAlways(discountField);
    }
    
    /**
     * Returns whatever customer the container currently holds, which is also the object the
     * bindings read from and write to.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getCustomer();
    }

    /**
     * The cast accepts null but throws ClassCastException for any object that is not a Customer.
     * The container is the binding source, so the customer stored here is the one the binding
     * paths such as ${customer.address} resolve against.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setCustomer((Customer) entity);
    }

    /**
     * Target of the action listener attached to discountField in initComponents; it receives that
     * field's action events, for example when Enter is pressed in it.
     */
    private void discountFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * The four BaseLookup fields bind through their entity property rather than text, each set to
     * a different lookup type in initComponents.
     */
    private BaseLookup accountTypeField;
    private JTextField addressField;
    private BaseLookup areaCodeField;
    private JTextField businessStyleField;
    private JTextField companyNameField;
    private JTextField contactPersonField;
    private JTextField contactPositionField;
    private JTextField customerNameField;
    /**
     * Holds the discount as a value formatted by a NumberFormatter, and binds through its value
     * property rather than its text.
     */
    private JFormattedTextField discountField;
    private JTextField emailField;
    /**
     * Shared binding source: every binding in initComponents starts its path at this object's
     * customer property.
     */
    private EntityContainer entityContainer;
    private JTextField identificationNoField;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JTextField phoneNo1Field;
    private JTextField phoneNo2Field;
    private JTextField phoneNo3Field;
    private JTextField phoneNo4Field;
    private BaseLookup salesmanCodeField;
    /**
     * Its items come from statusConverter's model, and the same statusConverter converts between
     * the selected item and customer.status.
     */
    private JComboBox statusField;
    private BaseLookup termCodeField;
    private JTextField tinField;
    private JTextField tradeNameField;
    /**
     * Items and conversion come from two separate CustomerTypeConverter instances created in
     * initComponents.
     */
    private JComboBox typeField;
    /**
     * Collects every binding so that one bind() call at the end of initComponents activates them
     * all together.
     */
    private BindingGroup bindingGroup;

    /**
     * Creates components, configures and binds them one by one, builds the horizontal and then
     * vertical layout, and binds the group last. Each binding is created and added to bindingGroup
     * right after its component is set up.
     */
    private void initComponents() {
        // Created before any component because each binding below is added to this group and uses
        // entityContainer as its source.
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        addressField = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        statusField = new JComboBox();
        customerNameField = new JTextField();
        typeField = new JComboBox();
        jLabel8 = new JLabel();
        phoneNo1Field = new JTextField();
        jLabel5 = new JLabel();
        salesmanCodeField = new BaseLookup();
        jLabel9 = new JLabel();
        phoneNo2Field = new JTextField();
        jLabel4 = new JLabel();
        emailField = new JTextField();
        tinField = new JTextField();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        contactPersonField = new JTextField();
        jLabel13 = new JLabel();
        phoneNo4Field = new JTextField();
        jLabel1 = new JLabel();
        areaCodeField = new BaseLookup();
        jLabel14 = new JLabel();
        phoneNo3Field = new JTextField();
        jLabel15 = new JLabel();
        contactPositionField = new JTextField();
        jLabel7 = new JLabel();
        termCodeField = new BaseLookup();
        jLabel10 = new JLabel();
        jLabel16 = new JLabel();
        identificationNoField = new JTextField();
        accountTypeField = new BaseLookup();
        jLabel17 = new JLabel();
        companyNameField = new JTextField();
        tradeNameField = new JTextField();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        discountField = new JFormattedTextField();
        businessStyleField = new JTextField();

        // Starts disabled, like every input on this form.
        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N

        // READ_WRITE keeps customer.address and the field text in step in both directions; the
        // last argument names the binding within the group.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.address}"), addressField, BeanProperty.create("text"), "addressFieldText");
        // A null address shows as an empty string instead of null.
        binding.setSourceNullValue("");
        // When the path cannot be read, for example while the container holds no customer, the
        // field also shows an empty string.
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Customer Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel3.setText("Address:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The combo box items come from the same statusConverter object that is set as this
        // binding's converter below.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // Binds the selected item rather than text; null and unreadable sources clear the
        // selection to null instead of an empty string.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Converts between the stored customer.status value and the item shown in the combo box,
        // in both directions.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        customerNameField.setEnabled(false);
        customerNameField.setName("customerNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.customerName}"), customerNameField, BeanProperty.create("text"), "customerNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // A second, separate CustomerTypeConverter is created for the binding below, so model
        // items and conversion come from two instances.
        typeField.setModel(new CustomerTypeConverter().getModel());
        typeField.setEnabled(false);
        typeField.setName("typeField"); // NOI18N

        // Same pattern as status: the selected item follows customer.type, and null or unreadable
        // sources select null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.type}"), typeField, BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new CustomerTypeConverter());
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel8.setText("Type:");
        jLabel8.setName("jLabel8"); // NOI18N

        phoneNo1Field.setEnabled(false);
        phoneNo1Field.setName("phoneNo1Field"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.phoneNo1}"), phoneNo1Field, BeanProperty.create("text"), "phoneNo1FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel5.setText("Telephone:");
        jLabel5.setName("jLabel5"); // NOI18N

        salesmanCodeField.setEnabled(false);
        // The lookup type chooses what kind of record this BaseLookup handles; the area, terms and
        // account type fields below each set a different type.
        salesmanCodeField.setLookupType(BaseLookup.LookupType.Salesman);
        salesmanCodeField.setName("salesmanCodeField"); // NOI18N

        // BaseLookup fields bind their entity property straight to the customer property, with no
        // converter, and show null when the source is null or unreadable.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.salesManCode}"), salesmanCodeField, BeanProperty.create("entity"), "salesmanCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Salesman:");
        jLabel9.setName("jLabel9"); // NOI18N

        phoneNo2Field.setEnabled(false);
        phoneNo2Field.setName("phoneNo2Field"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.phoneNo2}"), phoneNo2Field, BeanProperty.create("text"), "phoneNo2FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Mobile:");
        jLabel4.setName("jLabel4"); // NOI18N

        emailField.setEnabled(false);
        emailField.setName("emailField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.email}"), emailField, BeanProperty.create("text"), "emailFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        tinField.setEnabled(false);
        tinField.setName("tinField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.tin}"), tinField, BeanProperty.create("text"), "tinFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel11.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel11.setText("TIN:");
        jLabel11.setName("jLabel11"); // NOI18N

        jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel12.setText("Email:");
        jLabel12.setName("jLabel12"); // NOI18N

        contactPersonField.setEnabled(false);
        contactPersonField.setName("contactPersonField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.contactPerson}"), contactPersonField, BeanProperty.create("text"), "contactPersonFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel13.setText("Contact:");
        jLabel13.setName("jLabel13"); // NOI18N

        phoneNo4Field.setEnabled(false);
        phoneNo4Field.setName("phoneNo4Field"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.phoneNo4}"), phoneNo4Field, BeanProperty.create("text"), "phoneNo4FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("Contact #:");
        jLabel1.setName("jLabel1"); // NOI18N

        areaCodeField.setEnabled(false);
        areaCodeField.setLookupType(BaseLookup.LookupType.Area);
        areaCodeField.setName("areaCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.areaCode}"), areaCodeField, BeanProperty.create("entity"), "areaCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Area:");
        jLabel14.setName("jLabel14"); // NOI18N

        phoneNo3Field.setEnabled(false);
        phoneNo3Field.setName("phoneNo3Field"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.phoneNo3}"), phoneNo3Field, BeanProperty.create("text"), "phoneNo3FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Fax:");
        jLabel15.setName("jLabel15"); // NOI18N

        contactPositionField.setEnabled(false);
        contactPositionField.setName("contactPositionField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.contactPosition}"), contactPositionField, BeanProperty.create("text"), "contactPositionFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel7.setText("Position:");
        jLabel7.setName("jLabel7"); // NOI18N

        termCodeField.setEnabled(false);
        termCodeField.setLookupType(BaseLookup.LookupType.Terms);
        termCodeField.setName("termCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.termCode}"), termCodeField, BeanProperty.create("entity"), "termCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setText("Terms:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel16.setText("Identification No:");
        jLabel16.setName("jLabel16"); // NOI18N

        identificationNoField.setEnabled(false);
        identificationNoField.setName("identificationNoField"); // NOI18N

        // Unlike the text bindings above, this one sets no null or unreadable substitute and no
        // binding name, so an empty string is not swapped in when customer.identificationNo is
        // null or cannot be read. The company name, trade name and business style bindings below
        // follow the same pattern.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.identificationNo}"), identificationNoField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        accountTypeField.setEnabled(false);
        accountTypeField.setLookupType(BaseLookup.LookupType.AccountType);
        accountTypeField.setName("accountTypeField"); // NOI18N

        // Binds customer.accountTypeID to the lookup's entity property, like the other lookups.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.accountTypeID}"), accountTypeField, BeanProperty.create("entity"), "accountTypeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel17.setText("Account Type:");
        jLabel17.setName("jLabel17"); // NOI18N

        companyNameField.setEnabled(false);
        companyNameField.setName("companyNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.companyName}"), companyNameField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        tradeNameField.setEnabled(false);
        tradeNameField.setName("tradeNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.tradeName}"), tradeNameField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText("Discount:");
        jLabel18.setName("jLabel18"); // NOI18N

        jLabel19.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel19.setText("Company Name:");
        jLabel19.setName("jLabel19"); // NOI18N

        jLabel20.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel20.setText("Trade Name:");
        jLabel20.setName("jLabel20"); // NOI18N

        jLabel21.setText("Business Style:");
        jLabel21.setName("jLabel21"); // NOI18N

        // A default NumberFormatter makes the field parse and format its text with a number
        // format, so the bound value property holds a parsed number rather than raw text.
        discountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter()));
        discountField.setEnabled(false);
        discountField.setName("discountField"); // NOI18N

        // JFormattedTextField updates its value property only when an edit is committed, so typed
        // text reaches customer.discount after commit, not on each keystroke.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.discount}"), discountField, BeanProperty.create("value"), "discountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Converts between the field's numeric value and customer.discount in both directions.
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        // Forwards this field's action events to discountFieldActionPerformed.
        discountField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                discountFieldActionPerformed(evt);
            }
        });

        businessStyleField.setEnabled(false);
        businessStyleField.setName("businessStyleField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.businessStyle}"), businessStyleField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // GroupLayout needs both a horizontal and a vertical group; every component added here
        // must appear in both, or the layout throws at layout time.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally: a 13-pixel gap, a column of trailing-aligned labels, then a column that
        // holds the full-width fields (name, identification, company, trade name, address), the
        // type and area row, and a three-part block: a left input column, a middle label column,
        // and a right input column.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel17)
                .addComponent(jLabel12)
                .addComponent(jLabel13)
                .addComponent(jLabel1)
                .addComponent(jLabel2)
                .addComponent(jLabel3)
                .addComponent(jLabel8)
                .addComponent(jLabel5)
                .addComponent(jLabel11)
                .addComponent(jLabel16)
                .addComponent(jLabel19)
                .addComponent(jLabel20)
                .addComponent(jLabel9))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(companyNameField, GroupLayout.Alignment.TRAILING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(typeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel14)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(areaCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contactPersonField)
                .addComponent(emailField)
                .addComponent(tinField)
                .addComponent(phoneNo1Field)
                .addComponent(phoneNo4Field)
                .addComponent(accountTypeField, GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
                .addComponent(salesmanCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel10, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel15, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel18, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel21, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contactPositionField)
                .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE)
                .addComponent(phoneNo2Field)
                .addComponent(phoneNo3Field, GroupLayout.Alignment.TRAILING)
                .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(discountField, GroupLayout.Alignment.TRAILING)
                .addComponent(businessStyleField, GroupLayout.Alignment.TRAILING)))
                .addComponent(customerNameField)
                .addComponent(identificationNoField, GroupLayout.Alignment.TRAILING)
                .addComponent(tradeNameField)
                .addComponent(addressField, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );

        // Gives the Area, Fax and Mobile labels equal width so the middle label column lines up.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel14, jLabel15, jLabel4});

        // Gives the main left-hand labels equal width, so labels of different text lengths still
        // end at the same x position.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel1, jLabel11, jLabel12, jLabel13, jLabel2, jLabel3, jLabel5, jLabel7, jLabel8, jLabel9});

        // Vertically, each row pairs a left field and, where present, a right field: type and
        // area; identification; customer name; company; trade name; address; salesman and business
        // style; account type and discount; TIN and fax; telephone and mobile; email and terms;
        // contact and position; contact number and status. Most rows align on text baselines.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(areaCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel14)
                .addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel8)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(identificationNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel16))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(companyNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel19))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(tradeNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel20))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel21)
                .addComponent(businessStyleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(salesmanCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel9, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(accountTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel17)
                .addComponent(discountField)
                .addComponent(jLabel18, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(tinField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel11)
                .addComponent(phoneNo3Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel15))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(phoneNo1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel5)
                .addComponent(phoneNo2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel12)
                .addComponent(jLabel10)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(contactPersonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel13)
                .addComponent(contactPositionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(phoneNo4Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel1)
                .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel6))
                .addContainerGap())
        );

        // Linked vertical sizes give a label the same height as its input, so the pair stays level
        // when one of them is taller.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel6, statusField});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel9, salesmanCodeField});

        // The first row links type, area and their labels, so the fixed preferred height set for
        // areaCodeField also sets the height of the whole row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {areaCodeField, jLabel14, jLabel8, typeField});

        // termCodeField has a preferred height of 28 in the vertical group; linking makes its
        // Terms label that tall too.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel10, termCodeField});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {accountTypeField, jLabel17});

        // Binding last means every component exists and is configured before the first sync from
        // the customer. bind() covers only the bindings already in the group.
        bindingGroup.bind();
    }

}
