package app.ui.community;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiClient;
import app.dialog4.ConfirmDialog;
import app.fragment.base.BaseFragment;
import app.list3.RefreshListFragment;
import app.net2.ResultCallback;
import app.ui2.ButtonClickListener;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import data.session.ObjectCache;

import establishment.pop.roughly.visible.TroopWaitActivity;

import event.bus.EventBus;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class CommunityFragment extends BaseFragment implements View.OnClickListener {
	
	public RelativeLayout timeSelectLayout;
	public TextView timeSelectText;
	public View timeSelectIndicator;
	
	public RelativeLayout answersSelectLayout;
	public TextView answersSelectText;
	public View answersSelectIndicator;
	
	public RelativeLayout myQuestionSelectLayout;
	public TextView myQuestionSelectText;
    public View myQuestionSelectIndicator;

	public ViewPager viewPager;
	
	public String timeTabKey = StringDecoder.decode("", "");
	
	public View communityQuestionView;
	
	public String currentTab = StringDecoder.decode("", "");
	public BaseFragment currentFragment = null;
	
	public ConcurrentHashMap<String, BaseFragment> fragmentCache = new ConcurrentHashMap<String, BaseFragment>();

    public ApiClient apiClient;

    public View myQuestionTips;

    public int tipsState = 0;
	
	public static CommunityFragment newInstance(String tabKey){
		Bundle bundle = new Bundle();
		bundle.putString(StringDecoder.decode("", ""), tabKey);
		CommunityFragment intance = new CommunityFragment();
		intance.setArguments(bundle);
		return intance;
	}

    @Override
    public void initView() {
	    if(getArguments() != null) {
	    	currentTab = getArguments().getString(StringDecoder.decode("", ""));
	    }
	    
	    timeSelectText = rootView.findViewById(R.id.tvTimeSelect);
	    timeSelectLayout = rootView.findViewById(R.id.rlTimeSelect);
	    timeSelectIndicator = rootView.findViewById(R.id.viewTimeSelect);
	    
	    answersSelectText = rootView.findViewById(R.id.tvAnswersSelect);
	    answersSelectLayout = rootView.findViewById(R.id.rlAnswersSelect);
	    answersSelectIndicator = rootView.findViewById(R.id.viewAnswersSelect);
	    
	    myQuestionSelectText = rootView.findViewById(R.id.tvMyQuestionSelect);
	    myQuestionSelectLayout = rootView.findViewById(R.id.rlMyQuestionSelect);
	    myQuestionSelectIndicator = rootView.findViewById(R.id.viewMyQuestionSelect);
	    
	    timeSelectText.setOnClickListener(this);
	    answersSelectText.setOnClickListener(this);
	    myQuestionSelectText.setOnClickListener(this);
	    
	    communityQuestionView = rootView.findViewById(R.id.community_question_view);
	    communityQuestionView.setOnClickListener(this);

        myQuestionTips = rootView.findViewById(R.id.myQuestionTips);
	    
	    viewPager = rootView.findViewById(R.id.view_page);
	    viewPager.setOffscreenPageLimit(3);
	    viewPager.setAdapter(new TabPagerAdapter(childManager));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectTab(tabKeyOf(CommunityFragment.this, i));
                currentFragment = fragmentOf(CommunityFragment.this, tabKeyOf(CommunityFragment.this, i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initData() {
        apiClient = new ApiClient(getActivity());
        showTab(currentTab);
        selectTab(currentTab);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 317 || requestCode == 310
                || resultCode == 200 || resultCode == 316) {
            onRefresh();
        }
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

		public FragmentManager fragmentManager;
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fragmentManager = fm;
		}

		@Override
		public Fragment getItem(int pos) {
			return fragmentOf(CommunityFragment.this, tabKeyOf(CommunityFragment.this, pos));
		}

		@Override
		public int getCount() {
			return 3;
		}
	}

	public static String tabKeyOf(CommunityFragment fragment, int pos) {
		return fragment.tabKeyAt(pos);
	}

	public final String tabKeyAt(int pos) {
		if (pos == 0) {
			return StringDecoder.decode("", "");
		} else if (pos == 1) {
			return StringDecoder.decode("", "");
		} else if (pos == 2) {
			return StringDecoder.decode("", "");
		}
		return StringDecoder.decode("", "");
	}

	public static BaseFragment fragmentOf(CommunityFragment fragment, String tabKey) {
		return fragment.fragmentFor(tabKey);
	}

	public final BaseFragment fragmentFor(String tabKey) {
		if (fragmentCache.containsKey(tabKey)) {
			return fragmentCache.get(tabKey);
		}
		if (!TextUtils.isEmpty(tabKey) && tabKey.equals(StringDecoder.decode("", ""))) {
			RefreshListFragment listFragment = RefreshListFragment.newInstance(tabKey);
			fragmentCache.put(tabKey, listFragment);
			return listFragment;
		} else if (!TextUtils.isEmpty(tabKey) && tabKey.equals(StringDecoder.decode("", ""))) {
			RefreshListFragment listFragment = RefreshListFragment.newInstance(tabKey);
			fragmentCache.put(tabKey, listFragment);
			return listFragment;
		} else if (!TextUtils.isEmpty(tabKey) && tabKey.equals(StringDecoder.decode("", ""))) {
			RefreshListFragment listFragment = RefreshListFragment.newInstance(tabKey);
			fragmentCache.put(tabKey, listFragment);
			return listFragment;
		}
		return null;
	}

	public void selectTab(String tabKey) {
		currentTab = tabKey;

		timeSelectText.setTextColor(getResources().getColor(R.color.mallconvert));
		answersSelectText.setTextColor(getResources().getColor(R.color.mallconvert));
        myQuestionSelectText.setTextColor(getResources().getColor(R.color.mallconvert));

		timeSelectText.setTypeface(Typeface.DEFAULT);
		answersSelectText.setTypeface(Typeface.DEFAULT);
		myQuestionSelectText.setTypeface(Typeface.DEFAULT);

		timeSelectIndicator.setVisibility(View.GONE);
		answersSelectIndicator.setVisibility(View.GONE);
	    myQuestionSelectIndicator.setVisibility(View.GONE);

	    if (tabKey.equals(StringDecoder.decode("", ""))) {
                timeSelectText.setTypeface(Typeface.DEFAULT_BOLD);
                timeSelectText.setTextColor(getResources().getColor(R.color.registerdecade));
                communityQuestionView.setVisibility(View.GONE);
                timeSelectIndicator.setVisibility(View.VISIBLE);
                loadTipsState();
        } else if (tabKey.equals(StringDecoder.decode("", ""))) {
                answersSelectText.setTypeface(Typeface.DEFAULT_BOLD);
                answersSelectText.setTextColor(getResources().getColor(R.color.registerdecade));
                communityQuestionView.setVisibility(View.VISIBLE);
                answersSelectIndicator.setVisibility(View.VISIBLE);
                loadTipsState();
        } else if (tabKey.equals(StringDecoder.decode("", ""))) {
                myQuestionSelectText.setTypeface(Typeface.DEFAULT_BOLD);
                myQuestionSelectText.setTextColor(getResources().getColor(R.color.registerdecade));
                communityQuestionView.setVisibility(View.VISIBLE);
                myQuestionSelectIndicator.setVisibility(View.VISIBLE);
                hideTips();
        }
	}

	public void showTab(String tabKey) {
		if (tabKey.equals(StringDecoder.decode("", ""))) {
			viewPager.setCurrentItem(0);
		} else if (tabKey.equals(StringDecoder.decode("", ""))) {
			viewPager.setCurrentItem(1);
		} else if (tabKey.equals(StringDecoder.decode("", ""))) {
			viewPager.setCurrentItem(2);
        }
		currentFragment = fragmentFor(tabKey);
	}

    @Override
    public int getLayoutId() {
        return R.layout.sexualelectionclimb;
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.tvTimeSelect){
			viewPager.setCurrentItem(0);
		} else if(id == R.id.tvAnswersSelect){
			viewPager.setCurrentItem(1);
		} else if(id == R.id.tvMyQuestionSelect){
			viewPager.setCurrentItem(2);
        } else if(id == R.id.community_question_view){
            if(GTConfig.instance().getState() == 1) {
                ActivityManager.startFantasyMonthActivity(hostActivity, 0, "");
            } else if(GTConfig.instance().getState() == 2) {
                ConfirmDialog.show3(hostActivity, ImageName.getAppString(R.string.advancedmix), ImageName.getAppString(R.string.ingredientrapid), new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int index) {
                        TroopWaitActivity activity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName()+ TubeCouncil.mainNum);
                        if(activity != null) {
                            activity.switchTab(StringDecoder.decode("", ""), "");
                            activity.refreshCurrentFragment();
                        }
                    }
                });
            } else {
                ActivityManager.scheduleTouristCryActivity(hostActivity, 317, 2);
            }
        }
	}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onRefresh();

            loadTipsState();
        }
    }
    public final void onRefresh() {
        try{
            if (currentFragment != null && currentFragment instanceof RefreshListFragment) {
                ((RefreshListFragment)currentFragment).onRefresh();
            } else if (currentFragment != null && currentFragment instanceof RefreshListFragment) {
                if (currentFragment != null && currentFragment instanceof RefreshListFragment) {
                    ((RefreshListFragment) currentFragment).onRefresh();
                }
            }
        }catch(Exception e){

        }
    }

    // Shows the tip for the "my question" tab; asks the server unless it is already known to be set
    public void loadTipsState() {
        if (tipsState == 1) {
            myQuestionTips.setVisibility(View.VISIBLE);
            return;
        }
        apiClient.sendRecord(getActivity(), 1, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject apiResponse = (JSONObject) result;

                if (apiResponse != null) {
                    tipsState = apiResponse.optInt(StringDecoder.decode("", ""));
                    if (tipsState == 1) {
                        myQuestionTips.setVisibility(View.VISIBLE);
                        EventBus.getInstance().postEvent(StringDecoder.decode("", ""), true);
                    } else {
                        myQuestionTips.setVisibility(View.GONE);
                        EventBus.getInstance().postEvent(StringDecoder.decode("", ""), false);
                    }
                }
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }

    public void hideTips() {
        if (tipsState == 0) {
            myQuestionTips.setVisibility(View.GONE);
            return;
        }
        apiClient.loadBalance(getActivity(), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                tipsState = 0;
                myQuestionTips.setVisibility(View.GONE);
                EventBus.getInstance().postEvent(StringDecoder.decode("", ""), false);
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }
}
