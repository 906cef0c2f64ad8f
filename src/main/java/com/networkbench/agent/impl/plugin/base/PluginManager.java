/*
 * Keeps agent-wide task state and turns the configured task list into plugins for a batch.
 * registerTasks sets one of seven has*Record flags per task url and creates a throttle entry for
 * each new task name. dispatchPlugins later reads the sorted tasks from TaskConfig and builds a
 * plugin for each task whose url matches the batch's config name and whose version is known. It
 * adds that plugin to the batch after filter, report-type, throttle and duplicate checks. sentKeys
 * and throttles are static maps shared by all batches; clearCaches and removeUnreported prune
 * them.
 */
package com.networkbench.agent.impl.plugin.base;

import android.text.TextUtils;

import com.networkbench.agent.impl.data.task.TaskConfig;
import com.networkbench.agent.impl.data.task.TaskItem;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.networkbench.agent.impl.plugin.CountedArrayPlugin;
import com.networkbench.agent.impl.plugin.HttpDnsPlugin;
import com.networkbench.agent.impl.plugin.KeyedValuePlugin;
import com.networkbench.agent.impl.plugin.SimpleKeyedValuePlugin;
import com.networkbench.agent.impl.plugin.cell.CellInfoTask;
import com.networkbench.agent.impl.plugin.dns.DnsPlugin;
import com.networkbench.agent.impl.plugin.logan.JsonHarvestable;
import com.networkbench.agent.impl.plugin.ping.PingPlugin;
import com.networkbench.agent.impl.plugin.probe.ProbeReport;
import com.networkbench.agent.impl.util.AgentConfig;

import text.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 任务插件的注册与分发
 */
public class PluginManager {

    /**
     * This class only ever sets these flags to true, in markTypeFlag; it never resets them.
     */
    public static boolean hasStartupRecord = false;
    public static boolean hasSessionRecord = false;


    public static boolean hasCrashRecord = false;
    public static boolean hasNetworkRecord = false;
    public static boolean hasCustomRecord = false;
    public static boolean hasHttpErrorRecord = false;
    public static boolean hasHttpRecord = false;

    /**
     * Each key is task version + url + plugin label joined as one string. isReportable uses it to
     * keep HttpDns, Ping and ProbeReport plugins of valid tasks from being added again until
     * clearCaches empties it.
     */
    public final static Map<String, Boolean> sentKeys = new ConcurrentHashMap<String, Boolean>();
    /**
     * Keyed by task name. ConcurrentHashMap iterators do not throw on concurrent change, so the
     * loop in removeUnreported can run while entries are added.
     */
    public final static Map<String, PluginThrottle> throttles = new ConcurrentHashMap<String, PluginThrottle>();


    // 注册任务，标记任务类型并为新任务建立节流记录
    public static void registerTasks(TaskConfig taskConfig) {
        // When tasks are disabled, nothing is flagged or registered; only a log line is written.
        if (AgentConfig.getInstance().isTaskEnabled()) {
            List<TaskItem> taskItems = taskConfig.getSortedTasks();
            for (TaskItem item : taskItems) {//打标签
                markTypeFlag(item);
                AgentLog.debug(StringDecoder.decode("", "") + item.name);
                // Existing entries are kept, so their lastTimeMillis and reported values survive
                // re-registration. A new entry starts at time 0 and not reported, so its first
                // interval check in PluginThrottle passes.
                if (!throttles.containsKey(item.name)) {
                    throttles.put(item.name, new PluginThrottle(0, false));
                    AgentLog.debug(StringDecoder.decode("", "") + item.name);
                }
            }
        } else {
            AgentLog.debug(StringDecoder.decode("", "") + AgentConfig.getInstance().isTaskEnabled());
        }
    }

    /**
     * Emptying sentKeys lets the deduplicated plugin types be dispatched again; throttles and the
     * has*Record flags are left untouched here.
     */
    public static void clearCaches() {
        TaskConfig.getInstance().resetTaskFlags();
        sentKeys.clear();
    }

    //標記迭代的任務類型
    public synchronized static void markTypeFlag(TaskItem taskItem) {
        String url = taskItem.url;
        int index = -1;
        // The url's hash picks one candidate and equals confirms it. An unknown url, or a hash
        // match with different text, leaves index at -1 and no flag is set. A null url throws
        // NullPointerException.
        switch (url.hashCode()) {
            case -1432646770:
                if (url.equals(StringDecoder.decode("", ""))) {
                    index = 2;
                }
                break;
            case -1325812763:
                if (url.equals(StringDecoder.decode("", ""))) {
                    index = 6;
                }
                break;
            case 554628996:
                if (url.equals(StringDecoder.decode("", ""))) {
                    index = 5;
                }
                break;
            case 556492261:
                if (url.equals(StringDecoder.decode("", ""))) {
                    index = 1;
                }
                break;
            case 1019568386:
                if (url.equals(StringDecoder.decode("", ""))) {
                    index = 4;
                }
                break;
            case 1019580602:
                if (url.equals(StringDecoder.decode("", ""))) {
                    index = 0;
                }
                break;
            case 1884004259:
                if (url.equals(StringDecoder.decode("", ""))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                hasStartupRecord = true;
                break;
            case 1:
                hasSessionRecord = true;
                break;
            case 2:
                hasCrashRecord = true;
                break;
            case 3:
                hasNetworkRecord = true;
                break;
            case 4:
                hasCustomRecord = true;
                break;
            case 5:
                hasHttpErrorRecord = true;
                break;
            case 6:
                hasHttpRecord = true;
                break;
            default:
                break;
        }
    }

    /**
     * Only HttpDns, Ping and ProbeReport plugins are checked; every other plugin, and any plugin
     * of an invalid task, is always reportable. The key is built the same way as in
     * dispatchPlugins.
     */
    private static boolean isReportable(TaskItem task, BasePlugin plugin) {
        if (plugin instanceof HttpDnsPlugin || plugin instanceof PingPlugin || plugin instanceof ProbeReport) {
            if (task.isValid() && sentKeys.containsKey(task.version + task.url + plugin.label)) {
                AgentLog.debug(StringDecoder.decode("", ""));
                return false;
            }
        }
        return true;
    }

    // 去除未上报的节流记录
    public static void removeUnreported() {
        // Drops every throttle entry whose reported flag is false, so only tasks that have
        // reported keep their timing. Names are collected first, then removed in a second pass.
        ArrayList<String> unreported = new ArrayList<String>();

        for (String k : throttles.keySet()) {
            boolean reported = throttles.get(k).reported;
            if (!reported)
                unreported.add(k);
        }

        for (String k : unreported)
            throttles.remove(k);
    }

    //生成与任务列表对应的插件并加入batch
    public synchronized static void dispatchPlugins(PluginBatch batch) {
        List<TaskItem> taskItems = TaskConfig.getInstance().getSortedTasks();
        for (TaskItem ti : taskItems) {
            BasePlugin plugin = null;
            // Only tasks whose url equals the name of the batch's config are considered.
            if (ti.url.equals(batch.config.name())) {
                AgentLog.debug(StringDecoder.decode("", "") + ti.toString());
                String version = ti.version;
                int index = -1;
                // This uses the same hash-then-equals lookup on the version. An unknown version
                // leaves plugin null, so the task is skipped and not marked active.
                switch (version.hashCode()) {
                    case -1546464044:
                        if (version.equals(StringDecoder.decode("", ""))) {
                            index = 2;
                        }
                        break;
                    case -1483547405:
                        if (version.equals(StringDecoder.decode("", ""))) {
                            index = 1;
                        }
                        break;
                    case -744059407:
                        if (version.equals(StringDecoder.decode("", ""))) {
                            index = 6;
                        }
                        break;
                    case -9845937:
                        if (version.equals(StringDecoder.decode("", ""))) {
                            index = 7;
                        }
                        break;
                    case 76580:
                        if (version.equals(StringDecoder.decode("", ""))) {
                            index = 11;
                        }
                        break;
                    case 76683:
                        if (version.equals(StringDecoder.decode("", ""))) {
                            index = 9;
                        }
                        break;
                    case 99625:
                        if (version.equals(StringDecoder.decode("", ""))) {
                            index = 0;
                        }
                        break;
                    case 107332:
                        if (version.equals(StringDecoder.decode("", ""))) {
                            index = 10;
                        }
                        break;
                    case 108459:
                        if (version.equals(StringDecoder.decode("", ""))) {
                            index = 8;
                        }
                        break;
                    case 1149719823:
                        if (version.equals(StringDecoder.decode("", ""))) {
                            index = 4;
                        }
                        break;
                    case 1427818632:
                        if (version.equals(StringDecoder.decode("", ""))) {
                            index = 3;
                        }
                        break;
                    case 1438862785:
                        if (version.equals(StringDecoder.decode("", ""))) {
                            index = 5;
                        }
                        break;
                    default:
                        break;
                }
                // Versions for cases 8 and 9, and for 10 and 11, map to the same plugin classes.
                // Case 6 turns cell info on agent-wide as soon as the plugin is built, even if the
                // plugin later fails its filter.
                switch (index) {
                    case 0:
                        plugin = new HttpDnsPlugin(batch, ti);
                        break;
                    case 1:
                        plugin = new PingPlugin(batch, ti);
                        break;
                    case 2:
                        plugin = new KeyedValuePlugin(batch, ti);
                        break;
                    case 3:
                        plugin = new ProbeReport(batch, ti);
                        break;
                    case 4:
                        plugin = new CountedArrayPlugin(batch, ti);
                        break;
                    case 5:
                        plugin = new SimpleKeyedValuePlugin(batch, ti);
                        break;
                    case 6:
                        plugin = new CellInfoTask(batch, ti);
                        AgentConfig.getInstance().setCellInfoEnabled(true);
                        break;
                    case 7:
                        plugin = new com.networkbench.agent.impl.plugin.traceresult.PingPlugin(batch, ti);
                        break;
                    case 8:
                    case 9:
                        plugin = new DnsPlugin(batch, ti);
                        break;
                    case 10:
                    case 11:
                        plugin = new JsonHarvestable(batch, ti);
                        break;
                    default:
                        break;
                }
                if (plugin != null) {
                    AgentLog.debug(StringDecoder.decode("", "") + plugin.checkFilter() + StringDecoder.decode("", "") + ti.isActive());
                    // A plugin that fails its filter, or that shouldReport rejects, is dropped,
                    // and its task is not marked active.
                    if (plugin.checkFilter()) {
                        if (!plugin.shouldReport(batch)) {//判断上报类型
                            AgentLog.debug(StringDecoder.decode("", ""));
                            continue;
                        }
                        // Throttling applies only to tasks that are not valid. With a nonzero
                        // throttleLevel they are skipped outright. At level 0, a task with a
                        // throttle entry is skipped if it already reported or is within its
                        // interval. For example, with a 60 s interval, a dispatch 30 s after the
                        // last one is skipped, while one 61 s after it stamps the time and
                        // continues. Tasks without an entry pass unthrottled.
                        if (!ti.isValid()) {
                            if (AgentConfig.throttleLevel != 0) {
                                continue;
                            }
                            AgentLog.debug(StringDecoder.decode("", "") + throttles.size());
                            if (throttles.containsKey(ti.name)) {
                                AgentLog.debug(StringDecoder.decode("", "") + throttles.size());
                                PluginThrottle t = throttles.get(ti.name);
                                AgentLog.debug(StringDecoder.decode("", ""));
                                if (t.reported) {
                                    AgentLog.debug(StringDecoder.decode("", ""));
                                    continue;
                                }
                                if (t.isWithinInterval(plugin)) {//判断是否在请求间隔内
                                    AgentLog.debug(StringDecoder.decode("", ""));
                                    continue;
                                }
                                t.lastTimeMillis = System.currentTimeMillis();
                            }
                        }
                        // The sentKeys entry is recorded only for a non-empty label. The task is
                        // marked active even when isReportable rejects the plugin as a duplicate.
                        if (isReportable(ti, plugin)) {//判断是否可上报
                            if (!TextUtils.isEmpty(plugin.label))
                                sentKeys.put(ti.version + ti.url + plugin.label, true);
                            AgentLog.debug(StringDecoder.decode("", "") + plugin.getClass().getName());
                            batch.addPlugin(plugin, Boolean.valueOf(ti.isValid()));
                        }
                        ti.setActive(true);
                    }

                }


            }
        }
    }

}
