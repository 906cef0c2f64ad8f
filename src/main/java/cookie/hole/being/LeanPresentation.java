/*
 * Inflates an account summary panel and fills it from the cached profile held by OrderCache.
 * initViews binds the child views, applies the configured regular font, runs refreshData once and
 * wires three views to onClick. Callers run refreshData again to repaint after the cache changes.
 * refreshData picks placeholder text or real values from GTConfig state, whether the profile
 * exists and has data, and a flag in OrderCache. It then hands the margin-level string to
 * setMarginLevelView, which turns the gauge needle and colours the level label, while taps open
 * explanatory dialogs or start a deposit flow depending on GTConfig state.
 */
package cookie.hole.being;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import app.history.BaseActivity;
import app.core.OrderCache;
import com.base.common.CommonDialog2;
import app.util.number.NumberUtils;
import app.session.AuthFlow;
import app.text4.StringUtils;
import text.StringDecoder;
import app.theme.ThemeManager;
import app.ui.util.ActionHelper;

import supposed.character.couch.behind.ImageName;

public class LeanPresentation extends RelativeLayout implements View.OnClickListener {
	/**
	 * Reassigned from OrderCache.profile on every refreshData call, including the one made during
	 * construction; showStakeDialog reads its value from here.
	 */
	public LapWorried account;
	/**
	 * Rebuilt on each showStakeDialog call; when no activity is current it keeps the previously
	 * built instance, which is then shown again.
	 */
	public CommonDialog2 dialog;
	/**
	 * Built on the first showBlindDialog call that finds a current activity, then reused for every
	 * later call.
	 */
	public CommonDialog2 blindDialog;
	/**
	 * Kept for onClick, which casts it to Activity before starting the auth flow, so that path
	 * needs the view to be created with an Activity context.
	 */
	public Context context;
	public TextView equityText;
	public TextView balanceText;
	public TextView levelTitle;
	public TextView stopTitle;
	public TextView availMarginText;
	public TextView profitText;
	public TextView lockMoneyText;
	public TextView stopLossRatioText;
	public TextView levelValueText;
	public ImageView levelImage1;
	public ImageView levelImage2;
	public ImageView simulationImage;
	public TextView assetLevelView;
	public ViewGroup accountAnimLayout;
	public TextView depositText;
	

	/**
	 * All three constructors store the context and run initViews, so every instance is inflated
	 * and populated as soon as it is constructed.
	 */
	public LeanPresentation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews(context);
	}

	public LeanPresentation(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	public LeanPresentation(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}
	
	/**
	 * 设置资产标记显示
	 * @param marginLevelText 资产比例文本
	 */
	private void setMarginLevelView(String marginLevelText) {
		// Either of two decoded sentinel strings means there is no ratio to parse: the needle
		// returns to 0 degrees and a fixed label is shown.
		if (marginLevelText.equals(StringDecoder.decode("", "")) || marginLevelText.equals(StringDecoder.decode("", ""))) {
			levelImage2.animate().rotation(0);
			levelValueText.setText(ImageName.getAppString(R.string.ceocook));
			assetLevelView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
		} else {
			// Strips a decoded token before parsing, then picks a band; the needle angle falls by
			// 45 degrees per band, from 247.5 down to 22.5. Example: a parsed value of 150 fails
			// the 60 and 100 checks and lands in the 200 band, giving 157.5 degrees.
			double marginLevel = NumberUtils.parseDouble(marginLevelText.replace(StringDecoder.decode("", ""), ""));
			if (marginLevel <= 60) {
				levelImage2.animate().rotation((float) 247.5);
				levelValueText.setText(ImageName.getAppString(R.string.decadedelivery));
				assetLevelView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
			} else if (marginLevel <= 100) {
				levelImage2.animate().rotation((float) 202.5);
				levelValueText.setText(ImageName.getAppString(R.string.exhibitioneverywhere));
				assetLevelView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
			} else if (marginLevel <= 200) {
				levelImage2.animate().rotation((float) 157.5);
				levelValueText.setText(ImageName.getAppString(R.string.nothingparking));
				assetLevelView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
			} else if (marginLevel <= 300) {
				// The 200 and 300 bands share one label but differ in needle angle; the 1000 band
				// and the band above it likewise share a label.
				levelImage2.animate().rotation((float) 112.5);
				levelValueText.setText(ImageName.getAppString(R.string.nothingparking));
				assetLevelView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
			} else if (marginLevel <= 1000) {
				levelImage2.animate().rotation((float) 67.5);
				levelValueText.setText(ImageName.getAppString(R.string.quitshoulder));
				assetLevelView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
			} else {
				// Any value above 1000 gets the smallest angle.
				levelImage2.animate().rotation((float) 22.5);
				levelValueText.setText(ImageName.getAppString(R.string.quitshoulder));
				assetLevelView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
			}
		}
		// Runs after every branch, so the level view shows the raw input text, not the stripped
		// text used for parsing.
		assetLevelView.setText(ImageName.getAppString(R.string.generallyassign, marginLevelText));
	}

	/**
	 * Acts only while the layout is visible; repeated calls change nothing.
	 */
	public final void hideAccountAnim() {
		// 账户逻辑动画处理
		if (accountAnimLayout.getVisibility() == View.VISIBLE) {
			// 隐藏动画
			accountAnimLayout.setVisibility(View.GONE);
		}
	}

	public final void initViews(Context context) {
		// Inflates with attachToRoot true, so the layout's views become children of this
		// RelativeLayout and the findViewById calls below search inside it.
		LayoutInflater.from(context).inflate(R.layout.founderlawyer, this, true);
		equityText = (TextView) findViewById(R.id.equity_value);
		balanceText = (TextView) findViewById(R.id.balance_value);
		levelTitle = (TextView) findViewById(R.id.level_title);
		stopTitle = (TextView) findViewById(R.id.stop_title);

		availMarginText = (TextView) findViewById(R.id.avail_margin_value);
		profitText = (TextView) findViewById(R.id.profit_value);
		lockMoneyText = (TextView) findViewById(R.id.lock_money_vlaue);
		stopLossRatioText = (TextView) findViewById(R.id.stop_loss_ratio_value);

		levelValueText = (TextView) findViewById(R.id.level_value);

		levelImage1 = (ImageView) findViewById(R.id.leve1_image1);
		levelImage2 = (ImageView) findViewById(R.id.leve1_image2);

		simulationImage = (ImageView) findViewById(R.id.ivSimulation);

		assetLevelView = (TextView) findViewById(R.id.asset_level_view);

		// 账户逻辑
		accountAnimLayout = (ViewGroup) findViewById(R.id.accountAnimLayout);

		// 去充值
		depositText = (TextView) findViewById(R.id.tv_to_deposit);

		// The regular font is optional; without it the numeric fields keep the layout's typeface.
		if (null != GTConfig.instance().fontRegular) {
			equityText.setTypeface(GTConfig.instance().fontRegular);
			balanceText.setTypeface(GTConfig.instance().fontRegular);
			availMarginText.setTypeface(GTConfig.instance().fontRegular);
			lockMoneyText.setTypeface(GTConfig.instance().fontRegular);
			profitText.setTypeface(GTConfig.instance().fontRegular);
			stopLossRatioText.setTypeface(GTConfig.instance().fontRegular);
			levelValueText.setTypeface(GTConfig.instance().fontRegular);
		}

		// Runs before the listeners are attached so the panel shows cached or placeholder values
		// from the start; the simulation badge is then hidden in every case.
		refreshData();
		hideSimulation();

		// 止损盈比例
		stopTitle.setOnClickListener(this);

		// 资产比例
		levelTitle.setOnClickListener(this);

		// 去充值
		depositText.setOnClickListener(this);

	}

	public void hideSimulation() {
		simulationImage.setVisibility(View.GONE);
	}

	/**
	 * Builds the message from a prefix string, the stopProfitPrice value read from the profile (or
	 * a decoded fallback when that value is empty) and a second line, then creates a fresh dialog
	 * on the current activity.
	 */
	public void showStakeDialog() {
		String stopProfitPrice = account.getValue(StringDecoder.decode("", ""));
		if (stopProfitPrice.equals("")) {
			stopProfitPrice = StringDecoder.decode("", "");
		}
		String content = ImageName.getAppString(R.string.increasinglyhappy) + stopProfitPrice;
		content += "\n" + ImageName.getAppString(R.string.hangearn);
		CommonDialog2.DialogBuilder dialogParam = new CommonDialog2.DialogBuilder();
		dialogParam.setTitle(ImageName.getAppString(R.string.alwaysfollowing));
		dialogParam.setMessage(content);
		dialogParam.setButtonText(ImageName.getAppString(R.string.staketop));
		// The current activity is cast to BaseActivity; when there is none, dialog is not rebuilt
		// and any earlier instance is shown instead.
		BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
		if (null != activity) {
			dialog = dialogParam.create(activity);
		}
		if (null != dialog) {
			dialog.show();
		}
	}

	public void showBlindDialog() {
		// Built only when no cached dialog exists, so its text is resolved once; if no activity
		// was current, building is tried again on the next call.
		if (blindDialog == null) {
			String content = ImageName.getAppString(R.string.blindgovernment);

			CommonDialog2.DialogBuilder dialogParam = new CommonDialog2.DialogBuilder();
			dialogParam.setTitle(ImageName.getAppString(R.string.innocentactive));
			dialogParam.setMessage(content);
			dialogParam.setButtonText(ImageName.getAppString(R.string.staketop));
			BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
			if (null != activity) {
				blindDialog = dialogParam.create(activity);
			}
			
		}
		
		if (null != blindDialog) {
			blindDialog.show();
		}
		
	}

	public void refreshData() {
	    try {
            account = OrderCache.getInstance().profile;

            // State 0 always hides the account animation, and state 0 or a missing profile takes
            // the placeholder branch below.
            if (GTConfig.instance().getState() == 0) {
                hideAccountAnim();
            }

            if (GTConfig.instance().getState() == 0 || account == null) {
                availMarginText.setText(StringDecoder.decode("", ""));
                profitText.setText(StringDecoder.decode("", ""));
                lockMoneyText.setText(StringDecoder.decode("", ""));
                equityText.setText(StringDecoder.decode("", ""));
                balanceText.setText(StringDecoder.decode("", ""));
                stopLossRatioText.setText(StringDecoder.decode("", ""));

                levelValueText.setText(StringDecoder.decode("", ""));
            } else {
                // Locked money and stop-loss ratio need only hasData; the remaining fields also
                // need the OrderCache flag checked next.
                if (account.hasData()) {
                    lockMoneyText.setText(account.getValue(StringDecoder.decode("", "")));
                    stopLossRatioText.setText(account.getValue(StringDecoder.decode("", "")));
                } else {
                    lockMoneyText.setText(StringDecoder.decode("", ""));
                    stopLossRatioText.setText(StringDecoder.decode("", ""));
                }

                // Without data or the flag, the balance-related fields get placeholders, the
                // needle resets to 0 and the method returns before hideAccountAnim and
                // setMarginLevelView run.
                if (!account.hasData() || !OrderCache.getInstance().isFlagSet(StringDecoder.decode("", ""))) {
                    equityText.setText(StringDecoder.decode("", ""));
                    availMarginText.setText(StringDecoder.decode("", ""));
                    profitText.setText(StringDecoder.decode("", ""));
                    balanceText.setText(StringDecoder.decode("", ""));
                    levelValueText.setText(StringDecoder.decode("", ""));
                    levelImage2.animate().rotation(0);
                    return;
                }

                balanceText.setText(account.getValue(StringDecoder.decode("", "")));
                equityText.setText(account.getValue(StringDecoder.decode("", "")));
                availMarginText.setText(account.getValue(StringDecoder.decode("", "")));
                profitText.setText(account.getValue(StringDecoder.decode("", "")));

                // Passes the profit text and an int read from the profile to prefixIfOne; the same
                // int drives the colour, with 0 taking the theme's secondary colour and any other
                // value going to setTrendTextColor.
                profitText.setText(StringUtils.prefixIfOne(account.getValue(StringDecoder.decode("", "")), account.getInt(StringDecoder.decode("", ""))));
                if (account.getInt(StringDecoder.decode("", "")) == 0){
                    profitText.setTextColor(ThemeManager.getInstance().secondaryColor);
                }else{
                    ThemeManager.getInstance().setTrendTextColor(profitText,  account.getInt(StringDecoder.decode("", "")));
                }

                // The animation is hidden only once real values are shown, and the margin-level
                // text then drives the gauge.
                hideAccountAnim();

                setMarginLevelView(account.getValue(StringDecoder.decode("", "")));
            }
        } catch (Exception e){

        }

	}

	@Override
	public void onClick(View view) {
		// 防连点
		if (ActionHelper.checkThrottle()) {
			return;
		}
		int id = view.getId();
		// The three ids handled here are the ones wired to this listener in initViews.
		if (id == R.id.stop_title) {
			// 止损盈比例说明
			showStakeDialog();
		} else if (id == R.id.level_title) {
			// 资产评级说明
			showBlindDialog();
		} else if (id == R.id.tv_to_deposit) {
			// 去充值
			if(GTConfig.instance().getState() == 2){
				// In state 2 a deposit tap starts AuthFlow and casts the stored context to
				// Activity; in any other state the wallet dialog opens with an amount of 0.0.
				new AuthFlow((Activity)this.context).startWithoutView(1, StringDecoder.decode("", ""));
			}else{
				// 直接跳转充值
				ActivityManager.openWalletDialogWithAmount(this.context,0.0);
			}
		}

	}
}
