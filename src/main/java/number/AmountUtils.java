package number;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Amounts: reading, formatting and comparing at a number of decimals. */
public final class AmountUtils {
    private AmountUtils() {
    }

    public static float parseFloat(String text) {
        return NumberFormatUtil.toFloat(text);
    }

    public static String formatFloat(float value, int digits) {
        return NumberFormatUtil.format(value, digits);
    }

    public static String formatString(String text, int digits) {
        return NumberFormatUtil.format(text, digits);
    }

    private static int compareAt(double a, double b, int digits) {
        return BigDecimal.valueOf(a).setScale(digits, RoundingMode.HALF_UP)
                .compareTo(BigDecimal.valueOf(b).setScale(digits, RoundingMode.HALF_UP));
    }

    public static boolean equalsAtPrecision(double a, double b, int digits) {
        return compareAt(a, b, digits) == 0;
    }

    public static boolean greaterThanAtPrecision(double a, double b, int digits) {
        return compareAt(a, b, digits) > 0;
    }
}
