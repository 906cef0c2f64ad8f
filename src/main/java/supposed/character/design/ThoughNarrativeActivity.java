/*
 * Shows a tabbed set of product lists, one page per category. initViewData filters the categories
 * from MenuDispatcher.buildMenuByMode into items, binds the pager and tab strip, and builds pages
 * through getFragment, which caches one ProductListFragment per tag in fragmentCache. currentTag
 * and currentFragment track the selected page. A page change updates both fields and then posts
 * onSendQuote, which sends a request built from the ids OrderCache collects for currentTag.
 * onResume and several event-bus handlers call refreshFragment, and one handler passes its payload
 * to updateFragment to filter the visible list.
 */
package supposed.character.design;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.core.OrderCache;
import app.fragment.base.BaseFragment;
import app.history.BaseActivity;
import app.menu.MenuDispatcher;
import app.product.ui.ProductListFragment;
import app.queue.PlaybackQueue;
import app.scheduler.MainScheduler;
import build.flags.BuildFlags;
import callback2.ThrowingConsumer;
import event.bus.EventBus;
import executor.TaskExecutor;
import pager.TabPagerAdapter;
import text.StringDecoder;
import request.RequestManager2;

import brilliant.capable.find.global.BurnKitchen;

import complicated.championship.wooden.primary.ApplicationAlmost;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.HashMap;

import morning.strike.reputation.CoverPatch;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

public class ThoughNarrativeActivity extends BaseActivity {

    /**
     * Categories kept after filtering; page position i maps to items.get(i), and the size sets tab
     * visibility and the pager's off-screen limit.
     */
    public EstablishmentOccupy items;
    /**
     * One fragment per tag, so returning to a tab reuses the same instance; it is created in
     * initViewData, so getFragment needs that call to have run first.
     */
    public HashMap<String, ProductListFragment> fragmentCache;
    public TabPagerAdapter pagerAdapter;
    /**
     * Fragment of the selected page; refreshFragment and updateFragment do nothing while it is
     * null.
     */
    public ProductListFragment currentFragment = null;

    /**
     * Returns the cached fragment for a tag, or creates one with the flag false and caches it; the
     * first tab's fragment is cached by initViewData with the flag true, so asking for that tag
     * returns that instance.
     */
    public final ProductListFragment getFragment(String key) {
        // Concatenating with "" turns a null key into the string "null", so a null tag still gets
        // a usable map key, while newInstance still receives the raw key.
        String cacheKey = "" + key;
        if (fragmentCache.containsKey(cacheKey)){
            return fragmentCache.get(cacheKey);
        }
        ProductListFragment fragment = ProductListFragment.newInstance(key, false);
        fragmentCache.put(cacheKey, fragment);
        return fragment;
    }


    public CoverPatch tabLayout;
    public BurnKitchen viewPager;
    public MenuDispatcher dataManager;
    /**
     * Tag of the selected category; onSendQuote uses it to pick which ids to request.
     */
    public String currentTag = StringDecoder.decode("", ""); // 默认选中tag
    public View popBackground;

    /**
     * Reloads the current list and then sends the request for currentTag, but only when a fragment
     * is selected and the isResumed flag is set; otherwise the call is dropped.
     */
    public void refreshFragment() {
        if(currentFragment != null && isResumed) {
            currentFragment.refreshList();
            onSendQuote();
        }
    }

    /**
     * Applies the event payload as a filter, gated on the fragment's own resumed state rather than
     * the activity's flag.
     */
    public void updateFragment(LapWorried buryItemData) {
        if(currentFragment != null && currentFragment.isResumed()) {
            currentFragment.applyFilter(buryItemData);
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.uniteddecrease;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayoutView() {
        // initViewData uses these views, so this lookup has to happen before it.
        tabLayout = (CoverPatch) findViewById(R.id.tabs);
        viewPager = (BurnKitchen) findViewById(R.id.viewpager);
        popBackground = findViewById(R.id.popBackgroundLayout);

        mTitleBar = (ApplicationAlmost) findViewById(R.id.common_title_bar);
        mTitleBar.setAppTitle(ImageName.getAppString(R.string.voicetape));
        mTitleBar.setLeftResource(R.mipmap.deficitoffer,0);
    }

    @Override
    public void initViewData() {
        dataManager = new MenuDispatcher();
        BuildFlags.getSdkVersion();
        items = new EstablishmentOccupy();
        // 获取分类数据
        EstablishmentOccupy categories = MenuDispatcher.buildMenuByMode();

        // 预处理数据
        for (int i = 0; i < categories.size(); i++) {
            // Keeps only categories whose name matches neither of the two excluded values.
            String category = categories.get(i).getString(StringDecoder.decode("", "")); // 获取分类名称
            // 过滤无关分类
            if (!category.equals(StringDecoder.decode("", ""))
                    && !category.equals(StringDecoder.decode("", ""))) {
                items.add(categories.get(i));
            }
        }

        // 初始化Fragment缓存
        fragmentCache = new HashMap<>();

        // 获取第一个tag并初始化第一个Fragment
        if (items.get(0) != null) {
            // The first kept category becomes the default tag; if it is null, currentTag keeps its
            // initial value.
            currentTag = items.get(0).getString(StringDecoder.decode("", ""));
        }

        // 初始化第一个Fragment
        currentFragment = ProductListFragment.newInstance(currentTag, true);
        fragmentCache.put("" + currentTag, currentFragment);

        // 如果只有一个tab，隐藏tabLayout
        if (items.size() <= 1) {
            // With zero or one category the tab strip is hidden and swiping is turned off; for
            // example a size of 1 gives GONE and setNoScroll(true).
            tabLayout.setVisibility(View.GONE);
            viewPager.setNoScroll(true);
        } else {
            viewPager.setNoScroll(false);
            tabLayout.setVisibility(View.VISIBLE);
        }

        // 创建并设置适配器
        pagerAdapter = new TabPagerAdapter(mFragmentManager, items, new TabPagerAdapter.PageFactory() {
            @Override
            public BaseFragment create(String tag, int position) {
                return ThoughNarrativeActivity.this.getFragment(tag);
            }
        });

        viewPager.setAdapter(pagerAdapter);
        //这里配置下tabLayout
        tabLayout.setOnIsAverageWeight(true);
        // 将 ViewPager 绑定到 TabLayout
        tabLayout.setViewPager(viewPager);
        // The off-screen limit equals the number of tabs, so with 4 items up to 4 neighbouring
        // pages are kept and built fragments stay alive.
        viewPager.setOffscreenPageLimit(items.size());
        // 设置页面切换监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions outside items skip the state update, but the tab highlight below is
                // set either way.
                if (position >= 0 && position < items.size()) {
                    LapWorried selectedItem = items.get(position);
                    String tag = selectedItem.getString(StringDecoder.decode("", ""));
                    currentTag = tag;
                    currentFragment = getFragment(currentTag);
                    // onSendQuote is posted through TaskExecutor after currentTag has changed, so
                    // the request uses the new tag.
                    TaskExecutor.getInstance().sendMessage(new Runnable() {
                        @Override
                        public void run() {
                            onSendQuote();
                        }
                    });
                }
                // 更新tab的选中状态
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Highlights the first tab to match the first fragment built above.
        tabLayout.setCurrentTab(0);
    }

    @Override
    public void onSendQuote() {
        // Called from refreshFragment and after each page selection.
        RequestManager2.getInstance().sendRequest(OrderCache.getInstance().collectIdsFor(currentTag) );
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result clears and resets the playback queue and cancels all pending
        // requests; result code 120 is also passed back to this activity's caller before it
        // closes.
        PlaybackQueue.getInstance().clearEntries();
        PlaybackQueue.getInstance().reset();
        PlaybackQueue.getInstance().initHelpers();
        RequestManager2.getInstance().cancelAll();
        if (resultCode == 120) {
            this.setResult(120);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen reloads the current list.
        refreshFragment();
    }

    @Override
    public void registerRxBus() {
        // Subscribes to five topics delivered on the main scheduler: three observeSticky topics
        // and one plain topic call refreshFragment, and the other plain topic filters through
        // updateFragment. Each handler prints exceptions instead of letting them leave the
        // handler.
        super.registerRxBus();
        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""),
                        Bundle.class).observeOn(MainScheduler.getScheduler())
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
        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""),
                        Bundle.class).observeOn(MainScheduler.getScheduler())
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
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""),
                        LapWorried.class).observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried buryItemData) {
                        try {
                            refreshFragment();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""),
                        LapWorried.class).observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried buryItemData) {
                        // Null payloads are ignored.
                        if(buryItemData != null) {
                            try {
                                updateFragment(buryItemData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""),
                        Bundle.class).observeOn(MainScheduler.getScheduler())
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

}
