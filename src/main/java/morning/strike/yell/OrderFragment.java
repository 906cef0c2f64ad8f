/*
 * Implements the order-entry screen for one trading symbol. setArguments loads the symbol's quote
 * from OrderCache, then loadSessionData fills the names, ids and default lot; initViews binds the
 * views and initData sets the lot range, the quick-lot buttons and the stop-loss/take-profit panel
 * (bottomView). Text edits and quote updates post message 5006 to uiHandler, and onRefresh posts
 * 5002; both recompute ranges, prices and the margin and asset labels. checkInput validates the
 * input and fills requestJson and resultData, submit sends requestJson, and onOrderResult accepts
 * only the reply whose number matches seq and passes resultData to callback. mode (1 buy, 2 sell)
 * and symbolId are shared with BaseTradeActivity.current so that changes made outside the fragment
 * are picked up when it is shown again.
 */
package morning.strike.yell;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.trade.activity.BaseTradeActivity;
import app.core.OrderCache;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import complicated.pause.evaluation.rely.MajorValue;

import cookie.climate.vessel.OperateTourist;
import cookie.self.association.remaining.LapWorried;

import cotton.budget.bring.possibly.GrabFrench;

import text.StringDecoder;
import app.dialog.order.OrderDepositDialog;
import com.base.common.CommonDialog2;
import event.bus.EventBus;
import fragment.FragmentCallbacks;
import callback2.ThrowingConsumer;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import homepage.KeyboardHeightWatcher;
import logging.Logger;
import calc.MarginCalculator;
import app.dialog3.MessageDialog;

import morning.prevent.cite.TemperatureLay;

import app.util.number.NumberUtils;

import org.json.JSONException;

import partly.option.anger.design.StartOther;

import settings2.DecimalSettings;
import app.receipt.ReceiptDetail;
import request.RequestManager2;

import round.establishment.loose.safe.EstablishmentOccupy;

import app.scheduler.MainScheduler;
import app.common2.ScreenUtil;

import supposed.character.couch.behind.ImageName;

import app.task5.TaskHelper;
import app.theme.ThemeManager;
import app.time.DateFormatter;
import log.buffer.LogBuffer;
import app.trade.util.TradeUtil;

/**
 * quote, productConfig, mode, symbolId, symbolName, defaultLot, callback, requestJson, resultData,
 * seq, bidPriceView, askPriceView and submitButton are not declared here, so they come from a
 * superclass; this class writes and reads them as shared state.
 */
public class OrderFragment extends FragmentCallbacks {
    /**
     * Tag passed to every Logger.info call in this class.
     */
    public String logTag = StringDecoder.decode("", "");

    public MajorValue titleView;

    /**
     * The lot-size input. It stays null until initViews looks it up, and buildMarginText looks it
     * up again from rootView on every call.
     */
    public OperateTourist inputLot = null;

    public TextView marginView;
    public TextView assetView;
    public TextView priceChangeView;
    public CheckBox offsetCheckBox;
    public StartOther seekBarLayout;
    public LinearLayout lotListLayout;

    public CheckBox lossWinCheckBox;

    public LinearLayout sellPriceLayout;
    public LinearLayout buyPriceLayout;

    public TextView bidPriceTitle, askPriceTitle;

    public LinearLayout proPriceLayout;

    public TemperatureLay bottomView;
    public TextView expirePriceView;
    public TextView expirePointView;

    /**
     * Written by the seek bar listener in setupDialog and pushed back into seekBarLayout when the
     * offset box is checked. checkInput sends it as is and also passes it through
     * Integer.parseInt, so by then it must hold integer text.
     */
    public String seekValue;

    /**
     * Built in initViews and rebuilt in reloadPricing; refreshAfterUpdate and applyProduct update
     * it in place. Event handlers skip label updates while it is null, so events that arrive
     * before initViews do nothing.
     */
    public MarginCalculator priceCalculator;

    /**
     * Created in loadSessionData, or lazily in showOccupyDialog, from symbolId and symbolType.
     */
    public ReceiptDetail occupyProvider;
    /**
     * Holds the last non-null result of occupyProvider.buildDetails, so the dialog can still show
     * earlier details when a later build returns null.
     */
    public EstablishmentOccupy occupyInfo;
    /**
     * Recreated by each setupDialog call, and dismissed and cleared in onDestroy.
     */
    public OrderDepositDialog occupyDialog;

    /**
     * Read from GTConfig per symbol in loadSessionData and handed to seekBarLayout.setDataValue in
     * applyRange.
     */
    public String savedValue = "";

    /**
     * Shows a one-button info dialog. It is kept in tipsDialog so that onDestroy can dismiss it if
     * it is still open.
     */
    public void showLossWinTips() {
        CommonDialog2.DialogBuilder params = new CommonDialog2.DialogBuilder();
        params.setTitle(ImageName.getAppString(R.string.believethin));
        params.setMessage(ImageName.getAppString(R.string.medicalpay));

        params.setButtonText(ImageName.getAppString(R.string.staketop));

        tipsDialog = params.create(getActivity());
        tipsDialog.show();
    }

    /**
     * Same single-button dialog pattern as showLossWinTips, with its own title and message; the
     * dialog also goes into tipsDialog.
     */
    public void showOffsetTips() {
        CommonDialog2.DialogBuilder params = new CommonDialog2.DialogBuilder();
        params.setTitle(ImageName.getAppString(R.string.similarlyattach));
        params.setMessage(ImageName.getAppString(R.string.similardepth));

        params.setButtonText(ImageName.getAppString(R.string.staketop));

        tipsDialog = params.create(getActivity());
        tipsDialog.show();
    }

    /**
     * Holds whichever tips dialog was created most recently by either show method.
     */
    public CommonDialog2 tipsDialog;


    /**
     * Set by onFocusChange and read by the keyboard listener to pick which field to clamp. While
     * it is still 0, before any tracked field has gained focus, no clamp case matches.
     */
    public int inputFocusType = 0; // 2开仓数量 3止盈 4止损
    /**
     * Index of the highlighted quick-lot button, or -1 for none. updateLotList resets it to 0 and
     * a button click sets it; typing different text or focusing the lot input sets it back to -1.
     */
    public int selectedLotIndex = -1;
    /**
     * Text of the last clicked quick-lot button, compared by textWatcher against the current input
     * to decide whether the highlight still applies.
     */
    public String selectedLotText = "";

    /**
     * Lot text passed in the arguments. When it is non-empty, it overrides the product and
     * per-symbol defaults in loadSessionData.
     */
    public String initialInput = "";

    /**
     * Rebuilds the quick-lot button row from a delimited list in productConfig. This happens only
     * when GTConfig's state is non-zero and productConfig exists. If the list lacks the separator,
     * lotsArray stays null and the row is hidden, so a single value with no separator shows no
     * buttons. In that branch the method returns early, so the defaultSet fallback below runs only
     * when the state is 0 or productConfig is null. Any exception while building leaves the row as
     * it was.
     */
    public final void updateLotList(boolean defaultSet) {

        if (GTConfig.instance().getState() != 0) {
            if (productConfig != null) {
                try {
                    String lots = productConfig.getString(StringDecoder.decode("", ""));
                    String lotsArray[] = null;

                    if (!TextUtils.isEmpty(lots) && lots.contains(StringDecoder.decode("", ""))) {
                        lotsArray = lots.split(StringDecoder.decode("", ""));
                    }

                    // Clears the old buttons before adding new ones, because applyRange and the
                    // update event both call this method again; without removeAllViews the row
                    // would grow on each call. Index 0 is preselected.
                    if (lotsArray != null && lotsArray.length >= 1) {
                        selectedLotIndex = 0;
                        lotListLayout.removeAllViews();
                        for (int i = 0; i < lotsArray.length; i++) {
                            final String lot = lotsArray[i];
                            TextView tv = new TextView(context);
                            tv.setTextSize(14);
                            tv.setGravity(Gravity.CENTER);
                            if (GTConfig.instance().fontBold != null) {
                                tv.setTypeface(GTConfig.instance().fontBold);
                            }
                            // Only the first button (index 0) can start highlighted, and only when
                            // its text equals what the lot input already shows. Otherwise every
                            // button starts in the plain style.
                            if (selectedLotIndex == i && lot.equals(inputLot.getText())) {
                                tv.setTextColor(ThemeManager.getInstance().linkColor);
                                tv.setBackgroundResource(R.drawable.earlyguide);
                            } else {
                                tv.setTextColor(ThemeManager.getInstance().tertiaryColor);
                                tv.setBackgroundResource(R.drawable.tinyexceed);
                            }
                            final int index = i;
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            lp.weight = 1;
                            // Every button except the last gets a right margin of density × 10
                            // pixels; for example, at density 3 that is 30 px. The equal weights
                            // make the buttons share the row width evenly.
                            if (i < lotsArray.length - 1) {
                                lp.rightMargin = (int) (ScreenUtil.getInstance().getDensity(context) * 10f);
                            }
                            tv.setLayoutParams(lp);

                            tv.setText(lot);
                            // Clicking a button copies its text into the input and moves the
                            // cursor to the end. The index and text are assigned after setText, so
                            // any reset the text watcher makes during setText is then overwritten
                            // with this button.
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    inputLot.setText(lot);
                                    inputLot.getNumericInput().setSelection(inputLot.getText().length());
                                    selectedLotIndex = index;
                                    selectedLotText = lot;
                                    highlightSelectedLot();
                                }
                            });

                            lotListLayout.addView(tv);
                        }

                        lotListLayout.setVisibility(View.VISIBLE);
                    } else {
                        lotListLayout.setVisibility(View.GONE);
                    }

                } catch (Exception e) {

                }
                return;
            }
        }

        // Reached only when the config branch above did not run. With defaultSet it puts a fixed
        // default text into the input and hides the button row.
        if (defaultSet) {
            inputLot.setText(StringDecoder.decode("", ""));
            inputLot.getNumericInput().setSelection(inputLot.getText().length());
            lotListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Repaints every child of lotListLayout: the one at selectedLotIndex gets the link colour and
     * selected background, the rest the plain style. With index -1 all buttons are plain. Each
     * child is cast to TextView, so the layout must only hold the buttons added by updateLotList.
     */
    public final void highlightSelectedLot() {
        if (lotListLayout != null && lotListLayout.getChildCount() > 0) {
            for (int i=0; i< lotListLayout.getChildCount(); i++) {
                TextView tv = (TextView) lotListLayout.getChildAt(i);
                if (selectedLotIndex == i) {
                    tv.setTextColor(ThemeManager.getInstance().linkColor);
                    tv.setBackgroundResource(R.drawable.earlyguide);
                } else {
                    tv.setTextColor(ThemeManager.getInstance().tertiaryColor);
                    tv.setBackgroundResource(R.drawable.tinyexceed);
                }
            }
        }
    }

    /**
     * Derives the session values from quote, so quote must be non-null; setArguments returns
     * before calling this when the cache has no quote. It sets the display name, item code, id and
     * type, builds occupyProvider and calls loadProductInfo before any of the productConfig reads
     * that follow.
     */
    public final void loadSessionData() {
        if (BaseTradeActivity.current != null) {
            BaseTradeActivity.current.targetId = quote.getInt(StringDecoder.decode("", ""));
            BaseTradeActivity.current.quote = OrderCache.getInstance().getById(symbolId);
        }

        symbolName = OrderCache.getInstance().getDisplayName(quote);
        productCode = OrderCache.getInstance().getItemText(quote);

        symbolId = quote.getInt(StringDecoder.decode("", ""));
        symbolType = quote.getInt(StringDecoder.decode("", ""));

        occupyProvider = new ReceiptDetail(symbolId, symbolType);

        loadProductInfo();

        // Default lot precedence: the initialInput argument wins if it is non-empty. Otherwise,
        // when useProductLot is on, the product config value is used; when it is off, GTConfig
        // returns a per-symbol value, with the config value passed along as its second argument.
        if (TextUtils.isEmpty(initialInput)) {
            if (GTConfig.instance().useProductLot) {
                defaultLot = productConfig.getString(StringDecoder.decode("", ""));
            } else {
                defaultLot = GTConfig.instance().getAltSlotValue(symbolId, productConfig.getString(StringDecoder.decode("", "")));
            }
        } else {
            defaultLot = initialInput;
        }

        // The per-symbol saved value is read the same way, with a config value as its second
        // argument, and is later fed to the seek bar by applyRange.
        savedValue = GTConfig.instance().getStringFromC(symbolId, productConfig.getString(StringDecoder.decode("", "")));
    }

    /**
     * Item text from OrderCache, passed to the deposit dialog and copied into resultData when an
     * order result arrives.
     */
    public String productCode;


    @Override
    public int getLayoutId() {
        return R.layout.argueotherwise;
    }

    /**
     * Binds the views, wires this fragment as the click and focus listener, and sets up the check
     * boxes. It then creates orderData, priceSettings and priceCalculator, and finally applies the
     * current mode. priceCalculator is built from symbolId and productConfig, which setArguments →
     * loadSessionData must already have set.
     */
    @Override
    public void initViews() {
        super.initViews();

        Logger.info(logTag, StringDecoder.decode("", ""));

        titleView = (MajorValue) rootView.findViewById(R.id.morder_title_lot);
        inputLot = (OperateTourist) rootView.findViewById(R.id.morder_input_lot);

        marginView = (TextView) rootView.findViewById(R.id.margin_view);
        assetView = (TextView) rootView.findViewById(R.id.asset_view);
        priceChangeView = (TextView) rootView.findViewById(R.id.price_change_view);

        offsetCheckBox = (CheckBox) rootView.findViewById(R.id.offset_checkbox);
        seekBarLayout = (StartOther) rootView.findViewById(R.id.seekbar_layout);

        lotListLayout = (LinearLayout) rootView.findViewById(R.id.lot_list_layout);

        lossWinCheckBox = (CheckBox) rootView.findViewById(R.id.ivLossWin);

        sellPriceLayout = (LinearLayout) rootView.findViewById(R.id.sell_price_layout);
        buyPriceLayout = (LinearLayout) rootView.findViewById(R.id.buy_price_layout);

        bidPriceTitle = (TextView) rootView.findViewById(R.id.current_bid_price_title);
        bidPriceView = (TextView) rootView.findViewById(R.id.current_bid_price);
        askPriceView = (TextView) rootView.findViewById(R.id.current_ask_price);
        askPriceTitle = (TextView) rootView.findViewById(R.id.current_ask_price_title);

        proPriceLayout = (LinearLayout) rootView.findViewById(R.id.pro_price);

        bottomView = (TemperatureLay) rootView.findViewById(R.id.bottom_view);

        // Both price panels route to onClick, where tapping the sell or buy panel switches the
        // mode.
        sellPriceLayout.setOnClickListener(this);
        buyPriceLayout.setOnClickListener(this);

        rootView.findViewById(R.id.ivLossWin_tips).setOnClickListener(this);
        rootView.findViewById(R.id.input_offset_title).setOnClickListener(this);
        rootView.findViewById(R.id.morder_input_lot_left_text).setOnClickListener(this);

        expirePriceView = (TextView) rootView.findViewById(R.id.morder_title_expire_price);
        expirePointView = (TextView) rootView.findViewById(R.id.morder_title_expire_point);

        bottomView.setPriceTypeView(expirePriceView, expirePointView);

        // The initial panel selection mirrors setMode: mode 1 selects the buy panel, and any other
        // value selects the sell panel.
        if (mode == 1) {
            buyPriceLayout.setSelected(true);
            sellPriceLayout.setSelected(false);
        } else {
            buyPriceLayout.setSelected(false);
            sellPriceLayout.setSelected(true);
        }

        if (GTConfig.instance().fontRegular != null) {
            askPriceView.setTypeface(GTConfig.instance().fontRegular);
            bidPriceView.setTypeface(GTConfig.instance().fontRegular);
        }

        if (GTConfig.instance().fontBold != null) {
            marginView.setTypeface(GTConfig.instance().fontBold);
            assetView.setTypeface(GTConfig.instance().fontBold);
            priceChangeView.setTypeface(GTConfig.instance().fontBold);
        }

        // Long-press is disabled on the lot input. Each edit goes through textWatcher, and focus
        // changes on the inner numeric field go to onFocusChange.
        inputLot.setLongClickable(false);
        //开仓数量输入
        inputLot.setAfterTextChangedListener(textWatcher);
        inputLot.getNumericInput().setOnFocusChangeListener(this);

        //止损止盈点位输入
        bottomView.setVisibility(View.GONE);
        bottomView.setFocusChange(this);
        // When bottomView validates its own fields, the full check reruns so its hint reaches
        // callback together with the lot error.
        bottomView.setErrorCheckLisenter(new TemperatureLay.ErrorCheckListener() {
            @Override
            public void onCheck() {
                checkInputError();
            }

        });

        titleView.setTitleView(R.string.skyprogram);
        titleView.setTitleViewVisible(View.GONE);

        // 抵冲
        offsetCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    seekBarLayout.setData(seekValue);
                    seekBarLayout.setVisibility(View.VISIBLE);
                } else {
                    seekBarLayout.setVisibility(View.GONE);
                }

            }
        });

        // 止盈止损
        lossWinCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    bottomView.setVisibility(View.VISIBLE);
                    expirePriceView.setVisibility(View.VISIBLE);
                    expirePointView.setVisibility(View.VISIBLE);
                } else {
                    bottomView.setVisibility(View.GONE);
                    expirePriceView.setVisibility(View.GONE);
                    expirePointView.setVisibility(View.GONE);
                }

            }
        });

        orderData = new LapWorried();
        // The request type is used both when registering seq with TubeCouncil in checkInput and
        // when sending in submit.
        requestType = 10;

        // Created empty here; TradeUtil.fillOrderPrices fills it for the current mode.
        // onOrderChanged skips refilling until it exists.
        priceSettings = new DecimalSettings();

        priceCalculator = new MarginCalculator(symbolId, productConfig);

        // Applies the mode read from the arguments, which also refills priceSettings before
        // initData runs.
        setModeAndRefresh(mode);
    }

    /**
     * Runs after initViews and again from reloadPricing and applyProduct. Prices are refilled
     * first so bottomView gets current values. applyRange(true) then resets the lot input to
     * defaultLot, so each call discards what the user typed.
     */
    @Override
    public void initData() {

        refreshPrices();
        TradeUtil.fillOrderPrices(quote, productConfig, priceSettings, mode);

        bottomView.setDefaultLoss(symbolId);
        bottomView.setProductInfo(priceSettings,inputLot.getValueString(),productConfig);


        setupDialog();
        applyRange(true);
        setupKeypadListener();

        updatePriceChange();
    }

    /**
     * The listener keeps seekValue in step with the seek bar. The deposit dialog uses symbolName
     * and productCode, so this method must follow loadSessionData.
     */
    public final void setupDialog(){

        seekBarLayout.setOnValueChangedListener(new StartOther.ValueChangedListener() {
            @Override
            public void onValueChanged(String value) {
                seekValue = value;
            }
        });

        occupyDialog = new OrderDepositDialog(context, ImageName.getAppString(R.string.dearconnect), symbolName, productCode);
    }

    //刷新 margin 和 asset
    public final void updateLabels() {

        if (isAdded()) {
            String marginString = buildMarginText();

            if (marginView == null || productConfig == null || priceCalculator == null) return;

            marginView.setText(marginString);

            String assetString = "";

            assetString += "" + buildAssetText();

            assetView.setText(assetString);
        }
    }

    //刷新价格变动
    public final void updatePriceChange() {

        if (productConfig == null || quote == null) return;

        String digits = productConfig.getString(StringDecoder.decode("", ""));

        String strHolding = "";
        if (mode == 1) {
            strHolding = quote.getString(StringDecoder.decode("", ""));
        } else {
            strHolding = quote.getString(StringDecoder.decode("", ""));
        }

        String changeString = calcPriceChange(strHolding, inputLot.getText(), digits);

        if (!TextUtils.isEmpty(changeString)) {
            priceChangeView.setText(ImageName.getAppString(R.string.stagesystem, digits, changeString));
        }
    }

    /**
     * Returns true when any error exists. The lot check uses three config values, and the title
     * turns red on failure. bottomView's hint is used only when the lot is valid, so a lot error
     * always takes priority. The message, or "" when there is none, reaches callback only while
     * the fragment is visible. Any exception counts as an error, which makes checkInput refuse to
     * build a request.
     */
    public final boolean checkInputError() {

        try {
            String numericError = "";

            String lot = inputLot.getText();

            numericError = TradeUtil.validateAmount(productConfig.getString(StringDecoder.decode("", "")),
                    productConfig.getString(StringDecoder.decode("", "")),
                    productConfig.getString(StringDecoder.decode("", "")), lot);

            if (!"".equals(numericError)) {
                titleView.setErrorColor();
            } else {
                titleView.setDefaultColor();
                numericError = "";
            }

            String bottomHint = bottomView.checkError();

            if (!"".equals(bottomHint) && "".equals(numericError)) {
                numericError = bottomHint;
            }

            if (isVisible()) {

                if (callback != null) {
                    callback.onError(numericError);
                }
            }

            return !"".equals(numericError);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Sets the lot input's minimum, maximum, step and digits from config and shows the min–max
     * range in the title, both formatted with NumberUtils.decimalPlaces. It then configures the
     * seek bar from a config integer and savedValue. With shouldClearInput, the lot is reset to
     * defaultLot formatted to 2 decimals. An exception at any step skips the steps after it,
     * including the lot list rebuild.
     */
    public final void applyRange(boolean shouldClearInput) {

        try {
            double realMinBuy = NumberUtils.parseDouble(productConfig.getString(StringDecoder.decode("", "")));

            double realMaxBuy = NumberUtils.parseDouble(productConfig.getString(StringDecoder.decode("", "")));

            double realDeltaBuy = NumberUtils.parseDouble(productConfig.getString(StringDecoder.decode("", "")));

            inputLot.setMin(realMinBuy);
            inputLot.setMax(realMaxBuy);
            inputLot.setMinSteps(realDeltaBuy);
            inputLot.setDigits(productConfig.getString(StringDecoder.decode("", "")));

            titleView.setRangeViewNoBracket(ImageName.getAppString(R.string.universityviolate),
                    ImageName.getAppString(R.string.measurementlisten, NumberUtils.formatString(String.valueOf(realMinBuy), NumberUtils.decimalPlaces)),
                    ImageName.getAppString(R.string.measurementlisten, NumberUtils.formatString(String.valueOf(realMaxBuy), NumberUtils.decimalPlaces)));

            int numValue = NumberUtils.parseInt(productConfig.getString(StringDecoder.decode("", "")));

            seekBarLayout.setDataValue(numValue, shouldClearInput, savedValue);

            // initData passes true, so the user's input is replaced. The 5002 refresh passes
            // false, so typed text survives a product refresh.
            if (shouldClearInput) {
                inputLot.setText(NumberUtils.formatString(defaultLot, 2));
                inputLot.getNumericInput().setSelection(inputLot.getText().length());
            }

            updateLotList(shouldClearInput);

        } catch (Exception e) {

        }
    }

    /**
     * Reads the lot as a float and picks the price field by mode; when quote is null, a fixed
     * fallback text is used as the price. It then asks priceCalculator for the margin string,
     * passing a float parsed from config and the mode.
     */
    public final String buildMarginText() {
        inputLot = (OperateTourist) rootView.findViewById(R.id.morder_input_lot);
        float lotValue = inputLot.getFloatValue();

        String holding = StringDecoder.decode("", "");

        if (quote != null) {
            String strPrice = "";
            if (mode == 1) {
                strPrice = quote.getString(StringDecoder.decode("", ""));
            } else {
                strPrice = quote.getString(StringDecoder.decode("", ""));
            }

            holding = strPrice;
        }

        String fee = priceCalculator.calcMargin(lotValue, NumberUtils.parseFloat(productConfig.getString(StringDecoder.decode("", ""))), mode, holding);

        return fee;
    }

    /**
     * Returns the asset value from OrderCache's profile with a resource suffix appended; it does
     * not depend on the lot or mode.
     */
    public final String buildAssetText() {

        String asset = OrderCache.getInstance().profile.getString(StringDecoder.decode("", ""));

        asset = asset + ImageName.getAppString(R.string.systempoet);

        return asset;
    }

    /**
     * true means the sell panel is the selected one (updateStyle passes true for mode 2). Which of
     * two drawable sets is used depends on whether GTConfig's avatar URL equals a fixed text. In
     * both sets the selected panel gets a drawable background and the other panel a plain colour,
     * and the two sets differ only in those drawables.
     */
    public final void applyColorScheme(boolean isSelected) {

        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
            Logger.info(logTag, StringDecoder.decode("", ""));
            if (isSelected) {
                Logger.info(logTag, StringDecoder.decode("", ""));
                sellPriceLayout.setBackgroundResource(R.drawable.figurefantasy);
                bidPriceTitle.setTextColor(getResources().getColor(R.color.nationalwhisper));
                bidPriceView.setTextColor(getResources().getColor(R.color.nationalwhisper));
                buyPriceLayout.setBackgroundColor(getResources().getColor(R.color.newswear));
                askPriceView.setTextColor(getResources().getColor(R.color.registerdecade));
                askPriceTitle.setTextColor(getResources().getColor(R.color.mallconvert));
            } else {
                sellPriceLayout.setBackgroundColor(getResources().getColor(R.color.newswear));
                bidPriceTitle.setTextColor(getResources().getColor(R.color.mallconvert));
                bidPriceView.setTextColor(getResources().getColor(R.color.registerdecade));
                buyPriceLayout.setBackgroundResource(R.drawable.planningwithout);
                askPriceView.setTextColor(getResources().getColor(R.color.nationalwhisper));
                askPriceTitle.setTextColor(getResources().getColor(R.color.nationalwhisper));
            }

        } else {
            Logger.info(logTag, StringDecoder.decode("", ""));
            if (isSelected) {
                Logger.info(logTag, StringDecoder.decode("", ""));
                sellPriceLayout.setBackgroundResource(R.drawable.groupskill);
                bidPriceTitle.setTextColor(getResources().getColor(R.color.nationalwhisper));
                bidPriceView.setTextColor(getResources().getColor(R.color.nationalwhisper));
                buyPriceLayout.setBackgroundColor(getResources().getColor(R.color.newswear));
                askPriceTitle.setTextColor(getResources().getColor(R.color.mallconvert));
                askPriceView.setTextColor(getResources().getColor(R.color.registerdecade));
            } else {
                Logger.info(logTag, StringDecoder.decode("", ""));
                sellPriceLayout.setBackgroundColor(getResources().getColor(R.color.newswear));
                bidPriceTitle.setTextColor(getResources().getColor(R.color.mallconvert));
                bidPriceView.setTextColor(getResources().getColor(R.color.registerdecade));
                buyPriceLayout.setBackgroundResource(R.drawable.versuspromise);
                askPriceView.setTextColor(getResources().getColor(R.color.nationalwhisper));
                askPriceTitle.setTextColor(getResources().getColor(R.color.nationalwhisper));
            }
        }
    }

    /**
     * Mode 2 gets the sell styling, and every other value is treated as buy. The submit button
     * label combines a side string with one of two format strings, chosen by whether GTConfig's
     * state is exactly 1.
     */
    public final void updateStyle(int aMode) {
        //修改颜色
        if (aMode == 2) {
            applyColorScheme(true);
            setSellState(true);
            if (GTConfig.instance().getState() == 1) {
                submitButton.setText(ImageName.getAppString(R.string.electricityvary, ImageName.getAppString(R.string.gentlyus)));
            } else {
                submitButton.setText(ImageName.getAppString(R.string.firmcontrast, ImageName.getAppString(R.string.gentlyus)));
            }

        } else {
            applyColorScheme(false);
            setSellState(false);

            if (GTConfig.instance().getState() == 1) {
                submitButton.setText(ImageName.getAppString(R.string.electricityvary, ImageName.getAppString(R.string.poetryglobal)));
            } else {
                submitButton.setText(ImageName.getAppString(R.string.firmcontrast, ImageName.getAppString(R.string.poetryglobal)));
            }

        }
    }

    /**
     * Registers a keyboard observer on the activity. When the keyboard opens, the field that last
     * took focus is clamped to its range. The lot uses two config values. Take-profit and
     * stop-loss use the point range when bottomView is in point mode, and otherwise their own
     * price ranges. Closing the keyboard does nothing.
     */
    public final void setupKeypadListener() {
        KeyboardHeightWatcher.observe(getActivity(), new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                Logger.info(logTag,
                        StringDecoder.decode("", "") + inputFocusType + StringDecoder.decode("", "") + bottomView.getPointType());

                switch (inputFocusType) {
                    case 2:
                        //开仓数量输入框
                        TradeUtil.clampInputText(true, productConfig.getString(StringDecoder.decode("", "")),
                                productConfig.getString(StringDecoder.decode("", "")), inputLot);
                        break;
                    case 3:
                        //止盈输入框输入
                        TradeUtil.clampInputText(false, bottomView.getPointType() ? bottomView.getTradeRangeModel().minPoint : bottomView.getTradeRangeModel().minWinPrice,
                                bottomView.getPointType() ? bottomView.getTradeRangeModel().maxPoint : bottomView.getTradeRangeModel().maxWinPrice, bottomView.winInput);
                        break;
                    case 4:
                        //止损输入
                        TradeUtil.clampInputText(false, bottomView.getPointType() ? bottomView.getTradeRangeModel().minPoint : bottomView.getTradeRangeModel().minLossPrice,
                                bottomView.getPointType() ? bottomView.getTradeRangeModel().maxPoint : bottomView.getTradeRangeModel().maxLossPrice, bottomView.lossInput);
                }
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {

            }
        });
    }


    public void selectBuyMode() {
        setModeAndRefresh(1);
    }

    public void selectSellMode() {
        setModeAndRefresh(2);
    }

    /**
     * Mode is written both here and to the activity's initialPage, which is what lets
     * onHiddenChanged detect a switch made elsewhere. Prices are refilled for the new side before
     * bottomView and the labels read them. This touches views, so it needs initViews to have run;
     * setModeAndRefresh catches any exception raised here.
     */
    public final void setMode(int aMode) {
        mode = aMode;
        if (BaseTradeActivity.current != null) {
            BaseTradeActivity.current.initialPage = aMode;
        }

        // 2 为卖出
        if (aMode == 2) {
            buyPriceLayout.setSelected(false);
            sellPriceLayout.setSelected(true);
        } else {
            buyPriceLayout.setSelected(true);
            sellPriceLayout.setSelected(false);
        }

        TradeUtil.fillOrderPrices(quote, productConfig, priceSettings, mode);

        bottomView.setProductInfo(priceSettings, inputLot.getValueString(), productConfig );


        updateLabels();
        updatePriceChange();
    }


    //开平仓输入监听
    public final GrabFrench.TextEditListener textWatcher = new GrabFrench.TextEditListener() {
        @Override
        public void onTextEdited(EditText editText, Editable s) {

            if (uiHandler != null) {
                uiHandler.removeMessages(5006);
                uiHandler.sendEmptyMessage(5006);
            }

            if (editText == inputLot.getNumericInput()) {
                updateLabels();
                updatePriceChange();

                String lot = editText.getText().toString();

                if (selectedLotIndex != -1) {
                    if (!selectedLotText.equals(lot)) {
                        selectedLotIndex = -1;
                        highlightSelectedLot();
                    }
                }
            }

            checkInputError();

        }

    };

    /**
     * Created without a Looper, so it runs on the thread that constructs the fragment. onDestroy
     * clears it and sets it to null, which is why every sender checks it for null first. Message
     * 5002 comes from onRefresh; message 5006 comes from edits and quote updates.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Recomputes the range while keeping the typed lot (applyRange(false)), then the
                // labels, then bottomView's range using the raw input text.
                case 5002:

                    try {
                        applyRange(false);

                        if (inputLot != null) {

                            updateLabels();
                        }

                        bottomView.updateRange(priceSettings, inputLot.getText(), productConfig);

                    } catch (Exception e) {

                    }

                    break;

                // Updates bottomView's range from the lot value, refreshes prices and labels, and
                // rechecks errors so the callback sees the new state.
                case 5006:
                    try {
                        bottomView.updateRange(priceSettings, inputLot.getValueString(), productConfig);

                        refreshPrices();

                        updateLabels();

                        checkInputError();
                    } catch (Exception e) {

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * updateStyle reads this.mode after setMode has assigned it. Any exception from either step is
     * dropped, for example if this is called before the views exist.
     */
    public void setModeAndRefresh(int mode) {
        try {
            setMode(mode);
            updateStyle(this.mode);
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds the calculator for the current symbol and reruns initData, which also resets the
     * lot input to its default.
     */
    public void reloadPricing() {
        priceCalculator = new MarginCalculator(symbolId, productConfig);

        initData();
    }


    /**
     * Builds fresh details each time the dialog is opened. A null result keeps the previous
     * occupyInfo, so the dialog shows the last known data. If no details were ever built, nothing
     * is shown.
     */
    public void showOccupyDialog() {
        try {
            if (occupyProvider == null) {
                occupyProvider = new ReceiptDetail(symbolId, symbolType);
            }

            EstablishmentOccupy local = occupyProvider.buildDetails();

            if (local != null) {
                occupyInfo = local;
            }

            if (occupyInfo != null) {
                occupyDialog.bindOrderInfo(occupyInfo, productConfig);
                occupyDialog.show();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Reloads the product info, then replaces any queued 5002 with a new one so the range and
     * labels are recomputed once.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();

        loadProductInfo();

        if (uiHandler != null) {
            uiHandler.removeMessages(5002);
            uiHandler.sendEmptyMessage(5002);
        }
    }


    /**
     * Adds three subscriptions, each delivered on MainScheduler and kept through addDisposable.
     * The first reacts to a Bundle event by recomputing margin and rebuilding the quick-lot row
     * without resetting the input. The other two only refresh the labels once priceCalculator
     * exists. setArguments calls this method, so each successful setArguments call adds another
     * set.
     */
    @Override
    public void registerEvents() {
        addDisposable(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        if (bundle != null) {
                            try {
                                refreshAfterUpdate(bundle.getInt(StringDecoder.decode("", "")));
                                updateLotList(false);
                            } catch (Exception e) {
                            }
                        }
                    }
                }));
        addDisposable(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            if (priceCalculator != null) {
                                updateLabels();
                            }
                        } catch (Exception e) {
                        }
                    }
                }));

        addDisposable(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried account) {
                        try {
                            if (priceCalculator != null) {
                                updateLabels();
                            }
                        } catch (Exception e) {

                        }
                    }
                }));

    }

    /**
     * Recomputes with the fragment's own symbolId and productConfig, then refreshes the labels.
     * This does nothing until initViews has created the calculator.
     */
    public void refreshAfterUpdate(int productId) {
        if (priceCalculator != null) {
            Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + symbolId);
            priceCalculator.update(symbolId, productConfig);
            updateLabels();
        }
    }

    /**
     * Reads the symbol id, the mode (defaulting to 1, buy) and the initial lot from the arguments,
     * and looks up the quote in OrderCache. Without a quote it finishes the hosting activity, if
     * there is one, and returns before any session data or events are set up. This runs before the
     * views exist, so view work waits for initViews.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        Logger.info(logTag, StringDecoder.decode("", ""));

        if (args != null) {
            symbolId = args.getInt(StringDecoder.decode("", ""));

            quote = OrderCache.getInstance().getById(symbolId);

            mode = args.getInt(StringDecoder.decode("", ""), 1);

            initialInput = args.getString(StringDecoder.decode("", ""));

            if (quote == null) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return;
            }

            loadSessionData();

            registerEvents();
        }
    }


    /**
     * The superclass handles the click first; here the id picks a dialog or switches sides.
     * Switching sides also appends an entry to LogBuffer.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.morder_input_lot_left_text) {
            showOccupyDialog();
        } else if (view.getId() == R.id.input_offset_title) {
            showOffsetTips();
        } else if (view.getId() == R.id.ivLossWin_tips) {
            showLossWinTips();
        } else if (view.getId() == R.id.sell_price_layout) {
            selectSellMode();
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
        } else if (view.getId() == R.id.buy_price_layout) {
            selectBuyMode();
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
        }
    }


    /**
     * Clearing the handler's queue and setting it to null stops later edits, refreshes and quote
     * updates from posting work. Open dialogs are dismissed, and bottomView releases its
     * resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;

        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }

        if (occupyDialog != null) {
            occupyDialog.dismiss();
            occupyDialog = null;
        }

        if (bottomView != null) {
            bottomView.release();
        }
    }


    /**
     * bottomView handles the focus change before validation runs. The focus type is recorded on
     * both gaining and losing focus, for example leaving the win input still sets 3. Only gaining
     * focus on the lot input clears the quick-lot highlight.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        bottomView.handleFocusChange(view, hasFocus);
        checkInputError();

        if (view == bottomView.getWinInput()) {
            inputFocusType = 3;
        } else if (view == bottomView.getLossInput()) {
            inputFocusType = 4;
        } else if (view == inputLot.getNumericInput()) {
            inputFocusType = 2;
            if (hasFocus && selectedLotIndex != -1) {
                selectedLotIndex = -1;
                highlightSelectedLot();
            }
        }
    }


    /**
     * When shown again, the fragment adopts the activity's symbol if it differs and reapplies that
     * product. It then switches side if initialPage changed while hidden, and rechecks errors so
     * the callback reflects the current screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.info(logTag, StringDecoder.decode("", ""));

        if (!hidden) {
            Logger.info(logTag, StringDecoder.decode("", ""));

            if (BaseTradeActivity.current != null && symbolId != BaseTradeActivity.current.targetId) {
                symbolId = BaseTradeActivity.current.targetId;
                quote = OrderCache.getInstance().getById(symbolId);

                applyProduct(OrderCache.getInstance().getById(symbolId));
            }

            //买/卖状态可能在页面外被切换了
            if (BaseTradeActivity.current != null) {
                if (mode != BaseTradeActivity.current.initialPage) {
                    Logger.info(logTag, StringDecoder.decode("", ""));
                    setModeAndRefresh(BaseTradeActivity.current.initialPage);
                }
            }

            checkInputError();
        }
    }

    /**
     * A null product is ignored. Otherwise it subscribes to quotes for the ids OrderCache collects
     * from the product, reloads the session data, updates the calculator and reruns initData,
     * which resets the lot input.
     */
    public void applyProduct(LapWorried product) {
        if (product != null) {
            quote = product;

            RequestManager2.getInstance().subscribeQuotes(OrderCache.getInstance().collectIds(quote.getInt(StringDecoder.decode("", ""))));

            loadSessionData();

            if (priceCalculator != null) {
                priceCalculator.update(symbolId, productConfig);
            }

            initData();
        }
    }

    /**
     * Returns false without touching the request when validation fails or the login check refuses.
     * Otherwise it fills requestJson with the symbol, side, side-dependent price, lot, stop
     * prices, fixed flags, offset value and sequence number. It also fills resultData with the
     * display values and returns true.
     */
    @Override
    public boolean checkInput() {
        if (checkInputError()) {
            return false;
        }

        if (!TradeUtil.checkLoginAndPromptShort(getActivity(), quote.getInt(StringDecoder.decode("", "")), quote.getInt(StringDecoder.decode("", "")), true))
            return false;

        try {
            requestJson.put(StringDecoder.decode("", ""), symbolId);

            requestJson.put(StringDecoder.decode("", ""), mode);

            if (mode == 1) {
                requestJson.put(StringDecoder.decode("", ""), quote.getString(StringDecoder.decode("", "")));
            } else {
                requestJson.put(StringDecoder.decode("", ""), quote.getString(StringDecoder.decode("", "")));
            }

            // Takes the current counter and advances it; for example, curSeq 7 gives seq 7 and
            // leaves 8. onOrderResult later accepts only the reply carrying this number.
            seq = TubeCouncil.curSeq++;//每次发单生成一个序列号
            TubeCouncil.instance().addSeqList(seq + "", requestType + "");

            // The lot is formatted to 2 decimals before being sent, whatever digit count the input
            // allows.
            String lot = NumberUtils.formatString(inputLot.getText(), 2);
            String stopLoss = bottomView.getLossPrice();
            String stopProfit = bottomView.getWinPrice();

            String stopLossPoints = bottomView.getLossPoint();
            String stopProfitPoints = bottomView.getWinPoint();

            //手数
            requestJson.put(StringDecoder.decode("", ""), lot);
            //亏损价格
            requestJson.put(StringDecoder.decode("", ""), stopLoss);
            //盈利价格
            requestJson.put(StringDecoder.decode("", ""), stopProfit);

            requestJson.put(StringDecoder.decode("", ""), 1);
            //抵冲值
            requestJson.put(StringDecoder.decode("", ""), seekValue);

            requestJson.put(StringDecoder.decode("", ""), 1);

            requestJson.put(StringDecoder.decode("", ""), 0);
            requestJson.put(StringDecoder.decode("", ""), seq);

            resultData.putBoolean(StringDecoder.decode("", ""), bottomView.getPointType());

            // A non-empty point text that ends with a given marker gets an extra suffix appended
            // before it goes into resultData; empty text is stored unchanged.
            if (!TextUtils.isEmpty(stopLossPoints) && stopLossPoints.endsWith(StringDecoder.decode("", ""))) {
                stopLossPoints += StringDecoder.decode("", "");

            }

            if (!TextUtils.isEmpty(stopProfitPoints) && stopProfitPoints.endsWith(StringDecoder.decode("", ""))) {
                stopProfitPoints += StringDecoder.decode("", "");
            }

            resultData.putString(StringDecoder.decode("", ""), stopLossPoints);
            resultData.putString(StringDecoder.decode("", ""), stopProfitPoints);

            resultData.putString(StringDecoder.decode("", ""), stopLoss);
            resultData.putString(StringDecoder.decode("", ""), stopProfit);

            resultData.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            resultData.putString(StringDecoder.decode("", ""), symbolName);
            resultData.putInt(StringDecoder.decode("", ""), symbolId);
            resultData.putInt(StringDecoder.decode("", ""), mode);
            resultData.putInt(StringDecoder.decode("", ""), Integer.parseInt(seekValue));

            resultData.putString(StringDecoder.decode("", ""), requestJson.optString(StringDecoder.decode("", "")));
            resultData.putString(StringDecoder.decode("", ""), NumberUtils.formatString(requestJson.optString(StringDecoder.decode("", "")), productConfig.getInt(StringDecoder.decode("", ""))));
        } catch (JSONException e) {
        }

        return true;
    }

    /**
     * After the superclass update, the button label and colours are reapplied so they match the
     * current side.
     */
    @Override
    public void updateActionText() {
        super.updateActionText();
        updateStyle(mode);
    }

    @Override
    public void onOrderResult(int result, int code, LapWorried aOrder) {
        // 查询失败或单号不正确的情况过滤掉
        if (seq != result || aOrder == null) {
            return;
        }

        // Copies the result code, names, order fields, formatted price and formatted time into the
        // resultData that checkInput started.
        resultData.putInt(StringDecoder.decode("", ""), code);
        resultData.putString(StringDecoder.decode("", ""), symbolName);
        resultData.putString(StringDecoder.decode("", ""), productCode);
        resultData.putString(StringDecoder.decode("", ""), aOrder.getString(StringDecoder.decode("", "")));
        resultData.putString(StringDecoder.decode("", ""), NumberUtils.formatString(aOrder.getString(StringDecoder.decode("", "")), productConfig.getInt(StringDecoder.decode("", ""))));
        resultData.putString(StringDecoder.decode("", ""), DateFormatter.getInstance().formatDayTime(aOrder.getInt(StringDecoder.decode("", ""))));

        String stopLossString = "";
        String stopProfitString = "";

        // A stop-loss that parses to zero is stored as empty text, and the local string stays "";
        // for example, "0" gives "". The take-profit below follows the same rule.
        if (!NumberUtils.isZero(NumberUtils.parseFloat(aOrder.getString(StringDecoder.decode("", ""))))) {
            resultData.putString(StringDecoder.decode("", ""), aOrder.getString(StringDecoder.decode("", "")));
            stopLossString = resultData.getString(StringDecoder.decode("", ""));
        } else {
            resultData.putString(StringDecoder.decode("", ""), "");
        }

        if (!NumberUtils.isZero(NumberUtils.parseFloat(aOrder.getString(StringDecoder.decode("", ""))))) {
            resultData.putString(StringDecoder.decode("", ""), aOrder.getString(StringDecoder.decode("", "")));

            stopProfitString = resultData.getString(StringDecoder.decode("", ""));
        } else {
            resultData.putString(StringDecoder.decode("", ""), "");
        }

        // Saves the non-zero stop values per symbol; a zero value is saved as "".
        if (bottomView != null) {
            bottomView.saveStopSettings(symbolId, stopLossString, stopProfitString);
        }

        // Clears the order flag before notifying callback, then restyles the button and calls
        // TaskHelper.claimDaily.
        GTConfig.instance().orderFlag = false;
        if (callback != null) {
            callback.onSuccess(resultData);
        }
        updateActionText();

        TaskHelper.claimDaily(getActivity());
    }

    /**
     * A quote for this symbol replaces quote, refills prices once priceSettings exists, and queues
     * a single 5006 refresh. A quote for another symbol only recomputes the price change from this
     * fragment's own quote.
     */
    @Override
    public void onOrderChanged(LapWorried newQuote) {
        super.onOrderChanged(newQuote);
        Logger.info(logTag, StringDecoder.decode("", ""));

        if (newQuote != null) {
            if (symbolId == newQuote.getInt(StringDecoder.decode("", ""))) {
                quote = newQuote;

                if (priceSettings != null) {
                    TradeUtil.fillOrderPrices(newQuote, productConfig, priceSettings, mode);

                    if (uiHandler != null) {
                        uiHandler.removeMessages(5006);
                        uiHandler.sendEmptyMessage(5006);
                    }
                }
            } else {
                updatePriceChange();
            }
        }
    }


    /**
     * Logs the side and payload and stores per-symbol values in GTConfig from symbolId and
     * requestJson. It then sends requestJson. When sendRequest returns 0, it stops before
     * notifying callback, restyling or showing the configured message.
     */
    @Override
    public void submit() {
        if (mode == 1) {
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
        } else {
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
        }

        Logger.info(logTag, StringDecoder.decode("", "") + requestType + StringDecoder.decode("", "") + requestJson.toString());

        GTConfig.instance().setSlotIndex(symbolId);
        GTConfig.instance().setAltSlotValue(symbolId, requestJson.optString(StringDecoder.decode("", "")));

        Logger.info(logTag, StringDecoder.decode("", "") + AppActivities.getSingleton().toString());

        if (RequestManager2.getInstance().sendRequest(requestType, requestJson.toString()) == 0) {
            return;
        }

        if (callback != null) {
            callback.onFinish();
        }

        updateActionText();

        MessageDialog.showMessage(getActivity(), ConfigUtil.instance().localConfig.optString(StringDecoder.decode("", "")));
    }

}
