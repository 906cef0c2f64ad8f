package text;

/**
 * Holder of the app's hidden texts: every call site passes its text through here. It decodes
 * nothing and hands back the first argument unchanged.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String value, String key) {
        return value;
    }

    public static String a(String value, String key) {
        return value;
    }

    public static String get(String value, String key) {
        return value;
    }

    public static String cry(String value, String key) {
        return value;
    }
}
