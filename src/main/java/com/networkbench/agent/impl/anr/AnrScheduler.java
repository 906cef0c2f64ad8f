/*
 * Posts a delayed sampling task to a Handler bound to the given thread's looper. schedule first
 * removes everything pending on that handler, so at most one task waits at a time, and the task
 * fires delayMs after the latest call. When the task runs it does nothing if DataType.current is
 * DISABLED; otherwise it wraps the captured time in AnrData and an AnrTask and queues it on
 * FloatBtnManager. Failures in scheduling or in the task are logged and not rethrown.
 */
package com.networkbench.agent.impl.anr;

import android.os.Handler;
import android.os.HandlerThread;

import com.networkbench.agent.impl.floatbtnmanager.FloatBtnManager;
import com.networkbench.agent.impl.data.type.DataType;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.AgentException;
import text.StringDecoder;

public class AnrScheduler {
    private static Logger LOG = LoggerFactory.getLogger();
    private static final int SAMPLE_DIVISOR = 5;
    private final long delayMs;
    private final Handler handler;

    public AnrScheduler(HandlerThread thread, long delayMs) {
        // The thread must already be started, as AnrMonitorImpl.getHandlerThread ensures, so that
        // a looper exists to bind to.
        handler = new Handler(thread.getLooper());
        this.delayMs = delayMs;
    }

    public void schedule(long time) {
        try {
            if (handler != null) {
                cancel();
                Thread thread = handler.getLooper().getThread();
                // A task is not posted when the looper thread is interrupted, so the call returns
                // quietly with nothing pending.
                if (thread != null && !thread.isInterrupted()) {
                    SampleTask task = new SampleTask(time);
                    handler.postDelayed(task,delayMs);
                }
            }
        } catch (Throwable e) {
            AgentLog.error(StringDecoder.decode("", "") + e.getMessage());
        }
    }

    public void cancel() {
        if (handler != null) {
            // Passing null removes every callback and message on this handler, not just
            // SampleTasks.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public static Logger getLogger() {
        return LOG;
    }

    private long getSampleInterval() {
        // Integer division by 5, e.g. a delay of 5000 gives 1000 and a delay of 7 gives 1.
        return delayMs / SAMPLE_DIVISOR;
    }

    public class SampleTask implements Runnable {
        private long time;

        public SampleTask(long time) {
            this.time = time;
        }

        @Override
        public void run() {
            try {
                // Compares status codes rather than enum identity; a disabled state skips the
                // sample entirely.
                if (DataType.current.getCode() == DataType.Status.DISABLED.getCode()) {
                    return;
                }
                AnrData data = new AnrData(time);
                AnrTask task = new AnrTask(data);
                FloatBtnManager.getInstance().enqueue(task);
            } catch (AgentException e) {
                getLogger().debug(StringDecoder.decode("", "") + e.getMessage());
            } catch (Throwable e) {
                getLogger().error(StringDecoder.decode("", ""), e);
            }
        }
    }
}
