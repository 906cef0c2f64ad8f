/*
 * Keeps app-wide settings and session state in one shared GTConfig object and stores most of them
 * in a private SharedPreferences file, mPreferences. instance() creates that object if needed and
 * opens the file through initPreferences, which also merges legacy history keys, picks the default
 * locale and sets the starting mode in state. Most other methods read or write one preference and
 * apply each write at once. Keys are often built by joining a base key with keySuffix, the current
 * state and a slot index, so changing keySuffix or state switches to a different set of values.
 * The account history and the search history are each stored as one delimited string, and trimming
 * the account history also clears the per-account preference files of the dropped accounts.
 */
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
import logging.Logger;
import network.NetworkHelper;
import push.PushResultDispatcher;
import text.StringDecoder;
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

    /**
     * Key read by getColorMode and its two aliases, with defaultString as the fallback; like the
     * other constant keys above defaultLocale, its text comes from StringDecoder when the class
     * loads.
     */
    public static final String prefKeyQ = StringDecoder.decode("", "");

    /**
     * Key read by getThemeMode, falling back to defaultString.
     */
    public static final String prefKeyR = StringDecoder.decode("", "");

    /**
     * Key read by getDisplayMode, falling back to defaultString.
     */
    public static final String prefKeyS = StringDecoder.decode("", "");

    /**
     * Integer key read by getOrderMode and getTradeMode; it reads 0 when nothing is stored.
     */
    public static final String prefKeyT = StringDecoder.decode("", "");

    /**
     * Stored in defaultLocale by initPreferences when the system language matches the decoded
     * language code; localeValueEn is used for every other language.
     */
    public static final String localeValueZh = StringDecoder.decode("", "");

    public static final String localeValueEn = StringDecoder.decode("", "");

    /**
     * Read through getIntFor, so the stored key is this text plus keySuffix, and it reads 1 when
     * nothing is stored.
     */
    public static final String prefKeyW = StringDecoder.decode("", "");

    /**
     * Read through getIntFor with keySuffix appended; it reads 0 when nothing is stored.
     */
    public static final String prefKeyY = StringDecoder.decode("", "");

    /**
     * Fallback for the avatar, colour, theme and display getters, and the value getAccount and
     * getLoginName return before preferences are opened.
     */
    public static final String defaultString = StringDecoder.decode("", "");

    public static final String prefFileName = StringDecoder.decode("",
            "");

    /**
     * Name of the main preference file; getUserPreferences and clearPreferencesFor append
     * userSuffix or an account name to it to reach a per-user file.
     */
    public static final String prefFileBase = StringDecoder.decode("", "");

    /**
     * Written by setLocale and read by getLocale and applyLocale.
     */
    public static final String prefKeyLocale = StringDecoder.decode("", "");

    /**
     * Holds the account history as one delimited string, written by saveHistory and
     * migratePreferences.
     */
    public static final String prefKeyHistory = StringDecoder.decode("", "");

    /**
     * Written by setCurrentUser and setUserCredential; getCurrentAccount falls back to legacy keys
     * when it is empty.
     */
    public static final String prefKeyCurrentUser = StringDecoder.decode("", "");

    /**
     * Suffix joined to an account name when the value is saved under state 1; prefKeyTypeOther is
     * used for any other state.
     */
    public static final String prefKeyTypeOne = StringDecoder.decode("", "");

    public static final String prefKeyTypeOther = StringDecoder.decode("", "");

    /**
     * Boolean that decides whether setUserCredential keeps the password; it reads true when
     * nothing is stored.
     */
    public static final String prefKeyNotify = StringDecoder.decode("", "");

    /**
     * Count key, either on its own or prefixed with an account name when globalCache is true.
     */
    public static final String prefKeyCount = StringDecoder.decode("", "");

    public static final String prefKeyAvatar = StringDecoder.decode("", "");


    public static final String prefKeyK0 = StringDecoder.decode("", "");

    public static final String prefKeySuffix = StringDecoder.decode("", "");

    public static final String prefKeyM0 = StringDecoder.decode("", "");

    public static final String prefKeyN0 = StringDecoder.decode("", "");

    @Keep
    public static final String PREF_USER_FIRSTPRIVATE = StringDecoder.decode("", "");

    public static final String prefKeyO0 = StringDecoder.decode("", "");

    public static final String prefKeyP0 = StringDecoder.decode("", "");

    public static final String prefKeyQ0 = StringDecoder.decode("", "");

    public static final String prefKeyR0 = StringDecoder.decode("", "");

    public static final String prefKeyS0 = StringDecoder.decode("", "");

    public static final String prefKeyT0 = StringDecoder.decode("", "");

    /**
     * initPreferences starts in mode 1 only when this key is not stored as false and
     * prefKeySecondRun is stored as true.
     */
    public static final String prefKeyFirstRun = StringDecoder.decode("", "");

    public static final String prefKeySecondRun = StringDecoder.decode("", "");

    public static final String prefKeyW0 = StringDecoder.decode("", "");

    public static final String prefKeyX0 = StringDecoder.decode("", "");

    public static final String prefKeyY0 = StringDecoder.decode("", "");

    public static final String prefKeyZ0 = StringDecoder.decode("", "");

    public static final String prefKeyA0 = StringDecoder.decode("", "");

    public static final String prefKeyB0 = StringDecoder.decode("", "");

    public static final String prefKeyC0 = StringDecoder.decode("", "");

    public static final String prefKeyD0 = StringDecoder.decode("", "");

    public static final String prefKeyE0 = StringDecoder.decode("", "");

    public static final String prefKeyF0 = StringDecoder.decode("", "");

    public static final String prefKeyG0 = StringDecoder.decode("", "");

    /**
     * Written by setLoginName and read by getLoginName, so this key pairs with the login-name
     * methods even though it is named for the account.
     */
    public static final String prefKeyAccount = StringDecoder.decode("", "");

    /**
     * Written by setAccount and read by getAccount; keep each getter and setter on the same key if
     * either one is renamed.
     */
    public static final String prefKeyLoginName = StringDecoder.decode("", "");

    public static final String prefKeyJ0 = StringDecoder.decode("", "");

    public static final String prefKeyK0b = StringDecoder.decode("", "");

    public static final String prefKeyL0 = StringDecoder.decode("", "");

    public static final String prefKeyM0b = StringDecoder.decode("", "");

    public static final String prefKeyN0b = StringDecoder.decode("", "");

    public static final String prefKeyO0b = StringDecoder.decode("", "");

    public static final String prefKeyP0b = StringDecoder.decode("", "");

    public static final String prefKeyQ0b = StringDecoder.decode("", "");

    public static final String prefKeyR0b = StringDecoder.decode("", "");

    public static final String prefKeyS0b = StringDecoder.decode("", "");

    public static final String prefKeyT0b = StringDecoder.decode("", "");

    public static final String prefKeyU0 = StringDecoder.decode("", "");

    public static final String prefKeyV0 = StringDecoder.decode("", "");

    public static final String prefKeyW0b = StringDecoder.decode("", "");

    public static final String prefKeyX0b = StringDecoder.decode("", "");

    public static final String prefKeyY0b = StringDecoder.decode("", "");

    public static final String prefKeyZ0b = StringDecoder.decode("", "");

    public static final String prefKeyA1 = StringDecoder.decode("", "");

    public static final String prefKeyB1 = StringDecoder.decode("", "");

    public static final String prefKeyC1 = StringDecoder.decode("", "");

    public static final String prefKeyD1 = StringDecoder.decode("", "");

    public static final String prefKeyE1 = StringDecoder.decode("", "");

    public static final String prefKeyF1 = StringDecoder.decode("", "");

    public static final String prefKeyG1 = StringDecoder.decode("", "");

    public static final String prefKeyH1 = StringDecoder.decode("", "");

    public static final String prefKeyI1 = StringDecoder.decode("", "");

    public static final String prefKeyJ1 = StringDecoder.decode("", "");

    public static final String prefKeyK1 = StringDecoder.decode("", "");

    public static final String prefKeyL1 = StringDecoder.decode("", "");

    public static final String prefKeyM1 = StringDecoder.decode("", "");

    public static final String prefKeyN1 = StringDecoder.decode("", "");

    public static final String prefKeyO1 = StringDecoder.decode("", "");

    public static final String prefKeyP1 = StringDecoder.decode("", "");

    public static final String prefKeyQ1 = StringDecoder.decode("", "");

    public static final String prefKeyR1 = StringDecoder.decode("", "");

    public static final String prefKeyS1 = StringDecoder.decode("", "");

    public static final String prefKeyT1 = StringDecoder.decode("", "");

    public static final String prefKeyU1 = StringDecoder.decode("", "");

    public static final String prefKeyV1 = StringDecoder.decode("", "");

    public static final String prefKeyW1 = StringDecoder.decode("", "");

    public static final String prefKeyX1 = StringDecoder.decode("", "");

    public static final String prefKeyY1 = StringDecoder.decode("", "");

    public static final String prefKeyZ1 = StringDecoder.decode("", "");

    public static final String prefKeyA1b = StringDecoder.decode("", "");

    public static final String prefKeyB1b = StringDecoder.decode("", "");

    public static final String prefKeyC1b = StringDecoder.decode("", "");

    /**
     * Integer read by getDataVersion, which returns 0 when nothing is stored.
     */
    public static final String prefKeyVersion = StringDecoder.decode("", "");

    /**
     * Middle part of the slot-count key keySuffix + this + state, used by setSlotIndex and
     * getSlotCount.
     */
    public static final String prefKeySlotCount = StringDecoder.decode("", "");

    /**
     * Middle part of the alternate slot keys keySuffix + this + state + index.
     */
    public static final String prefKeyAltSlot = StringDecoder.decode("", "");

    /**
     * Middle part of the slot keys keySuffix + this + state + index, used by setSlotValue and
     * getSlotValue.
     */
    public static final String prefKeySlot = StringDecoder.decode("", "");

    public static final String prefKeyH1b = StringDecoder.decode("", "");

    public static final String prefKeyI1b = StringDecoder.decode("", "");

    public static final String prefKeyJ1b = StringDecoder.decode("", "");

    public static final String prefKeyK1b = StringDecoder.decode("", "");

    public static final String prefKeyL1b = StringDecoder.decode("", "");

    public static final String prefKeyM1b = StringDecoder.decode("", "");

    public static final String prefKeyN1b = StringDecoder.decode("", "");

    public static final String prefKeyO1b = StringDecoder.decode("", "");

    /**
     * Key for the token; getToken returns an empty string when nothing is stored.
     */
    public static final String prefKeyToken = StringDecoder.decode("", "");

    public static final String prefKeyQ1b = StringDecoder.decode("", "");

    public static final String prefKeyR1b = StringDecoder.decode("", "");

    public static final String prefKeyS1b = StringDecoder.decode("", "");

    public static final String prefKeyT1b = StringDecoder.decode("", "");

    public static final String prefKeyU1b = StringDecoder.decode("", "");

    public static final String prefKeyV1b = StringDecoder.decode("", "");

    /**
     * Holds the search history as one delimited string, newest item first.
     */
    public static final String prefKeySearchList = StringDecoder.decode("", "");

    public static final String prefKeyZ1b = StringDecoder.decode("", "");

    public static final String prefKeyA2 = StringDecoder.decode("", "");

    public static final String prefKeyB2 = StringDecoder.decode("", "");

    public static final String prefKeyC2 = StringDecoder.decode("", "");

    public static final String prefKeyD2 = StringDecoder.decode("", "");

    public static final String prefKeyE2 = StringDecoder.decode("", "");

    public static final String prefKeyF2 = StringDecoder.decode("", "");

    public static final String prefKeyG2 = StringDecoder.decode("", "");

    public static final String prefKeyH2 = StringDecoder.decode("", "");

    public static final String prefKeyI2 = StringDecoder.decode("", "");

    public static final String prefKeyJ2 = StringDecoder.decode("", "");

    public static final String prefKeyK2 = StringDecoder.decode("", "");

    public static final String prefKeyL2 = StringDecoder.decode("", "");

    public static final String prefKeyM2 = StringDecoder.decode("", "");

    public static final String prefKeyN2 = StringDecoder.decode("", "");

    public static final String prefKeyO2 = StringDecoder.decode("", "");

    public static final String prefKeyP2 = StringDecoder.decode("", "");

    public static final String prefKeyQ2 = StringDecoder.decode("", "");

    public static final String prefKeyS2 = StringDecoder.decode("", "");

    public static final String prefKeyT2 = StringDecoder.decode("", "");

    public static final String prefKeyU2 = StringDecoder.decode("", "");

    /**
     * 默认语言
     */
    public static String defaultLocale = StringDecoder.decode("", "");

    public static boolean circlePrivacyMode = false;

    public static boolean circlePrivacyFilter = false;

    /**
     * 统一管理，全局可用
     */
    public static GTConfig sInstance = new GTConfig();

    /**
     * Tag passed to Logger.info by getStorageDir and setMode.
     */
    public String logTag = StringDecoder.decode("", "");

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

    /**
     * Current account mode, set only through setMode; initPreferences sets it to 0 or 1, and it is
     * joined into the slot keys, so values saved under one mode can't be read under another.
     */
    public int state = 0;

    public boolean instantSwitch = false;

    public boolean privacyMode = false;

    public String hiddenSwitchLabel = "";

    public String hiddenPrivacyLabel = "";

    public String imageUploadPath = "";

    public String imageState = "";

    public Typeface fontBold = null;

    public Typeface fontRegular = null;

    /** 计算器等价格数字的字体 */
    public Typeface typeface = null;

    public int quoteNavIndex = -1;

    public boolean quickOrderMode = false;

    public boolean firstLineRefresh = false;

    public boolean trendChartSelected = false;

    /** 注册接口返回的表示无客户号的状态值（整数与浮点两种形式） */
    public static final String ZERO_STATUS_PRIMARY = "0";

    public static final String ZERO_STATUS_SECONDARY = "0.0";

    public static boolean envelopeDismissed = false, floatDismissed = false, flagX1 = false, flagY1 = false;

    public boolean flagB, flagD, flagD2, flagE, flagE2, flagF, flagG, flagGreaterZero, flagH, flagI, flagJ,
            flagK, flagM, flagO, flagS, flagT, flagTouAssets, flagV, flagW, flagX;

    public boolean accountLogin, advancedEnabled, allowNormalGrade, clearStack, confirmMode, dataLoaded,
            depositTipsClosed, disabled, guidePending, homeLoaded, infoLoaded, integralEnabled, integralMode,
            listLoaded, loggedIn, loginEnded, loginFinished, loginPending, loginStarted, menuRedDot,
            needServerResponse, newPageEnabled, orderFlag, orderPending, orderTipsBlocked, orderTipsEnabled,
            pendingSceneLaunch, profileLoaded, quoteLogin, rankEnabled, rechargeFromExchange, reloadContacts,
            restrictedMode, serverDepositSwitch, sessionReady, shareEnabled, skipExitConfirm, skipRecharge,
            startMainInit, statusFlag, taskClaimed, taskLoaded, tokenLogin, tokenLoginError, tradeLogin,
            useProductLot, userDataLoaded;

    /** 一次性的提示与入口，显示后置为 false */
    public boolean showTeachGuide = true, showTaskEntry = true, needTradeTip = true;

    public String defaultName = "", keyPrefix = "", kycConfig = "", latestMessage = "", latestMessageTime = "",
            latestNotice = "", latestNoticeTime = "", loginInfo = "", pendingValues = "", referralCode = "",
            savedAccount = "", savedToken = "", token = "", touAssets = "", txtvaies = "", userId = "",
            valueF = "", valueG = "", valueH = "", valueI = "", valueM = "", valueO = "", valueP = "", valueQ = "";

    /** 行情分类筛选，-1 为全部 */
    public int indexL = -1, typeFilter = -1;

    public int authStatus, loginStage, siteIndex, sortMode, valueC, valueR, valueU;

    public ConcurrentHashMap<String, String> valueCache = new ConcurrentHashMap<>();

    /**
     * Main preference file, assigned only by initPreferences; apart from getAccount, getLoginName,
     * getLocale and getAvatarUrl, every accessor uses it without a null check, so calling them
     * first throws NullPointerException.
     */
    public SharedPreferences mPreferences = null;

    /**
     * Per-user file opened by getUserPreferences; it stays null until that call, and getUserString
     * returns its default while it is null.
     */
    public SharedPreferences userPrefs = null;

    /**
     * Leaves the preference fields null and the mode at 0; instance() opens the preferences right
     * after it.
     */
    public GTConfig() {
        this.state = 0;
    }

    /**
     * sInstance is public and not final, so it can be recreated here if it is ever cleared; the
     * preference check below means callers always get an object whose mPreferences has been opened
     * with the application context from ImageName.getApp().
     */
    @Keep
    public static GTConfig instance() {
        if (sInstance == null) {
            sInstance = new GTConfig();
            Logger.log(StringDecoder.decode("", ""));
        }
        if (sInstance.mPreferences == null) {
            sInstance.initPreferences(ImageName.getApp());
        }
        return sInstance;
    }

    /**
     * The path is worked out once and cached in storageDir: the app-specific external files
     * directory is used when the external storage state matches the decoded expected state and
     * that directory is not null, otherwise the internal cache directory.
     */
    public String getStorageDir() {
        if (storageDir == null || "".equals(storageDir)) {
            String state = Environment.getExternalStorageState();
            Logger.info(logTag, StringDecoder.decode("", "") + state);
            if (StringDecoder.decode("", "").equals(state)) {
                File externalCacheDir = ImageName.getApp().getExternalFilesDir(BuildConfig_.STORAGE_DIR_TYPE);
                if (externalCacheDir != null) {
                    if (!externalCacheDir.exists()) {
                        // mkdir creates only the last level, because getExternalFilesDir has
                        // already resolved its parent.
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
        // This check runs on every call, even with a cached path, so a directory deleted since the
        // last call is created again before the path is returned.
        File storeDir = new File(storageDir);
        if (!storeDir.exists()) {
            storeDir.mkdirs();
        }
        Logger.log(StringDecoder.decode("", "") + storageDir + StringDecoder.decode("", "") + new File(storageDir).exists());
        return storageDir;
    }

    /**
     * 把账户加入历史记录，只保留最近的记录，并清除被移出记录的账户的偏好文件
     */
    public final String addHistoryEntry(String account) {
        // Builds the new history string; the caller stores it, while dropped accounts have their
        // preference files cleared here and now.
        ArrayList<String> history = getHistoryList();
        if (history == null) {
            // With no list to trim, the account alone becomes the whole history.
            return account;
        }
        String result = "";
        boolean contains = false;
        int i = 0;
        // Number of oldest entries to drop so that the kept entries plus the new account fit in
        // ten; for example, ten stored entries give 11 - 10 = 1, so the oldest goes and nine
        // remain next to the new account, while three entries give -6 and nothing is dropped.
        int threshold = (history.size() + 1) - 10;
        for (String entry : history) {
            if (i < threshold) {
                // An old entry equal to the account is kept where it is, and the drop window grows
                // by one so that the next oldest entry is dropped in its place.
                if (entry.equals(account)) {
                    result += entry + StringDecoder.decode("", "");
                    threshold++;
                } else {
                    // Clears the whole per-account file named prefFileBase + entry; this runs
                    // before the caller has saved the new history.
                    clearPreferencesFor(entry);
                }
            } else {
                if (entry.equals(account)) {
                    // An account already in the kept range stays in place and is not moved to the
                    // end.
                    contains = true;
                }
                // Every kept entry is followed by the decoded separator, so when the account is
                // not appended the string ends with a separator.
                result += entry + StringDecoder.decode("", "");
            }
            i++;
        }
        if (!contains) {
            result += account;
        }
        return result;
    }

    /**
     * Must run before almost any other method, because it assigns mPreferences; the merge of
     * legacy keys and the mode check both read the file that was just opened.
     */
    public SharedPreferences initPreferences(Context context) {
        mPreferences = context.getSharedPreferences(prefFileBase, Context.MODE_PRIVATE);
        migratePreferences();
        getHistoryList();
        // Only the language part of the system locale is compared; the country is ignored.
        if (context.getResources().getConfiguration().locale.getLanguage().equals(StringDecoder.decode("", ""))) {
            defaultLocale = localeValueZh;
        } else {
            defaultLocale = localeValueEn;
        }
        // Mode 1 needs prefKeySecondRun stored as true and prefKeyFirstRun missing or true; every
        // other combination gives mode 0.
        if (getBool(prefKeyFirstRun, true) && getBool(prefKeySecondRun, false)) {
            setMode(1);
        } else {
            setMode(0);
        }
        return this.mPreferences;
    }

    /**
     * Opens prefFileBase + userSuffix, or the main file when userSuffix is empty, and replaces
     * userPrefs on each call, so getUserString reads from the file chosen by the latest call.
     */
    public SharedPreferences getUserPreferences() {
        if (userSuffix == null || userSuffix.isEmpty()) {
            userPrefs = ImageName.getApp().getSharedPreferences(prefFileBase, Context.MODE_PRIVATE);
        } else {
            userPrefs = ImageName.getApp().getSharedPreferences(prefFileBase + userSuffix, Context.MODE_PRIVATE);
        }
        return this.userPrefs;
    }

    public void setAccount(String account) {
        // Null and empty input are both stored as an empty string, which getAccount cannot tell
        // apart from a missing value.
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
            // An empty locale stores the defaultLocale of this run, so a later change of system
            // language no longer changes what getLocale returns.
            locale = defaultLocale;
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(prefKeyLocale, locale);
        editor.apply();
    }

    public void saveHistory(String account, String password) {
        // An empty account leaves the history, the current user and the credentials unchanged.
        if (account == null || account.isEmpty()) {
            return;
        }
        // Records the current user, credential and count before the history is trimmed, and
        // addHistoryEntry may clear files of accounts dropped from the history.
        setUserCredential(account, password);
        String newHistory = addHistoryEntry(account);
        SharedPreferences.Editor editor = mPreferences.edit();
        Logger.debug(StringDecoder.decode("", "") + getState() + StringDecoder.decode("", "") + newHistory);
        editor.putString(prefKeyHistory, newHistory);
        editor.apply();
        getHistoryList();
    }

    /**
     * Also saves the current mode as the count for this account through saveCount.
     */
    public void setCurrentUser(String account) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(prefKeyCurrentUser, account);
        editor.apply();
        saveCount(account);
    }

    public void setUserCredential(String account, String password) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(prefKeyCurrentUser, account);
        // The password is stored under the account name itself in the main file when notifications
        // are enabled (true by default); otherwise an empty string overwrites any earlier one.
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

    /**
     * Saves the current state, not a running total; with globalCache true and state 1, account u1
     * stores 1 under u1 + prefKeyCount, which getCountFor reads back.
     */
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
        // An item already in the list is ignored and keeps its old position.
        if (!searchList.contains(item)) {
            if (searchList.size() > 0) {
                for (int i = 0; i < searchList.size(); i++) {
                    // Puts the new item first; with a stored list b, a and a new item c, the saved
                    // string is c, separator, b, separator, a, and the list is never capped.
                    item += StringDecoder.decode("", "") + searchList.get(i);
                }
            }
            SharedPreferences.Editor editor = mPreferences.edit();
            Logger.debug(StringDecoder.decode("", "") + item);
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
        // The suffix depends on the mode at write time, so a later reader must pass that same mode
        // to getValueForType.
        if (getState() == 1) {
            editor.putString(account + prefKeyTypeOne, value);
        } else {
            editor.putString(account + prefKeyTypeOther, value);
        }
        editor.apply();
    }

    public void setAvatarUrl(String avatarUrl) {
        if (avatarUrl == null || avatarUrl.isEmpty()) {
            // An empty URL is stored as defaultString, which is also what getAvatarUrl returns
            // when nothing is stored.
            avatarUrl = defaultString;
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(prefKeyAvatar, avatarUrl);
        editor.apply();
    }

    /**
     * Only changes the field; the mode is not saved and goes back to the value worked out by
     * initPreferences on the next start.
     */
    public void setMode(int mode) {
        String logMessage = StringDecoder.decode("", "");
        Logger.info(logTag, logMessage + mode);
        state = mode;
    }

    public void setFlagFor(String key, boolean value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Read back with getBoolFor; getBool and getBooleanValue read the key without keySuffix
        // and will not see this value.
        editor.putBoolean(key + keySuffix, value);
        editor.apply();
    }

    public void setSlotIndex(int slotIndex) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The key depends on keySuffix and state; with state 1 the key is keySuffix +
        // prefKeySlotCount + 1.
        editor.putInt(keySuffix + prefKeySlotCount + state, slotIndex);
        editor.apply();
    }

    public void setSlotValue(int slotIndex, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // State and index digits are joined with no separator, so state 1 and index 12 produce
        // keySuffix + prefKeySlot + 112.
        editor.putString(keySuffix + prefKeySlot + state + slotIndex, value);
        editor.apply();
    }

    public final void clearPreferencesFor(String account) {
        // Uses the same file naming as getUserPreferences and wipes every key in that file; apply
        // writes in the background.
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
        Logger.debug(StringDecoder.decode("", "") + localeStr);
        // With nothing stored, getLocale falls back to defaultLocale, so this return happens only
        // when that value is empty too.
        if (localeStr == null || localeStr.isEmpty()) {
            return;
        }
        String[] localeParts = localeStr.split(StringDecoder.decode("", ""));
        Locale locale;
        // One part gives a language-only Locale; two or more give language and country, and any
        // further parts are ignored.
        if (localeParts.length < 2) {
            locale = new Locale(localeParts[0]);
        } else {
            locale = new Locale(localeParts[0], localeParts[1]);
        }
        // Changes both the JVM default locale and the given context's resources; screens already
        // shown keep their text until they reload.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, null);
    }

    public void setIntFor(String key, int value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Read back with getIntFor; the plain getInt overloads ignore keySuffix.
        editor.putInt(key + keySuffix, value);
        editor.apply();
    }

    public void updatePushAlias(TagAliasCallback aliasCallback) {
        PushResultDispatcher.AliasRequest alias = new PushResultDispatcher.AliasRequest();
        alias.action = 2;
        // The shared sequence is increased before use, so this request and the log line in
        // getPushTags carry the new number.
        PushResultDispatcher.sequence = PushResultDispatcher.sequence + 1;
        alias.tags = getPushTags();
        alias.isAliasAction = true;
        // An alias is attached only for a non-empty userSuffix in a non-zero mode; otherwise the
        // request keeps whatever alias AliasRequest starts with.
        if (!userSuffix.equals("") && state != 0) {
            alias.alias = userSuffix;
        }
        PushResultDispatcher.getInstance().handleAction(ImageName.getApp(), PushResultDispatcher.sequence, alias);
    }

    /**
     * Merges two legacy keys and the current history into the history key and then blanks the
     * legacy keys; this runs on every initPreferences, and once they are blank the stored history
     * is just written again unchanged.
     */
    public void migratePreferences() {
        StringBuilder builder = new StringBuilder();
        String kLineValue = mPreferences.getString(StringDecoder.decode("", ""), null);
        String userPrefs = mPreferences.getString(StringDecoder.decode("", ""), null);
        if (userPrefs != null && !"".equals(userPrefs)) {
            builder.append(userPrefs);
            // Only the second legacy value is followed by a separator; the first is appended
            // directly ahead of the existing history.
            builder.append(StringDecoder.decode("", ""));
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
            editor.putString(StringDecoder.decode("", ""), "");
            editor.putString(StringDecoder.decode("", ""), "");
            editor.putString(prefKeyHistory, searchHistory);
            editor.apply();
        }
    }

    public String getAccount() {
        // Falls back to defaultString only while preferences are unopened; once opened, a missing
        // key gives an empty string.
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
        // Reads 0 when no count has been saved for this keySuffix and state.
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

    /**
     * Saves the value under keySuffix + valueKey + state + index, then records the index in a
     * delimited list under keySuffix + listKey + state, using a second editor.
     */
    public void appendIndexedValue(int index, String valueKey, String listKey, String suffix) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(keySuffix + valueKey + state + index, suffix);
        editor.apply();
        SharedPreferences.Editor sessionEditor = mPreferences.edit();
        String indices = mPreferences.getString(keySuffix + listKey + state, "");
        // The index is appended only when its digits do not already appear anywhere in the list
        // string; the first index is saved without a separator.
        if (!indices.contains(index + "")) {
            if (TextUtils.isEmpty(indices)) {
                indices = index + "";
            } else {
                indices = indices + StringDecoder.decode("", "") + index;
            }
        }
        sessionEditor.putString(keySuffix + listKey + state, indices);
        sessionEditor.apply();
    }

    public int getIntFor(String key, int defaultValue) {
        return mPreferences.getInt(key + keySuffix, defaultValue);
    }

    public int getIntRaw(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public Set<String> getPushTags() {
        // A LinkedHashSet keeps insertion order for the log line and drops repeated tags.
        Set<String> tags = new LinkedHashSet<>();
        tags.add("" + BuildConfig_.getVersionCode());
        // Same condition as in updatePushAlias, so the user tag is sent only when an alias is sent
        // too.
        if (!userSuffix.equals("") && state != 0) {
            tags.add("" + userSuffix);
        }
        tags.add(StringDecoder.decode("", "") + NetworkHelper.getTagValue());
        tags.add(StringDecoder.decode("", ""));
        Log.i(StringDecoder.decode("", ""), PushResultDispatcher.sequence + StringDecoder.decode("", "") + tags.toString());
        return tags;
    }

    public String getLocale() {
        if (mPreferences != null) {
            return mPreferences.getString(prefKeyLocale, defaultLocale);
        }
        return defaultLocale;
    }

    public int getCountFor(String key) {
        // Reads 1 when no count is stored, while saveCount stores the current mode.
        return mPreferences.getInt(key + prefKeyCount, 1);
    }

    public String getToken() {
        return mPreferences.getString(prefKeyToken, "");
    }

    public ArrayList<String> getHistoryList() {
        // Returns ListHelper.nonEmptyList of the split entries, passing null when the history is
        // absent or empty.
        String history = mPreferences.getString(prefKeyHistory, null);
        String[] accounts = null;
        if (history != null && !"".equals(history)) {
            accounts = history.split(StringDecoder.decode("", ""));
        }
        return ListHelper.nonEmptyList(accounts);
    }

    public String getCurrentAccount() {
        String currentAccount = mPreferences.getString(prefKeyCurrentUser, "");
        // An empty current user falls back to one of two legacy keys, chosen by the mode.
        if ("".equals(currentAccount)) {
            if (getState() == 1) {
                currentAccount = mPreferences.getString(StringDecoder.decode("", ""), "");
            } else {
                currentAccount = mPreferences.getString(StringDecoder.decode("", ""), "");
            }
        }
        return currentAccount;
    }

    /**
     * Tries the key, then the key with each of two decoded suffixes in turn; the first non-empty
     * value wins, and an empty string comes back when all three are empty.
     */
    public String getStringOrFallback(String key) {
        String value = mPreferences.getString(key, "");
        if ("".equals(value)) {
            value = mPreferences.getString(key + StringDecoder.decode("", ""), "");
        }
        if ("".equals(value)) {
            value = mPreferences.getString(key + StringDecoder.decode("", ""), "");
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
        // Splits on the separator that addSearchItem writes, newest item first; a missing or empty
        // value passes null to ListHelper.nonEmptyList.
        String keys = mPreferences.getString(prefKeySearchList, null);
        String[] keyList = null;
        if (keys != null && !"".equals(keys)) {
            keyList = keys.split(StringDecoder.decode("", ""));
        }
        return ListHelper.nonEmptyList(keyList);
    }

    public String getValueForType(String key, int type) {
        // Type 1 reads the prefKeyTypeOne suffix; every other type reads prefKeyTypeOther, as in
        // saveTypedValue.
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
            // The key is the index followed by a decoded suffix; an empty stored string is treated
            // as missing and gives the default.
            String value = userPrefs.getString(index + StringDecoder.decode("", ""), defaultValue);
            if (value.length() < 1) {
                return defaultValue;
            }
            return value;
        }
        return defaultValue;
    }

    public String getStorageFilePath() {
        // Calling this can create the storage directory, because getStorageDir creates it when it
        // is missing.
        return getStorageDir() + File.separator + StringDecoder.decode("", "");
    }

    public String getStringFor(String key) {
        return mPreferences.getString(key + keySuffix, "");
    }

    public String getRawString(String key) {
        // Returns null rather than an empty string when the key is absent.
        return mPreferences.getString(key, null);
    }

    public String getSlotValueOrDefault(int index, String key, String defaultValue) {
        // Same key layout as the slot getters, but the caller supplies the middle part.
        return mPreferences.getString(keySuffix + key + state + index, defaultValue);
    }

    public boolean isNotifyEnabled() {
        // Defaults to true, so setUserCredential stores passwords until this is explicitly
        // switched off.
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

    /**
     * This getter and the four after it all return the same mode field.
     */
    public int getAccountStatus() {
        return getState();
    }

    public int getAccountType() {
        return getState();
    }

    public int getLoginState() {
        return getState();
    }

    public int getStatus() {
        return getState();
    }

    public int getUserType() {
        return getState();
    }

    /** 登录前选定的账户模式 */
    public void setPromptState(int mode) {
        // Only changes the in-memory mode; nothing is saved.
        setMode(mode);
    }

    /** 涨跌颜色方案 */
    public String getColorMode() {
        return mPreferences.getString(prefKeyQ, defaultString);
    }

    public String getColorScheme() {
        return getColorMode();
    }

    public String getColorStyle() {
        return getColorMode();
    }

    public String getThemeMode() {
        return mPreferences.getString(prefKeyR, defaultString);
    }

    public String getDisplayMode() {
        return mPreferences.getString(prefKeyS, defaultString);
    }

    /** 下单确认方式 */
    public int getOrderMode() {
        return mPreferences.getInt(prefKeyT, 0);
    }

    public int getTradeMode() {
        return getOrderMode();
    }

    public int getProfitHintFlag() {
        // Reads the key with keySuffix appended and gives 1 when nothing is stored.
        return getIntFor(prefKeyW, 1);
    }

    public int getCollectCount() {
        return getIntFor(prefKeyY, 0);
    }

    public SharedPreferences loadUserPreferences() {
        return getUserPreferences();
    }

    public String getStringFromC(int index, String defaultValue) {
        return getSlotValue(index, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Reads the key without keySuffix; values written by setFlagFor are not seen here.
        return getBool(key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return getBool(key, defaultValue);
    }

    public boolean isSwitchOn(String key, boolean defaultValue) {
        return getBool(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        setBooleanValue(key, value);
    }

    public void putIntValue(String key, int value) {
        setIntValue(key, value);
    }

    public void setCount(String key, int value) {
        commitInt(key, value);
    }

    public void putInt(String key, int value) {
        commitInt(key, value);
    }

    public int getInt(String key, int defaultValue) {
        // Uses the caller's default, while the one-argument overload below reads 0 when the key is
        // absent.
        return getIntRaw(key, defaultValue);
    }

    public int getInt(String key) {
        return getIntDefaultZero(key);
    }

    public void putBoolean(String key, boolean value) {
        setBooleanValue(key, value);
    }
}
