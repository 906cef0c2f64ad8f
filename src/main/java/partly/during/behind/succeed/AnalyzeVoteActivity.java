/*
 * Shows three record-list pages in a ViewPager, with a row of three tab labels above them and a
 * row of three date-range labels. Tags link the parts: tagForPosition maps a page index to a tag,
 * createFragment builds and caches one fragment per tag, and selectPage and selectTab turn a tag
 * into the shown page and the highlighted tab. Swipes and tab taps both go through the page-change
 * listener, which updates the tab and currentFragment. Tapping a date-range label highlights it
 * and pushes a start date and today's date to every fragment built so far. initViewData uses the
 * pager and labels found in initLayoutView, so it must run after it.
 */
package partly.during.behind.succeed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.history.BaseActivity;
import text.StringDecoder;
import app.ui.util.ActionHelper;
import homepage.ClickGuard;
import app.list5.PagedListFragment;
import app.fragment.base.BaseFragment;
import app.api.ApiClient;
import app.ui2.ButtonClickListener;
import app.list9.RecordListFragment;

import hyh.ph.bn.R;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyzeVoteActivity extends BaseActivity {

    public String defaultTag = StringDecoder.decode("", "");
    /**
     * Tag of the highlighted tab. A non-empty intent extra replaces it in initLayoutView, and each
     * selectTab call overwrites it.
     */
    public String selectedType = StringDecoder.decode("", "");

    public TextView todayText;
    public TextView twoDayText;
    public TextView monthText;

    public TextView select1Text, select3Text, select4Text;
    public RelativeLayout select1Layout, select3Layout, select4Layout;

    /**
     * Each tab has a label, a layout and an indicator view; selectTab makes only the chosen tab's
     * indicator visible.
     */
    public View select1Indicator, select3Indicator, select4Indicator;
    public ViewPager viewPager;
    public ApiClient dataPresenter;

    /**
     * This field and the other two fragment fields are assigned only when createFragment first
     * builds their tag; refreshRecords skips any that are still null.
     */
    public RecordListFragment weekRecord;

    public PagedListFragment yearRecord;

    public Calendar calendar;
    public RecordListFragment monthRecord;

    /**
     * Fragment of the page in view. selectPage and the page-change listener set it, and
     * refreshRecords uses its type to choose a scroll call.
     */
    public BaseFragment currentFragment = null;
    /**
     * Holds one fragment per tag, so the adapter, the listener and selectPage all get the same
     * instance for a tag.
     */
    public ConcurrentHashMap<String, BaseFragment> fragmentCache = new ConcurrentHashMap<>();

    @Override
    public int getLayoutView() {
        return R.layout.mostgenetic;
    }

    /**
     * Set once in initViewData and used as the end of every range sent to the fragments.
     */
    public String todayDate = "";
    public Date selectedDate = null;

    @Override
    public void initLayoutView() {
        // When this extra is null or empty, selectedType keeps its initial value.
        String strInt = getIntent().getStringExtra(StringDecoder.decode("", ""));
        if (!TextUtils.isEmpty(strInt)) {
            selectedType = strInt;
        }
        select1Text = findViewById(R.id.tvSelect1);
        select1Layout = findViewById(R.id.rlSelect1);
        select1Indicator = findViewById(R.id.viewSelect1);

        select3Text = findViewById(R.id.tvSelect3);
        select3Layout = findViewById(R.id.rlSelect3);
        select3Indicator = findViewById(R.id.viewSelect3);

        select4Text = findViewById(R.id.tvSelect4);
        select4Layout = findViewById(R.id.rlSelect4);
        select4Indicator = findViewById(R.id.viewSelect4);

        todayText = findViewById(R.id.tvhistoryToday);
        twoDayText = findViewById(R.id.tvhistoryTowenday);
        monthText = findViewById(R.id.tvhistoryToMonth);

        select1Text.setOnClickListener(this);
        select3Text.setOnClickListener(this);
        select4Text.setOnClickListener(this);

        todayText.setOnClickListener(this);
        twoDayText.setOnClickListener(this);
        monthText.setOnClickListener(this);


        viewPager = findViewById(R.id.view_page);
        // A limit of 3 with only three pages keeps every page's fragment alive, so fields such as
        // weekRecord keep pointing at live fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new TabPagerAdapter(mFragmentManager));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Fires on swipes and on the setCurrentItem calls in onClick, so the tab highlight
                // and currentFragment follow the page either way.
                selectTab(getTagAt(AnalyzeVoteActivity.this, i));
                currentFragment = getFragmentFor(AnalyzeVoteActivity.this, getTagAt(AnalyzeVoteActivity.this, i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Puts all three date-range labels back to the unselected colour and normal weight, so the
     * caller can then highlight exactly one.
     */
    public final void resetHistoryTabs() {
        todayText.setTextColor(getResources().getColor(R.color.mallconvert));
        twoDayText.setTextColor(getResources().getColor(R.color.mallconvert));
        monthText.setTextColor(getResources().getColor(R.color.mallconvert));
        todayText.setTypeface(Typeface.DEFAULT);
        twoDayText.setTypeface(Typeface.DEFAULT);
        monthText.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void initViewData() {
        dataPresenter = new ApiClient(this);
        calendar = Calendar.getInstance();
        // Computed once here and never refreshed, so every later range ends on this date.
        todayDate = ClickGuard.formatDate(calendar.getTime());
        // selectPage picks the page and currentFragment, and selectTab highlights the label. Both
        // compare against the same three tags, so an unmatched tag leaves the pager on page 0 with
        // no tab highlighted.
        selectPage(selectedType);
        selectTab(selectedType);

    }

    // Map tab index to its tag.
    public final String tagForPosition(int index) {
        // Any index other than 0, 1 or 2 falls through to the last branch.
        if (index == 0) return StringDecoder.decode("", "");
        else if (index == 1) return StringDecoder.decode("", "");
        else if (index == 2) return StringDecoder.decode("", "");
        else return StringDecoder.decode("", "");
    }

    public static String getTagAt(AnalyzeVoteActivity ctx, int index) {
        return ctx.tagForPosition(index);
    }

    // Create (or reuse) the fragment for a given tag.
    public final BaseFragment createFragment(String tag) {
        // A cached tag returns its existing instance. Only the first call for a tag builds a
        // fragment and assigns the matching field.
        if (fragmentCache.containsKey(tag)) {
            return fragmentCache.get(tag);
        }

        // Two tags build a RecordListFragment and one builds a PagedListFragment. A null, empty or
        // unknown tag returns null and caches nothing.
        if (!TextUtils.isEmpty(tag) && tag.equals(StringDecoder.decode("", ""))) {
            weekRecord = RecordListFragment.newInstance(StringDecoder.decode("", ""));
            fragmentCache.put(tag, weekRecord);
            return weekRecord;
        } else if (!TextUtils.isEmpty(tag) && tag.equals(StringDecoder.decode("", ""))) {
            yearRecord = PagedListFragment.newInstance(StringDecoder.decode("", ""));
            fragmentCache.put(tag, yearRecord);
            return yearRecord;
        } else if (!TextUtils.isEmpty(tag) && tag.equals(StringDecoder.decode("", ""))) {
            monthRecord = RecordListFragment.newInstance(StringDecoder.decode("", ""));
            fragmentCache.put(tag, monthRecord);
            return monthRecord;
        }
        return null;
    }

    public static BaseFragment getFragmentFor(AnalyzeVoteActivity ctx, String tag) {
        return ctx.createFragment(tag);
    }

    // Push the date range to all created fragments, then update the current one.
    public final void refreshRecords(int days) {
        // The int goes straight to ClickGuard.dateForOffset. The resulting start and the fixed
        // todayDate go to every fragment already built, including pages off screen, so they show
        // the same range when the user swipes to them.
        final String startDate = ClickGuard.dateForOffset(days);

        if (weekRecord != null) {
            weekRecord.setFilter(startDate, todayDate);
        }
        if (monthRecord != null) {
            monthRecord.setFilter(startDate, todayDate);
        }
        if (yearRecord != null) {
            yearRecord.setFilter(startDate, todayDate);
        }

        // Only the page in view is scrolled: a RecordListFragment scrolls to the top, and a
        // PagedListFragment scrolls and refreshes. A null currentFragment matches neither type.
        if (currentFragment != null && currentFragment instanceof RecordListFragment) {
            ((RecordListFragment) currentFragment).scrollToTop();
        }
        if (currentFragment != null && currentFragment instanceof PagedListFragment) {
            ((PagedListFragment) currentFragment).scrollToTopAndRefresh();
        }
    }

    /**
     * Pages come from the same cache that selectPage and the listener use, so the pager and the
     * activity's fields share one instance per tag.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public FragmentManager fragmentManager;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentFor(AnalyzeVoteActivity.this, getTagAt(AnalyzeVoteActivity.this, position));
        }

        @Override
        public int getCount() {
            // Fixed at 3 to match tagForPosition's indices 0 to 2 and the three tab labels.
            return 3;
        }
    }

    public void selectPage(String displayTag) {
        if (displayTag.equals(StringDecoder.decode("", ""))) {
            viewPager.setCurrentItem(0);
        } else if (displayTag.equals(StringDecoder.decode("", ""))) {
            viewPager.setCurrentItem(1);
        } else if (displayTag.equals(StringDecoder.decode("", ""))) {
            viewPager.setCurrentItem(2);
        }
        // Sets currentFragment directly because setCurrentItem on the page already shown, such as
        // 0 at first load, fires no onPageSelected.
        currentFragment = createFragment(displayTag);
    }

    public void selectTab(String displayTag) {
        // Clears all three tabs, then highlights the one whose tag matches. An unmatched tag is
        // still stored, but all three tabs stay plain.
        selectedType = displayTag;
        select1Text.setTextColor(getResources().getColor(R.color.includerepeat));
        select3Text.setTextColor(getResources().getColor(R.color.includerepeat));
        select4Text.setTextColor(getResources().getColor(R.color.includerepeat));

        select1Text.setTypeface(Typeface.DEFAULT);
        select3Text.setTypeface(Typeface.DEFAULT);
        select4Text.setTypeface(Typeface.DEFAULT);

        select1Indicator.setVisibility(View.GONE);
        select3Indicator.setVisibility(View.GONE);
        select4Indicator.setVisibility(View.GONE);

        if (displayTag.equals(StringDecoder.decode("", ""))) {
            select1Text.setTypeface(Typeface.DEFAULT_BOLD);
            select1Text.setTextColor(getResources().getColor(R.color.registerdecade));
            select1Indicator.setVisibility(View.VISIBLE);
        } else if (displayTag.equals(StringDecoder.decode("", ""))) {
            select3Text.setTypeface(Typeface.DEFAULT_BOLD);
            select3Text.setTextColor(getResources().getColor(R.color.registerdecade));
            select3Indicator.setVisibility(View.VISIBLE);
        } else if (displayTag.equals(StringDecoder.decode("", ""))) {
            select4Text.setTypeface(Typeface.DEFAULT_BOLD);
            select4Text.setTextColor(getResources().getColor(R.color.registerdecade));
            select4Indicator.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }


    @Override
    public void onClick(View view) {
        // When checkThrottle returns true, the tap is ignored completely.
        if(ActionHelper.checkThrottle()){
            return;
        }
        int id = view.getId();
        if (id == R.id.tvSelect1) {
            // Tab taps only move the pager; the highlight and currentFragment then update through
            // onPageSelected.
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tvSelect3) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.tvSelect4) {
            viewPager.setCurrentItem(2);
        } else if (id == R.id.tvhistoryToday) {
            // Each date-range label clears the others, highlights itself and calls refreshRecords:
            // the first label passes 1, the second 2 and the third 3.
            resetHistoryTabs();
            todayText.setTextColor(getResources().getColor(R.color.farbelief));
            todayText.setTypeface(Typeface.DEFAULT_BOLD);
            refreshRecords(1);
        } else if (id == R.id.tvhistoryTowenday) {
            resetHistoryTabs();
            twoDayText.setTextColor(getResources().getColor(R.color.farbelief));
            twoDayText.setTypeface(Typeface.DEFAULT_BOLD);
            refreshRecords(2);
        } else if (id == R.id.tvhistoryToMonth) {
            resetHistoryTabs();
            monthText.setTextColor(getResources().getColor(R.color.farbelief));
            monthText.setTypeface(Typeface.DEFAULT_BOLD);
            refreshRecords(3);
        }
    }
}
