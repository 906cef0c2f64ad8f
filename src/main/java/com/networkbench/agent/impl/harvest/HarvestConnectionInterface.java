package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.harvest.request.HarvestRequest;

public interface HarvestConnectionInterface {
    /** posts data to the collector with the given request (its URL, headers and answer handling) */
    HarvestResponse sendDataStr(String data, HarvestRequest request);
}
