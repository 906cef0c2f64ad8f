package com.networkbench.agent.impl.harvest;

public enum HttpLibType {
    URLConnection, HttpClient, OkHttp, Webview, WebviewAJAX, WebViewResource
}
