package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.data.HttpErrorScene;
import com.networkbench.agent.impl.data.SocketDataInfo;
import com.networkbench.agent.impl.dispatch.filter.FilterBase;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.profile.ActionDataCache;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The harvest: collected data, the collector connection and the periodic sending.
 */
public class Harvest {
    private static final Logger LOG = LoggerFactory.getLogger();
    private static final Harvest INSTANCE = new Harvest();
    private static final Collection<FilterBase> harvestListeners = new CopyOnWriteArrayList<>();

    public static volatile String currentActivityOrFragmentName = "";

    private HarvestConfiguration configuration = HarvestConfiguration.getDefaultHarvestConfiguration();
    private final HarvestData harvestData = new HarvestData();
    private HarvestConnection harvestConnection;
    private Harvester harvester;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> task;
    private volatile boolean disabled;

    public static Harvest getInstance() {
        return INSTANCE;
    }

    /** connects to the collector and harvests every configured interval */
    public synchronized void start() {
        if (harvester != null) {
            return;
        }
        harvestConnection = new HarvestConnection();
        harvester = new Harvester(harvestConnection);
        executor = Executors.newSingleThreadScheduledExecutor();
        schedule(0);
    }

    private void schedule(long delaySeconds) {
        task = executor.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    harvester.harvest();
                } catch (Throwable e) {
                    LOG.error("harvest failed", e);
                }
                if (!disabled) {
                    schedule(Math.max(10, configuration.getInterval()));
                }
            }
        }, delaySeconds, TimeUnit.SECONDS);
    }

    public synchronized void stop() {
        disabled = true;
        if (task != null) task.cancel(false);
        if (executor != null) executor.shutdown();
    }

    public HarvestConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(HarvestConfiguration configuration) {
        this.configuration = configuration;
    }

    public HarvestData getHarvestData() {
        return harvestData;
    }

    public HarvestConnection getHarvestConnection() {
        return harvestConnection;
    }

    public Harvester getHarvester() {
        return harvester;
    }

    public static void addHarvestListener(FilterBase listener) {
        if (listener != null && !harvestListeners.contains(listener)) harvestListeners.add(listener);
    }

    static void runHarvestFilters() {
        for (FilterBase listener : harvestListeners) {
            try {
                listener.onHarvestFilter();
            } catch (Throwable e) {
                LOG.error("harvest filter failed", e);
            }
        }
    }

    /** 0 when the transaction was added, -1 when it is not taken now (harvest off or not started) */
    public static int addHttpTransaction(ActionData actionData) {
        if (actionData == null || INSTANCE.harvester == null || !isHttp_network_enabled()) {
            return -1;
        }
        INSTANCE.harvestData.getActionDatas().add(actionData);
        return 0;
    }

    public static void addHttpTransactionForScene(ActionData actionData) {
        addHttpTransaction(actionData);
    }

    public static void addHttpErrorForScene(HttpErrorScene scene) {
        if (scene != null && isHttp_network_enabled()) INSTANCE.harvestData.getHttpErrors().add(scene);
    }

    public static void addSocketDatasInfo(SocketDataInfo info) {
        if (info != null && isHttp_network_enabled()) INSTANCE.harvestData.getSocketDatas().add(info);
    }

    public static void addActionAndInteraction(String name, String category, String target) {
        ActionDataCache.getInstance().addAction(name, category, null);
    }

    public static int getActionFailureThreshold() {
        return INSTANCE.configuration.getActionFailureThreshold();
    }

    public static boolean isDisabled() {
        return INSTANCE.disabled || !AgentConfig.getInstance().isEnabled();
    }

    public static boolean isAnr_enabled() {
        return !isDisabled() && AgentConfig.getInstance().isAnrOptionOn() && INSTANCE.configuration.isAnrEnabled();
    }

    public static boolean isHttp_network_enabled() {
        return !isDisabled() && AgentConfig.getInstance().isHttpOptionOn() && INSTANCE.configuration.isHttpEnabled();
    }

    public static boolean isWebView_enabled() {
        return !isDisabled() && AgentConfig.getInstance().isWebViewEnabled() && INSTANCE.configuration.isWebViewEnabled();
    }

    public static boolean isCdn_enabled() {
        return !isDisabled() && INSTANCE.configuration.isCdnEnabled();
    }
}
