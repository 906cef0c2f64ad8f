package com.networkbench.agent.impl.log;

public class LogHelper {
}
