/*
 * Passes values to the view unchanged and turns them back into Integer: numbers via intValue,
 * blank text to null.
 */
package converter;

import org.jdesktop.beansbinding.Converter;

public class IntegerConverter extends Converter {

  @Override
  public Object convertForward(Object arg) {
    return arg;
  }

  @Override
  public Object convertReverse(Object arg) {
    if (arg == null) return null;
    if (arg instanceof Number) return ((Number) arg).intValue();
    if (arg.toString().trim().isEmpty()) return null;
    // Commas are stripped first, so "1,250" parses as 1250.
    return Integer.valueOf(arg.toString().replace(",", ""));
  }
}
