package com.networkbench.agent.impl.profile;

public class ProfileData {
}
