package com.networkbench.agent.impl.harvest;

import com.google.gson.JsonArray;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/** The HTTP transactions collected since the last harvest. */
public class ActionDatas extends HarvestableArray {
    private static final int MAX = 1000;
    private final Collection<ActionData> actionDatas = new CopyOnWriteArrayList<>();

    public Collection<ActionData> getActionDatas() {
        return actionDatas;
    }

    public void add(ActionData data) {
        if (data != null && actionDatas.size() < MAX) actionDatas.add(data);
    }

    public void remove(ActionData data) {
        actionDatas.remove(data);
    }

    public void clear() {
        actionDatas.clear();
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray a = new JsonArray();
        for (ActionData d : actionDatas) a.add(d.asJsonArray());
        return a;
    }
}
