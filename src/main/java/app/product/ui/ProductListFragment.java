/*
 * Shows a product list and reloads it whenever the fragment's visibility changes. newInstance
 * stores the mode and the needLoad flag in the arguments, and onCreate reads them back. initView
 * binds the views and sets the labels and the sort icon. initData builds the adapter and loads at
 * once only if needLoad is set. refreshList and onSortClick both reload through the adapter's
 * loadProducts, passing the sort value kept in state, while onVisible subscribes to the ids that
 * OrderCache collects for the current mode.
 */
package app.product.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import cookie.assistance.narrow.HouseFun;

import recycler.ListLayoutManager;

import hyh.ph.bn.R;

import resource.ResourceHelper;

import app.fragment.base.BaseFragment;
import app.product.list.ProductListAdapter;
import app.ui.util.ActionHelper;
import app.core.OrderCache;
import text.StringDecoder;
import request.RequestManager2;

/**
 * 展示商品列表
 */
public class ProductListFragment extends BaseFragment {
    /**
     * Its refreshing and loadingMore flags are checked by refreshList and applyFilter so that a
     * new load or item update never overlaps one in progress.
     */
    public HouseFun productList;

    public TextView percentView;

    public ProductListAdapter adapter;

    public View emptyView;

    public String mode = StringDecoder.decode("", ""); // 模式

    /**
     * Sort value passed to loadProducts; onSortClick cycles it through 0, 2 and 1.
     */
    public int state = 0;

    public TextView selfNameView;


    /**
     * @param mode 产品列表的样式
     * @param needLoad 初始化数据后是否立即加载
     * @return ProductListFragment
     */
    public static ProductListFragment newInstance(String mode, boolean needLoad) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        // These argument keys must decode to the same values that onCreate reads back, or mode and
        // needLoad keep their defaults.
        bundle.putString(StringDecoder.decode("", ""), mode);
        bundle.putBoolean(StringDecoder.decode("", ""), needLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.arabgolf;
    }

    @Override
    public void initView() {
        productList = (HouseFun) rootView.findViewById(R.id.lv_product_list);
        percentView = (TextView) rootView.findViewById(R.id.percent_view);
        emptyView = rootView.findViewById(R.id.empty_title);
        selfNameView = (TextView) rootView.findViewById(R.id.tv_fg_quote_self_name);
        rootView.findViewById(R.id.percent_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSortClick(v);
            }

        });
        ListLayoutManager mLayoutManager = new ListLayoutManager(getActivity());
        productList.setLayoutManager(mLayoutManager);
        // The header label depends only on the global GTConfig state: 0 picks one string and any
        // other value picks the other.
        if (GTConfig.instance().getState() == 0){
            selfNameView.setText(ResourceHelper.getAppString(R.string.settlefly));
        } else {
            selfNameView.setText(ResourceHelper.getAppString(R.string.givenjunior));
        }
        // Mode matching this decoded constant gets its own trailing icon; the same test makes
        // onSortClick return early, so that mode never sorts.
        if (mode.equals(StringDecoder.decode("", ""))) {
            percentView.setText(ResourceHelper.getAppString(R.string.buyerdeclare));
            percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.lawyersacred, 0);
        } else {
            percentView.setText(ResourceHelper.getAppString(R.string.buyerdeclare));
            percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coveragebeneath, 0);
        }
    }

    @Override
    public void initData() {
        adapter = new ProductListAdapter(productList, mode,getActivity());
        productList.setAdapter(adapter);
        // The list starts hidden; refreshList hands the list and emptyView to loadProducts.
        productList.setVisibility(View.GONE);

        // needLoad comes from the arguments read in onCreate and is false when no arguments were
        // set.
        if(needLoad) {
            refreshList();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Reloads when the fragment goes out of view, too, not only when it becomes visible.
        refreshList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mode = getArguments().getString(StringDecoder.decode("", ""));
            needLoad = getArguments().getBoolean(StringDecoder.decode("", ""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before initData has built the adapter; refreshList then returns
        // without loading because adapter is still null.
        if (isVisibleToUser) {
            refreshList();
        }
    }

    public boolean needLoad = false;

    @Override
    public void onVisible() {
        // 按当前模式收集的 id 发起订阅
        RequestManager2.getInstance().subscribe(OrderCache.getInstance().collectIdsFor(mode));
    }

    /**
     * 排序
     * @param view 点击按钮
     */
    public void onSortClick(View view) {
        // A true result from the throttle check drops this click.
        if (ActionHelper.checkThrottle()) {
            return;
        }
        if (mode.equals(StringDecoder.decode("", ""))) {
            return;
        }

        // Sorting an empty list is skipped, and the icon and state stay as they are.
        if (adapter == null || adapter.getItemCount() < 1) {
            return;
        }
        // Each click moves to the next value: 0 becomes 2, 2 becomes 1, and 1 goes back to 0 with
        // the starting icon. Any other value leaves state unchanged but still reloads.
        if (state == 0){
            state = 2;
            percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.curiouslean, 0);
        } else if (state == 2){
            state = 1;
            percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.figureevolution, 0);
        } else if (state == 1) {
            state = 0;
            percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coveragebeneath, 0);
        }

        Handler h = new Handler();
        if (adapter != null) {
            // Unlike refreshList, this passes true and no list or empty view.
            adapter.loadProducts(state, true, h, null, null);
        }
    }

    public void applyFilter(LapWorried msg) {
        // Item updates are dropped while the list is refreshing or loading more.
        if (productList != null && !productList.refreshing && !productList.loadingMore) {
            if (adapter != null) {
                adapter.refreshItem(msg);
            }
        }
    }

    public void refreshList() {
        if (adapter == null || emptyView == null) {
            return;
        }
        // Skips the load while one is already running, so repeated visibility changes start no
        // parallel loads.
        if (productList == null || productList.refreshing || productList.loadingMore) {
            return;
        }
        Handler h = new Handler();
        adapter.loadProducts(state, false, h, productList, emptyView);
    }
}
