package com.networkbench.agent.impl.plugin.ping.net;

public class DiagnosticOutput {
}
