package com.networkbench.agent.impl.crash.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogQueueTest {

    @Test
    public void keepsLinesInOrderAndDropsFromEitherEnd() {
        LogQueue queue = new LogQueue();
        queue.add(new LogEntry("a"));
        queue.add(new LogEntry("b"));
        queue.add(new LogEntry("c"));
        queue.add(new LogEntry("d"));
        assertEquals(4, queue.asJsonArray().size());
        assertEquals("a", queue.asJsonArray().get(0).getAsJsonArray().get(1).getAsString());

        assertTrue(queue.dropHeadUntil("x"));
        assertEquals("b", queue.asJsonArray().get(0).getAsJsonArray().get(1).getAsString());

        assertTrue(queue.dropTailUntil("x"));
        assertEquals("c", queue.peekLast().getMessage());
        assertEquals(2, queue.asJsonArray().size());

        queue.clear();
        assertEquals(0, queue.asJsonArray().size());
    }
}
