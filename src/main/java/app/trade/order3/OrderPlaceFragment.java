/*
 * Runs the screen for closing an existing position: it looks the position and its contract up in
 * OrderCache, shows their prices and direction, and lets the user enter a lot count and an
 * optional seek-bar setting. setArguments fills currentRecord, orderRecord, savedValue and
 * directionType, which initData then reads to bind the views, the lot range and the restored
 * seek-bar value. Event-bus quotes and onRefresh reach the views only through uiHandler messages
 * 2005 and 5002, so updates run on the handler's thread. checkInput validates and fills payload
 * and requestParams, submit sends that payload with requestCode 12, and onOrderResult matches
 * pendingRequestId before reporting to the listener.
 */
package app.trade.order3;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import complicated.pause.evaluation.rely.MajorValue;

import cookie.climate.vessel.OperateTourist;
import cookie.self.association.remaining.LapWorried;

import cotton.budget.bring.possibly.GrabFrench;

import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import java.util.HashMap;

import callback2.ThrowingConsumer;

import partly.option.anger.design.StartOther;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import fragment.FragmentCallbacks;
import event.bus.EventBus;
import data.session.ObjectCache;
import log.buffer.LogBuffer;
import logging.Logger;
import text.StringDecoder;
import number.NumberFormatUtil;
import app.trade.activity.BaseTradeActivity;
import app.trade.util.TradeUtil;
import app.scheduler.MainScheduler;
import app.receipt.ReceiptDetail;
import app.dialog3.MessageDialog;
import app.dialog.order.OrderDepositDialog;
import com.base.common.CommonDialog2;
import settings2.DecimalSettings;
import app.theme.ThemeManager;
import app.time.DateFormatter;
import app.core.OrderCache;
import app.prompt.PromptDispatcher;
import request.RequestManager2;
import homepage.KeyboardHeightWatcher;

/**
 * Reads and writes inherited state such as orderRecord, currentRecord, selectedRecord, payload,
 * requestParams, listener, statusView, targetId and directionType, and overrides the base class's
 * lifecycle and order callbacks.
 */
public class OrderPlaceFragment extends FragmentCallbacks {

    public StartOther seekBarLayout; // 滑动控件
    /**
     * Set by the seek-bar callback or copied from savedValue by loadSavedValue; checkInput sends
     * it in payload and also parses it as an int for requestParams.
     */
    public String seekValue; // 滑动到哪里了
    public CheckBox offsetCheckBox; // 是否平仓
    // 手数编辑框
    public OperateTourist lotInput;
    // 手数标题
    public MajorValue lotTitle;
    public TextView productNameView; // 商品名称
    public TextView openPriceView; // 开仓价格
    public TextView profitLossView; // 浮动盈亏
    public TextView openIdView; // 开仓编号
    public TextView closePriceView; // 平仓价格
    public TextView directionView; // 买卖方向
    /**
     * Static, so every instance shares one map; setArguments clears it and submit adds
     * currentRecord under positionId.
     */
    public static HashMap<Integer, LapWorried> positionCache = new HashMap<>(); // 持仓缓存
    public ReceiptDetail tradeStore;
    public OrderDepositDialog confirmDialog;
    public CommonDialog2 tipDialog;  // 提示对话框
    /**
     * Last non-null result of buildDetails, kept so the confirm dialog can still show earlier
     * details when a rebuild returns null.
     */
    public EstablishmentOccupy cachedOccupy; // 缓存的订单信息
    public String accountName;
    /**
     * Stays 0 until setArguments reads it from the arguments; it is the key for OrderCache lookups
     * and for positionCache.
     */
    public int positionId = 0; // 持仓id
    /**
     * Trade-memory value read from GTConfig in setArguments and onHiddenChanged; it seeds
     * seekValue and the seek bar's default.
     */
    public String savedValue = StringDecoder.decode("", ""); // 保存值
    public String logTag = StringDecoder.decode("", "");
    /**
     * Only 2 (the lot input) is ever assigned here, and nothing resets it, so after the first
     * focus it stays 2.
     */
    public int focusedField = 0; // 记录哪个输入框获得焦点

    /*
     * @brief 处理Handler：2005 刷新行情文案，5002 刷新范围并校验
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2005:
                    refreshQuoteStatic(OrderPlaceFragment.this);// 更新报价信息
                    break;
                case 5002:
                    // Passing false keeps refreshRange from resetting the seek bar to its default
                    // while the screen is live.
                    refreshRangeStatic(OrderPlaceFragment.this, false);
                    validateStatic(OrderPlaceFragment.this);
                    break;
            }
        }
    };

    // 监听edittext的文本改变
    public final GrabFrench.TextEditListener textWatcher = new GrabFrench.TextEditListener() {
        @Override
        public void onTextEdited(EditText editText, Editable result) {
            if (editText == lotInput.getNumericInput()) {
                inputValue = lotInput.getValueString();
            }
            // 校验手数
            validateStatic(OrderPlaceFragment.this);
        }
    };

    /**
     * Empty until refreshRange runs; the keyboard listener clamps the lot text to these strings.
     */
    public String lowerBound = "";
    public String upperBound = "";


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The base click handling runs first; only the two views registered in initViews are
        // matched here.
        super.onClick(v);
        if (v.getId() == R.id.morder_input_lot_left_text) { // "手"，显示确认弹窗
            showConfirmDialog();
        } else if (v.getId() == R.id.input_offset_title) { // 平仓设置标题，显示提示框
            showTipDialog();
        }
    }

    /**
     * Registered at the end of initData; when the soft keyboard opens while the lot input has
     * focus, the lot text is clamped to lowerBound and upperBound.
     */
    public final void registerKeyboardListener() {
        KeyboardHeightWatcher.observe(getActivity(), new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                Logger.info(logTag, StringDecoder.decode("", "") + focusedField);
                if (focusedField == 2) { // 哪个输入框焦点
                    TradeUtil.clampInputText(true, lowerBound, upperBound, lotInput);
                }
            }

            @Override
            public void onKeyboardHidden(int height) {

            }
        });
    }

    /**
     * 是否获得焦点（点击输入框会使它获得焦点）
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs validation on both focus gain and focus loss, so leaving the field also updates the
        // title colour and error prompt.
        validateInput();
        if (v == lotInput.getNumericInput()) {
            focusedField = 2; // 手数输入框获得焦点
        }
    }

    /**
     * 校验输入项并弹出提示信息
     */
    public final boolean validateInput() {
        // Gets a prompt from TradeUtil.validateAmount using three record fields and the raw lot
        // text; a non-empty prompt means the input fails.
        String prompt = "", inputTemp = lotInput.getText();
        prompt = TradeUtil.validateAmount(orderRecord.getString(StringDecoder.decode("", "")),
                currentRecord.getString(StringDecoder.decode("", "")),
                orderRecord.getString(StringDecoder.decode("", "")), inputTemp);
        if (!"".equals(prompt)) {
            lotTitle.setErrorColor(); // 修改标题颜色
        } else {
            lotTitle.setDefaultColor();
            prompt = "";
        }
        // The prompt, even when empty, goes to the listener only while the fragment is visible; an
        // empty prompt lets the listener clear a shown error.
        if (isVisible()) {
            if (listener != null) {
                listener.onError(prompt);
            }
        }
        // Returns true when there IS an error; checkInput treats true as failure and stops.
        return !"".equals(prompt);
    }

    /**
     * Called from initData; builds tradeStore and confirmDialog once, and showConfirmDialog relies
     * on confirmDialog already existing.
     */
    public final void setupHelpers() {
        // seekbar值变化回调
        seekBarLayout.setOnValueChangedListener(new StartOther.ValueChangedListener() {
            @Override
            public void onValueChanged(String value) {
                seekValue = value;
            }
        });
        tradeStore = new ReceiptDetail(targetId, receiptSource);
        confirmDialog = new OrderDepositDialog(activityContext, ImageName.getAppString(R.string.noiseobligation), productName, accountName);
    }

    /**
     * 显示确认弹窗
     */
    public void showConfirmDialog() {
        try {
            // tradeStore is rebuilt if it is missing, but confirmDialog is not, so this depends on
            // setupHelpers having run.
            if (tradeStore == null) {
                tradeStore = new ReceiptDetail(targetId, receiptSource);
            }
            // 获取新的信息
            EstablishmentOccupy order = tradeStore.buildDetails();
            if (order != null) {
                cachedOccupy = order;
            }
            // If neither the new build nor any earlier one produced details, no dialog is shown.
            if (cachedOccupy != null) {
                confirmDialog.bindOrderInfo(cachedOccupy, orderRecord);
                confirmDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示提示框
     */
    public void showTipDialog() {
        // Built lazily on the first tap and reused afterwards; onDestroy dismisses it and drops
        // the reference.
        if (tipDialog == null) {
            CommonDialog2.DialogBuilder params = new CommonDialog2.DialogBuilder();
            params.setTitle(ImageName.getAppString(R.string.similarlyattach));
            params.setMessage(ImageName.getAppString(R.string.similardepth));
            params.setButtonText(ImageName.getAppString(R.string.staketop));
            tipDialog = params.create(this.getActivity());
        }
        tipDialog.show();
    }


    /*
     * 刷新手数范围、步长及seekbar
     */
    public final void refreshRange(boolean seekbarDefault) {
        // Compares two numeric fields, one from orderRecord and one from currentRecord. If the
        // first is at least the second (e.g. 2 against 1), both bounds come from currentRecord and
        // the step is 0; otherwise (e.g. 1 against 5) the lower bound and step come from
        // orderRecord and the upper bound from currentRecord.
        if (NumberFormatUtil.toFloat(orderRecord.getString(StringDecoder.decode("", "")))
                >= NumberFormatUtil.toFloat(currentRecord.getString(StringDecoder.decode("", "")))) {
            Logger.info(logTag, StringDecoder.decode("", "") + NumberFormatUtil.toDouble(orderRecord.getString(StringDecoder.decode("", ""))));
            lowerBound = currentRecord.getString(StringDecoder.decode("", ""));
            upperBound = currentRecord.getString(StringDecoder.decode("", ""));
            lotInput.setMax(NumberFormatUtil.toDouble(lowerBound));
            lotInput.setMin(NumberFormatUtil.toDouble(upperBound));
            lotInput.setMinSteps(0.0);
            lotInput.setDigits(currentRecord.getString(StringDecoder.decode("", "")));
            lotTitle.setRangeViewNoBracket(ImageName.getAppString(R.string.universityviolate),
                    ImageName.getAppString(R.string.measurementlisten, currentRecord.getString(StringDecoder.decode("", ""))),
                    ImageName.getAppString(R.string.measurementlisten, currentRecord.getString(StringDecoder.decode("", ""))));
        } else {
            Logger.info(logTag, StringDecoder.decode("", "") + NumberFormatUtil.toDouble(orderRecord.getString(StringDecoder.decode("", ""))));
            lowerBound = orderRecord.getString(StringDecoder.decode("", ""));
            upperBound = currentRecord.getString(StringDecoder.decode("", ""));
            lotInput.setMax(NumberFormatUtil.toDouble(upperBound));
            lotInput.setMin(NumberFormatUtil.toDouble(lowerBound));
            lotInput.setMinSteps(NumberFormatUtil.toDouble(orderRecord.getString(StringDecoder.decode("", ""))));
            // Digit limits derive from the length of a currentRecord string: a length of 2 gives
            // setDigits(5, 2, 2).
            lotInput.setDigits(currentRecord.getString(StringDecoder.decode("", "")).length() + 3,
                    currentRecord.getString(StringDecoder.decode("", "")).length(), 2);
            lotTitle.setRangeViewNoBracket(ImageName.getAppString(R.string.universityviolate),
                    ImageName.getAppString(R.string.measurementlisten, NumberFormatUtil.format(orderRecord.getString(StringDecoder.decode("", "")), NumberFormatUtil.DEFAULT_DIGITS)),
                    ImageName.getAppString(R.string.measurementlisten, NumberFormatUtil.format(currentRecord.getString(StringDecoder.decode("", "")), NumberFormatUtil.DEFAULT_DIGITS)));
        }
        // 设置seekbar数据
        int data = NumberFormatUtil.toInt(orderRecord
                .getString(StringDecoder.decode("", "")));
        seekBarLayout.setDataValue(data,  seekbarDefault, savedValue);
    }

    public final void loadSavedValue() {
        // Copies the remembered value into seekValue before showing it, so an untouched seek bar
        // still sends the restored value.
        try {
            // 交易记忆：读取恢复
            seekValue = savedValue;
            seekBarLayout.setData(seekValue);
        } catch (Exception e) {
        }
    }

    /**
     * Refreshes the price texts from currentRecord; the event-bus path reaches it through handler
     * message 2005 after replacing currentRecord.
     */
    public final void updateQuoteViews() {
        // 开仓价
        openPriceView.setText(currentRecord.getString(StringDecoder.decode("", "")));
        // 浮动盈亏
        profitLossView.setText(NumberFormatUtil.format(currentRecord
                .getString(StringDecoder.decode("", "")), currentRecord.getInt(StringDecoder.decode("", ""))));
        ThemeManager.getInstance().setTrendTextColor(profitLossView,
                currentRecord.getInt(StringDecoder.decode("", "")));
        // 平仓价
        if (directionType == 1) {
            closePriceView.setText(currentRecord
                    .getString(StringDecoder.decode("", "")));
            ThemeManager.getInstance().appendTrendSuffix(
                    closePriceView,
                    currentRecord.getInt(StringDecoder.decode("", "")), 1, true);
        } else {
            closePriceView.setText(currentRecord
                    .getString(StringDecoder.decode("", "")));
            ThemeManager.getInstance().appendTrendSuffix(
                    closePriceView,
                    currentRecord.getInt(StringDecoder.decode("", "")), 1, true);
        }
    }

    /*
     * @brief 返回item布局文件ID
     * @return int:布局文件ID
     */

    @Override
    public int getLayoutId() {
        // Layout inflated by the base class; every id looked up in initViews must exist in it.
        return R.layout.meetevolution;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        super.initViews();
        productNameView = (TextView) rootView.findViewById(R.id.proNameView);
        // The casts require these ids to be OperateTourist and MajorValue views in the layout.
        lotInput = (OperateTourist) rootView.findViewById(R.id.morder_input_lot); // 手数
        lotTitle = (MajorValue) rootView.findViewById(R.id.morder_title_lot); // 手数标题
        openPriceView = (TextView) rootView.findViewById(R.id.open_price); // 开仓价
        profitLossView = (TextView) rootView.findViewById(R.id.profit_loss); // 浮动盈亏
        openIdView = (TextView) rootView.findViewById(R.id.open_id); // 开仓编号
        offsetCheckBox = (CheckBox) rootView.findViewById(R.id.offset_checkbox); // 是否平仓
        closePriceView = (TextView) rootView.findViewById(R.id.order_close_price); // 平仓价
        directionView = (TextView) rootView.findViewById(R.id.open_direction); // 买卖方向
        seekBarLayout = (StartOther) rootView.findViewById(R.id.seekbar_layout); // 滑动控件

        // 手的按钮
        rootView.findViewById(R.id.morder_input_lot_left_text).setOnClickListener(this);
        // 平仓设置按钮
        rootView.findViewById(R.id.input_offset_title).setOnClickListener(this);

        promptDispatcher = new PromptDispatcher(getActivity());
        // Shows positionId as it stands when initViews runs, appended to a decoded prefix.
        openIdView.setText(StringDecoder.decode("", "") + positionId); // 开仓编号
        lotTitle.setTitleView(R.string.skyprogram);
        lotTitle.setTitleViewVisible(View.GONE);
        // Blocks the EditText's long-press popup on the lot input.
        lotInput.setLongClickable(false); // 禁止EditText长按时的默认弹窗

        lotInput.setAfterTextChangedListener(textWatcher);
        // 手数输入框是否获得焦点
        lotInput.getNumericInput().setOnFocusChangeListener(this);
        decimalSettings = new DecimalSettings();
        // Operation code used both when registering the request sequence in checkInput and when
        // sending in submit.
        requestCode = 12;
        // 是否平仓
        offsetCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // 勾选上时，展示seekbar控件
                        if (isChecked) {
                            // Reloads the current seekValue into the bar each time it is shown, so
                            // a hidden-then-shown bar keeps the last value.
                            seekBarLayout.setData(seekValue);
                            seekBarLayout.setVisibility(View.VISIBLE);
                        } else {
                            seekBarLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // 商品名称
        productNameView.setText(productName);
        // 开仓价格
        openPriceView.setText(currentRecord.getString(StringDecoder.decode("", "")));
        // setupHelpers must come before any confirm-dialog use; refreshRange(true) runs after the
        // lot text is set so its bounds and seek bar apply to the filled-in value.
        setupHelpers();
        updateQuoteViews();
        loadSavedValue();
        lotInput.setText(currentRecord.getString(StringDecoder.decode("", "")));
        refreshRange(true);
        // 买卖方向
        if (currentRecord.getInt(StringDecoder.decode("", "")) == 1) {
            directionView.setText(ImageName.getAppString(R.string.poetryglobal));
            directionView.setTextColor(ThemeManager.getInstance().primaryColor);
            if (GTConfig.instance().getColorScheme().equals(StringDecoder.decode("", ""))) {
                statusView.setBackgroundResource(R.drawable.hungryproperly);
            } else {
                statusView.setBackgroundResource(R.drawable.subjectjust);
            }
        } else {
            directionView.setText(ImageName.getAppString(R.string.gentlyus));
            directionView.setTextColor(ThemeManager.getInstance().secondaryColor);
            if (GTConfig.instance().getColorScheme().equals(StringDecoder.decode("", ""))) {
                statusView.setBackgroundResource(R.drawable.subjectjust);
            } else {
                statusView.setBackgroundResource(R.drawable.hungryproperly);
            }
        }
        // Order mode 1 picks one action label, any other mode the second; updateActionText repeats
        // this choice.
        if (GTConfig.instance().getOrderMode() == 1) {
            statusView.setText(ImageName.getAppString(R.string.electricityvary, ImageName.getAppString(R.string.publiclyspeaker)));
        } else {
            statusView.setText(ImageName.getAppString(R.string.firmcontrast, ImageName.getAppString(R.string.publiclyspeaker)));
        }
        // Registered last, after the lot input and bounds exist, because the callback clamps using
        // them.
        registerKeyboardListener();
    }

    @Override
    public void onDataChanged(int what, int param) {
        // Adds nothing beyond the base behaviour.
        super.onDataChanged(what, param);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refreshes orderRecord first, then replaces any queued 5002 with a single new one so
        // repeated refreshes collapse into one range update and one validation.
        refreshOrderRecord();
        if (uiHandler != null) {
            uiHandler.removeMessages(5002);
            uiHandler.sendEmptyMessage(5002);
        }
    }

    @Override
    public void registerEvents() {
        // Subscribes to a bus topic carrying Bundles; the subscription is handed to addDisposable,
        // and observeOn moves handling to the main scheduler.
        addDisposable(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        if (null != bundle) {
                            try {
                                int id = bundle.getInt(StringDecoder.decode("", ""));
                                // 等于当前合约id时刷新持仓
                                if (targetId == id) {
                                    final LapWorried position = OrderCache.getInstance().findInPrimary(positionId);
                                    if (null != position) {
                                        currentRecord = position;
                                        uiHandler.sendEmptyMessage(2005);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    @Override
    public void setArguments(Bundle args) {
        // Reads the position id and contract id, then resolves the records; any of them being
        // missing or 0 sends the user away instead of showing the screen.
        super.setArguments(args);
        if (args != null) {
            positionId = args.getInt(StringDecoder.decode("", "")); // 持仓id
            targetId = args.getInt(StringDecoder.decode("", ""));
            currentRecord = OrderCache.getInstance().findInPrimary(positionId);
            // Emptied on every new argument set; submit refills it for the position being closed.
            positionCache.clear();
            selectedRecord = OrderCache.getInstance().getById(targetId);
            refreshOrderRecord();
            if (currentRecord != null && targetId != 0
                    && orderRecord != null) {
                productName = OrderCache.getInstance().getDisplayName(currentRecord);
                accountName = OrderCache.getInstance().getNameOf(currentRecord);
                // Falls back to the contract record's name when the position record gives none.
                if (TextUtils.isEmpty(accountName)) {
                    accountName = OrderCache.getInstance().getNameOf(selectedRecord);
                }
                // directionType is the opposite of the position's direction: 1 maps to 2 and any
                // other value maps to 1, which checkInput then sends.
                if (currentRecord.getInt(StringDecoder.decode("", "")) == 1) {
                    this.directionType = 2;
                } else {
                    this.directionType = 1;
                }
                // 交易记忆
                savedValue = GTConfig.instance().getStringFromC(targetId, orderRecord.getInt(StringDecoder.decode("", "")) + "");
            } else {
                // With an activity attached, that activity is simply finished; otherwise the main
                // TroopWaitActivity is looked up in ObjectCache under its simple class name plus
                // TubeCouncil.mainNum, switched to a tab, and all other activities are popped.
                if (getActivity() != null) {
                    getActivity().finish();
                } else { // 从缓存中找到主页面Activity
                    TroopWaitActivity activity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                    if (activity != null) {
                        activity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                    AppActivities.getSingleton().popAllActivityExceptOne(TroopWaitActivity.class.getName());
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages and nulls the handler; the null checks in onRefresh and
        // onOrderChanged depend on this.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
        // Both dialogs are dismissed and released so they do not outlive the fragment.
        if (this.tipDialog != null) {
            this.tipDialog.dismiss();
            this.tipDialog = null;
        }
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }
    }

    /**
     * @brief Fragment被隐藏或重新显示时回调
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Trade memory is reloaded only when the fragment is shown again while
            // BaseTradeActivity.current is marked paused; validation runs on every reshow.
            if (BaseTradeActivity.current != null && BaseTradeActivity.current.paused) {
                // 交易记忆
                savedValue = GTConfig.instance().getStringFromC(targetId, "" + orderRecord.getString(StringDecoder.decode("", "")));
                loadSavedValue();
            }
            validateInput();
        }
    }

    /*
     * @brief 校验输入并组装下单参数
     * @return boolean:校验不通过返回false，否则返回true
     */
    @Override
    public boolean checkInput() {
        // Records an entry in LogBuffer before any checks.
        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
        if (!"".equals(lotInput.getText())) {
            // The lot text is rewritten through NumberFormatUtil.format with 2 digits before
            // validation, so the value checked is the same as the value later put into payload.
            lotInput.setText(NumberFormatUtil.format(lotInput.getText(), 2));
        }
        // Fails first on the lot check, then on the login check; only after both pass are payload
        // and requestParams filled.
        if (validateInput()) {
            return false;
        }
        if (!TradeUtil.checkLoginAndPromptShort(getActivity(),
                currentRecord.getInt(StringDecoder.decode("", "")),
                currentRecord.getInt(StringDecoder.decode("", "")), false)) {
            return false; // 不符合, 直接返回
        }
        try {
            payload.put(StringDecoder.decode("", ""),
                    currentRecord.getInt(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""),
                    currentRecord.getInt(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), directionType);
            payload.put(StringDecoder.decode("", ""), 1);
            if (directionType == 1) {
                payload.put(StringDecoder.decode("", ""),
                        currentRecord.getString(StringDecoder.decode("", "")));
            } else {
                payload.put(StringDecoder.decode("", ""),
                        currentRecord.getString(StringDecoder.decode("", "")));
            }

            // 生成seq，并记录发起的操作类型
            this.pendingRequestId = TubeCouncil.curSeq++;
            TubeCouncil.instance().addSeqList("" + pendingRequestId, "" + requestCode);
            payload.put(StringDecoder.decode("", ""),
                    NumberFormatUtil.format(lotInput.getText(), 2));
            payload.put(StringDecoder.decode("", ""), seekValue);
            payload.put(StringDecoder.decode("", ""), 8);
            payload.put(StringDecoder.decode("", ""), this.pendingRequestId);
            requestParams.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            requestParams.putInt(StringDecoder.decode("", ""), targetId);
            // The seek-bar value goes into payload as a string and into requestParams as an int.
            requestParams.putInt(StringDecoder.decode("", ""), Integer.parseInt(seekValue));
            requestParams.putString(StringDecoder.decode("", ""), productName);
            requestParams.putInt(StringDecoder.decode("", ""), directionType);
            requestParams.putInt(StringDecoder.decode("", ""), currentRecord.getInt(StringDecoder.decode("", "")));
            requestParams.putString(StringDecoder.decode("", ""), currentRecord.getString(StringDecoder.decode("", "")));
            requestParams.putString(StringDecoder.decode("", ""), payload.optString(StringDecoder.decode("", "")));
            requestParams.putString(StringDecoder.decode("", ""), payload.optString(StringDecoder.decode("", "")));
        } catch (Exception e) {
        }
        // Once both checks pass the result is true, even if filling the parameters threw partway.
        return true;
    }

    @Override
    public void updateActionText() {
        // After the base update, restores the same mode-dependent label that initData sets.
        super.updateActionText();
        if (GTConfig.instance().getOrderMode() == 1) {
            statusView.setText(ImageName.getAppString(R.string.electricityvary, ImageName.getAppString(R.string.publiclyspeaker)));
        } else {
            statusView.setText(ImageName.getAppString(R.string.firmcontrast, ImageName.getAppString(R.string.publiclyspeaker)));
        }
    }

    @Override
    public void onOrderResult(int requestSeq, int resultCode, LapWorried order) {
        // Replies with another sequence number are ignored. When an order comes back its fields
        // are added to requestParams; onSuccess runs even when the order is null.
        if (pendingRequestId == requestSeq) { // 确保是自己的回调
            if (order != null) {
                requestParams.putInt(StringDecoder.decode("", ""), positionId);
                requestParams.putString(StringDecoder.decode("", ""), productName);
                requestParams.putString(StringDecoder.decode("", ""), accountName);
                requestParams.putString(StringDecoder.decode("", ""), order.getString(StringDecoder.decode("", "")));
                requestParams.putString(StringDecoder.decode("", ""), order.getString(StringDecoder.decode("", "")));
                requestParams.putString(StringDecoder.decode("", ""), DateFormatter.getInstance().format(order.getInt(StringDecoder.decode("", ""))));
                requestParams.putString(StringDecoder.decode("", ""), order.getString(StringDecoder.decode("", "")));
                requestParams.putString(StringDecoder.decode("", ""), order.getString(StringDecoder.decode("", "")));
                requestParams.putInt(StringDecoder.decode("", ""), order.getInt(StringDecoder.decode("", "")));
                requestParams.putString(StringDecoder.decode("", ""), order.getString(StringDecoder.decode("", "")));
                requestParams.putString(StringDecoder.decode("", ""), order.getString(StringDecoder.decode("", "")));
            }
            if (listener != null) {
                listener.onSuccess(requestParams);
            }
            updateActionText();
        }
    }

    @Override
    public void onOrderChanged(LapWorried record) {
        super.onOrderChanged(record);
        if (record != null
                && targetId == record.getInt(StringDecoder.decode("", ""))) {
            selectedRecord = record;
            if (uiHandler != null) {
                uiHandler.removeMessages(5006);
                uiHandler.sendEmptyMessage(5006);
            }
        }

    }

    @Override
    public void submit() {
        // 缓存持仓，跟setArguments中成对出现的
        positionCache.put(positionId, currentRecord);
        int ret = RequestManager2.getInstance().send(
                requestCode, payload
                        .toString());
        // A return of 0 leaves the outcome to onOrderResult; any other value ends the request at
        // once, restores the action text and shows a configured message, with 97 picking a
        // different message key from the rest.
        if (ret != 0) {
            if (listener != null) {
                listener.onFinish();
            }
            updateActionText();
            if (ret == 97) {
                MessageDialog.showMessage(getActivity(), ConfigUtil
                        .instance().localConfig
                        .optString(StringDecoder.decode("", "")));
            } else {
                MessageDialog.showMessage(getActivity(), ConfigUtil
                        .instance().localConfig
                        .optString(StringDecoder.decode("", "")));
            }
        }
    }

    /*
     * 刷新行情文案
     */
    public static void refreshQuoteStatic(OrderPlaceFragment fragment) {
        // Static entry point used by uiHandler for message 2005.
        fragment.updateQuoteViews();
    }

    /*
     * 刷新报价范围
     */
    public static void refreshRangeStatic(OrderPlaceFragment fragment, boolean refresh) {
        // Static entry point used by uiHandler for message 5002, passing through the seek-bar
        // reset flag.
        fragment.refreshRange(refresh);
    }

    /*
     * 校验输入
     */
    public static boolean validateStatic(OrderPlaceFragment fragment) {
        // Static entry point used by the handler and text watcher; it returns true when the lot
        // input has an error.
        return fragment.validateInput();
    }
}
