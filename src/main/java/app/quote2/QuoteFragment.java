/*
 * Shows a product quote list whose sort mode is cycled by tapping the title, reloading rows
 * through ProductAdapter whenever the fragment becomes visible or certain EventBus events arrive.
 * Arguments from newInstance are read in onCreate, initView binds views and initData creates the
 * adapter. loadData is guarded against running before those steps. The sort mode lives in the
 * shared GTConfig instance, so cycleSortMode and updateQuoteIcon read and write the same value and
 * must keep the same icon mapping. The suspended flag, toggled by two bus events, blocks the
 * visible-range refreshes in onProgressChanged2.
 */
package app.quote2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import event.bus.EventBus;

import callback2.ThrowingConsumer;

import app.ui.util.ActionHelper;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import cotton.budget.unit.coalition.DryShock;

import flags.AppFlags;

import app.fragment.base.BaseFragment;

import hyh.ph.bn.R;

import session.idle.IdleMonitor;

import app.core.OrderCache;

import app.ui.products.ProductAdapter;

import request.RequestManager2;

import app.scheduler.MainScheduler;

import text.StringDecoder;

import supposed.relate.bunch.budget.SubPlus;

public class QuoteFragment extends BaseFragment {

    public SubPlus quoteAnim;
    public DryShock productList;
    public LinearLayoutManager layoutManager;
    public ProductAdapter adapter;
    public LinearLayout titleLayout;
    public LinearLayout emptyLayout;
    public TextView emptyIcon;
    public TextView quoteNameView;
    public final String placeholder = StringDecoder.a("", "");
    public String quoteCode;
    public boolean autoLoad = false;
    public boolean suspended = false;

    public QuoteFragment() {
        // This default code applies only when no arguments are supplied; onCreate overwrites it
        // from the bundle otherwise.
        this.quoteCode = String.valueOf(16);
    }

    public static QuoteFragment newInstance(String quoteCode, boolean autuLoad) {
        QuoteFragment quoteFragment = new QuoteFragment();
        Bundle bundle = new Bundle();
        // These keys must be identical to the ones read back in onCreate, or the code and
        // auto-load flag are lost.
        bundle.putString(StringDecoder.a("", ""), quoteCode);
        bundle.putBoolean(StringDecoder.a("", ""), autuLoad);
        quoteFragment.setArguments(bundle);
        return quoteFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.interpretslip;
    }

    @Override
    public void initView() {
        titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
        quoteAnim = (SubPlus) rootView.findViewById(R.id.quote_anim);
        productList = (DryShock) rootView.findViewById(R.id.lv_product_list);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        emptyIcon = (TextView) rootView.findViewById(R.id.empty_icon);
        quoteNameView = (TextView) rootView.findViewById(R.id.tv_fg_quote_self_name);
        quoteNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycleSortMode();
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        productList.setLayoutManager(layoutManager);
        emptyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.startThoughNarrativeActivity(getActivity());
            }
        });
    }

    @Override
    public void initData() {
        adapter = new ProductAdapter(getActivity());
        productList.setAdapter(adapter);
        // The list starts hidden; loadProducts receives the list and the empty layout so that it
        // can show one or the other.
        productList.setVisibility(View.GONE);
        updateQuoteIcon();
        if (autoLoad) {
            loadData();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Reloads the list every time this callback runs.
        loadData();
    }

    @Override
    public void initListener() {
        addCallback(EventBus.getInstance().observe(StringDecoder.a("", ""),
                Object.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Object>() {
            @Override
            public void accept(Object obj) {
                // Set and cleared by the next subscription; while it is true, onProgressChanged2
                // does not refresh rows.
                suspended = true;
            }
        }));
        addCallback(EventBus.getInstance().observe(StringDecoder.a("", ""),
                Object.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Object>() {
            @Override
            public void accept(Object obj) {
                suspended = false;
            }
        }));
        addCallback(EventBus.getInstance().observeSticky(StringDecoder.a("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {

                    @Override
                    public void accept(Bundle t) {
                        try {
                            // Sticky events can be delivered at subscription time, so reloading is
                            // limited to when the fragment is shown to the user.
                            if (getUserVisibleHint()) {
                                loadData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        addCallback(EventBus.getInstance().observeSticky(StringDecoder.a("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {

                    @Override
                    public void accept(Bundle t) {
                        try {
                            if (getUserVisibleHint()) {
                                // Refreshes the request token first, then reloads through
                                // onInvisible.
                                onVisible();
                                onInvisible();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }));

        addCallback(EventBus.getInstance().observe(StringDecoder.a("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<LapWorried>() {
            @Override
            public void accept(LapWorried data) {
                try {
                    if (getUserVisibleHint()) {
                        onInvisible();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        addCallback(EventBus.getInstance().observe(StringDecoder.a("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<LapWorried>() {
            @Override
            public void accept(LapWorried data) {
                try {
                    // Refreshes only rows of a resumed, visible fragment, and only when the
                    // payload is present.
                    if (isResumed() && getUserVisibleHint()) {
                        if (data != null) {
                            onProgressChanged2(data.getInt(StringDecoder.a("", "")));
                        }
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
        if (getArguments() != null) {
            this.quoteCode = getArguments().getString(StringDecoder.a("", ""));
            this.autoLoad = getArguments().getBoolean(StringDecoder.a("", ""));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            IdleMonitor.getInstance().checkAndReport();
            onVisible();
            updateQuoteIcon();
            loadData();
        }
    }

    @Override
    public void onVisible() {
        RequestManager2.getInstance().setToken(AppFlags.getToken());
    }

    public void cycleSortMode() {
        // Rapid repeated taps are ignored while the throttle check reports true.
        if (ActionHelper.checkThrottle()) {
            return;
        }
        if (adapter != null) {
            // Sorting is offered only when at least two products are listed.
            if (adapter.getItemCount() >= 2) {
                if (quoteCode.equals(StringDecoder.a("", ""))) {
                    return;
                }
                // 切换数据源
                if (GTConfig.instance().sortMode == 0) {
                    GTConfig.instance().sortMode = 2;
                    quoteNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.curiouslean, 0);
                } else if (GTConfig.instance().sortMode == 2) {
                    GTConfig.instance().sortMode = 1;
                    quoteNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.figureevolution, 0);
                } else if (GTConfig.instance().sortMode == 1) {
                    GTConfig.instance().sortMode = 0;
                    quoteNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coveragebeneath, 0);
                }
                if (adapter != null) {
                    Handler mHandler = new Handler();
                    adapter.loadProducts(GTConfig.instance().sortMode, mHandler, emptyLayout, productList);
                }
            }
        }
    }

    public void loadData() {
        // These are all null until initView and initData have run, so early calls, e.g. from
        // setUserVisibleHint, do nothing.
        if (adapter != null && emptyLayout != null && productList != null) {
            if (AppFlags.enabled && OrderCache.getInstance().isFlagSet(StringDecoder.a("", ""))
            ) {
                hideQuoteAnimDelayed();
            } else {
                quoteAnim.setVisibility(View.VISIBLE);
            }
            // A reload is skipped while the user is scrolling or touching the list, so rows are
            // not replaced mid-gesture.
            if (!productList.scrolling && !productList.touching) {
                Handler mHandler = new Handler();
                adapter.loadProducts(GTConfig.instance().sortMode, mHandler, emptyLayout, productList);
            }
        }
    }

    public final void hideQuoteAnimDelayed() {
        // The check is deferred by 10 ms via the title view's queue, and the animation is hidden
        // only if OrderCache already holds items; otherwise it remains visible.
        titleLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (OrderCache.getInstance().itemsById != null && OrderCache.getInstance().itemsById.entrySet().size() > 0) {
                    if (quoteAnim.getVisibility() == View.VISIBLE)
                    {
                        quoteAnim.setVisibility(View.GONE);
                    }
                }
            }
        }, 10);
    }

    @Override
    public void onProgressChanged2(int type) {
        super.onProgressChanged2(type);
        // Every view and state condition must hold; otherwise the update is dropped rather than
        // queued.
        if (productList != null && !productList.scrolling && !productList.touching
                && !suspended && !isHidden() && adapter != null && layoutManager != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // Only the on-screen range is refreshed; with positions 3 to 9 visible, the adapter is
            // told to update rows 3 through 9.
            adapter.notifyVisibleChanged(type, firstVisibleItem, lastVisibleItem);
        }
    }

    public final void updateQuoteIcon() {
        // This can be called from setUserVisibleHint before initView has bound the title view.
        if (quoteNameView == null)
            return;
        // The special quote code takes a fixed icon regardless of sort mode, matching the early
        // return in cycleSortMode.
        if (quoteCode.equals(StringDecoder.a("", ""))) {
            quoteNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.lawyersacred, 0);
        } else if (GTConfig.instance().sortMode == 0) {
            quoteNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coveragebeneath, 0);
        } else if (GTConfig.instance().sortMode == 2) {
            quoteNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.curiouslean, 0);
        } else if (GTConfig.instance().sortMode == 1) {
            quoteNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.figureevolution, 0);
        }
    }

}
