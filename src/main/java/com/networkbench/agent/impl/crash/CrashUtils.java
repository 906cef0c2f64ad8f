package com.networkbench.agent.impl.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.google.gson.JsonObject;
import com.networkbench.agent.impl.util.AgentConfig;

/** Device facts added to crash and ANR reports. */
public class CrashUtils {

    public static String getDeviceId() {
        return AgentConfig.getInstance().getDeviceId();
    }

    /** total internal storage in bytes */
    public static long getTotalStorage() {
        try {
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            return fs.getBlockCountLong() * fs.getBlockSizeLong();
        } catch (Throwable e) {
            return -1;
        }
    }

    /** available memory in bytes */
    public static long getAvailableMemory(String appId) {
        Context context = AgentConfig.getInstance().getContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return -1;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    public static void addAppInfo(String appId, JsonObject target) {
        target.addProperty("appId", appId == null ? "" : appId);
        target.addProperty("appVersion", AgentConfig.getInstance().appVersion);
        target.addProperty("availMemory", getAvailableMemory(appId));
        target.addProperty("totalStorage", getTotalStorage());
    }
}
