package com.networkbench.agent.impl.data;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.util.AgentConfig;

/** Session facts attached to reports; callers may add their own fields to the root. */
public class SessionData {
    private final JsonObject root = new JsonObject();

    public SessionData(AgentConfig config, String sessionId) {
        this(config, sessionId, System.currentTimeMillis());
    }

    public SessionData(AgentConfig config, String sessionId, long time) {
        root.add("sessionId", new JsonPrimitive(sessionId == null ? config.getSessionId() : sessionId));
        root.add("sessionStart", new JsonPrimitive(config.getSessionStartTime()));
        root.add("time", new JsonPrimitive(time));
        root.add("appVersion", new JsonPrimitive(config.appVersion));
    }

    public JsonObject getRoot() {
        return root;
    }

    public JsonObject asJsonObject() {
        return root;
    }
}
