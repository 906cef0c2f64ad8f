/*
 * Turns one recorded network action into a flat JSON array of timing, request and result fields,
 * with its start and end given as offsets from a base time. AnrData builds one per qualifying
 * action and drops any array that comes back null.
 */
package com.networkbench.agent.impl.anr;

import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import text.StringDecoder;

public class ActionDataArray extends HarvestableArray {

    private static Logger log = LoggerFactory.getLogger();
    private ActionData actionData;
    /**
     * Reference time subtracted from both the computed action start and endTime, so the emitted
     * times are relative offsets.
     */
    private long baseTime;
    private long endTime;

    public ActionDataArray(ActionData actionData, long anrTime,long endTime) {
        this.actionData = actionData;
        this.baseTime = anrTime;
        this.endTime = endTime;
    }

    /**
     * 会话内Action数据对象转json数组
     */
    @Override
    public JsonArray asJsonArray() {
        JsonArray actionJsonArray = new JsonArray();
        try {
            long totalTime = actionData.getTotalTime();
            // The action's start is its timestamp minus its total duration, taken relative to
            // baseTime; e.g. timestamp 5000, totalTime 1200 and baseTime 3000 give 800, and
            // endTime 5000 gives a second field of 2000. An action that began before baseTime has
            // a negative start and produces no array.
            long start = actionData.getTimestamp() - totalTime - baseTime;
            if (start < 0) {
                return null;
            }
            actionJsonArray.add(new JsonPrimitive(start));
            actionJsonArray.add(new JsonPrimitive(endTime - baseTime));
            actionJsonArray.add(new JsonPrimitive(actionData.getUrl() == null ? "" : actionData.getUrl()));
            actionJsonArray.add(new JsonPrimitive(actionData.getUrlParams() == null ? "" : actionData.getUrlParams()));
            // The request method is written as its enum ordinal, so reordering that enum changes
            // the reported values.
            actionJsonArray.add(new JsonPrimitive(actionData.getRequestMethod().ordinal()));
            actionJsonArray.add(new JsonPrimitive(actionData.getIP() == null ? "" : actionData.getIP()));
            actionJsonArray.add(new JsonPrimitive(actionData.getTime_to_dns()));
            actionJsonArray.add(new JsonPrimitive(actionData.getTime_to_connect()));
            actionJsonArray.add(new JsonPrimitive(actionData.getTime_first_package()));
            actionJsonArray.add(new JsonPrimitive(actionData.getTime_ssl_handshake()));
            actionJsonArray.add(new JsonPrimitive(actionData.getStatusCode()));
            actionJsonArray.add(new JsonPrimitive(actionData.getErrorCode()));
            actionJsonArray.add(new JsonPrimitive(actionData.getBytesSent()));
            actionJsonArray.add(new JsonPrimitive(actionData.getBytesReceived()));
            actionJsonArray.add(new JsonPrimitive(actionData.getAppData() == null ? "" : actionData.getAppData()));
            // Under the new protocol one extra trailing field is appended, so the array length
            // depends on that setting.
            if(AgentConfig.getInstance().isNewProtocol()){
                actionJsonArray.add(new JsonPrimitive(actionData.getAppDataNew()==null? "" : actionData.getAppDataNew()));
            }


        } catch (Exception e) {
            // Any failure while reading fields yields null rather than a partly filled array.
            log.debug(StringDecoder.decode("", "") + e);
            return null;
        }
        return actionJsonArray;
    }
}
