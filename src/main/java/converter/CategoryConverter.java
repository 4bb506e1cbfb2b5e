/*
 * Translates single-letter condition categories to labelled descriptions and back for Beans
 * Binding, and supplies a combo-box model listing the descriptions. The constructor fills one
 * bidirectional map, and all three conversion methods read it. Every description starts with its
 * own key letter, which is what lets the reverse direction work by reading first characters.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class CategoryConverter extends BaseConverter {

  /**
   * Keys are boxed Character values, so lookups must pass a char rather than a one-letter String.
   */
  BidiMap map = new DualHashBidiMap();

  public CategoryConverter() {
    map.put('A',"A=Brand New");
    map.put('B',"B=Running condition without problem");
    map.put('C',"C=Running but needs minor repairs");
    map.put('D',"D=Running but needs Major repair");
    map.put('E',"E=for Disposal");
  }

  @Override
  public Object convertForward(Object arg) {
    if (arg == null || arg.toString().trim().isEmpty()) return null;
    // Only the first character is used, so "B" and "Bx" both give "B=Running condition without
    // problem"; an unknown letter gives null.
    Object result =  map.get(arg.toString().charAt(0));
    if (result == null) return null;
    return result.toString();
  }

  @Override
  public Object convertReverse(Object arg) {
    if (arg == null) return null;
    // display values start with their category letter
    Object result =  map.get(arg.toString().charAt(0));
    if (result == null) return null;
    return result.toString().charAt(0);
  }

  @Override
  public ComboBoxModel getModel() {
    DefaultComboBoxModel model = new DefaultComboBoxModel();
    Object[] values = map.values().toArray();
    for (int i = 0; i < values.length; i++) {
      model.addElement(values[i].toString());
    }
    return model;
  }
}
