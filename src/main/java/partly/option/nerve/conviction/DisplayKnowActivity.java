/*
 * Shows two tabbed list pages in a ViewPager, each an EstablishmentListFragment told apart by an
 * int argument: 1 for the first page, 0 for the second. Tab titles come from two string resources
 * stored in LapWorried records, and the start page comes from an intent extra that defaults to 0.
 * initViewData then fetches defaults from ApiClient, adds string records from one JSON array to
 * loadedItems, and gives that same list to both fragments. A failed fetch shows the error message
 * in a toast popup.
 */
package partly.option.nerve.conviction;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.remote.api.ApiClient;

import app.history.BaseActivity;

import morning.strike.reputation.CoverPatch;
import cookie.self.association.remaining.LapWorried;

import establishment.list.EstablishmentListFragment;

import app.fragment.base.BaseFragment;

import hyh.ph.bn.R;

import app.json.JsonHelper;

import app.net2.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import pager.TabPagerAdapter;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class DisplayKnowActivity extends BaseActivity {
    public CoverPatch tabs;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    /**
     * Tab title records, one per page, in page order.
     */
    public EstablishmentOccupy items = new EstablishmentOccupy();
    public EstablishmentListFragment firstFragment;
    public EstablishmentListFragment secondFragment;
    public ApiClient apiClient = new ApiClient();
    /**
     * One shared list; both fragments refresh from this same object.
     */
    public EstablishmentOccupy loadedItems = new EstablishmentOccupy();

    @Override
    public int getLayoutView() {
        return R.layout.specialroute;
    }

    @Override
    public void initLayoutView() {
        // The start page index is 0 when the extra is missing. It is applied only after the
        // adapter is set.
        int index = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        tabs = (CoverPatch) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        firstFragment = new EstablishmentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode("", ""), 1);
        firstFragment.setArguments(bundle);
        secondFragment = new EstablishmentListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt(StringDecoder.decode("", ""), 0);
        secondFragment.setArguments(bundle2);
        LapWorried record = new LapWorried();
        record.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.staffsevere));
        LapWorried record2 = new LapWorried();
        record2.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.developingimprovement));
        items.add(record);
        items.add(record2);
        // pageIndex 0 gets firstFragment and any other index gets secondFragment, so with two
        // items page 1 is secondFragment.
        pagerAdapter = new TabPagerAdapter(mFragmentManager, items, new TabPagerAdapter.PageFactory() {
            @Override
            public BaseFragment createFragment(String accountType, int pageIndex) {
                if (pageIndex == 0) {
                    return firstFragment;
                }
                return secondFragment;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reads getCurrentItem rather than the callback argument to pick which tab to
                // highlight.
                tabs.selectTab(viewPager.getCurrentItem());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The adapter must be set before setCurrentItem, so the pager has pages for index to
        // select.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(index);
        tabs.setViewPager(viewPager);
        // Selects the tab for the initial page directly, since the listener only updates tabs when
        // a page is selected.
        tabs.selectTab(viewPager.getCurrentItem());
    }

    @Override
    public void initViewData() {
        apiClient.fetchDefaults(this,  new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                JSONArray array = json.optJSONArray(StringDecoder.decode("", ""));
                // A missing array skips parsing, but both fragments still refresh with whatever
                // loadedItems holds.
                if (array != null) {
                    JsonHelper.addStringRecords(loadedItems, array);
                }
                firstFragment.refreshList(loadedItems);
                secondFragment.refreshList(loadedItems);
            }

            @Override
            public void onFailure(String code, String message) {
                showToastPopWindow(message);
            }
        });
    }
}
