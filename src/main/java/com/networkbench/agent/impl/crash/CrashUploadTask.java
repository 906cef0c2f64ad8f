package com.networkbench.agent.impl.crash;

import com.google.gson.JsonObject;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestConnection;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.harvest.request.HarvestDefaults;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;

/**
 * Uploads one stored crash/ANR payload; it is removed from the store once the collector accepted it
 * (or refused it for good: -1, 460, 462).
 */
public class CrashUploadTask implements Runnable {
    private static final Logger LOG = LoggerFactory.getLogger();
    private final JsonObject payload;
    private final CrashStore store;
    private final String key;
    private final int protocol;
    private final int uploadOption;

    public CrashUploadTask(JsonObject payload, CrashStore store, String key, int protocol, int uploadOption) {
        this.payload = payload;
        this.store = store;
        this.key = key;
        this.protocol = protocol;
        this.uploadOption = uploadOption;
    }

    @Override
    public void run() {
        HarvestConnection connection = Harvest.getInstance().getHarvestConnection();
        if (connection == null) {
            return;
        }
        payload.addProperty("protocol", protocol);
        payload.addProperty("uploadOption", uploadOption);
        HarvestResponse response = connection.send(HarvestDefaults.ERROR_REPORT, payload.toString());
        int code = response.getErrorCode().statusCode;
        if (response.isOK() || code == -1 && response.getStatusCode() > 0 || code == 460 || code == 462) {
            store.markUploaded(key);
        } else {
            LOG.debug("crash upload failed: " + response);
            store.markFailed();
        }
    }
}
