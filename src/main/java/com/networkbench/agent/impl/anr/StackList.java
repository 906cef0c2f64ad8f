package com.networkbench.agent.impl.anr;

public class StackList {
}
