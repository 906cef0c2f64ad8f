/*
 * An Android screen that estimates the trade margin and the profit or loss for one selected
 * contract, from an open price, a close price or a point count, and a lot size. initViewData takes
 * the product from the launching intent or the order cache and closes the screen if neither has
 * one. After 100 ms, applyProduct loads names, margin details, decimal precision and input
 * filters. The type and direction toggles and the keyboard appearing drive refreshSubmitState, and
 * submitCalculation reads the fields, picks a ValueHelper formula from the trade mode and names,
 * and writes through showResult. Event bus subscriptions keep the current and secondary products
 * updated.
 */
package cookie.take.rely;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import statusbar.StatusBarHelper;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import complicated.championship.wooden.primary.ApplicationAlmost;

import cookie.prayer.bunch.eventually.VisitRetain;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import homepage.KeyboardHeightWatcher;

import app.history.BaseActivity;
import app.calc.ValueHelper;
import app.receipt.ReceiptDetail;
import app.core.OrderCache;
import app.json.JsonHelper;
import app.ui.util.ActionHelper;
import app.ui.products.DensityUtil;
import app.util.text.StringUtils;
import app.network.NetworkUtils;
import app.callback3.ItemActionListener;
import input.range.RangeInputFilter;
import event.bus.EventBus;
import app.image.loader.ImageLoader;
import request.RequestManager2;
import popup.MoreMenuPopup;
import text.StringDecoder;

import java.util.HashMap;

import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;
import round.inside.pop.ExecutiveFlesh;

import supposed.character.couch.behind.ImageName;

import yesterday.fate.ideal.lab.PmDeputy;
import app.scheduler.MainScheduler;
import callback2.ThrowingConsumer;

public class WaterMasterActivity extends BaseActivity {
    public EditText et_open_price_value;
    public EditText et_close_price_value;
    public EditText et_lot_value;
    public TextView et_trade_margin_value;
    public TextView et_win_loss_value;
    public TextView sign_in_button;
    public ProgressBar sign_in_progress;
    public ApplicationAlmost common_title_bar;
    public VisitRetain tv_calculator_chart;/*跳转图表*/
    public int productId;
    /**
     * Starts at 6 and is replaced by applyProduct; the value 2 selects the cross-rate branches in
     * refreshWinLossHint, loadSecondaryProduct and submitCalculation.
     */
    public int tradeMode = 6;
    public RadioButton rl_type_driection_buy, rl_type_driection_ask;
    public RadioGroup morder_title_driction, rg_type;
    public TextView tv_calculator_pro;
    /**
     * Filled in applyProduct from getUnitName, while unitName below comes from getCategoryName;
     * the code tests unitName's prefix and suffix against the systempoet string to choose a
     * formula.
     */
    public String categoryName = "";
    public String unitName = "";
    public ValueHelper calculator;//计算器
    public FrameLayout fl_summit;
    public Context context = this;
    public TextView tv_new_price_value;/*最新价格*/
    public TextView tv_contract_unit_value;/*合约单位*/
    public TextView tv_initial_margin_value;/*初始保证金*/
    public TextView tv_trade_margin_hint;/*提示*/
    public TextView tv_win_loss_hint;/*提示*/
    public TextView tv_close_price;
    public View vline;
    public View vline_2;
    public String blankValue = StringDecoder.decode("", "");
    public RelativeLayout rl_calculator_price;
    public EditText et_point_value;
    /**
     * 1 is buy and 2 is sell; passed to ValueHelper as is and used as part of the key for the
     * precision config in loadPrecision.
     */
    public int direction = 1;/*1买*/
    public TextView tv_win_loss;/*盈亏文字*/
    /**
     * Appended to both result texts; loadMarginInfo overwrites it when the margin details hold a
     * matching currency entry.
     */
    public String currencySymbol = ImageName.getAppString(R.string.systempoet);/*默认单位*/
    public ExecutiveFlesh tv_pl_point;
    /**
     * Holds the two point-sign choices built in bindViews; each entry stores a string resource id
     * under one key.
     */
    public EstablishmentOccupy pointOptions = new EstablishmentOccupy();
    /**
     * Index 0 makes points raise the close price on a buy and lower it on a sell; index 1 reverses
     * both signs.
     */
    public int selectedPointIndex = 0;//pointOptions 中选中的下标
    public LapWorried currentProduct = null;
    /**
     * Refilled by loadPrecision; the integer read from it in submitCalculation is the number of
     * decimal places that sets the size of one point.
     */
    public LapWorried precisionConfig = new LapWorried();//小数位
    /**
     * Appended to an event key in registerRxBus and passed to the product picker screen, so the
     * picker's reply reaches this screen's subscription.
     */
    public String quoteTopic = StringDecoder.decode("", "");//订阅事件的 key 后缀
    public int productType = 0;

    /**
     * Copied from ReceiptDetail.mode in loadMarginInfo; with 1, submitCalculation turns the margin
     * tag into an amount by taking that percentage of the open price.
     */
    public int marginMode = 0;//mode 1：百分比，0：实际金额

    /**
     * secondaryId and secondaryProduct are set only in the trade-mode-2 case where unitName
     * neither starts nor ends with the systempoet string.
     */
    public int secondaryId = 0;
    public LapWorried secondaryProduct = null;

    @Override
    public int getLayoutView() {
        return R.layout.publiclynervous;
    }

    /**
     * Price mode needs the open price, close price and lot fields; any other type needs the open
     * price, point and lot fields. Text is trimmed, so a field holding only spaces counts as empty
     * and keeps the button disabled. Disabling uses both setClickable(false) and a different
     * background, so the button cannot be tapped and also looks inactive.
     */
    public final void refreshSubmitState() {
        if (rg_type.getCheckedRadioButtonId() == R.id.rl_type_price) {
            if (TextUtils.isEmpty(et_open_price_value.getText().toString().trim()) || TextUtils.isEmpty(et_close_price_value.getText().toString().trim()) || TextUtils.isEmpty(et_lot_value.getText().toString().trim())) {
                sign_in_button.setClickable(false);
                sign_in_button.setBackgroundResource(R.drawable.dustvillage);
            } else {
                sign_in_button.setClickable(true);
                sign_in_button.setBackgroundResource(R.drawable.technicalperception);
            }
        } else {
            if (TextUtils.isEmpty(et_open_price_value.getText().toString().trim()) || TextUtils.isEmpty(et_point_value.getText().toString().trim()) || TextUtils.isEmpty(et_lot_value.getText().toString().trim())) {
                sign_in_button.setClickable(false);
                sign_in_button.setBackgroundResource(R.drawable.dustvillage);
            } else {
                sign_in_button.setClickable(true);
                sign_in_button.setBackgroundResource(R.drawable.technicalperception);
            }
        }
    }

    @Override
    public void initLayoutView() {
        // Must run before any view field is used, because every view reference is assigned here
        // and is null until then.
        bindViews();
        common_title_bar.setAppTitle(R.string.buildingtitle);
        // The shared typeface is applied only when GTConfig holds one; otherwise the layout's
        // default font stays.
        if (GTConfig.instance().typeface != null) {
            tv_new_price_value.setTypeface(GTConfig.instance().typeface);
            tv_contract_unit_value.setTypeface(GTConfig.instance().typeface);
            tv_initial_margin_value.setTypeface(GTConfig.instance().typeface);
            et_open_price_value.setTypeface(GTConfig.instance().typeface);
            et_close_price_value.setTypeface(GTConfig.instance().typeface);
            et_lot_value.setTypeface(GTConfig.instance().typeface);
            et_trade_margin_value.setTypeface(GTConfig.instance().typeface);
            et_win_loss_value.setTypeface(GTConfig.instance().typeface);
            et_point_value.setTypeface(GTConfig.instance().typeface);
        }
    }

    @Override
    public void initViewData() {
        // If the intent has no product extra, the cache supplies one. If both are null the screen
        // finishes and returns, so no later step touches a null product.
        currentProduct = (LapWorried) getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        if (currentProduct == null) {
            currentProduct = OrderCache.getInstance().findNextTarget();
        }
        if (currentProduct == null) {
            finish();
            return;
        }
        productType = currentProduct.getInt(StringDecoder.decode("", ""));
        // applyProduct is posted 100 ms later rather than called here, so it runs after the rest
        // of this method, including the listener setup below, has finished.
        common_title_bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                applyProduct(currentProduct);
            }
        }, 100);

        // Created before any submit can happen; submitCalculation reads every input through it.
        calculator = new ValueHelper();
        registerKeyboardListener();
        refreshSubmitState();
        StatusBarHelper.with(this).statusBarColor(R.color.organizewet).statusBarDarkFont(true).fitsSystemWindows(true).init();
        // Price mode shows the close price row and removes the point row. Point mode makes the
        // close price row INVISIBLE, so it keeps its layout space, and shows the point row. Either
        // way the submit state is rechecked and the shown results are cleared.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rl_type_price) {//使用价格属性
                    tv_close_price.setVisibility(View.VISIBLE);/*平仓价格*/
                    et_close_price_value.setVisibility(View.VISIBLE);
                    tv_pl_point.setVisibility(View.GONE);
                    et_point_value.setVisibility(View.GONE);
                } else {//使用点数
                    tv_close_price.setVisibility(View.INVISIBLE);/*平仓价格*/
                    et_close_price_value.setVisibility(View.INVISIBLE);
                    tv_pl_point.setVisibility(View.VISIBLE);
                    et_point_value.setVisibility(View.VISIBLE);
                }
                refreshSubmitFrom(WaterMasterActivity.this);
                showResultFrom(WaterMasterActivity.this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        });

        // Precision is reloaded on every change because loadPrecision fetches its config by
        // product id and direction.
        morder_title_driction.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {//方向改变时 除了要改变方向外还要切换盈亏提示以及已经显示的结果
                if (checkedId == R.id.rl_type_driection_buy) {//买
                    direction = 1;
                    refreshWinLossFrom(WaterMasterActivity.this);
                } else {//卖
                    direction = 2;
                    refreshWinLossFrom(WaterMasterActivity.this);
                }
                loadPrecision();
                showResultFrom(WaterMasterActivity.this,StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        });
        // Pan mode moves the window so that the focused field stays visible above the keyboard,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * A null contract is ignored. productId, tradeMode and the two names are set first because
     * loadSecondaryProduct, loadMarginInfo, refreshWinLossHint and loadPrecision all read them.
     * The input fields are cleared so that values entered for the previous contract are not
     * reused.
     */
    public final void applyProduct(LapWorried contract) {//切换合约时用
        if (contract != null) {
            currentProduct = contract;
            productId = contract.getInt(StringDecoder.decode("", ""));
            tradeMode = currentProduct.getInt(StringDecoder.decode("", ""));/*交易模式*/
            RequestManager2.getInstance().sendQuote(OrderCache.getInstance().collectIds(productId));/*发送行情*/
            categoryName = getUnitName(currentProduct);
            unitName = getCategoryName(currentProduct);

            et_open_price_value.setText("");
            et_close_price_value.setText("");
            et_lot_value.setText("");
            loadSecondaryProduct();

            refreshPriceLabels();
            loadMarginInfo();
            refreshWinLossHint();
            loadPrecision();
            showResult(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            // Both price fields take their filter's first argument from an integer stored on the
            // product and accept values from 0 to 1E8. The lot filter uses a fixed 2 instead.
            et_open_price_value.setFilters(new InputFilter[]{new RangeInputFilter(currentProduct.getInt(StringDecoder.decode("", "")), 0.0, 1E8)});
            et_close_price_value.setFilters(new InputFilter[]{new RangeInputFilter(currentProduct.getInt(StringDecoder.decode("", "")), 0.0, 1E8)});
            et_lot_value.setFilters(new InputFilter[]{new RangeInputFilter(2, 0.0, 1E8)});
        }
    }

    /**
     * When the profit-hint flag is 0 the hint is hidden and its text is left unchanged. In trade
     * mode 2 the text depends on how unitName relates to the systempoet string. If unitName ends
     * with it, only the direction label is shown. If it starts with it, categoryName is added.
     * Otherwise the name of a contract looked up by an id stored on the current product is added.
     * Other modes show only the buy or sell label.
     */
    public final void refreshWinLossHint() {/*显示盈亏提示*/
        if (GTConfig.instance().getProfitHintFlag() == 0) {
            tv_win_loss_hint.setVisibility(View.GONE);
            return;
        }
        if (tradeMode == 2) {
            if (unitName.endsWith(ImageName.getAppString( R.string.systempoet))) {
                if (direction == 1) {
                    tv_win_loss_hint.setText(ImageName.getAppString( R.string.directcare));
                } else {
                    tv_win_loss_hint.setText(ImageName.getAppString(R.string.sisterefficiency));
                }
            } else {
                if (unitName.startsWith(ImageName.getAppString(R.string.systempoet))) {
                    if (direction == 1) {
                        tv_win_loss_hint.setText(ImageName.getAppString( R.string.directcare) + StringDecoder.decode("", "") + categoryName + ImageName.getAppString( R.string.refugeelike));
                    } else {
                        tv_win_loss_hint.setText(ImageName.getAppString( R.string.sisterefficiency) + StringDecoder.decode("", "") + categoryName + ImageName.getAppString( R.string.refugeelike));
                    }
                } else {
                    // This lookup is made again on every call; the cached contract is not kept
                    // here, unlike secondaryProduct in loadSecondaryProduct.
                    int pid = currentProduct.getInt(StringDecoder.decode("", ""));
                    LapWorried contract = OrderCache.getInstance().getById(pid);
                    String rateName = getUnitName(contract);
                    String rateCate = getCategoryName(contract);
                    if (rateCate.endsWith(ImageName.getAppString( R.string.systempoet))) {
                        if (direction == 1) {
                            tv_win_loss_hint.setText(ImageName.getAppString( R.string.directcare) + StringDecoder.decode("", "") + rateName + ImageName.getAppString( R.string.refugeelike));
                        } else {
                            tv_win_loss_hint.setText(ImageName.getAppString( R.string.sisterefficiency) + StringDecoder.decode("", "") + rateName + ImageName.getAppString( R.string.refugeelike));
                        }
                    } else {
                        if (direction == 1) {
                            tv_win_loss_hint.setText(ImageName.getAppString( R.string.directcare) + StringDecoder.decode("", "") + rateName + ImageName.getAppString( R.string.refugeelike));
                        } else {
                            tv_win_loss_hint.setText(ImageName.getAppString( R.string.sisterefficiency) + StringDecoder.decode("", "") + rateName + ImageName.getAppString( R.string.refugeelike));
                        }
                    }
                }
            }
        } else {
            if (direction == 1) {
                tv_win_loss_hint.setText(ImageName.getAppString( R.string.directcare));
            } else {
                tv_win_loss_hint.setText(ImageName.getAppString( R.string.sisterefficiency));
            }
        }
    }


    /**
     * The casts depend on the layout returned by getLayoutView, and a wrong view type there fails
     * here. The activity is registered as the click handler for four views, which onClick then
     * tells apart by id.
     */
    public final void bindViews() {
        rl_type_driection_buy = (RadioButton) findViewById(R.id.rl_type_driection_buy);
        rl_type_driection_ask = (RadioButton) findViewById(R.id.rl_type_driection_ask);
        morder_title_driction = (RadioGroup) findViewById(R.id.morder_title_driction);
        tv_trade_margin_hint = (TextView) findViewById(R.id.tv_trade_margin_hint);
        tv_win_loss_hint = (TextView) findViewById(R.id.tv_win_loss_hint);
        sign_in_button = (TextView) findViewById(R.id.sign_in_button);
        fl_summit = (FrameLayout) findViewById(R.id.fl_summit);
        common_title_bar = (ApplicationAlmost) findViewById(R.id.common_title_bar);
        tv_calculator_pro = (TextView) findViewById(R.id.tv_calculator_pro);
        vline = findViewById(R.id.line);
        tv_new_price_value = (TextView) findViewById(R.id.tv_new_price_value);/*最新价格*/
        tv_contract_unit_value = (TextView) findViewById(R.id.tv_contract_unit_value);/*合约单位*/
        tv_initial_margin_value = (TextView) findViewById(R.id.tv_initial_margin_value);/*初始保证金*/
        et_open_price_value = (EditText) findViewById(R.id.et_open_price_value);/*开仓价格*/
        tv_close_price = (TextView) findViewById(R.id.tv_close_price);
        et_close_price_value = (EditText) findViewById(R.id.et_close_price_value);/*平仓价格*/
        vline_2 = findViewById(R.id.line_2);
        et_lot_value = (EditText) findViewById(R.id.et_lot_value);/*手数*/
        rl_calculator_price = (RelativeLayout) findViewById(R.id.rl_calculator_price);/*价格布局*/
        et_trade_margin_value = (TextView) findViewById(R.id.et_trade_margin_value);/*保证金*/
        tv_win_loss = (TextView) findViewById(R.id.tv_win_loss);/*盈亏文字*/
        et_win_loss_value = (TextView) findViewById(R.id.et_win_loss_value);/*结果*/
        sign_in_progress = (ProgressBar) findViewById(R.id.sign_in_progress);
        tv_calculator_chart = (VisitRetain) findViewById(R.id.tv_calculator_chart);/*跳转图表*/
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        tv_pl_point = (ExecutiveFlesh) findViewById(R.id.tv_pl_point);/*点数*/
        et_point_value = (EditText) findViewById(R.id.et_point_value);

        tv_calculator_chart.setOnClickListener(this);
        tv_calculator_pro.setOnClickListener(this);
        tv_pl_point.setOnClickListener(this);
        sign_in_button.setOnClickListener(this);

        tv_calculator_chart.setImageResource(ImageLoader.resolveResId(this, PmDeputy.a_icon_kline));
        // Each call adds two more entries to pointOptions, so this method is expected to run once
        // per screen.
        LapWorried item1 = new LapWorried();
        item1.putInt(StringDecoder.decode("", ""), R.string.electricityphenomenon);
        LapWorried item2 = new LapWorried();
        item2.putInt(StringDecoder.decode("", ""), R.string.tenniscriticize);
        pointOptions.add(item1);
        pointOptions.add(item2);
    }

    @Override
    public void onClick(View v) {
        // Opens the chart with a fixed fourth argument of 4. The product row opens the picker with
        // quoteTopic, which ties the picker's reply to the subscription in registerRxBus.
        if (v.getId() == R.id.tv_calculator_chart) {//跳转图表
            ActivityManager.startBeyondLocationWithFlag(this, productId, tradeMode, 4, null);
        } else if (v.getId() == R.id.tv_calculator_pro) {
            ActivityManager.startVentureMarriedActivity(this, quoteTopic, productId, productType);
        } else if (v.getId() == R.id.sign_in_button) {//提交
            submitCalculation();
        } else if (v.getId() == R.id.tv_pl_point) {//点数/价格
            showPointPicker(v);
        }
    }

    /**
     * Updates only the product reference and the labels. Margin, hint and precision are reloaded
     * only through applyProduct.
     */
    public void setCurrentProduct(LapWorried item) {
        if (item != null) {
            currentProduct = item;
            refreshPriceLabels();
        }
    }


    /**
     * Stops early if the throttle check reports a recent tap or if there is no network. Checks
     * then run in this order: open price, then close price or point count depending on the type,
     * then lot, and each failure shows its own toast. Any exception ends the method with the
     * previous results still shown.
     */
    public void submitCalculation() {
        try {
            if (ActionHelper.checkThrottle()){
                return;
            }
            if (!NetworkUtils.checkActivityNetwork()) {
                showToastPopWindow(ImageName.getAppString(R.string.knowledgeappoint));
                return;
            }
            double openPrice = calculator.readDouble(et_open_price_value);
            double closePrice = calculator.readDouble(et_close_price_value);
            double point = calculator.readDouble(et_point_value);
            double lot = calculator.readDouble(et_lot_value);
            double depositValue = calculator.readFloatFromTag(tv_initial_margin_value);
            double unitValue = calculator.readFloatFromTag(tv_contract_unit_value);
            // Percentage mode example: an open price of 1.2000 with a margin tag of 5 gives 1.2000
            // * 5 / 100 = 0.06.
            if (marginMode == 1) {/*百分比模式下按开仓价换算保证金*/
                depositValue = openPrice * depositValue / 100;
            }
            if (openPrice <= 0) {
                showToastPopWindow(StringDecoder.decode("", ""));
                return;
            }
            if (rg_type.getCheckedRadioButtonId() == R.id.rl_type_price) {/*如果是价格类型的，不需要计算平仓价*/
                if (closePrice <= 0) {
                    showToastPopWindow(StringDecoder.decode("", ""));
                    return;
                }
            } else if (rg_type.getCheckedRadioButtonId() == R.id.rl_type_point) {
                if (point <= 0) {
                    showToastPopWindow(tv_pl_point.getText().toString() + StringDecoder.decode("", ""));
                    return;
                }
            }
            if (lot <= 0) {
                showToastPopWindow(StringDecoder.decode("", ""));
                return;
            }
            // Point example: with 4 decimal places, one point is 10^-4 = 0.0001. An open price of
            // 1.1000, 25 points, index 0 and a buy give 1.1000 + 25 * 0.0001 = 1.1025; a sell
            // gives 1.0975.
            if (rg_type.getCheckedRadioButtonId() == R.id.rl_type_point) {/*使用点数属性时 平仓价格=开仓价格±(10的负几次幂乘以点数)*/
                double remainder = Math.pow(10, -precisionConfig.getInt(StringDecoder.decode("", "")));/*每点大小*/
                if (selectedPointIndex == 0) {
                    if (direction == 1) {//buy
                        closePrice = openPrice + point * remainder;
                    } else {//sell
                        closePrice = openPrice - point * remainder;
                    }
                } else {
                    if (direction == 1) {//buy
                        closePrice = openPrice - point * remainder;
                    } else {//sell
                        closePrice = openPrice + point * remainder;
                    }
                }
            }
            String deposit = "", result ="";
            // Outside trade mode 2, and when unitName ends with the systempoet string, the rate
            // passed is 1. When unitName starts with that string, the rate comes from the current
            // product. Otherwise it comes from the secondary product, and the inverse formula is
            // used when the secondary product's category ends with that string.
            if (tradeMode == 2) {
                if (unitName.endsWith(ImageName.getAppString( R.string.systempoet))) {
                    HashMap<String, String> profitMap = calculator.calculateProfit(openPrice, closePrice, lot, direction, depositValue, unitValue, 1);
                    deposit = profitMap.get(StringDecoder.decode("", ""));
                    result = profitMap.get(StringDecoder.decode("", ""));
                } else {
                    if (unitName.startsWith(ImageName.getAppString( R.string.systempoet))) {
                        // StringUtils.toFloat parses the rate string stored on the current product
                        // and supplies the conversion rate for this branch.
                        float currentRate = StringUtils.toFloat(currentProduct.getString(StringDecoder.decode("", "")));
                        HashMap<String, String> profitMap = calculator.calculateProfit(openPrice, closePrice, lot, direction, depositValue, unitValue, currentRate);
                        deposit = profitMap.get(StringDecoder.decode("", ""));
                        result = profitMap.get(StringDecoder.decode("", ""));
                    } else {
                        String category = getCategoryName(secondaryProduct);
                        // A null secondaryProduct or a rate string that does not parse throws
                        // here, and the outer catch then ends the calculation without output.
                        double rateValue = Double.parseDouble(secondaryProduct.getString(StringDecoder.decode("", "")));
                        if (category.endsWith(ImageName.getAppString( R.string.systempoet))) {
                            HashMap<String, String> profitMap = calculator.calculateProfitInverse(openPrice, closePrice, lot, direction, depositValue, unitValue, rateValue);
                            deposit = profitMap.get(StringDecoder.decode("", ""));
                            result = profitMap.get(StringDecoder.decode("", ""));
                        } else {
                            HashMap<String, String> profitMap = calculator.calculateProfit(openPrice, closePrice, lot, direction, depositValue, unitValue, rateValue);
                            deposit = profitMap.get(StringDecoder.decode("", ""));
                            result = profitMap.get(StringDecoder.decode("", ""));
                        }
                    }
                }
            } else {
                HashMap<String, String> profitMap = calculator.calculateProfit(openPrice, closePrice, lot, direction, depositValue, unitValue, 1);
                deposit = profitMap.get(StringDecoder.decode("", ""));
                result = profitMap.get(StringDecoder.decode("", ""));
            }
            showResult(deposit, result);
        } catch (Exception e) {

        }
    }

    /**
     * getUnitName and getCategoryName both delegate to OrderCache, using its display name and its
     * plain name respectively.
     */
    public final String getUnitName(LapWorried pro) {
        return OrderCache.getInstance().getDisplayName(pro);
    }

    public final String getCategoryName(LapWorried pro) {
        return OrderCache.getInstance().getNameOf(pro);
    }


    /**
     * Shows the two names separated by a space and the product's latest price string; a bus update
     * for the current product calls this through setCurrentProduct.
     */
    public final void refreshPriceLabels() {
        tv_calculator_pro.setText(categoryName + " " + unitName);
        tv_new_price_value.setText(currentProduct.getString(StringDecoder.decode("", "")));
    }

    /**
     * The first subscription routes quote updates by id: a match with productId refreshes the
     * current product, and a match with secondaryId replaces secondaryProduct, which the next
     * calculation then uses. The second subscription, keyed with quoteTopic, receives a newly
     * picked product, applies it and requests quotes for its trade mode. Errors in either handler
     * are printed and do not end the subscription.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried item) {
                        try {
                            int pid = item.getInt(StringDecoder.decode("", ""));
                            if (pid == productId) {
                                setCurrentProduct(item);
                            } else {
                                // This local variable shadows the productId field, so the
                                // comparison below is made against secondaryId only.
                                int productId = item.getInt(StringDecoder.decode("", ""));
                                if (productId == secondaryId) {
                                    secondaryProduct = item;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", "") + quoteTopic, LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried item) {
                        try {
                            if (item != null) {
                                productType = item.getInt(StringDecoder.decode("", ""));
                                applyProduct(item);
                                onSendQuote();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }



    /**
     * The popup is anchored to the point label, offset by 4 dp and -10 dp, and shows the current
     * choice. Picking an item stores its index, sets the label from the item's resource id and
     * clears the results, because the sign rule for points has changed.
     */
    public final void showPointPicker(View v) {
        MoreMenuPopup pop = new MoreMenuPopup(this, tv_pl_point, R.drawable.soundmean, ImageName.getAppString(pointOptions.get(selectedPointIndex).getInt(StringDecoder.decode("", ""))), pointOptions, new ItemActionListener() {
            @Override
            public void onItemAction(int position, LapWorried item) {
                selectedPointIndex = position;
                tv_pl_point.setEncodeText(item.getInt(StringDecoder.decode("", "")));
                showResultFrom(WaterMasterActivity.this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        });
        pop.showAt(DensityUtil.dp2px(this, 4f), DensityUtil.dp2px(this, -10f));
    }



    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests quotes for every id the cache collects for the current trade mode, which is passed
     * as a string.
     */
    @Override
    public void onSendQuote() {
        RequestManager2.getInstance().sendQuote(OrderCache.getInstance().collectIdsFor(tradeMode + ""));
    }

    /**
     * The secondary product is needed only for the third trade-mode-2 case in submitCalculation.
     * Its id comes from the current product, and a quote is requested so that bus updates can
     * refresh the cached copy.
     */
    public final void loadSecondaryProduct() {
        if (tradeMode == 2 && !unitName.endsWith(ImageName.getAppString(R.string.systempoet)) && !unitName.startsWith(ImageName.getAppString(R.string.systempoet))) {
            secondaryId = currentProduct.getInt(StringDecoder.decode("", ""));
            secondaryProduct = OrderCache.getInstance().getById(secondaryId);
            RequestManager2.getInstance().sendQuote(OrderCache.getInstance().collectIds(secondaryId));
        }
    }

    /**
     * marginMode is copied before the loop so that submitCalculation knows how to read the margin
     * tag. The list is walked from the end to the start, so when a key appears more than once the
     * earliest entry is written last and wins.
     */
    public final void loadMarginInfo() {
        ReceiptDetail detailEvaluator = new ReceiptDetail(productId, tradeMode);
        EstablishmentOccupy items = detailEvaluator.buildDetails();
        marginMode = detailEvaluator.mode;
        for (int i = items.size() - 1; i >= 0; i--) {/*遍历 遇到符合的改变数据 保证金、合约单位、货币单位*/
            LapWorried item = items.get(i);
            String key = item.getString(StringDecoder.decode("", ""));
            String value = item.getString(StringDecoder.decode("", ""));
            if (key.equals(ImageName.getAppString(R.string.comfortsettlement))) {/*保证金*/
                // The displayed margin has spaces and two decoded substrings removed, but the tag
                // keeps the raw value, and that tag is what submitCalculation reads through
                // readFloatFromTag.
                tv_initial_margin_value.setText(value.replace(" ", "").replace(StringDecoder.decode("", ""), "").replace(StringDecoder.decode("", ""), ""));
                tv_initial_margin_value.setTag(value);
            }
            if (key.equals(ImageName.getAppString(R.string.secretmuscle))) {/*合约单位*/
                tv_contract_unit_value.setText(value);
                tv_contract_unit_value.setTag(value);
            }
            if (key.equals(ImageName.getAppString(R.string.throughoutblack))) {/*货币单位*/
                currencySymbol = value;
            }
        }
    }

    /**
     * Both outputs get currencySymbol appended. A winLost equal to the decoded marker is replaced
     * by a decoded placeholder before the symbol is added.
     */
    public final void showResult(String tradeMargin, String winLost) {
        et_trade_margin_value.setText(tradeMargin + currencySymbol);
        if (winLost.equals(StringDecoder.decode("", ""))) {
            et_win_loss_value.setText(StringDecoder.decode("", "") + currencySymbol);
        } else {
            et_win_loss_value.setText(winLost + currencySymbol);
        }
    }

    /**
     * Only the keyboard appearing rechecks the submit button; hiding it does nothing.
     */
    public final void registerKeyboardListener() {
        KeyboardHeightWatcher.observe(this, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                refreshSubmitFrom(WaterMasterActivity.this);
            }

            @Override
            public void onKeyboardHidden(int oldKeyboardHeight) {
            }
        });
    }

    //加载小数位
    public void loadPrecision() {
        // The config is fetched per product and direction and parsed only when JsonHelper accepts
        // its shape. The JSONObject is built before clear(), so a parse failure keeps the old
        // precision. A failure inside fillNested can leave the config partly filled.
        try {
            String jsonStr = RequestManager2.getInstance().getConfigJson(productId, direction);
            if (JsonHelper.isWrappedString(jsonStr)) {
                JSONObject obj = new JSONObject(jsonStr);
                precisionConfig.clear();
                JsonHelper.fillNested(precisionConfig, obj);
            }
        } catch (Exception e) {

        }
    }

    public static void applyProductFrom(WaterMasterActivity page, LapWorried item) {
        page.applyProduct(item);
    }

    /**
     * These static forwarders let the anonymous listener classes call instance methods by passing
     * WaterMasterActivity.this explicitly.
     */
    public static void refreshSubmitFrom(WaterMasterActivity page) {
        page.refreshSubmitState();
    }

    public static void showResultFrom(WaterMasterActivity page, String tradeMargin, String winLost) {
        page.showResult(tradeMargin, winLost);
    }

    public static void refreshWinLossFrom(WaterMasterActivity page) {
        page.refreshWinLossHint();
    }
}
