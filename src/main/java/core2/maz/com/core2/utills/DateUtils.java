/*
 * Formats and parses dates with SimpleDateFormat in Locale.US, making a new formatter on every
 * call. The three methods other than getDateWithTimeZoneObject use the device's default time zone,
 * so the same instant can print differently from a UTC-parsed one.
 */
package core2.maz.com.core2.utills;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static String getCurrentDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static String convertLongToDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    // feed dates are in UTC; a date that can't be read counts as the oldest
    public static Date getDateWithTimeZoneObject(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    public static String getAutoFormattedDate(String date, String fromPattern, String toPattern) {
        try {
            // Text that does not match fromPattern is returned unchanged. A null date is not
            // caught: parse throws NullPointerException.
            return new SimpleDateFormat(toPattern, Locale.US).format(new SimpleDateFormat(fromPattern, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
