/*
 * Order detail screen. It fetches one order from OrderCache by the index in the intent, fills its
 * text views from that order, and keeps the profit fields current. initLayoutView looks up the
 * order, finishing at once when none is found, and binds views. initViewData sets up the title bar
 * and calls bindOrder, which ends in updateProfit. Three event-bus subscriptions re-read the order
 * by the same index and call updateProfit again. The modify and one-key submit buttons both pass a
 * throttle check and checkOrder before opening their screens.
 */
package morning.prevent.incident;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import app.history.BaseActivity;
import app.ui.util.ActionHelper;
import app.network.NetworkUtils;
import app.trade.util.TradeUtil;
import app.dialog3.MessageDialog;
import app.core.OrderCache;
import app.time.DateFormatter;
import app.theme.ThemeManager;
import app.text4.StringUtils;
import app.image.loader.ImageLoader;
import app.scheduler.MainScheduler;
import app.ui2.ButtonClickListener;
import event.bus.EventBus;
import callback2.ThrowingConsumer;
import text.StringDecoder;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import yesterday.fate.ideal.lab.PmDeputy;

/**
 *订单详情页面
 *
 */

public class DoubleOftenActivity extends BaseActivity {
    public int orderType;
    public LapWorried order;
    public int orderStatus;
    public String title = StringDecoder.decode("", "");

    public TextView saleTypeView,
            saleNumView,
            prdNameView,
            openPriceView,
            closePriceView,
            timeView,
            profitView,
            profitRateView,
            openLossView,
            openWinView,
            orderIdView,
            swapView,
            commissionView,
            submitView;


    /**
     * Index into the OrderCache primary list. Every refresh looks the order up again by this index
     * instead of holding on to the first object, so updates stored in the cache are picked up.
     */
    public int orderIndex;


    /**
     * When no order is found the activity finishes and returns before any view is found, so every
     * TextView field stays null. initViewData guards submitView and order against this.
     */
    @Override
    public void initLayoutView() {
        hasOrderDialog = true;
        // Falls back to index 0 when the extra is missing.
        orderIndex = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        order = OrderCache.getInstance().findInPrimary(orderIndex);

        if (order == null){
            finish();
            return;
        }

        // Type and status are kept in fields because the title-bar chart button and the second
        // event filter read them later.
        orderType = order.getInt(StringDecoder.decode("",""));
        orderStatus = order.getInt(StringDecoder.decode("",""));

        saleTypeView = (TextView) findViewById(R.id.tv_trade_sale_type);
        saleNumView = (TextView) findViewById(R.id.tv_trade_sale_num);
        prdNameView = (TextView) findViewById(R.id.trade_prd_name);
        openPriceView = (TextView) findViewById(R.id.trade_open_price);
        closePriceView = (TextView) findViewById(R.id.trade_close_price);
        timeView = (TextView) findViewById(R.id.trade_time);
        profitView = (TextView) findViewById(R.id.trade_profit);
        profitRateView = (TextView) findViewById(R.id.trade_profit_rate);
        openLossView = (TextView) findViewById(R.id.trade_open_loss);
        openWinView = (TextView) findViewById(R.id.trade_open_win);
        orderIdView = (TextView) findViewById(R.id.trade_order_id);
        swapView = (TextView) findViewById(R.id.trade_Swap);
        commissionView = (TextView) findViewById(R.id.trade_Commission);
        submitView = (TextView) findViewById(R.id.oneKeySubmit);

        // Both buttons go to this activity's onClick, which passes them to dealClick.
        findViewById(R.id.modify_btn).setOnClickListener(this);
        submitView.setOnClickListener(this);

        //如果有配置自定义字体
        if (GTConfig.instance().fontRegular != null) {
            // Only the numeric fields get the configured font. Sale type, product name, time and
            // the submit label keep the layout font.
            openPriceView.setTypeface(GTConfig.instance().fontRegular);
            closePriceView.setTypeface(GTConfig.instance().fontRegular);
            saleNumView.setTypeface(GTConfig.instance().fontRegular);
            profitRateView.setTypeface(GTConfig.instance().fontRegular);
            profitView.setTypeface(GTConfig.instance().fontRegular);
            orderIdView.setTypeface(GTConfig.instance().fontRegular);
            swapView.setTypeface(GTConfig.instance().fontRegular);
            commissionView.setTypeface(GTConfig.instance().fontRegular);
            openLossView.setTypeface(GTConfig.instance().fontRegular);
            openWinView.setTypeface(GTConfig.instance().fontRegular);
        }
    }

    /**
     * Override this method to initiage data on layout file.
     */
    @Override
    public void initViewData() {
        mTitleBar.setAppTitle(ImageName.getAppString(R.string.tiretrail));
        mTitleBar.setRightBitmap(ImageLoader.getIcon(this, PmDeputy.a_icon_kline), 0);
        mTitleBar.setRightResource2(ImageLoader.getIcon(this, PmDeputy.a_icon_chart_cal), 0);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int i) {
                if (i == R.id.title_left_btn) {
                    finish();
                }else if (i == R.id.title_right_btn){
                    // Passes the cached type and status, the flag 2 and a new, empty
                    // EstablishmentOccupy.
                    ActivityManager.startBeyondLocationWithFlag(DoubleOftenActivity.this,orderType,orderStatus,2,new EstablishmentOccupy());
                }else if (i == R.id.title_right_btn2){
                    ActivityManager.startWaterMasterActivity(DoubleOftenActivity.this,order);
                }


            }
        });


        if (submitView != null){
            // Trade mode 1 picks one template and every other mode the other. Both are filled with
            // the same inner string.
            if (GTConfig.instance().getTradeMode() == 1){
                submitView.setText(ImageName.getAppString(R.string.electricityvary,ImageName.getAppString(R.string.publiclyspeaker)));
            }else {
                submitView.setText(ImageName.getAppString(R.string.firmcontrast,ImageName.getAppString(R.string.publiclyspeaker)));
            }
        }

        if (order != null){
            prdNameView.setText(OrderCache.getInstance().getDisplayName(order));
            // The order id text is a decoded prefix joined with an int field of the order.
            orderIdView.setText(StringDecoder.decode("","") + order.getInt(StringDecoder.decode("","")));
            bindOrder(order);
        }
    }


    /**
     * A field equal to 1 picks the first sale-type label. The colour style only decides which
     * background goes with which label, so the two labels always get opposite backgrounds. With
     * the matching style, a value of 1 gets subjectjust and any other value gets hungryproperly;
     * with any other style the two swap.
     */
    public final void bindOrder(LapWorried order) {
        if (order.getInt(StringDecoder.decode("",""))  == 1) {
            saleTypeView.setText(ImageName.getAppString(R.string.differencesight));
            if (GTConfig.instance().getColorStyle().equals(StringDecoder.decode("", ""))){
                saleTypeView.setBackgroundResource(R.drawable.subjectjust);
            }else {
                saleTypeView.setBackgroundResource(R.drawable.hungryproperly);
            }
        } else {
            saleTypeView.setText(ImageName.getAppString(R.string.salelovely));
            if (GTConfig.instance().getColorStyle().equals(StringDecoder.decode("", ""))){
                saleTypeView.setBackgroundResource(R.drawable.hungryproperly);
            }else {
                saleTypeView.setBackgroundResource(R.drawable.subjectjust);
            }
        }
        saleNumView.setText(order.getString(StringDecoder.decode("","")));

        swapView.setText(order.getString(StringDecoder.decode("","")));
        commissionView.setText(order.getString(StringDecoder.decode("","")));

        openPriceView.setText(order.getString(StringDecoder.decode("","")));
        // An int field is formatted by DateFormatter as a day and time string.
        timeView.setText(DateFormatter.getInstance().formatDayTime(order.getInt(StringDecoder.decode("", ""))));

        // The profit, close price and stop fields are filled last through updateProfit, the same
        // path the event handlers use.
        updateProfit(order);
    }

    /**
     * A field equal to 1 decides which stored price and trend value are read. Either way the text
     * is set first, and ThemeManager then appends a trend suffix to it.
     */
    public void setPriceText(TextView textView, LapWorried order) {
        if (order.getInt(StringDecoder.decode("", "")) == 1) {
            textView.setText(order.getString(StringDecoder.decode("", "")));
            ThemeManager.getInstance().appendTrendSuffix(textView, order.getInt(StringDecoder.decode("", "")), 1, true);
        } else {
            textView.setText(order.getString(StringDecoder.decode("", "")));
            ThemeManager.getInstance().appendTrendSuffix(textView, order.getInt(StringDecoder.decode("", "")), 1, true);
        }
    }


    /**
     * Despite its name this shows a MessageDialog with an empty title. The message is looked up by
     * the given code in the local config.
     */
    public final void showToast(String errorCode) {
        MessageDialog.createWithMessage(this,"", ConfigUtil.instance().getLocalConfig().optString(errorCode)).show();
    }

    /**
     * Both buttons share the same gates: return when checkThrottle reports true, then return when
     * checkOrder fails. Only after that is the next screen opened with mode 2.
     */
    public void dealClick(View view) {

        if (view.getId() == R.id.modify_btn) {
            if (ActionHelper.checkThrottle()) {
                return;
            }
            // 判断网络是否可用， 在有网络后，判断交易是否可用
            if (!checkOrder(order)) {
                return;
            }
            // modify order
            ActivityManager.startUrgeInterpretActivity(this, order, 2);
        } else if (view.getId() == R.id.oneKeySubmit) {
            if (ActionHelper.checkThrottle()) {
                return;
            }
            // 判断网络是否可用， 在有网络后，判断交易是否可用
            if (!checkOrder(order)) {
                return;
            }

            ActivityManager.startShopStreetActivity(this,order, 2);

        }

    }

    /**
     * 在有网络后，判断交易是否可用
     */
    public final boolean checkOrder(LapWorried order){
        // Network comes first. With no network it returns false straight away and the null order
        // check is not reached.
        if (!NetworkUtils.checkActivityNetwork()) {
            return false;
        }
        // A missing order shows the dialog for a fixed decoded code and blocks the action.
        if(null == order){
            showToast(StringDecoder.decode("", ""));
            return false;
        }

        // The final answer comes from TradeUtil, given two int fields of the order and false.
        return TradeUtil.checkLoginAndPromptShort(this,
                order.getInt(StringDecoder.decode("", "")),
                order.getInt(StringDecoder.decode("", "")), false);
    }


    /**
     * Called from bindOrder and from the three event handlers, which all observe on MainScheduler.
     * synchronized keeps two refreshes from interleaving their view updates.
     */
    public final synchronized void updateProfit(LapWorried order) {
        // StringUtils.prefixIfOne gets the profit string and an int field of the order.
        profitView.setText(StringUtils.prefixIfOne(order.getString(StringDecoder.decode("", "")),order.getInt(StringDecoder.decode("", ""))));
        // The rate gets a decoded suffix appended to it.
        profitRateView.setText(order.getString(StringDecoder.decode("", "")) + StringDecoder.decode("", ""));


        ThemeManager.getInstance().setTrendTextColor(profitView, order.getInt(StringDecoder.decode("", "")));
        setPriceText(closePriceView, order);

        // A null, empty or placeholder value shows a fixed string resource instead. The view is
        // made visible in both branches.
        if (order.getString(StringDecoder.decode("","")) == null || order.getString(StringDecoder.decode("","")).length() <= 0 || order.getString(StringDecoder.decode("","")).equals(StringDecoder.decode("","")))         {
            openLossView.setText(ImageName.getAppString(R.string.observermotivation));
            openLossView.setVisibility(View.VISIBLE);
        } else {
            openLossView.setText(order.getString(StringDecoder.decode("","")));
            openLossView.setVisibility(View.VISIBLE);
        }

        // Same rule as above for the other stop field, with its own keys.
        if (order.getString(StringDecoder.decode("","")) == null || order.getString(StringDecoder.decode("","")).length() <= 0 || order.getString(StringDecoder.decode("","")).equals(StringDecoder.decode("","")))         {
            openWinView.setText(ImageName.getAppString(R.string.observermotivation));
            openWinView.setVisibility(View.VISIBLE);
        } else {
            openWinView.setText(order.getString(StringDecoder.decode("","")));
            openWinView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * @return The layout resource id.
     */
    @Override
    public int getLayoutView() {
        return R.layout.sometimeshunting;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 120 from a child screen is passed on to this screen's caller, and this
        // screen closes.
        if(resultCode==120) {
            setResult(120);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than these two are ignored.
        if (v.getId() == R.id.modify_btn || v.getId() == R.id.oneKeySubmit) {
            dealClick(v);
        }

    }


    @Override
    public void registerRxBus() {
        // Each handler looks the order up again by orderIndex. Only a non-null result replaces
        // this.order, so later button checks also use the newer object. This first channel
        // refreshes on every event without filtering.
        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        // Exceptions are printed and swallowed so a failed refresh does not reach
                        // the subscription.
                        try {
                            //更新订单信息
                            LapWorried order = OrderCache.getInstance().findInPrimary(orderIndex);
                            if (order != null) {
                                DoubleOftenActivity.this.order = order;
                                updateProfit(order);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));


        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            //更新订单信息
                            if (bundle.getInt(StringDecoder.decode("", "")) == orderType) {
                                LapWorried order = OrderCache.getInstance().findInPrimary(orderIndex);
                                if (order != null){
                                    DoubleOftenActivity.this.order = order;
                                    updateProfit(order);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            //更新订单信息
                            if (bundle.getInt(StringDecoder.decode("", ""))==orderIndex){
                                LapWorried order = OrderCache.getInstance().findInPrimary(orderIndex);
                                if (order != null){
                                    DoubleOftenActivity.this.order = order;
                                    updateProfit(order);

                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

}
