/*
 * Checks an 18-character ID number's embedded birth date against an 18-year threshold, copies text
 * to the system clipboard through the context returned by ImageName.getApp(), and tests strings
 * against a compiled pattern or a fixed set of lengths. The methods share no state and can be
 * called in any order. All but hasValidIdLength report failure as a boolean rather than throwing.
 */
package io;

import android.content.ClipData;
import android.content.ClipboardManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import supposed.character.couch.behind.ImageName;
import text.StringDecoder;

public class ValidationUtils {
    // Only 18-character ID numbers are checked; any other input counts as adult.
    public static boolean isAdultIdCard(String idNum) {
        boolean flag = true;
        // Any exception here, such as a null idNum or a birth date that fails to parse
        // (cal.setTime then receives null), leaves flag at its initial true.
        try {
            if (!(idNum.length() != 18)) {
                // Birth date digits sit between offset 6 and the last four characters
                String birthDay = idNum.substring(6, idNum.length() - 4);

                // The eight digits are split into a four-digit year, two-digit month and two-digit
                // day, joined by decoded separators so the result fits the decoded date format.
                birthDay = birthDay.substring(0, 4) + StringDecoder.decode("", "") + birthDay.substring(4, 6) + StringDecoder.decode("", "") + birthDay.substring(6, 8);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode("", ""));
                Date birthDate = null;
                try {
                    birthDate = simpleDateFormat.parse(birthDay);
                } catch (ParseException ignored) {
                }

                Calendar currentDate = Calendar.getInstance();
                Calendar cal = Calendar.getInstance();

                cal.setTime(birthDate);
                // Only whole calendar years are compared first; a difference of exactly 18 falls
                // through to the month, then the day of month. For example, same month with
                // today's day one less than the birth day gives false.
                int year = currentDate.get(Calendar.YEAR) - cal.get(Calendar.YEAR);

                if (year > 18) {
                    flag = true;
                } else if (year < 18) {
                    flag = false;
                } else {
                    int month = currentDate.get(Calendar.MONTH) - cal.get(Calendar.MONTH);
                    if (month > 0) {
                        flag = true;
                    } else if (month < 0) {
                        flag = false;
                    } else {
                        if ((currentDate.get(Calendar.DATE) - cal.get(Calendar.DATE)) >= 0) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return flag;
    }

    public static boolean copyToClipboard(String text) {
        try {
            // Returns false if the service lookup, the cast or setting the clip throws.
            ClipboardManager cm = (ClipboardManager) ImageName.getApp().getSystemService(StringDecoder.decode("", ""));
            cm.setPrimaryClip(ClipData.newPlainText(StringDecoder.decode("", ""), text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean matchesPattern(final String str) {
        if (str == null) {
            return false;
        }

        // The pattern is compiled again on each call, and matches() requires the whole string to
        // fit it.
        final Pattern pattern = Pattern.compile(StringDecoder.decode("", ""));
        return pattern.matcher(str).matches();
    }

    public static boolean hasValidIdLength(String str) {
        // A null str throws here, unlike matchesPattern, which returns false for null.
        int length = str.length();
        return length == 7 || length == 8 || length == 10 || length == 15 || length == 18;
    }
}
