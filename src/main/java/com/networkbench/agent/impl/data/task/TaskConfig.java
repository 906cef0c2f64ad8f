/*
 * Holds the process-wide task configuration: a polling interval and a map of TaskItem entries
 * keyed by name. parse reads both from a server JSON object, first pruning stale entries and then
 * replacing the map with the tasks that parse and pass addTask. getSortedTasks gives callers an
 * ordered copy, and resetTaskFlags switches off the active flag on valid tasks. The map is a
 * ConcurrentHashMap, so it can be iterated while other threads change it.
 */
package com.networkbench.agent.impl.data.task;

import android.text.TextUtils;

import com.networkbench.agent.impl.util.AgentConfig;
import text.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskConfig {

    /**
     * Defaults to 60, and parse falls back to 60 whenever the value is missing, unreadable, zero
     * or negative.
     */
    public int interval = 60;


    public Map<String, TaskItem> tasks = new ConcurrentHashMap<String, TaskItem>();

    /**
     * Holder idiom: the JVM creates INSTANCE once, lazily, on the first call to getInstance.
     */
    public static class InstanceHolder {
        public static final TaskConfig INSTANCE = new TaskConfig();

        private InstanceHolder() {
        }
    }

    public static TaskConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private TaskConfig() {

    }


    /**
     * Keys are collected first and removed afterwards. Only entries that are both invalid and
     * active are dropped, so an invalid task that is not active stays in the map.
     */
    private void removeInvalidTasks() {
        List<String> needRemoveList = new ArrayList<String>();
        for (Map.Entry<String, TaskItem> ee : tasks.entrySet()) {
            TaskItem t = ee.getValue();

            if (t == null) {
                needRemoveList.add(ee.getKey());
                continue;
            }

            if (!t.isValid() && t.isActive()) {
                needRemoveList.add(ee.getKey());
            }
        }

        for (String n : needRemoveList) {
            tasks.remove(n);
        }

    }

    /**
     * Sorts a copy of the current values and leaves the map untouched. Names without the marker
     * compare as integers, so "10" and "9" compare as 10 against 9 and "9" sorts first. If a
     * comparison throws, for example when Integer.valueOf meets a non-numeric name, that pair
     * counts as equal.
     */
    public List<TaskItem> getSortedTasks() {
        List<TaskItem> connectedTaskList = new ArrayList<TaskItem>(tasks.values());

        Collections.sort(connectedTaskList, new Comparator() {
            // numeric task names are ordered ascending, all others come first
            public int compareTasks(TaskItem o1, TaskItem o2) {
                int result = 0;
                try {
                    boolean other1 = o1.name.contains(StringDecoder.decode("", ""));
                    boolean other2 = o2.name.contains(StringDecoder.decode("", ""));
                    if (other1 || other2)
                        result = other1 == other2 ? 0 : (other1 ? -1 : 1);
                    else
                        result = Integer.valueOf(o1.name).compareTo(Integer.valueOf(o2.name));
                } catch (Throwable t) {
                    AgentConfig.LOG.debug(StringDecoder.decode("", "") + o1.name + StringDecoder.decode("", "") + o2.name, t);
                }
                return result;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareTasks((TaskItem) o1, (TaskItem) o2);
            }
        });
        return connectedTaskList;
    }

    /**
     * Only entries that are both active and valid are switched off. Invalid ones keep their flag,
     * so removeInvalidTasks still finds them on the next parse.
     */
    public void resetTaskFlags() {
        for (Map.Entry<String, TaskItem> ee : tasks.entrySet()) {
            TaskItem t = ee.getValue();
            if (t != null && t.isActive() && t.isValid()) {
                t.setActive(false);
            }
        }
    }


    /**
     * Pruning runs before the new data is read. Once a task array is present the map is cleared
     * anyway. If the array is absent, getJSONArray throws, the inner catch logs it, and the pruned
     * map survives unchanged.
     */
    public TaskConfig parse(JSONObject json) {
        try {
            removeInvalidTasks();
            //处理 interval
            try {
                interval = json.getInt(StringDecoder.decode("", ""));
                AgentConfig.LOG.debug(StringDecoder.decode("", "") + interval);
                if (interval<=0)
                    interval = 60;
            } catch (Throwable t) {
                interval = 60;
            }

            try {
                JSONArray task_array = json.getJSONArray(StringDecoder.decode("", ""));
                TaskItem taskItem;
                if (null != task_array) {
                    tasks.clear();
                    for (int i = 0; i < task_array.length(); i++) {
                        JSONObject task_json = (JSONObject) task_array.get(i);
                        taskItem = new TaskItem();
                        boolean isValidTokenConfig = taskItem.parse(task_json);
                        if (isValidTokenConfig)
                            addTask(taskItem);
                    }
                }
            } catch (Throwable t) {
                AgentConfig.LOG.debug(StringDecoder.decode("", ""), t);
            }
        } catch (Throwable t) {
            AgentConfig.LOG.debug(StringDecoder.decode("", ""), t);
        }

        return this;
    }

    /**
     * Empty names and duplicates are dropped, so the first task in the array with a given name
     * wins.
     */
    private void addTask(TaskItem item) {
        if (TextUtils.isEmpty(item.name) || tasks.containsKey(item.name)) return;
        tasks.put(item.name, item);
    }

    public boolean isEmpty() {
        return tasks.isEmpty();
    }

    public void clear() {
        tasks.clear();
    }

}
