package morning.prevent.cite;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.GTConfig;

import cookie.climate.vessel.OperateTourist;
import cookie.self.association.remaining.LapWorried;

import cotton.budget.bring.possibly.GrabFrench;

import app.trade.util.TradeUtil;
import app.util.number.NumberUtils;

import hyh.ph.bn.R;

import settings2.DecimalSettings;

/**
 * 止盈止损输入面板: 止盈、止损两个输入框, 可按价格或按点数输入.
 * 可设范围来自下单页填好的DecimalSettings(TradeUtil.fillOrderPrices*): 以参考价(现价或挂单价)为准,
 * 止损在亏损一侧、止盈在盈利一侧, 与参考价相距不少于最小距离、不多于最大距离; 价格按商品的最小变动价位步进.
 * 新下单时带出该商品上次下单用过的止盈止损点数.
 */
public class TemperatureLay extends LinearLayout implements View.OnClickListener {

    /** 打开面板的页面: 修改已有订单/持仓时设置, 新下单时为空 */
    public enum FromType { ORDER, MODIFY_ORDER }

    /** 输入变化时通知页面重新校验; 各页面实现其中一个方法 */
    public interface ErrorCheckListener {
        default void onErrorCheck() { onErrorChecked(); }

        default void onErrorChecked() { onCheck(); }

        default void onCheck() { }
    }

    /** 可设范围: 点数范围止盈止损相同, 价格范围各自给出(最小值在前) */
    public static class TradeRangeModel {
        public String pointMin = "", pointMax = "", winMin = "", winMax = "", lossMin = "", lossMax = "";
        // 各页面对同一范围所用的其他名称
        public String minPoint = "", maxPoint = "", minWinPrice = "", maxWinPrice = "", minLossPrice = "", maxLossPrice = "";
        public String winPriceMin = "", winPriceMax = "", lossPriceMin = "", lossPriceMax = "";

        public void set(String pMin, String pMax, String wMin, String wMax, String lMin, String lMax) {
            pointMin = minPoint = pMin;
            pointMax = maxPoint = pMax;
            winMin = minWinPrice = winPriceMin = wMin;
            winMax = maxWinPrice = winPriceMax = wMax;
            lossMin = minLossPrice = lossPriceMin = lMin;
            lossMax = maxLossPrice = lossPriceMax = lMax;
        }
    }

    public static final String KEY_POINTS = "tpsl_points_";

    public OperateTourist winInput, lossInput;
    // 各页面对两个输入框所用的其他名称
    public OperateTourist winOperate, lossOperate, winInputView, lossInputView, winEditor, lossEditor, winField, lossField;

    public TextView priceTypeView, pointTypeView;
    public boolean pointType = false;
    public DecimalSettings settings;
    public final TradeRangeModel rangeModel = new TradeRangeModel();
    public ErrorCheckListener errorCheckListener;
    public FromType fromType;
    public int storeId;
    /** 待带出的上次止损、止盈点数, 得到价格后填入 */
    public String[] savedPoints;

    public TemperatureLay(Context context) {
        super(context);
        initView(context);
    }

    public TemperatureLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.temperaturelay, this, true);
        winInput = winOperate = winInputView = winEditor = winField = root.findViewById(R.id.win_input);
        lossInput = lossOperate = lossInputView = lossEditor = lossField = root.findViewById(R.id.loss_input);
        GrabFrench.TextEditListener watcher = new GrabFrench.TextEditListener() {
            @Override
            public void onTextEdited(EditText view, Editable s) {
                if (errorCheckListener != null) {
                    errorCheckListener.onErrorCheck();
                }
            }
        };
        for (OperateTourist input : new OperateTourist[]{winInput, lossInput}) {
            input.setIsWarnEdittext(true);
            input.setAfterTextChangedListener(watcher);
        }
    }

    public void setFromType(FromType type) {
        fromType = type;
    }

    public void setErrorCheckLisenter(ErrorCheckListener listener) {
        errorCheckListener = listener;
    }

    public void setFocusChange(View.OnFocusChangeListener listener) {
        winInput.getNumericInput().setOnFocusChangeListener(listener);
        lossInput.getNumericInput().setOnFocusChangeListener(listener);
    }

    public GrabFrench getWinInput() {
        return winInput.getNumericInput();
    }

    public GrabFrench getLossInput() {
        return lossInput.getNumericInput();
    }

    public TradeRangeModel getTradeRangeModel() {
        return rangeModel;
    }

    public boolean getPointType() {
        return pointType;
    }

    /** 价格/点数两个切换按钮 */
    public void setPriceTypeView(TextView priceView, TextView pointView) {
        priceTypeView = priceView;
        pointTypeView = pointView;
        priceView.setOnClickListener(this);
        pointView.setOnClickListener(this);
        priceView.setSelected(!pointType);
        pointView.setSelected(pointType);
    }

    @Override
    public void onClick(View v) {
        if (v == priceTypeView || v == pointTypeView) {
            setPointType(v == pointTypeView);
        }
    }

    /** 切换输入方式, 已输入的值换算成新方式 */
    public void setPointType(boolean point) {
        if (point == pointType) {
            return;
        }
        String loss = point ? getLossPoint() : getLossPrice();
        String win = point ? getWinPoint() : getWinPrice();
        pointType = point;
        if (priceTypeView != null) {
            priceTypeView.setSelected(!point);
            pointTypeView.setSelected(point);
        }
        applyRange();
        lossInput.setText(loss);
        winInput.setText(win);
    }

    /** 记下按哪个商品(或订单)保存止盈止损; 新下单时带出上次的点数 */
    public void setDefaultLoss(int id) {
        storeId = id;
        String saved = GTConfig.instance().getStringFor(KEY_POINTS + id);
        savedPoints = fromType == null && !TextUtils.isEmpty(saved) ? saved.split(",", -1) : null;
    }

    public void setProductInfo(DecimalSettings decimalSettings, String text, LapWorried info) {
        settings = decimalSettings;
        applyRange();
        if (savedPoints != null && savedPoints.length == 2) {
            lossInput.setText(pointType ? savedPoints[0] : TradeUtil.calcStopPriceForCurrent(savedPoints[0], settings));
            winInput.setText(pointType ? savedPoints[1] : TradeUtil.calcTakePriceForCurrent(savedPoints[1], settings));
        }
        savedPoints = null;
    }

    public void setProductInfo(DecimalSettings decimalSettings, String text, LapWorried info, String extra) {
        setProductInfo(decimalSettings, text, info);
    }

    /** 行情或手数变化后按新的参考价重算范围 */
    public void refreshProductInfo(DecimalSettings decimalSettings, String text, LapWorried info) {
        settings = decimalSettings;
        applyRange();
    }

    public void refreshDisplay(DecimalSettings decimalSettings, String text, LapWorried info) {
        refreshProductInfo(decimalSettings, text, info);
    }

    public void refreshPrices(DecimalSettings decimalSettings, String text, LapWorried info) {
        refreshProductInfo(decimalSettings, text, info);
    }

    public void updateRange(DecimalSettings decimalSettings, String text, LapWorried info) {
        refreshProductInfo(decimalSettings, text, info);
    }

    /** 范围: 止损[positiveSign, negativeSign], 止盈[thousandsSeparator, decimalSeparator]; 点数为最近与最远止损价到参考价的距离 */
    public final void applyRange() {
        if (settings == null) {
            return;
        }
        DecimalSettings s = settings;
        boolean buy = s.groupingSize == 1;
        rangeModel.set(TradeUtil.calcProfitForCurrent(buy ? s.negativeSign : s.positiveSign, s),
                TradeUtil.calcProfitForCurrent(buy ? s.positiveSign : s.negativeSign, s),
                s.thousandsSeparator, s.decimalSeparator, s.positiveSign, s.negativeSign);
        limit(lossInput, rangeModel.lossMin, rangeModel.lossMax);
        limit(winInput, rangeModel.winMin, rangeModel.winMax);
    }

    public final void limit(OperateTourist input, String min, String max) {
        input.setMin(NumberUtils.parseDouble(pointType ? rangeModel.pointMin : min));
        input.setMax(NumberUtils.parseDouble(pointType ? rangeModel.pointMax : max));
        input.setMinSteps(pointType ? 1 : settings.divisor);
        input.setDecimalDigits(pointType ? 1 : settings.maxDecimalPlaces);
    }

    /** 输入框取得焦点且为空时, 填入最近的可设值 */
    public void handleFocusChange(View v, boolean hasFocus) {
        if (!hasFocus || settings == null) {
            return;
        }
        if (v == getLossInput() && TextUtils.isEmpty(lossInput.getText())) {
            lossInput.setText(pointType ? rangeModel.pointMin : settings.primaryPrice);
        } else if (v == getWinInput() && TextUtils.isEmpty(winInput.getText())) {
            winInput.setText(pointType ? rangeModel.pointMin : settings.secondaryPrice);
        }
    }

    public void onInputFocusChange(View v, boolean hasFocus) {
        handleFocusChange(v, hasFocus);
    }

    /** 结束输入(提交前) */
    public void commitInputs() {
        getWinInput().clearFocus();
        getLossInput().clearFocus();
    }

    public void commitInput() {
        commitInputs();
    }

    public void clearErrors() {
        commitInputs();
    }

    public final boolean shown() {
        return getVisibility() == VISIBLE && settings != null;
    }

    public String getLossPrice() {
        if (!shown()) return "";
        String v = lossInput.getValueString();
        return pointType ? TradeUtil.calcStopPriceForCurrent(v, settings) : v;
    }

    public String getWinPrice() {
        if (!shown()) return "";
        String v = winInput.getValueString();
        return pointType ? TradeUtil.calcTakePriceForCurrent(v, settings) : v;
    }

    public String getLossPoint() {
        if (!shown()) return "";
        String v = lossInput.getValueString();
        return pointType ? v : TradeUtil.calcProfitForCurrent(v, settings);
    }

    public String getWinPoint() {
        if (!shown()) return "";
        String v = winInput.getValueString();
        return pointType ? v : TradeUtil.calcPnlForCurrent(v, settings);
    }

    /** 已有订单的止损、止盈价格 */
    public void setLossValue(String price) {
        lossInput.setText(pointType && settings != null ? TradeUtil.calcProfitForCurrent(price, settings) : price);
    }

    public void setProfitValue(String price) {
        winInput.setText(pointType && settings != null ? TradeUtil.calcPnlForCurrent(price, settings) : price);
    }

    /** 校验两个输入是否在范围内(空表示不设), 返回第一条错误, 无错误返回空串 */
    public String getErrorMessage() {
        if (!shown()) return "";
        TradeRangeModel r = rangeModel;
        String loss = lossInput.getValueString();
        String win = winInput.getValueString();
        String error = pointType ? TradeUtil.checkQuantityRange(r.pointMin, r.pointMax, loss) : TradeUtil.checkPriceRange(r.lossMin, r.lossMax, loss);
        if ("".equals(error)) {
            error = pointType ? TradeUtil.checkTriggerPriceRange(r.pointMin, r.pointMax, win) : TradeUtil.checkTotalRange(r.winMin, r.winMax, win);
        }
        return error;
    }

    public String getErrorText() {
        return getErrorMessage();
    }

    public String checkError() {
        return getErrorMessage();
    }

    /** 下单成功后记下该商品这次的止盈止损点数, 下次新下单时带出 */
    public void savePoints(int id, String lossPoint, String winPoint) {
        GTConfig.instance().setStringFor(KEY_POINTS + id, lossPoint + "," + winPoint);
    }

    public void saveStopSettings(int id, String lossPrice, String winPrice) {
        if (settings != null) {
            savePoints(id, TradeUtil.calcProfitForCurrent(lossPrice, settings), TradeUtil.calcPnlForCurrent(winPrice, settings));
        }
    }

    public void applyLimits(int id, String lossPrice, String winPrice) {
        saveStopSettings(id, lossPrice, winPrice);
    }

    public void updateRangeValues(int id, String lossPrice, String winPrice) {
        saveStopSettings(id, lossPrice, winPrice);
    }

    public void setDefaultValues(int id, String winPrice, String lossPrice) {
        saveStopSettings(id, lossPrice, winPrice);
    }

    public void release() {
        errorCheckListener = null;
        setFocusChange(null);
        if (priceTypeView != null) {
            priceTypeView.setOnClickListener(null);
            pointTypeView.setOnClickListener(null);
        }
    }
}
