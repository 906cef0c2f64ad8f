package com.networkbench.agent.impl.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 forms used for stored keys and values.
 */
public class StringUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encode(String text) {
        return text == null ? "" : encode(text.getBytes(UTF8));
    }

    public static byte[] decodeBytes(String text) {
        return text == null ? new byte[0] : Base64.decode(text, Base64.NO_WRAP);
    }

    /** decodes a stored (encoded) text; null when it is not valid Base64 */
    public static String decode(String text) {
        try {
            return new String(decodeBytes(text), UTF8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** a stored text in its plain form: decoded when it is encoded, else as it is */
    public static String normalize(String text) {
        String decoded = decode(text);
        return decoded == null ? text : decoded;
    }
}
