package com.networkbench.agent.impl.harvest.request;

/** Payload kinds used by the profile upload and the DNS controller. */
public final class HarvestRequestType {
    public static final HarvestDefaults PROFILE = HarvestDefaults.PROFILE;
    public static final HarvestDefaults CONTROLLER = HarvestDefaults.CONTROLLER;
}
