package com.networkbench.agent.impl.crash.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.networkbench.agent.impl.util.AgentConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashDataQueueTest {
    private CrashDataQueue queue;

    @Before
    public void setUp() {
        AgentConfig.getInstance().init(RuntimeEnvironment.getApplication(), "key", "127.0.0.1", 16383);
        queue = CrashDataQueue.getInstance();
        queue.events.clear();
        queue.deferredEvents.clear();
        queue.deferred = false;
        CrashStorage.clearEvents();
    }

    private static ErrorEvent event(String message) {
        return new ErrorEvent.ErrorEventBuilder().setMessage(message).addThrowable(new IllegalStateException(message)).build();
    }

    @Test
    public void eventIsStoredUntilTheQueueIsClearedAfterUpload() {
        ErrorEvent first = event("first");
        queue.addEvent(first);
        assertEquals(1, queue.getEventCount());
        assertTrue(CrashStorage.getEvents().containsKey(first.getKey()));

        queue.clearEvents();
        assertEquals(0, queue.getEventCount());
        assertFalse(CrashStorage.getEvents().containsKey(first.getKey()));
    }

    @Test
    public void deferredEventIsHeldBackAndStoredWhenFlushed() {
        queue.deferred = true;
        ErrorEvent held = event("held");
        queue.addEvent(held);
        assertEquals(0, queue.getEventCount());
        assertEquals(1, queue.getDeferredEvents().size());
        assertFalse(CrashStorage.getEvents().containsKey(held.getKey()));

        queue.deferred = false;
        queue.flushDeferred();
        assertEquals(0, queue.getDeferredEvents().size());
        assertEquals(1, queue.getEventCount());
        assertTrue(CrashStorage.getEvents().containsKey(held.getKey()));
    }
}
