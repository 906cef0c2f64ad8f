/*
 * Runs as a started service that shows or removes a floating ProductFloatFragment window in
 * response to Boolean events. The static launch and halt methods are the entry points, and both
 * are guarded by the static running flag. On API 26+, onCreate posts a low-importance foreground
 * notification. It then subscribes to an event bus stream delivered on MainScheduler and applies
 * the stored preference once. A true event calls startWhenVisible, which shows the window only if
 * a current activity exists and holds float permission; a false event calls releaseWatcher.
 * onDestroy dismisses the window, disposes the subscription and clears both static flags.
 */
package partly.during.our.bottom;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import com.base.common.BuildConfig_;
import com.libs.base.AppActivities;

import cookie.hole.justify.contest.SalesCiteActivity;

import callback2.ThrowingConsumer;

import event.bus.EventBus;

import app.scheduler.MainScheduler;

import reactive.EventSubscription;

import prefs.PrefsManager;

import floatwindow.ProductFloatFragment;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class CongressionalVegetableService extends Service {
    public ProductFloatFragment watcher;
    public EventSubscription subscription;
    /**
     * Static so launch and halt can read it without an instance; it becomes true only after the
     * window is shown, and false on release or destroy.
     */
    public static boolean running = false;
    public Notification notification;
    public static final String CHANNEL_ID = StringDecoder.decode("", "");
    /**
     * Set true in onCreate and cleared by halt and onDestroy.
     */
    public static boolean created = false;

    /**
     * On API 26+ this uses startForegroundService, so onCreate must call startForeground. Any
     * exception from starting the service is swallowed, so callers never see a failure.
     */
    public static void launch(Context ctx) {
        if (!running) {
            Intent intent = new Intent(ctx, CongressionalVegetableService.class);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ctx.startForegroundService(intent);
                } else {
                    ctx.startService(intent);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stops only when running is true, so a service that is alive but has no window shown is not
     * stopped by this call.
     */
    public static void halt(Context ctx) {
        if (running) {
            created = false;
            ctx.stopService(new Intent(ctx, CongressionalVegetableService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Clears running even when no window existed, but leaves the service itself alive.
     */
    public void releaseWatcher() {
        if (watcher != null) {
            watcher.dismiss();
            watcher = null;
        }
        running = false;
    }

    /**
     * Dismisses any earlier window first, so this service holds at most one window at a time.
     */
    public final void startWatcher() {
        if (watcher != null) {
            watcher.dismiss();
            watcher = null;
        }
        watcher = new ProductFloatFragment(ImageName.getApp());
        watcher.show();
    }

    /**
     * With no current activity nothing happens and running is unchanged. Without float permission,
     * false is stored under a preference key, so the next onCreate takes the release path.
     */
    public void startWhenVisible() {
        Activity activity = AppActivities.getSingleton().currentActivity();
        if (activity != null) {
            if (SalesCiteActivity.hasFloatPermission(activity)) {
                startWatcher();
                running = true;
            } else
                PrefsManager.getInstance().putBoolean(StringDecoder.decode("", ""), false);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager nm = (NotificationManager) ImageName.getApp().getSystemService(StringDecoder.decode("", ""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, BuildConfig_.metaChannel, NotificationManager.IMPORTANCE_LOW));
            notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID).build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On API 34+ the three-argument overload also passes a foreground-service type.
                startForeground(1, notification, 1073741824);
            } else {
                startForeground(1, notification);
            }
        }
        created = true;
        // A null event fails on unboxing in accept. That exception is caught and printed there,
        // like any other exception from showing or releasing the window.
        subscription = EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean visible) {
                        try {
                            if (visible)
                                startWhenVisible();
                            else
                                releaseWatcher();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Applies the stored choice once at creation, defaulting to release when the key is unset,
        // so the window state is right before any event arrives.
        if (PrefsManager.getInstance().getBoolean(StringDecoder.decode("", ""), false))
            startWhenVisible();
        else
            releaseWatcher();
    }

    @Override
    public void onDestroy() {
        if (watcher != null) {
            watcher.dismiss();
            watcher = null;
        }
        // The subscription is disposed only if it is still live, and the flags are reset before
        // super.onDestroy.
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();
        running = false;
        created = false;
        super.onDestroy();
    }
}
