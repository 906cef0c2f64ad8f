package com.networkbench.agent.impl.harvest;

import org.json.JSONObject;

/**
 * Harvest settings the collector sends (HARVEST_CONFIG); the defaults hold until it answers.
 */
public class HarvestConfiguration {
    private static final HarvestConfiguration DEFAULT = new HarvestConfiguration();

    private int interval = 60;
    private int stackDepth = 100;
    private int slowUserActionThreshold = 3000;
    private int actionFailureThreshold = 20;
    private int uiPages = 20;
    private int userActions = 50;
    private int anrAction = 0;
    private String whiteList = "";
    private String ignoreErrRules = "";
    private boolean controllerEnable = false;
    private int controllerInterval = 300;
    private long slowPageThreshold = 5000;
    private boolean anrEnabled = true;
    private boolean httpEnabled = true;
    private boolean webViewEnabled = true;
    private boolean cdnEnabled = false;

    public static HarvestConfiguration getDefaultHarvestConfiguration() {
        return DEFAULT;
    }

    public HarvestConfiguration parseHarvestConfigFromResult(JSONObject data) {
        interval = data.optInt("interval", interval);
        stackDepth = data.optInt("stackDepth", stackDepth);
        slowUserActionThreshold = data.optInt("slowUserAction", slowUserActionThreshold);
        actionFailureThreshold = data.optInt("actionFailure", actionFailureThreshold);
        uiPages = data.optInt("uiPages", uiPages);
        userActions = data.optInt("userActions", userActions);
        anrAction = data.optInt("anrAction", anrAction);
        whiteList = data.optString("whiteList", whiteList);
        ignoreErrRules = data.optString("ignoreErrRules", ignoreErrRules);
        controllerEnable = data.optBoolean("controllerEnable", controllerEnable);
        controllerInterval = data.optInt("controllerInterval", controllerInterval);
        slowPageThreshold = data.optLong("slowPage", slowPageThreshold);
        anrEnabled = data.optBoolean("anr", anrEnabled);
        httpEnabled = data.optBoolean("http", httpEnabled);
        webViewEnabled = data.optBoolean("webview", webViewEnabled);
        cdnEnabled = data.optBoolean("cdn", cdnEnabled);
        return this;
    }

    public int getInterval() {
        return interval;
    }

    public int getStackDepth() {
        return stackDepth;
    }

    public int getSlowUserActionThreshold() {
        return slowUserActionThreshold;
    }

    public int getActionFailureThreshold() {
        return actionFailureThreshold;
    }

    public int getUiPages() {
        return uiPages;
    }

    public int getUserActions() {
        return userActions;
    }

    public int getAnrAction() {
        return anrAction;
    }

    public String getWhiteList() {
        return whiteList;
    }

    public String getIgnoreErrRules() {
        return ignoreErrRules;
    }

    public boolean getControllerEnable() {
        return controllerEnable;
    }

    public int getControllerInterval() {
        return controllerInterval;
    }

    public boolean isAnrEnabled() {
        return anrEnabled;
    }

    public boolean isHttpEnabled() {
        return httpEnabled;
    }

    public boolean isWebViewEnabled() {
        return webViewEnabled;
    }

    public boolean isCdnEnabled() {
        return cdnEnabled;
    }

    /** 0 for a page shown in time, 1 for a slow one (longer than the slow-page threshold) */
    public int calcState(long startTime, long exitTime) {
        return exitTime > startTime && exitTime - startTime > slowPageThreshold ? 1 : 0;
    }
}
