/*
 * Runs a two-step flow: a LoginFragment first, then a SelectFragment. The title bar's left button
 * and the Back key open different dialogs depending on which step is visible. The login step's
 * result is kept as dataStore, and it either closes the activity or opens the select step with a
 * value copied from it. Select-step modes other than 0 and 3 start a token login through
 * LoginPresenter, after resetting shared GTConfig flags and OrderCache. The presenter reports back
 * through onSuccess, which may start a follow-on activity before finishing, or through onError,
 * which resets the login mode and acts on source.
 */
package partly.during.board.refer;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.login.LoginFragment;
import app.login2.LoginPresenter;
import app.history.BaseActivity;
import text.StringDecoder;
import app.dialog5.MessageDialog;
import app.net2.NextStepListener;
import app.fragment.base.BaseFragment;
import app.api.ApiClient;
import app.dialog7.LoadingDialog;
import app.ui2.ButtonClickListener;
import app.menu2.ConfigMenuRouter;
import app.core.OrderCache;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog2;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.libs.base.PermissionUtil;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import m2.SelectFragment;

import callback.LoginCallback;

import supposed.character.couch.behind.ImageName;

public class AppendIslandActivity extends BaseActivity implements LoginCallback {

    /**
     * Read from the intent, so it may be null. It is passed to the login fragment as its exit
     * target, and onError checks it to decide between finishing and opening another screen.
     */
    public String source = "";
    /**
     * A new presenter is made on each startVerification call. onSuccess, onError and onDestroy
     * each clear its view binding and release it.
     */
    public LoginPresenter payTask;
    public LoginFragment loginFragment;
    public SelectFragment selectFragment;
    public CommonDialog2 dialog;
    public LoadingDialog optionDialog;
    /**
     * Set from the select step's mode and cleared by the option dialog's negative button. Together
     * with isAuthorized, it picks the code used in onSuccess.
     */
    public boolean isEdited = false;
    /**
     * Set to true each time startVerification sends a login and never cleared in this class.
     */
    public boolean isAuthorized = false;
    public MessageDialog tipDialog;
    /**
     * Result from the login step; startVerification does nothing while it is null.
     */
    public LapWorried dataStore;

    @Override
    public int getLayoutView() {
        return R.layout.revenueprison;
    }

    @Override
    public void initLayoutView() {
        Intent intent = getIntent();
        source = intent.getStringExtra(StringDecoder.decode("", ""));
        mTitleBar.setDividerView(false);
        mTitleBar.setLeftResource(R.mipmap.deficitoffer, 0);
        mTitleBar.setRightResource(R.mipmap.luckcapability, 0);

        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.title_left_btn) {
                    openExitDialog(AppendIslandActivity.this);

                } else if (id == R.id.title_right_btn) {
                    new ConfigMenuRouter().openSupportDefault(mContext);
                }
            }
        });
        // Created here so it exists before the login callback writes selectedValue to it.
        selectFragment = new SelectFragment();
        showHomeFragment();
    }

    public final void showExitDialog() {
        // Button 1 only closes the dialog, while button 2 closes it and finishes the activity. The
        // dialog is kept in a field so the listener can dismiss it.
        CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
        builder.setIcon(R.mipmap.crisisdamage);
        builder.setTitle(ImageName.getAppString(R.string.limitationjudgment));
        builder.setMessage(Html.fromHtml(ImageName.getAppString(R.string.dangerousmorning) + StringDecoder.decode("", "")
                + ImageName.getAppString(R.string.studioloud)));
        builder.setPositiveText(ImageName.getAppString(R.string.occupationsteal));
        builder.setNegativeText(ImageName.getAppString(R.string.snapindex));
        dialog = builder.build(AppendIslandActivity.this);
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.tv_dialog_btn1) {
                    dialog.dismiss();
                } else if (id == R.id.tv_dialog_btn2) {
                    dialog.dismiss();
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Only the negative button clears isEdited and starts verification. Every button dismisses the
     * dialog and drops the reference, so the next Back press builds a new one.
     */
    private void onDialogButton(int buttonId) {
        if (buttonId == R.id.action_btn_neg) {
            isEdited = false;
            startVerification();
        }
        optionDialog.dismiss();
        optionDialog = null;
    }

    public final void showOptionDialog() {
        String title = ImageName.getAppString(R.string.cutlifestyle);
        String subtitle = ImageName.getAppString(R.string.glovesale);
        String desc = ImageName.getAppString(R.string.abroadeager);
        // Back and outside touches cannot dismiss it, so the user has to pick one of its action
        // buttons.
        optionDialog = new LoadingDialog(this, title, subtitle, desc, 1);
        optionDialog.setCancelable(false);
        optionDialog.setCanceledOnTouchOutside(false);
        optionDialog.setActionListener(buttonId -> onDialogButton(buttonId));
        if (optionDialog != null)
            optionDialog.show();
    }

    @Override
    public void initViewData() {

    }

    /**
     * Without dataStore from the login step, nothing happens and no loading view appears.
     * Otherwise, the GTConfig load flags and OrderCache are reset and loading is shown before the
     * request, and both result callbacks hide it.
     */
    public void startVerification() {
        if (dataStore != null) {
            String loginName = dataStore.getString(StringDecoder.decode("", ""));
            String token = dataStore.getString(StringDecoder.decode("", ""));
            isAuthorized = true;
            GTConfig.instance().setMode(1);
            GTConfig.instance().accountLogin = true;
            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), true);
            payTask = new LoginPresenter(this);
            payTask.account = loginName;
            payTask.loginName = loginName;
            payTask.token = token;
            payTask.useToken = true;
            payTask.autoLogin = true;
            payTask.bindView(this);
            OrderCache.getInstance().clearAll();
            GTConfig.instance().homeLoaded = false;
            GTConfig.instance().taskLoaded = false;
            GTConfig.instance().listLoaded = false;
            GTConfig.instance().infoLoaded = false;
            GTConfig.instance().dataLoaded = false;
            showLoading();
            payTask.loginWithAccount(true);
        }
    }

    /**
     * The presenter is unbound and released before any navigation. A follow-on activity starts
     * only when ConfigUtil's third flag is on: code 214 when authorized, otherwise 208 if edited
     * or 206 if not. The edited branch also sets ApiClient.refreshing, and the activity finishes
     * in every case.
     */
    @Override
    public void onSuccess(Object object) {
        hideLoading();
        if (payTask != null) {
            payTask.bindView(null);
            payTask.release();
        }
        if (ConfigUtil.instance().isFlagThreeOn()) {
            if (isEdited) {

                ApiClient.refreshing = true;
                if (isAuthorized) {
                    ActivityManager.startTroopWaitActivityNoHistory(this, StringDecoder.decode("", ""), 214);
                } else {
                    ActivityManager.startTroopWaitActivityNoHistory(this, StringDecoder.decode("", ""), 208);
                }
            } else {
                if (isAuthorized) {
                    ActivityManager.startTroopWaitActivityNoHistory(this, StringDecoder.decode("", ""), 214);
                } else {
                    ActivityManager.startTroopWaitActivityNoHistory(this, StringDecoder.decode("", ""), 206);
                }
            }
        }
        finish();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        hideLoading();
        if (payTask != null) {
            payTask.bindView(null);
            payTask.release();
        }
        // Resets the stage and puts the mode back to 0, undoing setMode(1) from startVerification.
        GTConfig.instance().loginStage = 0;
        GTConfig.instance().setMode(0);
        // A null or empty source leaves the activity open. A matching source finishes it, and any
        // other source opens a different screen.
        if (!TextUtils.isEmpty(source)) {
            if (source.equals(StringDecoder.decode("", ""))) {
                finish();
            } else {
                ActivityManager.scheduleTouristCryActivity(this, 0, 0);
            }
        }
    }

    public void showTipDialog() {
        // Built once and then reused. show is skipped while the dialog is already visible, so
        // repeated Back presses don't stack it.
        if (tipDialog == null) {
            tipDialog = MessageDialog.createExitDialog(this);
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request as well as doing the unbind and release that the result
        // callbacks do.
        if (payTask != null) {
            payTask.cancelRequest();
            payTask.bindView(null);
            payTask.release();
        }
    }

    public final void showHomeFragment() {
        // Reports status 51 each time the login step is shown; showListFragment reports 53.
        new ApiClient(this).reportStatus(51);
        mCurrentTag = StringDecoder.decode("", "");
        // Reuses a LoginFragment the fragment manager already holds under this tag rather than
        // creating a second one.
        BaseFragment fragment = (BaseFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (fragment instanceof LoginFragment) {
            loginFragment = (LoginFragment) fragment;
        } else {
            loginFragment = new LoginFragment();
        }
        loginFragment.exitTarget = source;
        loginFragment.setCallback(new NextStepListener(){

            @Override
            public void onNext(Object result) {
                dataStore = (LapWorried) result;
                // If one field of the result equals the given string, the activity finishes.
                // Otherwise a second field becomes selectFragment.selectedValue and the select
                // step opens. dataStore stays set either way.
                if (dataStore.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                    finish();
                } else {
                    selectFragment.selectedValue = dataStore.getString(StringDecoder.decode("", ""));
                    openListFragment(AppendIslandActivity.this);
                }
            }
        });
        showFragment(loginFragment);
    }

    public final void showListFragment() {
        new ApiClient(this).reportStatus(53);
        mCurrentTag = StringDecoder.decode("", "");
        BaseFragment fragment = (BaseFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (fragment instanceof SelectFragment) {
            selectFragment = (SelectFragment) fragment;
        }
        // The result must be an Integer, or the cast throws. Mode 0 clears isEdited and resets the
        // title bar, mode 3 only sets isEdited, and mode 1 and any other value set it and start
        // verification. Every mode then rebinds the left button to startVerification.
        selectFragment.setModeListener(new NextStepListener() {

            @Override
            public void onNext(Object result) {
                int mode = (int) result;
                if (mode == 0) {
                    isEdited = false;
                    mTitleBar.setRightButton(false);
                    mTitleBar.setAppTitle(R.string.exchangestroke);
                } else if (mode == 3) {
                    isEdited = true;
                } else if (mode == 1) {
                    isEdited = true;
                    startVerification();
                } else {
                    isEdited = true;
                    startVerification();
                }
                mTitleBar.setBtnClickListener(new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        if (id == R.id.title_left_btn) {
                            startVerification();
                        } else if (id == R.id.title_right_btn) {
                            new ConfigMenuRouter().openSupportDefault(mContext);
                        }
                    }
                });
            }
        });
        // Until the select fragment reports a mode, the left button opens the option dialog
        // instead of starting verification.
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.title_left_btn) {
                    openOptionDialog(AppendIslandActivity.this);
                } else if (id == R.id.title_right_btn) {
                    new ConfigMenuRouter().openSupportDefault(mContext);
                }
            }
        });
        showFragment(selectFragment);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the login step, Back shows the exit dialog when ConfigUtil's second flag or the
            // GTConfig boolean is set. Otherwise it shows the tip dialog and returns false. On the
            // select step it opens the option dialog and consumes the key.
            if (loginFragment.isVisible()) {
                if (ConfigUtil.instance().isFlagTwoOn() || GTConfig.instance().getBool(StringDecoder.decode("", ""), false)) {
                    showExitDialog();
                } else {
                    showTipDialog();
                    return false;
                }
            } else {
                showOptionDialog();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void requestPermission(PermissionUtil.OnRequestPermissionResult listener) {
        super.requestPermission(listener);
    }

    /**
     * These static helpers forward to the instance methods on ctx; the anonymous listeners and
     * callbacks above use them.
     */
    public static void openExitDialog(AppendIslandActivity ctx) {
        ctx.showExitDialog();
    }

    public static void openOptionDialog(AppendIslandActivity ctx) {
        ctx.showOptionDialog();
    }

    public static void openListFragment(AppendIslandActivity ctx) {
        ctx.showListFragment();
    }
}
