/*
 * Runnable that closes the current loading dialog and then starts TouristCryActivity for a result
 * from the holder's activity, passing the holder's extra under a decoded key and the holder's
 * request code.
 */
package com.base.common;

import android.content.Intent;

import partly.option.primary.overlook.TouristCryActivity;
import text.StringDecoder;
import app.ui2.LoadingDialog;

public class ActivityStarter implements Runnable {
    public final ActivityLaunchHolder holder;

    @Override
    public void run() {
        LoadingDialog.dismissCurrent();
        Intent intent = new Intent(holder.activity, TouristCryActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), holder.extra);
        this.holder.activity.startActivityForResult(intent, this.holder.requestCode);
    }

    public ActivityStarter(ActivityLaunchHolder holder) {
        this.holder = holder;
    }
}
