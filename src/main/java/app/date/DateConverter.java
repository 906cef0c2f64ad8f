/*
 * Shifts a date string from one fixed time zone to the device's default zone. It cuts the string
 * at a separator, drops its last six characters, then parses and reformats it with one pattern; on
 * any exception it returns the input unchanged.
 */
package app.date;

import text.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateConverter {
    public static String convertDate(String date) {
        String newDate;
        try {
            int index = date.indexOf(StringDecoder.decode("", ""));
            // If the separator is absent, indexOf returns -1 and substring throws, so the catch
            // hands back the original string.
            String trimmed = date.substring(0, index) + " " + date.substring(index + 1, date.length() - 6);
            SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH);
            // parse in the source time zone, then format in the device's default zone
            format.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
            long stamp = format.parse(trimmed).getTime();
            format.setTimeZone(TimeZone.getDefault());
            newDate = format.format(stamp);
        } catch (Exception e) {
            newDate = date;
        }
        return newDate;
    }
}
