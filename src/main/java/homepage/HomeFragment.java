/*
 * Home container fragment that wires a title bar, a tab strip and a pager of child pages, and
 * keeps the selected menu id in currentId. initView locates the views and then runs setupTitleBar
 * before setupTabs: setupTitleBar builds the items menu and seeds currentId, and setupTabs then
 * creates pages through fragmentFor, which reads titleBar and currentId. Pages are created lazily
 * and cached by tab value; one tag yields a QuoteFragment and every other tag yields a
 * TabsFragment, whose page changes feed back into currentId. Event bus subscriptions in
 * initListener react to network state, refresh and notice events. loadNotice fetches up to three
 * notice lines and shows them in a rotating view that onResume, onPause and onHiddenChanged start
 * and stop.
 */
package homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.fragment.base.BaseFragment;

import brilliant.capable.find.global.BurnKitchen;

import event.bus.EventBus;

import callback2.ThrowingConsumer;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import complicated.championship.wooden.primary.ApplicationAlmost;

import constants.ApiCode;

import cookie.self.association.remaining.LapWorried;

import app.core.OrderCache;

import text.StringDecoder;

import establishment.pop.roughly.visible.TroopWaitActivity;

import build.flags.BuildFlags;

import hyh.ph.bn.R;

import session.idle.IdleMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.menu.MenuDispatcher;

import morning.strike.reputation.CoverPatch;

import app.net2.ResultCallback;

import app.network.NetworkUtils;

import pager.TabPagerAdapter;

import app.occupy.parse.OccupyParser;

import app.prompt.PromptDispatcher;

import app.quote2.QuoteFragment;

import app.request2.ReportManager;

import round.establishment.loose.safe.EstablishmentOccupy;

import app.scheduler.MainScheduler;

import app.common2.ScreenUtil;

import supposed.character.couch.behind.ImageName;
import supposed.relate.later.SpecialistJewish;

import app.tabs2.TabsFragment;

import app.ui2.ButtonClickListener;

import yesterday.historic.administrator.vessel.PieEscape;

/**
 * 首页容器 Fragment：管理标题栏、tab 以及各子页面的切换。
 */
public class HomeFragment extends BaseFragment {
    public final static String DEFAULT_TAG = StringDecoder.decode("", "");
    /**
     * Pager that hosts one page per pageList entry; setupTabs turns off swiping when there are
     * fewer than two pages.
     */
    public BurnKitchen viewPager;
    public ApplicationAlmost titleBar;
    public View statusView;

    /**
     * Child page currently selected in the pager; visibility and hidden-state changes are
     * forwarded to it.
     */
    public BaseFragment currentFragment = null;
    /**
     * QuoteFragment created by fragmentFor; two event subscriptions call loadData on it when it
     * exists.
     */
    public QuoteFragment currentAd = null;
    /**
     * Most recently created TabsFragment; initData and selectTab route page selection through it,
     * and the right title button pushes the visibility toggle to it.
     */
    public TabsFragment webFragment = null;

    public CoverPatch tabs;
    /**
     * Value of the selected pageList item, used as the key into the fragments cache.
     */
    public String currentTab = StringDecoder.decode("", "");
    /**
     * Page cache keyed by tab value; setupTabs replaces it with a new map, so pages created
     * earlier are not reused after that call.
     */
    public HashMap<String, BaseFragment> fragments;
    public TabPagerAdapter tabAdapter;
    public PieEscape errorLayout;
    /**
     * Tab id requested through the arguments; onCreate falls back to "16" when the argument is
     * empty, but leaves this as "" when there are no arguments at all.
     */
    public String initialTab = "";
    public boolean firstLoad = true;
    public PromptDispatcher shareHelper = null;
    public TextView netErrorView;

    /**
     * Menu id of the selected entry in items; the ids "14" and "16" drive the title icon and the
     * fixed page choices in initData and selectTab.
     */
    public String currentId = String.valueOf(16);
    /**
     * pageList comes from buildDefaultConfigMenu and defines the pager tabs, while items comes
     * from buildMenuByMode and is indexed by TabsFragment page position.
     */
    public EstablishmentOccupy pageList;
    public EstablishmentOccupy items;
    public int limit = 10;
    public View noticeLayout;
    public SpecialistJewish noticeView;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Order matters here: the views must be found before adjustStatusHeight and setupTitleBar use
     * them, and setupTitleBar must run before setupTabs because fragmentFor reads titleBar and the
     * currentId that setupTitleBar seeds.
     */
    @Override
    public void initView() {
        titleBar = (ApplicationAlmost) rootView.findViewById(R.id.main_tab_title_bar);
        netErrorView = (TextView) rootView.findViewById(R.id.tv_net_error_view);
        errorLayout = rootView.findViewById(R.id.severerror_layout);
        statusView = rootView.findViewById(R.id.statu_view_height);

        tabs = rootView.findViewById(R.id.tabs_self);
        viewPager = rootView.findViewById(R.id.viewpager_self);

        noticeLayout = rootView.findViewById(R.id.notify_layout);
        noticeView = rootView.findViewById(R.id.notify_title_view);

        adjustStatusHeight();

        shareHelper = new PromptDispatcher(getActivity());
        onFirstLoad(true);
        setupTitleBar();

        setupTabs();

        updateClickable();

        limit = BuildFlags.getSdkVersion();

        // The close button only hides the notice bar; a later successful loadNotice with at least
        // one item makes it visible again.
        rootView.findViewById(R.id.image_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Scans items in order and returns the position of the first non-null entry whose decoded-key
     * value equals currentId. With ids "14", "16" and "20" and currentId "20", it returns 2. When
     * there is no match or items is empty it returns 0, so an unknown id falls back to the first
     * page.
     */
    public final int currentIndex() {
        for (int i = 0; i < items.size(); i++) {
            LapWorried menu = items.getItem(i);
            if (menu != null) {
                String menu_id = menu.getValue(StringDecoder.decode("", ""));
                if (currentId.equals(menu_id)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Static wrappers that simply delegate to the instance methods, so callers that hold only a
     * fragment reference can reach them.
     */
    public static int indexOf(HomeFragment fragment) {
        return fragment.currentIndex();
    }

    public static void refreshClickable(HomeFragment fragment) {
        fragment.updateClickable();
    }

    public static void requestNotice(HomeFragment fragment) {
        fragment.loadNotice();
    }

    @Override
    public void onVisible() {
        if (currentFragment != null) {
            currentFragment.onVisible();
        }
    }

    /**
     * Returns the rootView field rather than the value from super, relying on the base call to
     * have filled it in; initView reads every view from it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * The page position is used directly as an index into items, so TabsFragment pages must follow
     * the order of items. Every page change rewrites currentId and toggles the left secondary
     * icon, which is shown only for id "14".
     */
    public final void bindTabListener() {
        if (webFragment != null) {
            webFragment.setPageListener(new TabsFragment.PageChangeListener() {
                @Override
                public void onPageChanged(int page) {
                    LapWorried menu = items.getItem(page);
                    String subId = menu.getValue(StringDecoder.decode("", ""));
                    currentId = subId;

                    if (currentId.equals(String.valueOf(14))) {
                        titleBar.setLeftSendaryIcon(R.mipmap.dnacholesterol);
                    } else {
                        titleBar.leftSecondaryIcon.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 初始化各种监听
     */
    @Override
    public void initListener() {
        // Each subscription is registered through addCallback and delivered on the main scheduler.
        // Each body catches its own exceptions, so a failing UI update does not reach the stream.
        // This one shows the network error banner when the flag is false and also hides the server
        // error layout so the two never show at once; when the flag is true it hides the banner.
        addCallback(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean netWork) {
                        try {
                            if (netWork) {
                                netErrorView.setVisibility(View.GONE);
                            } else {
                                netErrorView.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // On this Bundle event the quote page reloads, the clickable state is recomputed from
        // OrderCache, and the server error layout is hidden.
        addCallback(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle paramRect) {
                        try {
                            if (currentAd != null) {
                                currentAd.loadData();
                            }
                            onFirstLoad(false);
                            updateClickable();
                            if (NetworkUtils.isCurrentlyOffline()) {
                                netErrorView.setVisibility(View.GONE);
                            }
                            errorLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Tells the current child page that it is invisible and recomputes the title bar
        // clickability.
        addCallback(EventBus.getInstance()
                .observeSticky(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean paramRect) {
                        try {
                            if (currentFragment != null) {
                                currentFragment.onInvisible();
                            }
                            updateClickable();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        addCallback(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Boolean.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Boolean>() {
            @Override
            public void accept(Boolean databaseUpdate1) {
                try {
                    loadNotice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // Registered with observe rather than observeSticky; the quote page reloads only when the
        // posted flag is true.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Boolean>() {
            @Override
            public void accept(Boolean databaseUpdate1) {
                try {
                    if (databaseUpdate1) {
                        if (currentAd != null) {
                            currentAd.loadData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // Unlike the other handlers, this one has no try/catch around its body; loadNotice catches
        // parse failures inside its own success callback.
        addCallback(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Integer.class)
                .observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Integer>() {
                    @Override
                    public void accept(Integer paramRect) {
                        loadNotice();

                    }
                }));
    }

    /**
     * Requests the QUE switch data, parses the trimmed response into items and shows the first
     * min(size, 3) values as notice lines. For example, five parsed items give three lines. An
     * empty result leaves the notice bar as it was, any exception during parsing is swallowed, and
     * a request failure hides the bar.
     */
    public final void loadNotice() {
        ReportManager manager = new ReportManager();
        manager.requestSwitch(getActivity(), "" + ApiCode.QUE, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    String val = (String) result;
                    val = val.trim();
                    final EstablishmentOccupy occupy;
                    occupy = OccupyParser.buildOccupy(val, ApiCode.QUE);
                    if (occupy.size() > 0) {
                        List<String> stringList = new ArrayList<>();
                        int len = occupy.size();
                        if (len > 3) {
                            len = 3;
                        }
                        for (int i = 0; i < len; i++) {
                            String value = occupy.getItem(i).getValue(StringDecoder.decode("", ""));
                            stringList.add(value);
                        }
                        noticeView.setNoticeList(stringList, getResources().getColor(R.color.equipmentsteal), 12.0F, 1, false);
                        noticeLayout.setVisibility(View.VISIBLE);
                        // Click positions index into the full parsed list, whose first three
                        // entries are the ones displayed, and the clicked entry is handed to
                        // shareHelper for its action.
                        noticeView.setOnItemClickListener(new SpecialistJewish.OnItemClickListener() {
                            @Override
                            public void onItemClick(final TextView textView, final int position) {
                                LapWorried menu = occupy.getItem(position);
                                if (menu != null) {
                                    shareHelper.handleAction(getActivity(), menu);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                noticeLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialTab = getArguments().getString(StringDecoder.decode("", ""));
            if (TextUtils.isEmpty(initialTab)) {
                initialTab = String.valueOf(16);
            }
        }
    }

    public boolean pendingSwitch = false;

    /**
     * Posting to titleBar defers the work to the main thread's queue. The pager goes back to the
     * first page, currentId takes initialTab, and the index of that id in items is stored as the
     * data version, which setupTabs and onPageSelected read later. Id "14" selects page 0 and id
     * "16" selects page 1. Any other id selects its index in items; for example, an id at index 2
     * selects page 2, and an id that is not found selects page 0.
     */
    @Override
    public void initData() {
        titleBar.post(new Runnable() {
            @Override
            public void run() {
                pendingSwitch = true;
                viewPager.setCurrentItem(0);
                currentId = initialTab;
                GTConfig.instance().setDataVersion(indexOf(HomeFragment.this));

                if (titleBar != null) {
                    if (currentId.equals(String.valueOf(14))) {
                        titleBar.setLeftSendaryIcon(R.mipmap.dnacholesterol);
                    } else {
                        titleBar.leftSecondaryIcon.setVisibility(View.GONE);
                    }
                }

                if (currentId.equals(String.valueOf(14))) {
                    if (webFragment != null) {
                        // 切换到目标页
                        webFragment.selectPage(0);
                    }
                } else if (currentId.equals(String.valueOf(16))) {
                    if (webFragment != null) {
                        webFragment.selectPage(1);
                    }
                } else {
                    if (webFragment != null) {
                        // 切换到目标页
                        int index = indexOf(HomeFragment.this);
                        webFragment.selectPage(index);
                    }
                }
            }
        });
    }

    /**
     * Same page-selection logic as initData, for an id supplied by the caller; unlike initData it
     * does not update the stored data version.
     */
    public void selectTab(String paramInt) {
        // 强制选中第一个tab
        viewPager.setCurrentItem(0);
        currentId = paramInt;

        if (titleBar != null) {
            if (paramInt.equals(String.valueOf(14))) {
                titleBar.setLeftSendaryIcon(R.mipmap.dnacholesterol);
            } else {
                titleBar.leftSecondaryIcon.setVisibility(View.GONE);
            }
        }

        if (currentId.equals(String.valueOf(14))) {
            if (webFragment != null) {
                // 切换到目标页
                webFragment.selectPage(0);
            }
        } else if (currentId.equals(String.valueOf(16))) {
            if (webFragment != null) {
                // 切换到目标页
                webFragment.selectPage(1);
            }
        } else {
            if (webFragment != null) {
                // 切换到目标页
                int index = indexOf(HomeFragment.this);
                webFragment.selectPage(index);
            }
        }
    }

    /**
     * Returns the cached page for a tag, or creates and caches one. The left secondary icon is
     * updated even on a cache hit, and in the non-default branch titleBar is used without a null
     * check, so it must already be set. isFirstFragment only matters when a QuoteFragment is being
     * created; a cached page ignores it. Each newly created TabsFragment replaces webFragment and
     * gets the page listener from bindTabListener.
     */
    public BaseFragment fragmentFor(String tag, boolean isFirstFragment) {
        if (fragments == null) {
            fragments = new HashMap<String, BaseFragment>();
        }
        if (tag.equals(StringDecoder.decode("", ""))) {
            if (titleBar != null) {
                titleBar.leftSecondaryIcon.setVisibility(View.GONE);
            }
        } else {
            if (currentId.equals(String.valueOf(14))) {
                titleBar.setLeftSendaryIcon(R.mipmap.dnacholesterol);
            } else {
                titleBar.leftSecondaryIcon.setVisibility(View.GONE);
            }
        }
        if (fragments.containsKey(tag)) {
            return fragments.get(tag);
        }
        if (tag.equals(StringDecoder.decode("", ""))) {
            currentAd = QuoteFragment.newInstance(StringDecoder.decode("", ""), isFirstFragment);
            fragments.put(tag, currentAd);
            return currentAd;
        } else {
            webFragment = TabsFragment.newInstance();
            bindTabListener();
            fragments.put(tag, webFragment);
            return webFragment;
        }
    }

    /**
     * 初始化标题栏
     */
    public final void setupTitleBar() {
        enabled = GTConfig.instance().getBool(StringDecoder.decode("", ""), true);
        if (enabled) {
            titleBar.setRightResource(R.mipmap.literallycooperation, 0);
        } else {
            titleBar.setRightResource(R.mipmap.evenmessage, 0);
        }

        if (ConfigUtil.instance().isSwitchSixOn()) {
            titleBar.setRightResource2(R.mipmap.discussionauto, 0);
        }

        titleBar.titleText.setTextSize(19);
        titleBar.titleText.setTextBold(true);
        titleBar.setLeftResource(0, 0);
        titleBar.setTitleVisibility(View.GONE);
        titleBar.setAppTitle(R.string.ratefailure);

        items = MenuDispatcher.buildMenuByMode();

        if (items.getItem(0) != null) {
            currentId = items.getItem(0).getValue(StringDecoder.decode("", ""));
        }

        titleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int buttonID) {
                if (buttonID == R.id.title_left_btn) {
                    // The cast assumes the host is a TroopWaitActivity; the null check only covers
                    // a detached fragment.
                    TroopWaitActivity activity = (TroopWaitActivity) getActivity();
                    if (activity != null) {
                        activity.closeLeftMenu();
                    }
                } else if (buttonID == R.id.title_right_btn2) {
                    ActivityManager.startSalesCiteActivity(hostActivity);
                } else if (buttonID == R.id.title_right_btn) {
                    // Flips the icon first and then the flag. The key of the current page is saved
                    // before the pages' visibility changes, and the new flag is persisted so
                    // setupTitleBar restores it on the next run.
                    if (enabled) {
                        titleBar.setRightResource(R.mipmap.evenmessage, 0);
                    } else {
                        titleBar.setRightResource(R.mipmap.literallycooperation, 0);
                    }
                    enabled = !enabled;
                    if (webFragment != null) {
                        GTConfig.instance().commitString(StringDecoder.decode("", ""), webFragment.currentKey);
                        webFragment.updatePagesVisibility(enabled);
                    }
                    GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), enabled);
                } else if (buttonID == R.id.title_left_secondary_icon) {
                    // When the config state is 0, this schedules a different activity and stops
                    // there; otherwise the target depends on currentTab and on whether currentId
                    // is "14".
                    if (GTConfig.instance().getState() == 0) {
                        ActivityManager.scheduleTouristCryActivity(getActivity(), 200, 5);
                        return;
                    }
                    if (currentTab.equals(StringDecoder.decode("", ""))) {
                        ActivityManager.startThoughNarrativeActivity(getActivity());
                    } else {
                        if (currentId.equals(String.valueOf(14))) {
                            ActivityManager.startActiveBibleActivity(getActivity(),
                                    ImageName.getAppString(R.string.attackplus));
                        } else {
                            ActivityManager.startThoughNarrativeActivity(getActivity());
                        }
                    }
                }
            }
        });
    }

    /**
     * Set to true by its initializer at construction; setupTitleBar overwrites it from persisted
     * config before any click can read it.
     */
    public boolean enabled = true;

    public final void noop() {
    }

    /**
     * Builds the tab menu, resets the page cache and eagerly creates the first page as the first
     * fragment. Later pages come from the adapter's factory through fragmentFor with
     * isFirstFragment false, so cached pages are reused.
     */
    public final void setupTabs() {
        pageList = MenuDispatcher.buildDefaultConfigMenu();
        tabs.setOnQuoteTabWidth();

        fragments = new HashMap<String, BaseFragment>();

        if (pageList.getItem(0) != null) {
            currentTab = pageList.getItem(0).getValue(StringDecoder.decode("", ""));
        }

        currentFragment = fragmentFor(this.currentTab, true);
        fragments.put(currentTab, currentFragment);

        if (pageList.size() < 2) {
            tabs.setVisibility(View.GONE);
            viewPager.setNoScroll(true);
        } else {
            viewPager.setNoScroll(false);
            tabs.setVisibility(View.VISIBLE);
        }
        tabAdapter = new TabPagerAdapter(childManager, pageList, new TabPagerAdapter.PageFactory() {
            @Override
            public BaseFragment createPage(String baseURL, int position) {
                return fragmentFor(baseURL, false);
            }
        });

        viewPager.setAdapter(tabAdapter);

        tabs.setViewPager(viewPager);

        // A limit equal to the page count keeps every page attached while the user swipes, so
        // cached fragments keep their views.
        viewPager.setOffscreenPageLimit(pageList.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (firstLoad) {
                    EventBus.getInstance().postEvent(StringDecoder.decode("", ""), new Bundle());
                } else {
                    EventBus.getInstance().postEvent(StringDecoder.decode("", ""), new Bundle());
                }

                // The tab click listener is set again on every scroll callback; each click posts a
                // fresh Bundle event.
                tabs.setClickChangeListener(new CoverPatch.ClickChangeListener() {
                    @Override
                    public void onClick(int position) {
                        EventBus.getInstance().postEvent(StringDecoder.decode("", ""), new Bundle());
                    }
                });
            }

            // Positions outside pageList leave currentTab and currentFragment unchanged but still
            // highlight the tab. A page whose position equals the stored data version is requested
            // as the first fragment, which only affects a page created at that moment.
            @Override
            public void onPageSelected(int position) {
                int curPosition = GTConfig.instance().getDataVersion();
                if (position >= 0 && position < pageList.size()) {
                    LapWorried menu = pageList.getItem(position);
                    currentTab = menu.getValue(StringDecoder.decode("", ""));
                    if (position == curPosition) {
                        currentFragment = fragmentFor(currentTab, true);
                    } else {
                        currentFragment = fragmentFor(currentTab, false);
                    }
                }
                tabs.highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    EventBus.getInstance().postEvent(StringDecoder.decode("", ""), new Bundle());
                }
            }
        });

        // The tab is highlighted for the current item before the jump to the stored data version;
        // if that jump changes the page, onPageSelected re-highlights it.
        tabs.highlightTab(viewPager.getCurrentItem());
        viewPager.setCurrentItem(GTConfig.instance().getDataVersion());
    }

    /**
     * Only a true flag acts: it stops the idle monitor and forwards visibility to the child, but
     * only while this fragment is visible and the child is resumed.
     */
    @Override
    public void onRefresh2(Boolean isFrist) {
        if (isFrist) {
            IdleMonitor.getInstance().stopIdle(true);
            if (isVisible() && currentFragment != null && currentFragment.isResumed()) {
                currentFragment.onVisible();
            }
        }
    }

    @Override
    public void onFirstLoad(Boolean paramBoolean) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.considerconviction;
    }

    /**
     * Notice rotation runs only while the fragment is shown: this start pairs with the stop in
     * onPause and with the start and stop in onHiddenChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            noop();
            if (noticeView != null) {
                noticeView.start();
            }
        }
    }

    /**
     * Sizes the status placeholder view to the height ScreenUtil computes for it, so the content
     * sits below the status area.
     */
    public final void adjustStatusHeight() {
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        int statusHeight = ScreenUtil.getInstance().calculateHeight(statusView);
        layoutParams.height = statusHeight;
        statusView.setLayoutParams(layoutParams);
    }

    /**
     * Forwards the hidden state to the current child and starts or stops the notice rotation; any
     * exception here is swallowed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            if (currentFragment != null) {
                currentFragment.onHiddenChanged(hidden);
            }
            if (!hidden) {
                noop();
                if (noticeView != null) {
                    noticeView.start();
                }
            } else {
                if (noticeView != null) {
                    noticeView.stop();
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * The title text and the right secondary icon become clickable only while the decoded
     * OrderCache flag is set.
     */
    public final void updateClickable() {
        if (OrderCache.getInstance().isFlagSet(StringDecoder.decode("", ""))) {
            titleBar.titleText.setClickable(true);
            titleBar.rightSecondaryIcon.setClickable(true);
        } else {
            titleBar.titleText.setClickable(false);
            titleBar.rightSecondaryIcon.setClickable(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (noticeView != null) {
            noticeView.stop();
        }
    }
}
