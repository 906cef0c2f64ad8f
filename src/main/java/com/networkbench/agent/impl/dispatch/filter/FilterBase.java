package com.networkbench.agent.impl.dispatch.filter;

public class FilterBase {
}
