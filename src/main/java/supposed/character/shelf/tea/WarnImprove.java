/*
 * Runs an order-entry form for one product: a buy or sell side, a price type, a price, a lot
 * count, an expiry choice and an optional take-profit/stop-loss panel (bottomView). setArguments
 * loads the product from OrderCache and calls loadSettings. initView binds views and listeners.
 * initData fills priceSettings through TradeUtil.fillOrderPricesWithInput, then pushes those
 * ranges and defaults into the inputs and lot chips. Text edits, focus changes, quote updates and
 * bus events post coalesced messages to uiHandler and re-run validateInputs. checkInput then
 * builds requestJson and resultData, submit sends the request, and onOrderResult matches the reply
 * by seq. remark (the typed price), the lot-chip selection and focusField are the state shared
 * across these paths.
 */
package supposed.character.shelf.tea;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import complicated.pause.evaluation.rely.MajorValue;

import cookie.climate.vessel.OperateTourist;
import cookie.self.association.remaining.LapWorried;

import cotton.budget.bring.possibly.GrabFrench;

import fragment.FragmentCallbacks;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import app.trade.activity.BaseTradeActivity;
import logging.Logger;
import log.buffer.LogBuffer;
import event.bus.EventBus;
import calc.MarginCalculator;
import app.callback3.ItemActionListener;
import callback2.ThrowingConsumer;
import app.core.OrderCache;
import app.dialog.order.OrderDepositDialog;
import com.base.common.CommonDialog2;
import homepage.KeyboardHeightWatcher;
import listener.DismissListener;
import request.RequestManager2;
import app.dialog3.MessageDialog;
import app.util.number.NumberUtils;
import popup.WhichPassPopup;
import app.receipt.ReceiptDetail;
import app.scheduler.MainScheduler;
import app.common2.ScreenUtil;
import settings2.DecimalSettings;
import text.StringDecoder;
import app.theme.ThemeManager;
import app.time.DateFormatter;
import app.trade.util.TradeUtil;

import morning.prevent.cite.TemperatureLay;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

/**
 * Fields used here but not declared here (product, productId, direction, tradeParams,
 * priceSettings, requestJson, resultData, seq, callback, submitView, bidPriceView, askPriceView,
 * defaultLot and others) are inherited from FragmentCallbacks. The overrides below are the hooks
 * through which that class drives the form.
 */
public class WarnImprove extends FragmentCallbacks {
    /**
     * Log tag passed to every Logger call in this class.
     */
    public String tag = StringDecoder.decode("", "");
    public TextView priceLeftText;
    public RadioGroup expireGroup;
    /**
     * Stays null until initView binds it. The text watcher and the focus listener compare
     * EditTexts against its getNumericInput().
     */
    public OperateTourist lotInput = null;
    public OperateTourist priceInput = null;
    public LinearLayout lotListLayout;
    /**
     * Take-profit/stop-loss panel. It is hidden until lossWinBox is checked. checkInput reads the
     * loss and win prices and points from it, and validateInputs reads its checkError() message.
     */
    public TemperatureLay bottomView;
    public MajorValue priceTitle;
    public MajorValue lotTitle;
    public TextView marginView;
    public TextView assetView;
    public TextView priceChangeView;
    public CheckBox lossWinBox;

    public TextView expirePrice;
    public TextView expirePoint;
    /**
     * The selected state of this layout and buyPriceLayout mirrors direction. setTradeMode flips
     * both, so exactly one is selected after each call.
     */
    public LinearLayout sellPriceLayout;//单击事件
    public LinearLayout buyPriceLayout;//单击事件
    public TextView bidPriceTitle;//说明文字
    public TextView askPriceTitle;//说明文字
    public View expireView;

    /**
     * Built on the first showInfoDialog call and reused after that.
     */
    public CommonDialog2 infoDialog;
    /**
     * Built once, on the first showPriceTypePopup call. dropdownItems holds its labels, indexed by
     * the position passed to the item listener.
     */
    public WhichPassPopup dropdownPopup;
    public String[] dropdownItems;
    /**
     * Rebuilt in initView and reloadCalculator, and updated in place by bindInfo and
     * executeCalculation. Most callers check it for null, because bus events can arrive before
     * initView.
     */
    public MarginCalculator calculator;
    /**
     * Holds the last non-null result of occupyFetcher.buildDetails(). A null result keeps the
     * previous value, so the dialog can still show older details.
     */
    public EstablishmentOccupy occupy;
    /**
     * Tied to productId and categoryId. loadSettings replaces it on every product load, and
     * showOccupyDialog creates it lazily if it is still missing.
     */
    public ReceiptDetail occupyFetcher;
    /**
     * Created by createLotDialog during initData and set to null in onDestroy. showOccupyDialog
     * relies on it existing.
     */
    public OrderDepositDialog occupyDialog;

    /**
     * Secondary product name from OrderCache.getNameOf, shown in the lot dialog and copied into
     * resultData on order results.
     */
    public String extraText;
    /**
     * Last text typed into the price input. It is passed to fillOrderPricesWithInput, the margin
     * calculator and calcPriceChange, so those work from the user's price rather than only the
     * quote. It is empty until the first price edit.
     */
    public String remark = "";
    /**
     * Either 2 or 4. Dropdown position 0 sets 2 and any other position sets 4. It is sent in the
     * request, and checkInput picks the price-type label from it.
     */
    public int priceType = 2;
    /**
     * Set to 2 when the weeks radio button is checked and to 1 otherwise. It starts at 2 and is
     * sent as-is in checkInput.
     */
    public int expireMode = 2;
    /**
     * Which input last reported focus: 0 none, 1 price, 2 lot, 3 win, 4 loss. The keyboard
     * listener uses it to clamp only that field.
     */
    public int focusField = 0;
    /**
     * Index of the highlighted lot chip, or -1 when none is highlighted. selectedLotText keeps the
     * clicked chip's text, so that a later manual edit can be detected and the highlight dropped.
     */
    public int selectedLot = -1;
    public String selectedLotText = "";

    /**
     * Text read from the arguments bundle in setArguments.
     */
    public String argText = "";

    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.info(tag, StringDecoder.decode("", "") + msg.what);
            try {
                // Posted by onRefresh after loadTradeParams. It rebuilds the lot chips with new
                // limits but leaves the typed lot untouched (resetPosition false).
                if (msg.what == MSG_REFRESH_LOT) {
                    refreshLotList(false);
                    if (lotInput != null) {
                        refreshAsset();
                    }
                    bottomView.refreshProductInfo(priceSettings, lotInput.getText(), tradeParams);
                } else if (msg.what == MSG_REFRESH_INPUT) {
                    refreshQuoteViews();
                    updatePriceRange(false);
                    bottomView.refreshProductInfo(priceSettings, lotInput.getValueString(), tradeParams);
                    refreshAsset();
                    validateInputs();//校验
                } else if (msg.what == MSG_UPDATE_PRICE) {
                    TradeUtil.fillOrderPricesWithInput(product, tradeParams, priceSettings, remark, direction, priceType);
                    bottomView.refreshProductInfo(priceSettings, lotInput.getValueString(), tradeParams);
                    validateInputs();//校验
                }
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * One listener serves both numeric inputs and tells them apart by EditText identity against
     * getNumericInput(). Edits to any other field fall through to the shared refresh and
     * validation below.
     */
    public final GrabFrench.TextEditListener textWatcher = new GrabFrench.TextEditListener() {
        @Override
        public void onTextEdited(EditText text, Editable editable) {
            if (TextUtils.isEmpty(text.getText())) {
                TemperatureLay lay = bottomView;
            }

            // remark is updated before the message is queued, so the handler's
            // fillOrderPricesWithInput call sees the new price.
            if (text == priceInput.getNumericInput()) {
                remark = priceInput.getValueString();
                if (uiHandler != null) {
                    uiHandler.removeMessages(MSG_UPDATE_PRICE);
                    uiHandler.sendEmptyMessage(MSG_UPDATE_PRICE);
                }
            } else if (text == lotInput.getNumericInput()) {
                refreshAsset();
                refreshPriceText();

                // 检查自选手数
                String lots = text.getText().toString();
                // Example: after clicking a chip labelled 0.5, typing 0.55 makes the texts differ.
                // selectedLot becomes -1 and every chip falls back to the unselected style.
                if ((selectedLot != -1) && !selectedLotText.equals(lots)) {
                    selectedLot = -1;
                    updateLotHighlight();
                }
            }

            // Every edit, of price, lot or anything else, also queues one full input refresh.
            if (uiHandler != null) {
                uiHandler.removeMessages(MSG_REFRESH_INPUT);
                uiHandler.sendEmptyMessage(MSG_REFRESH_INPUT);
            }

            // Validation runs now and again when the queued refresh message is handled. The error
            // state therefore tracks each keystroke.
            validateInputs();
        }
    };

    /**
     * Applies the lot limits from tradeParams (minimum, maximum, step, digits) to the lot input
     * and its title, and optionally resets the lot text to defaultLot. It then rebuilds the row of
     * quick-pick lot chips from a delimited list. resetPosition is true only through
     * updatePriceRange(true), which initData uses.
     */
    public final void refreshLotList(boolean resetPosition) {
        // When GTConfig reports state 0 or no params are loaded, a reset clears the input and
        // hides the chips. Without a reset the form is left as it is.
        if ((GTConfig.instance().getState() == 0) || (tradeParams == null)) {
            if (resetPosition) {
                lotInput.setText(StringDecoder.decode("", ""));
                lotInput.getNumericInput().setSelection(lotInput.getText().length());
                lotListLayout.setVisibility(View.GONE);
            }
            return;
        }

        try {
            double min = NumberUtils.parseDouble(tradeParams.getString(StringDecoder.decode("", "")));
            double max = NumberUtils.parseDouble(tradeParams.getString(StringDecoder.decode("", "")));
            double steps = NumberUtils.parseDouble(tradeParams.getString(StringDecoder.decode("", "")));
            lotInput.setMin(min);
            lotInput.setMax(max);
            lotInput.setMinSteps(steps);
            lotInput.setDigits(tradeParams.getString(StringDecoder.decode("", "")));

            // The lot title shows the same minimum and maximum that were just applied, each
            // formatted to NumberUtils.decimalPlaces.
            lotTitle.setRangeViewNoBracket(ImageName.getAppString(R.string.universityviolate), ImageName.getAppString(R.string.measurementlisten, NumberUtils.formatString(String.valueOf(min), NumberUtils.decimalPlaces)), ImageName.getAppString(R.string.measurementlisten, NumberUtils.formatString(String.valueOf(max), NumberUtils.decimalPlaces)));

            if (resetPosition) {
                // defaultLot is the value saved per product by submit and read back in
                // loadSettings, formatted here to 2 decimal places.
                lotInput.setText(NumberUtils.formatString(defaultLot, 2));
                lotInput.getNumericInput().setSelection(lotInput.getText().length());//鼠标放到最后
            }

            String defaultLotList = tradeParams.getString(StringDecoder.decode("", ""));
            String[] lots = null;
            // The list is split only when it contains the delimiter. A single value without it
            // produces no chips, and the row is hidden in the else branch below.
            if (!TextUtils.isEmpty(defaultLotList) && defaultLotList.contains(StringDecoder.decode("", ""))) {
                lots = defaultLotList.split(StringDecoder.decode("", ""));
            }

            if ((lots != null) && (lots.length >= 1)) {
                // The first chip starts as the candidate selection. It is drawn highlighted only
                // if its text also equals the current input text.
                selectedLot = 0;
                lotListLayout.removeAllViews();//先清除，避免重复添加
                LinearLayout.LayoutParams layoutLp;
                for (int i = 0; i < lots.length; i++) {
                    final String item = lots[i];
                    final int index = i;

                    TextView tv = new TextView(context);
                    tv.setTextSize(14);
                    tv.setGravity(Gravity.CENTER);

                    if (GTConfig.instance().fontBold != null) {
                        tv.setTypeface(GTConfig.instance().fontBold);
                    }

                    // Uses the same two styles as updateLotHighlight, so a chip looks the same
                    // whether it was built here or restyled later.
                    if ((selectedLot == i) && item.equals(lotInput.getText())) {
                        tv.setTextColor(ThemeManager.getInstance().linkColor);
                        tv.setBackgroundResource(R.drawable.earlyguide);
                    } else {
                        tv.setTextColor(ThemeManager.getInstance().tertiaryColor);
                        tv.setBackgroundResource(R.drawable.tinyexceed);
                    }

                    // Each chip gets weight 1 with match-parent size, so the chips share the row
                    // width equally.
                    layoutLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutLp.weight = 1;
                    if (i < (lots.length - 1)) {//最后一个项不用右边距
                        // 10 dp converted to pixels; at a density of 2.75 that is 27.5, and the
                        // cast truncates it to 27.
                        layoutLp.rightMargin = (int) ((10) * ScreenUtil.getInstance().getDensity(context));//右边距
                    }
                    tv.setLayoutParams(layoutLp);

                    tv.setText(item);
                    // The index and text are assigned after setText. Whatever the text watcher
                    // does with the previous selection, the clicked chip ends up as the
                    // highlighted one.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            lotInput.setText(item);
                            lotInput.getNumericInput().setSelection(lotInput.getText().length());//鼠标放到最后
                            selectedLot = index;
                            selectedLotText = item;

                            updateLotHighlight();
                        }
                    });

                    lotListLayout.addView(tv);

                }
                lotListLayout.setVisibility(View.VISIBLE);
            } else {
                lotListLayout.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Both branches style the two sides the same way. The selected side gets a drawable
     * background, with the same colour on its title and price. The other side gets the flat
     * newswear background with two muted colours. The outer check compares GTConfig's avatar URL
     * with a decoded constant. It only chooses which pair of selected-side drawables is used.
     */
    public final void applyColorTheme(boolean sellSelected) {
        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
            Logger.info(tag, StringDecoder.decode("", ""));
            if (sellSelected) {
                Logger.info(tag, StringDecoder.decode("", ""));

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
            Logger.info(tag, StringDecoder.decode("", ""));
            if (sellSelected) {
                Logger.info(tag, StringDecoder.decode("", ""));

                sellPriceLayout.setBackgroundResource(R.drawable.groupskill);
                bidPriceTitle.setTextColor(getResources().getColor(R.color.nationalwhisper));
                bidPriceView.setTextColor(getResources().getColor(R.color.nationalwhisper));
                buyPriceLayout.setBackgroundColor(getResources().getColor(R.color.newswear));
                askPriceTitle.setTextColor(getResources().getColor(R.color.mallconvert));
                askPriceView.setTextColor(getResources().getColor(R.color.registerdecade));
            } else {
                Logger.info(tag, StringDecoder.decode("", ""));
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
     * Fetches fresh occupancy details each time and falls back to the last good result. Any
     * exception is swallowed, so a failed fetch or bind just leaves the dialog unshown.
     */
    public void showOccupyDialog() {
        try {
            if (occupyFetcher == null) {
                occupyFetcher = new ReceiptDetail(productId, categoryId);
            }
            EstablishmentOccupy r = occupyFetcher.buildDetails();
            if (r != null) {
                occupy = r;
            }

            if (occupy != null) {
                occupyDialog.bindOrderInfo(occupy, tradeParams);
                occupyDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * setTradeMode updates direction first, so updateStyle(direction) styles the side that was
     * just chosen.
     */
    public void applyTradeMode(int mode) {
        try {
            setTradeMode(mode);
            updateStyle(direction);
        } catch (Exception ignored) {
        }
    }

    /**
     * 2 means the sell side. Any other value is styled as buy, matching setTradeMode's own branch.
     */
    public final void updateStyle(int mode) {
        if (mode == 2) {
            applyColorTheme(true);
            setSellState(true);
        } else {
            applyColorTheme(false);
            setSellState(false);
        }
    }

    /**
     * Order matters. productId and categoryId must be read before the ReceiptDetail is built, and
     * loadTradeParams must run before tradeParams is read for the saved lot lookup. The method is
     * called from setArguments before any views exist, so it touches no views.
     */
    public final void loadSettings() {
        if (BaseTradeActivity.current != null) {
            BaseTradeActivity.current.targetId = product.getInt(StringDecoder.decode("", ""));
            BaseTradeActivity.current.quote = OrderCache.getInstance().getById(productId);
        }
        productName = OrderCache.getInstance().getDisplayName(product);
        extraText = OrderCache.getInstance().getNameOf(product);
        productId = product.getInt(StringDecoder.decode("", ""));

        categoryId = product.getInt(StringDecoder.decode("", ""));
        occupyFetcher = new ReceiptDetail(productId, categoryId);

        loadTradeParams();
        //把保存的手数读取出来
        defaultLot = GTConfig.instance().getSlotValue(productId, tradeParams.getString(StringDecoder.decode("", "")));
    }

    /**
     * Switches the form to another product. Params and quote subscription come first. loadSettings
     * then reloads ids and the saved lot. The calculator is retargeted when it already exists, and
     * initData re-renders every input. A null info is ignored.
     */
    public void bindInfo(LapWorried info) {
        if (info != null) {
            product = info;
            loadTradeParams();

            RequestManager2.getInstance().subscribeQuotes(OrderCache.getInstance().collectIds(product.getInt(StringDecoder.decode("", ""))));

            loadSettings();

            if (calculator != null) {
                calculator.update(productId, tradeParams);
                refreshAsset();
            }
            initData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.datamotivation;
    }

    /**
     * Runs after the layout is inflated. Every view lookup happens before any listener that uses
     * those views is attached. priceSettings and the calculator are created here, so initData must
     * run after this method.
     */
    @Override
    public void initView() {
        super.initView();
        Logger.info(tag, StringDecoder.decode("", ""));
        priceLeftText = rootView.findViewById(R.id.morder_input_price_left_text);
        expireGroup = rootView.findViewById(R.id.morder_title_expire);
        lotInput = rootView.findViewById(R.id.morder_input_lot);
        priceInput = rootView.findViewById(R.id.morder_input_price);
        lotListLayout = rootView.findViewById(R.id.lot_list_layout);
        bottomView = rootView.findViewById(R.id.bottom_view);
        priceTitle = rootView.findViewById(R.id.morder_title_price);
        lotTitle = rootView.findViewById(R.id.morder_title_lot);
        marginView = rootView.findViewById(R.id.margin_view);
        assetView = rootView.findViewById(R.id.asset_view);
        priceChangeView = rootView.findViewById(R.id.price_change_view);
        lossWinBox = rootView.findViewById(R.id.ivLossWin);

        sellPriceLayout = rootView.findViewById(R.id.sell_price_layout);
        buyPriceLayout = rootView.findViewById(R.id.buy_price_layout);

        bidPriceTitle = rootView.findViewById(R.id.current_bid_price_title);
        bidPriceView = rootView.findViewById(R.id.current_bid_price);
        askPriceView = rootView.findViewById(R.id.current_ask_price);
        askPriceTitle = rootView.findViewById(R.id.current_ask_price_title);

        expireView = rootView.findViewById(R.id.expire_tv);
        expirePrice = rootView.findViewById(R.id.morder_title_expire_price);
        expirePoint = rootView.findViewById(R.id.morder_title_expire_point);

        // Lets the bottom panel drive the expiry price and point labels that belong to this
        // layout.
        bottomView.setPriceTypeView(expirePrice, expirePoint);

        // This fragment is the click listener for these views. onClick dispatches on the view id.
        priceLeftText.setOnClickListener(this);
        expireView.setOnClickListener(this);
        sellPriceLayout.setOnClickListener(this);
        buyPriceLayout.setOnClickListener(this);

        rootView.findViewById(R.id.morder_input_lot_left_text).setOnClickListener(this);

        priceLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.externalresult, 0);
        priceTitle.setTitleView(R.string.pianoprobably);
        lotTitle.setTitleView(R.string.skyprogram);

        priceTitle.setTitleViewVisible(View.GONE);
        lotTitle.setTitleViewVisible(View.GONE);

        priceInput.setLongClickable(false);
        // Both inputs share textWatcher, and this fragment listens to their focus changes, which
        // feeds focusField and the chip reset.
        priceInput.setAfterTextChangedListener(textWatcher);
        priceInput.getNumericInput().setOnFocusChangeListener(this);

        lotInput.setLongClickable(false);
        lotInput.setAfterTextChangedListener(textWatcher);
        lotInput.getNumericInput().setOnFocusChangeListener(this);

        // Initial side selection by direction: 1 selects buy, and any other value selects sell.
        if (direction == 1) {
            buyPriceLayout.setSelected(true);
            sellPriceLayout.setSelected(false);
        } else {
            buyPriceLayout.setSelected(false);
            sellPriceLayout.setSelected(true);
        }

        // 仓位数字字体
        if (GTConfig.instance().fontRegular != null) {
            askPriceView.setTypeface(GTConfig.instance().fontRegular);
            bidPriceView.setTypeface(GTConfig.instance().fontRegular);
        }

        // 保证金、可用资金
        if (GTConfig.instance().fontBold != null) {
            marginView.setTypeface(GTConfig.instance().fontBold);
            assetView.setTypeface(GTConfig.instance().fontBold);

            priceChangeView.setTypeface(GTConfig.instance().fontBold);
        }

        // The panel starts hidden. The lossWinBox listener below controls whether it is visible.
        bottomView.setVisibility(View.GONE);
        bottomView.setFocusChange(this);
        // Lets the bottom panel ask for revalidation of the whole form when its own fields change.
        bottomView.setErrorCheckLisenter(new TemperatureLay.ErrorCheckListener() {
            @Override
            public void onErrorCheck() {
                validateInputs();
            }
        });

        orderExtra = new LapWorried();

        // Request type sent by submit and registered with each seq in checkInput.
        requestType = 11;

        priceSettings = new DecimalSettings();

        // Built with whatever productId and tradeParams setArguments loaded, which can still be
        // null if no arguments were given.
        calculator = new MarginCalculator(productId, tradeParams);

        // Only the panel's visibility is tied to the checkbox. checkInput still reads loss and win
        // values from the panel either way.
        lossWinBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    bottomView.setVisibility(View.VISIBLE);
                    expirePrice.setVisibility(View.VISIBLE);
                    expirePoint.setVisibility(View.VISIBLE);
                } else {
                    bottomView.setVisibility(View.GONE);
                    expirePrice.setVisibility(View.GONE);
                    expirePoint.setVisibility(View.GONE);
                }
            }
        });

        // Any checked id other than the weeks button, including -1 when the group is cleared, sets
        // mode 1.
        expireGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.morder_title_expire_weeks_check)
                    expireMode = 2;
                else
                    expireMode = 1;
            }
        });

        // The same label rule appears in updateActionText, which resets the button after a send.
        if (GTConfig.instance().getState() == 1) {
            submitView.setText(ImageName.getAppString(R.string.electricityvary, ImageName.getAppString(R.string.suspectfive)));
        } else {
            submitView.setText(ImageName.getAppString(R.string.firmcontrast, ImageName.getAppString(R.string.suspectfive)));
        }

        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void initData() {
        // Order matters. priceSettings must be filled before refreshQuoteViews and
        // updatePriceRange read it. updatePriceRange(true) also rebuilds the lot chips and resets
        // the lot text, so bottomView gets the final lot value.
        Logger.info(tag, StringDecoder.decode("", ""));

        TradeUtil.fillOrderPricesWithInput(product, tradeParams, priceSettings, remark, direction, priceType);

        refreshQuoteViews();
        //更新价格步长、数字精度
        updatePriceRange(true);
        //显示默认价格
        priceInput.setText(priceSettings.suffix);
        // 止盈止损价格
        bottomView.setDefaultLoss(productId);

        bottomView.setProductInfo(priceSettings, lotInput.getValueString(), tradeParams);

        // A new dialog is created on every initData, replacing any earlier one.
        createLotDialog();

        // Runs fillOrderPricesWithInput again for the current side, writes the price input and
        // restyles both sides.
        applyTradeMode(direction);

        //键盘监听
        registerKeyboardListener();

        refreshPriceText();
    }

    /**
     * Returns early before a product and params are loaded. An empty result from calcPriceChange
     * keeps the previous text on screen instead of clearing it.
     */
    public final void refreshPriceText() {
        if ((tradeParams == null) || (product == null)) {
            return;
        }

        String paramValue = tradeParams.getString(StringDecoder.decode("", ""));
        String priceText = calcPriceChange(remark, lotInput.getText(), paramValue);
        if (!TextUtils.isEmpty(priceText)) {
            priceChangeView.setText(ImageName.getAppString(R.string.stagesystem, paramValue, priceText));
        }
    }

    /**
     * Builds the text shown in assetView: a profile value from OrderCache followed by a suffix
     * string resource.
     */
    public final String computeMargin() {
        String marginTitle = OrderCache.getInstance().profile.getString(StringDecoder.decode("", ""));
        return marginTitle + ImageName.getAppString(R.string.systempoet);
    }

    /**
     * Looks up the lot input again from rootView. The lot as a float, a price parameter parsed
     * from tradeParams, direction and the typed price go to calculator.calculate, which returns
     * the display text.
     */
    public final String getMarginText() {
        lotInput = rootView.findViewById(R.id.morder_input_lot);
        float val = lotInput.getFloatValue();
        String priceVal = tradeParams.getString(StringDecoder.decode("", ""));
        return calculator.calculate(val, NumberUtils.parseFloat(priceVal), direction, remark);
    }

    public final void refreshAsset() {
        // Skipped while the fragment is not added. The two views are written only when marginView,
        // tradeParams and calculator are all present.
        if (isAdded()) {
            String margin = getMarginText();
            if ((marginView != null) && (tradeParams != null) && (calculator != null)) {
                marginView.setText(margin);

                String asset = "" + computeMargin();
                assetView.setText(asset);
            }
        }
    }

    public final void createLotDialog() {
        occupyDialog = new OrderDepositDialog(context, ImageName.getAppString(R.string.competitionreach), productName, extraText);
    }

    /**
     * Retargets the calculator at the current product and params, then redraws margin and asset.
     * Before initView creates the calculator, this does nothing.
     */
    public void executeCalculation(int val) {
        if (calculator != null) {
            calculator.update(productId, tradeParams);
            refreshAsset();
        }
    }

    /**
     * A fresh calculator followed by a full initData re-render of prices, ranges, chips and side
     * styling.
     */
    public void reloadCalculator() {
        calculator = new MarginCalculator(productId, tradeParams);
        initData();
    }

    /**
     * initialPage is published on the activity so that onHiddenChanged can bring this fragment
     * back to the same side. The price input is reset to the new side's default price, which
     * replaces any typed price.
     */
    public final void setTradeMode(int mode) {
        direction = mode;
        if (BaseTradeActivity.current != null) {
            BaseTradeActivity.current.initialPage = mode;
        }

        if (mode == 2) {
            buyPriceLayout.setSelected(false);
            sellPriceLayout.setSelected(true);
        } else {
            buyPriceLayout.setSelected(true);
            sellPriceLayout.setSelected(false);
        }

        TradeUtil.fillOrderPricesWithInput(product, tradeParams, priceSettings, remark, direction, priceType);//更新买卖价格
        updatePriceRange(false);

        priceInput.setText(priceSettings.suffix);
        bottomView.setProductInfo(priceSettings, lotInput.getValueString(), tradeParams);
        refreshAsset();

        refreshPriceText();
    }

    /**
     * min comes from exponentSymbol, max from placeholder and step from divisor. For
     * maxDecimalPlaces 2 the call is setDigits(11, 8, 2). Parse failures are swallowed and leave
     * the previous limits in place.
     */
    public final void updatePriceRange(boolean updateLot) {
        if (tradeParams == null) {
            return;
        }

        try {
            priceTitle.setRangeViewNoBracket(ImageName.getAppString(R.string.himselfnotice), priceSettings.exponentSymbol, priceSettings.placeholder);
            priceInput.setMinSteps(priceSettings.divisor); // 价格步长
            priceInput.setMin(NumberUtils.parseFloat(priceSettings.exponentSymbol)); // 最小价格
            priceInput.setMax(NumberUtils.parseFloat(priceSettings.placeholder)); // 最大价格
            priceInput.setDigits(priceSettings.maxDecimalPlaces + 9, 8, priceSettings.maxDecimalPlaces); // 最大小数位数

            priceInput.setDefalutValue(priceSettings.suffix); // 默认价格

            if (updateLot) {
                refreshLotList(true);
            }
        } catch (Exception ignored) {
        }
    }

    // 价格方式切换
    public void togglePriceOptions() {
        // The label's selected state tracks whether the popup is open, so a second tap closes it.
        if (priceLeftText.isSelected()) {
            priceLeftText.setSelected(false);
            if (dropdownPopup != null) {
                dropdownPopup.dismiss();
            }
        } else {
            priceLeftText.setSelected(true);
            showPriceTypePopup();
        }
    }

    public final void showPriceTypePopup() {
        // The popup is built only once. Later calls reuse it and only show it again.
        if (dropdownPopup == null) {
            dropdownItems = ImageName.getAppArrayString(R.array.phonepersuade);

            dropdownPopup = new WhichPassPopup(getActivity(), priceLeftText, ImageName.getAppString(R.string.catholicpreparation), 0, dropdownItems, new ItemActionListener() {
                @Override
                public void onItemAction(int position, LapWorried item) {
                    final String text = dropdownItems[position];

                    // Position 0 maps to price type 2, and every other position maps to 4. The
                    // label, limits, default price and bottom panel are then refreshed for that
                    // type.
                    priceType = position == 0 ? 2 : 4;

                    priceLeftText.setText(text);

                    priceLeftText.setSelected(false);

                    TradeUtil.fillOrderPricesWithInput(product, tradeParams, priceSettings, remark, direction, priceType);//更新买卖价格
                    updatePriceRange(false);
                    priceInput.setText(priceSettings.suffix);
                    bottomView.setProductInfo(priceSettings, lotInput.getValueString(), tradeParams);
                }
            });

            // The popup gets a drawable with no bitmap as its background.
            dropdownPopup.popupWindow.setBackgroundDrawable(new BitmapDrawable(ImageName.getApp().getResources(), (Bitmap) null));
            dropdownPopup.setOnDismissListener(new DismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the popup restores the arrow icon, which showPriceTypePopup swaps to
                    // decidepowerful on each show.
                    priceLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.externalresult, 0);
                }
            });
        }

        dropdownPopup.showAt(priceLeftText);
        priceLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.decidepowerful, 0);
    }

    public final void updateLotHighlight() {
        // Every child is cast to TextView. refreshLotList only ever adds TextViews to this layout.
        if ((lotListLayout == null) || (lotListLayout.getChildCount() <= 0)) {
            return;
        }

        for (int i = 0; i < lotListLayout.getChildCount(); i++) {
            TextView tv = (TextView) lotListLayout.getChildAt(i);
            if (selectedLot == i) {
                tv.setTextColor(ThemeManager.getInstance().linkColor);
                tv.setBackgroundResource(R.drawable.earlyguide);
            } else {
                tv.setTextColor(ThemeManager.getInstance().tertiaryColor);
                tv.setBackgroundResource(R.drawable.tinyexceed);
            }
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if (args != null) {
            // direction defaults to 1 (buy) when the bundle has no value for it.
            productId = args.getInt(StringDecoder.decode("", ""));
            direction = args.getInt(StringDecoder.decode("", ""), 1);

            product = OrderCache.getInstance().getById(productId);
            argText = args.getString(StringDecoder.decode("", ""));

            // An unknown product ends the hosting activity. The method returns before loadSettings
            // and registerEvents, so no events are subscribed.
            if (product == null) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return;
            }

            loadSettings();

            // Subscriptions start here, before initView. The event handlers therefore check
            // calculator for null.
            registerEvents();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The bottom panel is told first so its own state is current before validateInputs reads
        // checkError().
        bottomView.onInputFocusChange(view, hasFocus);

        validateInputs();

        Logger.info(tag, StringDecoder.decode("", "") + view.getId());
        if (view == bottomView.getWinInput()) {
            focusField = 3;
        } else if (view == bottomView.getLossInput()) {
            focusField = 4;
        } else if (view == lotInput.getNumericInput()) {
            focusField = 2;

            if (hasFocus) {
                if (selectedLot != -1) {
                    selectedLot = -1;
                    updateLotHighlight();
                }
            }
        } else if (view == priceInput.getNumericInput()) {
            focusField = 1;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.info(tag, StringDecoder.decode("", ""));
        super.onHiddenChanged(hidden);
        // Another screen may have changed the activity's targetId or initialPage. When shown
        // again, the fragment reloads the product and switches side if either differs. bindInfo
        // ignores a null product from the cache.
        if (!hidden) {
            if (BaseTradeActivity.current != null) {
                if ((productId != BaseTradeActivity.current.targetId)) {
                    productId = BaseTradeActivity.current.targetId;

                    product = OrderCache.getInstance().getById(productId);
                    bindInfo(OrderCache.getInstance().getById(productId));
                }
            }

            if (BaseTradeActivity.current != null) {
                if (direction != BaseTradeActivity.current.initialPage) {
                    applyTradeMode(BaseTradeActivity.current.initialPage);
                }
            }

            validateInputs();
        }
    }

    @Override
    public void updateActionText() {
        super.updateActionText();
        // Same rule as in initView: state 1 selects the electricityvary label, and every other
        // state selects firmcontrast.
        if (GTConfig.instance().getState() == 1) {
            submitView.setText(ImageName.getAppString(R.string.electricityvary, ImageName.getAppString(R.string.suspectfive)));
        } else {
            submitView.setText(ImageName.getAppString(R.string.firmcontrast, ImageName.getAppString(R.string.suspectfive)));
        }
    }

    @Override
    public void submit() {
        if (direction == 1) {
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
        } else {
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
        }

        Logger.info(tag, StringDecoder.decode("", "") + requestType + StringDecoder.decode("", "") + requestJson.toString());

        GTConfig.instance().setSlotIndex(productId);
        GTConfig.instance().setSlotValue(productId, requestJson.optString(StringDecoder.decode("", "")));

        // Only a non-zero return from send leads to onFinish, the label reset and the message
        // dialog.
        if (RequestManager2.getInstance().send(requestType, requestJson.toString()) != 0) {
            if (callback != null) {
                callback.onFinish();
            }
            updateActionText();

            MessageDialog.showMessage(getActivity(), ConfigUtil.instance().localConfig.optString(StringDecoder.decode("", "")));
        }
    }

    /**
     * 返回 true 表示输入有误
     */
    public final boolean validateInputs() {
        // The first non-empty message wins, in the order price, then lot, then bottom panel.
        // Example: valid price, lot error X, panel error Y gives X. Each title is still coloured
        // by its own check. Visible forms pass the message to callback.onError, and an empty
        // string clears the error. Any exception counts as an error and skips the callback.
        boolean ok;

        try {
            String a = TradeUtil.checkAmountRange(priceSettings.exponentSymbol, priceSettings.placeholder, priceInput.getText());
            if (!"".equals(a)) {
                priceTitle.setErrorColor();
            } else {
                priceTitle.setDefaultColor();
                a = "";
            }

            String b = TradeUtil.validateAmount(tradeParams.getString(StringDecoder.decode("", "")), tradeParams.getString(StringDecoder.decode("", "")), tradeParams.getString(StringDecoder.decode("", "")), lotInput.getText());

            if (!"".equals(b)) {
                lotTitle.setErrorColor();
                a = "".equals(a) ? b : a;
            } else {
                lotTitle.setDefaultColor();
            }

            // 止盈止损数据是否合理
            String errMsg = bottomView.checkError();
            if (!"".equals(errMsg) && "".equals(a)) {
                a = errMsg;
            }

            if (isVisible()) {
                if (callback != null) {
                    callback.onError(a);
                }
            }

            ok = "".equals(a);
        } catch (Exception ignored) {
            return true;
        }

        return !ok;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        Logger.info(tag, StringDecoder.decode("", ""));
        // Params are reloaded right away. The chip rebuild goes through the handler, so repeated
        // refreshes collapse into one.
        loadTradeParams();

        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_REFRESH_LOT);
            uiHandler.sendEmptyMessage(MSG_REFRESH_LOT);
        }
    }

    @Override
    public void registerEvents() {
        // Each subscription is delivered on MainScheduler and handed to addDisposable. This one
        // retargets the calculator and rebuilds the lot chips without resetting the typed lot.
        addDisposable(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                if (bundle != null) {
                    try {
                        Logger.info(tag, StringDecoder.decode("", ""));
                        executeCalculation(bundle.getInt(StringDecoder.decode("", "")));
                        refreshLotList(false);
                    } catch (Exception ignored) {
                    }
                }
            }
        }));

        // Redraws margin and asset whenever this bundle event arrives and a calculator exists.
        addDisposable(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                try {
                    if (calculator != null) {
                        Logger.info(tag, StringDecoder.decode("", ""));
                        refreshAsset();
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }));

        // Same margin and asset redraw, triggered by a LapWorried event.
        addDisposable(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), LapWorried.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<LapWorried>() {
            @Override
            public void accept(LapWorried info) {
                try {
                    if (calculator != null) {
                        refreshAsset();
                    }
                } catch (Exception ignored) {
                }
                Logger.info(tag, StringDecoder.decode("", ""));
            }
        }));
    }

    @Override
    public boolean checkInput() {
        Logger.info(tag, StringDecoder.decode("", "") + priceSettings.exponentSymbol + StringDecoder.decode("", "") + priceSettings.placeholder + StringDecoder.decode("", "") + priceInput.getText());
        if (validateInputs()) {
            return false;
        }
        if (!TradeUtil.checkLoginAndPromptShort(getActivity(), product.getInt(StringDecoder.decode("", "")), product.getInt(StringDecoder.decode("", "")), true)) {
            return false;
        }
        try {
            requestJson.put(StringDecoder.decode("", ""), productId);
            requestJson.put(StringDecoder.decode("", ""), priceInput.getText());
            requestJson.put(StringDecoder.decode("", ""), direction);
            // Each check takes the next sequence number and registers it with requestType.
            // onOrderResult ignores any reply that does not carry this seq.
            seq = TubeCouncil.curSeq++;
            TubeCouncil.instance().addSeqList("" + seq, "" + requestType);
            String lot = NumberUtils.formatString(lotInput.getText(), 2);
            String lossPrice = bottomView.getLossPrice();
            String winPrice = bottomView.getWinPrice();
            String lossPoint = bottomView.getLossPoint();
            String winPoint = bottomView.getWinPoint();
            requestJson.put(StringDecoder.decode("", ""), lot);
            requestJson.put(StringDecoder.decode("", ""), lossPrice);
            requestJson.put(StringDecoder.decode("", ""), winPrice);
            requestJson.put(StringDecoder.decode("", ""), expireMode);
            requestJson.put(StringDecoder.decode("", ""), tradeParams.getString(StringDecoder.decode("", "")));
            requestJson.put(StringDecoder.decode("", ""), priceType);
            requestJson.put(StringDecoder.decode("", ""), 0);
            requestJson.put(StringDecoder.decode("", ""), seq);
            // Zero-valued win and loss prices are stored as empty text. For example, "0" parses to
            // zero and is stored as "".
            if (!NumberUtils.isZero(NumberUtils.parseFloat(requestJson.optString(StringDecoder.decode("", ""))))) {
                resultData.putString(StringDecoder.decode("", ""), requestJson.optString(StringDecoder.decode("", "")));
            } else {
                resultData.putString(StringDecoder.decode("", ""), "");
            }
            if (!NumberUtils.isZero(NumberUtils.parseFloat(requestJson.optString(StringDecoder.decode("", ""))))) {
                resultData.putString(StringDecoder.decode("", ""), requestJson.optString(StringDecoder.decode("", "")));
            } else {
                resultData.putString(StringDecoder.decode("", ""), "");
            }
            resultData.putBoolean(StringDecoder.decode("", ""), bottomView.getPointType());
            // Point texts that end in a given decoded suffix get a second decoded string appended.
            // Other texts pass through unchanged.
            String lossPointText = !TextUtils.isEmpty(lossPoint) && lossPoint.endsWith(StringDecoder.decode("", ""))
                    ? lossPoint.concat(StringDecoder.decode("", "")) : lossPoint;
            String winPointText = !TextUtils.isEmpty(winPoint) && winPoint.endsWith(StringDecoder.decode("", ""))
                    ? winPoint.concat(StringDecoder.decode("", "")) : winPoint;
            resultData.putString(StringDecoder.decode("", ""), lossPointText);
            resultData.putString(StringDecoder.decode("", ""), winPointText);
            resultData.putString(StringDecoder.decode("", ""), lossPrice);
            resultData.putString(StringDecoder.decode("", ""), winPrice);
            resultData.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            resultData.putString(StringDecoder.decode("", ""), productName);
            resultData.putInt(StringDecoder.decode("", ""), productId);
            resultData.putInt(StringDecoder.decode("", ""), direction);
            resultData.putString(StringDecoder.decode("", ""), requestJson.optString(StringDecoder.decode("", "")));
            resultData.putString(StringDecoder.decode("", ""), NumberUtils.formatString(requestJson.optString(StringDecoder.decode("", "")), tradeParams.getInt(StringDecoder.decode("", ""))));
            // expireMode 1 selects the duecommon label, and any other value selects
            // disagreeintelligence.
            String expireText = expireMode == 1 ? ImageName.getAppString(R.string.duecommon)
                    : ImageName.getAppString(R.string.disagreeintelligence);
            resultData.putString(StringDecoder.decode("", ""), expireText);
            // priceType 2 selects the revenueleather label, and the other type selects
            // amountintend.
            String priceTypeText = priceType == 2 ? ImageName.getAppString(R.string.revenueleather)
                    : ImageName.getAppString(R.string.amountintend);
            resultData.putString(StringDecoder.decode("", ""), priceTypeText);
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public void onOrderResult(int orderId, int status, LapWorried info) {
        // Results for another request, or without details, are dropped. This keeps a late reply to
        // an earlier order from overwriting this one's result.
        if (seq != orderId || info == null) {
            return;
        }

        resultData.putInt(StringDecoder.decode("", ""), status);
        resultData.putString(StringDecoder.decode("", ""), productName);
        resultData.putString(StringDecoder.decode("", ""), extraText);
        resultData.putString(StringDecoder.decode("", ""), info.getString(StringDecoder.decode("", "")));
        resultData.putString(StringDecoder.decode("", ""), NumberUtils.formatString(info.getString(StringDecoder.decode("", "")), tradeParams.getInt(StringDecoder.decode("", ""))));
        resultData.putInt(StringDecoder.decode("", ""), info.getInt(StringDecoder.decode("", "")));
        resultData.putString(StringDecoder.decode("", ""), DateFormatter.getInstance().format(info.getInt(StringDecoder.decode("", ""))));

        String defaultWin = "";
        // Non-zero win and loss prices from the reply become the bottom panel's defaults for this
        // product. Zero values are stored as empty text and passed on as empty defaults.
        if (!NumberUtils.isZero(NumberUtils.parseFloat(info.getString(StringDecoder.decode("", ""))))) {
            resultData.putString(StringDecoder.decode("", ""), info.getString(StringDecoder.decode("", "")));
            defaultWin = resultData.getString(StringDecoder.decode("", ""));
        } else {
            resultData.putString(StringDecoder.decode("", ""), "");
        }
        String defaultLoss = "";
        if (!NumberUtils.isZero(NumberUtils.parseFloat(info.getString(StringDecoder.decode("", ""))))) {
            resultData.putString(StringDecoder.decode("", ""), info.getString(StringDecoder.decode("", "")));
            defaultLoss = resultData.getString(StringDecoder.decode("", ""));
        } else {
            resultData.putString(StringDecoder.decode("", ""), "");
        }
        if (bottomView != null) {
            bottomView.setDefaultValues(productId, defaultWin, defaultLoss);
        }

        // Clears the global pending flag before success is reported to the callback.
        GTConfig.instance().orderPending = false;
        if (callback != null) {
            callback.onSuccess(resultData);
        }

        updateActionText();
    }

    @Override
    public void onOrderChanged(LapWorried info) {
        super.onOrderChanged(info);

        if (info != null) {
            // A quote for this product updates product and priceSettings now, and leaves the
            // redraw to one coalesced MSG_REFRESH_INPUT. priceSettings is null before initView,
            // and then nothing is refilled.
            if (productId == info.getInt(StringDecoder.decode("", ""))) {
                product = info;

                if (priceSettings != null) {
                    TradeUtil.fillOrderPricesWithInput(info, tradeParams, priceSettings, remark, direction, priceType);

                    if (uiHandler != null) {
                        uiHandler.removeMessages(MSG_REFRESH_INPUT);
                        uiHandler.sendEmptyMessage(MSG_REFRESH_INPUT);
                    }
                }
            } else {
                refreshPriceText();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Dispatch by view id. The side layouts switch side first, then record the tap in
        // LogBuffer.
        if (view.getId() == R.id.morder_input_lot_left_text) {
            showOccupyDialog();
        } else if (view.getId() == R.id.morder_input_price_left_text) {
            togglePriceOptions();
        } else if (view.getId() == R.id.expire_tv) {
            showInfoDialog();
        } else if (view.getId() == R.id.sell_price_layout) {
            setSellMode();
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
        } else if (view.getId() == R.id.buy_price_layout) {
            setBuyMode();
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped and the handler is set to null. Every later sender sees
        // null and skips posting.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;

        if (occupyDialog != null) {
            occupyDialog.dismiss();
            occupyDialog = null;
        }

        if (bottomView != null) {
            bottomView.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The popup is dismissed here because it is anchored to a view of this fragment.
        if (dropdownPopup != null) {
            dropdownPopup.dismiss();
        }
    }

    public final void registerKeyboardListener() {
        // Registered on every initData. When the keyboard appears, only the last focused field is
        // clamped to its range, and focusField 0 clamps nothing.
        KeyboardHeightWatcher.observe(getActivity(), new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                Logger.info(tag, StringDecoder.decode("", "") + focusField);

                switch (focusField) {
                    case 1:
                        TradeUtil.clampInputText(false, priceSettings.exponentSymbol, priceSettings.placeholder, priceInput);
                        break;
                    case 2:
                        TradeUtil.clampInputText(true, tradeParams.getString(StringDecoder.decode("", "")), tradeParams.getString(StringDecoder.decode("", "")), lotInput);
                        break;
                    case 3:
                        // For win and loss, getPointType() chooses between point bounds and price
                        // bounds from the panel's range model.
                        TradeUtil.clampInputText(false, bottomView.getPointType() ? bottomView.getTradeRangeModel().minPoint : bottomView.getTradeRangeModel().minWinPrice, bottomView.getPointType() ? bottomView.getTradeRangeModel().maxPoint : bottomView.getTradeRangeModel().maxWinPrice, bottomView.winEditor);
                        break;
                    case 4:
                        TradeUtil.clampInputText(false, bottomView.getPointType() ? bottomView.getTradeRangeModel().minPoint : bottomView.getTradeRangeModel().minLossPrice, bottomView.getPointType() ? bottomView.getTradeRangeModel().maxPoint : bottomView.getTradeRangeModel().maxLossPrice, bottomView.lossEditor);
                        break;
                }
            }

            @Override
            public void onKeyboardHidden(int height) {
            }
        });
    }

    public void setSellMode() {
        // 2 is the sell side throughout this class, and 1 is buy.
        applyTradeMode(2);
    }

    public void setBuyMode() {
        applyTradeMode(1);
    }

    public void showInfoDialog() {
        // The dialog is built only on first use.
        if (infoDialog == null) {
            CommonDialog2.DialogBuilder params = new CommonDialog2.DialogBuilder();
            params.setTitle(ImageName.getAppString(R.string.catholicphotographer));
            params.setMessage(ImageName.getAppString(R.string.solayer));
            params.setButtonText(ImageName.getAppString(R.string.staketop));
            infoDialog = params.create(getActivity());
        }

        infoDialog.show();
    }

    /**
     * Handler message codes. Only their distinctness matters, because removeMessages clears by
     * code.
     */
    private static final int MSG_UPDATE_PRICE = 6;
    private static final int MSG_REFRESH_LOT = 5002;
    private static final int MSG_REFRESH_INPUT = 5006;
}
