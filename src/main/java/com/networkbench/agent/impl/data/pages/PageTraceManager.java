/*
 * Groups page-data arrays under string keys, waits until every member of a group is older than a
 * time window, and then merges each group into one synthetic type-3 PageDataArray. In the merged
 * array, the trace units are re-parented under a new root. addToGroup fills the shared static map.
 * collectExpired drains groups whose members are all stale and returns the merged results that are
 * not slow. getNextTraceJson reports the page key of the member with the smallest duration in the
 * group named by PageDataArray.current's UUID. The map is concurrent and each group is a
 * copy-on-write set, so additions and iteration can overlap.
 */
package com.networkbench.agent.impl.data.pages;

import com.networkbench.agent.impl.data.type.PageData;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSUnit;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentLog;
import text.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 页面附属的事件分支追踪器
 */

public class PageTraceManager {

    private static final String tag = StringDecoder.decode("", "");
    /**
     * Age window for allStale: a member that entered less than 8000 before now keeps its whole
     * group open.
     */
    public static int windowMillis = 8 * 1000;  //8秒窗口
    private static final String traceName = StringDecoder.decode("", "");
    /**
     * Keyed by caller-chosen strings; getNextTraceJson looks groups up by a DataItem UUID.
     */
    private static Map<String, Set<PageDataArray>> groups = new ConcurrentHashMap<>();

    public static void clearAll() {
        groups.clear();
    }

    /**
     * 返回当前事件所属分组中最早页面的名称，没有时返回空串
     *
     * @return
     */
    public static String getNextTraceJson() {

        try {
            AgentConfig.logger.log(StringDecoder.decode("", "") + groups.size());

            // Returns the empty string when no current item is set, when there are no groups, or
            // on any error.
            if (PageDataArray.current != null && groups.size() > 0) {

                AgentConfig.logger.log(StringDecoder.decode("", ""));

                Set<PageDataArray> set = groups.get(PageDataArray.current.getUuid());
                if (set != null && set.size() > 0) {

                    AgentConfig.logger.log(StringDecoder.decode("", ""));
                    // Picks the member with the smallest duration.
                    PageDataArray earliestValue = earliest(set);

                    if (earliestValue != null) {
                        AgentConfig.logger.log(StringDecoder.decode("", ""));
                        String key = keyOf(earliestValue);
                        AgentConfig.logger.log(StringDecoder.decode("", "") + key);
                        return key;
                    }
                }
            }
        } catch (Throwable e) {
            AgentConfig.logger.log(StringDecoder.decode("", ""), e);
        }

        return "";
    }

    public static List<HarvestableArray> collectExpired() {
        List<HarvestableArray> list = new ArrayList<>();
        List<String> keys = new ArrayList<>();

        // Keys are gathered during the scan and removed afterwards. A group is removed even when
        // its merge yields null or a slow result.
        for (Map.Entry<String, Set<PageDataArray>> entry : groups.entrySet()) {
            Set<PageDataArray> set = entry.getValue();
            if (allStale(set)) {
                keys.add(entry.getKey().toString());
                PageDataArray combined = mergeGroup(set);
                AgentLog.debug(tag, StringDecoder.decode("", ""));

                if (combined != null) {
                    // A slow merged result is not returned, but its group is still removed below,
                    // so that data is never reported.
                    if (!combined.isSlow()) { // 不统计慢的实例
                        list.add(combined);
                    }

                }
            }
        }

        for (String key : keys) {
            groups.remove(key);
        }
        return list;
    }

    private static List<PageData> collectDataObjects(Set<PageDataArray> set) {

        List<PageData> list = new ArrayList<>();
        if (set.size() > 0) {
            for (PageDataArray pdt : set) {
                list.add(pdt.getData());
            }
        }

        return list;
    }

    private static long maxEntryTime(Set<PageDataArray> set) {

        // Starts at 0, so an empty set or all-zero entry times yield 0.
        long val = 0;
        if (set.size() > 0) {
            for (PageDataArray pdt : set) {
                if (val < pdt.getEntryTime()) {
                    val = pdt.getEntryTime();
                }
            }
        }

        return val;
    }

    private static long maxExitTime(Set<PageDataArray> set) {
        // Also yields 0 when no member has an exit time; mergeGroup treats that 0 as missing.
        long val = 0;
        if (set.size() > 0) {
            for (PageDataArray pdt : set) {
                if (val < pdt.getExitTime()) {
                    val = pdt.getExitTime();
                }
            }
        }

        return val;
    }

    public static void addToGroup(PageDataArray pageDataArray, String key) {
        if (pageDataArray == null || key == null) {
            return;
        }

        // An existing key's set grows, and a new key gets a one-element copy-on-write set; an
        // equal array added twice is kept once.
        if (containsGroup(key)) {
            Set<PageDataArray> set = groups.get(key);
            set.add(pageDataArray);
        } else {
            Set<PageDataArray> set = newGroup(pageDataArray);
            groups.put(key, set);
        }
    }

    public static boolean containsGroup(String key) {
        if (groups.containsKey(key)) {
            return true;
        }

        return false;
    }


    /**
     * 新建只含一个元素的分组
     *
     * @param data
     * @return
     */
    private static Set<PageDataArray> newGroup(PageDataArray data) {
        Set<PageDataArray> set = new CopyOnWriteArraySet<>();
        set.add(data);
        return set;
    }

    /**
     * 将同一分组的页面数据合并为一个
     *
     * @param set
     */
    public static PageDataArray mergeGroup(Set<PageDataArray> set) {
        PageDataArray pageDataArray = null;
        // Example: durations 50 and 80, entry times 1000 and 1500, exit times 1200 and 0. Then
        // entry is 50, maxEntry 1500 and maxExit 1200, and the merged data gets a root starting at
        // 50, entry time 1500 and exit time 1200.
        PageDataArray earliestValue = earliest(set);

        if (earliestValue != null) {
            // Renames the chosen member's action in place before it is handed to the merged array,
            // so the merged output carries the custom name or page name as detail.
            prepare(earliestValue);

            long entry = earliestValue.getDuration();

            long maxEntry = maxEntryTime(set);
            long maxExit = maxExitTime(set);
            // When no member has an exit time, the latest entry time is used, so the merged exit
            // is not 0 while an entry time exists.
            if (maxExit == 0) {
                maxExit = maxEntry;
            }

            pageDataArray = new PageDataArray(
                    3,
                    maxEntry - entry,
                    maxExit - entry,
                    earliestValue.getAction(),
                    mergeUnits(
                            collectDataObjects(set),
                            entry,
                            maxExit,
                            maxEntry));
        }

        return pageDataArray;
    }

    private static boolean allStale(Set<PageDataArray> datas) {
        for (PageDataArray data : datas) {
            // A member is fresh only if its entry time is not in the future and is less than
            // windowMillis old. One fresh member keeps the whole group, and an entry time in the
            // future counts as stale.
            if (System.currentTimeMillis() - data.getEntryTime() >= 0 && System.currentTimeMillis() - data.getEntryTime() < windowMillis) {
                return false;
            }
        }
        return true;
    }

    private static String keyOf(PageDataArray data) {
        return data.getPageKey();
    }

    private static PageDataArray earliest(Set<PageDataArray> set) {
        PageDataArray datas = null;

        // The first element seeds the choice, and only a strictly smaller duration replaces it, so
        // on a tie the earlier-iterated element stays.
        if (set.size() > 0) {
            for (PageDataArray pdt : set) {
                if (datas == null) {
                    datas = pdt;
                }
                if (datas.getDuration() > pdt.getDuration()) {
                    datas = pdt;
                }
            }
        }

        return datas;
    }

    private static void prepare(PageDataArray data) {
        data.applyPageName(); //更改page名字
    }

    private static PageData mergeUnits(List<PageData> datas, long entry, long exit, long maxEntry) {
        // mergeInto changes the source data objects: matching units and each source root take the
        // new root's UUID.
        PageData mainData = newPageData(entry, exit, maxEntry);
        for (PageData data : datas) {
            mergeInto(data, mainData);
        }

        // After all units are copied, parents are recomputed from time containment across the
        // merged set.
        linkParents(mainData.getUnits(), mainData.getRootUnit());
        return mainData;
    }

    /**
     * 新建1级跟节点
     *
     * @return
     */
    private static NBSTraceUnit newTraceUnit(long start) {

        // The root has callType 1, so linkParents also considers it as a trace and a possible
        // container.
        NBSTraceUnit root = new NBSTraceUnit(start);
        root.metricName = traceName;
        root.setUnitThreadWithUIThread();
        root.segmentType = 0;
        root.callType = 1;
        root.nodeType = 2;

        return root;
    }

    /**
     * 根据所传的时间新建一个PageData
     *
     * @param entry
     * @param exit
     * @param maxEntry
     * @return
     */
    private static PageData newPageData(long entry, long exit, long maxEntry) {
        NBSTraceUnit traceUnit = newTraceUnit(entry);
        PageData mainData = new PageData(traceUnit);
        // The entry time is the latest member entry, not the root's start value.
        mainData.setEntryTime(maxEntry);
        mainData.setExitTime(exit);
        return mainData;
    }

    /**
     * 合并其他提取的unit
     */

    private static void mergeInto(PageData data, PageData mainData) {

        if (data.getUnits() == null) {
            return;
        }

        for (Map.Entry<UUID, NBSUnit> entry : data.getUnits().entrySet()) {
            // Units without a metric name, and any unit named like the roots built by
            // newTraceUnit, are skipped, so no such root is copied beside the new one.
            if (entry.getValue().metricName == null || entry.getValue().metricName.equals(traceName)) {
                continue;
            }

            // Compares UUID references with ==, so only a parentUUID that is the same object as
            // the source root's UUID is redirected to the new root.
            if (entry.getValue().parentUUID == data.getRootUnit().myUUID) {
                entry.getValue().parentUUID = mainData.getRootUnit().myUUID;
            }

            // The first unit with a given UUID is kept; later duplicates from other members are
            // ignored.
            if (!mainData.getUnits().containsKey(entry.getKey())) {
                mainData.getUnits().put(entry.getKey(), entry.getValue());
            }
        }

        // The source root takes the merged root's identifier, and the source's extra units are
        // copied over, overwriting any equal keys.
        data.getRootUnit().myUUID = mainData.getRootUnit().myUUID;
        mainData.getExtraUnits().putAll(data.getExtraUnits());
    }


    public static void linkParents(Map<UUID, NBSUnit> units, NBSUnit root) {
        // Every unit is cast to NBSTraceUnit, so a unit of any other type makes this throw
        // ClassCastException.
        Object[] values = units.values().toArray();

        //只保留 callType 为 1 的单元
        List<NBSTraceUnit> traces = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            if (((NBSTraceUnit) values[i]).callType == 1) {
                traces.add((NBSTraceUnit) values[i]);
            }
        }

        //为每个trace找到包含它且开始最晚的父节点
        for (int i = 0; i < traces.size(); i++) {
            // The parent is the trace with the latest entry whose open interval strictly contains
            // this trace's entry. With A 0–100, B 10–50 and C 20–30, C's candidates are A and B; B
            // entered later, so C's parent is B, and A falls to the root.
            NBSUnit node = null;
            for (int j = 0; j < traces.size(); j++) {
                if (traces.get(i).entryTimestamp > traces.get(j).entryTimestamp &&
                        traces.get(i).entryTimestamp < traces.get(j).exitTimestamp) {


                    if (node == null) {
                        node = traces.get(j);
                    } else {
                        if (node.entryTimestamp < traces.get(j).entryTimestamp) {
                            node = traces.get(j);
                        }

                    }
                }
            }

            if (node != null) {
                traces.get(i).parentUUID = node.myUUID;
            }

            // Without a containing trace, any earlier parent is replaced by the root; the root
            // itself is skipped so it never points at itself.
            if (traces.get(i).parentUUID == null || node == null) {
                if (traces.get(i).equals(root)) {
                    continue;
                }
                traces.get(i).parentUUID = root.myUUID;
            }
        }
    }
}
