package com.networkbench.agent.impl.data.action;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.asyncaction.AsyncAction;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/** A finished user action (a tap, a custom action) with its parameters. */
public class UserAction extends HarvestableArray {
    public enum Flag {
        NORMAL(0), SLOW(1), FAILED(2), ERROR(4);

        private final int value;

        Flag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public final String name;
    public final Map<String, String> params = new HashMap<>();
    private final long start;
    private long end;
    private final boolean custom;

    public UserAction(AsyncAction action, String name) {
        this(action.getStart(), action.getEnd(), name, false);
    }

    public UserAction(long start, long end, String name, boolean custom) {
        this.start = start;
        this.end = end;
        this.name = name == null ? "" : name;
        this.custom = custom;
    }

    public long getStart() {
        return start;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    /** duration; 0 while the action has not ended */
    public long getElapsed() {
        return end > start ? end - start : 0;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(name));
        a.add(new JsonPrimitive(start));
        a.add(new JsonPrimitive(getElapsed()));
        a.add(new JsonPrimitive(custom ? 1 : 0));
        a.add(JsonUtils.toJsonObject(params));
        return a;
    }
}
