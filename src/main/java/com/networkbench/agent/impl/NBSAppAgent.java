package com.networkbench.agent.impl;

public class NBSAppAgent {
}
