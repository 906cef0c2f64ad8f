package com.base.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import cn.jpush.android.api.TagAliasCallback;
import logging.LogHelper;
import network.NetworkHelper;
import push.PushResultDispatcher;
import text.StringHelper;
import util.ListHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import supposed.character.couch.behind.ImageName;

/**
 * 应用配置
 */
public class GTConfig {

    public static final String prefKeyQ = StringHelper.decode("", "");

    public static final String prefKeyR = StringHelper.decode("", "");

    public static final String prefKeyS = StringHelper.decode("", "");

    public static final String prefKeyT = StringHelper.decode("", "");

    public static final String localeValueZh = StringHelper.decode("", "");

    public static final String localeValueEn = StringHelper.decode("", "");

    public static final String prefKeyW = StringHelper.decode("", "");

    public static final String prefKeyY = StringHelper.decode("", "");

    public static final String defaultString = StringHelper.decode("", "");

    public static final String prefFileName = StringHelper.decode("",
            "");

    public static final String prefFileBase = StringHelper.decode("", "");

    public static final String prefKeyLocale = StringHelper.decode("", "");

    public static final String prefKeyHistory = StringHelper.decode("", "");

    public static final String prefKeyCurrentUser = StringHelper.decode("", "");

    public static final String prefKeyTypeOne = StringHelper.decode("", "");

    public static final String prefKeyTypeOther = StringHelper.decode("", "");

    public static final String prefKeyNotify = StringHelper.decode("", "");

    public static final String prefKeyCount = StringHelper.decode("", "");

    public static final String prefKeyAvatar = StringHelper.decode("", "");


    public static final String prefKeyK0 = StringHelper.decode("", "");

    public static final String prefKeySuffix = StringHelper.decode("", "");

    public static final String prefKeyM0 = StringHelper.decode("", "");

    public static final String prefKeyN0 = StringHelper.decode("", "");

    @Keep
    public static final String PREF_USER_FIRSTPRIVATE = StringHelper.decode("", "");

    public static final String prefKeyO0 = StringHelper.decode("", "");

    public static final String prefKeyP0 = StringHelper.decode("", "");

    public static final String prefKeyQ0 = StringHelper.decode("", "");

    public static final String prefKeyR0 = StringHelper.decode("", "");

    public static final String prefKeyS0 = StringHelper.decode("", "");

    public static final String prefKeyT0 = StringHelper.decode("", "");

    public static final String prefKeyFirstRun = StringHelper.decode("", "");

    public static final String prefKeySecondRun = StringHelper.decode("", "");

    public static final String prefKeyW0 = StringHelper.decode("", "");

    public static final String prefKeyX0 = StringHelper.decode("", "");

    public static final String prefKeyY0 = StringHelper.decode("", "");

    public static final String prefKeyZ0 = StringHelper.decode("", "");

    public static final String prefKeyA0 = StringHelper.decode("", "");

    public static final String prefKeyB0 = StringHelper.decode("", "");

    public static final String prefKeyC0 = StringHelper.decode("", "");

    public static final String prefKeyD0 = StringHelper.decode("", "");

    public static final String prefKeyE0 = StringHelper.decode("", "");

    public static final String prefKeyF0 = StringHelper.decode("", "");

    public static final String prefKeyG0 = StringHelper.decode("", "");

    public static final String prefKeyAccount = StringHelper.decode("", "");

    public static final String prefKeyLoginName = StringHelper.decode("", "");

    public static final String prefKeyJ0 = StringHelper.decode("", "");

    public static final String prefKeyK0b = StringHelper.decode("", "");

    public static final String prefKeyL0 = StringHelper.decode("", "");

    public static final String prefKeyM0b = StringHelper.decode("", "");

    public static final String prefKeyN0b = StringHelper.decode("", "");

    public static final String prefKeyO0b = StringHelper.decode("", "");

    public static final String prefKeyP0b = StringHelper.decode("", "");

    public static final String prefKeyQ0b = StringHelper.decode("", "");

    public static final String prefKeyR0b = StringHelper.decode("", "");

    public static final String prefKeyS0b = StringHelper.decode("", "");

    public static final String prefKeyT0b = StringHelper.decode("", "");

    public static final String prefKeyU0 = StringHelper.decode("", "");

    public static final String prefKeyV0 = StringHelper.decode("", "");

    public static final String prefKeyW0b = StringHelper.decode("", "");

    public static final String prefKeyX0b = StringHelper.decode("", "");

    public static final String prefKeyY0b = StringHelper.decode("", "");

    public static final String prefKeyZ0b = StringHelper.decode("", "");

    public static final String prefKeyA1 = StringHelper.decode("", "");

    public static final String prefKeyB1 = StringHelper.decode("", "");

    public static final String prefKeyC1 = StringHelper.decode("", "");

    public static final String prefKeyD1 = StringHelper.decode("", "");

    public static final String prefKeyE1 = StringHelper.decode("", "");

    public static final String prefKeyF1 = StringHelper.decode("", "");

    public static final String prefKeyG1 = StringHelper.decode("", "");

    public static final String prefKeyH1 = StringHelper.decode("", "");

    public static final String prefKeyI1 = StringHelper.decode("", "");

    public static final String prefKeyJ1 = StringHelper.decode("", "");

    public static final String prefKeyK1 = StringHelper.decode("", "");

    public static final String prefKeyL1 = StringHelper.decode("", "");

    public static final String prefKeyM1 = StringHelper.decode("", "");

    public static final String prefKeyN1 = StringHelper.decode("", "");

    public static final String prefKeyO1 = StringHelper.decode("", "");

    public static final String prefKeyP1 = StringHelper.decode("", "");

    public static final String prefKeyQ1 = StringHelper.decode("", "");

    public static final String prefKeyR1 = StringHelper.decode("", "");

    public static final String prefKeyS1 = StringHelper.decode("", "");

    public static final String prefKeyT1 = StringHelper.decode("", "");

    public static final String prefKeyU1 = StringHelper.decode("", "");

    public static final String prefKeyV1 = StringHelper.decode("", "");

    public static final String prefKeyW1 = StringHelper.decode("", "");

    public static final String prefKeyX1 = StringHelper.decode("", "");

    public static final String prefKeyY1 = StringHelper.decode("", "");

    public static final String prefKeyZ1 = StringHelper.decode("", "");

    public static final String prefKeyA1b = StringHelper.decode("", "");

    public static final String prefKeyB1b = StringHelper.decode("", "");

    public static final String prefKeyC1b = StringHelper.decode("", "");

    public static final String prefKeyVersion = StringHelper.decode("", "");

    public static final String prefKeySlotCount = StringHelper.decode("", "");

    public static final String prefKeyAltSlot = StringHelper.decode("", "");

    public static final String prefKeySlot = StringHelper.decode("", "");

    public static final String prefKeyH1b = StringHelper.decode("", "");

    public static final String prefKeyI1b = StringHelper.decode("", "");

    public static final String prefKeyJ1b = StringHelper.decode("", "");

    public static final String prefKeyK1b = StringHelper.decode("", "");

    public static final String prefKeyL1b = StringHelper.decode("", "");

    public static final String prefKeyM1b = StringHelper.decode("", "");

    public static final String prefKeyN1b = StringHelper.decode("", "");

    public static final String prefKeyO1b = StringHelper.decode("", "");

    public static final String prefKeyToken = StringHelper.decode("", "");

    public static final String prefKeyQ1b = StringHelper.decode("", "");

    public static final String prefKeyR1b = StringHelper.decode("", "");

    public static final String prefKeyS1b = StringHelper.decode("", "");

    public static final String prefKeyT1b = StringHelper.decode("", "");

    public static final String prefKeyU1b = StringHelper.decode("", "");

    public static final String prefKeyV1b = StringHelper.decode("", "");

    public static final String prefKeySearchList = StringHelper.decode("", "");

    public static final String prefKeyZ1b = StringHelper.decode("", "");

    public static final String prefKeyA2 = StringHelper.decode("", "");

    public static final String prefKeyB2 = StringHelper.decode("", "");

    public static final String prefKeyC2 = StringHelper.decode("", "");

    public static final String prefKeyD2 = StringHelper.decode("", "");

    public static final String prefKeyE2 = StringHelper.decode("", "");

    public static final String prefKeyF2 = StringHelper.decode("", "");

    public static final String prefKeyG2 = StringHelper.decode("", "");

    public static final String prefKeyH2 = StringHelper.decode("", "");

    public static final String prefKeyI2 = StringHelper.decode("", "");

    public static final String prefKeyJ2 = StringHelper.decode("", "");

    public static final String prefKeyK2 = StringHelper.decode("", "");

    public static final String prefKeyL2 = StringHelper.decode("", "");

    public static final String prefKeyM2 = StringHelper.decode("", "");

    public static final String prefKeyN2 = StringHelper.decode("", "");

    public static final String prefKeyO2 = StringHelper.decode("", "");

    public static final String prefKeyP2 = StringHelper.decode("", "");

    public static final String prefKeyQ2 = StringHelper.decode("", "");

    public static final String prefKeyS2 = StringHelper.decode("", "");

    public static final String prefKeyT2 = StringHelper.decode("", "");

    public static final String prefKeyU2 = StringHelper.decode("", "");

    /**
     * 默认语言
     */
    public static String defaultLocale = StringHelper.decode("", "");

    public static boolean circlePrivacyMode = false;

    public static boolean circlePrivacyFilter = false;

    /**
     * 统一管理，全局可用
     */
    public static GTConfig sInstance = new GTConfig();

    public String logTag = StringHelper.decode("", "");

    public boolean pushEnabled = false;

    public int modeCounter = 0;

    public boolean autoLogin = false;

    public boolean saveAccountInfo = false;

    public boolean fingerprintLogin = false;

    public boolean rememberLogin = true;

    public boolean pushStarted = false;

    public boolean pushUser = false;

    public boolean sharedCache = false;
    /**
     * 为 true 时计数按账户分别保存
     */
    public boolean globalCache = false;
    /**
     * 偏好键后缀
     */
    public String keySuffix = "";

    public String klinePeriodTag = "";
    /**
     * 用户偏好文件名后缀，也用作推送别名
     */
    public String userSuffix = "";

    public String cachePrefix = "";

    public String extraText = "";

    public String extraLabel = "";

    public int gestureResetCount = 0;

    public boolean switchOn = false;

    public boolean drawKlineBackground = false;

    public int recentLaunchTime = 0;

    public boolean queryKline = false;

    public boolean saveIdPhoto = false;

    public boolean tradePasswordVerified = false;

    public boolean queryCoinList = false;
    /**
     * 磁盘存储路径
     */
    public String storageDir = "";

    public int state = 0;

    public boolean instantSwitch = false;

    public boolean privacyMode = false;

    public String hiddenSwitchLabel = "";

    public String hiddenPrivacyLabel = "";

    public String imageUploadPath = "";

    public String imageState = "";

    public Typeface quoteTypeface = null;

    public Typeface secondaryTypeface = null;

    public int quoteNavIndex = -1;

    public boolean quickOrderMode = false;

    public boolean firstLineRefresh = false;

    public boolean trendChartSelected = false;

    public ConcurrentHashMap<String, String> valueCache = new ConcurrentHashMap<>();

    public SharedPreferences mPreferences = null;

    public SharedPreferences userPrefs = null;

    public GTConfig() {
        this.state = 0;
    }

    @Keep
    public static GTConfig instance() {
        if (sInstance == null) {
            sInstance = new GTConfig();
            LogHelper.log(StringHelper.decode("", ""));
        }
        if (sInstance.mPreferences == null) {
            sInstance.initPreferences(ImageName.getApp());
        }
        return sInstance;
    }

    public String getStorageDir() {
        if (storageDir == null || "".equals(storageDir)) {
            String state = Environment.getExternalStorageState();
            LogHelper.info(logTag, StringHelper.decode("", "") + state);
            if (StringHelper.decode("", "").equals(state)) {
                File externalCacheDir = ImageName.getApp().getExternalFilesDir(BuildConfig_.STORAGE_DIR_TYPE);
                if (externalCacheDir != null) {
                    if (!externalCacheDir.exists()) {
                        externalCacheDir.mkdir();
                    }
                    storageDir = externalCacheDir.getAbsolutePath();
                } else {
                    storageDir = ImageName.getApp().getCacheDir().getAbsolutePath();
                }
            } else {
                storageDir = ImageName.getApp().getCacheDir().getAbsolutePath();
            }
        }
        File storeDir = new File(storageDir);
        if (!storeDir.exists()) {
            storeDir.mkdirs();
        }
        LogHelper.log(StringHelper.decode("", "") + storageDir + StringHelper.decode("", "") + new File(storageDir).exists());
        return storageDir;
    }

    /**
     * 把账户加入历史记录，只保留最近的记录，并清除被移出记录的账户的偏好文件
     */
    public final String addHistoryEntry(String account) {
        ArrayList<String> history = getHistoryList();
        if (history == null) {
            return account;
        }
        String result = "";
        boolean contains = false;
        int i = 0;
        int threshold = (history.size() + 1) - 10;
        for (String entry : history) {
            if (i < threshold) {
                if (entry.equals(account)) {
                    result += entry + StringHelper.decode("", "");
                    threshold++;
                } else {
                    clearPreferencesFor(entry);
                }
            } else {
                if (entry.equals(account)) {
                    contains = true;
                }
                result += entry + StringHelper.decode("", "");
            }
            i++;
        }
        if (!contains) {
            result += account;
        }
        return result;
    }

    public SharedPreferences initPreferences(Context context) {
        mPreferences = context.getSharedPreferences(prefFileBase, Context.MODE_PRIVATE);
        migratePreferences();
        getHistoryList();
        if (context.getResources().getConfiguration().locale.getLanguage().equals(StringHelper.decode("", ""))) {
            defaultLocale = localeValueZh;
        } else {
            defaultLocale = localeValueEn;
        }
        if (getBool(prefKeyFirstRun, true) && getBool(prefKeySecondRun, false)) {
            setMode(1);
        } else {
            setMode(0);
        }
        return this.mPreferences;
    }

    public SharedPreferences getUserPreferences() {
        if (userSuffix == null || userSuffix.isEmpty()) {
            userPrefs = ImageName.getApp().getSharedPreferences(prefFileBase, Context.MODE_PRIVATE);
        } else {
            userPrefs = ImageName.getApp().getSharedPreferences(prefFileBase + userSuffix, Context.MODE_PRIVATE);
        }
        return this.userPrefs;
    }

    public void setAccount(String account) {
        if (account == null || account.isEmpty()) {
            account = "";
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(prefKeyLoginName, account);
        editor.apply();
    }

    public void setLoginName(String loginName) {
        if (loginName == null || loginName.isEmpty()) {
            loginName = "";
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(prefKeyAccount, loginName);
        editor.apply();
    }

    public void setLocale(String locale) {
        if (locale == null || locale.isEmpty()) {
            locale = defaultLocale;
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(prefKeyLocale, locale);
        editor.apply();
    }

    public void saveHistory(String account, String password) {
        if (account == null || account.isEmpty()) {
            return;
        }
        setUserCredential(account, password);
        String newHistory = addHistoryEntry(account);
        SharedPreferences.Editor editor = mPreferences.edit();
        LogHelper.debug(StringHelper.decode("", "") + getState() + StringHelper.decode("", "") + newHistory);
        editor.putString(prefKeyHistory, newHistory);
        editor.apply();
        getHistoryList();
    }

    public void setCurrentUser(String account) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(prefKeyCurrentUser, account);
        editor.apply();
        saveCount(account);
    }

    public void setUserCredential(String account, String password) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(prefKeyCurrentUser, account);
        if (isNotifyEnabled()) {
            editor.putString(account, password);
        } else {
            editor.putString(account, "");
        }
        editor.apply();
        saveCount(account);
    }

    public void setToken(String token) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(prefKeyToken, token);
        editor.apply();
    }

    public void saveCount(String account) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (globalCache) {
            editor.putInt(account + prefKeyCount, state);
        } else {
            editor.putInt(prefKeyCount, state);
        }
        editor.apply();
    }

    public void setIntValue(String key, int value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void addSearchItem(String item) {
        if (item == null || item.isEmpty()) {
            return;
        }
        ArrayList<String> searchList = getSearchList();
        if (!searchList.contains(item)) {
            if (searchList.size() > 0) {
                for (int i = 0; i < searchList.size(); i++) {
                    item += StringHelper.decode("", "") + searchList.get(i);
                }
            }
            SharedPreferences.Editor editor = mPreferences.edit();
            LogHelper.debug(StringHelper.decode("", "") + item);
            editor.putString(prefKeySearchList, item);
            editor.apply();
        }
    }

    public void setNotifyEnabled(boolean enabled) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(prefKeyNotify, enabled);
        editor.apply();
    }

    public void saveTypedValue(String account, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (getState() == 1) {
            editor.putString(account + prefKeyTypeOne, value);
        } else {
            editor.putString(account + prefKeyTypeOther, value);
        }
        editor.apply();
    }

    public void setAvatarUrl(String avatarUrl) {
        if (avatarUrl == null || avatarUrl.isEmpty()) {
            avatarUrl = defaultString;
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(prefKeyAvatar, avatarUrl);
        editor.apply();
    }

    public void setMode(int mode) {
        String logMessage = StringHelper.decode("", "");
        LogHelper.info(logTag, logMessage + mode);
        state = mode;
    }

    public void setFlagFor(String key, boolean value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(key + keySuffix, value);
        editor.apply();
    }

    public void setSlotIndex(int slotIndex) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(keySuffix + prefKeySlotCount + state, slotIndex);
        editor.apply();
    }

    public void setSlotValue(int slotIndex, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(keySuffix + prefKeySlot + state + slotIndex, value);
        editor.apply();
    }

    public final void clearPreferencesFor(String account) {
        SharedPreferences userPrefs = ImageName.getApp().getSharedPreferences(prefFileBase + account, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPrefs.edit();
        editor.clear();
        editor.apply();
    }

    public void setAltSlotValue(int altSlotIndex, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(keySuffix + prefKeyAltSlot + state + altSlotIndex, value);
        editor.apply();
    }

    public void applyLocale(Context context) {
        String localeStr = getLocale();
        LogHelper.debug(StringHelper.decode("", "") + localeStr);
        if (localeStr == null || localeStr.isEmpty()) {
            return;
        }
        String[] localeParts = localeStr.split(StringHelper.decode("", ""));
        Locale locale;
        if (localeParts.length < 2) {
            locale = new Locale(localeParts[0]);
        } else {
            locale = new Locale(localeParts[0], localeParts[1]);
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, null);
    }

    public void setIntFor(String key, int value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(key + keySuffix, value);
        editor.apply();
    }

    public void updatePushAlias(TagAliasCallback aliasCallback) {
        PushResultDispatcher.AliasRequest alias = new PushResultDispatcher.AliasRequest();
        alias.action = 2;
        PushResultDispatcher.sequence = PushResultDispatcher.sequence + 1;
        alias.tags = getPushTags();
        alias.isAliasAction = true;
        if (!userSuffix.equals("") && state != 0) {
            alias.alias = userSuffix;
        }
        PushResultDispatcher.getInstance().handleAction(ImageName.getApp(), PushResultDispatcher.sequence, alias);
    }

    public void migratePreferences() {
        StringBuilder builder = new StringBuilder();
        String kLineValue = mPreferences.getString(StringHelper.decode("", ""), null);
        String userPrefs = mPreferences.getString(StringHelper.decode("", ""), null);
        if (userPrefs != null && !"".equals(userPrefs)) {
            builder.append(userPrefs);
            builder.append(StringHelper.decode("", ""));
        }
        if (kLineValue != null && !"".equals(kLineValue)) {
            builder.append(kLineValue);
        }
        String existingKey = mPreferences.getString(prefKeyHistory, null);
        if (existingKey != null && !"".equals(existingKey)) {
            builder.append(existingKey);
        }
        String searchHistory = builder.toString();
        if (searchHistory != null && !"".equals(searchHistory)) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(StringHelper.decode("", ""), "");
            editor.putString(StringHelper.decode("", ""), "");
            editor.putString(prefKeyHistory, searchHistory);
            editor.apply();
        }
    }

    public String getAccount() {
        if (mPreferences != null) {
            return mPreferences.getString(prefKeyLoginName, "");
        }
        return defaultString;
    }

    public String getLoginName() {
        if (mPreferences != null) {
            return mPreferences.getString(prefKeyAccount, "");
        }
        return defaultString;
    }

    public void setDataVersion(int version) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(prefKeyVersion, version);
        editor.apply();
    }

    public void setStringFor(String key, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key + keySuffix, value);
        editor.apply();
    }

    public int getSlotCount() {
        return mPreferences.getInt(keySuffix + prefKeySlotCount + state, 0);
    }

    public String getSlotValue(int slotIndex, String defaultValue) {
        return mPreferences.getString(keySuffix + prefKeySlot + state + slotIndex, defaultValue);
    }

    public void commitString(String key, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getAltSlotValue(int index, String defaultValue) {
        return mPreferences.getString(keySuffix + prefKeyAltSlot + state + index, defaultValue);
    }

    public void appendIndexedValue(int index, String valueKey, String listKey, String suffix) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(keySuffix + valueKey + state + index, suffix);
        editor.apply();
        SharedPreferences.Editor sessionEditor = mPreferences.edit();
        String indices = mPreferences.getString(keySuffix + listKey + state, "");
        if (!indices.contains(index + "")) {
            if (TextUtils.isEmpty(indices)) {
                indices = index + "";
            } else {
                indices = indices + StringHelper.decode("", "") + index;
            }
        }
        sessionEditor.putString(keySuffix + listKey, indices);
        sessionEditor.apply();
    }

    public int getIntFor(String key, int defaultValue) {
        return mPreferences.getInt(key + keySuffix, defaultValue);
    }

    public int getIntRaw(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public Set<String> getPushTags() {
        Set<String> tags = new LinkedHashSet<>();
        tags.add("" + BuildConfig_.getVersionCode());
        if (!userSuffix.equals("") && state != 0) {
            tags.add("" + userSuffix);
        }
        tags.add(StringHelper.decode("", "") + NetworkHelper.getTagValue());
        tags.add(StringHelper.decode("", ""));
        Log.i(StringHelper.decode("", ""), PushResultDispatcher.sequence + StringHelper.decode("", "") + tags.toString());
        return tags;
    }

    public String getLocale() {
        if (mPreferences != null) {
            return mPreferences.getString(prefKeyLocale, defaultLocale);
        }
        return defaultLocale;
    }

    public int getCountFor(String key) {
        return mPreferences.getInt(key + prefKeyCount, 1);
    }

    public String getToken() {
        return mPreferences.getString(prefKeyToken, "");
    }

    public ArrayList<String> getHistoryList() {
        String history = mPreferences.getString(prefKeyHistory, null);
        String[] accounts = null;
        if (history != null && !"".equals(history)) {
            accounts = history.split(StringHelper.decode("", ""));
        }
        return ListHelper.nonEmptyList(accounts);
    }

    public String getCurrentAccount() {
        String currentAccount = mPreferences.getString(prefKeyCurrentUser, "");
        if ("".equals(currentAccount)) {
            if (getState() == 1) {
                currentAccount = mPreferences.getString(StringHelper.decode("", ""), "");
            } else {
                currentAccount = mPreferences.getString(StringHelper.decode("", ""), "");
            }
        }
        return currentAccount;
    }

    public String getStringOrFallback(String key) {
        String value = mPreferences.getString(key, "");
        if ("".equals(value)) {
            value = mPreferences.getString(key + StringHelper.decode("", ""), "");
        }
        if ("".equals(value)) {
            value = mPreferences.getString(key + StringHelper.decode("", ""), "");
        }
        return value;
    }

    @Keep
    public void setBooleanValue(String key, boolean value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public ArrayList<String> getSearchList() {
        String keys = mPreferences.getString(prefKeySearchList, null);
        String[] keyList = null;
        if (keys != null && !"".equals(keys)) {
            keyList = keys.split(StringHelper.decode("", ""));
        }
        return ListHelper.nonEmptyList(keyList);
    }

    public String getValueForType(String key, int type) {
        if (type == 1) {
            return mPreferences.getString(key + prefKeyTypeOne, "");
        }
        return mPreferences.getString(key + prefKeyTypeOther, "");
    }

    public String getAvatarUrl() {
        if (mPreferences != null) {
            return mPreferences.getString(prefKeyAvatar, defaultString);
        }
        return defaultString;
    }

    public String getUserString(int index, String defaultValue) {
        if (userPrefs != null) {
            String value = userPrefs.getString(index + StringHelper.decode("", ""), defaultValue);
            if (value.length() < 1) {
                return defaultValue;
            }
            return value;
        }
        return defaultValue;
    }

    public String getStorageFilePath() {
        return getStorageDir() + File.separator + StringHelper.decode("", "");
    }

    public String getStringFor(String key) {
        return mPreferences.getString(key + keySuffix, "");
    }

    public String getRawString(String key) {
        return mPreferences.getString(key, null);
    }

    public String getSlotValueOrDefault(int index, String key, String defaultValue) {
        return mPreferences.getString(keySuffix + key + state + index, defaultValue);
    }

    public boolean isNotifyEnabled() {
        return mPreferences.getBoolean(prefKeyNotify, true);
    }

    public int getState() {
        return this.state;
    }

    public void commitInt(String key, int value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public boolean getBoolFor(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key + keySuffix, defaultValue);
    }

    public boolean getBool(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void commitLong(String key, long value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    @Keep
    public boolean getBooleanValue(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public long getLongRaw(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public int getIntDefaultZero(String key) {
        return mPreferences.getInt(key, 0);
    }

    public int getDataVersion() {
        return mPreferences.getInt(prefKeyVersion, 0);
    }
}
