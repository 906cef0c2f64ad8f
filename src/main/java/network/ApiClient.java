/*
 * Sends HTTP requests for the app through one shared OkHttp client and delivers each outcome to a
 * ResultCallback on the main thread. Three builder factories create fresh Request.Builder objects
 * with fixed device and app headers, one of them adding the stored login token and one adding a
 * signature and timestamp. The post, get, upload and download methods build a body, pick one of
 * these factories, enqueue the call and handle the result the same way. A network failure, a
 * non-2xx status or an unreadable body goes to postError, and a readable body goes to postSuccess.
 * Both of those hop to the main looper through the shared Handler.
 */
package network;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.base.common.GTConfig;
import app.net2.ResultCallback;
import logging.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Singleton HTTP helper whose instance holds the configured OkHttpClient and a main-thread
 * Handler; every request method returns the enqueued Call so the caller can cancel it, or null
 * when the request was never started.
 */
public class ApiClient {

    /**
     * Tag passed to Logger for the request-level log lines; the callback paths log under their own
     * tags.
     */
    public static final String logTag = text.StringDecoder.decode("", "");
    /**
     * Media type for the key/value body built by postForm; it is parsed once when the class loads
     * and shared by every request.
     */
    public static final MediaType formMediaType = MediaType.parse(text.StringDecoder.decode("", ""));
    /**
     * Media type parsed at class load like the others.
     */
    public static final MediaType textMediaType = MediaType.parse(text.StringDecoder.decode("", ""));
    /**
     * Media type for every JSON body, used by postJson, postJsonObject, postSigned and
     * postSignedWithHeaders.
     */
    public static final MediaType jsonMediaType = MediaType.parse(text.StringDecoder.decode("", ""));

    /**
     * Key appended last to the string hashed by postSigned and postSignedWithHeaders; it is part
     * of the digest but is not itself sent as a header.
     */
    public final String secret = text.StringDecoder.decode("", "");


    /**
     * Shared client built in the constructor; every method creates its calls from it, so all
     * requests share its timeouts and connection pool.
     */
    public OkHttpClient httpClient;
    /**
     * Handler bound to the main looper; postError and postSuccess post through it so callbacks run
     * on the UI thread rather than on OkHttp's worker thread.
     */
    public Handler mainHandler;

    /**
     * Volatile so that a thread reading it outside the synchronized block in getInstance sees a
     * fully constructed ApiClient, not a partly initialised one.
     */
    public static volatile ApiClient instance;

    /**
     * Lazily creates the shared client with double-checked locking: the first null check skips the
     * lock once the instance exists, and the second stops two threads that both passed the first
     * check from each building a client.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    // The application context is used because the singleton lives as long as the
                    // process, and holding an Activity here would keep that Activity in memory.
                    instance = new ApiClient(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Public, so code that calls it directly gets a separate client with its own connection pool
     * instead of the shared instance from getInstance.
     */
    public ApiClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // Connecting may take up to 10 seconds, while each read or write may wait up to 20
        // seconds; if a limit is exceeded, the call ends in onFailure, which reports it through
        // postError.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        httpClient = builder.build();
        // getMainLooper gives the UI thread's looper whatever context is passed, so callbacks land
        // on the UI thread.
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Returns a new builder with fixed headers plus the device model and Android release; used by
     * uploadFile and downloadFile, which add their token header themselves.
     */
    public final Request.Builder newBaseRequestBuilder() {
        return new Request.Builder()
                .addHeader(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""))
                .addHeader(text.StringDecoder.decode("", ""), Build.MODEL)
                .addHeader(text.StringDecoder.decode("", ""), Build.VERSION.RELEASE)
                .addHeader(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""))
                .addHeader(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""))
                .addHeader(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""))
                .addHeader(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
    }

    /**
     * Same idea as newAuthRequestBuilder's sibling above, but with a header filled from
     * GTConfig.instance().getToken() read at the moment of the call, so a token changed later is
     * picked up by the next request.
     */
    public final Request.Builder newAuthRequestBuilder() {
        return new Request.Builder()
                .addHeader(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""))
                .addHeader(text.StringDecoder.decode("", ""), Build.MODEL)
                .addHeader(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""))
                .addHeader(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""))
                .addHeader(text.StringDecoder.decode("", ""), GTConfig.instance().getToken())
                .addHeader(text.StringDecoder.decode("", ""), Build.VERSION.RELEASE)
                .addHeader(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
    }

    /**
     * Builder for signed requests: sign must be the digest that postSigned computes and timpe the
     * exact timestamp string that went into that digest, or the two headers will not match each
     * other.
     */
    public final Request.Builder buildHeaders(String sign, String timpe) {
        return new Request.Builder()
                .addHeader(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""))
                .addHeader(text.StringDecoder.decode("", ""), Build.MODEL)
                .addHeader(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""))
                .addHeader(text.StringDecoder.decode("", ""), Build.VERSION.RELEASE)
                .addHeader(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""))
                .addHeader(text.StringDecoder.decode("", ""), sign)
                .addHeader(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""))
                .addHeader(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""))
                .addHeader(text.StringDecoder.decode("", ""), timpe);
    }

    // 拼接参数并发起 POST 请求
    public <T> Call postForm(final String url, final HashMap<String, String> params, final ResultCallback<T> callback) {
        // Posts params as one key/value text body with the auth headers; any exception while
        // building the request, for example a null map or a malformed url, is caught and turned
        // into postError, and the method then returns null.
        Call call = null;

        try {
            StringBuilder sb = new StringBuilder();
            // Counts pairs already written so the separator is placed only between pairs: three
            // entries give pair, separator, pair, separator, pair.
            int id = 0;
            // HashMap iteration order is unspecified, so the order of pairs in the body can differ
            // from the order they were put in; an empty map yields an empty body.
            for (String key : params.keySet()) {
                if (id > 0)
                    sb.append(text.StringDecoder.decode("", ""));

                // Each pair is formatted from the key and its value through a two-argument
                // pattern, and a null value is formatted as the text null.
                sb.append(String.format(text.StringDecoder.decode("", ""), key, params.get(key)));

                id++;
            }

            String paramsStr = sb.toString();

            Logger.debug(text.StringDecoder.decode("", "") + url + text.StringDecoder.decode("", "") + paramsStr);

            // The body string goes out with formMediaType as its content type.
            RequestBody body = RequestBody.create(formMediaType, paramsStr);
            Request request = newAuthRequestBuilder()
                    .url(url)
                    .post(body)
                    .build();
            // newCall only prepares the call; nothing is sent until enqueue below runs it on
            // OkHttp's dispatcher thread.
            call = httpClient.newCall(request);

            Logger.e(logTag, text.StringDecoder.decode("", "") + url);

            // OkHttp runs these callbacks on a background thread, which is why results are handed
            // to postError and postSuccess instead of calling the callback directly.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                    Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    Logger.e(text.StringDecoder.decode("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // isSuccessful is true only for status codes 200 to 299; anything else, such
                    // as a 404, takes the else branch and reports the code as the error code, here
                    // "404".
                    if (response.isSuccessful()) {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        try {
                            // string() reads the whole body into memory and closes it, so reading
                            // the body a second time would fail.
                            String res = response.body().string();
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + res);
                            // The raw cast lets a String be delivered to a ResultCallback of any
                            // T; callers of these methods should pass callbacks that expect the
                            // response text.
                            postSuccess(res, (ResultCallback) callback);
                        } catch (IOException e) {
                            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        }
                    } else {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + response.code());
                        // Closing the unread response releases its connection back to the pool
                        // before the error is posted.
                        response.close();
                        postError("" + response.code(), text.StringDecoder.decode("", ""), callback);
                    }
                }
            });
        } catch (Exception e) {
            // Reached only if building or enqueueing the request threw; the callback still hears
            // about it through postError, and the returned call is null.
            Logger.e(logTag, e.toString());
            Logger.e(logTag, text.StringDecoder.decode("", ""));
            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
        }

        return call;
    }


    /**
     * Sends params as a JSON object with the auth headers; every value is a string, so numbers and
     * booleans reach the server as JSON strings.
     */
    public <T> Call postJson(final String url, final HashMap<String, String> params, final ResultCallback<T> callback) {
        Call call = null;
        try {
            // JSONObject copies the map entries into its own object, so later changes to params do
            // not alter the body being sent.
            JSONObject jsonObject = new JSONObject(params);
            RequestBody body = RequestBody.create(jsonMediaType, jsonObject.toString());
            Request request = newAuthRequestBuilder()
                    .url(url)
                    .post(body).build();
            call = httpClient.newCall(request);

            Logger.e(logTag, url + text.StringDecoder.decode("", "") + params.toString());

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                    Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    Logger.e(text.StringDecoder.decode("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        try {
                            String res = response.body().string();
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + res);
                            postSuccess(res, (ResultCallback) callback);
                        } catch (IOException e) {
                            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        }
                    } else {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + response.code());
                        response.close();
                        postError("" + response.code(), text.StringDecoder.decode("", ""), callback);
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(logTag, e.toString());
            Logger.e(logTag, text.StringDecoder.decode("", ""));
            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
        }

        return call;
    }

    public <T> Call postJsonObject(final String url,  final JSONObject jsonObject, final ResultCallback<T> callback) {
        Call call = null;
        try {
            // The caller's JSONObject is serialised as it is at this moment; a null jsonObject
            // throws here and is reported through postError.
            RequestBody body = RequestBody.create(jsonMediaType, jsonObject.toString());
            Request request = newAuthRequestBuilder()
                    .url(url)
                    .post(body).build();
            call = httpClient.newCall(request);

            Logger.e(logTag, url + text.StringDecoder.decode("", "") + jsonObject.toString());

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                    Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    Logger.e(text.StringDecoder.decode("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        try {
                            String res = response.body().string();
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + res);
                            postSuccess(res, (ResultCallback) callback);
                        } catch (IOException e) {
                            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        }
                    } else {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + response.code());
                        response.close();
                        postError("" + response.code(), text.StringDecoder.decode("", ""), callback);
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(logTag, e.toString());
            Logger.e(logTag, text.StringDecoder.decode("", ""));
            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
        }

        return call;
    }


    /**
     * Turns a digest into lowercase hex, two characters per byte when the padding string is a
     * single character; an empty array gives an empty string.
     */
    public static String toHex(byte[] buffer) {
        StringBuffer sb = new StringBuffer();
        String s;
        for (int i = 0; i < buffer.length; i++) {
            // Masking with 0xFF maps a signed byte to 0..255, so byte -1 becomes 255 and prints
            // "ff" instead of the sign-extended "ffffffff".
            s = Integer.toHexString(buffer[i] & 0xFF);
            // A value below 16, such as 10, prints as the single character "a", so the padding
            // string is written first to keep each byte's width fixed.
            if (s.length() == 1)
                sb.append(text.StringDecoder.decode("", ""));
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Hashes str as UTF-8 with the algorithm named by the decoded string and returns the hex of
     * the digest; if that algorithm is not available, the result stays the empty string.
     */
    public static String hashString(String str) {
        String s = "";
        try {
            // getInstance returns a new MessageDigest each time, so concurrent callers do not
            // share digest state.
            MessageDigest md = MessageDigest.getInstance(text.StringDecoder.decode("", ""));
            md.update(str.getBytes(StandardCharsets.UTF_8));
            s = toHex(md.digest());
        } catch (NoSuchAlgorithmException ignored) {
        }
        return s;
    }


    /**
     * Posts body as JSON with signature headers: the digest covers the body, the timestamp and
     * secret, and token is added as one more header after those from buildHeaders.
     */
    public <T> Call postSigned(final String url, final String body, final String token, final ResultCallback<T> callback) {
        Call call = null;
        try {
            Logger.i(logTag, text.StringDecoder.decode("", "") + url + text.StringDecoder.decode("", "") + body);
            // The timestamp is computed once and used both in the digest and in the header, so the
            // receiver can rebuild the same string; two separate clock reads could differ by a
            // millisecond and break the match.
            String timestamp = text.StringDecoder.decode("", "") + System.currentTimeMillis();
            // 签名：对请求体、时间戳与密钥做摘要
            String tmpSign = hashString(body + text.StringDecoder.decode("", "") + timestamp + text.StringDecoder.decode("", "") + secret);
            Logger.i(logTag, text.StringDecoder.decode("", "") + tmpSign);

            Logger.i(logTag, text.StringDecoder.decode("", "") + timestamp);

            // The body is sent byte for byte as the string that was hashed; changing it after
            // signing would make the signature describe a different payload.
            RequestBody requestBody = RequestBody.create(jsonMediaType, body);
            // addHeader appends rather than replaces, so if the token header name is already among
            // the fixed ones, both values are sent.
            Request request = buildHeaders(tmpSign, timestamp)
                    .addHeader(text.StringDecoder.decode("", ""), token)
                    .url(url)
                    .post(requestBody)
                    .build();

            // Only header names are logged here, so the token and signature values are kept out of
            // this line.
            Logger.i(logTag, text.StringDecoder.decode("", "") + request.headers().names().toString());

            call = httpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                    Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    Logger.e(text.StringDecoder.decode("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + response);

                    if (response.isSuccessful()) {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        try {
                            String res = response.body().string();
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + res);
                            postSuccess(res, (ResultCallback) callback);
                        } catch (IOException e) {
                            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        }
                    } else {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + response.code());
                        response.close();
                        postError("" + response.code(), text.StringDecoder.decode("", ""), callback);
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(logTag, e.toString());
            Logger.e(logTag, text.StringDecoder.decode("", ""));
            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
        }
        return call;
    }


    /**
     * Same signing flow as postSigned, with every entry of header added after the signed and token
     * headers; a null map or a null key or value throws and is reported through postError.
     */
    public <T> Call postSignedWithHeaders(final String url, final String body, HashMap<String, String> header, final String token, final ResultCallback<T> callback) {
        Call call = null;
        try {
            Logger.i(logTag, text.StringDecoder.decode("", "") + url + text.StringDecoder.decode("", "") + body);
            String timestamp = text.StringDecoder.decode("", "") + System.currentTimeMillis();
            // The extra headers are not part of the digest; only body, timestamp and secret are
            // hashed.
            String tmpSign = hashString(body + text.StringDecoder.decode("", "") + timestamp + text.StringDecoder.decode("", "") + secret);
            Logger.i(logTag, text.StringDecoder.decode("", "") + tmpSign);

            Logger.i(logTag, text.StringDecoder.decode("", "") + timestamp);

            RequestBody requestBody = RequestBody.create(jsonMediaType, body);
            // The builder is kept in a variable because the loop below has to add a variable
            // number of headers before build is called.
            Request.Builder requestBuilder = buildHeaders(tmpSign, timestamp)
                    .addHeader(text.StringDecoder.decode("", ""), token);

            // Headers go in the map's iteration order, and a name that repeats one already set is
            // appended as a second value rather than replacing it.
            for (final String key : header.keySet()) {
                String value = header.get(key);
                requestBuilder.addHeader(key, value);
            }

            Request request = requestBuilder
                    .url(url)
                    .post(requestBody)
                    .build();

            Logger.i(logTag, text.StringDecoder.decode("", "") + request.headers().names().toString());

            call = httpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                    Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    Logger.e(text.StringDecoder.decode("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + response);

                    if (response.isSuccessful()) {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        try {
                            String res = response.body().string();
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + res);
                            postSuccess(res, (ResultCallback) callback);
                        } catch (IOException e) {
                            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        }
                    } else {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + response.code());
                        response.close();
                        postError("" + response.code(), text.StringDecoder.decode("", ""), callback);
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(logTag, e.toString());
            Logger.e(logTag, text.StringDecoder.decode("", ""));
            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
        }
        return call;
    }

    /**
     * Sends params as JSON with the auth headers to the address in value, not to url; url only
     * appears inside an extra header that joins value, a separator string and url.
     */
    public <T> Call postJsonWithHeader(final String url, final String value, final HashMap<String, String> params, final ResultCallback<T> callback) {
        Call call = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            RequestBody body = RequestBody.create(jsonMediaType, jsonObject.toString());
            // The header is added before url(value) is set, and both are read only when build
            // runs, so the order of these calls does not change the request.
            Request request = newAuthRequestBuilder()
                    .addHeader(text.StringDecoder.decode("", ""), value + text.StringDecoder.decode("", "") + url)
                    .url(value)
                    .post(body).build();
            call = httpClient.newCall(request);

            Logger.e(logTag, request.headers().names().toString() + text.StringDecoder.decode("", "") + value + text.StringDecoder.decode("", "") + params.toString());

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                    Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    Logger.e(text.StringDecoder.decode("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        try {
                            String res = response.body().string();
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + res);
                            postSuccess(res, (ResultCallback) callback);
                        } catch (IOException e) {
                            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        }
                    } else {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + response.code());
                        response.close();
                        postError("" + response.code(), text.StringDecoder.decode("", ""), callback);
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(logTag, e.toString());
            Logger.e(logTag, text.StringDecoder.decode("", ""));
            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
        }

        return call;
    }

    /**
     * Sends a GET to path1 with params added as a query string, plus the auth headers and one
     * extra header carrying value.
     */
    public <T> Call getWithHeader(String path1, HashMap<String, String> params, String value, ResultCallback<T> callback) {
        Logger.debug(text.StringDecoder.decode("", "") + streams);
        StringBuilder sb = new StringBuilder();
        Call call = null;
        try {
            int i = 0;
            // Pairs are joined with a separator only between them, as in postForm; keys and values
            // are inserted as given.
            for (String key : params.keySet()) {
                if (i > 0)
                    sb.append(text.StringDecoder.decode("", ""));
                sb.append(String.format(text.StringDecoder.decode("", ""), key, params.get(key)));
                i++;
            }

            // With an empty map, i stays 0 and path1 is used unchanged, so no dangling query
            // marker is added; with entries, path1 and the joined pairs are combined through a
            // two-argument pattern.
            if (i != 0)
                path1 = String.format(text.StringDecoder.decode("", ""), path1, sb.toString());

            Logger.i(logTag, value + text.StringDecoder.decode("", "") + path1);

            // No post call is made, so OkHttp's Request.Builder defaults to GET.
            Request request = newAuthRequestBuilder()
                    .addHeader(text.StringDecoder.decode("", ""), value)
                    .url(path1)
                    .build();

            call = httpClient.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                    Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    Logger.e(text.StringDecoder.decode("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        try {
                            String res = response.body().string();
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + res);
                            postSuccess(res, (ResultCallback) callback);
                        } catch (IOException e) {
                            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        }
                    } else {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + response.code());
                        response.close();
                        postError("" + response.code(), text.StringDecoder.decode("", ""), callback);
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(logTag, text.StringDecoder.decode("", ""));
            Logger.e(logTag, e.toString());
            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
        }

        return call;
    }

    /**
     * Uploads the file at path as one multipart form part with the base headers plus token; for a
     * null, empty or missing path it returns null without invoking the callback.
     */
    public <T> Call uploadFile(String path, String url, String token, final ResultCallback<T> callback) {
        // getExistingFileName already returns null for a missing file, so the exists check below
        // only matters if the file disappears between the two checks.
        String fileName = getExistingFileName(path);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        Logger.i(logTag, url + text.StringDecoder.decode("", "") + path);

        // The file is streamed from disk when the request is written, not read into memory here,
        // so it must still exist when the call runs.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(text.StringDecoder.decode("", ""), file.getName(), RequestBody.create(MediaType.parse(text.StringDecoder.decode("", "")), file))
                .build();

        // Unlike the post helpers, this method has no try/catch, so an exception from building the
        // request, such as a malformed url, reaches the caller instead of postError.
        Request request = newBaseRequestBuilder()
                .addHeader(text.StringDecoder.decode("", ""), token).url(url).post(requestBody).build();
        Call call = httpClient.newCall(request);
        // Result handling matches the other methods: a 2xx body goes to postSuccess, and anything
        // else goes to postError.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                Logger.e(text.StringDecoder.decode("", ""), e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + response);
                if (response.isSuccessful()) {
                    Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    try {
                        String res = response.body().string();
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + res);
                        postSuccess(res, (ResultCallback) callback);
                    } catch (IOException e) {
                        postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    }
                } else {
                    Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + response.code());
                    response.close();
                    postError("" + response.code(), text.StringDecoder.decode("", ""), callback);
                }
            }
        });
        return call;
    }

    // 发起文件上传请求
    public <T> Call postMultipartFile(String path, HashMap<String, String> multiPart, File file, final ResultCallback<T> callback) {
        // Posts a multipart form to path with the auth headers: an optional file part followed by
        // one text part per entry of multiPart; failures while building the request are reported
        // through postError.
        Call call = null;

        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            // A null file just leaves out the file part, so the method can also send text fields
            // only.
            if (file != null) {
                RequestBody fileBody = RequestBody.create(MediaType.parse(text.StringDecoder.decode("", "")), file);
                builder.addFormDataPart(text.StringDecoder.decode("", ""), file.getName(), fileBody);
            }

            // A null multiPart map is skipped, and with both inputs null, the request is sent with
            // no form parts.
            if (multiPart != null) {
                for (Map.Entry<String, String> item : multiPart.entrySet()) {
                    Logger.debug(text.StringDecoder.decode("", "") + item.getKey() + item.getValue());
                    // String.valueOf turns a null value into the text "null" instead of throwing,
                    // so such a field is still sent.
                    builder.addFormDataPart(String.valueOf(item.getKey()), String.valueOf(item.getValue()));
                }
            }

            Logger.e(logTag, text.StringDecoder.decode("", "") + path);

            // The file part was added before the text parts, so it comes first in the body.
            Request request = newAuthRequestBuilder()
                    .url(path)
                    .post(builder.build())
                    .build();

            call = httpClient.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                    Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    Logger.e(text.StringDecoder.decode("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        try {
                            String res = response.body().string();
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + res);
                            postSuccess(res, (ResultCallback) callback);
                        } catch (IOException e) {
                            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        }
                    } else {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + response.code());
                        response.close();
                        postError("" + response.code(), text.StringDecoder.decode("", ""), callback);
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(logTag, e.toString());
            Logger.e(logTag, text.StringDecoder.decode("", ""));
            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
        }

        return call;
    }

    // 发起多文件上传请求
    public <T> Call postMultipartFiles(String path, HashMap<String, String> multiPart, List<File> files, final ResultCallback<T> callback) {
        // Like postMultipartFile, but every file in files is added under the same part name, in
        // list order; a null element throws and is reported through postError.
        Call call = null;

        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            // An empty or null list sends no file parts, only the text fields.
            if (files != null) {
                for (File file : files) {
                    // Each file gets its own RequestBody, which reads that file from disk when the
                    // request is written.
                    RequestBody fileBody = RequestBody.create(MediaType.parse(text.StringDecoder.decode("", "")), file);
                    builder.addFormDataPart(text.StringDecoder.decode("", ""), file.getName(), fileBody);
                }
            }

            // Text fields come after all the file parts; a null value is sent as "null" through
            // String.valueOf.
            if (multiPart != null) {
                for (Map.Entry<String, String> item : multiPart.entrySet()) {
                    Logger.debug(text.StringDecoder.decode("", "") + item.getKey() + item.getValue());
                    builder.addFormDataPart(String.valueOf(item.getKey()), String.valueOf(item.getValue()));
                }
            }

            Logger.e(logTag, text.StringDecoder.decode("", "") + path);

            // On top of the auth headers, this adds one more header whose value is read again from
            // GTConfig.instance().getToken().
            Request request = newAuthRequestBuilder()
                    .addHeader(text.StringDecoder.decode("", ""), GTConfig.instance().getToken())
                    .url(path)
                    .post(builder.build())
                    .build();

            call = httpClient.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                    Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    Logger.e(text.StringDecoder.decode("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        try {
                            String res = response.body().string();
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + res);
                            postSuccess(res, (ResultCallback) callback);
                        } catch (IOException e) {
                            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                            Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        }
                    } else {
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + response.code());
                        response.close();
                        postError("" + response.code(), text.StringDecoder.decode("", ""), callback);
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(logTag, e.toString());
            Logger.e(logTag, text.StringDecoder.decode("", ""));
            postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
        }

        return call;
    }


    /**
     * Downloads url into parentPath/filename with the base headers plus token; empty arguments
     * make it return null without calling the callback, and the file is written on OkHttp's thread
     * before success is posted.
     */
    public <T> Call downloadFile(final String parentPath, String filename, String url, String token, final ResultCallback<T> callback) {
        // Both path parts must be non-empty, since they are joined into the output file below.
        if (TextUtils.isEmpty(parentPath) || TextUtils.isEmpty(filename)) {
            return null;
        }
        Logger.i(logTag, url + text.StringDecoder.decode("", "") + parentPath);
        // With no post call, the builder sends a GET.
        Request request = newBaseRequestBuilder().addHeader(text.StringDecoder.decode("", ""), token).url(url).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                Logger.e(text.StringDecoder.decode("", ""), e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + response);
                // Only a 2xx response is written to disk; any other status closes the response and
                // reports the code.
                if (response.isSuccessful()) {
                    Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    InputStream is = null;
                    // The body is copied in 2048-byte chunks, so a large download never has to sit
                    // in memory all at once.
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        // contentLength is -1 when the server gives no length and 0 for an empty
                        // body; both go to the else branch, which reports success with a different
                        // string and writes no file.
                        if (response.body().contentLength() >= 1L) {
                            File file = new File(parentPath);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // FileOutputStream truncates an existing file with the same name, so
                            // an earlier download is overwritten.
                            File outFile = new File(parentPath, filename);
                            fos = new FileOutputStream(outFile);

                            // read returns -1 only at end of stream, and len bytes are written
                            // each time, so a short final chunk, for example 500 of 2048 bytes, is
                            // not padded.
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                            // Success is posted only after the data is flushed, so the callback
                            // can open the file at once.
                            postSuccess(text.StringDecoder.decode("", ""), (ResultCallback) callback);
                        } else {
                            postSuccess(text.StringDecoder.decode("", ""), (ResultCallback) callback);
                        }
                    } catch (IOException e) {
                        postError(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""), callback);
                        Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    } finally {
                        // Both streams are closed whether the copy finished or failed; closing the
                        // body stream also releases the connection.
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    }
                } else {
                    Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + response.code());
                    response.close();
                    postError("" + response.code(), text.StringDecoder.decode("", ""), callback);
                }
            }
        });
        return call;
    }

	public static InputStream[] streams = null;

    /**
     * Returns the last path element of an existing file, or null for a null or empty path or a
     * file that does not exist.
     */
    public static String getExistingFileName(String path) {
        if (path == null || "".equals(path)) {
            return null;
        }
        File file = new File(path);
        // exists is true for directories as well, so a directory path also yields its name.
        if (file.exists()) {
            return file.getName();
        }
        return null;
    }

    /**
     * Queues the failure onto the main thread; errorCode is either a fixed string or the HTTP
     * status as text, for example "500".
     */
    public final <T> void postError(final String errorCode, final String errorMessage, final ResultCallback<T> callback) {
        // Posting rather than calling directly moves the callback off OkHttp's worker thread, so
        // it can touch views.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback is allowed and simply drops the result.
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Queues result onto the main thread; results from the callers in this class are always the
     * response text or a fixed status string.
     */
    public final <T> void postSuccess(final T result, final ResultCallback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback is allowed here too, so fire-and-forget calls can pass null.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
