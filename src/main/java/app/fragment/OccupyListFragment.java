/*
 * Shows a paged list for one category, fetching pages with ReportManager.loadOccupyByType and
 * rendering them through NewsListAdapter, with empty, error and animation layouts switched by
 * visibility. onCreate reads category and filter from the arguments, initData attaches the adapter
 * and sends the first request, and the footer's load-more sends the following ones. pageNumber
 * chooses between resetting and replacing the adapter data, while pageIndex moves forward only
 * after a full page of at least 10 items. Two event-bus subscriptions, the error layout's click
 * and becoming visible all retry loading while the list is still empty.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import hyh.ph.bn.R;

import callback2.ThrowingConsumer;

import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.request2.ReportManager;
import app.news3.NewsListAdapter;
import app.fragment.base.BaseFragment;
import app.network.NetworkUtils;
import app.scheduler.MainScheduler;
import event.bus.EventBus;
import text.StringDecoder;
import flags.AppFlags;

import model.list.data.bean.ItemList;

import app.AppHolder;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

public class OccupyListFragment extends BaseFragment implements OnLoadMoreListener {

	//当前类型。
	public String category = "";
	//列表数据。
	public NewsListAdapter adapter;
	//滚动布局。
	public SmartRefreshLayout refreshLayout;
	//列表布局。
	public RecyclerView recyclerView;
	//采集列表数据仓库。
	public ReportManager loader;
	//空页面布局。
	public View emptyLayout;
	//空页面动画布局。
	public SubPlus animLayout;
	//空页面文字。
	public TextView emptyTitle;
	//无网络页面。
	public LoveHerself netErrorLayout;
	//页数。
	public int pageIndex = 0;
	//第一页参数
	public int firstPage = 0;
	//请求模式：1 首次加载，2 加载更多。
	public int pageNumber = 1;
	//新闻分类。
	public String filter = StringDecoder.decode("", "");
	/**
	 * Set true when a request is sent and false once its callback returns, whether it succeeds or
	 * fails.
	 */
	public boolean loading = false;

	/**
	 * 获取当前Fragment实例。
	 * @param category 当前type。
	 * @param filter 版块。
	 * @return Fragment。
	 */
	public static synchronized OccupyListFragment newInstance(String category, String filter) {
		OccupyListFragment fragment = new OccupyListFragment();
		Bundle bundle = new Bundle();
		bundle.putString(StringDecoder.decode("", ""), category);
		bundle.putString(StringDecoder.decode("", ""), filter);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_occupy_list;
	}

	@Override
	public void initView() {
		recyclerView = rootView.findViewById(R.id.list_view);
		emptyTitle = rootView.findViewById(R.id.empty_title);
		netErrorLayout = rootView.findViewById(R.id.net_error_layout);
		animLayout = rootView.findViewById(R.id.animLayout);
		emptyLayout = rootView.findViewById(R.id.rl_empty);
		refreshLayout = rootView.findViewById(R.id.refresh_root);
		// A tap on the error layout retries through showEmptyOrReload, which first checks the
		// activity's network.
		netErrorLayout.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showEmptyOrReload();
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		emptyTitle.setText(AppHolder.getAppString(R.string.empty_list_tip));
		animLayout.setImageSrc(R.mipmap.empty_anim);
	}

	@Override
	public void initData() {
		loader = new ReportManager();
		adapter = new NewsListAdapter(getActivity(), false);
		recyclerView.setAdapter(adapter);
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setRefreshFooter(new ClassicsFooter(AppHolder.getApp()));
		// For this filter value the list has no load-more, and showOccupies also trims each result
		// to two items.
		if (filter.equals(StringDecoder.decode("", ""))) {
			refreshLayout.setEnableLoadMore(false);
		} else {
			refreshLayout.setOnLoadMoreListener(this);
		}
		// Runs after the adapter is attached because showOccupies reads and fills it.
		requestData();
	}

	@Override
	public void initListener() {
		addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
				.observeOn(MainScheduler.getScheduler())
				.subscribe(new ThrowingConsumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) {
						try {
							// A null payload fails on unboxing; the NullPointerException is caught
							// below, so nothing is retried.
							if (aBoolean && adapter != null && adapter.getItemCount() <= 0) {
								showEmptyOrReload();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}));
		// Any Bundle payload triggers a retry, but only while the list has no items.
		addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""),
				Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
			@Override
			public void accept(Bundle bundle) {
				try {
					if (adapter != null && adapter.getItemCount() <= 0) {
						showEmptyOrReload();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading the arguments here sets category and filter before initData builds the first
		// request.
		if (getArguments() != null) {
			this.category = getArguments().getString(StringDecoder.decode("", ""));
			this.filter = getArguments().getString(StringDecoder.decode("", ""));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (recyclerView != null) {
			recyclerView.clearOnScrollListeners();
			recyclerView = null;
		}
		if (refreshLayout != null) {
			refreshLayout = null;
		}
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		// Marks load-more mode so that showOccupies appends by replacing data instead of resetting
		// it.
		this.pageNumber = 2;
		// The footer closes after 500 ms whatever the request's outcome.
		this.refreshLayout.finishLoadMore(500);
		if (!NetworkUtils.checkActivityNetwork()) {
			showError("");
			return;
		}
		requestData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (NetworkUtils.isCurrentlyOffline() && adapter != null && adapter.getItemCount() <= 0) {
				showEmptyOrReload();
			}
		}
	}


	/**
	 * 请求数据前，尝试初始化数据，
	 * 判断网络异常时，要在判断activity的网络情况。
	 */
	public void showEmptyOrReload() {
		// Leaves every layout unchanged when the activity's network check fails.
		if (!NetworkUtils.checkActivityNetwork()) {
			return;
		}
		if (netErrorLayout != null) {
			netErrorLayout.setVisibility(View.GONE);
		}
		if (animLayout != null) {
			animLayout.setVisibility(View.VISIBLE);
		}
		requestData();
	}

	/**
	 * 从网络获取数据。
	 */
	public final void requestData() {
		// When isCurrentlyOffline() returns false, no request is sent and showError runs with an
		// empty message.
		if (!NetworkUtils.isCurrentlyOffline()) {
			showError("");
			return;
		}
		String tag = category;
		// An empty category falls back to the default category, but the request is dropped until
		// AppFlags.ready is set, and loading stays false.
		if (tag.isEmpty()) {
			tag = AppFlags.getDefaultCategory();
			if (!AppFlags.ready) {
				return;
			}
		}
		loading = true;
		if (loader == null) {
			loader = new ReportManager();
		}
		// pageIndex is the page requested; the first request uses firstPage, which is 0.
		loader.loadOccupyByType(getActivity(), tag, pageIndex, new ResultCallback() {
			@Override
			public void onSuccess(Object data) {
				try {
					// A result that is not an ItemList throws a ClassCastException, which is
					// swallowed, and loading is still cleared.
					ItemList info = (ItemList) data;
					if (info != null) {
						showOccupies(info);
					}
				} catch (Exception e) {
				}
				loading = false;
			}

			@Override
			public void onFailure(String code, String error) {
				loading = false;
				showError(error);
			}
		});
	}

	/**
	 * 显示列表数据。
	 *
	 * @param info 列表数据。
	 */
	public final void showOccupies(ItemList info) {
		// Data is replaced only for a load-more on a list that already has items. A first load
		// (pageNumber 1) or an empty list always resets the adapter.
		if (adapter.getItemCount() > 0 && pageNumber != 1) {
			adapter.replaceData(info);
			refreshLayout.setEnableLoadMore(true);
		} else {
			if (filter.equals(StringDecoder.decode("", ""))) {
				// With this filter, a 5-item result shows items 0 and 1 only, while 2 or fewer
				// items are shown as they are.
				if (info.size() > 2) {
					//显示导读只显示前2条
					ItemList isupdate = new ItemList();
					isupdate.add(info.get(0));
					isupdate.add(info.get(1));
					adapter.resetData(isupdate);
				} else {
					adapter.resetData(info);
				}
			} else {
				adapter.resetData(info);
			}
			// An empty result shows the empty layout with its title and turns off load-more.
			if (adapter.getItemCount() < 1) {
				emptyLayout.setVisibility(View.VISIBLE);
				netErrorLayout.setVisibility(View.GONE);
				animLayout.setVisibility(View.GONE);
				emptyTitle.setVisibility(View.VISIBLE);
				refreshLayout.setEnableLoadMore(false);
			} else {
				emptyLayout.setVisibility(View.GONE);
				animLayout.setVisibility(View.GONE);
			}
		}

		// Uses the fetched size, not the shown count. For example, 10 items move pageIndex from 0
		// to 1 for the next request, while 9 items end paging by disabling load-more.
		if (info.size() < 10) {
			refreshLayout.setEnableLoadMore(false);
		} else {
			pageIndex++;
		}
	}

	/**
	 * 显示错误，返回排版默认界面。
	 *
	 * @param msg 错误内容。
	 */
	public final void showError(String msg) {
		// An error before any page has loaded swaps the list for the error layout, whose text
		// comes from RemoteConfigManager. On later pages only a non-empty message is shown, and
		// only while the fragment is resumed, visible and attached.
		if (pageIndex == firstPage) {
			if (netErrorLayout != null) {
				netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedH);
				netErrorLayout.setVisibility(View.VISIBLE);
			}
			emptyLayout.setVisibility(View.VISIBLE);
			emptyTitle.setVisibility(View.GONE);
			animLayout.setVisibility(View.GONE);
			refreshLayout.setEnableLoadMore(false);
		} else {
			if (isResumed() && isVisible() && getActivity() != null) {
				if (!"".equals(msg)) {
					showLoading2(msg);
				}
			}
		}
	}

	/**
	 * 刷新下标，重新加载所有数据。
	 */
	public void refresh() {
		// Returns to first-page mode so that the next result resets the adapter, and hides the
		// error and empty title before requesting again.
		this.pageNumber = 1;
		this.pageIndex = firstPage;
		if (netErrorLayout != null) {
			netErrorLayout.setVisibility(View.GONE);
		}
		if (emptyTitle != null) {
			emptyTitle.setVisibility(View.GONE);
		}
		requestData();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

}
