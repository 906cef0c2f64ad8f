package com.networkbench.agent.impl.gesture;

public enum GestureType {
    DOWN, SCROLL, DOUBLE_TAP, DOUBLE_TAP_EVENT, RESET
}
