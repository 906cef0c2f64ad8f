package trade.list;

/** Shared text buffer for list rows: reset it, append the pieces, then build the text. */
public final class TextBuilder {
    private static final StringBuilder BUFFER = new StringBuilder();

    private TextBuilder() {
    }

    public static void reset() {
        BUFFER.setLength(0);
    }

    public static void append(String text) {
        BUFFER.append(text);
    }

    public static String build() {
        return BUFFER.toString();
    }
}
