/*
 * Hosts a two-tab title bar over a child container and swaps between a TabbedFragment list and a
 * CalendarReminderFragment, with one hide/show transaction per switch. initView sizes the
 * status-bar spacer and builds the title bar, and three integer arguments passed to selectTab pick
 * its starting mode. Later, the left tab button calls showFragment and the right one calls
 * showHomeFragment. Both show paths first set fragmentTag and reuse any child already found under
 * it. switchFragment then adds that child if needed, hides the previous one, shows the new one and
 * records it in currentFragment.
 */
package app.referral;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ui.widget.titlebar.TabTitleBar;

import app.fragment.base.BaseFragment;
import app.web.BrowserHelper;
import app.calendar.reminder.CalendarReminderFragment;
import app.ui2.ButtonClickListener;
import app.common2.ScreenUtil;
import app.ui.fragment.TabbedFragment;
import text.StringDecoder;

import hyh.ph.bn.R;

public class ReferVoteFragment extends BaseFragment {

    public TabTitleBar titleBar;
    public View statusView;
    public String argumentKey = StringDecoder.decode("", "");
    public RelativeLayout titleBarLayout;
    public CalendarReminderFragment webFragment;
    /**
     * The child shown last by switchFragment. It is null until the first switch, and handleBack
     * compares it with webFragment.
     */
    public BaseFragment currentFragment = null;
    /**
     * Shared between the show methods and switchFragment. It must be set before switchFragment
     * runs, because the add step uses it both to look up the child and to tag it.
     */
    public String fragmentTag = StringDecoder.decode("", "");
    public TabbedFragment listFragment;
    public int tabType = 0;
    public int subTabIndex = 0;
    public int tabIndex = 0;

    /**
     * The bundle is empty, so initTitleBar reads 0 for all three ints and selectTab(0) runs: the
     * title is shown, the tabs are hidden and no child is switched in.
     */
    public static ReferVoteFragment newInstance(){
        Bundle args = new Bundle();

        ReferVoteFragment fragment = new ReferVoteFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Values 2 to 5 show a child at once: 4 and 2 show list page 0, 3 shows page 1, and 5 passes
     * showUnread as true. Values 1 and 6 only mark a header tab, 0 shows a plain title, and any
     * other value changes nothing.
     */
    public void selectTab(int tabType){
        if(tabType == 0){
            titleBar.setTabLayoutVisibility(View.INVISIBLE);
            titleBar.setTitleVisibility(View.VISIBLE);
            titleBar.setAppTitle(R.string.steeladdition);
            titleBar.tabHeader.setBgTransparent();
        }
        else if(tabType == 1){
            titleBar.tabHeader.selectLeftTab(true);
        }
        else if(tabType == 6){
            titleBar.tabHeader.selectRightTab();
        }
        else if(tabType == 2 || tabType == 3 || tabType == 4 || tabType == 5){
            titleBar.setLeftButtonVisible(false);
            titleBar.tabHeader.setBg();
            if(tabType == 4){
                showFragment(0,0);
            }
            else if(tabType == 3){
                showFragment(1,0);
            }
            else if(tabType == 5){
                showSubFragment(0,0,true);
            }
            else{
                showFragment(0,0);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.refervote;
    }

    @Override
    public void initView() {
        titleBar = (TabTitleBar) rootView.findViewById(R.id.main_tab_title_bar);
        titleBarLayout = (RelativeLayout) rootView.findViewById(R.id.title_bar_new);
        statusView = rootView.findViewById(R.id.statu_view_height);

        this.adjustStatusBarHeight();

        initTitleBar();
    }

    @Override
    public void initData() {

    }

    public final void initTitleBar(){
        // getInt returns 0 for a missing key, so absent arguments fall back to tab 0.
        tabType = getArguments().getInt(StringDecoder.decode("", ""));
        subTabIndex = getArguments().getInt(StringDecoder.decode("", ""));
        tabIndex = getArguments().getInt(StringDecoder.decode("", ""));

        titleBar.setLeftButtonVisible(false);
        titleBar.setLeftResource("");
        titleBar.setBtnClickListener(new ButtonClickListener(){
            @Override
            public void onButtonClick(int id) {
                if(id == R.id.title_left_btn){
                    handleBack();
                }
            }
        });
        titleBar.setDividerView(false);
        titleBar.setTabLeftResource(R.string.steeladdition);
        titleBar.setTabRightResource(R.string.mirrorinjury);

        titleBar.setTabLayoutVisibility(View.VISIBLE);
        titleBar.setTitleVisibility(View.GONE);
        titleBar.tabHeader.setMiddleResource(0);
        titleBar.tabHeader.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if(id == R.id.rl_main_top_left_tab){
                    titleBar.setLeftButtonVisible(false);
                    BrowserHelper.hideKeyboard(getActivity());
                    // With subTabIndex 1, the left tab always requests page 0 with subCode 1,
                    // which leaves an existing list on its current page. Otherwise the saved
                    // tabIndex and subTabIndex are used.
                    if(subTabIndex == 1){
                        showFragment(0,1);
                    }
                    else{
                        showFragment(tabIndex,subTabIndex);
                    }
                }
                else if(id == R.id.rl_main_top_right_tab){
                    titleBar.setLeftButtonVisible(false);
                    showHomeFragment();
                }
            }
        });
        titleBar.setVisibility(View.VISIBLE);
        // Called last, so the tab header listener and tab labels are already set when the starting
        // mode is applied.
        this.selectTab(tabType);

    }

    /**
     * Returns true unless the calendar child is the one on screen, in which case the result is
     * isCalendarExpanded(). The title-bar left button ignores this return value.
     */
    public boolean handleBack(){
        boolean handled = false;
        if(currentFragment != webFragment || webFragment == null){
            handled = true;
        }
        else{
            handled = webFragment.isCalendarExpanded();
        }
        return handled;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void adjustStatusBarHeight(){
        // Sets the spacer view's height to the status-bar height, so the content below it starts
        // under the status bar.
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = ScreenUtil.getInstance().getStatusBarHeight(statusView);
        statusView.setLayoutParams(params);
    }

    public void showHomeFragment(){
        fragmentTag = StringDecoder.decode("", "");
        // An existing child under this tag is reused, so its state survives tab switches; a new
        // one is created only on the first visit.
        webFragment = (CalendarReminderFragment) this.childManager.findFragmentByTag(fragmentTag);
        if(webFragment == null){
            webFragment = CalendarReminderFragment.newInstance(false);
        }
        this.switchFragment(webFragment);
    }

    // Adds the fragment under the current tag if needed, hides the current one and shows the new one
    public void switchFragment(BaseFragment fragment){
        if(childManager == null){
            childManager = this.getChildFragmentManager();
        }
        // childManager is created above if it is missing. pendingTransaction holds the transaction
        // for this switch.
        pendingTransaction = childManager.beginTransaction();
        // The child is added only when nothing is registered under the tag and the fragment is not
        // already added, which prevents a second add of the same child.
        if(childManager.findFragmentByTag(fragmentTag) == null && !fragment.isAdded()){
            try {
                pendingTransaction.add(R.id.contentFragment, fragment, fragmentTag);
            }
            catch(IllegalStateException e){

            }
        }
        if(currentFragment != null){
            pendingTransaction.hide(currentFragment);
        }
        pendingTransaction.show(fragment);
        // commitAllowingStateLoss lets the switch go through even after the host's state has been
        // saved, at the cost of losing it if that state is later restored.
        pendingTransaction.commitAllowingStateLoss();
        // Visibility hints change after the commit: the old child gets false and the new one true.
        // Children that load lazily on this hint start their first load here.
        if(currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        fragment.setUserVisibleHint(true);
        currentFragment = fragment;
    }

    public void showFragment(int mainIndex,int subCode){
        this.showSubFragment(mainIndex,subCode,false);
    }

    public final void showSubFragment(int mainIndex,int subCode,boolean showUnread){
        fragmentTag = StringDecoder.decode("", "");
        listFragment = (TabbedFragment) this.childManager.findFragmentByTag(fragmentTag);
        if(listFragment == null) {
            listFragment = TabbedFragment.newInstance();
            // The new list reuses the bundle from TabbedFragment.newInstance and gets the page
            // index and unread flag before it is attached.
            Bundle args = listFragment.getArguments();
            args.putInt(StringDecoder.decode("", ""), mainIndex);
            args.putBoolean(StringDecoder.decode("", ""), showUnread);
            listFragment.setArguments(args);
        }
        else{
            // For an existing list, showUnread selects the flagged page. Otherwise subCode 1
            // changes the page only when mainIndex is not 0, and any other subCode always moves to
            // mainIndex. Example: showSubFragment(0,1,false) keeps the current page, while
            // (2,1,false) moves to page 2.
            if(showUnread){
                listFragment.selectFlaggedPage();
            }
            else{
                if(subCode == 1){
                    if(mainIndex != 0){
                        listFragment.setCurrentPage(mainIndex);
                    }
                }
                else{
                    listFragment.setCurrentPage(mainIndex);
                }
            }
        }
        this.switchFragment(listFragment);
    }
}
