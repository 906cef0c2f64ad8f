/*
 * Runs an activity that switches between two order fragments, an OrderFragment list and a
 * WarnImprove pending view, and can add a K-line chart above them. setActivityParam reads the
 * target id, quote and flags from the intent bundle. updateView then looks up both fragments,
 * gives each the arguments from buildFragmentArguments and shows one of them according to
 * mCurrentTag. Fragment callbacks store results in pendingQuote and post handler messages 2 or 3,
 * and bus events from registerRxBus refresh the title, target and fragments. onQuoteReady and
 * onPendingQuote open exit dialogs whose buttons may switch a tab on the cached TroopWaitActivity,
 * set result 120 and finish.
 */
package establishment.application.walk.pipe;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import logging.Logger;

import app.core.OrderCache;
import data.session.ObjectCache;

import fragment.FragmentCallbacks;

import app.scheduler.MainScheduler;

import app.trade.activity.BaseTradeActivity;

import app.ui2.ButtonClickListener;

import callback2.ThrowingConsumer;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import confirm.CloseConfirmDialog;

import cookie.self.association.remaining.LapWorried;

import establishment.application.loan.heavily.WidelyPace;
import establishment.pop.roughly.visible.TroopWaitActivity;

import event.bus.EventBus;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import app.fragment.KLineChartFragment;

import log.buffer.LogBuffer;


import morning.strike.yell.OrderFragment;

import app.image.loader.ImageLoader;

import supposed.character.couch.behind.ImageName;
import supposed.character.shelf.tea.WarnImprove;

import text.StringDecoder;

import ui.dialog.TipDialog;

import yesterday.fate.ideal.lab.PmDeputy;

public class StockMachineActivity extends BaseTradeActivity {
    /**
     * Tag passed to every Logger.info and Logger.log call in this class.
     */
    public String logTag3 = StringDecoder.decode("", "");
    /**
     * Looked up by id in initListFragment and null until then, which is why the quote and bus
     * callbacks check it before use.
     */
    public OrderFragment listFragment;
    /**
     * Looked up in initPendingFragment; like listFragment it is null until updateView has run.
     */
    public WarnImprove pendingFragment;
    /**
     * Created only in initKlineFragment and only when klineFrame exists, so it stays null while
     * the config switch is off.
     */
    public KLineChartFragment klineFragment;
    /**
     * Built lazily by onPendingQuote and reused while it exists; its dismiss listener nulls it so
     * the next call builds a dialog with fresh info.
     */
    public CloseConfirmDialog closeDialog;
    /**
     * Dialog built lazily by onQuoteReady; like closeDialog it is nulled on dismiss so the info it
     * was built with is not reused later.
     */
    public TipDialog exitDialog3;
    /**
     * Starts at -1 and is replaced by the sticky bus event in registerRxBus. Both dialogs copy it
     * into their info, and values 1, 2 or 3 send button 2 of exitDialog3 to
     * startFlavorEstateActivity.
     */
    public int pendingCode = -1;
    /**
     * Read from the intent bundle in setActivityParam and written back into the fragment
     * arguments.
     */
    public String extraTag = "";
    /**
     * Read from the bundle with a default of 0; in this class it is only logged.
     */
    public int entryType = 0;
    /**
     * Suffix of the bus topic subscribed in registerRxBus and an argument to
     * startVentureMarriedActivity; this class never reassigns it.
     */
    public String eventKey = StringDecoder.decode("", "");
    /**
     * Set from the cached quote in setActivityParam, overwritten by each bus quote event, and
     * passed on when the app title is clicked.
     */
    public int quoteType = 0;

    /**
     * Found and made visible only when ConfigUtil's switch five is on; a null value makes
     * initKlineFragment do nothing.
     */
    public FrameLayout klineFrame;

    @Override
    public int getLayoutView() {
        return R.layout.typepipe;
    }

    /**
     * Forwards the flag only to the chart, which may not exist when the chart switch is off.
     */
    @Override
    public void onFlagChanged(Boolean b) {
        if (this.klineFragment != null) {
            this.klineFragment.onFlagChanged(b);
        }
    }

    /**
     * The right title button opens a screen for the cached order of targetId, using two ints from
     * it and the constant 5, and does nothing if the cache has no entry. The app title opens
     * startVentureMarriedActivity only while one of the two order fragments is current; both
     * branches make the same call, so a null or other fragment is ignored.
     */
    @Override
    public void onTitleButtonClick(int id) {
        if (id == R.id.title_right_btn) {
            LapWorried info = OrderCache.getInstance().getById(this.targetId);
            if (info != null) {
                ActivityManager.startBeyondLocationWithFlag(this.mContext, info.getInt(StringDecoder.decode("", "")), info.getInt(StringDecoder.decode("", "")), 5, null);
            }

        } else if (id == R.id.app_title) {
            if (mCurrentFragment != null && mCurrentFragment instanceof OrderFragment) {
                ActivityManager.startVentureMarriedActivity(this.mContext, this.eventKey, this.targetId, this.quoteType);
            } else if (mCurrentFragment != null && mCurrentFragment instanceof WarnImprove){
                ActivityManager.startVentureMarriedActivity(this.mContext, this.eventKey, this.targetId, this.quoteType);
            }
        }
    }

    /**
     * Passes each quote change to whichever of the two fragments exists, so updates that arrive
     * before updateView are dropped.
     */
    @Override
    public void onQuoteUpdated(LapWorried info) {
        if (this.listFragment != null) {
            this.listFragment.onOrderChanged(info);
        }
        if (this.pendingFragment != null) {
            this.pendingFragment.onOrderChanged(info);
        }
    }

    /**
     * Decides whether the chart frame exists, restores the saved tab tag, sets the title and tab
     * listener, and adds the chart last so that it sees the frame decision.
     */
    @Override
    public void initLayoutView() {
        super.initLayoutView();
        if (ConfigUtil.instance().isSwitchFiveOn()){
            this.klineFrame = (FrameLayout) findViewById(R.id.klineFragment);
            this.klineFrame.setVisibility(View.VISIBLE);
        }
        // Reads the tag that onSaveInstanceState wrote under the same key, so that updateView can
        // reselect the tab that was open before recreation.
        if (savedInstanceState != null) {
            this.mCurrentTag = savedInstanceState.getString(StringDecoder.decode("", ""));
        }
        onSendQuote();
        // Uses this.quote as loaded from OrderCache in setActivityParam for the display name.
        this.mTitleBar.setAppTitle(OrderCache.getInstance().getDisplayName(this.quote));
        this.mTitleBar.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.imposefourth, 0);
        // The right title button shows the K-line icon; clicking it is handled by the
        // title_right_btn branch of onTitleButtonClick.
        this.mTitleBar.setRightBitmap(ImageLoader.load(this,PmDeputy.a_icon_kline),0);

        this.tradeTabTitle.setVisibility(View.VISIBLE);
        // The left tab logs and shows the list fragment, and the right tab logs and shows the
        // pending fragment; both just swap which fragment is visible.
        this.tradeTabTitle.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.main_top_left_tab) {
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
                    showListTab();
                } else if (id == R.id.main_top_right_tab) {
                    System.currentTimeMillis();
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
                    showPendingTab();
                    System.currentTimeMillis();
                }
            }
        });
        initKlineFragment();
    }

    /**
     * Refreshes both fragments, skipping any that has not been looked up yet.
     */
    @Override
    public void reloadData() {
        if (this.listFragment != null) {
            this.listFragment.onRefresh();
        }
        if (this.pendingFragment != null) {
            this.pendingFragment.onRefresh();
        }
    }

    /**
     * Info is stamped with pendingCode, but it only reaches the dialog when a new TipDialog is
     * built. If exitDialog3 still exists, the existing dialog is shown again with the info it was
     * built with.
     */
    @Override
    public void onQuoteReady(LapWorried info) {
        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
        info.putInt(StringDecoder.decode("", ""), this.pendingCode);
        if (this.exitDialog3 == null) {
            this.exitDialog3 = new TipDialog(this.mContext, info, new ButtonClickListener() {
                @Override
                public void onButtonClick(int id) {
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
                    Logger.info(StockMachineActivity.this.logTag3, StockMachineActivity.this.mCurrentTag + StringDecoder.decode("", "") + StockMachineActivity.this.cancelable);
                    // Close icon: when not cancelable, switch the cached TroopWaitActivity to a
                    // tab chosen by mCurrentTag and set result 120 so that a caller handling
                    // onActivityResult also finishes. When cancelable, it only logs. This activity
                    // finishes either way.
                    if (id == R.id.icon_view_close) {
                        if (!StockMachineActivity.this.cancelable) {
                            // Fetched from ObjectCache by the class simple name plus
                            // TubeCouncil.mainNum; if that lookup returns null, no tab is switched
                            // but the result and finish still happen.
                            TroopWaitActivity tab = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                            if (StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", ""))) {
                                if (tab != null) {
                                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                    tab.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                }
                            }else if(StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", "")) && tab != null){
                                LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                tab.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            }
                            StockMachineActivity.this.setResult(120);
                        } else {
                            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                        }
                        StockMachineActivity.this.finish();
                    } else if (id == R.id.tv_dialog_btn1) {
                        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                        if (StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", ""))) {
                            if (StockMachineActivity.this.listFragment != null) {
                                StockMachineActivity.this.listFragment.onRefresh();
                            }
                        } else {
                            if (StockMachineActivity.this.pendingFragment != null) {
                                StockMachineActivity.this.pendingFragment.onRefresh();
                            }
                        }
                    } else if (id == R.id.tv_dialog_btn2 && info.getInt(StringDecoder.decode("", "")) == 39) {
                        TroopWaitActivity tab = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                        if (StockMachineActivity.this.pendingCode == 1 || StockMachineActivity.this.pendingCode == 2 || StockMachineActivity.this.pendingCode == 3) {
                            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                            ActivityManager.startFlavorEstateActivity(StockMachineActivity.this.mContext);
                        } else {
                            if (StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", ""))) {
                                if (tab != null) {
                                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                    tab.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                }
                            } else if (StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", "")) && tab != null) {
                                LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                tab.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            }
                            StockMachineActivity.this.setResult(120);
                        }
                        StockMachineActivity.this.finish();
                    }
                }
            });
        }
        // The dismiss listener is attached after every show, so each time the dialog closes the
        // field is cleared and the next onQuoteReady builds a new one.
        this.exitDialog3.show();
        this.exitDialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (StockMachineActivity.this.exitDialog3 != null) {
                    StockMachineActivity.this.exitDialog3.cancel();
                    StockMachineActivity.this.exitDialog3 = null;
                }
            }
        });
    }

    /**
     * Both fragments must be looked up first because showListTab and showPendingTab hide one and
     * show the other. An empty tag or a tag matching the decoded list key selects the left tab;
     * any other tag selects the right one.
     */
    @Override
    public void updateView() {
        initListFragment();
        initPendingFragment();
        if (TextUtils.isEmpty(this.mCurrentTag) || this.mCurrentTag.equals(StringDecoder.decode("", ""))) {
            this.tradeTabTitle.selectTab(R.id.main_top_left_tab);
            showListTab();
        } else {
            this.tradeTabTitle.selectTab(R.id.main_top_right_tab);
            showPendingTab();
        }
    }

    @Override
    public void onPendingQuote(LapWorried info) {
        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
        // Takes the dialog path when the info string differs from the decoded value, when flagE is
        // set but flagH is not, or when GTConfig's state is not 1. Only when all three tests pass
        // does it fall through to the WidelyPace path below.
        if (!StringDecoder.decode("", "").equals(info.getString(StringDecoder.decode("", ""))) || (!GTConfig.instance().flagH && GTConfig.instance().flagE) || GTConfig.instance().getState() != 1) {
            Logger.log(this.logTag3, StringDecoder.decode("", ""));
            info.putInt(StringDecoder.decode("", ""), this.pendingCode);
            if (this.closeDialog == null) {
                // cancelable is written into info only when a new dialog is built, like
                // pendingCode in onQuoteReady.
                info.putBoolean(StringDecoder.decode("", ""), this.cancelable);
                this.closeDialog = new CloseConfirmDialog(this.mContext, info, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
                        // The close icon and button 2 behave the same way. When cancelable they
                        // only log; otherwise they switch the cached tab and set result 120. Both
                        // then finish.
                        if (id == R.id.icon_view_close) {
                            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                            Logger.info(StockMachineActivity.this.logTag3, StockMachineActivity.this.mCurrentTag + StringDecoder.decode("", "") + StockMachineActivity.this.cancelable);
                            if (StockMachineActivity.this.cancelable) {
                                LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                            } else {
                                TroopWaitActivity tab = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                                if (StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", ""))) {
                                    if (tab != null) {
                                        tab.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    }
                                } else if (StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", "")) && tab != null) {
                                    tab.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                }
                                StockMachineActivity.this.setResult(120);
                            }
                            StockMachineActivity.this.finish();
                        } else if (id == R.id.tv_dialog_btn2) {
                            if (StockMachineActivity.this.cancelable) {
                                LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                            } else {
                                TroopWaitActivity tab = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                                if (StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", ""))) {
                                    if (tab != null) {
                                        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                        tab.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    }
                                } else if (StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", "")) && tab != null) {
                                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                    tab.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                }
                                StockMachineActivity.this.setResult(120);
                            }
                            StockMachineActivity.this.finish();
                        } else if (id == R.id.tv_dialog_btn1) {
                            TroopWaitActivity tab = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                            if (StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", ""))) {
                                if (tab != null) {
                                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                    tab.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                }
                            } else if (StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", "")) && tab != null) {
                                LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                tab.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            }
                            StockMachineActivity.this.setResult(120);
                            StockMachineActivity.this.finish();
                        }
                    }
                });
            }
            this.closeDialog.show();
            this.closeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (StockMachineActivity.this.closeDialog != null) {
                        StockMachineActivity.this.closeDialog.cancel();
                        StockMachineActivity.this.closeDialog = null;
                    }
                }
            });
            // 8 is View.GONE, so the error text in titleView is hidden while the dialog shows, and
            // the return keeps the WidelyPace path from running as well.
            this.titleView.setVisibility(8);
            return;
        }
        // flagH is set before WidelyPace is built and flagE after it, so a later call with the
        // other tests passing no longer meets the flagE-without-flagH dialog condition.
        GTConfig.instance().flagH = true;
        // The click handler does the same tab switch, result 120 and finish as the dialog buttons,
        // with no cancelable check.
        new WidelyPace(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TroopWaitActivity tab = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                if (StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", ""))) {
                    if (tab != null) {
                        tab.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                } else if (StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", ""))&& tab != null) {
                    tab.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                StockMachineActivity.this.setResult(120);
                StockMachineActivity.this.finish();
            }
        }, 5);
        GTConfig.instance().setFlagFor(StringDecoder.decode("", ""), true);
        GTConfig.instance().flagE = true;
    }

    /**
     * The fragment comes from the layout by id rather than from a transaction, so it must already
     * be inflated; a missing fragment would make the next line throw.
     */
    public final void initListFragment() {
        this.listFragment = (OrderFragment) this.mFragmentManager.findFragmentById(R.id.createFragment);
        this.listFragment.setArguments(buildFragmentArguments());
        this.listFragment.reloadPricing();
        this.listFragment.setFragmentListener(new FragmentCallbacks.FragmentListener() {
            @Override
            public void onSuccess(LapWorried info) {
                Logger.debug(StringDecoder.decode("", ""));
                // On success the refresh and pause flags are cleared before the result is stored
                // and message 3 is posted. onPartial only stores the result and posts message 2.
                StockMachineActivity.this.hasPendingRefresh = false;
                StockMachineActivity.this.paused = false;
                StockMachineActivity.this.pendingQuote.getStore().put(info);
                StockMachineActivity.this.mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onPartial(LapWorried info) {
                Logger.debug(StringDecoder.decode("", ""));
                StockMachineActivity.this.pendingQuote.getStore().put(info);
                StockMachineActivity.this.mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onLoading() {
                if (!StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", "")) || !StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", ""))) {
                    StockMachineActivity.this.showLoading();
                }
            }

            // A non-empty error is shown in titleView (0 is View.VISIBLE) only when mCurrentTag
            // matches neither decoded key; in every other case the view is hidden (8 is
            // View.GONE).
            @Override
            public void onError(String error) {
                if (!"".equals(error) && !StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", "")) && !StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", ""))) {
                    StockMachineActivity.this.titleView.setText(error);
                    StockMachineActivity.this.titleView.setVisibility(0);
                } else
                    StockMachineActivity.this.titleView.setVisibility(8);
            }

            @Override
            public void onFinish() {
                // Pairs with onLoading's showLoading, so the loading indicator is removed on every
                // finish.
                StockMachineActivity.this.hideLoading();
            }
        });
    }

    /**
     * For request 101, result 1 or 2 is applied as a trade mode to whichever fragment matches the
     * current tag. A result of 120 from any request finishes this activity too, so a chain of
     * these screens closes one after another.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 1) {
            if (this.mCurrentTag.equals(StringDecoder.decode("", ""))) {
                this.listFragment.setModeAndRefresh(1);
            } else if (this.mCurrentTag.equals(StringDecoder.decode("", ""))) {
                this.pendingFragment.applyTradeMode(1);
            }
        }
        else if (requestCode == 101 && resultCode == 2) {
            if (this.mCurrentTag.equals(StringDecoder.decode("", ""))) {
                this.listFragment.setModeAndRefresh(2);
            } else if (this.mCurrentTag.equals(StringDecoder.decode("", ""))) {
                this.pendingFragment.applyTradeMode(2);
            }
        }
        if (resultCode == 120) {
            finish();
        }
    }

    @Override
    public void initViewData() {
    }

    /**
     * Dismisses any dialog that is still open so it does not outlive the activity window, and
     * nulls the fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.closeDialog != null) {
            this.closeDialog.dismiss();
            this.closeDialog = null;
        }
        if (this.exitDialog3 != null) {
            this.exitDialog3.dismiss();
            this.exitDialog3 = null;
        }
    }

    /**
     * Saves the current tab tag under the key that initLayoutView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putString(StringDecoder.decode("", ""), this.mCurrentTag);
            Logger.debug(StringDecoder.decode("", "") + this.mCurrentTag);
        }
    }

    /**
     * Mirrors initListFragment, but it starts with onRefresh, and its onSuccess does not reset
     * paused.
     */
    public final void initPendingFragment() {
        this.pendingFragment = (WarnImprove) this.mFragmentManager.findFragmentById(R.id.pendingFragment);
        this.pendingFragment.setArguments(buildFragmentArguments());
        this.pendingFragment.onRefresh();
        this.pendingFragment.setFragmentListener(new FragmentCallbacks.FragmentListener() {
            @Override
            public void onSuccess(LapWorried info) {
                StockMachineActivity.this.hasPendingRefresh = false;
                StockMachineActivity.this.pendingQuote.getStore().put(info);
                StockMachineActivity.this.mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onPartial(LapWorried info) {
                StockMachineActivity.this.pendingQuote.getStore().put(info);
                StockMachineActivity.this.mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onLoading() {
                if (!StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", "")) || !StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", ""))) {
                    StockMachineActivity.this.showLoading();
                }
            }

            @Override
            public void onError(String error) {
                if (!"".equals(error) && !StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", "")) && !StockMachineActivity.this.mCurrentTag.equals(StringDecoder.decode("", ""))) {
                    StockMachineActivity.this.titleView.setText(error);
                    StockMachineActivity.this.titleView.setVisibility(0);
                } else
                    StockMachineActivity.this.titleView.setVisibility(8);
            }

            @Override
            public void onFinish() {
                StockMachineActivity.this.hideLoading();
            }
        });
    }

    /**
     * The intent must carry this bundle extra; if it does not, getBundleExtra returns null and the
     * first putInt throws. targetId, initialPage and extraTag are added on top of whatever the
     * caller put in the bundle.
     */
    public final Bundle buildFragmentArguments() {
        Bundle bundle = getIntent().getBundleExtra(StringDecoder.decode("", ""));
        bundle.putInt(StringDecoder.decode("", ""), this.targetId);
        bundle.putInt(StringDecoder.decode("", ""), this.initialPage);
        bundle.putString(StringDecoder.decode("", ""), this.extraTag);
        return bundle;
    }

    /**
     * Besides the title, this moves targetId to the new item, so later title clicks and new
     * fragment arguments use the updated target.
     */
    public void updateTitle(LapWorried info) {
        if (this.mTitleBar != null && info != null) {
            this.mTitleBar.setAppTitle(OrderCache.getInstance().getDisplayName(info));
            this.targetId = info.getInt(StringDecoder.decode("", ""));
        }
    }

    /**
     * The first subscription only records the latest code for the dialogs. The second listens on a
     * topic keyed by eventKey and applies each new item in order: quoteType, then title and
     * targetId, then onSendQuote, then the fragments.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Integer.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                Logger.info(StockMachineActivity.this.logTag3, StringDecoder.decode("", "") + code);
                StockMachineActivity.this.pendingCode = code;
            }
        }));
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", "") + this.eventKey, LapWorried.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<LapWorried>() {
            @Override
            public void accept(LapWorried info) throws Exception {
                StockMachineActivity.this.quoteType = info.getInt(StringDecoder.decode("", ""));
                StockMachineActivity.this.updateTitle(info);
                StockMachineActivity.this.onSendQuote();
                if (StockMachineActivity.this.listFragment != null) {
                    StockMachineActivity.this.listFragment.applyProduct(info);
                }
                if (StockMachineActivity.this.pendingFragment != null) {
                    StockMachineActivity.this.pendingFragment.bindInfo(info);
                }
                // The chart is updated only after it has its own quote, so an event that arrives
                // before the chart has one leaves it unchanged.
                if (StockMachineActivity.this.klineFragment != null && StockMachineActivity.this.klineFragment.quote != null) {
                    StockMachineActivity.this.klineFragment.updateQuote(info.getInt(StringDecoder.decode("", "")), info.getInt(StringDecoder.decode("", "")));
                }
            }
        }));
    }

    /**
     * mCurrentFragment is used by onTitleButtonClick to decide whether the app title reacts.
     * commitAllowingStateLoss lets the switch run even after state has been saved, at the cost of
     * possibly losing it on restore.
     */
    public void showListTab() {
        System.currentTimeMillis();
        this.dialogTitle = StringDecoder.decode("", "");
        this.mCurrentTag = StringDecoder.decode("", "");
        if (this.mFragmentManager == null) {
            this.mFragmentManager = getSupportFragmentManager();
        }
        this.mFragmentTransaction = this.mFragmentManager.beginTransaction();
        this.mCurrentFragment = this.listFragment;
        this.mFragmentTransaction.hide(this.pendingFragment);
        this.mFragmentTransaction.show(this.listFragment);
        this.mFragmentTransaction.commitAllowingStateLoss();
        System.currentTimeMillis();
    }

    /**
     * Reads all launch parameters from the intent bundle. If OrderCache has no quote for targetId,
     * it shows a toast and calls finish, but the remaining fields are still read, because finish
     * does not return early.
     */
    @Override
    public void setActivityParam() {
        super.setActivityParam();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra(StringDecoder.decode("", ""));
            this.entryType = bundle.getInt(StringDecoder.decode("", ""), 0);
            this.targetId = bundle.getInt(StringDecoder.decode("", ""), 0);
            this.quote = OrderCache.getInstance().getById(this.targetId);
            if (this.quote != null) {
                this.quoteType = this.quote.getInt(StringDecoder.decode("", ""));
            } else {
                showToastPopWindow(ImageName.getAppString(R.string.annualpurpose));
                finish();
            }
            // maxLength defaults to 14 when the extra is absent, and it is later passed to
            // KLineChartFragment.newInstance.
            this.maxLength = getIntent().getIntExtra(StringDecoder.decode("", ""), 14);
            this.initialPage = bundle.getInt(StringDecoder.decode("", ""));
            this.extraTag = bundle.getString(StringDecoder.decode("", ""));
            this.cancelable = bundle.getBoolean(StringDecoder.decode("", ""));
            Logger.info(this.logTag3, StringDecoder.decode("", "") + this.targetId + StringDecoder.decode("", "") + this.entryType + StringDecoder.decode("", "") + this.maxLength);
        }
    }

    /**
     * Mirror of showListTab; it makes the pending fragment current, which the tag checks in the
     * dialogs and the fragment callbacks rely on.
     */
    public void showPendingTab() {
        this.dialogTitle = StringDecoder.decode("", "");
        this.mCurrentTag = StringDecoder.decode("", "");
        if (this.mFragmentManager == null) {
            this.mFragmentManager = getSupportFragmentManager();
        }
        this.mFragmentTransaction = this.mFragmentManager.beginTransaction();
        this.mCurrentFragment = this.pendingFragment;
        this.mFragmentTransaction.hide(this.listFragment);
        this.mFragmentTransaction.show(this.pendingFragment);
        this.mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing unless initLayoutView found the chart frame. A new chart instance is made on
     * every call, but it is added under its tag only when the fragment manager holds no fragment
     * with that tag.
     */
    public final void initKlineFragment() {
        if (this.klineFrame == null) return;
        String klineTag = StringDecoder.decode("", "");
        this.klineFragment = KLineChartFragment.newInstance(this.targetId,this.maxLength,true);
        if (this.mFragmentManager == null) {
            this.mFragmentManager = getSupportFragmentManager();
        }
        this.mFragmentTransaction = this.mFragmentManager.beginTransaction();
        if (this.mFragmentManager.findFragmentByTag(klineTag) == null &&
                !this.klineFragment.isAdded()) {
            try {
                mFragmentTransaction.add(R.id.klineFragment,
                        this.klineFragment, klineTag);
            } catch (IllegalStateException ise) {
            }
        }
        this.mFragmentTransaction.show(this.klineFragment);
        this.mFragmentTransaction.commitAllowingStateLoss();
        this.klineFrame.setVisibility(View.VISIBLE);
    }
}
