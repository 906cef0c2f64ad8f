package com.networkbench.agent.impl.crash.anomalous;

import com.google.gson.JsonArray;
import com.networkbench.agent.impl.crash.store.CrashDataQueue;
import com.networkbench.agent.impl.crash.store.ErrorEvent;
import com.networkbench.agent.impl.data.AnomalousData;

/** Turns an anomaly (ANR, block) with its stacks into an error event of the crash queue. */
public class AnomalousCallBackControl {
    private static final AnomalousCallBackControl INSTANCE = new AnomalousCallBackControl();

    public static AnomalousCallBackControl getInstance() {
        return INSTANCE;
    }

    public void answerAnomalousCallBack(int type, JsonArray lastStack, JsonArray threadStacks, String message) {
        AnomalousData data = new AnomalousData(type, message, lastStack, threadStacks);
        ErrorEvent event = new ErrorEvent.ErrorEventBuilder().fromData(data).setType(type).build();
        CrashDataQueue.getInstance().addEvent(event);
    }
}
