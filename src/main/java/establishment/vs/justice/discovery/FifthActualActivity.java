/*
 * Shows an order-price screen for one target by hosting an OrderPriceFragment and reacting to
 * quote callbacks from BaseTradeActivity with one of two dialogs. setActivityParam reads targetId
 * from the launch bundle and loads quote from OrderCache. updateView then reuses or creates the
 * fragment under mCurrentTag; the fragment's success and partial callbacks store the quote in
 * pendingQuote and post handler messages 3 or 2. onQuoteReady and onPendingQuote each open a
 * dialog whose buttons close the page, reset the fragment or route by sourceType, which a sticky
 * event-bus subscription keeps current.
 */
package establishment.vs.justice.discovery;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import event.bus.EventBus;
import data.session.ObjectCache;
import callback2.ThrowingConsumer;
import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import confirm.CloseConfirmDialog;
import cookie.self.association.remaining.LapWorried;
import establishment.pop.roughly.visible.TroopWaitActivity;
import fragment.FragmentCallbacks;
import gemini.its.TubeCouncil;
import hyh.ph.bn.R;
import app.image.loader.ImageLoader;
import app.ui2.ButtonClickListener;
import log.buffer.LogBuffer;
import trading.order.price.OrderPriceFragment;
import round.establishment.loose.safe.EstablishmentOccupy;
import app.scheduler.MainScheduler;
import app.core.OrderCache;
import text.StringDecoder;
import ui.dialog.TipDialog;
import app.trade.activity.BaseTradeActivity;
import yesterday.fate.ideal.lab.PmDeputy;

public class FifthActualActivity extends BaseTradeActivity {
    /**
     * Created in updateView, so quote updates, reloadData and dialog buttons null-check it in case
     * they arrive before that.
     */
    public OrderPriceFragment contentFragment;
    /**
     * Stays -1 until the sticky event delivers a value. It is stamped into each dialog's quote and
     * picks the branch: 1, 2 and 3 take one route, any other value (including -1) another.
     */
    public int sourceType = -1;
    /**
     * Both dialog fields are kept so onDestroy can dismiss one that is still open; their dismiss
     * listeners reset them to null.
     */
    public TipDialog firstDialog;
    public CloseConfirmDialog secondDialog;

    @Override
    public void onQuoteUpdated(LapWorried quote) {
        // Base handling runs first, then the same quote is forwarded to the fragment.
        super.onQuoteUpdated(quote);
        if (contentFragment != null) {
            contentFragment.onOrderChanged(quote);
        }
    }

    @Override
    public void initLayoutView() {
        super.initLayoutView();
        onSendQuote();
        mTitleBar.setLeftResource(R.string.tournamenttemporary);
        mTitleBar.setAppTitle(R.string.enableprevent);
        mTitleBar.setRightBitmap(ImageLoader.getBitmap(this, PmDeputy.a_icon_kline), 0);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int viewId) {
                if (viewId == R.id.title_left_btn) {
                    finish();
                } else if (viewId == R.id.title_right_btn) {
                    // Right title button opens the kline screen for targetId, passing an int read
                    // from the current quote and the mode value 2.
                    ActivityManager.startKlineActivity(FifthActualActivity.this,
                            targetId, quote.getInt(StringDecoder.decode("", "")), 2, new EstablishmentOccupy());
                }
            }
        });
    }

    @Override
    public void reloadData() {
        // Before updateView has created the fragment, a reload request does nothing.
        if (contentFragment != null) contentFragment.onRefresh();
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void onQuoteReady(LapWorried quote) {
        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
        quote.putInt(StringDecoder.decode("", ""), sourceType);
        firstDialog = new TipDialog(mContext, quote, new ButtonClickListener() {
            @Override
            public void onButtonClick(int viewId) {
                LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
                // 点击关闭按钮，关闭当前页面
                if (viewId == R.id.icon_view_close) {
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                    finish();
                } else if (viewId == R.id.tv_dialog_btn1) {
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                    if (contentFragment != null) {
                        contentFragment.reset();
                    }
                } else if (viewId == R.id.tv_dialog_btn2) {
                    // The second button acts only when this int in the quote equals 39; for any
                    // other value the dialog stays open and nothing happens.
                    if (quote.getInt(StringDecoder.decode("", "")) == 39) {
                        // Source types 1 to 3 open the estate screen. Otherwise the cached
                        // TroopWaitActivity, looked up by its simple class name plus mainNum, is
                        // switched to another tab if it exists. Either way the page then finishes.
                        if (sourceType == 1 || sourceType == 2 || sourceType == 3) {
                            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                            ActivityManager.startFlavorEstateActivity(mContext);
                        } else {
                            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                            TroopWaitActivity activity = (TroopWaitActivity) ObjectCache
                                    .get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                            if (activity != null) {
                                activity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            }
                            // Set before finish so the caller receives result code 120.
                            setResult(120);
                        }
                        finish();
                    }
                }
            }
        });
        firstDialog.show();
        // On dismiss the dialog is cancelled and the field cleared, so onDestroy never touches a
        // dialog that is already gone.
        firstDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (firstDialog != null) {
                    firstDialog.cancel();
                    firstDialog = null;
                }
            }
        });
    }

    @Override
    public void updateView() {
        dialogTitle = StringDecoder.decode("", "");

        mCurrentTag = StringDecoder.decode("", "");
        // If a fragment already exists under this tag, for example after recreation, it is shown
        // as is and no new listener is attached.
        contentFragment = (OrderPriceFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (contentFragment == null) {
            contentFragment = new OrderPriceFragment();
            // The fragment receives the same bundle the activity was launched with.
            contentFragment.setArguments(getLaunchBundle());
            contentFragment.setFragmentListener(new FragmentCallbacks.FragmentListener() {

                @Override
                public void onSuccess(LapWorried quote) {
                    // Success and partial results share the pendingQuote store and differ only in
                    // the message posted: 3 for success, 2 for partial.
                    pendingQuote.getStore().put(quote);
                    mHandler.sendEmptyMessage(3);

                }

                @Override
                public void onPartial(LapWorried quote) {
                    pendingQuote.getStore().put(quote);
                    mHandler.sendEmptyMessage(2);

                }

                @Override
                public void onLoading() {
                    // tags are compared by reference
                    if (mCurrentTag != StringDecoder.decode("", "") || mCurrentTag != StringDecoder.decode("", "")) {
                        // 加载动画
                        showLoading();
                    }
                }

                @Override
                public void onError(String error) {
                    // An empty error hides the title view; a non-empty one is shown as its text.
                    if ("".equals(error) || mCurrentTag == StringDecoder.decode("", "")
                            || mCurrentTag == StringDecoder.decode("", "")) {
                        titleView.setVisibility(View.GONE);
                    } else {
                        titleView.setText(error);
                        titleView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    // Ends the loading indicator started in onLoading.
                    hideLoading();
                }
            });
        }
        showFragment(contentFragment);
    }

    @Override
    public void onPendingQuote(LapWorried quote) {
        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
        quote.putInt(StringDecoder.decode("", ""), sourceType);
        secondDialog = new CloseConfirmDialog(mContext, quote, new ButtonClickListener() {
            @Override
            public void onButtonClick(int viewId) {
                LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                // 点击关闭按钮，关闭当前页面
                if (viewId == R.id.icon_view_close) {
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                    finish();
                } else if (viewId == R.id.tv_dialog_btn1) {
                    // First button switches the tab of the cached TroopWaitActivity, if it is
                    // present, and closes this page.
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                    TroopWaitActivity activity = (TroopWaitActivity) ObjectCache
                            .get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                    if (activity != null) {
                        activity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                    finish();
                } else if (viewId == R.id.tv_dialog_btn2) {
                    // Buttons act only when GTConfig state is 1. Source type 1 runs the
                    // check-and-open flow, 2 or 3 opens the wallet dialog with amount 0.0, and any
                    // other type just finishes. When the state is not 1, the dialog stays open.
                    if (GTConfig.instance().getState() == 1) {
                        if (sourceType == 1) {
                            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                            ActivityManager.checkAndOpenOccurBuck(mContext);
                        } else if (sourceType == 2 || sourceType == 3) {
                            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                            ActivityManager.openWalletDialogWithAmount(mContext, 0.0);
                        }
                        finish();
                    }
                }
            }
        });
        secondDialog.show();
        secondDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (secondDialog != null) {
                    secondDialog.cancel();
                    secondDialog = null;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dismissing triggers each dialog's listener, which cancels it and clears its field.
        super.onDestroy();
        if (secondDialog != null) {
            secondDialog.dismiss();
        }
        if (firstDialog != null) {
            firstDialog.dismiss();
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // A sticky subscription delivers a value posted before registration, and observing on the
        // main scheduler means sourceType is written on the UI thread.
        bindSubscription(EventBus.getInstance()
                .observeSticky(StringDecoder.decode("", ""), Integer.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Integer>() {
                    @Override
                    public void accept(Integer sourceType) {
                        FifthActualActivity.this.sourceType = sourceType;
                    }
                }));
    }

    public final Bundle getLaunchBundle() {
        // getBundleExtra returns null when the extra is missing, so the fragment then gets null
        // arguments.
        return getIntent().getBundleExtra(StringDecoder.decode("", ""));
    }

    @Override
    public void setActivityParam() {
        super.setActivityParam();
        if (getIntent() != null) {
            // targetId defaults to 0 when the key is absent; the quote is then looked up in
            // OrderCache by that id.
            targetId = getIntent().getBundleExtra(StringDecoder.decode("", ""))
                    .getInt(StringDecoder.decode("", ""), 0);
            quote = OrderCache.getInstance().getById(targetId);
        }
    }

    @Override
    public void onTitleButtonClick(int viewId) {
        super.onTitleButtonClick(viewId);
    }
}
