/*
 * Samples the stack of one target thread on a single-thread scheduler and keeps a bounded FIFO
 * queue of timestamped samples, so callers can fetch those taken between two times. The
 * constructor picks the interval and capacity: -1 means a fifth of the sample window with room for
 * 6 samples, other non-zero values use that interval with ceil(window / interval) + 1 slots, and 0
 * throws. start() schedules the sampling task once; getSamples() copies the queue under the lock
 * and filters it by time.
 */
package com.networkbench.agent.impl.stack;

import com.networkbench.agent.impl.util.AgentLog;
import com.networkbench.agent.impl.util.JsonUtils;
import text.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StackSampler {
    private static final String TAG = StringDecoder.decode("", "");
    private final ConcurrentLinkedQueue<ThreadStackSample> samples;
    private int sampleIntervalMs;
    private int maxQueueSize;
    private ScheduledExecutorService executor;
    private Thread targetThread;
    private final int maxSamples = 10000;
    private boolean running = false;
    /**
     * Guards the check, poll and offer sequence so the queue never exceeds maxQueueSize, and
     * guards the snapshot copy in getSamples().
     */
    private final Object lock = new Object();

    /**
     * The interval becomes the period in start(), and scheduleAtFixedRate requires that period to
     * be positive.
     */
    public StackSampler(int sampleIntervalMs, Thread thread) throws Exception {
        this.sampleIntervalMs = 100;
        this.samples = new ConcurrentLinkedQueue<>();
        if (sampleIntervalMs == 0) {
            throw new Exception(StringDecoder.decode("", ""));
        }
        if (sampleIntervalMs == -1) {
            // Example: a 5000 ms window gives a 1000 ms interval, and 6 slots cover the window
            // plus one sample.
            this.sampleIntervalMs = JsonUtils.getSampleWindowMs() / 5;
            this.maxQueueSize = 6;
        } else {
            this.sampleIntervalMs = sampleIntervalMs;
            computeMaxQueueSize(JsonUtils.getSampleWindowMs(), sampleIntervalMs);
        }
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.targetThread = thread;
    }

    // Number of samples needed to cover the window, plus one.
    private void computeMaxQueueSize(int windowMs, int intervalMs) {
        // Example: window 5000 and interval 500 give 11 slots; window 5000 and interval 300 give
        // ceil(16.67) + 1 = 18. An interval of zero cannot reach here because the constructor
        // throws first.
        if (windowMs % intervalMs == 0) {
            this.maxQueueSize = (windowMs / intervalMs) + 1;
        } else {
            this.maxQueueSize = ((int) Math.ceil(new Double(windowMs).doubleValue() / new Double(intervalMs).doubleValue())) + 1;
        }
    }

    /**
     * Clears the flag and the queue; the executor and any task already scheduled on it are left as
     * they are.
     */
    public synchronized void reset() {
        this.running = false;
        this.samples.clear();
    }

    public synchronized void start() {
        if (this.running) {
            return;
        }
        this.executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    // A thread that has terminated gives an empty array; in the null branch the
                    // sample is still stored after logging.
                    StackTraceElement[] stackTrace = StackSampler.this.targetThread.getStackTrace();
                    if (stackTrace == null) {
                        AgentLog.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + ((Object) null));
                    }
                    ThreadStackSample threadStackSample = new ThreadStackSample(currentTimeMillis, stackTrace);
                    synchronized (StackSampler.this.lock) {
                        // Drop the oldest sample once the queue is full.
                        if (StackSampler.this.samples.size() >= StackSampler.this.maxQueueSize) {
                            StackSampler.this.samples.poll();
                        }
                        StackSampler.this.samples.offer(threadStackSample);
                    }
                } catch (Throwable ignored) {
                }
            }
        }, 0L, this.sampleIntervalMs, TimeUnit.MILLISECONDS);
        this.running = true;
    }

    /**
     * Bounds are inclusive, and results come oldest first because the queue is FIFO. The filter
     * runs on a copy, so the lock is held only while copying.
     */
    public List<ThreadStackSample> getSamples(long fromTime, long toTime) {
        ArrayList snapshot;
        synchronized (this.lock) {
            snapshot = new ArrayList(this.samples);
        }
        ArrayList result = new ArrayList();
        for (int i = 0; i < snapshot.size(); i++) {
            ThreadStackSample threadStackSample = (ThreadStackSample) snapshot.get(i);
            if (threadStackSample.getTime() >= fromTime && threadStackSample.getTime() <= toTime) {
                result.add(threadStackSample);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + this.running + StringDecoder.decode("", "") + this.sampleIntervalMs + StringDecoder.decode("", "") + this.maxQueueSize + StringDecoder.decode("", "") + this.targetThread + StringDecoder.decode("", "") + this.executor + StringDecoder.decode("", "") + this.samples + StringDecoder.decode("", "") + this.lock + '}';
    }
}
