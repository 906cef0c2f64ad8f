package parsing;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reads the query parameters of a URL. */
public final class UrlParser {
    private UrlParser() {
    }

    public static Map<String, String> parse(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
