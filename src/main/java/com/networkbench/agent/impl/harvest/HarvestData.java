package com.networkbench.agent.impl.harvest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.anr.AnrData;
import com.networkbench.agent.impl.data.HijackData;
import com.networkbench.agent.impl.data.HttpErrorRecords;
import com.networkbench.agent.impl.data.SocketDataInfo;
import com.networkbench.agent.impl.data.action.UserActionBatch;
import com.networkbench.agent.impl.data.pages.PageDataStore;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.session.Event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Everything collected since the last harvest.
 */
public class HarvestData extends HarvestableObject {

    public static class NetworkPerfMetrics extends HarvestableArray {
        private final List<HijackData> hijackData = new CopyOnWriteArrayList<>();

        public List<HijackData> getHijackData() {
            return hijackData;
        }

        @Override
        public JsonArray asJsonArray() {
            JsonArray a = new JsonArray();
            for (HijackData d : hijackData) a.add(d.asJsonArray());
            return a;
        }
    }

    public static class SpanData extends HarvestableArray {
        private final List<Event> events = new CopyOnWriteArrayList<>();

        public void addEvent(Event event) {
            if (event != null) events.add(event);
        }

        public void clear() {
            events.clear();
        }

        @Override
        public JsonArray asJsonArray() {
            JsonArray a = new JsonArray();
            for (Event e : events) a.add(e.asJsonArray());
            return a;
        }
    }

    /** results of the task plugins, by task token */
    public static class PluginResults extends HarvestableObject {
        private final Map<String, JsonObject> results = new ConcurrentHashMap<>();

        public void put(String token, JsonObject result) {
            results.put(token, result);
        }

        public boolean isEmpty() {
            return results.isEmpty();
        }

        public void reset() {
            results.clear();
        }

        @Override
        public JsonObject asJsonObject() {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonObject> e : results.entrySet()) o.add(e.getKey(), e.getValue());
            return o;
        }
    }

    private static final SpanData spanDatas = new SpanData();
    private static final PageDataStore pageDatas = new PageDataStore();

    private final ActionDatas actionDatas = new ActionDatas();
    public final List<AnrData> blockInfos = new CopyOnWriteArrayList<>();
    private final HttpErrorRecords httpErrors = new HttpErrorRecords();
    private final UserActionBatch nbsEventActions = new UserActionBatch();
    private final NetworkPerfMetrics networkPerfMetrics = new NetworkPerfMetrics();
    private final PluginResults pluginData = new PluginResults();
    private final List<SocketDataInfo> socketDatas = new CopyOnWriteArrayList<>();

    public static SpanData getSpanDatas() {
        return spanDatas;
    }

    public static PageDataStore getPageDatas() {
        return pageDatas;
    }

    public ActionDatas getActionDatas() {
        return actionDatas;
    }

    public HttpErrorRecords getHttpErrors() {
        return httpErrors;
    }

    public UserActionBatch getNbsEventActions() {
        return nbsEventActions;
    }

    public NetworkPerfMetrics getNetworkPerfMetrics() {
        return networkPerfMetrics;
    }

    public List<SocketDataInfo> getSocketDatas() {
        return socketDatas;
    }

    public PluginResults getPluginData() {
        return pluginData;
    }

    public boolean isEmpty() {
        return actionDatas.getActionDatas().isEmpty() && blockInfos.isEmpty() && httpErrors.getRecords().isEmpty()
                && nbsEventActions.getArrayCount() == 0 && networkPerfMetrics.getHijackData().isEmpty()
                && pageDatas.getArrayCount() == 0 && socketDatas.isEmpty();
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject o = new JsonObject();
        o.add("actions", actionDatas.asJsonArray());
        JsonArray anr = new JsonArray();
        for (AnrData d : blockInfos) anr.add(d.asJsonArray());
        o.add("anr", anr);
        o.add("httpErrors", httpErrors.asJsonArray());
        o.add("userActions", nbsEventActions.asJsonObject());
        o.add("hijack", networkPerfMetrics.asJsonArray());
        o.add("pages", pageDatas.asJsonObject());
        o.add("spans", spanDatas.asJsonArray());
        JsonArray sockets = new JsonArray();
        for (SocketDataInfo d : socketDatas) sockets.add(d.asJsonArray());
        o.add("sockets", sockets);
        return o;
    }

    public void reset() {
        actionDatas.clear();
        blockInfos.clear();
        httpErrors.clear();
        nbsEventActions.clearArrays();
        networkPerfMetrics.getHijackData().clear();
        pageDatas.clearArrays();
        spanDatas.clear();
        socketDatas.clear();
    }
}
