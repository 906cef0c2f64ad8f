package app.login;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;

import cookie.self.association.remaining.LapWorried;

import cotton.budget.bring.incredible.CertainMarketing;

import hyh.ph.bn.R;

import java.lang.ref.WeakReference;

import seek.beer.group.OwnDistinguish;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.api.ApiClient;

import app.fragment.base.BaseFragment;

import app.history.BaseActivity;

import app.lifecycle.LifecycleDispatcher;

import app.menu2.ConfigMenuRouter;

import app.net2.NextStepListener;
import app.net2.ResultCallback;

import app.network.NetworkUtils;


import app.search.SearchInputWatcher;

import app.ui2.LoadingDialog;

import app.validation.CredentialValidator;

import captcha.CaptchaManager;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    public LinearLayout signInButton;
    public CertainMarketing loginNameEdit, loginCodeEdit, loginPassEdit;
    public boolean passwordHidden = true;
    public CaptchaManager inputDialog;
    public app.remote.api.ApiClient loginModel;
    public OwnDistinguish passwordEyeView;
    public TextView codeTextView;
    public CertainMarketing inviteCodeEdit;
    public CheckBox agreementCheckBox;
    public View usernameLayout, inviteCodeLayout, loginCodeLayout,loginPassLayout;
    public NextStepListener loginCallback;
    public View userInfoLayout;
    public View userInfoResultLayout;
    public boolean loading = false;
    public TextView toLoginView;
    public TextView toCustomServiceView;
    public TextView tipsView;

    public String exitTarget = "";
    public CodeCountDownTimer countDownTimer = null;

    public void setCallback(NextStepListener callback) {
        this.loginCallback = callback;
    }

    @Override
    public void initData() {
        loginModel = new app.remote.api.ApiClient();
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initView() {
        signInButton = (LinearLayout) rootView.findViewById(R.id.sign_in_button);
        loginNameEdit = (CertainMarketing) rootView.findViewById(R.id.loginnameEditText);
        loginCodeEdit = (CertainMarketing) rootView.findViewById(R.id.login_code);
        loginPassEdit = (CertainMarketing) rootView.findViewById(R.id.login_pass);
        passwordEyeView = (OwnDistinguish) rootView.findViewById(R.id.login_pass_eye);
        usernameLayout = rootView.findViewById(R.id.username_layout);
        loginCodeLayout = rootView.findViewById(R.id.login_code_layout);
        loginPassLayout = rootView.findViewById(R.id.login_pass_layout);
        codeTextView = rootView.findViewById(R.id.tv_code_text);
        agreementCheckBox = rootView.findViewById(R.id.checkbox);
        userInfoLayout = rootView.findViewById(R.id.userinfo_layout);
        inviteCodeEdit = rootView.findViewById(R.id.invite_code);
        inviteCodeLayout = rootView.findViewById(R.id.invite_code_layout);
        toLoginView = (TextView) rootView.findViewById(R.id.tv_to_login) ;
        toCustomServiceView = (TextView)rootView.findViewById(R.id.tv_to_custom_service);
        tipsView = (TextView)rootView.findViewById(R.id.tv_tips1);

        codeTextView.setOnClickListener(this);
        passwordEyeView.setOnClickListener(this);
        toCustomServiceView.setOnClickListener(this);


        SearchInputWatcher.attachWithHandler(loginNameEdit, R.id.username_content_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100304: // 失去焦点
						usernameLayout.setSelected(false);
						break;
                    case 100302: // 输入框有改变
                        refreshSignInButton(LoginFragment.this);
                        updateCodeButton(LoginFragment.this);
                        break;
                    case 100303: // 获取焦点
                        usernameLayout.setSelected(true);
                        isPasswordValid(LoginFragment.this);
						break;
                }
            }
        });
        SearchInputWatcher.attachWithHandler(loginCodeEdit, R.id.login_code_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100304: // 失去焦点
						loginCodeLayout.setSelected(false);
						break;
                    case 100302: // 输入框有改变
                        refreshSignInButton(LoginFragment.this);
                        break;
                    case 100303: // 获取焦点
						loginCodeLayout.setSelected(true);
						if(!isPhoneValid(LoginFragment.this)) {
                            return;
                         };
                        isPasswordValid(LoginFragment.this);
						break;
                }
            }
        });

        SearchInputWatcher.attachWithHandler(loginPassEdit, R.id.login_pass_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100304:
                        loginPassLayout.setSelected(false);
                        break;
                    case 100302:
                        refreshSignInButton(LoginFragment.this);
                        break;
                    case 100303:
                        loginPassLayout.setSelected(true);
                        isPhoneValid(LoginFragment.this);
                        break;
                }
            }
        });

        SearchInputWatcher.attachWithHandler(inviteCodeEdit, R.id.invite_code_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100304: // 失去焦点
                        inviteCodeLayout.setSelected(false);
						break;
                    case 100302: // 输入框有改变
                        refreshSignInButton(LoginFragment.this);
                        break;
                    case 100303: // 获取焦点
                        inviteCodeLayout.setSelected(true);
						if(!isPhoneValid(LoginFragment.this)) {
                            return;
                        };
                        isPasswordValid(LoginFragment.this);
						break;
                }
            }
        });

        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreementCheckBox.setChecked(isChecked);
                refreshSignInButton(LoginFragment.this);
            }
        });

        String  svt = ImageName.getAppString(R.string.avoidmeeting);
        SpannableString string1 = new SpannableString(svt);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(hostActivity.getResources().getColor(R.color.equipmentsteal));
                ds.setUnderlineText(true);
            }
            @Override
            public void onClick(View widget) {
                ActivityManager.showPrivacyActivity(hostActivity,"", ImageName.getAppString(R.string.greatcopy),2);
            }
        };
        string1.setSpan(clickableSpan1,svt.length() - 6, svt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementCheckBox.setText(string1);
        agreementCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loading) return;
                if(!isPhoneValid(LoginFragment.this)) {
                    return;
                };
                if(!isPasswordValid(LoginFragment.this)) {
                    return;
                };
                int visible = agreementCheckBox.getVisibility();
                if(visible==View.VISIBLE) {
                    if(!agreementCheckBox.isChecked()){
                        showLoading2(ImageName.getAppString(R.string.loadstrong));
                        return;
                    }
                }
                submitLogin();
            }
        });
        updateSignInButton();
        if (!ConfigUtil.instance().isFlagTwoOn()) {
            agreementCheckBox.setVisibility(View.GONE);
        }

        String allSvt = ImageName.getAppString(R.string.printoutcome);
        SpannableString allString = new SpannableString(allSvt);
        ClickableSpan allClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(hostActivity.getResources().getColor(R.color.equipmentsteal));
                ds.setUnderlineText(true);
            }
            @Override
            public void onClick(View widget) {
                if(exitTarget.equals(StringDecoder.decode("",""))) {
                    hostActivity.finish();
                } else {
                    ActivityManager.scheduleTouristCryActivity(hostActivity,0,7);
                }
            }
        };
        allString.setSpan(allClickableSpan,6, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        toLoginView.setText(allString);
        toLoginView.setMovementMethod(LinkMovementMethod.getInstance());

        String custom_svt = ImageName.getAppString(R.string.polloperating);
        SpannableString custom_string = new SpannableString(custom_svt);
        int endCustomSvt = 12;
        int startCustomSvt = 8;
        custom_string.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.westexternal)),startCustomSvt,endCustomSvt,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        toCustomServiceView.setText(custom_string);
        toCustomServiceView.setMovementMethod(LinkMovementMethod.getInstance());


        String tip_svt = ImageName.getAppString(R.string.bombingcoach);
        SpannableString tip_string = new SpannableString(tip_svt);
        int startSvt = 7;
        int endSvt = 10;
        tip_string.setSpan(new ForegroundColorSpan(this.requireActivity().getResources().getColor(R.color.assistancetruly)),startSvt,endSvt,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsView.setText(tip_string);

        updateSignInButton();

    }

    @Override
    public int getLayoutId() {
        return R.layout.maskvillage;
    }

    public static boolean isPhoneValid(LoginFragment fragment) {
        return fragment.validatePhone();
    }
    public static boolean isPasswordValid(LoginFragment fragment) {
        return fragment.validatePassword();
    }


    public static void updateCodeButton(LoginFragment fragment) {
        fragment.updateCodeClickable();
    }

    public static void showUserInfoStatic(LoginFragment  fragment) {
        fragment.showUserInfo();
    }

    public static void refreshSignInButton(LoginFragment fragment) {
        fragment.updateSignInButton();
    }

    public static void submitLoginStatic(LoginFragment fragment) {
        fragment.submitLogin();
    }

    public final boolean validatePhone() {
        String username = loginNameEdit.getText().toString().trim();
        if (username.length() == 0) {
            showLoading2(ImageName.getAppString(R.string.toydiscovery));
            return false;
        }
        if (username.length() > 0 && (username.length()!=11 || !username.startsWith(StringDecoder.decode("","")))) {
            showLoading2(ImageName.getAppString(R.string.toydiscovery));
            return false;
        }
        return true;
    }

    public final boolean validatePassword( ){
        String password = loginPassEdit.getText().toString().trim();
        if (password.length() > 0 && (password.length() < 6 || password.length() > 16 || !CredentialValidator.isValidPassword(password))) {
            showLoading2(ImageName.getAppString(R.string.oughtyouth));
            return false;
        }
        return true;
    }

    public final void showUserInfo() {
        userInfoResultLayout= rootView.findViewById(R.id.user_info_result_layout);
        userInfoResultLayout.setVisibility(View.VISIBLE);
        TextView backView = rootView.findViewById(R.id.back_button);
        TextView customClickView = rootView.findViewById(R.id.custom_click);
        customClickView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 添加下划线
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LapWorried worried = new LapWorried();
                worried.put(StringDecoder.decode("",""),StringDecoder.decode("",""));
                if (loginCallback != null) {
                    loginCallback.onNext(worried);
                }
            }
        });
        customClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfigMenuRouter().openSupportDefault(getActivity());
            }
        });
        userInfoLayout.setVisibility(View.GONE);
    }

    public final void updateSignInButton() {
        String t1 = loginNameEdit.getText().toString().trim();
        String t2 = loginCodeEdit.getText().toString().trim();
        String t3 = loginPassEdit.getText().toString().trim();

        if (TextUtils.isEmpty(t1) || TextUtils.isEmpty(t2) || TextUtils.isEmpty(t3)) {
            signInButton.setEnabled(false);
        } else {
            signInButton.setEnabled(true);
        }
    }


    public final void updateCodeClickable() {
        String username = loginNameEdit.getText().toString().trim();
        //如果手机号长度正确按钮才可以点击
        if (username.length() == 11) {
            codeTextView.setClickable(true);
        } else {
            codeTextView.setClickable(false);
        }
    }

    public final void submitLogin() {
        new ApiClient(hostActivity).reportStatus(52);
        if(!NetworkUtils.checkActivityNetwork()) {
            showLoading2(ImageName.getAppString(R.string.knowledgeappoint));
            return;
        }
        startLoading();
        final String phone = loginNameEdit.getText().toString();
        final String code = loginCodeEdit.getText().toString();
        final String password = loginPassEdit.getText().toString();
        final String inviteCode = inviteCodeEdit.getText().toString();
        loginModel.createOrder(getActivity(), phone, password, code, inviteCode, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    if(countDownTimer != null) {
                        countDownTimer.stopTimer();
                    }
                    String status = (String) result;
                    if(status.equals(StringDecoder.decode("","")) || status.equals(StringDecoder.decode("",""))) {
                        LoginFragment.showUserInfoStatic(LoginFragment.this);
                    }else{
                        LapWorried worried = new LapWorried();
                        worried.put(StringDecoder.decode("",""), status);
                        worried.put(StringDecoder.decode("",""), phone);
                        worried.put(StringDecoder.decode("",""), password);
                        if (loginCallback != null) {
                            loginCallback.onNext(worried);
                        }
                        LifecycleDispatcher.getInstance().onAppBackground();
                    }
                } catch (Exception e) {
                }
                finishLoading();
            }

            @Override
            public void onFailure(String code, String msg) {
                LoginFragment.this.showLoading2(msg);
                finishLoading();
            }
        });
    }

    public void startLoading() {
        loading = true;
        ((BaseActivity) getActivity()).showLoading();
    }

    public void finishLoading() {
        loading = false;
        ((BaseActivity) getActivity()).hideLoading();
    }


    public final void sendMessage() {
        final String phone = loginNameEdit.getText().toString();
        if(!NetworkUtils.checkActivityNetwork()) {
            showLoading2(ImageName.getAppString(R.string.knowledgeappoint));
            return;
        }

        inputDialog = new CaptchaManager(getActivity(), ImageName.getAppString(R.string.oniron), new CaptchaManager.ValidateCallback() {
            @Override
            public void onValidated(String verifyResult) {
                if(TextUtils.isEmpty(verifyResult)) {
                    return;
                }

                LoadingDialog.create(getActivity());
                loginModel.requestSmsCode(getActivity(), phone,verifyResult,new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        LoadingDialog.dismissCurrent();
                        showLoading2(StringDecoder.decode("",""));
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer == null) {
                                        countDownTimer = new CodeCountDownTimer(codeTextView, 60000L, 1000L);
                                    }
                                    countDownTimer.start();
                                }
                            });
                        }
                    }
                    @Override
                    public void onFailure(String code,String msg) {
                        LoadingDialog.dismissCurrent();
                        showLoading2(msg);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        if(loading) return;
        int id = view.getId();
        if (id == R.id.tv_code_text) {
            if(!validatePhone()) {
                return;
            }else{
                sendMessage();
            }
        } else if (id == R.id.login_pass_eye) {
            if(!passwordHidden) {
                passwordHidden = true;
                passwordEyeView.setSelected(false);
                passwordEyeView.setImageResource(R.mipmap.percentageopening);
                loginPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                loginPassEdit.setSelection(loginPassEdit.getText().length());
                return;
            }else{
                passwordHidden = false;
                passwordEyeView.setSelected(true);
                passwordEyeView.setImageResource(R.mipmap.asleepsplit);
                loginPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                loginPassEdit.setSelection(loginPassEdit.getText().length());
            }
        } else if (id == R.id.tv_to_custom_service) {
            new ConfigMenuRouter().openSupportDefault(hostActivity);
        }

    }




    public class CodeCountDownTimer extends CountDownTimer  {
        public WeakReference<TextView> textViewRef;
        public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            textViewRef = new WeakReference<>(textView);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getActivity() == null) {
                stopTimer();
                return;
            }
            if(textViewRef.get() == null) {
                stopTimer();
                return;
            }
            textViewRef.get().setClickable(false);
            textViewRef.get().setText(millisUntilFinished / 1000 + ImageName.getAppString(R.string.modifyfree));
            textViewRef.get().setTextColor(getResources().getColor(R.color.nationalwhisper));
        }

        @Override
        public void onFinish() {
            if(textViewRef.get() == null) {
                stopTimer();
                return;
            }
            textViewRef.get().setText(ImageName.getAppString(R.string.dearwhich));
            textViewRef.get().setClickable(true);
            textViewRef.get().setTextColor(getResources().getColor(R.color.nationalwhisper));
        }

        public void stopTimer() {
            cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (inputDialog != null) {
            inputDialog.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
