/*
 * Builds an asset header card as a RelativeLayout. It inflates one layout, keeps its child views
 * in public fields, and sends taps on nine of them to a single onClick that dispatches by view id.
 * What it shows depends on state kept outside the view: GTConfig's state value and stored
 * booleans, OrderCache's profile and accounts, and the walletType field, which switches the card
 * between the NORMAL and UT layouts. updateBalanceText redraws the balance whenever the wallet tab
 * or the show/hide toggle changes, and updateAssetLevel turns a NORMAL balance into a gauge angle
 * and text color. Callers push UT balance data and the order banner in through setBalanceUt and
 * setDepositTipsView.
 */
package cookie.hole.justify.massive;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import text.StringDecoder;

import app.api.ApiClient;
import app.core.OrderCache;
import app.dialog5.MessageDialog;
import app.history.BaseActivity;
import app.session.AuthFlow;
import app.ui.util.ActionHelper;
import app.util.number.NumberUtils;
import build.flags.BuildFlags;

import hyh.ph.bn.R;

import org.json.JSONObject;

import round.inside.pop.ExecutiveFlesh;

import supposed.character.couch.behind.ImageName;
import supposed.character.drive.composition.HelpVehicle;

/**
 * The class implements OnClickListener itself, so initViews can register this one instance on
 * every clickable child.
 */
public class GalleryWish extends RelativeLayout implements View.OnClickListener {
    public Context context;
    public View rootView;
    public TextView equityValue;
    public TextView assetLevelView;
    public ImageView levelImage1;
    public ImageView levelImage2;
    public View realBtnLayout;
    public View demoTitleView;
    public ExecutiveFlesh withdrawView;
    public ExecutiveFlesh depositView;
    public ExecutiveFlesh transferView;
    public TextView assetTitle;
    public ProgressBar signInProgress;
    public ProgressBar transferProgress;
    public View assetTipsLayout;
    public View assetTipsLayout2;
    //充值布局
    public View depositLayout;

    public ExecutiveFlesh orderTips;
    public View orderLayout;
    public View orderClose;
    /**
     * setDepositTipsView stores its type argument here, and onClick reads it when the order tip is
     * tapped.
     */
    public int orderMode = 0;  //0充值提醒  1转账提醒
    public TextView tab1;
    public TextView tab2;
    public View tabLayout;
    public View tabDivider;
    public ExecutiveFlesh tab2Detail;
    public ExecutiveFlesh interestValue1;
    public ExecutiveFlesh interestValue2;
    /**
     * The field starts as NORMAL, so initViews draws the default wallet layout. Change it through
     * setWalletType so that refreshWalletView runs; assigning the public field directly leaves the
     * tab styling as it was.
     */
    public HelpVehicle.WalletType walletType = HelpVehicle.WalletType.NORMAL;
    public View levelLayout;
    /**
     * updateBalanceText reloads this from OrderCache's profile on every call. openTransferPage
     * uses its own local variable of the same name instead.
     */
    public LapWorried account;
    /**
     * setBalanceUt fills these three strings. When utBalance is empty, the UT branch of
     * updateBalanceText shows its fixed decoded text instead of a value.
     */
    public String utBalance = "";
    public String lowBalance = "";
    public String highBalance = "";
    public int pendingCount = 0;
    public LayoutInflater inflater;

    public HelpVehicle.WalletType getWalletType() {
        return walletType;
    }
    /**
     * All three constructors store the context and then call initViews. Later click paths cast
     * that context to Activity or BaseActivity, so it must be an activity for them to work.
     */
    public GalleryWish(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }
    public GalleryWish(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }
    public GalleryWish(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    /**
     * Inflating with attachToRoot set to true makes the layout's children this view's own. Every
     * lookup must finish before refreshWalletView and updateTabVisibility run, because both touch
     * the tab, level and interest views. Listeners are attached last.
     */
    public final void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.chemicalworried, this, true);
        equityValue = rootView.findViewById(R.id.equity_value);
        levelImage1 = rootView.findViewById(R.id.leve1_image1);
        levelImage2 = rootView.findViewById(R.id.leve1_image2);
        assetLevelView = rootView.findViewById(R.id.asset_level_view);
        demoTitleView = rootView.findViewById(R.id.demo_title_view);
        realBtnLayout = rootView.findViewById(R.id.real_btn_layout);
        withdrawView = rootView.findViewById(R.id.tv_me_main_withdraw);
        depositView = rootView.findViewById(R.id.tv_me_main_deposit);
        transferView = rootView.findViewById(R.id.tv_me_main_transfer);
        assetTitle = rootView.findViewById(R.id.tv_asset_title);
        signInProgress = rootView.findViewById(R.id.sign_in_progress);
        transferProgress = rootView.findViewById(R.id.transfer_progress);

        assetTipsLayout = rootView.findViewById(R.id.asset_tips_layout);
        assetTipsLayout2 = rootView.findViewById(R.id.asset_tips_layout2);

        depositLayout = rootView.findViewById(R.id.tv_me_deposit_layout);
        orderTips = rootView.findViewById(R.id.tv_order_tips);
        orderLayout = rootView.findViewById(R.id.tv_order_layout);
        orderClose = rootView.findViewById(R.id.tv_order_close);
        tab1 = rootView.findViewById(R.id.dtv_tab_1);
        tab2 = rootView.findViewById(R.id.dtv_tab_2);
        tabLayout = rootView.findViewById(R.id.ll_tab);
        tabDivider = rootView.findViewById(R.id.dtv_tab_dv);
        tab2Detail = (ExecutiveFlesh) rootView.findViewById(R.id.dtv_tab_detail2);
        levelLayout = rootView.findViewById(R.id.level_layout);
        interestValue1 = (ExecutiveFlesh) rootView.findViewById(R.id.tv_interest_value1);
        interestValue2 = (ExecutiveFlesh) rootView.findViewById(R.id.tv_interest_value2);
        //下划线
        tab2Detail.setPaintFlags(tab2Detail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The typeface is replaced only when GTConfig holds a loaded regular font; otherwise the
        // layout's own typeface stays.
        if (GTConfig.instance().fontRegular != null) {
            equityValue.setTypeface(GTConfig.instance().fontRegular);
        }

        refreshWalletView();

        // The stored flag defaults to true, so balances show until the title is tapped. onClick
        // flips this flag and saves it.
        boolean isShow = GTConfig.instance().getBool(StringDecoder.decode("", ""), true);
        updateBalanceText(isShow);
        updateTabVisibility();
        withdrawView.setOnClickListener(this);
        assetTitle.setOnClickListener(this);
        depositLayout.setOnClickListener(this);
        orderTips.setOnClickListener(this);
        orderClose.setOnClickListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        transferView.setOnClickListener(this);
        tab2Detail.setOnClickListener(this);
    }

    /**
     * The two branches mirror each other. The selected tab gets the farbelief color in bold and
     * the other gets arresttake in normal weight. NORMAL shows the level gauge and hides the UT
     * detail link and both interest lines; any other wallet type does the opposite and also
     * changes the title string.
     */
    public final void refreshWalletView() {
        //默认账户
        if (walletType == HelpVehicle.WalletType.NORMAL) {
            tab1.setTextColor(this.getResources().getColor(R.color.farbelief));
            tab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab2.setTextColor(this.getResources().getColor(R.color.arresttake));
            tab2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            assetTitle.setText(ImageName.getAppString(R.string.spotwinner));
            tab2Detail.setVisibility(GONE);
            levelLayout.setVisibility(View.VISIBLE);
            interestValue1.setVisibility(GONE);
            interestValue2.setVisibility(View.GONE);
        } else {
            //UT账户
            tab1.setTextColor(this.getResources().getColor(R.color.arresttake));
            tab1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tab2.setTextColor(this.getResources().getColor(R.color.farbelief));
            tab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            assetTitle.setText(ImageName.getAppString(R.string.penaltyobserve));
            tab2Detail.setVisibility(VISIBLE);
            levelLayout.setVisibility(View.GONE);
            interestValue1.setVisibility(VISIBLE);
            interestValue2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the state is 2, the tab bar keeps only tab1, the divider and action buttons are hidden,
     * and demoTitleView is shown. Any other state shows both tabs, the divider and the button row.
     */
    public void updateTabVisibility() {
        if (GTConfig.instance().getState() == 2) {
            demoTitleView.setVisibility(VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            realBtnLayout.setVisibility(View.GONE);
            tabDivider.setVisibility(GONE);
            tab2.setVisibility(GONE);
        } else {
            demoTitleView.setVisibility(GONE);
            realBtnLayout.setVisibility(VISIBLE);
            tabLayout.setVisibility(VISIBLE);
            tabDivider.setVisibility(VISIBLE);
            tab2.setVisibility(VISIBLE);
        }
    }

    /**
     * balance must not be null, because equals is called on it first. Either of the two decoded
     * values ends the method early: the needle goes to 0 and a fixed color is used.
     */
    public final void updateAssetLevel(String balance, boolean isShow) {
        if (balance.equals(StringDecoder.decode("", "")) || balance.equals(StringDecoder.decode("", ""))) {
            levelImage2.animate().rotation(0);//设置旋转角度
            assetLevelView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
            assetLevelView.setText(isShow ? ImageName.getAppString(R.string.generallyassign, balance) : ImageName.getAppString(R.string.generallyassign, StringDecoder.decode("", "")));
            return;
        }

        // Otherwise the balance is parsed after one decoded substring is removed, then bucketed at
        // 60, 100, 200, 300 and 1000, each bound inclusive. The needle angle drops 45 degrees per
        // tier, from 247.5 down to 22.5. For example, "150" fails the 100 test and passes the 200
        // test, so the needle turns to 157.5.
        double money = NumberUtils.parseDouble(balance.replace(StringDecoder.decode("", ""), ""));
        if (money <= 60) {
            levelImage2.animate().rotation(247.5f);//设置旋转角度
            assetLevelView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        } else if (money <= 100) {
            levelImage2.animate().rotation(202.5f);//设置旋转角度
            assetLevelView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        } else if (money <= 200) {
            levelImage2.animate().rotation(157.5f);//设置旋转角度
            assetLevelView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        } else if (money <= 300) {
            levelImage2.animate().rotation(112.5f);//设置旋转角度
            assetLevelView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        } else if (money <= 1000) {
            levelImage2.animate().rotation(67.5f);//设置旋转角度
            assetLevelView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        } else {
            levelImage2.animate().rotation(22.5f);//设置旋转角度
            assetLevelView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        }
        // When hidden, the same format resource gets a decoded replacement string instead of the
        // balance, so the label layout stays the same.
        assetLevelView.setText(isShow ? ImageName.getAppString(R.string.generallyassign, balance) : ImageName.getAppString(R.string.generallyassign, StringDecoder.decode("", "")));
    }

    /**
     * The isShow argument is used as passed and not read from storage, which lets onClick draw the
     * toggled state before saving it. If the state is 0 or there is no cached profile, fixed text
     * is shown. Otherwise the title's right-hand icon follows isShow. The equity comes from the
     * profile when the state is 2 or the wallet is NORMAL, and from utBalance for the UT wallet.
     */
    public void updateBalanceText(boolean isShow) {
        int platform = GTConfig.instance().getState();
        // The guard skips all work while assetTitle has not yet been looked up.
        if (assetTitle != null) {
            account = OrderCache.getInstance().profile;
            if (platform != 0 && account != null) {
                if (isShow) {
                    assetTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.asleepsplit, 0);
                } else {
                    assetTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.percentageopening, 0);
                }
                // userSuffix is filled from the profile only when it equals the empty string, so
                // an existing value is never overwritten here, and a null value is left alone too.
                if ("".equals(GTConfig.instance().userSuffix)) {
                    GTConfig.instance().userSuffix = account.getString(StringDecoder.decode("", ""));
                }
                if (platform == 2) {
                    // The profile must have data and the OrderCache flag must be set. Otherwise
                    // fixed text replaces the equity, and the gauge keeps whatever angle and color
                    // it last had.
                    if (account.hasData() && OrderCache.getInstance().isFlagSet(StringDecoder.decode("", ""))) {
                        equityValue.setText(isShow ? account.getString(StringDecoder.decode("", "")) : StringDecoder.decode("", ""));
                        updateAssetLevel(account.getString(StringDecoder.decode("", "")), isShow);
                    } else {
                        equityValue.setText(StringDecoder.decode("", ""));
                    }
                } else {
                    if (walletType == HelpVehicle.WalletType.NORMAL) {
                        if (account.hasData() && OrderCache.getInstance().isFlagSet(StringDecoder.decode("", ""))) {
                            equityValue.setText(isShow ? account.getString(StringDecoder.decode("", "")) : StringDecoder.decode("", ""));
                            updateAssetLevel(account.getString(StringDecoder.decode("", "")), isShow);
                        } else {
                            equityValue.setText(StringDecoder.decode("", ""));
                        }
                    } else {
                        // TextUtils.isEmpty treats null and "" alike, so until setBalanceUt runs,
                        // the UT tab shows fixed text whatever isShow is.
                        if (TextUtils.isEmpty(utBalance)) {
                            equityValue.setText(StringDecoder.decode("", ""));
                        } else {
                            equityValue.setText(isShow ? utBalance : StringDecoder.decode("", ""));
                        }
                    }

                }
            } else {
                equityValue.setText(StringDecoder.decode("", ""));
            }
        }
    }

    //打开充值页面
    public final void openDepositPage() {
        // In state 2 the deposit screen is not opened; AuthFlow starts instead. Any other state
        // opens deposit with 0.0. The context is cast to Activity on the AuthFlow path.
        if (GTConfig.instance().getState() == 2) {
            new AuthFlow((Activity) context).startWithoutView(1, StringDecoder.decode("", ""));
        } else {
            ActivityManager.openDeposit(context, 0.0);
        }
    }

    //打开转账界面
    public final void openTransferPage() {
        int accountId;
        // The account id looked up in OrderCache depends only on the build channel flag.
        if (BuildFlags.isPrimaryChannel()) {
            accountId = 12850;
        } else {
            accountId = 3617588;
        }
        LapWorried account = OrderCache.getInstance().getById(accountId);
        // A missing account, or a zero value in its decoded int field, shows a toast and stops.
        // That path casts the context to BaseActivity without a check. The same int is later
        // passed on to openTransfer.
        if (account == null || account.getInt(StringDecoder.decode("", "")) == 0) {
            ((BaseActivity) context).showToastPopWindow(ImageName.getAppString(R.string.facultysenior));
            return;
        }
        ActivityManager.openTransfer((Activity) context, accountId, account.getInt(StringDecoder.decode("", "")), 0, null);
    }

    //处理登录
    public final void handleLoginAction() {
        // With a non-empty token from ApiClient, this reports status 3 and opens recharge with an
        // empty string. Without a token it shows a confirm dialog, but only when the context is a
        // BaseActivity; otherwise the tap does nothing.
        String tk = ApiClient.getToken();
        if (!TextUtils.isEmpty(tk)) {   //有token
            new ApiClient(context).reportStatus(3);
            ActivityManager.openRecharge((Activity) context, "");
        } else {
            if (context instanceof BaseActivity) {
                MessageDialog.showConfirm((BaseActivity) context, ImageName.getAppString(R.string.possibilityemployee));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A true result from checkThrottle drops the tap before any view id is checked.
        if (ActionHelper.checkThrottle()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.tv_asset_title) {
            // The show/hide toggle is ignored until OrderCache has an account.
            if (!OrderCache.getInstance().hasAccount()) {
                return;
            }
            boolean isShow = GTConfig.instance().getBool(StringDecoder.decode("", ""), true);
            // The flipped value is drawn first and then saved as the negation of what was read, so
            // display and storage stay in step.
            updateBalanceText(!isShow);
            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), !isShow);
        } else if (viewId == R.id.tv_me_deposit_layout || viewId == R.id.tv_me_main_withdraw || viewId == R.id.tv_me_main_transfer || viewId == R.id.dtv_tab_detail2) {
            // In state 2, each of the four ids only starts AuthFlow with its own decoded argument,
            // then returns before any wallet screen opens.
            if (GTConfig.instance().getState() == 2) {
                AuthFlow auth = new AuthFlow((Activity) context);
                if (viewId == R.id.tv_me_main_withdraw) {
                    auth.startWithoutView(1, StringDecoder.decode("", ""));
                } else if (viewId == R.id.tv_me_deposit_layout) {
                    auth.startWithoutView(1, StringDecoder.decode("", ""));
                } else if (viewId == R.id.dtv_tab_detail2) {
                    auth.startWithoutView(1, StringDecoder.decode("", ""));
                } else {
                    auth.startWithoutView(1, StringDecoder.decode("", ""));
                }
                return;
            }
            // Outside state 2, each id opens its wallet screen for the current walletType.
            // Withdraw also receives withdrawView and signInProgress.
            if (viewId == R.id.tv_me_main_withdraw) {
                ActivityManager.openWalletWithdraw((Activity) context, withdrawView, signInProgress, walletType, StringDecoder.decode("", ""));
            } else if (viewId == R.id.tv_me_deposit_layout) {
                ActivityManager.openWalletDeposit(context, walletType, StringDecoder.decode("", ""));
            } else if (viewId == R.id.dtv_tab_detail2) {
                ActivityManager.openWalletRecords((Activity) context, walletType, StringDecoder.decode("", ""));
            } else {
                ActivityManager.openWalletRecords((Activity) context, walletType, StringDecoder.decode("", ""));
            }

        } else if (viewId == R.id.tv_order_tips) {
            // Mode 0 runs the login handling, 1 opens transfer and 2 opens deposit. Any other mode
            // makes the tap do nothing.
            if (orderMode == 0) {
                handleLoginAction();
            } else if (orderMode == 1) {
                openTransferPage();
            } else if (orderMode == 2) {
                openDepositPage();
            }
        } else if (viewId == R.id.tv_order_close) {
            // The close flag is set before the banner is hidden. Only mode 0 with an Activity
            // context also calls fetchStatus, and it passes false, while setDepositTipsView passes
            // true when showing the banner.
            GTConfig.instance().depositTipsClosed = true;
            //去掉充值提醒
            orderLayout.setVisibility(GONE);
            if (orderMode == 0 && context instanceof Activity) {
                new ApiClient(context).fetchStatus((Activity) context, false, null);
            }
        } else if (viewId == R.id.dtv_tab_1) {
            // setWalletType only restyles the tabs, so the balance is then redrawn with the stored
            // visibility flag, because each wallet reads its balance from a different source.
            setWalletType(HelpVehicle.WalletType.NORMAL);
            //切换默认账户，需要显示标题里的余额
            boolean isShow = GTConfig.instance().getBool(StringDecoder.decode("", ""), true);
            updateBalanceText(isShow);
        } else if (viewId == R.id.dtv_tab_2) {
            setWalletType(HelpVehicle.WalletType.UT);
            boolean isShow = GTConfig.instance().getBool(StringDecoder.decode("", ""), true);
            updateBalanceText(isShow);
        }
    }

    /**
     * Each of the three decoded keys becomes String.valueOf(optDouble) when the key is present and
     * not null, and a decoded fallback otherwise. For example, a value of 3 becomes "3.0". A null
     * params leaves every field and text unchanged. equityValue is not updated here;
     * updateBalanceText must run afterwards to show the new utBalance.
     */
    public void setBalanceUt(JSONObject params) {
        if (params != null) {
            if (!params.isNull(StringDecoder.decode("", ""))) {
                utBalance = String.valueOf(params.optDouble(StringDecoder.decode("", "")));
            } else {
                utBalance = StringDecoder.decode("", "");
            }
            if (!params.isNull(StringDecoder.decode("", ""))) {
                lowBalance = String.valueOf(params.optDouble(StringDecoder.decode("", "")));
            } else {
                lowBalance = StringDecoder.decode("", "");
            }
            if (!params.isNull(StringDecoder.decode("", ""))) {
                highBalance = String.valueOf(params.optDouble(StringDecoder.decode("", "")));
            } else {
                highBalance = StringDecoder.decode("", "");
            }
            interestValue1.setText(ImageName.getAppString(R.string.hungrypotato, lowBalance) + StringDecoder.decode("", ""));
            interestValue2.setText(ImageName.getAppString(R.string.primarilytalk, highBalance));
        }
    }

    /**
     * mode sets the banner's visibility, and type is stored as orderMode in both cases. Showing
     * the banner also clears depositTipsClosed and, for an Activity context, calls fetchStatus
     * with true. Hiding through this method leaves depositTipsClosed as it is, unlike the close
     * button.
     */
    public void setDepositTipsView(boolean mode, int type) {
        if (orderLayout != null) {
            orderLayout.setVisibility(mode ? VISIBLE : GONE);
            orderMode = type;
            if (mode) {
                GTConfig.instance().depositTipsClosed = false;
                if (context instanceof Activity) {
                    new ApiClient(context).fetchStatus((Activity) context, true, null);
                }
            }
        }
    }

    /**
     * This only restyles through refreshWalletView and does not redraw the balance, which is why
     * onClick calls updateBalanceText right after it.
     */
    public void setWalletType(HelpVehicle.WalletType walletType) {
        this.walletType = walletType;
        refreshWalletView();
    }
}
