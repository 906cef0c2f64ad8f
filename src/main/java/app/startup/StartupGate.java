/*
 * Singleton that decides whether a startup page is opened. The constructor reads a section of
 * ConfigUtil's JSON and disables the gate when the flag is off or the page was shown within the
 * configured interval. Otherwise it marks the gate completed right away; no listener can be set
 * yet, so none is notified. show opens HimselfBorderActivity only from a TroopWaitActivity when
 * showOnStart is set, the interval has passed, the gate is completed and cacheFile exists.
 * saveShownTime writes the timestamp that isRecentlyShown reads back.
 */
package app.startup;

import android.app.Activity;
import android.content.Intent;

import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.hole.school.suppose.HimselfBorderActivity;

import establishment.pop.roughly.visible.TroopWaitActivity;

import java.io.File;

import logging.Logger;

import org.json.JSONObject;

import text.StringDecoder;

/**
 * 注释：启动门闸
 */
public class StartupGate {

    public boolean enabled = true;
    public boolean completed = false;
    public CompletionListener listener;
    public static StartupGate instance;
    public static final String TAG = StringDecoder.decode("", "");
    // 从配置获取的开关
    public boolean enabledFlag = true;
    public boolean showOnStart = false;
    /**
     * The default is kept when the config omits the value; getDelay returns it.
     */
    public long delayMillis = 3000;
    public long lastShownMillis;
    public String pageUrl, linkUrl, adName;
    /**
     * cacheFile is not assigned in this class, so show cannot launch until some caller sets it to
     * an existing file.
     */
    public File cacheFile;

    public StartupGate() {
        // When this section is missing, every field keeps its declared default.
        JSONObject json = ConfigUtil.instance().mConfigObject.optJSONObject(StringDecoder.decode("", ""));
        if (json != null) {
            enabledFlag = json.optBoolean(StringDecoder.decode("", ""), true);
            showOnStart = json.optBoolean(StringDecoder.decode("", ""), false);
            delayMillis = json.optLong(StringDecoder.decode("", ""), 3000);
            lastShownMillis = json.optLong(StringDecoder.decode("", ""), 0);
            // optString returns an empty string, not null, when the key is absent.
            linkUrl = json.optString("link");
            adName = json.optString("name");
        }

        if (!enabledFlag) {
            enabled = false;
            Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        // 在间隔内已经显示，则跳过
        if (isRecentlyShown()) {
            enabled = false;
        }

        if (enabled) {
            markCompleted();
        }
    }

    /**
     * Created lazily on the first call. The second null check inside the lock stops two threads
     * from both constructing an instance.
     */
    public static StartupGate getInstance() {
        if (instance == null) {
            synchronized (StartupGate.class) {
                if (instance == null) {
                    instance = new StartupGate();
                }
            }
        }
        return instance;
    }

    /**
     * 注释：检查最近是否已经显示过（在 lastShown 间隔内）
     */
    public final boolean isRecentlyShown() {
        long now = System.currentTimeMillis();
        long lastShown = GTConfig.instance().getLongRaw(StringDecoder.decode("", ""), -1L);
        // lastShownMillis is treated as minutes: 30 gives 1,800,000 ms, so a stored time 10
        // minutes (600,000 ms) old counts as recent. abs also treats a future timestamp as recent.
        // A non-positive stored time or interval, including the -1 default, never counts.
        if (lastShown > 0 && lastShownMillis > 0 && Math.abs(now - lastShown) < lastShownMillis * 60L * 1000L) {
            Logger.i(TAG, StringDecoder.decode("", "") + lastShownMillis + StringDecoder.decode("", ""));
            return true;
        }
        return false;
    }

    /**
     * 注释：显示启动内页
     */
    public void show(Activity activity) {
        if (!showOnStart) {
            Logger.i(TAG, StringDecoder.decode("", ""));
            return;
        }

        if (isRecentlyShown()) {
            return;
        }

        if (!(activity instanceof TroopWaitActivity)) {
            return;
        }
        // Without completion or an existing cache file, nothing launches and no time is recorded.
        if (completed && cacheFile != null && cacheFile.exists()) {
            activity.startActivity(new Intent(activity, HimselfBorderActivity.class)
                    .putExtra(StringDecoder.decode("", ""), true));
        }
    }

    /**
     * 注释：标记完成
     */
    public final void markCompleted() {
        completed = true;
        if (listener != null) {
            listener.onCompleted();
        }
    }

    public long getDelay() {
        return delayMillis;
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * 注释：记录内页显示时间
     */
    public void saveShownTime() {
        // Records the current time under the key that isRecentlyShown reads.
        GTConfig.instance().commitLong(StringDecoder.decode("", ""), System.currentTimeMillis());
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    public interface CompletionListener {
        void onCompleted();
    }

}
