package com.networkbench.agent.impl.harvest.request;

public class HarvestRequestType {
}
