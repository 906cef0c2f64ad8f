/*
 * Base trade screen: it shows and hides a loading overlay, routes handler messages to subclass
 * hooks, builds quote requests from the order cache, and listens on the event bus for quote, order
 * and page updates. Subclasses supply reloadData, updateView, onQuoteReady and onPendingQuote, and
 * this class decides when they run. The loadingFinished flag is shared state: showLoading clears
 * it, hideLoading sets it, and both the handler and the back key read it. The static current field
 * points at the live instance from onCreate until finish or onDestroy. Event subscriptions are
 * made in registerRxBus and tied to the activity through bindSubscription.
 */
package app.trade.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import logging.Logger;

import event.bus.EventBus;

import callback2.ThrowingConsumer;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import app.core.OrderCache;

import app.dialog5.MessageDialog;

import app.history.BaseActivity;

import hyh.ph.bn.R;

import java.util.ArrayList;

import morning.prevent.painful.UtilityAccompany;

import fragment.FragmentCallbacks;

import request.RequestManager2;

import app.scheduler.MainScheduler;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import tip.TipDialog;

import app.ui2.ButtonClickListener;

/**
 * 交易展示Activity
 */
public abstract class BaseTradeActivity extends BaseActivity {
    /**
     * Tag used by every Logger.info call in this class.
     */
    public String logTag = StringDecoder.decode("", "");
    public TextView				titleView;
    public View 					loadingLayout;


    /**
     * Passed to the TipDialog constructor only when the retry prompt is first built, so changing
     * it later does not affect an existing dialog.
     */
    public boolean				cancelable = false;

    /**
     * Quote of the shown item; the quote subscriptions do nothing while it is null, and
     * onSendQuote reads an extra id from it.
     */
    public LapWorried quote;
    /**
     * Lookup key into OrderCache and the id that incoming quotes are matched against.
     */
    public int targetId;				//商品ID

    /**
     * Title given to the TipDialog when it is first created.
     */
    public String dialogTitle = StringDecoder.decode("", "");

    public int counter = 0;
    /**
     * True when no loading overlay is shown; the back key closes directly when true and asks for
     * confirmation when false.
     */
    public boolean 				loadingFinished = true;
    /**
     * Handed to onQuoteReady or onPendingQuote by the handler; the object is created once with the
     * activity.
     */
    public LapWorried pendingQuote = new LapWorried();		//下单的报价业务
    /**
     * Set to 1010 by showRetryPrompt, the same value the page-change subscription treats as a
     * retry.
     */
    public int requestCode = 0;
    public boolean hasPendingRefresh = false;
    public boolean		paused = false;
    public String subtitle = "";
    public int 					maxLength = 14;
    /**
     * Confirmation dialog for leaving while loading, created on the first back press and reused.
     */
    public MessageDialog 		exitDialog;
    public UtilityAccompany tradeTabTitle;
    /**
     * Retry prompt, created on first use and reused.
     */
    public TipDialog tipDialog;

    public int initialPage = 1;		//初始页面
    /**
     * Set by the retry branch of the page-change subscription; message 3 then skips onQuoteReady
     * once and clears it.
     */
    public boolean fromRetry = false;

    /**
     * Instance from the latest onCreate; finish or onDestroy of any instance sets it to null.
     */
    public static  BaseTradeActivity current;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        // Reset on each creation so a recreated activity starts with no overlay and not paused.
        loadingFinished = true;
        hasPendingRefresh = false;
        paused = false;
        hasOrderDialog = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        current = null;
        // Dropping queued messages and the handler keeps handleMessage from calling subclass hooks
        // after teardown; the null check covers finish having already run.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Safe before initLayoutView because hideLoading checks loadingLayout for null.
        hideLoading();
    }

    @Override
    public void finish() {
        // Same teardown as onDestroy, so whichever runs first releases the handler and the other
        // skips it.
        super.finish();
        current = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        hideLoading();
    }



    /**
     * 消息回调处理
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 5 refreshes the view, 3 ends loading and hands pendingQuote to onQuoteReady, 2
            // ends loading and hands it to onPendingQuote; other codes are only logged.
            super.handleMessage(msg);
            Logger.info( logTag, StringDecoder.decode("", "") + msg.what);
            switch (msg.what) {
                case 5:
                    updateView();
                    break;
                case 3:
                    hideLoading();
                    Logger.info( logTag, StringDecoder.decode("", "") + loadingFinished);
                    if (loadingFinished) {
                        Logger.info( logTag, StringDecoder.decode("", "") + pendingQuote);
                        // Suppresses exactly one delivery: a retry event sets fromRetry, the next
                        // message 3 skips onQuoteReady and resets it, and the one after calls it
                        // normally.
                        if (!fromRetry) {
                            onQuoteReady(pendingQuote);
                        }
                        fromRetry = false;
                    }
                    break;
                case 2:
                    hideLoading();
                    if (loadingFinished) {
                        onPendingQuote(pendingQuote);
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutView() {
        return R.layout.fixexceed;
    }

    @Override
    public void initLayoutView() {
        // These views must exist in the layout from getLayoutView, since loadingLayout and
        // titleView are dereferenced right below.
        titleView  = (TextView) findViewById(R.id.morder_alarm_title);
        loadingLayout = findViewById(R.id.loading_progress_layout);
        tradeTabTitle = (UtilityAccompany) findViewById(R.id.main_tab_title_trade);
        // Left button closes; the right button and the title both go to onTitleButtonClick with
        // the clicked id; other ids are ignored.
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.title_left_btn) {
                    close();
                } else if (id == R.id.title_right_btn) {
                    onTitleButtonClick(id);
                } else if (id == R.id.app_title) {
                    onTitleButtonClick(id);
                }
            }
        });
        // Giving the overlay a listener makes it clickable, so it takes taps while visible.
        loadingLayout.setOnClickListener(this);
        titleView.setOnClickListener(this);
        // Runs the subclass updateView once the views are bound.
        updateView();
    }

    @Override
    public void showLoading() {
        // Two page tags skip the overlay entirely, leaving loadingFinished unchanged.
        if (mCurrentTag.equals(StringDecoder.decode("", "")))
            return;

        if (mCurrentTag.equals(StringDecoder.decode("", "")))
            return;

        loadingLayout.setVisibility(View.VISIBLE);
        loadingFinished = false;
    }

    @Override
    public void hideLoading() {
        // Guarded because this also runs from finish and onDestroy, possibly before the layout was
        // bound.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        loadingFinished = true;
    }

    public void showRetryPrompt(final Bundle message) {
        // Acts only when the current fragment is a FragmentCallbacks whose pageId equals the int
        // in the bundle; otherwise the event is ignored.
        if (mCurrentFragment != null && mCurrentFragment instanceof FragmentCallbacks
                && ((FragmentCallbacks)mCurrentFragment).pageId == message.getInt(StringDecoder.decode("", ""))) {
            hideLoading();
            requestCode = 1010;
            // When flagS is true the dialog is not shown, though loading is still hidden and
            // requestCode still set.
            if (!com.base.common.GTConfig.instance().flagS) {
                if (null == tipDialog) {
                    tipDialog = new TipDialog(this, dialogTitle,cancelable);
                    tipDialog.show();
                } else {
                    tipDialog.show();
                }
            }
        }
    }

    /**
     * Empty hooks; subclasses override the ones they need.
     */
    public void onFlagChanged(Boolean isOpened) {

    }

    /**
     * Called by the event subscriptions when a quote for this item or a matching quote arrives.
     */
    public void onQuoteUpdated(LapWorried quote) {}
    
    public void onTitleButtonClick(int id) {}
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 120 from a child is passed up and this screen closes, so stacked screens of this
        // kind each forward 120 and close.
        if (resultCode == 120) {
            setResult(120);
            finish();
        }
    }
    
    @Override
    public void onSendQuote() {
        // Builds the id list to request. Example: the cache has nothing for targetId 7, the
        // quote's id is 3 and the cache lists [3,5] for it, giving [3,5,7]; if the cache had [7,8]
        // for 7, 3 is appended to give [7,8,3]. Contains checks prevent duplicates.
        ArrayList<Integer> codes = OrderCache.getInstance().collectIds(targetId);
        if (codes == null || codes.size() == 0) {
            if (quote != null) {
                int mainID = quote.getInt(StringDecoder.decode("", ""));
                // A zero id skips the fallback lookup.
                if (mainID != 0) {
                    codes = OrderCache.getInstance().collectIds(mainID);
                    // targetId is added only to a non-empty fallback list; otherwise codes stays
                    // as the cache returned it.
                    if (codes != null && codes.size() > 0 && !codes.contains(targetId)) {
                        codes.add(targetId);
                    }
                }
            }
        } else {
            if (quote != null) {
                int mainID = quote.getInt(StringDecoder.decode("", ""));
                if (mainID != 0 && !codes.contains(mainID)) {
                    codes.add(mainID);
                }
            }
            if (!codes.contains(targetId)) {
                codes.add(targetId);
            }
        }
        // The resulting list is sent as is, even when null or empty.
        RequestManager2.getInstance().requestQuotes(codes);
    }

    /**
     * 关闭当前页面
     * */
    public void close() {
        // Single exit point for the back key and left title button, so subclasses can override it.
        finish();
    }
   
    public abstract void reloadData();
    
    public abstract void updateView();

    public abstract void onQuoteReady(LapWorried worried);
    public abstract void onPendingQuote(LapWorried worried);

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //处理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While loading, back asks for confirmation instead of closing; the dialog is built
            // once and shown again if dismissed.
            if (!loadingFinished) {
                if (exitDialog == null) {
                    exitDialog = createExitDialog(this);
                    exitDialog.show();
                }
                // Right after creation the dialog is already showing, so this avoids a second
                // show.
                if (!exitDialog.isShowing()) {
                    exitDialog.show();
                }
            } else {
                close();
            }
            // Back is consumed in both branches, so the default handling never finishes the
            // activity.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    public MessageDialog createExitDialog(Activity activity) {
        return MessageDialog.createWithTitle(activity,ImageName.getAppString(R.string.preventrequest)
                ,ImageName.getAppString(R.string.storagetomorrow), new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        // Only the positive button finishes; any other button leaves the screen
                        // open.
                        if (id == R.id.action_btn_pos) {
                            finish();
                        }
                    }
                });

    }
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each bundle on this sticky stream reloads data and pushes the cached quote for targetId
        // to onQuoteUpdated.
        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle o) {
                        // Errors are printed and swallowed so a failing handler does not reach the
                        // stream.
                        try {
                            reloadData();
                            LapWorried q = OrderCache.getInstance().getById(targetId);
                            if (q != null) {
                                onQuoteUpdated(q);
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
                    public void accept(LapWorried q) {
                        try {
                            // Reloads only when the incoming id equals targetId; notifies when it
                            // does, or when another field read from both quotes matches.
                            if (q != null && quote != null) {
                                if (q.getInt(StringDecoder.decode("", "")) == targetId)
                                    reloadData();
                                if (q.getInt(StringDecoder.decode("", "")) == targetId
                                        || quote.getInt(StringDecoder.decode("", "")) == q.getInt(StringDecoder.decode("", ""))) {
                                    onQuoteUpdated(q);
                                }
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
                    public void accept(LapWorried q) {
                        try {
                            if (q != null && quote != null) {
                                // Same matching as the previous subscription but without reloading
                                // data.
                                if (q.getInt(StringDecoder.decode("", "")) ==
                                        targetId || quote.getInt(StringDecoder.decode("", "")) == q.getInt(StringDecoder.decode("", ""))) {
                                    onQuoteUpdated(q);
                                }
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
                    public void accept(Bundle o) {
                        if (o != null) {
                            try {
                                // Forwards two ints and a parcelable quote from the bundle to the
                                // fragment's onOrderUpdate; other fragment types get nothing.
                                if (mCurrentFragment != null && mCurrentFragment instanceof FragmentCallbacks) {
                                    ((FragmentCallbacks)mCurrentFragment).onOrderUpdate(o.getInt(StringDecoder.decode("", "")), o.getInt(StringDecoder.decode("", "")),
                                            (LapWorried) o.getParcelable(StringDecoder.decode("", "")));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }));
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle o) {
                        if (o != null) {
                            try {
                                if (mCurrentFragment != null && mCurrentFragment instanceof FragmentCallbacks) {
                                    // The value 1010 marks a retry: fromRetry is set before the
                                    // prompt so the next message 3 skips onQuoteReady; any other
                                    // value switches the fragment page.
                                    if (o.getInt(StringDecoder.decode("", "")) != 1010) {
                                        mCurrentFragment.onPageChange(o.getInt(StringDecoder.decode("", "")),
                                                o.getInt(StringDecoder.decode("", "")));
                                    } else {
                                        Logger.info( logTag, StringDecoder.decode("", ""));
                                        fromRetry = true;
                                        showRetryPrompt(o);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

}
