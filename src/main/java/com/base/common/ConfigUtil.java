/*
 * Lazily creates one shared instance that loads configuration once. It picks the config and time
 * sources from the configured host, parses the config text into mConfigObject with a nested switch
 * object, and parses an error-text asset into localConfig. Getters then read single keys from
 * those objects, each with its own fallback when a key or object is missing. Any failure while
 * loading leaves empty objects, so switches read as on, flags as false or their defaults, and text
 * getters return their fallbacks.
 */
package com.base.common;

import android.util.Log;

import androidx.annotation.Keep;

import org.json.JSONObject;

import channel.ChannelReader;
import build.flags.BuildFlags;
import app.json.JsonHelper;
import logging.Logger;
import app.storage2.FileStore;
import supposed.character.couch.behind.ImageName;
import text.StringDecoder;

import yesterday.fate.ideal.lab.PmDeputy;

/**
 * 配置文件工具类
 */
public class ConfigUtil {

    public JSONObject localConfig;
    /** 与 localConfig 相同：错误码对应的提示文本 */
    public JSONObject configJson;
    @Keep
    public JSONObject mConfigObject;
    /**
     * Nested object taken from mConfigObject. Every isSwitch method and getSwitchValue reads a
     * sub-object of it.
     */
    public JSONObject switchConfig;
    public String logTag = StringDecoder.decode("", "");
    public String configBaseName = "";
    public String timeServerUrl = "";
    public String configContent = "";
    /**
     * Raw time data text as loaded; it is kept but not parsed in this class.
     */
    public String timeData = "";
    public String errorFileName = PmDeputy.ASSETS_ERROR_TXT;

    /**
     * volatile so that the unsynchronized read in instance sees a fully loaded object.
     */
    public volatile static ConfigUtil singleton;

    @Keep
    public static ConfigUtil instance() {
        // Fast path without locking: after the first complete load, every call returns the cached
        // instance.
        if (singleton == null) {
            synchronized (ConfigUtil.class) {
                ConfigUtil config = singleton;
                if (config == null) {
                    config = new ConfigUtil();
                }

                // loadConfig always assigns mConfigObject, even in its catch, so the load runs
                // once and its elapsed milliseconds are logged.
                if (config.mConfigObject == null) {
                    long start = System.currentTimeMillis();
                    config.loadConfig();
                    Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + (System.currentTimeMillis() - start));
                }
                // Published only after loading, so other threads never get a half-loaded instance
                // through the fast path.
                singleton = config;
            }
        }
        return singleton;
    }

    /**
     * Rereads only the error-text asset and falls back to an empty object on any read or parse
     * failure. It leaves mConfigObject and switchConfig untouched.
     */
    public void loadLocalConfig() {
        try {
            configJson = localConfig = new JSONObject(FileStore.readAsset(errorFileName));
        } catch (Exception e) {
            configJson = localConfig = new JSONObject();
        }
    }

    public String getServerUrl() {
        // isNull is true both for a missing key and for a JSON null, and both cases take the
        // fallback below.
        if (mConfigObject != null &&
                !mConfigObject.isNull(StringDecoder.decode("", ""))) {
            return mConfigObject.optString(StringDecoder.decode("", ""));
        }
        return StringDecoder.decode("", "");
    }

    public String getCdnUrl() {
        if (mConfigObject != null &&
                !mConfigObject.isNull(StringDecoder.decode("", ""))) {
            return mConfigObject.optString(StringDecoder.decode("", ""));
        }
        return StringDecoder.decode("", "");
    }

    public String getNoticeText() {
        if (mConfigObject != null &&
                !mConfigObject.isNull(StringDecoder.decode("", ""))) {
            return mConfigObject.optString(StringDecoder.decode("", ""));
        }
        return "";
    }

    public String getPromptText() {
        String result = "";
        try {
            // Uses has rather than isNull, and any exception yields the empty result.
            if (mConfigObject == null) {
                return result;
            }

            if (mConfigObject.has(StringDecoder.decode("", ""))) {
                result = mConfigObject.optString(StringDecoder.decode("", ""));
            }
        } catch (Exception e) {
        }
        return result;
    }

    public String getTimeUrl() {
        String apiHost = BuildConfig_.getConfigHost();
        // 与指定值相同时使用UAT地址，否则使用生产地址
        if (apiHost.equals(StringDecoder.decode("", ""))) {
            return PmDeputy.ASSETS_TIME_UAT;
        }
        return PmDeputy.ASSETS_TIME_PRD;
    }

    public String getConfigUrl() {
        String apiHost = BuildConfig_.getConfigHost();
        // 与指定值相同时使用UAT地址，否则使用生产地址
        if (apiHost.equals(StringDecoder.decode("", ""))) {
            return PmDeputy.ASSETS_CONFIGS_UAT;
        }
        return PmDeputy.ASSETS_CONFIGS_PRD;
    }

    public String getBannerText() {
        if (mConfigObject != null &&
                !mConfigObject.isNull(StringDecoder.decode("", ""))) {
            return mConfigObject.optString(StringDecoder.decode("", ""));
        }
        return "";
    }


    /**
     * Depends on configBaseName, which loadConfig sets before calling this. For example, a base
     * name of cfg with version code 100 and empty channel extra info reads the base-dir file
     * cfg100.
     */
    public final String loadConfigText() {
        String result;

        // 调试包且未使用本地配置时，优先读取基础目录下的配置，内容无效时再读取默认配置
        if (BuildFlags.isDebugBuild() && !ImageName.getApp().isUseLocalConfig()) {
            Logger.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

            if (ChannelReader.extraInfo.equals("")) {
                result = FileStore.readFromBaseDir(
                        configBaseName + BuildConfig_.getVersionCode()).trim();
            } else {
                result = FileStore.readFromBaseDir(configBaseName + ChannelReader.extraInfo).trim();
            }

            // Empty text, or text that JsonHelper does not accept as wrapped, falls back to the
            // configuration loaded by base name.
            if (result.length() < 1 || !JsonHelper.isWrappedString(result)) {
                Logger.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                result = FileStore.loadJson(configBaseName);
            }
        } else {
            Logger.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            result = FileStore.loadJson(configBaseName);
        }
        return result;
    }

    /**
     * 开关状态判断：缺少配置或值为1时视为开启
     */
    public boolean isSwitchOneOn() {
        // True when switchConfig is null or lacks the sub-object. Otherwise true only if the field
        // equals 1, so 0, 2 or a missing field (read as 0) mean off.
        if (switchConfig == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")) == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")).optInt(
                        StringDecoder.decode("", "")) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isSwitchOneOn with its own decoded keys: missing config means on, otherwise
     * only a value of 1.
     */
    public boolean isSwitchTwoOn() {
        if (switchConfig == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")) == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")).optInt(
                        StringDecoder.decode("", "")) == 1) {
            return true;
        }
        return false;
    }

    public boolean isSwitchThreeOn() {
        if (switchConfig == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")) == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")).optInt(
                        StringDecoder.decode("", "")) == 1) {
            return true;
        }
        return false;
    }

    public boolean isSwitchFourOn() {
        if (switchConfig == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")) == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")).optInt(
                        StringDecoder.decode("", "")) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Same missing-means-on rule; a switch object present but lacking this sub-object still reads
     * as on.
     */
    public boolean isSwitchFiveOn() {
        if (switchConfig == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")) == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")).optInt(
                        StringDecoder.decode("", "")) == 1) {
            return true;
        }
        return false;
    }

    public boolean isSwitchSixOn() {
        if (switchConfig == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")) == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")).optInt(
                        StringDecoder.decode("", "")) == 1) {
            return true;
        }
        return false;
    }

    public boolean isSwitchSevenOn() {
        if (switchConfig == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")) == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")).optInt(
                        StringDecoder.decode("", "")) ==
                        1) {
            return true;
        }
        return false;
    }

    /**
     * Same rule again. After a failed load, switchConfig is an empty object, so this returns true.
     */
    public boolean isSwitchEightOn() {
        if (switchConfig == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")) == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")).optInt(
                        StringDecoder.decode("", "")) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the switches, returns the raw number: 1 when the config or sub-object is missing,
     * otherwise the field value, with 0 for a missing field.
     */
    public int getSwitchValue() {
        if (switchConfig == null ||
                switchConfig.optJSONObject(StringDecoder.decode("", "")) == null) {
            return 1;
        }

        return switchConfig.optJSONObject(StringDecoder.decode("", "")).optInt(
                StringDecoder.decode("", ""));
    }

    /**
     * Order matters: both URLs must be set before loadConfigText reads configBaseName.
     */
    public void loadConfig() {
        try {
            configBaseName = getConfigUrl();
            timeServerUrl = getTimeUrl();
            configContent = loadConfigText();
            long start = System.currentTimeMillis();
            // The time fetch is timed on its own and its duration logged.
            timeData = FileStore.loadJson(timeServerUrl);
            long end = System.currentTimeMillis();
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + (end - start));

            // Config text that is not valid JSON throws here and jumps to the catch.
            mConfigObject = new JSONObject(configContent);
            switchConfig = mConfigObject.optJSONObject(StringDecoder.decode("", ""));

            // A failure reading or parsing the asset also lands in the catch, which then replaces
            // the already parsed config as well.
            configJson = localConfig = new JSONObject(FileStore.readAsset(errorFileName));
        } catch (Exception e) {
            // Empty objects rather than null, so later getters take their missing-key fallbacks
            // and the switches read as on.
            mConfigObject = new JSONObject();
            switchConfig = new JSONObject();
            configJson = localConfig = new JSONObject();
        }
    }

    /**
     * optBoolean returns false for a missing key and for a value that is neither a boolean nor a
     * true or false string; the catch gives false too.
     */
    public boolean isFlagOneOn() {
        try {
            if (mConfigObject == null) {
                return false;
            }
            return mConfigObject.optBoolean(StringDecoder.decode("", ""));
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isFlagTwoOn() {
        try {
            if (mConfigObject == null) {
                return false;
            }
            return mConfigObject.optBoolean(StringDecoder.decode("", ""));
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isFlagThreeOn() {
        try {
            if (mConfigObject == null) {
                return false;
            }
            return mConfigObject.optBoolean(StringDecoder.decode("", ""));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * getLocalConfig and getConfig return the same object, the parsed error-text asset, which is
     * also configJson.
     */
    public JSONObject getLocalConfig() {
        return localConfig;
    }

    public JSONObject getConfig() {
        return localConfig;
    }

    /** 配置中的开关，缺少配置时取默认值 */
    private boolean configFlag(boolean defaultValue) {
        // With no config loaded, the caller's default is returned, just as optBoolean does for a
        // missing or non-boolean key.
        if (mConfigObject == null) {
            return defaultValue;
        }
        return mConfigObject.optBoolean(StringDecoder.decode("", ""), defaultValue);
    }

    /** 是否先弹出登录校验窗口 */
    public boolean isPreCheckEnabled() {
        return configFlag(false);
    }

    public boolean isDeviceCheckEnabled() {
        return configFlag(false);
    }

    public boolean isLoginEntryEnabled() {
        // Defaults to true, as does isBackEnabled; the other feature methods here default to
        // false.
        return configFlag(true);
    }

    public boolean isBackEnabled() {
        return configFlag(true);
    }

    public boolean isFinishOnLeave() {
        return configFlag(false);
    }

    public boolean isRestricted() {
        return configFlag(false);
    }

    public boolean isFloatEnabled() {
        return configFlag(false);
    }

    public int getMode() {
        // Returns 0 without config, and optInt also gives 0 for a missing or non-numeric value.
        if (mConfigObject == null) {
            return 0;
        }
        return mConfigObject.optInt(StringDecoder.decode("", ""));
    }
}
