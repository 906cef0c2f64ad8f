/*
 * Runs a paged list screen: pull-to-refresh and load-more callbacks from the list view call
 * loadPage, which asks ApiClient for a page and passes the parsed records to handleData.
 * handleData either appends or replaces the adapter contents, switches between the list and the
 * empty view, and advances currentPage. Failures go to showLoadError, which shows the
 * network-error layout for the first page or ends paging for later pages. currentPage, requestType
 * and dataLoaded are fields shared by these callbacks. initData reads the views found in initView,
 * so initView must run first. The adapter's ticker is started when the screen is resumed or shown,
 * stopped when it is stopped or hidden, and released on destroy.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiClient;
import app.dialog5.MessageDialog;
import app.fragment.base.BaseFragment;
import app.history.BaseActivity;
import app.json.JsonHelper;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.scheduler.MainScheduler;
import app.ui2.ButtonClickListener;
import ui.countdown.TaskCountdownAdapter;
import callback2.ThrowingConsumer;
import cookie.assistance.narrow.HouseFun;
import event.bus.EventBus;
import app.image.loader.ImageLoader;
import log.buffer.LogBuffer;
import app.common2.ScreenUtil;
import text.StringDecoder;

import hyh.ph.bn.R;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

import yesterday.fate.ideal.lab.PmDeputy;

public class ListPageFragment extends BaseFragment implements HouseFun.LoadingListener {

    public TaskCountdownAdapter adapter;
    public HouseFun listView;
    public View emptyLayout;
    public LoveHerself netErrorLayout;
    public SubPlus animView;
    public ImageView questionImageView;
    public TextView emptyTitleView, emptySubtitleView;

    public ApiClient presenter;

    /**
     * onRefresh resets currentPage to this value, and showLoadError compares against it to choose
     * between the first-page error view and the end-of-paging branch.
     */
    public int firstPage = 1;
    public int currentPage = firstPage;
    public boolean pullRefreshEnabled = true;
    public boolean loadMoreEnabled = true;
    /**
     * onRefresh sets this to 1 and onLoadMore sets it to 2. handleData appends only when the value
     * is not 1 and the adapter already has items.
     */
    public int requestType = 1;

    public boolean userVisible = false;
    /**
     * onRefresh requests a page only while this is false.
     */
    public boolean dataLoaded = false;

    /**
     * The fragment gets an empty arguments Bundle, so it carries no parameters.
     */
    public static synchronized ListPageFragment newInstance() {
        ListPageFragment homePageFragment = new ListPageFragment();
        Bundle bundle = new Bundle();
        homePageFragment.setArguments(bundle);
        return homePageFragment;
    }

    /**
     * On the first page this stops the refresh indicator, hides the list and shows the error
     * layout with text from RemoteConfigManager. On later pages it only finishes load-more and
     * marks the list as having no more data.
     */
    public final void showLoadError(String msg) {
        if (currentPage == firstPage) {
            listView.refreshComplete();
            listView.setNoMore(false);
            listView.setVisibility(View.GONE);
            if (netErrorLayout != null) {
                netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedK);
                netErrorLayout.setVisibility(View.VISIBLE);
            }

            emptyLayout.setVisibility(View.GONE);
            animView.setVisibility(View.GONE);
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }
    }

    /**
     * Passing true only stores the flag; only false changes the list view, which turns off
     * load-more and resets it. Before initView the flags are just stored, and initView applies
     * them later.
     */
    public void setLoadFlags(boolean loadMoreEnabled, boolean pullRefreshEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        this.pullRefreshEnabled = pullRefreshEnabled;

        if (listView != null && !loadMoreEnabled) {
            listView.setLoadingMoreEnabled(false);
            listView.reset();
        }
    }

    @Override
    public void onLoadMore() {
        // requestType is set before the network check, so handleData treats any later result as an
        // append.
        requestType = 2;
        if (!NetworkUtils.checkActivityNetwork()) {
            showLoadError("");
            return;
        }

        try {
            // The next page is requested only when the adapter's last item is non-null. Any
            // exception from this lookup is printed, and no request is made.
            Object object = adapter.getItem(adapter.getItemCount() - 1);
            if (object != null) {
                loadPage(currentPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        listView = rootView.findViewById(R.id.list_view);
        emptyLayout = rootView.findViewById(R.id.empty_title_layout);

        netErrorLayout = rootView.findViewById(R.id.net_error_layout);
        animView = rootView.findViewById(R.id.anim_view);
        animView.setImageSrc(R.mipmap.qualifyscreen);
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNetErrorClick(v);
            }
        });
        emptyTitleView = rootView.findViewById(R.id.empty_title);
        emptySubtitleView = rootView.findViewById(R.id.empty_subtitle);
        emptyTitleView.setText("");
        emptySubtitleView.setVisibility(View.GONE);
        questionImageView = rootView.findViewById(R.id.community_question_view);
        // The icon height scales with screen density. For example, a density of 3.0 gives 249
        // pixels.
        int iconHeight = (int) (ScreenUtil.getInstance().getDensity(hostActivity) * 83);
        questionImageView.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.a_icon_depo_del, iconHeight));
        questionImageView.setVisibility(View.VISIBLE);
        questionImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.createByResIds(hostActivity, R.string.extensionprefer, R.string.worriedwatch, R.string.appearancelay, new ButtonClickListener() {
                            @Override
                            public void onButtonClick(int id) {
                                // Only the positive button acts: it logs, checks the network, and
                                // then calls submitAction. Other buttons just close the dialog.
                                if (id == R.id.action_btn_pos) {
                                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), true, false);
                                    if (!NetworkUtils.checkActivityNetwork()) {
                                        return;
                                    }
                                    submitAction();
                                }
                            }
                        }).show();
            }
        });

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 先按默认参数初始化界面
        setLoadFlags(loadMoreEnabled, pullRefreshEnabled);
    }

    @Override
    public int getLayoutId() {
        return R.layout.readcrew;
    }

    @Override
    public void initData() {
        // The presenter is created here, so loadPage and submitAction must not run before
        // initData.
        presenter = new ApiClient(getActivity());

        adapter = new TaskCountdownAdapter(getActivity(), listView, emptyLayout, questionImageView);
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);

        // If the page became visible before its data was set up, the refresh indicator starts now.
        if (userVisible) {
            listView.setRefreshing(true);
        }
        listView.reset();
    }

    @Override
    public void initListener() {
        // Both subscriptions are registered through addCallback and handled on the main scheduler.
        // A true value here retries loading, but only while the error layout is visible.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        try {
                            if (aBoolean) {
                                if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                    // 当前为断网状态
                                    onNetErrorClick(netErrorLayout);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // Any Bundle event retries in the same way, whatever the payload holds.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                               if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                    // 当前为断网状态
                                    onNetErrorClick(netErrorLayout);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the page restarts the adapter's refresh, and hiding it stops the ticker,
        // matching onResume and onStop.
        if (!hidden) {
            listView.notifyShown();
            if (adapter != null) {
                adapter.startRefresh();
            }
        } else {
            if (adapter != null) {
                adapter.stopTicker();
            }
        }
    }

    @Override
    public void onRefresh() {
        // The page and request type are reset before the network check, so an error reported here
        // takes the first-page branch of showLoadError.
        currentPage = firstPage;
        requestType = 1;
        if (!NetworkUtils.isCurrentlyOffline()) {
            showLoadError("");
            return;
        }
        listView.setLoadingMore(false);

        if (!dataLoaded) {
            loadPage(currentPage);
        }
        // When pull-to-refresh is turned off, it is disabled only after a refresh has already been
        // triggered.
        if (!pullRefreshEnabled) {
            listView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.notifyShown();
        if (adapter != null) {
            adapter.startRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopTicker();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        if (userVisible) {
            if (NetworkUtils.isCurrentlyOffline()) {
                if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                    // 当前为断网状态
                    onNetErrorClick(netErrorLayout);
                }
            }

            // This callback can come before initView, so listView may still be null.
            if (listView != null) {
                listView.setRefreshing(true);
            }
        }
    }

    // 提交动作：获取配置
    public final void submitAction() {
        ((BaseActivity) hostActivity).showLoading();

        // On a success whose text JsonHelper accepts, handleData gets an empty record set, and
        // requestType decides whether it clears or appends. The loading indicator is hidden on
        // both success and failure.
        presenter.fetchConfig(hostActivity, new ResultCallback() {
            @Override
            public void onSuccess(Object info) {
                if (JsonHelper.isWrappedString(info.toString())) {
                    showLoading2(ImageName.getAppString(R.string.mouthfree));
                    handleData(new EstablishmentOccupy());
                }
                ((BaseActivity) hostActivity).hideLoading();
            }

            @Override
            public void onFailure(String code, String error) {
                showLoading2(error);
                ((BaseActivity) hostActivity).hideLoading();
            }
        });
    }

    /**
     * The retry does nothing when the network check fails. Otherwise it hides the error layout,
     * shows the animation and the list, and restarts refreshing.
     */
    public void onNetErrorClick(View v) {
        if (!NetworkUtils.checkActivityNetwork()) {
            return;
        }

        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (animView != null) {
            animView.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            listView.reset();
            listView.setRefreshing(true);
        }
    }

    public final void loadPage(int page) {
        presenter.fetchList(hostActivity, page, new ResultCallback() {
            @Override
            public void onSuccess(Object info) {
                // A response that JsonHelper does not accept is treated like a failure with an
                // empty message.
                if (JsonHelper.isWrappedString(info.toString())) {
                    EstablishmentOccupy datas = new EstablishmentOccupy();
                    JsonHelper.addStringRecords(datas, info);

                    handleData(datas);
                } else {
                    showLoadError("");
                }
            }

            @Override
            public void onFailure(String code, String error) {
                showLoadError(error);
            }
        });
    }

    public final void handleData(EstablishmentOccupy datas) {
        // Results are appended only for load-more with existing items. Otherwise the items are
        // replaced, and the empty view or the list is shown depending on whether the replaced set
        // is empty.
        if (adapter.getItemCount() > 0 && requestType != 1) {
            adapter.setItems(datas);
            listView.loadMoreComplete();
        } else {
            adapter.resetItems(datas);
            listView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                // 没有数据
                emptyLayout.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }

        // Ten records count as a full page. For example, 10 records move currentPage from 1 to 2,
        // so the next load-more asks for page 2; 7 records mark the end and leave currentPage
        // unchanged.
        if (datas.size() < 10) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            currentPage++;
        }
    }
}
