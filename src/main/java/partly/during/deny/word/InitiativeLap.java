/*
 * A RelativeLayout panel that inflates an account-summary layout showing a balance, a rotating
 * level gauge, guest or real-account buttons and a dismissible tips bar. Each constructor goes
 * through initViews, which binds the views, reads the stored show-balance flag and calls
 * refreshBalance and updateButtonVisibility, so accountInfo is filled before a dialog reads it.
 * refreshBalance pulls the profile from the shared OrderCache and passes its level string to
 * updateLevelView. Most behaviour branches on the account state from GTConfig (0, 2 or any other
 * value). Clicks route through onClick to deposit, withdraw, transfer, login or dialog actions,
 * and orderMode, set by setDepositTipsView, decides what the tips bar does.
 */
package partly.during.deny.word;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ApiClient;
import app.ui.util.ActionHelper;
import app.core.OrderCache;
import build.flags.BuildFlags;
import app.util.number.NumberUtils;
import app.dialog5.MessageDialog;
import app.history.BaseActivity;
import app.session.AuthFlow;
import text.StringDecoder;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import cookie.self.association.remaining.LapWorried;

import establishment.pop.roughly.visible.TroopWaitActivity;

import hyh.ph.bn.R;

import round.inside.pop.ExecutiveFlesh;

import supposed.character.couch.behind.ImageName;

import com.base.common.CommonDialog2;

public class InitiativeLap extends RelativeLayout implements View.OnClickListener {

	public Context context;

	public View rootView;

	public LayoutInflater inflater;

	public TextView balanceText;

	public ImageView levelImage1;

	public ImageView levelImage2;

	public TextView levelText;

	public TextView withdrawText;

	public TextView depositText;

	public TextView assetTitle;

	public ProgressBar signInProgress;

	public View assetTipsLayout;

	public View assetTipsLayout2;

	public View demoTitleView;

	public View orderLayout;
	public View orderCloseView;
	public ExecutiveFlesh orderTips;
	public ExecutiveFlesh accountSwitch;

	public View depositLayout;

	public LinearLayout guestButtonLayout;
	public LinearLayout realButtonLayout;

	public ExecutiveFlesh loginView;

	public ExecutiveFlesh registerView;


	/**
	 * Set by setDepositTipsView; a tap on the tips text maps 0 to openLoginPage, 1 to
	 * openTransferPage and 2 to openRechargePage, and any other value does nothing.
	 */
	public int orderMode = 0;
	public int pendingState = 0;

	/**
	 * Reassigned from the OrderCache profile on every refreshBalance call; showInfoDialog reads
	 * the account number from it.
	 */
	public LapWorried accountInfo;

	/**
	 * Both dialogs are built on first request and then reused, so their text is fixed at creation.
	 */
	public CommonDialog2 infoDialog;
	public CommonDialog2 warningDialog;

	public InitiativeLap(Context context) {
		super(context);
		this.context = context;
		this.initViews(context);
	}

	public InitiativeLap(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initViews(context);
	}

	public InitiativeLap(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.initViews(context);
	}

	/**
	 * Must run before the other methods, since they all use the view fields bound here; attaching
	 * with true makes rootView this view itself.
	 */
	public final void initViews(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.rootView = inflater.inflate(R.layout.constantlyactually, this, true);

		this.balanceText = (TextView) this.rootView.findViewById(R.id.equity_value);
		this.levelImage1 = (ImageView) this.rootView.findViewById(R.id.leve1_image1);
		this.levelImage2 = (ImageView) this.rootView.findViewById(R.id.leve1_image2);
		this.levelText = (TextView) this.rootView.findViewById(R.id.asset_level_view);
		this.demoTitleView = this.rootView.findViewById(R.id.demo_title_view); //demo模式时上方提示

		this.withdrawText = (TextView) this.rootView.findViewById(R.id.tv_me_main_withdraw);
		this.depositText = (TextView) this.rootView.findViewById(R.id.tv_me_main_deposit);
		this.assetTitle = (TextView) this.rootView.findViewById(R.id.tv_asset_title);
		this.signInProgress = (ProgressBar) this.rootView.findViewById(R.id.sign_in_progress);
		this.assetTipsLayout = this.rootView.findViewById(R.id.asset_tips_layout);
		this.assetTipsLayout2 = this.rootView.findViewById(R.id.asset_tips_layout2);

		this.depositLayout = this.rootView.findViewById(R.id.tv_me_deposit_layout);

		this.orderTips = (ExecutiveFlesh) this.rootView.findViewById(R.id.tv_order_tips);
		this.accountSwitch = (ExecutiveFlesh) this.rootView.findViewById(R.id.tv_account_switch);
		this.orderLayout = this.rootView.findViewById(R.id.tv_order_layout);
		this.orderCloseView = this.rootView.findViewById(R.id.tv_order_close);

		this.guestButtonLayout = (LinearLayout) this.rootView.findViewById(R.id.guest_btn_layout);
		this.realButtonLayout = (LinearLayout) this.rootView.findViewById(R.id.real_btn_layout);

		this.loginView = (ExecutiveFlesh) this.rootView.findViewById(R.id.tv_me_main_login);

		this.registerView = (ExecutiveFlesh) this.rootView.findViewById(R.id.tv_me_main_register);


		if(GTConfig.instance().fontRegular != null){
			this.balanceText.setTypeface(GTConfig.instance().fontRegular);
		}

		// Defaults to true, so the balance is shown when no preference has been stored yet.
		boolean showBalance = GTConfig.instance().getBool(StringDecoder.decode("", ""), true);
		this.refreshBalance(showBalance);

		this.updateButtonVisibility();
		
		this.withdrawText.setOnClickListener(this);

		this.assetTitle.setOnClickListener(this);

		this.depositLayout.setOnClickListener(this);
		this.orderTips.setOnClickListener(this);
		this.orderCloseView.setOnClickListener(this);
		this.accountSwitch.setOnClickListener(this);

	}

	/**
	 * State 0 shows the guest buttons and hides the switch, leaving demoTitleView as it is. State
	 * 2 shows the demo banner with the real buttons. Any other state hides the banner and shows
	 * the real buttons and the switch.
	 */
	public void updateButtonVisibility(){
		if (GTConfig.instance().getState() == 0) {
			this.accountSwitch.setVisibility(View.GONE);
			this.guestButtonLayout.setVisibility(View.VISIBLE);
			this.realButtonLayout.setVisibility(View.GONE);
		}

		else if (GTConfig.instance().getState() == 2) {
			this.demoTitleView.setVisibility(View.VISIBLE);
			this.guestButtonLayout.setVisibility(View.GONE);
			this.realButtonLayout.setVisibility(View.VISIBLE);
			this.accountSwitch.setVisibility(View.VISIBLE);
		}

		else {
			this.demoTitleView.setVisibility(View.GONE);
			this.guestButtonLayout.setVisibility(View.GONE);
			this.realButtonLayout.setVisibility(View.VISIBLE);
			this.accountSwitch.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Two specific decoded strings reset the gauge to 0 degrees. Otherwise the number parsed from
	 * the text picks one of six sectors, 45 degrees apart and offset by 22.5. For example, 150
	 * falls in the 100 to 200 band, giving 3*45+22.5 = 157.5 degrees. A value of 60 or less gives
	 * 247.5, and anything over 1000 gives 22.5.
	 */
	public final void updateLevelView(String levelText, boolean showAppString) {
		
		if(levelText.equals(StringDecoder.decode("", "")) || levelText.equals(StringDecoder.decode("", ""))){
			this.levelImage2.animate().rotation(0);
			this.levelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
			// showAppString chooses whether the formatted text carries the given level or a fixed
			// decoded placeholder; refreshBalance always passes true.
			this.levelText.setText(showAppString?ImageName.getAppString(R.string.generallyassign, levelText):ImageName.getAppString(R.string.generallyassign, StringDecoder.decode("", "")));
			return;
		}
		// A decoded suffix is stripped before parsing so the remaining digits can be read as a
		// double.
		double value = NumberUtils.parseDouble(levelText.replace(StringDecoder.decode("", ""), ""));
		if(value <= 60){
			this.levelImage2.animate().rotation(5 * 360 / 8f + 22.5f);
			this.levelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
		}
		else if(value <= 100){
			this.levelImage2.animate().rotation(4 * 360 / 8f + 22.5f);
			this.levelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
		}
		else if(value <= 200){
			this.levelImage2.animate().rotation(3 * 360 / 8f + 22.5f);
			this.levelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
		}
		else if(value <= 300){
			this.levelImage2.animate().rotation(2 * 360 / 8f + 22.5f);
			this.levelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
		}
		else if(value <= 1000){
			this.levelImage2.animate().rotation(1 * 360 / 8f + 22.5f);
			this.levelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
		}
		else {
			this.levelImage2.animate().rotation(0 * 360 / 8f + 22.5f);
			this.levelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
		}
		
		this.levelText.setText( showAppString?ImageName.getAppString(R.string.generallyassign, levelText):ImageName.getAppString(R.string.generallyassign,StringDecoder.decode("", "")));
	}

	/**
	 * Nothing happens in guest state 0 or when the title view is missing. Otherwise the end icon
	 * shows the visibility state, userSuffix is filled once from the profile if still empty, and
	 * refreshBalance redraws the amount.
	 */
	public void updateAssetTitle(boolean showBalance){
		
		int state = GTConfig.instance().getState();
		if(this.assetTitle == null || state == 0){
			return;
		}
		
		if(showBalance){
			this.assetTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.asleepsplit, 0);
		}
		else {
			this.assetTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.percentageopening, 0);
		}
		
		if("".equals( GTConfig.instance().userSuffix)){
			GTConfig.instance().userSuffix = OrderCache.getInstance().profile.getString(StringDecoder.decode("", ""));
		}
				
		this.refreshBalance(showBalance);
	}

	/**
	 * If no current activity exists, the dialog stays null and nothing is shown; the next call
	 * tries to build it again.
	 */
	public void showInfoDialog(){
		if(this.infoDialog == null){	

			String accountNumber = this.accountInfo.getString(StringDecoder.decode("", ""));
			// An empty account number is replaced by a decoded fallback so the message never ends
			// blank.
			if(accountNumber.equals("")){
				accountNumber = StringDecoder.decode("", "");
			}
			String text = ImageName.getAppString(R.string.increasinglyhappy) + accountNumber;
			
			String tip = ImageName.getAppString(R.string.hangearn);
			CommonDialog2.DialogBuilder params = new CommonDialog2.DialogBuilder();
			params.setTitle(ImageName.getAppString(R.string.alwaysfollowing));
			params.setMessage(text + "\n" + tip);
			params.setButtonText(ImageName.getAppString(R.string.staketop));
			
			BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
			if(activity != null){
				this.infoDialog = params.create(activity);
			}
		}
		
		if(this.infoDialog != null){
			this.infoDialog.show();
		}
	}

	public void showWarningDialog(){
		
		if(this.warningDialog == null){	
			String tip = ImageName.getAppString(R.string.blindgovernment);
			CommonDialog2.DialogBuilder params = new CommonDialog2.DialogBuilder();
			params.setTitle(ImageName.getAppString(R.string.innocentactive));
			params.setMessage(tip);
			params.setButtonText(ImageName.getAppString(R.string.staketop));
			
			BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
			if(activity != null){
				this.warningDialog = params.create(activity);
			}
		}

		if(this.warningDialog != null){
			this.warningDialog.show();
		}
	}

	/**
	 * In state 2 an AuthFlow step starts instead of the deposit page. The context is cast to
	 * Activity, so the view must be hosted in one.
	 */
	public final void openRechargePage(){
		
		if(GTConfig.instance().getState() == 2){
			 AuthFlow flow = new AuthFlow((Activity)this.context);
			 flow.startWithoutView(1, StringDecoder.decode("", ""));
			 return;
		}
		
		ActivityManager.openDeposit(this.context, 0.0);
	}
	
	public final void openTransferPage(){
		int orderId;
		// The order id looked up in the primary cache depends on the build channel.
		if(BuildFlags.isPrimaryChannel()){
			orderId = 12850;
		}
		else {
			orderId = 3552566;
		}
		
		LapWorried info = OrderCache.getInstance().findInPrimary(orderId);
		// A missing entry, or a zero under the decoded key, shows a toast and stops before any
		// transfer page opens.
		if(info == null || (info.getInt(StringDecoder.decode("", "")) == 0)){
			((BaseActivity)this.context).showToastPopWindow(ImageName.getAppString(R.string.facultysenior));
			return;
		}
		
		ActivityManager.openTransfer((Activity)this.context, orderId, info.getInt(StringDecoder.decode("", "")), 0, null);
	}
	
	public final void openLoginPage(){
		// Without a token, a confirm dialog appears only when hosted in a BaseActivity. With a
		// token, status 3 is reported and the verification page opens.
		if(TextUtils.isEmpty(ApiClient.getToken())){
			if(this.context instanceof BaseActivity){
				MessageDialog.showConfirm((BaseActivity) this.context, ImageName.getAppString(R.string.possibilityemployee));
			}
		} else {
			
			ApiClient api = new ApiClient(this.context);
			api.reportStatus(3);
			
			ActivityManager.openVerification((Activity)this.context,  "");
		}
	}
	
	/**
	 * The profile is read again on each call. The full balance and level appear only in a
	 * non-guest state with profile data and the cache flag set. Any exception raised here is
	 * caught and ignored.
	 */
	public void refreshBalance(boolean showBalance){
		
		try {
			
			this.accountInfo = OrderCache.getInstance().profile;
			
			if(GTConfig.instance().getState() != 0 && this.accountInfo != null){

				if(this.accountInfo.hasData() && OrderCache.getInstance().isFlagSet(StringDecoder.decode("", ""))){
					
					// When showBalance is false, a fixed decoded mask replaces the amount.
					this.balanceText.setText(showBalance? (this.accountInfo.getString(StringDecoder.decode("", "")) ): StringDecoder.decode("", ""));

					String levelStr = this.accountInfo.getString(StringDecoder.decode("", ""));
					
					this.updateLevelView(levelStr, true);
				} else {
					this.balanceText.setText(StringDecoder.decode("", ""));
					this.updateLevelView(StringDecoder.decode("", ""), true);
				}
			} else {
				// Guest state or a missing profile also hides the tips bar, since it has nothing
				// to act on.
				this.balanceText.setText(StringDecoder.decode("", ""));
				this.updateLevelView(StringDecoder.decode("", ""), true);
				
				this.orderLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		
		// Returns early when the throttle check reports a too-recent tap, so quick repeated taps
		// do not open pages twice.
		if(ActionHelper.checkThrottle()){
			return;
		}
		
		int id = v.getId();
		if(id == R.id.stop_title){
			this.showInfoDialog();
		}
		else if(id == R.id.level_title){
			this.showWarningDialog();
		}
		else if(id == R.id.tv_account_switch){
			((TroopWaitActivity)context).refreshCurrentFragment();
		}
		else if(id == R.id.tv_asset_title){//金额隐藏和显示
			// Without an account the toggle is ignored.
			if(!OrderCache.getInstance().hasAccount()){
				return;
			}
			boolean showBalance = GTConfig.instance().getBool(StringDecoder.decode("", ""), true);
			// The stored flag is inverted. If it was true, updateAssetTitle(false) masks the
			// amount and false is saved, so the next tap reverses it.
			this.updateAssetTitle(!showBalance);
			
			GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), !showBalance);
			
		}
		else if(id == R.id.tv_me_deposit_layout || id == R.id.tv_me_main_withdraw){//充值
			
			// In state 2, deposit and withdraw both start AuthFlow step 1, each with its own
			// decoded argument, and return.
			if(GTConfig.instance().getState() == 2){
				 AuthFlow flow = new AuthFlow((Activity)this.context);
				 
				 if(id == R.id.tv_me_main_withdraw){
					 flow.startWithoutView(1, StringDecoder.decode("", ""));
				 } else {
					 flow.startWithoutView(1, StringDecoder.decode("", ""));
				 }

				 return;
			}
			
			if(id == R.id.tv_me_main_withdraw){
				// The withdraw text and progress views are handed over so
				// ActivityManager.openWithdraw can use them while opening the page.
				ActivityManager.openWithdraw((Activity)this.context, this.withdrawText, this.signInProgress);
				return;
			}
			
			ActivityManager.openDeposit(this.context, 0.0);
		}
		else if(id == R.id.tv_order_tips){
			
			// Dispatches on the mode last set by setDepositTipsView.
			if(this.orderMode == 0){
				openLoginPage();
			}
			else if(orderMode == 1){
				openTransferPage();
			}
			else if(orderMode == 2){
				openRechargePage();
			}
		}
		else if(id == R.id.tv_order_close){//关闭
			// Closing records the dismissal globally. In mode 0, status is also refetched with
			// false when the context is an Activity.
			GTConfig.instance().depositTipsClosed = true;
			this.orderLayout.setVisibility(View.GONE);
			
			if(this.orderMode == 0 && this.context instanceof Activity ){
				ApiClient api = new ApiClient(this.context);
				api.fetchStatus((Activity)this.context, false, null);
			}
		}
		
	}
	
	
	/**
	 * mode, 0-登录，1-划转，2-注册
	 * 
	 * @param show
	 * @param mode
	 */
	public void setDepositTipsView(boolean show, int mode){
		
		// Returns when the bar view is missing, before orderMode is set.
		if(this.orderLayout == null){
			return ;
		}
		
		// orderMode is stored whether the bar is shown or hidden, so a later tap uses the latest
		// mode.
		this.orderLayout.setVisibility(show?View.VISIBLE:View.GONE);
		this.orderMode = mode;
		// Showing the bar clears the global closed flag and refetches status with true, but only
		// when the context is an Activity.
		if(show){
			GTConfig.instance().depositTipsClosed = false;
			if(this.context instanceof Activity){
				ApiClient api = new ApiClient(this.context);
				api.fetchStatus((Activity)this.context, true, null);
			}
		}
	}
}
