/*
 * Collects one ANR event (main-thread stack samples, recent network actions and device context)
 * and serializes it into the positional JSON array that the harvester uploads. Callers set samples
 * and then call collectStacks, which formats each sample into stackList; isValidAnr then rejects
 * events with too few stacks or with ignored stacks. reportAnr records the client timestamp and
 * refreshReport builds the attachment JSON. asJsonArray reads both values later, so both should
 * run before it. The ANR mode setting chooses between a flat list of formatted stacks (mode -1)
 * and sample counts grouped by identical stack.
 */
package com.networkbench.agent.impl.anr;

import android.os.Looper;
import android.text.TextUtils;

import com.networkbench.agent.impl.stack.ThreadStackSample;
import com.networkbench.agent.impl.crash.CrashInfoCollector;
import com.networkbench.agent.impl.crash.CrashReporter;
import com.networkbench.agent.impl.crash.CrashUtils;
import com.networkbench.agent.impl.crash.NBSErrorEventType;
import com.networkbench.agent.impl.data.SessionData;
import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.harvest.ActionDatas;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentException;
import com.networkbench.agent.impl.util.AgentLog;
import com.networkbench.agent.impl.util.JsonUtils;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import text.StringDecoder;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AnrData extends HarvestableArray {

    private static final String LOG_TAG = StringDecoder.decode("", "");
    private static Logger log = LoggerFactory.getLogger();

    /**
     * Prefix matched against the first frame of a sample in isIgnoredFrame; a match drops the
     * whole sample from stackList.
     */
    private static String ignoredPrefix = StringDecoder.decode("", "");

    /**
     * Substrings that make isValidAnr reject the event if any collected stack contains one of
     * them.
     */
    private static final String[] ignoredFrames = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * ANR start in milliseconds; actions are kept only if they are later than it, and it is
     * converted to seconds for the first output field.
     */
    private long startTime;

    /**
     * Sample count reported in the session data under the new protocol; it starts at 1 and callers
     * set it.
     */
    public int sampleCount = 1;
    private int stackDepth = 100;  //最大堆栈深度

    private SecureRandom random = JsonUtils.createRandom();

    /**
     * Stays null until refreshReport runs; while null, an empty string is emitted in its place.
     */
    private String jsonInfo = null;  //attachment

    public StackList<String> stackList; //调用栈上报列表
    public List<ThreadStackSample> samples;               //调用栈原始数据
    public Map<Thread, StackTraceElement[]> threadStacks; //安卓设备异常时的线程信息
    private Map extras;

    /**
     * Set by callers through setStackTrace and emitted unchanged as its own field.
     */
    private String stackTrace = "";  //记录当前的stackTrace数据

    public String processName = StringDecoder.decode("", "");

    public String versionTag = StringDecoder.decode("",
            "");

    /**
     * Client-side time string set by reportAnr; it is empty until then and is emitted only under
     * the new protocol.
     */
    private String timeStamp = "";  //客户端记录的时间

    public String threadName;

    /**
     * Copies the current activity or fragment name at construction, so a later screen change does
     * not alter this report.
     */
    public AnrData(long startTime) throws AgentException {
        this.startTime = startTime;
        stackList = new StackList<>();
        activityName = Harvest.currentActivityOrFragmentName;
        jsonMap = new HashMap<>();
        stackDepth = Harvest.getInstance().getConfiguration().getStackDepth();
        // A configured depth of 0 falls back to 100; without this, formatStack would return empty
        // text for every sample.
        if(stackDepth == 0){
            stackDepth = 100;
        }
    }

    private JsonArray buildThreadArray() {
        JsonArray threadArray = new JsonArray();
        // Only mode -1 fills the flat thread list, with one entry per formatted stack, each tagged
        // with the main thread's id and name. Other modes return an empty array here and send
        // grouped stacks instead.
        if (AgentConfig.getInstance().getAnrMode() == -1) {
            {
                Iterator<String> iterator = stackList.iterator();
                while (iterator.hasNext()) {
                    JsonArray subThreadArray = new JsonArray();
                    subThreadArray.add(new JsonPrimitive(Looper.getMainLooper().getThread().getId()));
                    subThreadArray.add(new JsonPrimitive(Looper.getMainLooper().getThread().getName()));
                    subThreadArray.add(new JsonPrimitive(iterator.next()));
                    threadArray.add(subThreadArray);
                }
            }
            // Reads samples, so samples must be set before this runs in mode -1.
            AgentLog.log(LOG_TAG, StringDecoder.decode("", "") + samples.size());

        }
        return threadArray;
    }


    /**
     * A positive configured ANR timeout is reported as the sample time; zero or a negative value
     * falls back to startTime.
     */
    private long getSampleTime() {
        long timeOut = AgentConfig.getInstance().getAnrTimeout();
        return timeOut <= 0 ? startTime : timeOut;
    }

    /**
     * Builds the attachment object: two zeroed counters, then either app info plus device id (new
     * protocol) or memory and storage figures, then device info, the shared info array and the
     * filtered action list.
     */
    private String buildReportJson() {
        JsonObject attachment = new JsonObject();
        attachment.addProperty(StringDecoder.decode("", ""), 0);
        attachment.addProperty(StringDecoder.decode("", ""), 0);
        if(AgentConfig.getInstance().isNewProtocol()) {
            CrashUtils.addAppInfo(AgentConfig.getInstance().getAppId(), attachment);
            attachment.addProperty(StringDecoder.decode("", ""), CrashUtils.getDeviceId());
        }else{
            attachment.addProperty(StringDecoder.decode("", ""), CrashUtils.getAvailableMemory(AgentConfig.getInstance().getAppId()));
            attachment.addProperty(StringDecoder.decode("", ""), CrashUtils.getTotalStorage());
        }

      JsonElement  deviceInfo = CrashInfoCollector.collectInfo();
      log.log(StringDecoder.decode("", "") + deviceInfo.toString());
        attachment.add(StringDecoder.decode("", ""), deviceInfo);

        JsonArray infoArray = JsonUtils.buildInfoArray();
        attachment.add(StringDecoder.decode("", ""), infoArray);

        // Actions are read from the harvest data at the moment this runs, so calling refreshReport
        // later can pick up more actions.
        attachment.add(StringDecoder.decode("", ""), buildActionArray());

        return attachment.toString();

    }

    /**
     * Must be called before asJsonArray, or the attachment field is empty.
     */
    public void refreshReport() {
        jsonInfo = buildReportJson();
    }

    @Override
    public JsonArray asJsonArray() {

        JsonArray jsonArray = new JsonArray();
        // Fields are positional. startTime is converted from milliseconds to seconds before the
        // server-time adjustment, truncating; e.g. 12500 ms becomes 12.
        jsonArray.add(new JsonPrimitive(AgentConfig.getInstance().toServerTime(TimeUnit.SECONDS.convert(startTime, TimeUnit.MILLISECONDS))));
        jsonArray.add(new JsonPrimitive(AgentConfig.getInstance().toServerTime(getSampleTime())));
        jsonArray.add(new JsonPrimitive(JsonUtils.getVersionCode()));
        jsonArray.add(new JsonPrimitive(processName));
        jsonArray.add(new JsonPrimitive(activityName == null ? "" : activityName));
        jsonArray.add(new JsonPrimitive(versionTag));
        jsonArray.add(buildThreadArray());
        jsonArray.add(new JsonPrimitive(activityName == null ? "" : activityName));
        jsonArray.add(new JsonPrimitive(stackTrace));
        jsonArray.add(new JsonPrimitive(threadName));
        jsonArray.add(NetworkUtils.getNetworkInfo(AgentConfig.getInstance().getAppId()));
        jsonArray.add(NetworkUtils.getDeviceInfo());
        jsonArray.add(new JsonPrimitive(null == jsonInfo ? "" : jsonInfo));
        jsonArray.add(new JsonPrimitive(""));
        jsonArray.add((JsonElement) null);

        if (null != jsonMap) {
            // Entries that callers put into the map returned by getJsonMap end up here as one JSON
            // object.
            jsonArray.add(JsonUtils.toJsonObject(jsonMap));
        } else {
            jsonArray.add(new JsonObject());
        }

        /*
         * 新协议下追加客户端时间和会话数据
         */
        if (AgentConfig.getInstance().isNewProtocol()) {
            // timeStamp is empty unless reportAnr ran first.
            jsonArray.add(new JsonPrimitive(timeStamp));
            SessionData sessionData = new SessionData(AgentConfig.getInstance(), AgentConfig.getInstance().getSessionId());
            // The session data carries the sample count, the current thread count and the ANR mode
            // alongside the session fields.
            sessionData.getRoot().add(StringDecoder.decode("", ""), new JsonPrimitive(sampleCount));
            sessionData.getRoot().add(StringDecoder.decode("", ""), new JsonPrimitive(JsonUtils.getThreadCount()));
            sessionData.getRoot().add(StringDecoder.decode("", ""), new JsonPrimitive(AgentConfig.getInstance().getAnrMode()));
            jsonArray.add(new JsonPrimitive(sessionData.asJsonObject().toString()));
        }
        if (AgentConfig.getInstance().getAnrMode() != -1) {   //其他模式下上报分组后的采样堆栈
            // Grouping uses the raw samples with the configured depth, so it does not apply the
            // first-frame filtering that collectStacks performs.
            jsonArray.add(new JsonPrimitive(buildGroupedStacks(samples, stackDepth).toString()));
        }
        return jsonArray;
    }

    private String activityName;

    private HashMap<String, JsonObject> jsonMap;

    /**
     * Returns the live map, so entries that callers add are included by asJsonArray.
     */
    public HashMap<String, JsonObject> getJsonMap() {
        return jsonMap;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    /**
     * 构建上一个采样的调用栈Json列表
     *
     * @return
     */
    public JsonArray buildLastSampleArray() {
        // Only the most recent sample is formatted, starting at frame 0 and cut at stackDepth; a
        // null or empty sample list yields an empty array.
        JsonArray jsonArray = new JsonArray();
        if (samples != null && samples.size() > 0) {
            ThreadStackSample sample = samples.get(samples.size() - 1);
            if (sample != null) {
                String s = formatStack(stackDepth, sample.getStackTrace(), 0).toString();
                JsonArray subJsonArray = new JsonArray();

                subJsonArray.add(new JsonPrimitive(Looper.getMainLooper().getThread().getId()));
                subJsonArray.add(new JsonPrimitive(Looper.getMainLooper().getThread().getName()));
                subJsonArray.add(new JsonPrimitive(s == null ? "" : s));
                jsonArray.add(subJsonArray);
            }
        }
        return jsonArray;
    }

    //对调用栈进行过滤
    public boolean isValidAnr() {
        if (stackList == null) {
            return false;
        }
        // An event with one stack or fewer is never treated as a valid ANR.
        if (stackList.size() <= 1) {
            return false;
        }
        // Any stack containing one of ignoredFrames rejects the whole event; null entries are
        // skipped.
        for (String stack : stackList) {
            if (stack == null) {
                continue;
            } else if (containsIgnored(stack)) {
                return false;
            } else if (stack.contains(StringDecoder.decode("", "")) && stackList.size() == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 对原始堆栈数据进行过滤
     */
    public void collectStacks() {
        // samples must be non-null here. Each call appends to stackList, so calling this twice
        // adds every stack again.
        for (ThreadStackSample sample : samples) {
            StackTraceElement[] sampleStack = sample.getStackTrace();
            // Only the top frame is checked; a sample whose first frame matches an ignored prefix
            // is dropped entirely, and empty formatted text is skipped as well.
            if (sampleStack.length > 0 && isIgnoredFrame(sampleStack[0].toString())) {  //对第一行的数据进行过滤
                continue;
            }
            String stackDesc = formatStack(stackDepth, sampleStack, 0).toString();
            if (!TextUtils.isEmpty(stackDesc)) {   // 将StackTraceElement转化为String型信息
                stackList.append(stackDesc);
            }

        }
    }

    /**
     * 对行为数据进行过滤，去除ANR时间之前的数据
     *
     * @return
     */
    public JsonArray buildActionArray() {
        JsonArray actionJsonArray = new JsonArray();
        ActionDatas actionDatas = Harvest.getInstance().getHarvestData().getActionDatas();
        // The configured count chooses the behaviour: -1 sends no actions, 0 sends all qualifying
        // actions, and a positive N caps the list at N entries.
        int actionSampleSize = HarvestConfiguration.getDefaultHarvestConfiguration().getAnrAction();   //获取配置中的ANR行为数据条数
        if (actionSampleSize == -1) {
            return actionJsonArray;
        }
        for (ActionData actionData : actionDatas.getActionDatas()) {
            // Only actions with a timestamp after startTime qualify, and each is converted with
            // startTime as base and its own timestamp as end. With N = 2, a third qualifying
            // action is skipped once two arrays are present; actions whose conversion returns null
            // do not count toward N.
            if (actionData.getTimestamp() > startTime && (actionSampleSize == 0 || actionSampleSize > actionJsonArray.size())) {
                JsonArray jsonArray = new ActionDataArray(actionData, startTime, actionData.getTimestamp()).asJsonArray();
                if (jsonArray != null) {
                    actionJsonArray.add(jsonArray);
                }
            }
        }
        return actionJsonArray;
    }

    /**
     * 上报ANR事件
     */
    public void reportAnr() {
        // Stores the formatted current time so that asJsonArray emits the same client time that
        // was passed with the event.
        timeStamp = AgentConfig.getInstance().formatTime(System.currentTimeMillis());
        CrashReporter.getInstance().reportEvent(NBSErrorEventType.anr, timeStamp);
    }

    /**
     * 堆栈忽略来自一些固定的类
     * @return
     */
    private boolean isIgnoredFrame(String stack){
        if(null == stack){
            return false;
        }
        // Matches the frame text by prefix, against ignoredPrefix and one further fixed prefix.
        if(stack.startsWith(ignoredPrefix)){
            return true;
        }else if(stack.startsWith(StringDecoder.decode("", ""))){
            return true;
        }

        return false;
    }


    /**
     * Substring match against every entry of ignoredFrames; null input counts as not ignored.
     */
    private boolean containsIgnored(String line) {
        if (line != null) {
            for (String excludedStackFame : ignoredFrames) {
                if (line.contains(excludedStackFame)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    /**
     * 生成堆栈信息
     *
     * @param maxDepth
     */
    private StringBuilder formatStack(int maxDepth, StackTraceElement[] stackTraces, int from) {
        // depth counts every frame visited, including frames left out of the text, so filtered
        // frames still use up the maxDepth budget.
        int depth = 0;
        StringBuilder messageBuilder = new StringBuilder();
        // Returns an empty builder for zero depth, missing frames or a start index past the end.
        if (maxDepth == 0 || stackTraces == null || stackTraces.length == 0 || from >= stackTraces.length) {
            log.log(StringDecoder.decode("", ""));
            return messageBuilder;
        }
        int remain = 0;
        for (int index = from; index < stackTraces.length; index++) {
            if (depth < maxDepth) {
                depth++;
                String temp = stackTraces[index].toString();
                // Frames whose text starts with a fixed prefix are left out of the output.
                if (!temp.startsWith(StringDecoder.decode("", ""))) {
                    messageBuilder.append(StringDecoder.decode("", "") + stackTraces[index] + "\n");
                }
            } else {
                // When the budget runs out, the number of frames not shown is appended. For
                // example, maxDepth 2 on 5 frames prints frames 0 and 1 and then a remainder of 3,
                // but only if something was printed.
                remain = stackTraces.length - index;
                if (!TextUtils.isEmpty(messageBuilder)) {
                    messageBuilder.append(StringDecoder.decode("", ""));
                    messageBuilder.append(remain);
                    messageBuilder.append(StringDecoder.decode("", ""));
                }
                break;
            }
        }

        return messageBuilder;
    }


    public void setThreadStacks(Map<Thread, StackTraceElement[]> threadStacks) {
        this.threadStacks = threadStacks;
    }

    public void setExtras(Map extras) {
        this.extras = extras;
    }



    /**
     * 按堆栈分组统计采样次数
     *
     * @return
     */
    public JsonArray buildGroupedStacks(List<ThreadStackSample> samples, int depth) {
        JsonArray result = new JsonArray();

        if(samples == null || samples.size() == 0){
            return result;
        }

        // Any Throwable during grouping is swallowed, and whatever result holds at that point is
        // returned.
        try {
            // Keys rely on Gson's JsonArray equality by element contents, so samples with
            // identical truncated stacks share one entry with their count. Output order follows
            // HashMap iteration, not sample order.
            HashMap<JsonArray, Integer> map = new HashMap<>();

            /*
             * 生成arraySample
             */
            JsonArray key = buildStackArray(samples.get(0).getStackTrace(), depth);

            // A single sample skips the map and is reported with count 1.
            if (samples.size() == 1) {
                JsonObject resultElement = new JsonObject();
                resultElement.add(StringDecoder.decode("", ""), new JsonPrimitive(1));
                resultElement.add(StringDecoder.decode("", ""), key);
                result.add(resultElement);
                return result;
            }

            map.put(key, 1);

            for (int i = 1; i < samples.size(); i++) {
                key = buildStackArray(samples.get(i).getStackTrace(), depth);
                if (map.containsKey(key)) {
                    map.put(key, map.get(key) + 1);
                } else {
                    map.put(key, 1);
                }
            }

            for (JsonArray subKey : map.keySet()) {
                JsonObject resultElement = new JsonObject();
                resultElement.add(StringDecoder.decode("", ""), new JsonPrimitive(map.get(subKey)));
                resultElement.add(StringDecoder.decode("", ""), subKey);
                result.add(resultElement);
            }
        } catch (Throwable ignored) {

        }
        return result;
    }

    /**
     * 构建组成组采样用的Json 子对象
     *
     * @param stackTraceElements
     * @param depth
     * @return
     */
    public JsonArray buildStackArray(StackTraceElement[] stackTraceElements, int depth) {
        JsonArray resultElement = new JsonArray();
        int d = 1;
        if (stackTraceElements == null || stackTraceElements.length == 0) {
            return resultElement;
        }
        // Frames are walked from the last array element toward the first, and d passes depth after
        // depth frames. With depth 3 on a 5-frame stack, the output is elements 4, 3 and 2
        // followed by a fixed marker.
        for (int i = stackTraceElements.length - 1; i >= 0; i--) {
            d++;
            StackTraceElement stackTraceElement = stackTraceElements[i];
            resultElement.add(new JsonPrimitive(stackTraceElement.toString()));
            if (d > depth) {
                resultElement.add(new JsonPrimitive(StringDecoder.decode("", "")));
                break;
            }
        }
        return resultElement;
    }

    /**
     * Returns the raw millisecond start time as decimal text.
     */
    public String getStartTimeText(){
        return startTime+"";
    }
}
