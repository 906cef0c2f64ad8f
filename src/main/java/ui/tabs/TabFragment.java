/*
 * Hosts a top title bar with four tab buttons and a right-hand button, and swaps one child
 * fragment per tab inside the content container. The currentTab field is the shared state:
 * selectTab sets it, updateTabColors styles the bar from it, getFragmentForTab lazily builds or
 * reuses the matching child, and showFragment uses it as the fragment tag while hiding the
 * previous child and showing the new one. The starting tab comes from the second argument set by
 * newInstance or from setCurrentTab, which map an action string to a tab key and pass it to the
 * child as a sub-page hint. Hidden-state changes are forwarded to every created child, and
 * notifyTitleView is paused and resumed along with this fragment.
 */
package ui.tabs;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import app.webview.WebViewFragment;

import supposed.character.couch.behind.ImageName;
import supposed.relate.later.SpecialistJewish;

import app.prompt.PromptDispatcher;
import app.fragment.base.BaseFragment;
import app.ui.fragment.TabbedFragment;
import app.current.list.CurrentListFragment;
import app.ui.community.CommunityFragment;
import app.json.JsonHelper;
import app.session.AuthFlow;
import homepage.ClickGuard;
import text.StringDecoder;
import app.common2.ScreenUtil;

public class TabFragment extends BaseFragment implements View.OnClickListener{
    public View statusBarView;
    public TextView tabBtn1;
    public TextView tabBtn2;
    public TextView tabBtn3;
    public TextView tabBtn4;
    public TextView rightButton;
    public View tabIndicator1;
    public View tabIndicator2;
    public View tabIndicator3;
    public View tabIndicator4;
    public PromptDispatcher presenter = null;


    /**
     * Key of the selected tab; every branch of updateTabColors, getFragmentForTab and onTabClick
     * compares against it, and showFragment uses it as the child fragment tag.
     */
    public String currentTab = StringDecoder.decode("", "");
    public View newTipsView;
    //消息
    public View notifyLayout;
    public SpecialistJewish notifyTitleView;
    public View tabLayout4;



    /**
     * The child last shown by showFragment, hidden at the next switch; null until the first
     * switch.
     */
    public BaseFragment currentFragment = null;

    /**
     * Children are created on first selection and kept for this fragment's lifetime, so switching
     * tabs hides and shows them rather than rebuilding them, and their state survives.
     */
    public CommunityFragment fragmentTab1 = null;
    public WebViewFragment fragmentTab0 = null;
    public TabbedFragment fragmentTab2;
    public CurrentListFragment fragmentTab3;




    /**
     * Action or sub-page hint passed through to the selected child, for example a page index for
     * the tabbed fragment.
     */
    public String initialTab = StringDecoder.decode("", "");

    /**
     * Stores both parameters under the keys onCreate reads back: the first into currentTab, the
     * second into initialTab.
     */
    public static TabFragment newInstance(String param1, String param2) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putString(StringDecoder.decode("", ""), param1);
        args.putString(StringDecoder.decode("", ""), param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Order matters: the field must be set before updateTabColors and getFragmentForTab, because
     * both read the field rather than the parameter.
     */
    public void selectTab(String currentTab,String sub){


        this.currentTab = currentTab;
        updateTabColors();
        BaseFragment mallFragment = getFragmentForTab(currentTab,sub);
        showFragment(mallFragment);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void initView() {


        statusBarView = rootView.findViewById(R.id.statu_view_height);
        tabBtn1 = (TextView)rootView.findViewById(R.id.title_tab_btn1);
        tabBtn2 = (TextView)rootView.findViewById(R.id.title_tab_btn2);
        tabBtn3 = (TextView)rootView.findViewById(R.id.title_tab_btn3);
        tabBtn4 = (TextView)rootView.findViewById(R.id.title_tab_btn4);

        tabIndicator1 = rootView.findViewById(R.id.v_btn1);
        tabIndicator2 = rootView.findViewById(R.id.v_btn2);
        tabIndicator3 = rootView.findViewById(R.id.v_btn3);
        tabIndicator4 = rootView.findViewById(R.id.v_btn4);

        rightButton = (TextView)rootView.findViewById(R.id.title_right_btn);
        newTipsView = rootView.findViewById(R.id.item_new_tips);
        tabLayout4 = rootView.findViewById(R.id.title_tab_layout4);

        tabBtn1.setOnClickListener(this);
        tabBtn2.setOnClickListener(this);
        tabBtn3.setOnClickListener(this);
        tabBtn4.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        notifyLayout = rootView.findViewById(R.id.notify_layout);
        notifyTitleView = (SpecialistJewish) rootView.findViewById(R.id.notify_title_view);

        presenter = new PromptDispatcher(getActivity());

        adjustStatusBarHeight();

    }

    /**
     * Opens the startup tab chosen in onCreate, passing initialTab as the sub-page hint so the new
     * child starts on that page.
     */
    @Override
    public void initData() {
        selectTab(currentTab,initialTab);
        onVisible();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the child currently shown reacts: the community tab receives the result itself,
        // while the list tab reloads from its first page.
        if(fragmentTab1 != null && currentFragment == fragmentTab1){
            fragmentTab1.onActivityResult(requestCode,resultCode,data);
        }else if(fragmentTab3 != null && currentFragment == fragmentTab3){
            fragmentTab3.resetToFirstPage();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The value read into currentTab here is replaced in every branch below, so the
            // starting tab depends on initialTab alone.
            currentTab = getArguments().getString(StringDecoder.decode("", ""));
            initialTab = getArguments().getString(StringDecoder.decode("", ""));
            //根据传入的action选择标签页
            if(initialTab == null || initialTab.length()<1){
                currentTab = StringDecoder.decode("", "");
            }else {
                if(initialTab.equals(StringDecoder.decode("", ""))||initialTab.equals(StringDecoder.decode("", ""))||initialTab.equals(StringDecoder.decode("", ""))){
                    currentTab = StringDecoder.decode("", "");
                }else if(initialTab.equals(StringDecoder.decode("", ""))){
                    currentTab = StringDecoder.decode("", "");
                }else {
                    currentTab = StringDecoder.decode("", "");
                }

            }
        }


    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Forwarded to every child that has been created, not just the visible one, so hidden
        // background tabs also learn that the whole fragment was hidden or shown.
        if(fragmentTab1 != null){
            fragmentTab1.onHiddenChanged(hidden);
        }
        if(fragmentTab0 != null){
            fragmentTab0.onHiddenChanged(hidden);
        }
        if(fragmentTab2 != null){
            fragmentTab2.onHiddenChanged(hidden);
        }
        if(fragmentTab3 != null){
            fragmentTab3.onHiddenChanged(hidden);
        }
        // Keeps notifyTitleView running only while this fragment is visible, matching the checks
        // in onPause and onResume.
        if(!hidden){
            if(notifyTitleView != null){
                notifyTitleView.resume();
            }
        }else {
            if(notifyTitleView != null){
                notifyTitleView.pause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(notifyTitleView != null){
            notifyTitleView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment can resume while still hidden inside its parent, so the title view is resumed
        // only when isHidden is false; onHiddenChanged resumes it later.
        if(!isHidden()){
            if(notifyTitleView != null){
                notifyTitleView.resume();
            }
        }
    }

    /**
     * The selected tab gets the highlight color, a bold typeface and a visible indicator; the
     * other three get the plain color and typeface. INVISIBLE keeps each indicator's space, so the
     * bar does not shift. If currentTab matches no key, the bar is left unchanged.
     */
    public final void updateTabColors(){
        if(currentTab.equals(StringDecoder.decode("", ""))){
            tabBtn1.setTextColor(getResources().getColor(R.color.registerdecade));
            tabBtn2.setTextColor(getResources().getColor(R.color.mallconvert));
            tabBtn3.setTextColor(getResources().getColor(R.color.mallconvert));
            tabBtn4.setTextColor(getResources().getColor(R.color.mallconvert));

            tabBtn1.setTypeface(Typeface.DEFAULT_BOLD);
            tabBtn2.setTypeface(Typeface.DEFAULT);
            tabBtn3.setTypeface(Typeface.DEFAULT);
            tabBtn4.setTypeface(Typeface.DEFAULT);

            tabIndicator1.setVisibility(View.VISIBLE);
            tabIndicator2.setVisibility(View.INVISIBLE);
            tabIndicator3.setVisibility(View.INVISIBLE);
            tabIndicator4.setVisibility(View.INVISIBLE);
        }else if(currentTab.equals(StringDecoder.decode("", ""))){
            tabBtn1.setTextColor(getResources().getColor(R.color.mallconvert));
            tabBtn2.setTextColor(getResources().getColor(R.color.registerdecade));
            tabBtn3.setTextColor(getResources().getColor(R.color.mallconvert));
            tabBtn4.setTextColor(getResources().getColor(R.color.mallconvert));

            tabBtn1.setTypeface(Typeface.DEFAULT);
            tabBtn2.setTypeface(Typeface.DEFAULT_BOLD);
            tabBtn3.setTypeface(Typeface.DEFAULT);
            tabBtn4.setTypeface(Typeface.DEFAULT);

            tabIndicator1.setVisibility(View.INVISIBLE);
            tabIndicator2.setVisibility(View.VISIBLE);
            tabIndicator3.setVisibility(View.INVISIBLE);
            tabIndicator4.setVisibility(View.INVISIBLE);
        }else if(currentTab.equals(StringDecoder.decode("", ""))){
            tabBtn1.setTextColor(getResources().getColor(R.color.mallconvert));
            tabBtn2.setTextColor(getResources().getColor(R.color.mallconvert));
            tabBtn3.setTextColor(getResources().getColor(R.color.registerdecade));
            tabBtn4.setTextColor(getResources().getColor(R.color.mallconvert));

            tabBtn1.setTypeface(Typeface.DEFAULT);
            tabBtn2.setTypeface(Typeface.DEFAULT);
            tabBtn3.setTypeface(Typeface.DEFAULT_BOLD);
            tabBtn4.setTypeface(Typeface.DEFAULT);

            tabIndicator1.setVisibility(View.INVISIBLE);
            tabIndicator2.setVisibility(View.INVISIBLE);
            tabIndicator3.setVisibility(View.VISIBLE);
            tabIndicator4.setVisibility(View.INVISIBLE);
        }else if(currentTab.equals(StringDecoder.decode("", ""))){
            tabBtn1.setTextColor(getResources().getColor(R.color.mallconvert));
            tabBtn2.setTextColor(getResources().getColor(R.color.mallconvert));
            tabBtn3.setTextColor(getResources().getColor(R.color.mallconvert));
            tabBtn4.setTextColor(getResources().getColor(R.color.registerdecade));

            tabBtn1.setTypeface(Typeface.DEFAULT);
            tabBtn2.setTypeface(Typeface.DEFAULT);
            tabBtn3.setTypeface(Typeface.DEFAULT);
            tabBtn4.setTypeface(Typeface.DEFAULT_BOLD);

            tabIndicator1.setVisibility(View.INVISIBLE);
            tabIndicator2.setVisibility(View.INVISIBLE);
            tabIndicator3.setVisibility(View.INVISIBLE);
            tabIndicator4.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Rapid repeat taps rejected by ClickGuard are ignored. Tapping the tab that is already
     * current does nothing, so the child is never re-shown or reset.
     */
    public void onTabClick(View v){
        if(ClickGuard.isFastClick())
            return;

        int id = v.getId();
        if(id == R.id.title_tab_btn1){
            if(!currentTab.equals(StringDecoder.decode("", ""))){
                // An empty sub tells getFragmentForTab to leave an existing child on whatever page
                // it already shows.
                selectTab(StringDecoder.decode("", ""),"");
            }

        }else if(id == R.id.title_tab_btn2){
            if(!currentTab.equals(StringDecoder.decode("", ""))){
                selectTab(StringDecoder.decode("", ""),"");
            }

        }else if(id == R.id.title_tab_btn3){
            if(!currentTab.equals(StringDecoder.decode("", ""))){
                selectTab(StringDecoder.decode("", ""),"");
            }

        }else if(id == R.id.title_tab_btn4){
            if(!currentTab.equals(StringDecoder.decode("", ""))){
                selectTab(StringDecoder.decode("", ""),"");
            }

        }else if(id == R.id.title_right_btn){
            // When the config state equals 2, the right button starts AuthFlow without a view; in
            // every other state it opens the activity through ActivityManager.
            if(GTConfig.instance().getState() == 2){
                AuthFlow f = new AuthFlow(getActivity());
                f.startWithoutView(1,StringDecoder.decode("", ""));
            }else {
                ActivityManager.startFlavorEstateActivity(getActivity());
            }

        }
    }

    @Override
    public void onClick(View v) {
        onTabClick(v);
    }



    //子Fragment参数
    public final Bundle buildArguments() {
        // Packs a LapWorried holding several string and boolean entries, one string taken from the
        // app resource investmentsacred, into a Bundle under a single key; getFragmentForTab uses
        // it only for the web-view tab.
        Bundle bundle = new Bundle();


        LapWorried params = new LapWorried();


        params.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        params.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.investmentsacred));

        params.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        params.putBoolean(StringDecoder.decode("", ""), true);
        params.putBoolean(StringDecoder.decode("", ""), false);
        params.putBoolean(StringDecoder.decode("", ""), false);




        bundle.putParcelable(StringDecoder.decode("", ""), params);
        return bundle;
    }



    /**
     * The branch is chosen by the currentTab field, not the tab parameter; selectTab assigns that
     * field just before calling. If no key matches, the fragment already shown is returned.
     */
    public final BaseFragment getFragmentForTab(String tab,String sub){
        if(currentTab.equals(StringDecoder.decode("", ""))){
            if(fragmentTab0 == null){
                fragmentTab0 = new WebViewFragment();
                fragmentTab0.setArguments(buildArguments());
            }
            return fragmentTab0;
        }else if(currentTab.equals(StringDecoder.decode("", ""))){
            if(fragmentTab1 == null){
                // An empty sub creates the community fragment with a default tab key; a later
                // non-empty sub switches the existing fragment through showTab instead of
                // recreating it.
                if(TextUtils.isEmpty(sub)){
                    fragmentTab1 = CommunityFragment.newInstance(StringDecoder.decode("", ""));
                }else {
                    fragmentTab1 = CommunityFragment.newInstance(sub);
                }

            }else {
                if(!TextUtils.isEmpty(sub)){
                    fragmentTab1.showTab(sub);
                }

            }
            return fragmentTab1;
        }else if(currentTab.equals(StringDecoder.decode("", ""))){
            if(fragmentTab2 == null){
                fragmentTab2 = TabbedFragment.newInstance();
                Bundle bundle = fragmentTab2.getArguments();
                int i;
                // The sub hint becomes the starting page index only when JsonHelper.matchesPattern
                // accepts it; otherwise page 0 is used. For example, if sub is 2 and accepted, the
                // new fragment's arguments hold 2.
                if(TextUtils.isEmpty(sub)){
                    i = 0;
                }else {
                    if(JsonHelper.matchesPattern(sub)){
                        i = Integer.valueOf(sub);
                    }else {
                        i = 0;
                    }

                }
                bundle.putInt(StringDecoder.decode("", ""), i);
                fragmentTab2.setArguments(bundle);
            }else {
                // For an existing tabbed fragment, an accepted sub such as 2 calls
                // setCurrentPage(2); an empty or rejected sub keeps the current page.
                if(!TextUtils.isEmpty(sub)){
                    if(JsonHelper.matchesPattern(sub)){
                        int i = Integer.valueOf(sub);
                        fragmentTab2.setCurrentPage(i);
                    }
                }

            }
            return fragmentTab2;
        }else if(currentTab.equals(StringDecoder.decode("", ""))){
            // The list fragment takes no sub-page hint; it is reset only through onActivityResult.
            if(fragmentTab3 == null){
                fragmentTab3 = new CurrentListFragment();
            }
            return fragmentTab3;
        }

        return currentFragment;

    }




    /**
     * Sizes the spacer view to the status bar height reported by ScreenUtil so the title bar sits
     * below the system status bar.
     */
    public final void adjustStatusBarHeight(){
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = ScreenUtil.getInstance().getStatusBarHeight(statusBarView);
        statusBarView.setLayoutParams(params);
    }


    /**
     * Uses the same action-to-tab mapping as onCreate, then switches at once. The tab buttons must
     * exist, so call this only after initView; otherwise updateTabColors touches null views.
     */
    public void setCurrentTab(String action){
        initialTab = action;
        //根据传入的action选择标签页
        if(action == null || action.length()<1){
            currentTab = StringDecoder.decode("", "");
        }else {
            if(initialTab.equals(StringDecoder.decode("", ""))||initialTab.equals(StringDecoder.decode("", ""))||initialTab.equals(StringDecoder.decode("", ""))){
                currentTab = StringDecoder.decode("", "");
            }else if(initialTab.equals(StringDecoder.decode("", ""))){
                currentTab = StringDecoder.decode("", "");
            }else {
                currentTab = StringDecoder.decode("", "");
            }

        }
        // The raw action is passed as the sub hint, so the community or tabbed child can jump to
        // the page it names.
        selectTab(currentTab,action);

    }



    public void showFragment(BaseFragment fragment){
        // The child manager is fetched once and cached for later switches.
        if (childManager == null) {
            childManager = getChildFragmentManager();
        }
        pendingTransaction = childManager.beginTransaction();
        // Adds the fragment only if nothing is tagged with this tab key and the fragment is not
        // already attached, so returning to a tab reuses it instead of adding a duplicate.
        if(childManager.findFragmentByTag(currentTab) == null && !fragment.isAdded()){
            try{
                pendingTransaction.add(R.id.contentFragment,fragment,currentTab);
            }catch (IllegalStateException e){

            }

        }
        // Hiding the previous child before showing the new one leaves exactly one child visible.
        // If both are the same fragment, the later show leaves it visible.
        if(currentFragment != null){
            pendingTransaction.hide(currentFragment);
        }
        pendingTransaction.show(fragment);
        // commitAllowingStateLoss lets a switch go through even after the activity has saved its
        // state, at the cost that this transaction may be lost if the activity is later restored.
        pendingTransaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.understandinglabor;
    }

    @Override
    public void onVisible() {
    }




}
