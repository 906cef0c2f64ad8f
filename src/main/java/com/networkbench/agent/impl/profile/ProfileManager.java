/*
 * Keeps one profile record in a static ProfileData, turns it into JSON for the harvest pipeline,
 * and can persist it to a ProfileStore on disk. setProfile validates its input and replaces the
 * current record. save writes the JSON with a timestamp and clears the record. scheduleHarvest
 * first resends profiles already on disk, in store order, and then calls tryHarvest for the
 * in-memory one, which hasNoData reports as absent once the record is null.
 */
package com.networkbench.agent.impl.profile;

import android.text.TextUtils;

import com.networkbench.agent.impl.harvest.ConfigurationName;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.harvest.request.HarvestRequestType;
import com.networkbench.agent.impl.store.ProfileStore;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.JsonUtils;
import com.networkbench.agent.impl.util.StringUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import text.StringDecoder;

public final class ProfileManager extends HarvestReporter {

    /**
     * Static and replaced as a whole by setProfile; null means there is nothing to harvest or
     * save.
     */
    private static ProfileData profileData;
    private static ProfileManager instance;

    /**
     * With no context, harvestName and dataStoreType stay unset and setProfile rejects every call.
     */
    private ProfileManager() {
        this.context = AgentConfig.getInstance().getContext();
        if (this.context == null) {
            return;
        }
        this.harvestName = StringDecoder.decode("", "");
        this.dataStoreType = HarvestRequestType.PROFILE;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject ob = new JsonObject();
        // With no profile this returns an empty object rather than null, so callers can always
        // serialize the result.
        if (profileData == null) {
            return ob;
        }
        ob.add(StringDecoder.decode("", ""), new JsonPrimitive(profileData.getCollector()));
        ob.add(StringDecoder.decode("", ""), new JsonPrimitive(profileData.getLogLevel()));
        ob.add(StringDecoder.decode("", ""), new JsonPrimitive(profileData.getSize()));
        ob.add(StringDecoder.decode("", ""), new JsonPrimitive(profileData.getLogPath()));
        ob.add(StringDecoder.decode("", ""), new JsonPrimitive(profileData.getScene()));
        Map<String, Object> tags = profileData.getParameters();
        ob.add(StringDecoder.decode("", ""), JsonUtils.toJson(tags));
        return ob;
    }

    @Override
    public void scheduleHarvest() {
        // Stored profiles are resent before the current one is harvested.
        uploadStoredProfiles();
        tryHarvest();
    }

    @Override
    public synchronized void clearData() {
        profileData = null;
    }

    public void uploadStoredProfiles() {

        ProfileStore dataStore = new ProfileStore(AgentConfig.getInstance().getContext(), ConfigurationName.PROFILE_DATA_STORE_PATH);
        Map<String, ?> items = dataStore.getAll();
        if (items.size() <= 0) {
            return;
        }

        AgentLog.log(StringDecoder.decode("", ""));

        for (String id : items.keySet()) {

            // Stored values are encoded. After decoding, an empty value or one shorter than 5
            // characters is skipped and left in the store.
            String data = StringUtils.decode((String) items.get(id));
            if (!TextUtils.isEmpty(data) && data.length() >= 5) {
                HarvestResponse response = Harvest.getInstance().getHarvestConnection().getResponse(data, dataStoreType);
                if (response.isOK()) {
                    dataStore.remove(StringUtils.decode(id));
                } else {
                    // Stop on errors other than these; for them the stored entry is dropped
                    if (response.getErrorCode().statusCode != -1 && response.getErrorCode().statusCode != 460 && response.getErrorCode().statusCode != 462) {
                        // Breaking leaves this entry and all later ones on disk for the next
                        // scheduleHarvest pass; for example, status 500 stops the loop, while 460
                        // removes the entry and moves on.
                        break;
                    }
                    dataStore.remove(StringUtils.decode(id));
                }

            }
        }

    }

    /**
     * Does nothing when no profile is set. Otherwise it stores the JSON under the current time and
     * then clears the record, so the same profile is not also harvested from memory.
     */
    public void save() {

        if (profileData != null) {
            String jsonData = asJsonObject().toString();
            long endTime = System.currentTimeMillis();
            ProfileStore dataStore = new ProfileStore(AgentConfig.getInstance().getContext(), ConfigurationName.PROFILE_DATA_STORE_PATH);
            dataStore.save(jsonData, endTime);
            clearData();
        }

    }

    /**
     * Lazy creation with no locking, unlike setProfile and clearData, which are synchronized.
     */
    public static ProfileManager getInstance() {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    /**
     * An empty collector, or any invalid parameter key or value, rejects the whole call and keeps
     * the previous profile; null parameters are accepted. Keys are all checked before any value.
     */
    public synchronized void setProfile(String collector, String logLevel, Long size, String logPath, String scene, Map<String, Object> parameters) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(collector)) {

            LOG.e(StringDecoder.decode("", ""));

            if (AgentConfig.getInstance().isLogEnabled()) {
                AgentLog.printf(StringDecoder.decode("", ""));
            }

            return;
        }

        if (parameters != null) {
            for (String key : parameters.keySet()) {
                if (!JsonUtils.isValidKey(key)) {
                    LOG.e(StringDecoder.decode("", ""));

                    if (AgentConfig.getInstance().isLogEnabled()) {
                        AgentLog.printf(StringDecoder.decode("", ""));
                    }

                    return;
                }
            }

            for (Object value : parameters.values()) {

                if (!JsonUtils.isValidValue(value)) {
                    LOG.e(StringDecoder.decode("", ""));

                    if (AgentConfig.getInstance().isLogEnabled()) {
                        AgentLog.printf(StringDecoder.decode("", ""));
                    }

                    return;
                }
            }

        }


        // Only one profile is held, so each accepted call replaces the previous record.
        profileData = new ProfileData(collector, logLevel, size, logPath, scene, parameters);

    }


    @Override
    public boolean hasNoData() {
        return profileData == null;
    }
}
