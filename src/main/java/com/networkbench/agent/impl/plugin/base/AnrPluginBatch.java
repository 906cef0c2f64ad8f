package com.networkbench.agent.impl.plugin.base;

import com.networkbench.agent.impl.anr.AnrData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.networkbench.agent.impl.plugin.PluginType;

/** Runs the ANR-scene task plugins and harvests the ANR with their results. */
public class AnrPluginBatch extends PluginBatch {
    private final AnrData anrData;
    private final boolean realTime;

    public AnrPluginBatch(AnrData anrData, boolean realTime) {
        super(PluginType.ANR);
        this.anrData = anrData;
        this.realTime = realTime;
    }

    @Override
    public void onAllFinished() {
        for (BasePlugin plugin : plugins) {
            if (plugin.ready && plugin.data.isValid()) {
                anrData.getJsonMap().put(plugin.data.token, PluginJsonBuilder.buildJson(plugin));
            }
        }
        anrData.refreshReport();
        Harvest.getInstance().getHarvestData().blockInfos.add(anrData);
    }

    public boolean isRealTime() {
        return realTime;
    }
}
