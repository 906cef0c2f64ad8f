package com.networkbench.agent.impl.gesture;

public class GestureType {
}
