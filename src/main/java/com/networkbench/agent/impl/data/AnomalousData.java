package com.networkbench.agent.impl.data;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.networkbench.agent.impl.session.screen.NBSScreenShotController;

/** An anomaly of the main thread: its kind, message, the stacks and the screenshots taken. */
public class AnomalousData {
    public final int type;
    private final String message;
    private final JsonArray lastStack;
    private final JsonArray threadStacks;
    private final JsonArray imageUuids = NBSScreenShotController
            .getShotController(NBSScreenShotController.ShotControllerType.SCREEN_SHOT_TYPE).takeShotIds();

    public AnomalousData(int type, String message, JsonArray lastStack, JsonArray threadStacks) {
        this.type = type;
        this.message = message == null ? "" : message;
        this.lastStack = lastStack == null ? new JsonArray() : lastStack;
        this.threadStacks = threadStacks == null ? new JsonArray() : threadStacks;
    }

    public String getThrowable() {
        return message;
    }

    public long getThreadId() {
        return Looper.getMainLooper().getThread().getId();
    }

    public String getThreadName() {
        return Looper.getMainLooper().getThread().getName();
    }

    /** the stack of the blocked thread first, then all others */
    public JsonArray getAllStacktrace() {
        JsonArray a = new JsonArray();
        a.addAll(lastStack);
        a.addAll(threadStacks);
        return a;
    }

    public JsonArray getImageUuid() {
        return imageUuids;
    }
}
