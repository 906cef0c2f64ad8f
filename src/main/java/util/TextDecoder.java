package util;

/** Hidden texts of the code; see {@link text.StringDecoder}. */
public final class TextDecoder {
    private TextDecoder() {
    }

    public static String decode(String s, String key) {
        return text.StringDecoder.decode(s, key);
    }
}
