package app.tabs2;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.viewpager.widget.ViewPager;

import app.fragment.base.BaseFragment;
import app.menu.MenuDispatcher;
import app.tabs.SwitchableTabFragment;

import hyh.ph.bn.R;

import morning.strike.reputation.CoverPatch;

import pager.TabPagerAdapter;

import round.establishment.loose.safe.EstablishmentOccupy;

/**
 * 首页行情分类页：每个分类一个可在列表与图表之间切换的子页面
 */
public class TabsFragment extends BaseFragment {

    /** 分类页切换回调 */
    public interface PageChangeListener {
        void onPageChanged(int page);
    }

    public CoverPatch tabs;
    public ViewPager viewPager;
    public EstablishmentOccupy pageList;
    public SparseArray<SwitchableTabFragment> pages = new SparseArray<>();
    public SparseArray<String> pageKeys = new SparseArray<>();
    public String currentKey = ""; // 当前分类
    public PageChangeListener pageListener;
    public int pendingPage = 0; // 页面创建前要选中的分类

    public static TabsFragment newInstance() {
        TabsFragment fragment = new TabsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setPageListener(PageChangeListener listener) {
        pageListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.latintelescope;
    }

    @Override
    public void initView() {
        tabs = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
    }

    @Override
    public void initData() {
        pageList = MenuDispatcher.buildMenuByMode();
        viewPager.setAdapter(new TabPagerAdapter(childManager, pageList, new TabPagerAdapter.PageFactory() {
            @Override
            public BaseFragment create(String tag, int position) {
                SwitchableTabFragment page = pages.get(position);
                if (page == null) {
                    page = SwitchableTabFragment.newInstance(tag, position == pendingPage);
                    pages.put(position, page);
                    pageKeys.put(position, tag);
                }
                return page;
            }
        }));
        viewPager.setOffscreenPageLimit(Math.max(1, pageList.size()));
        tabs.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentKey = pageKeys.get(position, "");
                tabs.highlightTab(position);
                if (pageListener != null) {
                    pageListener.onPageChanged(position);
                }
            }
        });
        selectPage(pendingPage);
    }

    /** 选中第 page 个分类 */
    public void selectPage(int page) {
        pendingPage = page;
        if (viewPager != null && page >= 0 && page < pageList.size()) {
            viewPager.setCurrentItem(page);
            currentKey = pageKeys.get(page, currentKey);
            tabs.highlightTab(page);
        }
    }

    /** 所有分类页切换为图表(true)或列表(false)显示 */
    public void updatePagesVisibility(boolean chart) {
        for (int i = 0; i < pages.size(); i++) {
            SwitchableTabFragment page = pages.valueAt(i);
            if (page.isAdded()) {
                page.selectTab(chart, true);
            }
        }
    }

    @Override
    public void onVisible() {
        SwitchableTabFragment page = viewPager == null ? null : pages.get(viewPager.getCurrentItem());
        if (page != null) {
            page.onVisible();
        }
    }
}
