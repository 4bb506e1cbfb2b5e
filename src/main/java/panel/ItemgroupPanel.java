/*
 * Edits one Itemgroup: code, description, category, series, inventory type and status, each tied
 * by Beans Binding to a property of the Itemgroup held by entityContainer. setEntity places the
 * Itemgroup in that container and getEntity returns it, so the form reads from and writes back
 * into that object. The constructor builds and binds every widget in initComponents, registers the
 * inputs with BasePanel, then fills the inventory combo with the Integers 0, 1 and 2 and a
 * renderer that shows each as text from InventoryConverter. All inputs start disabled.
 */
package panel;

import converter.InventoryConverter;

import entity.Itemgroup;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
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

/**
 * statusConverter, used in initComponents, is not declared in this class and is inherited.
 */
public class ItemgroupPanel extends BasePanel {

    /**
     * initComponents must run first: the registrations and the inventory combo setup below all use
     * fields it assigns.
     */
    public ItemgroupPanel() { 
        initComponents();
        
        // The code field alone is registered with addBaseEditableOnAdd, separately from the five
        // fields registered with addBaseEditableAlways after it.
        addBaseEditableOnAdd(itemGroupCodeField);
        addBaseEditableAlways(itemGroupDescField);
        addBaseEditableAlways(categoryCodeField);
        addBaseEditableAlways(seriesCodeField);
        addBaseEditableAlways(inventoryField);
        addBaseEditableAlways(statusField);

        // JComboBox for inventory field
        inventoryField.addItem(0);
        // The items are Integer objects, so the combo's selectedItem, which the inventory binding
        // passes to itemgroup.inventory, is one of these Integers; they are added after
        // initComponents has already bound the group.
        inventoryField.addItem(1);
        inventoryField.addItem(2);
        
        // Changes only the shown text: the model keeps the Integer, while each cell displays the
        // label InventoryConverter returns for it.
        DefaultListCellRenderer renderer = new DefaultListCellRenderer()
        {
            // One converter per renderer, reused on every cell paint rather than created on each
            // call.
            InventoryConverter inventoryConverter = new InventoryConverter();
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                // Lets the default renderer set selection colours, font and its default text
                // first; the text set below then replaces that default for Integer values.
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // A null value, shown when nothing is selected, and any non-Integer keep the text
                // super set, which for null is empty.
                if (value instanceof Integer)
                {
                    // The Integer goes in as its string form, so 1 becomes "1", and the
                    // converter's result is displayed via toString; a null result would throw
                    // NullPointerException here.
                    this.setText(inventoryConverter.convertForward(value.toString()).toString() );
                }
                // DefaultListCellRenderer is itself the label, so the same component is
                // reconfigured and returned for each cell.
                return this;
            }

        };
        // The renderer paints both the drop-down list and the closed combo's display, so both show
        // converted labels.
        inventoryField.setRenderer(renderer);
    }
    
    /**
     * Returns the Itemgroup the container holds, the object every ${itemgroup...} path resolves
     * against.
     */
    @Override
    public Object getEntity(){
        return entityContainer.getItemgroup();
    }
    
    /**
     * Any non-Itemgroup value throws ClassCastException; null passes, and the unreadable paths
     * then leave text fields empty and the other inputs null.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setItemgroup((Itemgroup)entity);
    }

    private BaseLookup categoryCodeField;
    private JComboBox inventoryField;
    private JTextField itemGroupCodeField;
    private JTextField itemGroupDescField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private BaseLookup seriesCodeField;
    private JComboBox statusField;
    /**
     * Collects every binding so one bind() at the end of initComponents activates them together.
     */
    private BindingGroup bindingGroup;
    /**
     * Source object shared by all bindings; each EL path starts at its itemgroup property.
     */
    private EntityContainer entityContainer;

    /**
     * Creates each widget, binds it READ_WRITE to an itemgroup property, lays out the form and
     * binds the group last; entityContainer exists before the first binding refers to it.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        itemGroupDescField = new JTextField();
        statusField = new JComboBox();
        itemGroupCodeField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jLabel6 = new JLabel();
        seriesCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        inventoryField = new JComboBox();
        jLabel4 = new JLabel();
        categoryCodeField = new BaseLookup();
        jLabel5 = new JLabel();

        itemGroupDescField.setEnabled(false);
        itemGroupDescField.setName("itemGroupDescField");

        // READ_WRITE keeps the description and the field text in step both ways; a null or
        // unreadable description shows as an empty field.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupDesc}"), itemGroupDescField, BeanProperty.create("text"), "itemGroupDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The combo's choices and the binding's conversion share one statusConverter, so the list
        // entries match the converted status values.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        itemGroupCodeField.setEnabled(false);
        itemGroupCodeField.setName("itemGroupCodeField");

        // The code is plain text, and a null or unreadable code shows as an empty field.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupCode}"), itemGroupCodeField, BeanProperty.create("text"), "itemGroupCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2");

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        seriesCodeField.setEnabled(false);
        // Same lookup component as the category field, told by the lookup type to work with series
        // instead.
        seriesCodeField.setLookupType(BaseLookup.LookupType.Series);
        seriesCodeField.setName("seriesCodeField");

        // The lookup's entity property is bound without a converter, so seriesCode passes
        // unchanged and falls back to null when missing.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.seriesCode}"), seriesCodeField, BeanProperty.create("entity"), "seriesCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Series:");
        jLabel3.setName("jLabel3");

        inventoryField.setEnabled(false);
        inventoryField.setName("inventoryField");

        // No converter is set, so the selected Integer is written to itemgroup.inventory
        // unchanged, and on reading that value is matched against the combo's Integer items.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.inventory}"), inventoryField, BeanProperty.create("selectedItem"), "inventoryFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Type:");
        jLabel4.setName("jLabel4");

        categoryCodeField.setEnabled(false);
        categoryCodeField.setLookupType(BaseLookup.LookupType.Category);
        categoryCodeField.setName("categoryCodeField");

        // Same pattern as the series lookup: categoryCode moves unchanged to the lookup's entity
        // property, null when missing or unreadable.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.categoryCode}"), categoryCodeField, BeanProperty.create("entity"), "categoryCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Category:");
        jLabel5.setName("jLabel5");

        // One column of right-aligned labels, then the fields; on the series row the lookup is
        // fixed at 192 pixels, followed by a 41-pixel gap, the Type label and the inventory combo,
        // which prefers 150 pixels and can grow.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel6)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE)
                        .addGap(41, 41, 41)
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(inventoryField, 0, 150, Short.MAX_VALUE))
                    .addComponent(itemGroupCodeField)
                    .addComponent(itemGroupDescField)
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(categoryCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows run Code, Description, Category, Series with Type, Status; the gap above the series
        // row and the bottom gap can both stretch, so extra height goes into those gaps rather
        // than into the fields.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(itemGroupDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(categoryCodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(inventoryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(seriesCodeField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the Series label and lookup one shared height, the larger of their preferred
        // heights, with the label preferring 27 pixels, so the pair stays level.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel3, seriesCodeField});

        // Activates all bindings at once, after every one has been added, and fills the fields
        // from the current itemgroup.
        bindingGroup.bind();
    }
    
}
