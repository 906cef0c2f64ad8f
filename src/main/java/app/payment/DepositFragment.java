/*
 * Runs a deposit screen. It loads the wallet's pay channels, coupons and a countdown activity,
 * lets the user pick a pay map and an amount, and submits the deposit. Data flows from loadPayData
 * and loadCoupons into loadPayMaps, which builds the channel list, selects the first entry and
 * then either shows cached fixed amounts or calls loadAmountList. applyPayMapSelection converts
 * the chosen pay map's limits into its currency, and the amount watcher's handler then runs
 * updateCouponSelection followed by updateBonusInfo. updateBonusInfo leaves the converted payable
 * value in amountValue, which submitDeposit sends. The flags isRequesting, isSubmitting,
 * isLoadingTips and isLoadingCoupons make calls that arrive during a matching request return at
 * once.
 */
package app.payment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseListAdapter;
import app.api.ApiClient;
import app.ui.RateDetailDialog;
import app.adapter4.AmountAdapter;
import app.ad.SelectionCallback;
import app.list6.PayMapAdapter;
import app.ui.util.ActionHelper;
import text.StringDecoder;
import app.common.LoadingDialog;
import app.voter.AssistantDialog;
import ui.deposit.DepositAdapter;
import app.dialog5.MessageDialog;
import app.fragment.base.BaseFragment;
import api.BaseApi;
import app.search.SearchInputWatcher;
import app.callback3.ItemActionListener;
import logging.Logger;
import app.net2.ResultCallback;
import app.util.number.NumberUtils;
import popup.MenuListPopup;
import app.recommend.RecommendAmountAdapter;
import app.request2.ReportManager;
import app.menu2.ConfigMenuRouter;
import app.util.text.StringUtils;
import tip.TipPopup;
import log.buffer.LogBuffer;
import webdialog.WebContentDialog;
import app.ui2.ButtonClickListener;
import widget.LoadingHelper;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import complicated.ought.edge.anger.CollectNegative;
import complicated.ought.neither.TightLife;

import cookie.hole.resist.GangUniform;
import cookie.self.association.remaining.LapWorried;

import cotton.budget.bring.possibly.GrabFrench;

import establishment.pop.gene.expression.RecommendAmountResponse;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import partly.option.apparently.self.ArchitectAnimal;

import round.establishment.loose.safe.EstablishmentOccupy;
import round.inside.pop.ExecutiveFlesh;

import supposed.character.couch.behind.ImageName;
import supposed.character.design.cotton.RegionalHolyActivity;
import supposed.character.drive.composition.HelpVehicle;
import supposed.relate.church.pop.AroundLong;
import supposed.relate.honor.enhance.AssistantVoter;

import yesterday.accept.prime.emotional.CompanyPer;
import yesterday.age.domestic.ProsecutorRate;

/**
 * Handles its own clicks through onClick. initView binds views and wires listeners and adapters,
 * initData creates the API clients, and onResume starts the pay data, coupon and countdown loads.
 */
public class DepositFragment extends BaseFragment implements View.OnClickListener {

    // ─── Views ───
    public ExecutiveFlesh titleBar;           // 标题栏
    /**
     * Rebuilt on every guide-icon tap by showOccupyPopup and anchored at customIcon.
     */
    public MenuListPopup channelPopup;        // 指南列表弹窗
    public RecyclerView amountList;           // 金额列表
    /**
     * Its text is the amount in the selected pay map's currency, and it is the value read by the
     * limit checks, the coupon rules and the bonus totals.
     */
    public GrabFrench amountInput;            // 金额输入框
    public TextView amountUnit;               // 金额单位文本
    public ConstraintLayout couponLayout;     // 优惠券布局
    public ConstraintLayout noMethodLayout;   // 无支付方式布局
    public ImageView guideIcon;               // 指南图标
    public ImageView backButton;              // 返回按钮
    public TextView couponDesc, exchangeText, depositButton, noteText, paymentText;  // 优惠券/汇率/存款按钮/说明/支付金额
    public TextView inputError, noMethodText; // 输入错误提示/无支付方式提示
    /**
     * loadCountdown starts its timer and onDestroy cancels it.
     */
    public CompanyPer countdownView;          // 倒计时组件
    public TextView updateTip, payTip;        // 更新提示/支付提示
    public ProgressBar progressBar;           // 进度指示
    public RecyclerView channelList;          // 支付通道列表
    public TextView amountDesc, payDesc;      // 金额描述/支付描述
    public TextView countTips;                // 计数提示
    public ImageView customIcon, payIcon;     // 客服/支付图标
    public View inputLayout, helpView;        // 输入布局/帮助视图
    /**
     * Backed by the payTipInfo list, which holds one row per bonus source.
     */
    public AmountAdapter bonusAdapter;        // 奖励列表适配器
    public NestedScrollView contentScroll;    // 内容滚动视图
    public TextView bonusDesc, bonusMoney;    // 奖励描述/奖励金额
    public RecyclerView bonusList;            // 奖励列表
    public View bonusTipsLayout, bonusLayout; // 奖励提示布局/奖励布局
    public ImageView bonusCloseIcon;          // 奖励关闭图标
    public View bonusMoneyLayout;             // 奖励金额布局

    // ─── Adapters ───
    public DepositAdapter amountAdapter;      // 存款金额适配器
    /**
     * Receives at most the first twelve entries of payMethods, in the same order.
     * findMatchingPayMap scans the data held by this adapter.
     */
    public PayMapAdapter paymentAdapter;      // 支付方式适配器
    public RecommendAmountAdapter recommendAdapter;  // 推荐金额适配器

    // ─── API ───
    public ApiClient depositApi;              // 存款API客户端
    /**
     * Used for help articles in loadHelpText; the tip, pay tip and guide loads each create their
     * own ReportManager.
     */
    public ReportManager remoteApi;           // 远程API

    // ─── Data ───
    public TipPopup tipPopup;                 // 提示弹窗
    /**
     * Created by showPayMapDialog and dismissed in onPayMapChosen whichever button is pressed.
     */
    public MessageDialog pickerDialog;        // 切换支付方式弹窗
    public String[] arrayData;                // 数组数据
    /**
     * Holds the exit confirmation built in onBackPressed; onDialogAction and onDialogDismiss set
     * it back to null so the next back press builds a new one.
     */
    public MessageDialog loadingDialog;       // 退出确认弹窗
    /**
     * Null until loadPayData succeeds. loadPayMaps, updateBonusInfo and the rate lookups check it
     * before use.
     */
    public TightLife.Data payData;            // 支付数据
    /**
     * Replaced by loadAmountList for amount type 0. Once it is non-empty, later type-0 pay maps
     * reuse it without a new request.
     */
    public List<ArchitectAnimal.DataBean.FixedValueDepositListBean> fixedAmounts = new ArrayList<>();       // 固定金额列表
    /**
     * Refilled from the server each time a pay map with a non-zero amount type is loaded.
     */
    public List<RecommendAmountResponse.DataBean.RecommendAmountsBean> recommendAmounts = new ArrayList<>();  // 推荐金额列表
    /**
     * Built by loadPayMaps from payData, with each minimum raised to at least minAmount.
     */
    public List<TightLife.Data.PayMap> payMethods = new ArrayList<>();  // 支付方式列表
    /**
     * Holds only coupons whose status matched in loadCoupons; updateCouponSelection sorts it in
     * place.
     */
    public List<AssistantVoter.DataBeanX.DataBean> coupons = new ArrayList<>();      // 优惠券列表
    /**
     * Rebuilt as a new list on every updateCouponSelection run; the coupon dialog receives the
     * lists current at the moment it is created.
     */
    public List<AssistantVoter.DataBeanX.DataBean> usableCoupons = new ArrayList<>();   // 可用优惠券列表
    public List<AssistantVoter.DataBeanX.DataBean> unusableCoupons = new ArrayList<>();  // 不可用优惠券列表
    /**
     * Set to the first usable coupon after sorting. A pick from the coupon dialog lasts until the
     * next updateCouponSelection run overwrites it.
     */
    public AssistantVoter.DataBeanX.DataBean selectedCoupon = null;    // 选中的优惠券
    public TightLife.Data.PayMap selectedPayMap = null;                 // 选中的支付方式
    /**
     * Set by loadCountdown; updateBonusInfo adds its bonus only while a bonus list exists and
     * seconds remain.
     */
    public CollectNegative countdownData = null;           // 倒计时数据
    /**
     * Payable amount after conversion: the entered amount minus any coupon reduction, divided by
     * the rate, with two decimals. submitDeposit sends it next to the raw input.
     */
    public String amountValue = "";              // 金额值
    /**
     * Latest countdown bonus looked up for amountValue; it is shown in the countdown title and
     * added to the bonus total.
     */
    public double bonusValue = 0;
    public HelpVehicle.WalletType walletType = HelpVehicle.WalletType.NONE;  // 钱包类型
    public LapWorried payTipInfoOne = null;              // 支付提示信息
    public String[] configTokens;               // 配置令牌
    public LapWorried updateTipInfo = null;    // 更新提示信息
    /**
     * Created in initAdapters and shared with bonusAdapter. updateBonusInfo clears and refills
     * this same list, so it must not run before initAdapters.
     */
    public List<LapWorried> payTipInfo;     // 奖励明细列表
    /**
     * Narrows the converted range in applyPayMapSelection: the minimum grows by 0.1% and the
     * maximum shrinks by 0.1%.
     */
    public double feeRate = 0.001;                // 手续费率
    /**
     * Kept between clicks on the coupon row and set back to null after a coupon is chosen.
     */
    public AssistantDialog couponDialog = null;        // 优惠券选择对话框
    public RateDetailDialog tipDialog = null;            // 提示对话框
    /**
     * Maps a channel key to its position in the pay adapter, for each pay map that accepts the
     * current amount. findMatchingPayMap fills it and onPayMapChosen reads it.
     */
    public HashMap<String, Integer> amountIndexMap = new HashMap<String, Integer>();  // 金额索引映射
    /**
     * Maps a channel key to the entered amount converted into that pay map's currency. It becomes
     * the new input text after switching to a suggested pay map.
     */
    public HashMap<String, String> amountValueMap = new HashMap<String, String>();     // 金额值映射
    /**
     * Guards loadAmountList: a call made while a request is in flight is dropped, not queued.
     */
    public boolean isRequesting = false;                // 是否正在请求
    /**
     * Blocks a second submit until the current one ends. On success the flag is reset one second
     * later.
     */
    public boolean isSubmitting = false;               // 是否正在提交
    /**
     * Guards loadPayTip and is cleared only in its failure callback. After a success, later calls
     * return at once and the cached payTipInfoOne is used instead.
     */
    public boolean isLoadingCoupons = false;          // 是否正在加载支付提示
    /**
     * Guards loadTipInfo in the same way: only a failure allows another load.
     */
    public boolean isLoadingTips = false;              // 是否正在加载提示
    /**
     * Copied from the GTConfig restricted mode in initView. When set, updateBonusInfo shows an
     * upgrade prompt instead of the tier bonus and initData skips loadTipInfo.
     */
    public boolean isFixedMode = false;                // 是否固定模式
    /**
     * Account-wide floor, taken from either the first-deposit minimum or the regular minimum, and
     * applied to every pay map in loadPayMaps.
     */
    public int minAmount = 0;              // 最小金额
    /**
     * Limits of the selected pay map after rate conversion and fee narrowing, rounded to whole
     * units. The amount filters and the input validation read them.
     */
    public double minValue = 0;
    public double maxValue = 100000000L;
    /**
     * Set by showBonusTip so the same listener object can remove itself after the first layout.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;  // 全局布局监听器
    /**
     * Rate for currencyCode, formatted with four decimals. It multiplies pay map limits into
     * display units and divides amounts back in formatRatio.
     */
    public String rateText = StringDecoder.decode("", "");                 // 汇率文本
    /**
     * Compared with three string resources to choose which amount field of a fixed entry applies
     * and which unit label to show.
     */
    public String currencyCode = StringDecoder.decode("", "");                // 货币代码

    /**
     * The combined test only matches the negative button, so only that button finishes the host
     * activity. Any action then dismisses the dialog and drops the reference.
     */
    private void onDialogAction(int action) {
        if (action != R.id.action_btn_pos && action == R.id.action_btn_neg) {
            hostActivity.finish();
        }
        loadingDialog.dismiss();
        loadingDialog = null;
    }

    /**
     * Runs on every dismissal of the exit dialog. If onDialogAction has already cleared the field,
     * nothing happens here; otherwise the dialog is cancelled and forgotten.
     */
    private void onDialogDismiss(DialogInterface dialog) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * Copies the tapped fixed amount into the input. The primary, secondary or base figure is
     * chosen by matching currencyCode against three string resources; if none matches, the input
     * keeps its text. The caret then moves to the end and the field takes focus.
     */
    private void onFixedAmountClick(BaseListAdapter adapter, View view, int position) {
        if (currencyCode.equals(ImageName.getAppString(R.string.systempoet))) {
            amountInput.setText(amountAdapter.getItem(position).getAmountInfo().getPrimaryAmount());
        } else if (currencyCode.equals(ImageName.getAppString(R.string.reviewsong))) {
            amountInput.setText(amountAdapter.getItem(position).getAmountInfo().getSecondaryAmount());
        } else if (currencyCode.equals(ImageName.getAppString(R.string.exposurenumber))) {
            amountInput.setText(amountAdapter.getItem(position).getAmountInfo().getBaseAmount());
        }

        int length = amountInput.getText().toString().length();
        if (length > 0) {
            amountInput.setSelection(length);
        }
        amountInput.setFocusable(true);
        amountInput.requestFocus();
    }

    /**
     * Copies the tapped recommended amount into the input and moves the caret and focus to it, as
     * onFixedAmountClick does.
     */
    private void onRecommendClick(BaseListAdapter adapter, View view, int position) {
        amountInput.setText(recommendAdapter.getItem(position).getAmount());

        int length = amountInput.getText().toString().length();
        if (length > 0) {
            amountInput.setSelection(length);
        }
        amountInput.setFocusable(true);
        amountInput.requestFocus();
    }

    /**
     * Clears the input first so an amount typed for the old pay map is not reused.
     * applyPayMapSelection must run before the amounts are shown, because both filters read the
     * new minValue and maxValue. The position indexes payMethods directly; this lines up because
     * the adapter holds the first twelve entries in the same order.
     */
    private void onPayMethodClick(BaseListAdapter adapter, View view, int position) {
        amountInput.setText("");
        selectedPayMap = payMethods.get(position);
        applyPayMapSelection();
        // Type-0 pay maps reuse the fixedAmounts cache when it has entries. Other types, or an
        // empty cache, show the wait dialog and fetch a list; that request's callback reruns
        // coupons and bonus too.
        if ((selectedPayMap.getAmountType() == 0) && (fixedAmounts != null) && (fixedAmounts.size() > 0)) {
            showFixedAmounts("");
        } else {
            showWaitDialog();
            loadAmountList(selectedPayMap.getGatewayId(), selectedPayMap.getAmountType(), "");
        }
        updateCouponSelection();
        updateBonusInfo();
    }

    /**
     * Clearing couponDialog makes the next tap on the coupon row build a fresh dialog from the
     * current lists. The coupon lists are not rebuilt here.
     */
    private void onCouponSelected(AssistantVoter.DataBeanX.DataBean coupon) {
        selectedCoupon = coupon;
        refreshCouponView();
        updateBonusInfo();
        couponDialog = null;
    }

    /**
     * The positive button adopts the suggested pay map, highlights it at the position that
     * findMatchingPayMap recorded, and restores the amount already converted into its currency.
     * The same steps as onPayMethodClick follow, with that value passed on instead of an empty
     * string.
     */
    private void onPayMapChosen(TightLife.Data.PayMap payMap, int action) {
        if (action == R.id.action_btn_pos) {
            selectedPayMap = payMap;
            if (paymentAdapter != null) {
                // The Integer from amountIndexMap is unboxed here; the key was stored when
                // findMatchingPayMap accepted this pay map.
                paymentAdapter.setSelectedPosition(amountIndexMap.get(payMap.getChannelKey()));
            }
            applyPayMapSelection();
            String value = amountValueMap.get(selectedPayMap.getChannelKey());
            if ((selectedPayMap.getAmountType() == 0) && (fixedAmounts != null) && (fixedAmounts.size() > 0)) {
                showFixedAmounts(value);
            } else {
                showWaitDialog();
                loadAmountList(selectedPayMap.getGatewayId(), selectedPayMap.getAmountType(), value);
            }
            updateCouponSelection();
            updateBonusInfo();
        }
        // Reached for both buttons, so the picker closes whether or not the pay map changed.
        pickerDialog.dismiss();
    }

    /**
     * The wallet type travels in the arguments bundle so it is available again after re-creation;
     * the key used here must be the same one read in onCreate.
     */
    public static DepositFragment newInstance(HelpVehicle.WalletType type) {
        DepositFragment fragment = new DepositFragment();
        Bundle args = new Bundle();
        args.putSerializable(StringDecoder.decode("", ""), type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the fixed-amount adapter on the shared amount grid (four columns, vertical) and keeps
     * only entries between minValue and maxValue, both ends included. If nothing is left, the grid
     * and coupon row hide and the help view appears. An empty selectedValue is replaced by the
     * adapter's own selection before it is written to the input.
     */
    public final void showFixedAmounts(String selectedValue) {
        if ((selectedPayMap == null) || (fixedAmounts == null)) {
            return;
        }
        amountList.setLayoutManager(new GridLayoutManager(hostActivity, 4, 1, false));
        amountList.setAdapter(amountAdapter);
        amountAdapter.setValueType(currencyCode);
        Logger.d(StringDecoder.decode("", "") + selectedPayMap.getMinAmount() + selectedPayMap.getMaxAmount());
        
        // Example: with limits 711 and 354645, a base amount of 711 is kept and 700 is dropped.
        List<ArchitectAnimal.DataBean.FixedValueDepositListBean> filtered = filterFixedAmounts(minValue, maxValue);
        if ((filtered != null) && (filtered.size() > 0)) {
            amountList.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.GONE);
            amountAdapter.setList(filtered);
            if (TextUtils.isEmpty(selectedValue)) {
                selectedValue = amountAdapter.getSelectedValue();
            }
        } else {
            amountList.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.GONE);
        }
        
        // Runs even when no entry passes the filter, so an empty selectedValue then clears the
        // input.
        amountInput.setText(selectedValue);
        int textLength = amountInput.getText().toString().length();
        if (textLength > 0) {
            amountInput.setSelection(textLength);
        }
    }

    /**
     * Same steps as showFixedAmounts, but for recommended amounts. setUserSelected receives
     * isFixedMode before the list is set.
     */
    public final void showRecommendAmounts(String selectedValue) {
        if ((selectedPayMap == null) || (recommendAmounts == null)) {
            return;
        }
        amountList.setLayoutManager(new GridLayoutManager(hostActivity, 4, 1, false));
        amountList.setAdapter(recommendAdapter);
        recommendAdapter.setUserSelected(isFixedMode);
        Logger.d(StringDecoder.decode("", "") + selectedPayMap.getMinAmount() + selectedPayMap.getMaxAmount());
        
        List<RecommendAmountResponse.DataBean.RecommendAmountsBean> filtered = filterRecommendAmounts(minValue, maxValue);
        if ((filtered != null) && (filtered.size() > 0)) {
            amountList.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.GONE);
            recommendAdapter.setList(filtered);
            if (TextUtils.isEmpty(selectedValue)) {
                selectedValue = recommendAdapter.getSelectedValue();
            }
        } else {
            amountList.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.GONE);
        }

        amountInput.setText(selectedValue);
        int textLength = amountInput.getText().toString().length();
        if (textLength > 0) {
            amountInput.setSelection(textLength);
        }
    }

    /**
     * Recomputes which coupons apply to the current amount and pay map. The entered amount is
     * converted into account units so it can be compared with coupon conditions and caps. The
     * coupons are sorted by value, split into usable and unusable lists, and the first usable one
     * is selected. With no coupons at all, the selection is cleared and the row hides; with no pay
     * map selected, nothing changes.
     */
    public final void updateCouponSelection() {
        if ((coupons == null) || (coupons.size() == 0)) {
            selectedCoupon = null;
            couponLayout.setVisibility(View.GONE);
            return;
        }
        if (selectedPayMap == null) {
            return;
        }
        // The amount is divided by the rate; for example, 710 entered at rate 7.1 gives 100.00 for
        // the coupon checks.
        double amountInText = parseDoubleOrDefault(String.valueOf(amountInput.getText()), 0.0);
        double accountValue = parseDoubleOrDefault(rateText, 0.0);
        double amount = parseDoubleOrDefault(formatRatio(amountInText, accountValue), 0.0);
        
        // For coupons of the same discount type, the larger computed discount sorts first. A fixed
        // coupon counts its amount; a percentage coupon counts amount × percent / 100, capped by
        // its maximum. For coupons of different types, one particular type always sorts ahead of
        // the other.
        Collections.sort(coupons, new Comparator<AssistantVoter.DataBeanX.DataBean>() {
            @Override
            public int compare(AssistantVoter.DataBeanX.DataBean o1, AssistantVoter.DataBeanX.DataBean o2) {
                if (o1.getDiscountType().equals(o2.getDiscountType())) {
                    // Example: amount 100 with a 10% coupon capped at 8 gives min(10, 8) = 8.
                    double discount1 = o1.getDiscountMethod().equals(StringDecoder.decode("", "")) ? parseDoubleOrDefault(o1.getDiscountAmount(), 0.0) : Math.min(amount * parseDoubleOrDefault(o1.getPercentVal(), 0.0) / 100.0, parseDoubleOrDefault(o1.getPercentMaxAmount(), 0.0));
                    double discount2 = o2.getDiscountMethod().equals(StringDecoder.decode("", "")) ? parseDoubleOrDefault(o2.getDiscountAmount(), 0.0) : Math.min(amount * parseDoubleOrDefault(o2.getPercentVal(), 0.0) / 100.0, parseDoubleOrDefault(o2.getPercentMaxAmount(), 0.0));
                    return (int) (discount2 - discount1);
                }
                if (o1.getDiscountType().equals(StringDecoder.decode("", ""))) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
        
        usableCoupons = new ArrayList<>();
        unusableCoupons = new ArrayList<>();
        // There are three cases. If the condition is met and the coupon accepts the selected
        // gateway, it is usable. If the condition is met but the gateway is not accepted, it is
        // unusable with a text naming the allowed gateways. If the condition is not met, for
        // example amount 100 against condition 150, it is unusable with a text carrying the
        // condition. The text is written onto the coupon object itself.
        for (AssistantVoter.DataBeanX.DataBean coupon : coupons) {
            double conditionAmount = parseDoubleOrDefault(coupon.getConditionAmount(), 0.0);
            if ((amount >= conditionAmount) && coupon.hasGatewayId(selectedPayMap.getGatewayId())) {
                usableCoupons.add(coupon);
            } else if ((amount >= conditionAmount) && !coupon.hasGatewayId(selectedPayMap.getGatewayId())) {
                coupon.setDescription(String.format(ImageName.getAppString(R.string.acidhowever), coupon.getLimitedPaymentGatewayText()));
                unusableCoupons.add(coupon);
            } else {
                coupon.setDescription(String.format(ImageName.getAppString(R.string.normallyemployee), conditionAmount));
                unusableCoupons.add(coupon);
            }
        }
        // Any earlier pick from the coupon dialog is replaced by the first usable coupon; after
        // the sort, that is the largest discount of the leading type.
        selectedCoupon = null;
        if (usableCoupons.size() != 0) {
            selectedCoupon = usableCoupons.get(0);
        }
        refreshCouponView();
    }

    /**
     * Shows the selected coupon's name, or a placeholder string, through Html.fromHtml, so names
     * may carry markup. An empty coupon list also clears selectedCoupon.
     */
    public final void refreshCouponView() {
        if (coupons.size() > 0) {
            couponLayout.setVisibility(View.VISIBLE);
            String couponName = selectedCoupon == null ? String.format(ImageName.getAppString(R.string.transferwell)) : selectedCoupon.getCouponName();
            couponDesc.setText(Html.fromHtml(couponName));
        } else {
            selectedCoupon = null;
            couponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds payMethods from payData and selects its first entry. It then applies that pay map,
     * fills the pay adapter and shows amounts, either from the fixedAmounts cache or through a
     * request. Every call resets the selection to the first pay map. loadPayData and loadCoupons
     * both call it, so the callback that finishes later rebuilds the screen.
     */
    public final void loadPayMaps() {
        if (payData == null) {
            return;
        }
        
        payMethods = new ArrayList<>();
        selectedPayMap = null;
        // Example: a first-deposit floor of 200 raises a pay map whose minimum is 100 to 200,
        // while a pay map with minimum 300 keeps 300.
        if (payData.isFirstDeposit()) {
            minAmount = payData.getFirstMinAmount();
        } else {
            minAmount = payData.getMinAmount();
        }
        for (TightLife.Data.PayMap payMap : payData.getPayMaps()) {
            // Each entry is rebuilt with new PayMap(payMap) before its minimum is adjusted.
            TightLife.Data.PayMap newPayMap = new TightLife.Data.PayMap(payMap);
            if ((newPayMap.getMinAmount()) < minAmount) {
                newPayMap.setMinAmount(minAmount);
            }
            payMethods.add(newPayMap);
        }
        
        if (payMethods.size() > 0) {
            selectedPayMap = payMethods.get(0);
        }
        applyPayMapSelection();
        
        // Only the first twelve pay maps reach the adapter; payMethods keeps all of them.
        if (payMethods.size() > 12) {
            paymentAdapter.replaceData(payMethods.subList(0, 12), selectedPayMap);
        } else {
            paymentAdapter.replaceData(payMethods, selectedPayMap);
        }

        // This runs after applyPayMapSelection because the amount filters depend on its limits. On
        // the cache path, coupons and bonus are updated here; on the request path,
        // loadAmountList's callback updates them.
        if ((selectedPayMap.getAmountType() == 0) && (fixedAmounts != null) && (fixedAmounts.size() > 0)) {
            showFixedAmounts("");
            updateCouponSelection();
            updateBonusInfo();
        } else {
            loadAmountList(selectedPayMap.getGatewayId(), selectedPayMap.getAmountType(), "");
        }
    }

    /**
     * Recomputes everything that depends on the selected pay map: the pay tip, the converted
     * limits, the rate, the currency labels and the input hint.
     */
    @SuppressLint("StringFormatMatches")
    public final void applyPayMapSelection() {
        if (selectedPayMap == null) {
            return;
        }
        // Tip type 1 shows the cached pay tip. With no cache, loadPayTip is called, and its
        // callback shows the tip only if the pay map selected at that moment still has tip type 1.
        if (selectedPayMap.getTipType() == 1) {
            if (payTipInfoOne == null) {
                loadPayTip();
            } else {
                String tipText = payTipInfoOne.getString(StringDecoder.decode("", ""));
                payTip.setText(tipText);
                payTip.setVisibility(View.VISIBLE);
            }
        } else {
            payTip.setVisibility(View.GONE);
        }
        
        // Limits arrive in pay map units. They are multiplied by the rate, then narrowed by
        // feeRate and rounded to zero places. Example: min 100, max 50000 and rate 7.1 give 710
        // and 355000, then 710.71 and 354645 before rounding.
        minValue = selectedPayMap.getMinAmount();
        maxValue = selectedPayMap.getMaxAmount();
        currencyCode = selectedPayMap.getCurrency();
        // Without pay data or rates, rateText keeps its previous value.
        if ((payData != null) && (payData.getRates() != null)) {
            rateText = NumberUtils.formatString(payData.getRates().get(GangUniform.RATE_PREFIX + currencyCode).getAsString(), 4);
        }
        minValue *= parseDoubleOrDefault(rateText, 0.0);
        maxValue *= parseDoubleOrDefault(rateText, 0.0);
        minValue *= 1 + feeRate;
        maxValue *= 1 - feeRate;
        minValue = NumberUtils.roundToPlaces(0, minValue);
        maxValue = NumberUtils.roundToPlaces(0, maxValue);
        
        exchangeText.setText(String.format(ImageName.getAppString(R.string.grantaway), rateText, currencyCode));
        amountDesc.setText(ImageName.getAppString(R.string.welfarehimself, currencyCode));
        // One currency gets its own unit label and every other currency shares a second one; the
        // same split is used in the input error messages.
        if (currencyCode.equals(ImageName.getAppString(R.string.exposurenumber))) {
            amountUnit.setText(ImageName.getAppString(R.string.dealerhill));
        } else {
            amountUnit.setText(ImageName.getAppString(R.string.awareentrance));
        }
        amountInput.setHint(String.format(ImageName.getAppString(R.string.staresudden), NumberUtils.formatDecimals(0, minValue), NumberUtils.formatDecimals(0, maxValue), currencyCode));
    }

    /**
     * Rebuilds the bonus rows and the payable amount from the current input. The rows come from
     * the coupon, then the tier bonus (outside fixed mode), then the countdown bonus. Their total
     * is shown on bonusMoney and the rows go to bonusAdapter. It leaves amountValue set for
     * submitDeposit, so it must run after any change to the amount, pay map, coupon or rate.
     */
    @SuppressLint("DefaultLocale")
    public final void updateBonusInfo() {
        if (payData == null) {
            return;
        }
        // payTipInfo is cleared so rows never pile up across calls.
        double depositAmount = parseDoubleOrDefault(String.valueOf(amountInput.getText()), 0.0);
        payTipInfo.clear();
        double bonusAmount = 0.0;
        double couponBonus = 0.0;
        if (selectedCoupon != null) {
            LapWorried tipInfo = new LapWorried();

            // A fixed coupon uses its amount as it is. A percentage coupon takes percent × amount
            // / 100; for example, 10% of 1000 is 100, and a cap of 50 lowers it to 50. For the
            // currency matching the third resource, the result is divided by the rate before the
            // cap is applied.
            if (selectedCoupon.getDiscountMethod().equals(StringDecoder.decode("", ""))) {
                bonusAmount = parseDoubleOrDefault(selectedCoupon.getDiscountAmount(), 0.0);
            } else {
                double percentage = parseDoubleOrDefault(selectedCoupon.getPercentVal(), 0.0);
                bonusAmount = percentage * depositAmount / 100.0;
                bonusAmount = Math.min(currencyCode.equals(ImageName.getAppString(R.string.exposurenumber)) ? bonusAmount / parseDoubleOrDefault(rateText, 0.0) : bonusAmount, parseDoubleOrDefault(selectedCoupon.getPercentMaxAmount(), 0.0));
            }
            // Only one discount type sets couponBonus, which is later subtracted from the payable
            // amount; the other type only adds a row and counts toward the shown total.
            if (selectedCoupon.getDiscountType().equals(StringDecoder.decode("", ""))) {
                couponBonus = bonusAmount;
                tipInfo.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.electronicdifferently));
                tipInfo.put(StringDecoder.decode("", ""), NumberUtils.formatDecimals(2, bonusAmount));
            } else {
                tipInfo.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.capacityanalyst));
                tipInfo.put(StringDecoder.decode("", ""), NumberUtils.formatDecimals(2, bonusAmount));
            }
            payTipInfo.add(tipInfo);
        } else {
            bonusAmount = 0.0;
        }
        // Fixed mode shows the upgrade prompt instead of the tier bonus. Outside fixed mode,
        // updateTip gets the bonus text but stays hidden in both branches.
        if (isFixedMode) {
            updateTip.setText(ImageName.getAppString(R.string.seniorsmoke));
            updateTip.setVisibility(View.VISIBLE);
        } else {
            String tipText = getSelectedDescription(depositAmount);
            if (TextUtils.isEmpty(tipText)) {
                updateTip.setText(ImageName.getAppString(R.string.biteprotein, ""));
                updateTip.setVisibility(View.GONE);
            } else {
                LapWorried tipInfo = new LapWorried();
                tipInfo.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.settlementconfidence));
                tipInfo.put(StringDecoder.decode("", ""), tipText);
                payTipInfo.add(tipInfo);
                // The tier bonus text is parsed into a number and added to the running total with
                // NumberUtils.add2.
                bonusAmount = NumberUtils.add2(bonusAmount, NumberUtils.parseDouble(tipText));
                updateTip.setText(ImageName.getAppString(R.string.biteprotein, tipText));
                updateTip.setVisibility(View.GONE);
            }
        }
        
        // Example: 1000 entered, couponBonus 50 and rate 7.1 give (1000 - 50) / 7.1 = 133.80 as
        // amountValue.
        depositAmount = depositAmount - couponBonus;
        double accountValue = parseDoubleOrDefault(rateText, 0.0);
        payDesc.setText(ImageName.getAppString(R.string.convertsurvival));
        amountValue = formatRatio(depositAmount, accountValue);
        paymentText.setText(ImageName.getAppString(R.string.healthybill, amountValue));

        // The countdown bonus needs a bonus list and at least one second left. It is looked up
        // from amountValue, so it depends on the conversion just above.
        if ((countdownData != null) && (countdownData.getData().getFirstDepositBonusList() != null) && (countdownData.getData().getCountDownSeconds() > 0)) {
            bonusValue = countdownData.getData().getBonusForPrice(parseDoubleOrDefault(amountValue, 0.0));

            countdownView.setTitle(String.format(StringDecoder.decode("", ""), countdownData.getData().getTitle(), bonusValue));
            LapWorried tipInfo = new LapWorried();
            tipInfo.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.statusappearance));
            tipInfo.put(StringDecoder.decode("", ""), NumberUtils.formatDecimals(2, bonusValue));
            bonusAmount = NumberUtils.add2(bonusAmount, bonusValue);
            payTipInfo.add(tipInfo);
        }
        
        // Any row makes the total visible with its detail list collapsed; the bonusMoney click
        // opens it. showBonusTip may add a tooltip that appears once.
        if (payTipInfo.size() > 0) {
            bonusMoneyLayout.setVisibility(View.VISIBLE);
            bonusMoney.setText(ImageName.getAppString(R.string.pollwidely, NumberUtils.formatDecimals(2, bonusAmount)));
            bonusTipsLayout.setVisibility(View.GONE);
            bonusLayout.setVisibility(View.GONE);
            bonusAdapter.setList(payTipInfo);
            showBonusTip();
        } else {
            bonusMoney.setText(ImageName.getAppString(R.string.pollwidely, StringDecoder.decode("", "")));
            bonusMoneyLayout.setVisibility(View.GONE);
            bonusTipsLayout.setVisibility(View.GONE);
            bonusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order: a submit already running, an empty amount, then no pay map.
     * isSubmitting is set only after every check passes, so a failed check leaves the button
     * usable. The coupon ID stays 0 when no coupon is selected.
     */
    public final void submitDeposit() {
        if (isSubmitting) {
            return;
        }
        String amountStr = amountInput.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            showLoading2(ImageName.getAppString(R.string.jacketchamber));
            return;
        }
        if (depositApi != null) {
            // setScene runs before the pay map check, so it also runs for a tap that then stops at
            // that check.
            depositApi.setScene(13);
        }
        
        Long couponId = 0L;
        if (selectedPayMap == null) {
            showLoading2(ImageName.getAppString(R.string.jacketlocate));
            return;
        }
        String payMapId = String.valueOf(selectedPayMap.getGatewayId());
        if (selectedCoupon != null) {
            couponId = Long.valueOf(selectedCoupon.getCouponId());
        }
        isSubmitting = true;
        showProgress();
        // Sends both amountValue (converted) and amountStr (the raw input); amountValue comes from
        // the latest updateBonusInfo run.
        depositApi.submitDeposit(walletType, payMapId, amountValue, amountStr, couponId, "", new ResultCallback() {
            private void resetSubmitting() {
                isSubmitting = false;
                hideProgress();
            }

            @Override
            public void onSuccess(Object result) {
                LogBuffer.getInstance().append(StringDecoder.decode("", "") + result.toString(), false, true);
                try {
                    AroundLong response = BaseApi.jsonHelper.fromJson(result.toString(), AroundLong.class);
                    // Open type 1 opens the returned pay URL; any other value opens the in-app pay
                    // page with the response data and amountValue.
                    if (response.getData().getOpenType() == 1) {
                        ActivityManager.openPayUrl(hostActivity, response.getData().getPayUrl());
                    } else {
                        ActivityManager.openPayPage(hostActivity, response.getData(), amountValue, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The flag and spinner are reset one second later on the app handler, also after a
                // parse failure, so taps during the hand-off to the pay page are ignored.
                ImageName.getApp().getHandler().postDelayed(() -> resetSubmitting(), 1000L);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A failure shows the server message and unlocks the button at once.
                showLoading2(errorMessage);
                isSubmitting = false;
                hideProgress();
            }
        });
    }

    /**
     * Returns the bonus text of the last tier, in list order, whose amount is at or below the
     * given amount. The result is empty when no tier qualifies, no pay map is selected or the list
     * is null. It scans the full lists, not the filtered ones. Example: for tiers 100, 500 and
     * 1000 in that order, an amount of 600 returns the 500 tier's bonus.
     */
    public String getSelectedDescription(double amount) {
        String value = "";
        if (selectedPayMap != null) {
            if (selectedPayMap.getAmountType() == 0) {
                if (fixedAmounts == null) return value;

                for (int i = 0; i < fixedAmounts.size(); i++) {
                    ArchitectAnimal.DataBean.FixedValueDepositListBean fixedValue = fixedAmounts.get(i);

                    double amountValue = 0;
                    // The fixed amount field is chosen by currency, as in onFixedAmountClick; if
                    // none of the three currencies matches, the tier counts as 0 and always
                    // qualifies.
                    if (currencyCode.equals(ImageName.getAppString(R.string.systempoet))) {
                        amountValue = parseDoubleOrDefault(fixedValue.getAmountInfo().getPrimaryAmount(), 0.0);
                    } else if (currencyCode.equals(ImageName.getAppString(R.string.reviewsong))) {
                        amountValue = parseDoubleOrDefault(fixedValue.getAmountInfo().getSecondaryAmount(), 0.0);
                    } else if (currencyCode.equals(ImageName.getAppString(R.string.exposurenumber))) {
                        amountValue = parseDoubleOrDefault(fixedValue.getAmountInfo().getBaseAmount(), 0.0);
                    }
                    if (amount >= amountValue) {
                        value = fixedValue.getBonus();
                    }
                }
            } else {
                if (recommendAmounts == null) return value;

                for (int i = 0; i < recommendAmounts.size(); i++) {
                    RecommendAmountResponse.DataBean.RecommendAmountsBean recommendValue = recommendAmounts.get(i);
                    if ((recommendValue != null) && (recommendValue.getAmount() != null) && (amount >= parseDoubleOrDefault(recommendValue.getAmount(), 0.0))) {
                        value = recommendValue.getBonus();
                    }
                }

            }
        }
        return value;
    }

    /**
     * Finds pay maps in the adapter whose converted limits accept the entered amount. For each one
     * it records the adapter position and the converted amount by channel key. It prefers a match
     * in the current currency; otherwise it returns the first match in adapter order, or null.
     * Both maps are cleared first, so they only ever describe the latest call.
     */
    public TightLife.Data.PayMap findMatchingPayMap() {
        List<TightLife.Data.PayMap> matchingPayMaps = new ArrayList<>();
        List<TightLife.Data.PayMap> allPayMaps = paymentAdapter.getData();
        amountIndexMap.clear();
        amountValueMap.clear();
        
        for (int i = 0; i < allPayMaps.size(); i++) {
            TightLife.Data.PayMap payMap = allPayMaps.get(i);
            double payMapMin = payMap.getMinAmount();
            double payMapMax = payMap.getMaxAmount();
            String payMapCurrency = payMap.getCurrency();
            String payMapRate = StringDecoder.decode("", "");
            String currencyRate = StringDecoder.decode("", "");
            
            if ((payData != null) && (payData.getRates() != null)) {
                payMapRate = NumberUtils.formatString(payData.getRates().get(GangUniform.RATE_PREFIX + payMapCurrency).getAsString(), 4);
                // For a pay map in another currency, the cross rate is looked up under the key
                // formed by currencyCode followed by that currency.
                if (!currencyCode.equals(payMapCurrency)) {
                    currencyRate = NumberUtils.formatString(payData.getRates().get(currencyCode + payMapCurrency).getAsString(), 4);
                }
            }
            
            // Here the limits are converted by the rate but not narrowed by feeRate, unlike in
            // applyPayMapSelection.
            payMapMin *= parseDoubleOrDefault(payMapRate, 0.0);
            payMapMax *= parseDoubleOrDefault(payMapRate, 0.0);
            payMapMin = NumberUtils.roundToPlaces(0, payMapMin);
            payMapMax = NumberUtils.roundToPlaces(0, payMapMax);
            String depositAmountStr = amountInput.getStrValue();
            // Example: 710 entered with a cross rate of 0.5 is tested as 355 against the other pay
            // map's limits.
            if (!currencyCode.equals(payMapCurrency)) {
                double amount = parseDoubleOrDefault(String.valueOf(amountInput.getText()), 0.0);
                depositAmountStr = NumberUtils.formatDecimals(0, parseDoubleOrDefault(currencyRate, 0.0) * amount);
            }
            
            Logger.i(tag, StringDecoder.decode("", "") + depositAmountStr + StringDecoder.decode("", "") + payMapMin + StringDecoder.decode("", "") + payMapMax);
            // Both bounds are exclusive, so an amount equal to a limit does not match here, while
            // the amount filters keep equal values.
            if ((parseDoubleOrDefault(depositAmountStr, 0.0) > payMapMin) && (parseDoubleOrDefault(depositAmountStr, 0.0) < payMapMax)) {
                Logger.i(tag, StringDecoder.decode("", "") + payMap.getName() + StringDecoder.decode("", "") + payMap.getChannelKey() + StringDecoder.decode("", "") + payMapCurrency);
                matchingPayMaps.add(payMap);
                amountIndexMap.put(payMap.getChannelKey(), i);
                amountValueMap.put(payMap.getChannelKey(), depositAmountStr);
            }
        }
        
        // Stops at the first match whose currency equals currencyCode.
        if (matchingPayMaps.size() > 0) {
            for (TightLife.Data.PayMap matchingPayMap : matchingPayMaps) {
                if (matchingPayMap.getCurrency().equals(currencyCode)) {
                    return matchingPayMap;
                }
            }
            return matchingPayMaps.get(0);
        }
        return null;
    }

    /**
     * Returns a new list of entries whose currency-specific amount lies within the bounds, both
     * ends included. The parameters hide the fields of the same name. fixedAmounts must be
     * non-null; showFixedAmounts checks this before calling.
     */
    public List<ArchitectAnimal.DataBean.FixedValueDepositListBean> filterFixedAmounts(double minValue, double maxValue) {
        List<ArchitectAnimal.DataBean.FixedValueDepositListBean> filteredAmounts = new ArrayList<>();
        
        for (ArchitectAnimal.DataBean.FixedValueDepositListBean fixedValue : fixedAmounts) {
            double amountValue = 0;
            if (currencyCode.equals(ImageName.getAppString(R.string.systempoet))) {
                amountValue = parseDoubleOrDefault(fixedValue.getAmountInfo().getPrimaryAmount(), 0.0);
            } else if (currencyCode.equals(ImageName.getAppString(R.string.reviewsong))) {
                amountValue = parseDoubleOrDefault(fixedValue.getAmountInfo().getSecondaryAmount(), 0.0);
            } else if (currencyCode.equals(ImageName.getAppString(R.string.exposurenumber))) {
                amountValue = parseDoubleOrDefault(fixedValue.getAmountInfo().getBaseAmount(), 0.0);
            }
            Logger.d(StringDecoder.decode("", "") + amountValue);
            if ((amountValue >= minValue) && (amountValue <= maxValue)) {
                Logger.d(StringDecoder.decode("", "") + amountValue);
                filteredAmounts.add(fixedValue);
            }
        }
        return filteredAmounts;
    }

    /**
     * Returns a new list of recommended amounts within the bounds, both ends included;
     * recommendAmounts must be non-null, which showRecommendAmounts checks.
     */
    public List<RecommendAmountResponse.DataBean.RecommendAmountsBean> filterRecommendAmounts(double minValue, double maxValue) {
        List<RecommendAmountResponse.DataBean.RecommendAmountsBean> filteredAmounts = new ArrayList<>();
        for (RecommendAmountResponse.DataBean.RecommendAmountsBean recommendValue : recommendAmounts) {
            double amountValue = parseDoubleOrDefault(recommendValue.getAmount(), 0.0);
            Logger.d(StringDecoder.decode("", "") + amountValue);
            if ((amountValue >= minValue) && (amountValue <= maxValue)) {
                Logger.d(StringDecoder.decode("", "") + amountValue);
                filteredAmounts.add(recommendValue);
            }
        }
        return filteredAmounts;
    }

    /**
     * Puts the button label back in place of the spinner; showProgress does the reverse.
     */
    public final void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
        depositButton.setText(ImageName.getAppString(R.string.uniquegate));
    }

    /**
     * With false, the wait dialog stays open unless pay data exists and fixed amounts are cached.
     * loadPayData passes false after loadPayMaps, so the amount request started there closes it
     * later with true.
     */
    public final void dismissWaitDialog(boolean showErrorDialog) {
        if (((payData != null) && (!fixedAmounts.isEmpty())) || (showErrorDialog)) {
            LoadingHelper.dismiss();
        }
    }


    /**
     * The adapters receive the current list objects. Later code replaces those lists and hands
     * them over through setList or replaceData. The pay adapter starts with no selected pay map.
     */
    public void initAdapters() {
        amountAdapter = new DepositAdapter(getContext(), fixedAmounts);
        recommendAdapter = new RecommendAmountAdapter(getContext(), recommendAmounts);
        amountList.setLayoutManager(new GridLayoutManager(hostActivity, 4, RecyclerView.VERTICAL, false));
        amountList.setAdapter(amountAdapter);
        amountAdapter.setOnItemClickListener((adapter, view, position) -> onFixedAmountClick(adapter, view, position));
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> onRecommendClick(adapter, view, position));

        channelList.setLayoutManager(new GridLayoutManager(hostActivity, 4, RecyclerView.VERTICAL, false));
        paymentAdapter = new PayMapAdapter(hostActivity, payMethods, selectedPayMap);

        channelList.setAdapter(paymentAdapter);
        paymentAdapter.setOnItemClickListener((adapter, view, position) -> onPayMethodClick(adapter, view, position));

        // payTipInfo is created here and shared with bonusAdapter, so updateBonusInfo clearing it
        // also empties the adapter's data.
        payTipInfo = new ArrayList<>();
        bonusList.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false));
        bonusAdapter = new AmountAdapter(hostActivity, payTipInfo);
        bonusList.setAdapter(bonusAdapter);
    }

    /**
     * Sets the title, attaches the amount watcher with its handler, fills the no-method text, and
     * watches the content layout.
     */
    @SuppressLint("HandlerLeak")
    public final void initListeners() {
        titleBar.setEncodeText(R.string.speakerwhite);

        // The Handler is bound to the thread that creates it. For messages whose what equals
        // 100302, it validates the input against the converted limits and refreshes coupons, bonus
        // and highlighted tiles.
        SearchInputWatcher.attachWithHandler(amountInput, R.id.iv_clean_amount, new Handler() {
            @Override
            @SuppressLint("StringFormatMatches")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100302) {
                    String depositAmountStr = String.valueOf(amountInput.getText());
                    // Above the maximum, the message shows only while the input layout is visible.
                    // Below the minimum, the text must also be non-empty, so an empty field shows
                    // no error. Example with limits 711 and 354645: 500 shows the minimum message
                    // and 1000 hides it.
                    if (parseDoubleOrDefault(depositAmountStr, 0.0) > maxValue) {
                        if (currencyCode.equals(ImageName.getAppString(R.string.exposurenumber))) {
                            inputError.setText(String.format(ImageName.getAppString(R.string.weekendinquiry), ImageName.getAppString(R.string.dealerhill), NumberUtils.formatDecimals(0, maxValue)));
                        } else {
                            inputError.setText(String.format(ImageName.getAppString(R.string.weekendinquiry), ImageName.getAppString(R.string.awareentrance), NumberUtils.formatDecimals(0, maxValue)));
                        }
                        if (inputLayout.getVisibility() == View.VISIBLE) {
                            inputError.setVisibility(View.VISIBLE);
                        } else {
                            inputError.setVisibility(View.GONE);
                        }
                    } else if (parseDoubleOrDefault(depositAmountStr, 0.0) < minValue) {
                        if (currencyCode.equals(ImageName.getAppString(R.string.exposurenumber))) {
                            inputError.setText(String.format(ImageName.getAppString(R.string.heightrail), ImageName.getAppString(R.string.dealerhill), NumberUtils.formatDecimals(0, minValue)));
                        } else {
                            inputError.setText(String.format(ImageName.getAppString(R.string.heightrail), ImageName.getAppString(R.string.awareentrance), NumberUtils.formatDecimals(0, minValue)));
                        }
                        if (!TextUtils.isEmpty(depositAmountStr) && (inputLayout.getVisibility() == View.VISIBLE)) {
                            inputError.setVisibility(View.VISIBLE);
                        } else {
                            inputError.setVisibility(View.GONE);
                        }
                    } else {
                        inputError.setVisibility(View.GONE);
                    }
                    
                    // updateCouponSelection runs first because updateBonusInfo reads the coupon it
                    // selects. Both adapters then highlight the tile equal to the typed text.
                    updateCouponSelection();
                    updateBonusInfo();
                    amountAdapter.setSelectedValue(depositAmountStr);
                    recommendAdapter.setSelectedValue(depositAmountStr);
                }
            }
        });
        
        String tipHtml = String.format(ImageName.getAppString(R.string.theyvirtue));
        noMethodText.setText(Html.fromHtml(tipHtml));
        // Zero bottoms are skipped, so the first layout pass never triggers anything.
        // showPayMapDialog itself returns when no pay map accepts the amount.
        contentScroll.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 内容区底部上移
                if ((bottom != 0) && (oldBottom != 0) && (oldBottom - bottom > 0)) {
                    Logger.i(tag, StringDecoder.decode("", ""));
                // 内容区底部下移，输入有误时提示切换支付方式
                } else if ((bottom != 0) && (oldBottom != 0) && (bottom - oldBottom > 0)) {
                    Logger.i(tag, StringDecoder.decode("", ""));
                    if (inputError.getVisibility() == View.VISIBLE) {
                        showPayMapDialog();
                    }
                }
            }
        });
    }

    /**
     * isFixedMode is read first, since later setup depends on it. initListeners runs before
     * initAdapters; its handler only touches the adapters when a message arrives.
     * refreshCouponView hides the coupon row while the coupon list is still empty.
     */
    @Override
    public void initView() {
        isFixedMode = GTConfig.instance().restrictedMode;

        amountList = (RecyclerView) rootView.findViewById(R.id.rv_amount);
        amountInput = (GrabFrench) rootView.findViewById(R.id.et_amount_input);
        amountUnit = (TextView) rootView.findViewById(R.id.et_amount_unit);
        couponLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_deposit_coupon);
        noMethodLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_deposit_no_method);
        guideIcon = (ImageView) rootView.findViewById(R.id.tv_guide);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        couponDesc = (TextView) rootView.findViewById(R.id.tv_coupon_desc);
        exchangeText = (TextView) rootView.findViewById(R.id.tv_exchange);
        depositButton = (TextView) rootView.findViewById(R.id.tv_deposit);
        noteText = (TextView) rootView.findViewById(R.id.tv_note);
        paymentText = (TextView) rootView.findViewById(R.id.tv_deposit_payment);
        inputError = (TextView) rootView.findViewById(R.id.tv_input_error);
        noMethodText = (TextView) rootView.findViewById(R.id.tv_deposit_no_method);
        countdownView = (CompanyPer) rootView.findViewById(R.id.v_count_time);
        updateTip = (TextView) rootView.findViewById(R.id.tv_update_tip);
        payTip = (TextView) rootView.findViewById(R.id.tv_pay_tip);
        progressBar = (ProgressBar) rootView.findViewById(R.id.sign_in_progress);
        channelList = (RecyclerView) rootView.findViewById(R.id.rv_channel);
        amountDesc = (TextView) rootView.findViewById(R.id.tv_amount_desc);
        payDesc = (TextView) rootView.findViewById(R.id.tv_pay_desc);
        titleBar = (ExecutiveFlesh) rootView.findViewById(R.id.app_title);
        countTips = (TextView) rootView.findViewById(R.id.v_count_tips);
        customIcon = (ImageView) rootView.findViewById(R.id.tv_custom);
        payIcon = (ImageView) rootView.findViewById(R.id.tv_topay);
        inputLayout = rootView.findViewById(R.id.input_layout);
        helpView = rootView.findViewById(R.id.draw5_help);
        contentScroll = (NestedScrollView) rootView.findViewById(R.id.dep_content_layout);
        bonusDesc = (TextView) rootView.findViewById(R.id.tv_bonus_desc);
        bonusMoney = (TextView) rootView.findViewById(R.id.tv_bonus_money);
        bonusList = (RecyclerView) rootView.findViewById(R.id.rv_bouns);
        bonusTipsLayout = rootView.findViewById(R.id.bouns_tips_layout);
        bonusLayout = rootView.findViewById(R.id.bouns_layout);
        bonusCloseIcon = (ImageView) rootView.findViewById(R.id.bouns_close_view);
        bonusMoneyLayout = rootView.findViewById(R.id.tv_bonus_money_layout);

        couponLayout.setOnClickListener(this);
        noMethodLayout.setOnClickListener(this);
        guideIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
        depositButton.setOnClickListener(this);
        noteText.setOnClickListener(this);
        customIcon.setOnClickListener(this);
        payIcon.setOnClickListener(this);
        payTip.setOnClickListener(this);
        updateTip.setOnClickListener(this);
        bonusMoney.setOnClickListener(this);
        bonusCloseIcon.setOnClickListener(this);
        bonusTipsLayout.setOnClickListener(this);
        
        // Adds the underline flag to the existing paint flags without clearing the others.
        updateTip.setPaintFlags(updateTip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        initListeners();
        initAdapters();

        refreshCouponView();
        configTokens = ConfigUtil.instance().getServerUrl().split(StringDecoder.decode("", ""));
    }

    /**
     * Creates the API clients used by later loads and opens the wait dialog that dismissWaitDialog
     * closes from loadPayData or loadAmountList. The tip info load is skipped in fixed mode.
     */
    @Override
    public void initData() {
        amountInput.setDigits(15, 12, 2);
        amountInput.setLongClickable(false);
        depositApi = new ApiClient(getActivity());
        remoteApi = new ReportManager();
        showWaitDialog();
        loadPayTip();
        if (!isFixedMode) {
            loadTipInfo();
        }
    }

    /**
     * Fetches the amount list for a gateway. rateType is the pay map amount type: 0 parses a
     * fixed-value list, other values a recommended list, and value is passed on to restore the
     * input. Any exception still clears isRequesting, closes the wait dialog and shows a toast.
     */
    public final void loadAmountList(int gatewayId, int rateType, String value) {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        depositApi.loadAmounts(hostActivity, gatewayId, rateType, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    if (rateType == 0) {
                        ArchitectAnimal response = BaseApi.jsonHelper.fromJson(result.toString(), ArchitectAnimal.class);
                        fixedAmounts = response.getData().getFixedValueDepositList();
                        showFixedAmounts(value);
                    } else {
                        RecommendAmountResponse response = BaseApi.jsonHelper.fromJson(result.toString(), RecommendAmountResponse.class);
                        recommendAmounts = response.getData().getRecommendAmounts();
                        showRecommendAmounts(value);
                    }
                    
                    // Coupons and bonus are recomputed only after the new list is on screen,
                    // because the tier bonus reads that list.
                    updateCouponSelection();
                    updateBonusInfo();
                    isRequesting = false;
                    dismissWaitDialog(true);
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    isRequesting = false;
                    dismissWaitDialog(true);
                    ((RegionalHolyActivity) getActivity()).showToastPopWindow(StringDecoder.decode("", ""));
                }
            }

            // On failure, the amount grid and coupon row hide, the help view shows, and the input
            // stays usable for free entry.
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                isRequesting = false;
                dismissWaitDialog(true);
                amountList.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                helpView.setVisibility(View.VISIBLE);
                inputError.setVisibility(View.GONE);
                couponLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores the first content item for the update-tip dialog opened from onClick. Errors in
     * parsing or in the call are ignored, so updateTipInfo stays null.
     */
    public final void loadTipInfo() {
        if (isLoadingTips) {
            return;
        }
        try {
            isLoadingTips = true;
            new ReportManager().loadContent(hostActivity, GangUniform.UPDATE_TIP, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    hideProgress();
                    try {
                        EstablishmentOccupy roundData = (EstablishmentOccupy) (result);
                        if ((roundData != null) && (roundData.get(0) != null)) {
                            updateTipInfo = roundData.get(0);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    isLoadingTips = false;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Caches the first content item and shows its text on payTip if the pay map selected when the
     * reply arrives has tip type 1. Errors are ignored.
     */
    public final void loadPayTip() {
        if (isLoadingCoupons) {
            return;
        }
        try {
            isLoadingCoupons = true;
            new ReportManager().loadContent(hostActivity, GangUniform.PAY_TIP, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    hideProgress();
                    try {
                        EstablishmentOccupy roundData = (EstablishmentOccupy) (result);
                        if ((roundData != null) && (roundData.get(0) != null)) {
                            payTipInfoOne = roundData.get(0);
                            String tipText = payTipInfoOne.getString(StringDecoder.decode("", ""));
                            payTip.setText(tipText);
                            // selectedPayMap is checked again because the user may have switched
                            // pay maps while the request ran.
                            if ((selectedPayMap != null) && (selectedPayMap.getTipType() == 1)) {
                                payTip.setVisibility(View.VISIBLE);
                            } else {
                                payTip.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    isLoadingCoupons = false;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Every click first passes ActionHelper.checkThrottle; while it reports a throttle, the click
     * is ignored.
     */
    @Override
    public void onClick(View view) {
        if (ActionHelper.checkThrottle()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
            return;
        }
        if ((id == R.id.cl_deposit_no_method) || (id == R.id.tv_custom)) {
            new ConfigMenuRouter().open(getActivity());
            return;
        }
        if (id == R.id.tv_guide) {
            loadChannelOccupy(0L);
            return;
        }
        if (id == R.id.tv_topay) {
            ActivityManager.openTransfer(hostActivity, "");
            return;
        }
        if (id == R.id.tv_update_tip) {
            if (isFixedMode) {
                ActivityManager.openUpgrade(hostActivity);
            } else if (updateTipInfo != null) {
                new WebContentDialog(hostActivity, "", updateTipInfo.getString(StringDecoder.decode("", ""))).show();
            }
            return;
        }
        if (id == R.id.tv_pay_tip) {
            if (payTipInfoOne != null) {
                new WebContentDialog(hostActivity, "", payTipInfoOne.getString(StringDecoder.decode("", ""))).show();
            }
            return;
        }
        if (id == R.id.tv_note) {
            loadHelpText(StringDecoder.decode("", ""));
            return;
        }
        if (id == R.id.cl_deposit_coupon) {
            // The dialog is built once and shown again until a coupon choice clears it.
            if (couponDialog == null) {
                couponDialog = new AssistantDialog(hostActivity, usableCoupons, unusableCoupons, selectedCoupon, (coupon) -> onCouponSelected(coupon));
            }
            couponDialog.show();
            return;
        }
        // While an input error is shown, a tap does nothing if any pay map accepts the amount; the
        // suggestion dialog comes from the layout listener. If no pay map accepts it, the tap goes
        // on toward submit. findMatchingPayMap also refreshes both suggestion maps here.
        if (id == R.id.tv_deposit) {
            if ((inputError.getVisibility() == View.VISIBLE) && (findMatchingPayMap() != null)) {
                return;
            }
            
            // A pay map notice is shown first, and submitDeposit runs from the dialog callback;
            // without a notice, the submit runs at once.
            if ((selectedPayMap != null) && (!TextUtils.isEmpty(selectedPayMap.getNotice()))) {
                LoadingDialog dialog = new WebContentDialog(hostActivity, "", selectedPayMap.getNotice());
                dialog.setShowListener(new SelectionCallback() {
                    @Override
                    public void onSelected(LoadingDialog dialog) {
                        submitDeposit();
                    }
                });
                dialog.show();
            } else {
                submitDeposit();
            }
            return;
        }
        // The selected state of bonusMoney records whether the detail list is open; each tap flips
        // it and swaps the arrow drawable.
        if (id == R.id.tv_bonus_money) {
            if (bonusMoney.isSelected()) {
                bonusMoney.setSelected(false);
                bonusMoney.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.whoseframework, 0);
                bonusTipsLayout.setVisibility(View.GONE);
                bonusLayout.setVisibility(View.GONE);
            } else {
                bonusMoney.setSelected(true);
                bonusMoney.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.hatnetwork, 0);
                bonusTipsLayout.setVisibility(View.VISIBLE);
                bonusLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        // The close icon and the tips layout both collapse the list back to its closed state.
        if ((id == R.id.bouns_close_view) || (id == R.id.bouns_tips_layout)) {
            bonusMoney.setSelected(false);
            bonusMoney.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.whoseframework, 0);
            bonusTipsLayout.setVisibility(View.GONE);
            bonusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the wallet type stored by newInstance; without arguments, walletType stays NONE.
        if (getArguments() != null) {
            walletType = (HelpVehicle.WalletType) getArguments().getSerializable(StringDecoder.decode("", ""));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.crimedoubt;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countdownView.cancelTimer();
    }

    /**
     * The three loads start each time the fragment resumes while visible, and their callbacks may
     * arrive in any order. loadPayMaps and updateBonusInfo return early while payData is null.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            loadPayData();
            loadCoupons();
            loadCountdown();
        }
    }

    /**
     * Keeps only coupons whose status equals the compared string, gives them to the pay adapter
     * and reruns loadPayMaps. If pay data has not arrived yet, loadPayMaps returns at once and
     * loadPayData's own call picks up the coupons. On failure, the previous list stays.
     */
    public final void loadCoupons() {
        depositApi.loadCoupons(1, StringDecoder.decode("", ""), StringDecoder.decode("", ""), 1000, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    AssistantVoter response = BaseApi.jsonHelper.fromJson(result.toString(), AssistantVoter.class);
                    coupons = new ArrayList<>();

                    for (AssistantVoter.DataBeanX.DataBean coupon : response.getData().getData()) {
                        if (coupon.getStatus().equals(StringDecoder.decode("", ""))) {
                            coupons.add(coupon);
                        }
                    }
                    if (paymentAdapter != null) {
                        paymentAdapter.setRecommendList(coupons);
                    }
                    loadPayMaps();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Loads the guide list and opens it as a popup when the result is non-null; failures are
     * ignored.
     */
    public final void loadChannelOccupy(long roundId) {
        new ReportManager().loadContentList(getActivity(), GangUniform.GUIDE_LIST, 15,
                 roundId, "", new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        EstablishmentOccupy occupyData = (EstablishmentOccupy)result;
                        if (occupyData != null) { showOccupyPopup(occupyData); }
                    }
                    @Override
                    public void onFailure(String errorCode, String errorMessage) {}
                 });
    }


    /**
     * Parses the pay channels for walletType into payData. An empty or missing pay map list shows
     * a toast and skips loadPayMaps, so the screen keeps its previous state.
     */
    public final void loadPayData() {
        depositApi.loadPayChannels(walletType, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    TightLife paymentMethods = BaseApi.jsonHelper.fromJson(result.toString(), TightLife.class);
                    payData = paymentMethods.getData();
                    if ((payData.getPayMaps() == null) || (payData.getPayMaps().size() == 0)) {
                        dismissWaitDialog(true);
                        ((RegionalHolyActivity)getActivity()).showToastPopWindow(StringDecoder.decode("", ""));
                    } else {
                        loadPayMaps();
                        // Passes false so the wait dialog remains while loadPayMaps' own amount
                        // request is still running.
                        dismissWaitDialog(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissWaitDialog(true);
                    ((RegionalHolyActivity)getActivity()).showToastPopWindow(StringDecoder.decode("", ""));
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissWaitDialog(true);
                ((RegionalHolyActivity)getActivity()).showToastPopWindow(StringDecoder.decode("", "") + errorMessage);
            }
        });
    }

    /**
     * Loads an article and shows it in tipDialog, choosing the title from three content types; an
     * unknown type gives an empty title. The dialog's callback clears tipDialog so the next call
     * builds a new one.
     */
    public final void loadHelpText(String contentType) {
        remoteApi.loadArticle(hostActivity, contentType, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    ProsecutorRate helpContent = BaseApi.jsonHelper.fromJson(result.toString(), ProsecutorRate.class);
                    String title = "";
                    if (contentType.equals(StringDecoder.decode("", ""))) {
                        title = ImageName.getAppString(R.string.visitbelow);
                    } else if (contentType.equals(StringDecoder.decode("", ""))) {
                        title = ImageName.getAppString(R.string.rightought);
                    } else if (contentType.equals(StringDecoder.decode("", ""))) {
                        title = ImageName.getAppString(R.string.ventureolympic);
                    }
                    // While tipDialog is held, the existing dialog is shown again with the title
                    // and content it was built with.
                    if (tipDialog == null) {
                        tipDialog = new RateDetailDialog(hostActivity, title, helpContent.getData());
                    }

                    tipDialog.setCallback((dialog) -> clearTipDialog(dialog));
                    tipDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void clearTipDialog(LoadingDialog dialog) {
                tipDialog = null;
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                showLoading2(errorMessage);
            }
        });
    }

    /**
     * Loads the activity state and sets up the countdown: either a running first-deposit
     * countdown, a zero countdown with a fixed title, a countdown to the final upgrade time, or
     * the count tips text with the countdown hidden. updateBonusInfo then runs so the countdown
     * bonus joins the totals.
     */
    public final void loadCountdown() {
        countTips.setVisibility(View.GONE);
        depositApi.loadActivity(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    countdownData = BaseApi.jsonHelper.fromJson(result.toString(), CollectNegative.class);
                    if (countdownData.getData().getStatus().equals(StringDecoder.decode("", ""))) {
                        // A missing or empty bonus list, or negative seconds, hides the countdown.
                        // Exactly zero seconds still starts a zero countdown, but updateBonusInfo
                        // adds no bonus for it.
                        if ((countdownData.getData().getFirstDepositBonusList() == null) || countdownData.getData().getFirstDepositBonusList().isEmpty() ||
                                (countdownData.getData().getCountDownSeconds() < 0)) {
                            countdownView.startHmsCountdown(0L);
                            countdownView.setVisibility(View.GONE);
                        } else {
                            // Seconds become milliseconds; for example, 90 seconds start a 90000
                            // ms countdown.
                            countdownView.startHmsCountdown(countdownData.getData().getCountDownSeconds() * 1000L);
                            bonusValue = countdownData.getData().getBonusForPrice(parseDoubleOrDefault(amountValue, 0.0));

                            countdownView.setTitle(String.format(StringDecoder.decode("", ""), countdownData.getData().getTitle(), bonusValue));
                        }

                    } else if (countdownData.getData().getStatus().equals(StringDecoder.decode("", ""))) {
                        countdownView.startHmsCountdown(0L);
                        countdownView.setTitle(ImageName.getAppString(R.string.mainhigh));
                        countdownView.setVisibility(View.VISIBLE);
                    } else if (countdownData.getData().getStatus().equals(StringDecoder.decode("", ""))) {
                        countdownView.setTitle(ImageName.getAppString(R.string.horizonpool));
                        countdownView.setTitleFont(12.0f);
                        long currentTime = System.currentTimeMillis();
                        // Remaining time is the final upgrade time minus the current time in
                        // milliseconds, so a time already past gives a negative value.
                        long remaining = countdownData.getData().getFinalUpgradeTime() - currentTime;
                        countdownView.startHmsCountdown(remaining);
                    } else {
                        countTips.setVisibility(View.VISIBLE);
                        countdownView.startHmsCountdown(0L);
                        countdownView.setVisibility(View.GONE);
                    }

                    updateBonusInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * The spinner takes the button's place and the label is emptied until hideProgress restores
     * it.
     */
    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        depositButton.setText("");
    }

    /**
     * Does nothing when no pay map accepts the current amount. Otherwise it asks the user to
     * switch, and onPayMapChosen receives the button pressed.
     */
    public final void showPayMapDialog() {
        TightLife.Data.PayMap matchingPayMap = findMatchingPayMap();
        if (matchingPayMap == null) {
            return;
        }
        (pickerDialog = MessageDialog.create(hostActivity, "", ImageName.getAppString(R.string.depthfinance), ImageName.getAppString(R.string.smileavoid),
                                                            ImageName.getAppString(R.string.congressionalpreparation), (action) -> onPayMapChosen(matchingPayMap, action))).show();
    }

    /**
     * Shows a tooltip over the bonus total only while a config flag is false, then sets that flag,
     * so it appears once. The popup waits for a global layout pass so its anchor, just made
     * visible, has a position. The listener removes itself after that first pass.
     */
    public void showBonusTip() {
        if (!GTConfig.instance().getBool(StringDecoder.decode("", ""), false)) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (tipPopup == null) {
                        if (!GTConfig.instance().getBool(StringDecoder.decode("", ""), false)) {
                            tipPopup = new TipPopup(hostActivity);
                            tipPopup.showAtMode(bonusMoneyLayout, ImageName.getAppString(R.string.treatybetween), TipPopup.defaultMode);
                            tipPopup.setDismissListener(new ButtonClickListener() {
                                @Override
                                public void onButtonClick(int modeId) {
                                    tipPopup.dismiss();
                                    tipPopup = null;
                                }
                            });
                            tipPopup.show();
                            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), true);
                        } else {
                            bonusMoneyLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                            return;
                        }
                    }
                    bonusMoneyLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
            };

            bonusMoneyLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Builds the popup labels from one string field of each item. A tapped item's two fields are
     * copied into a new LapWorried for the guide page. The background is replaced with a
     * BitmapDrawable holding no bitmap.
     */
    public final void showOccupyPopup(EstablishmentOccupy occupyData) {
        arrayData = new String[occupyData.size()];
        for (int i = 0; i < occupyData.size(); i++) {
            arrayData[i] = occupyData.get(i).getString(StringDecoder.decode("", ""));
        }
        channelPopup = new MenuListPopup(hostActivity, customIcon, "", -1, arrayData, new ItemActionListener() {
            @Override
            public void onItemAction(int position, LapWorried item) {
                LapWorried selectedItem = occupyData.get(position);
                LapWorried intentData = new LapWorried();
                intentData.put(StringDecoder.decode("", ""), selectedItem.getString(StringDecoder.decode("", "")));
                intentData.put(StringDecoder.decode("", ""), selectedItem.getString(StringDecoder.decode("", "")));
                ActivityManager.openGuide(hostActivity, intentData);
            }
        });
        channelPopup.popupView.setBackgroundDrawable(new BitmapDrawable(ImageName.getApp().getResources(), (Bitmap) null));
        channelPopup.showAtAnchor(customIcon);
    }

    /**
     * Only NumberFormatException falls back to defaultValue; any other exception from
     * StringUtils.toFloat passes through to the caller.
     */
    public final double parseDoubleOrDefault(String value, Double defaultValue) {
        try {
            return StringUtils.toFloat(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * In restricted mode, the host finishes at once. Otherwise a confirmation that cannot be
     * cancelled is reused or built and shown, and only its negative button finishes the host.
     */
    public void onBackPressed() {
        if (GTConfig.instance().restrictedMode) {
            hostActivity.finish();
            return;
        }
        
        if (loadingDialog == null) {
            String title = ImageName.getAppString(R.string.classicintensity);
            String confirmButton = ImageName.getAppString(R.string.glovesale);
            String cancelButton = ImageName.getAppString(R.string.abroadeager);
            loadingDialog = new MessageDialog(hostActivity, title, confirmButton, cancelButton);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setActionListener((action) -> onDialogAction(action));
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The dismiss listener is set again on every call so onDialogDismiss can clear the field.
        loadingDialog.setOnDismissListener((dialog) -> onDialogDismiss(dialog));
    }

    /**
     * Divides a by b and keeps two decimals; for example, 710 and 7.1 give 100.00. A b of 0 gives
     * an infinite or NaN quotient under double arithmetic.
     */
    public final String formatRatio(double a, double b) {
        return NumberUtils.formatDecimals(2, a / b);
    }

    /**
     * Opens the shared wait dialog that dismissWaitDialog closes.
     */
    public final void showWaitDialog() {
        LoadingHelper.show(hostActivity);
    }
}
