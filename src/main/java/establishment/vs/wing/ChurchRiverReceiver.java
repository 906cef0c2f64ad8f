/*
 * Handles push SDK callbacks; most are only logged, and a few drive app behaviour. A custom
 * message may post an event-bus event when a BaseActivity is current, then shows an in-app
 * notification on the UI thread and uploads device info. An arrived notification may raise a
 * stored counter, then uploads device info and requests a permission. An opened notification
 * passes its extras and a chosen id to ActivityManager.handleRemoteMessage. Alias, tag and
 * mobile-number results go to PushResultDispatcher before the superclass handles them.
 */
package establishment.vs.wing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;
import com.libs.base.PermissionUtil;

import app.history.BaseActivity;
import app.login2.LoginPresenter;
import event.bus.EventBus;
import permission.settings.PermissionUtil2;
import push.PushResultDispatcher;
import text.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ChurchRiverReceiver extends JPushMessageReceiver {
    public static final String TAG = StringDecoder.decode("", "");

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, StringDecoder.decode("", "") + customMessage);
        processCustomMessage(context, customMessage);
    }

    @Override
    public void onRegister(Context context, String s) {
        Log.e(TAG, StringDecoder.decode("", "") + s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e(TAG, StringDecoder.decode("", "") + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, StringDecoder.decode("", "") + cmdMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, StringDecoder.decode("", "") + message);
        try {
            String extra = message.notificationExtras;
            // Null or non-JSON extras throw here. The catch below swallows the error, and the
            // method still goes on to the upload and permission steps.
            JSONObject json = new JSONObject(extra);
            if (!json.isNull(StringDecoder.decode("", ""))) {
                String extraName = json.getString(StringDecoder.decode("", ""));
                if (extraName.equals(StringDecoder.decode("", ""))) {
                    int rt = GTConfig.instance().getIntDefaultZero(StringDecoder.decode("", ""));
                    // Raises a stored counter only when the extras field equals the decoded
                    // constant. A missing key reads as 0, so the first such notification stores 1.
                    GTConfig.instance().putInt(StringDecoder.decode("", ""), rt + 1);
                }
            }
        } catch (Exception e) {
        }

        Activity activity = AppActivities.getSingleton().currentActivity();
        if (activity != null) {
            // Device info is uploaded on every arrived notification whenever a current activity is
            // known.
            new LoginPresenter(activity).uploadDeviceInfo();
        }

        if (!PermissionUtil2.isPermissionGranted(activity)) {
            // Requests a permission with request code 6 when the check fails. Both result
            // callbacks are empty, so the outcome changes nothing here.
            new PermissionUtil().requestPermission(activity, StringDecoder.decode("", ""), 6, new PermissionUtil.OnRequestPermissionResult() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onRefused() {

                }
            });
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, StringDecoder.decode("", "") + message);

        String localMsgId = StringDecoder.decode("", "");
        try {
            String extra = message.notificationExtras;
            JSONObject json = new JSONObject(extra);
            if (!json.isNull(StringDecoder.decode("", ""))) {
                String extraName = json.getString(StringDecoder.decode("", ""));
                if (extraName.equals(StringDecoder.decode("", ""))) {
                    // The id passed on starts as one decoded value and switches to another only
                    // when the extras field matches.
                    localMsgId = StringDecoder.decode("", "");
                }
            }
            // This call sits inside the try, so if the extras fail to parse, no remote message is
            // handled at all.
            ActivityManager.handleRemoteMessage(context, localMsgId, json);
        } catch (Exception e) {
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, StringDecoder.decode("", ""));
        String nActionExtra = intent.getExtras().getString(StringDecoder.decode("", ""));

        // A null action extra is logged at debug level and ends handling. Any other value is only
        // logged, after being matched against three decoded constants.
        if (nActionExtra == null) {
            Log.d(TAG, StringDecoder.decode("", ""));
            return;
        }
        if (nActionExtra.equals(StringDecoder.decode("", ""))) {
            Log.e(TAG, StringDecoder.decode("", ""));
        } else if (nActionExtra.equals(StringDecoder.decode("", ""))) {
            Log.e(TAG, StringDecoder.decode("", ""));
        } else if (nActionExtra.equals(StringDecoder.decode("", ""))) {
            Log.e(TAG, StringDecoder.decode("", ""));
        } else {
            Log.e(TAG, StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        // Each operator result goes to the shared dispatcher first, then the SDK's default
        // handling runs.
        PushResultDispatcher.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, StringDecoder.decode("", "") + message);
    }

    private void processCustomMessage(Context context, CustomMessage message) {
        final Activity activity = AppActivities.getSingleton().currentActivity();
        // Custom messages are acted on only when the current activity is a BaseActivity; otherwise
        // onMessage only logs them.
        if (activity instanceof BaseActivity) {
            final String title = message.title;
            final String content = message.message;
            final String extra = message.extra;
            try {
                JSONObject json = new JSONObject(extra);
                if (!json.isNull(StringDecoder.decode("", ""))) {
                    final String str = json.optString(StringDecoder.decode("", ""));
                    if (str.equals(StringDecoder.decode("", ""))) {
                        // Posts an event with an empty Bundle when the type field equals the
                        // decoded constant. A JSON failure is printed, but the notification is
                        // still shown and device info still uploaded.
                        EventBus.getInstance().postEvent(StringDecoder.decode("", ""), new Bundle());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // runOnUiThread runs showNotification on the main thread, at once if it is already
            // there. The locals are final so the anonymous Runnable can capture them.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) activity).showNotification(extra, title, content);
                }
            });

            new LoginPresenter(activity).uploadDeviceInfo();


        }
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        PushResultDispatcher.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushResultDispatcher.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushResultDispatcher.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }
}
