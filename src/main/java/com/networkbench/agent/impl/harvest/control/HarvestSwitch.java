package com.networkbench.agent.impl.harvest.control;

public class HarvestSwitch {
}
