/*
 * Drives an email sign-in screen: the user enters an email, passes a captcha to get a code sent,
 * then submits email and code to log in. Handlers attached to both inputs turn their messages into
 * refreshes of the sign-in button, the code button and a filtered list of email suffix
 * suggestions. Successful code sends share one 60-second countdown on the code label, and a
 * per-screen send count decides when the support link and the skip button appear. A successful
 * login or the skip button leads into dialogs that finish this screen and open others, with result
 * code 11 reported to the caller in some branches. initViewData relies on the views found in
 * initLayoutView, so it must run after it.
 */
package partly.option.nerve.emotional;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.OrderCache;
import app.device2.DeviceIdHelper;
import app.filteradapter.StringFilterAdapter;
import app.menu2.ConfigMenuRouter;
import app.net2.BindDialog;
import app.net2.InstructionDialog;
import app.net2.ResultCallback;
import app.net2.WithdrawDialog;
import app.network.NetworkUtils;
import app.remote.RemoteConfigLoader;
import app.search.SearchInputWatcher;
import app.ui.util.ActionHelper;
import app.ui2.ButtonClickListener;

import build.flags.BuildFlags;

import captcha.CaptchaManager;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog2;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import cotton.budget.bring.incredible.CertainMarketing;

import establishment.vs.tiny.ProtectAccuse;

import homepage.KeyboardHeightWatcher;

import hyh.ph.bn.R;

import io.ValidationUtils;

import java.lang.ref.WeakReference;

import app.history.BaseActivity;

import round.inside.pop.ExecutiveFlesh;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import toast.ToastUtil;

/**
 * 邮箱登录界面
 */
public class MindSelectActivity extends BaseActivity {
	
	/**
	 * Kept in a field so the dialog's own listener can dismiss it.
	 */
	public CommonDialog2 confirmDialog;
	public ExecutiveFlesh contactServiceView;
	public ExecutiveFlesh skipButton;
	/**
	 * Email passed in by the intent; while it is non-empty, filterEmailSuggestions hides the list
	 * and clears it, so only the first filter pass after prefilling is suppressed.
	 */
	public String presetEmail = "";
	public CertainMarketing emailInput; // 邮箱
	public CertainMarketing codeInput; // 验证码
	public TextView codeTextView;
	
	public TextView signInButton; // 登陆
	public TextView emailHintView; // 邮箱提示
	public ProgressBar signInProgress; // 登陆中提示
	public View codeLayout;
	public View emailEditLayout;
	public View emailLayout;
	public ProtectAccuse suggestionList;
	public View bottomPadding;
	
	/**
	 * Created on the first successful send and reused for later sends; cancelled and cleared in
	 * onDestroy.
	 */
	public CodeCountDownTimer countDownTimer = null;
	/**
	 * Its flag field is set when a suggestion is picked; while set, the next filter pass hides the
	 * list instead of refiltering.
	 */
	public StringFilterAdapter<String> suggestionAdapter;
	public String sourceTag = "";
	/**
	 * Counts successful code sends in this screen instance: the first shows the support link, the
	 * second and later may reveal the skip button.
	 */
	public int sendCount = 0;
	
	@Override
	public int getLayoutView() {
		return R.layout.deardrop;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initLayoutView() {
		
		presetEmail = getIntent().getStringExtra(StringDecoder.decode("",""));
		sourceTag = getIntent().getStringExtra(StringDecoder.decode("",""));
		emailInput = (CertainMarketing) findViewById(R.id.login_email);
		emailLayout = findViewById(R.id.login_email_layout);
		signInButton = (TextView) findViewById(R.id.sign_in_button);
		signInProgress = (ProgressBar) findViewById(R.id.sign_in_progress);
		emailEditLayout = findViewById(R.id.email_edit_layout);
		codeLayout = findViewById(R.id.login_code_layout);
		emailHintView = findViewById(R.id.login_email_hint);
		suggestionList = findViewById(R.id.list_view);
		codeInput = findViewById(R.id.login_code);
		codeTextView = findViewById(R.id.tv_code_text);
		contactServiceView = findViewById(R.id.email_contact_online_service);

		skipButton = findViewById(R.id.email_skip_button);
		bottomPadding = findViewById(R.id.email_bottom_padding);
		// Starts hidden; only filterEmailSuggestions shows it, and only when the adapter reports
		// matches.
		suggestionList.setVisibility(View.GONE);
		signInButton.setOnClickListener(this);
		emailEditLayout.setOnClickListener(this);

		codeTextView.setOnClickListener(this);
		skipButton.setOnClickListener(this);
		emailInput.setTextFilter();
		codeInput.setTextFilter();
		// 高亮页面头部的部分文字
		highlightHeader();

		// The padding view exists only while the soft keyboard is reported open.
		KeyboardHeightWatcher.observe(this, new KeyboardHeightWatcher.KeyboardListener() {
			@Override
			public void onKeyboardShown(int heightPixels) {
				bottomPadding.setVisibility(View.VISIBLE);
			}

			@Override public void onKeyboardHidden(int height) {
				bottomPadding.setVisibility(View.GONE);
			}
		});
	}

	
	@Override
	public void initViewData() {
		mTitleBar.setDividerView(false);
		mTitleBar.setAppTitle(R.string.permanentrelatively);
		
		mTitleBar.setBtnClickListener(new ButtonClickListener() {
			@Override
			public void onButtonClick(int btnId) {
				// Only the left title button is handled; other button ids are ignored.
				if (btnId == R.id.title_left_btn) {
					finish();
					DeviceIdHelper.hideKeyboard(MindSelectActivity.this,emailInput);
				}
			}
		});
		
		// What each message code means is set by SearchInputWatcher; here one code refreshes both
		// buttons and the suggestions, one marks the email layout selected and refilters, and one
		// clears the selection and hides the list.
		SearchInputWatcher.attachWithHandler(emailInput,R.id.login_email_clean,new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case 100302:
							refreshSignInState(MindSelectActivity.this);
							refreshCodeButton(MindSelectActivity.this);
							// 实时过滤邮箱列表
							refreshSuggestions(MindSelectActivity.this);
							break;
						case 100303:
							emailLayout.setSelected(true);
							refreshSuggestions(MindSelectActivity.this);
							break;
						case 100304:
							emailLayout.setSelected(false);
							dismissListView(MindSelectActivity.this);
							break;
						}
					}
				});

		// The code field only affects the sign-in button and its own selection; gaining the middle
		// message also runs the email check, which toasts when the email is empty or fails the
		// pattern, so the user hears about a bad email as soon as they reach the code field.
		SearchInputWatcher.attachWithHandler(codeInput,
				R.id.login_code_clean, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case 100302:
							refreshSignInState(MindSelectActivity.this);
							break;
						case 100303:
							codeLayout.setSelected(true);
							checkEmailValid(MindSelectActivity.this);
							break;
						case 100304:
							codeLayout.setSelected(false);
							break;
						}
					}
				});
		// Sets the button from the current text; with both fields empty it starts disabled.
		updateSignInButton();

		// Builds suggestionAdapter; filterEmailSuggestions reads suggestionAdapter.flag without a
		// null check, so this must run before any text change reaches it.
		showListView();
		// The skip button shows only when the config flag is true and the two remote states are
		// not both active.
		if(GTConfig.instance().getBoolFor(StringDecoder.decode("","")
				,false)&&
				(!(RemoteConfigLoader.isActiveState(RemoteConfigLoader.secondState)
				&&RemoteConfigLoader.isActiveState(RemoteConfigLoader.thirdState))
				)){
			skipButton.setVisibility(View.VISIBLE);
		} else {
			skipButton.setVisibility(View.GONE);
		}
		// Runs after the handlers and adapter are in place, so any messages produced by setting
		// the text find them ready.
		prefillEmail();
	}

	public void prefillEmail() {
		if (!TextUtils.isEmpty(presetEmail)) {
			emailInput.setText(presetEmail);
		}
	}

	/**
	 * Locks the button while the request runs; on success the withdraw dialog opens through
	 * triggerLogin, on failure the server message is shown as a toast.
	 */
	public final void submitLogin() {
		showSigningInState();

		final String email = emailInput.getText().toString().trim();
		final String code = codeInput.getText().toString().trim();
		api.logEvent(46);
		api.loginByEmail(email, code, new ResultCallback() {
			@Override
			public void onSuccess(Object data) {
				resetSignInButton();
				MindSelectActivity.triggerLogin(MindSelectActivity.this);
			}

			@Override
			public void onFailure(String errorCode, String errorMessage) {
				resetSignInButton();
				ToastUtil.showToast(mContext, errorMessage);
			}
		});
	}

	/**
	 * Undoes showSigningInState: re-enables the button, hides the spinner and restores the label.
	 */
	public void resetSignInButton(){
		if (signInButton != null) {
			signInButton.setClickable(true);
			signInProgress.setVisibility(View.INVISIBLE);
			signInButton.setText(ImageName.getAppString(R.string.varietydetailed));
		}
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped before any branch runs.
		if(ActionHelper.checkFastRepeat()){
			return;
		}
		int vId = v.getId();
		if (vId == R.id.email_edit_layout) {
			hideListView();
		}else if (vId == R.id.tv_code_text) {
			// A code is requested only for a valid email with network; a domain outside the
			// allowed list gets a confirm dialog whose first button still sends the code.
			if(!isEmailValid()){
				return;
			}

			if(!NetworkUtils.checkActivityNetwork()){
				showToastPopWindow(ImageName.getAppString(R.string.knowledgeappoint));
				return;
			}
			if (isEmailAllowed()) {
				sendVerificationCode();
			} else {
				showConfirmDialog();
			}
		}else if (vId == R.id.sign_in_button) {
			if(!NetworkUtils.checkActivityNetwork()){
				showToastPopWindow(ImageName.getAppString(R.string.knowledgeappoint));
				return;
			}
			// Clears any earlier hint before a new attempt.
			emailHintView.setText("");
			submitLogin();
		}else if (vId == R.id.email_skip_button) {
			// The timestamp is written only if none is stored yet, so it keeps the first skip
			// time.
			if(GTConfig.instance().getStringFor(StringDecoder.decode("",""))
					.isEmpty()){
				GTConfig.instance().setStringFor(StringDecoder.decode("","")
						,String.valueOf(System.currentTimeMillis()));
			}
			// A state other than 2 routes to its dialog, the second state checked first; only when
			// both are 2 does the screen close directly.
			if(RemoteConfigLoader.secondState!=2){
				showRedeemOptionDialog();
			} else if(RemoteConfigLoader.thirdState!=2){
				showBindDialog();
			} else if(sourceTag.equals(StringDecoder.decode("",""))) {
				// Both closing branches set a config flag; only the branch where sourceTag does
				// not match also returns result code 11 to the caller.
				finish();
				GTConfig.instance().setFlagFor(StringDecoder.decode("","")
						,true);
			} else {
				GTConfig.instance().setFlagFor(StringDecoder.decode("","")
						,true);
				setResult(11);
				finish();
			}
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10 is the request code passed to startFundGrandActivity in showRedeemOptionDialog; a
		// result of 12 closes this screen as well.
		if(requestCode==10 && resultCode==12){
			finish();
		}
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the countdown so it no longer ticks once the screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancelTimer();
			countDownTimer = null;
		}
	}

	public final void updateSignInButton() {
		final String email = emailInput.getText().toString();
		final String code = codeInput.getText().toString();
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(code)) {
			signInButton.setClickable(false);
			signInButton.setBackgroundResource(R.drawable.dustvillage);
		} else {
			signInButton.setClickable(true);
			signInButton.setBackgroundResource(R.drawable.technicalperception);
		}
	}

	/**
	 * Enables the code label only for a non-empty email that passes ValidationUtils, switching its
	 * colour with the state.
	 */
	public final void updateCodeButton() {
		final String email = emailInput.getText().toString().trim();
		if (email.length() > 0 && ValidationUtils.matchesPattern(email)) {
			codeTextView.setClickable(true);
			codeTextView.setTextColor(getResources().getColor(R.color.farbelief));
		} else {
			codeTextView.setTextColor(getResources().getColor(R.color.trainloud));
			codeTextView.setClickable(false);
		}
	}
	
	/**
	 * The condition reduces to "empty or not matching the pattern". Example: "abc" shows the toast
	 * and returns false.
	 */
	public final boolean isEmailValid() {
		final String email = emailInput.getText().toString().trim();
		if ((email.length() > 0 && !ValidationUtils.matchesPattern(email)) || email.length() == 0) {
			showToastPopWindow(ImageName.getAppString(R.string.dryturn));
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Takes the text after the first separator as the suffix and accepts it when any allowed entry
	 * contains it, so a partial suffix that is a substring of an entry also passes; an invalid
	 * email, or no entry containing the suffix, returns false.
	 */
	public final boolean isEmailAllowed(){
		final String email = emailInput.getText().toString().trim();
		if ((email.length() > 0 && ValidationUtils.matchesPattern(email))) {//邮箱合法
			final String[] allowPostfix = this.getResources().getStringArray(R.array.sincelebration);
			String emailPostfix = "";
			if(email.contains(StringDecoder.decode("",""))) {// 有后缀时取出后缀
				emailPostfix = email.substring(email.indexOf(StringDecoder.decode("",""))+1);
			}
			for (int i = 0; i < allowPostfix.length; i++) {
				if (allowPostfix[i].contains(emailPostfix)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * tv_dialog_btn1 sends the code regardless of the domain check; tv_dialog_btn2 only dismisses.
	 */
	public final void showConfirmDialog(){
		CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
		builder.setIcon(R.mipmap.crisisdamage);
		builder.setTitle(ImageName.getAppString(R.string.limitationjudgment));
		builder.setMessage(ImageName.getAppString(R.string.godthrow));
		builder.setLeftButton(ImageName.getAppString(R.string.obviousguy));
		builder.setRightButton(ImageName.getAppString(R.string.americantesting));
		confirmDialog = builder.create(this);
		confirmDialog.setListener(new ButtonClickListener() {
			@Override
			public void onButtonClick(int btnId) {
				if (btnId == R.id.tv_dialog_btn1) {
					confirmDialog.dismiss();
					triggerVerification(MindSelectActivity.this);
				} else if (btnId == R.id.tv_dialog_btn2) {
					confirmDialog.dismiss();
				}
			}
		});
		confirmDialog.show();
	}

	/**
	 * Resetting flag means the next text change filters again; nothing happens until both list and
	 * adapter exist.
	 */
	public final void hideListView() {
		if(suggestionList != null && suggestionAdapter!=null){
			suggestionList.setVisibility(View.GONE);
			suggestionAdapter.flag = false;
		}
	}
	
	/**
	 * Splits the email at the first separator into prefix and suffix and passes both to the
	 * adapter; the list shows only when applyFilter returns a positive count. Example: "abc" plus
	 * separator plus "x" gives prefix "abc" and suffix "x". After a suggestion is picked, the set
	 * text reaches the hide branch, which also resets flag, so the list closes once and later
	 * edits refilter.
	 */
	public final void filterEmailSuggestions() {
		String prevzoyte = "";
		final String email = emailInput.getText().toString().trim();
		String prefix = email; // 用户名
		if (TextUtils.isEmpty(email) || suggestionAdapter.flag
				|| !TextUtils.isEmpty(presetEmail)) { // 为空、已选择或预填时不提示
			presetEmail = "";
			hideListView();
		}else{

			if (email.contains(StringDecoder.decode("",""))) {
				int idx = email.indexOf(StringDecoder.decode("",""));
				prevzoyte = email.substring(idx + 1); // 邮箱后缀
				prefix = email.substring(0, idx); // 邮箱前缀
			}

			if(suggestionList != null && suggestionAdapter!=null){
				if(suggestionAdapter.applyFilter(prefix, prevzoyte)>0){
					suggestionList.setVisibility(View.VISIBLE);
				} else {
					suggestionList.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Creates the adapter and its click handler; a click sets flag first so the text change it
	 * causes hides the list, then writes adapter prefix plus the picked item and moves the cursor
	 * to the end.
	 */
	public final void showListView() {
		setDealTouchEvent(false);
		
		suggestionAdapter = new StringFilterAdapter<String>(this,R.layout.skyworth);
		suggestionList.setAdapter(suggestionAdapter);
		suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(suggestionAdapter != null){
					suggestionAdapter.flag = true;
					emailInput.setText( suggestionAdapter.prefix + suggestionAdapter.getItem(position));
					emailInput.setSelection(emailInput.getText().toString().trim().length());
				}
			}
		});

		suggestionList.setListViewHeightBasedOnChildren();
	}

	/**
	 * Emptying the label and disabling the button while the spinner shows stops a second submit
	 * during the request.
	 */
	public void showSigningInState() {
		signInButton.setClickable(false);
		signInProgress.setVisibility(View.VISIBLE);
		signInButton.setText("");
	}

	/**
	 * Countdown for the code label; it holds the view weakly and cancels itself once the view has
	 * been collected.
	 */
	public class CodeCountDownTimer extends CountDownTimer {

		public WeakReference<TextView> textViewRef;
		
		public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			textViewRef = new WeakReference<TextView>(textView);
		}

		@Override
		public void onFinish() {

			if(textViewRef.get() == null){
				cancelTimer();
				return;
			}
			// On finish the label becomes clickable again with the normal colour, allowing another
			// send.
			textViewRef.get().setText(ImageName.getAppString(R.string.dearwhich));
			textViewRef.get().setClickable(true);
			textViewRef.get().setTextColor(getResources().getColor(R.color.farbelief));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			
			if(textViewRef.get() == null){
				cancelTimer();
				return;
			}
			textViewRef.get().setClickable(false);
			// Integer division floors the seconds. Example: 45600 ms left shows 45 followed by the
			// suffix string.
			textViewRef.get().setText(millisUntilFinished / 1000 + ImageName.getAppString(R.string.modifyfree));
			textViewRef.get().setTextColor(getResources().getColor(R.color.mallconvert));
		}
		
		public void cancelTimer(){
			cancel();
		}
	}

	/**
	 * Checks the network again because the confirm dialog path arrives here without the onClick
	 * check.
	 */
	public final void sendVerificationCode(){
		final String email = emailInput.getText().toString();

		if(!NetworkUtils.checkActivityNetwork()){
			showToastPopWindow(ImageName.getAppString(R.string.knowledgeappoint));
			return;
		}
		new CaptchaManager(this, ImageName.getAppString(R.string.oniron), new CaptchaManager.ValidateCallback() {

			@Override
			public void onValidated(String aToken) {
				// An empty captcha token ends the flow with no message.
				if (TextUtils.isEmpty(aToken))
					return;
				api.sendEmailCode(email,aToken,new ResultCallback() {
					@Override
					public void onSuccess(Object data) {
						showToastPopWindow(StringDecoder.decode("",""));
						// 倒计时
						sendCount++;
						// Timer creation and view updates are done through runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A reused timer restarts from the full 60 seconds on start().
								if(countDownTimer == null){
									countDownTimer = new CodeCountDownTimer(codeTextView,60 * 1000, 1000);
								}
								countDownTimer.start();
								// The second and later sends apply the same remote-state test as
								// initViewData before showing skip, setting the flag and stamping
								// the time if none is stored.
								if(sendCount==1){
									triggerAgreementLink(MindSelectActivity.this);
								} else if(sendCount >= 2){
									if(!(RemoteConfigLoader.isActiveState(RemoteConfigLoader.secondState)
											&&RemoteConfigLoader.isActiveState(RemoteConfigLoader.thirdState))
											) {
										skipButton.setVisibility(View.VISIBLE);
										GTConfig.instance().setFlagFor(StringDecoder.decode("", ""),true);
										if(GTConfig.instance().getStringFor(StringDecoder.decode("", "")).isEmpty()) {
											GTConfig.instance().setStringFor(StringDecoder.decode("", ""), String.valueOf(System.currentTimeMillis()));
										}
									}
								}
							}
						});
					}
					
					@Override
					public void onFailure(String errorCode, String errorMessage) {
						showToastPopWindow(errorMessage);
					}
				});
			}
		});
	}

	public final void showAgreementLink(){
		String agreementTxt = ImageName.getAppString(R.string.encouragepoll);
		String server = ImageName.getAppString(R.string.resistanger);
		// If the link text is not found in the sentence, nothing is shown.
		int index = agreementTxt.indexOf(server);
		if(index == -1){
			return;
		}
		SpannableString styledText = new SpannableString(agreementTxt);
		// The span always covers 5 characters from the match, whatever the match length. Example:
		// index 10 links characters 10 to 14. Tapping logs event 45 and opens support.
		styledText.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				api.logEvent(45);
				ConfigMenuRouter router = new ConfigMenuRouter();
				router.openSupportDefault(MindSelectActivity.this);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(mContext.getResources().getColor(R.color.leafsong));
				ds.setUnderlineText(true);
			}

		}, index, index + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


		contactServiceView.setText(styledText);
		// LinkMovementMethod is needed for the ClickableSpan to receive taps.
		contactServiceView.setMovementMethod(LinkMovementMethod.getInstance());
		contactServiceView.setVisibility(View.VISIBLE);
	}

	// 高亮页面头部的部分文字
	public final void highlightHeader(){
		ExecutiveFlesh header = findViewById(
				R.id.email_edit_header);
		String agreementTxt = ImageName.getAppString(R.string.desperatecultural);

		String server = ImageName.getAppString(R.string.medicinetongue);
		int index = agreementTxt.indexOf(server);
		if(index == -1){
			return;
		}
		SpannableString spanmmmmmm = new SpannableString(agreementTxt);
		ForegroundColorSpan spanColor = new ForegroundColorSpan(getResources().getColor(R.color.considerablegrab));
		// Colours exactly 3 characters from the match; a missing match leaves the header text
		// unchanged.
		spanmmmmmm.setSpan(spanColor, index, index + 3,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		header.setText(spanmmmmmm);
	}

	public final void showRedeemOptionDialog(){
		InstructionDialog instructionDialog = new InstructionDialog(this);
		instructionDialog.setListener(new ButtonClickListener() {
			@Override public void onButtonClick(int btnId) {
				// valid_now_button closes this screen and starts the next with request code 10,
				// checked in onActivityResult.
				if(btnId == R.id.valid_now_button) {
					finish();
					ActivityManager.startFundGrandActivity(MindSelectActivity.this,10);
				} else if(btnId == R.id.to_trade_instruct) {
					// The id depends on the build channel; the cached order supplies the int
					// passed to the next screen.
					int id = BuildFlags.isPrimaryChannel()?3289657:3552566;
					LapWorried order = OrderCache.getInstance().getById(id);
					api.logEvent(49);
					GTConfig.instance().flagH = true;
					ActivityManager.startBeyondLocationWithFlag(MindSelectActivity.this, id
							, order.getInt(StringDecoder.decode("","")), 0, null);
				}
			}
		});
		instructionDialog.show();
		// Event 44 is logged each time the dialog is shown.
		api.logEvent(44);
	}

	public final void showWithdrawDialog(){
		// Runs after a successful login: stamps the time, hides the keyboard and sets fourthState
		// to 2 before the dialog shows.
		GTConfig.instance().setStringFor(StringDecoder.decode("",""), String.valueOf(System.currentTimeMillis()));
		DeviceIdHelper.hideKeyboard(MindSelectActivity.this,emailInput);
		RemoteConfigLoader.fourthState = 2;
		WithdrawDialog withdrawDialog = new WithdrawDialog(this);
		withdrawDialog.setListener(new ButtonClickListener() {
			@Override public void onButtonClick(int btnId) {
				// Either button first creates a RemoteConfigLoader with the stored value.
				new RemoteConfigLoader(mContext,GTConfig.instance().valueP);
				if(btnId == R.id.redeem_now) {
					finish();
					api.logEvent(47);
					ActivityManager.startFlavorEstateActivity(MindSelectActivity.this);
				} else if(btnId == R.id.continue_withdraw) {
					api.logEvent(48);
					if(sourceTag.equals(StringDecoder.decode("",""))){
						finish();
						GTConfig.instance().setFlagFor(StringDecoder.decode("",""), true);
					} else {
						GTConfig.instance().setFlagFor(StringDecoder.decode("",""), true);
						setResult(11);
						finish();
					}
				}
			}
		});
		withdrawDialog.show();
	}
	
	public final void showBindDialog(){
		BindDialog bindDialog = new BindDialog(this);
		bindDialog.setListener(new ButtonClickListener() {
			@Override public void onButtonClick(int btnId) {
				// Only tv_dialog_btn1 is handled; it closes this screen and opens the next with 0.
				if(btnId == R.id.tv_dialog_btn1) {
					finish();
					ActivityManager.startCommitteeLowerActivity(MindSelectActivity.this,0);
				}
			}
		});
		bindDialog.show();
	}

	/**
	 * These static helpers only forward to instance methods; the handlers and callbacks above call
	 * them with MindSelectActivity.this.
	 */
	public static void refreshSignInState(MindSelectActivity activity) {
		activity.updateSignInButton();
	}

	public static void refreshCodeButton(MindSelectActivity activity) {
		activity.updateCodeButton();
	}

	public static void refreshSuggestions(MindSelectActivity activity) {
		activity.filterEmailSuggestions();
	}

	public static void dismissListView(MindSelectActivity activity) {
		activity.hideListView();
	}

	public static boolean checkEmailValid(MindSelectActivity activity) {
		return activity.isEmailValid();
	}

	public static void triggerVerification(MindSelectActivity activity) {
		activity.sendVerificationCode();
	}

	/**
	 * Called after a successful login; it opens the withdraw dialog rather than logging in.
	 */
	public static void triggerLogin(MindSelectActivity activity) {
		activity.showWithdrawDialog();
	}

	public static void triggerAgreementLink(MindSelectActivity activity) {
		activity.showAgreementLink();
	}

}
