/*
 * Hosts the app's main tabbed screen. It keeps one live instance, swaps a fragment in for each
 * bottom-tab tag, and drives two overlays: a floating badge with an optional per-second countdown,
 * and an envelope badge. It also raises payment and notice dialogs. Start-up runs through
 * requestPermission, which calls registerRxBus, initLayoutView and initViewData in that order.
 * initLayoutView picks the starting tag and hands it to switchTab, which records mCurrentTag,
 * calls one show*Tab method and refreshes the overlays. Event-bus handlers feed account status,
 * resume state and refresh signals into shared fields, while GTConfig's singleton flags and values
 * carry state between this screen and the rest of the app.
 */
package establishment.pop.roughly.visible;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import statusbar.StatusBarHelper;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.base.common.CommonDialog;
import com.libs.base.PermissionUtil;

import complicated.championship.spot.little.DestroyContest;
import complicated.ought.neither.TightLife;

import cookie.hole.resist.GangUniform;
import cookie.self.association.remaining.LapWorried;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import app.net2.ResultCallback;
import app.api.ApiClient;
import app.history.BaseActivity;
import text.StringDecoder;
import logging.Logger;
import app.dialog5.MessageDialog;
import app.common.LoadingDialog;
import app.fragment.base.BaseFragment;
import app.home.HomeFragment;
import app.membership.ui.MediaMembershipFragment;
import ui.tabs.TabFragment;
import app.referral.ReferVoteFragment;
import app.lifecycle.LifecycleDispatcher;
import app.lifecycle.MineFragment;
import app.login2.LoginPresenter;
import app.net2.AuthManager;
import app.task5.TaskHelper;
import app.menu2.ConfigMenuRouter;
import app.queue.PlaybackQueue;
import app.core.OrderCache;
import app.json.JsonHelper;
import app.util.text.StringUtils;
import app.ui.util.ActionHelper;
import app.ui.dated.DatedListFragment;
import app.request2.ReportManager;
import app.storage.RateLimiter;
import app.display.ScreenAdapter;
import app.web.BrowserHelper;
import app.update.UpdateInstaller;
import app.scheduler.MainScheduler;
import app.guide.GuideLauncher;
import event.bus.EventBus;
import app.ui2.ButtonClickListener;
import app.callback3.ItemActionListener;
import callback2.ThrowingConsumer;
import prefs.PrefsManager;
import build.flags.BuildFlags;
import session.idle.IdleMonitor;
import app.network.NetworkUtils;
import app.calendar.reminder.CalendarReminderFragment;
import supposed.relate.ethics.safe.GuideHelperBase;
import app.image.loader.ImageLoader;
import app.common2.ScreenUtil;
import callback.LoginCallback;
import app.load.LoadCallback;
import notice.NoticePopup;
import data.session.ObjectCache;
import monitor.TabSwitcher;
import request.RequestManager;

import partly.during.our.bottom.CongressionalVegetableService;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;
import supposed.character.drive.composition.HelpVehicle;

import yesterday.fate.ideal.lab.PmDeputy;
import yesterday.historic.couch.corner.AppleBeginning;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing LoginCallback lets the LoginPresenter that initViewData creates report back through
 * onSuccess and onError. Both callbacks tear that presenter down.
 */
public class TroopWaitActivity extends BaseActivity implements LoginCallback {

    /**
     * Tag passed to every Logger call in this class.
     */
    public String logTag = StringDecoder.decode("", "");
    /**
     * Bottom tab bar. setSelectPositon, setCurrentTag and setPositionIcon must be kept in step
     * with mCurrentTag by whichever path changes the tab.
     */
    public DestroyContest bottomTab;
    /**
     * Icon index for bar position 0. An Integer bus event sets it, and it goes back to 0 whenever
     * innerFragment is removed. switchTab and the tab-click handler apply it only while one
     * particular tag is active, and a reselect on that tag reaches HomeFragment only when the
     * index is 1.
     */
    public int selectedTabIndex = 0;
    /**
     * Created in initViewData. loadPayMethods and its callbacks use it, so that method must not
     * run before initViewData.
     */
    public ApiClient payService;
    /**
     * Set by onNewIntent for code 214. It is cleared after maybeShowPaymentDialog shows the
     * dialog, or when tryJumpToPay succeeds.
     */
    public boolean needPayCheck = false;
    /**
     * First item from the left menu's request. It is replaced by an empty LapWorried when the list
     * is empty or the request fails. A non-null value (with flagM) selects the countdown branch of
     * updateFloatView.
     */
    public LapWorried floatData;
    /**
     * Holds the SDK version from BuildFlags, set at the end of initLayoutView.
     */
    public int screenMode = 0;
    public View statusViewHeight;
    public DrawerLayout drawerLayout;
    public AppleBeginning leftMenuView;
    public TabSwitcher tabSwitcher = null;
    /**
     * Last account-status value from the bus. maybeShowPaymentDialog needs it above zero.
     */
    public int pendingStatus = 0;
    /**
     * Becomes true when the sticky resume Bundle event arrives. It is never reset here, so after
     * the first event this gate stays open.
     */
    public boolean resumeFlag = false;
    public ImageView floatView;
    public RelativeLayout envelopeLayout;
    public ImageView envelopeCancel;
    public ImageView envelopeIcon;
    public ImageView floatCancel;
    public RelativeLayout floatLayout;
    public TextView taskTimeText;
    public TextView registerTips;
    public ImageView registerButton;
    /**
     * Created lazily by updateFloatView. It keeps the taskTime it was built with until
     * releaseTimers clears it.
     */
    public CountdownHandler countdownHandler;
    /**
     * One Timer for the whole activity. releaseTimers cancels and nulls it, after which
     * updateFloatView skips scheduling.
     */
    public Timer timer = new Timer();
    /**
     * The single ticking task. updateFloatView cancels any previous task before scheduling a fresh
     * one, because a Timer will not reschedule a cancelled or already-scheduled TimerTask.
     */
    public TimerTask countdownTask;
    /**
     * Non-null only while the pending-order dialog exists. Its click handler nulls it, so
     * sendPendingMessage can build a new one later.
     */
    public MessageDialog payDialog = null;
    public MessageDialog recoveryDialog = null;
    /**
     * Set before the notice request starts so that overlapping checks do not send a second
     * request. It is reset on failure and after the dialog is shown.
     */
    public boolean weeklyNoticeShown = false;
    public LoginPresenter presenter;
    public int instanceId;

    // Only one instance is kept alive: the previous one is finished and replaced in the cache.
    public TroopWaitActivity() {
        // Cache key is the simple class name plus TubeCouncil.mainNum. If mainNum is 3, the
        // instance under "TroopWaitActivity3" is finished, that key is removed, mainNum becomes 4,
        // and this instance is stored under "TroopWaitActivity4".
        TroopWaitActivity previousInstance = (TroopWaitActivity) ObjectCache.get(this.getClass().getSimpleName() + TubeCouncil.mainNum);
        if (previousInstance != null) {
            previousInstance.finish();
        }
        this.loadingDialog = null;
        ObjectCache.remove(this.getClass().getSimpleName() + TubeCouncil.mainNum);
        instanceId = ++TubeCouncil.mainNum;
        ObjectCache.put(this.getClass().getSimpleName() + instanceId, this);
        // Registration happens at construction, before onCreate runs.
        LifecycleDispatcher.getInstance().onActivityCreated(this);
    }

    /**
     * Selects bar position 3 and reuses the fragment found under a decoded tag, creating a
     * TabFragment from tag and param only when none exists. On reuse, param is forwarded to
     * setCurrentTab only when tag differs from a decoded value. The cast assumes whatever sits
     * under that tag is a TabFragment. Unlike the other show methods, it leaves the drawer lock
     * and hasOrderDialog untouched.
     */
    public void showDetailTab(String tag, String param) {
        bottomTab.setSelectPositon(3);
        StatusBarHelper.with(this.mContext).statusBarDarkFont(true).transparentNavigationBar().init();
        mCurrentTag = StringDecoder.decode("", "");
        currentFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (currentFragment == null) {
            currentFragment = TabFragment.newInstance(tag, param);
        } else {
            if (!tag.equals(StringDecoder.decode("", ""))) {
                ((TabFragment) currentFragment).setCurrentTab(param);
            }
        }
        showFragment(currentFragment);
    }

    public BaseFragment serverFragment;
    public BaseFragment memberFragment, payFragment, pageFragment, innerFragment;
    public ReferVoteFragment ticketFragment;
    public BaseFragment currentFragment;
    public app.home2.HomeFragment orderFragment;
    public MediaMembershipFragment homeFragment;
    public MessageDialog loadingDialog;

    /**
     * Builds the exit dialog once and reuses it. The isShowing check keeps repeated back presses
     * from showing it twice.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = MessageDialog.createExitDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Follows the pattern the show*Tab methods share: clear hasOrderDialog, lock the drawer
     * closed, restyle the status bar, set mCurrentTag, reuse the fragment found under that tag or
     * create one, then showFragment.
     */
    public void showPickTab() {
        hasOrderDialog = false;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        StatusBarHelper.with(this.mContext).statusBarDarkFont(true).transparentNavigationBar().init();
        mCurrentTag = StringDecoder.decode("", "");
        BaseFragment currentToma = (BaseFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        // Anything other than a DatedListFragment found under the tag is discarded, so a new
        // DatedListFragment is created instead.
        if (currentToma instanceof DatedListFragment) {
            memberFragment = currentToma;
        } else {
            memberFragment = null;
        }
        if (memberFragment == null) {
            memberFragment = DatedListFragment.newInstance(ImageName.getAppString(R.string.picksqueeze), true);
        }
        showFragment(memberFragment);
    }

    /**
     * Acts only when a stored preference is true (default false). If the service is already
     * running, a bus event is posted instead of launching a second copy.
     */
    public void startServiceIfNeeded() {
        if (PrefsManager.getInstance().getBoolean(StringDecoder.decode("", ""), false)) {
            if (CongressionalVegetableService.running) {
                EventBus.getInstance().post(StringDecoder.decode("", ""), Boolean.TRUE);
            } else {
                CongressionalVegetableService.launch(ImageName.getApp());
            }
        }
    }

    /**
     * Status bar and mCurrentTag change on every call, but the fragment is looked up, created and
     * shown only when ConfigUtil's mode is 1.
     */
    public void showBmTab(String param) {
        hasOrderDialog = false;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        StatusBarHelper.with(this.mContext).statusBarDarkFont(true).transparentNavigationBar().init();
        mCurrentTag = StringDecoder.decode("", "");
        if (ConfigUtil.instance().getMode() == 1) {
            innerFragment = (HomeFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
            if (innerFragment == null) {
                innerFragment = HomeFragment.newInstance(param);
            }
            // Before the fragment is shown, RequestManager is given the ids OrderCache collects
            // for group 0.
            RequestManager.getInstance().update(OrderCache.getInstance().collectIds(0));
            showFragment(innerFragment);
        }
    }

    /**
     * Has an effect only when pageFragment is a MineFragment, in which case its settings are
     * opened.
     */
    public void refreshCurrentFragment() {
        if (pageFragment != null) {
            if (pageFragment instanceof MineFragment) {
                ((MineFragment) pageFragment).openSettings();
            }
        }
    }

    public void showSupposedTab() {
        hasOrderDialog = false;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        StatusBarHelper.with(this.mContext).statusBarColor(R.color.tvassure).statusBarDarkFont(true).transparentNavigationBar().init();
        mCurrentTag = StringDecoder.decode("", "");
        pageFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (pageFragment == null) {
            pageFragment = GuideHelperBase.newInstance(this);
        }
        showFragment(pageFragment);
    }

    /**
     * Opens the drawer on leftMenuView when that view has been bound.
     */
    public void closeLeftMenu() {
        if (leftMenuView != null) {
            drawerLayout.openDrawer(leftMenuView);
        }
    }

    /**
     * retry runs on every visit, including when an existing fragment is reused, so its content
     * reloads each time the tab is shown.
     */
    public void showPTab() {
        hasOrderDialog = false;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        StatusBarHelper.with(this.mContext).statusBarDarkFont(true).transparentNavigationBar().init();
        mCurrentTag = StringDecoder.decode("", "");
        homeFragment = (MediaMembershipFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (homeFragment == null) {
            homeFragment = new MediaMembershipFragment();
        }
        showFragment(homeFragment);
        homeFragment.retry();
    }

    /**
     * A new fragment receives tab, index and contentIndex through the arguments bundle newInstance
     * supplies, which must be non-null. A reused fragment is steered instead: index 1 selects tab
     * only when tab is non-zero, index 2 shows contentIndex only when tab is 0, and any other
     * index selects tab. Example: switchTab with curPage "2" calls showVnTab(2, 0, 0), which on
     * reuse calls selectTab(2).
     */
    public void showVnTab(int tab, int index, int contentIndex) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        StatusBarHelper.with(this.mContext).statusBarDarkFont(true).transparentNavigationBar().init();
        mCurrentTag = StringDecoder.decode("", "");
        ticketFragment = (ReferVoteFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (ticketFragment == null) {
            ticketFragment = ReferVoteFragment.newInstance();
            Bundle args = ticketFragment.getArguments();
            args.putInt(StringDecoder.decode("", ""), tab);
            args.putInt(StringDecoder.decode("", ""), index);
            args.putInt(StringDecoder.decode("", ""), contentIndex);
        } else {
            if (index == 1) {
                if (tab != 0) {
                    ticketFragment.selectTab(tab);
                }
            } else if (index == 2) {
                if (tab == 0) {
                    ticketFragment.showFragment(contentIndex, 2);
                }
            } else {
                ticketFragment.selectTab(tab);
            }
        }
        showFragment(ticketFragment);
    }

    /**
     * param must be non-null. A new fragment gets it in a fresh arguments bundle. A reused one
     * switches tab only when param is not "".
     */
    public void showIgTab(String param) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        hasOrderDialog = false;
        StatusBarHelper.with(this.mContext).statusBarDarkFont(true).transparentNavigationBar().init();
        mCurrentTag = StringDecoder.decode("", "");
        serverFragment = (homepage.HomeFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (serverFragment == null) {
            serverFragment = homepage.HomeFragment.newInstance();

            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode("", ""), param);
            serverFragment.setArguments(bundle);
        } else {
            if (!param.equals("")) {
                ((homepage.HomeFragment) serverFragment).selectTab(param);
            }
        }
        showFragment(serverFragment);
    }

    /**
     * The first variant applies when ActionHelper reports the current time inside its window, the
     * second otherwise. GTConfig.valueC == 1 picks the background and text here, and later the
     * click target.
     */
    public void showPopupDialog() {
        if (ActionHelper.isInPromoWindow(System.currentTimeMillis())) {
            final CommonDialog dialog = new CommonDialog.CommonDialogBuilder().setDialogType(1).setIconResId(R.mipmap.someahead)
                    .setBackgroundResId(GTConfig.instance().valueC == 1 ? R.mipmap.selectenable : R.mipmap.flatcorrespondent)
                    .setCancelable2(false)
                    .setContentText(new SpannableString(ImageName.getAppString(GTConfig.instance().valueC == 1 ?
                            R.string.operationunless : R.string.assessmentbean)))
                    .build(this);

            dialog.setClickListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(int buttonId) {
                    // In this variant, either button opens the login page when valueC is 1,
                    // otherwise the account-opening page, and the dialog is always dismissed.
                    if (GTConfig.instance().valueC == 1) {
                        ActivityManager.startLoginPage(mContext);
                    } else {
                        ActivityManager.startOpenAccount(TroopWaitActivity.this, 0);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            final CommonDialog dialog = new CommonDialog.CommonDialogBuilder().setDialogType(1).setIconResId(R.mipmap.someahead)
                    .setBackgroundResId(GTConfig.instance().valueC == 1 ? R.mipmap.completemuseum : R.mipmap.authoritytherefore)
                    .setCancelable2(false)
                    .setContentText(new SpannableString(ImageName.getAppString(R.string.widespreadshock)))
                    .build(this);

            dialog.setClickListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(int buttonId) {
                    // Here the dialog closes only when tryJumpToPay succeeds. On failure,
                    // tryJumpToPay shows a toast and the non-cancelable dialog stays up.
                    if (tryJumpToPay()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Order data from GTConfig is copied into finals before the fields are cleared, so the click
     * handler still has them afterwards. The dialog is built only when none exists and mCurrentTag
     * matches one of two decoded tags. Otherwise the GTConfig values are kept, and
     * refreshFragments retries while valueG is non-empty.
     */
    public void sendPendingMessage() {
        Logger.info(logTag, StringDecoder.decode("", "") + mCurrentTag);
        final String orderId = GTConfig.instance().valueG;
        final String title = GTConfig.instance().valueH;
        final String message = StringDecoder.decode("", "") + GTConfig.instance().valueI;
        final String type = GTConfig.instance().valueF;
        final ReportManager reportManager = new ReportManager();

        if (payDialog == null) {
            if (mCurrentTag.equals(StringDecoder.decode("", ""))
                    || mCurrentTag.equals(StringDecoder.decode("", ""))
            ) {
                payDialog = MessageDialog.create(this, orderId, title, ImageName.getAppString(R.string.disabilityregulation), ImageName.getAppString(R.string.learnwalk), new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int buttonId) {
                        payDialog.dismiss();
                        if (payDialog != null) {
                            payDialog = null;
                        }
                        if (buttonId == R.id.action_btn_pos) {
                            LapWorried params = new LapWorried();
                            params.put(StringDecoder.decode("", ""), message);

                            params.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.bossrapid));
                            params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                            ActivityManager.startOrderPage(TroopWaitActivity.this, params);

                            // The log is reported once when the dialog is shown and again when the
                            // positive button is pressed.
                            reportManager.reportLog(mContext, type, StringDecoder.decode("", ""), 1);
                        }
                    }
                });
                GTConfig.instance().valueF = "";
                GTConfig.instance().valueG = "";
                GTConfig.instance().valueH = "";
                GTConfig.instance().valueI = "";

                payDialog.show();
                reportManager.reportLog(mContext, type, StringDecoder.decode("", ""), 1);
            }
        }
    }

    /**
     * title and message are read from the first item of the notice response. After two decoded
     * patterns are stripped, Html.fromHtml runs twice so that doubly escaped markup is fully
     * decoded. For example, "&amp;lt;b&amp;gt;" becomes "&lt;b&gt;" after the first pass and "<b>"
     * after the second.
     */
    public void showRecoveryDialog(LapWorried object) {
        Logger.info(logTag, StringDecoder.decode("", "") + mCurrentTag);
        String title = object.getString(StringDecoder.decode("", ""));
        String message = object.getString(StringDecoder.decode("", ""));
        message = message.replaceAll(StringDecoder.decode("", ""), "");
        message = message.replaceAll(StringDecoder.decode("", ""), "");
        message = Html.fromHtml(message).toString();
        message = Html.fromHtml(message).toString();

        Logger.debug(StringDecoder.decode("", "") + message);

        String type = StringDecoder.decode("", "");
        String orderId = GTConfig.instance().valueI;
        // Built only when no recovery dialog exists and mCurrentTag matches one of two decoded
        // tags. Otherwise the fetched notice is dropped without being recorded.
        if (recoveryDialog == null) {
            if (mCurrentTag.equals(StringDecoder.decode("", ""))
                    || mCurrentTag.equals(StringDecoder.decode("", ""))
            ) {
                recoveryDialog = MessageDialog.create(this, title, message
                        , ImageName.getAppString(R.string.disabilityregulation)
                        , ImageName.getAppString(R.string.learnwalk)
                        , new ButtonClickListener() {
                            @Override
                            public void onButtonClick(int buttonId) {
                                recoveryDialog.dismiss();
                                if (recoveryDialog != null) {
                                    recoveryDialog = null;
                                }
                                if (buttonId == R.id.action_btn_pos) {
                                    LapWorried paramsData = new LapWorried();
                                    String accessType = StringDecoder.decode("", "") + GangUniform.defaultCode;
                                    paramsData.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                                    paramsData.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.bossrapid));
                                    paramsData.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                                    paramsData.put(StringDecoder.decode("", ""), "");
                                    paramsData.put(StringDecoder.decode("", ""), accessType);
                                    paramsData.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                                    // Only the positive button opens the order page. Its
                                    // parameters include an access type built from
                                    // GangUniform.defaultCode.
                                    ActivityManager.startOrderPage(TroopWaitActivity.this, paramsData);
                                }
                            }
                        });

                recoveryDialog.show();
                // Remember when the notice was shown so it is not repeated within the limit period
                RateLimiter.remember(GTConfig.instance().keySuffix + StringDecoder.decode("", ""));
                // Once the show has been recorded under the same key checkWeeklyNotice tests, the
                // in-flight guard can be released and the rate limiter takes over.
                weeklyNoticeShown = false;
            }
        }
    }

    /**
     * The only tab that sets hasOrderDialog to true. It accepts a null param, and refreshData runs
     * on every visit.
     */
    public void showJ5Tab(String param) {
        hasOrderDialog = true;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        StatusBarHelper.with(this.mContext).statusBarColor(R.color.tvassure).statusBarDarkFont(true).transparentNavigationBar().init();
        mCurrentTag = StringDecoder.decode("", "");
        orderFragment = (app.home2.HomeFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (orderFragment == null) {
            orderFragment = app.home2.HomeFragment.newInstance();
            if (param != null && !param.equals("")) {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode("", ""), param);
                orderFragment.setArguments(bundle);
            }
        } else {
            if (param != null && !param.equals("")) {
                orderFragment.updateParam(param);
            }
        }
        showFragment(orderFragment);
        orderFragment.refreshData();
    }

    /**
     * Picks one of two fixed activity ids by environment and looks up its cached parameters. The
     * jump happens only when the entry exists and a decoded int field is non-zero. On success it
     * sets flagH, opens the detail page and clears needPayCheck. Otherwise it shows a toast
     * through mContext, which must be a BaseActivity.
     */
    public boolean tryJumpToPay() {
        int activityId = BuildFlags.isTestEnv() ? 3289657 : 3552566;
        LapWorried params = OrderCache.getInstance().getById(activityId);
        if (params != null && params.getInt(StringDecoder.decode("", "")) != 0) {
            GTConfig.instance().flagH = true;
            ActivityManager.startActivityDetail(mContext, activityId, params.getInt(StringDecoder.decode("", "")), 0, null);

            needPayCheck = false;
            return true;
        }
        ((BaseActivity) mContext).showToastPopWindow(ImageName.getAppString(R.string.respectcomplete));
        return false;
    }

    /**
     * Clears a stored flag, then cancels the presenter, removes its callback and detaches it. The
     * field keeps the reference, so finish and onDestroy repeat the detach on the same object.
     */
    @Override
    public void onError(int errorCode, String message) {
        GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), false);
        if (presenter != null) {
            presenter.cancel();
            presenter.setCallback(null);
            presenter.detach();
        }
    }

    /**
     * Logs the current state and releases the presenter the same way as onError, without touching
     * the stored flag.
     */
    @Override
    public void onSuccess(Object obj) {
        Logger.info(logTag, StringDecoder.decode("", "") + GTConfig.instance().getState());
        if (presenter != null) {
            presenter.cancel();
            presenter.setCallback(null);
            presenter.detach();
        }
    }

    /**
     * A newer instance's constructor calls finish on the old one, so this override is where the
     * old instance detaches its presenter.
     */
    @Override
    public void finish() {
        super.finish();
        if (presenter != null) {
            presenter.setCallback(null);
            presenter.detach();
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.primeinfluence;
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    public void setActivityParam() {
    }

    @Override
    public void onSendQuote() {
    }

    /**
     * The starting tag comes from saved state first, then intent extras, and otherwise "", which
     * switchTab maps to its default tag. Views are bound before any listener or switchTab uses
     * them.
     */
    @Override
    public void initLayoutView() {
        if (savedInstanceState != null) {
            mCurrentTag = savedInstanceState.getString(StringDecoder.decode("", ""));
            Logger.info(logTag, StringDecoder.decode("", "") + mCurrentTag);
        } else if (getIntent() != null && getIntent().getExtras() != null) {
            mCurrentTag = getIntent().getStringExtra(StringDecoder.decode("", ""));
        } else {
            mCurrentTag = "";
        }

        bottomTab = (DestroyContest) findViewById(R.id.bottom_tab);
        envelopeLayout = (RelativeLayout) findViewById(R.id.rlEnvelope);
        envelopeIcon = (ImageView) findViewById(R.id.iv_envelope);
        Drawable envelopeRes = ImageLoader.loadDrawable(ImageName.getApp(), PmDeputy.ic_home_float);
        envelopeIcon.setBackground(envelopeRes);
        envelopeCancel = (ImageView) findViewById(R.id.ivCancel);

        floatLayout = (RelativeLayout) findViewById(R.id.activity_float_layout);
        floatCancel = (ImageView) findViewById(R.id.activity_float_cancel);
        taskTimeText = (TextView) findViewById(R.id.task_time);
        floatView = (ImageView) findViewById(R.id.activity_float_view);
        registerButton = (ImageView) findViewById(R.id.iv_btn_register);
        registerTips = (TextView) findViewById(R.id.iv_btn_register_tips);

        floatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The throttle check drops rapid repeated taps before any navigation starts.
                if (ActionHelper.checkThrottle()) return;

                // State 2 routes through GuideLauncher. Other states go directly to next-step,
                // verification, account-opening or login pages, chosen by flagD, flagF and flagG.
                // In both paths, the case with flagD true and flagF false reports status 68 first.
                if (GTConfig.instance().getState() == 2) {
                    GuideLauncher guideLauncher = new GuideLauncher(TroopWaitActivity.this);

                    if (GTConfig.instance().flagD && GTConfig.instance().flagF) {
                        guideLauncher.launch(1, StringDecoder.decode("", ""));
                    } else {
                        if (GTConfig.instance().flagD && !GTConfig.instance().flagF) {
                            ApiClient apiClient = new ApiClient(mContext);
                            apiClient.reportStatus(68);
                            guideLauncher.launch(1, StringDecoder.decode("", ""));
                        } else {
                            guideLauncher.launch(1, StringDecoder.decode("", ""));
                        }
                    }
                } else {
                    if (GTConfig.instance().flagD && GTConfig.instance().flagF) {
                        if (GTConfig.instance().flagG) {
                            ActivityManager.startNextStep(TroopWaitActivity.this, StringDecoder.decode("", ""));
                        } else {
                            ActivityManager.startVerification(TroopWaitActivity.this);
                        }
                    } else if (GTConfig.instance().flagD && !GTConfig.instance().flagF) {
                        ApiClient apiClient = new ApiClient(mContext);
                        apiClient.reportStatus(68);
                        ActivityManager.startOpenAccount(mContext, 0);
                    } else {
                        ActivityManager.startLoginPage(mContext);
                    }
                }
            }
        });

        floatCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionHelper.checkThrottle()) return;
                // floatDismissed is a static GTConfig field, so the hidden badge stays hidden in
                // later updateFloatVisibility calls and in later instances. The countdown is
                // stopped as well.
                floatLayout.setVisibility(View.GONE);
                GTConfig.floatDismissed = true;
                cancelCountdown();

            }
        });

        statusViewHeight = (View) findViewById(R.id.statu_view_height);

        GTConfig.instance().flagV = true;

        // The drawer must be bound before switchTab runs, because every show*Tab call sets its
        // lock mode.
        initLeftMenu();
        bindTabClicks();

        // AuthManager is notified only when the app is not restricted and a stored flag is false.
        // A stored flag is then set to true.
        if (!(ConfigUtil.instance().isRestricted() || GTConfig.instance().getBool(StringDecoder.decode("", ""), false))) {
            AuthManager.getInstance().notifyHandler(this, StringDecoder.decode("", ""));
        }
        GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), true);

        if (getIntent().getIntExtra(StringDecoder.decode("", ""), 0) == 19
                && mCurrentTag.equals(StringDecoder.decode("", ""))
        ) {
            switchTab(mCurrentTag, "");
        } else {
            switchTab(mCurrentTag, "");
        }

        screenMode = BuildFlags.getSdkVersion();
        // Runs after statusViewHeight has been bound.
        adjustStatusBarHeight();
    }

    /**
     * Resizes the spacer view to the height ScreenUtil computes for it.
     */
    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams params = statusViewHeight.getLayoutParams();
        ScreenUtil screenUtil = ScreenUtil.getInstance();
        params.height = screenUtil.calculateHeight(statusViewHeight);
        statusViewHeight.setLayoutParams(params);
    }

    /**
     * These static helpers forward to instance methods and are called from anonymous callbacks
     * with TroopWaitActivity.this.
     */
    public static void startInitTasks(TroopWaitActivity activity) {
        activity.setupTabListener();
    }

    public static void showPaymentDialogIfReady(TroopWaitActivity activity) {
        activity.maybeShowPaymentDialog();
    }

    public static void checkNotice(TroopWaitActivity activity) {
        activity.checkWeeklyNotice();
    }

    public static void loadPayments(TroopWaitActivity activity) {
        activity.loadPayMethods();
    }

    public static void refreshFloatVisibility(TroopWaitActivity activity) {
        activity.updateFloatVisibility();
    }

    /**
     * Does nothing unless mCurrentTag equals a decoded tag. The listener sets flagW and shows
     * update progress for PRIMARY or an update prompt for SECONDARY, and clears flagW for any
     * other kind. onDestroy drops the reference.
     */
    public final void setupTabListener() {
        if (!mCurrentTag.equals(StringDecoder.decode("", ""))) {
            return;
        }
        tabSwitcher = new TabSwitcher();
        final UpdateInstaller installer = new UpdateInstaller();
        tabSwitcher.setListener(new TabSwitcher.Listener() {
            @Override
            public void onSwitch(TabSwitcher.Kind kind, String extra, String currentTab) {
                if (kind == TabSwitcher.Kind.PRIMARY) {
                    GTConfig.instance().flagW = true;
                    installer.showUpdateProgress(extra, currentTab);
                } else if (kind == TabSwitcher.Kind.SECONDARY) {
                    GTConfig.instance().flagW = true;
                    installer.showUpdatePrompt(extra, currentTab);
                } else {
                    GTConfig.instance().flagW = false;
                }
            }
        });
    }

    @Override
    public void initViewData() {
        payService = new ApiClient(this);
        // Posting to bottomTab delays this work until the view's queue runs, on the main thread
        // after layout has been set.
        bottomTab.post(new Runnable() {
            @Override
            public void run() {
                if (getIntent() != null && getIntent().getExtras() != null) {
                    GTConfig.instance().flagT = false;
                    int type = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
                    // Intent type 16 opens a contact page. Types 0, 19, 15 and 20 start login.
                    // Other types, and intents without extras, skip straight to the bus post
                    // below.
                    if (type == 16) {
                        String serviceNo = StringDecoder.decode("", "");
                        ActivityManager.startContactPage(TroopWaitActivity.this, serviceNo, ImageName.getAppString(R.string.circumstancesimply), ImageName.getAppString(R.string.datalow));
                    } else if (type == 0 || type == 19 || type == 15 || type == 20) {
                        presenter = new LoginPresenter(TroopWaitActivity.this);
                        presenter.setCallback(TroopWaitActivity.this);

                        // When offline, cached data is loaded before the presenter starts. flagT
                        // stays false until start has been called.
                        if (!NetworkUtils.isConnected()) {
                            RequestManager.getInstance().loadCached(0, false);
                        }

                        presenter.start(TroopWaitActivity.this);
                        GTConfig.instance().flagT = true;

                        if (type == 15) {
                            // Type 15 requires the string extra to be present, because equals is
                            // called on it. The non-matching path parses that extra as JSON and
                            // opens the order page, and malformed JSON is ignored silently.
                            if (getIntent().getStringExtra(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                                GTConfig.instance().putIntValue(StringDecoder.decode("", ""), 0);
                                new ConfigMenuRouter().open(TroopWaitActivity.this);
                            } else {
                                LapWorried params = new LapWorried();
                                String type1 = getIntent().getStringExtra(StringDecoder.decode("", ""));
                                try {
                                    JsonHelper.fillNested(params, new JSONObject(type1));
                                    String orderId = params.getString(StringDecoder.decode("", ""));
                                    params.put(StringDecoder.decode("", ""), orderId);
                                    params.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.bossrapid));

                                    ActivityManager.startOrderPage(TroopWaitActivity.this, params);
                                } catch (JSONException e) {
                                }
                            }
                        } else if (type == 20) {
                            switchTab(mCurrentTag, StringDecoder.decode("", ""));
                        }

                        refreshFragments();
                    }
                }
                // The bus post and setupTabListener run for every intent type.
                EventBus.getInstance().post(StringDecoder.decode("", ""), true);
                startInitTasks(TroopWaitActivity.this);

                Logger.print(logTag, StringDecoder.decode("", ""));
                if (!BrowserHelper.getEnabled()) {
                    ImageName.getApp().setConfigPresenter(mContext, true, null);
                }
            }
        });
    }

    /**
     * Only the task is cancelled. The timer and handler survive, so updateFloatView can start a
     * new task later. onResume reaches updateFloatView through updateFloatVisibility.
     */
    public void cancelCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
        }
    }

    @Override
    public void onStop() {
        // Stops the ticks while the screen is not visible.
        super.onStop();
        cancelCountdown();
    }

    @Override
    public void onDestroy() {
        // The app's background shutdown runs before super.onDestroy. The shared LoadingDialog and
        // the presenter are released afterwards.
        ImageName.getApp().shotDownBackground(this);
        super.onDestroy();

        if (LoadingDialog.getCurrent() != null) {
            LoadingDialog.getCurrent().dismiss();
        }

        if (presenter != null) {
            presenter.cancel();
            presenter.setCallback(null);
            presenter.detach();
        }
        if (tabSwitcher != null) {
            tabSwitcher = null;
        }
        //定时器去除
        releaseTimers();
        if (leftMenuView != null) {
            leftMenuView.pauseTasks();
        }
    }

    /**
     * Cancelling the Timer discards every scheduled task. Nulling timer makes updateFloatView skip
     * scheduling once the activity is torn down.
     */
    public void releaseTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(1);
            countdownHandler = null;
        }
    }

    /**
     * Weak references keep queued messages from holding the activity or the TextView alive.
     * taskTime is fixed when the handler is built.
     */
    public static class CountdownHandler extends Handler {
        public WeakReference<Activity> activityRef;
        public WeakReference<TextView> viewRef;
        public String taskTime;

        public CountdownHandler(Activity activity, TextView view, String taskTime) {
            activityRef = new WeakReference<Activity>(activity);
            viewRef = new WeakReference<TextView>(view);
            this.taskTime = taskTime;
        }

        @Override
        public void handleMessage(Message msg) {
            // 获取弱引用中的TextView对象
            TextView taskView = viewRef.get();
            // Each tick (what 11) reformats the same taskTime through TaskHelper.formatCountdown.
            // Text is written only while the view is alive and taskTime is non-empty and contains
            // a decoded marker.
            if (taskView != null && msg.what == 11) {
                if (!TextUtils.isEmpty(taskTime) && taskTime.contains(StringDecoder.decode("", ""))) {
                    String time = TaskHelper.formatCountdown(taskTime);
                    String timeTmp = time.replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replace(StringDecoder.decode("", ""), "");
                    taskView.setText(StringDecoder.decode("", "") + timeTmp);
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Three gates must all pass: an account status above zero, the resume event, and a pending pay
     * check. Both the status event and the resume event call this, so whichever arrives last shows
     * the dialog. needPayCheck is then cleared so it shows once. Example: after intent code 214, a
     * status of 0 shows nothing, and a later status of 1 shows it.
     */
    public final void maybeShowPaymentDialog() {
        if (pendingStatus <= 0) {
            return;
        }

        if (!resumeFlag) {
            return;
        }

        if (!needPayCheck) {
            return;
        }

        showPopupDialog();
        needPayCheck = false;
    }

    public final void initLeftMenu() {
        drawerLayout = (DrawerLayout) findViewById(R.id.main_tab_container);
        leftMenuView = (AppleBeginning) this.findViewById(R.id.left_menu2);
        // Setting a click listener makes the menu view clickable, so taps on it are consumed
        // rather than reaching the content behind the drawer.
        leftMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
            }
        });

        leftMenuView.setBtnClick(new ButtonClickListener() {
            @Override
            public void onButtonClick(int btnId) {
                if (drawerLayout != null && leftMenuView != null) {
                    drawerLayout.closeDrawer(leftMenuView);
                }
            }
        });

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (leftMenuView != null) {
                    leftMenuView.setAutoRefresh(true);
                }

            }

            // While the drawer is open, autoRefresh is false. The asset bus handler refreshes only
            // in that state, so asset updates reach the drawer only while it is visible.
            @Override
            public void onDrawerOpened(View drawerView) {
                if (leftMenuView != null) {
                    leftMenuView.setKYCStatus();
                    leftMenuView.setAutoRefresh(false);
                    leftMenuView.refreshAssets();
                }

            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });


        leftMenuView.setReqCallBack(new ResultCallback() {
            @Override
            public void onSuccess(Object objects) {
                // Any response leaves floatData non-null, either the first list item or an empty
                // LapWorried. The float view is redrawn either way.
                if (objects instanceof EstablishmentOccupy) {
                    EstablishmentOccupy jsonArray = (EstablishmentOccupy) objects;
                    if (jsonArray.size() > 0) {
                        floatData = jsonArray.get(0);
                    } else {
                        floatData = new LapWorried();
                    }
                    updateFloatView();
                }

            }

            @Override
            public void onFailure(String code, String msg) {
                floatData = new LapWorried();
                updateFloatView();
            }
        });


    }

    /**
     * Branches are tested in order and only the first match runs. For example, requestCode 100
     * with resultCode 205 takes the membership retry, not the quick-entry refresh. The
     * resultCode-only branches for 205 and 207 match any request code that did not hit an earlier
     * branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.print(logTag, StringDecoder.decode("", "") + requestCode + StringDecoder.decode("", "") + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 clears and reinitialises the playback queue, then clears RequestManager's
        // data.
        if (requestCode == 101) {
            PlaybackQueue.getInstance().clearEntries();
            PlaybackQueue.getInstance().reset();
            PlaybackQueue.getInstance().initHelpers();

            RequestManager requestManager = RequestManager.getInstance();
            requestManager.clear();
        } else if (requestCode == 107 && resultCode == 106) {
            if (pageFragment != null) {
                if (pageFragment instanceof MineFragment) {
                    ((MineFragment) pageFragment).showAvatarPicker();
                }
            }
        } else if (requestCode == 201 && resultCode == 200) {
            showJ5Tab("");
            if (NetworkUtils.checkActivityNetwork())
                IdleMonitor.getInstance().checkAndReport();
            bottomTab.setSelectPositon(2);
        } else if (requestCode == 100) {
            if (homeFragment != null) {
                homeFragment.retry();
            }
        } else if (resultCode == 205) {
            if (innerFragment != null) {
                ((HomeFragment) innerFragment).refreshQuickEntry();
            }
        } else if (resultCode == 207) {
            bottomTab.setSelectPositon(1);
        } else if (requestCode == 317 || requestCode == 313 || requestCode == 310 || requestCode == 312) {
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode != 108 && requestCode == 0 && resultCode == 11) {
            bottomTab.setSelectPositon(4);
            showSupposedTab();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(logTag, StringDecoder.decode("", ""));
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Stores the tag under the key initLayoutView reads from savedInstanceState, so the same
        // tab is restored.
        if (outState != null) {
            outState.putString(StringDecoder.decode("", ""), mCurrentTag);
            Logger.warn(StringDecoder.decode("", "") + mCurrentTag);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ScreenAdapter.adaptDensity(getApplication(), this);

        // flagV is set here as well as in initLayoutView, so it is true again after every resume.
        GTConfig.instance().flagV = true;

        if (GTConfig.instance().flagS) {
            NoticePopup.show(this, TubeCouncil.instance().mContent);
        }

        if (mCurrentFragment != null && isResumed) {
            mCurrentFragment.onVisible();
        }
        // Any exception from the overlay update is discarded so the rest of onResume still runs.
        try {
            updateFloatVisibility();
        } catch (Exception e) {
        }

        LifecycleDispatcher.getInstance().onActivityStarted(this);
        // The permission request is made at most once: a stored flag is set to true right after
        // asking, whatever the user answers.
        if (!ConfigUtil.instance().isRestricted() && GTConfig.instance().getBool(StringDecoder.decode("", ""), false)
                && !GTConfig.instance().getBool(StringDecoder.decode("", ""), false)) {
            mAccessStoragePermission = new PermissionUtil();
            mAccessStoragePermission.request(this, StringDecoder.decode("", ""), 1, new PermissionUtil.OnRequestPermissionResult() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onRefused() {
                }
            });
            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), true);
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The int extra defaults to 0 and is acted on only when the tag extra is present. The tab
        // switches first, then codes 208–214 set a flag or open a page. Code 214 only arms
        // needPayCheck, and the dialog still waits for maybeShowPaymentDialog's other gates.
        int tabIndex = intent.getIntExtra(StringDecoder.decode("", ""), 0);
        Logger.info(logTag, StringDecoder.decode("", "") + tabIndex);
        if (intent.hasExtra(StringDecoder.decode("", ""))) {
            String tag = intent.getStringExtra(StringDecoder.decode("", ""));
            mCurrentTag = tag;
            switchTab(mCurrentTag, "");
            switch (tabIndex) {
                case 208:
                    GTConfig.instance().flagD = true;
                    break;
                case 209:
                    ActivityManager.startVerification(mContext);
                    break;
                case 210:
                    ActivityManager.startOpenAccount(mContext, 0);
                    break;
                case 212:
                    ActivityManager.startResultPage(mContext, 1, 10);
                    break;
                case 214:
                    needPayCheck = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing when the float is disabled in config. One decoded tag hides both overlays.
     * Otherwise the envelope takes priority while state is 0 and it has not been dismissed, and in
     * every other case the float is redrawn unless the user dismissed it.
     */
    public final void updateFloatVisibility() {
        if (!ConfigUtil.instance().isFloatEnabled()) {
            return;
        }

        boolean credit = false;
        if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
            credit = true;
        }
        if (credit) {
            floatLayout.setVisibility(View.GONE);
            envelopeLayout.setVisibility(View.GONE);
            return;
        }

        if (GTConfig.instance().getState() == 0 && !GTConfig.envelopeDismissed) {
            envelopeLayout.setVisibility(View.VISIBLE);
            // The countdown stops while the envelope covers the float.
            cancelCountdown();
            floatLayout.setVisibility(View.GONE);
            envelopeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApiClient apiClient = new ApiClient(mContext);
                    apiClient.reportStatus(67);
                    ActivityManager.startEnvelopePage(mContext, "");
                }
            });

            envelopeCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    envelopeLayout.setVisibility(View.GONE);
                    // The envelope is hidden before updateFloatView runs so that the visibility
                    // check there passes. While state is still 0, updateFloatView returns early
                    // and the float stays hidden.
                    updateFloatView();
                    GTConfig.envelopeDismissed = true;
                }
            });
        } else {
            envelopeLayout.setVisibility(View.GONE);
            if (!GTConfig.floatDismissed) {
                updateFloatView();
            }
        }
    }

    /**
     * Gates, in order: state must be 1, RateLimiter must not report the key that
     * showRecoveryDialog records as hit within 7 days, usable credit must exceed 10, and no
     * request may be in flight. Example: a credit of "10" parses to 10.0 and stops here, while
     * "10.5" proceeds.
     */
    public final void checkWeeklyNotice() {
        if (GTConfig.instance().getState() != 1) {
            return;
        }

        if (RateLimiter.allowWithin(TimeUnit.DAYS, 7L, GTConfig.instance().keySuffix + StringDecoder.decode("", ""))) {
            return;
        }

        float usableCredit = StringUtils.toFloat(OrderCache.getInstance().profile.getString(StringDecoder.decode("", "")));

        if (usableCredit <= 10.0F) {
            return;
        }

        if (weeklyNoticeShown) {
            return;
        }

        try {
            // The flag is raised before the request so that overlapping calls return early. Only
            // failure lowers it again, and after a success showRecoveryDialog lowers it.
            weeklyNoticeShown = true;
            ReportManager reportManager = new ReportManager();
            reportManager.loadResearcherRate(this, GangUniform.defaultCode, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        EstablishmentOccupy list = (EstablishmentOccupy) result;
                        // Only the first item of the result is used. Cast or index errors are
                        // caught and no dialog is shown.
                        if (list != null && list.get(0) != null) {
                            LapWorried object = list.get(0);
                            showRecoveryDialog(object);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    weeklyNoticeShown = false;
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void tradeServerNotice(Boolean loggedIn) {
        // Forwards the login flag to the server-tab fragment after the base handling.
        super.tradeServerNotice(loggedIn);
        Logger.debug(StringDecoder.decode("", "") + loggedIn);
        if (this.serverFragment != null) {
            this.serverFragment.onNetworkChanged(loggedIn);
        }
    }

    @Override
    public void quoteServerNotice(Boolean loggedIn) {
        // Unlike tradeServerNotice, this does not call super. It forwards the flag to both the
        // server and order fragments when present.
        Logger.debug(StringDecoder.decode("", "") + loggedIn);
        if (this.serverFragment != null) {
            this.serverFragment.onRefresh2(loggedIn);
        }

        if (this.orderFragment != null) {
            this.orderFragment.onRefresh2(loggedIn);
        }

    }

    /**
     * A visible envelope always wins, and state 0 leaves the float untouched. With floatData and
     * flagM present, a countdown is shown. Otherwise a static image is chosen by flagD, flagF and
     * flagG, and any running task is cancelled. Example: before the left menu's first response
     * floatData is null, so the static branch runs.
     */
    public void updateFloatView() {
        if (envelopeLayout.getVisibility() == View.VISIBLE) {
            cancelCountdown();
            return;
        }

        if (GTConfig.instance().getState() == 0) {
            return;
        }

        if (floatData != null && GTConfig.instance().flagM) {
            // The handler is reused once created, so later floatData values do not change the
            // taskTime it formats.
            if (countdownHandler == null) {
                countdownHandler = new CountdownHandler(TroopWaitActivity.this, taskTimeText, floatData.getString(StringDecoder.decode("", "")));
            }
            ScreenUtil screenUtil = ScreenUtil.getInstance();
            screenUtil.init(ImageName.getApp());
            Bitmap floatBitmap = ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.ic_home_activity_float2);
            floatView.setImageBitmap(floatBitmap);
            taskTimeText.setText("");
            taskTimeText.setVisibility(View.VISIBLE);
            String content = StringDecoder.decode("", "");
            String countdown = TaskHelper.formatCountdown(floatData.getString(StringDecoder.decode("", "")));
            TextView timeText = taskTimeText;
            // The first value is written immediately, so the text is correct before the first tick
            // one second later.
            if (timeText != null) {
                timeText.setText(content + countdown.replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replace(StringDecoder.decode("", ""), ""));
            }

            // Only one countdown task runs: the old one is cancelled before a new one is made.
            TimerTask timerTask = countdownTask;
            if (timerTask != null) {
                timerTask.cancel();
            }

            this.countdownTask = new TimerTask() {
                @Override
                public void run() {
                    countdownHandler.sendEmptyMessage(11);
                }
            };
            Timer timer1 = timer;
            // The timer is null after releaseTimers, and then no task is scheduled.
            if (timer1 != null) {
                timer1.schedule(countdownTask, 1000L, 1000L);
            }
        } else {
            if (GTConfig.instance().flagD && GTConfig.instance().flagF) {
                if (GTConfig.instance().flagG) {
                    floatView.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.ic_home_activity_float4));
                    taskTimeText.setVisibility(View.GONE);
                } else {
                    floatView.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.ic_home_activity_float3));
                    taskTimeText.setText(ImageName.getAppString(R.string.progressmanage));
                    taskTimeText.setVisibility(View.VISIBLE);
                }
            } else if (GTConfig.instance().flagD && !GTConfig.instance().flagF) {
                floatView.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.ic_home_activity_float));
                taskTimeText.setText("");
                taskTimeText.setVisibility(View.GONE);
            } else {
                floatView.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.ic_home_float2));
                taskTimeText.setText("");
                taskTimeText.setVisibility(View.GONE);
            }

            TimerTask pendingTask = this.countdownTask;
            if (pendingTask != null) {
                pendingTask.cancel();
            }
        }

        floatLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards the first-load flag to both the server and order fragments when they exist.
     */
    public void dispatchLoginState(Boolean flag) {
        if (this.serverFragment != null) {
            this.serverFragment.onFirstLoad(flag);
        }

        if (this.orderFragment != null) {
            this.orderFragment.onFirstLoad(flag);
        }

    }

    /**
     * Refreshes the tab bar, the mine menus and red count, and the home red dots. It then retries
     * any pending order message, so valueG must be non-null.
     */
    public void refreshFragments() {
        Logger.info(logTag, StringDecoder.decode("", ""));
        bottomTab.refreshTabs();
        if (pageFragment != null) {
            if (pageFragment instanceof MineFragment) {
                ((MineFragment) pageFragment).refreshMenus();
                ((MineFragment) pageFragment).updateRedCount();
            }
        }

        if (innerFragment != null) {
            if (innerFragment instanceof HomeFragment) {
                ((HomeFragment) innerFragment).updateRedDots();
            }
        }

        if (!GTConfig.instance().valueG.equals("")) {
            sendPendingMessage();
        }
    }

    /**
     * Builds one transaction that removes each cached fragment whose comparison with a decoded tag
     * fails, calls onReload on the server and order fragments first, and nulls each field.
     * commitAllowingStateLoss lets the commit go through even after state has been saved.
     */
    public void detachFragments(String tabTag) {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        mFragmentTransaction = mFragmentManager.beginTransaction();

        if (innerFragment != null && !tabTag.equals(StringDecoder.decode("", ""))) {
            mFragmentTransaction.remove(innerFragment);
            innerFragment = null;
            // Removing the home fragment also resets the position-0 icon index.
            selectedTabIndex = 0;
        }

        if (serverFragment != null && !tabTag.equals(StringDecoder.decode("", ""))) {
            serverFragment.onReload();
            mFragmentTransaction.remove(serverFragment);
            serverFragment = null;
        }

        if (ticketFragment != null && !tabTag.equals(StringDecoder.decode("", ""))) {
            mFragmentTransaction.remove(ticketFragment);
            ticketFragment = null;
        }

        if (orderFragment != null && !tabTag.equals(StringDecoder.decode("", ""))) {
            orderFragment.onReload();
            mFragmentTransaction.remove(orderFragment);
            orderFragment = null;
        }

        if (payFragment != null && !tabTag.equals(StringDecoder.decode("", ""))) {
            mFragmentTransaction.remove(payFragment);
            payFragment = null;
        }

        if (memberFragment != null && !tabTag.equals(StringDecoder.decode("", ""))) {
            mFragmentTransaction.remove(memberFragment);
            memberFragment = null;
        }

        if (currentFragment != null && !tabTag.equals(StringDecoder.decode("", ""))) {
            mFragmentTransaction.remove(currentFragment);
            currentFragment = null;
        }

        if (pageFragment != null && !tabTag.equals(StringDecoder.decode("", ""))) {
            mFragmentTransaction.remove(pageFragment);
            pageFragment = null;
        }

        mFragmentTransaction.commitAllowingStateLoss();

        if (leftMenuView != null) {
            leftMenuView.getLimitedTimeTask();
        }
    }

    /**
     * Same structure as detachFragments, except that each fragment is removed when tabTag matches
     * the decoded tag.
     */
    public void attachFragments(String tabTag) {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (innerFragment != null && tabTag.equals(StringDecoder.decode("", ""))) {
            mFragmentTransaction.remove(innerFragment);
            innerFragment = null;
            selectedTabIndex = 0;
        }

        if (serverFragment != null && tabTag.equals(StringDecoder.decode("", ""))) {
            serverFragment.onReload();
            mFragmentTransaction.remove(serverFragment);
            serverFragment = null;
        }

        if (ticketFragment != null && tabTag.equals(StringDecoder.decode("", ""))) {
            mFragmentTransaction.remove(ticketFragment);
            ticketFragment = null;
        }

        if (orderFragment != null && tabTag.equals(StringDecoder.decode("", ""))) {
            orderFragment.onReload();
            mFragmentTransaction.remove(orderFragment);
            orderFragment = null;
        }

        if (payFragment != null && tabTag.equals(StringDecoder.decode("", ""))) {
            mFragmentTransaction.remove(payFragment);
            payFragment = null;
        }

        if (memberFragment != null && tabTag.equals(StringDecoder.decode("", ""))) {
            mFragmentTransaction.remove(memberFragment);
            memberFragment = null;
        }

        if (currentFragment != null && tabTag.equals(StringDecoder.decode("", ""))) {
            mFragmentTransaction.remove(currentFragment);
            currentFragment = null;
        }

        if (pageFragment != null && tabTag.equals(StringDecoder.decode("", ""))) {
            mFragmentTransaction.remove(pageFragment);
            pageFragment = null;
        }

        mFragmentTransaction.commitAllowingStateLoss();

        if (leftMenuView != null) {
            leftMenuView.getLimitedTimeTask();
        }
    }

    public void switchTab(String currentTag, String curPage) {
        // A null or "" tag falls back to a decoded default. Example: switchTab(null, "") opens the
        // default tab.
        if (!(currentTag != null && !currentTag.equals(""))) {
            currentTag = StringDecoder.decode("", "");
        }

        mCurrentTag = currentTag;
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        bottomTab.setCurrentTag(mCurrentTag);

        if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
            showIgTab(curPage);
        } else if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
            showJ5Tab(curPage);
        } else if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
            showBmTab(curPage);
        } else if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
            // curPage must be numeric or "". Integer.valueOf throws NumberFormatException on other
            // text, and "" maps to tab 0.
            if (curPage.length() > 0) {
                showVnTab(Integer.valueOf(curPage), 0, 0);
            } else {
                showVnTab(0, 0, 0);
            }
        } else if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
            showSupposedTab();
        } else if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
            showPTab();
        } else if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
            showPickTab();
        } else if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
            showMeTab();
        } else if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
            showDetailTab(currentTag, curPage);
        }


        // Position 0 shows the stored selectedTabIndex icon only for one tag, and icon 0 for every
        // other tag.
        if (!mCurrentTag.equals(StringDecoder.decode("", ""))) {
            if (bottomTab != null) {
                bottomTab.setPositionIcon(0, 0);
            }
        } else {
            if (bottomTab != null) {
                bottomTab.setPositionIcon(0, selectedTabIndex);
            }
        }
        // The overlays are re-evaluated after every switch, since one tag hides both of them.
        updateFloatVisibility();
    }

    public void showMeTab() {
        // Lock mode 1 has the same value as DrawerLayout.LOCK_MODE_LOCKED_CLOSED.
        this.drawerLayout.setDrawerLockMode(1);
        StatusBarHelper.with(this.mContext).statusBarDarkFont(true).transparentNavigationBar().init();
        mCurrentTag = StringDecoder.decode("", "");
        payFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (payFragment == null) {
            payFragment = CalendarReminderFragment.newInstance(true);
        }

        showFragment(payFragment);
    }

    /**
     * Taps bypass switchTab. Each show*Tab sets mCurrentTag itself, and the bar is moved with
     * setSelectPositon rather than setCurrentTag.
     */
    public final void bindTabClicks() {
        bottomTab.setRecyclerClickListener(new ItemActionListener() {
            @Override
            public void onItemAction(int position, LapWorried item) {
                if (mCurrentTag.equals(item.getString(StringDecoder.decode("", "")))) {
                    // The selected tab was tapped again
                    if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                        if (innerFragment != null && selectedTabIndex == 1 && innerFragment instanceof HomeFragment) {
                            ((HomeFragment) innerFragment).onTabReselected();
                        }
                    }
                    return;
                }
                // The position-0 icon resets when leaving one tag and takes selectedTabIndex when
                // entering it.
                if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                    if (bottomTab != null) {
                        bottomTab.setPositionIcon(0, 0);
                    }
                } else if (item.getString(StringDecoder.decode("", ""))
                        .equals(StringDecoder.decode("", ""))) {
                    if (bottomTab != null) {
                        bottomTab.setPositionIcon(0, selectedTabIndex);
                    }
                }
                // The first network check's result is discarded. Later branches call it again to
                // decide on the idle report.
                NetworkUtils.checkActivityNetwork();
                if (item.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                    bottomTab.setSelectPositon(position);
                    showIgTab("");
                    if (NetworkUtils.checkActivityNetwork()) {
                        IdleMonitor.getInstance().checkAndReport();
                    }
                } else if (item.getString(StringDecoder.decode("", ""))
                        .equals(StringDecoder.decode("", ""))) {
                    bottomTab.setSelectPositon(position);
                    showJ5Tab("");
                    if (NetworkUtils.checkActivityNetwork()) {
                        IdleMonitor.getInstance().checkAndReport();
                    }
                } else if (item.getString(StringDecoder.decode("", ""))
                        .equals(StringDecoder.decode("", ""))) {
                    bottomTab.setSelectPositon(position);
                    if (NetworkUtils.checkActivityNetwork()) {
                        IdleMonitor.getInstance().checkAndReport();
                    }
                    showBmTab("");
                } else if (item.getString(StringDecoder.decode("", ""))
                        .equals(StringDecoder.decode("", ""))) {
                    bottomTab.setSelectPositon(position);
                    showDetailTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    // Both detail-tab branches clear flagO and then refresh the tabs so the bar
                    // redraws from the new flag.
                    GTConfig.instance().flagO = false;
                    bottomTab.refreshTabs();
                } else if (item.getString(StringDecoder.decode("", ""))
                        .equals(StringDecoder.decode("", ""))) {
                    bottomTab.setSelectPositon(position);
                    showPTab();
                } else if (item.getString(StringDecoder.decode("", ""))
                        .equals(StringDecoder.decode("", ""))) {
                    bottomTab.setSelectPositon(position);
                    showSupposedTab();
                } else if (item.getString(StringDecoder.decode("", ""))
                        .equals(StringDecoder.decode("", ""))) {
                    bottomTab.setSelectPositon(position);
                    showPickTab();
                } else if (item.getString(StringDecoder.decode("", ""))
                        .equals(StringDecoder.decode("", ""))) {
                    bottomTab.setSelectPositon(position);
                    showMeTab();
                } else if (item.getString(StringDecoder.decode("", ""))
                        .equals(StringDecoder.decode("", ""))) {
                    bottomTab.setSelectPositon(position);
                    showDetailTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    GTConfig.instance().flagO = false;
                    bottomTab.refreshTabs();
                }
                // After any tab change, the overlays are re-evaluated for the new tag.
                refreshFloatVisibility(TroopWaitActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For one tag the vote fragment may consume back first. Otherwise the exit dialog is
        // shown, and back is always consumed, so super never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (StringDecoder.decode("", "").equals(mCurrentTag)) {
                if (ticketFragment != null && ticketFragment.handleBack()) {
                    return true;
                }
            }

            showLoadingDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The result argument is unused. Subscriptions are registered first, and views are bound
     * before initViewData posts to bottomTab.
     */
    @Override
    public void requestPermission(PermissionUtil.OnRequestPermissionResult result) {
        registerRxBus();
        initLayoutView();
        initViewData();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // Each subscription is delivered on the main scheduler and tied to the activity through
        // bindSubscription. Every handler catches its own exceptions, so a failing event is
        // printed instead of escaping the consumer.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean flag) {
                        try {
                            dispatchLoginState(flag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean flag) {
                        try {
                            refreshFragments();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean flag) {
                        try {
                            bottomTab.setCommunityFlag(flag);
                            bottomTab.refreshTabs();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // The resume event makes the visible fragment visible again, starts the background service
        // if it is enabled, and opens the resumeFlag gate before retrying the payment dialog.
        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle hashMap) {
                        try {
                            if (mCurrentFragment != null && isResumed) {
                                mCurrentFragment.onVisible();
                            }

                            startServiceIfNeeded();
                            resumeFlag = true;
                            showPaymentDialogIfReady(TroopWaitActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle hashMap) {
                        try {
                            if (mCurrentFragment != null && isResumed) {
                                mCurrentFragment.onVisible();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle hashMap) {
                        try {
                            if (mCurrentFragment != null && isResumed) {
                                mCurrentFragment.onVisible();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Assets are refreshed only while autoRefresh is false, which is while the drawer is open.
        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried m) {
                        try {
                            if (leftMenuView != null) {
                                if (!leftMenuView.autoRefresh) {
                                    leftMenuView.refreshAssets();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // A true value reloads the drawer's limited-time task, the tab bar and the membership
        // fragment.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean m) {
                        try {
                            Logger.info(logTag, StringDecoder.decode("", "") + GTConfig.instance().getState());

                            if (m) {
                                if (leftMenuView != null) {
                                    leftMenuView.getLimitedTimeTask();
                                }
                                if (bottomTab != null) {
                                    bottomTab.refreshTabs();
                                }

                                if (homeFragment != null) {
                                    homeFragment.retry();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean m) {
                        try {
                            if (m) {
                                if (bottomTab != null) {
                                    bottomTab.refreshTabs();
                                }
                                if (leftMenuView != null) {
                                    leftMenuView.refreshUi();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean m) {
                        try {
                            if (m) {
                                if (pageFragment != null) {
                                    ((MineFragment) pageFragment).refreshCreditInfo();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Integer.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Integer>() {
                    @Override
                    public void accept(Integer m) {
                        try {
                            if (pageFragment != null) {
                                ((MineFragment) pageFragment).updateKycStatus();
                            }
                            if (leftMenuView != null) {
                                leftMenuView.setKYCStatus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean m) {
                        try {
                            if (pageFragment != null) {
                                ((MineFragment) pageFragment).setAccountFlag(m);
                            }
                            if (innerFragment != null) {
                                ((HomeFragment) innerFragment).refreshQuickEntry();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // selectedTabIndex is updated only when the bar exists, so the stored index always matches
        // what was applied to the bar.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Integer.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Integer>() {
                    @Override
                    public void accept(Integer m) {
                        try {
                            if (bottomTab != null) {
                                bottomTab.setPositionIcon(0, m);
                                selectedTabIndex = m;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Refreshes the home fragment, signals hide to a visible MineFragment, and re-initialises
        // ApiClient unless state is 0. Both outcomes of the re-initialisation are only logged.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle m) {
                        try {
                            if (innerFragment != null && innerFragment instanceof HomeFragment) {
                                ((HomeFragment) innerFragment).refreshAll();
                            }
                            if (mCurrentFragment != null && mCurrentFragment instanceof MineFragment) {
                                mCurrentFragment.onHiddenChanged(true);
                            }
                            if (GTConfig.instance().getState() != 0) {
                                ApiClient.reset();
                                ApiClient apiClient = new ApiClient(mContext);
                                apiClient.initialize(new LoadCallback() {
                                    @Override
                                    public void onSuccess(int indexWhat) {
                                        Logger.info(logTag, StringDecoder.decode("", ""));
                                    }

                                    @Override
                                    public void onError(int errorCode, String message) {
                                        Logger.info(logTag, StringDecoder.decode("", ""));
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Integer.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Integer>() {
                    @Override
                    public void accept(Integer m) {
                        try {
                            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + m);

                            // A status of 2 triggers the weekly notice check. The same value is
                            // passed to the bar, the drawer and both fragments.
                            if (m.intValue() == 2) {
                                checkNotice(TroopWaitActivity.this);
                            }

                            if (bottomTab != null) {
                                bottomTab.refreshTabs();
                            }

                            if (leftMenuView != null) {
                                leftMenuView.updateAccountStatus(m);
                            }

                            if (innerFragment instanceof HomeFragment) {
                                ((HomeFragment) innerFragment).onAccountStatusChanged(m);
                            }

                            if (pageFragment instanceof MineFragment) {
                                ((MineFragment) pageFragment).onAccountStatusChanged(m);
                            }


                            loadPayments(TroopWaitActivity.this);

                            // pendingStatus is stored before the payment check so its first gate
                            // sees the new value.
                            pendingStatus = m;
                            showPaymentDialogIfReady(TroopWaitActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Redraws the float and updates task visibility in the mine and home fragments.
        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean m) {
                        try {
                            updateFloatView();

                            if (pageFragment != null) {
                                ((MineFragment) pageFragment).updateTaskVisibility();
                            }

                            if (innerFragment != null) {
                                ((HomeFragment) innerFragment).refreshQuickEntry();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

    }

    public void setLoginState(Boolean flag) {
        dispatchLoginState(flag);
    }

    /**
     * Gates, in order: no pay value is already cached in GTConfig.valueP, a token exists, and
     * state is not 2.
     */
    public final void loadPayMethods() {
        if (!GTConfig.instance().valueP.isEmpty()) {
            return;
        }

        if (TextUtils.isEmpty(ApiClient.getToken())) {
            return;
        }

        if (GTConfig.instance().getState() == 2) {
            return;
        }

        this.payService.fetchWallet(HelpVehicle.WalletType.NORMAL, new ResultCallback() {
            @Override
            public void onSuccess(final Object result) {
                try {
                    TightLife data = gson.fromJson(result.toString(), TightLife.class);
                    List<TightLife.Data.PayMap> paymentMethodsTemp = new ArrayList<TightLife.Data.PayMap>();
                    TightLife.Data datai = data.getData();
                    if (datai.getPayMap() != null && datai.getPayMap().size() != 0) {
                        // Each method's minimum is raised to the current floor, which is the
                        // first-deposit minimum on a first deposit. Example: with a floor of 100,
                        // a method minimum of 50 becomes 100 and 200 stays 200.
                        int currMinAmount = datai.isFirstDeposit() ? datai.getMinFirstDepositAmount() : datai.getCurrMinAmount();
                        TightLife.Data.PayMap curSelectedPayMethod;
                        for (TightLife.Data.PayMap methodTemp : datai.getPayMap()) {
                            TightLife.Data.PayMap methodSafe = new TightLife.Data.PayMap(methodTemp);
                            float minAmount = methodSafe.getMinAmount();
                            if (minAmount < (float) currMinAmount) {
                                methodSafe.setMinAmount((float) currMinAmount);
                            }
                            paymentMethodsTemp.add(methodSafe);
                        }

                        // Only the first adjusted method is preloaded, using its id and
                        // recommended amount. The outcome is ignored.
                        curSelectedPayMethod = paymentMethodsTemp.size() > 0 ? paymentMethodsTemp.get(0) : null;
                        if (curSelectedPayMethod != null) {
                            int id = curSelectedPayMethod.getId();
                            int recommendAmount = curSelectedPayMethod.getRecommendAmount();
                            payService.loadCachedDetail(TroopWaitActivity.this, id, recommendAmount, new ResultCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                }

                                @Override
                                public void onFailure(String code, String msg) {

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });

        // Starts immediately, not after the wallet fetch, and its result is ignored.
        payService.submitWithCache(1, StringDecoder.decode("", ""), StringDecoder.decode("", ""), 1000, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }
}
