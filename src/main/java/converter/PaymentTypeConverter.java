/*
 * Converts one-letter payment type codes to names such as "Cash" and back. Forward conversion
 * takes the first character of the input and returns the name or null. Reverse conversion needs an
 * exact name and returns its letter as a char, so "Online" becomes 'O'.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class PaymentTypeConverter extends BaseConverter {

  BidiMap map = new DualHashBidiMap();

  public PaymentTypeConverter() {
    map.put('M',"Cash");
    map.put('C',"Check");
    map.put('O',"Online");
    map.put('W',"Withholding");
    map.put('D',"Credit Memo");
  }

  @Override
  public Object convertForward(Object arg) {
    if (arg == null || arg.toString().trim().isEmpty()) return null;
    Object result =  map.get(arg.toString().charAt(0));
    if (result == null) return null;
    return result.toString();
  }

  @Override
  public Object convertReverse(Object arg) {
    if (arg == null) return null;
    Object result =  map.getKey(arg.toString());
    if (result == null) return null;
    return result.toString().charAt(0);
  }

  @Override
  public ComboBoxModel getModel() {
    DefaultComboBoxModel model = new DefaultComboBoxModel();
    // This model is filled from the keys, so its entries are the letter codes as strings, such as
    // "M", not the names that convertForward returns.
    Object[] values = map.keySet().toArray();
    for (int i = 0; i < values.length; i++) {
      model.addElement(values[i].toString());
    }
    return model;
  }
}
