/*
 * Ties a lazily started HandlerThread to an AnrScheduler that runs on that thread's looper, using
 * the delay from JsonUtils.getDelay(). schedule drops any pending task and posts a new one. Once
 * stop() has quit the thread and set stopped, later schedule calls are ignored, while cancel still
 * clears pending work.
 */
package com.networkbench.agent.impl.anr;

import android.os.HandlerThread;

import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.JsonUtils;
import text.StringDecoder;

public class AnrMonitorImpl implements AnrMonitor {
    private static Logger LOG = LoggerFactory.getLogger();
    private HandlerThread thread;
    private AnrScheduler scheduler;
    private boolean stopped = false;

    public AnrMonitorImpl(){
        this.scheduler = new AnrScheduler(getHandlerThread(), JsonUtils.getDelay());
    }

    public HandlerThread getHandlerThread() {
        // Creation happens under the class lock, so two callers racing here cannot start two
        // threads for the field.
        synchronized (AnrMonitorImpl.class) {
            if (thread == null) {
                thread = new HandlerThread(StringDecoder.decode("", ""));
                thread.start();
            }
            return thread;
        }
    }

    @Override
    public void stop() {
        if (thread != null && thread.isAlive()) {
            thread.quit();
        }
        stopped = true;
    }

    @Override
    public void schedule(long time) {
        if (!stopped) {
            scheduler.cancel();
            scheduler.schedule(time);
        }
    }

    @Override
    public void cancel() {
        scheduler.cancel();
    }
}
