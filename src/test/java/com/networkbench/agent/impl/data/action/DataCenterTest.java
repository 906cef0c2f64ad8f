package com.networkbench.agent.impl.data.action;

import static org.junit.Assert.assertEquals;

import com.networkbench.agent.impl.util.AgentConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCenterTest {

    @After
    public void tearDown() throws Exception {
        java.lang.reflect.Field started = AgentConfig.class.getDeclaredField("started");
        started.setAccessible(true);
        started.setBoolean(AgentConfig.getInstance(), false);
        DataCenter.pendingActions.clear();
        DataCenter.currentActionName = "";
        DataCenter.inAction = false;
    }

    @Test
    public void actionEndWithEmptyQueueIsIgnored() {
        AgentConfig.getInstance().init(RuntimeEnvironment.getApplication(), "key", "127.0.0.1", 16383);
        DataCenter.inAction = true;

        DataCenter.onActionEnd(1L, 2L, "tap");

        assertEquals(false, DataCenter.inAction);
    }
}
