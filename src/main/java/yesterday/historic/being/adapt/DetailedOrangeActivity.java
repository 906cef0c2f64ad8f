/*
 * Two-tab activity built on a ViewPager whose pages come from fragmentFor, which turns a decoded
 * tab key into a ListPageFragment or HistoryFragment and caches it per key. Tapping a tab label
 * moves the pager; each page change recolors the labels, adjusts the title bar's right button and
 * updates currentFragment. The title bar's left button finishes the activity, and its right button
 * asks a current HistoryFragment to dismiss its time picker. initViewData needs the views found in
 * initLayoutView, so it must run after it.
 */
package yesterday.historic.being.adapt;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiClient;
import app.history.BaseActivity;
import app.fragment.base.BaseFragment;
import app.history8.HistoryFragment;
import app.ui.list.ListPageFragment;
import app.ui2.ButtonClickListener;
import app.ui.util.ActionHelper;

import hyh.ph.bn.R;

import java.util.concurrent.ConcurrentHashMap;

import text.StringDecoder;

public class DetailedOrangeActivity extends BaseActivity {
    public String defaultKey = StringDecoder.decode("", "");

    // 左边tab文本、布局
    public TextView tabOneText;
    public RelativeLayout tabOneLayout;
    // 右边tab文本、布局
    public TextView tabTwoText;
    public RelativeLayout tabTwoLayout;
    public ViewPager viewPager;
    public ApiClient helper;

    /**
     * Key of the selected tab; its starting value decides which tab initViewData shows, and
     * selectTab overwrites it on each change.
     */
    public String currentKey = StringDecoder.decode("", "");

    public BaseFragment currentFragment = null;

    public ConcurrentHashMap<String, BaseFragment> fragmentCache = new ConcurrentHashMap<>();

    @Override
    public int getLayoutView() {
        return R.layout.notacross;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.workshopsample);
        mTitleBar.setRightResource(R.mipmap.dependentprofession, 0);
        mTitleBar.setRightButton(false);
        tabOneText = (TextView) findViewById(R.id.tvSelect1);
        tabOneLayout = (RelativeLayout) findViewById(R.id.rlSelect1);
        tabTwoText = (TextView) findViewById(R.id.tvSelect2);
        tabTwoLayout = (RelativeLayout) findViewById(R.id.rlSelect2);
        tabOneText.setOnClickListener(this);
        tabTwoText.setOnClickListener(this);
        viewPager = (ViewPager) this.findViewById(R.id.view_page);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(2);
        TabPagerAdapter adpter = new TabPagerAdapter(mFragmentManager);
        viewPager.setAdapter(adpter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for setCurrentItem calls from the tab labels alike, so
                // labels and currentFragment follow every page change.
                selectTab(tabKeyFor(position));
                currentFragment = fragmentFor(tabKeyFor(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int viewId) {
                if (viewId == R.id.title_left_btn) {
                    finish();
                } else if (viewId == R.id.title_right_btn) {
                    // instanceof is false for null, so nothing happens when no fragment is current
                    // or the current one is not a HistoryFragment.
                    if (currentFragment instanceof HistoryFragment) {
                        ((HistoryFragment) currentFragment).dismissTimePicker();
                    }
                }
            }
        });
    }

    @Override
    public void initViewData() {
        helper = new ApiClient(this);
        // Setting the pager to the page it already shows fires no page-change callback, so
        // selectTab is called here to color the labels for the starting key.
        showTab(currentKey);
        selectTab(currentKey);
    }

    /**
     * Maps pager positions to tab keys; any position other than 0 or 1 falls to the last branch's
     * decoded key.
     */
    public final String tabKeyFor(int position) {
        if (position == 0) {
            return StringDecoder.decode("", "");
        } else if (position == 1) {
            return StringDecoder.decode("", "");
        } else {
            return StringDecoder.decode("", "");
        }
    }

    /**
     * Returns the cached fragment for a key, or builds and caches one for either of two known
     * keys; an empty or unknown key returns null and caches nothing, and a null key makes
     * containsKey throw.
     */
    public final BaseFragment fragmentFor(String tabKey) {
        if (fragmentCache.containsKey(tabKey)) {
            return fragmentCache.get(tabKey);
        } else if (!TextUtils.isEmpty(tabKey) && tabKey.equals(StringDecoder.decode("", ""))) {
            BaseFragment result = ListPageFragment.newInstance();
            fragmentCache.put(tabKey, result);
            return result;
        } else if (!TextUtils.isEmpty(tabKey) && tabKey.equals(StringDecoder.decode("", ""))) {
            BaseFragment result = HistoryFragment.newInstance();
            fragmentCache.put(tabKey, result);
            return result;
        } else {
            return null;
        }
    }

    /**
     * An unknown key leaves the pager where it is but still sets currentFragment, which is then
     * null unless that key was cached.
     */
    public void showTab(String tabKey) {
        if (tabKey.equals(StringDecoder.decode("", ""))) {
            viewPager.setCurrentItem(0);
        } else if (tabKey.equals(StringDecoder.decode("", ""))) {
            viewPager.setCurrentItem(1);
        }
        currentFragment = fragmentFor(tabKey);
    }

    /**
     * Both labels are reset to the unselected color first so only the chosen one is highlighted;
     * an unknown key leaves both unselected and the right button unchanged.
     */
    public void selectTab(String tabKey) {
        currentKey = tabKey;
        tabOneText.setTextColor(getResources().getColor(R.color.mallconvert));
        tabTwoText.setTextColor(getResources().getColor(R.color.mallconvert));
        if (tabKey.equals(StringDecoder.decode("", ""))) {
            tabOneText.setTextColor(getResources().getColor(R.color.farbelief));
            mTitleBar.setRightButton(false);
        } else if (tabKey.equals(StringDecoder.decode("", ""))) {
            tabTwoText.setTextColor(getResources().getColor(R.color.farbelief));
            mTitleBar.setRightResource(R.mipmap.dependentprofession, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (ActionHelper.checkThrottle()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvSelect1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tvSelect2:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        public FragmentManager fragmentManager;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public int getCount() {
            // get item count - equal to number of tabs
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Delegates to fragmentFor so the pager and the activity share one cached instance per
            // tab.
            return fragmentFor(tabKeyFor(position));
        }

    }
}
