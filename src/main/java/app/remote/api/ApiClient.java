/*
 * Wraps a set of remote HTTP calls. Each public request method fills request data, hands it to a
 * fresh NetworkClient with an anonymous ResultCallback, and that callback turns the server's JSON
 * reply into one onSuccess or onFailure on the caller's callback. Most map-based requests reuse
 * the single params map, clearing and refilling it before sending. Replies reach the caller only
 * while its Activity is non-null and not finishing, and transport failures in every method but
 * fetchCategories swap the server message for local-config text. Occupancy replies become
 * EstablishmentOccupy objects whose non-empty errorMessage marks failure.
 */
package app.remote.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.base.common.BuildConfig_;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import homepage.ClickGuard;

import app.json.JsonHelper;
import app.net2.NetworkClient;
import app.net2.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import account.AccountHelper;
import presenter.BasePresenter;
import app.boot.IdentifierLoader;
import channel.ChannelReader;
import app.core.OrderCache;
import app.device2.DeviceIdHelper;
import logging.Logger;
import app.menu.MenuDispatcher;
import app.common2.ScreenUtil;
import app.session.UserSession;
import text.StringDecoder;

/**
 * Request methods here work only through NetworkClient, the shared params map and static helpers
 * such as ConfigUtil and DeviceIdHelper. Results reach callers only through the ResultCallback
 * they pass in; nothing about a reply is stored on this object.
 */
public class ApiClient
        extends BasePresenter
{
    public static final String TAG = StringDecoder.decode("", "");
    public String token = StringDecoder.decode("", "");
    /**
     * One map object is reused by the map-based requests: each clears it and adds its own entries,
     * so keys from an earlier request are not sent again. Two requests started on one ApiClient
     * are both handed this same map object. fetchInfo and queryOccupancy do not use it.
     */
    public HashMap params = new HashMap<>();

    /**
     * Static bridge that fetchOccupancy's callback uses to reach parseOccupancyData on the
     * enclosing instance. It adds no logic, so its result and errorMessage rules are exactly those
     * of parseOccupancyData.
     */
    public static EstablishmentOccupy parseOccupancyFor(ApiClient client, Object body)
    {
        return client.parseOccupancyData(body);
    }

    /**
     * Sends an order request through NetworkClient.query with three caller strings plus device,
     * identifier and config values. On a well-formed reply it reports one string value, chosen by
     * the three-way branch in the callback.
     */
    public void createOrder(final Activity paramActivity, String paramString1, String paramString2, String paramString3, String paramString4, final ResultCallback paramResultCallback)
    {
        String url = StringDecoder.decode("", "");
        // Clearing first keeps keys left by whichever request last used the shared map out of this
        // one.
        params.clear();
        params.put(StringDecoder.decode("", ""), paramString1);
        params.put(StringDecoder.decode("", ""), paramString2);
        params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        params.put(StringDecoder.decode("", ""), paramString3);
        // Config-derived entries are read at call time, so a later change in ConfigUtil only
        // affects requests made after it.
        params.put(StringDecoder.decode("", ""), ConfigUtil.instance().getPromptText());
        params.put(StringDecoder.decode("", ""), DeviceIdHelper.getDeviceId2(ImageName.getApp()));
        params.put(StringDecoder.decode("", ""), IdentifierLoader.getIdentifier());
        params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        params.put(StringDecoder.decode("", ""), ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", "")));
        params.put(StringDecoder.decode("", ""), ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", "")));
        // paramString4 is optional: null or empty leaves its key out of the request entirely
        // rather than sending an empty value.
        if (!TextUtils.isEmpty(paramString4)) {
            params.put(StringDecoder.decode("", ""), paramString4);
        }
        // The channel read here, plus the device id and identifier joined into str, are
        // concatenated into query's second argument, so the device id and identifier travel both
        // in params and in that combined value.
        String channel = new ChannelReader().getChannel(ImageName.getApp());
        String str = StringDecoder.decode("", "") + DeviceIdHelper.getDeviceId2(ImageName.getApp()) + StringDecoder.decode("", "") + IdentifierLoader.getIdentifier();
        new NetworkClient(StringDecoder.decode("", ""), true).query(paramActivity, channel + str, url, params, new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                // Delivery needs a callback, a live Activity that is not finishing, and a body
                // that JsonHelper accepts. When any check fails, the reply is dropped and
                // paramResultCallback is not called at all, so callers cannot count on exactly one
                // callback per request.
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    try
                    {
                        Logger.d(StringDecoder.decode("", "") + body.toString());
                        JSONObject localJSONObject = new JSONObject(body.toString());
                        // optString returns an empty string for a missing key, so a reply without
                        // the status field is compared as an empty string rather than throwing. A
                        // matching status needs a nested object as well before the first branch is
                        // taken.
                        if ((localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")))
                                && (localJSONObject.optJSONObject(StringDecoder.decode("", "")) != null))
                        {
                            paramResultCallback.onSuccess(localJSONObject.optJSONObject(StringDecoder.decode("", "")).optString(StringDecoder.decode("", "")));
                        }
                        else if ((!localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) && (!localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))))
                        {
                            // This failure passes the server's own code and message through
                            // unchanged, unlike onFailure below, which swaps in a local text.
                            paramResultCallback.onFailure(localJSONObject.optString(StringDecoder.decode("", "")), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                        else
                        {
                            // Reached when the status equals one of the two values compared above;
                            // the reported string comes from the top level of the reply, not from
                            // a nested object.
                            paramResultCallback.onSuccess(localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                    }
                    catch (Exception localException) {}
                }
            }

            // Transport-level failure: the code from NetworkClient is kept, but the message is
            // replaced by a text from ConfigUtil's local config, so the original msg appears only
            // in the debug log.
            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Posts to a URL formed by appending paramString to a fixed prefix. The request carries the
     * version code, the locale and, when ClickGuard is enabled, a user suffix; on success the
     * reply's array is handed over.
     */
    public void fetchCategories(final Activity paramActivity, String paramString, final ResultCallback paramResultCallback)
    {
        String url = StringDecoder.decode("", "") + paramString;
        params.clear();
        params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // String.valueOf makes the version code a string here, whereas submitReport puts the raw
        // value from getVersionCode.
        params.put(StringDecoder.decode("", ""), String.valueOf(BuildConfig_.getVersionCode()));
        params.put(StringDecoder.decode("", ""), GTConfig.instance().getLocale());
        // ClickGuard.isEnabled is checked at call time; when it is false, the user-suffix entry is
        // absent rather than sent empty.
        if (ClickGuard.isEnabled()) {
            params.put(StringDecoder.decode("", ""), GTConfig.instance().userSuffix);
        }
        // postBody's fourth argument is empty here, while fetchHistory and fetchRecords pass
        // UserSession.getToken() in that position.
        new NetworkClient(StringDecoder.decode("", ""), true).postBody(paramActivity, url, params, "", new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                // Unlike the other callbacks, this one logs the body before checking the guards,
                // so the body is logged even when the reply is then dropped.
                Logger.d(StringDecoder.decode("", "") + body.toString());
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    // Only JSONException is caught here. Any other runtime exception from this
                    // block leaves onSuccess and reaches NetworkClient, whereas the other
                    // callbacks catch Exception.
                    try
                    {
                        JSONObject localJSONObject = new JSONObject(body.toString());
                        if (localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            // optJSONArray yields null when the key is missing or not an array, so
                            // onSuccess may receive null even though the status matched.
                            paramResultCallback.onSuccess(localJSONObject.optJSONArray(StringDecoder.decode("", "")));
                        } else {
                            // A non-matching status is reported with a fixed code rather than one
                            // read from the reply, together with the reply's message.
                            paramResultCallback.onFailure(StringDecoder.decode("", ""), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                    }
                    catch (JSONException localJSONException) {}
                }
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    // This is the only onFailure here that forwards NetworkClient's own msg to the
                    // caller instead of the local-config text.
                    paramResultCallback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Sends a fixed value, both caller strings and a config value to a fixed URL through
     * NetworkClient.fetch. Success reports one string field of the reply; failure forwards the
     * reply's code and message.
     */
    public void fetchCode(final Activity paramActivity, String paramString1, String paramString2, final ResultCallback paramResultCallback)
    {
        StringDecoder.decode("", "");
        params.clear();
        params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        params.put(StringDecoder.decode("", ""), paramString1);
        // mConfigObject.optString gives an empty string when the config lacks the key, so the
        // request still goes out, with an empty value in that entry.
        params.put(StringDecoder.decode("", ""), ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", "")));
        params.put(StringDecoder.decode("", ""), paramString2);
        new NetworkClient(StringDecoder.decode("", ""), true).fetch(paramActivity, StringDecoder.decode("", ""), params, new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    try
                    {
                        Logger.d(StringDecoder.decode("", "") + body.toString());
                        JSONObject localJSONObject = new JSONObject(body.toString());
                        if (localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            paramResultCallback.onSuccess(localJSONObject.optString(StringDecoder.decode("", "")));
                        } else {
                            paramResultCallback.onFailure(localJSONObject.optString(StringDecoder.decode("", "")), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                    }
                    catch (Exception localException) {}
                }
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    // A transport failure keeps NetworkClient's code but shows the local-config
                    // text, so the caller cannot tell one transport error message from another.
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Sends the two caller strings to a fixed URL and hands back the reply's nested object on a
     * matching status.
     */
    public void fetchDetail(final Activity paramActivity, String paramString1, String paramString2, final ResultCallback paramResultCallback)
    {
        StringDecoder.decode("", "");
        params.clear();
        params.put(StringDecoder.decode("", ""), paramString1);
        params.put(StringDecoder.decode("", ""), paramString2);
        new NetworkClient(StringDecoder.decode("", ""), true).fetch(paramActivity, StringDecoder.decode("", ""), params, new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    try
                    {
                        Logger.d(StringDecoder.decode("", "") + body.toString());
                        JSONObject localJSONObject = new JSONObject(body.toString());
                        if (localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            // optJSONObject returns null when the nested key is missing or not an
                            // object, so this onSuccess can carry null.
                            paramResultCallback.onSuccess(localJSONObject.optJSONObject(StringDecoder.decode("", "")));
                        } else {
                            paramResultCallback.onFailure(localJSONObject.optString(StringDecoder.decode("", "")), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                    }
                    catch (Exception localException) {}
                }
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Takes no request input from the caller: the map holds only the two fixed integers 1000 and
     * 1, stored as boxed Integer values.
     */
    public void fetchDefaults(final Activity paramActivity, final ResultCallback paramResultCallback)
    {
        StringDecoder.decode("", "");
        params.clear();
        params.put(StringDecoder.decode("", ""), 1000);
        params.put(StringDecoder.decode("", ""), 1);
        new NetworkClient(StringDecoder.decode("", ""), true).fetch(paramActivity, StringDecoder.decode("", ""), params, new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    try
                    {
                        Logger.d(StringDecoder.decode("", "") + body.toString());
                        JSONObject localJSONObject = new JSONObject(body.toString());
                        if (localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            // On a matching status the nested object is passed on as is; callers
                            // must allow for null, as with fetchDetail.
                            paramResultCallback.onSuccess(localJSONObject.optJSONObject(StringDecoder.decode("", "")));
                        } else {
                            paramResultCallback.onFailure(localJSONObject.optString(StringDecoder.decode("", "")), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                    }
                    catch (Exception localException) {}
                }
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Forwarder: the request is exactly fetchInfo's, and results arrive in fetchInfo's form, which
     * is the whole reply object.
     */
    public void fetchFeedbackTypes(Activity activity, ResultCallback callback)
    {
        fetchInfo(activity, callback);
    }

    /**
     * Forwarder to fetchHistory, so the request carries the session token and success delivers the
     * reply's nested object.
     */
    public void requestBadgeCount(Activity activity, ResultCallback callback)
    {
        fetchHistory(activity, callback);
    }

    /**
     * Forwarder to uploadFiles with arguments in the same order: content, type and contact become
     * request entries and files become the uploaded parts.
     */
    public void uploadImages(Activity activity, String content, int type, String contact, List<File> files, ResultCallback callback)
    {
        uploadFiles(activity, content, type, contact, files, callback);
    }

    /**
     * Forwarder to submitCode: phone and code land in submitCode's first and third entries, around
     * a fixed second value.
     */
    public void submitCredentials(Activity activity, String phone, String code, ResultCallback callback)
    {
        submitCode(activity, phone, code, callback);
    }

    /**
     * Forwarder to fetchStatus: phone and type become its first two entries, followed by the fixed
     * number 86 and a config value.
     */
    public void updateProfile(Activity activity, String phone, String type, ResultCallback callback)
    {
        fetchStatus(activity, phone, type, callback);
    }

    /**
     * Forwarder to submitReport: areaCode is the last entry put there, after the screen and
     * version data.
     */
    public void submitLogin(Activity activity, String phone, String code, String areaCode, ResultCallback callback)
    {
        submitReport(activity, phone, code, areaCode, callback);
    }

    /**
     * Calls queryOccupancy with an empty filter text and a size of 10, so the filter always falls
     * back to the account-or-menu choice there. For example, fetchFirstPage(a, 3, cb) sends 3 and
     * 10 as the two numeric body entries.
     */
    public void fetchFirstPage(Activity activity, int page, ResultCallback callback)
    {
        queryOccupancy(activity, "", page, 10, callback);
    }

    /**
     * Posts the shared map, left empty, with the session token as postBody's fourth argument.
     * Success hands back the reply's nested object.
     */
    public void fetchHistory(final Activity paramActivity, final ResultCallback paramResultCallback)
    {
        StringDecoder.decode("", "");
        // The map is cleared and left empty, so the post carries no form entries. Clearing still
        // matters because the map is shared and may hold the previous request's keys.
        params.clear();
        new NetworkClient(StringDecoder.decode("", ""), true).postBody(paramActivity, StringDecoder.decode("", ""), params, UserSession.getToken(), new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    try
                    {
                        Logger.d(StringDecoder.decode("", "") + body.toString());
                        JSONObject localJSONObject = new JSONObject(body.toString());
                        if (localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            // The nested object goes to the caller directly; null is possible when
                            // the reply lacks it, because optJSONObject does not throw.
                            paramResultCallback.onSuccess(localJSONObject.optJSONObject(StringDecoder.decode("", "")));
                        } else {
                            paramResultCallback.onFailure(localJSONObject.optString(StringDecoder.decode("", "")), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                    }
                    catch (Exception localException) {}
                }
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Posts a fresh, empty HashMap instead of the shared params, so this method neither reads nor
     * disturbs entries another method just set. Success passes the whole parsed reply object.
     */
    public void fetchInfo(final Activity paramActivity, final ResultCallback paramResultCallback)
    {
        String url = StringDecoder.decode("", "");
        // The callback is typed ResultCallback<String>, so onSuccess receives a String and parses
        // it directly; the other callbacks take Object and call toString first.
        new NetworkClient(StringDecoder.decode("", ""), true).postBody(paramActivity, url, new HashMap<>(), "", new ResultCallback<String>()
        {
            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }

            @Override
            public void onSuccess(String body)
            {
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    try
                    {
                        // Logs through Logger.log, where the other callbacks use Logger.d.
                        Logger.log(StringDecoder.decode("", "") + body);
                        JSONObject localJSONObject = new JSONObject(body);
                        if (localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            paramResultCallback.onSuccess(localJSONObject);
                        } else {
                            paramResultCallback.onFailure(localJSONObject.optString(StringDecoder.decode("", "")), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                    }
                    catch (Exception localException) {}
                }
            }
        });
    }

    /**
     * Sends two caller integers to a fixed URL through fetch. No range check is applied, so zero
     * or negative values go out as given; success hands back the reply's nested object.
     */
    public void fetchList(final Activity paramActivity, int paramInt1, int paramInt2, final ResultCallback paramResultCallback)
    {
        StringDecoder.decode("", "");
        params.clear();
        params.put(StringDecoder.decode("", ""), paramInt1);
        params.put(StringDecoder.decode("", ""), paramInt2);
        new NetworkClient(StringDecoder.decode("", ""), true).fetch(paramActivity, StringDecoder.decode("", ""), params, new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    try
                    {
                        Logger.d(StringDecoder.decode("", "") + body.toString());
                        JSONObject localJSONObject = new JSONObject(body.toString());
                        if (localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            // Reports the nested object only when the status matches; any other
                            // status turns into onFailure with the server's code and message.
                            paramResultCallback.onSuccess(localJSONObject.optJSONObject(StringDecoder.decode("", "")));
                        } else {
                            paramResultCallback.onFailure(localJSONObject.optString(StringDecoder.decode("", "")), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                    }
                    catch (Exception localException) {}
                }
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Builds a request with a config value, the page number, a fixed size and an optional filter
     * entry. The reply is parsed with parseOccupancyData into an EstablishmentOccupy.
     */
    public void fetchOccupancy(final Activity paramActivity, int paramInt, final ResultCallback paramResultCallback)
    {
        String url = StringDecoder.decode("", "");
        Log.d(StringDecoder.decode("", ""), url);
        params.clear();
        params.put(StringDecoder.decode("", ""), GTConfig.instance().valueP);
        params.put(StringDecoder.decode("", ""), paramInt);
        // The page size is fixed at 10 here, while queryOccupancy takes it as an argument.
        params.put(StringDecoder.decode("", ""), 10);
        // buildMenuByMode runs before the branch; its size decides the fallback filter when no
        // account id is present.
        EstablishmentOccupy localEstablishmentOccupy = MenuDispatcher.buildMenuByMode();
        // Filter choice: a non-empty account id sends OrderCache's filtered ids. With no account
        // id, a menu of fewer than seven entries sends those entries' strings. With no account id
        // and seven or more entries, no filter entry is added at all.
        if (!new AccountHelper().getAccountId().isEmpty())
        {
            // This relies on the collection's toString; a list of 12 and 34 prints as "[12, 34]".
            // When both edge checks pass, that text becomes "12,34", and an empty list's
            // two-character text becomes an empty string.
            String str = OrderCache.getInstance().getFilteredIdStrings().toString();
            // strip the surrounding brackets and spaces of the list text
            String joined = str.startsWith(StringDecoder.decode("", "")) && str.endsWith(StringDecoder.decode("", ""))
                    ? str.substring(1, str.length() - 1).replace(" ", "") : str;
            params.put(StringDecoder.decode("", ""), joined);
        }
        else if (localEstablishmentOccupy.size() < 7)
        {
            // Collects each menu entry's string except the two compared values. For example, with
            // three entries of which one matches a skipped value, two strings remain and are
            // joined as "a,b" once the edge checks pass.
            ArrayList localArrayList = new ArrayList<>();
            for (int i = 0; i < localEstablishmentOccupy.size(); i++)
            {
                // This loop runs outside any try, so an exception thrown by get or getString
                // propagates to the caller of fetchOccupancy before any request is sent.
                String tableStr = localEstablishmentOccupy.get(i).getString(StringDecoder.decode("", ""));
                if ((!tableStr.equals(StringDecoder.decode("", ""))) && (!tableStr.equals(StringDecoder.decode("", "")))) {
                    localArrayList.add(tableStr);
                }
            }
            String str = localArrayList.toString();
            String joined = str.startsWith(StringDecoder.decode("", "")) && str.endsWith(StringDecoder.decode("", ""))
                    ? str.substring(1, str.length() - 1).replace(" ", "") : str;
            params.put(StringDecoder.decode("", ""), joined);
        }
        // This callback does not check JsonHelper.isWrappedString itself; parseOccupancyData
        // performs that check and turns a rejected body into errorMessage.
        new NetworkClient(StringDecoder.decode("", ""), true).fetch(paramActivity, url, params, new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                try
                {
                    Logger.d(StringDecoder.decode("", "") + body.toString());
                    // Parsing happens before the Activity checks, so the reply is parsed even when
                    // the result is then dropped.
                    EstablishmentOccupy localEstablishmentOccupy = ApiClient.parseOccupancyFor(ApiClient.this, body.toString());
                    if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()))
                    {
                        // errorMessage is the only success signal. Any non-empty text becomes
                        // onFailure with a fixed code, and an empty one delivers the whole
                        // EstablishmentOccupy. Since length() is called directly, errorMessage
                        // must be non-null after parsing.
                        if (localEstablishmentOccupy.errorMessage.length() > 0) {
                            paramResultCallback.onFailure(StringDecoder.decode("", ""), localEstablishmentOccupy.errorMessage);
                        } else {
                            paramResultCallback.onSuccess(localEstablishmentOccupy);
                        }
                    }
                }
                catch (Exception localException) {}
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    // Server-side errors arrive through onSuccess as errorMessage, so this path
                    // covers only transport failures and always shows the local-config text.
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Appends paramInt to a fixed URL prefix; for example, 5 gives that prefix followed by "5". It
     * posts the cleared, empty map with the session token, and success hands back the reply's
     * nested object.
     */
    public void fetchRecords(final Activity paramActivity, int paramInt, final ResultCallback paramResultCallback)
    {
        String url = StringDecoder.decode("", "") + paramInt;
        params.clear();
        new NetworkClient(StringDecoder.decode("", ""), true).postBody(paramActivity, url, params, UserSession.getToken(), new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    try
                    {
                        Logger.d(StringDecoder.decode("", "") + body.toString());
                        JSONObject localJSONObject = new JSONObject(body.toString());
                        if (localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            paramResultCallback.onSuccess(localJSONObject.optJSONObject(StringDecoder.decode("", "")));
                        } else {
                            paramResultCallback.onFailure(localJSONObject.optString(StringDecoder.decode("", "")), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                    }
                    catch (Exception localException) {}
                }
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Posts the two caller strings, the fixed number 86 and a config value without a token.
     * Success passes the entire reply object, so the caller reads whatever fields it needs.
     */
    public void fetchStatus(final Activity paramActivity, String paramString1, String paramString2, final ResultCallback paramResultCallback)
    {
        String url = StringDecoder.decode("", "");
        params.clear();
        params.put(StringDecoder.decode("", ""), paramString1);
        params.put(StringDecoder.decode("", ""), paramString2);
        params.put(StringDecoder.decode("", ""), 86);
        params.put(StringDecoder.decode("", ""), ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", "")));
        new NetworkClient(StringDecoder.decode("", ""), true).postBody(paramActivity, url, params, "", new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    try
                    {
                        Logger.d(StringDecoder.decode("", "") + body.toString());
                        JSONObject localJSONObject = new JSONObject(body.toString());
                        if (localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            paramResultCallback.onSuccess(localJSONObject);
                        } else {
                            paramResultCallback.onFailure(localJSONObject.optString(StringDecoder.decode("", "")), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                    }
                    catch (Exception localException) {}
                }
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Puts the same kinds of values as fetchStatus plus the app channel, but sends them with fetch
     * rather than postBody. Success again passes the whole reply object.
     */
    public void requestSmsCode(final Activity paramActivity, String paramString1, String paramString2, final ResultCallback paramResultCallback)
    {
        String url = StringDecoder.decode("", "");
        params.clear();
        params.put(StringDecoder.decode("", ""), paramString1);
        params.put(StringDecoder.decode("", ""), paramString2);
        params.put(StringDecoder.decode("", ""), 86);
        params.put(StringDecoder.decode("", ""), ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", "")));
        // Reassigning paramString1 does not change the value already put above; the map kept the
        // original string, and the channel is added as a separate entry next.
        paramString1 = new ChannelReader().getChannel(ImageName.getApp());
        params.put(StringDecoder.decode("", ""), paramString1);
        new NetworkClient(StringDecoder.decode("", ""), true).fetch(paramActivity, url, params, new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    try
                    {
                        Logger.d(StringDecoder.decode("", "") + body.toString());
                        JSONObject localJSONObject = new JSONObject(body.toString());
                        if (localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            paramResultCallback.onSuccess(localJSONObject);
                        } else {
                            paramResultCallback.onFailure(localJSONObject.optString(StringDecoder.decode("", "")), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                    }
                    catch (Exception localException) {}
                }
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Turns a reply body into an EstablishmentOccupy: total and page come from the nested data
     * object, and records are appended with JsonHelper.addStringRecords. Exceptions inside the try
     * never escape; every failure path leaves a message in errorMessage instead.
     */
    public final EstablishmentOccupy parseOccupancyData(Object body)
    {
        EstablishmentOccupy localEstablishmentOccupy = new EstablishmentOccupy();
        try
        {
            // A body that JsonHelper rejects never reaches the JSON parser: it gets the
            // local-config text as errorMessage, and the object is returned with no records.
            if (!JsonHelper.isWrappedString(body.toString()))
            {
                localEstablishmentOccupy.errorMessage = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
                return localEstablishmentOccupy;
            }
            JSONObject localJSONObject = new JSONObject(body.toString());
            // getString, unlike optString, throws when the status key is absent, so such a reply
            // goes to the catch below and still ends with the local-config text.
            if ((localJSONObject.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) && (localJSONObject.has(StringDecoder.decode("", ""))))
            {
                // optJSONObject returns null when the data value is not an object. optInt on the
                // next line then throws a NullPointerException, which the catch turns into the
                // local-config message.
                JSONObject localData = localJSONObject.optJSONObject(StringDecoder.decode("", ""));
                localEstablishmentOccupy.total = localData.optInt(StringDecoder.decode("", ""));
                localEstablishmentOccupy.page = localData.optInt(StringDecoder.decode("", ""));
                // Branch order: a records array wins, otherwise a message inside data, otherwise
                // the local-config text. A records key whose value is not an array sets no
                // errorMessage and adds no records, so callers treat it as success with no
                // entries.
                if (localData.has(StringDecoder.decode("", "")))
                {
                    JSONArray localJSONArray = localData.optJSONArray(StringDecoder.decode("", ""));
                    if (localJSONArray != null) {
                        JsonHelper.addStringRecords(localEstablishmentOccupy, localJSONArray);
                    }
                }
                else if (localData.has(StringDecoder.decode("", "")))
                {
                    localEstablishmentOccupy.errorMessage = localData.getString(StringDecoder.decode("", ""));
                }
                else
                {
                    localEstablishmentOccupy.errorMessage = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
                }
            }
            else if (localJSONObject.has(StringDecoder.decode("", "")))
            {
                // When the status did not match or data was missing, a top-level message from the
                // server is preferred over the local-config text.
                localEstablishmentOccupy.errorMessage = localJSONObject.getString(StringDecoder.decode("", ""));
            }
            else
            {
                localEstablishmentOccupy.errorMessage = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
            }
        }
        catch (Exception localException)
        {
            // Any parsing exception lands here, including a JSONException from the constructor or
            // getString, or a NullPointerException from a null body or data.
            localEstablishmentOccupy.errorMessage = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
        }
        return localEstablishmentOccupy;
    }

    /**
     * Same steps and error rules as parseOccupancyData, except that records are appended with
     * JsonHelper.addRecords instead of addStringRecords. queryOccupancy uses this one and
     * fetchOccupancy the other; unlike parseOccupancyData, it is not final, so a subclass can
     * replace it.
     */
    public EstablishmentOccupy parseOccupancy(Object body)
    {
        EstablishmentOccupy localEstablishmentOccupy = new EstablishmentOccupy();
        try
        {
            if (!JsonHelper.isWrappedString(body.toString()))
            {
                localEstablishmentOccupy.errorMessage = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
                return localEstablishmentOccupy;
            }
            JSONObject localJSONObject = new JSONObject(body.toString());
            if ((localJSONObject.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) && (localJSONObject.has(StringDecoder.decode("", ""))))
            {
                JSONObject localData = localJSONObject.optJSONObject(StringDecoder.decode("", ""));
                localEstablishmentOccupy.total = localData.optInt(StringDecoder.decode("", ""));
                localEstablishmentOccupy.page = localData.optInt(StringDecoder.decode("", ""));
                if (localData.has(StringDecoder.decode("", "")))
                {
                    JSONArray localJSONArray = localData.optJSONArray(StringDecoder.decode("", ""));
                    if (localJSONArray != null) {
                        JsonHelper.addRecords(localEstablishmentOccupy, localJSONArray);
                    }
                }
                else if (localData.has(StringDecoder.decode("", "")))
                {
                    localEstablishmentOccupy.errorMessage = localData.getString(StringDecoder.decode("", ""));
                }
                else
                {
                    localEstablishmentOccupy.errorMessage = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
                }
            }
            else if (localJSONObject.has(StringDecoder.decode("", "")))
            {
                localEstablishmentOccupy.errorMessage = localJSONObject.getString(StringDecoder.decode("", ""));
            }
            else
            {
                localEstablishmentOccupy.errorMessage = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
            }
        }
        catch (Exception localException)
        {
            localEstablishmentOccupy.errorMessage = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
        }
        return localEstablishmentOccupy;
    }

    /**
     * Sends caller strings, two fixed values, screen info from ScreenUtil and the app's version
     * name and code to a fixed URL. Success reports one string field. paramActivity is handed to
     * ScreenUtil before any of the null checks in the callback.
     */
    public void submitReport(final Activity paramActivity, String paramString1, String paramString2, String paramString3, final ResultCallback paramResultCallback)
    {
        StringDecoder.decode("", "");
        params.clear();
        params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        params.put(StringDecoder.decode("", ""), paramString1);
        params.put(StringDecoder.decode("", ""), paramString2);
        params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        String screenInfo = ScreenUtil.getScreenInfo(paramActivity);
        params.put(StringDecoder.decode("", ""), screenInfo);
        params.put(StringDecoder.decode("", ""), BuildConfig_.getVersionName());
        // The version code goes in as its raw value here, while fetchCategories and uploadFiles
        // convert it with String.valueOf.
        params.put(StringDecoder.decode("", ""), BuildConfig_.getVersionCode());
        params.put(StringDecoder.decode("", ""), paramString3);
        new NetworkClient(StringDecoder.decode("", ""), true).fetch(paramActivity, StringDecoder.decode("", ""), params, new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    try
                    {
                        Logger.d(StringDecoder.decode("", "") + body.toString());
                        JSONObject localJSONObject = new JSONObject(body.toString());
                        if (localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            // The result is a single string read with optString, so a missing
                            // field reaches the caller as an empty string rather than null.
                            paramResultCallback.onSuccess(localJSONObject.optString(StringDecoder.decode("", "")));
                        } else {
                            paramResultCallback.onFailure(localJSONObject.optString(StringDecoder.decode("", "")), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                    }
                    catch (Exception localException) {}
                }
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Sends a fixed value and the two caller strings through fetch. Success reports one string
     * field; failure forwards the reply's code and message.
     */
    public void fetchValue(final Activity paramActivity, String paramString1, String paramString2, final ResultCallback paramResultCallback)
    {
        StringDecoder.decode("", "");
        params.clear();
        params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        params.put(StringDecoder.decode("", ""), paramString1);
        params.put(StringDecoder.decode("", ""), paramString2);
        new NetworkClient(StringDecoder.decode("", ""), true).fetch(paramActivity, StringDecoder.decode("", ""), params, new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    try
                    {
                        Logger.d(StringDecoder.decode("", "") + body.toString());
                        JSONObject localJSONObject = new JSONObject(body.toString());
                        if (localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            paramResultCallback.onSuccess(localJSONObject.optString(StringDecoder.decode("", "")));
                        } else {
                            paramResultCallback.onFailure(localJSONObject.optString(StringDecoder.decode("", "")), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                    }
                    catch (Exception localException) {}
                }
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Sends the version code, content, type and contact as entries, and the files as upload parts,
     * through NetworkClient.upload. Success passes the whole reply object.
     */
    public void uploadFiles(final Activity paramActivity, String paramString1, int paramInt, String paramString2, List<File> paramFiles, final ResultCallback paramResultCallback)
    {
        String url = StringDecoder.decode("", "");
        params.clear();
        params.put(StringDecoder.decode("", ""), String.valueOf(BuildConfig_.getVersionCode()));
        params.put(StringDecoder.decode("", ""), paramString1);
        // paramInt goes in as a boxed Integer, unlike the version code above, which is turned into
        // a string.
        params.put(StringDecoder.decode("", ""), paramInt);
        params.put(StringDecoder.decode("", ""), paramString2);
        new NetworkClient(StringDecoder.decode("", ""), true).upload(paramActivity, url, params, paramFiles, new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    try
                    {
                        Logger.d(StringDecoder.decode("", "") + body.toString());
                        JSONObject localJSONObject = new JSONObject(body.toString());
                        if (localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            // The whole reply goes to the caller, so any fields the server adds
                            // are visible without changes here.
                            paramResultCallback.onSuccess(localJSONObject);
                        } else {
                            paramResultCallback.onFailure(localJSONObject.optString(StringDecoder.decode("", "")), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                    }
                    catch (Exception localException) {}
                }
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Sends the first caller string, a fixed value, the second caller string and a config value.
     * Success reports one string field of the reply.
     */
    public void submitCode(final Activity paramActivity, String paramString1, String paramString2, final ResultCallback paramResultCallback)
    {
        StringDecoder.decode("", "");
        params.clear();
        params.put(StringDecoder.decode("", ""), paramString1);
        params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        params.put(StringDecoder.decode("", ""), paramString2);
        params.put(StringDecoder.decode("", ""), ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", "")));
        new NetworkClient(StringDecoder.decode("", ""), true).fetch(paramActivity, StringDecoder.decode("", ""), params, new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    try
                    {
                        Logger.d(StringDecoder.decode("", "") + body.toString());
                        JSONObject localJSONObject = new JSONObject(body.toString());
                        if (localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            // A missing field reaches the caller as an empty string, because
                            // optString never returns null for an absent key.
                            paramResultCallback.onSuccess(localJSONObject.optString(StringDecoder.decode("", "")));
                        } else {
                            paramResultCallback.onFailure(localJSONObject.optString(StringDecoder.decode("", "")), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                    }
                    catch (Exception localException) {}
                }
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Posts a JSON body rather than the shared params map: two numbers and a filter object. The
     * filter holds paramString when given, and otherwise the same account-or-menu choice as
     * fetchOccupancy. The reply is parsed with parseOccupancy.
     */
    public void queryOccupancy(final Activity paramActivity, String paramString, int paramInt1, int paramInt2, final ResultCallback paramResultCallback)
    {
        String url = StringDecoder.decode("", "");
        Log.d(StringDecoder.decode("", ""), url);
        // Body and filter are built fresh on each call, so this method never touches params.
        JSONObject localJSONObject = new JSONObject();
        JSONObject localFilter = new JSONObject();
        // A JSONException stops filling the body at that point, but the request below is still
        // sent with whatever was added before it.
        try
        {
            // paramInt1 and paramInt2 go in unchanged, so zero or negative values are not
            // corrected here.
            localJSONObject.putOpt(StringDecoder.decode("", ""), paramInt1);
            localJSONObject.putOpt(StringDecoder.decode("", ""), paramInt2);
            // A non-empty paramString overrides the account and menu logic. fetchFirstPage always
            // passes an empty one, so it always takes the fallback below.
            if (!TextUtils.isEmpty(paramString))
            {
                localFilter.putOpt(StringDecoder.decode("", ""), paramString);
            }
            else
            {
                EstablishmentOccupy localEstablishmentOccupy = MenuDispatcher.buildMenuByMode();
                if (!new AccountHelper().getAccountId().isEmpty())
                {
                    String str = OrderCache.getInstance().getFilteredIdStrings().toString();
                    String joined = str.startsWith(StringDecoder.decode("", "")) && str.endsWith(StringDecoder.decode("", ""))
                            ? str.substring(1, str.length() - 1).replace(" ", "") : str;
                    localFilter.putOpt(StringDecoder.decode("", ""), joined);
                }
                else if (localEstablishmentOccupy.size() < 7)
                {
                    ArrayList localArrayList = new ArrayList<>();
                    for (int i = 0; i < localEstablishmentOccupy.size(); i++)
                    {
                        String tableStr = localEstablishmentOccupy.get(i).getString(StringDecoder.decode("", ""));
                        if ((!tableStr.equals(StringDecoder.decode("", ""))) && (!tableStr.equals(StringDecoder.decode("", "")))) {
                            localArrayList.add(tableStr);
                        }
                    }
                    String str = localArrayList.toString();
                    String joined = str.startsWith(StringDecoder.decode("", "")) && str.endsWith(StringDecoder.decode("", ""))
                            ? str.substring(1, str.length() - 1).replace(" ", "") : str;
                    localFilter.putOpt(StringDecoder.decode("", ""), joined);
                }
            }
            // The filter object is attached even when empty; for example, with no account id and
            // seven or more menu entries, the body carries an empty filter object.
            localJSONObject.putOpt(StringDecoder.decode("", ""), localFilter);
        }
        catch (JSONException localJSONException) {}
        // postJson sends the JSONObject itself. Unlike fetchOccupancy, this callback logs a fixed
        // text without the body.
        new NetworkClient(StringDecoder.decode("", ""), true).postJson(paramActivity, url, localJSONObject, new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                try
                {
                    Logger.d(StringDecoder.decode("", ""));
                    // Errors are judged by the same errorMessage rule as in fetchOccupancy:
                    // non-empty text gives onFailure with a fixed code, and empty text delivers
                    // the parsed object.
                    EstablishmentOccupy localEstablishmentOccupy = ApiClient.this.parseOccupancy(body.toString());
                    if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()))
                    {
                        if (localEstablishmentOccupy.errorMessage.length() > 0) {
                            paramResultCallback.onFailure(StringDecoder.decode("", ""), localEstablishmentOccupy.errorMessage);
                        } else {
                            paramResultCallback.onSuccess(localEstablishmentOccupy);
                        }
                    }
                }
                catch (Exception localException) {}
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Sends a fixed value and the three caller strings through fetch. Success carries no data, so
     * callers only learn that the status matched.
     */
    public void updateInfo(final Activity paramActivity, String paramString1, String paramString2, String paramString3, final ResultCallback paramResultCallback)
    {
        StringDecoder.decode("", "");
        params.clear();
        params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        params.put(StringDecoder.decode("", ""), paramString1);
        params.put(StringDecoder.decode("", ""), paramString2);
        params.put(StringDecoder.decode("", ""), paramString3);
        params.put(StringDecoder.decode("", ""), paramString3);
        new NetworkClient(StringDecoder.decode("", ""), true).fetch(paramActivity, StringDecoder.decode("", ""), params, new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    try
                    {
                        Logger.d(StringDecoder.decode("", "") + body.toString());
                        JSONObject localJSONObject = new JSONObject(body.toString());
                        if (localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            // The caller's onSuccess must accept null, since no value from the
                            // reply is passed on.
                            paramResultCallback.onSuccess(null);
                        } else {
                            paramResultCallback.onFailure(localJSONObject.optString(StringDecoder.decode("", "")), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                    }
                    catch (Exception localException) {}
                }
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Sends four caller strings and a fixed value. On a well-formed reply it reports a Boolean,
     * following the same three-way branching as createOrder.
     */
    public void checkStatus(final Activity paramActivity, String paramString1, String paramString2, String paramString3, String paramString4, final ResultCallback paramResultCallback)
    {
        String url = StringDecoder.decode("", "");
        params.clear();
        params.put(StringDecoder.decode("", ""), paramString1);
        params.put(StringDecoder.decode("", ""), paramString2);
        params.put(StringDecoder.decode("", ""), paramString3);
        params.put(StringDecoder.decode("", ""), paramString4);
        params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        new NetworkClient(StringDecoder.decode("", ""), true).fetch(paramActivity, url, params, new ResultCallback()
        {
            @Override
            public void onSuccess(Object body)
            {
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing()) && (JsonHelper.isWrappedString(body.toString())))
                {
                    try
                    {
                        Logger.d(StringDecoder.decode("", "") + body.toString());
                        JSONObject localJSONObject = new JSONObject(body.toString());
                        if ((localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")))
                                && (localJSONObject.optJSONObject(StringDecoder.decode("", "")) != null))
                        {
                            // optBoolean yields false for a missing or non-boolean value, so
                            // success with false does not prove the flag was present.
                            paramResultCallback.onSuccess(localJSONObject.optJSONObject(StringDecoder.decode("", "")).optBoolean(StringDecoder.decode("", "")));
                        }
                        else if ((!localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) && (!localJSONObject.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))))
                        {
                            paramResultCallback.onFailure(localJSONObject.optString(StringDecoder.decode("", "")), localJSONObject.optString(StringDecoder.decode("", "")));
                        }
                        else
                        {
                            // Reached when the status equals one of the two values compared in the
                            // else-if. The fallback still delivers Boolean.FALSE, so on success
                            // the caller always gets a Boolean.
                            paramResultCallback.onSuccess(Boolean.FALSE);
                        }
                    }
                    catch (Exception localException) {}
                }
            }

            @Override
            public void onFailure(String code, String msg)
            {
                Logger.d(StringDecoder.decode("", "") + msg);
                if ((paramResultCallback != null) && (paramActivity != null) && (!paramActivity.isFinishing())) {
                    // As elsewhere, the transport message is replaced by local-config text while
                    // NetworkClient's code is kept.
                    paramResultCallback.onFailure(code, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                }
            }
        });
    }
}
