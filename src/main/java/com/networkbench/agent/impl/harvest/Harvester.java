package com.networkbench.agent.impl.harvest;

import com.google.gson.JsonObject;
import com.networkbench.agent.impl.anr.AnrReporter;
import com.networkbench.agent.impl.crash.CrashStoreImpl;
import com.networkbench.agent.impl.crash.store.CrashDataQueue;
import com.networkbench.agent.impl.dns.DnsCache;
import com.networkbench.agent.impl.harvest.control.HarvestSwitch;
import com.networkbench.agent.impl.harvest.request.HarvestDefaults;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.plugin.HarvestScheduler;
import com.networkbench.agent.impl.plugin.base.PluginManager;
import com.networkbench.agent.impl.profile.ProfileManager;
import com.networkbench.agent.impl.profile.UserActionHarvester;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.StringUtils;

import java.util.Map;

/**
 * Talks to the collector: connects (config, harvest config, task config) and sends what was collected.
 * While the collector does not answer the data stays and the next cycle tries again.
 */
public class Harvester {
    private static final Logger LOG = LoggerFactory.getLogger();
    private final HarvestConnection connection;
    private volatile boolean connected;
    private CrashStoreImpl pluginStore;
    private UserActionHarvester userActionHarvester;

    public Harvester(HarvestConnection connection) {
        this.connection = connection;
    }

    public boolean isConnect() {
        return connected;
    }

    private CrashStoreImpl getPluginStore() {
        if (pluginStore == null) {
            pluginStore = new CrashStoreImpl(AgentConfig.getInstance().getContext(), "nbs_unsent_plugins");
        }
        return pluginStore;
    }

    public boolean connect() {
        HarvestResponse response = connection.send(HarvestDefaults.CONFIG, "");
        if (!response.isOK()) {
            LOG.info("collector did not accept the agent: " + response);
            return false;
        }
        connected = true;
        HarvestResponse harvestConfig = connection.send(HarvestDefaults.HARVEST_CONFIG, "");
        if (harvestConfig.getConfiguration() != null) {
            Harvest.getInstance().setConfiguration(harvestConfig.getConfiguration());
        }
        if (Harvest.getInstance().getConfiguration().getControllerEnable()) {
            DnsCache.getInstance().start();
        }
        userActionHarvester = new UserActionHarvester(AgentConfig.getInstance().getContext());
        HarvestScheduler.getInstance().setHarvester(this);
        if (AgentConfig.getInstance().isTaskEnabled()) {
            HarvestResponse tasks = connection.send(HarvestDefaults.EXTENSION_CONFIG, "");
            if (tasks.getExtensionConfig() != null) {
                PluginManager.registerTasks(tasks.getExtensionConfig());
                HarvestScheduler.getInstance().setInterval(tasks.getExtensionConfig().interval);
                HarvestScheduler.getInstance().scheduleHarvest();
            }
        }
        return true;
    }

    /** one harvest cycle */
    public void harvest() {
        if (!connected && !connect()) {
            return;
        }
        if (!HarvestSwitch.getInstance().isEnabled()) {
            return;
        }
        Harvest.runHarvestFilters();
        HarvestData data = Harvest.getInstance().getHarvestData();
        if (!data.isEmpty()) {
            HarvestResponse response = connection.send(HarvestDefaults.RESULT, data.toJsonString());
            if (response.isOK()) {
                data.reset();
            }
        }
        CrashDataQueue crashes = CrashDataQueue.getInstance();
        if (crashes.getEventCount() > 0) {
            HarvestResponse response = connection.send(HarvestDefaults.ERROR_REPORT, crashes.toJsonString());
            if (response.isOK()) {
                crashes.clearEvents();
            }
        }
        AnrReporter.getInstance().resendPending();
        userActionHarvester.startHarvest(connection);
        ProfileManager.getInstance().startHarvest(connection);
    }

    /** sends the results of the task plugins; true when they were accepted */
    public boolean sendPluginData() {
        HarvestData.PluginResults results = Harvest.getInstance().getHarvestData().getPluginData();
        if (results.isEmpty()) {
            return true;
        }
        HarvestResponse response = connection.send(HarvestDefaults.TASK, results.toJsonString());
        if (response.isOK()) {
            results.reset();
            return true;
        }
        getPluginStore().save(String.valueOf(System.currentTimeMillis()), results.toJsonString());
        results.reset();
        return false;
    }

    /** sends plugin results stored earlier (in shared preferences) */
    public void sendPluginInSP() {
        CrashStoreImpl store = getPluginStore();
        Map<String, ?> stored = store.getAll();
        for (Map.Entry<String, ?> e : stored.entrySet()) {
            HarvestResponse response = connection.send(HarvestDefaults.TASK, StringUtils.normalize(String.valueOf(e.getValue())));
            if (!response.isOK()) {
                return;
            }
            store.remove(e.getKey());
        }
    }

    /** sends a user action that belongs to an uploaded crash/ANR */
    public void sendForgeUserActionItemHttp(String forgeId, String userActionData) {
        JsonObject o = new JsonObject();
        o.addProperty("id", forgeId);
        o.addProperty("data", userActionData == null ? "" : userActionData);
        connection.send(HarvestDefaults.MESSAGE_RESULT, o.toString());
    }
}
