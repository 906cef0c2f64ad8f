/*
 * Wraps one page-load measurement (PageData) both as a harvestable JSON array and as an async
 * action. execute adds it to the harvest page store and enqueues its data. asJsonArray writes
 * type, name, duration and gap, then a state computed from server configuration and the action
 * item's JSON. It adds session data when the state is positive, and detail when the state is
 * positive or force send is on. The action is captured from DataCenter.currentItem at
 * construction. PageTraceManager groups these arrays and uses getPageKey, applyPageName and the
 * timing getters to build merged type-3 instances.
 */
package com.networkbench.agent.impl.data.pages;

import com.networkbench.agent.impl.asyncaction.a.AsyncAction;
import com.networkbench.agent.impl.asyncaction.AsyncActionQueue;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.data.SessionData;
import com.networkbench.agent.impl.data.action.DataCenter;
import com.networkbench.agent.impl.data.type.PageData;
import com.networkbench.agent.impl.data.type.SlowStartState;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestData;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import text.StringDecoder;

/**
 * 页面跟踪数据数组，同时作为异步动作处理
 */
public class PageDataArray extends HarvestableArray implements AsyncAction {

    /**
     * Page-load type; type 3 marks merged entries, which serialize detail JSON instead of the full
     * data JSON.
     */
    private int type;
    private DataItem action;
    private String pageName;

    private PageData data;
    /**
     * Written only by updateState, so hasState reflects the last asJsonArray call and is 0 before
     * any call.
     */
    private int state;

    /**
     * Static item whose UUID PageTraceManager.getNextTraceJson uses as the group key.
     */
    public static DataItem current;
    private static final String label = StringDecoder.decode("", "");
    private static final Logger timer = LoggerFactory.getLogger();

    /**
     * Shared by isSlow and shouldDiscard: a duration of 10001 is slow, 10000 is not.
     */
    private final static long slowThreshold = 10 * 1000; // 页面加载慢的阈值

    /**
     * Ensures onAsyncResult adds an event for only the first matching callback.
     */
    private boolean reported = false;


    public PageDataArray(int sysnTraceActivity, String pname, PageData data) {
        type = sysnTraceActivity;
        pageName = pname;
        this.data = data;
        // Snapshots the item current at creation; later touches replace DataCenter.currentItem
        // without changing this array's action.
        action = DataCenter.currentItem;
    }

    /**
     * 使用的是页面加载时间
     *
     * @return true if slow
     */
    public boolean isSlow() {
        return (data.getDuration() > slowThreshold);
    }

    /**
     * 按服务器配置计算并记录 state
     *
     * @return
     */
    private int updateState() {
        // Stores the result in the state field as a side effect, which is why asJsonArray calls
        // this before describeNetworkState and shouldSendDetail.
        return state = Harvest.getInstance().getConfiguration().calcState(data.getDuration(), data.getGap());
    }

    private boolean hasState() {
        return state > 0;
    }


    private String describeNetworkState() {
        if (hasState()) {
            return JsonUtils.toJson(AgentConfig.getInstance().getSessionData(), false);
        }

        return "";
    }

    /**
     * state > 0 或者 启用了force send
     *
     * @return
     */
    private boolean shouldSendDetail() {
        // Without data there is nothing to describe, whatever the force-send setting.
        if (data == null) {
            return false;
        }

        if (AgentConfig.getInstance().isForceSend()) {
            return true;
        }

        return hasState();
    }

    @Override
    public boolean isTimeout() {
        // Age is measured from page entry; anything older than 7000 counts as timed out.
        return (System.currentTimeMillis() - data.getEntryTime()) > 7 * 1000;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(type));
        array.add(new JsonPrimitive(pageName));
        if (data != null) {
            array.add(new JsonPrimitive(data.getDuration()));
            array.add(new JsonPrimitive(data.getGap()));
        } else {
            // Without data, duration and gap are written as zeros so the later elements keep their
            // positions.
            array.add(new JsonPrimitive(0));
            array.add(new JsonPrimitive(0));
        }
        // Must come before the next additions, because describeNetworkState and shouldSendDetail
        // both read the state stored here.
        array.add(new JsonPrimitive(updateState()));
        array.add(new JsonPrimitive(getActionJson()));
        array.add(new JsonPrimitive(describeNetworkState()));

        if (shouldSendDetail()) {
            if (type == 3)
                array.add(new JsonPrimitive(data.getDetailJson().toString()));
            else
                array.add(new JsonPrimitive(data.asJson().toString()));
        } else {
            array.add(new JsonPrimitive(""));
        }

        if (AgentConfig.getInstance().isDetailEnabled()) {

            // An empty element keeps the session JSON at a fixed position after the detail slot.
            array.add(new JsonPrimitive(""));

            SessionData session = new SessionData(AgentConfig.getInstance(), data.getSessionUnits(), getEntryTime());
            array.add(new JsonPrimitive(session.asJsonObject().toString()));
        }
        return array;
    }

    @Override
    public void execute() {
        // Registers in the harvest page store before the data goes to the async queue; if there is
        // no queue, only the enqueue is skipped.
        HarvestData.getPageDatas().addArray(this);

        AsyncActionQueue queue = AsyncActionQueue.getInstance();
        if (queue != null) {
            queue.enqueue(data);
        }
    }

    @Override
    public boolean shouldDiscard() {
        // Zero or negative durations are discarded, and so are durations above the slow threshold.
        if (data.getDuration() <= 0) {
            return true;
        }

        if (data.getDuration() > slowThreshold) {
            return true;
        }

        return false;
    }

    public String getActionJson() {
        if (action == null) {
            return "";
        }

        return action.toJsonString();
    }

    public DataItem getAction() {
        return action;
    }

    public int getState() {
        return state;
    }

    public PageData getData() {
        return data;
    }

    public String getPageName() {
        return pageName;
    }

    public void applyPageName() {
        String customName = data.customName;

        if (customName != null) {
            // Changes the shared action item in place. With a custom name, the detail takes that
            // name and the action name is replaced by a fixed string; otherwise the detail is the
            // page name.
            action.setDetail(customName);
            //替换 action 的名称
            action.name = StringDecoder.decode("", "");
        } else {
            action.setDetail(this.pageName);
        }
    }

    /**
     * 有自定义名称时返回自定义名称，否则返回页面名称
     */
    public String getPageKey() {
        String customName = data.customName;
        if (customName != null) {
            return customName;
        }
        return pageName;
    }

    /**
     * 外联事件回调
     *
     * @param endTime
     * @param url
     */
    @Override
    public void onAsyncResult(long endTime, String url) {
        // Only a callback whose URL equals this page's name records an event, and only once.
        if (url.equals(pageName) && !reported) {

            data.addEvent(endTime, StringDecoder.decode("", ""), SlowStartState.CallType.ASYNC);

            reported = true;
        }
    }

    /**
     * start and exit are not stored; the page name is fixed and all timing comes from data.
     */
    public PageDataArray(int sysnTraceActivity, long start, long exit, DataItem action, PageData data) {
        type = sysnTraceActivity;
        this.pageName = StringDecoder.decode("", "");
        this.action = action;
        this.data = data;
    }

    public long getDuration() {
        return data.getSpan();
    }

    public long getEntryTime() {
        return data.getEntryTime();
    }

    public long getExitTime() {
        return data.getExitTime();
    }

    /**
     * 复制构造函数
     *
     * @param dataArray
     */
    public PageDataArray(PageDataArray dataArray) {

        this.type = 3;
        this.pageName = StringDecoder.decode("", "");
        // Copies the current shared item so later changes to it do not reach this array's action;
        // the data object is the same reference as the source's.
        this.action = new DataItem(DataCenter.currentItem);
        this.data = dataArray.data;
    }
}
