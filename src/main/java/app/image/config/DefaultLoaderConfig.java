package app.image.config;

import android.content.Context;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import app.image.loader.CommonDialog;
import app.image.loader.LoaderConfig;
import app.types.ClassPair;

/**
 * Holds the values given to {@link app.image.loader.RequestBuilder2#build}; tag is an optional
 * caller value.
 */
public class DefaultLoaderConfig implements LoaderConfig {

    public final Context context;
    public final String url;
    public final CommonDialog mode;
    public final InputStream stream;
    public final Map<String, String> headers;
    public final List<ClassPair> interceptors;
    public final Object tag;

    public DefaultLoaderConfig(Context context, String url, CommonDialog mode, InputStream stream,
                               Map<String, String> headers, List<ClassPair> interceptors, Object tag) {
        this.context = context;
        this.url = url;
        this.mode = mode;
        this.stream = stream;
        this.headers = headers;
        this.interceptors = interceptors;
        this.tag = tag;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public CommonDialog getMode() {
        return mode;
    }

    @Override
    public InputStream getStream() {
        return stream;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public List<ClassPair> getInterceptors() {
        return interceptors;
    }
}
