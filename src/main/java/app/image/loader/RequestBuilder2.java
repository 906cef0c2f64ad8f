package app.image.loader;

import android.content.Context;

import app.image.config.DefaultLoaderConfig;
import app.types.ClassPair;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builder class for {@link LoaderConfig} instances.
 *
 */
public final class RequestBuilder2 {

    public CommonDialog mode;
    public String url;
    public InputStream stream;
    public final Map<String, String> headers;
    public final List<ClassPair> interceptors;

    /**
     * Creates a new instance of {@code RequestBuilder2}.
     */
    public RequestBuilder2() {
        mode = CommonDialog.DEFAULT;
        headers = new HashMap<>();
        interceptors = new ArrayList<>();
    }

    /**
     * Creates a new instance of {@link LoaderConfig} with supplied parameters.
     *
     * @param context the Android context
     * @return A new instance of {@code LoaderConfig}.
     */
    public LoaderConfig build(Context context) {
        return new DefaultLoaderConfig(context, url, mode, stream, headers, interceptors, null);
    }

    /**
     * Assigns the supplied {@code InputStream} instance to the request.
     *
     * @param stream the {@code InputStream} instance to be used within the request
     * @return this {@code RequestBuilder2} instance.
     */
    public RequestBuilder2 setStream(InputStream stream) {
        this.stream = stream;
        return this;
    }

}
