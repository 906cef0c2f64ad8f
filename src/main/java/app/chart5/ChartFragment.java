/*
 * Shows one of three child fragments (TimeChartFragment, ChartDetailFragment and
 * StockChartFragment) inside R.id.contentFragment, each registered and reused under a page tag.
 * Tab titles come from AppStringCatalog and are drawn by TabAdapter. A tap on a tab, or a pick
 * from the popup menu, goes through switchPage, which stores the chosen label id in AppSettings,
 * sets the page tag and shows the matching child. initData expects the views bound by initView,
 * then applies the orientation, builds the tabs and opens the page for the saved label id.
 * setPeriod, applyTick, updateTick and refreshWith pass the instrument index, the period and order
 * values down to whichever children exist.
 */
package app.chart5;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import round.extension.extension.depth.AssociationValue;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.collect.protein.TimeAlmost;

import yesterday.fate.ideal.lab.PmDeputy;

import ad.AdType;
import app.chart.detail.ChartDetailFragment;
import app.callback3.ItemActionListener;
import app.core.OrderCache;
import app.fragment.base.BaseFragment;
import app.network.NetworkUtils;
import app.queue.PlaybackQueue;
import app.settings.AppSettings;
import app.text2.AppStringCatalog;
import app.theme.ThemeManager;
import executor.TaskExecutor;
import app.image.loader.ImageLoader;
import session.idle.IdleMonitor;
import text.StringDecoder;
import popup.MoreMenuPopup;
import timechart.TimeChartFragment;
import ui.chart.StockChartFragment;

/**
 * K 线 Fragment
 */
public class ChartFragment extends BaseFragment {
    public View tabsDivider, klineLayout;
    public LinearLayout animLayout;
    public SubPlus kchartAnim, viceAnim;
    public View bottomDivider, timeBar, detailView;
    public RecyclerView tabs, tabsLand;
    public TabAdapter tabAdapter;
    /**
     * selectedTab is the portrait tab that opens the popup menu, and setPortrait makes it the last
     * tab. index and period reach each child through its arguments and through setPeriod. The
     * initializer 14 is overwritten whenever setArguments runs, with 2 if the key is absent.
     */
    public int selectedTab, index, period = 14;
    public TimeChartFragment klineFragment;
    public ChartDetailFragment timeFragment;
    public StockChartFragment detailFragment;
    /**
     * The child now on screen. showFragment hides it before showing the next one, and several
     * methods act on a child only when it is this one.
     */
    public BaseFragment currentFragment = null;
    /**
     * Also used as the fragment-manager tag, so the child for a page is found again and reused by
     * this value.
     */
    public String pageTag = ""; // 当前页标记
    public MoreMenuPopup popupMenu;
    public TimeAlmost tickData;
    /**
     * nightMode picks the background and tab colours. portrait chooses between the portrait tab
     * row and the landscape tab row.
     */
    public boolean portrait = true, nightMode = true, showToolbar = true;
    /**
     * Read live by TabAdapter. setPortrait replaces the array, and the popup edits the selected
     * slot in place.
     */
    public String[] tabTitles;
    public boolean userVisible = false; // 该页面是否对用户可见

    /**
     * Puts index, period and showToolbar into the arguments, and setArguments below reads them
     * straight back into the fields. So newInstance(3, 5, true) leaves index 3, period 5 and
     * showToolbar true.
     */
    public static synchronized ChartFragment newInstance(final int index, final int period, final boolean showToolbar) {
        final ChartFragment fragment = new ChartFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode("", ""), index);
        bundle.putInt(StringDecoder.decode("", ""), period);
        bundle.putBoolean(StringDecoder.decode("", ""), showToolbar);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reloads only the current child. A TimeChartFragment requests its data again. A
     * StockChartFragment has its indicator state reset before loadKline, so the reload starts from
     * the reset state. When ChartDetailFragment is current, nothing happens.
     */
    public void stopFragments() {
        if (klineFragment != null && klineFragment == currentFragment) {
            klineFragment.requestData();
        }
        if (detailFragment != null && detailFragment == currentFragment) {
            detailFragment.resetIndicatorState();
            detailFragment.loadKline();
        }
    }

    /**
     * 更新子Fragment的数据
     */
    public void refreshWith(final LapWorried order) {
        // Does nothing for a null order or before any child has been shown. ChartDetailFragment
        // gets the order only while it is current, but the other two children get the parsed value
        // even when hidden. Integer.parseInt throws NumberFormatException if the stored value is
        // not a decimal integer.
        if (order != null && currentFragment != null) {
            if (timeFragment != null && timeFragment == currentFragment) {
                timeFragment.addRealtimeItem(order);
            }
            if (detailFragment != null) {
                detailFragment.switchPeriod(Integer.parseInt(order.getValue(StringDecoder.decode("", ""))));
            }
            if (klineFragment != null) {
                klineFragment.setValue(Integer.parseInt(order.getValue(StringDecoder.decode("", ""))));
            }
        }
    }

    /**
     * Runs only in portrait and only after setTick. It marks the tick data inactive and refills it
     * from the cached order for the current index. With no cached order the data keeps its old
     * contents but stays inactive.
     */
    public final void loadTick() {
        if (tickData != null && portrait) {
            tickData.active = false;
            final LapWorried order = OrderCache.getInstance().getById(index);
            if (order != null) {
                tickData.setTickData(order);
            }
        }
    }

    /**
     * Looks the animation views up again on each call. With no animLayout it stops before touching
     * anything, and with no kchartAnim the icons are left unchanged. Portrait uses flat colours
     * and landscape uses drawables, each with a night and a day variant.
     */
    public final void applyAnimTheme() {
        animLayout = (LinearLayout) rootView.findViewById(R.id.animLayout);
        kchartAnim = (SubPlus) rootView.findViewById(R.id.kchartAnim);
        viceAnim = (SubPlus) rootView.findViewById(R.id.viceAnim);

        if (animLayout == null) {
            return;
        }
        if (nightMode) {
            if (portrait) {
                animLayout.setBackgroundColor(getResources().getColor(R.color.salesorientation));
            } else {
                animLayout.setBackgroundResource(R.drawable.satellitespin);
            }
        } else {
            if (portrait) {
                animLayout.setBackgroundColor(getResources().getColor(R.color.nationalwhisper));
            } else {
                animLayout.setBackgroundResource(R.drawable.arisedetailed);
            }
        }

        if (kchartAnim == null) {
            return;
        }
        if (nightMode) {
            kchartAnim.setImageSrc(ImageLoader.load(ImageName.getApp(), PmDeputy.icon_anim_kchart_night));
            viceAnim.setImageSrc(ImageLoader.load(ImageName.getApp(), PmDeputy.icon_anim_vice_night));
        } else {
            kchartAnim.setImageSrc(ImageLoader.load(ImageName.getApp(), PmDeputy.icon_anim_kchart));
            viceAnim.setImageSrc(ImageLoader.load(ImageName.getApp(), PmDeputy.icon_anim_vice));
        }
    }

    /**
     * Maps a period tab title to a slot in AdType.VALUES by comparing it against string resources.
     * Two titles share slot 6, and an unmatched title falls back to 0, the same as the first
     * title. For example, the interviewpaper title selects AdType.VALUES[7], which is saved as the
     * active type before the playback queue is reset.
     */
    public final void applyPeriod(String title) {
        int type = 0;
        if (title.equals(ImageName.getAppString(R.string.escapebadly))) {
            type = 0;
        } else if (title.equals(ImageName.getAppString(R.string.enemyfast))) {
            type = 1;
        } else if (title.equals(ImageName.getAppString(R.string.localself))) {
            type = 2;
        } else if (title.equals(ImageName.getAppString(R.string.atmospherenice))) {
            type = 3;
        } else if (title.equals(ImageName.getAppString(R.string.moreoverneck))) {
            type = 4;
        } else if (title.equals(ImageName.getAppString(R.string.stabilitygarage))) {
            type = 5;
        } else if (title.equals(ImageName.getAppString(R.string.peoplelower)) ||
                title.equals(ImageName.getAppString(R.string.slavechase))) {
            type = 6;
        } else if (title.equals(ImageName.getAppString(R.string.interviewpaper))) {
            type = 7;
        } else if (title.equals(ImageName.getAppString(R.string.parkinglaugh))) {
            type = 8;
        } else if (title.equals(ImageName.getAppString(R.string.palestinianfilm))) {
            type = 9;
        }

        final AdType v = AdType.VALUES[type];
        if (v != null) {
            AppSettings.getInstance().setActiveType(v);
            AppSettings.getInstance().savePrimaryType();
            PlaybackQueue.getInstance().reset();
        }
    }

    /**
     * The field is kept so that a StockChartFragment created later also receives this data in
     * showDetailFragment.
     */
    public void setTick(TimeAlmost tickData) {
        this.tickData = tickData;
        if (detailFragment != null) {
            detailFragment.setTimeView(tickData);
        }
    }

    /**
     * Sets the flag only on the current child. Hidden children keep their previous value.
     */
    public void setReady(boolean isReady) {
        if (currentFragment != null && currentFragment == klineFragment) {
            klineFragment.visibleFlag4 = isReady;
        }
        if (currentFragment != null && currentFragment == detailFragment) {
            detailFragment.alwaysUpdate = isReady;
        }
    }

    /**
     * Chooses the child for a tab title. The safegear title shows TimeChartFragment. The
     * approveindependence title hides the animation row and shows ChartDetailFragment. Any other
     * title is treated as a period and shows StockChartFragment. pageTag must be set before each
     * show call, because the show methods look up and add the child by it.
     */
    public final void switchPage(final String title) {
        final String finalTitle = title;
        // Saves the label id parsed from the title. TabAdapter compares titles against this id to
        // highlight the active tab.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AppSettings.getInstance().setActiveCount(AppStringCatalog.getInstance().parseLabelId(finalTitle));
                AppSettings.getInstance().savePrimaryCount();
            }
        });

        // Cleared on every switch, so a ChartDetailFragment that is shown again starts from empty
        // data.
        if (timeFragment != null) {
            timeFragment.clearData();
        }
        if (title.equals(ImageName.getAppString(R.string.safegear))) {
            // The time bar is shown only while the page is visible to the user, as recorded by
            // setUserVisibleHint.
            if (timeBar != null && this.userVisible) {
                timeBar.setVisibility(View.VISIBLE);
            }
            pageTag = PmDeputy.TIME_PORT_PAGE;
            showKlineFragment();

        } else if (title.equals(ImageName.getAppString(R.string.approveindependence))) {
            if (timeBar != null) {
                timeBar.setVisibility(View.GONE);
            }
            pageTag = PmDeputy.DETAIL_PORT_PAGE;
            setAnimVisible(false);
            showTimeFragment();
        } else {
            if (timeBar != null && this.userVisible) {
                timeBar.setVisibility(View.VISIBLE);
            }
            pageTag = PmDeputy.KLINE_PORT_PAGE;
            applyPeriod(title);
            showDetailFragment();
        }
    }

    /**
     * Applies the change 200 ms later on animLayout's message queue, and only if the row is not
     * already in the wanted state, so repeated calls do nothing extra. The three views are shown
     * or hidden together.
     */
    public final void setAnimVisible(final boolean isShow) {
        if (animLayout == null) {
            return;
        }
        animLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    if (animLayout.getVisibility() == View.GONE) {
                        animLayout.setVisibility(View.VISIBLE);
                        viceAnim.setVisibility(View.VISIBLE);
                        kchartAnim.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (animLayout.getVisibility() == View.VISIBLE) {
                        animLayout.setVisibility(View.GONE);
                        viceAnim.setVisibility(View.GONE);
                        kchartAnim.setVisibility(View.GONE);
                    }
                }
            }
        }, 200);
    }

    /**
     * One grid span per title keeps every tab in a single row. GridLayoutManager rejects a span
     * count below 1, so tabTitles must be set and non-empty first; setPortrait assigns it just
     * before calling this. The adapter goes only to the row for the current orientation.
     */
    public final void setupTabAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, tabTitles.length);
        if (portrait) {
            if (tabs != null) {
                tabs.setLayoutManager(gridLayoutManager);
                tabAdapter = new TabAdapter(hostActivity);
                tabAdapter.setBold(nightMode);
                tabs.setAdapter(tabAdapter);
            }
        } else {
            if (tabsLand != null) {
                tabsLand.setLayoutManager(gridLayoutManager);
                tabAdapter = new TabAdapter(hostActivity);
                tabAdapter.setBold(nightMode);
                tabsLand.setAdapter(tabAdapter);
            }
        }
    }

    /**
     * Reuses the child already registered under pageTag, or else creates one carrying index and
     * period. The cast assumes that tag holds a ChartDetailFragment. loadTick runs first to refill
     * the tick data when in portrait.
     */
    public void showTimeFragment() {
        timeFragment = (ChartDetailFragment) childManager.findFragmentByTag(pageTag);
        if (timeFragment == null) {
            timeFragment = new ChartDetailFragment();
            final Bundle bundle = new Bundle();
            bundle.putInt(StringDecoder.decode("", ""), index);
            bundle.putInt(StringDecoder.decode("", ""), period);
            timeFragment.setArguments(bundle);
        }
        loadTick();
        showFragment(timeFragment);
    }

    /**
     * Adds the target under pageTag only if the tag is unregistered and the target is not yet
     * added, so returning to a page reuses its instance. An IllegalStateException from add is
     * ignored and the show still goes ahead. The previous child is hidden rather than removed, so
     * it keeps its state. commitAllowingStateLoss lets the switch commit even after the state has
     * been saved.
     */
    public void showFragment(BaseFragment target) {
        if (childManager == null) {
            childManager = this.getChildFragmentManager();
        }
        pendingTransaction = childManager.beginTransaction();
        if (childManager.findFragmentByTag(pageTag) == null && !target.isAdded()) {
            try {
                pendingTransaction.add(R.id.contentFragment, target, pageTag);
            } catch (IllegalStateException ignore) {
            }
        }

        if (currentFragment != null) {
            pendingTransaction.hide(currentFragment);
        }

        pendingTransaction.show(target);
        pendingTransaction.commitAllowingStateLoss();
        currentFragment = target;
    }

    /**
     * Uses the same reuse-by-tag pattern as showTimeFragment, and always passes the tick data on.
     * setStockInfo runs only when a StockChartFragment is already current, that is, when moving
     * from one period tab to another. That check works because showFragment updates
     * currentFragment only afterwards.
     */
    public void showDetailFragment() {
        detailFragment = (StockChartFragment) childManager.findFragmentByTag(pageTag);
        if (detailFragment == null) {
            detailFragment = new StockChartFragment();
            final Bundle bundle = new Bundle();
            bundle.putInt(StringDecoder.decode("", ""), index);
            bundle.putInt(StringDecoder.decode("", ""), period);
            detailFragment.setArguments(bundle);
        }

        detailFragment.setTimeView(tickData);
        if (currentFragment instanceof StockChartFragment) {
            detailFragment.setStockInfo(AppSettings.getInstance().getActiveType());
        }
        showFragment(detailFragment);
    }

    /**
     * Builds the popup once, anchored to the portrait tab row with the selected tab's title
     * checked. Later calls only move the check mark. Each call toggles the popup between shown and
     * hidden.
     */
    public final void showPopup() {
        if (popupMenu == null) {
            popupMenu = new MoreMenuPopup(getActivity(), tabs, R.drawable.soundmean, tabTitles[selectedTab], AppStringCatalog.getInstance().getMainMenu(), new ItemActionListener() {
                @Override
                public void onItemAction(int order, LapWorried source) {
                    String title = AppStringCatalog.getInstance().getMainMenuText(order);
                    tabTitles[selectedTab] = title;
                    if (tabAdapter != null) {
                        tabAdapter.notifyDataSetChanged();
                    }
                    switchPage(title);
                }
            });
        } else {
            popupMenu.setCheckedTitle(tabTitles[selectedTab]);
        }

        if (!popupMenu.isPopupShowing()) {
            popupMenu.showBelow(tabs);
        } else {
            popupMenu.hidePopup();
        }
    }

    /**
     * Works like showTimeFragment, but for the TimeChartFragment registered under pageTag.
     */
    public void showKlineFragment() {
        klineFragment = (TimeChartFragment) childManager.findFragmentByTag(pageTag);
        if (klineFragment == null) {
            klineFragment = new TimeChartFragment();
            final Bundle bundle = new Bundle();
            bundle.putInt(StringDecoder.decode("", ""), index);
            bundle.putInt(StringDecoder.decode("", ""), period);
            klineFragment.setArguments(bundle);
        }
        loadTick();
        showFragment(klineFragment);
    }

    @Override
    public void initView() {
        nightMode = AppStringCatalog.loaded;
        tabs = (RecyclerView) rootView.findViewById(R.id.tabs);
        tabsLand = (RecyclerView) rootView.findViewById(R.id.tabs_land);
        tabsDivider = rootView.findViewById(R.id.tabs_divider);
        klineLayout = rootView.findViewById(R.id.chart_kline_layout);
        detailView = bottomDivider = rootView.findViewById(R.id.bottom_divider);

        applyAnimTheme();

        this.setNightMode(nightMode);
    }

    @Override
    public void initData() {
        this.setPortrait(portrait);
        switchPage(AppStringCatalog.getInstance().getLabelForId(AppSettings.getInstance().getActiveCount()));
    }

    @Override
    public void onFirstLoad(Boolean mayUserVisibleHintWithViewCreated) {
        setAnimVisible(mayUserVisibleHintWithViewCreated);

        if (klineFragment != null && mayUserVisibleHintWithViewCreated) {
            klineFragment.loading = false;
        }

        if (detailFragment != null && mayUserVisibleHintWithViewCreated) {
            detailFragment.requesting = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.initData();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        index = getArguments().getInt(StringDecoder.decode("", ""), 0);
        period = getArguments().getInt(StringDecoder.decode("", ""), 2);

        showToolbar = getArguments().getBoolean(StringDecoder.decode("", ""));
        AppSettings.getInstance().usePrimary = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    /**
     * Expects animLayout, klineLayout, both tab rows and both dividers to be bound. In portrait
     * the titles come from getBeginNames and the last tab becomes the popup tab. If the saved
     * label id matches none of the titles, that last tab is relabelled with it, so titles A, B, C
     * with a saved id for D read A, B, D. In landscape getSignNames is used and selectedTab is
     * left unchanged.
     */
    public void setPortrait(boolean isPort) {
        portrait = isPort;

        if (nightMode) {
            if (isPort) {
                this.klineLayout.setBackgroundColor(getResources().getColor(R.color.salesorientation));
                animLayout.setBackgroundColor(getResources().getColor(R.color.salesorientation));
            } else {
                animLayout.setBackgroundResource(R.drawable.satellitespin);
                this.klineLayout.setBackgroundResource(R.drawable.satellitespin);
            }
        } else {
            if (isPort) {
                this.klineLayout.setBackgroundColor(getResources().getColor(R.color.nationalwhisper));
                animLayout.setBackgroundColor(getResources().getColor(R.color.nationalwhisper));
            } else {
                animLayout.setBackgroundResource(R.drawable.arisedetailed);
                this.klineLayout.setBackgroundResource(R.drawable.arisedetailed);
            }
        }

        if (isPort) {
            tabs.setVisibility(View.VISIBLE);
            tabsLand.setVisibility(View.GONE);
            tabsDivider.setVisibility(View.VISIBLE);

            tabTitles = AppStringCatalog.getInstance().getBeginNames();
            selectedTab = tabTitles.length - 1;

            boolean shouldReset = false;
            // shouldReset becomes true as soon as a title's label id equals the saved one. The
            // last tab then keeps its own title.
            for (int j = 0; j <= selectedTab; j++) {
                if (AppSettings.getInstance().getActiveCount() == AppStringCatalog.getInstance().parseLabelId(tabTitles[j])) {
                    shouldReset = true;
                    break;
                }
            }

            if (!shouldReset) {
                tabTitles[selectedTab] = AppStringCatalog.getInstance().getLabelForId(AppSettings.getInstance().getActiveCount());
            }
        } else {
            tabs.setVisibility(View.GONE);
            tabsLand.setVisibility(View.VISIBLE);
            tabsDivider.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);

            tabTitles = AppStringCatalog.getInstance().getSignNames();
        }
        this.setupTabAdapter();
    }

    /**
     * Only delegates to setPeriod.
     */
    public void setProduct(int index, int period) {
        setPeriod(index, period);
    }

    /**
     * Stores the new index and period, then applies the cached order for that index (a no-op when
     * none is cached). Each existing child then receives the pair. Only the current child is
     * flagged first: pending for TimeChartFragment, skipReload for StockChartFragment.
     * ChartDetailFragment gets no flag.
     */
    public void setPeriod(int index, int period) {
        this.index = index;
        this.period = period;

        applyTick(OrderCache.getInstance().getById(index));

        if (klineFragment != null) {
            if (currentFragment == klineFragment) {
                klineFragment.pending = true;
            }
            klineFragment.setRange(index, period);
        }

        if (timeFragment != null) {
            timeFragment.setPeriod(index, period);
        }

        if (detailFragment != null) {
            if (currentFragment == detailFragment) {
                detailFragment.skipReload = true;
            }
            detailFragment.setCodeAndInterval(index, period);
        }
    }

    /**
     * Works like refreshWith, but the current ChartDetailFragment is rebuilt from the order, and
     * the other two children are updated before it.
     */
    public void updateTick(LapWorried order) {
        if (order != null && currentFragment != null) {
            if (detailFragment != null) {
                detailFragment.switchPeriod(Integer.parseInt(order.getValue(StringDecoder.decode("", ""))));
            }
            if (klineFragment != null) {
                klineFragment.setValue(Integer.parseInt(order.getValue(StringDecoder.decode("", ""))));
            }
            if (timeFragment != null && timeFragment == currentFragment) {
                timeFragment.rebuildWithScale(order);
            }
        }
    }

    /**
     * Unlike refreshWith and updateTick, this also runs when no child is current. A current
     * ChartDetailFragment only updates its base scale. A null order, which setPeriod passes when
     * nothing is cached, makes this a no-op.
     */
    public void applyTick(LapWorried order) {
        if (order == null) {
            return;
        }
        if (timeFragment != null && timeFragment == currentFragment) {
            timeFragment.updateBaseScale(order);
        }
        if (detailFragment != null) {
            detailFragment.switchPeriod(Integer.parseInt(order.getValue(StringDecoder.decode("", ""))));
        }
        if (klineFragment != null) {
            klineFragment.setValue(Integer.parseInt(order.getValue(StringDecoder.decode("", ""))));
        }
    }

    /**
     * The flag is stored before the early return, so later calls to setPortrait and applyAnimTheme
     * use it. The adapter's bold flag follows the night setting and selects its text colours.
     */
    public void setNightMode(boolean isNight) {
        nightMode = isNight;

        if (animLayout == null || hostActivity == null) {
            return;
        }
        if (isNight) {
            if (portrait) {
                this.klineLayout.setBackgroundColor(getResources().getColor(R.color.salesorientation));
                animLayout.setBackgroundColor(getResources().getColor(R.color.salesorientation));
            } else {
                animLayout.setBackgroundResource(R.drawable.satellitespin);
                this.klineLayout.setBackgroundResource(R.drawable.satellitespin);
            }
            tabs.setBackgroundResource(R.drawable.clockspecialist);
            tabsLand.setBackgroundColor(getResources().getColor(R.color.salesorientation));
            tabsDivider.setBackgroundColor(getResources().getColor(R.color.holdmurder));
        } else {
            if (portrait) {
                this.klineLayout.setBackgroundColor(getResources().getColor(R.color.nationalwhisper));
                animLayout.setBackgroundColor(getResources().getColor(R.color.nationalwhisper));
            } else {
                animLayout.setBackgroundResource(R.drawable.arisedetailed);
                this.klineLayout.setBackgroundResource(R.drawable.arisedetailed);
            }
            tabs.setBackgroundResource(R.drawable.orientationcross);
            tabsLand.setBackgroundColor(getResources().getColor(R.color.nationalwhisper));
            tabsDivider.setBackgroundColor(getResources().getColor(R.color.knifediscuss));
        }
        if (tabAdapter != null) {
            tabAdapter.setBold(isNight);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.biologicalsheet;
    }

    /**
     * Reads tabTitles live from the enclosing fragment, so replacing or editing that array shows
     * only after notifyDataSetChanged.
     */
    public class TabAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;
        public boolean bold;

        public TabAdapter(final Activity activity) {
            inflater = LayoutInflater.from(activity);
        }

        /**
         * Returns null for a position outside tabTitles.
         */
        public String getTitle(int position) {
            String title = null;
            if (0 <= position && position < tabTitles.length) {
                title = tabTitles[position];
            }
            return title;
        }

        public void setBold(boolean bold) {
            this.bold = bold;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // Stays empty until setPortrait assigns tabTitles.
            return tabTitles == null ? 0 : tabTitles.length;
        }

        /**
         * The colour pair depends only on bold, and both orientations use the same pairs. The
         * position is stored as the view tag for the click handler. The portrait popup tab gets a
         * trailing drawable. A tab is highlighted and bolded when its label id equals the saved
         * active count, so the highlight follows AppSettings rather than the tapped position.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final TabAdapter.TabViewHolder viewHolder = (TabAdapter.TabViewHolder) holder;
            if (viewHolder.titleView != null) {
                viewHolder.titleView.setText(getTitle(position));
                viewHolder.titleView.setTag(position);

                if (portrait) {
                    if (bold) {
                        viewHolder.titleView.setColorValue(
                                getResources().getColor(R.color.entirecouple),
                                getResources().getColor(R.color.nationalwhisper));
                    } else {
                        viewHolder.titleView.setColorValue(
                                getResources().getColor(R.color.mallconvert),
                                ThemeManager.getInstance().secondaryColor);
                    }
                } else {
                    if (bold) {
                        viewHolder.titleView.setColorValue(
                                getResources().getColor(R.color.entirecouple),
                                getResources().getColor(R.color.nationalwhisper));
                    } else {
                        viewHolder.titleView.setColorValue(
                                getResources().getColor(R.color.mallconvert),
                                ThemeManager.getInstance().secondaryColor);
                    }
                }
                if (portrait && position == selectedTab) {
                    viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.carefullybad, 0);
                } else {
                    viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                if (AppSettings.getInstance().getActiveCount() == AppStringCatalog.getInstance().parseLabelId(getTitle(position))) {
                    viewHolder.titleView.setSelected(true);
                    viewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    viewHolder.lineView.setSelected(true);
                } else {
                    viewHolder.titleView.setSelected(false);
                    viewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    viewHolder.lineView.setSelected(false);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so that RecyclerView attaches the view itself.
            View view = inflater.inflate(R.layout.sampleregime, parent, false);
            return new TabAdapter.TabViewHolder(view);
        }

        public class TabViewHolder extends RecyclerView.ViewHolder {
            public AssociationValue titleView;
            public View lineView;

            public TabViewHolder(View view) {
                super(view);

                titleView = (AssociationValue) view.findViewById(R.id.item_title);
                lineView = view.findViewById(R.id.item_line);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick();
                    }
                });
            }

            /**
             * Ignores the tap when the network check fails or IdleMonitor.checkPrimary returns
             * true. On the portrait popup tab it toggles the popup. On any other tab it switches
             * page only if that tab is not already active, so tapping the active tab only redraws.
             * The adapter is redrawn after every accepted tap.
             */
            public void onItemClick() {
                if (!NetworkUtils.checkActivityNetwork()) {
                    return;
                }
                if (IdleMonitor.getInstance().checkPrimary()) {
                    return;
                }

                // onBindViewHolder set the tag to an Integer, and unboxing it gives the tab
                // position.
                final int index = (int) titleView.getTag();
                if (portrait && index == selectedTab) {
                    showPopup();
                } else if (AppSettings.getInstance().getActiveCount() != AppStringCatalog.getInstance().parseLabelId(getTitle(index))) {
                    switchPage(getTitle(index));
                }

                TabAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
