// Stands in for the JPush push SDK's JPushMessageReceiver (not served here). The push service never runs in this
// build, so no broadcast of it arrives and none of the callbacks is called.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onMessage(Context context, CustomMessage message);

    public abstract void onRegister(Context context, String registrationId);

    public abstract void onConnected(Context context, boolean connected);

    public abstract void onCommandResult(Context context, CmdMessage message);

    public abstract void onNotifyMessageArrived(Context context, NotificationMessage message);

    public abstract void onNotifyMessageOpened(Context context, NotificationMessage message);

    public abstract void onNotifyMessageDismiss(Context context, NotificationMessage message);

    public abstract void onMultiActionClicked(Context context, Intent intent);

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }
}
