package com.networkbench.agent.impl.plugin.dns;

import static org.junit.Assert.assertNotNull;

import com.networkbench.agent.impl.data.task.TaskItem;
import com.networkbench.agent.impl.plugin.base.PluginBatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TraceroutePluginTest {

    @Test
    public void targetWithoutHopsSerializes() {
        PluginBatch batch = new PluginBatch(null) {
            @Override
            public void onAllFinished() {
            }
        };
        TraceroutePlugin plugin = new TraceroutePlugin(batch, new TaskItem());
        TraceSession session = new TraceSession();
        TraceSession.TraceTarget target = new TraceSession.TraceTarget();
        target.ip = "127.0.0.1";
        target.hops = null;
        session.targets.add(target);
        plugin.session = session;

        assertNotNull(plugin.asJsonObject());
    }
}
