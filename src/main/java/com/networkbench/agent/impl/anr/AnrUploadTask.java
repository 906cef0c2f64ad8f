/*
 * Uploads one stored payload and updates the matching CrashStore entry by its key. The constructor
 * rejects a missing url or payload and opens a HarvestURLConnection from the report URL, the
 * device's user header and the app token. run chooses ALTERNATE harvest defaults for REALTIME
 * payloads and DEFAULT for all others, sends the payload, and on an OK response or status -1, 460
 * or 462 marks the entry uploaded. For ACTION payloads that have a forgeId, it also sends the user
 * action data, which should be set through setUserActionData before run. Any other response leaves
 * the entry unmarked, and exceptions from the send are swallowed.
 */
package com.networkbench.agent.impl.anr;

import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.crash.CrashStore;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestConnectionInterface;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.harvest.HarvestURLConnection;
import com.networkbench.agent.impl.harvest.request.HarvestDefaults;
import com.networkbench.agent.impl.harvest.request.HarvestRequestFactory;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.protocol.ProtocolType;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentException;
import com.networkbench.agent.impl.util.JsonUtils;
import text.StringDecoder;

public class AnrUploadTask implements Runnable {
    private static final Logger LOG = LoggerFactory.getLogger();
    private ProtocolType protocolType;
    private String forgeId;
    private String userActionData;
    private String url;
    private CrashStore crashStore;
    private String dataKey;
    private String payload;
    private HarvestConnectionInterface connection;

    public AnrUploadTask(String url, CrashStore crashStore, String dataKey, String payload, ProtocolType protocolType, String forgeId) throws AgentException {
        // TextUtils.isEmpty is true for both null and zero-length payloads; crashStore, dataKey
        // and protocolType are not checked.
        if (url == null || TextUtils.isEmpty(payload)) {
            throw new AgentException(StringDecoder.decode("", ""));
        }

        this.url = url;
        this.crashStore = crashStore;
        this.dataKey = dataKey;
        this.payload = payload;
        this.protocolType = protocolType;
        this.forgeId = forgeId;
        // The connection is built here, so creating the task already reads the agent configuration
        // and device information.
        connection = new HarvestURLConnection(JsonUtils.getReportUrl(),
                NBSAgent.getDeviceInformation().initUserHeaderValue(), AgentConfig.getInstance().getAppToken());
    }

    public void setUserActionData(String userActionData) {
        // Used only by the forge send after a successful upload; it stays null if never set.
        this.userActionData = userActionData;
    }

    @Override
    public void run() {
        try {
            HarvestDefaults type = HarvestDefaults.DEFAULT;
            // REALTIME maps to ALTERNATE defaults; every other protocol type, including null,
            // keeps DEFAULT.
            if (ProtocolType.REALTIME == protocolType) {
                type = HarvestDefaults.ALTERNATE;
            }
            HarvestResponse response = connection.sendDataStr(url, HarvestRequestFactory.create(type, payload, true));

            AgentLog.info(StringDecoder.decode("", "") + response.toString());
            if (response.isOK()) {
                AgentLog.info(StringDecoder.decode("", ""));
                handleUploaded();
            } else {
                // These three status codes are handled like success, so the entry is marked
                // uploaded; any other failed status leaves it untouched.
                if (response.getErrorCode().statusCode == -1 ||
                        response.getErrorCode().statusCode == 460 ||
                        response.getErrorCode().statusCode == 462) {
                    AgentLog.info(StringDecoder.decode("", "") + response.getErrorCode().statusCode);
                    handleUploaded();
                    return;
                }
            }
        } catch (Throwable e1) {

        }
    }


    private void handleUploaded() {
        try {
            // The entry is marked before the forge send, so if that send throws, markFailed still
            // runs even though markUploaded has already succeeded.
            crashStore.markUploaded(dataKey);

            if (protocolType == ProtocolType.ACTION && !TextUtils.isEmpty(forgeId)) {
                Harvest.getInstance().getHarvester().sendForgeUserActionItemHttp(forgeId, userActionData);
            }
        } catch (Throwable e) {
            crashStore.markFailed();
        }
    }
}
