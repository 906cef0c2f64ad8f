package com.networkbench.agent.impl.harvest.type;

public enum HarvestableType {
    OBJECT,
    ARRAY
}
