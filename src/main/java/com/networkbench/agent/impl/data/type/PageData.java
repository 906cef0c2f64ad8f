package com.networkbench.agent.impl.data.type;

public class PageData {
}
