package app.image.loader;

import android.content.Context;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import app.types.ClassPair;

/**
 * The values of one load request, as built by {@link RequestBuilder2}.
 */
public interface LoaderConfig {

    Context getContext();

    String getUrl();

    CommonDialog getMode();

    InputStream getStream();

    Map<String, String> getHeaders();

    List<ClassPair> getInterceptors();
}
