/*
 * Hooks the main Looper's message-logging Printer to find where each dispatched message begins and
 * ends, then starts and stops the registered LooperListeners to match. The single instance is
 * created when the class loads; it installs the printer and registers itself as an idle handler,
 * so each time the main queue goes idle the printer is reinstalled if another one has replaced it.
 * The new printer forwards every line to the printer it found. Listeners live in a concurrent set.
 * Each addListener call also creates and starts a new StackSampler on the main thread, whose
 * samples getSamples returns by time range, and removeListener resets that sampler.
 */
package com.networkbench.agent.impl.anr;

import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Printer;

import com.networkbench.agent.impl.stack.StackSampler;
import com.networkbench.agent.impl.stack.ThreadStackSample;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.ReflectUtil;
import text.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MainLooperMonitor implements MessageQueue.IdleHandler {
    private static final MainLooperMonitor INSTANCE = new MainLooperMonitor();
    private static final Logger LOG = LoggerFactory.getLogger();
    private static Printer loggingPrinter;
    private static StackSampler sampler = null;
    private static final Set<LooperListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<LooperListener, Boolean>());

    /**
     * Subclasses override isEnabled to take part. Any override of start or stop should call super,
     * because notifyListeners checks started to decide whether to call them again.
     */
    static public abstract class LooperListener {
        public boolean started = false;

        public boolean isEnabled() {
            return false;
        }

        public void start() {
            this.started = true;
        }

        public void stop() {
            this.started = false;
        }
    }

    public static Logger getLogger(){
        return LOG;
    }

    private MainLooperMonitor() {
        installPrinter();
        // API 23 and later expose the queue through getQueue; older versions read the Looper's
        // field by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(this);
        } else {
            try {
                MessageQueue mainQueue = (MessageQueue) ReflectUtil.getField(Looper.getMainLooper(), StringDecoder.decode("", ""));
                mainQueue.addIdleHandler(this);
            } catch (Exception e) {
                LOG.error(StringDecoder.decode("", "") + e.getMessage());
            }
        }
    }

    private static void installPrinter() {
        try {
            // Reads the currently installed printer by reflection so the new printer can wrap it.
            Printer originPrinter = (Printer) ReflectUtil.getField(Looper.getMainLooper(), StringDecoder.decode("", ""));
            // If our own printer is still installed, nothing is done, so idle callbacks do not
            // stack wrappers on top of each other.
            if (originPrinter == loggingPrinter && loggingPrinter != null) {
                return;
            }
            if (loggingPrinter != null) {
                LOG.error(StringDecoder.decode("", ""));
            }

            loggingPrinter= new Printer() {
                // Both flags belong to this printer instance; the first line it receives decides,
                // once, whether lines are treated as message boundaries.
                public boolean started = false;
                public boolean inMessage = false;

                @Override
                public void println(String x) {
                    try {
                        if (originPrinter != null) {
                            // When the frame at depth 3 matches, the line is neither forwarded nor
                            // used to notify listeners.
                            if (isTargetFrame(3)) {
                                getLogger().debug(StringDecoder.decode("", ""));
                                return;
                            } else {
                                originPrinter.println(x);
                            }
                        }

                        if (!started) {
                            // Looper logs lines beginning with '>' before it dispatches a message
                            // and '<' after; if the first line seen starts with neither, inMessage
                            // stays false and this printer never notifies. An empty line throws
                            // here, and the catch below absorbs it.
                            inMessage = (x.charAt(0) == '>' || x.charAt(0) == '<');
                            started = true;
                            if (!inMessage) {
                                getLogger().error(StringDecoder.decode("", "") + x);
                            }
                        }

                        if (inMessage) {
                            notifyListeners(x.charAt(0) == '>');
                        }
                    } catch (Throwable t) {

                    }
                }
            };

            // Replaces the Looper's printer; the old one is reached only through originPrinter.
            Looper.getMainLooper().setMessageLogging(loggingPrinter);

        } catch (Throwable t) {

        }
    }

    /**
     * Index 0 of the new Throwable's trace is this method and 1 is its caller, so from println a
     * depth of 3 reaches two frames above println. The trace must be longer than deep.
     */
    public static boolean isTargetFrame(int deep) {
        try {
            StackTraceElement[] arr = new Throwable().getStackTrace();
            if (arr != null && arr.length > deep && (arr[deep].getClassName().contains(StringDecoder.decode("", ""))) && (arr[deep].getMethodName().equals(StringDecoder.decode("", "")))) {
                getLogger().debug(StringDecoder.decode("", "") + arr[deep]);
                return true;
            }
        } catch (Throwable t) {

        }
        return false;
    }

    /**
     * Resets the shared sampler on any removal, even when other listeners remain.
     */
    public static void removeListener(LooperListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            if (sampler != null) {
                sampler.reset();
            }
        }
    }

    /**
     * Iterates the concurrent set without the lock, so it tolerates listeners being added or
     * removed mid-loop. Enabled listeners start on '>' and stop on '<'; disabled ones are never
     * started but are stopped at a message end if they are still running.
     */
    public static void notifyListeners(boolean isStart) {
        for (LooperListener listener : listeners) {
            if (listener.isEnabled()) {
                if (isStart) {
                    if (!listener.started) {
                        listener.start();
                    }
                } else {
                    if (listener.started) {
                        listener.stop();
                    }
                }
            } else {
                if (!isStart && listener.started) {
                    listener.stop();
                }
            }
        }
    }

    /**
     * Adding a listener that is already present does nothing, but a new sampler is still created
     * and started, replacing the shared reference.
     */
    static public void addListener(LooperListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }

            try {
                sampler = new StackSampler(AgentConfig.getInstance().getStackSampleInterval(), Looper.getMainLooper().getThread());
            } catch (Exception e) {
                // If construction fails, sampler is left null and getSamples returns an empty
                // list.
                sampler = null;
            }

            if (sampler != null) {
                sampler.start();
            }
        }
    }

    static public List<ThreadStackSample> getSamples(long beginTime, long endTime) {
        if (sampler == null) {
            // A fresh empty list is returned each time there is no sampler.
            return new ArrayList<ThreadStackSample>();
        } else {
            return sampler.getSamples(beginTime, endTime);
        }
    }

    @Override
    public boolean queueIdle() {
        installPrinter();
        // Returning true keeps this idle handler registered, so the reinstall check runs on every
        // idle.
        return true;
    }
}
