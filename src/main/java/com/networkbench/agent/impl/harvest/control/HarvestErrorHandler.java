package com.networkbench.agent.impl.harvest.control;

import com.networkbench.agent.impl.log.AgentLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Counts harvest failures by code; a fatal one switches harvesting off. */
public class HarvestErrorHandler {
    public static final int ERROR_CODE = 1;
    private static final HarvestErrorHandler INSTANCE = new HarvestErrorHandler();
    private final Map<Integer, AtomicInteger> counts = new ConcurrentHashMap<>();

    public static HarvestErrorHandler getInstance() {
        return INSTANCE;
    }

    public void handleError(int code, int detail, boolean fatal) {
        AtomicInteger n = counts.get(code);
        if (n == null) {
            n = new AtomicInteger();
            counts.put(code, n);
        }
        AgentLog.debug("harvest error " + code + "/" + detail + " count " + n.incrementAndGet());
        if (fatal) {
            HarvestSwitch.getInstance().setEnabled(false);
        }
    }
}
