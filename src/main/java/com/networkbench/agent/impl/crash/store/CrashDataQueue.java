/*
 * Holds error events in memory for upload and mirrors each one into CrashStorage as it is added;
 * the single process-wide instance reached through getInstance() is the shared state. Events enter
 * through addEvent(), which either stores them at once or, while deferred is true, parks them in
 * deferredEvents until flushDeferred() replays them. asJsonObject() serializes the current events
 * with interval, time and device data, and clearEvents() drops them from both memory and storage.
 */
package com.networkbench.agent.impl.crash.store;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import text.StringDecoder;

public class CrashDataQueue extends HarvestableObject {
    public static int maxSize = 100;
    private static final int defaultInterval = 60;
    private static Object lock = new Object();
    public boolean deferred = false;
    public Queue<ErrorEvent> events = new ConcurrentLinkedQueue<>();
    public Queue<ErrorEvent> deferredEvents = new ConcurrentLinkedQueue<>();
    public int interval = 60;

    /**
     * Builds a snapshot of the queue at call time; the concurrent queue's iterator tolerates adds
     * from other threads while it runs.
     */
    private synchronized JsonArray toJsonArray() {
        JsonArray jsonArray = new JsonArray();
        Iterator<ErrorEvent> iterator = this.events.iterator();

        while (iterator.hasNext()) {
            ErrorEvent event = iterator.next();
            jsonArray.add(event.asJson());
        }

        return jsonArray;
    }

    public Queue<ErrorEvent> getEvents() {
        return this.events;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(StringDecoder.decode("", "")));
        jsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(this.interval));
        jsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(AgentConfig.getInstance().adjustTimeMillis(System.currentTimeMillis())));
        jsonObject.add(StringDecoder.decode("", ""), NBSAgent.getDeviceData().asJson());
        jsonObject.add(StringDecoder.decode("", ""), this.toJsonArray());
        return jsonObject;
    }

    public synchronized void clearEvents() {
        // Storage keys are removed before the in-memory queue is emptied, because removeEvents
        // needs the queue to know which keys to delete.
        CrashStorage.removeEvents(this.events);
        this.events.clear();
    }

    public synchronized void flushDeferred() {
        // deferred must already be false here: while it is true, addEvent puts each polled event
        // back into deferredEvents and the loop does not end.
        while (this.deferredEvents.size() > 0) {
            this.addEvent(this.deferredEvents.poll());
        }

    }

    private CrashDataQueue() {
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public synchronized void addEvent(ErrorEvent event) {
        if (event == null) {
            AgentLog.log(StringDecoder.decode("", "") + null);
        } else {
            // While deferred, events are held back and stored later by flushDeferred()
            if (this.deferred) {
                this.deferredEvents.add(event);
            } else {
                this.events.add(event);
                CrashStorage.saveEvent(event.getKey(), event.toJsonString());
            }

        }
    }

    /**
     * Not synchronized itself; each event takes the instance lock separately, so other threads may
     * interleave between events.
     */
    public void addEvents(Queue<ErrorEvent> events) {
        Iterator<ErrorEvent> iterator = events.iterator();

        while (iterator.hasNext()) {
            ErrorEvent event = iterator.next();
            this.addEvent(event);
        }

    }

    /**
     * Holder is loaded on the first getInstance() call, so the single instance is created lazily
     * by class initialization.
     */
    public static class Holder {
        public static final CrashDataQueue instance = new CrashDataQueue();

        private Holder() {
        }
    }

    public static CrashDataQueue getInstance() {
        return Holder.instance;
    }

    public Queue<ErrorEvent> getDeferredEvents() {
        return this.deferredEvents;
    }

    public int getEventCount() {
        return this.events.size();
    }
}
