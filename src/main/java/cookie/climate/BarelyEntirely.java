/*
 * Fragment for phone-and-code sign-in: the user types a phone number, asks for a code through a
 * captcha, then signs in with phone and code. Text watchers on both inputs post messages to
 * handlers that refresh the sign-in and code buttons and the layouts' selected state. Tapping the
 * code link runs checkPhoneValid, an optional profile pre-check, a captcha, then a fetchStatus
 * request whose success starts a 60-second countdown on the link. Tapping sign-in sends phone and
 * code with submitCredentials, and a String result is joined to the phone number and handed to the
 * NextStepListener set through setResultCallback. The countdown and the captcha dialog are shared
 * fields that onDestroy releases.
 */
package cookie.climate;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.remote.api.ApiClient;

import app.net2.NextStepListener;
import app.net2.ResultCallback;

import captcha.CaptchaManager;

import homepage.ClickGuard;

import com.base.common.ConfigUtil;

import cotton.budget.bring.incredible.CertainMarketing;

import app.dialog5.MessageDialog;

import app.fragment.base.BaseFragment;

import hyh.ph.bn.R;

import app.search.SearchInputWatcher;

import java.lang.ref.WeakReference;

import app.network.NetworkUtils;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.ui2.LoadingDialog;

public class BarelyEntirely extends BaseFragment implements View.OnClickListener {

    public ProgressBar signInProgress;
    public View usernameLayout;
    public View codeLayout;
    public TextView codeTextView;
    public CertainMarketing usernameInput;
    public CertainMarketing codeInput;
    public TextView signInButton;
    public ApiClient apiClient;
    /**
     * Receives the combined string from deliverResult; while it is null, a successful sign-in is
     * passed to no one.
     */
    public NextStepListener resultCallback;
    /**
     * While true, onClick ignores every tap.
     */
    public boolean clickLocked = false;

    /**
     * An inner, non-static class, so it can call the fragment's isAdded, getActivity and
     * getResources. The label is held through a WeakReference, and each callback stops the timer
     * once that reference has been cleared.
     */
    public class CodeCountdownTimer extends CountDownTimer {

        public WeakReference<TextView> ctvRef;

        public CodeCountdownTimer(TextView ctv, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            ctvRef = new WeakReference<>(ctv);
        }

        /**
         * Restores the label's idle text, color and clickability, but only while the fragment is
         * attached, because getResources throws on a detached fragment.
         */
        @Override
        public void onFinish() {
            if (ctvRef.get() == null) {
                cancelTimer();
                return;
            }

            if (isAdded()) {
                ctvRef.get().setText(ImageName.getAppString(R.string.dearwhich));
                ctvRef.get().setClickable(true);
                ctvRef.get().setTextColor(getResources().getColor(R.color.toygreate));
            }
        }

        /**
         * Runs once per interval. With 1000 ms ticks, 45300 ms remaining shows as 45 followed by
         * the suffix string, because integer division drops the fraction. The label stays
         * unclickable, so no new code can be asked for until onFinish.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Stops the timer once the fragment has left its activity, before getResources is
            // touched.
            if (getActivity() == null) {
                cancelTimer();
                return;
            }

            if (ctvRef.get() == null) {
                cancelTimer();
                return;
            }

            ctvRef.get().setClickable(false);
            ctvRef.get().setText(millisUntilFinished / 1000 + ImageName.getAppString(R.string.modifyfree));
            ctvRef.get().setTextColor(getResources().getColor(R.color.mallconvert));
        }

        public void cancelTimer() {
            cancel();
        }
    }

    /**
     * Created on the first successful code request and reused on later ones rather than replaced.
     * onDestroy sets it back to null.
     */
    public CodeCountdownTimer countDownTimer = null;

    @Override
    public int getLayoutId() {
        return R.layout.divideshop;
    }

    @Override
    public void initData() {
        // Used by sendMessage and requestLogin; requestVerifyCode builds its own ApiClient
        // instead.
        apiClient = new ApiClient();
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initView() {
        signInButton = (TextView) rootView.findViewById(R.id.sign_in_button);
        signInProgress = (ProgressBar) rootView.findViewById(R.id.sign_in_progress);
        usernameInput = (CertainMarketing) rootView.findViewById(R.id.loginnameEditText);
        codeInput = (CertainMarketing) rootView.findViewById(R.id.login_code);
        codeTextView = (TextView) rootView.findViewById(R.id.tv_code_text);
        usernameLayout = rootView.findViewById(R.id.username_layout);
        codeLayout = rootView.findViewById(R.id.login_code_layout);

        signInButton.setOnClickListener(this);
        codeTextView.setOnClickListener(this);

        // Username watcher: message 100302 refreshes both buttons, because the code link depends
        // on the phone length. Messages 100303 and 100304 set and clear the layout's selected
        // state.
        SearchInputWatcher.attachWithHandler(usernameInput, R.id.username_content_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        refreshSignIn(BarelyEntirely.this);
                        refreshCodeButton(BarelyEntirely.this);
                        break;
                    case 100303:
                        usernameLayout.setSelected(true);
                        break;
                    case 100304:
                        usernameLayout.setSelected(false);
                        break;
                }
            }
        });

        // Code watcher: message 100302 refreshes only sign-in. Message 100303 also runs
        // isPhoneValid, which toasts when the phone field holds text that fails the check; its
        // return value is dropped.
        SearchInputWatcher.attachWithHandler(codeInput, R.id.login_code_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        refreshSignIn(BarelyEntirely.this);
                        break;
                    case 100303:
                        codeLayout.setSelected(true);
                        isPhoneValid(BarelyEntirely.this);
                        break;
                    case 100304:
                        codeLayout.setSelected(false);
                        break;
                }
            }
        });

        updateSignInButton();
    }

    @Override
    public void onClick(View v) {
        if (clickLocked) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.tv_code_text) {
            if (!checkPhoneValid()) {
                return;
            }
            requestVerifyCode();
        } else if (vId == R.id.sign_in_button) {
            if (!checkPhoneValid()) {
                return;
            }
            requestLogin();
        }

    }

    /**
     * Sign-in is enabled only when both fields hold at least one character. The text is not
     * trimmed, so a single space counts. Clickability and background always change together.
     */
    public final void updateSignInButton() {
        String username = usernameInput.getText().toString();
        String code = codeInput.getText().toString();

        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(code)) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.technicalperception);
        } else {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.dustvillage);
        }
    }

    /**
     * The code link is enabled only when the trimmed phone text is exactly 11 characters. For
     * example, "12345678901" with spaces around it trims to 11 and passes.
     */
    public final void updateCodeButton() {
        String username = usernameInput.getText().toString().trim();
        if (username.length() == 11) {
            codeTextView.setClickable(true);
            codeTextView.setTextColor(getResources().getColor(R.color.farbelief));
        } else {
            codeTextView.setTextColor(getResources().getColor(R.color.trainloud));
            codeTextView.setClickable(false);
        }
    }

    /**
     * Empty input fails without a message. A trimmed value of exactly 11 characters that starts
     * with the prefix from StringDecoder passes. Any other non-empty value, such as a 10-character
     * one, shows a toast and returns false.
     */
    public final boolean checkPhoneValid() {
        String s = usernameInput.getText().toString().trim();
        if (s.length() == 0) {
            return false;
        } else if (s.length() <= 0 || s.length() == 11 && s.startsWith("" + StringDecoder.decode("", ""))) {

        } else {
            String no = ImageName.getAppString(R.string.toydiscovery);
            showToast(no);
            return false;
        }

        return true;
    }

    /**
     * Opens a captcha, and once a non-empty token comes back, requests the code for the untrimmed
     * phone text that was captured when sendMessage ran. On success it closes the loading dialog,
     * shows a toast and starts the countdown on the UI thread. On failure it toasts the server
     * message.
     */
    public final void sendMessage() {
        final String phone = usernameInput.getText().toString();
        captchaDialog = new CaptchaManager(getActivity(), ImageName.getAppString(R.string.oniron), new CaptchaManager.ValidateCallback() {
            @Override
            public void onValidated(String token) {
                // An empty token ends the flow with no request and no message.
                if (TextUtils.isEmpty(token)) {
                    return;
                }
                LoadingDialog.create(getActivity());
                apiClient.fetchStatus(getActivity(), phone, token, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // Skips all success handling once the fragment has left its activity,
                        // because runOnUiThread needs that activity.
                        if (getActivity() != null) {
                            LoadingDialog.dismissCurrent();
                            String msg = StringDecoder.decode("", "");
                            showToast(msg);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer == null) {
                                        countDownTimer = new CodeCountdownTimer(codeTextView, 60000, 1000);
                                    }
                                    countDownTimer.start();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        showToast(message);
                        LoadingDialog.dismissCurrent();
                    }
                });
            }
        });
    }

    /**
     * Replaced on every sendMessage call, so onDestroy releases only the most recent one.
     */
    public CaptchaManager captchaDialog;

    /**
     * ClickGuard drops rapid repeat taps, and with no network the method only shows a toast. When
     * the config switch is on, updateProfile runs first. Its success goes on to sendMessage, and
     * so does a failure with any error code except the two matched ones. Those two show the server
     * message in a dialog and stop. With the switch off, sendMessage runs at once.
     */
    public final void requestVerifyCode() {
        final String phone = usernameInput.getText().toString();
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (!NetworkUtils.checkActivityNetwork()) {
            showToast(ImageName.getAppString(R.string.knowledgeappoint));
        } else {
            if (ConfigUtil.instance().isSwitchOneOn()) {
                LoadingDialog.create(getActivity());
                new ApiClient().updateProfile(hostActivity, phone, StringDecoder.decode("", ""), new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        LoadingDialog.dismissCurrent();
                        sendMessage();
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        LoadingDialog.dismissCurrent();
                        if (errorCode.equals(StringDecoder.decode("", "")) || errorCode.equals(StringDecoder.decode("", ""))) {
                            MessageDialog.showMessage(hostActivity, message);
                        } else {
                            sendMessage();
                        }
                    }
                });
            } else {
                sendMessage();
            }
        }
    }

    /**
     * Sends phone and code as typed, without trimming and without a loading dialog. The success
     * result is cast to String, and any exception from the cast or from delivery is swallowed.
     */
    public final void requestLogin() {
        final String phone = usernameInput.getText().toString();
        String code = codeInput.getText().toString();

        apiClient.submitCredentials(getActivity(), phone, code, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    forwardResult(BarelyEntirely.this, (String) result);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                showToast(message);
            }
        });
    }

    public void setResultCallback(NextStepListener callback) {
        this.resultCallback = callback;
    }

    /**
     * Stops the countdown, then builds the result from the untrimmed phone text, a separator from
     * StringDecoder and the server value. It passes the result on only if a listener has been set.
     */
    public final void deliverResult(String userNameGet) {
        String user = usernameInput.getText().toString();
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
        }
        userNameGet = user + StringDecoder.decode("", "") + userNameGet;

        if (resultCallback != null) {
            resultCallback.onNext(userNameGet);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (captchaDialog != null) {
            captchaDialog.release();
        }
    }

    /**
     * Static helpers used by the handlers and the login callback; each one forwards to the
     * matching instance method on the given fragment.
     */
    public static void refreshSignIn(BarelyEntirely v) {
        v.updateSignInButton();
    }

    public static void refreshCodeButton(BarelyEntirely v) {
        v.updateCodeButton();
    }

    public static boolean isPhoneValid(BarelyEntirely v) {
        return v.checkPhoneValid();
    }

    public static void forwardResult(BarelyEntirely v, String userNameGet) {
        v.deliverResult(userNameGet);
    }

    public static void startSendCode(BarelyEntirely v) {
        v.sendMessage();
    }
}
