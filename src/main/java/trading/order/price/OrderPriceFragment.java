/*
 * Drives an order form for one product: it opens the form from arguments, keeps the price, margin
 * and take-profit/stop-loss views in step as the user edits, and sends the order. setArguments
 * looks up the order data in OrderCache, initViews binds the views and creates decimalSettings,
 * and initData fills the views from both, so the three must run in that order. Edits and order
 * updates post messages to the handler, which recomputes prices, refreshes the bottom view and
 * re-runs validateInput. checkInput builds requestJson and orderData under a new request sequence,
 * submit sends requestJson, and onOrderResult accepts only the reply whose sequence matches
 * requestSeq.
 */
package trading.order.price;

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
import android.widget.LinearLayout;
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

import callback2.ThrowingConsumer;

import morning.prevent.cite.TemperatureLay;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import event.bus.EventBus;
import data.session.ObjectCache;
import log.buffer.LogBuffer;
import logging.Logger;
import settings2.DecimalSettings;
import app.util.number.NumberUtils;
import app.util.text.StringUtils;
import text.StringDecoder;
import homepage.KeyboardHeightWatcher;
import app.trade.util.TradeUtil;
import calc.MarginCalculator;
import app.scheduler.MainScheduler;
import app.receipt.ReceiptDetail;
import app.dialog3.MessageDialog;
import app.dialog.order.OrderDepositDialog;
import app.time.DateFormatter;
import app.core.OrderCache;
import request.RequestManager2;
import fragment.FragmentCallbacks;

public class OrderPriceFragment extends FragmentCallbacks {

    /**
     * Tag passed to every Logger.info call in this fragment.
     */
    public String logTag= StringDecoder.decode("","");

    public TextView marginView;
    public TextView assetView;
    public TemperatureLay bottomView;
    public MajorValue priceTitleView;
    public TextView lotInputView;
    public TextView priceLeftTextView;
    public OperateTourist priceInputView;
    public TextView productNameView;
    public CheckBox lossWinCheckBox;
    public LinearLayout sellPriceLayout;
    public LinearLayout buyPriceLayout;
    public TextView expirePointView;
    public TextView expirePriceView;
    /**
     * Created in setArguments only when the item, orderId and accountInfo are all present; every
     * use checks it for null, so margin updates are skipped on a rejected screen.
     */
    public MarginCalculator tradeHelper;
    public String titleText;
    /**
     * Open-price text; seeded from the item in setArguments and replaced on each edit of the price
     * input, then read by the margin, price-change and price-fill calls.
     */
    public String priceText = "";
    /**
     * Built lazily on the first showOccupyDialog call from the orderId and typeId of that moment
     * and reused afterwards.
     */
    public ReceiptDetail occupyLoader;
    /**
     * Last non-null details from occupyLoader; a later build that returns null keeps the earlier
     * value.
     */
    public EstablishmentOccupy occupy;
    /**
     * Created at the end of initData; dismissed and cleared in onDestroy.
     */
    public OrderDepositDialog confirmDialog;
    /**
     * Read from the arguments, then overwritten by the sourceId reported in a matching
     * onOrderResult.
     */
    public int sourceId = 0;
    public TextView priceChangeView;

    /**
     * Written only in onFocusChange and read by the keyboard listener to pick which input to
     * clamp; stays 0 until one of the three inputs gains focus, and keeps its last value when
     * focus moves elsewhere.
     */
    public int focusedField = 0; // 1: 开仓价, 3: 止盈, 4: 止损

    /**
     * Main-thread handler that serialises refresh work; onDestroy clears it and sets it to null,
     * which is why every sender checks it first.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent after an open-price edit: recomputes order prices from the new priceText,
                // refreshes the bottom view's product info with the current lot, then
                // re-validates.
                case 6:
                    TradeUtil.fillOrderPricesWithInput(selectedItem,accountInfo,decimalSettings,priceText,orderType,item.getInt(StringDecoder.decode("","")));
                    bottomView.refreshProductInfo(decimalSettings,lotInputView.getText().toString(),accountInfo);
                    validateFrom(OrderPriceFragment.this);
                    break;

                // Light refresh posted by onRefresh: only the bottom view's product info is
                // redrawn.
                case 0x138a:
                    bottomView.refreshProductInfo(decimalSettings,lotInputView.getText().toString(),accountInfo);
                    break;

                // Full refresh posted on every edit and on a matching order change; senders remove
                // any pending copy first, so a burst of edits leaves at most one queued.
                case 0x138e:
                    // Re-applies range, step and digits from decimalSettings before the order info
                    // and margin are redrawn.
                    setupPriceInput(false);
                    refreshOrderInfo();
                    bottomView.refreshProductInfo(decimalSettings,lotInputView.getText().toString(),accountInfo);
                    refreshMargin(OrderPriceFragment.this);
                    validateFrom(OrderPriceFragment.this);
                    break;
            }
        }
    };
    public TextView currentBidTitleView;
    public TextView currentAskTitleView;
    public TextView dayTitleView;



    /**
     * Attached to the price input in initViews; each edit queues a full refresh and validates at
     * once, so errors show before the queued work runs.
     */
    public final GrabFrench.TextEditListener inputWatcher = new GrabFrench.TextEditListener() {
        @Override
        public void onTextEdited(EditText editText, Editable editable) {
            if(handler!=null){
                handler.removeMessages(0x138e);
                handler.sendEmptyMessage(0x138e);
            }

            if (TextUtils.isEmpty(editText.getText())) {
                TemperatureLay view = bottomView;
            }

            // Only the price field's own numeric input updates priceText and queues the price
            // recompute; edits from any other input get just the full refresh.
            if(editText==priceInputView.getNumericInput()){ //开仓价格
                priceText = priceInputView.getValueString();
                if(handler!=null){
                    handler.sendEmptyMessage(0x6);
                }
            }

            validateFrom(OrderPriceFragment.this);
        }
    };

    /** 校验输入参数 */
    public final boolean validateInput() {
        // Returns true when an error was found and false when every input passes; any exception is
        // treated as an error, and checkInput relies on this meaning.
        try{
            String priceErrText = priceInputView.getText();

            // Checks the typed price against the bounds also given to the price input as its min
            // and max; an empty result means in range.
            String error = TradeUtil.checkAmountRange(decimalSettings.exponentSymbol, decimalSettings.placeholder, priceErrText);
            if (!"".equals(error)) {
                priceTitleView.setErrorColor();
            } else {
                priceTitleView.setDefaultColor();
                error = "";
            }

            // The price error wins: the bottom view's take-profit/stop-loss error is reported only
            // when the price is fine, e.g. an out-of-range price plus a bad stop loss shows only
            // the price error.
            String errorcheckTPSL = bottomView.getErrorText();
            if (!"".equals(errorcheckTPSL) && "".equals(error)) {
                error = errorcheckTPSL;
            }

            // The listener hears the error only while the fragment is visible; onHiddenChanged
            // re-validates when it is shown again, while the return value is produced either way.
            if (isVisible()){
                if (null != listener) {
                    listener.onError(error);
                }
            }
            return !"".equals(error);
        }catch (Exception e){
            return true;
        }


    }

    /**
     * Shown by updateMarginView in assetView: a profile string followed by a fixed app string; it
     * does not read the titleText field.
     */
    public final String getTitleText(){
        return OrderCache.getInstance().profile.getString(StringDecoder.decode("","")) + ImageName.getAppString(R.string.systempoet);
    }

    /**
     * Highlights one side: true marks the sell layout and its bid texts as selected, false marks
     * the buy layout and its ask texts; the unselected side gets the plain background and the
     * other text colours.
     */
    public final void applyBackgroundTheme(boolean isSelected) {
        // Both branches set the same colours and differ only in the selected side's drawable,
        // chosen by comparing the configured avatar URL with a fixed value.
        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("",""))) {
            Logger.info(logTag,StringDecoder.decode("",""));
            if(isSelected){
                Logger.info(logTag,StringDecoder.decode("",""));
                this.sellPriceLayout.setBackgroundResource(R.drawable.figurefantasy);
                this.currentBidTitleView.setTextColor(getResources().getColor(R.color.nationalwhisper));
                this.currentBidPriceView.setTextColor(getResources().getColor(R.color.nationalwhisper));
                this.buyPriceLayout.setBackgroundColor(getResources().getColor(R.color.newswear));
                this.currentAskPriceView.setTextColor(getResources().getColor(R.color.registerdecade));
                this.currentAskTitleView.setTextColor(getResources().getColor(R.color.mallconvert));
            }else{
                this.sellPriceLayout.setBackgroundColor(getResources().getColor(R.color.newswear));
                this.currentBidTitleView.setTextColor(getResources().getColor(R.color.mallconvert));
                this.currentBidPriceView.setTextColor(getResources().getColor(R.color.registerdecade));
                this.buyPriceLayout.setBackgroundResource(R.drawable.planningwithout);
                this.currentAskPriceView.setTextColor(getResources().getColor(R.color.nationalwhisper));
                this.currentAskTitleView.setTextColor(getResources().getColor(R.color.nationalwhisper));


            }

        } else {
            Logger.info(logTag,StringDecoder.decode("",""));
            if(isSelected){
                Logger.info(logTag,StringDecoder.decode("",""));
                this.sellPriceLayout.setBackgroundResource(R.drawable.groupskill);
                this.currentBidTitleView.setTextColor(getResources().getColor(R.color.nationalwhisper));
                this.currentBidPriceView.setTextColor(getResources().getColor(R.color.nationalwhisper));
                this.buyPriceLayout.setBackgroundColor(getResources().getColor(R.color.newswear));
                this.currentAskTitleView.setTextColor(getResources().getColor(R.color.mallconvert));
                this.currentAskPriceView.setTextColor(getResources().getColor(R.color.registerdecade));
            }else{
                Logger.info(logTag,StringDecoder.decode("",""));
                this.sellPriceLayout.setBackgroundColor(getResources().getColor(R.color.newswear));
                this.currentBidTitleView.setTextColor(getResources().getColor(R.color.mallconvert));
                this.currentBidPriceView.setTextColor(getResources().getColor(R.color.registerdecade));
                this.buyPriceLayout.setBackgroundResource(R.drawable.versuspromise);
                this.currentAskPriceView.setTextColor(getResources().getColor(R.color.nationalwhisper));
                this.currentAskTitleView.setTextColor(getResources().getColor(R.color.nationalwhisper));
            }
        }
    }


    /**
     * Opened by a click on the pending-lot title; if no details were ever built the dialog is not
     * shown, and any exception is dropped so the click does nothing.
     */
    public void showOccupyDialog() {
        try {
            if (occupyLoader == null) {
                occupyLoader = new ReceiptDetail(orderId,typeId);
            }

            EstablishmentOccupy liquiEditBean = occupyLoader.buildDetails();
            if (liquiEditBean != null) {
                occupy = liquiEditBean;
            }

            if (occupy == null){
                return;
            }

            confirmDialog.bindOrderInfo(occupy, accountInfo);
            confirmDialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * Configures the price input from decimalSettings: step from divisor, min and max parsed from
     * exponentSymbol and placeholder, default from suffix; with maxDecimalPlaces 2 the digits call
     * passes 11, 8 and 2.
     */
    public void setupPriceInput(boolean justInitial){

        priceTitleView.setRangeViewNoBracket(ImageName.getAppString(R.string.himselfnotice), decimalSettings.exponentSymbol, decimalSettings.placeholder);

        priceInputView.setMinSteps(decimalSettings.divisor);
        priceInputView.setMin(NumberUtils.parseFloat(decimalSettings.exponentSymbol));
        priceInputView.setMax(NumberUtils.parseFloat(decimalSettings.placeholder));
        priceInputView.setDigits(decimalSettings.maxDecimalPlaces+9,8,decimalSettings.maxDecimalPlaces);
        priceInputView.setDefalutValue(decimalSettings.suffix);

        double min=NumberUtils.parseDouble(accountInfo.getString(StringDecoder.decode("","")));
        double max=NumberUtils.parseDouble(accountInfo.getString(StringDecoder.decode("","")));
        double defaultNum=NumberUtils.parseDouble(accountInfo.getString(StringDecoder.decode("","")));
    }

    /**
     * Event-bus entry point: recomputes the margin for this fragment's own orderId, and does
     * nothing when tradeHelper was never created.
     */
    public void onTradeUpdate(int followOrderId){
        if(tradeHelper!=null){
            tradeHelper.update(orderId,accountInfo);
            updateMarginView();
        }
    }

    /**
     * Margin text is the helper's computed margin for lot, an account value, orderType and the
     * open price, followed by an account string; nothing happens when the fragment is detached or
     * the views or account are missing.
     */
    public final void updateMarginView(){

        if (!this.isAdded())
            return;

        // Looked up again on each call so the margin uses the lot shown in the current root view.
        lotInputView = rootView.findViewById(R.id.morder_input_lot);

        float lot = StringUtils.toFloat(lotInputView.getText().toString());
        float price = NumberUtils.parseFloat(this.priceText);

        if (marginView != null && accountInfo != null) {
            if (tradeHelper != null) {
                String marginText = tradeHelper
                        .computeMargin(
                                lot,
                                NumberUtils.parseFloat(accountInfo
                                        .getString(StringDecoder.decode("",""))), orderType,
                                price)
                        + accountInfo.getString(StringDecoder.decode("",""));
                this.marginView.setText(marginText);

                // The asset line is rebuilt from getTitleText on every margin update.
                String assetText = "";
                assetText = assetText + getTitleText();
                this.assetView.setText(assetText);
            }
        }
    }

    /**
     * Needs both the account and the selected item; the text is replaced only when calcPriceChange
     * returns something, otherwise the previous text stays.
     */
    public final void updatePriceChangeText(){
        if(accountInfo==null || selectedItem==null) return;
        String accountSymbol = accountInfo.getString(StringDecoder.decode("",""));
        String priceUsdt = calcPriceChange(priceText,priceSource, accountSymbol);
        if (!TextUtils.isEmpty(priceUsdt)) {
            priceChangeView.setText(ImageName.getAppString(R.string.stagesystem, accountSymbol, priceUsdt));
        }
    }

    /**
     * Binds the views, sets the side selection, fonts and labels, and wires listeners; it also
     * creates decimalSettings and sets requestType, which initData, the handler and checkInput
     * depend on.
     */
    @Override
    public void initViews() {
        super.initViews();
        productNameView = rootView.findViewById(R.id.proNameView);
        priceLeftTextView = rootView.findViewById(R.id.morder_input_price_left_text);
        priceTitleView = rootView.findViewById(R.id.morder_title_price);
        lotInputView = rootView.findViewById(R.id.morder_input_lot);
        priceInputView = rootView.findViewById(R.id.morder_input_price);
        marginView = rootView.findViewById(R.id.margin_view);
        assetView = rootView.findViewById(R.id.asset_view);
        priceChangeView = rootView.findViewById(R.id.price_change_view);
        bottomView = rootView.findViewById(R.id.bottom_view);
        lossWinCheckBox=rootView.findViewById(R.id.ivLossWin);
        sellPriceLayout=rootView.findViewById(R.id.sell_price_layout);
        buyPriceLayout=rootView.findViewById(R.id.buy_price_layout);
        this.currentBidTitleView = rootView.findViewById(R.id.current_bid_price_title);
        this.currentBidPriceView = rootView.findViewById(R.id.current_bid_price);
        this.currentAskPriceView = rootView.findViewById(R.id.current_ask_price);
        this.currentAskTitleView = rootView.findViewById(R.id.current_ask_price_title);

        this.dayTitleView = rootView.findViewById(R.id.day_title);
        // Clicks on the pending-lot title reach onClick, which opens the occupy dialog.
        rootView.findViewById(R.id.pengding_lot_title).setOnClickListener(this);

        this.expirePriceView = rootView.findViewById(R.id.morder_title_expire_price);
        this.expirePointView = rootView.findViewById(R.id.morder_title_expire_point);
        bottomView.setPriceTypeView(expirePriceView,expirePointView);
        // Order type 1 selects the buy side and any other value the sell side; the theme argument
        // follows the selection, false for buy and true for sell.
        if(orderType ==1){
            this.buyPriceLayout.setSelected(true);
            this.sellPriceLayout.setSelected(false);
            applyBackgroundTheme(false);
        }else{
            this.buyPriceLayout.setSelected(false);
            this.sellPriceLayout.setSelected(true);
            applyBackgroundTheme(true);
        }

        // Custom fonts are applied only when the config has loaded them, leaving the layout fonts
        // otherwise.
        if(GTConfig.instance().fontRegular!=null) {
            this.currentAskPriceView.setTypeface(GTConfig.instance().fontRegular);
            this.currentBidPriceView.setTypeface(GTConfig.instance().fontRegular);
        }
        if(GTConfig.instance().fontBold!=null){
            marginView.setTypeface(GTConfig.instance().fontBold);
            assetView.setTypeface(GTConfig.instance().fontBold);
            priceChangeView.setTypeface(GTConfig.instance().fontBold);
        }
        // A day flag of 1 picks one label and every other value the other.
        int day=item.getInt(StringDecoder.decode("",""));
        if (day == 1) {
            this.dayTitleView.setText(ImageName.getAppString(R.string.duecommon));
        }else {
            this.dayTitleView.setText(ImageName.getAppString(R.string.disagreeintelligence));
        }
        this.priceInputView.setLongClickable(false);
        this.priceInputView.setAfterTextChangedListener(inputWatcher);
        // Focus changes of the price field and, below, of the bottom view all go to onFocusChange,
        // which tracks focusedField.
        this.priceInputView.getNumericInput().setOnFocusChangeListener(this);

        View priceLayout = rootView.findViewById(R.id.morder_container_price);

        // Same tip choice as updateActionText: config state 1 picks one string, any other state
        // the other.
        if (GTConfig.instance().getState() == 1)
            tipView.setText(ImageName.getAppString(R.string.electricityvary,ImageName.getAppString(R.string.charitytonight)));
        else
            tipView.setText(ImageName.getAppString(R.string.firmcontrast,ImageName.getAppString(R.string.charitytonight)));

        bottomView.setFocusChange(this);
        // Lets the bottom view trigger the same validation as the price input whenever it rechecks
        // its own errors.
        bottomView.setErrorCheckLisenter(new TemperatureLay.ErrorCheckListener() {

            @Override
            public void onErrorChecked() {
                validateFrom(OrderPriceFragment.this);
            }
        });

        // Created fresh here, so initData and the handler messages must run after initViews.
        decimalSettings = new DecimalSettings();
        // Request type 13 is registered with each request sequence in checkInput and passed to
        // submit.
        requestType=13;

        // The bottom take-profit/stop-loss view and its two price/point labels are shown and
        // hidden together with the checkbox.
        lossWinCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    bottomView.setVisibility(View.VISIBLE);
                    expirePriceView.setVisibility(View.VISIBLE);
                    expirePointView.setVisibility(View.VISIBLE);
                }else{
                    bottomView.setVisibility(View.GONE);
                    expirePriceView.setVisibility(View.GONE);
                    expirePointView.setVisibility(View.GONE);
                }
            }
        });



    }

    @Override
    public void initData() {
        // The price title's own text is set but kept hidden.
        this.priceTitleView.setTitleView(R.string.pianoprobably);
        this.priceTitleView.setTitleViewVisible(View.GONE);
        this.productNameView.setText(displayName);
        this.lotInputView.setText(item.getString(StringDecoder.decode("","")));

        // Contract types 2 and 4 get their own left label; any other type keeps the layout's text.
        int contract_type = item.getInt(StringDecoder.decode("",""));
        if (contract_type == 2) {
            this.priceLeftTextView.setText(ImageName.getAppString(R.string.revenueleather));
        } else if (contract_type == 4) {
            this.priceLeftTextView.setText(ImageName.getAppString(R.string.amountintend));
        }

        // Fills order prices from the selected item and priceText into decimalSettings' call
        // before the bottom view and the price input read decimalSettings below.
        TradeUtil.fillOrderPricesWithInput(selectedItem,accountInfo,decimalSettings,priceText,orderType,item.getInt(StringDecoder.decode("","")));
        bottomView.setDefaultLoss(orderId);
        bottomView.setProductInfo(decimalSettings,lotInputView.getText().toString(),accountInfo,item.getString(StringDecoder.decode("","")));
        refreshOrderInfo();
        setupPriceInput(true);

        Logger.info(logTag,StringDecoder.decode("","")+item.getString(StringDecoder.decode("","")));
        // The stored price is shown with exactly maxDecimalPlaces decimals.
        priceInputView.setText(NumberUtils.formatString(item.getString(StringDecoder.decode("","")), decimalSettings.maxDecimalPlaces));
        orderData.putString(StringDecoder.decode("",""),item.getString(StringDecoder.decode("","")));

        // Take-profit/stop-loss stay hidden unless the item carries a positive stored value below.
        this.bottomView.setVisibility(View.GONE);

        // A stored loss above zero, e.g. 1.5, fills the loss input, shows the section and checks
        // the box; 0 or an empty value leaves it hidden.
        if (item.getString(StringDecoder.decode("","")) != null && !item.getString(StringDecoder.decode("","")).isEmpty()) {
            if (NumberUtils.parseFloat(item.getString(StringDecoder.decode("",""))) > 0)
            {
                orderData.putString(StringDecoder.decode("",""),item.getString(StringDecoder.decode("","")));
                this.bottomView.setLossValue(item.getString(StringDecoder.decode("","")));
                this.bottomView.setVisibility(View.VISIBLE);
                this.expirePriceView.setVisibility(View.VISIBLE);
                this.expirePointView.setVisibility(View.VISIBLE);

                lossWinCheckBox.setChecked(true);
            }
        }

        // Same rule for the stored profit; either value alone is enough to show the section.
        if (item.getString(StringDecoder.decode("","")) != null && !item.getString(StringDecoder.decode("","")).isEmpty()) {
            if (NumberUtils.parseFloat(item.getString(StringDecoder.decode("",""))) > 0)
            {
                orderData.putString(StringDecoder.decode("",""),item.getString(StringDecoder.decode("","")));
                this.bottomView.setProfitValue(item.getString(StringDecoder.decode("","")));
                this.bottomView.setVisibility(View.VISIBLE);
                this.expirePriceView.setVisibility(View.VISIBLE);
                this.expirePointView.setVisibility(View.VISIBLE);
                lossWinCheckBox.setChecked(true);

            }
        }
        // First margin computation once prices and lot are in place.
        if(tradeHelper!=null){
            tradeHelper.update(orderId,accountInfo);
            updateMarginView();
        }

        setupKeyboardListener();
        updatePriceChangeText();

        // Built last so it receives the displayName and titleText resolved in setArguments.
        confirmDialog = new OrderDepositDialog(context,ImageName.getAppString(R.string.competitionreach),displayName,titleText);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Resets the inherited state first, then queues only the light bottom-view refresh,
        // dropping any pending copy.
        this.resetState();

        if(handler!=null){
            handler.removeMessages(0x138a);
            handler.sendEmptyMessage(0x138a);
        }
    }

    @Override
    public void registerEvents() {

        // Non-sticky trade updates: a null bundle is ignored, otherwise the margin is recomputed
        // for this fragment's order; errors are printed and the subscription stays active.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("",""),Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>(){

                    @Override
                    public void accept(Bundle bundle){
                        if (bundle == null) {
                            return;
                        }
                        try {
                            onTradeUpdate(bundle.getInt(StringDecoder.decode("","")));
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                }));

        // Both observeSticky subscriptions only recompute the margin, and only once tradeHelper
        // exists; delivery is switched to the main scheduler because views are touched.
        addCallback(EventBus.getInstance().observeSticky(StringDecoder.decode("",""),Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>(){

                    @Override
                    public void accept(Bundle b){
                        try{
                            if (tradeHelper != null) {
                                refreshMargin(OrderPriceFragment.this);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                }));

        addCallback(EventBus.getInstance().observeSticky(StringDecoder.decode("",""),LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>(){

                    @Override
                    public void accept(LapWorried b){
                        try{
                            if (tradeHelper != null) {
                                refreshMargin(OrderPriceFragment.this);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.pengding_lot_title) {
            showOccupyDialog();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued refresh messages and nulls the handler, so late edits, refreshes and order
        // changes skip posting.
        handler.removeCallbacksAndMessages(null);
        handler=null;
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }

        if(bottomView!=null)
            bottomView.release();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The bottom view handles focus first, then everything is re-validated.
        bottomView.handleFocusChange(v,hasFocus);
        validateInput();
        // Records which of the open price, take-profit or stop-loss inputs has focus; other views
        // leave focusedField unchanged.
        if (v == bottomView.getWinInput()) {
            focusedField = 3;

        } else if (v == bottomView.getLossInput()) {
            focusedField = 4;

        } else if (v == priceInputView.getNumericInput()) {
            focusedField = 1;

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-validates on showing because validateInput reports to the listener only while
        // visible.
        if(!hidden){
            validateInput();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // Null arguments leave the fragment unchanged; otherwise the item is looked up by sourceId
        // in the secondary cache and the selected item by orderId.
        if (args != null) {
            sourceId = args.getInt(StringDecoder.decode("",""));
            orderId = args.getInt(StringDecoder.decode("",""));

            item = OrderCache.getInstance().findInSecondary(
                    sourceId);
            selectedItem = OrderCache.getInstance().getById(orderId);

            // resetState runs before the check, and accountInfo is only tested after it.
            resetState();
            // All three must be present and orderId non-zero for the form to open; the fallback
            // title uses the selected item's name when the item's is empty.
            if(item!=null && orderId!=0 && accountInfo!=null){
                displayName = OrderCache.getInstance().getDisplayName(item);
                titleText = OrderCache.getInstance().getNameOf(item);
                if(TextUtils.isEmpty(titleText)){
                    titleText = OrderCache.getInstance().getNameOf(selectedItem);
                }
                tradeHelper = new MarginCalculator(orderId,accountInfo);
                orderType = item.getInt(StringDecoder.decode("",""));
                priceText = item.getString(StringDecoder.decode("",""));
                priceSource = item.getString(StringDecoder.decode("",""));
                // typeId comes from the selected item and is later passed to occupyLoader.
                typeId = selectedItem.getInt(StringDecoder.decode("",""));


            } else {
                // Rejected arguments close the screen: finish the host activity, or with no
                // activity switch the cached main tab activity and pop every other activity.
                if (getActivity() != null) {
                    getActivity().finish();
                } else {
                    TroopWaitActivity tabActivity = (TroopWaitActivity) ObjectCache
                            .get(TroopWaitActivity.class
                                    .getSimpleName() + TubeCouncil.mainNum);
                    if (tabActivity != null) {
                        tabActivity
                                .switchTab(
                                        StringDecoder.decode("",""),
                                        StringDecoder.decode("",""));
                    }

                    AppActivities.getSingleton()
                            .popAllActivityExceptOne(TroopWaitActivity.class.getName());
                }

            }

        }
    }

    @Override
    public boolean checkInput(){

        // Entry check before submit; returns true only when the form is valid, the login check
        // passes and the take-profit/stop-loss values are not all equal.
        LogBuffer.getInstance().append(StringDecoder.decode("",""), false, true);

        priceInputView.getNumericInput().clearFocus();
        bottomView.clearErrors();

        // validateInput returns true on error, so an error returns false here; without errors the
        // login prompt check still has to pass.
        if(!validateInput()){
            if (!TradeUtil.checkLoginAndPromptShort(this.getActivity(),
                    item.getInt(StringDecoder.decode("","")), item.getInt(StringDecoder
                            .decode("","")), true)) {
                return false;
            }
        }else{
            return false;
        }

        try{
            // Post-increment: this request takes the current shared counter value and the counter
            // moves on, so each call gets a new sequence that onOrderResult matches against.
            requestSeq= TubeCouncil.curSeq++;
            TubeCouncil.instance().addSeqList(requestSeq + "", requestType + "");

            requestJson.put(StringDecoder.decode("",""), item.getInt(StringDecoder.decode("","")));
            requestJson.put(StringDecoder.decode("",""), item.getInt(StringDecoder.decode("","")));
            requestJson.put(StringDecoder.decode("",""), item.getInt(StringDecoder.decode("","")));
            requestJson.put(StringDecoder.decode("",""), item.getString(StringDecoder.decode("","")));
            requestJson.put(StringDecoder.decode("",""), priceInputView.getText());
            requestJson.put(StringDecoder.decode("",""), item.getInt(StringDecoder.decode("","")));

            String lossHighLine = bottomView.getLossPrice();
            String profitHighLine = bottomView.getWinPrice();
            String lossHighPoint = bottomView.getLossPoint();
            String profitHighPoint = bottomView.getWinPoint();

            requestJson.put(StringDecoder.decode("",""), lossHighLine);
            requestJson.put(StringDecoder.decode("",""), profitHighLine);
            requestJson.put(StringDecoder.decode("",""),item.getInt(StringDecoder.decode("","")));
            requestJson.put(StringDecoder.decode("",""), accountInfo
                    .getString(StringDecoder.decode("","")));
            requestJson.put(StringDecoder.decode("",""), 0);
            requestJson.put(StringDecoder.decode("",""), requestSeq);

            // Values that parse to zero are stored as empty strings rather than a zero.
            if (!NumberUtils.isZero(NumberUtils.parseFloat(requestJson.optString(StringDecoder.decode("",""))))) {
                orderData.putString(StringDecoder.decode("",""), requestJson.optString(StringDecoder.decode("","")));
            }else {
                orderData.putString(StringDecoder.decode("",""),"");
            }

            if (!NumberUtils.isZero(NumberUtils.parseFloat(requestJson.optString(StringDecoder.decode("",""))))) {
                orderData.putString(StringDecoder.decode("",""), requestJson.optString(StringDecoder.decode("","")));
            }else {
                orderData.putString(StringDecoder.decode("",""),"");
            }

            orderData.putBoolean(StringDecoder.decode("",""),bottomView.getPointType());
            // A point text ending with a set marker gets another set string appended before it is
            // stored.
            if (!(TextUtils.isEmpty(lossHighPoint)) && lossHighPoint.endsWith(StringDecoder.decode("",""))) {
                lossHighPoint = lossHighPoint + StringDecoder.decode("","");

            }if (!(TextUtils.isEmpty(profitHighPoint)) && profitHighPoint.endsWith(StringDecoder.decode("",""))) {
                profitHighPoint = profitHighPoint + StringDecoder.decode("","");

            }
            orderData.putString(StringDecoder.decode("",""),lossHighPoint);
            orderData.putString(StringDecoder.decode("",""),profitHighPoint);
            orderData.putString(StringDecoder.decode("",""),lossHighLine);
            orderData.putString(StringDecoder.decode("",""),profitHighLine);

            orderData.putString(StringDecoder.decode("",""),item.getString(StringDecoder.decode("","")));
            orderData.putString(StringDecoder.decode("",""),dayTitleView.getText().toString());
            orderData.putString(StringDecoder.decode("",""),priceLeftTextView.getText().toString());
            orderData.putString(StringDecoder.decode("",""),StringDecoder.decode("",""));
            orderData.putString(StringDecoder.decode("",""),displayName);
            orderData.putInt(StringDecoder.decode("",""), sourceId);
            orderData.putInt(StringDecoder.decode("",""), orderId);
            orderData.putInt(StringDecoder.decode("",""), orderType);
            orderData.putInt(StringDecoder.decode("",""), item.getInt(StringDecoder.decode("","")));

            // An exception inside this block stops filling, yet the check below still runs on
            // whatever orderData holds.
            orderData.putString(StringDecoder.decode("",""),requestJson.optString(StringDecoder.decode("","")));

        }catch (Exception e){
        }

        float bottomLossLine = NumberUtils.parseFloat(orderData.getString(StringDecoder.decode("","")));
        float bottomWinLine = NumberUtils.parseFloat(orderData.getString(StringDecoder.decode("","")));
        float bottomLossPoint = NumberUtils.parseFloat(orderData.getString(StringDecoder.decode("","")));
        float bottomWinPoint = NumberUtils.parseFloat(orderData.getString(StringDecoder.decode("","")));

        // Fails only when the loss line, win line, win point and loss point all equal the loss
        // line at the account's precision; e.g. 1.2 for all four returns false with a config
        // message, while a win line of 1.3 returns true.
        if(!(NumberUtils.equalsAtPrecision(bottomLossLine, bottomWinLine, accountInfo.getInt(StringDecoder.decode("",""))))
                || !(NumberUtils.equalsAtPrecision(bottomLossLine, bottomWinPoint, accountInfo.getInt(StringDecoder.decode("","")))) || !
                (NumberUtils.equalsAtPrecision(bottomLossLine, bottomLossPoint, accountInfo.getInt(StringDecoder.decode("",""))))) {
            return true;
        }else{
            String errMsg = ConfigUtil
                    .instance()

                    .getLocalConfig().optString(StringDecoder.decode("",""));
            if (null != listener) {
                listener.onError(errMsg);
            }
            return false;
        }

    }

    @Override
    public void updateActionText() {
        super.updateActionText();

        // Same tip choice as initViews, re-applied after every submit attempt and result.
        if (GTConfig.instance().getState() == 1)
            tipView.setText(ImageName.getAppString(R.string.electricityvary,ImageName.getAppString(R.string.charitytonight)));
        else
            tipView.setText(ImageName.getAppString(R.string.firmcontrast,ImageName.getAppString(R.string.charitytonight)));
    }

    @Override
    public void onOrderResult(int seq, int sourceId1, LapWorried mData2) {
        // Replies for other requests are ignored; only the sequence issued by the latest
        // checkInput is handled.
        if(requestSeq == seq) {
            this.sourceId=sourceId1;
            if(mData2!=null) {
                orderData.putInt(StringDecoder.decode("",""), sourceId1);
                orderData.putString(StringDecoder.decode("",""),displayName);
                orderData.putString(StringDecoder.decode("",""),titleText);

                orderData.putString(StringDecoder.decode("",""), mData2.getString(StringDecoder.decode("","")));
                // The reply's time is formatted as day and time and its price is formatted to the
                // account's precision.
                orderData.putString(StringDecoder.decode("",""), DateFormatter.getInstance().formatDayTime(mData2.getInt(StringDecoder.decode("",""))));
                orderData.putString(StringDecoder.decode("",""), NumberUtils.formatString(mData2.getString(StringDecoder.decode("","")), accountInfo.getInt(StringDecoder.decode("",""))));

                String orderLossCheck = "";
                String orderWinCheck = "";

                // A zero stop loss or take profit from the reply is stored as empty and passed on
                // as empty to the bottom view's range update.
                if (!NumberUtils.isZero(NumberUtils.parseFloat(mData2.getString(StringDecoder.decode("",""))))) {
                    orderData.putString(StringDecoder.decode("",""), mData2
                            .getString(StringDecoder.decode("","")));
                    orderLossCheck = orderData.getString(StringDecoder.decode("",""));

                }else {
                    orderData.putString(StringDecoder.decode("",""),"");
                }
                if (!NumberUtils.isZero(NumberUtils.parseFloat(mData2.getString(StringDecoder.decode("",""))))) {
                    orderData.putString(StringDecoder.decode("",""), mData2
                            .getString(StringDecoder.decode("","")));
                    orderWinCheck = orderData.getString(StringDecoder.decode("",""));

                }else {
                    orderData.putString(StringDecoder.decode("",""),"");
                }
                if (bottomView!=null){
                    bottomView.updateRangeValues(orderId,orderLossCheck,orderWinCheck);
                }

                orderData.putString(StringDecoder.decode("",""), orderData.getString(StringDecoder
                        .decode("","")));
                orderData.putString(StringDecoder.decode("",""), orderData.getString(StringDecoder
                        .decode("","")));

                orderData.putString(StringDecoder.decode("",""),orderData.getString(StringDecoder
                        .decode("","")));

            }
            // The listener receives orderData even when the reply carried no data.
            if(null != listener) {
                listener.onSuccess(orderData);
            }

            updateActionText();

        }
    }

    @Override
    public void onOrderChanged(LapWorried data) {
        super.onOrderChanged(data);
        try{
            // Updates for a different order, or null, only refresh the price-change text.
            if(data==null || !(orderId == data.getInt(StringDecoder.decode("","")))){
                this.updatePriceChangeText();
                return;
            }

            // Adopts the new data, recomputes prices from it with the current priceText, then
            // queues a full refresh; skipped when decimalSettings is not created yet.
            this.selectedItem = data;
            if(decimalSettings!=null) {
                TradeUtil.fillOrderPricesWithInput(data,accountInfo,decimalSettings,priceText,orderType,item.getInt(StringDecoder.decode("","")));
                if(handler!=null){
                    handler.removeMessages(0x138e);
                    handler.sendEmptyMessage(0x138e);
                }
            }
        }catch (Exception e){

        }

    }

    @Override
    public void submit() {
        // Sends the requestJson built by checkInput under requestType; a non-zero result ends the
        // attempt, resets the tip and shows a config message, with code 97 picking a different
        // message.
        int res = RequestManager2.getInstance().submit(requestType, requestJson
                .toString());

        if(res != 0){

            if(listener!=null){
                listener.onFinish();
            }

            updateActionText();

            if (res == 97) {
                MessageDialog.showMessage(
                        getActivity(),
                        ConfigUtil
                                .instance()

                                .configJson.optString(StringDecoder.decode("","")));

            } else {
                MessageDialog.showMessage(
                        getActivity(),
                        ConfigUtil
                                .instance()

                                .configJson.optString(StringDecoder.decode("","")));

            }
        }
    }

    /**
     * Static wrapper used by the handler and event callbacks.
     */
    public static void refreshMargin(OrderPriceFragment orderPriceFragment) {
        orderPriceFragment.updateMarginView();
    }

    /**
     * Static wrapper; returns validateInput's result, true meaning an error.
     */
    public static boolean validateFrom(OrderPriceFragment orderPriceFragment) {
        return orderPriceFragment.validateInput();

    }

    @Override
    public int getLayoutId() {
        return R.layout.newviolence;
    }

    /**
     * Registered once in initData; when the keyboard opens, the input recorded in focusedField is
     * clamped to its range, and a hidden keyboard does nothing.
     */
    public final void setupKeyboardListener() {
        KeyboardHeightWatcher.observe(this.getActivity(), new KeyboardHeightWatcher.KeyboardListener() {

            @Override
            public void onKeyboardShown(int height) {

                Logger.info(logTag,StringDecoder.decode("","") + focusedField);

                switch (focusedField) {
                    case 1:
                        // The open price is clamped to the same bounds used by validateInput.
                        TradeUtil.clampInputText(false, decimalSettings.exponentSymbol, decimalSettings.placeholder, priceInputView);
                        break;

                    case 3:
                        // Take profit uses the point range when the bottom view is in point mode,
                        // otherwise the win range; e.g. point mode clamps to pointMin and
                        // pointMax.
                        TradeUtil.clampInputText(false, bottomView.getPointType() ? bottomView.getTradeRangeModel().pointMin : bottomView.getTradeRangeModel().winMin, bottomView.getPointType() ? bottomView.getTradeRangeModel().pointMax : bottomView.getTradeRangeModel().winMax, bottomView.winInputView);
                        break;

                    case 4:
                        // Stop loss follows the same choice, using the loss range when not in
                        // point mode.
                        TradeUtil.clampInputText(false, bottomView.getPointType() ? bottomView.getTradeRangeModel().pointMin : bottomView.getTradeRangeModel().lossMin, bottomView.getPointType() ? bottomView.getTradeRangeModel().pointMax : bottomView.getTradeRangeModel().lossMax, bottomView.lossInputView);
                        break;

                    default:
                        break;
                }

            }

            @Override
            public void onKeyboardHidden(int height) {

            }
        });
    }

}
