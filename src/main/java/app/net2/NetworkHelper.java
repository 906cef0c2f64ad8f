/*
 * Gathers build, channel, screen and device identifiers into a map, adds whether the active
 * network is a VPN, and posts the map as JSON through NetworkClient. A stored boolean controls one
 * field: it is sent as 1 until a response carries the expected result value, after which the flag
 * is saved and later reports send 0. Both methods are static and hold no state of their own beyond
 * that stored flag.
 */
package app.net2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import app.boot.IdentifierLoader;
import channel.ChannelReader;
import text.StringDecoder;
import app.device2.DeviceIdHelper;
import app.json.JsonHelper;
import logging.Logger;
import app.common2.ScreenUtil;

import com.base.common.BuildConfig_;
import com.base.common.GTConfig;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;

/**
 * 网路管理类
 */
public class NetworkHelper {

    /**
     * 判断当前网络是否经过VPN
     *
     * @param context context
     * @return the boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when the active network carries VPN transport; a connected non-VPN
        // network yields false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode("", ""));
        boolean connected = false;
        try {
            // On API 23 and above, the result comes straight from the active network's
            // capabilities. Any exception on this path, for example from missing capabilities, is
            // caught and the method returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities networkCapabilities =
                        cm.getNetworkCapabilities(cm.getActiveNetwork());
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            } else {
                //noinspection deprecation
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                // Older releases compare the legacy network type instead.
                if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_VPN) {
                    connected = true;
                }
            }
        } catch (Exception ignore) {
        }
        return connected;

    }


    /**
     * 上报设备id等设备信息
     *
     * @param activity the activity
     */
    public static void reportDeviceInfo(Activity activity) {
        Map params = new HashMap();
        params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        params.put(StringDecoder.decode("", ""), BuildConfig_.getApiHost());
        params.put(StringDecoder.decode("", ""), BuildConfig_.getVersionCode());
        params.put(StringDecoder.decode("", ""), ChannelReader.channel);
        params.put(StringDecoder.decode("", ""), ChannelReader.version);
        params.put(StringDecoder.decode("", ""), ChannelReader.delimiter);
        String app_name = activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString();
        params.put(StringDecoder.decode("", ""), app_name);
        params.put(StringDecoder.decode("", ""), ScreenUtil.getScreenInfo(activity));
        params.put(StringDecoder.decode("", ""), ChannelReader.group);
        // The VPN state is sent as 1 or 0 rather than as a boolean.
        params.put(StringDecoder.decode("", ""), isNetworkAvailable(activity) ? 1 : 0);
        params.put(StringDecoder.decode("", ""), DeviceIdHelper.getDeviceId2(ImageName.getApp()));

        params.put(StringDecoder.decode("", ""), IdentifierLoader.getIdentifier());
        boolean storedFlag = GTConfig.instance().getBooleanValue(StringDecoder.decode("", ""));
        // Sends 1 while the stored flag is false or unset, and 0 once a successful report has set
        // it.
        if (!storedFlag) {
            params.put(StringDecoder.decode("", ""), 1);
        } else {
            params.put(StringDecoder.decode("", ""), 0);
        }
        Gson gson = new Gson();

        String url = StringDecoder.decode("", "");
        Log.i(Logger.TAG, url + StringDecoder.decode("", "") + params.toString());
        NetworkClient api = new NetworkClient(StringDecoder.decode("", ""));
        api.postJson(activity, url, gson.toJson(params), "", new ResultCallback() {
            @Override
            public void onSuccess(Object result) {

                Log.i(Logger.TAG, StringDecoder.decode("", "") + result.toString());
                // Only responses that pass the wrapped-string check are parsed; other responses
                // are logged and ignored.
                if (JsonHelper.isWrappedString(result.toString())) {
                    try {

                        JSONObject jsonResult = new JSONObject(result.toString());
                        String ret = jsonResult.optString(StringDecoder.decode("", ""));
                        // Only this expected result value sets the flag. A different value or a
                        // parse error leaves it false, so the next report sends 1 again.
                        if (ret.equals(StringDecoder.decode("", ""))) {

                            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), true);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // Failures are only logged and the flag is left untouched, so a later report still
                // sends 1.
                Logger.log(Logger.TAG, StringDecoder.decode("", "") + msg);
            }
        });
    }
}
