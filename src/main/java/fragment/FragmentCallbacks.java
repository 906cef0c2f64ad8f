package fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import app.core.OrderCache;
import app.fragment.base.BaseFragment;
import app.prompt.PromptDispatcher;
import app.trade.activity.BaseTradeActivity;
import app.util.number.NumberUtils;
import cookie.self.association.remaining.LapWorried;
import homepage.ClickGuard;
import hyh.ph.bn.R;
import settings2.DecimalSettings;
import text.StringDecoder;

/**
 * 下单页面基类：持有商品、交易参数、下单请求与结果数据，处理下单按钮（校验 -> 发送），
 * 转发行情、下单结果与刷新给子类，并把结果通知宿主页面（FragmentListener）。
 * 各子类对同一字段使用的名称不同：字段按子类所用名称各自保存。
 */
public abstract class FragmentCallbacks extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener {

    /** 宿主页面的回调 */
    public interface FragmentListener {
        /** 输入校验结果，空串表示无错误 */
        void onError(String message);

        /** 下单结果 */
        default void onSuccess(LapWorried data) { }

        /** 下单结果（待处理） */
        default void onPartial(LapWorried data) { }

        /** 开始发送 */
        default void onLoading() { }

        /** 发送失败 / 结束 */
        default void onFinish() { }
    }

    public FragmentListener listener, errorListener, callback;
    public Context context, activityContext;
    public BaseTradeActivity hostActivity;

    /** 下单按钮 */
    public TextView actionButton, confirmButton, submitButton, submitView, statusView, tipView;
    public TextView currentBidPriceView, currentAskPriceView, bidPriceView, askPriceView;

    /** 请求类型（宿主按它匹配本页的请求） */
    public int pageId;
    public int requestType, pageType, requestCode;
    /** 请求序列号 */
    public int requestSeq, pendingRequestId, seq;

    /** 下单请求 */
    public JSONObject requestJson = new JSONObject();
    public JSONObject payload = new JSONObject();
    /** 下单确认与结果数据 */
    public LapWorried orderData = new LapWorried();
    public LapWorried resultData = new LapWorried();
    public LapWorried valueStore = new LapWorried();
    public LapWorried requestParams = new LapWorried();
    public LapWorried orderExtra = new LapWorried();

    /** 商品 id 与行情 */
    public int orderId, productId, targetId, symbolId;
    public LapWorried selectedItem, liveOrder, secondaryProduct, selectedRecord, quote, product;
    /** 订单/持仓 */
    public LapWorried item, order, currentRecord;
    /** 商品交易参数 */
    public LapWorried accountInfo, priceModel, productInfo, orderRecord, productConfig, tradeParams;
    public DecimalSettings decimalSettings, priceSettings;

    public int orderType, typeId, orderNo, directionType, receiptSource, mode, direction, symbolType, categoryId;
    public String displayName, productCode, productName, symbolName, priceSource, defaultLot, inputValue;
    public PromptDispatcher promptDispatcher;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = activityContext = ctx;
        if (ctx instanceof BaseTradeActivity) {
            hostActivity = (BaseTradeActivity) ctx;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 子类若已在setArguments中订阅过，就不再重复订阅
        if (callbackRegistry == null) {
            registerEvents();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageId = requestType != 0 ? requestType : pageType != 0 ? pageType : requestCode;
    }

    public void setFragmentListener(FragmentListener l) {
        listener = errorListener = callback = l;
    }

    /** 事件订阅钩子 */
    public void registerEvents() {
    }

    // ---------- 视图 ----------

    @Override
    public void initView() {
        initViews();
    }

    public void initViews() {
        actionButton = confirmButton = submitButton = submitView = statusView = tipView = rootView.findViewById(R.id.tv_submit);
        if (actionButton != null) {
            actionButton.setOnClickListener(this);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    // ---------- 下单 ----------

    @Override
    public void onClick(View v) {
        if (v == null || v != actionButton || ClickGuard.isFastDoubleClick()) {
            return;
        }
        if (checkInput()) {
            if (listener != null) {
                listener.onLoading();
            }
            submit();
        }
    }

    /** 校验输入并组装请求，不通过返回false；基类没有需要校验的输入 */
    public boolean checkInput() {
        return true;
    }

    /** 发送请求 */
    public void submit() {
    }

    /** 下单回报（宿主转来） */
    public void onOrderUpdate(int seq, int code, LapWorried data) {
        onOrderResult(seq, code, data);
    }

    public abstract void onOrderResult(int seq, int code, LapWorried data);

    /** 恢复下单按钮文字 */
    public void updateActionText() {
    }

    /** 买卖方向：下单按钮按卖出/买入显示 */
    public void setSellState(boolean sell) {
        if (actionButton != null) {
            actionButton.setSelected(sell);
        }
    }

    @Override
    public void onPageChange(int what, int param) {
        super.onPageChange(what, param);
        onDataChanged(what, param);
    }

    public void onDataChanged(int what, int param) {
    }

    // ---------- 行情 ----------

    /** 行情变化钩子 */
    public void onOrderChanged(LapWorried q) {
    }

    public void refreshOrderInfo() {
        showPrices(currentBidPriceView, currentAskPriceView, selectedItem, decimalSettings);
    }

    public void refreshPrices() {
        showPrices(bidPriceView, askPriceView, quote, priceSettings);
    }

    public void refreshQuoteViews() {
        showPrices(bidPriceView, askPriceView, product, priceSettings);
    }

    private void showPrices(TextView bid, TextView ask, LapWorried q, DecimalSettings settings) {
        if (bid == null || ask == null || q == null || settings == null) {
            return;
        }
        bid.setText(NumberUtils.formatString(q.getString(StringDecoder.decode("", "")), settings.maxDecimalPlaces));
        ask.setText(NumberUtils.formatString(q.getString(StringDecoder.decode("", "")), settings.maxDecimalPlaces));
    }

    /** 下单金额：价格 × 数量，保留两位小数；无效时返回空串 */
    public String calcPriceChange(String price, String amount, String unit) {
        double value = NumberUtils.parseDouble(price) * NumberUtils.parseDouble(amount);
        return value > 0 ? NumberUtils.formatWithDecimals(value, 2) : "";
    }

    // ---------- 交易参数 ----------

    public void resetState() {
        accountInfo = tradeParams(orderId);
    }

    public void updateViews() {
        priceModel = tradeParams(orderId);
    }

    public void updateState() {
        productInfo = tradeParams(productId);
    }

    public void refreshOrderRecord() {
        orderRecord = tradeParams(targetId);
    }

    public void loadProductInfo() {
        productConfig = tradeParams(symbolId);
    }

    public void loadTradeParams() {
        tradeParams = tradeParams(productId);
    }

    private static LapWorried tradeParams(int id) {
        return OrderCache.getInstance().getById(id);
    }

    // ---------- 刷新 ----------

    /** 刷新钩子：宿主要求刷新（交易参数或账户变化、页面恢复） */
    public void onRefresh() {
    }

    /** 下单结果弹窗上选择继续下单：恢复按钮并刷新 */
    public void reset() {
        updateActionText();
        onRefresh();
    }
}
