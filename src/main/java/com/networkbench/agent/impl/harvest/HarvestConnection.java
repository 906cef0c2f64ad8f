package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.request.ErrorReportRequest;
import com.networkbench.agent.impl.harvest.request.HarvestDefaults;
import com.networkbench.agent.impl.harvest.request.HarvestRequest;
import com.networkbench.agent.impl.harvest.request.HarvestRequestFactory;
import com.networkbench.agent.impl.util.AgentConfig;

/**
 * The connection to the collector host the app gave (NBSAppAgent.setRedirectHost).
 */
public class HarvestConnection extends HarvestURLConnection {
    private final boolean secure = true;

    public HarvestConnection() {
        super(AgentConfig.getInstance().host, NBSAgent.getDeviceInformation().initUserHeaderValue(), null);
    }

    /** true while the collector has not asked for the binary socket protocol: payloads go as JSON */
    public static boolean isSoDisable() {
        return !AgentConfig.getInstance().isSocketProtocol();
    }

    public String getApplicationToken() {
        return AgentConfig.getInstance().getAppToken();
    }

    public HarvestRequest createRequest(HarvestDefaults type) {
        return HarvestRequestFactory.create(type, AgentConfig.getInstance().host, secure);
    }

    public HarvestResponse send(HarvestDefaults type, String data) {
        this.token = getApplicationToken();
        HarvestRequest request = createRequest(type);
        return sendDataStr(data, request);
    }

    /** sends a stored or fresh payload of the given kind */
    public HarvestResponse getResponse(String data, HarvestDefaults type) {
        HarvestDefaults requestType;
        switch (type) {
            case CONTROLLER:
                requestType = HarvestDefaults.SETTINGS;
                break;
            case PROFILE:
                requestType = HarvestDefaults.BODY_REPORT;
                break;
            case USER_ACTION:
                requestType = HarvestDefaults.MESSAGE_RESULT;
                break;
            default:
                requestType = type;
        }
        return send(requestType, data);
    }

    /** the socket-protocol path; without it the payload goes over HTTP as the given protocol type's report */
    public HarvestResponse sendDataPb(String data, int protocolType, String token, String extra) {
        this.token = token;
        return sendDataStr(data, createRequest(protocolType == 7 ? HarvestDefaults.MESSAGE_RESULT : HarvestDefaults.RESULT));
    }

    /** the request the log files are uploaded with */
    public ErrorReportRequest getLogTrackDataProcess() {
        return (ErrorReportRequest) createRequest(HarvestDefaults.ERROR_REPORT);
    }
}
