/*
 * An account summary header that fills the balance, profit, force value and margin-level gauge
 * from the shared profile in OrderCache. refreshAccount is the main entry point. It shows
 * placeholders when there is no profile, no profile data or a required flag is unset, and
 * otherwise delegates to updateBalance and setMarginLevelView. A visibility preference stored in
 * GTConfig decides whether the balance is shown, and a click on the toggle flips it. Clicks on the
 * titles open explanatory dialogs, and a click on the deposit view starts a flow that depends on
 * the account type.
 */
package yesterday.given.bench.pc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

import app.ui2.ButtonClickListener;
import com.base.common.CommonDialog2;
import app.session.AuthFlow;
import app.core.OrderCache;
import app.util.number.NumberUtils;
import app.theme.ThemeManager;
import app.ui.util.ActionHelper;
import app.history.BaseActivity;
import text.StringDecoder;

public class ConstantFour extends LinearLayout implements View.OnClickListener {
    // 账户余额和切换按钮
    public TextView balanceView;
    public ImageView toggleView;
    public ImageView levelArrow;
    public ImageView levelImage1;
    public TextView unitView;
    public TextView titleView;
    public TextView profitView;
    public TextView forceView;
    public TextView levelView;
    public TextView forceTitleView;
    public TextView levelTitleView;
    public Context context;
    public LapWorried account;


    /**
     * Set by setAccountType, but updateBalance overwrites it from GTConfig on every call.
     */
    public int accountType = 0;// 账号类型
    public String placeholder = StringDecoder.decode("","");

    /**
     * dialog is rebuilt on each showInfoDialog call, while secondDialog is built once and then
     * reused.
     */
    public CommonDialog2 dialog;
    public CommonDialog2 secondDialog;

    public ButtonClickListener listener;

    public ConstantFour(Context context) {
        super(context);
        this.context = context;
    }

    public ConstantFour(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ConstantFour(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setBtnClick(ButtonClickListener callback) {
        this.listener = callback;
    }

    /**
     * Type 1 picks one title string and any other value picks the other; titleView must already
     * have been found by onFinishInflate.
     */
    public void setAccountType(int type) {
        accountType = type;
        if (accountType == 1) {
            titleView.setText(ImageName.getAppString(R.string.skindevote));
        } else {
            titleView.setText(ImageName.getAppString(R.string.smoothaggressive));
        }
    }


    /**
     * 获取余额
     */
    private String getBalance() {
        // Reads the balance string from the profile and formats it to two decimals; if parsing
        // fails, the raw string is returned unchanged.
        double floatBalance = 0;
        String balance = "";
        balance = OrderCache.getInstance().profile.getString(StringDecoder.decode("",""));

        try {
            double doubleBalance = Double.valueOf(balance);
            floatBalance = doubleBalance;
            balance = NumberUtils.formatWithDecimals(floatBalance, 2);
        } catch (Throwable t) {

        }
        return balance;
    }

    /**
     * Two decoded special values skip the gauge math: the arrow resets to 0 degrees and the text
     * is shown as it is.
     */
    private void setMarginLevelView(String margin_level) {
        if (margin_level.equals(StringDecoder.decode("","")) || margin_level.equals(StringDecoder.decode("",""))) {
            levelArrow.animate().rotation(0);
            levelView.setTextColor(Color.parseColor(StringDecoder.decode("","")));
            levelView.setText(ImageName.getAppString(R.string.generallyassign, margin_level));
            return;
        }
        // After a decoded substring is removed, the rest is parsed and bucketed. Each lower bucket
        // turns the arrow 45 degrees further, from 22.5 above 1000 up to 247.5 at 60 or less. For
        // example, 150 falls in the bucket up to 200 and rotates to 157.5.
        String marginLevelStr = margin_level.replace(StringDecoder.decode("",""), "");
        double marginLevel = NumberUtils.parseDouble(marginLevelStr);
        if (marginLevel <= 60) {
            levelArrow.animate().rotation(247.5f);
            levelView.setTextColor(Color.parseColor(StringDecoder.decode("","")));
        } else if (marginLevel <= 100) {
            levelArrow.animate().rotation(202.5f);
            levelView.setTextColor(Color.parseColor(StringDecoder.decode("","")));
        } else if (marginLevel <= 200) {
            levelArrow.animate().rotation(157.5f);
            levelView.setTextColor(Color.parseColor(StringDecoder.decode("","")));
        } else if (marginLevel <= 300) {
            levelArrow.animate().rotation(112.5f);
            levelView.setTextColor(Color.parseColor(StringDecoder.decode("","")));
        } else if (marginLevel <= 1000) {
            levelArrow.animate().rotation(67.5f);
            levelView.setTextColor(Color.parseColor(StringDecoder.decode("","")));
        } else {
            levelArrow.animate().rotation(22.5f);
            levelView.setTextColor(Color.parseColor(StringDecoder.decode("","")));
        }
        // Both paths show the original string in the label, not the parsed number.
        levelView.setText(ImageName.getAppString(R.string.generallyassign, margin_level));
    }

    /**
     * 刷新账户信息
     */
    public void refreshAccount() {
        // Any exception ends the refresh at the point where it happened, leaving the views set so
        // far as they are and the rest unchanged.
        try {
            account = OrderCache.getInstance().profile;
            // With no profile, every value view gets a placeholder and the unit is cleared.
            if (account == null) {
                balanceView.setText(StringDecoder.decode("",""));
                unitView.setText("");
                profitView.setText(StringDecoder.decode("",""));
                forceView.setText(StringDecoder.decode("",""));
                levelView.setText(StringDecoder.decode("",""));
                return;
            }
            // The force value only needs profile data, so it is filled even when the flag checked
            // below is unset.
            if (!account.hasData()) {
                forceView.setText(StringDecoder.decode("",""));
            } else {
                if (account == null) {
                    return;
                }
                forceView.setText(account.getString(StringDecoder.decode("","")));
            }
            // Balance, profit and margin level need both profile data and the flag; otherwise they
            // show placeholders.
            if (!account.hasData() ||
                    !OrderCache.getInstance().isFlagSet(StringDecoder.decode("",""))) {
                profitView.setText(StringDecoder.decode("",""));
                balanceView.setText(StringDecoder.decode("",""));
                unitView.setText("");
                levelView.setText(StringDecoder.decode("",""));
            } else {
                // 顶部切换显示隐藏
                boolean showBalance = GTConfig.instance().getBooleanValue(StringDecoder.decode("",""), true);
                updateBalance(showBalance);
                profitView.setText(account.getString(StringDecoder.decode("","")));
                // When the integer read from the profile is 0, the profit uses the secondary
                // color; otherwise ThemeManager picks the color from that integer.
                if (account.getInt(StringDecoder.decode("","")) == 0) { // 等于0设置为次要字符颜色
                    profitView.setTextColor(ThemeManager.getInstance().secondaryColor);
                } else {
                    ThemeManager.getInstance().setValueColor(profitView,
                            account.getInt(StringDecoder.decode("","")));
                }
                setMarginLevelView(account.getString(StringDecoder.decode("","")));
            }
        } catch (Exception e) {

        }
    }

    /**
     * 顶部切换是否显示账户余额
     * 
     * @param showBalance true 显示 false 隐藏
     */
    public final void updateBalance(boolean showBalance) {
        // Reads the account type fresh each time; type 0 leaves the toggle and balance untouched,
        // and so do views that are not yet inflated.
        accountType = GTConfig.instance().getAccountType();
        if (toggleView == null || balanceView == null) {
            return;
        }
        if (accountType == 0) {
            return;
        }
        // The shown state sets the visible icon, the formatted balance (or a placeholder when
        // there is no account) and the unit. The hidden state sets the other icon, a decoded
        // string and no unit.
        if (showBalance) {
            toggleView.setImageResource(R.mipmap.asleepsplit); // 可见
            String balanceStr = OrderCache.getInstance().hasAccount() ? getBalance()
                    : StringDecoder.decode("","");
            balanceView.setText(balanceStr);
            unitView.setText(ImageName.getAppString(R.string.systempoet));
        } else {
            toggleView.setImageResource(R.mipmap.percentageopening); // 不可见
            String balanceStr = OrderCache.getInstance().hasAccount()
                    ? StringDecoder.decode("","")
                    : StringDecoder.decode("","");
            balanceView.setText(balanceStr);
            unitView.setText("");
        }
        // Copies a profile string into userSuffix only while it is empty, so the first value read
        // is kept; this reads the profile directly and expects one to exist.
        if ("".equals(GTConfig.instance().userSuffix)) {
            GTConfig.instance().userSuffix =
                    OrderCache.getInstance().profile.getString(StringDecoder.decode("",""));
        }
    }

    /**
     * 显示账户信息弹出框
     */
    public void showInfoDialog() {
        // Reads from account, which only refreshAccount sets, so refreshAccount must run first; an
        // empty value is replaced by a decoded default before it is joined into the message.
        String margin_level = account.getString(StringDecoder.decode("",""));
        if (margin_level.equals("")) {
            margin_level = StringDecoder.decode("","");
        }
        String message =
                ImageName.getAppString(R.string.increasinglyhappy) + margin_level;
        String msgtip = ImageName.getAppString(R.string.hangearn);
        CommonDialog2.DialogBuilder params = new CommonDialog2.DialogBuilder();
        params.setTitle(ImageName.getAppString(R.string.alwaysfollowing));
        params.setMessage(message + "\n" + msgtip);
        params.setPositiveText(ImageName.getAppString(R.string.staketop));
        // The dialog is built on the current foreground activity; if there is none, a dialog from
        // an earlier call is shown again if one exists.
        BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (activity != null) {
            dialog = params.build(activity);
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 显示提示弹出框
     */
    public void showHintDialog() {
        // Built only on the first call that finds an activity; later calls reuse it, so its text
        // reflects the strings at creation time.
        if (secondDialog == null) {
            String msgtip = ImageName.getAppString(R.string.blindgovernment);
            CommonDialog2.DialogBuilder params = new CommonDialog2.DialogBuilder();
            params.setTitle(ImageName.getAppString(R.string.innocentactive));
            params.setMessage(msgtip);
            params.setPositiveText(ImageName.getAppString(R.string.staketop));
            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                secondDialog = params.build(activity);
            }
        }
        if (secondDialog != null) {
            secondDialog.show();
        }

    }

    @Override
    public void onClick(View view) {

        if (ActionHelper.checkThrottle()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.asset_deposit_view) {
            // Account type 2 starts an authentication flow with argument 1, and other types open
            // the wallet dialog with an amount of 0.0. The listener is told in both cases.
            if (GTConfig.instance().getAccountType() == 2) {
                new AuthFlow((Activity) context)
                        .startWithoutView(1, StringDecoder.decode("",""));
            } else {
                ActivityManager.openWalletDialogWithAmount(context, 0.0);
            }
            if (listener != null) {
                listener.onButtonClick(view.getId());
            }
        } else if (id == R.id.asset_show_view) {
            // Toggling needs an account: it flips the stored preference, redraws with the new
            // value and saves it. For example, a stored true leads to updateBalance(false), and
            // then false is stored.
            if (OrderCache.getInstance().hasAccount()) {
                boolean showBalance =
                        GTConfig.instance().getBooleanValue(StringDecoder.decode("",""), 
                                true);
                updateBalance(!showBalance);
                GTConfig.instance().setBooleanValue(StringDecoder.decode("",""),
                        !showBalance);
            }
        } else if (id == R.id.force_title_view) {
            showInfoDialog();
        } else if (id == R.id.asset_level_title) {
            showHintDialog();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The toggle and the two title views send their clicks to onClick; every field the other
        // methods use is found here, so those methods expect this to have run.
        toggleView = (ImageView) findViewById(R.id.asset_show_view);
        levelImage1 = (ImageView) findViewById(R.id.leve1_image1);
        levelArrow = (ImageView) findViewById(R.id.leve1_image2);
        toggleView.setOnClickListener(this);
        balanceView = (TextView) findViewById(R.id.asset_balance_view);
        unitView = (TextView) findViewById(R.id.asset_balance_unit);
        titleView = (TextView) findViewById(R.id.asset_balance_title);
        profitView = (TextView) findViewById(R.id.asset_profit_view);
        forceTitleView = (TextView) findViewById(R.id.force_title_view);
        forceView = (TextView) findViewById(R.id.asset_force_view);
        levelView = (TextView) findViewById(R.id.asset_level_view);
        levelTitleView = (TextView) findViewById(R.id.asset_level_title);// 保证金比例
        forceTitleView.setOnClickListener(this);
        levelTitleView.setOnClickListener(this);
        // The regular font is applied to the numeric views only when GTConfig has loaded one.
        if (null != GTConfig.instance().fontRegular) {
            balanceView.setTypeface(GTConfig.instance().fontRegular);
            profitView.setTypeface(GTConfig.instance().fontRegular);
            forceView.setTypeface(GTConfig.instance().fontRegular);
        }

    }
}
