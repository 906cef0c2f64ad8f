/*
 * Hosts a trade screen that switches between a PageFragment list child and a PointsFragment detail
 * child inside R.id.positionFragment, with a toolbar inflated from a ViewStub that holds two
 * selector buttons, a show-all checkbox and a sort icon. initData reads the persisted
 * productSelected flag, builds the toolbar through initOrderViews and shows the matching child.
 * Taps flip the flag, persist it through GTConfig and call showListFragment or showDetailFragment;
 * both set fragmentTag and then go through switchFragment, which records the shown child in
 * contentFragment. The EventBus handlers registered in initListener refresh contentFragment only
 * when the selected mode matches the event and the fragment is actually visible.
 */
package app.trade.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.base.common.GTConfig;

import app.fragment.base.BaseFragment;
import callback2.ThrowingConsumer;
import text.StringDecoder;
import app.core.OrderCache;
import app.empty.EmptyStateFragment;
import event.bus.EventBus;
import app.home2.HomeFragment;
import app.loading2.LoadingDialog;
import app.page.PageFragment;
import app.exchange.PointsFragment;
import app.prompt.PromptDispatcher;
import app.scheduler.MainScheduler;
import app.ui.util.ActionHelper;

import hyh.ph.bn.R;

import round.extension.extension.depth.AssociationValue;
import round.inside.pop.ExecutiveFlesh;
import round.inside.track.player.ImaginationLegend;

import supposed.character.couch.behind.ImageName;

/**
 * 产品、持仓界面
 */
public class ProductOrderFragment extends  BaseFragment {

    /**
     * Set true in initView and to the inverse of the hidden flag in onHiddenChanged; the
     * order-list event handler reads it.
     */
    public boolean visible;

    /**
     * Null until the first initOrderViews call inflates the stub, which is why the event handlers
     * check it before changing its visibility.
     */
    public View orderView;


    /**
     * Used by showTip, dismissLoading and the order-list handler; every use checks it for null
     * first.
     */
    public LoadingDialog loadingDialog;

    /**
     * Child most recently shown by switchFragment; it is hidden before the next child is shown,
     * and the sort icon and the event handlers refresh it.
     */
    public EmptyStateFragment contentFragment = null;

    /**
     * True when the detail child is chosen, false for the list child; loaded in initData, written
     * to GTConfig on each button change, and read by each event handler to decide whether the
     * event applies.
     */
    public boolean productSelected = false;

    public ImaginationLegend orderTypeView;

    public ExecutiveFlesh orderTitleView;

    public View orderLayout;

    /**
     * Kept mutually exclusive: every branch that selects one of them deselects the other, matching
     * productSelected.
     */
    public AssociationValue orderButton, productButton;

    /**
     * Cached list child; onReload removes it and sets the field to null, so the next
     * showListFragment looks it up again by tag.
     */
    public PageFragment listFragment;

    public PointsFragment detailFragment;

    public PromptDispatcher popupHelper = null;

    /**
     * Set by showListFragment and showDetailFragment just before switchFragment, which uses it
     * both to find an existing child and as the tag for adding a new one.
     */
    public String fragmentTag = StringDecoder.decode("", "");

    /**
     * Passed to newly created children and to applyTipStyle; stays -1 until the sticky Integer
     * event or applyDefaultSort sets it.
     */
    public int currentType = -1;
    /**
     * 排序方式
     */
    public int sortOrder = 2;

    public ImageView sortTypeIcon;

    public String sortTag = StringDecoder.decode("", "");

    /**
     * All state comes from GTConfig in initData, so the argument Bundle stays empty.
     */
    public static ProductOrderFragment newInstance(){

        final ProductOrderFragment fragment = new ProductOrderFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reuses a PointsFragment already registered under the tag and asks it to refresh, or creates
     * one for currentType; switchFragment then shows it. The tag has to be set first because
     * switchFragment reads fragmentTag.
     */
    public void showDetailFragment() {
        fragmentTag = StringDecoder.decode("", "");

        detailFragment = (PointsFragment) childManager.findFragmentByTag(fragmentTag);
        if (detailFragment == null) {
            detailFragment = PointsFragment.newInstance(currentType);
        } else {
            detailFragment.refreshData();
        }
        switchFragment(detailFragment);
    }

    /**
     * A ViewStub can be inflated only once, so the toolbar is built and wired only on the first
     * call; later calls just hide it again.
     */
    public void initOrderViews() {
        if (orderView == null) {
            // Read before the icon is chosen below so the icon matches the persisted order.
            sortOrder = GTConfig.instance().getIntFor(StringDecoder.decode("", ""), 2);
            orderView = ((ViewStub) rootView.findViewById(R.id.view_stub_change)).inflate();

            orderLayout = orderView.findViewById(R.id.product_order_layout);
            orderButton = (AssociationValue) orderView.findViewById(R.id.order_btn);
            productButton = (AssociationValue) orderView.findViewById(R.id.product_btn);
            orderTypeView = (ImaginationLegend) orderView.findViewById(R.id.order_easy_type);
            orderTitleView = (ExecutiveFlesh) orderView.findViewById(R.id.order_easy_title);
            sortTypeIcon = (ImageView) orderView.findViewById(R.id.sort_type);
            if (sortOrder == 2) {
                sortTypeIcon.setImageResource(R.mipmap.curiouslean);
            } else {
                sortTypeIcon.setImageResource(R.mipmap.figureevolution);
            }
            // 加载缓存的信息
            if (productSelected) {
                productButton.setSelected(true);
                orderButton.setSelected(false);

            } else {
                productButton.setSelected(false);
                orderButton.setSelected(true);
            }

            // Restored before the change listener is attached further down, so setting it here
            // neither writes back to GTConfig nor touches the child adapters.
            orderTypeView.setChecked(GTConfig.instance().getBool(StringDecoder.decode("", ""), true));
            if (orderTypeView.isChecked()) {
                orderTitleView.setText(ImageName.getAppString(R.string.quietlycorrespondent));
            } else {
                orderTitleView.setText(ImageName.getAppString(R.string.justifyconsensus));
            }

            orderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps on the button that is already selected, and throttled repeat taps, are
                    // ignored so the child is not switched or refreshed again.
                    if (!productSelected) {
                        return;
                    }
                    if(ActionHelper.checkThrottle()){
                      return;
                    }

                    productSelected = false;
                    // Persisted so the next initData shows the same child.
                    GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), productSelected);

                    productButton.setSelected(false);
                    orderButton.setSelected(true);
                    showListFragment();
                }
            });
            productButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guards as the order button, for the opposite selection.
                    if (productSelected) {
                        return;
                    }
                    if (ActionHelper.checkThrottle()) {
                        return;
                    }
                    productSelected = true;
                    GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), productSelected);

                    productButton.setSelected(true);
                    orderButton.setSelected(false);
                    showDetailFragment();
                }
            });
            // Persists the new show-all value and pushes it into the adapters of both children
            // that exist, so the hidden child matches when the user switches back.
            orderTypeView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), isChecked);
                    if (isChecked) {
                        orderTitleView.setText(ImageName.getAppString(R.string.quietlycorrespondent));
                    } else {
                        orderTitleView.setText(ImageName.getAppString(R.string.justifyconsensus));
                    }
                    if (null != listFragment && null != listFragment.adapter) {
                        listFragment.adapter.showAll = isChecked;
                        listFragment.adapter.notifyDataSetChanged();
                    }
                    if (null != detailFragment && null != detailFragment.adapter) {
                        detailFragment.adapter.showAll = isChecked;
                        detailFragment.adapter.notifyDataSetChanged();
                    }
                }
            });
            // Flips the order, for example 2 becomes 1 and shows figureevolution, then persists it
            // and refreshes the visible child.
            sortTypeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sortOrder == 2) {
                        sortOrder = 1;
                        sortTypeIcon.setImageResource(R.mipmap.figureevolution);
                    } else {
                        sortOrder = 2;
                        sortTypeIcon.setImageResource(R.mipmap.curiouslean);
                    }
                    GTConfig.instance().setIntFor(StringDecoder.decode("", ""), sortOrder);
                    contentFragment.refreshData();
                }
            });

        }
        // Hidden on every call; only the order-list event, when OrderCache.mainList has entries,
        // makes it visible.
        orderView.setVisibility(View.GONE);

    }

    @Override
    public int getLayoutId() {
        return R.layout.magazinefunction;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initView() {
        // Marks the fragment visible before initData runs.
        visible = true;
    }

    @Override
    public void initData() {
        popupHelper = new PromptDispatcher(getActivity());
        // Loaded before initOrderViews so the selector buttons reflect the persisted choice; the
        // fallback false shows the list child.
        productSelected = GTConfig.instance().getBool(StringDecoder.decode("", ""), false);
        initOrderViews();

        if (productSelected) {
            showDetailFragment();
        } else {
            showListFragment();
        }
    }

    @Override
    public void initListener() {
        super.initListener();


        // Detail-mode full refresh; skipped while the list child is selected or the fragment is
        // not actually visible.
        addCallback(EventBus.getInstance().
                observeSticky(StringDecoder.decode("", ""),Bundle.class).
                observeOn(MainScheduler.getScheduler()).
                subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        // Each handler catches and prints exceptions so a failure while refreshing
                        // does not leave the handler.
                        try {

                            if(!productSelected || !isActuallyVisible()){
                                return;
                            }

                            if(contentFragment != null)
                                contentFragment.refreshData();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));

        // Detail-mode partial update: hands the integer list from the bundle to refreshItems; a
        // null bundle is ignored.
        addCallback(EventBus.getInstance().
                observe(StringDecoder.decode("", ""), Bundle.class).
                observeOn(MainScheduler.getScheduler()).
                subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {

                            if(!productSelected || !isActuallyVisible()){
                                return;
                            }
                            if(bundle != null && contentFragment != null)
                                contentFragment.refreshItems(bundle.getIntegerArrayList(StringDecoder.decode("", "")));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));

        // Order-list event: shows the toolbar when OrderCache.mainList has entries, otherwise
        // hides it and dismisses the loading dialog. That part runs in both modes; only the final
        // refresh is limited to a visible list child.
        addCallback(EventBus.getInstance().
                observeSticky(StringDecoder.decode("", ""),Bundle.class).
                observeOn(MainScheduler.getScheduler()).
                subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {

                            if(OrderCache.getInstance().mainList.size() > 0){
                                if(orderView != null)
                                    orderView.setVisibility(View.VISIBLE);
                                if(visible)
                                    getUserVisibleHint();
                            }else{
                                if(orderView != null)
                                    orderView.setVisibility(View.GONE);
                                if(loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            }

                            if(productSelected || !isActuallyVisible()){
                                return;
                            }

                            if(contentFragment != null)
                                contentFragment.refreshData();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));

        // List-mode counterpart of the partial update above.
        addCallback(EventBus.getInstance().
                observe(StringDecoder.decode("", ""), Bundle.class).
                observeOn(MainScheduler.getScheduler()).
                subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {

                            if(productSelected || !isActuallyVisible()){
                                return;
                            }


                            if(bundle != null && contentFragment != null)
                                contentFragment.refreshItems(bundle.getIntegerArrayList(StringDecoder.decode("", "")));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));

        // List-mode single-row update, passing one int from the bundle to refreshItem.
        addCallback(EventBus.getInstance().
                observe(StringDecoder.decode("", ""), Bundle.class).
                observeOn(MainScheduler.getScheduler()).
                subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {

                            if(productSelected || !isActuallyVisible()){
                                return;
                            }

                            if(contentFragment != null && bundle != null) {
                                contentFragment.refreshItem(bundle.getInt(StringDecoder.decode("", "")));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));
        // Type change: stores the value, reapplies it to each child that exists and asks a
        // HomeFragment parent to refresh. Unlike the other handlers it runs whatever the mode or
        // visibility.
        addCallback(EventBus.getInstance().
                observeSticky(StringDecoder.decode("", ""),Integer.class).
                observeOn(MainScheduler.getScheduler()).
                subscribe(new ThrowingConsumer<Integer>() {
                    @Override
                    public void accept(Integer v) {
                        try {

                            currentType = v;
                            if (listFragment != null) {
                                listFragment.applyTipStyle(currentType);
                            }
                            if(detailFragment != null){
                                detailFragment.applyTipStyle(currentType);
                            }
                            if (getParentPage() instanceof HomeFragment) {
                                ((HomeFragment) getParentPage()).refreshHomeFragment();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onReload() {

        // Removes both cached children in one transaction and clears their fields;
        // commitAllowingStateLoss lets this commit even after the host state has been saved.
        pendingTransaction = childManager.beginTransaction();
        if (listFragment != null){
            pendingTransaction.remove(listFragment);
            listFragment = null;
        }
        if (detailFragment != null) {
            pendingTransaction.remove(detailFragment);
            detailFragment = null;
        }
        pendingTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps visible in step with show and hide transactions done by the parent.
        visible = !hidden;
        if (visible)
            getUserVisibleHint();
    }

    /**
     * Only when GTConfig reports state 2 is type 4 forced onto currentType and both existing
     * children; any other state changes nothing.
     */
    public void applyDefaultSort() {
        if (GTConfig.instance().getState() == 2) {
            currentType = 4;
            if (listFragment != null) {
                listFragment.applyTipStyle(4);
            }
            if(detailFragment != null){
                detailFragment.applyTipStyle(currentType);
            }
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Refreshes the shown child unless GTConfig state is 0 or no child has been shown yet.
     */
    public void refreshListIfNeeded() {
        if (GTConfig.instance().getState() == 0) {
            return;
        }
        if (contentFragment == null) {
            return;
        }
            contentFragment.refreshData();
    }


    /**
     * Anchors the tip text to the toolbar layout in right mode.
     */
    public void showTip() {
        if(loadingDialog != null){
            loadingDialog.showAtMode(orderLayout, ImageName.getAppString(R.string.eastrifle), LoadingDialog.modeRight);
        }
    }

    /**
     * Returns currentType, not sortOrder.
     */
    public int getSortMode() {
        return this.currentType;
    }

    /**
     * Adds the fragment under fragmentTag only when the tag is not registered and the fragment is
     * not added, then hides the previous child and shows this one in the same transaction. Falls
     * back to the child fragment manager when the field is null.
     */
    public void switchFragment(EmptyStateFragment fragment) {
        if (childManager == null) {
            childManager = getChildFragmentManager();
        }
        pendingTransaction = childManager.beginTransaction();
        // add only when the fragment is not attached yet
        if (null == childManager.findFragmentByTag(fragmentTag)
                && !fragment.isAdded()) {
            try {
                pendingTransaction.add(R.id.positionFragment, fragment, fragmentTag);
            } catch (IllegalStateException ex) {

            }
        }
        // Hiding instead of removing keeps the previous child and its state for when the user
        // switches back.
        if (this.contentFragment != null) {
            pendingTransaction.hide(this.contentFragment);
        }
        pendingTransaction.show(fragment);
        pendingTransaction.commitAllowingStateLoss();

        // Recorded after the commit so the next switch hides this child.
        this.contentFragment = fragment;
    }

    /**
     * Same flow as showDetailFragment, for the PageFragment list child.
     */
    public void showListFragment() {
        fragmentTag = StringDecoder.decode("", "");

        listFragment = (PageFragment) childManager.findFragmentByTag(fragmentTag);
        if (listFragment == null) {
            listFragment = PageFragment.newInstance(currentType);
        } else {
            listFragment.refreshData();
        }
        switchFragment(listFragment);
    }
}
