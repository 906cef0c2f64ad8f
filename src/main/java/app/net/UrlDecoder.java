/*
 * Decodes percent-encoded URL text. It returns an empty string for null or empty input and when a
 * charset is unsupported.
 */
package app.net;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import text.StringDecoder;

/**
 * 描   述：URL 解码
 */
public class UrlDecoder {


    public static String decodeUrl(String url) {
        if (url == null || url.equals("")) {
            return "";
        }

        try {
            // Rebuilds the string from its default-charset bytes using one decoded charset name,
            // then URL-decodes it with another.
            return URLDecoder.decode(new String(url.getBytes(), StringDecoder.decode("", "")), StringDecoder.decode("", ""));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
