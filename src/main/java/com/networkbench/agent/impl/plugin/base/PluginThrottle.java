/*
 * Keeps the last dispatch time for each task and whether the task has reported. isWithinInterval
 * decides whether a new dispatch comes too soon. The interval, in seconds, comes from
 * HarvestScheduler, except for a plugin whose filter is a PluginFilter, where the plugin's
 * sequence is used instead.
 */
package com.networkbench.agent.impl.plugin.base;

import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.networkbench.agent.impl.plugin.HarvestScheduler;
import com.networkbench.agent.impl.plugin.PluginFilter;

import text.StringDecoder;

public class PluginThrottle {
    public long lastTimeMillis;
    public boolean reported;

    public PluginThrottle(long lastTimeMillis, boolean reported) {
        this.lastTimeMillis = lastTimeMillis;
        this.reported = reported;
    }

    public boolean isWithinInterval(BasePlugin p) {
        int interval = HarvestScheduler.getInstance().interval;// in seconds

        try {
            AgentLog.debug(StringDecoder.decode("", ""));
            if (p.filter instanceof PluginFilter) {
                AgentLog.debug(StringDecoder.decode("", ""));

                int sequence = p.sequence;
                AgentLog.debug(sequence + StringDecoder.decode("", ""));
                // For example, sequence 15 gives 15 s, while sequence 0 or a negative one falls
                // back to 60 s.
                interval = sequence > 0 ? sequence : 60;
            }

            AgentLog.debug(StringDecoder.decode("", ""));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        long now = System.currentTimeMillis();
        // For example, with lastTimeMillis 30 000 ms ago and a 60 s interval, 30 000 < 60 000
        // gives true; with lastTimeMillis 0 it gives false.
        return now - lastTimeMillis < interval * 1000;
    }

}
