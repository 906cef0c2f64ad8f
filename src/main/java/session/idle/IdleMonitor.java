package session.idle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.libs.base.AppActivities;

import app.dialog3.MessageDialog;
import app.network.NetworkUtils;

import hyh.ph.bn.R;

import request.RequestManager2;

import supposed.character.couch.behind.ImageName;

/**
 * Watches the engine's two links (primary = quotes, secondary = trading, not needed while logged out),
 * takes the engine offline while the user is idle and while the app stays in the background.
 */
public class IdleMonitor {
    private static final long IDLE_TIMEOUT_MS = 30 * 60 * 1000L;
    private static final long REMINDER_DELAY_MS = 5 * 60 * 1000L;

    private static IdleMonitor sInstance;

    public boolean firstShown;
    public boolean secondShown = true;
    /** The app is in the foreground, so idle time counts. */
    public boolean enabled = true;
    /** The app went to the background; cleared when it comes back. */
    public boolean reminderEnabled;
    public int lastEvent;

    private boolean offline;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable goOffline = new Runnable() {
        @Override
        public void run() {
            offline = true;
            RequestManager2.getInstance().updateOnline(0, false);
        }
    };
    private final Runnable idleTask = new Runnable() {
        @Override
        public void run() {
            if (enabled) {
                goOffline.run();
            }
        }
    };

    public static synchronized IdleMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new IdleMonitor();
        }
        return sInstance;
    }

    public void setPrimaryShown(boolean up) {
        firstShown = up;
    }

    public void setSecondaryShown(boolean up) {
        secondShown = up;
    }

    /** An event from the engine: activity on the link, so idle time starts again. */
    public void recordEvent(int seq) {
        lastEvent = seq;
        if (enabled && !offline) {
            startIdleTimer();
        }
    }

    public void startIdleTimer() {
        handler.removeCallbacks(idleTask);
        handler.postDelayed(idleTask, IDLE_TIMEOUT_MS);
    }

    /** The user is active again: stops the idle count, reconnects if idle had taken the engine offline, and restarts the count if asked. */
    public void stopIdle(boolean restart) {
        handler.removeCallbacks(idleTask);
        if (offline) {
            reconnect();
        }
        if (restart && enabled) {
            startIdleTimer();
        }
    }

    public void scheduleReminder() {
        handler.removeCallbacks(goOffline);
        handler.postDelayed(goOffline, REMINDER_DELAY_MS);
    }

    public void cancelReminder() {
        handler.removeCallbacks(goOffline);
        if (offline) {
            reconnect();
        }
    }

    /** @return true when the quote link is down (a reconnect is asked for); callers then skip their request. */
    public boolean checkPrimary() {
        if (firstShown) {
            return false;
        }
        reconnect();
        return true;
    }

    /** Re-checks both links and asks the engine to reconnect where one is down. */
    public void checkAndReport() {
        if (!firstShown || !secondShown || offline) {
            reconnect();
        }
    }

    /** Tells the user the connection is not ready and asks for a reconnect. */
    public void showDialog(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : AppActivities.getSingleton().currentActivity();
        if (activity != null && !activity.isFinishing()) {
            MessageDialog.showMessage(activity, activity.getString(R.string.simplystate));
        }
        reconnect();
    }

    private void reconnect() {
        offline = false;
        RequestManager2.getInstance().updateOnline(NetworkUtils.getNetworkType(ImageName.getApp()), true);
    }
}
