/*
 * Edits one Accounttype record through a form whose text fields, status combo and nine flag check
 * boxes are bound to the record with Beans Binding. The record sits inside a private
 * EntityContainer: setEntity swaps it in, getEntity hands it back, and every binding reads its
 * value through that container's accountType path. The constructor first builds, lays out and
 * binds the widgets, then hands each editable one to BasePanel, with the account code registered
 * by a different call from the rest. Every input is created disabled.
 */
package panel;

import entity.Accounttype;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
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

public class AccountTypePanel extends BasePanel {

    /**
     * Holds the record being edited and serves as the source object of every binding below.
     */
    private EntityContainer entityContainer;
    private JTextField accountCodeField;
    private JTextField accountTitleField;
    private JTextField accountDescriptionField;
    /**
     * Raw JComboBox whose items come from statusConverter's model rather than from the entity, and
     * whose selection is bound to accountType.status through that converter.
     */
    private JComboBox statusField;
    private JCheckBox expenseField;
    private JCheckBox receivingField;
    private JCheckBox holdingField;
    private JCheckBox salesField;
    private JCheckBox payableField;
    private JCheckBox receivableField;
    private JCheckBox bankField;
    private JCheckBox cashField;
    private JCheckBox inventoryField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    /**
     * Collects every binding so that one bind() call at the end of initComponents activates them
     * together.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first: the registrations below pass the field objects it creates,
     * and would pass null if called earlier.
     */
    public AccountTypePanel() {
        initComponents();

        // Only the account code is registered through addBaseEditableOnAdd; the title,
        // description, status and all nine flags go through addBaseEditableAlways, so moving a
        // field between these calls changes which BasePanel rule applies to it.
        addBaseEditableOnAdd(accountCodeField);
        addBaseEditableAlways(accountTitleField);
        addBaseEditableAlways(accountDescriptionField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(expenseField);
        addBaseEditableAlways(receivingField);
        addBaseEditableAlways(holdingField);
        addBaseEditableAlways(salesField);
        addBaseEditableAlways(payableField);
        addBaseEditableAlways(receivableField);
        addBaseEditableAlways(bankField);
        addBaseEditableAlways(cashField);
        addBaseEditableAlways(inventoryField);
    }

    /**
     * Returns whatever Accounttype the container currently holds, including edits the READ_WRITE
     * bindings have already copied back from the widgets.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getAccountType();
    }

    /**
     * The cast throws ClassCastException for anything other than an Accounttype; null passes the
     * cast unchanged.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setAccountType((Accounttype) entity);
    }

    /**
     * Creates the widgets, creates one binding per widget against entityContainer, lays everything
     * out in a two-column GroupLayout and finally binds the group, so every binding registered
     * here becomes active at once.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Created here, before any binding, so each binding has a source; setEntity later replaces
        // only the record inside it, never the container itself.
        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        accountCodeField = new JTextField();
        jLabel2 = new JLabel();
        accountTitleField = new JTextField();
        jLabel3 = new JLabel();
        accountDescriptionField = new JTextField();
        jLabel4 = new JLabel();
        statusField = new JComboBox();
        jLabel5 = new JLabel();
        expenseField = new JCheckBox();
        receivingField = new JCheckBox();
        holdingField = new JCheckBox();
        salesField = new JCheckBox();
        payableField = new JCheckBox();
        receivableField = new JCheckBox();
        bankField = new JCheckBox();
        cashField = new JCheckBox();
        inventoryField = new JCheckBox();

        jLabel1.setText("Account Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Created disabled like every other input in this panel, so the form opens read-only until
        // something enables it.
        accountCodeField.setEnabled(false);
        accountCodeField.setName("accountCodeField"); // NOI18N

        // READ_WRITE copies accountType.accountCode into the text and copies typed text back into
        // the record; the last argument is only the binding's name.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${accountType.accountCode}"), accountCodeField, BeanProperty.create("text"), "accountCodeFieldText");
        // A null code shows as an empty string; the unreadable value is used instead when the path
        // cannot be read from the current source.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Account Title:");
        jLabel2.setName("jLabel2"); // NOI18N

        accountTitleField.setEnabled(false);
        accountTitleField.setName("accountTitleField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${accountType.accountTitle}"), accountTitleField, BeanProperty.create("text"), "accountTitleFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Description:");
        jLabel3.setName("jLabel3"); // NOI18N

        accountDescriptionField.setEnabled(false);
        accountDescriptionField.setName("accountDescriptionField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${accountType.accountDescription}"), accountDescriptionField, BeanProperty.create("text"), "accountDescriptionFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Status:");
        jLabel4.setName("jLabel4"); // NOI18N

        // The item list is taken from the same statusConverter that converts the bound value
        // below, so the status choices and the converted values come from one object.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${accountType.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status maps to a null selection, leaving the combo with nothing
        // selected rather than a default entry.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Translates between the status stored on the record and the items in the combo model, in
        // both directions because the binding is READ_WRITE.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Flags:");
        jLabel5.setName("jLabel5"); // NOI18N

        expenseField.setText("Expense");
        expenseField.setEnabled(false);
        expenseField.setName("expenseField"); // NOI18N

        // Each flag check box binds its selected state to a same-named property of accountType;
        // the eight bindings that follow repeat this pattern with different paths.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${accountType.expense}"), expenseField, BeanProperty.create("selected"), "expenseFieldSelected");
        // A null or unreadable flag shows as unchecked; once the box changes, the write-back
        // stores a Boolean, so a record that began with a null flag can come back holding false.
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        receivingField.setText("Receiving");
        receivingField.setEnabled(false);
        receivingField.setName("receivingField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${accountType.receiving}"), receivingField, BeanProperty.create("selected"), "receivingFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        holdingField.setText("Holding");
        holdingField.setEnabled(false);
        holdingField.setName("holdingField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${accountType.holding}"), holdingField, BeanProperty.create("selected"), "holdingFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        salesField.setText("Sales");
        salesField.setEnabled(false);
        salesField.setName("salesField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${accountType.sales}"), salesField, BeanProperty.create("selected"), "salesFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        payableField.setText("Payable");
        payableField.setEnabled(false);
        payableField.setName("payableField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${accountType.payable}"), payableField, BeanProperty.create("selected"), "payableFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        receivableField.setText("Receivable");
        receivableField.setEnabled(false);
        receivableField.setName("receivableField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${accountType.receivable}"), receivableField, BeanProperty.create("selected"), "receivableFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        bankField.setText("Bank");
        bankField.setEnabled(false);
        bankField.setName("bankField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${accountType.bank}"), bankField, BeanProperty.create("selected"), "bankFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        cashField.setText("Cash");
        cashField.setEnabled(false);
        cashField.setName("cashField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${accountType.cash}"), cashField, BeanProperty.create("selected"), "cashFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        inventoryField.setText("Inventory");
        inventoryField.setEnabled(false);
        inventoryField.setName("inventoryField"); // NOI18N

        // Last flag binding; its place in the third grid column and third row comes from the
        // layout below, not from the order of these bindings.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${accountType.inventory}"), inventoryField, BeanProperty.create("selected"), "inventoryFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        // Two columns: labels right-aligned in the first and inputs left-aligned in the second,
        // with the nine flags arranged as a three-by-three grid inside the input column.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The account code field's preferred width of 360 sets the preferred width of the input
        // column, and every input may stretch to Short.MAX_VALUE; the flag grid's columns are
        // expense/sales/bank, receiving/payable/cash and holding/receivable/inventory, separated
        // by unrelated-sized gaps.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addComponent(jLabel3)
                                .addComponent(jLabel4)
                                .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(accountCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                                .addComponent(accountTitleField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(accountDescriptionField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(statusField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(expenseField)
                                                .addComponent(salesField)
                                                .addComponent(bankField))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(receivingField)
                                                .addComponent(payableField)
                                                .addComponent(cashField))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(holdingField)
                                                .addComponent(receivableField)
                                                .addComponent(inventoryField))))
                        .addContainerGap())
        );
        // Rows are baseline-aligned and each field is pinned to its preferred height; the closing
        // container gap grows to Short.MAX_VALUE, so spare height collects below the last flag row
        // instead of stretching fields, and the Flags label shares the row of the expense,
        // receiving and holding boxes.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel1)
                                .addComponent(accountCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel2)
                                .addComponent(accountTitleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel3)
                                .addComponent(accountDescriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel4)
                                .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel5)
                                .addComponent(expenseField)
                                .addComponent(receivingField)
                                .addComponent(holdingField))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(salesField)
                                .addComponent(payableField)
                                .addComponent(receivableField))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(bankField)
                                .addComponent(cashField)
                                .addComponent(inventoryField))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Activates every binding added above, which immediately pushes the container's current
        // values, or the null and unreadable substitutes, into the widgets.
        bindingGroup.bind();
    }
}
