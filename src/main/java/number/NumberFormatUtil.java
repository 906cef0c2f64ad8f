package number;

import java.math.BigDecimal;
import java.math.RoundingMode;

import util.NumberParser;

/** Reading and formatting of amounts. */
public final class NumberFormatUtil {
    public static final int DEFAULT_DIGITS = 2;

    private NumberFormatUtil() {
    }

    public static double toDouble(String text) {
        return NumberParser.toDouble(text);
    }

    public static float toFloat(String text) {
        return NumberParser.toFloat(text);
    }

    public static int toInt(String text) {
        return (int) toDouble(text);
    }

    /** The value with exactly {@code digits} decimals, rounded half up. */
    public static String format(double value, int digits) {
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    public static String format(String text, int digits) {
        return format(toDouble(text), digits);
    }
}
