/*
 * Hosts one of two child quote fragments, a list and a chart, and switches between them by hiding
 * the current one and showing the other in the child fragment manager. newInstance puts the tab
 * key and force flag into arguments, onCreate reads them back, and initData picks the first child
 * from a config flag that defaults to the chart. Visibility, progress and refresh events are
 * passed only to a child that is currently visible.
 */
package app.tabs;

import android.os.Bundle;

import com.base.common.GTConfig;
import app.fragment.base.BaseFragment;
import hyh.ph.bn.R;
import session.idle.IdleMonitor;
import ui.quote.QuoteListFragment;
import text.StringDecoder;

/**
 * 在列表与图表子页面之间切换的Tab内容页
 */
public class SwitchableTabFragment extends BaseFragment {
    /**
     * Two different QuoteListFragment classes are used: this field is the ui.quote one, and
     * chartFragment below is the app.quote one.
     */
    public QuoteListFragment listFragment;
    public app.quote.QuoteListFragment chartFragment;
    public boolean useChartTab = false;
    public BaseFragment currentFragment = null;
    /**
     * Rebuilt as a decoded prefix plus tabKey by showChartTab and showListTab before each
     * showChildFragment call, and used both to add the child and to look it up.
     */
    public String currentTag = StringDecoder.decode("", "");
    public String tabKey = "";
    /**
     * Stays true when no arguments were set.
     */
    public boolean forceReload = true;

    /**
     * The bundle keys written here must match the ones onCreate reads.
     */
    public static SwitchableTabFragment newInstance(String categoryKey, boolean forceRefresh) {
        SwitchableTabFragment fragment = new SwitchableTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("", ""), categoryKey);
        bundle.putBoolean(StringDecoder.decode("", ""), forceRefresh);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ghostinclude;
    }

    @Override
    public void initData() {
        // 获取当前使用的Tab
        useChartTab = GTConfig.instance().getBool(StringDecoder.decode("", ""), true);

        // Uses the forceReload flag that onCreate read from the arguments.
        if (useChartTab) {
            showChartTab(forceReload);
        } else {
            showListTab(forceReload);
        }
    }

    @Override
    public void onVisible() {
        if (listFragment != null && listFragment.isVisible()) {
            listFragment.onVisible();
        }
        if (chartFragment != null && chartFragment.isVisible()) {
            chartFragment.onVisible();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Runs after the base class has handled the invisible state.
        refreshChildren();
    }

    @Override
    public void initView() {
    }

    @Override
    public void onProgressChanged2(int progress) {
        super.onProgressChanged2(progress);
        if (listFragment != null && listFragment.isVisible()) {
            listFragment.onProgressChanged2(progress);
        }
        if (chartFragment != null && chartFragment.isVisible()) {
            chartFragment.onProgressChanged2(progress);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabKey = getArguments().getString(StringDecoder.decode("", ""));
            forceReload = getArguments().getBoolean(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
            refreshChildren();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible it runs the idle check, passes on visibility, resets or updates the
        // current child, and refreshes both children.
        if (isVisibleToUser) {
            IdleMonitor.getInstance().checkAndReport();
            onVisible();
            stopCurrentChild();
            refreshChildren();
        }
        // The hint is passed to the chart child in both directions; the list child does not
        // receive it here.
        if (chartFragment != null) {
            chartFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    public void refreshChildren() {
        if (listFragment != null && listFragment.isVisible()) {
            listFragment.refreshEmptyState();
        }
        if (chartFragment != null && chartFragment.isVisible()) {
            chartFragment.updateView();
        }
    }

    public void stopCurrentChild() {
        // Acts only on the child that is current: the list is reset, and the chart only updates
        // its sort icon.
        if (listFragment != null && currentFragment == listFragment) {
            listFragment.reset();
        }

        if (chartFragment != null && currentFragment == chartFragment) {
            chartFragment.updateSortIcon();
        }
    }

    public void showChildFragment(BaseFragment f) {
        if (childManager == null) {
            childManager = getChildFragmentManager();
        }
        // Each call starts a new transaction and keeps it in the inherited pendingTransaction.
        pendingTransaction = childManager.beginTransaction();

        // 按标签查找
        if (childManager.findFragmentByTag(currentTag) == null && f.isAdded() == false) {
            try {
                pendingTransaction.add(R.id.contentFragment, f, currentTag);
            } catch (IllegalStateException e) {
            }
        }

        // 隐藏上一个Fragment，再显示新的Fragment
        if (currentFragment != null) {
            // If f is already the current fragment, it is hidden and shown again in the same
            // transaction.
            pendingTransaction.hide(currentFragment);
        }
        pendingTransaction.show(f);
        // Committing while allowing state loss avoids an exception after state has been saved, but
        // the change can be lost when the fragment is restored.
        pendingTransaction.commitAllowingStateLoss();

        // 缓存住
        currentFragment = f;


    }

    public void showChartTab(boolean force) {
        currentTag = StringDecoder.decode("", "") + tabKey;

        // Looking up by tag reuses a child the manager already holds, for example one restored
        // after recreation, instead of creating a duplicate.
        chartFragment = (app.quote.QuoteListFragment) childManager.findFragmentByTag(currentTag);
        if (chartFragment == null) {

            // A new child is given the force flag, while an existing one is refreshed only when
            // force is true.
            chartFragment = app.quote.QuoteListFragment.newInstance(tabKey, force);
        } else if (force) {
            chartFragment.updateView();
            chartFragment.updateTabColors();
        }
        showChildFragment(chartFragment);
    }

    public void showListTab(boolean force) {
        currentTag = StringDecoder.decode("", "") + tabKey;

        listFragment = (QuoteListFragment) childManager.findFragmentByTag(currentTag);
        if (listFragment == null) {

            listFragment = QuoteListFragment.newInstance(tabKey, force);
        } else if (force) {
            listFragment.refreshEmptyState();
            listFragment.updateTabColors();
        }
        showChildFragment(listFragment);
    }

    /**
     * Switching keeps the previous child in the manager, only hidden, so switching back reuses it.
     */
    public void selectTab(boolean chartAsTab, boolean force) {
        useChartTab = chartAsTab;
        if (useChartTab) {
            showChartTab(force);
        } else {
            showListTab(force);
        }
    }
}
