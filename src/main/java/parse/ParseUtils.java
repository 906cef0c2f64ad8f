package parse;

import util.NumberParser;

/** Reads numbers from text. */
public final class ParseUtils {
    private ParseUtils() {
    }

    public static float toFloat(String text) {
        return NumberParser.toFloat(text);
    }
}
