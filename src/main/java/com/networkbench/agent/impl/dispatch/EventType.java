package com.networkbench.agent.impl.dispatch;

public enum EventType {
    HTTP_TRANSACTION, HTTP_REQUEST, HTTP_ERROR, ACTION_SCENE
}
