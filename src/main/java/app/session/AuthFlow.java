/*
 * Runs a login for an activity, then sends the user to a screen chosen by an action string. start
 * picks the path. Mode 2 first loads the account through ApiClient. Other modes take the saved
 * GTConfig credentials and save them directly, save them after a non-blank check, or save them
 * after a confirm dialog. Each path that goes on ends in saveCredentials, which hands the
 * credentials to the LoginPresenter. The presenter reports back through onSuccess or onError; both
 * hide the loading dialog and call release, which detaches and drops the presenter and the
 * activity.
 */
package app.session;

import callback.LoginCallback;
import android.app.Activity;
import android.view.View;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import cookie.self.association.remaining.LapWorried;

import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import app.api.ApiClient;
import api.BaseApi;
import app.core.OrderCache;
import app.dialog4.ConfirmDialog;
import app.history.BaseActivity;
import logging.Logger;
import app.login2.LoginPresenter;
import app.load.LoadCallback;
import app.net2.ResultCallback;
import request.RequestManager2;
import app.ui2.ButtonClickListener;
import app.ui2.LoadingDialog;
import app.util.text.StringUtils;
import data.session.ObjectCache;
import event.bus.EventBus;
import partly.option.loose.musical.AddAppear;
import supposed.character.couch.behind.ImageName;
import text.StringDecoder;

public class AuthFlow implements LoginCallback {
    /**
     * Created in initSession and set to null by release; each use checks for null, so a released
     * instance skips all presenter steps.
     */
    public LoginPresenter session;
    public String primaryId = "";
    public String secondaryId = "";
    /**
     * 2 selects the fetchToken path in start; the value is also passed to GTConfig.setMode by
     * saveCredentials.
     */
    public int mode = 0;
    public Activity activity;
    /**
     * Chooses both the pre-login path in start and the follow-up screen in onSuccess.
     */
    public String action = "";
    public View anchorView;
    public String tag = StringDecoder.decode("", "");
    /**
     * Holds the ApiClient created by fetchToken.
     */
    public ApiClient dialog;
    public LapWorried settings;
    /**
     * Set by showLoading and cleared on each branch that finishes the flow.
     */
    public boolean busy = false;

    public AuthFlow(Activity context) {
        initSession();
        this.activity = context;
    }

    @Override
    public void onError(int code, String message) {
        Logger.i(this.tag, StringDecoder.decode("", ""));
        hideLoading();
        this.busy = false;
        showToast(ImageName.getAppString(R.string.speakexecutive));
        GTConfig.instance().loggedIn = false;
        GTConfig.instance().loginInfo = "";
        ActivityManager.scheduleTouristCryActivity(this.activity, 202, 8);
        release();
    }

    /**
     * Starts the login flow.
     *
     * @param mode login mode; 2 loads the account through the API first
     * @param action action to run once the user is confirmed
     * @param view when not null, the loading dialog shows a message
     */
    public void start(int mode, String action, View view) {
        // Stored before showLoading because it decides which loading dialog style is shown.
        this.anchorView = view;
        showLoading();
        this.mode = mode;
        this.action = action;
        // In mode 2 the rest happens in fetchToken's callback, which saves the credentials with
        // mode 2.
        if (mode == 2) {
            fetchToken();
            return;
        }

        // Other modes reuse the account and token saved in GTConfig.
        this.primaryId = GTConfig.instance().savedAccount;
        this.secondaryId = GTConfig.instance().savedToken;
        this.mode = mode;
        // For this action the credentials are saved without any check, and a sticky event is
        // posted afterwards.
        if (StringDecoder.decode("", "").equals(this.action)) {
            saveCredentials(this.primaryId, this.secondaryId, this.mode);
            EventBus.getInstance().postSticky(StringDecoder.decode("", ""), true);
            return;
        }

        // Saving here needs both values to be non-blank; otherwise the flow stops by closing the
        // loading dialog and clearing busy, with no callback.
        if (this.action.equals(StringDecoder.decode("", ""))) {
            if (!StringUtils.isBlank(this.primaryId) && !StringUtils.isBlank(this.secondaryId)) {
                saveCredentials(this.primaryId, this.secondaryId, mode);
                return;
            }
            hideLoading();
            this.busy = false;
            return;
        }

        // Any other action asks the user to confirm before saving.
        confirmAndApply(this.primaryId, this.secondaryId, mode);
    }

    @Override
    public void onSuccess(Object obj) {
        BaseActivity baseActivity;
        Logger.i(this.tag, StringDecoder.decode("", ""));
        // Falls back to the app's current activity when this flow has none, so the screens
        // launched below still have a host.
        BaseActivity ownActivity = (BaseActivity) this.activity;
        if (ownActivity == null) {
            baseActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        } else {
            baseActivity = ownActivity;
        }

        hideLoading();
        // Each branch clears busy and opens the screen tied to its action. The final else is taken
        // when the action equals one of the three keys excluded in the condition below.
        if (this.action.equals(StringDecoder.decode("", ""))) {
            this.busy = false;
            ActivityManager.checkAndOpenOccurBuck(this.activity);
        } else if (this.action.equals(StringDecoder.decode("", ""))) {
            this.busy = false;
            ActivityManager.startAnywhereMarketActivity(this.activity, 1, 10);
        } else if (this.action.equals(StringDecoder.decode("", ""))) {
            this.busy = false;
            ActivityManager.startImprovementCornActivity(baseActivity);
        } else if (this.action.equals(StringDecoder.decode("", ""))) {
            this.busy = false;
            ActivityManager.openConfigNameDialog(baseActivity, true);
        } else if (this.action.equals(StringDecoder.decode("", ""))) {
            this.busy = false;
            ActivityManager.startSugarShoutActivity(baseActivity);
        } else if (this.action.equals(StringDecoder.decode("", ""))) {
            this.busy = false;
            ActivityManager.startSugarShoutActivity(baseActivity);
            baseActivity.setResult(120);
            baseActivity.finish();
        } else if (this.action.equals(StringDecoder.decode("", ""))) {
            this.busy = false;
            ActivityManager.openWalletDialogWithAmount(baseActivity, 0.0d);
        } else if (this.action.equals(StringDecoder.decode("", ""))) {
            this.busy = false;
            ActivityManager.checkAndOpenWalletDefault(baseActivity, null, null);
        } else if (!this.action.equals(StringDecoder.decode("", "")) && !this.action.equals(StringDecoder.decode("", ""))
                && !this.action.equals(StringDecoder.decode("", ""))) {
            // These two branches refresh the token before opening a screen; loading is shown again
            // and only the refresh callbacks close it.
            if (this.action.equals(StringDecoder.decode("", ""))) {
                this.busy = false;
                ApiClient kActivityApi = new ApiClient(baseActivity);
                showLoading();
                kActivityApi.refreshToken(new LoadCallback() {
                    @Override // app.net.LoadCallback
                    public void onError(int resultCode, String errorMsg) {
                        showToast(ImageName.getAppString(R.string.battlethem));
                        hideLoading();
                    }

                    @Override // app.net.LoadCallback
                    public void onSuccess(int statusCode) {
                        hideLoading();
                        ActivityManager.startFlavorEstateActivity(baseActivity);
                    }
                });
            } else if (this.action.equals(StringDecoder.decode("", ""))) {
                this.busy = false;
                showLoading();
                ApiClient kActivityApi = new ApiClient(baseActivity);
                kActivityApi.refreshToken(new LoadCallback() {
                    @Override // app.net.LoadCallback
                    public void onError(int resultCode, String errorMsg) {
                        showToast(ImageName.getAppString(R.string.battlethem));
                        hideLoading();
                    }

                    @Override // app.net.LoadCallback
                    public void onSuccess(int statusCode) {
                        // After the refresh, the app-id result is parsed into AddAppear. A valid
                        // payload opens one screen with its value, an invalid one opens another,
                        // and a parse failure shows the error toast.
                        kActivityApi.fetchWithAppId(0, new ResultCallback() {
                            @Override
                            public void onSuccess(Object obj) {
                                try {
                                    AddAppear kUserVo = BaseApi.gson.fromJson(obj.toString(), AddAppear.class);
                                    if (kUserVo.getData().isValid()) {
                                        ActivityManager.startColumnFarmActivity(baseActivity, kUserVo.getData().getValue());
                                    } else {
                                        ActivityManager.startInvestBootActivity(baseActivity, false);
                                    }
                                } catch (Exception e) {
                                    showToast(ImageName.getAppString(R.string.battlethem));
                                }
                                hideLoading();
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMsg) {
                                showToast(ImageName.getAppString(R.string.battlethem));
                                hideLoading();
                            }
                        });
                    }
                });
            } else if (this.action.equals(StringDecoder.decode("", ""))) {
                this.busy = false;
                // The tab activity is looked up in ObjectCache by its simple class name plus
                // TubeCouncil.mainNum, the same key saveCredentials uses; it may be absent, hence
                // the null check.
                TroopWaitActivity demoTabBarActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                if (demoTabBarActivity != null) {
                    demoTabBarActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                baseActivity.setResult(120);
                baseActivity.finish();
            } else if (this.action.equals(StringDecoder.decode("", ""))) {
                this.busy = false;
                TroopWaitActivity demoTabBarActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                if (demoTabBarActivity != null) {
                    demoTabBarActivity.switchTab(StringDecoder.decode("", ""), "");
                }
            } else if (this.action.equals(StringDecoder.decode("", ""))) {
                this.busy = false;
                ActivityManager.startBotherProvideActivity(baseActivity);
            }
        } else {
            this.busy = false;
            // Integer.parseInt needs the action to be a decimal integer; otherwise
            // NumberFormatException leaves this method before release runs.
            ActivityManager.startTroopWaitActivityNoHistory(this.activity, StringDecoder.decode("", ""), Integer.parseInt(this.action));
        }
        // Runs after every branch, so the presenter and activity are dropped once routing starts;
        // the refresh branches keep their own baseActivity reference for their callbacks.
        release();
        RequestManager2.getInstance().update(0);
    }

    /**
     * Fills the presenter and marks it busy and waiting, stores the mode globally, binds this
     * object as its callback, clears cached orders, posts an event and has the tab activity attach
     * fragments. saveAndLogin(false) runs last, after the callback is bound. With session null,
     * only the global steps run.
     */
    public final void saveCredentials(String newToken, String passwd, int mode) {
        if (session != null) {
            session.account = newToken;
            session.token = passwd;
            session.busy = true;
            session.waitingLogin = true;
        }
        GTConfig.instance().setMode(mode);
        if (session != null) {
            session.bindView(this);
        }
        OrderCache.getInstance().clearAll();
        EventBus.getInstance().postEvent(StringDecoder.decode("", ""), true);

        TroopWaitActivity demoTabBarActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
        if (demoTabBarActivity != null) {
            demoTabBarActivity.attachFragments(StringDecoder.decode("", ""));
        }

        if (session != null) {
            session.saveAndLogin(false);
        }
    }

    public void startWithoutView(int mode, String action) {
        start(mode, action, null);
    }

    /**
     * Afterwards session and activity are null: showToast does nothing and saveCredentials skips
     * the presenter, so another login needs a new AuthFlow.
     */
    public void release() {
        if (this.session != null) {
            this.session.busy = false;
            this.session.cancelRequest();
            this.session.bindView(null);
            this.session = null;
        }
        this.activity = null;
    }

    /**
     * Dismisses the current LoadingDialog, whichever style showLoading picked.
     */
    public void hideLoading() {
        if (this.anchorView != null) {
            LoadingDialog.dismissCurrent();
        } else {
            LoadingDialog.dismissCurrent();
        }
    }

    /**
     * Builds a new presenter. Only when GTConfig.userSuffix is exactly the empty string, not null,
     * it fills that value from the cached profile settings, which are also kept in the settings
     * field.
     */
    public final void initSession() {
        this.session = new LoginPresenter(this.activity);
        if ("".equals(GTConfig.instance().userSuffix)) {
            this.settings = OrderCache.getInstance().profile;
            GTConfig.instance().userSuffix = this.settings.getString(StringDecoder.decode("", ""));
        }
    }

    /**
     * Loads the account asynchronously. On success the result is cast to String as primaryId,
     * paired with the saved token and saved with mode 2; on failure onError ends the flow with
     * code 0.
     */
    public final void fetchToken() {
        try {
            this.dialog = new ApiClient(this.activity);
            this.dialog.loadProfile(this.activity, new ResultCallback() {
                public void onSuccess(Object obj) {
                    try {
                        Logger.d(StringDecoder.decode("", "") + obj);
                        primaryId = (String) obj;
                        secondaryId = GTConfig.instance().savedToken;
                        saveCredentials(primaryId, secondaryId, 2);
                    } catch (Exception e) {
                    }
                }

                public void onFailure(String errorCode, String errorMsg) {
                    Logger.d(StringDecoder.decode("", "") + errorMsg);
                    onError(0, errorMsg);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Marks busy, then shows a dialog with a message when an anchor view was given, otherwise a
     * non-cancelable one.
     */
    public final void showLoading() {
        this.busy = true;
        if (this.anchorView != null) {
            LoadingDialog.create(this.activity, "", StringDecoder.decode("", ""));
        } else {
            LoadingDialog.showNonCancelable(this.activity);
        }
    }

    /**
     * Hides the loading dialog while the confirm dialog is open. The click handler ignores which
     * button was pressed, shows loading again and saves only when both ids are non-blank.
     */
    public final void confirmAndApply(final String primaryId, final String secondaryId, final int mode) {
        hideLoading();
        ConfirmDialog.show3(AuthFlow.this.activity, ImageName.getAppString(R.string.advancedmix), ImageName.getAppString(R.string.ingredientrapid), new ButtonClickListener() {
            @Override
            public void onButtonClick(int i) {
                showLoading();
                if (!StringUtils.isBlank(primaryId) && !StringUtils.isBlank(secondaryId)) {
                    saveCredentials(primaryId, secondaryId, mode);
                }
            }
        });
    }

    /**
     * Needs this.activity to be a BaseActivity; when it is null, as after release, the message is
     * dropped.
     */
    public final void showToast(String str) {
        BaseActivity kBaseActivity = (BaseActivity) this.activity;
        if (kBaseActivity != null) {
            kBaseActivity.showToastPopWindow(str);
        }
    }
}
