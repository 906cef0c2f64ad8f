/*
 * Serializes one page view, timed by a PageInfo's timer, into a harvestable JSON array. The array
 * holds type, name, entry and exit times, a state from server configuration and the current action
 * item's JSON. When the state is positive it adds session data and trace detail, and when detail
 * is enabled it adds device fields. The action item is captured from DataCenter.currentItem at
 * construction, and the state field is refreshed only during asJsonArray.
 */
package com.networkbench.agent.impl.data.pages;

import com.networkbench.agent.impl.data.action.DataCenter;
import com.networkbench.agent.impl.data.action.PageInfo;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import text.StringDecoder;

public class ViewDataArray extends HarvestableArray {
    private DataItem currentItem;
    private String pageName;
    private long startTime;
    private int state;
    private int type; //页面加载的类型
    private PageInfo trace;

    /**
     * Public and mutable; isSlow compares exit minus entry against it, so 10000 is not slow and
     * 10001 is.
     */
    public long threshold = 10 * 1000; //页面加载的慢阀值

    public static DataItem current;

    public ViewDataArray(int pageType, String pageName, PageInfo trace) {
        this.type = pageType;
        this.pageName = pageName; //页面名称
        this.trace = trace;
        // Reads the timer at once, so trace must not be null at construction.
        this.startTime = trace.timer.getEntryTime(); //进入时间
        // Snapshot of the shared item at creation; later touches do not change it.
        this.currentItem = DataCenter.currentItem;
    }

    public String getChildJson() {

        if (currentItem == null) {
            return "";
        }

        return currentItem.toJsonString();
    }

    public boolean isSlow() {
        AgentConfig.logger.log(StringDecoder.decode("", "") + startTime
                + StringDecoder.decode("", "") + threshold);
        // Example: entry 1000 and exit 12000 give 11000, which is above 10000, so the page is
        // slow.
        return trace.timer.getExitTime() - startTime > threshold;
    }

    private String describeNetwork() {
        if (hasState()) {
            return JsonUtils.toJson(AgentConfig.getInstance().getSessionData(), false);
        }

        return "";
    }

    @Override
    public JsonArray asJsonArray() {

        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(type));
        array.add(new JsonPrimitive(pageName));
        array.add(new JsonPrimitive(startTime));
        if (trace != null) {
            array.add(new JsonPrimitive(trace.timer.getExitTime()));
        } else {
            // Without a trace, the exit slot repeats the entry time.
            array.add(new JsonPrimitive(startTime));
        }
        // Must come before describeNetwork and the detail check, which both read the state stored
        // here.
        array.add(new JsonPrimitive(updateState()));
        array.add(new JsonPrimitive(getChildJson()));
        array.add(new JsonPrimitive(describeNetwork()));
        if (trace != null && hasState()) {
            array.add(new JsonPrimitive(asDetailJson().toString()));
        } else {
            array.add(new JsonPrimitive(""));
        }

        if (AgentConfig.getInstance().isDetailEnabled()) {
            // Holds the time offset at serialization time, the device info and the run time,
            // packed as a JSON string in the last slot.
            JsonObject dev = new JsonObject();
            dev.add(StringDecoder.decode("", ""), new JsonPrimitive(AgentConfig.getInstance().getTimeOffset(System.currentTimeMillis())));
            dev.add(StringDecoder.decode("", ""), new JsonPrimitive(AgentConfig.getInstance().getDeviceInfo()));
            dev.add(StringDecoder.decode("", ""), new JsonPrimitive(AgentConfig.getInstance().getRunTime()));

            array.add(new JsonPrimitive(dev.toString()));
        }


        return array;
    }

    public JsonObject asDetailJson() {
        JsonObject obj = new JsonObject();
        // Two empty arrays come before the trace JSON under fixed keys.
        obj.add(StringDecoder.decode("", ""), new JsonArray());
        obj.add(StringDecoder.decode("", ""), new JsonArray());
        obj.add(StringDecoder.decode("", ""), trace.asJson());

        return obj;
    }

    /**
     * 按服务器配置计算并记录 state
     *
     * @return
     */
    private int updateState() {
        // Passes entry and exit times to calcState, where PageDataArray passes duration and gap;
        // the result is also stored in state.
        return state = Harvest.getInstance().getConfiguration().calcState(startTime, trace.timer.getExitTime());
    }

    private boolean hasState() {
        return state > 0;
    }

    public int getState() {
        return state;
    }

    public PageInfo getTrace() {
        return trace;
    }

    public String getPageName() {
        return pageName;
    }
}
