/*
 * Shows one Cashiering record as a form: the constructor builds the widgets, binds each one to a
 * property of that record and lays them out, while getEntity and setEntity read or replace the
 * record. Every binding uses entityContainer as its source and an EL path starting with
 * cashiering, so whatever Cashiering the container holds is what the fields read and write. All
 * bindings are collected in bindingGroup and only take effect when bind is called at the end of
 * initComponents, after every widget and binding exists. The money fields share one number format
 * and a DoubleConverter; the lookups bind their entity property, the date chooser binds its date,
 * and the credit card box binds its text.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import converter.DoubleConverter;

import entity.Cashiering;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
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
 * Implements BasePanel's Object-typed entity accessors with a Cashiering kept in entityContainer.
 */
public class CashieringPanel extends BasePanel {

    /**
     * initComponents must run first, because it creates the widgets passed below; registering them
     * earlier would pass null references. Eleven widgets are passed to addBaseEditableAlways;
     * debitField and creditField are not among them.
     */
    public CashieringPanel() {
        initComponents();
        addBaseEditableAlways(cashierNoFilter);
        addBaseEditableAlways(locationField);
        addBaseEditableAlways(scEvatField);
        addBaseEditableAlways(vatableSalesField);
        addBaseEditableAlways(nonVatSalesField);
        addBaseEditableAlways(miscellaneousField);
        addBaseEditableAlways(cashonhandField);
        addBaseEditableAlways(outputTaxField);
        addBaseEditableAlways(cashierDateField);
        addBaseEditableAlways(scdiscountField);
        addBaseEditableAlways(creditCardField);

    }

    /**
     * Returns the container's current Cashiering. Since every READ_WRITE binding writes committed
     * edits into this same object, the result reflects the form's values.
     */
    @Override
    public Object getEntity() {

        return entityContainer.getCashiering();

    }

    /**
     * The cast throws ClassCastException for any object that is not a Cashiering. A null argument
     * passes the cast and is stored as is.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setCashiering((Cashiering) entity);
    }

    /**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		// Created before any widget so each binding below can be added to it; none of them is
		// active until bind() at the end of this method.
		bindingGroup = new BindingGroup();

		// Must exist before the first binding, since every binding uses it as its source object.
		entityContainer = new EntityContainer();
		jLabel11 = new JLabel();
		jLabel12 = new JLabel();
		cashonhandField = new JFormattedTextField();
		jLabel14 = new JLabel();
		scEvatField = new JFormattedTextField();
		jLabel15 = new JLabel();
		vatableSalesField = new JFormattedTextField();
		jLabel16 = new JLabel();
		nonVatSalesField = new JFormattedTextField();
		jLabel17 = new JLabel();
		cashierNoFilter = new BaseLookup();
		cashierDateField = new JDateChooser();
		jLabel20 = new JLabel();
		scdiscountField = new JFormattedTextField();
		jLabel21 = new JLabel();
		miscellaneousField = new JFormattedTextField();
		outputTaxField = new JFormattedTextField();
		jLabel18 = new JLabel();
		locationField = new BaseLookup();
		jLabel22 = new JLabel();
		creditCardField = new JTextField();
		jLabel19 = new JLabel();
		debitField = new BaseLookup();
		jLabel13 = new JLabel();
		creditField = new BaseLookup();
		jLabel23 = new JLabel();

		// Caps the panel at 173 pixels high; 32767 is Short.MAX_VALUE, so the width is effectively
		// unbounded.
		setMaximumSize(new Dimension(32767, 173));

		jLabel11.setText("Cashier No:");
		jLabel11.setName("jLabel11");

		jLabel12.setText("Date:");
		jLabel12.setName("jLabel12");

		// The pattern #,##0.00 groups thousands and always shows two decimals, so 1234.5 displays
		// as 1,234.50 and 0 as 0.00. The same formatter is used for every money field below, and
		// each starts disabled.
		cashonhandField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
		cashonhandField.setEnabled(false);
		cashonhandField.setName("cashonhandField");
		// READ_WRITE keeps cashiering.cashonhand and the field's value in step in both directions;
		// the final argument only names the binding.
		Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
				entityContainer, ELProperty.create("${cashiering.cashonhand}"), cashonhandField,
				BeanProperty.create("value"), "cashonhandFieldValue");
		// A null property, or one the EL path cannot read, is shown as a null value, which leaves
		// the formatted field empty.
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		// DoubleConverter translates between the entity property and the field's value object in
		// both directions.
		binding.setConverter(new DoubleConverter());
		// Adding it to the group means the single bind() call at the end activates it along with
		// all the others.
		bindingGroup.addBinding(binding);

		// Forwards the field's action events, such as pressing Enter in it, to
		// cashonhandFieldActionPerformed.
		cashonhandField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cashonhandFieldActionPerformed(evt);
			}
		});

		jLabel14.setText("Cash on Hand:");
		jLabel14.setName("jLabel14");

		scEvatField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
		scEvatField.setEnabled(false);
		scEvatField.setName("scEvatField");
		// Same format, null handling and converter as the cash-on-hand field, bound to
		// cashiering.scEvat.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
				entityContainer, ELProperty.create("${cashiering.scEvat}"), scEvatField,
				BeanProperty.create("value"), "scEvatFieldValue");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		binding.setConverter(new DoubleConverter());
		bindingGroup.addBinding(binding);

		jLabel15.setText("SC Evat:");
		jLabel15.setName("jLabel15");

		vatableSalesField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
		vatableSalesField.setEnabled(false);
		vatableSalesField.setName("vatableSalesField");
		// Bound to cashiering.vatableSales with the same null-to-empty handling and
		// DoubleConverter as the other money fields.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
				entityContainer, ELProperty.create("${cashiering.vatableSales}"), vatableSalesField,
				BeanProperty.create("value"), "vatableSalesFieldValue");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		binding.setConverter(new DoubleConverter());
		bindingGroup.addBinding(binding);

		// Right alignment pushes the label text against the field column when the label's cell is
		// wider than its text.
		jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel16.setText("Vatable Sales:");
		jLabel16.setName("jLabel16");

		nonVatSalesField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
		nonVatSalesField.setEnabled(false);
		nonVatSalesField.setName("nonVatSalesField");
		// Bound to cashiering.nonVatSales, again through DoubleConverter with null and unreadable
		// values shown as empty.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
				entityContainer, ELProperty.create("${cashiering.nonVatSales}"), nonVatSalesField,
				BeanProperty.create("value"), "nonVatSalesFieldValue");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		binding.setConverter(new DoubleConverter());
		bindingGroup.addBinding(binding);

		// Forwards action events from the Non Vat Sales field to nonVatSalesFieldActionPerformed.
		nonVatSalesField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				nonVatSalesFieldActionPerformed(evt);
			}
		});

		jLabel17.setText("Non Vat Sales:");
		jLabel17.setName("jLabel17");

		// The lookup type selects what this BaseLookup offers. Its entity property is bound to
		// cashiering.cashierNo with no converter and no null substitute, so the value passes
		// between lookup and record unconverted.
		cashierNoFilter.setLookupType(BaseLookup.LookupType.Cashier);
		cashierNoFilter.setName("cashierNoFilter");
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
				entityContainer, ELProperty.create("${cashiering.cashierNo}"), cashierNoFilter,
				BeanProperty.create("entity"));
		bindingGroup.addBinding(binding);

		// Uses the dateFormat pattern inherited from the superclass, so dates display the same way
		// as on other panels using that field. The chooser's date property is bound directly to
		// cashiering.date without a converter.
		cashierDateField.setDateFormatString(dateFormat);
		cashierDateField.setEnabled(false);
		cashierDateField.setName("cashierDateField");
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
				entityContainer, ELProperty.create("${cashiering.date}"), cashierDateField,
				BeanProperty.create("date"));
		bindingGroup.addBinding(binding);

		jLabel20.setText("SC Discount:");
		jLabel20.setName("jLabel20");

		scdiscountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
		scdiscountField.setEnabled(false);
		scdiscountField.setName("scdiscountField");
		// Bound to cashiering.scDiscount; the widget is named scdiscountField but the EL path uses
		// scDiscount, so a rename on either side must keep the path matching the entity's getter.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
				entityContainer, ELProperty.create("${cashiering.scDiscount}"), scdiscountField,
				BeanProperty.create("value"), "scdiscountFieldValue");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		binding.setConverter(new DoubleConverter());
		bindingGroup.addBinding(binding);

		jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel21.setText("Miscellaneous:");
		jLabel21.setName("jLabel21");

		miscellaneousField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
		miscellaneousField.setEnabled(false);
		miscellaneousField.setName("miscellaneousField");
		// Bound to cashiering.miscellaneous with the shared money-field setup.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
				entityContainer, ELProperty.create("${cashiering.miscellaneous}"),
				miscellaneousField, BeanProperty.create("value"), "miscellaneousFieldValue");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		binding.setConverter(new DoubleConverter());
		bindingGroup.addBinding(binding);

		outputTaxField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
		outputTaxField.setEnabled(false);
		outputTaxField.setName("outputTaxField");
		// Bound to cashiering.outputTax with the shared money-field setup.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
				entityContainer, ELProperty.create("${cashiering.outputTax}"), outputTaxField,
				BeanProperty.create("value"), "outputTaxFieldValue");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		binding.setConverter(new DoubleConverter());
		bindingGroup.addBinding(binding);

		jLabel18.setText("Output Tax:");
		jLabel18.setName("jLabel18");

		// Location lookup whose entity property is bound unconverted to cashiering.locationCode.
		locationField.setLookupType(BaseLookup.LookupType.Location);
		locationField.setName("locationField");
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
				entityContainer, ELProperty.create("${cashiering.locationCode}"), locationField,
				BeanProperty.create("entity"));
		bindingGroup.addBinding(binding);

		jLabel22.setText("Location:");
		jLabel22.setName("jLabel22");

		// A plain text field, not a formatted one. A null or unreadable cashiering.creditCard is
		// shown as the empty string, so the text property is never handed null; clearing the box
		// writes an empty string back rather than null.
		creditCardField.setEnabled(false);
		creditCardField.setName("creditCardField");
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
				entityContainer, ELProperty.create("${cashiering.creditCard}"), creditCardField,
				BeanProperty.create("text"), "creditCardField");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel19.setText("Credit Card:");
		jLabel19.setName("jLabel19");

		// debitField and creditField both use the AccountType lookup and differ only in the
		// property they bind: cashiering.debit here, cashiering.credit below.
		debitField.setLookupType(BaseLookup.LookupType.AccountType);
		debitField.setName("debitField");
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
				entityContainer, ELProperty.create("${cashiering.debit}"), debitField,
				BeanProperty.create("entity"));
		bindingGroup.addBinding(binding);

		jLabel13.setText("Debit:");
		jLabel13.setName("jLabel13");

		creditField.setLookupType(BaseLookup.LookupType.AccountType);
		creditField.setName("creditField");
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
				entityContainer, ELProperty.create("${cashiering.credit}"), creditField,
				BeanProperty.create("entity"));
		bindingGroup.addBinding(binding);

		jLabel23.setText("Credit:");
		jLabel23.setName("jLabel23");

		// GroupLayout needs every component placed in both the horizontal and the vertical group;
		// a component left out of either causes an IllegalStateException when the panel is laid
		// out.
		final GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Horizontally, the upper block has labels Cashier No, Debit and Credit beside their
		// lookups, then labels Date, Cash on Hand and Location beside the date chooser, cash field
		// and location lookup. The lower block puts SC Discount, Vatable Sales, Non Vat Sales and
		// Miscellaneous on the left, and SC Evat, Output Tax and Credit Card on the right. Fields
		// with a Short.MAX_VALUE maximum absorb extra width; 307 and 309 are preferred widths.
		layout.setHorizontalGroup(layout.createParallelGroup()
			.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup()
					.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup()
							.addGroup(layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup()
									.addGroup(layout.createSequentialGroup()
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, GroupLayout.PREFERRED_SIZE)
										.addComponent(jLabel16))
									.addComponent(jLabel21)
									.addComponent(jLabel20, GroupLayout.Alignment.TRAILING))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
									.addComponent(miscellaneousField, GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)
									.addComponent(scdiscountField)
									.addComponent(vatableSalesField)
									.addComponent(nonVatSalesField)))
							.addComponent(jLabel17))
						.addGroup(layout.createParallelGroup()
							.addGroup(layout.createSequentialGroup()
								.addGap(35, 35, 35)
								.addGroup(layout.createParallelGroup()
									.addComponent(jLabel18, GroupLayout.Alignment.TRAILING)
									.addComponent(jLabel19, GroupLayout.Alignment.TRAILING)))
							.addGroup(layout.createSequentialGroup()
								.addGap(52, 52, 52)
								.addComponent(jLabel15)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup()
							.addComponent(scEvatField)
							.addComponent(outputTaxField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)
							.addComponent(creditCardField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)))
					.addGroup(layout.createSequentialGroup()
						.addGap(24, 24, 24)
						.addGroup(layout.createParallelGroup()
							.addComponent(jLabel11)
							.addComponent(jLabel13, GroupLayout.Alignment.TRAILING)
							.addComponent(jLabel23, GroupLayout.Alignment.TRAILING))
						.addGap(10, 10, 10)
						.addGroup(layout.createParallelGroup()
							.addComponent(debitField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(cashierNoFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(creditField, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE))
						.addGroup(layout.createParallelGroup()
							.addGroup(layout.createSequentialGroup()
								.addGap(70, 70, 70)
								.addComponent(jLabel12))
							.addGroup(layout.createSequentialGroup()
								.addGap(18, 18, 18)
								.addComponent(jLabel14))
							.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jLabel22)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup()
							.addComponent(cashierDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(locationField, GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)
							.addComponent(cashonhandField, GroupLayout.Alignment.TRAILING))))
				.addContainerGap()));
		// Vertically, three rows pair Cashier No with Date, Location with Debit, and Credit with
		// Cash on Hand. Below them two columns stack independently. BASELINE groups align label
		// text with field text, and the final container gap can grow without limit, so spare
		// height ends up below the form, within the 173 pixel cap.
		layout.setVerticalGroup(layout.createParallelGroup()
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
						.addComponent(cashierNoFilter, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
						.addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
					.addComponent(cashierDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
						.addComponent(locationField, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
						.addComponent(jLabel22, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
						.addComponent(debitField, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
						.addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
						.addComponent(creditField, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
						.addComponent(jLabel23, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(cashonhandField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel14))
						.addGap(3, 3, 3)))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup()
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(scEvatField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel15))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(outputTaxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel18))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(creditCardField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel19)))
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(jLabel20)
							.addComponent(scdiscountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(vatableSalesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel16))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(nonVatSalesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel17))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(miscellaneousField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel21))))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// Activates every binding at once: each widget is filled from the container's current
		// cashiering, and from then on the READ_WRITE bindings also write widget changes back to
		// it.
		bindingGroup.bind();
	}

	private void cashonhandFieldActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void nonVatSalesFieldActionPerformed(java.awt.event.ActionEvent evt) {
	}

    /**
     * The date chooser bound to cashiering.date.
     */
    private JDateChooser cashierDateField;
    private BaseLookup cashierNoFilter;
    private JFormattedTextField cashonhandField;
    private JTextField creditCardField;
    private BaseLookup creditField;
    private BaseLookup debitField;
    /**
     * Holds the displayed Cashiering; shared by getEntity, setEntity and every binding as its
     * source.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    /**
     * The location lookup bound to cashiering.locationCode.
     */
    private BaseLookup locationField;
    private JFormattedTextField miscellaneousField;
    private JFormattedTextField nonVatSalesField;
    private JFormattedTextField outputTaxField;
    private JFormattedTextField scEvatField;
    private JFormattedTextField scdiscountField;
    private JFormattedTextField vatableSalesField;
    /**
     * Holds every binding made in initComponents; it is bound once, at the end of that method.
     */
    private BindingGroup bindingGroup;

    
}
