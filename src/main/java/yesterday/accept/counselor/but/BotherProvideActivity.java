/*
 * Shows three swipeable tabs, each holding a HistoryListFragment, with a tappable header row above
 * them. getTabKey turns a page position into a tab key, and getFragment creates one fragment per
 * key and keeps it in fragmentCache. This lets the adapter, the page-change listener, initViewData
 * and the delayed refresh in onActivityResult all share the same instances. Both tab taps and page
 * swipes end in selectTab, which restyles the header row. initViewData uses views found by
 * initLayoutView, so it has to run after it.
 */
package yesterday.accept.counselor.but;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fragment.base.BaseFragment;
import app.history.BaseActivity;
import app.history4.HistoryListFragment;

import complicated.championship.wooden.primary.ApplicationAlmost;

import text.StringDecoder;

import hyh.ph.bn.R;

import java.util.concurrent.ConcurrentHashMap;

import supposed.character.couch.behind.ImageName;

public class BotherProvideActivity extends BaseActivity {

    public String defaultKey = StringDecoder.decode("", "");
    /**
     * Holds the highlighted tab's key and is written only by selectTab. initViewData passes its
     * starting value back into selectTab.
     */
    public String currentKey = StringDecoder.decode("", "");
    public BaseFragment currentFragment = null;

    public ApplicationAlmost titleBar;
    public TextView unusedTab;
    public RelativeLayout unusedContainer;
    public TextView usedTab;
    public RelativeLayout usedContainer;
    public View unusedIndicator;
    public View usedIndicator;
    public TextView expiredTab;
    public RelativeLayout expiredContainer;
    public View expiredIndicator;
    public ViewPager viewPager;

    /**
     * Maps tab key to its fragment. Entries are added by getFragment and never removed, so each
     * key keeps one instance for the activity's life.
     */
    public ConcurrentHashMap<String, BaseFragment> fragmentCache = new ConcurrentHashMap<>();

    /**
     * The adapter keeps no fragments of its own. getItem rebuilds the key from the position and
     * asks the activity's cache.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public FragmentManager fragmentManager;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the three positions getTabKey tells apart.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            String key = tabKeyOf(BotherProvideActivity.this, position);
            return fragmentOf(BotherProvideActivity.this, key, position);
        }
    }

    /**
     * Positions 0, 1 and 2 each get their own key, and any other position falls through to the
     * last return. getFragment, selectTab and the cache lookups compare against these keys.
     */
    public final String getTabKey(int position) {
        if (position == 0) {
            return StringDecoder.decode("", "");
        } else if (position == 1) {
            return StringDecoder.decode("", "");
        } else if (position == 2) {
            return StringDecoder.decode("", "");
        }
        return StringDecoder.decode("", "");
    }

    /**
     * This static helper and tabKeyOf give anonymous and inner classes a way to call the instance
     * methods through an explicit activity reference.
     */
    public static BaseFragment fragmentOf(BotherProvideActivity self, String key, int position) {
        return self.getFragment(key, position);
    }

    public static String tabKeyOf(BotherProvideActivity self, int position) {
        return self.getTabKey(position);
    }

    @Override
    public int getLayoutView() {
        return R.layout.cropdeer;

    }

    @Override
    public void initLayoutView() {
        titleBar = (ApplicationAlmost) findViewById(R.id.common_title_bar);
        unusedTab = (TextView) findViewById(R.id.tvUnusedSelect);
        unusedContainer = (RelativeLayout) findViewById(R.id.rlUnusedSelect);
        unusedIndicator = findViewById(R.id.viewUnusedSelect);
        usedTab = (TextView) findViewById(R.id.tvUsedSelect);
        usedContainer = (RelativeLayout) findViewById(R.id.rlUsedSelect);
        usedIndicator = findViewById(R.id.viewUsedSelect);
        expiredTab = (TextView) findViewById(R.id.tvExpiredSelect);
        expiredContainer = (RelativeLayout) findViewById(R.id.rlExpiredSelect);
        expiredIndicator = findViewById(R.id.viewExpiredSelect);

        unusedTab.setOnClickListener(this);
        usedTab.setOnClickListener(this);
        expiredTab.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.view_page);
        // A limit of 3 is at least the two neighbours any of the three pages can have, so pages
        // already built stay attached while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Keeps the header highlight and currentFragment in step with swipes. fragmentOf
                // returns the cached instance rather than a new one.
                selectTab(tabKeyOf(BotherProvideActivity.this, arg0));
                currentFragment = fragmentOf(BotherProvideActivity.this, tabKeyOf(BotherProvideActivity.this, arg0), arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}

            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });
    }

    // Returns the cached fragment for a tab key, creating it on first use
    public final BaseFragment getFragment(String key, int position) {

        // A cached key returns its stored fragment whatever position is passed. On a miss, each
        // branch builds the fragment from getTabKey(position) rather than from key, so key and
        // position must refer to the same tab. A key that matches no branch returns null and is
        // not cached.
        if (fragmentCache.containsKey(key)) {
            return fragmentCache.get(key);
        } else {
            if (!TextUtils.isEmpty(key) && key.equals(StringDecoder.decode("", ""))) {
                HistoryListFragment f = HistoryListFragment.newInstance(getTabKey(position));
                fragmentCache.put(key, f);
                return f;
            } else if (!TextUtils.isEmpty(key) && key.equals(StringDecoder.decode("", ""))) {
                HistoryListFragment f = HistoryListFragment.newInstance(getTabKey(position));
                fragmentCache.put(key, f);
                return f;
            } else if (!TextUtils.isEmpty(key) && key.equals(StringDecoder.decode("", ""))) {
                HistoryListFragment f = HistoryListFragment.newInstance(getTabKey(position));
                fragmentCache.put(key, f);
                return f;
            }
        }
        return null;
    }

    @Override
    public void initViewData() {
        titleBar.setAppTitle(ImageName.getAppString(R.string.putdeck));
        // Creating the page-0 fragment here puts it in the cache before the adapter's getItem asks
        // for it, so both use one instance.
        currentFragment = getFragment(getTabKey(0), 0);
        viewPager.setCurrentItem(0);
        // Highlights whatever currentKey holds at this point, not getTabKey(0).
        selectTab(currentKey);
    }



    /**
     * Resets all three tabs to the plain colour, normal weight and hidden indicator, then restyles
     * only the one whose key matches. A key that matches none leaves all three plain. key must be
     * non-null because equals is called on it.
     */
    public void selectTab(String key) {
        currentKey = key;
        unusedTab.setTextColor(getResources().getColor(R.color.terrorismcool));
        usedTab.setTextColor(getResources().getColor(R.color.terrorismcool));
        expiredTab.setTextColor(getResources().getColor(R.color.terrorismcool));
        unusedTab.setTypeface(Typeface.DEFAULT);
        usedTab.setTypeface(Typeface.DEFAULT);
        expiredTab.setTypeface(Typeface.DEFAULT);

        unusedIndicator.setVisibility(View.GONE);
        usedIndicator.setVisibility(View.GONE);
        expiredIndicator.setVisibility(View.GONE);

        if (key.equals(StringDecoder.decode("", ""))) {
            unusedTab.setTypeface(Typeface.DEFAULT_BOLD);
            unusedTab.setTextColor(getResources().getColor(R.color.fitdominate));
            unusedIndicator.setVisibility(View.VISIBLE);
        } else if (key.equals(StringDecoder.decode("", ""))) {
            usedTab.setTypeface(Typeface.DEFAULT_BOLD);
            usedTab.setTextColor(getResources().getColor(R.color.fitdominate));
            usedIndicator.setVisibility(View.VISIBLE);
        } else if (key.equals(StringDecoder.decode("", ""))) {
            expiredTab.setTypeface(Typeface.DEFAULT_BOLD);
            expiredTab.setTextColor(getResources().getColor(R.color.fitdominate));
            expiredIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        // Moves the pager first and then highlights directly. When the page actually changes,
        // onPageSelected also runs selectTab and updates currentFragment.
        int id = v.getId();
        if (id == R.id.tvUnusedSelect) {
            viewPager.setCurrentItem(0);
            selectTab(StringDecoder.decode("", ""));
        } else if (id == R.id.tvUsedSelect) {
            viewPager.setCurrentItem(1);
            selectTab(StringDecoder.decode("", ""));
        } else if (id == R.id.tvExpiredSelect) {
            viewPager.setCurrentItem(2);
            selectTab(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switch to the second tab and refresh the cached lists shortly after
        if (resultCode == 211) {
            if (viewPager != null) {
                viewPager.setCurrentItem(1);
                // The 500 ms postDelayed runs on the pager's UI thread after the page switch has
                // been requested. Any exception thrown during the refreshes, including a failed
                // cast, is caught and dropped.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only fragments already in the cache are refreshed. A tab never
                            // opened has no entry and is skipped rather than created.
                            if (fragmentCache.containsKey(StringDecoder.decode("", "")) && fragmentCache.get(StringDecoder.decode("", "")) != null) {
                                ((HistoryListFragment) fragmentCache.get(StringDecoder.decode("", ""))).onRefresh();
                            }
                            if (fragmentCache.containsKey(StringDecoder.decode("", "")) && fragmentCache.get(StringDecoder.decode("", "")) != null) {
                                ((HistoryListFragment) fragmentCache.get(StringDecoder.decode("", ""))).onRefresh();
                            }
                            if (fragmentCache.containsKey(StringDecoder.decode("", "")) && fragmentCache.get(StringDecoder.decode("", "")) != null) {
                                ((HistoryListFragment) fragmentCache.get(StringDecoder.decode("", ""))).onRefresh();
                            }
                        } catch (Exception e) {}
                    }
                }, 500);
            }
        }
    }

    /**
     * Does nothing until initLayoutView has found all three tabs. Each label is its app string, a
     * decoded separator, the count, then a decoded suffix, so updateCounts(3, 0, 5) puts 3 in the
     * first tab, 0 in the second and 5 in the third.
     */
    public void updateCounts(int unused, int used, int expired) {
        if (unusedTab != null && usedTab != null && expiredTab != null) {
            unusedTab.setText(ImageName.getAppString(R.string.brightpermission) + StringDecoder.decode("", "") + unused + StringDecoder.decode("", ""));
            usedTab.setText(ImageName.getAppString(R.string.andedition) + StringDecoder.decode("", "") + used + StringDecoder.decode("", ""));
            expiredTab.setText(ImageName.getAppString(R.string.mechanismvariable) + StringDecoder.decode("", "") + expired + StringDecoder.decode("", ""));
        }
    }

}
