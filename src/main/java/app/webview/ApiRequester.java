/*
 * Sends JSON-encoded parameter maps to an endpoint through PagedRequest and turns each reply into
 * an ApiResponse, which is parsed with Gson into a caller-given class when one is supplied. The
 * request methods wrap the caller's ResponseCallback in a ResponseListener, which builds the
 * ApiResponse on success or failure and hands it straight to that callback. Separately, onChanged
 * lets the requester act as a LiveData observer: it looks up a callback in the callbacks map by
 * requestId, parses the same way, then drops that entry. RequestParams starts each request with a
 * set of common fields before the caller adds its own.
 */
package app.webview;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.base.common.BuildConfig_;
import com.base.common.GTConfig;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.net2.PagedRequest;
import app.net2.ResultCallback;

import app.device2.DeviceIdHelper;
import text.StringDecoder;
import homepage.ClickGuard;

import supposed.character.couch.behind.ImageName;

public class ApiRequester implements Observer<ApiRequester.ApiResponse> {
    /**
     * One Gson instance serves both to serialize request parameters and to parse response bodies.
     */
    public Gson gson = new Gson();
    /**
     * Callbacks keyed by ApiResponse.requestId, read only by onChanged; a ConcurrentHashMap, so
     * lookups and removals from different threads need no outside locking.
     */
    public Map<String, ResponseCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * Both constructors accept a host but store nothing, so the requester keeps no reference to
     * it.
     */
    public ApiRequester(androidx.fragment.app.FragmentActivity host) {
    }

    public ApiRequester(Fragment fragment) {
    }

    public interface ResponseCallback {
        void onResult(ApiResponse apiResponse);
    }

    @Override 
    public void onChanged(ApiResponse apiResponse) {
        // A response whose requestId has no registered callback is dropped silently.
        ResponseCallback resCallback = this.callbacks.get(apiResponse.requestId);
        if (resCallback == null) {
            return;
        }
        Class cls = apiResponse.responseClass;
        // Parsing runs only for successful responses that have a target class; failures and
        // untyped requests reach the callback with data left null.
        if (cls != null && apiResponse.success) {
            try {
                apiResponse.data = this.gson.fromJson(apiResponse.body, cls);
            } catch (Exception e) {
                // On a parse failure data stays null and parseError holds the class's simple name,
                // a decoded separator and the exception text, so the callback still runs.
                apiResponse.parseError = apiResponse.responseClass.getSimpleName() + StringDecoder.decode("", "") + e.toString();
            }
        }
        resCallback.onResult(apiResponse);
        // The entry is removed only after onResult returns; if onResult throws, the entry stays
        // registered.
        this.callbacks.remove(apiResponse.requestId);
    }

    /**
     * Bridges PagedRequest's ResultCallback to a ResponseCallback; responseClass stays null when
     * the single-argument constructor is used, which makes setupResponse skip Gson parsing.
     */
    public class ResponseListener implements ResultCallback {
        public ResponseCallback callback;
        public Class responseClass;

        public ResponseListener(Class cls, ResponseCallback resCallback) {
            this.callback = resCallback;
            this.responseClass = cls;
        }

        public ResponseListener(ResponseCallback resCallback) {
            this.callback = resCallback;
        }

        @Override 
        public void onSuccess(Object obj) {
            // Any exception raised while building or delivering the response, including one thrown
            // by the caller's onResult, is swallowed here, so the caller gets no other signal of
            // it.
            try {
                // A null payload becomes an unsuccessful ApiResponse with a null body: the same
                // shape as a failure, but with error left null.
                if (obj != null) {
                    ApiResponse httpResponse = new ApiResponse(true, obj.toString());
                    httpResponse.responseClass = this.responseClass;
                    setupResponse(httpResponse);
                } else {
                    ApiResponse httpResponse2 = new ApiResponse();
                    httpResponse2.responseClass = this.responseClass;
                    setupResponse(httpResponse2);
                }
            } catch (Exception e) {
            }
        }

        @Override 
        public void onFailure(String str, String str2) {
            ApiResponse httpResponse = new ApiResponse();
            httpResponse.responseClass = this.responseClass;
            // Only the second failure argument is kept, as error; the first is discarded.
            httpResponse.error = str2;
            setupResponse(httpResponse);
        }

        /**
         * Parses and delivers synchronously on the thread that PagedRequest calls back on; with a
         * null callback the response is discarded.
         */
        public final void setupResponse(ApiResponse httpResponse) {
            if (this.callback != null) {
                Class cls = httpResponse.responseClass;
                if (cls != null && httpResponse.success) {
                    try {
                        httpResponse.data = ApiRequester.this.gson.fromJson(httpResponse.body, cls);
                    } catch (Exception e) {
                        httpResponse.parseError = httpResponse.responseClass.getSimpleName() + StringDecoder.decode("", "") + e.toString();
                    }
                }
                this.callback.onResult(httpResponse);
            }
        }
    }

    /**
     * Serializes the params map to JSON and sends it through a new PagedRequest tagged with
     * logTag; the reply is parsed into respClass before it reaches callback.
     */
    public void request(String logTag, String endpoint, RequestParams params, Class respClass, ResponseCallback callback) {
        String jsonParams = gson.toJson(params.getParams());
        new PagedRequest(logTag).sendData(ImageName.getApp(), endpoint, jsonParams, "", new ResponseListener(respClass, callback));
    }

    /**
     * Works like request but with no response class, so the callback gets body, success and error,
     * and data is always null.
     */
    public void requestUntyped(String logTag, String endpoint, RequestParams params, ResponseCallback callback) {
        String jsonParams = gson.toJson(params.getParams());
        new PagedRequest(logTag).sendData(ImageName.getApp(), endpoint, jsonParams, "", new ResponseListener(callback));
    }

    /**
     * Result passed to callbacks: success and body come from the transport, data and parseError
     * from Gson, and error from onFailure.
     */
    public static class ApiResponse {
        public String requestId;
        public boolean success;
        public String body;
        public Object data;
        public String parseError;
        public String error;
        public Class responseClass;

        public final void init(boolean z, String str) {
            this.success = z;
            this.body = str;
            // Every response, successful or not, gets a fresh random UUID as its requestId.
            this.requestId = UUID.randomUUID().toString();
        }

        public ApiResponse(boolean z, String str) {
            init(z, str);
        }

        public ApiResponse() {
            init(false, null);
        }
    }

    /**
     * Parameter map for one request; the constructor pre-fills common fields and put adds further
     * ones.
     */
    public static class RequestParams {
        public HashMap<String, String> params = new HashMap<>();

        // Fills in the parameters sent with every request
        public RequestParams() {
            // The push tags are joined with a decoded separator appended after every tag,
            // including the last; an empty set yields an empty string.
            Set<String> pushTags = GTConfig.instance().getPushTags();
            StringBuilder sb = new StringBuilder();
            Iterator<String> it = pushTags.iterator();
            while (it.hasNext()) {
                sb.append(it.next() + StringDecoder.decode("", ""));
            }
            // A later put with the same key overwrites any of these defaults, since the map keeps
            // one value per key.
            put(StringDecoder.decode("", ""), BuildConfig_.getAssetHost());
            put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            put(StringDecoder.decode("", ""), String.valueOf(BuildConfig_.getVersionCode()));
            put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            put(StringDecoder.decode("", ""), DeviceIdHelper.getDeviceId2(ImageName.getApp()));
            put(StringDecoder.decode("", ""), sb.toString());
            // The user suffix field is added only when ClickGuard.isEnabled() returns true.
            if (ClickGuard.isEnabled()) {
                put(StringDecoder.decode("", ""), GTConfig.instance().userSuffix);
            }
        }

        public HashMap<String, String> getParams() {
            return this.params;
        }

        public static RequestParams create() {
            return new RequestParams();
        }

        /**
         * Returns this so calls can be chained, as in RequestParams.create().put(a, b).put(c, d).
         */
        public RequestParams put(String key, String value) {
            this.params.put(key, value);
            return this;
        }
    }
}
