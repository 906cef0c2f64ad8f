package com.networkbench.agent.impl.webview;

public class ConfirmDialog {
}
