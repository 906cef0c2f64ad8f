/*
 * Drives a set-new-password form with two password fields, visibility toggles, live validation and
 * a submit button. Text watchers post messages to per-field Handlers. These mark the field as
 * selected, validate the other field and enable the button once both fields are non-empty.
 * Submitting checks the network and that the two entries match, shows progress and sends account,
 * code and password through ApiClient.updateInfo. On success it opens a blocking dialog. That
 * dialog's button clears the stored login state and then either restarts to another activity or
 * posts an event and finishes.
 */
package complicated.ought.generally.deliver;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.base.common.GTConfig;
import com.base.common.CommonDialog2;

import cotton.budget.bring.incredible.CertainMarketing;

import hyh.ph.bn.R;

import app.remote.api.ApiClient;
import event.bus.EventBus;
import text.StringDecoder;
import app.fragment.base.BaseFragment;
import app.search.SearchInputWatcher;
import app.ui2.ButtonClickListener;
import app.network.NetworkUtils;
import app.net2.ResultCallback;
import app.validation.CredentialValidator;

import seek.beer.group.OwnDistinguish;

import supposed.character.couch.behind.ImageName;

public class HabitatReally extends BaseFragment implements View.OnClickListener {


    public CertainMarketing passwordInput;
    public CertainMarketing confirmPasswordInput;
    public ProgressBar progressBar;
    public TextView signInButton;

    public OwnDistinguish passEyeIcon;
    public OwnDistinguish pass2EyeIcon;
    public View passLayout;
    public View pass2Layout;

    /**
     * This is sent to updateInfo and saved with an empty password after success. It starts empty,
     * and nothing here assigns it.
     */
    public String account = "";

    /**
     * A value of true pairs with PasswordTransformationMethod, so the text is masked while this
     * flag is true. onClick flips it.
     */
    public boolean passVisible = true;
    public boolean pass2Visible = true;

    public ApiClient accountModel;

    public CommonDialog2 resultDialog;
    /**
     * showLoading sets this and hideLoading clears it. While it is set, onClick ignores every
     * click, including the eye icons.
     */
    public boolean submitting = false;

    public String code = "";
    /**
     * submitRegister records the trimmed password here before sending the request.
     */
    public String confirmedPassword = "";
    @Override
    public int getLayoutId() {
        return R.layout.laybelief;
    }

    /**
     * The lint warning about anonymous Handler subclasses is suppressed for the two Handlers
     * created below.
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void initView() {

        signInButton = (TextView) rootView.findViewById(R.id.sign_in_button);

        passwordInput = (CertainMarketing) rootView.findViewById(R.id.login_pass);
        confirmPasswordInput = (CertainMarketing) rootView.findViewById(R.id.login_pass2);

        progressBar = (ProgressBar) rootView.findViewById(R.id.sign_in_progress);
        passEyeIcon = (OwnDistinguish) rootView.findViewById(R.id.login_pass_eye);
        pass2EyeIcon = (OwnDistinguish) rootView.findViewById(R.id.login_pass2_eye);

        passLayout = (View) rootView.findViewById(R.id.login_pass_layout);
        pass2Layout = (View) rootView.findViewById(R.id.login_pass2_layout);

        signInButton.setOnClickListener(this);

        passEyeIcon.setOnClickListener(this);

        pass2EyeIcon.setOnClickListener(this);

        // For 100303 the layout is selected and the confirm field is validated, so each field's
        // handler checks the other field. For 100304 the layout is deselected, and for 100302 the
        // button state is recomputed.
        SearchInputWatcher.attachWithHandler(passwordInput, R.id.login_pass_clean, new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100303:
                        passLayout.setSelected(true);
                        isPassword2Valid();
                        break;
                    case 100304:
                        passLayout.setSelected(false);
                        break;
                    case 100302:
                        updateButtonState();
                        break;
                }
            }
        });
        SearchInputWatcher.attachWithHandler(confirmPasswordInput, R.id.login_pass2_clean, new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100303:
                        pass2Layout.setSelected(true);
                        isPasswordValid();
                        break;
                    case 100304:
                        pass2Layout.setSelected(false);
                        break;
                    case 100302:
                        updateButtonState();
                        break;
                }
            }
        });
        // Sets the initial button state, which is not clickable while either field is empty.
        updateButtonState();
    }

    @Override
    public void onClick(View v) {
        if (submitting) {
            return;
        }

        int i = v.getId();
        if (i == R.id.sign_in_button) {
            if (!isPasswordValid()) {
                return;
            } else if (!isPassword2Valid()) {
                return;
            }

            submitRegister();
        } else if (i == R.id.login_pass_eye) {
            // Flips between masked and revealed text. Each branch moves the cursor to the end so
            // it stays after the last character once the transformation changes.
            if (!passVisible) {
                passVisible = true;
                passEyeIcon.setImageResource(R.mipmap.percentageopening);
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordInput.setSelection(passwordInput.getText().length());

            } else {
                passVisible = false;
                passEyeIcon.setImageResource(R.mipmap.asleepsplit);
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordInput.setSelection(passwordInput.getText().length());
            }

        } else if (i == R.id.login_pass2_eye) {
            if (!pass2Visible) {
                pass2Visible = true;
                pass2EyeIcon.setImageResource(R.mipmap.percentageopening);
                confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());

            } else {
                pass2Visible = false;
                pass2EyeIcon.setImageResource(R.mipmap.asleepsplit);
                confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
            }
        }
    }

    @Override
    public void initData() {
        accountModel = new ApiClient();


    }

    /**
     * An empty value passes, which leaves emptiness to updateButtonState. A non-empty trimmed
     * value must be 6 to 16 characters and pass CredentialValidator. For example, "abc" fails on
     * length and shows the message, while "" returns true.
     */
    public final boolean isPassword2Valid() {
        String password2 = confirmPasswordInput.getText().toString().trim();

        if (password2.length() > 0 && (password2.length() < 6 || password2.length() > 16 || !CredentialValidator.isValidPassword(password2))) {
            showLoading2(ImageName.getAppString(R.string.oughtyouth));
            return false;
        }
        return true;
    }


    /**
     * This applies the same rule as isPassword2Valid, but to the first field.
     */
    public final boolean isPasswordValid() {
        String password = passwordInput.getText().toString().trim();
        if (password.length() > 0 && (password.length() < 6 || password.length() > 16 || !CredentialValidator.isValidPassword(password))) {
            showLoading2(ImageName.getAppString(R.string.oughtyouth));
            return false;
        }
        return true;
    }

    /**
     * Clears the button label while the progress bar is shown, and blocks further clicks.
     */
    public void showLoading() {
        submitting = true;
        progressBar.setVisibility(View.VISIBLE);
        signInButton.setText("");
    }

    /**
     * Restores the label and clears submitting so clicks are accepted again.
     */
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        signInButton.setText(ImageName.getAppString(R.string.violatecompose));
        submitting = false;
    }

    /**
     * Uses the untrimmed text, so a field holding only spaces counts as filled. Only clickability
     * and background change here.
     */
    public final void updateButtonState() {
        String pwd = passwordInput.getText().toString();
        String pwd2 = confirmPasswordInput.getText().toString();

        // 校验规则
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.dustvillage);
        } else {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.technicalperception);
        }
    }

    /**
     * Returns with a message when offline, or when the trimmed entries differ. " abc123" and
     * "abc123" count as equal once trimmed.
     */
    public final void submitRegister() {

        String pwd = passwordInput.getText().toString().trim();
        String pwd2 = confirmPasswordInput.getText().toString().trim();

        if (!NetworkUtils.checkActivityNetwork()) {
            showLoading2(ImageName.getAppString(R.string.knowledgeappoint));   return;
        }

        if (!pwd.equals(pwd2)) {
            showLoading2(ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));return;
        }

        this.confirmedPassword = pwd;

        showLoading();

        accountModel.updateInfo(getActivity(), account, code, pwd, new ResultCallback() {
            @Override
            public void onSuccess(Object t) {

                // Any exception while building the dialog is swallowed, so hideLoading still runs.
                try {
                    showResultDialog(getActivity());
                } catch (Exception e) {
                }
                hideLoading();

            }

            @Override
            public void onFailure(String code, String message) {
                // Shows the server's message and then re-enables the button for another try.
                showLoading2(message);
                hideLoading();

            }
        });
    }

    /**
     * The dialog can be neither dismissed nor cancelled, so its button is the only way out. That
     * button clears the token and referral code, sets the flag and stores the account with an
     * empty password. It then either restarts into the other activity after a delay, when flag
     * three is on, or posts an event and finishes the host activity.
     */
    public final void showResultDialog(Context context) {

        CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();

        builder.setIconRes(R.mipmap.derivefront);
        builder.setDismissible(false);
        builder.setTitle(ImageName.getAppString(R.string.derivelunch));
        builder.setMessage(ImageName.getAppString(R.string.surelyafraid));
        builder.setButtonText(ImageName.getAppString(R.string.monthchoice));

        resultDialog = builder.build(context);

        resultDialog.setButtonClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                if (buttonId == R.id.tv_dialog_btn1) {
                    resultDialog.dismiss();

                    GTConfig.instance().token = "";
                    GTConfig.instance().referralCode = "";
                    GTConfig.instance().flagGreaterZero = true;

                    GTConfig.instance().setUserCredential(account, "");

                    if (ConfigUtil.instance().isFlagThreeOn()) {
                        ActivityManager.restartTouristCryActivityDelayed(getActivity(), true, 9);
                    } else {
                        EventBus.getInstance().postEvent(StringDecoder.decode("", ""), "");

                        getActivity().finish();
                    }

                }
            }
        });

        resultDialog.setCancelable(false);

        resultDialog.show();

    }

    /**
     * These static forwarders call the instance methods on the given fragment.
     */
    public static void refreshButtonState(HabitatReally really) {
        really.updateButtonState();
    }

    public static boolean validateConfirmPassword(HabitatReally really) {
        return really.isPassword2Valid();
    }

    public static boolean validatePassword(HabitatReally really) {
        return really.isPasswordValid();
    }

    public static void openResultDialog(HabitatReally really, Context context) {
        really.showResultDialog(context);
    }

}
