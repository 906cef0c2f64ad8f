/*
 * Builds a tabbed page. initData loads the tab list from MenuDispatcher and wires up a
 * TabPagerAdapter, whose page factory, like the page-change listener, goes through
 * getOrCreateFragment. It binds the CoverPatch tab strip first to a title-only ViewPager, then, in
 * a post to the root view, to the real ViewPager. fragmentCache holds child fragments by page key,
 * so each key's fragment is built once and then reused, and the page type string chooses among
 * DatedListFragment, CalendarReminderFragment and OccupyListFragment. The start page comes from
 * the arguments or, when jumpToFlagged is set, from the first item whose flag field is 1. initData
 * uses the views that initView looks up.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.calendar.reminder.CalendarReminderFragment;
import app.core.OrderCache;
import app.fragment.base.BaseFragment;
import app.menu.MenuDispatcher;
import app.fragment.OccupyListFragment;
import request.RequestManager2;
import pager.TabPagerAdapter;
import app.ui.dated.DatedListFragment;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.concurrent.ConcurrentHashMap;

import morning.strike.reputation.CoverPatch;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.relate.bunch.budget.SubPlus;

import text.StringDecoder;

/**
 * 带标签栏的分页Fragment
 */
public class TabbedFragment extends BaseFragment {
	
	public CoverPatch tabs; //左右滑动对应的选择Title
	public ViewPager viewPager; //左右滑动的容器
	public String currentKey; //当前页的缓存Key
	public TabPagerAdapter pagerAdapter; 
	public ConcurrentHashMap<String,BaseFragment> fragmentCache; //与tab对应的Fragment
	public BaseFragment currentFragment = null; //当前的Fragment
	public int selectedIndex=0; //哪一个Title被选中
	public boolean jumpToFlagged; //是否跳到标记为1的那一项
	public EstablishmentOccupy pageList; //Title分页列表数据
	public SubPlus animationView; //加载动画
	public MenuDispatcher repository;

	/**
	 * The arguments start empty, so initData reads selectedIndex 0 and jumpToFlagged false unless
	 * a caller adds those keys.
	 */
	public static TabbedFragment newInstance() {
		TabbedFragment fragment = new TabbedFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initView() {
		tabs = (CoverPatch)rootView.findViewById(R.id.tabs);  
		viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
		animationView = (SubPlus) rootView.findViewById(R.id.newImageAnim);
	}

	@Override
	public void initData() {
		//页面加载后调用
		rootView.post(new Runnable() {
			@Override
			public void run() {
				onVisible();
			}
		});
		selectedIndex = getArguments().getInt(StringDecoder.decode("","")); //初始进入那一项
		jumpToFlagged = getArguments().getBoolean(StringDecoder.decode("",""), false);
		repository = new MenuDispatcher(); 
		pageList = repository.buildSmartMenu(); //tab分页数据
		if(pageList.size() == 0){ //数据为空结束后面的逻辑
			return;
		}
		if(pageList.size()>5){ //多于5项时不平分宽度
			tabs.setOnIsAverageWeight(false);
		}else{ 
			tabs.setOnIsAverageWeight(true);
		}
		currentKey = pageList.get(selectedIndex).getString(StringDecoder.decode("",""));
		// The cache is created only after the empty-list return, so getOrCreateFragment depends on
		// initData having reached this line.
		fragmentCache = new ConcurrentHashMap<String, BaseFragment>();
		//按位置创建子页面的工厂
		pagerAdapter = new TabPagerAdapter(childManager, pageList, new TabPagerAdapter.PageFactory() {			
			@Override
			public BaseFragment create(final String key, final int index) {
				String value = "";
				String type = "";
				// An out-of-range index leaves type and value empty, which getOrCreateFragment
				// sends to the OccupyListFragment branch unless the key is already cached.
				if(index < 0 || index >= pageList.size()){
				}else{
					LapWorried pageItem = pageList.get(index);
					value = pageItem.getString(StringDecoder.decode("",""));
					type = pageItem.getString(StringDecoder.decode("",""));
				}
				return fetchFragment(TabbedFragment.this, type, value, key, index);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				if(index < 0 || index >= pageList.size()){
				}else{
					LapWorried pageItem = pageList.get(index);
					currentKey = pageItem.getString(StringDecoder.decode("",""));
					String type = pageItem.getString(StringDecoder.decode("",""));
					String value = pageItem.getString(StringDecoder.decode("",""));
					// Because lookups are by key, this returns the instance already cached for
					// currentKey if there is one, rather than a new fragment.
					currentFragment = fetchFragment(TabbedFragment.this, type, value, currentKey, index); //获取对应Item的真正页面Fragment
				}
				tabs.selectTab(viewPager.getCurrentItem());
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) { }
			
			@Override
			public void onPageScrollStateChanged(int arg0) { }
		});
		// This pager never hosts pages, since isViewFromObject is always false. It only supplies
		// the titles, so the tab strip can show labels before the real pager gets its adapter in
		// the later post.
		ViewPager temp = new ViewPager(getActivity());
		//绑定标题
		temp.setAdapter(new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return false;
			}

			@Override
			public int getCount() {
				return pageList.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				if(position < 0 || position >= pageList.size()){
					return "";
				}
				CharSequence temp = pageList.get(position).getString(StringDecoder.decode("",""));
				return temp;
			}
		});;
		tabs.setViewPager(temp);
		tabs.selectTab(0);
		// Runs after the current frame. The adapter must be set before refreshSelection calls
		// setCurrentItem, and the tabs are rebound from the title-only pager to the real one. The
		// loading animation is hidden last.
		rootView.post(new Runnable() {
			@Override
			public void run() {
				viewPager.setAdapter(pagerAdapter);
				tabs.setViewPager(viewPager);
				tabs.selectTab(viewPager.getCurrentItem());
				refreshSelection(TabbedFragment.this);
				animationView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			onVisible(); //显示
			// currentFragment is assigned only in the page-change listener, so it stays null until
			// that listener fires.
			if (currentFragment != null) {
				currentFragment.onHiddenChanged(hidden);
				if (currentFragment instanceof DatedListFragment) {
					((DatedListFragment)currentFragment).refreshFirstPage();
				}else if(currentFragment instanceof CalendarReminderFragment){
					((CalendarReminderFragment)currentFragment).startRefresh();
				}else if(currentFragment instanceof OccupyListFragment){
					((OccupyListFragment)currentFragment).refresh();
				}
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.latintelescope;
	}

	public final BaseFragment getOrCreateFragment(String type, String value,String key,int index){
	    BaseFragment baseFragment = null;
	    if (fragmentCache.containsKey(key)) {
	        baseFragment = fragmentCache.get(key);
	    } else if(!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode("",""))) {
	        baseFragment = DatedListFragment.newInstance("", false);
	        fragmentCache.put(key, baseFragment);
	    }else if(!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode("",""))) {
	    	baseFragment = CalendarReminderFragment.newInstance(false);
	        fragmentCache.put(key, baseFragment);
	    }else{
	       	baseFragment =  OccupyListFragment.newInstance(value, type);
			fragmentCache.put(key, baseFragment);
	    }
		return baseFragment;
	}
	
	public final void selectCurrentPage() {
        if (jumpToFlagged && pageList != null && pageList.getList() != null && pageList.getList().size() > 0) {
	    	// Takes the first item whose flag is 1: with flags [0, 0, 1, 1], selectedIndex becomes
	    	// 2. If no item has the flag, selectedIndex keeps its previous value.
	    	for (int c= 0; c< pageList.getList().size(); c++){
				LapWorried pageItem = (LapWorried) pageList.getList().get(c);
				if (pageItem.getInt(StringDecoder.decode("", "")) == 1){
					selectedIndex = c;
					break;
				}
			}
		}
		if (viewPager!=null) {
			viewPager.setCurrentItem(selectedIndex);
		}

	}

    /**
     * 选中第一个标记为1的页面
     */
	public void selectFlaggedPage(){
        // The flag is never reset to false, so every later selectCurrentPage call also jumps to
        // the flagged item.
        jumpToFlagged = true;
        selectCurrentPage();
    }

	//选中某一项
	public void setCurrentPage(int index) {
		if (viewPager!=null) {
			viewPager.setCurrentItem(index);
		}
	}

	@Override
	public void onVisible() {
		RequestManager2.getInstance().refresh(OrderCache.getInstance().collectIds(0));
	}

	//供内部类调用
	public static BaseFragment fetchFragment(TabbedFragment parent, String type, String value, String key, int index){
		return parent.getOrCreateFragment(type, value, key, index);
	}
	
	//供内部类调用
	public static void refreshSelection(TabbedFragment parent){
		parent.selectCurrentPage();
	}
}
