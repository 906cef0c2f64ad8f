/*
 * Holds one shared set of server address lists read from a JSON configuration and picks one
 * address from each list for the rest of the app. getInstance creates the object once and parses
 * on first use. parseConfig loads the text, loadArrays pulls thirteen arrays from it, and
 * refreshIndices combines them with indices stored in GTConfig to fill the selected fields.
 * runFetchTasks probes every address of twelve lists in parallel, stores the index of the first
 * that answers, then reruns refreshIndices. applyRemoteConfig takes a pushed configuration for
 * another account, caches it per version code, reparses, reprobes and posts an event a second
 * later.
 */
package app.net2;

import network.ApiClient;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.base.common.BuildConfig_;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;

import yesterday.fate.ideal.lab.PmDeputy;

import text.StringDecoder;
import logging.Logger;
import log.buffer.LogBuffer;
import event.bus.EventBus;
import threading.TaskSchedulers;
import task.CompletionListener;
import task.PendingTask;
import tasks.TaskObserver;
import task.TaskRunner;
import subscription.TaskSubscription;
import build.flags.BuildFlags;
import app.json.JsonHelper;
import app.storage2.FileStore;
import session.SessionStore;

public class RemoteConfigManager {
    /**
     * Keys under which GTConfig stores the chosen index of each list. keyF pairs with arrayF and
     * indexF, and so on for the other letters. tryEachUrl and fetchOrSkip write these keys, and
     * refreshIndices reads them back.
     */
    public static final String keyL = StringDecoder.decode("", "");
    public static final String keyG = StringDecoder.decode("", "");
    public static final String keyH = StringDecoder.decode("", "");
    public static final String keyK = StringDecoder.decode("", "");
    public static final String keyI = StringDecoder.decode("", "");
    public static final String keyJ = StringDecoder.decode("", "");
    public static final String keyM = StringDecoder.decode("", "");
    public static final String keyF = StringDecoder.decode("", "");
    public static final String keyN = StringDecoder.decode("", "");
    public static final String keyO = StringDecoder.decode("", "");
    public static final String keyP = StringDecoder.decode("", "");
    public static final String keyQ = StringDecoder.decode("", "");
    public static final String keyR = StringDecoder.decode("", "");

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile RemoteConfigManager instance = null;

    /**
     * The outer null check skips the lock once the instance exists. Inside the lock, creation and
     * parsing are checked separately, so an instance that exists without a configuration still
     * gets parsed. The parse time in milliseconds is logged.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
                // parseConfig sets configJson on every path, to the parsed object or to an empty
                // one. This check therefore triggers at most one parse.
                if (instance.configJson == null) {
                    long startTime = System.currentTimeMillis();
                    instance.parseConfig();
                    Logger.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + (System.currentTimeMillis() - startTime));
                }
            }
        }
        return instance;
    }

    /**
     * Two tags: one for general log lines and one for the address probing done by buildFetchTask,
     * tryEachUrl and runFetchTasks.
     */
    public String logTagMain = StringDecoder.decode("", "");
    public String logTagFetch = StringDecoder.decode("", "");
    /**
     * Set by parseConfig from getAssetsAddress. The per-version cache file name is this prefix
     * followed by the build's version code.
     */
    public String cacheKeyPrefix = "";
    public String configRaw = "";
    /**
     * Null until parseConfig runs, and an empty object if loading or parsing failed. optArray and
     * applyRemoteConfig read every list from here.
     */
    public JSONObject configJson;

    /**
     * Filled by loadArrays through optArray. A list is null when its key is absent or its value is
     * not an array.
     */
    public JSONArray arrayF, arrayG, arrayH, arrayI, arrayJ;
    public JSONArray arrayK, arrayL, arrayM, arrayN, arrayO;
    public JSONArray arrayP, arrayQ, arrayR;

    /**
     * The address currently chosen from each list, rebuilt by refreshIndices with the fixed suffix
     * appended when it is missing.
     */
    public String selectedF, selectedL, selectedG, selectedH, selectedI;
    public String selectedJ, selectedK, selectedM, selectedN, selectedO;
    public String selectedP, selectedQ, selectedR;

    /**
     * Positions stored in GTConfig and read by refreshIndices. Even an out-of-range value ends up
     * selecting element 0, because getStringAt falls back to it.
     */
    public int indexF, indexG, indexH, indexI, indexJ;
    public int indexK, indexL, indexM, indexN, indexO;
    public int indexP, indexQ, indexR;

    /**
     * Every selection starts empty and every index at 0. Getters such as getServerUrl therefore
     * return empty strings until a configuration has been parsed.
     */
    public RemoteConfigManager() {
        this.selectedF = "";
        this.selectedL = "";
        this.selectedG = "";
        this.selectedH = "";
        this.selectedI = "";
        this.selectedJ = "";
        this.selectedK = "";
        this.selectedM = "";
        this.selectedN = "";
        this.selectedO = "";
        this.selectedP = "";
        this.selectedQ = "";
        this.selectedR = "";
        this.indexF = 0;
        this.indexG = 0;
        this.indexH = 0;
        this.indexI = 0;
        this.indexJ = 0;
        this.indexK = 0;
        this.indexL = 0;
        this.indexM = 0;
        this.indexN = 0;
        this.indexO = 0;
        this.indexP = 0;
        this.indexQ = 0;
        this.indexR = 0;
    }

    /**
     * Loads, parses and derives everything in one pass. Any exception, including one thrown while
     * deriving lists or selections, replaces configJson with an empty object. Later optArray calls
     * then return null instead of failing on a null configJson.
     */
    public void parseConfig() {
        try {
            // This must come first, because loadLocalConfig builds its cache file names from the
            // prefix.
            this.cacheKeyPrefix = getAssetsAddress();
            this.configRaw = loadLocalConfig();
            System.currentTimeMillis();
            System.currentTimeMillis();
            Logger.info(this.logTagMain, StringDecoder.decode("", "") + this.configRaw);
            this.configJson = new JSONObject(this.configRaw);
            loadArrays();
        } catch (Exception e) {
            this.configJson = new JSONObject();
        }
    }

    /**
     * Fills the thirteen arrayX fields and aliases them under the ordinal names. It reads the
     * first entry of two further arrays into misUrl and m_newsURL, then derives selections and
     * loads error texts. It must run after configJson is set, since every lookup goes through
     * optArray.
     */
    public final void loadArrays() {
        this.arrayG = optArray(StringDecoder.decode("", ""));
        this.arrayH = optArray(StringDecoder.decode("", ""));
        this.arrayI = optArray(StringDecoder.decode("", ""));
        this.arrayJ = optArray(StringDecoder.decode("", ""));
        this.arrayK = optArray(StringDecoder.decode("", ""));
        this.arrayL = optArray(StringDecoder.decode("", ""));
        this.arrayM = optArray(StringDecoder.decode("", ""));
        this.arrayF = optArray(StringDecoder.decode("", ""));
        this.arrayN = optArray(StringDecoder.decode("", ""));
        this.arrayO = optArray(StringDecoder.decode("", ""));
        this.arrayP = optArray(StringDecoder.decode("", ""));
        this.arrayQ = optArray(StringDecoder.decode("", ""));
        this.arrayR = optArray(StringDecoder.decode("", ""));
        // The ordinal fields point at the same JSONArray objects as the letter fields. A later put
        // on configJson that swaps an array in is not seen here until loadArrays runs again.
        firstUrls = arrayF;
        secondUrls = arrayG;
        thirdUrls = arrayH;
        fourthUrls = arrayI;
        fifthUrls = arrayJ;
        sixthUrls = arrayK;
        seventhUrls = arrayL;
        eighthUrls = arrayM;
        ninthUrls = arrayN;
        tenthUrls = arrayO;
        eleventhUrls = arrayP;
        twelfthUrls = arrayQ;
        hostUrls = arrayR;
        // getStringAt returns an empty string for a missing or empty array, so these two fields
        // become empty rather than null.
        misUrl = getStringAt(optArray(StringDecoder.decode("", "")), 0);
        m_newsURL = getStringAt(optArray(StringDecoder.decode("", "")), 0);
        // Selections are computed from the arrays assigned just above, so this call must stay
        // after them.
        refreshIndices();
        loadTexts();
    }

    // 调用处对各组地址使用的名称：前十二组为业务地址，hostUrls 为配置下载地址
    public JSONArray firstUrls, secondUrls, thirdUrls, fourthUrls, fifthUrls, sixthUrls;
    public JSONArray seventhUrls, eighthUrls, ninthUrls, tenthUrls, eleventhUrls, twelfthUrls, hostUrls;
    public String selectedHost = "";
    /** 壳应用的账户服务与资讯服务地址 */
    public String misUrl = "", m_newsURL = "";

    /**
     * Same as getInstance, including lazy creation and the first parse.
     */
    public static RemoteConfigManager instance() {
        return getInstance();
    }

    // 网络出错的提示与重试按钮文字，取自本地错误文案
    public String networkErrorText = "", netErrorText = "", netErrorMessage = "", netErrorTip = "", loadErrorText = "", errorText = "", errorMessage = "";
    public String retryText = "", netErrorButtonText = "", netErrorButtonTextAlt = "";

    /**
     * Copies error and retry texts from ConfigUtil's local configuration. Chained assignment gives
     * several fields one shared value, and optString yields an empty string for a missing key. If
     * that configuration is null, every field keeps its previous value, which starts empty.
     */
    public final void loadTexts() {
        JSONObject texts = ConfigUtil.instance().getLocalConfig();
        if (texts == null) {
            return;
        }
        networkErrorText = netErrorText = netErrorMessage = netErrorTip = loadErrorText = errorText = errorMessage
                = texts.optString(StringDecoder.decode("", ""));
        retryText = netErrorButtonText = texts.optString(StringDecoder.decode("", ""));
        netErrorButtonTextAlt = texts.optString(StringDecoder.decode("", ""));
    }

    /** 当前选用的主业务地址 */
    public String getServerUrl() {
        return selectedF;
    }

    /**
     * Chooses the UAT assets address when the configured host equals one fixed value. Any other
     * value selects the production address.
     */
    public String getAssetsAddress() {
        String buildType = BuildConfig_.getConfigHost();
        return buildType.equals(StringDecoder.decode("", ""))
                ? PmDeputy.ASSETS_ADDRESS_UAT
                : PmDeputy.ASSETS_ADDRESS_PRD;
    }

    public final String loadLocalConfig() {
        // A debug build whose app does not have local config enabled prefers the per-version cache
        // file, which applyRemoteConfig writes. Every other build loads through
        // FileStore.loadJson. In this class, cached remote configurations are therefore read back
        // only on that debug path.
        if (BuildFlags.isDebugBuild() && !ImageName.getApp().isUseLocalConfig()) {
            Logger.error(this.logTagMain, StringDecoder.decode("", ""));
            String local = FileStore.readFromBaseDir(this.cacheKeyPrefix + BuildConfig_.getVersionCode()).trim();
            // A blank cache file, or one that JsonHelper.isWrappedString rejects, falls back to
            // the default load instead of reaching the JSON parser.
            if (local.length() < 1 || !JsonHelper.isWrappedString(local)) {
                Logger.error(this.logTagMain, StringDecoder.decode("", ""));
                return FileStore.loadJson(this.cacheKeyPrefix);
            }
            return local;
        } else {
            Logger.error(this.logTagMain, StringDecoder.decode("", ""));
            return FileStore.loadJson(this.cacheKeyPrefix);
        }
    }

    /**
     * Returns null when there is no configuration or the key is missing. Through optJSONArray it
     * also returns null when the value is not an array.
     */
    public final JSONArray optArray(String key) {
        if (this.configJson != null && this.configJson.has(key)) {
            return this.configJson.optJSONArray(key);
        }
        return null;
    }

    /**
     * Never returns null. A null or empty array gives an empty string. A negative or too-large idx
     * falls back to element 0: idx 5 on a three-element array returns the first entry.
     */
    public final String getStringAt(JSONArray array, int idx) {
        if (array == null || array.length() <= 0) return "";
        int len = array.length();
        int index = (idx >= 0 && idx < len) ? idx : 0;
        return array.optString(index);
    }

    public String getSelectedP() { return selectedP; }
    public String getSelectedL() { return selectedL; }
    public String getSelectedQ() { return selectedQ; }
    public String getSelectedH() { return selectedH; }
    public String getSelectedO() { return selectedO; }

    /**
     * Looks up arrayF at index through getStringAt: a bad index yields the first entry and a
     * missing list yields an empty string. It then appends the suffix if absent and logs the
     * result. The local variable shadows the selectedF field, which this method leaves untouched.
     */
    public String getFUrl(int index) {
        String selectedF = getStringAt(arrayF, index);
        if (!selectedF.endsWith(StringDecoder.decode("", ""))) {
            selectedF += StringDecoder.decode("", "");
        }
        Log.d(logTagMain, StringDecoder.decode("", "") + selectedF + StringDecoder.decode("", "") + index);
        return selectedF;
    }

    public String getGUrl(int index) {
        String selectedG = getStringAt(arrayG, index);
        if (!selectedG.endsWith(StringDecoder.decode("", ""))) {
            selectedG += StringDecoder.decode("", "");
        }
        Log.d(logTagMain, StringDecoder.decode("", "") + selectedG + StringDecoder.decode("", "") + index);
        return selectedG;
    }

    /**
     * This getter and the ones below repeat getFUrl's steps on their own arrays and return a fresh
     * string. None of them updates the selected fields.
     */
    public String getHUrl(int index) {
        String selected = getStringAt(arrayH, index);
        if (!selected.endsWith(StringDecoder.decode("", ""))) {
            selected += StringDecoder.decode("", "");
        }
        Log.d(logTagMain, StringDecoder.decode("", "") + selected + StringDecoder.decode("", "") + index);
        return selected;
    }

    public String getIUrl(int index) {
        String selected = getStringAt(arrayI, index);
        if (!selected.endsWith(StringDecoder.decode("", ""))) {
            selected += StringDecoder.decode("", "");
        }
        Log.d(logTagMain, StringDecoder.decode("", "") + selected + StringDecoder.decode("", "") + index);
        return selected;
    }

    public String getJUrl(int index) {
        String selected = getStringAt(arrayJ, index);
        if (!selected.endsWith(StringDecoder.decode("", ""))) {
            selected += StringDecoder.decode("", "");
        }
        Log.d(logTagMain, StringDecoder.decode("", "") + selected + StringDecoder.decode("", "") + index);
        return selected;
    }

    public String getKUrl(int index) {
        String selected = getStringAt(arrayK, index);
        if (!selected.endsWith(StringDecoder.decode("", ""))) {
            selected += StringDecoder.decode("", "");
        }
        Log.d(logTagMain, StringDecoder.decode("", "") + selected + StringDecoder.decode("", "") + index);
        return selected;
    }

    public String getLUrl(int index) {
        String selected = getStringAt(arrayL, index);
        if (!selected.endsWith(StringDecoder.decode("", ""))) {
            selected += StringDecoder.decode("", "");
        }
        Log.d(logTagMain, StringDecoder.decode("", "") + selected + StringDecoder.decode("", "") + index);
        return selected;
    }

    public String getMUrl(int index) {
        String selected = getStringAt(arrayM, index);
        if (!selected.endsWith(StringDecoder.decode("", ""))) {
            selected += StringDecoder.decode("", "");
        }
        Log.d(logTagMain, StringDecoder.decode("", "") + selected + StringDecoder.decode("", "") + index);
        return selected;
    }

    public String getNUrl(int index) {
        String selected = getStringAt(arrayN, index);
        if (!selected.endsWith(StringDecoder.decode("", ""))) {
            selected += StringDecoder.decode("", "");
        }
        Log.d(logTagMain, StringDecoder.decode("", "") + selected + StringDecoder.decode("", "") + index);
        return selected;
    }

    public String getQUrl(int index) {
        String selected = getStringAt(arrayQ, index);
        if (!selected.endsWith(StringDecoder.decode("", ""))) {
            selected += StringDecoder.decode("", "");
        }
        Log.d(logTagMain, StringDecoder.decode("", "") + selected + StringDecoder.decode("", "") + index);
        return selected;
    }

    public String getRUrl(int index) {
        String selected = getStringAt(arrayR, index);
        if (!selected.endsWith(StringDecoder.decode("", ""))) {
            selected += StringDecoder.decode("", "");
        }
        Log.d(logTagMain, StringDecoder.decode("", "") + selected + StringDecoder.decode("", "") + index);
        return selected;
    }

    /**
     * Rebuilds every selected address from the stored indices. It reads each index from GTConfig
     * with default 0, logs the raw values, replaces out-of-range values with 0 and logs again. It
     * then looks up each element, appends the suffix when missing and mirrors selectedR into
     * selectedHost. loadArrays calls it on every parse, and runFetchTasks calls it after probing.
     */
    public void refreshIndices() {
        this.indexL = GTConfig.instance().getIntRaw(keyL, 0);
        this.indexG = GTConfig.instance().getIntRaw(keyG, 0);
        this.indexH = GTConfig.instance().getIntRaw(keyH, 0);
        this.indexK = GTConfig.instance().getIntRaw(keyK, 0);
        this.indexI = GTConfig.instance().getIntRaw(keyI, 0);
        this.indexJ = GTConfig.instance().getIntRaw(keyJ, 0);
        this.indexM = GTConfig.instance().getIntRaw(keyM, 0);
        this.indexF = GTConfig.instance().getIntRaw(keyF, 0);
        this.indexN = GTConfig.instance().getIntRaw(keyN, 0);
        this.indexO = GTConfig.instance().getIntRaw(keyO, 0);
        this.indexP = GTConfig.instance().getIntRaw(keyP, 0);
        this.indexQ = GTConfig.instance().getIntRaw(keyQ, 0);
        this.indexR = GTConfig.instance().getIntRaw(keyR, 0);
        Log.d(logTagMain, StringDecoder.decode("", "")
                + this.indexL + StringDecoder.decode("", "")
                + this.indexG + StringDecoder.decode("", "")
                + this.indexH + StringDecoder.decode("", "")
                + this.indexK + StringDecoder.decode("", "")
                + this.indexI + StringDecoder.decode("", "")
                + this.indexJ + StringDecoder.decode("", "")
                + this.indexM + StringDecoder.decode("", "")
                + this.indexF + StringDecoder.decode("", "")
                + this.indexN + StringDecoder.decode("", "")
                + this.indexO + StringDecoder.decode("", "")
                + this.indexP + StringDecoder.decode("", "")
                + this.indexQ);
        // Clamping stops a stale index from an older, longer list from being kept. A stored 4 with
        // a three-element list becomes 0. These comparisons call length(), so each array must be
        // non-null here.
        if (this.indexL < 0 || this.indexL >= arrayL.length()) this.indexL = 0;
        if (this.indexG < 0 || this.indexG >= arrayG.length()) this.indexG = 0;
        if (this.indexH < 0 || this.indexH >= arrayH.length()) this.indexH = 0;
        if (this.indexK < 0 || this.indexK >= arrayK.length()) this.indexK = 0;
        if (this.indexI < 0 || this.indexI >= arrayI.length()) this.indexI = 0;
        if (this.indexJ < 0 || this.indexJ >= arrayJ.length()) this.indexJ = 0;
        if (this.indexM < 0 || this.indexM >= arrayM.length()) this.indexM = 0;
        if (this.indexF < 0 || this.indexF >= arrayF.length()) this.indexF = 0;
        if (this.indexN < 0 || this.indexN >= arrayN.length()) this.indexN = 0;
        if (this.indexO < 0 || this.indexO >= arrayO.length()) this.indexO = 0;
        if (this.indexP < 0 || this.indexP >= arrayP.length()) this.indexP = 0;
        if (this.indexQ < 0 || this.indexQ >= arrayQ.length()) this.indexQ = 0;
        Log.d(logTagMain, StringDecoder.decode("", "")
                + this.indexL + StringDecoder.decode("", "")
                + this.indexG + StringDecoder.decode("", "")
                + this.indexH + StringDecoder.decode("", "")
                + this.indexK + StringDecoder.decode("", "")
                + this.indexI + StringDecoder.decode("", "")
                + this.indexJ + StringDecoder.decode("", "")
                + this.indexM + StringDecoder.decode("", "")
                + this.indexF + StringDecoder.decode("", "")
                + this.indexN + StringDecoder.decode("", "")
                + this.indexO + StringDecoder.decode("", "")
                + this.indexP + StringDecoder.decode("", "")
                + this.indexQ);
        // Each selection follows the same steps: take the element at its index, add the suffix
        // only when it is not already at the end, then log it.
        this.selectedL = getStringAt(arrayL, indexL);
        if (!this.selectedL.endsWith(StringDecoder.decode("", ""))) this.selectedL += StringDecoder.decode("", "");
        Log.d(logTagMain, StringDecoder.decode("", "") + this.selectedL);
        this.selectedG = getStringAt(arrayG, indexG);
        if (!this.selectedG.endsWith(StringDecoder.decode("", ""))) this.selectedG += StringDecoder.decode("", "");
        Log.d(logTagMain, StringDecoder.decode("", "") + this.selectedG);
        this.selectedH = getStringAt(arrayH, indexH);
        if (!this.selectedH.endsWith(StringDecoder.decode("", ""))) this.selectedH += StringDecoder.decode("", "");
        Log.d(logTagMain, StringDecoder.decode("", "") + this.selectedH);
        this.selectedK = getStringAt(arrayK, indexK);
        if (!this.selectedK.endsWith(StringDecoder.decode("", ""))) this.selectedK += StringDecoder.decode("", "");
        Log.d(logTagMain, StringDecoder.decode("", "") + this.selectedK);
        this.selectedI = getStringAt(arrayI, indexI);
        if (!this.selectedI.endsWith(StringDecoder.decode("", ""))) this.selectedI += StringDecoder.decode("", "");
        Log.d(logTagMain, StringDecoder.decode("", "") + this.selectedI);
        this.selectedJ = getStringAt(arrayJ, indexJ);
        if (!this.selectedJ.endsWith(StringDecoder.decode("", ""))) this.selectedJ += StringDecoder.decode("", "");
        Log.d(logTagMain, StringDecoder.decode("", "") + this.selectedJ);
        this.selectedM = getStringAt(arrayM, indexM);
        if (!this.selectedM.endsWith(StringDecoder.decode("", ""))) this.selectedM += StringDecoder.decode("", "");
        Log.d(logTagMain, StringDecoder.decode("", "") + this.selectedM);
        this.selectedF = getStringAt(arrayF, indexF);
        if (!this.selectedF.endsWith(StringDecoder.decode("", ""))) this.selectedF += StringDecoder.decode("", "");
        Log.d(logTagMain, StringDecoder.decode("", "") + this.selectedF);
        this.selectedN = getStringAt(arrayN, indexN);
        if (!this.selectedN.endsWith(StringDecoder.decode("", ""))) this.selectedN += StringDecoder.decode("", "");
        Log.d(logTagMain, StringDecoder.decode("", "") + this.selectedN);
        this.selectedO = getStringAt(arrayO, indexO);
        if (!this.selectedO.endsWith(StringDecoder.decode("", ""))) this.selectedO += StringDecoder.decode("", "");
        Log.d(logTagMain, StringDecoder.decode("", "") + this.selectedO);
        this.selectedP = getStringAt(arrayP, indexP);
        if (!this.selectedP.endsWith(StringDecoder.decode("", ""))) this.selectedP += StringDecoder.decode("", "");
        Log.d(logTagMain, StringDecoder.decode("", "") + this.selectedP);
        this.selectedQ = getStringAt(arrayQ, indexQ);
        if (!this.selectedQ.endsWith(StringDecoder.decode("", ""))) this.selectedQ += StringDecoder.decode("", "");
        Log.d(logTagMain, StringDecoder.decode("", "") + this.selectedQ);
        this.selectedR = getStringAt(arrayR, indexR);
        if (!this.selectedR.endsWith(StringDecoder.decode("", ""))) this.selectedR += StringDecoder.decode("", "");
        Log.d(logTagMain, StringDecoder.decode("", "") + this.selectedR);
        // selectedHost is refreshed together with the other selections and always equals the
        // selectedR just computed.
        this.selectedHost = this.selectedR;
    }

    /**
     * True only when the JSON contains all thirteen fixed keys. applyRemoteConfig uses it to
     * refuse a full replacement that lacks any of them.
     */
    public final boolean hasAllKeys(JSONObject json) {
        return json.has(StringDecoder.decode("", ""))
                && json.has(StringDecoder.decode("", ""))
                && json.has(StringDecoder.decode("", ""))
                && json.has(StringDecoder.decode("", ""))
                && json.has(StringDecoder.decode("", ""))
                && json.has(StringDecoder.decode("", ""))
                && json.has(StringDecoder.decode("", ""))
                && json.has(StringDecoder.decode("", ""))
                && json.has(StringDecoder.decode("", ""))
                && json.has(StringDecoder.decode("", ""))
                && json.has(StringDecoder.decode("", ""))
                && json.has(StringDecoder.decode("", ""))
                && json.has(StringDecoder.decode("", ""));
    }

    /**
     * Applies a pushed configuration only when three conditions hold: targetAccount is non-empty,
     * it differs from the account in GTConfig, and the new JSON carries the same version field as
     * the current one. With allowFull, the whole text is cached if hasAllKeys accepts it.
     * Otherwise, arrays for existing keys are merged into configJson and the merged object is
     * cached. Malformed JSON is caught and only printed.
     */
    public void applyRemoteConfig(String targetAccount, String json, boolean allowFull) {
        String account = GTConfig.instance().getAccount();
        LogBuffer.getInstance().append(StringDecoder.decode("", "") + targetAccount + StringDecoder.decode("", "") + account, false, true);
        Logger.debug(this.logTagMain, StringDecoder.decode("", "") + targetAccount + StringDecoder.decode("", "") + account);
        Logger.debug(this.logTagMain, StringDecoder.decode("", "") + json);
        boolean shouldReload = false;
        if (!TextUtils.isEmpty(targetAccount)) {
            if (!account.equals(targetAccount)) {
                try {
                    JSONObject newJsonObj = new JSONObject(json);
                    String versionA = configJson.optString(StringDecoder.decode("", ""));
                    String versionB = newJsonObj.optString(StringDecoder.decode("", ""));
                    // A version mismatch ends the call without writing anything. For example, a
                    // current value "2" against a pushed "3" skips both branches.
                    boolean sameVersion = versionA.equals(versionB);

                    if (sameVersion) {
                        if (allowFull) {
                            // Full replacement only if all keys present in new JSON
                            if (hasAllKeys(newJsonObj)) {
                                FileStore.writeToBaseDir(cacheKeyPrefix + BuildConfig_.getVersionCode(), json);
                                shouldReload = true;
                            }
                        } else {
                            // Partial merge: only update keys present in current configJson
                            Iterator<String> it = newJsonObj.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                Logger.debug(logTagMain, StringDecoder.decode("", "") + key);
                                // Keys the current configuration lacks are ignored, and values
                                // that are not arrays are skipped. The merge can only replace
                                // existing entries, never add new ones.
                                if (configJson.has(key)) {
                                    JSONArray arr = newJsonObj.optJSONArray(key);
                                    if (arr != null) {
                                        Logger.debug(logTagMain, StringDecoder.decode("", "") + arr.optString(0));
                                        configJson.put(key, arr);
                                    }
                                }
                            }
                            // The merged object goes to the same per-version file name that
                            // loadLocalConfig reads on its debug path.
                            FileStore.writeToBaseDir(cacheKeyPrefix + BuildConfig_.getVersionCode(), configJson.toString());
                            shouldReload = true;
                        }
                        if (shouldReload) {
                            // The account is recorded before reparsing. A repeated push for the
                            // same account then fails the inequality check and is ignored.
                            GTConfig.instance().setAccount(targetAccount);
                            parseConfig();
                            runFetchTasks();
                            // A new Timer posts the event after 1000 ms. It does not wait for the
                            // probes just started by runFetchTasks, which run asynchronously.
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Logger.debug(logTagMain, StringDecoder.decode("", ""));
                                    EventBus.getInstance().postEvent(StringDecoder.decode("", ""), new Bundle());
                                }
                            }, 1000L);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wraps one list's probe in a deferred PendingTask, so nothing is requested until the merged
     * tasks are subscribed. The log line reads arr.length(), so arr must be non-null when the task
     * is built.
     */
    public final PendingTask<Void> buildFetchTask(JSONArray arr, String typeName, String indexKey) {
        Log.d(logTagFetch, StringDecoder.decode("", "") + arr.length() + StringDecoder.decode("", "") + typeName);
        return TaskRunner.create(listener -> fetchOrSkip(arr, indexKey, typeName, listener));
    }

    private void fetchOrSkip(JSONArray arr, String indexKey, String typeName, CompletionListener<Void> listener) throws Exception {
        // With zero or one address there is nothing to choose between. Index 0 is stored and the
        // task completes at once, with no request.
        if (arr == null || arr.length() <= 1) {
            GTConfig.instance().commitInt(indexKey, 0);
            listener.onComplete();
        } else {
            // Maps typeName to a request path suffix, with several names sharing one suffix. An
            // unknown name gets no suffix, and the bare address is probed.
            String suffix;
            if (typeName.equals(StringDecoder.decode("", ""))) {
                suffix = StringDecoder.decode("", "");
            } else if (typeName.equals(StringDecoder.decode("", ""))) {
                suffix = StringDecoder.decode("", "");
            } else if (typeName.equals(StringDecoder.decode("", ""))
                    || typeName.equals(StringDecoder.decode("", ""))
                    || typeName.equals(StringDecoder.decode("", ""))
                    || typeName.equals(StringDecoder.decode("", ""))) {
                suffix = StringDecoder.decode("", "");
            } else if (typeName.equals(StringDecoder.decode("", ""))
                    || typeName.equals(StringDecoder.decode("", ""))
                    || typeName.equals(StringDecoder.decode("", ""))
                    || typeName.equals(StringDecoder.decode("", ""))
                    || typeName.equals(StringDecoder.decode("", ""))) {
                suffix = StringDecoder.decode("", "");
            } else if (typeName.equals(StringDecoder.decode("", ""))) {
                suffix = StringDecoder.decode("", "");
            } else {
                suffix = "";
            }
            tryEachUrl(arr, suffix, indexKey, listener);
        }
    }

    // Requests every URL in the array; the first that answers stores its index.
    public final void tryEachUrl(JSONArray arr, String urlSuffix, String indexKey, CompletionListener<Void> listener) {
        // Shared by all callbacks of this call. done marks that some address has answered, and
        // failed counts failures across the requests in flight.
        AtomicBoolean done = new AtomicBoolean(false);
        AtomicInteger failed = new AtomicInteger(0);
        for (int i = 0; i < arr.length(); i++) {
            try {
                // Each request uses the list element plus the suffix and sends the session token.
                // idx copies i so each callback reports its own position.
                String fullUrl = arr.getString(i) + urlSuffix;
                int idx = i;
                ApiClient.getInstance(ImageName.getApp()).getWithHeader(fullUrl, new HashMap<>(), SessionStore.getToken(), new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (!done.get()) {
                            Log.d(logTagFetch, StringDecoder.decode("", "") + indexKey + StringDecoder.decode("", "") + idx + StringDecoder.decode("", "") + fullUrl);
                            // The stored index is what refreshIndices later reads to switch the
                            // matching selection to this answering address.
                            GTConfig.instance().commitInt(indexKey, idx);
                            done.set(true);
                            listener.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        Log.d(logTagFetch, StringDecoder.decode("", "") + fullUrl);
                        // The listener also completes when every address fails. With three
                        // addresses, the third failure brings failed to 3. The stored index then
                        // stays as it was, and refreshIndices keeps the earlier choice.
                        if (failed.incrementAndGet() == arr.length()) {
                            listener.onComplete();
                        }
                    }
                });
            } catch (JSONException e) {
                // An entry that getString cannot read completes the listener and then rethrows.
                // This ends the loop before the remaining addresses are requested.
                Log.d(logTagFetch, StringDecoder.decode("", "") + indexKey);
                listener.onComplete();
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Builds one probe task per business list, each paired with the key where its winning index is
     * stored. It merges the tasks and subscribes on an async scheduler. The hostUrls list, arrayR,
     * is not probed here, so indexR only changes through GTConfig.
     */
    public void runFetchTasks() {
        Log.d(logTagFetch, StringDecoder.decode("", ""));
        ArrayList<PendingTask<Void>> tasks = new ArrayList<>();
        tasks.add(buildFetchTask(arrayF, StringDecoder.decode("", ""), keyF));
        tasks.add(buildFetchTask(arrayG, StringDecoder.decode("", ""), keyG));
        tasks.add(buildFetchTask(arrayH, StringDecoder.decode("", ""), keyH));
        tasks.add(buildFetchTask(arrayI, StringDecoder.decode("", ""), keyI));
        tasks.add(buildFetchTask(arrayJ, StringDecoder.decode("", ""), keyJ));
        tasks.add(buildFetchTask(arrayK, StringDecoder.decode("", ""), keyK));
        tasks.add(buildFetchTask(arrayL, StringDecoder.decode("", ""), keyL));
        tasks.add(buildFetchTask(arrayM, StringDecoder.decode("", ""), keyM));
        tasks.add(buildFetchTask(arrayN, StringDecoder.decode("", ""), keyN));
        tasks.add(buildFetchTask(arrayO, StringDecoder.decode("", ""), keyO));
        tasks.add(buildFetchTask(arrayP, StringDecoder.decode("", ""), keyP));
        tasks.add(buildFetchTask(arrayQ, StringDecoder.decode("", ""), keyQ));

        TaskRunner.merge(tasks)
                .subscribeOn(TaskSchedulers.asyncOf())
                .subscribe(new TaskObserver<Void>() {
                    @Override
                    public void onSubscribe(TaskSubscription d) {}

                    @Override
                    public void onNext(Void item) {}

                    // onError is empty, so refreshIndices is not called from this callback.
                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {
                        Log.d(logTagFetch, StringDecoder.decode("", ""));
                        // Runs once the merged tasks have completed, when each list's stored index
                        // has been written or left unchanged. The probe results take effect only
                        // here.
                        refreshIndices();
                    }
                });
    }
}
