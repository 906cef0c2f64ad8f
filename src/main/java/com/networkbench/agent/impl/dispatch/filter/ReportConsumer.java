package com.networkbench.agent.impl.dispatch.filter;

public class ReportConsumer {
}
