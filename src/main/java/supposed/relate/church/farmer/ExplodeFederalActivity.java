/*
 * Shows one order, looked up by a trade id from the intent, and lets the user modify or cancel it.
 * initLayoutView fetches the order from OrderCache, finishes the screen if it is absent, and finds
 * the views. initViewData then fills the title bar and binds the order, so it depends on those
 * views being found first. registerRxBus keeps the order and its profit and loss current as events
 * arrive. Cancelling runs through dealClick, checkOrderEditable and showCancelConfirm, which share
 * pendingSeq and pollSubscription to track a request that has not yet been answered.
 */
package supposed.relate.church.farmer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.util.ActionHelper;
import app.history.BaseActivity;
import app.dialog3.MessageDialog;
import app.network.NetworkUtils;
import app.core.OrderCache;
import app.time.DateFormatter;
import app.theme.ThemeManager;
import app.trade.util.TradeUtil;
import app.ui2.ButtonClickListener;

import event.bus.EventBus;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import java.util.Timer;
import java.util.TimerTask;

import reactive.Disposable;

import app.image.loader.ImageLoader;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import request.RequestManager2;


import yesterday.fate.ideal.lab.PmDeputy;
import app.scheduler.MainScheduler;
import callback2.ThrowingConsumer;

public class ExplodeFederalActivity extends BaseActivity {
    public TextView saleTypeView;
    public TextView saleNumView;
    public TextView prdNameView;
    public TextView openPriceView;
    public TextView orderExpiryView;
    public TextView timeView;
    public TextView profitView;
    public TextView openLossView;
    public TextView openWinView;
    public TextView orderIdView;
    /**
     * Swapped for a fresh cache copy by the registerRxBus callbacks, so other methods always read
     * the latest lookup.
     */
    public LapWorried order;
    /**
     * Copied from the order once at init and used for chart navigation; openType also filters the
     * second event stream.
     */
    public int openType;
    public int closeType;
    /**
     * Read from the intent with a default of 0, and used again on every refresh to find the order
     * in OrderCache.
     */
    public int tradeId;
    public String placeholder = StringDecoder.decode("", "");
    /**
     * 0 means no cancel is waiting; otherwise it holds the order value that was submitted, and the
     * cancel button checks it to block a repeat.
     */
    public int pendingSeq = 0;
    public Disposable pollSubscription;
    /**
     * Built on first use in showExpiryDialog and reused after that.
     */
    public popup.MessageDialog tipDialog = null;

    /**
     * Both buttons check the throttle first, so rapid taps return before any check or dialog runs.
     */
    public void dealClick(View view) {
        if (view.getId() == R.id.modify_btn) {
            if (ActionHelper.checkThrottle()) {
                return;
            }
            if (!checkOrderEditable(this.order)) {
                return;
            }
            ActivityManager.startFifthActualActivity(this, this.order);
        } else if (view.getId() == R.id.cancel_btn) {
            if (ActionHelper.checkThrottle()) {
                return;
            }
            // A match means a cancel for this order is still waiting, so a message dialog is shown
            // instead of sending another request.
            if (this.pendingSeq == this.order.getInt(StringDecoder.decode("", ""))) {
                MessageDialog.createWithMessage(this, "", ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""))).show();
                return;
            } else if (!checkOrderEditable(this.order)) {
                return;
            } else {
                showCancelConfirm();
            }
        }
    }

    /**
     * Builds a confirmation dialog from an order value plus string resources; the cancel work
     * happens only when the positive button is pressed.
     */
    public final void showCancelConfirm() {
        try {
            app.dialog3.MessageDialog.createWithTitleAndListener(this, StringDecoder.decode("", "") + this.order.getInt(StringDecoder.decode("", "")) + ImageName.getAppString(R.string.routeabsence), ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")), new ButtonClickListener() {
                public void onButtonClick(int resId) {
                    final String seq;
                    if (resId == R.id.action_btn_pos) {
                        // Without a network nothing is sent, and any pending marker is cleared.
                        if (!NetworkUtils.checkActivityNetwork()) {
                            ExplodeFederalActivity.this.pendingSeq = 0;
                            return;
                        }
                        // Clear the pending cancel state after 5 seconds
                        new Timer().schedule(new TimerTask() {
                            // Runs on the Timer's own thread after 5000 ms and clears pendingSeq
                            // whether or not a reply came, so cancel becomes possible again.
                            public void run() {
                                ExplodeFederalActivity.this.pendingSeq = 0;
                                if (ExplodeFederalActivity.this.pollSubscription != null && ExplodeFederalActivity.this.pollSubscription.isDisposed()) {
                                    ExplodeFederalActivity.this.pollSubscription.dispose();
                                    ExplodeFederalActivity.this.pollSubscription = null;
                                }
                            }
                        }, 5000);
                        // Set before the request is sent, so a second tap during the wait hits the
                        // check in dealClick.
                        ExplodeFederalActivity.this.pendingSeq = ExplodeFederalActivity.this.order.getInt(StringDecoder.decode("", ""));
                        // Takes the shared static counter, then advances it; for example, with
                        // curSeq at 7 this request uses "7" and the next confirm gets 8.
                        seq = "" + TubeCouncil.curSeq;
                        TubeCouncil.curSeq = TubeCouncil.curSeq + 1;
                        TubeCouncil.instance().addSeqList(seq, StringDecoder.decode("", ""));
                        // The listener is attached before requestCancel goes out, so a result
                        // posted in reply can reach it; it is delivered on the main scheduler so
                        // views can be touched.
                        ExplodeFederalActivity.this.pollSubscription = EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
                            @Override
                            public void accept(Bundle bundle) {
                                if (bundle != null) {
                                    try {
                                        int code = bundle.getInt(StringDecoder.decode("", ""));
                                        // Code 0 clears the pending marker, sends cancelOrder with
                                        // the ids from collectIds(0), and closes the screen.
                                        if (code == 0) {
                                            ExplodeFederalActivity.this.pendingSeq = 0;
                                            RequestManager2.getInstance().cancelOrder(OrderCache.getInstance().collectIds(0));
                                            ExplodeFederalActivity.this.finish();
                                        } else {
                                            ExplodeFederalActivity.this.pendingSeq = 0;
                                            // Any other code is turned into a config key by its
                                            // digits; for example, code 3 looks up the key "3" and
                                            // shows that text.
                                            ExplodeFederalActivity.this.showToastPopWindow(ConfigUtil.instance().getLocalConfig().optString("" + code));
                                        }
                                        if (ExplodeFederalActivity.this.pollSubscription != null && ExplodeFederalActivity.this.pollSubscription.isDisposed()) {
                                            ExplodeFederalActivity.this.pollSubscription.dispose();
                                            ExplodeFederalActivity.this.pollSubscription = null;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        // The sequence string is parsed back to an int, so the request carries the
                        // same number that was registered with TubeCouncil.
                        RequestManager2.getInstance().requestCancel(ExplodeFederalActivity.this.order.getInt(StringDecoder.decode("", "")), Integer.parseInt(seq));
                    }
                }
            }).show();
        } catch (Exception e) {
        }
    }

    /**
     * Returns false with no network, or with a null order after showing an error dialog; otherwise
     * it leaves the decision to TradeUtil, passing two order values and false.
     */
    public final boolean checkOrderEditable(LapWorried order2) {
        if (!NetworkUtils.checkActivityNetwork()) {
            return false;
        }
        if (order2 == null) {
            showErrorToast(StringDecoder.decode("", ""));
            return false;
        }
        return TradeUtil.checkLoginAndPromptShort(this, order2.getInt(StringDecoder.decode("", "")), order2.getInt(StringDecoder.decode("", "")), false);
    }

    public void showExpiryDialog() {
        if (this.tipDialog == null) {
            popup.MessageDialog.Builder params = new popup.MessageDialog.Builder();
            params.setTitle(ImageName.getAppString(R.string.catholicphotographer));
            params.setMessage(ImageName.getAppString(R.string.solayer));
            params.setPositiveText(ImageName.getAppString(R.string.staketop));
            this.tipDialog = params.build(this);
        }
        this.tipDialog.show();
    }

    public final void bindOrder(LapWorried order2) {
        // A flag equal to 1 picks one label. The background then depends on whether the avatar URL
        // matches a decoded string, which swaps the two drawables: flag 1 with a match gives
        // subjectjust, and flag 1 without a match gives hungryproperly.
        if (order2.getInt(StringDecoder.decode("", "")) == 1) {
            this.saleTypeView.setText(ImageName.getAppString(R.string.differencesight));
            if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
                this.saleTypeView.setBackgroundResource(R.drawable.subjectjust);
            } else {
                this.saleTypeView.setBackgroundResource(R.drawable.hungryproperly);
            }
        } else {
            this.saleTypeView.setText(ImageName.getAppString(R.string.salelovely));
            if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
                this.saleTypeView.setBackgroundResource(R.drawable.hungryproperly);
            } else {
                this.saleTypeView.setBackgroundResource(R.drawable.subjectjust);
            }
        }
        this.saleNumView.setText(order2.getString(StringDecoder.decode("", "")));
        if (order2.getInt(StringDecoder.decode("", "")) == 1) {
            this.orderExpiryView.setText(ImageName.getAppString(R.string.duecommon));
        } else {
            this.orderExpiryView.setText(ImageName.getAppString(R.string.disagreeintelligence));
        }
        this.openPriceView.setText(order2.getString(StringDecoder.decode("", "")));
        // The order holds the time as an int, which DateFormatter turns into day-and-time text.
        this.timeView.setText(DateFormatter.getInstance().formatDayTime(order2.getInt(StringDecoder.decode("", ""))));
        updateProfitLoss(order2);
    }

    public void initLayoutView() {
        // A flag on BaseActivity, set before anything else here.
        this.hasOrderDialog = true;
        this.tradeId = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        this.order = OrderCache.getInstance().findInSecondary(this.tradeId);
        // Returns before any view is found; initViewData guards against the null order itself.
        if (this.order == null) {
            finish();
            return;
        }
        this.openType = this.order.getInt(StringDecoder.decode("", ""));
        this.closeType = this.order.getInt(StringDecoder.decode("", ""));
        this.saleTypeView = (TextView) findViewById(R.id.tv_trade_sale_type);
        this.saleNumView = (TextView) findViewById(R.id.tv_trade_sale_num);
        this.prdNameView = (TextView) findViewById(R.id.trade_prd_name);
        this.openPriceView = (TextView) findViewById(R.id.trade_open_price);
        this.orderExpiryView = (TextView) findViewById(R.id.trade_order_expiry);
        this.timeView = (TextView) findViewById(R.id.trade_time);
        this.profitView = (TextView) findViewById(R.id.trade_profit);
        this.openLossView = (TextView) findViewById(R.id.trade_open_loss);
        this.openWinView = (TextView) findViewById(R.id.trade_open_win);
        this.orderIdView = (TextView) findViewById(R.id.trade_order_id);
        findViewById(R.id.modify_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        this.orderExpiryView.setOnClickListener(this);
        // Without a configured font the views keep the typeface set by the layout.
        if (GTConfig.instance().fontRegular != null) {
            this.openPriceView.setTypeface(GTConfig.instance().fontRegular);
            this.profitView.setTypeface(GTConfig.instance().fontRegular);
            this.saleNumView.setTypeface(GTConfig.instance().fontRegular);
            this.orderIdView.setTypeface(GTConfig.instance().fontRegular);
            this.openLossView.setTypeface(GTConfig.instance().fontRegular);
            this.openWinView.setTypeface(GTConfig.instance().fontRegular);
            this.orderExpiryView.setTypeface(GTConfig.instance().fontRegular);
        }
    }

    public void initViewData() {
        this.mTitleBar.setAppTitle(ImageName.getAppString(R.string.actuallyfilm));
        this.mTitleBar.setRightBitmap(ImageLoader.loadBitmap(this, PmDeputy.a_icon_kline), 0);
        this.mTitleBar.setBtnClickListener(new ButtonClickListener() {
            public void onButtonClick(int resId) {
                if (resId == R.id.title_left_btn) {
                    ExplodeFederalActivity.this.finish();
                } else if (resId == R.id.title_right_btn) {
                    // Opens the chart screen with this order's open and close types and the fixed
                    // mode 2.
                    ActivityManager.startBeyondLocationWithFlag(ExplodeFederalActivity.this, ExplodeFederalActivity.this.openType, ExplodeFederalActivity.this.closeType, 2, new EstablishmentOccupy());
                }
            }
        });
        if (this.order != null) {
            this.prdNameView.setText(OrderCache.getInstance().getDisplayName(this.order));
            this.orderIdView.setText(StringDecoder.decode("", "") + this.order.getInt(StringDecoder.decode("", "")));
            bindOrder(this.order);
        }
    }

    /**
     * Sets the text, then has ThemeManager add a trend suffix based on an order int.
     */
    public void bindColoredValue(TextView view, LapWorried order2) {
        if (order2.getInt(StringDecoder.decode("", "")) == 1) {
            view.setText(order2.getString(StringDecoder.decode("", "")));
            ThemeManager.getInstance().appendTrendSuffix(view, order2.getInt(StringDecoder.decode("", "")), 1, true);
            return;
        }
        view.setText(order2.getString(StringDecoder.decode("", "")));
        ThemeManager.getInstance().appendTrendSuffix(view, order2.getInt(StringDecoder.decode("", "")), 1, true);
    }

    /**
     * Shows a message dialog, not a toast, with the local config text for the given key.
     */
    public final void showErrorToast(String errorKey) {
        MessageDialog.createWithMessage(this, "", ConfigUtil.instance().getLocalConfig().optString(errorKey)).show();
    }

    /**
     * Synchronized because both the initial bind and the event callbacks call it. A value that is
     * null, empty or equal to the decoded placeholder shows a fallback string instead. Passing 0
     * to setVisibility is View.VISIBLE, so both views end up shown on every path.
     */
    public final synchronized void updateProfitLoss(LapWorried order2) {
        bindColoredValue(this.profitView, order2);
        if (order2.getString(StringDecoder.decode("", "")) == null || order2.getString(StringDecoder.decode("", "")).length() <= 0 || order2.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
            this.openLossView.setText(ImageName.getAppString(R.string.observermotivation));
            this.openLossView.setVisibility(0);
        } else {
            this.openLossView.setText(order2.getString(StringDecoder.decode("", "")));
            this.openLossView.setVisibility(0);
        }
        if (order2.getString(StringDecoder.decode("", "")) == null || order2.getString(StringDecoder.decode("", "")).length() <= 0 || order2.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
            this.openWinView.setText(ImageName.getAppString(R.string.observermotivation));
            this.openWinView.setVisibility(0);
            return;
        }
        this.openWinView.setText(order2.getString(StringDecoder.decode("", "")));
        this.openWinView.setVisibility(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 120 from a child screen is passed on to this screen's caller and this screen
        // closes, so the same result can close a chain of screens.
        if (resultCode == 120) {
            setResult(120);
            finish();
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.modify_btn || view.getId() == R.id.cancel_btn) {
            dealClick(view);
        } else if (view.getId() == R.id.trade_order_expiry) {
            showExpiryDialog();
        }
    }

    /**
     * Both subscriptions go through bindSubscription. Each re-reads the order by tradeId and keeps
     * the old one if the lookup fails.
     */
    public void registerRxBus() {
        // Because this observer is sticky, it can also receive the latest event posted before it
        // subscribed, and it refreshes on every event it gets.
        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                try {
                    LapWorried found = OrderCache.getInstance().findInSecondary(ExplodeFederalActivity.this.tradeId);
                    if (found != null) {
                        ExplodeFederalActivity.this.order = found;
                        ExplodeFederalActivity.this.updateProfitLoss(found);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                try {
                    // Refreshes only when the event's value equals this order's openType.
                    if (bundle.getInt(StringDecoder.decode("", "")) == ExplodeFederalActivity.this.openType) {
                        LapWorried found = OrderCache.getInstance().findInSecondary(ExplodeFederalActivity.this.tradeId);
                        if (found != null) {
                            ExplodeFederalActivity.this.order = found;
                            ExplodeFederalActivity.this.updateProfitLoss(found);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    public int getLayoutView() {
        return R.layout.dietpartner;
    }
}
