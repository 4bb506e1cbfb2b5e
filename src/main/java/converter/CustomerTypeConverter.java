/*
 * Maps two-letter customer account codes such as "KA" to readable names and back, and builds a
 * combo-box model of the names. Forward conversion turns a missing or unknown code into an empty
 * string. Reverse conversion returns null for a name that is not in the map.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class CustomerTypeConverter extends BaseConverter {

  BidiMap map = new DualHashBidiMap();

  public CustomerTypeConverter() {
    map.put("KA","Key Reseller Account");
    map.put("SA","Special Reseller Account");
    map.put("GA","General Reseller Account");
    map.put("CA","Consignor Account");
    map.put("PA","Personal Account");
    map.put("OA","Other Account");
  }

  @Override
  public Object convertForward(Object arg) {
    if (arg == null || arg.toString().trim().isEmpty()) return "";
    // The whole string is the key here, and only the emptiness check trims, so "KA " with a
    // trailing space finds nothing.
    Object result =  map.get(arg.toString());
    if (result == null) return "";
    return result.toString();
  }

  @Override
  public Object convertReverse(Object arg) {
    if (arg == null) return null;
    Object result =  map.getKey(arg.toString());
    if (result == null) return null;
    return result.toString();
  }

  @Override
  public ComboBoxModel getModel() {
    DefaultComboBoxModel model = new DefaultComboBoxModel();
    // The map is hash-based, so the list order follows hashing rather than the order of the put
    // calls.
    Object[] values = map.values().toArray();
    for (int i = 0; i < values.length; i++) {
      model.addElement(values[i].toString());
    }
    return model;
  }
}
