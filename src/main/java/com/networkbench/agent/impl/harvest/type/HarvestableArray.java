package com.networkbench.agent.impl.harvest.type;

import com.google.gson.JsonArray;

public abstract class HarvestableArray extends BaseHarvestable {

    public HarvestableArray() {
        super(HarvestableType.ARRAY);
    }

    @Override
    public abstract JsonArray asJsonArray();
}
