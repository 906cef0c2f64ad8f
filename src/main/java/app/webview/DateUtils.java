/*
 * Static helpers that parse and format dates with SimpleDateFormat and count whole days between
 * dates. Each call builds its own formatter. Several of them turn errors into a fallback value (0,
 * null or an empty string) instead of throwing.
 */
package app.webview;

import text.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Parses str and str2 with pattern str3 and returns str minus str2 in whole days, truncated
     * toward zero: 36 hours apart gives 1, and minus 36 hours gives -1. Any parse or pattern error
     * returns 0, which cannot be told apart from same-day input.
     */
    public static Long daysBetween(String str, String str2, String str3) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str3);
            return Long.valueOf((simpleDateFormat.parse(str).getTime() - simpleDateFormat.parse(str2).getTime()) / 86400000);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Formats epoch milliseconds with pattern str; a null l or an invalid pattern returns null.
     */
    public static String formatMillis(Long l, String str) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str);
            return simpleDateFormat.format(new Date(l.longValue()));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses with a fixed decoded pattern and returns null on any failure.
     */
    public static Date parseDate(String str) {
        try {
            String string = StringDecoder.decode("", "");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(string);
            return simpleDateFormat.parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null pattern falls back to a decoded default and a null date to the current time; an
     * invalid pattern makes the result null.
     */
    public static String formatDate(String str, Date whenTime) {
        String str2 = null;
        if (str == null) {
            str = StringDecoder.decode("", "");
        }
        if (whenTime == null) {
            whenTime = new Date();
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str);
            str2 = simpleDateFormat.format(whenTime);
        } catch (IllegalArgumentException e) {
        } catch (NullPointerException e2) {
        }
        return str2;
    }

    /**
     * Resets both calendars in place to midnight (fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND
     * and MILLISECOND), so the caller's objects are modified. Rounding instead of truncating
     * absorbs a 23- or 25-hour day across a daylight-saving change: 23 h / 24 h is about 0.96,
     * which rounds to 1.
     */
    public static int daysBetweenCalendars(Calendar calendar, Calendar calendar2) {
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        calendar2.set(11, 0);
        calendar2.set(12, 0);
        calendar2.set(13, 0);
        calendar2.set(14, 0);
        long time = calendar2.getTime().getTime() - calendar.getTime().getTime();
        return (int) Math.round(time / 86400000.0);
    }

    public static String now() {
        try {
            String simpleDateFormat = StringDecoder.decode("", "");
            SimpleDateFormat dateFormat = new SimpleDateFormat(simpleDateFormat);
            return dateFormat.format(new Date());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads timestamp as epoch milliseconds in text form. Null, empty or one decoded value returns
     * an empty string. Any other non-numeric text throws NumberFormatException, because nothing
     * here catches it.
     */
    public static String formatTimestamp(String timestamp, String fmt) {
        if (timestamp == null || timestamp.isEmpty() || timestamp.equals(StringDecoder.decode("", ""))) {
            return "";
        }
        if (fmt == null || fmt.isEmpty()) {
            fmt = StringDecoder.decode("", "");
        }
        SimpleDateFormat formatter = new SimpleDateFormat(fmt);
        return formatter.format(new Date(Long.valueOf("" + timestamp).longValue()));
    }
}
