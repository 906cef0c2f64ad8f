/*
 * A trading screen that hosts an order-placement fragment and, when a config switch is on, a
 * K-line chart fragment. setActivityParam reads counter and targetId from an intent bundle and
 * loads the cached quote. initLayoutView sets up the title bar and chart container, updateView
 * finds or creates the order fragment and wires its callbacks into shared base-class state
 * (pendingQuote, mHandler, loading views, titleView), and initViewData shows the chart. Quote
 * events are forwarded to the fragments, and two dialogs either reset the order fragment or switch
 * tabs in a cached TroopWaitActivity before finishing with result code 120.
 */
package supposed.character.ban.example;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import statusbar.StatusBarHelper;

import app.core.OrderCache;
import fragment.FragmentCallbacks;
import app.fragment.KLineChartFragment;
import confirm.CloseConfirmDialog;
import ui.dialog.TipDialog;
import app.ui2.ButtonClickListener;
import log.buffer.LogBuffer;
import app.trade.order3.OrderPlaceFragment;
import data.session.ObjectCache;
import text.StringDecoder;
import app.trade.activity.BaseTradeActivity;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

public class ShopStreetActivity extends BaseTradeActivity {
    /**
     * Kept as a field so the button handler can read its actionText and onDestroy can dismiss it;
     * its dismiss listener sets it back to null.
     */
    public CloseConfirmDialog leaveDialog;
    public OrderPlaceFragment contentFragment;
    /**
     * Stays null unless switch five is on, and showChartFragment returns early while it is null.
     */
    public FrameLayout klineContainer;
    public KLineChartFragment chartFragment;
    /**
     * Non-null only while the dialog is showing; its dismiss listener clears it.
     */
    public TipDialog confirmDialog;

    @Override
    public void onFlagChanged(Boolean value) {
        // chartFragment is only created in showChartFragment, so flag changes that arrive earlier
        // are dropped.
        if (chartFragment != null) {
            chartFragment.setFlag(value);
        }
    }

    @Override
    public void onQuoteUpdated(LapWorried quote) {
        // The base class handles the quote first; the order fragment then gets it if it exists.
        super.onQuoteUpdated(quote);
        if (contentFragment != null)
            contentFragment.onOrderChanged(quote);
    }

    @Override
    public void initLayoutView() {
        super.initLayoutView();
        // When the switch is off, klineContainer stays null and the chart is never added.
        if (ConfigUtil.instance().isSwitchFiveOn()) {
            klineContainer = findViewById(R.id.klineFragment);
        }
        onSendQuote();
        // counter comes from setActivityParam and defaults to 0; any value other than 0, 1 or 2
        // leaves the left resource unchanged.
        if (counter == 0) {
            mTitleBar.setLeftResource(ImageName.getAppString(R.string.ratefailure));
        } else if (counter == 1) {
            mTitleBar.setLeftResource(ImageName.getAppString(R.string.killercomplicated));
        } else if (counter == 2) {
            mTitleBar.setLeftResource(ImageName.getAppString(R.string.runningprominent));
        }

        mTitleBar.setAppTitle(R.string.riverpage);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.tvassure));
    }

    @Override
    public void reloadData() {
        if (contentFragment != null) {
            contentFragment.onRefresh();
        }
    }

    @Override
    public void onQuoteReady(LapWorried newQuote) {
        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
        // Only tv_dialog_btn1 has an effect: it resets the order fragment if one exists. Every
        // click is logged.
        confirmDialog = new TipDialog(mContext, newQuote, new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
                if (id == R.id.tv_dialog_btn1) {
                    if (contentFragment != null) {
                        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                        contentFragment.reset();
                    }
                }
            }
        });
        confirmDialog.show();
        // The dismiss listener cancels the dialog and nulls the field, so a later onQuoteReady
        // builds a fresh dialog and onDestroy skips it.
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (confirmDialog != null) {
                    confirmDialog.cancel();
                    confirmDialog = null;
                }
            }
        });
    }

    @Override
    public void updateView() {
        dialogTitle = StringDecoder.decode("", "");
        mCurrentTag = StringDecoder.decode("", "");

        // Reusing a fragment already registered under mCurrentTag avoids a second instance, for
        // example after the activity is recreated; a new one is built only when the lookup returns
        // null.
        contentFragment = (OrderPlaceFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (contentFragment == null) {
            contentFragment = new OrderPlaceFragment();
            // Passes the same intent bundle that getIntentBundle returns.
            contentFragment.setArguments(getIntentBundle());
            contentFragment.setFragmentListener(new FragmentCallbacks.FragmentListener() {

                @Override
                public void onSuccess(LapWorried quote) {
                    // onSuccess clears paused, stores the quote and sends message 3. onPartial
                    // stores the quote too but sends 2 and leaves paused as it is.
                    paused = false;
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
                    // Skips the loading indicator when the current tag matches the checked tags;
                    // otherwise it is shown until onFinish hides it.
                    if (mCurrentTag == StringDecoder.decode("", "") && mCurrentTag == StringDecoder.decode("", ""))
                        return;
                    showLoading();
                }

                @Override
                public void onError(String errorMsg) {
                    // An empty message, or either tag match, hides titleView. Any other text, for
                    // example "timeout", is shown in it.
                    if ("".equals(errorMsg)
                            || mCurrentTag == StringDecoder.decode("", "")
                            || mCurrentTag == StringDecoder.decode("", "")) {
                        titleView.setVisibility(View.GONE);
                    } else {
                        titleView.setText(errorMsg);
                        titleView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            });
        }
        // Runs whether the fragment was found or newly created.
        showFragment(contentFragment);
    }

    @Override
    public void onPendingQuote(final LapWorried quote) {
        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
        // Each button path calls finish. The close icon, btn2 and most btn1 paths first switch the
        // cached TroopWaitActivity's tab and set result 120.
        leaveDialog = new CloseConfirmDialog(mContext, quote, new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
                if (id == R.id.icon_view_close) {
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                    // The target activity is looked up under its simple class name joined with
                    // TubeCouncil.mainNum. When it is null, the tab switch is skipped but this
                    // screen still finishes.
                    final TroopWaitActivity activity = (TroopWaitActivity) ObjectCache
                            .get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                    if (activity != null) {
                        activity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                    setResult(120);
                    finish();
                } else if (id == R.id.tv_dialog_btn1) {
                    // All three conditions are needed. With state 1, flagD true and flagF false,
                    // the branch then depends on the dialog's action text; any other combination
                    // takes the else path.
                    if (GTConfig.instance().getState() == 1
                            && GTConfig.instance().flagD
                            && !GTConfig.instance().flagF) {
                        // Compares the text the dialog currently shows with the gatherthe string
                        // resource.
                        if (leaveDialog.actionText
                                .getText().toString()
                                .equals(ImageName.getAppString(R.string.gatherthe))) {
                            final TroopWaitActivity activity = (TroopWaitActivity) ObjectCache
                                    .get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                            if (activity != null) {
                                activity.switchTab(StringDecoder.decode("", ""), "");
                                // Unlike the other paths, this one also refreshes the target's
                                // current fragment.
                                activity.refreshCurrentFragment();
                            }
                            setResult(120);
                        } else {
                            // Opens the wallet dialog with amount 0.0 and sets no result code
                            // before finishing.
                            ActivityManager.openWalletDialogWithAmount(mContext, 0.0);
                        }
                    } else {
                        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                        final TroopWaitActivity activity = (TroopWaitActivity) ObjectCache
                                .get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                        if (activity != null) {
                            activity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        }
                        setResult(120);
                    }
                    finish();
                } else if (id == R.id.tv_dialog_btn2) {
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                    final TroopWaitActivity activity = (TroopWaitActivity) ObjectCache
                            .get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                    if (activity != null) {
                        activity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                    setResult(120);
                    finish();
                }
            }
        });
        leaveDialog.show();
        // Same cleanup as confirmDialog: cancel on dismiss and null the field.
        leaveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (leaveDialog != null) {
                    leaveDialog.cancel();
                    leaveDialog = null;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing so it does not outlive the activity; fields are null
        // for dialogs already dismissed.
        if (leaveDialog != null)
            leaveDialog.dismiss();
        if (confirmDialog != null)
            confirmDialog.dismiss();
    }

    public final void showChartFragment(){
        if(klineContainer == null){
            return;
        }
        String TAG = StringDecoder.decode("", "");
        // A new instance is created on each call and replaces the field, built from targetId,
        // maxLength and true.
        chartFragment = KLineChartFragment.newInstance(targetId, maxLength, true);

        // The manager is fetched lazily if the base class has not set it.
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // Adds the fragment only when nothing is registered under TAG. An IllegalStateException
        // from add is caught, and show and commit still run.
        if (mFragmentManager.findFragmentByTag(TAG) == null && !chartFragment.isAdded()) {
            try {
                mFragmentTransaction.add(R.id.klineFragment, chartFragment, TAG);
            } catch (IllegalStateException e) {

            }
        }
        mFragmentTransaction.show(chartFragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        mFragmentTransaction.commitAllowingStateLoss();
        klineContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setActivityParam() {
        super.setActivityParam();
        if (getIntent() != null) {
            // counter and targetId default to 0 when their keys are missing; quote is then looked
            // up in OrderCache by targetId.
            Bundle bundle = getIntent()
                    .getBundleExtra(StringDecoder.decode("", ""));
            counter = bundle.getInt(StringDecoder.decode("", ""), 0);
            targetId = bundle.getInt(
                    StringDecoder.decode("", ""), 0);
            quote = OrderCache.getInstance().getById(targetId);
        }
    }

    @Override
    public void initImmersionBar() {
        // Uses the same tvassure color as the title bar background, with dark status-bar icons.
        StatusBarHelper.with(this).statusBarColor(R.color.tvassure)
                .statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    public void initViewData() {
        // Shows the chart only if initLayoutView set klineContainer.
        showChartFragment();
    }

    public final Bundle getIntentBundle() {
        // This is the same extra that setActivityParam reads and that becomes the order fragment's
        // arguments.
        return getIntent().getBundleExtra(StringDecoder.decode("", ""));
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }
}
