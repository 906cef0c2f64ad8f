/*
 * A verification-code sign-in panel. Tapping the code label runs requestCode, which checks the
 * network, shows a CaptchaManager dialog and, once that returns a non-empty result, calls
 * fetchCode; on success it starts a 60-second CodeCountdown on the label. Tapping sign-in runs
 * signIn, which sets loading and shows the spinner, then sends phone, code and countryCode through
 * submitLogin. On failure it shows a toast and hides the spinner. On success the returned value
 * goes through handleFailure into onVerifyFailed, which stops the countdown and calls
 * nextListener.onNext(""). setPhoneName must provide phone and countryCode before either request,
 * and the loading flag blocks every click while a login is in flight.
 */
package morning.prevent.tremendous;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.history.BaseActivity;

import app.net2.NextStepListener;
import app.net2.ResultCallback;

import app.network.NetworkUtils;

import app.remote.api.ApiClient;

import app.search.SearchInputWatcher;

import app.text4.StringUtils;

import app.ui2.ButtonClickListener;
import app.ui2.LoadingDialog;

import captcha.CaptchaManager;

import complicated.championship.wooden.primary.ApplicationAlmost;

import cotton.budget.bring.incredible.CertainMarketing;

import hyh.ph.bn.R;

import java.lang.ref.WeakReference;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class AssessTire extends LinearLayout implements View.OnClickListener {
    public ApplicationAlmost titleBar = null;
    public TextView signInButton = null;
    public ProgressBar signInProgress = null;
    public CertainMarketing codeInput = null;
    public TextView codeText = null;
    public View codeLayout = null;

    public NextStepListener nextListener = null;
    /**
     * Created on the first successful fetchCode and reused afterwards; cancelCountdown and
     * setPhoneName null it so the next success builds a fresh one.
     */
    public CodeCountdown countdown = null;
    public TextView phoneTitle = null;

    public Activity activity = null;
    public LayoutInflater inflater = null;
    public View rootView = null;

    /**
     * Set by showProgress and cleared only by hideProgress; onClick ignores all clicks while it is
     * true.
     */
    public boolean loading = false;
    /**
     * Empty until setPhoneName; requestCode and signIn send whatever value it holds at that
     * moment.
     */
    public String phone = "";
    /**
     * Replaced on every requestCode call, so cancelCountdown releases only the most recent dialog.
     */
    public CaptchaManager inputDialog = null;
    public String countryCode = "";

    public ApiClient accountService;

    public AssessTire(Context context) {
        super(context);
        initView(context);
    }

    public AssessTire(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AssessTire(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 取消倒计时
     */
    public void cancelCountdown() {
        // A cancelled CountDownTimer does not call onFinish, so codeText keeps its last tick text
        // here.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        if (inputDialog != null) {
            inputDialog.release();
        }
    }

    /**
     * These static helpers let the anonymous callbacks and the handler call this view's instance
     * methods.
     */
    public static void refreshSignIn(AssessTire aSignInView) {
        aSignInView.updateSignInButton();
    }

    public static void showToastOf(AssessTire iSignInView,String text){
        iSignInView.showToast(text);
    }

    public static void handleFailure(AssessTire assessTire, String message){
        assessTire.onVerifyFailed(message);
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        signInProgress.setVisibility(INVISIBLE);
        // Restores the button label that showProgress cleared.
        signInButton.setText(ImageName.getAppString(R.string.violatecompose));
        loading = false;
    }

    public final void initView(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException during
        // construction.
        activity = (Activity) context;

        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.afternoondiverse, this, true);

        titleBar = (ApplicationAlmost) rootView.findViewById(R.id.common_title_bar);

        phoneTitle = (TextView) rootView.findViewById(R.id.phone_title);

        signInButton = (TextView) rootView.findViewById(R.id.sign_in_button);
        signInProgress = (ProgressBar) rootView.findViewById(R.id.sign_in_progress);
        codeInput = (CertainMarketing) rootView.findViewById(R.id.login_code);
        codeText = (TextView) rootView.findViewById(R.id.tv_code_text);
        codeLayout = rootView.findViewById(R.id.login_code_layout);
        signInButton.setOnClickListener(this);
        codeText.setOnClickListener(this);

        titleBar.setAppTitle(R.string.fairlymotion);
        titleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                // The title bar's left button only hides this panel; any running countdown keeps
                // going.
                if (id == R.id.title_left_btn) {
                    setVisibility(GONE);
                }
            }
        });

        // The no-argument Handler binds to the constructing thread's looper. Message 100302
        // re-evaluates the sign-in button, and 100303 and 100304 set and clear the code row's
        // selected state.
        SearchInputWatcher.attachWithHandler(codeInput, R.id.login_code_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        AssessTire.refreshSignIn(AssessTire.this);
                        break;

                    case 100303:
                        codeLayout.setSelected(true);
                        break;

                    case 100304:
                        codeLayout.setSelected(false);
                        break;

                    default:
                        break;
                }
            }
        });

        // Applies the initial state; with an empty code field the button starts unclickable.
        updateSignInButton();

        accountService = new ApiClient();
    }

    public final void updateSignInButton() {
        // Clickability follows the field content: "" leaves the button unclickable with the
        // dustvillage background, and any text such as "1234" enables it with technicalperception.
        String text = codeInput.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.technicalperception);
        } else {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.dustvillage);
        }
    }

    public final void onVerifyFailed(String errorMessage) {
        // The errorMessage argument is not used; this only stops the countdown, releases the
        // captcha dialog and advances through nextListener with an empty string.
        cancelCountdown();
        if (nextListener != null) {
            nextListener.onNext("");
        }
    }

    public final void requestCode() {
        // When offline, a toast is shown and no captcha dialog is created.
        if (!NetworkUtils.checkActivityNetwork()) {
            showToast(ImageName.getAppString(R.string.knowledgeappoint));
            return;
        }

        inputDialog = new CaptchaManager(activity, ImageName.getAppString(R.string.oniron), new CaptchaManager.ValidateCallback() {
            @Override
            public void onValidated(String result) {
                // An empty captcha result ends the flow without a network call or loading dialog.
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                LoadingDialog.create(activity);
                // The loading dialog opened just above is dismissed in both the success and the
                // failure branch.
                accountService.fetchCode(activity, phone, result, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (activity != null) {
                            LoadingDialog.dismissCurrent();
                            showToastOf(AssessTire.this,StringDecoder.decode("",""));
                            // The countdown is created and started through runOnUiThread, so its
                            // ticks update codeText on the UI thread: 60000 ms total at 1000 ms
                            // per tick.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (countdown == null) {
                                        countdown = new CodeCountdown(codeText, 60 * 1000, 1000);
                                    }
                                    countdown.start();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String id, String errorMessage) {
                        showToastOf(AssessTire.this,errorMessage);
                        LoadingDialog.dismissCurrent();
                    }
                });
            }

        });

    }

    /**
     * 显示进度条（转圈圈）
     */
    public void showProgress() {
        signInProgress.setVisibility(View.VISIBLE);
        // Clearing the text leaves room for the spinner, and loading = true blocks further clicks
        // until hideProgress.
        signInButton.setText("");
        loading = true;
    }

    public final void showToast(String title) {
        // The toast only appears when the activity is a BaseActivity; otherwise the text is
        // dropped silently.
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showToastPopWindow(title);
        }
    }

    public final void signIn() {
        showProgress();
        String code = codeInput.getText().toString();
        // No empty-code check is done here; the button is simply unclickable while the field is
        // empty.
        accountService.submitLogin(activity, phone, code, countryCode, new ResultCallback() {
            @Override
            public void onFailure(String id, String errorMessage) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    showToastOf(AssessTire.this, "" + errorMessage);
                }
                // Only the failure path hides the spinner and clears loading here; the success
                // path hands the result on instead.
                hideProgress();
            }

            @Override
            public void onSuccess(Object data) {
                try {
                    handleFailure(AssessTire.this, (String) data);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // While a login is in progress, taps on both the code label and the sign-in button are
        // ignored.
        if (loading) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_code_text) {
            requestCode();
        } else if (id == R.id.sign_in_button) {
            signIn();
        }
    }

    /**
     * 功能描述：设置手机
     */
    public void setPhoneName(String name, String code) {
        // The code label is reset only when a different, non-empty phone was already set. A first
        // call with "123" skips this block; a later call with "456" cancels the timer and
        // re-enables the label; calling again with "456" keeps the timer running.
        if (!TextUtils.isEmpty(this.phone) && !this.phone.equals(name)) {
            if (countdown != null) {
                countdown.cancelTimer();
                countdown = null;
            }
            codeText.setText(ImageName.getAppString(R.string.owntissue));
            codeText.setClickable(true);
            codeText.setTextColor(getResources().getColor(R.color.farbelief));
        }

        this.phone = name;
        this.countryCode = code;

        phoneTitle.setText(StringUtils.cleanText(name));
    }

    /**
     * 设置下一步监听器
     * @param nextListener listener
     */
    public void setOnClickNextListener(NextStepListener nextListener) {
        this.nextListener = nextListener;
    }

    /**
     * As an inner class it reads the outer panel's visibility, activity and resources, and it
     * holds the label only through a weak reference.
     */
    public class CodeCountdown extends CountDownTimer {
        public WeakReference<TextView> viewRef;

        public CodeCountdown(TextView textView, long millisInFuture,
                             long countDownInterval) {
            super(millisInFuture, countDownInterval);
            viewRef = new WeakReference<>(textView);
        }

        @Override
        public void onFinish() {
            if (viewRef.get() == null) {
                cancelTimer();
                return;
            }

            // The label is restored to its clickable resend state only if the panel is visible
            // when the timer ends.
            if (getVisibility() == View.VISIBLE) {
                viewRef.get().setText(ImageName.getAppString(R.string.dearwhich));
                viewRef.get().setClickable(true);
                viewRef.get().setTextColor(getResources().getColor(R.color.toygreate));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activity == null) {
                cancelTimer();
                return;
            }

            if (viewRef.get() == null) {
                cancelTimer();
                return;
            }

            viewRef.get().setClickable(false);
            // Integer division shows whole seconds; 59400 ms left gives "59" followed by the
            // suffix string.
            viewRef.get().setText((millisUntilFinished / 1000) + ImageName.getAppString(R.string.modifyfree));
            viewRef.get().setTextColor(getResources().getColor(R.color.mallconvert));
        }

        public void cancelTimer() {
            cancel();
        }

    }

}
