package com.networkbench.agent.impl.crash;

import android.app.ActivityManager;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State of the app at a crash or ANR, and which stored payloads are being uploaded right now.
 */
public class CrashInfoCollector {
    private static final Set<String> uploading = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public static JsonElement collectInfo() {
        JsonObject o = new JsonObject();
        Runtime rt = Runtime.getRuntime();
        o.addProperty("usedMemory", rt.totalMemory() - rt.freeMemory());
        o.addProperty("maxMemory", rt.maxMemory());
        o.addProperty("threads", Thread.activeCount());
        o.addProperty("page", Harvest.currentActivityOrFragmentName);
        Context context = AgentConfig.getInstance().getContext();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                o.addProperty("availMemory", mi.availMem);
                o.addProperty("lowMemory", mi.lowMemory);
            }
        }
        return o;
    }

    public static boolean isUploading(String key) {
        return uploading.contains(key);
    }

    public static void markUploading(String key) {
        uploading.add(key);
    }

    static void markUploaded(String key) {
        uploading.remove(key);
    }
}
