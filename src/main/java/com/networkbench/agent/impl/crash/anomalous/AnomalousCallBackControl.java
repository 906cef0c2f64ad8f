package com.networkbench.agent.impl.crash.anomalous;

public class AnomalousCallBackControl {
}
