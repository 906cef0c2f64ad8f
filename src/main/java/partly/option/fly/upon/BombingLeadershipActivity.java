/*
 * A screen where the user enters a verification code, requests one after passing a captcha, and
 * submits it. Tapping the code text checks the network and shows a captcha dialog. A non-empty
 * captcha triggers a server request and, on success, starts a 60-second countdown on that text.
 * Tapping sign in sends the entered code, and on success a non-cancelable dialog opens whose
 * positive button clears stored account fields and, when a config flag is on, restarts into
 * another screen. The loading flag, set by showLoading and cleared by hideLoading, makes onClick
 * ignore both taps while a submit is in flight.
 */
package partly.option.fly.upon;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.ApiClient;
import app.history.BaseActivity;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.search.SearchInputWatcher;
import app.ui2.ButtonClickListener;
import app.ui2.LoadingDialog;

import dialog.ActionDialog;

import captcha.CaptchaManager;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cotton.budget.bring.incredible.CertainMarketing;

import hyh.ph.bn.R;

import java.lang.ref.WeakReference;

import app.ui.util.ActionHelper;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class BombingLeadershipActivity extends BaseActivity {


    /**
     * Kept so onDestroy can release it; a new one replaces it on each code request.
     */
    public CaptchaManager requestDialog;


    /**
     * True from showLoading until hideLoading; while true, onClick ignores every tap.
     */
    public boolean loading = false;

    public TextView signInButton; //sign_in_button
    public ProgressBar progressBar; //sign_in_progress
    public CertainMarketing loginCode; //login_code
    public TextView codeText; //tv_code_text
    public View loginCodeLayout; //login_code_layout

    public ApiClient presenter;
    /**
     * Created on the first successful code request and reused afterwards, then cancelled and set
     * to null in onDestroy.
     */
    public SendCodeTimer countDownTimer = null; //倒计时
    public ActionDialog dialog;

    @Override
    public int getLayoutView() {
        return R.layout.ethicsextra;
    }

    @Override
    public void setActivityParam() {
        getIntent();
    }


    @Override
    public void initLayoutView() {

        signInButton = (TextView) findViewById(R.id.sign_in_button); //sign_in_button
        progressBar = (ProgressBar) findViewById(R.id.sign_in_progress); //sign_in_progress
        loginCode = (CertainMarketing) findViewById(R.id.login_code); //login_code
        codeText = (TextView) findViewById(R.id.tv_code_text); //tv_code_text
        loginCodeLayout = findViewById(R.id.login_code_layout); //login_code_layout


        signInButton.setOnClickListener(this);
        codeText.setOnClickListener(this);

        mTitleBar.setAppTitle(R.string.elsepersonal);

        // The watcher reports through message codes: 100302 refreshes the button, while 100303 and
        // 100304 set and clear the selected state of the code layout.
        SearchInputWatcher.attachWithHandler(loginCode, R.id.login_code_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        updateSignInButton();
                        break;
                    case 100303:
                        loginCodeLayout.setSelected(true);
                        break;
                    case 100304:
                        loginCodeLayout.setSelected(false);
                        break;
                }
            }
        });


        // Called once here so the button background matches the code field's initial content
        // before any text change.
        updateSignInButton();

        // Clicks are dispatched only after initLayoutView returns, so the click paths that use
        // presenter find it set.
        presenter = new ApiClient(this);
    }


    public final void updateSignInButton() {
        // Only the background depends on whether the code field has text.
        if (!TextUtils.isEmpty(loginCode.getText().toString())) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.technicalperception);
        } else {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.dustvillage);
        }
    }


    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // The label is blanked while the progress bar shows; hideLoading puts the sign-in label
        // back.
        signInButton.setText("");
        loading = true;
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        signInButton.setText(ImageName.getAppString(R.string.tunnelbeing));
        loading = false;
    }

    @Override
    public void initViewData() {
    }


    @Override
    public void onClick(View v) {
        // The throttle check runs before the loading check, so fast repeat taps are cut even
        // before a request starts.
        if (ActionHelper.checkThrottle()) return;

        if (loading) return;
        int id = v.getId();
        if (id == R.id.tv_code_text) {
            requestSmsCode();
        } else if (id == R.id.sign_in_button) {
            submitLogin();
        }
    }

    public final void submitLogin() {

        // showLoading comes first so onClick ignores further taps while the request runs.
        showLoading();
        String verifCode = loginCode.getText().toString();

        // On success, hideLoading runs inside showConfirmDialog; on failure it runs in onFailure,
        // so both paths clear the loading state.
        presenter.postSingleValue(this, verifCode, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    showConfirmDialog((String) obj);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    // Only a non-empty server message is shown, but loading is cleared either way.
                    showToastPopWindow("" + msg);
                }
                hideLoading();
            }
        });
    }

    public final void showConfirmDialog(String msg) {

        // A running countdown is cancelled, but the timer object is kept, so a later code request
        // reuses it.
        if (countDownTimer != null) {
            countDownTimer.stopTimer();
        }
        hideLoading();

        dialog = new ActionDialog(this, R.mipmap.buyaudience, ImageName.getAppString(R.string.horizonplastic), "");
        dialog.setButtonClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.action_btn_pos) {
                    dialog.dismiss();

                    // On confirm, the stored fields are emptied and the flag is set before
                    // saveHistory runs for the current account with an empty second value.
                    GTConfig.instance().txtvaies = "";
                    GTConfig.instance().touAssets = "";
                    GTConfig.instance().flagTouAssets = true;

                    GTConfig.instance().saveHistory(GTConfig.instance().getCurrentAccount(), "");
                    // The delayed restart happens only when this config flag is on; otherwise the
                    // dialog just closes and the screen stays open.
                    if (ConfigUtil.instance().isFlagThreeOn()) {
                        ActivityManager.restartTouristCryActivityDelayed(BombingLeadershipActivity.this, true, 9);
                    }

                }
            }
        });

        // Because the dialog is not cancelable, the positive button is the only path set up here
        // that dismisses it.
        dialog.setCancelable(false);

        dialog.show();

    }


    public final void requestSmsCode() {
        // Without a network the method shows a toast and stops, and no captcha dialog appears.
        if (!NetworkUtils.checkActivityNetwork()) {
            showToastPopWindow(ImageName.getAppString(R.string.knowledgeappoint));
            return;
        }

        requestDialog = new CaptchaManager(this, ImageName.getAppString(R.string.oniron), new CaptchaManager.ValidateCallback() {
            @Override
            public void onValidated(String captcha) {
                // An empty captcha result is ignored and no request is sent.
                if (TextUtils.isEmpty(captcha)) {
                    return;
                }

                // Both callbacks below dismiss this loading dialog, so each path must keep its
                // dismissCurrent call.
                LoadingDialog.create(BombingLeadershipActivity.this);

                presenter.requestWithField(BombingLeadershipActivity.this, captcha, new ResultCallback() {

                    @Override
                    public void onSuccess(Object obj) {
                        LoadingDialog.dismissCurrent();

                        showToastPopWindow(StringDecoder.decode("",""));

                        // Timer creation and start run on the UI thread, so the ticks update the
                        // code text from that thread.
                        BombingLeadershipActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (countDownTimer == null) {
                                    // A 60000 ms total with 1000 ms steps ticks about once per
                                    // second; for example, 59000 ms left shows as 59 followed by
                                    // the unit string.
                                    countDownTimer = new SendCodeTimer(codeText, 60000, 1000);
                                }

                                // start on an existing timer begins again from the full 60
                                // seconds.
                                countDownTimer.start();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        showToastPopWindow(msg);
                        LoadingDialog.dismissCurrent();
                    }
                });
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps ticks from touching views of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.stopTimer();
            countDownTimer = null;
        }

        if (requestDialog != null) {
            // The captcha dialog is released only if a code was requested at least once.
            requestDialog.release();
        }
    }

    /**
     * 倒计时
     */
    public class SendCodeTimer extends CountDownTimer {
        /**
         * Held weakly, so every callback checks for null before touching the view.
         */
        public WeakReference<TextView> textViewRef;

        public SendCodeTimer(TextView view, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            textViewRef = new WeakReference<TextView>(view);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A finishing activity cancels the timer at the next tick instead of updating views.
            if (BombingLeadershipActivity.this.isFinishing()) {
                stopTimer();
                return;
            }

            if (textViewRef.get() == null) {
                stopTimer();
                return;
            }

            textViewRef.get().setClickable(false);
            // Whole seconds are shown, so 42500 ms becomes 42 plus the unit string, and the text
            // stays unclickable until onFinish.
            textViewRef.get().setText(millisUntilFinished / 1000 + ImageName.getAppString(R.string.modifyfree));
            textViewRef.get().setTextColor(getResources().getColor(R.color.mallconvert));
        }

        @Override
        public void onFinish() {
            if (textViewRef.get() == null) {
                stopTimer();
                return;
            }

            // At the end the text gets its request label back, becomes clickable again and changes
            // colour, so another code can be requested.
            textViewRef.get().setText(ImageName.getAppString(R.string.dearwhich));
            textViewRef.get().setClickable(true);
            textViewRef.get().setTextColor(getResources().getColor(R.color.toygreate));
        }

        public void stopTimer() {
            // cancel stops further onTick and onFinish calls, and start can later run the same
            // timer again.
            cancel();
        }
    }
}
