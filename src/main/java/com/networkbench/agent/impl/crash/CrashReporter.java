package com.networkbench.agent.impl.crash;

import com.networkbench.agent.impl.crash.store.CrashDataQueue;
import com.networkbench.agent.impl.crash.store.ErrorEvent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Catches uncaught exceptions as crash events and keeps the ids of the error events of this run by type.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private final Map<NBSErrorEventType, List<String>> events = new ConcurrentHashMap<>();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /** an error event that is reported now */
    public void reportEvent(NBSErrorEventType type, String eventId) {
        recordEvent(type, eventId);
    }

    /** an error event of this run */
    public void recordEvent(NBSErrorEventType type, String eventId) {
        List<String> ids = events.get(type);
        if (ids == null) {
            ids = new CopyOnWriteArrayList<>();
            events.put(type, ids);
        }
        ids.add(eventId);
    }

    public int getEventCount(NBSErrorEventType type) {
        List<String> ids = events.get(type);
        return ids == null ? 0 : ids.size();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            ErrorEvent event = new ErrorEvent.ErrorEventBuilder().setMessage(String.valueOf(throwable.getMessage()))
                    .addThrowable(throwable).setLevel(2).setType(NBSErrorEventType.crash.ordinal()).build();
            recordEvent(NBSErrorEventType.crash, event.getKey());
            CrashDataQueue.getInstance().addEvent(event);
        } catch (Throwable ignored) {
            // the app's own handler must still run
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
