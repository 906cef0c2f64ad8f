package com.networkbench.agent.impl.anr;

import android.os.Looper;

import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentException;

/**
 * Runs when a main-thread message took too long: collects the stacks sampled since it started,
 * asks the system whether it is an ANR, and reports the block.
 */
public class AnrTask implements Runnable {
    private static final Logger LOG = LoggerFactory.getLogger();
    private final AnrData data;

    public AnrTask(AnrData data) {
        this.data = data;
    }

    @Override
    public void run() {
        try {
            long start = Long.parseLong(data.getStartTimeText());
            Thread main = Looper.getMainLooper().getThread();
            data.threadName = main.getName();
            data.samples = MainLooperMonitor.getSamples(start, System.currentTimeMillis());
            data.setThreadStacks(Thread.getAllStackTraces());
            data.collectStacks();
            if (!data.isValidAnr()) {
                return;
            }
            AnrStateReader reader = new AnrStateReader();
            try {
                reader.checkAnr(AgentConfig.getInstance().getContext());
            } catch (AgentException e) {
                LOG.debug("no system ANR for this block: " + e.getMessage());
            }
            data.setStackTrace(reader.getStackTrace());
            data.refreshReport();
            data.reportAnr();
            AnrReporter.getInstance().reportBlockInfo(data);
        } catch (Throwable e) {
            LOG.error("ANR task failed", e);
        }
    }
}
