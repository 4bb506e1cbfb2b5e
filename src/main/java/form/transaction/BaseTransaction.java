package form.transaction;

import com.toedter.calendar.JDateChooser;

import converter.PaymentTypeConverter;

import form.BaseForm;

import javax.swing.JButton;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.PercentageRenderer;
import renderer.QuantityRenderer;
import renderer.TransactionStatusRenderer;

/**
 * Base of the transaction screens: a list of document headers, their lines, and the renderers
 * and buttons that the documents share.
 */
public abstract class BaseTransaction extends BaseForm {

    protected AmountRenderer amountRenderer = new AmountRenderer();
    protected DateRenderer dateRenderer = new DateRenderer();
    protected QuantityRenderer quantityRenderer = new QuantityRenderer();
    /**
     * The pattern 0.## shows at most two decimals and drops trailing zeros, so 12.50 shows as 12.5
     * and 12.00 as 12.
     */
    protected PercentageRenderer percentageRenderer = new PercentageRenderer("0.##");
    protected TransactionStatusRenderer statusRenderer = new TransactionStatusRenderer();
    protected PaymentTypeConverter paymentTypeConverter = new PaymentTypeConverter();

    /** A date filter field: dates read and typed as dateFormat. */
    protected void setFieldProperties(JDateChooser dateChooser) {
        dateChooser.setDateFormatString(dateFormat);
    }

    /** A print button: it works in NORMAL on the selected document. */
    protected void setBasePrintButton(JButton button) {
        baseSelectionButtons.add(button);
        // The button joins baseSelectionButtons and starts enabled only in NORMAL with a document
        // selected in the list.
        button.setEnabled(formState == FormState.NORMAL && fetchEntityFromList() != null);
    }

    /** A post button: it works in NORMAL on the selected document. */
    protected void setBasePostButton(JButton button) {
        // Posting follows the same enabling rule as printing, so it goes through the print setup.
        setBasePrintButton(button);
    }
}
