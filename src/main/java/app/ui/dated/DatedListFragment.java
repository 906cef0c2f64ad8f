/*
 * Shows a time-ordered list in a pull-to-refresh list view, with a date header that follows the
 * first visible row and with layouts for the loading, empty and network-error states. The list's
 * refresh and load-more callbacks call loadPage, which asks ReportManager for 10 items older than
 * a time cursor: 0 on refresh, or the adapter's last time on load more. handleResult then fills
 * the adapter and picks the layout to show, and showError covers a missing network. loadMode and
 * currentPage are shared state: loadMode picks replace or append, and currentPage tells showError
 * whether anything has loaded yet. initView must run first, since the other methods dereference
 * the views it binds.
 */
package app.ui.dated;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.BaseActivity;
import app.fragment.base.BaseFragment;
import event.bus.EventBus;
import callback2.ThrowingConsumer;
import complicated.championship.wooden.primary.ApplicationAlmost;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.request2.ReportManager;
import app.scheduler.MainScheduler;
import app.common2.ScreenUtil;
import text.StringDecoder;
import timeline.TimelineAdapter;

import cookie.assistance.narrow.HouseFun;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

public class DatedListFragment extends BaseFragment implements HouseFun.RefreshListener {

    public HouseFun listView;
    public LoveHerself netErrorLayout;
    public TextView dateView;
    public View emptyLayout;
    public SubPlus animLayout;
    public TextView emptyTitle;
    // 都是第一页
    public int firstPage = 0;
    /**
     * Counts successful batches, because handleResult adds one per result. Only refreshFirstPage
     * puts it back to firstPage, so once a batch has arrived, showError takes its load-more branch
     * until refreshFirstPage runs.
     */
    public int currentPage = 0;
    /**
     * handleResult replaces the adapter data unless this is 2 and the adapter already holds rows.
     * onRefresh and refreshFirstPage set 1, and onLoadMore sets 2 before it requests.
     */
    public int loadMode = 1;// 1刷新加载或第一次加载,2加载更多，

    public String title = "";
    public boolean needStatusBar = false;
    public TimelineAdapter adapter;

    /**
     * Packs title and b into the arguments under keys from StringDecoder.decode. initView reads
     * two values back from the arguments, so both sides must use matching keys.
     */
    public static DatedListFragment newInstance(String title, boolean b) {
        DatedListFragment f = new DatedListFragment();

        Bundle args = new Bundle();
        args.putString(StringDecoder.decode("", ""), title);
        args.putBoolean(StringDecoder.decode("", ""), b);
        f.setArguments(args);

        return f;
    }

    /**
     * Sets the list refreshing and resets paging to the first page in replace mode. The next
     * result then replaces the adapter contents, and a failure shows the full-screen error.
     */
    public void refreshFirstPage(){
        listView.setRefreshing(true);
        currentPage = firstPage;
        loadMode = 1;
    }
    @SuppressLint("SimpleDateFormat")
    public final void showDate(LapWorried carcase) {
        if (null != carcase) {
            String dateStr = carcase.getValue(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(dateStr)) {
                Date date = new Date(Long.valueOf(dateStr));
                // A new formatter is built on each call, and it formats in the device's default
                // time zone and locale.
                SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode("", ""));
                String date2 = format.format(date);
                dateView.setText(date2);
            }
        }
    }

    public ApplicationAlmost titleBar;
    public View statusView;
    public LinearLayoutManager layoutManager;

    /**
     * Sets the placeholder view's height to the status bar height reported by ScreenUtil. initView
     * calls this only when the boolean read from the arguments is true.
     */
    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = ScreenUtil.getInstance().getStatusBarHeight(statusView);
        statusView.setLayoutParams(layoutParams);
    }

    @Override
    public void onLoadMore() {
        loadMode = 2;
        if (NetworkUtils.isNetworkConnected()) {
            listView.setLoadFailed(false);
            loadPage(adapter.getLastTime());
        } else {
            showError("");
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        listView = (HouseFun) rootView.findViewById(R.id.flash_content);
        netErrorLayout = (LoveHerself) rootView.findViewById(R.id.net_error_layout);
        emptyLayout = rootView.findViewById(R.id.rl_empty);
        animLayout = (SubPlus) rootView.findViewById(R.id.animLayout);
        emptyTitle = (TextView) rootView.findViewById(R.id.emptyTitle);
        dateView = (TextView) rootView.findViewById(R.id.tv_date_view);
        titleBar = (ApplicationAlmost) rootView.findViewById(R.id.title_bar);
        statusView = rootView.findViewById(R.id.statu_view_height);
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad(v);
            }
        });

        // Arguments are absent when the fragment is created without newInstance. In that case
        // title stays empty and the title bar is left as laid out.
        if (getArguments() != null) {
            title = getArguments().getString(StringDecoder.decode("", ""));
            needStatusBar = getArguments().getBoolean(StringDecoder.decode("", ""));
        }

        if (title != null && !TextUtils.isEmpty(title)) {
            titleBar.setAppTitle(title);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setLeftButtonVisible(false);

        }

        if (needStatusBar) {
            adjustStatusBarHeight();
        }

        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        adapter = new TimelineAdapter((BaseActivity) getActivity());

        layoutManager.findFirstVisibleItemPosition();

        // On API 23 and above, the view's scroll-change listener fires on each change of scroll
        // offset, so the header follows continuously. Older versions only get RecyclerView
        // scroll-state changes, so the header updates when scrolling starts, settles or stops.
        if (Build.VERSION.SDK_INT >= 23) {
            listView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    updateDateHeader();
                }
            });
        } else {
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    updateDateHeader();
                }
            });
        }
    }

    @Override
    public void initData() {
        // The adapter and the refresh/load-more listener are set before setRefreshing, so the list
        // has both in place when it starts refreshing.
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        listView.setRefreshing(true);
        listView.reset();
    }

    @Override
    public void initListener() {
        // Retries when a true value arrives on this channel while the error layout is showing;
        // false is ignored. Delivery is on the main scheduler because retryLoad touches views, and
        // exceptions are caught and printed inside the consumer.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean isRefresh) {
                        try {
                            if (isRefresh) {
                                // 当处于错误画面的时候监听网络的变化重新刷新网络请求
                                if (netErrorLayout != null
                                        && netErrorLayout.getVisibility() == View.VISIBLE) {
                                    retryLoad(netErrorLayout);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));


        // Any Bundle on this channel triggers a retry if the error layout is visible; the bundle's
        // contents are never read.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            if (netErrorLayout != null
                                    && netErrorLayout.getVisibility() == View.VISIBLE) {
                                retryLoad(netErrorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.choicedestroy;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            listView.onHostResume();
            // 判断当前网络是否差错误的数据
            if (NetworkUtils.isNetworkConnected() && netErrorLayout != null
                    && netErrorLayout.getVisibility() == View.VISIBLE) {
                retryLoad(netErrorLayout);
            }
        }

    }

    @Override
    public void onRefresh() {
        loadMode = 1;
        if (NetworkUtils.isNetworkConnected()) {
            listView.setLoadFailed(false);
            loadPage(0L);
        } else {
            showError("");
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebinds all rows on each resume. The null check covers a resume that comes before
        // initView has created the adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        listView.onHostResume();
    }

    /**
     * Shows the date of the first visible row. With no visible row, the position is
     * RecyclerView.NO_POSITION (-1), and showDate changes nothing if getItem returns null for it.
     */
    public final void updateDateHeader(){
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        LapWorried carcase = adapter.getItem(firstVisibleItem);
        showDate(carcase);

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 判断当前网络是否差错误的数据
        if (isVisibleToUser) {
            if (NetworkUtils.isNetworkConnected() && netErrorLayout != null
                    && netErrorLayout.getVisibility() == View.VISIBLE) {
                retryLoad(netErrorLayout);
            } else {
                if (listView != null)
                    refreshFirstPage();
            }
        }
    }

    /**
     * Returns at once when checkActivityNetwork fails. Otherwise it hides the error screen, shows
     * the loading animation and the list, resets the list and sets it refreshing. The animation
     * stays up until handleResult or showError hides it.
     */
    public void retryLoad(View v) {

        if (!NetworkUtils.checkActivityNetwork())
            return;
        if (null != netErrorLayout) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (null != animLayout) {
            animLayout.setVisibility(View.VISIBLE);
        }
        if (null != listView) {
            listView.setVisibility(View.VISIBLE);
            listView.reset();
            listView.setRefreshing(true);
        }

    }


    /**
     * Applies one batch from loadPage. If rows exist and loadMode is 2, the batch goes to setData,
     * and fewer than 10 items (the size loadPage asks for) turns off load more. Otherwise
     * replaceData swaps the contents and the empty or date layout is chosen from the new count.
     * Example: a refresh returning 10 items replaces the list and moves currentPage from 0 to 1; a
     * later load more of 4 items sets no-more and moves it to 2.
     */
    public final void handleResult(EstablishmentOccupy news) {
        animLayout.setVisibility(View.GONE);

        int length = news.size();
        if (adapter.getItemCount() > 0 && loadMode != 1) {
            adapter.setData(news);
            listView.loadMoreComplete();
            if (length < 10)
                listView.setNoMore(true);
        } else {
            // The header is set from the batch's first item before the adapter is replaced, so it
            // matches the top row right after a refresh.
            LapWorried carcase = news.getItem(0);
            showDate(carcase);
            adapter.replaceData(news);
            listView.refreshComplete();
            listView.setNoMore(false);
            // 判断当前界面是否有数据
            if (adapter.getItemCount() < 1) {


                emptyLayout.setVisibility(View.VISIBLE);
                emptyTitle.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                dateView.setVisibility(View.GONE);

            } else {
                dateView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        }

        // Counts every successful batch, empty ones included.
        currentPage += 1;
    }

    /**
     * Handles a failed or impossible load. While currentPage equals firstPage, the list and date
     * header are hidden and the error layout shows the remote network-error text, inside the empty
     * layout with its title hidden. Later pages only close the load-more footer and mark no more.
     * The message shows only when the fragment is resumed, visible and attached, and the text is
     * non-empty.
     */
    public final void showError(String error_warn) {

        if (currentPage == firstPage) {
            listView.refreshComplete();
            listView.setNoMore(false);
            dateView.setVisibility(View.GONE);
            // 显示网络不给力
            listView.setVisibility(View.GONE);
            if (netErrorLayout != null) {
                netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().networkErrorText);
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitle.setVisibility(View.GONE);
            animLayout.setVisibility(View.GONE);
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }
        if (isResumed() && isVisible() && getActivity() != null && !"".equals(error_warn)) {

            showLoading2(error_warn);
        }
    }

    /**
     * Requests 10 items with updatetime as the time cursor. The callback writes back into this
     * fragment's views through handleResult.
     */
    public final void loadPage(long updatetime) {

        new ReportManager().loadAthleteOccupy(getActivity(), 10, updatetime,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        // A result of another type throws ClassCastException here. It is swallowed
                        // together with any exception from handleResult, and a null result is
                        // ignored.
                        try {
                            EstablishmentOccupy news = (EstablishmentOccupy) object;
                            if (news != null)
                                handleResult(news);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String statuscode, String error_msg) {
                        // A failure only shows the message, and only when the fragment is resumed,
                        // the text is non-empty and checkActivityNetwork passes. The list's state
                        // is not changed here.
                        if (isResumed()
                                && !"".equals(error_msg)
                                && NetworkUtils.checkActivityNetwork()) {
                            showLoading2(error_msg);
                        }
                    }
                });
    }
}
