package com.networkbench.agent.impl.store;

public class ProfileStore {
}
