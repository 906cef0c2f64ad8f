/*
 * Builds the home screen: a collapsing app bar with an image banner, product, event and
 * quick-entry sections, and two child list fragments below. initView binds the views and wires the
 * banner, child fragments and pull-to-refresh header, initData hooks the app bar offset listener
 * and the red dots, and initListener subscribes to bus events that reload sections. Network
 * results from ReportManager feed the banner tags and the event section, while PromptDispatcher
 * holds the banner's pending items shared by the page and click listeners. Lifecycle callbacks
 * start and stop the banner and the notice scrolling as the fragment is resumed, stopped, shown or
 * hidden.
 */
package app.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import app.fragment.OccupyListFragment;
import app.fragment.base.BaseFragment;
import app.image.glide.RoundedCornersTransform;
import app.json.JsonHelper;
import app.menu.MenuDispatcher;
import app.menu2.ConfigMenuRouter;
import app.net2.ResultCallback;
import app.prompt.PromptDispatcher;
import app.raise.list.RaiseListFragment;
import app.request2.ReportManager;
import app.scheduler.MainScheduler;
import app.ui2.ButtonClickListener;

import codes.RequestCodes;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import complicated.pass.lost.previous.AirSee;

import card.CardHelper;

import cookie.self.association.remaining.LapWorried;

import event.bus.EventBus;

import hyh.ph.bn.R;

import logging.Logger;

import morning.prevent.tremendous.InquiryAssume;
import morning.strike.EmptyPresidential;

import partly.during.our.boundary.PrivacyBehind;
import partly.option.fly.afraid.TakeCarefully;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.common2.ScreenUtil;

import flags.AppFlags;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener,
        AppBarLayout.OnOffsetChangedListener, View.OnClickListener {


    /**
     * Tag passed to the logger calls throughout this fragment.
     */
    public static final String logTag = StringDecoder.decode("", "");
    public Banner banner;
    public RelativeLayout bannerTop;
    public AirSee refreshLayout;
    public AppBarLayout appBarLayout;
    public ImageView titleRightButton;
    public ImageView titleRightButton2;
    public View statusHeightView;
    public TextView redDot;//红点
    public TextView titleRightRedDot;
    public TextView profitMoreView;
    /**
     * Holds the banner tags and the pending item list that loadBannerPage and BannerClickListener
     * index by position; created in initView.
     */
    public PromptDispatcher bannerData = null;
    public ReportManager repository = null;
    /**
     * True until the first onResume, so that first resume only clears the flag and skips the
     * restart work done on later resumes.
     */
    public boolean skipResume = true;
    public boolean iconsVisible = true;
    /**
     * Tracks the last state passed to applyMargins; onOffsetChanged reads it so it calls
     * applyMargins only when the state changes.
     */
    public boolean appBarExpanded = true;
    /**
     * Set while the app bar has scrolled past the 300dp threshold in onOffsetChanged, so the
     * collapse event (1) and the reset event (0) are each posted once per crossing.
     */
    public boolean appBarCollapsed = false;

    public LinearLayout refreshHeadLayout;
    public TextView refreshHeadText;
    public ProgressBar refreshProgress;


    public PrivacyBehind productLayout;
    public TakeCarefully eventLayout;
    public InquiryAssume quickEntry;
    public OccupyListFragment analysisFragment;
    public RaiseListFragment profitFragment;
    public CollapsingToolbarLayout collapsingToolbar;
    public CoordinatorLayout coordinator;
    public Toolbar toolbar;
    public EmptyPresidential statusLayout;
    public CardHelper presenter = null;
    /**
     * Starts empty, so initData collapses the app bar only after a non-empty value matching
     * JsonHelper's pattern has been assigned.
     */
    public String cachedArea = "";
    /**
     * Per-page flags for loadBannerPage, created lazily with the length of the pending list at its
     * first call.
     */
    public boolean[] bannerLoaded = null;

    /**
     * Creates the fragment with the keyword stored in its argument bundle under a fixed key.
     */
    public static HomeFragment newInstance(String keyword) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(StringDecoder.decode("", ""), keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.demonstrationrule;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public void initView() {
        // All views must be bound before setupBanner and setupFragments run, since both use banner
        // and the fragment containers.
        banner = rootView.findViewById(R.id.home_banner);
        bannerTop = rootView.findViewById(R.id.home_banner_top);
        refreshLayout = rootView.findViewById(R.id.refresh_root);
        appBarLayout = rootView.findViewById(R.id.AppFragment_AppBarLayout);
        titleRightButton = (ImageView) rootView.findViewById(R.id.title_right_btn);
        redDot = rootView.findViewById(R.id.item_redcount);
        statusHeightView = rootView.findViewById(R.id.statu_view_height);
        titleRightButton2 = (ImageView) rootView.findViewById(R.id.title_right_btn2);
        titleRightRedDot = rootView.findViewById(R.id.title_right_red2);

        productLayout = rootView.findViewById(R.id.ll_product_layout);
        eventLayout = rootView.findViewById(R.id.event_layout);
        quickEntry = rootView.findViewById(R.id.account_quick_entry);
        refreshHeadText = rootView.findViewById(R.id.tv_refresh_head);
        coordinator = rootView.findViewById(R.id.CoordinatorLayout);
        collapsingToolbar = rootView.findViewById(R.id.AppFragment_CollapsingToolbarLayout);
        refreshHeadLayout = rootView.findViewById(R.id.rl_refresh_head);
        refreshProgress = rootView.findViewById(R.id.pb_refresh_head);
        toolbar = rootView.findViewById(R.id.app_bar_layout);
        statusLayout = rootView.findViewById(R.id.real_statu_layout);
        profitMoreView = rootView.findViewById(R.id.tv_profit_more);

        // Both data helpers are created here, before any listener or bus event can call
        // loadBannerData or loadProfitData.
        bannerData = new PromptDispatcher(getActivity());
        repository = new ReportManager();


        setupBanner();
        setupFragments();

        // The header's own refresh and load-more are turned off; a refresh is instead started by
        // the scroll listener below, which calls refreshAll.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setView(refreshHeadLayout, refreshHeadText, refreshProgress);
        refreshLayout.setOnScrollChangeListener(new AirSee.ScrollChangeListener() {
            @Override
            public void onRefreshTriggered() {
                refreshAll();
            }
        });

        titleRightButton.setOnClickListener(this);
        titleRightButton2.setOnClickListener(this);
        profitMoreView.setOnClickListener(this);
        // A button press inside the product section reloads that section's list through onVisible.
        productLayout.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int builtIn) {
                onVisible();
            }
        });

        adjustStatusBarHeight();
        applyConfig();
    }

    @Override
    public void initData() {
        // Registered here so onOffsetChanged runs from the first scroll; refreshLayout is already
        // bound by initView.
        appBarLayout.addOnOffsetChangedListener(this);
        // presenter is only set here, so pauseBanners and refreshAll skip it while it is still
        // null.
        presenter = new CardHelper(getActivity());
        // A stored value that is non-empty and matches the pattern makes the screen open with the
        // app bar collapsed.
        if (!TextUtils.isEmpty(cachedArea) && JsonHelper.matchesPattern(cachedArea)) {
            appBarLayout.setExpanded(false);
        }
        updateRedDots();
    }


    @Override
    public void onVisible() {
        if (productLayout != null) {
            // Reloads the product section's list; safe to call before initView because of the null
            // check.
            productLayout.refreshList();
        }
    }

    @Override
    public void onInvisible() {
        // After updating the product views, onVisible is called so the list is reloaded as well.
        super.onInvisible();
        Logger.d(StringDecoder.decode("", ""));
        if (productLayout != null) {
            productLayout.updateViews();
        }
        onVisible();
    }

    @Override
    public void onProgressChanged2(int ms) {
        super.onProgressChanged2(ms);
        // Progress updates reach the product section only while the fragment is resumed and not
        // hidden; other updates are dropped.
        if (productLayout != null && isResumed() && !isHidden()) {
            productLayout.refreshItem(ms);
        }
    }

    @Override
    public void initListener() {

        // Each subscription is delivered on the main thread and registered through addCallback;
        // each wraps its work in try/catch so one failing handler does not break the stream.
        addCallback(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.mainThread())
                .subscribe(loggedIn -> {
                    try {
                        // Only a true value triggers the reload; it also resets the refresh state
                        // that refreshAll sets to true.
                        if (loggedIn) {
                            AppFlags.setRefreshState(getActivity(), false);
                            pauseBanners();
                            loadProfitData();
                            loadBannerData();
                            refreshFragments();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }));


        addCallback(
                EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class)
                        .observeOn(MainScheduler.mainThread())
                        .subscribe(bundle -> {
                            try {
                                // The product section is updated only when the fragment is
                                // actually visible, but the child fragments are refreshed in every
                                // case.
                                if (isActuallyVisible()) {
                                    onInvisible();
                                }
                                refreshFragments();
                            } catch (
                                    Exception e) {
                                e.printStackTrace();
                            }
                        })
        );

        addCallback(
                EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class)
                        .observeOn(MainScheduler.mainThread())
                        .subscribe(bundle -> {
                            try {
                                if (isActuallyVisible()) {
                                    Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    onInvisible();
                                }
                            } catch (
                                    Exception e) {
                                e.printStackTrace();
                            }
                        })
        );


        addCallback(
                EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class)
                        .observeOn(MainScheduler.mainThread())
                        .subscribe(bundle -> {
                            try {
                                if (isActuallyVisible()) {
                                    onInvisible();
                                }
                            } catch (
                                    Exception e) {
                                e.printStackTrace();
                            }
                        })
        );

        addCallback(
                EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class)
                        .observeOn(MainScheduler.mainThread())
                        .subscribe(bundle -> {
                            try {
                                // The integer read from the received item is forwarded to
                                // onProgressChanged2, which checks again for resumed and not
                                // hidden.
                                if (isActuallyVisible() && bundle != null) {
                                    onProgressChanged2(bundle.getInt(StringDecoder.decode("", "")));
                                }
                            } catch (
                                    Exception e) {
                                e.printStackTrace();
                            }
                        })
        );

        addCallback(
                EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                        .observeOn(MainScheduler.mainThread())
                        .subscribe(bundle -> {
                            try {
                                Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                if (isActuallyVisible()) {
                                    onInvisible();
                                }
                                refreshFragments();

                            } catch (
                                    Exception e) {
                                e.printStackTrace();
                            }
                        })
        );

        addCallback(
                EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                        .observeOn(MainScheduler.mainThread())
                        .subscribe(bundle -> {
                            try {

                                Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                // Only a visible fragment reacts; pauseBanners updates the product
                                // views and asks the presenter for a non-forced refresh.
                                if (isActuallyVisible()) {
                                    pauseBanners();
                                }

                            } catch (
                                    Exception e) {
                                e.printStackTrace();
                            }
                        })
        );

        addCallback(
                EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Boolean.class)
                        .observeOn(MainScheduler.mainThread())
                        .subscribe(flag2 -> {
                            try {
                                Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                Logger.i(StringDecoder.decode("", ""),
                                        StringDecoder.decode("", "") + GTConfig.instance().getStatus()
                                );

                                // Restores the product section's tab, shows a loading prompt once
                                // if MenuDispatcher.reportSent was set, then reloads the quick
                                // entries and the banner.
                                if (productLayout != null) {
                                    productLayout.restoreTab();
                                }
                                if (MenuDispatcher.reportSent) {
                                    // The flag is cleared before showing the prompt, so the prompt
                                    // appears once per set of the flag.
                                    MenuDispatcher.reportSent = false;
                                    showLoading2(ImageName.getAppString(R.string.experiencestorage));
                                }
                                refreshQuickEntry();
                                loadBannerData();
                            } catch (
                                    Exception e) {
                                e.printStackTrace();
                            }
                        })
        );


        addCallback(
                EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Boolean.class)
                        .observeOn(MainScheduler.mainThread())
                        .subscribe(flag2 -> {
                            try {
                                // Only a true value is logged; false is ignored.
                                if (flag2) {
                                    Logger.i(StringDecoder.decode("", ""),
                                            StringDecoder.decode("", ""));
                                }
                            } catch (
                                    Exception e) {
                                e.printStackTrace();
                            }
                        })
        );


    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each click target opens a different screen; ids other than these three fall through and
        // do nothing.
        switch (v.getId()) {
            case R.id.title_right_btn:
                new ConfigMenuRouter().openSupportDefault(getActivity());
                // Opening support stores 0 under a fixed config key and hides redDot, which
                // updateRedDots would also hide on its next run while that count stays 0.
                GTConfig.instance().putInt(StringDecoder.decode("", ""), 0);
                Logger.i(logTag, StringDecoder.decode("", ""));
                redDot.setVisibility(View.GONE);
                break;
            case R.id.title_right_btn2:
                ActivityManager.startAuthorityThereforeActivity(getActivity());
                break;
            case R.id.tv_profit_more:
                ActivityManager.startProfitMoreActivity(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The refresh layout is detached and the field cleared so later calls in this class see
        // null; onOffsetChanged does not check for null.
        if (refreshLayout != null) {
            refreshLayout.detach();
            refreshLayout = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Becoming visible reloads the product list, restarts the banner, refreshes child
        // fragments and resumes notice scrolling; hiding stops the banner and notice scrolling.
        if (!hidden) {
            onVisible();

            if (banner != null) {
                banner.start();
            }

            pauseBanners();
            refreshFragments();

            if (productLayout != null) {
                productLayout.setNoticeExpanded(true);
            }
            if (eventLayout != null) {
                eventLayout.setNoticeScrolling(true);
            }
        } else {
            if (banner != null) {
                banner.stop();
            }
            if (productLayout != null) {
                productLayout.setNoticeExpanded(false);
            }
            if (eventLayout != null) {
                eventLayout.setNoticeScrolling(false);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // verticalOffset is 0 when the bar is fully expanded and reaches minus the total scroll
        // range when fully collapsed, so comparing its absolute value to that range detects the
        // collapsed end.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {

            if (!appBarExpanded) {
                applyMargins(true);
            }
            // Scroll status is true only at offset 0, so the pull-to-refresh header can act only
            // while the bar is fully expanded.
            refreshLayout.setScrollStatus(false);

        } else if (verticalOffset == 0) {

            refreshLayout.setScrollStatus(true);
            if (appBarExpanded) {
                applyMargins(false);
            }
        } else {

            refreshLayout.setScrollStatus(false);
            if (appBarExpanded) {
                applyMargins(false);
            }
        }

        setIconsDefault();
        // The threshold is 300dp converted with the screen density; at density 3.0 it is 900 px,
        // so an offset of -950 posts 1 once, and scrolling back to -800 posts 0 once.
        if (Math.abs(verticalOffset) >= (int) ((ScreenUtil.getInstance().getDensity(getContext())) * 300.0f)) {
            if (!appBarCollapsed) {
                appBarCollapsed = true;
                EventBus.getInstance().postEvent(StringDecoder.decode("", ""), 1);
            }
        } else if (appBarCollapsed) {
            appBarCollapsed = false;
            EventBus.getInstance().postEvent(StringDecoder.decode("", ""), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only resumes after the first run this block; it repeats the show-time work from
        // onHiddenChanged, refreshing data only when the fragment is not hidden.
        if (!skipResume) {
            if (!isHidden()) {
                pauseBanners();
                refreshFragments();
            }

            if (banner != null) {
                banner.start();
            }

            if (productLayout != null) {
                productLayout.setNoticeExpanded(true);
            }
            if (eventLayout != null) {
                eventLayout.setNoticeScrolling(true);
            }
        } else {
            skipResume = false;
        }
    }

    @Override
    public void onStop() {
        // Mirrors the hide branch of onHiddenChanged so the banner loop and notice scrolling do
        // not run while stopped.
        super.onStop();
        if (banner != null) {
            banner.stop();
        }
        if (productLayout != null) {
            productLayout.setNoticeExpanded(false);
        }
        if (eventLayout != null) {
            eventLayout.setNoticeScrolling(false);
        }
    }

    /**
     * Refreshes the analysis list and resets the profit list's paging; either child may still be
     * null before setupFragments runs.
     */
    public final void refreshFragments() {
        Logger.i(logTag, StringDecoder.decode("", ""));
        if (analysisFragment != null) {
            analysisFragment.refresh();
        }
        if (profitFragment != null) {
            profitFragment.resetPaging();
        }
    }

    /**
     * Requests the banner prompt with RequestCodes.promptCode; does nothing before initView
     * creates bannerData.
     */
    public final void startBanner() {
        if (null != bannerData) {
            Logger.i(logTag, StringDecoder.decode("", ""));
            bannerData.requestPrompt(RequestCodes.promptCode);
        }
    }

    /**
     * 每个banner页第一次被选中时上报一次
     */
    public final void loadBannerPage(int position) {
        // The index is clamped: any value below 0 or at or past the list size maps to 0, so with 3
        // items both -1 and 4 report item 0.
        EstablishmentOccupy occupies = bannerData.pendingOccupy;
        if (position < 0 || position >= occupies.size()) {
            position = 0;
        }
        // The flag array is sized from the list on the first call only and reused afterwards.
        if (bannerLoaded == null) {
            bannerLoaded = new boolean[occupies.size()];
            for (int i = 0; i < occupies.size(); i++) {
                bannerLoaded[i] = false;
            }
        }
        // The id is read before the flag check, so every page selection indexes the item even when
        // nothing is reported.
        int departmentId = occupies.get(position).getInt(StringDecoder.decode("", ""));
        // Each index is reported once: the first selection of page 2 sends an event and marks it,
        // later selections of page 2 send nothing.
        if (!bannerLoaded[position]) {
            bannerLoaded[position] = true;
            new ReportManager().reportEvent(hostActivity, departmentId, StringDecoder.decode("", ""));
        }
    }

    /**
     * Refreshes the child fragments, then puts the app bar back at offset 0 through its behavior,
     * clears appBarCollapsed and posts 0 without checking the previous state.
     */
    public void resetAppBar() {
        Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + (Looper.getMainLooper() == Looper.myLooper()));
        refreshFragments();
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        final CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // Only an AppBarLayout.Behavior exposes the offset setter; with any other behavior the
        // bar's position is left as it is.
        if (behavior instanceof AppBarLayout.Behavior) {
            final AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
        appBarCollapsed = false;
        EventBus.getInstance().postEvent(StringDecoder.decode("", ""), 0);
    }

    /**
     * Handles banner taps by looking up the tapped position in the pending item list and passing
     * that item to bannerData.handleAction.
     */
    public class BannerClickListener implements OnBannerListener {

        @Override
        public void OnBannerClick(Object data, int position) {
            try {
                ConfigMenuRouter menuControl = new ConfigMenuRouter();
                if (bannerData != null && bannerData.pendingOccupy != null) {
                    EstablishmentOccupy occupies = bannerData.pendingOccupy;
                    LapWorried item = occupies.get(position);
                    // A null item at that position ends the click without any action.
                    if (item == null) {
                        return;
                    }
                    bannerData.handleAction(getActivity(), item);
                }
            } catch (Exception e) {
                // Swallow the error
            }
        }
    }

    /**
     * Both children are added in a single transaction; calling this again would add another pair,
     * so initView calls it once.
     */
    public final void setupFragments() {
        FragmentTransaction tran = getChildFragmentManager().beginTransaction();
        analysisFragment = OccupyListFragment.newInstance("", StringDecoder.decode("", ""));
        profitFragment = RaiseListFragment.newInstance(StringDecoder.decode("", ""));

        tran.add(R.id.analysisFragment, analysisFragment)
                .add(R.id.profitAreaFragment, profitFragment)
                .commit();
    }

    /**
     * Records the expanded state and builds toolbar layout params 44dp high, with 12dp side
     * margins when not expanded and none when expanded.
     */
    public void applyMargins(boolean expanded) {
        appBarExpanded = expanded;
        AppBarLayout.LayoutParams toolbarParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getInstance().dpToPx(44, getActivity()));
        if (expanded) {
            toolbarParams.leftMargin = toolbarParams.rightMargin = 0;
        } else {
            toolbarParams.leftMargin = toolbarParams.rightMargin = ScreenUtil.getInstance().dpToPx(12, getActivity());
        }
    }

    /**
     * Resets both title icons to their default images and marks iconsVisible false;
     * onOffsetChanged calls it on every offset change.
     */
    public final void setIconsDefault() {
        iconsVisible = false;
        titleRightButton.setImageResource(R.mipmap.luckcapability);
        titleRightButton2.setImageResource(R.mipmap.folkcalculate);
    }

    /**
     * 刷新数据
     */
    public void refreshAll() {
        // Marks a refresh in progress, updates the product views, reloads the banner and event
        // data, forces a presenter refresh, then refreshes the child fragments.
        Log.i(logTag, StringDecoder.decode("", ""));
        AppFlags.setRefreshState(getActivity(), true);
        if (productLayout != null) {
            productLayout.updateViews();
        }
        loadBannerData();
        loadProfitData();
        if (null != presenter) {
            presenter.refresh(true);
        }
        refreshFragments();
    }

    /**
     * 底部tab被再次点击时刷新首页
     */
    public void onTabReselected() {
        // Reselecting the bottom tab runs the same full reload as pulling down.
        refreshAll();
    }

    public void refreshQuickEntry() {
        if (quickEntry != null) {
            quickEntry.loadItems();
        }
    }

    /**
     * Reloads quick entries, requests the banner prompt only when not hidden, then passes the
     * status to statusLayout.
     */
    public void onAccountStatusChanged(int status) {
        Logger.i(logTag, StringDecoder.decode("", "") + status);
        refreshQuickEntry();
        if (!isHidden()) {
            startBanner();
        }
        statusLayout.setAccountStatus(status, StringDecoder.decode("", ""));
    }

    /**
     * Updates the product views and asks the presenter for a non-forced refresh; it loads no
     * banner data.
     */
    public final void pauseBanners() {
        if (productLayout != null) {
            productLayout.updateViews();
        }
        if (null != presenter) {
            presenter.refresh(false);
        }
    }

    public void loadProfitData() {
        repository.loadOccupyFull(hostActivity, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    EstablishmentOccupy data = (EstablishmentOccupy) result;
                    // The event section is shown only for a non-empty list; an empty or null
                    // result, a failed cast or a request failure all hide it.
                    if (data != null && data.size() > 0) {
                        eventLayout.updateData(data);
                        eventLayout.setVisibility(View.VISIBLE);
                    } else {
                        eventLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    eventLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errMsg, String errCode) {
                eventLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    /**
     * 加载广告条
     */
    public final void loadBannerData() {
        repository.requestSwitch(getActivity(), "" + RequestCodes.switchCode, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The result is taken as text and trimmed before bannerData parses it into
                    // pendingTags.
                    String data = ((String) result).trim();
                    PromptDispatcher switchViewData = bannerData;
                    if (switchViewData == null) {
                        return;
                    }
                    switchViewData.loadTags(data);
                    // An empty tag list gets one blank entry so the adapter always has at least
                    // one page.
                    if (switchViewData.pendingTags.size() == 0) {
                        // 列表为空时放入一个空白占位
                        switchViewData.pendingTags.add(" ");
                    }
                    banner.setBackgroundResource(R.color.nationalwhisper);
                    banner.setAdapter(new BannerImageAdapter<String>(switchViewData.pendingTags) {
                        @Override
                        public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                            // Tags containing the marker name a local drawable: the text four
                            // characters past the marker's last occurrence is looked up as a
                            // resource name, and getIdentifier returns 0 when none exists.
                            if (data.contains(StringDecoder.decode("", ""))) {
                                String identifier = data.substring(data.lastIndexOf(StringDecoder.decode("", "")) + 4);
                                int resId = getResources().getIdentifier(identifier, StringDecoder.decode("", ""), getActivity().getPackageName());
                                if (resId != 0) {
                                    Glide.with(getActivity()).load(resId).transform(new RoundedCornersTransform(getActivity(), 8)).into(holder.imageView);
                                    return;
                                }
                            }
                            // Reached for plain tags and for marker tags whose resource lookup
                            // returned 0, so the tag text itself is handed to Glide with 8-unit
                            // rounded corners.
                            Glide.with(getActivity()).load(data).transform(new RoundedCornersTransform(getActivity(), 8)).into(holder.imageView);
                        }
                    });
                    // The click listener is set again after each adapter change so taps keep going
                    // to BannerClickListener.
                    banner.setOnBannerListener(new HomeFragment.BannerClickListener());
                } catch (Exception e) {
                    // Swallow the error
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {

            }
        });
    }

    public void applyConfig() {
        GTConfig.instance().putBoolean(StringDecoder.decode("", ""), false);
    }

    public final void setupBanner() {
        // The banner loops every 5000 ms with a circle indicator and 6f rounded corners.
        banner.setLoopTime(5000);
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.setOnBannerListener(new HomeFragment.BannerClickListener());
        banner.setBannerRound(6f);
        banner.setBannerGalleryEffect(0, 0, 1.0f);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Banner positions are shifted down by one before the lookup, so position 1
                    // reports item 0 and position 0 becomes -1, which loadBannerPage clamps to 0.
                    loadBannerPage(position - 1);
                } catch (Exception e) {
                    // Swallow the error
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void updateRedDots() {

        // Two counts are read from config; the title dot shows when their sum is positive and
        // redDot when the second is positive, both only while the config status is non-zero.
        int prompt1 = GTConfig.instance().getInt(StringDecoder.decode("", ""));
        int prompt2 = GTConfig.instance().getInt(StringDecoder.decode("", ""));
        Log.i(logTag, StringDecoder.decode("", "") + prompt1 + StringDecoder.decode("", "") + prompt2);
        // For example, counts 3 and 0 with status 1 show only the title dot, counts 0 and 2 show
        // both, and status 0 hides both whatever the counts.
        if (prompt1 + prompt2 > 0 && GTConfig.instance().getStatus() != 0) {
            titleRightRedDot.setVisibility(View.VISIBLE);
        } else {
            titleRightRedDot.setVisibility(View.GONE);
        }
        if (prompt2 > 0 && GTConfig.instance().getStatus() != 0) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    public final void adjustStatusBarHeight() {
        // Sets the spacer's height to the status bar height so the content below sits under the
        // system bar.
        final ViewGroup.LayoutParams layoutParams = statusHeightView.getLayoutParams();
        layoutParams.height = ScreenUtil.getInstance().getStatusBarHeight(statusHeightView);
        statusHeightView.setLayoutParams(layoutParams);
    }
}
