/*
 * Hosts a tabbed pager of TabFragment pages built from a filtered menu list. initViewData drops
 * two tab types from that list. It caches the first tab's fragment, then wires the adapter and tab
 * strip. A page listener keeps currentKey and currentFragment in step with the selection.
 * refreshFragment and onSendQuote both act on that shared current pair: resume, several bus events
 * and page changes trigger a refresh or a request for the ids OrderCache collects for currentKey.
 * Any result from a launched activity resets the playback queue and cancels pending requests.
 */
package supposed.relate.assume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.core.OrderCache;
import app.fragment.base.BaseFragment;
import app.history.BaseActivity;
import app.history2.HistoryManager;
import app.menu.MenuDispatcher;
import app.queue.PlaybackQueue;
import request.RequestManager2;
import app.scheduler.MainScheduler;
import tab.TabFragment;
import executor.TaskExecutor;
import brilliant.capable.find.global.BurnKitchen;
import build.flags.BuildFlags;
import callback2.ThrowingConsumer;
import complicated.championship.wooden.primary.ApplicationAlmost;
import cookie.self.association.remaining.LapWorried;
import event.bus.EventBus;
import hyh.ph.bn.R;
import java.util.HashMap;
import morning.strike.reputation.CoverPatch;
import round.establishment.loose.safe.EstablishmentOccupy;
import supposed.character.couch.behind.ImageName;
import text.StringDecoder;
import pager.TabPagerAdapter;

public class FishingScenarioActivity extends BaseActivity {
    public BurnKitchen viewPager;
    public MenuDispatcher tabManager;
    public CoverPatch tabLayout;
    public EstablishmentOccupy tabData;
    public TabPagerAdapter pagerAdapter;
    public View popBackground;
    public TabFragment currentFragment = null;
    /**
     * One fragment per tab key, so returning to a tab reuses its instance; the adapter's page
     * factory and the page listener both go through getFragment.
     */
    public HashMap<String,TabFragment> fragmentCache;
    /**
     * Key of the selected tab; onSendQuote reads it to choose which ids to request.
     */
    public String currentKey = StringDecoder.decode("","");

    /**
     * Returns the cached fragment for the key, or creates and stores one. The "" + key
     * concatenation turns a null key into the string "null", so null still gets a single cache
     * slot. Fragments made here pass false as the second argument, while the first tab's fragment
     * from initViewData passes true.
     */
    public final TabFragment getFragment(String key) {
        if(fragmentCache.containsKey(""+key)) {
            return fragmentCache.get(""+key);
        } else {
            TabFragment fragment = TabFragment.newInstance(key, false);
            fragmentCache.put(""+key, fragment);
            return fragment;
        }
    }

    /**
     * Does nothing unless a current fragment exists and the inherited isResumed flag is set, so
     * bus events that arrive while paused are dropped until onResume calls this again.
     */
    public void refreshFragment() {
        if (null != currentFragment && isResumed) {
            currentFragment.refresh();
            onSendQuote();
        }
    }

    /**
     * Checks the fragment's own resumed state rather than the activity's, so events are dropped
     * while that page is not resumed.
     */
    public void dispatchToCurrent(LapWorried tab) {
        if(null != currentFragment && currentFragment.isResumed()) {
            currentFragment.handleEvent(tab);
        }
    }

    @Override
    public void initLayoutView() {
        tabLayout = (CoverPatch) findViewById(R.id.tabs);
        viewPager = (BurnKitchen) findViewById(R.id.viewpager);
        popBackground = findViewById(R.id.popBackgroundLayout);
        mTitleBar = (ApplicationAlmost) findViewById(R.id.common_title_bar);
        mTitleBar.setAppTitle(ImageName.getAppString(R.string.girlfriendsomehow));
        mTitleBar.setLeftResource(R.mipmap.deficitoffer,0);
    }

    @Override
    public void initViewData() {
        tabManager = new MenuDispatcher();
        BuildFlags.getSdkVersion();
        tabData = new EstablishmentOccupy();
        // originData is the full menu; tabData receives only the entries the loop below keeps.
        EstablishmentOccupy originData = MenuDispatcher.buildMenuByMode();
        // Keep every tab except the two excluded types
        for (int i=0;i<originData.size();i++) {
            String tabType = originData.get(i).getString(StringDecoder.decode("",""));
            if (tabType.equals(StringDecoder.decode("","")) ||
                    tabType.equals(StringDecoder.decode("",""))) {
                continue;
            } else {
                tabData.add(originData.get(i));
            }
        }
        HistoryManager.getInstance().refreshFlags();
        fragmentCache = new HashMap<>();
        // The first kept tab supplies the initial key. Its fragment is created eagerly and cached
        // under that key, so getFragment returns the same instance when the adapter asks for page
        // 0.
        if(tabData.get(0) != null) {
            currentKey = tabData.get(0).getString(StringDecoder.decode("",""));
        }
        currentFragment = TabFragment.newInstance(currentKey, true);
        fragmentCache.put(""+currentKey, currentFragment);

        // With zero or one tab, the strip is hidden and swiping is disabled; otherwise both are
        // enabled.
        if (tabData.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setNoScroll(true);
        } else {
            viewPager.setNoScroll(false);
            tabLayout.setVisibility(View.VISIBLE);
        }
        // The adapter asks the factory for each page by its key, which routes through getFragment
        // and its cache.
        pagerAdapter = new TabPagerAdapter(mFragmentManager, tabData, new TabPagerAdapter.PageFactory() {
            @Override
            public BaseFragment create(String relationship, int idx) {
                return FishingScenarioActivity.this.getFragment(relationship);
            }
        });
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setOnIsAverageWeight(true);
        tabLayout.setViewPager(viewPager);
        // Keeps every page alive off screen, so cached fragments are not torn down as the user
        // swipes.
        viewPager.setOffscreenPageLimit(tabData.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(final int arg0) {
                // The bounds check guards tabData.get; selectTab below still runs with the raw
                // index.
                if(arg0 >= 0 && arg0 < tabData.size()) {
                    LapWorried tab = tabData.get(arg0);
                    currentKey = tab.getString(StringDecoder.decode("",""));
                    currentFragment = getFragment(currentKey);
                    // The request runs on the task executor instead of the calling thread.
                    // onSendQuote reads currentKey when the runnable runs, not when it is queued,
                    // so a quick further swipe can make it use the newer key.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            onSendQuote();
                        }
                    });
                }
                tabLayout.selectTab(arg0);
            }
        });
        // Marks the first tab selected to match the initial currentKey.
        tabLayout.selectTab(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutView() {
        return R.layout.uniteddecrease;
    }


    /**
     * Every result, whatever its code, clears and reinitialises the playback queue and cancels
     * pending requests. A result code of 120 is passed on to this activity's caller and the
     * activity finishes, so the same code closes each screen in a chain that handles it this way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlaybackQueue.getInstance().clearEntries();
        PlaybackQueue.getInstance().reset();
        PlaybackQueue.getInstance().initHelpers();
        RequestManager2.getInstance().cancelAll();
        if (resultCode == 120) {
            setResult(120);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();
    }

    /**
     * Sets up five bus subscriptions, each observed on the main scheduler. Four of them refresh
     * the current fragment, and one forwards non-null LapWorried events to it. Each handler
     * catches and prints exceptions, so a failure stays inside accept.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        bindSubscription(EventBus.getInstance().observeSticky(
                StringDecoder.decode("",""),
                Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            refreshFragment();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observeSticky(
                StringDecoder.decode("",""),
                Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            refreshFragment();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observe(
                StringDecoder.decode("",""),
                LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried event) {
                        try {
                            refreshFragment();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observe(
                StringDecoder.decode("",""),
                LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried event) {
                        try {
                            if (null != event) {
                                dispatchToCurrent(event);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observeSticky(
                StringDecoder.decode("",""),
                Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            refreshFragment();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Requests the items whose ids OrderCache collects for currentKey. It is called from
     * refreshFragment and, through the task executor, after each page change.
     */
    @Override
    public void onSendQuote() {
        RequestManager2.getInstance().requestItems(OrderCache.getInstance().collectIdsFor(currentKey));
    }
}
