/*
 * Singleton that periodically sends harvested plugin data through a Harvester. scheduleHarvest
 * clears the collected plugin data and schedules run on a TaskScheduler at the configured
 * interval, unless a schedule is already active. scheduleSend submits the same send once, and stop
 * cancels the schedule and stops the floating button manager. setHarvester must be called before
 * either send runs.
 */
package com.networkbench.agent.impl.plugin;

import com.networkbench.agent.impl.floatbtnmanager.FloatBtnManager;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.Harvester;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.util.TaskScheduler;

import text.StringDecoder;

public class HarvestScheduler implements Runnable {

    public int interval = BasePlugin.DEFAULT_INTERVAL;
    public static HarvestScheduler INSTANCE = new HarvestScheduler();
    private TaskScheduler scheduler = new TaskScheduler();
    public Harvester harvester;

    private HarvestScheduler() {

    }

    /**
     * Zero or negative values fall back to DEFAULT_INTERVAL, so setInterval(-5) leaves interval at
     * 60.
     */
    public void setInterval(int interval) {
        AgentLog.e(StringDecoder.decode("","") + interval);
        if (interval <= 0) {
            this.interval = BasePlugin.DEFAULT_INTERVAL;
            return;
        }
        this.interval = interval;
    }

    public void scheduleHarvest() {

        // Returning here keeps an active schedule from being doubled and its collected data from
        // being reset.
        if (isBusy()) {
            AgentLog.e(StringDecoder.decode("",""));
            return;
        }
        Harvest.getInstance().getHarvestData().getPluginData().reset();
        AgentLog.e(StringDecoder.decode("","")+ interval);
        scheduler.schedule(this, interval, 0);
    }

    public void stop() {
        scheduler.cancel();
        FloatBtnManager.getInstance().stop();
    }

    @Override
    public void run() {
        // Locking on the singleton keeps two scheduled runs from sending at once; the one-off task
        // in scheduleSend does not take this lock.
        synchronized (this) {
            AgentLog.e(StringDecoder.decode("",""));
            try {
                // Stored data is sent only after the current plugin data succeeds; any exception,
                // including one from an unset harvester, is caught and logged so it does not
                // escape run.
                if (harvester.sendPluginData()){
                    harvester.sendPluginInSP();
                }else {
                    AgentLog.e(StringDecoder.decode("",""));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                AgentLog.error(StringDecoder.decode("","")+e.getMessage());
            }
        }
    }

    public void setHarvester(Harvester harvester) {
        this.harvester = harvester;
    }

    public static HarvestScheduler getInstance() {
        return INSTANCE;
    }

    public boolean isBusy() {
        return scheduler.isScheduled();
    }

    public void scheduleSend() {
        scheduler.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    AgentLog.e(StringDecoder.decode("",""));
                    if(harvester.sendPluginData()){
                        harvester.sendPluginInSP();
                    }else{
                        AgentLog.e(StringDecoder.decode("",""));
                    }
                } catch (Throwable e) {
                    AgentLog.error(StringDecoder.decode("","")+e.getMessage());
                }
            }
        });
    }
}
