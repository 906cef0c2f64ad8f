package com.networkbench.agent.impl.harvest.type;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;

/**
 * Something the harvest sends; it is turned into a JSON object or array depending on its type.
 * A subclass fills the form it is sent in; the other form stays empty.
 */
public class BaseHarvestable {
    protected static final Logger logger = LoggerFactory.getLogger();
    private final HarvestableType type;

    public BaseHarvestable(HarvestableType type) {
        this.type = type;
    }

    public JsonElement asJson() {
        return type == HarvestableType.OBJECT ? asJsonObject() : asJsonArray();
    }

    public JsonObject asJsonObject() {
        return new JsonObject();
    }

    public JsonArray asJsonArray() {
        return new JsonArray();
    }

    /** what makes two harvestables the same kind (one of each in a batch) */
    public String getKey() {
        return getClass().getName();
    }

    public String toJsonString() {
        return asJson().toString();
    }
}
