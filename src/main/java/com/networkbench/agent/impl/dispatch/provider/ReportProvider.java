package com.networkbench.agent.impl.dispatch.provider;

public class ReportProvider {
}
