package util;

/** Reads numbers typed or received as text ("1,234.5"); unreadable text counts as 0 (or null). */
public final class NumberParser {
    private NumberParser() {
    }

    public static Double parseDoubleOrNull(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Double.parseDouble(text.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static double toDouble(String text) {
        Double value = parseDoubleOrNull(text);
        return value == null ? 0 : value;
    }

    public static float toFloat(String text) {
        return (float) toDouble(text);
    }
}
