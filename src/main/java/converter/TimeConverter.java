/*
 * Moves values between java.sql.Time and java.util.Date for binding, keeping hours and minutes.
 */
package converter;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jdesktop.beansbinding.Converter;

public class TimeConverter extends Converter {

  SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

  @Override
  public Object convertForward(Object arg) {
    return new Date(((Time) arg).getTime());
  }

  @Override
  public Object convertReverse(Object arg) {
    // Seconds are dropped: 14:37:52 formats as "14:37", then becomes "14:37:00" to fit the
    // hh:mm:ss form that Time.valueOf parses.
    return Time.valueOf(sdf.format(((Date) arg)) + ":00");
  }
}
