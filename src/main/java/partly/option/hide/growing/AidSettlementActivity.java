/*
 * Runs a screen where the user sets a price point for one item and submits it as a buy-mode
 * request. Intent extras choose the item, whether to return a result, and whether an existing
 * setting is being edited. The item's data comes from OrderCache, and its step config goes into
 * requestParams. Each edit of the point in priceWarningView is checked against the current buy or
 * sell price, and the check sets canSucess, which gates submission. Event-bus pushes replace
 * currentItem and refresh the prices, pick a new item, or end the submission with a finish or an
 * error message.
 */
package partly.option.hide.growing;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.util.ActionHelper;

import app.history.BaseActivity;

import event.bus.EventBus;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import complicated.championship.extra.UnitedDefensive;
import complicated.pause.odd.tea.CommentDeal;

import callback2.ThrowingConsumer;

import cookie.self.association.remaining.LapWorried;

import app.core.OrderCache;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import app.json.JsonHelper;

import homepage.KeyboardHeightWatcher;

import app.menu.MenuDispatcher;

import app.net2.ResultCallback;

import app.network.NetworkUtils;

import app.util.number.NumberUtils;

import org.json.JSONObject;

import partly.option.fly.notion.LoveCamp;

import request.RequestManager2;

import round.establishment.loose.safe.EstablishmentOccupy;

import app.scheduler.MainScheduler;

import supposed.character.couch.behind.ImageName;

import app.task5.TaskHelper;

import text.StringDecoder;

import app.theme.ThemeManager;

/**
 * Clicks on the tabs, titles and submit button arrive through onClick, because initLayoutView
 * registers this activity as their listener.
 */
public class AidSettlementActivity extends BaseActivity {
    /**
     * askPriceText shows buyPrice and bidPriceText shows sellPrice; both are set in refreshPrices.
     */
    public TextView askPriceText, bidPriceText;
    public TextView signInButton;
    public ProgressBar signInProgress;
    public RelativeLayout contentLayout;
    public TextView nameTitle;
    //code
    public TextView subnameTitle;

    //当前商品的编码
    public String itemCode = "";
    /**
     * Sequence number sent with each detail request, taken from the shared TubeCouncil counter
     * before it is incremented.
     */
    public int curSeq = 0;
    public TextView priceTypeTab;
    public TextView positionTypeTab;
    /**
     * Holds the direction, the price mode, the point input and the hint text that validatePrice
     * and submitToWeb read and write.
     */
    public CommentDeal priceWarningView;
    //商品的附加数据实体类信息
    public LapWorried currentItem;
    //从intent传入的已有设置
    public LoveCamp.DataBean itemBean;
    public String pendingKey = StringDecoder.decode("", "");
    /**
     * Copied from currentItem on every refreshPrices and compared as floats against the entered
     * point; sellPrice plays the same role for the sell direction.
     */
    public String buyPrice = "";
    public String sellPrice = "";
    /**
     * Compared with priceWarningView.direction; a direction equal to neither constant makes
     * validatePrice change nothing.
     */
    public static final String BUY_TYPE = StringDecoder.decode("", "");
    public static final String SELL_TYPE = StringDecoder.decode("", "");
    public static int MODE_BUY = 1;
    public static int MODE_SELL = 2;
    /**
     * Starts as MODE_BUY, so a clickModel(MODE_BUY) call made before any tab change returns at
     * once.
     */
    public int mode = MODE_BUY;
    /**
     * Zero means no item is chosen yet; findFirstItemId fills it in the default source case, and
     * loadItem and item-selection events overwrite it.
     */
    public int itemId = 0;
    /**
     * When true, onEmailSubmitted hands the mode back through setResult instead of opening another
     * screen.
     */
    public boolean returnResult = false;
    //基准id
    public int baseId = 0;
    /**
     * Defaults to 1; it is taken from itemBean when editing, and read again from the view when
     * submit is pressed.
     */
    public int noticeType = 1;
    //1:使用intent传入的设置
    public int sourceType = 0;
    /**
     * Gate checked by the submit click; validatePrice sets it, and editing mode (sourceType 1)
     * sets it to true without validation.
     */
    public boolean canSucess = false;
    /**
     * Passed to the item chooser and appended to the event key of the last subscription, so that
     * only choices made for this screen come back.
     */
    public String payKey = StringDecoder.decode("", "");
    //用于报价的key分组
    public String codeSplitKey = StringDecoder.decode("", "");
    /**
     * Passed to the item chooser, and replaced from the chosen item when a selection event
     * arrives.
     */
    public int oldId = 0;
    /**
     * Step config filled by loadPriceSteps; it supplies the exponent of the minimum step and two
     * values sent with the submission.
     */
    public LapWorried requestParams = new LapWorried();


    /**
     * 点击买卖模式tab的处理
     */
    public final void clickModel(int newMode) {
        // Choosing the mode already active does nothing, so no restyling and no reload of
        // currentItem.
        if (newMode == mode) {
            return;
        }
        mode = newMode;
        // Buy mode shows the warning view and marks the price tab bold in the link colour, with
        // the other tab in the tertiary colour.
        if (mode == MODE_BUY) {
            priceWarningView.setVisibility(View.VISIBLE);
            priceTypeTab.setTextColor(ThemeManager.getInstance().linkColor);
            positionTypeTab.setTextColor(ThemeManager.getInstance().tertiaryColor);
            priceTypeTab.setTypeface(Typeface.DEFAULT_BOLD);
            positionTypeTab.setTypeface(Typeface.DEFAULT);
            //重新取商品的内容
            currentItem = OrderCache.getInstance().getById(itemId);
        } else {
            // Sell mode hides the warning view and reverses the tab styling. validatePrice and the
            // empty-point check on submit act only in buy mode.
            priceWarningView.setVisibility(View.GONE);
            priceTypeTab.setTextColor(ThemeManager.getInstance().tertiaryColor);
            positionTypeTab.setTextColor(ThemeManager.getInstance().linkColor);
            priceTypeTab.setTypeface(Typeface.DEFAULT);
            positionTypeTab.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public final void syncPoint() {
        if (mode == MODE_BUY) {
            priceWarningView.getPoint();
        }
    }

    /**
     * 校验价格
     */
    public void validatePrice() {
        // Any exception, such as a null direction failing on equals, falls to the catch, which
        // clears the hint and blocks submission.
        try {
            String point = "";
            if (mode == MODE_BUY) {
                point = priceWarningView.getPoint();
            }
            if (mode == MODE_BUY) {
                //为空时清空提示，不允许提交
                if (TextUtils.isEmpty(point)) {
                  priceWarningView.warnHintView.setText("");
                    canSucess = false;
                    return;
                } else {
                    String direction = priceWarningView.direction;
                    if (direction.equals(BUY_TYPE)) {
                            // With priceMode 1 the point must be above the price; with priceMode 2
                            // it must be at or below it. For example, with buyPrice "100.5",
                            // priceMode 1 accepts point "101" and rejects "100.5", while priceMode
                            // 2 rejects "101" and accepts "100.5". A priceMode other than 1 or 2
                            // leaves both the hint and canSucess as they were.
                            switch (priceWarningView.priceMode) {
                                case 1:
                                    // A passing point shows the HTML hint in the trainloud colour;
                                    // a failing one shows the reference price in the
                                    // videoguarantee colour.
                                    if (NumberUtils.parseFloat(point) > NumberUtils.parseFloat(buyPrice)) {
                                        priceWarningView.warnHintView.setText(Html.fromHtml(StringDecoder.decode("", "") + ImageName.getAppString(R.string.triberecognize) + StringDecoder.decode("", "") + point + StringDecoder.decode("", "")));
                                        priceWarningView.warnHintView.setTextColor(getResources().getColor(R.color.trainloud));
                                        canSucess = true;
                                    } else {
                                        priceWarningView.warnHintView.setTextColor(getResources().getColor(R.color.videoguarantee));
                                        priceWarningView.warnHintView.setText(StringDecoder.decode("", "") + buyPrice);
                                        canSucess = false;
                                    }
                                    break;
                                case 2:
                                    if (NumberUtils.parseFloat(point) > NumberUtils.parseFloat(buyPrice)) {
                                        priceWarningView.warnHintView.setTextColor(getResources().getColor(R.color.videoguarantee));
                                        priceWarningView.warnHintView.setText(StringDecoder.decode("", "") + buyPrice);
                                        priceWarningView.warnHintView.setTextColor(getResources().getColor(R.color.videoguarantee));
                                        canSucess = false;
                                    } else {
                                        priceWarningView.warnHintView.setText(Html.fromHtml(StringDecoder.decode("", "") + ImageName.getAppString(R.string.triberecognize) + StringDecoder.decode("", "") + point + StringDecoder.decode("", "")));
                                        priceWarningView.warnHintView.setTextColor(getResources().getColor(R.color.trainloud));
                                        canSucess = true;
                                    }
                                    break;
                            }
                    } else if (direction.equals(SELL_TYPE)) {
                            // Same rule as the buy direction, but compared against sellPrice.
                            switch (priceWarningView.priceMode) {
                                case 1:
                                    if (NumberUtils.parseFloat(point) > NumberUtils.parseFloat(sellPrice)) {
                                        priceWarningView.warnHintView.setText(Html.fromHtml(StringDecoder.decode("", "") + ImageName.getAppString(R.string.triberecognize) + StringDecoder.decode("", "") + point + StringDecoder.decode("", "")));
                                        priceWarningView.warnHintView.setTextColor(getResources().getColor(R.color.trainloud));
                                        canSucess = true;
                                    } else {
                                        priceWarningView.warnHintView.setText(StringDecoder.decode("", "") + sellPrice);
                                        priceWarningView.warnHintView.setTextColor(getResources().getColor(R.color.videoguarantee));
                                        canSucess = false;
                                    }
                                    break;
                                case 2:
                                    if (NumberUtils.parseFloat(point) > NumberUtils.parseFloat(sellPrice)) {
                                        priceWarningView.warnHintView.setText(StringDecoder.decode("", "") + sellPrice);
                                        priceWarningView.warnHintView.setTextColor(getResources().getColor(R.color.videoguarantee));
                                        canSucess = false;
                                    } else {
                                        priceWarningView.warnHintView.setText(Html.fromHtml(StringDecoder.decode("", "") + ImageName.getAppString(R.string.triberecognize) + StringDecoder.decode("", "") + point + StringDecoder.decode("", "")));
                                        priceWarningView.warnHintView.setTextColor(getResources().getColor(R.color.trainloud));
                                        canSucess = true;
                                    }
                                    break;
                            }
                    }
                }
            }
        } catch (Exception e) {
            priceWarningView.warnHintView.setText("");
            canSucess = false;
        }
        syncPoint();
    }


    @Override
    public int getLayoutView() {
        return R.layout.properlyleaf;
    }

    @Override
    public void initLayoutView() {
        // Binds views and click listeners, reads the intent, then loads the item.
        askPriceText = findViewById(R.id.current_ask_price);
        bidPriceText = findViewById(R.id.current_bid_price);
        signInButton = (TextView) findViewById(R.id.sign_in_button);
        signInProgress = (ProgressBar) findViewById(R.id.sign_in_progress);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        //名字
        nameTitle = (TextView) findViewById(R.id.tv_name_title);
        //代码
        subnameTitle = (TextView) findViewById(R.id.tv_subname_title);
        priceTypeTab = (TextView) findViewById(R.id.tv_type_price);
        positionTypeTab = (TextView) findViewById(R.id.tv_type_position);
        priceWarningView = (CommentDeal) findViewById(R.id.warning_view_price);
        priceTypeTab.setOnClickListener(this);
        positionTypeTab.setOnClickListener(this);
        nameTitle.setOnClickListener(this);
        subnameTitle.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        mTitleBar.setAppTitle(R.string.shadepersonnel);


        // The bold font is applied to the two price texts only when GTConfig supplies one.
        if (GTConfig.instance().fontBold != null) {
            askPriceText.setTypeface(GTConfig.instance().fontBold);
            bidPriceText.setTypeface(GTConfig.instance().fontBold);
        }
        // Missing extras fall back to item id 0, no result return, and source type 0.
        itemId = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        returnResult = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);

        sourceType = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        switch (sourceType) {
            // Source type 2 does no lookup and no mode setup, so canSucess stays false and the
            // item depends on the id from the intent.
            case 2:
                break;
            case 1:
                // Editing copies the saved direction, price mode and notice type into the view. It
                // also makes the titles unclickable and removes the drawable on the code title, so
                // the item cannot be changed. Any priceMode other than 1 is shown as a price-down
                // setting.
                itemBean = getIntent().getExtras().getParcelable(StringDecoder.decode("", ""));
                priceWarningView.direction = itemBean.getDirection();
                priceWarningView.priceMode = itemBean.getPriceMode();
                noticeType = itemBean.getNoticeType();
                priceWarningView.setSelectNotic(noticeType);
                subnameTitle.setClickable(false);
                nameTitle.setClickable(false);
                subnameTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (priceWarningView.direction.equals(BUY_TYPE)) {
                    priceWarningView.setBuy();
                } else {
                    priceWarningView.setSell();
                }
                if (priceWarningView.priceMode == 1) {
                    priceWarningView.setPriceUp();
                } else {
                    priceWarningView.setPriceDown();
                }
                canSucess = true;
                clickModel(MODE_BUY);
                break;
            default:
                // Without an item id in the intent, the first usable item from the menu is chosen.
                if (itemId == 0) {
                    findFirstItemId();
                }
                canSucess = false;
                clickModel(MODE_BUY);
                break;
        }
        // currentItem may be null if OrderCache has no entry for the id; loadItem then returns
        // without filling any view.
        currentItem = OrderCache.getInstance().getById(itemId);
        // Runs after the switch, so for an edited setting the step config is fetched for the saved
        // direction.
        loadPriceSteps();
        loadItem();
        oldId = baseId;
        // itemBean is set only in editing mode, so the sourceType test must come first to avoid
        // dereferencing null.
        if (sourceType == 1 && !TextUtils.isEmpty(itemBean.getPoint())) {
            priceWarningView.setPoint("" + itemBean.getPoint());
        }
        syncPoint();
    }



    @Override
    public void initViewData() {
        // The text-change listener revalidates and refreshes prices on every edit; the keyboard
        // watcher revalidates when the keyboard opens.
        bindKeyboard();
        // Post-increment: if the counter holds 5, this request uses 5 and the next one gets 6.
        // itemCode must already be set by loadItem.
        curSeq = TubeCouncil.curSeq++;
        RequestManager2.getInstance().requestDetail(itemCode, curSeq);
        priceWarningView.setAfterTextChangedListener(new CommentDeal.OnChangeListener() {
            @Override
            public void onChange() {
                validatePrice();
                refreshPrices();
            }
        });
    }


    /**
     * 恢复提交按钮
     */
    public void resetSubmit() {
        // The null check covers calls made before the views are bound; this reverses
        // showSubmitting.
        if (signInButton != null) {
            signInButton.setClickable(true);
            signInProgress.setVisibility(View.INVISIBLE);
            signInButton.setText(ImageName.getAppString(R.string.varietydetailed));
        }
    }

    /**
     * Ends a successful submission: either return RESULT_OK with the mode as an extra, or open the
     * next screen when a context exists. Both paths then restore the button and finish.
     */
    public void onEmailSubmitted() {
        if (returnResult) {
            setResult(RESULT_OK, new Intent().putExtra(StringDecoder.decode("", ""), mode));
        } else {
            if (mContext != null) {
                ActivityManager.startSugarShoutActivity(mContext);
            }
        }
        resetSubmit();
        finish();
    }


    //取第一个可用商品的id
    public final void findFirstItemId() {
        // Walks the menu groups in order and skips the group whose ref is "14". For each other
        // group it checks only the first cached item, and the first non-zero id wins. If none is
        // found, itemId stays 0.
        EstablishmentOccupy baseDataList = MenuDispatcher.buildMenuByMode();
        if (baseDataList != null) {
            for (int i = 0; i < baseDataList.size(); i++) {
                LapWorried baseData = baseDataList.getItem(i);
                if (null != baseData) {
                    String ref = baseData.getString(StringDecoder.decode("", ""));
                    if (!ref.equals(String.valueOf(14))) {
                        EstablishmentOccupy listData = OrderCache.getInstance().loadItemsByKey(ref);
                        if (listData != null && listData.size() > 0) {
                            int firstId = ((LapWorried) listData.getList().get(0)).getInt(StringDecoder.decode("", ""));
                            if (0 != firstId) {
                                itemId = firstId;
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs both the item and the bound views. The quote request uses itemId before the line below
     * replaces it with the id stored in currentItem.
     */
    public final void loadItem() {
        if (currentItem == null) {
            return;
        }
        if (subnameTitle == null) {
            return;
        }
        //发送报价请求
        RequestManager2.getInstance().sendQuoteRequest(OrderCache.getInstance().collectIds(itemId));
        refreshPrices();
        //设置商品的属性内容
        itemId = currentItem.getInt(StringDecoder.decode("", ""));
        //设置基准id
        baseId = currentItem.getInt(StringDecoder.decode("", ""));
        nameTitle.setText(OrderCache.getInstance().getDisplayName(currentItem));
        // itemCode is what the detail requests send, so it must be set before they run.
        itemCode = currentItem.getString(StringDecoder.decode("", ""));
        subnameTitle.setText(itemCode);
        // The input's digit limits come from two currentItem integers, one of them plus 9, and the
        // constant 8.
        priceWarningView.pointInput.setDigits(currentItem.getInt(StringDecoder.decode("", "")) + 9, 8, currentItem.getInt(StringDecoder.decode("", "")));
    }

    /**
     * 设置价格内容
     */
    public void refreshPrices() {
        // Prices are read from currentItem on each call, so a pushed item that replaced
        // currentItem shows at once. currentItem must not be null here.
        buyPrice = currentItem.getString(StringDecoder.decode("", ""));
        sellPrice = currentItem.getString(StringDecoder.decode("", ""));
        if (askPriceText != null && priceWarningView != null) {
            askPriceText.setText(buyPrice);
            ThemeManager.getInstance().styleTrendWithArrow(askPriceText, currentItem.getInt(StringDecoder.decode("", "")), currentItem.getInt(StringDecoder.decode("", "")), false, false);
            bidPriceText.setText(sellPrice);
            ThemeManager.getInstance().styleTrendWithArrow(bidPriceText, currentItem.getInt(StringDecoder.decode("", "")), currentItem.getInt(StringDecoder.decode("", "")), false, false);
            // Both prices are also handed to the warning view through setNorValue.
            priceWarningView.setNorValue(buyPrice, sellPrice);
        }
        // Revalidation runs only when some point is entered, so an empty input keeps whatever hint
        // it has.
        if (sourceType == 0 || sourceType == 1) {
            if (priceWarningView.pointInput.getText().length() > 0) {
                validatePrice();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(priceWarningView!=null){
            // The warning dialog is asked to show on every resume, not only the first.
            priceWarningView.showWarnDialog();
        }
    }

    @Override
    public void onSendQuote() {
        // Requests quotes for every id grouped under codeSplitKey, rather than the single item
        // used in loadItem.
        RequestManager2.getInstance().sendQuoteRequest(OrderCache.getInstance().collectIdsFor(codeSplitKey));
    }

    public void onViewClick(View v) {
        // Clicks that come too soon after the previous one are dropped.
        if (ActionHelper.checkThrottle()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_type_price) {
            // Tab switching and item picking work only in source type 0; for editing or source
            // type 2 these clicks do nothing.
            if (sourceType == 0) {
                clickModel(MODE_BUY);
            }
        } else if (id == R.id.tv_type_position) {
            if (sourceType == 0) {
                clickModel(MODE_SELL);
            }
        } else if (id == R.id.tv_name_title || id == R.id.tv_subname_title) {
            // 点击下拉子项选择
            if (sourceType == 0) {
                // The chosen item comes back through the payKey subscription in registerRxBus, not
                // through an activity result.
                ActivityManager.startVentureMarriedActivity(mContext, payKey, itemId, oldId);
            }
        } else if (id == R.id.sign_in_button) {
            // In buy mode, an empty point shows a prompt and stops before the canSucess check; the
            // notice type is read first either way.
            if (mode == MODE_BUY) {
                String point = priceWarningView.getPoint();
                noticeType = priceWarningView.getNoticType();
                //点位为空时直接提示
                if (TextUtils.isEmpty(point)) {
                    priceWarningView.warnHintView.setText(ImageName.getAppString(R.string.closesecond));
                    return;
                }
            }
            // A point that failed validation stops here silently; validatePrice has already shown
            // why.
            if (canSucess == false) {
                return;
            }
            // The button is locked before the network check, so every path that sends nothing
            // calls resetSubmit to unlock it.
            showSubmitting();
            try {
                if (NetworkUtils.checkActivityNetwork()) {
                    submitToWeb();
                } else {
                    showToastPopWindow(ImageName.getAppString(R.string.knowledgeappoint));
                    resetSubmit();
                }
            } catch (Exception e) {
                resetSubmit();
            }
        }
    }

    /**
     * Locks the button, shows the spinner and clears the label while a request is in flight.
     */
    public void showSubmitting() {
        signInButton.setClickable(false);
        signInProgress.setVisibility(View.VISIBLE);
        signInButton.setText("");
    }

    public final void submitToWeb() {
        if (mode == MODE_BUY) {
            // The bean's id is sent when editing and an empty string for a new setting, followed
            // by the item id, the point, the direction, the price mode, the notice type, two
            // step-config values and an item integer.
            api.submitDetailedRequest(null != itemBean ? itemBean.getId() : "", "" + itemId, priceWarningView.getPoint(), priceWarningView.direction, priceWarningView.priceMode, noticeType, requestParams.getString(StringDecoder.decode("", "")), requestParams.getString(StringDecoder.decode("", "")), "" + currentItem.getInt(StringDecoder.decode("", "")), new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        // On success a task is claimed, the reply message is shown, and the screen
                        // is closed through onEmailSubmitted.
                        TaskHelper.claimWithConfig(AidSettlementActivity.this, StringDecoder.decode("", ""), 16);
                        UnitedDefensive vo = gson.fromJson(result.toString(), UnitedDefensive.class);
                        showToastPopWindow(vo.msg);
                        onEmailSubmitted();
                    } catch (Exception e) {
                    }
                }
                @Override
                public void onFailure(String errCode, String errMsg) {
                    // On failure the button is unlocked and the server's error message is shown.
                    resetSubmit();
                    showToastPopWindow(errMsg);
                }
            });
        }
    }


    /**
     * 加载价格步长
     */
    public void loadPriceSteps() {
        try {
            // The side argument is 1 when the direction equals BUY_TYPE and 2 otherwise, including
            // a null direction.
            String data = RequestManager2.getInstance().getStepConfig(itemId, BUY_TYPE.equals(priceWarningView.direction) ? 1 : 2);
            // requestParams is cleared and refilled only for data that passes isWrappedString, so
            // other replies keep the previous values. Parsing errors are ignored.
            if (JsonHelper.isWrappedString(data)) {
                JSONObject obj = new JSONObject(data);
                requestParams.clear();
                JsonHelper.fillNested(requestParams, obj);
            }
        } catch (Exception e) {
        }
        if (priceWarningView != null) {
            // The minimum step is ten to the minus configured exponent: 2 gives 0.01, and a
            // missing or zero value gives 1.
            priceWarningView.setMinSteps(Math.pow(10, -requestParams.getInt(StringDecoder.decode("", ""))));
        }
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Every subscription delivers on the main scheduler. The two price streams replace
        // currentItem only when the pushed item id matches itemId.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried data) {
                        try {

                            if (priceWarningView == null) {
                                return;
                            }
                            if (data.getInt(StringDecoder.decode("", "")) == itemId) {
                                currentItem = data;
                                refreshPrices();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried obj) {
                        try {
                            if (priceWarningView == null) {
                                return;
                            }
                            int iyItemId = obj.getInt(StringDecoder.decode("", ""));
                            if (iyItemId == itemId) {
                                currentItem = obj;
                                refreshPrices();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // These events mean the submission was accepted, so the screen closes as on a direct
        // success.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle data) {
                        try {
                            onEmailSubmitted();
                            resetSubmit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Error events carry a code that is looked up in the local config; optString yields an
        // empty string when the code is absent. The button is then unlocked.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle data) {
                        try {
                            //按错误码显示本地配置的提示
                            JSONObject localConfig = ConfigUtil.instance().getLocalConfig();
                            int code = data.getInt(StringDecoder.decode("", ""));
                            showToastPopWindow(localConfig.optString(code + ""));
                            resetSubmit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle data) {
                        try {
                            onEmailSubmitted();
                            resetSubmit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle data) {
                        try {
                            //按错误码显示本地配置的提示
                            JSONObject localConfig = ConfigUtil.instance().getLocalConfig();
                            int code = data.getInt(StringDecoder.decode("", ""));
                            showToastPopWindow(localConfig.optString(code + ""));
                            resetSubmit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // A chosen item resets the point and hint and reloads the step config and item. It then
        // sends a detail request under a new sequence number, so replies to the old request can be
        // told apart.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", "") + payKey, LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried data) {
                        if (data != null) {
                            try {
                                itemId = data.getInt(StringDecoder.decode("", ""));
                                oldId = data.getInt(StringDecoder.decode("", ""));
                                currentItem = data;
                                priceWarningView.setPoint("");
                                priceWarningView.warnHintView.setText("");
                                loadPriceSteps();
                                loadItem();
                                curSeq = TubeCouncil.curSeq++;
                                //发送新的请求去加载新的报价
                                RequestManager2.getInstance().requestDetail(itemCode, curSeq);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    public final void bindKeyboard() {
        KeyboardHeightWatcher.observe(this, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                // Opening the keyboard revalidates the current point; closing it does nothing.
                AidSettlementActivity.this.validatePrice();
            }

            @Override
            public void onKeyboardHidden(int height) {
            }
        });
    }

    public void afterInit() {
    }
    @Override
    public void onClick(View v) {
        // Every click goes through onViewClick, where the throttle check applies.
        onViewClick(v);
    }
}
