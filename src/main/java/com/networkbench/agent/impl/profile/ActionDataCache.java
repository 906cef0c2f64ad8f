/*
 * Buffers custom user actions until they are uploaded. addAction validates a name, a category and
 * an attribute map, builds a RatingDialog, and writes its JSON into a ProfileStore along with a
 * randomized timestamp number. If the store cannot be created yet because no context is available,
 * the action is parked in pendingActions instead, and a later successful addAction writes it
 * through flushPending. At harvest time, loadCachedData copies stored entries into cachedData and
 * asJsonArray turns them into the upload payload. After a successful upload, removeCachedData
 * deletes exactly those keys from the store.
 */
package com.networkbench.agent.impl.profile;

import android.text.TextUtils;

import com.networkbench.agent.impl.harvest.control.HarvestErrorHandler;
import com.networkbench.agent.impl.harvest.control.HarvestSwitch;
import com.networkbench.agent.impl.harvest.type.BaseHarvestable;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.store.ProfileStore;
import com.networkbench.agent.impl.util.JsonUtils;
import com.networkbench.agent.impl.util.StringUtils;
import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import text.StringDecoder;

public class ActionDataCache extends HarvestableArray {

    /**
     * Actions recorded while no store existed, keyed by the randomized timestamp later passed to
     * store.put; only flushPending drains it.
     */
    private Map<Long, RatingDialog> pendingActions = new ConcurrentHashMap<Long, RatingDialog>();

    /**
     * Snapshot of store entries, keyed by store key and filled by loadCachedData; once it reaches
     * 100 entries no more are loaded until removeCachedData clears it.
     */
    private Map<String, String> cachedData = new ConcurrentHashMap<String, String>();

    private static final String storeName = StringDecoder.decode("", "");

    private static ActionDataCache instance;
    private Logger logger = LoggerFactory.getLogger();
    private ProfileStore store;

    /**
     * The holder class is initialised on first access, and the JVM runs that initialisation once,
     * so every caller gets the same instance.
     */
    public static ActionDataCache getInstance() {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        public static ActionDataCache instance = new ActionDataCache();

        private SingletonHolder() {
        }
    }

    /**
     * Runs from the constructor and again from addAction while store is still null, so actions
     * recorded before a context exists are kept in memory rather than lost.
     */
    private void initStore() {
        if (store == null && AgentConfig.getInstance().getContext() != null) {
            store = new ProfileStore(AgentConfig.getInstance().getContext(), storeName);
        }
    }

    /**
     * Each cached value must parse as a JSON array, which is what RatingDialog.asJson produced
     * when it was stored; the result is an array of arrays, one per cached action, in the map's
     * unspecified iteration order.
     */
    @Override
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        if (cachedData != null && cachedData.size() > 0) {
            for (Map.Entry<String, String> data : cachedData.entrySet()) {
                String value = data.getValue();
                array.add(new JsonParser().parse(value).getAsJsonArray());
            }
        }

        return array;
    }

    /**
     * Needs a non-null store and is only called from addAction right after a store write; each
     * entry is removed as soon as it is written, which ConcurrentHashMap iteration permits.
     */
    public void flushPending() {
        for (Map.Entry<Long, RatingDialog> pendingAction : pendingActions.entrySet()) {
            BaseHarvestable harvestable = pendingAction.getValue();
            long timeStamp = pendingAction.getKey();
            store.put(harvestable.asJson().toString(), timeStamp);
            pendingActions.remove(timeStamp);
        }
    }

    /**
     * Keys and values are passed through StringUtils.normalize before caching, and blank values
     * are skipped; when no store exists the method only logs.
     */
    public void loadCachedData() {
        if (store != null) {
            Map<String, String> all = store.getAll();
            if (all != null && all.size() > 0) {
                for (Map.Entry<String, String> entry : all.entrySet()) {
                    String data = entry.getValue();
                    String key = entry.getKey();

                    if (TextUtils.isEmpty(data)) {
                        continue;
                    }

                    // at most 100 stored entries are loaded per harvest
                    if (cachedData.size() >= 100) {
                        return;
                    }

                    cachedData.put(StringUtils.normalize(key), StringUtils.normalize(data));
                }
            }
        } else {
            logger.debug(StringDecoder.decode("", ""));
        }

    }


    /**
     * Deletes only the keys captured by loadCachedData, so actions stored after that load stay in
     * the store for the next harvest.
     */
    public void removeCachedData() {
        if (store != null && cachedData != null && cachedData.size() > 0) {
            for (Map.Entry<String, String> entry : cachedData.entrySet()) {
                store.remove(entry.getKey());
            }

            cachedData.clear();
        }
    }

    /**
     * Returns true when the store has not been created or holds no entries; cachedData and
     * pendingActions are not consulted.
     */
    public boolean isStoreEmpty() {
        if (store != null) {
            Map<String, String> all = store.getAll();
            if (all != null && all.size() > 0) {
                return false;
            }
        }
        return true;
    }

    private ActionDataCache() {
        initStore();
    }

    /**
     * Does nothing while HarvestSwitch is off, and with null attributes the key and value checks
     * are skipped. One invalid name, attribute key or attribute value rejects the whole action
     * after logging. Any Throwable is handed to HarvestErrorHandler rather than propagated.
     */
    public void addAction(String name, String category, Map<String, Object> attributes) {
        try {
            if (HarvestSwitch.getInstance().isEnabled()) {
                AgentLog.debug(StringDecoder.decode("", "") + name);
                if (!JsonUtils.isValidName(name)) {
                    logger.error(StringDecoder.decode("", "") + name);
                    if (AgentConfig.getInstance().isLogEnabled()) {
                        AgentLog.print(StringDecoder.decode("", "") + name, new Object[0]);
                    }
                    return;
                }

                if (attributes != null) {
                    Set<String> keys = attributes.keySet();
                    for (String key : keys) {
                        if (!JsonUtils.isValidName(key)) {
                            logger.error(StringDecoder.decode("", "") + key + StringDecoder.decode("", ""));
                            if (AgentConfig.getInstance().isLogEnabled()) {
                                AgentLog.print(StringDecoder.decode("", "") + key + StringDecoder.decode("", ""), new Object[0]);
                            }
                            return;
                        }
                    }

                    Collection<Object> values = attributes.values();
                    for (Object value : values) {
                        if (!JsonUtils.isValidValue(value)) {
                            if (AgentConfig.getInstance().isLogEnabled()) {
                                AgentLog.print(StringDecoder.decode("", ""), new Object[0]);
                            }
                            logger.error(StringDecoder.decode("", ""));
                            return;
                        }
                    }
                }

                RatingDialog action = new RatingDialog(name, category, attributes);
                if (store != null) {
                    //timeStamp + randomNumber
                    long timeStamp = System.currentTimeMillis() + new SecureRandom().nextLong();
                    store.put(action.asJson().toString(), timeStamp);
                    // Writing the parked actions here lets actions recorded before the store
                    // existed reach it once it does.
                    flushPending();
                } else {
                    // Retrying creation lets the next call write directly; this action still goes
                    // to pendingActions even if the store now exists, and waits for the next
                    // addAction to flush it.
                    initStore();
                    long timeStamp = System.currentTimeMillis() + new SecureRandom().nextLong();
                    // The random addend keeps two actions recorded in the same millisecond from
                    // sharing a key and overwriting each other.
                    pendingActions.put(timeStamp, action);
                }
            }
        } catch (Throwable throwable) {
            HarvestErrorHandler.getInstance().handleError(HarvestErrorHandler.ERROR_CODE, 0, true);
        }

    }


}
