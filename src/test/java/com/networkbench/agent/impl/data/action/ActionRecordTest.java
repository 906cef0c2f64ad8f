package com.networkbench.agent.impl.data.action;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionRecordTest {

    @Test
    public void recordEndedWithoutPayloadSerializes() {
        ActionRecord record = new ActionRecord("tap", "page");
        record.window.setEndTime(System.currentTimeMillis());

        assertTrue(record.asJsonArray().size() > 0);
    }
}
