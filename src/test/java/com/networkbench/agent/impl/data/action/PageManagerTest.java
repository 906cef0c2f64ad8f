package com.networkbench.agent.impl.data.action;

import static org.junit.Assert.assertEquals;

import com.networkbench.agent.impl.action.data.ActionBuilder;
import com.networkbench.agent.impl.event.transaction.TransactionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageManagerTest {

    @After
    public void tearDown() {
        PageManager.rootPage = null;
        PageManager.currentPage = null;
    }

    @Test
    public void attachedEventKeepsThreadIdAndName() {
        PageManager.rootPage = new PageInfo(1000L, -1, "page");
        TransactionEvent event = new TransactionEvent(new ActionBuilder("id", "", 200, 200, 0, 0L, 0L, "u", "u", "",
                null, null, 0, "", 0, 0, 0, "", "", 0, "", "", 0, null, null, "", 0L, "", 0L));

        PageManager.attachEvent(event);

        assertEquals(Thread.currentThread().getId(), event.startTime);
        assertEquals(Thread.currentThread().getName(), event.description);
    }
}
