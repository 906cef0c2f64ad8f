/*
 * Runs a screen with two tabs for one record, taken from OrderCache by targetId: the left tab
 * holds an OrderFragment and the right tab holds a WarnImprove fragment. setActivityParam reads
 * the launch bundle into targetId, quote, stateValue, cancelable and extraParam, and getIntentArgs
 * passes those values on to each fragment as it is created. Fragment listener callbacks put each
 * result into pendingQuote's store and post message 2 or 3 to mHandler, while event bus
 * subscriptions update pendingMode and swap in new records. The dialog and popup paths may switch
 * a tab on a main activity found in ObjectCache, then set result 120 and finish; onActivityResult
 * also finishes when it receives 120.
 */
package complicated.pass.indicate.give;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import log.buffer.LogBuffer;
import event.bus.EventBus;
import data.session.ObjectCache;
import callback2.ThrowingConsumer;
import confirm.CloseConfirmDialog;
import cookie.self.association.remaining.LapWorried;
import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import app.core.OrderCache;
import ui.dialog.TipDialog;
import establishment.application.loan.heavily.WidelyPace;
import establishment.pop.roughly.visible.TroopWaitActivity;
import fragment.FragmentCallbacks;
import gemini.its.TubeCouncil;
import hyh.ph.bn.R;
import app.image.loader.ImageLoader;
import app.ui2.ButtonClickListener;
import logging.Logger;
import morning.strike.yell.OrderFragment;
import app.scheduler.MainScheduler;
import supposed.character.shelf.tea.WarnImprove;
import text.StringDecoder;
import app.trade.activity.BaseTradeActivity;
import yesterday.fate.ideal.lab.PmDeputy;

/**
 * mCurrentTag decides which tab and fragment the dialog buttons, onActivityResult and updateView
 * act on. The two show methods set it, and it is saved and restored across recreation.
 */
public class CrazyEndActivity extends BaseTradeActivity {


    /**
     * Tag used for every Logger and Log.d call in this class.
     */
    public String logTag2 = StringDecoder.decode("", "");
    /**
     * Built the first time onQuoteReady runs and reused while it is non-null. Its dismiss listener
     * clears it, so the next onQuoteReady builds a new dialog around the quote it is given then.
     */
    public TipDialog exitDialog2;

    /**
     * Same lifecycle as exitDialog2, but created and shown by onPendingQuote.
     */
    public CloseConfirmDialog tipDialog2;
    /**
     * Stays -1 until the Integer event subscribed in registerRxBus delivers a value. Both dialog
     * paths write it into the quote before showing. In onQuoteReady, values 1, 2 or 3 send button
     * 2 to startFlavorEstateActivity instead of switching tabs.
     */
    public int pendingMode = -1;
    /**
     * Set from the launch bundle in setActivityParam and written back into fragment arguments by
     * getIntentArgs. Bundle.getString yields null when the key is absent.
     */
    public String extraParam = "";
    /**
     * Added to the end of the event bus key for record updates in registerRxBus, and passed along
     * when the app title is clicked.
     */
    public String rxEventKey = StringDecoder.decode("", "");
    /**
     * Taken from the cached quote at launch and replaced by each record update from the bus. The
     * app-title click passes it on.
     */
    public int stateValue = 0;

    /**
     * Created lazily by showLifestyleTab, or adopted from the fragment manager when a fragment
     * already exists under the tab's tag.
     */
    public OrderFragment lifestyleFragment;
    /**
     * Right-tab counterpart of lifestyleFragment, managed the same way by showImproveTab.
     */
    public WarnImprove improveFragment;

    /**
     * 初始化界面
     */
    @Override
    public void initViewData() {

    }

    /**
     * The right title button reads the record again from OrderCache by the current targetId and
     * opens another screen with two of its ints and the constant 5; nothing happens if the cache
     * has no entry. The app title opens the same activity whichever tab fragment is current, and
     * does nothing for any other fragment type.
     */
    @Override
    public void onTitleButtonClick(int resId) {
        if (resId == R.id.title_right_btn) {
            LapWorried quote = OrderCache.getInstance().getById(targetId);
            if (quote != null) {
                ActivityManager.startBeyondLocationWithFlag(mContext, quote.getInt(
                        StringDecoder.decode("", "")), quote.getInt(
                        StringDecoder.decode("", "")), 5, null);
            }
        } else if (resId == R.id.app_title) {
            if (mCurrentFragment != null && mCurrentFragment instanceof OrderFragment) {
                ActivityManager.startVentureMarriedActivity(mContext, rxEventKey, targetId, stateValue);
            } else if (mCurrentFragment != null && mCurrentFragment instanceof WarnImprove) {
                ActivityManager.startVentureMarriedActivity(mContext, rxEventKey, targetId, stateValue);
            }
        }
    }

    /**
     * Pushes the quote to every fragment already created, not only to the one on screen, so a
     * hidden tab is current when it is shown again.
     */
    @Override
    public void onQuoteUpdated(LapWorried quote) {
        // 更新行情
        if (lifestyleFragment != null) {
            lifestyleFragment.onOrderChanged(quote);
        }
        if (improveFragment != null) {
            improveFragment.onOrderChanged(quote);
        }
    }

    /**
     * Restoring mCurrentTag here, under the key onSaveInstanceState writes, lets updateView reopen
     * the tab that was showing before the activity was recreated. Both places must use the same
     * key.
     */
    @Override
    public void initLayoutView() {
        super.initLayoutView();
        if (savedInstanceState != null) {
            mCurrentTag = savedInstanceState.getString(StringDecoder.decode("", ""));
        }
        onSendQuote();
        // Uses the quote field that setActivityParam loaded. It is null when OrderCache held
        // nothing for targetId at launch.
        mTitleBar.setAppTitle(OrderCache.getInstance().getDisplayName(quote));

        // The four arguments are left, top, right and bottom drawables, so the icon sits after the
        // title text.
        mTitleBar.appTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.imposefourth, 0);
        mTitleBar.setRightBitmap(ImageLoader.loadBitmap(this, PmDeputy.a_icon_kline), 0);

        tradeTabTitle.setVisibility(View.VISIBLE);

        // Each tab click logs to LogBuffer and then calls the matching show method. That method
        // also updates mCurrentTag, which the dialogs and onActivityResult rely on.
        tradeTabTitle.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int resId) {
                if (resId == R.id.main_top_left_tab) {
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
                    showLifestyleTab();
                } else if (resId == R.id.main_top_right_tab) {
                    long startTime = System.currentTimeMillis();
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
                    showImproveTab();
                    long endTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Refreshes every fragment that exists, visible or not. A tab never opened has a null field
     * and is skipped.
     */
    @Override
    public void reloadData() {
        if (lifestyleFragment != null) {
            lifestyleFragment.onRefresh();
        }
        if (improveFragment != null) {
            improveFragment.onRefresh();
        }
    }

    /**
     * Writes pendingMode into the quote before the dialog is built, so the dialog can read the
     * latest mode. The dialog is built only while exitDialog2 is null. While one is still open, a
     * later call reuses it with the quote it was built with and only calls show again.
     */
    @Override
    public void onQuoteReady(LapWorried quote) {
        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
        quote.putInt(StringDecoder.decode("", ""), pendingMode);

        if (exitDialog2 == null) {
            exitDialog2 = new TipDialog(mContext, quote, new ButtonClickListener() {
                @Override
                public void onButtonClick(int resId) {
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
                    Logger.i(logTag2, mCurrentTag + StringDecoder.decode("", "") + cancelable);
                    // On the close icon, when cancelable is false, a tab is switched on the main
                    // activity according to mCurrentTag and the result is set to 120. When
                    // cancelable is true, only a log entry is made. The activity finishes in both
                    // cases.
                    if (resId == R.id.icon_view_close) {
                        if (!cancelable) {
                            // The main activity is looked up by its simple class name plus
                            // TubeCouncil.mainNum. If nothing is registered under that name the
                            // tab switch is skipped, but setResult and finish still run.
                            TroopWaitActivity mainActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                            if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                                if (mainActivity != null) {
                                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                    mainActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                }
                            } else if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                                if (mainActivity != null) {
                                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                    mainActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                }
                            }
                            // 120 is the same result code that onActivityResult in this class
                            // answers with finish(), so a caller of the same kind closes as well.
                            setResult(120);
                        } else {
                            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                        }
                        finish();
                    } else if (resId == R.id.tv_dialog_btn1) {
                        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                        // Any tag other than the left tab's sends the reset to improveFragment. A
                        // reset call on a tab not yet created is skipped.
                        if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                            if (lifestyleFragment != null) {
                                FragmentCallbacks listener = lifestyleFragment;
                                listener.reset();
                            }
                        } else {
                            if (improveFragment != null) {
                                FragmentCallbacks listener = improveFragment;
                                listener.reset();
                            }
                        }
                    } else if (resId == R.id.tv_dialog_btn2) {
                        // Button 2 acts only when the quote's int under this key equals 39; for
                        // any other value the click does nothing. For example, with 39 and
                        // pendingMode 2 it opens startFlavorEstateActivity and finishes without
                        // setting 120.
                        if (quote.getInt(StringDecoder.decode("", "")) == 39) {
                            TroopWaitActivity mainActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                            if (pendingMode == 1 || pendingMode == 2
                                    || pendingMode == 3) {
                                LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                ActivityManager.startFlavorEstateActivity(mContext);
                            } else {
                                if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                                    if (mainActivity != null) {
                                        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                        mainActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    }
                                } else if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                                    if (mainActivity != null) {
                                        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                        mainActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    }
                                }
                                setResult(120);
                            }
                            finish();
                        }
                    }
                }
            });
        }
        // show runs before the dismiss listener is attached, and the listener is attached again on
        // every call. Clearing the field on dismiss is what makes the next call build a fresh
        // dialog.
        exitDialog2.show();
        exitDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (exitDialog2 != null) {
                    exitDialog2.cancel();
                    exitDialog2 = null;
                }
            }
        });
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so on a first start with no saved tag the left
     * tab is shown. Only a tag that differs from the left tab's key selects the right tab.
     */
    @Override
    public void updateView() {
        if (TextUtils.isEmpty(mCurrentTag) ||
                mCurrentTag.equals(StringDecoder.decode("", "")))
        {
            tradeTabTitle.selectTab(R.id.main_top_left_tab);
            this.showLifestyleTab();
        } else
        {
            tradeTabTitle.selectTab(R.id.main_top_right_tab);
            this.showImproveTab();
        }
    }


    /**
     * The popup branch needs the quote's string to match a fixed key, GTConfig state 1, and either
     * flagH set or flagE unset. Trace: on the first call flagH=false and flagE=false, so !flagE
     * lets it in, and the branch then sets both to true. Later calls pass the check through flagH
     * while it stays true. Every other case shows the CloseConfirmDialog.
     */
    @Override
    public void onPendingQuote(LapWorried quote) {
        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
        if (StringDecoder.decode("", "").equals(quote.getString(StringDecoder.decode("", "")))
                && (GTConfig.instance().flagH || !GTConfig.instance().flagE)
                && GTConfig.instance().getState() == 1) {
            GTConfig.instance().flagH = true;
            // In the popup, clicking switches the main activity's tab according to mCurrentTag,
            // sets result 120 and finishes. Nothing here depends on cancelable.
            new WidelyPace(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TroopWaitActivity mainActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                    if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                        if (mainActivity != null) {
                            mainActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        }
                    } else if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                        if (mainActivity != null) {
                            mainActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        }
                    }
                    setResult(120);
                    finish();
                }
            }, 5);
            GTConfig.instance().setFlagFor(StringDecoder.decode("", ""), true);
            GTConfig.instance().flagE = true;
        } else {
            Logger.log(logTag2, StringDecoder.decode("", ""));

            // Stamps pendingMode into the quote, as onQuoteReady does, before the dialog reads it.
            quote.putInt(StringDecoder.decode("", ""), pendingMode);

            if (tipDialog2 == null) {
                // cancelable is copied into the quote only when the dialog is created. The click
                // handlers below read the field itself, so they use its value at the time of the
                // click.
                quote.putBoolean(StringDecoder.decode("", ""), cancelable);
                tipDialog2 = new CloseConfirmDialog(mContext, quote, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int resId) {
                        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
                        if (resId == R.id.icon_view_close) {
                            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                            Logger.i(logTag2, mCurrentTag + StringDecoder.decode("", "") + cancelable);
                            if (!cancelable) {
                                TroopWaitActivity mainActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                                if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                                    if (mainActivity != null) {
                                        mainActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    }
                                } else if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                                    if (mainActivity != null) {
                                        mainActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    }
                                }
                                setResult(120);
                            } else {
                                LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                            }
                            finish();
                        } else if (resId == R.id.tv_dialog_btn2) {
                            if (!cancelable) {
                                TroopWaitActivity mainActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                                if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                                    if (mainActivity != null) {
                                        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                        mainActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    }
                                } else if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                                    if (mainActivity != null) {
                                        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                        mainActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    }
                                }
                                setResult(120);
                            } else {
                                LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                            }
                            finish();
                        } else if (resId == R.id.tv_dialog_btn1) {
                            TroopWaitActivity mainActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                            if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                                if (mainActivity != null) {
                                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                    mainActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                }
                            } else if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                                if (mainActivity != null) {
                                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                    mainActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                }
                            }
                            setResult(120);
                            finish();
                        }
                    }
                });
            }
            tipDialog2.show();
            tipDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (tipDialog2 != null) {
                        tipDialog2.cancel();
                        tipDialog2 = null;
                    }
                }
            });
            // Hides the view where the fragment listeners' onError shows messages, so an old error
            // text does not stay visible behind the dialog.
            titleView.setVisibility(View.GONE);
        }
    }


    /**
     * The listener links the fragment to the activity's base-class state. onSuccess clears
     * hasPendingRefresh and paused, stores the result and posts message 3. onPartial only stores
     * the result and posts message 2.
     */
    public final void initLifestyleFragment() {
        lifestyleFragment = createLifestyleFragment();
        Bundle args = getIntentArgs();
        lifestyleFragment.setArguments(args);
        lifestyleFragment.setFragmentListener(new FragmentCallbacks.FragmentListener() {
            @Override
            public void onSuccess(LapWorried result) {
                Logger.debug(StringDecoder.decode("", ""));
                hasPendingRefresh = false;
                paused = false;
                // The result is put into the store before the message is posted because the
                // handler reads it later from the message queue. Reversing the order could let it
                // run without the data.
                pendingQuote.getStore().put(result);
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onPartial(LapWorried result) {
                Logger.debug(StringDecoder.decode("", ""));
                pendingQuote.getStore().put(result);
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onLoading() {
                // The loading indicator shown here is hidden by onFinish through hideLoading.
                if (!mCurrentTag.equals(StringDecoder.decode("", ""))
                        || !mCurrentTag.equals(StringDecoder.decode("", ""))) {
                    Logger.log(logTag2, StringDecoder.decode("", ""));
                    showLoading();
                }
            }

            @Override
            public void onError(String msg) {
                // An empty message always hides the view. A non-empty one is shown only when
                // mCurrentTag matches neither checked key.
                if (!"".equals(msg)
                        && !mCurrentTag.equals(StringDecoder.decode("", ""))
                        && !mCurrentTag.equals(StringDecoder.decode("", ""))) {
                    titleView.setText(msg);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * For request 101, result 1 or 2 passes that mode to the fragment of the current tab. The left
     * tab uses setModeAndRefresh and the right tab uses applyTradeMode; any other tag does
     * nothing. Example: request 101, result 2 on the right tab calls applyTradeMode(2) and the
     * activity stays open. Result 120 finishes the activity for any request code, after the mode
     * handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(logTag2, StringDecoder.decode("", "") + requestCode);
        Logger.log(logTag2, StringDecoder.decode("", "") + resultCode);
        Logger.log(logTag2, StringDecoder.decode("", "") + mCurrentTag);
        if (requestCode == 101 && resultCode == 1) {
            if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                lifestyleFragment.setModeAndRefresh(1);
            } else if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                improveFragment.applyTradeMode(1);
            }
        } else if (requestCode == 101 && resultCode == 2) {
            if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                lifestyleFragment.setModeAndRefresh(2);
            } else if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                improveFragment.applyTradeMode(2);
            }
        }
        if (resultCode == 120) {
            finish();
        }
    }

    /**
     * Both dialogs are dismissed and cleared, so neither stays attached to the window of the
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tipDialog2 != null) {
            tipDialog2.dismiss();
            tipDialog2 = null;
        }
        if (exitDialog2 != null) {
            exitDialog2.dismiss();
            exitDialog2 = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Written under the key initLayoutView reads when it restores mCurrentTag.
            outState.putString(StringDecoder.decode("", ""), mCurrentTag);
            Logger.debug(StringDecoder.decode("", "") + mCurrentTag);
        }
    }

    /**
     * Same wiring as initLifestyleFragment with the same message codes. Unlike the left-tab
     * listener, onSuccess here leaves paused unchanged.
     */
    public final void initImproveFragment() {
        Logger.log(logTag2, StringDecoder.decode("", ""));
        improveFragment = createImproveFragment();
        Bundle args = getIntentArgs();
        improveFragment.setArguments(args);
        improveFragment.setFragmentListener(new FragmentCallbacks.FragmentListener() {
            @Override
            public void onSuccess(LapWorried result) {
                Logger.log(logTag2, StringDecoder.decode("", ""));
                hasPendingRefresh = false;
                pendingQuote.getStore().put(result);
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onPartial(LapWorried result) {
                Logger.log(logTag2, StringDecoder.decode("", ""));
                pendingQuote.getStore().put(result);
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onLoading() {
                Logger.log(logTag2, StringDecoder.decode("", ""));
                if (!mCurrentTag.equals(StringDecoder.decode("", ""))
                        || !mCurrentTag.equals(StringDecoder.decode("", ""))) {
                    Logger.log(logTag2, StringDecoder.decode("", ""));
                    showLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (!"".equals(msg)
                        && !mCurrentTag.equals(StringDecoder.decode("", ""))
                        && !mCurrentTag.equals(StringDecoder.decode("", ""))) {
                    titleView.setText(msg);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * Two subscriptions, both delivered on the main scheduler. One keeps pendingMode current from
     * Integer events. The other takes record updates on a key ending in rxEventKey and applies
     * each one to the title, the state and both fragments.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Integer.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Integer>() {
                    @Override
                    public void accept(Integer result) {
                        Logger.i(logTag2, StringDecoder.decode("", "") + result);
                        pendingMode = result;
                    }
                }));

        bindSubscription(EventBus.getInstance()
                .observe(StringDecoder.decode("", "") + rxEventKey, LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried result) {
                        // Exceptions from applying an update are caught and printed here, so they
                        // do not leave accept. A failure partway through can leave earlier fields
                        // updated and later ones not.
                        try {
                            stateValue = result.getInt(StringDecoder.decode("", ""));
                            // updateTitle also replaces targetId with the new record's id. Running
                            // it before onSendQuote means targetId already holds that id when
                            // onSendQuote runs.
                            updateTitle(result);
                            onSendQuote();

                            if (lifestyleFragment != null) {
                                lifestyleFragment.applyProduct(result);
                            }
                            if (improveFragment != null) {
                                improveFragment.bindInfo(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }


    /**
     * 获取传递进来的参数
     */
    public final Bundle getIntentArgs() {
        // Expects the launch intent to carry this bundle extra. It overwrites three entries with
        // the activity's current targetId, initialPage and extraParam, so a fragment created after
        // a record update receives the updated id.
        Bundle bundle = getIntent().getBundleExtra(StringDecoder.decode("", ""));
        bundle.putInt(StringDecoder.decode("", ""), targetId);
        bundle.putInt(StringDecoder.decode("", ""), initialPage);
        bundle.putString(StringDecoder.decode("", ""), extraParam);
        return bundle;
    }

    /**
     * Missing int keys read as 0, and a missing boolean makes cancelable false. maxLength is a
     * plain intent extra with default 14. stateValue changes only when the cached quote exists and
     * contains its key; otherwise it keeps its previous value.
     */
    @Override
    public void setActivityParam() {
        super.setActivityParam();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra(StringDecoder.decode("", ""));
            counter = bundle.getInt(StringDecoder.decode("", ""), 0);
            targetId = bundle.getInt(StringDecoder.decode("", ""), 0);
            // quote is null when OrderCache has no entry for targetId, including the default id 0
            // used when the bundle lacks that key.
            quote = OrderCache.getInstance().getById(targetId);
            maxLength = getIntent().getIntExtra(StringDecoder.decode("", ""), 14);
            if (quote != null && quote.containsKey(StringDecoder.decode("", ""))) {
                stateValue = quote.getInt(StringDecoder.decode("", ""));
            }
            initialPage = bundle.getInt(StringDecoder.decode("", ""));
            extraParam = bundle.getString(StringDecoder.decode("", ""));
            cancelable = bundle.getBoolean(StringDecoder.decode("", ""));
            Logger.i(logTag2, StringDecoder.decode("", "")
                    + targetId + StringDecoder.decode("", "") + counter + StringDecoder.decode("", "") + maxLength);
        }
    }

    /**
     * Does nothing if the title bar or the quote is missing. Otherwise the shown title and
     * targetId change together, so later OrderCache lookups by targetId follow the new record.
     */
    public void updateTitle(LapWorried quote) {
        if (mTitleBar != null && quote != null) {
            mTitleBar.setAppTitle(OrderCache.getInstance().getDisplayName(quote));
            targetId = quote.getInt(StringDecoder.decode("", ""));
        }
    }

    /**
     * Sets dialogTitle and mCurrentTag for the left tab first, because the fragment lookup uses
     * mCurrentTag as its tag. Elapsed milliseconds are logged at the end.
     */
    public void showLifestyleTab() {
        long start = System.currentTimeMillis();
        Logger.log(logTag2, StringDecoder.decode("", ""));
        dialogTitle = StringDecoder.decode("", "");
        mCurrentTag = StringDecoder.decode("", "");
        // After recreation the fragment manager can restore a fragment under this tag while the
        // field is still null. Adopting that instance avoids adding a second one.
        OrderFragment findFragmentByTag = (OrderFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (findFragmentByTag == null) {
            if (lifestyleFragment == null) {
                initLifestyleFragment();
            }
        } else {
            lifestyleFragment = findFragmentByTag;
        }

        showFragment(lifestyleFragment);
        long end = System.currentTimeMillis();
        Log.d(logTag2, StringDecoder.decode("", "") + (end - start));
    }

    /**
     * Right-tab counterpart of showLifestyleTab: the same lookup-or-create order, without the
     * timing log.
     */
    public void showImproveTab() {
        Logger.log(logTag2, StringDecoder.decode("", ""));
        dialogTitle = StringDecoder.decode("", "");
        mCurrentTag = StringDecoder.decode("", "");
        WarnImprove findFragmentByTag = (WarnImprove) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (findFragmentByTag == null) {
            if (improveFragment == null) {
                Logger.log(logTag2, StringDecoder.decode("", ""));
                initImproveFragment();
            } else {
                Logger.log(logTag2, StringDecoder.decode("", ""));
            }
        } else {
            improveFragment = findFragmentByTag;
        }

        showFragment(improveFragment);
    }

    /**
     * A public, non-final factory, so a subclass can supply a different OrderFragment without
     * changing initLifestyleFragment.
     */
    public OrderFragment createLifestyleFragment() {
        return new OrderFragment();
    }

    /**
     * Factory for the right tab's fragment, used only by initImproveFragment and open to override
     * in the same way.
     */
    public WarnImprove createImproveFragment() {
        return new WarnImprove();
    }

}
