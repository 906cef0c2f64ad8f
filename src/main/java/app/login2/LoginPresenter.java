/*
 * Drives the login flow for an activity. startLogin reads the saved account and token and picks
 * one of three paths: clear the login, log in with saved credentials, or run an optional account
 * check before logging in. Each path ends in a RequestManager2.login call with a different type
 * argument (0, 0 or 2). The outcome comes back as a Bundle on the event bus subscription made in
 * bindView, which sets up the session and forwards to onLoginResult; handleResultCode later
 * decides whether to keep or clear the mode, then finishes the activity. Most state lives in the
 * GTConfig singleton (mode, valueR, valueO, keySuffix, userSuffix, flagK, flagI), so fields such
 * as loginName and flagK must be set before loginWithAccount or restoreSession read them.
 */
package app.login2;

import establishment.pop.roughly.visible.TroopWaitActivity;
import cookie.self.association.remaining.LapWorried;
import supposed.character.couch.behind.ImageName;
import yesterday.fate.ideal.lab.PmDeputy;
import gemini.its.TubeCouncil;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.TagAliasCallback;

import com.base.common.ActivityManager;
import com.base.common.BuildConfig_;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;
import com.networkbench.agent.impl.NBSAppAgent;




import java.util.Set;

import app.api.ApiClient;
import app.webview.ApiRequester;
import app.request2.ReportManager;
import app.net2.PagedRequest;
import app.net2.ResultCallback;
import app.boot.IdentifierLoader;
import app.scheduler.MainScheduler;
import app.json.JsonHelper;
import app.core.OrderCache;
import app.history.BaseActivity;
import app.settings.AppSettings;
import app.time.DateFormatter;
import app.dialog5.MessageDialog;
import app.callback3.ItemActionListener;
import app.device2.DeviceIdHelper;
import app.network.NetworkUtils;
import app.task5.TaskHelper;
import picker.AccountPickerDialog;
import verify.AccountCheckRequest;

import build.flags.BuildFlags;
import callback2.ThrowingConsumer;
import data.session.ObjectCache;
import event.bus.EventBus;
import log.buffer.LogBuffer;
import session.idle.IdleMonitor;
import text.StringDecoder;
import logging.Logger;
import app.common2.ScreenUtil;
import account.AccountHelper;
import card.CardHelper;
import callback.LoginCallback;
import app.load.LoadCallback;
import api.BaseApi;
import request.RequestManager2;
import presenter.BasePresenter;


import app.data.remote.bean.PushConfigResponse;

/**
 * Also acts as a LoadCallback whose two outcomes both replay resultBundle, so the success path of
 * bindView must have stored a bundle before either callback fires.
 */
public class LoginPresenter extends BasePresenter implements LoadCallback {

    /**
     * Replaced with a new client each time initSession runs after a successful login with a
     * non-zero state.
     */
    public ApiClient apiClient;

    public final String tag = StringDecoder.decode("", "");
    /**
     * Copied from TubeCouncil.curSeq, which is then incremented, so each successful non-zero-state
     * login takes the next value.
     */
    public int sequence = 0;
    /**
     * Holds the bundle of the last successful login with non-zero state, for replay by onSuccess
     * and onError.
     */
    public Bundle resultBundle;
    /**
     * Created lazily and shared by showPopup and showDialog, so both report through one
     * ReportManager.
     */
    public ReportManager loader;

    /**
     * Receives the push alias result. Code 0 only logs, and codes other than 0 and 6002 are logged
     * as errors.
     */
    public final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + code);
            switch (code) {
                case 0:
                    String logs = StringDecoder.decode("", "");
                    Logger.i(StringDecoder.decode("", ""), logs);
                    break;
                case 6002:
                    String logs2 = StringDecoder.decode("", "");
                    Logger.i(StringDecoder.decode("", ""), logs2);
                    // A retry is scheduled only when the offline check is true and a handler
                    // exists. It passes this same callback, so while the result stays 6002 and the
                    // device offline, a new attempt is queued every 60 * 1000 = 60000 ms.
                    if (NetworkUtils.isCurrentlyOffline()) {
                        if (handler != null) {
                            // retry setting the push alias one minute later
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    GTConfig.instance().updatePushAlias(aliasCallback);
                                }
                            }, 60 * 1000);
                        }
                    }
                    break;
                default:
                    String logs3 = StringDecoder.decode("", "") + code;
                    Logger.e(StringDecoder.decode("", ""), logs3);

            }
        }
    };

    /**
     * Set when the user picks an entry in the account picker; while true, handleResultCode clears
     * the login whatever resultCode it receives.
     */
    public boolean waitingLogin = false;
    /**
     * Initialised in the constructor from the current GTConfig account and overwritten by the
     * profile or picker result on later logins.
     */
    public String account = "";
    public String token = "";
    public String loginName = "";
    /**
     * Guards the picker handler so a second selection is ignored while the first login is in
     * progress.
     */
    public boolean busy = false;

    /**
     * Starts at 10, but the constructor replaces it with BuildFlags.getSdkVersion().
     */
    public int retryCount = 10;

    /**
     * initialize() runs before activity is assigned. The token is looked up using the saved
     * account string as its key.
     */
    public LoginPresenter(Activity act) {
        initialize();
        activity = act;
        account = GTConfig.instance().getCurrentAccount();
        token = GTConfig.instance().getStringOrFallback(account);

        retryCount = BuildFlags.getSdkVersion();
    }

    @Override
    public void bindView(LoginCallback callback) {
        super.bindView(callback);
        if (callback != null) {

            // Subscribes to login result bundles on the main scheduler so the UI calls and dialogs
            // below run on the main thread. The subscription is kept in disposable so
            // cancelRequest can dispose of it.
            disposable = EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).
                    observeOn(MainScheduler.getScheduler()).
                    subscribe(new ThrowingConsumer<Bundle>() {
                        @Override
                        public void accept(Bundle bundle) {

                            try {
                                // Result 0 takes the success path; any other value goes straight
                                // to onLoginResult, which reads the same key and takes its failure
                                // branch.
                                int result = bundle.getInt(StringDecoder.decode("", ""));

                                Logger.i(StringDecoder.decode("", ""), GTConfig.instance().getState() + StringDecoder.decode("", "") + result);
                                if (result == 0) {
                                    String jsonStr = RequestManager2.getInstance().getProfileJson();
                                    // The profile is reloaded only when the JSON passes the
                                    // wrapped-string check, but account is read from the profile
                                    // either way.
                                    if (JsonHelper.isWrappedString(jsonStr))
                                        OrderCache.getInstance().loadProfile(jsonStr);
                                    account = OrderCache.getInstance().profile.getString(StringDecoder.decode("", ""));

                                    // In state 1 the account becomes valueP, which is used as the
                                    // monitoring user identifier further down.
                                    if (GTConfig.instance().getState() == 1) {
                                        GTConfig.instance().valueP = account;

                                        new ReportManager().initDatabase(activity);
                                    }
                                    LogBuffer.getInstance().append(StringDecoder.decode("", "") + GTConfig
                                            .instance().getState() + StringDecoder.decode("", "") + account, false, true);
                                    Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + account);
                                    GTConfig.instance().updatePushAlias(aliasCallback);
                                    // For a non-zero state the order matters. keySuffix and the
                                    // token are set first, then flagK is forced to true before
                                    // restoreSession, which reads both. ApiClient.reset runs
                                    // before initSession builds the new client, and the statistics
                                    // upload reads the account just taken from the profile.
                                    if (GTConfig.instance().getState() != 0) {
                                        resultBundle = bundle;
                                        GTConfig.instance().keySuffix = RequestManager2.getInstance().getLoginName();
                                        GTConfig.instance().setToken(GTConfig.instance().keySuffix);
                                        NBSAppAgent.setUserIdentifier(GTConfig.instance().valueP);
                                        GTConfig.instance().flagK = true;
                                        restoreSession();
                                        ApiClient.reset();
                                        initSession();

                                        TaskHelper.updateConfigKey();

                                        sequence = TubeCouncil.curSeq++;
                                        showDialog();

                                        onLoginResult(bundle);
                                    } else {
                                        String id = IdentifierLoader.getIdentifier();
                                        NBSAppAgent.setUserIdentifier(TextUtils.isEmpty(id) ? DeviceIdHelper
                                                .getDeviceId2(ImageName.getApp()) : id);
                                        onLoginResult(bundle);
                                    }

                                    // Runs after onLoginResult on both successful branches, so the
                                    // login callback is notified before the device info upload
                                    // starts.
                                    uploadDeviceInfo();
                                } else {
                                    onLoginResult(bundle);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Login stops at clearLogin unless both GTConfig booleans are true. The first defaults to true
     * and the second to false, so an unset second setting also clears.
     */
    public void startLogin(final Activity activity) {

        PmDeputy.ANALYTICS_LOGIN_PAGE = StringDecoder.decode("", "");

        Logger.i(tag, StringDecoder.decode("", "") + account);
        if (!GTConfig.instance().getBool(StringDecoder.decode("", ""), true) ||
                !GTConfig.instance().getBool(StringDecoder.decode("", ""), false)) {
            clearLogin();
            return;
        }

        // Mode is set to 1 in both branches; a matching account additionally becomes loginName and
        // keySuffix with flagK set, which loginWithAccount later relies on.
        if (ScreenUtil.getInstance().matches(account)) {
            GTConfig.instance().flagK = true;
            loginName = account;
            GTConfig.instance().keySuffix = loginName;
            GTConfig.instance().setMode(1);
        } else {
            GTConfig.instance().setMode(1);
        }

        // An empty account or token clears the login. Otherwise a matching account goes through
        // autoLogin and any other account goes through the saved-credential login.
        if (account.length() <= 0 || token.length() <= 0) {
            clearLogin();
        } else {
            Logger.i(tag, StringDecoder.decode("", "") + account);
            if (ScreenUtil.getInstance().matches(account)) {
                autoLogin(activity, true);
            } else {
                loginWithSaved();
            }
        }
    }

    /**
     * When the switch is off, the account check is skipped and loginWithAccount runs at once.
     */
    public void autoLogin(final Activity activity, final boolean isAuto) {

        if (!ConfigUtil.instance().isSwitchOneOn()) {
            loginWithAccount(isAuto);
            return;
        }

        // The check is sent for loginName, so loginName must already be set by startLogin or the
        // picker.
        new AccountCheckRequest().send(activity, loginName, StringDecoder.decode("", ""), new ResultCallback() {

            @Override
            public void onFailure(String status, String message) {
                // Only the two listed failure statuses stop the login, showing the message and
                // handing off to BaseApi.handleFailure. Any other failure, like success, proceeds
                // to loginWithAccount.
                if (status.equals(StringDecoder.decode("", "")) || status.equals(StringDecoder.decode("", ""))) {
                    MessageDialog.showMessage(activity, message);
                    BaseApi.handleFailure(activity, false, false);
                } else {
                    loginWithAccount(isAuto);
                }
            }

            @Override
            public void onSuccess(Object result) {
                loginWithAccount(isAuto);
            }
        });

    }

    /**
     * Decides the activity's exit path from the login result and GTConfig state.
     */
    public void handleResultCode(Activity activity, int resultCode) {

        // Code 8 resets the mode, clears the cache, drops the callback, launches another screen
        // with request code 17 and returns early, which skips the relaunch check at the end.
        if (resultCode == 8) {

            Logger.e(tag, StringDecoder.decode("", ""));
            GTConfig.instance().valueR = 0;
            GTConfig.instance().setMode(0);
            OrderCache.getInstance().clearAll();
            callback = null;
            clearLogin();
            ActivityManager.launch(activity, StringDecoder.decode("", ""), 17);
            activity.finish();
            return;
        }
        // A picker-initiated login (waitingLogin) or code 9 resets the mode and clears the login.
        if (waitingLogin || resultCode == 9) {

            Logger.e(tag, StringDecoder.decode("", ""));
            GTConfig.instance().valueR = 0;
            GTConfig.instance().setMode(0);
            OrderCache.getInstance().clearAll();
            clearLogin();
        } else if (GTConfig.instance().valueR != 0) {

            GTConfig.instance().setMode(GTConfig.instance().valueR);

            if (GTConfig.instance().valueO != null && GTConfig.instance().valueO.length() >= 1) {

                NetworkUtils.checkActivityNetwork();
                IdleMonitor.getInstance().checkAndReport();
            } else {

                OrderCache.getInstance().clearAll();
                clearLogin();
            }
        } else {

            Logger.e(tag, StringDecoder.decode("", ""));
            GTConfig.instance().valueR = 0;
            GTConfig.instance().setMode(0);
            NetworkUtils.checkActivityNetwork();
            IdleMonitor.getInstance().checkPrimary();
        }

        // With flag three on, the other screen is relaunched only when no TroopWaitActivity
        // instance is registered, which avoids stacking a second copy.
        if (ConfigUtil.instance().isFlagThreeOn()) {
            if (AppActivities.getSingleton().getActivity(TroopWaitActivity.class) == null) {
                ActivityManager.relaunch(activity, StringDecoder.decode("", ""), 17);
            }
        }

        activity.finish();
    }

    /**
     * Builds a fresh ApiClient with no-op callbacks, so initialisation results are not observed
     * here.
     */
    public void initSession() {

        apiClient = new ApiClient(activity);
        apiClient.initialize(new LoadCallback() {
            @Override
            public void onSuccess(int resultCode) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        // This local boolean shadows the account field. When the setting is true, a sticky event
        // is posted so later subscribers still receive it.
        boolean account = GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false);
        if (account) {
            EventBus.getInstance().postSticky(StringDecoder.decode("", ""), true);
        }
    }

    /**
     * Joins the push tags, appending each one followed by a separator. Tags {a, b} give a, sep, b,
     * sep, with a trailing separator and the order set by the set's iteration.
     */
    public void uploadDeviceInfo() {

        StringDecoder.decode("", "");
        ApiRequester.RequestParams params = ApiRequester.RequestParams.create();

        Set<String> set = GTConfig.instance().getPushTags();
        StringBuilder sb = new StringBuilder();
        for (String str : set) {
            sb.append(str + StringDecoder.decode("", ""));
        }

        params.put(StringDecoder.decode("", ""), sb.toString());
        params.put(StringDecoder.decode("", ""), BuildConfig_.getAssetHost());
        params.put(StringDecoder.decode("", ""), new AccountHelper().describe());
        params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        params.put(StringDecoder.decode("", ""), DeviceIdHelper.getDeviceId2(ImageName.getApp()));
        String data = gson.toJson(params.getParams());
        // The response is parsed with gson. The popup fields are copied into GTConfig only when
        // the pop title is not empty.
        new PagedRequest(StringDecoder.decode("", "")).sendData(activity, StringDecoder.decode("", ""), data, "", new ResultCallback() {
            @Override
            public void onSuccess(Object result) {

                try {
                    Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + result.toString());
                    PushConfigResponse response = gson.fromJson(result.toString(), PushConfigResponse.class);
                    if (!response.getData().getPopTitle().equals("")) {
                        GTConfig.instance().valueF = response.getData().getPushMessageId();
                        GTConfig.instance().valueG = response.getData().getPopTitle();
                        GTConfig.instance().valueH = response.getData().getPopContent();
                        GTConfig.instance().valueI = response.getData().getPopUrl();
                    }
                    // On the matching code, counts from the detail list are summed, for example
                    // counts 2 and 3 store 5, and an event is posted. Any exception here,
                    // including missing data, is only logged as a warning.
                    if (response.getCode().equals(StringDecoder.decode("", ""))) {
                        int sum = 0;
                        for (int i = 0; i < response.getData().getDetailList().size(); i++) {

                            sum = sum + response.getData().getDetailList().get(i).getCount();
                        }
                        GTConfig.instance().setCount(StringDecoder.decode("", ""), sum);

                        EventBus.getInstance().postEvent(StringDecoder.decode("", ""), true);
                    }
                } catch (Exception ex) {
                    Logger.warn(StringDecoder.decode("", ""), StringDecoder.decode("", "") + ex.getMessage());
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                Logger.warn(StringDecoder.decode("", ""), StringDecoder.decode("", "") + msg);
            }
        });

    }

    /**
     * Clears the request manager first, then resets the login state without analytics tracking.
     */
    public void clearLogin() {

        RequestManager2.getInstance().clear(true);
        resetLoginState(false);
    }

    /**
     * Sets mode and valueR to 0 and issues a type 0 login with empty credentials. The reporting
     * flag only drives the analytics tracking field.
     */
    public final void resetLoginState(boolean reporting) {
        Logger.i(tag, StringDecoder.decode("", "") + GTConfig.instance().getState());
        PmDeputy.ANALYTICS_LOGIN_NEED_TRACK = reporting;
        IdleMonitor.getInstance().secondShown = true;
        GTConfig.instance().setMode(0);

        GTConfig.instance().valueR = 0;
        RequestManager2.getInstance().login(0, GTConfig.instance().getState(), "", "");
    }

    public void loginWithSaved() {
        Logger.i(tag, StringDecoder.decode("", ""));
        saveAndLogin(true);
    }

    /**
     * Stores the account as userSuffix, the token as valueO and the current state as valueR before
     * a type 0 login; handleResultCode later reads valueR and valueO.
     */
    public void saveAndLogin(boolean reporting) {
        Logger.i(tag, StringDecoder.decode("", "") + GTConfig.instance().getState());
        GTConfig.instance().userSuffix = account;
        GTConfig.instance().valueO = token;
        GTConfig.instance().valueR = GTConfig.instance().getState();
        RequestManager2.getInstance().login(0, GTConfig.instance().getState(), account, token);
        PmDeputy.ANALYTICS_LOGIN_NEED_TRACK = reporting;
    }

    /**
     * Reads the result code from the bundle, which must not be null because it is read
     * immediately.
     */
    public void onLoginResult(Bundle bundle) {
        int result = bundle.getInt(StringDecoder.decode("", ""));
        Logger.i(tag, StringDecoder.decode("", "") + result);
        if (result == 0) {

            // The instanceof test also excludes null, so message counts are reset only for
            // BaseActivity screens.
            if(activity != null && activity instanceof BaseActivity){
                ((BaseActivity)activity).resetMessageCount();
            }
            // Some settings are written only when the state is non-zero or the account is not
            // empty.
            if (GTConfig.instance().getState() != 0) {

                GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), true);
            }
            GTConfig.instance().loadUserPreferences();
            AppSettings.getInstance().loadPreferences(ImageName.getApp(), account);
            if (account.length() > 0) {
                GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), true);
            }

            // The time zone offset is taken from the request manager so later date formatting
            // matches the login response.
            DateFormatter.getInstance().updateZoneOffset(RequestManager2.getInstance().getZoneOffset());
            EventBus.getInstance().postSticky(StringDecoder.decode("", ""), true);

            Logger.i(tag, StringDecoder.decode("", "") + GTConfig.instance().getState());
            if (callback != null) {
                callback.onSuccess("");
            }

        } else {

            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), false);
            GTConfig.instance().flagJ = false;
            GTConfig.instance().flagG = true;
            if (callback != null) {
                int ret = bundle.getInt(StringDecoder.decode("", ""));
                callback.onError(bundle.getInt(StringDecoder.decode("", "")), "");
            }
        }
        // Runs on both paths: posts a sticky -1, reloads cards and refreshes the config presenter.
        EventBus.getInstance().postSticky(StringDecoder.decode("", ""), -1);

        new CardHelper(activity).load(true);
        ImageName.getApp().setConfigPresenter(activity, true, null);
    }

    /**
     * Clears userSuffix and uses loginName as keySuffix before a type 2 login. An empty loginName
     * is sent unchanged.
     */
    public void loginWithAccount(boolean reporting) {
        Logger.i(tag, StringDecoder.decode("", "") + GTConfig.instance().getState());
        GTConfig.instance().userSuffix = "";
        GTConfig.instance().keySuffix = loginName;
        GTConfig.instance().valueO = token;
        GTConfig.instance().valueR = GTConfig.instance().getState();
        RequestManager2.getInstance().login(2, GTConfig.instance().getState(), loginName, token);
        PmDeputy.ANALYTICS_LOGIN_NEED_TRACK = reporting;
    }

    /**
     * Both reporting methods share the lazily created loader.
     */
    public void showPopup() {
        if (loader == null) {
            loader = new ReportManager();
        }
        loader.reportAppInfo(activity);
    }

    public final void showDialog() {
        if (loader == null) {
            loader = new ReportManager();
        }
        loader.uploadStatistics(activity, account);
    }

    /**
     * Disposes at most once and then nulls the reference, so a repeated call does nothing.
     */
    public void cancelRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Does nothing in state 0.
     */
    public final void restoreSession() {
        if (GTConfig.instance().getState() == 0) {

            return;
        }

        // flagI, set by the picker, takes precedence and is cleared afterwards, so that branch
        // runs once per picker login. With flagK, history is saved under keySuffix and keySuffix
        // is mapped to the account; without it, history is saved under the account.
        if (GTConfig.instance().flagI) {

            if (GTConfig.instance().flagK) {

                GTConfig.instance().saveHistory(GTConfig.instance().keySuffix, token);
                Logger.i(tag, StringDecoder.decode("", "") + GTConfig.instance().keySuffix + StringDecoder
                        .decode("", "") + account);
                GTConfig.instance().saveTypedValue(GTConfig.instance().keySuffix, account);
            } else {

                Logger.i(tag, StringDecoder.decode("", "") + GTConfig.instance().keySuffix + StringDecoder
                        .decode("", "") + account);
                GTConfig.instance().saveHistory(account, token);
            }
            GTConfig.instance().flagI = false;
        } else if (GTConfig.instance().flagK) {

            GTConfig.instance().saveHistory(GTConfig.instance().keySuffix, token);
            GTConfig.instance().saveCount(GTConfig.instance().keySuffix);
            GTConfig.instance().saveTypedValue(GTConfig.instance().keySuffix, account);
        } else {

            GTConfig.instance().saveCount(account);
        }
    }

    /**
     * Casts the activity to BaseActivity, so callers must pass a BaseActivity or the cast throws.
     */
    public void showLoginDialog(final Activity activity, final LoginCallback callback) {

        String logs = StringDecoder.decode("", "");
        Logger.i(tag, logs);

        final BaseActivity baseActivity = (BaseActivity) activity;
        String label = GTConfig.instance().flagK ? GTConfig.instance().keySuffix : GTConfig.instance().userSuffix;
        new AccountPickerDialog(activity, new ItemActionListener() {

            @Override
            public void onItemAction(int action, LapWorried user) {

                // Selections are ignored while offline or while an earlier login is still busy.
                if (!NetworkUtils.checkActivityNetwork()) {
                    return;
                }
                if (busy) {
                    return;
                }

                RequestManager2.getInstance().setLoginType(1);
                waitingLogin = true;
                busy = true;
                baseActivity.showLoading();
                // The selected entry supplies the account and token that the login calls below
                // send.
                account = user.getString(StringDecoder.decode("", ""));
                token = user.getString(StringDecoder.decode("", ""));
                OrderCache.getInstance().clearAll();
                // Re-subscribing routes this login's result to the given callback.
                bindView(callback);
                GTConfig.instance().flagI = true;

                TroopWaitActivity activity = (TroopWaitActivity) (ObjectCache.get(TroopWaitActivity.class
                        .getSimpleName() + TubeCouncil.mainNum));
                if (activity != null) {
                    activity.attachFragments(StringDecoder.decode("", ""));
                }

                ApiClient.reset();
                Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + loginName);
                // The local token shadows the field and holds the stored type 1 value, which
                // replaces the account when it is not empty. The second matches test below uses
                // that possibly replaced account, so a replacement that no longer matches goes to
                // saveAndLogin.
                if (ScreenUtil.getInstance().matches(account)) {

                    GTConfig.instance().flagK = true;
                    loginName = account;
                    GTConfig.instance().keySuffix = loginName;
                    String token = GTConfig.instance().getValueForType(account, 1);
                    if (!"".equals(token)) {
                        account = token;
                    }
                    GTConfig.instance().setMode(1);
                } else {

                    GTConfig.instance().flagK = false;
                    GTConfig.instance().keySuffix = "";
                    // Non-matching accounts beginning with metaAppKey use mode 2, and all others
                    // use mode 1.
                    if (account.startsWith(BuildConfig_.metaAppKey)) {
                        GTConfig.instance().setMode(2);
                    } else {
                        GTConfig.instance().setMode(1);
                    }
                }
                if (ScreenUtil.getInstance().matches(account)) {
                    loginWithAccount(false);
                } else {
                    saveAndLogin(false);
                }

                // These flags are cleared only after the login request has been issued.
                GTConfig.instance().flagD = false;
                GTConfig.instance().flagF = false;
                GTConfig.instance().flagE = false;
                GTConfig.instance().flagG = false;
                GTConfig.instance().flagB = false;
                GTConfig.instance().flagD2 = false;
            }
        }).show();
    }

    /**
     * Both LoadCallback outcomes run onLoginResult with the same stored bundle, so the reported
     * code decides nothing here.
     */
    @Override
    public void onSuccess(int resultCode) {
        onLoginResult(resultBundle);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        onLoginResult(resultBundle);
    }
}
