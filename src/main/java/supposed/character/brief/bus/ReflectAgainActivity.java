/*
 * Runs a screen where the user enters a new password twice, can switch each field between masked
 * and plain text, and submits both values through ApiClient.fetchPairData. initLayoutView binds
 * the views and attaches input watchers whose handlers highlight each field's layout and re-run
 * updateSubmitState on every change. A tap on the submit button passes through the loading flag,
 * the throttle and two field checks before submitReset, which also needs a network connection and
 * a first field equal to GTConfig's valueO. showLoading and hideLoading set the shared loading
 * flag, which makes onClick ignore every tap while a request is running. Both result paths show a
 * non-cancelable dialog; on success, confirming it clears stored GTConfig values and then either
 * restarts via ActivityManager or posts an EventBus event and finishes.
 */
package supposed.character.brief.bus;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.CommonDialog2;
import com.base.common.GTConfig;

import app.api.ApiClient;
import app.history.BaseActivity;
import event.bus.EventBus;
import app.net2.ResultCallback;
import text.StringDecoder;
import app.search.SearchInputWatcher;
import app.ui2.ButtonClickListener;
import app.network.NetworkUtils;
import app.ui.util.ActionHelper;
import app.validation.CredentialValidator;

import cotton.budget.bring.incredible.CertainMarketing;

import hyh.ph.bn.R;

import seek.beer.group.OwnDistinguish;

import supposed.character.couch.behind.ImageName;

/**
 * 重设密码页面
 */
public class ReflectAgainActivity extends BaseActivity {

    public static final String DECODED_TEXT = StringDecoder.decode("", "");
    // 提交按钮和加载进度
    public TextView loginButton;
    /**
     * First password field; its raw text is both compared with GTConfig valueO and sent as the
     * first argument of fetchPairData.
     */
    public CertainMarketing passwordInput;
    /**
     * Second password field; only this one gets the length and format check, and its raw text is
     * sent as the second argument.
     */
    public CertainMarketing passwordConfirmInput;
    public ProgressBar progressBar;
    public OwnDistinguish passwordEyeToggle;
    public OwnDistinguish passwordConfirmEyeToggle;
    public View passwordLayout;
    public View passwordConfirmLayout;
    /**
     * Holds whichever result dialog was built last, so that dialog's own button listener can
     * dismiss it.
     */
    public CommonDialog2 confirmDialog;
    public ApiClient resetPresenter;
    /**
     * True from showLoading until hideLoading; while set, onClick returns at once for every view.
     */
    public boolean loading = false;
    /**
     * True while the next tap on the eye icon will switch the field to plain text; it starts true,
     * so the first tap reveals the text.
     */
    public boolean passwordVisible = true;
    public boolean passwordConfirmVisible = true;
    public String pendingAccount = "";

    @Override
    public int getLayoutView() {
        return R.layout.eveningfind;
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initLayoutView() {
        loginButton = (TextView) findViewById(R.id.sign_in_button);
        passwordInput = (CertainMarketing) findViewById(R.id.login_pass);
        passwordConfirmInput = (CertainMarketing) findViewById(R.id.login_pass2);
        progressBar = (ProgressBar) findViewById(R.id.sign_in_progress);
        passwordEyeToggle = (OwnDistinguish) findViewById(R.id.login_pass_eye);
        passwordConfirmEyeToggle = (OwnDistinguish) findViewById(R.id.login_pass2_eye);
        passwordLayout = findViewById(R.id.login_pass_layout);
        passwordConfirmLayout = findViewById(R.id.login_pass2_layout);

        loginButton.setOnClickListener(this);
        passwordEyeToggle.setOnClickListener(this);
        passwordConfirmEyeToggle.setOnClickListener(this);

        // Only the left title button is handled: it hides the keyboard using the title bar's
        // window token before finish().
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.title_left_btn) {
                    if (mTitleBar != null) {
                        hideKeyboard(mTitleBar.getWindowToken());
                    }
                    finish();
                }
            }
        });

        // 监听第一个密码输入
        SearchInputWatcher.attachWithHandler(passwordInput, R.id.login_pass_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 100303 marks the layout selected, 100304 clears the selection, and
                // 100302 re-evaluates the submit button; other codes are ignored.
                switch (msg.what) {
                    case 100303:
                        passwordLayout.setSelected(true);
                        break;
                    case 100304:
                        passwordLayout.setSelected(false);
                        break;
                    case 100302:
                        updateSubmitState();
                        break;
                }
            }
        });

        // 监听确认密码输入
        SearchInputWatcher.attachWithHandler(passwordConfirmInput, R.id.login_pass2_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100303:
                        passwordConfirmLayout.setSelected(true);
                        break;
                    case 100304:
                        passwordConfirmLayout.setSelected(false);
                        break;
                    case 100302:
                        updateSubmitState();
                        break;
                }
            }
        });

        // Sets the button's look once at startup, before any text-change message arrives, so it
        // starts disabled when either field is empty.
        updateSubmitState();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

    }

    @Override
    public void initViewData() {
        // resetPresenter is created here, not in initLayoutView, and must exist before submitReset
        // runs.
        resetPresenter = new ApiClient(this);
    }

    @Override
    public void onClick(View v) {
        if (loading) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.sign_in_button) {
            // 防止频繁操作
            if (ActionHelper.checkThrottle()) {
                return;
            }
            // The checks run in order and stop at the first failure, so the user sees one toast
            // per tap: empty first field, then a bad second field.
            if (!validateFirstField()) {
                return;
            }
            if (!validatePasswordFormat()) {
                return;
            }
            submitReset();
        } else if (viewId == R.id.login_pass_eye) {
            // Each toggle flips its flag, swaps the icon and transformation method, then moves the
            // cursor after the last character so typing continues at the end.
            if (!passwordVisible) {
                // 隐藏密码
                passwordVisible = true;
                passwordEyeToggle.setImageResource(R.mipmap.percentageopening);
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordInput.setSelection(passwordInput.getText().length());
            } else {
                // 显示密码
                passwordVisible = false;
                passwordEyeToggle.setImageResource(R.mipmap.asleepsplit);
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordInput.setSelection(passwordInput.getText().length());
            }
        } else if (viewId == R.id.login_pass2_eye) {
            if (!passwordConfirmVisible) {
                // 隐藏确认密码
                passwordConfirmVisible = true;
                passwordConfirmEyeToggle.setImageResource(R.mipmap.percentageopening);
                passwordConfirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmInput.setSelection(passwordConfirmInput.getText().length());
            } else {
                // 显示确认密码
                passwordConfirmVisible = false;
                passwordConfirmEyeToggle.setImageResource(R.mipmap.asleepsplit);
                passwordConfirmInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordConfirmInput.setSelection(passwordConfirmInput.getText().length());
            }
        }
    }

    /**
     * 检查密码1是否为空
     */
    public final boolean validateFirstField() {
        // Trimmed, so a field of only spaces counts as empty here even though updateSubmitState,
        // which does not trim, enables the button for it.
        String pwd = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showToastPopWindow(ImageName.getAppString(R.string.carbonfix));
            return false;
        }
        return true;
    }

    /**
     * 检查密码格式是否正确
     */
    public final boolean validatePasswordFormat() {
        String pwd = passwordConfirmInput.getText().toString().trim();
        // An empty (after trim) second field skips the check and returns true; otherwise the
        // length must be 6 to 16 inclusive and CredentialValidator must accept it, e.g. "abc12" (5
        // chars) fails on length alone.
        if (pwd.length() > 0) {
            if (pwd.length() < 6 || pwd.length() > 16 || !CredentialValidator.isValidPassword(pwd)) {
                showToastPopWindow(ImageName.getAppString(R.string.oughtyouth));
                return false;
            }
        }
        return true;
    }

    /**
     * 更新提交按钮状态
     */
    public final void updateSubmitState() {
        String pass1 = passwordInput.getText().toString();
        String pass2 = passwordConfirmInput.getText().toString();
        // The button is set clickable with the active background only when both untrimmed texts
        // are non-empty; otherwise it gets the inactive background.
        if (TextUtils.isEmpty(pass1) || TextUtils.isEmpty(pass2)) {
            loginButton.setClickable(false);
            loginButton.setBackgroundResource(R.drawable.dustvillage);
        } else {
            loginButton.setClickable(true);
            loginButton.setBackgroundResource(R.drawable.technicalperception);
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // Clears the label so only the progress bar shows while loading; hideLoading puts the
        // label string back.
        loginButton.setText("");
        loading = true;
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        loginButton.setText(ImageName.getAppString(R.string.violatecompose));
        loading = false;
    }

    /**
     * 提交重设密码
     */
    public void submitReset() {
        // Reads raw, untrimmed text, so any spaces around a value that the trimmed checks accepted
        // are part of what is compared and sent.
        String newPwd = passwordInput.getText().toString();
        String confirmPwd = passwordConfirmInput.getText().toString();

        if (!NetworkUtils.checkActivityNetwork()) {
            showToastPopWindow(ImageName.getAppString(R.string.knowledgeappoint));
            return;
        }

        // Submission proceeds only when the first field exactly equals GTConfig valueO; otherwise
        // the toast text is read from the local config, and nothing is sent.
        if (!newPwd.equals(GTConfig.instance().valueO)) {
            // 获取配置里的错误提示
            String errTip = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
            showToastPopWindow(errTip);
            return;
        }

        // 开始提交
        showLoading();
        // showLoading runs just before this call so that further taps are ignored; each callback
        // calls hideLoading first so the screen is usable again.
        resetPresenter.fetchPairData(this, newPwd, confirmPwd, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();

                // 重设密码成功，弹出提示对话框
                CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
                builder.setIcon(R.mipmap.derivefront);
                builder.setCancelVisible(false);
                builder.setTitle(ImageName.getAppString(R.string.garagecloser));
                builder.setContent(ImageName.getAppString(R.string.surelyafraid));
                builder.setButtonText(ImageName.getAppString(R.string.monthchoice));
                // Cancel is hidden and the dialog is made non-cancelable below, so the single
                // button is the only way out of the success state.
                confirmDialog = builder.build(ReflectAgainActivity.this);
                confirmDialog.setOnButtonClickListener(new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        if (id == R.id.tv_dialog_btn1) {
                            confirmDialog.dismiss();
                            // The GTConfig values are cleared and history saved for the current
                            // account before the screen is left, on both navigation branches.
                            GTConfig.instance().valueP = "";
                            GTConfig.instance().valueO = "";
                            GTConfig.instance().flagV = true;
                            GTConfig.instance().saveHistory(GTConfig.instance().getCurrentAccount(), "");

                            // ConfigUtil's flag picks the exit: restart through ActivityManager
                            // with the given arguments, or post an EventBus event and close this
                            // screen.
                            if (ConfigUtil.instance().isFlagThreeOn()) {
                                ActivityManager.restartTouristCryActivityDelayed(ReflectAgainActivity.this, true, 9);
                            } else {
                                EventBus.getInstance().postEvent(StringDecoder.decode("", ""), "");
                                finish();
                            }
                        }
                    }
                });
                confirmDialog.setCancelable(false);
                confirmDialog.show();
            }

            @Override
            public void onFailure(String s, String msg) {
                hideLoading();

                // 提交失败，显示错误提示
                CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
                builder.setIcon(R.mipmap.poetryblame);
                builder.setTitle(ImageName.getAppString(R.string.hathappen));
                builder.setButtonText(ImageName.getAppString(R.string.preciselypractical));
                // The failure dialog replaces the confirmDialog reference; its button only
                // dismisses it, leaving both fields as typed so the user can retry.
                confirmDialog = builder.build(ReflectAgainActivity.this);
                confirmDialog.setOnButtonClickListener(new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        if (id == R.id.tv_dialog_btn1) {
                            confirmDialog.dismiss();
                        }
                    }
                });
                confirmDialog.setCancelable(false);
                confirmDialog.show();
            }
        });
    }
}
