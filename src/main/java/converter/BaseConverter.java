/*
 * Binding converter that also supplies combo-box choices for its values.
 */
package converter;

import javax.swing.ComboBoxModel;

import org.jdesktop.beansbinding.Converter;

public abstract class BaseConverter extends Converter {

  public abstract ComboBoxModel getModel();
}
