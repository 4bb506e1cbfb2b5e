/*
 * A Swing form for a Series record with a series code and a last-series number, both bound
 * READ_WRITE to paths under an EntityContainer. getEntity and setEntity move the series through
 * that container. Both fields start disabled. The code goes to addBaseEditableOnAdd and the number
 * to addBaseEditableAlways. The number field parses whole numbers and passes through
 * integerConverter on its way to and from the entity.
 */
package panel;

import entity.Series;

import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SeriesPanel extends BasePanel {

    private EntityContainer entityContainer;
    private JTextField seriesCodeField;
    private JFormattedTextField lastSeriesField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private BindingGroup bindingGroup;

    public SeriesPanel() {
        initComponents();

        // The two fields are registered differently: the code goes to the on-add call and the last
        // series to the always call.
        addBaseEditableOnAdd(seriesCodeField);
        addBaseEditableAlways(lastSeriesField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getSeries();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for any argument that is not a Series.
        entityContainer.setSeries((Series) entity);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        seriesCodeField = new JTextField();
        jLabel2 = new JLabel();
        // A formatted field is used, so its value property holds a parsed Number rather than raw
        // text.
        lastSeriesField = new JFormattedTextField();

        jLabel1.setText("Series Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        seriesCodeField.setEnabled(false);
        seriesCodeField.setName("seriesCodeField"); // NOI18N

        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesCode}"), seriesCodeField, BeanProperty.create("text"), "seriesCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Last Series:");
        jLabel2.setName("jLabel2"); // NOI18N

        // The pattern "0" formats with no grouping and no decimals: 1234 shows as 1234, and 12.7
        // shows as 13.
        lastSeriesField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("0"))));
        lastSeriesField.setEnabled(false);
        lastSeriesField.setName("lastSeriesField"); // NOI18N

        // This binds value rather than text, so the entity changes only when JFormattedTextField
        // commits an edit, by default on focus loss, and text that does not parse is reverted.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.lastSeries}"), lastSeriesField, BeanProperty.create("value"), "lastSeriesFieldValue");
        // The fallback is null, not an empty string, because the value property expects a number.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // The converter translates between the entity property and the field's value in both
        // directions.
        binding.setConverter(integerConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The labels form a right-aligned column. The code field's preferred width of 360 sets the
        // width of the field column, and both fields can stretch sideways.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(seriesCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                                .addComponent(lastSeriesField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // Each row aligns its label and field on the baseline, and the trailing gap absorbs extra
        // height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel1)
                                .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel2)
                                .addComponent(lastSeriesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Binding happens last, once every binding is in the group, and it fills the fields from
        // the container.
        bindingGroup.bind();
    }
}
