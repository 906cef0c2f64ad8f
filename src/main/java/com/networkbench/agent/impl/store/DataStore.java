package com.networkbench.agent.impl.store;

public class DataStore {
}
