package com.networkbench.agent.impl.webview.model;

public class TimingBuffer {
}
