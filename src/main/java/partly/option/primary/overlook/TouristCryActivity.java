/*
 * Drives the sign-in screen: it reads an account and password from two input fields, runs them
 * through a chain of checks, hands them to a LoginPresenter, and then reacts to its LoginCallback
 * results. A tap or the keyboard Done action enters attemptSignIn, which may run a profile
 * pre-check and then verifyAndLogin. That method may run a device check and show deviceSafeView
 * before login() picks token login or saved-account login. loginController.busy is set around
 * every asynchronous call and blocks new attempts, while waitingLogin must be set for onSuccess
 * and onError to act. The presenter is created and bound in initLayoutView, unbound in onStop,
 * rebound in onRestart and released in finish and onDestroy. Login state shared with other screens
 * is written to the GTConfig singleton throughout.
 */
package partly.option.primary.overlook;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.remote.api.ApiClient;
import data.session.ObjectCache;
import app.net2.NextStepListener;
import app.net2.ResultCallback;
import app.ui.util.ActionHelper;

import com.base.common.ActivityManager;
import com.base.common.BuildConfig_;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.google.gson.Gson;
import com.libs.base.AppActivities;

import cotton.budget.bring.incredible.CertainMarketing;

import app.device2.DeviceIdHelper;
import app.dialog5.MessageDialog;

import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import app.boot.IdentifierLoader;
import app.search.SearchInputWatcher;

import java.util.ArrayList;

import app.ui2.ButtonClickListener;
import logging.Logger;
import callback.LoginCallback;
import app.menu.MenuDispatcher;

import morning.prevent.tremendous.AssessTire;

import app.network.NetworkUtils;
import app.core.OrderCache;

import org.json.JSONObject;

import app.login2.LoginPresenter;
import request.RequestManager;

import round.extension.extension.depth.AssociationValue;

import app.history.BaseActivity;

import seek.beer.group.OwnDistinguish;

import session.SessionState;
import app.menu2.ConfigMenuRouter;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.common2.ScreenUtil;

/**
 * 登录界面
 */
public class TouristCryActivity extends BaseActivity
        implements LoginCallback {
    public String logTag = StringDecoder.decode("", "");
    public TextView signInButton;
    public View signInProgress;
    // 用户名
    public CertainMarketing userNameField;

    // 下拉列表
    public OwnDistinguish dropDownButton;

    public CertainMarketing passwordField;
    public OwnDistinguish passwordEyeButton;
    public CheckBox rememberPasswordBox;
    public AssociationValue loginErrorText;
    /**
     * Hold the values of the last attempt or of the restored history entry; attemptSignIn and
     * login() re-read and trim the field text before each use.
     */
    public String account = "";
    public String password = "";

    public View usernameLayout;
    public View passwordLayout;

    // 登录要用到的类
    public LoginPresenter loginController;

    // 登录名列表
    public ArrayList<String> savedAccounts = null;

    /**
     * Copied from TubeCouncil.curSeq with a post-increment in login(), so each token login takes
     * the counter's current value (for example 5) and leaves the counter one higher (6); it is
     * only logged here.
     */
    public int loginSeq = 0;

    /**
     * Set at the start of login() so onSuccess can log how many milliseconds the login took.
     */
    public long loginStartTime = 0L;

    /**
     * Read from the launching intent in initLayoutView, defaulting to 0; it chooses where
     * onSuccess navigates, what the back key and title buttons do, and whether the right title
     * button just finishes (value 7).
     */
    public int loginType = 0;

    public TextView forgotPasswordText;
    /**
     * Starts true to match the masked password field; the eye button in onClick flips it together
     * with the transformation method.
     */
    public boolean passwordHidden = true;

    /**
     * Reset in onResume and incremented by every onError that passes its early returns. The first
     * two such failures show a message, and from the third on showErrorDialog is used: counts 0
     * and 1 show a message, count 2 shows the dialog.
     */
    public int errorCount = 0;// 错误计数

    /**
     * Non-null only while a dialog exists; showErrorDialog builds one only when this is null and
     * the dismiss listener nulls it, so at most one error dialog is open.
     */
    public MessageDialog errorDialog = null;

    /**
     * Shown by verifyAndLogin when the server asks for device verification, and hidden again by
     * onError and by the back key.
     */
    public AssessTire deviceSafeView;//设备安全验证码输入界面

    /**
     * Entry point for the sign-in button and the password field's Done action. Checks run in
     * order: throttle, network, presenter busy, account validity, then optional pre-check. Only
     * the network and validity failures show a message; the others return silently.
     */
    public final void attemptSignIn() {
        account = userNameField.getText().toString().trim();
        // Written before any check, so keySuffix is updated even when the attempt is then
        // rejected.
        GTConfig.instance().keySuffix = account;
        // 连续点击登录拦截操作
        if (ActionHelper.checkThrottle()) {
            return;
        }

        if (!NetworkUtils.checkActivityNetwork()) {
            showMessage(ImageName.getAppString(R.string.knowledgeappoint));
            return;
        }

        // Blocks a second request while a pre-check, device check or login from an earlier tap is
        // still running.
        if (loginController.busy) {
            return;
        }

        if (!ScreenUtil.getInstance().isValidAccount(account)) {
            showMessage(ImageName.getAppString(R.string.extraprison));
            return;
        }

        // With the pre-check off, control goes straight to verifyAndLogin. Otherwise busy is held
        // and loading shown until updateProfile answers, and both callbacks clear busy and hide
        // loading before going on.
        if (!ConfigUtil.instance().isPreCheckEnabled()){ //是否开启登陆窗口
            verifyAndLogin();//登陆下一个流程
        }else {
            showLoading();
            loginController.busy = true;
            new ApiClient().updateProfile(mContext, account, StringDecoder.decode("",""), new ResultCallback() {
                @Override
                public void onSuccess(Object json) {
                    hideLoading();
                    loginController.busy = false;
                   verifyAndLoginFor(TouristCryActivity.this); //登陆下一个流程
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    hideLoading();
                    loginController.busy = false;
                    // Only these two failure codes stop the flow and show the server message in a
                    // dialog; any other failure code still continues to verifyAndLogin.
                    if(errorCode.equals(StringDecoder.decode("","")) || errorCode.equals(StringDecoder.decode("",""))){
                        MessageDialog.showMessage(TouristCryActivity.this,errorMsg);
                    }else {
                        verifyAndLoginFor(TouristCryActivity.this); //登陆下一个流程
                    }
                }
            });
        }
    }

    /**
     * 调取安全接口，验证是否找开新设备
     */
    public final void verifyAndLogin(){
        // Set again because this method is also reached from the pre-check callbacks.
        GTConfig.instance().keySuffix =  account;
        // The device check runs only when a GTConfig boolean (default false) is unset and the
        // config enables device checking; otherwise login() runs at once.
        if(!GTConfig.instance().getBoolFor(StringDecoder.decode("",""),false) && ConfigUtil.instance().isDeviceCheckEnabled()){
            final String deviceId = IdentifierLoader.getIdentifier();
            // Prefers the identifier from IdentifierLoader and falls back to DeviceIdHelper when
            // it is empty; if both are empty, the check is skipped and login() runs directly.
            String deviceIdNew = (!TextUtils.isEmpty(deviceId)) ? deviceId
                    : DeviceIdHelper.getDeviceId(ImageName.getApp());
            String sign = ScreenUtil.getSign(this);
            // The sign value is only written to this log line.
            Logger.e(logTag, StringDecoder.decode("","")+deviceIdNew+StringDecoder.decode("","")+sign);
            if(TextUtils.isEmpty(deviceIdNew)){
                login();
            }else {
                loginController.busy = true;
                showLoading();
                // On success a boolean field of the reply decides the path: when present and true,
                // the verification view is shown and login waits for its next listener; otherwise
                // login() runs at once.
                new ApiClient().fetchDetail(this,account,deviceIdNew,new ResultCallback(){
                    @Override
                    public void onSuccess(Object json) {
                        hideLoading();
                        loginController.busy = false;
                        // Assumes the callback delivers a JSONObject; any other type throws
                        // ClassCastException here.
                        JSONObject result = (JSONObject) json;
                        // 需要设备安全验证
                        if(!result.isNull(StringDecoder.decode("","")) && result.optBoolean(StringDecoder.decode("",""))){
                            if(null != deviceSafeView){
                                deviceSafeView.setPhoneName(account,deviceIdNew);
                                deviceSafeView.setVisibility(View.VISIBLE);
                                deviceSafeView.setOnClickNextListener(new NextStepListener() {
                                    @Override
                                    public void onNext(Object result) {
                                        // Stores a GTConfig flag once the verification view
                                        // reports the next step, and only then continues to
                                        // login().
                                        GTConfig.instance().setFlagFor(StringDecoder.decode("",""),true);
                                        login();
                                    }
                                });
                            }
                        }else {
                            login();
                        }
                    }
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // On failure no login follows; a non-empty server message is shown, busy
                        // is cleared, and the user must tap again.
                        if(!TextUtils.isEmpty(errorMsg)){
                            showToastPopWindow(""+ errorMsg);
                        }
                        hideLoading();
                        loginController.busy = false;
                    }
                });
            }
        }else {
            login();
        }
    }


    //登陆下一个流程
    public void login() {
        // Records timing and the current user, takes the trimmed password, shows loading, and
        // marks a login as pending with no token error. Then it branches on account validity, and
        // the GTConfig flags at the end are reset after either branch has started the presenter.
        loginStartTime = System.currentTimeMillis();
        GTConfig.instance().setCurrentUser(account);
        Logger.e(logTag,StringDecoder.decode("","") + account);
        password = passwordField.getText().toString().trim();
        showLoading();

        GTConfig.instance().loginPending = true;

        GTConfig.instance().tokenLoginError = false;

        if (ScreenUtil.getInstance().isValidAccount(account)) {
            GTConfig.instance().keySuffix = account;

            GTConfig.instance().tokenLogin = true;

            // Post-increment, so this login keeps the value the counter had before advancing.
            loginSeq = TubeCouncil.curSeq++;
            Logger.log(logTag,StringDecoder.decode("","") + loginSeq);

            Logger.log(logTag,StringDecoder.decode("","") + account);

            // The trimmed password is passed as the token, with mode 1.
            startTokenLogin(account, password, 1);
        } else {
            // keySuffix is cleared and tokenLogin turned off for this branch.
            GTConfig.instance().keySuffix =  "";
            GTConfig.instance().tokenLogin = false;

            // The two branches differ only in the mode set: 2 when the account starts with
            // BuildConfig_.metaAppKey, 1 otherwise.
            if (account.startsWith(BuildConfig_.metaAppKey)) {
                GTConfig.instance().setMode(2);
                startAccountLogin(account, password);
            } else {
                GTConfig.instance().setMode(1);
                startAccountLogin(account, password);
            }
        }
        GTConfig.instance().clearStack = false;

        GTConfig.instance().startMainInit = false;
        GTConfig.instance().userDataLoaded = false;
        GTConfig.instance().needServerResponse = false;

        GTConfig.instance().reloadContacts = false;
    }

    // 接入登录
    public final void startTokenLogin(String uid, String token, int mode) {
        // Clears the presenter's account, puts the uid in loginName and sets the token and mode.
        // busy and waitingLogin are set before loginWithAccount(true) so that the callbacks it
        // produces are not ignored; OrderCache is emptied first.
        showLoading();
        loginController.account = "";
        loginController.loginName = uid;

        loginController.token = token;

        GTConfig.instance().setMode(mode);

        loginController.busy = true;
        loginController.waitingLogin = true;
        OrderCache.getInstance().clearAll();
        loginController.loginWithAccount(true);
    }

    // 编辑框内容改变动作
    public final void onUsernameChanged(String loginid) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The error count restarts whenever the screen returns to the foreground, so the dialog
        // threshold counts failures since the last resume.
        errorCount = 0;
        GTConfig.instance().setBooleanValue(StringDecoder.decode("",""), false);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels any request in flight and detaches the view so callbacks don't reach a stopped
        // screen; onRestart attaches it again but does not repeat the cancelled request.
        if (loginController != null) {
            loginController.cancelRequest();
            loginController.bindView(null);
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();

        if (loginController != null) {
            loginController.bindView(this);
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Undoes the flags set in initLayoutView: loginFinished goes true and the request login
        // state returns from 1 to 0.
        GTConfig.instance().loginFinished = true;
        RequestManager.getInstance().setLoginState(0);

        // Performs the same cleanup as finish, so when finish leads to onDestroy the presenter
        // receives these calls a second time.
        if (loginController != null) {
            loginController.cancelRequest();
            loginController.bindView(null);
            loginController.release();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Returns the request login state to 0 as soon as the screen is finishing, without waiting
        // for onDestroy.
        RequestManager.getInstance().setLoginState(0);

        if (loginController != null) {
            loginController.cancelRequest();
            loginController.bindView(null);
            loginController.release();
        }
    }

    @Override
    public void onSuccess(Object r) {

        // Results are ignored unless a login started through startTokenLogin or startAccountLogin
        // is still awaited.
        if (!loginController.waitingLogin) {
            return;
        }
        String str = new Gson().toJson(r);
        Logger.i(logTag,StringDecoder.decode("","")
                + (System.currentTimeMillis() - loginStartTime));
        Logger.i(logTag,StringDecoder.decode("","") + str);

        loginController.busy = false;

        Logger.i(logTag,StringDecoder.decode("","") + loginType);
        // Navigation happens only when login entry is enabled in the config; when it is off, this
        // method neither navigates nor calls hideLoading.
        GTConfig.instance().loginStarted = false;
        if (ConfigUtil.instance().isLoginEntryEnabled()) {
            GTConfig.instance().loginFinished = true;

            // Types 0, 7, 9 and 8 run the same steps: if the main activity cached in ObjectCache
            // under its simple name plus TubeCouncil.mainNum is still on the AppActivities stack,
            // it switches tab and every other activity is popped; otherwise it is started brought
            // to front with code 17 and this screen finishes. Any other type returns result 200 to
            // the caller and finishes.
            switch (loginType) {
            case 0:
            case 7:
            case 9:
                // A missing cache entry yields null, which is passed to isStackActivity and leads
                // to the start-activity branch when not found on the stack.
                TroopWaitActivity a = (TroopWaitActivity) ObjectCache.get(
                        TroopWaitActivity.class.getSimpleName()
                                + TubeCouncil.mainNum);
                if (AppActivities.getSingleton().isStackActivity(a)) {
                    a.switchTab(StringDecoder.decode("", ""), "");
                    AppActivities.getSingleton().popAllActivityExceptOne(
                            TroopWaitActivity.class.getName());
                } else {
                    // 首页
                    ActivityManager.startTroopWaitActivityBroughtToFront(this,
                            StringDecoder.decode("", ""),
                            17);
                    finish();
                }
                hideLoading();

                break;

            case 8: {
                TroopWaitActivity a2 = (TroopWaitActivity) ObjectCache.get(
                        TroopWaitActivity.class.getSimpleName()
                                + TubeCouncil.mainNum);
                if (AppActivities.getSingleton().isStackActivity(a2)) {
                    a2.switchTab(StringDecoder.decode("", ""), "");
                    AppActivities.getSingleton().popAllActivityExceptOne(
                            TroopWaitActivity.class.getName());
                } else {
                    ActivityManager.startTroopWaitActivityBroughtToFront(this,
                            StringDecoder.decode("", ""),
                            17);
                    finish();
                }
                hideLoading();
                break;
            }

            default:
                Intent toMainIntent = new Intent();
                setResult(200, toMainIntent);

                finish();
                hideLoading();
            }
        }

    }

    @Override
    public void onError(int errorCode, final String msg) {

        // Errors are ignored unless a login is awaited; the loading state and the verification
        // view are cleared before the message is chosen.
        if (!loginController.waitingLogin) {
            return;
        }
        loginController.busy = false;
        Logger.i(logTag,StringDecoder.decode("","") + errorCode);
        hideLoading();

        if(deviceSafeView!=null){
            deviceSafeView.setVisibility(View.GONE);
        }

        // Code 34 shows its configured message and returns early, skipping the mode reset, the
        // error count and the clearing of loginPending.
        if (errorCode == 34) {
            showMessage(ConfigUtil.instance().getLocalConfig().optString(errorCode + ""));
            return;
        }

        String i;
        // Codes from 1100 to 1199 share one configured prefix with the code appended, so 1150
        // gives the prefix, a separator, "1150" and a suffix; other codes look up their own entry
        // by their decimal string.
        if (errorCode >= 1100 && errorCode < 1200) {
            String subI = ConfigUtil.instance().getLocalConfig()
                    .optString(StringDecoder.decode("",""));
            String subE = StringDecoder.decode("","");
            i = subI + subE + errorCode + ""+StringDecoder.decode("","");
        } else {
            i = ConfigUtil.instance().getLocalConfig().optString(errorCode+"");
        }

        Logger.log(StringDecoder.decode("","")+i);
        GTConfig.instance().siteIndex = 0;

        GTConfig.instance().setMode(0);

        // For code 1 the placeholder is replaced by the attempts left: 2 on the first failure, 1
        // on the second; the third failure shows the dialog instead.
        if (errorCount >= 2) {
            showErrorDialog();
        } else {
            if (errorCode == 1) {
                i = i.replace(StringDecoder.decode("",""), ""+(2 - errorCount));
            }
            showMessage(i);
        }

        errorCount++;

        // Pairs with the loginPending flag set at the start of login().
        GTConfig.instance().loginPending = false;
    }



    public final void showMessage(String msg){
        showToastPopWindow(msg);
    }

    /**
     * Positive button opens the same screen as the forgot-password link, negative opens support;
     * the dialog closes before either action.
     */
    public final void showErrorDialog() {
        if (errorDialog == null) {
            errorDialog = MessageDialog.createByResIds(
                    mContext,
                    R.string.thankcompetitor,
                    R.string.codecolleague,
                    R.string.stomachdescribe,
                    new ButtonClickListener() {

                        @Override
                        public void onButtonClick(int resId) {
                            errorDialog.dismiss();
                            if (resId == R.id.action_btn_pos) {
                                ActivityManager.startCornJoinActivity(mContext,
                                        false);
                            } else if (resId == R.id.action_btn_neg) {
                                new ConfigMenuRouter().openSupportDefault(mContext);
                            }
                        }
                    });
            // The dismiss listener resets the field so the next third-strike failure builds a
            // fresh dialog.
            errorDialog.setOnDismissListener(this::dismissErrorDialog);
            errorDialog.show();
        }
    }

    /**
     * Cancels and drops the dialog; it runs on every dismiss, including the one from a button
     * click.
     */
    private void dismissErrorDialog(DialogInterface o) {

        if (errorDialog != null) {
            errorDialog.cancel();
            errorDialog = null;
        }

    }

    // 按返回键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes a visible verification view without leaving. If back is disabled in
        // the config and a GTConfig boolean is false, the screen finishes; otherwise the presenter
        // decides what happens for this loginType and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != deviceSafeView) {
                if (deviceSafeView.getVisibility() == View.VISIBLE) {
                    deviceSafeView.setVisibility(View.GONE);
                    return false;
                }
            }
            if (!ConfigUtil.instance().isBackEnabled()
                    && !GTConfig.instance()
                    .getBool(StringDecoder.decode("", ""), false)) {
                finish();
                return false;
            }
            loginController.handleResultCode(this, loginType);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public int getLayoutView() {
        return R.layout.singband;
    }

    @Override
    public void initLayoutView() {
        // Binds the views and routes five of them to onClick, then sets up the title bar and the
        // presenter. The presenter must exist before any sign-in, because attemptSignIn reads
        // loginController without a null check.
        signInButton = (TextView) findViewById(R.id.sign_in_button);
        signInProgress = findViewById(R.id.sign_in_progress);
        userNameField = (CertainMarketing) findViewById(R.id.loginnameEditText);
        dropDownButton = (OwnDistinguish) findViewById(R.id.login_drop_down);
        passwordField = (CertainMarketing) findViewById(R.id.password);
        rememberPasswordBox = (CheckBox) findViewById(R.id.login_remember_password);
        loginErrorText = (AssociationValue) findViewById(R.id.tv_login_error);
        passwordEyeButton = (OwnDistinguish) findViewById(R.id.lpassword_eye);
        usernameLayout = findViewById(R.id.username_layout);
        passwordLayout = findViewById(R.id.pass_layout);
        forgotPasswordText = (TextView) findViewById(R.id.login_forgot_password);
        deviceSafeView = (AssessTire) findViewById(R.id.device_safe_view);
        signInButton.setOnClickListener(this);
        loginErrorText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        passwordEyeButton.setOnClickListener(this);
        dropDownButton.setOnClickListener(this);

        forgotPasswordText.setPaintFlags(forgotPasswordText.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);

        // Read here once; the loginType value steers back handling, title buttons and post-login
        // navigation.
        loginType = getIntent().getIntExtra(StringDecoder.decode("",""), 0);

        SessionState.reset();

        GTConfig.instance().loginEnded = false;
        MenuDispatcher.reportSent = false;

        // Set to 1 while this screen is alive and returned to 0 in finish and onDestroy.
        RequestManager.getInstance().setLoginState(1);

        GTConfig.instance().loginFinished = false;
        mTitleBar.rightButton.setTextColorValue(
                getResources().getColor(R.color.importanceessentially),
                getResources().getColor(R.color.importanceessentially));
        mTitleBar.setRightResource(R.string.towerradio);
        mTitleBar.rightButton.setPaintFlags(
                mTitleBar.rightButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mTitleBar.rightButton.setPadding(0, 0, 0, 0);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {

            @Override
            public void onButtonClick(int id) {
                // Left title button behaves like back and hands the decision to the presenter; the
                // right button is throttled, simply finishes when loginType is 7, and otherwise
                // opens another screen.
                if (id == R.id.title_left_btn) {
                    loginController.handleResultCode(
                            TouristCryActivity.this,
                            loginType);
                    return;
                } else if (id == R.id.title_right_btn) {
                    if (ActionHelper.checkThrottle()) {
                        return;
                    }
                    if (loginType == 7) {
                        finish();
                        return;
                    }
                    ActivityManager.startAppendIslandActivity(TouristCryActivity.this, StringDecoder.decode("", ""));
                    return;
                }
            }
        });
        mTitleBar.setDividerView(false);
        loginController = new LoginPresenter(this);
        loginController.bindView(this);

        GTConfig.instance().siteIndex = 0;
        GTConfig.instance().setMode(0);

        // 32 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, so the window pans to keep the
        // focused field above the keyboard.
        this.getWindow().setSoftInputMode(32);

        // Without back support the left title button is hidden, matching the finish path in
        // onKeyUp.
        if (!ConfigUtil.instance().isBackEnabled()){
            mTitleBar.leftButton.setVisibility(View.GONE);
        }

    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initViewData() {
        // Restores the saved account and then wires both fields' watchers, whose handlers react to
        // the numeric message codes sent by SearchInputWatcher.
        applyLoginType(GTConfig.instance().getState());

        SearchInputWatcher.attachWithHandler(userNameField,
                R.id.username_content_clean, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Codes 100301, 100304 and 100305 reset the fields and deselect the
                        // layout; 100303 forwards the text and selects it; 100302 forwards the
                        // text, clears the password and re-evaluates the button.
                        switch (msg.what) {
                        case 100301:
                            resetFieldsFor(TouristCryActivity.this);
                            usernameLayout.setSelected(false);
                            break;
                        case 100303:
                            String content = userNameField.getText().toString();
                            onUsernameEdited(TouristCryActivity.this, content);
                            usernameLayout.setSelected(true);
                            break;
                        case 100302:
                            String uid = userNameField.getText().toString();
                            onUsernameEdited(TouristCryActivity.this, uid);

                            // Editing the name clears the password so the one restored for the
                            // previous account does not stay paired with a different name.
                            passwordField.setText("");
                            refreshSignInButton(TouristCryActivity.this);
                            break;
                        case 100304:
                        case 100305:
                            resetFieldsFor(TouristCryActivity.this);
                            usernameLayout.setSelected(false);
                            break;
                        }
                    }
                });
        SearchInputWatcher.attachWithHandler(passwordField,
                R.id.passwprd_content_clean, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The password watcher only refreshes the button (100302) and toggles the
                        // layout's selected state (100303 on, 100304 off).
                        switch (msg.what) {
                            case 100302:
                                refreshSignInButton(TouristCryActivity.this);
                                break;
                            case 100303:
                                passwordLayout.setSelected(true);
                                break;
                            case 100304:
                                passwordLayout.setSelected(false);
                                break;
                        }
                    }
                });
        passwordField
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {

                        // Done on the keyboard signs in and consumes the event; other actions fall
                        // through to default handling.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            Logger.log(StringDecoder.decode("",""));

                            attemptSignInFor(TouristCryActivity.this);
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * 根据登录模式设置不同的界面
     */
    public final void applyLoginType(int mode) {
        // Clears the fields, applies the given mode, and restores the saved account and password.
        resetFields();
        GTConfig.instance().setMode(mode);
        restoreSavedAccount();
    }

    /**
     * 恢复保存的账号
     */
    public final void restoreSavedAccount() {
        savedAccounts = GTConfig.instance().getHistoryList();
        account = GTConfig.instance().getCurrentAccount();
        password = GTConfig.instance().getStringOrFallback(account);

        Logger.d(savedAccounts.toString()
                + StringDecoder.decode("","") + account);

        // When no current account is stored, the last history entry is used: with history
        // ["a","b"] the fields get "b" and its stored password.
        if ("".equals(account)) {// 若账号为空，则赋为历史账号的最后一个
            if (savedAccounts != null && savedAccounts.size() > 0) {
                account = savedAccounts.get(savedAccounts.size() - 1);
                password = GTConfig.instance().getStringOrFallback(account);
            }
        }

        Logger.e(logTag,StringDecoder.decode("","") + account);
        userNameField.setText(account);
        passwordField.setText(password);
        // Places the cursor after the restored name.
        userNameField.setSelection(account.length());

        // The drop-down button is hidden when the history is empty or its first entry is empty.
        if (savedAccounts != null && savedAccounts.size() > 0 && !"".equals(savedAccounts.get(0))) {
            populateAccountList(savedAccounts);
        } else {
            dropDownButton.setVisibility(View.GONE);
            populateAccountList(new ArrayList<>());
        }

        // The checkbox is set before its listener is attached, so restoring its state does not
        // write the preference back.
        rememberPasswordBox.setChecked(GTConfig.instance()
                .isNotifyEnabled());
        rememberPasswordBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        GTConfig.instance().setNotifyEnabled(isChecked);
                    }
                });
        // Re-evaluates the button after restoring, so a restored name and password enable it
        // immediately.
        updateSignInButton();
    }

    public final void populateAccountList(ArrayList<String> data) {
    }

    public final void resetFields() {
    }

    @Override
    public void showLoading() {
        // Hides the base class's loading view and shows the inline spinner on the sign-in button,
        // blanking its label until hideLoading restores it.
        super.showLoading();

        View loadingBtn = mProgress.getLoadingView();

        if (null != loadingBtn) {
            loadingBtn.setVisibility(View.INVISIBLE);
        }
        signInProgress.setVisibility(View.VISIBLE);
        signInButton.setText("");
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        signInProgress.setVisibility(View.INVISIBLE);
        signInButton.setText(ImageName.getAppString(R.string.nearlyeverywhere));
    }

    public final void startAccountLogin(String uid, String token) {

        // Unlike startTokenLogin this fills account rather than loginName, leaves the mode to the
        // caller, and relies on login() having already shown loading.
        loginController.account = uid;
        loginController.token = token;
        loginController.busy = true;
        loginController.waitingLogin = true;
        OrderCache.getInstance().clearAll();
        loginController.loginWithSaved();

    }

    public final void updateSignInButton() {
        String uid = userNameField.getText().toString();
        String pwd = passwordField.getText().toString();

        // Checks the untrimmed text, so a whitespace-only entry still enables the button;
        // attemptSignIn trims it later.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(pwd)) {
            signInButton.setEnabled(false);
        } else {
            signInButton.setEnabled(true);
        }
    }

    public void dropDownFuc(View view) {
        throw null;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then the view id picks the action.
        super.onClick(v);
        if (v.getId() == R.id.sign_in_button) {
            attemptSignIn();
        } else if (v.getId() == R.id.tv_login_error) {
            new ConfigMenuRouter().openSupportDefault(this);
        }else if (v.getId() == R.id.login_forgot_password) {
            ActivityManager.startCornJoinActivity(this, false);
        }else if (v.getId() == R.id.lpassword_eye) {
            if (!passwordHidden) {
                passwordHidden = true;
                passwordEyeButton.setImageResource(R.mipmap.percentageopening);
                passwordField.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                // Moves the cursor back to the end after the transformation changes, in both
                // directions of the toggle.
                passwordField.setSelection(passwordField.getText().length());
            } else {
                passwordHidden = false;
                passwordEyeButton.setImageResource(R.mipmap.asleepsplit);
                passwordField
                        .setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                passwordField.setSelection(passwordField.getText().length());
            }
        }else if (v.getId() == R.id.login_drop_down) {
            dropDownFuc(v);
        }
    }

    /**
     * These static helpers forward to the instance methods, which the anonymous handlers and
     * callbacks call with this activity.
     */
    public static void onUsernameEdited(TouristCryActivity activity, String text) {
        activity.onUsernameChanged(text);
    }

    public static void refreshSignInButton(TouristCryActivity activity) {
        activity.updateSignInButton();
    }

    public static void resetFieldsFor(TouristCryActivity activity) {
        activity.resetFields();
    }

    public static void attemptSignInFor(TouristCryActivity activity) {
        activity.attemptSignIn();
    }

    public static void verifyAndLoginFor(TouristCryActivity activity) {
        activity.verifyAndLogin();
    }

}
