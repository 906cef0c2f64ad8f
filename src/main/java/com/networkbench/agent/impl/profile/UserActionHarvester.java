/*
 * Uploads user actions as one JSON object that combines the actions ActionDataCache has stored
 * with the TimeSpanList items gathered in a static shared list. Before each attempt, whether from
 * tryHarvest or the scheduled run, it loads cached actions and replays payloads that sendJson
 * saved in the user-action store, then hands off to the base harvest logic. clearData empties both
 * sources after a successful upload.
 */
package com.networkbench.agent.impl.profile;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.harvest.ConfigurationName;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestConnection;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.harvest.request.HarvestDefaults;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.store.ProfileStore;
import com.networkbench.agent.impl.util.StringUtils;
import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import text.StringDecoder;

public final class UserActionHarvester extends HarvestReporter {

    private boolean started = false;

    /**
     * Sets the protocol, name and store type that the base class's send paths use.
     */
    public UserActionHarvester(Context context) {
        this.context = context;
        protocolType = 7;
        this.harvestName = StringDecoder.decode("", "");
        dataStoreType = HarvestDefaults.USER_ACTION;
    }

    /**
     * Static, so all instances share it; CopyOnWriteArrayList lets addItem run on other threads
     * while asJsonObject iterates.
     */
    private static final Collection<TimeSpanList> actionItems = new CopyOnWriteArrayList<>();

    public static Collection<TimeSpanList> getItems() {
        return actionItems;
    }


    /**
     * Holds two members, the cached action arrays and one array per non-null item.
     */
    @Override
    public JsonObject asJsonObject() {
        JsonObject object = new JsonObject();

        object.add(StringDecoder.decode("", ""), ActionDataCache.getInstance().asJsonArray());

        JsonArray array = new JsonArray();
        for (TimeSpanList item : actionItems) {
            if (item != null)
                array.add(item.asJsonArray());
        }
        object.add(StringDecoder.decode("", ""), array);
        return object;
    }


    @Override
    public void scheduleHarvest() {
        LOG.info(StringDecoder.decode("", ""));
        tryHarvest();
    }


    @Override
    public void clearData() {
        ActionDataCache.getInstance().removeCachedData();
        actionItems.clear();
    }

    @Override
    public void tryHarvest() {
        // Loading first puts the stored actions into cachedData before super.tryHarvest builds the
        // payload.
        ActionDataCache.getInstance().loadCachedData();
        resendStoredActions();
        super.tryHarvest();
    }

    /**
     * Entries shorter than 5 characters are skipped but left in the store. Success or status -1,
     * 460 or 462 removes an entry, matching sendJson's rule for not saving. Any other status stops
     * the loop so the remaining entries wait for a later call.
     */
    public void resendStoredActions() {
        ProfileStore store = new ProfileStore(AgentConfig.getInstance().getContext(), ConfigurationName.USERACTION_DATA_STORE_PATH);
        Map<String, ?> all = store.getAll();
        if (all.size() <= 0)
            return;
        Set<String> times = all.keySet();
        for (String time : times) {
            String content = StringUtils.normalize((String) all.get(time));
            if (TextUtils.isEmpty(content) || content.length() < 5) continue;
            HarvestResponse response = Harvest.getInstance().getHarvestConnection().getResponse(content, dataStoreType);
            AgentLog.verbose(StringDecoder.decode("", "") + response.toString());
            if (response.isOK()) {
                store.remove(StringUtils.normalize(time));
            } else if (response.getErrorCode().statusCode == -1 || response.getErrorCode().statusCode == 460 || response.getErrorCode().statusCode == 462) {
                store.remove(StringUtils.normalize(time));
            } else {
                return;
            }
        }

    }


    /**
     * A null parent is ignored; otherwise a new TimeSpanList built from parent is stored rather
     * than parent itself.
     */
    public static void addItem(TimeSpanList parent) {
        if (parent == null) return;
        TimeSpanList temp = new TimeSpanList(parent);
        actionItems.add(temp);
    }

    /**
     * Does the same loading and replay as tryHarvest, but then calls harvestIfEnabled, which skips
     * the connected-harvester check.
     */
    @Override
    public void startHarvest(HarvestConnection connection) {
        LOG.info(StringDecoder.decode("", ""));
        this.connection = connection;
        this.scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    LOG.info(StringDecoder.decode("", ""));
                    ActionDataCache.getInstance().loadCachedData();
                    resendStoredActions();
                    harvestIfEnabled();
                } catch (Throwable throwable) {
                    AgentLog.debug(StringDecoder.decode("", "") + throwable.getMessage());
                }

            }
        }, 0L, TimeUnit.SECONDS);
    }

    @Override
    public boolean hasNoData() {
        // True only when there are no items and the store is empty; actions still in
        // ActionDataCache's pending map are not counted.
        return actionItems.isEmpty() && ActionDataCache.getInstance().isStoreEmpty();
    }


}
