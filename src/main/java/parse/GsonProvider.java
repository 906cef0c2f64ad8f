package parse;

import com.google.gson.Gson;

import api.BaseApi;

/** The shared Gson instance; see {@link BaseApi#gson}. */
public final class GsonProvider {
    public static final Gson gson = BaseApi.gson;

    private GsonProvider() {
    }
}
