/*
 * A RelativeLayout with two tabs that switch between two horizontal, paged product lists.
 * onFinishInflate binds the child views, calls initProductLists to attach adapters, then calls
 * restoreSelectedTab. That picks a tab from the GTConfig collect count, firstLaunch and a stored
 * boolean. selectTab sets mode to 14 (the self list) or 16 (the recommend list), swaps the visible
 * layout and calls updateViews, which relabels the tabs and refreshes the active pager.
 * requestProducts and addProduct route to whichever list mode selects. Tab clicks store the choice
 * in GTConfig so that a later restore reproduces it.
 */
package partly.during.our.boundary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import cookie.hole.fishing.reputation.BeautyFiction;
import cookie.prayer.deal.gaze.ContextDiscrimination;

import establishment.pop.roughly.visible.TroopWaitActivity;

import hyh.ph.bn.R;

import round.extension.extension.depth.AssociationValue;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.later.SpecialistJewish;

import text.StringDecoder;

import app.core.OrderCache;
import app.ui.util.ActionHelper;
import app.ui2.ButtonClickListener;

import app.filter.ProductAdapter;

import app.common2.ScreenUtil;
import flags.AppFlags;
import request.RequestManager2;

public class PrivacyBehind extends RelativeLayout implements View.OnClickListener {
	public BeautyFiction productList, recommendProductList;
	public ProductAdapter productAdapter, recommendAdapter;
	public TextView emptyView, recommendEmptyView, moreView;
	public ContextDiscrimination scrollPoints, recommendScrollPoints;
	public AssociationValue leftTab, rightTab;
	public View leftIndicator, rightIndicator;
	public View rootLayout, selfListLayout, recommendListLayout, noticeLayout;
	public SpecialistJewish noticeTitle;
	/**
	 * Mode 14 shows the self list and mode 16 shows the recommend list. As a string such as "14",
	 * mode is also the OrderCache key used by requestProducts and updateProductPager.
	 */
	public int mode = 14;
	public Activity activity;
	/**
	 * While this is true, the left tab shows the recommend list and the right tab is hidden,
	 * whatever the collect count.
	 */
	public boolean firstLaunch = true;
	public ButtonClickListener tabListener;
	public SubPlus animLayout;

	public PrivacyBehind(Context context) {
		super(context);
		// The cast requires an Activity context; inflating this view with any other context throws
		// ClassCastException.
		activity = (Activity) context;
	}

	public PrivacyBehind(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity) context;
	}

	/**
	 * The width fits three items after 44 dp of margins. For example, a 1080 px screen at density
	 * 3 gives (1080 - 132) / 3 = 316 px, with the fraction truncated. The method assumes rootView
	 * already carries RecyclerView.LayoutParams.
	 */
	private void setItemWidth(RelativeLayout rootView){
		RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)rootView.getLayoutParams();
		int screenWidth = ScreenUtil.getInstance().getScreenWidth(activity);
		float density = ScreenUtil.getInstance().getDensity(activity);
		int itemWidth = (int)((screenWidth - density * (14 + 15 + 15)) / 3);
		params.width = itemWidth;
	}

	public PrivacyBehind(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (Activity) context;
	}

	/**
	 * The left tab shows the recommend layout when there are no collected items or on first
	 * launch, and the self list otherwise; the right tab always uses mode 16. For an unknown id,
	 * no tab state changes, but updateViews and the listener still run.
	 */
	public void selectTab(int id) {
		if (id == R.id.main_top_left_tab) {
			leftTab.setSelected(true);
			rightTab.setSelected(false);
			leftIndicator.setSelected(true);
			rightIndicator.setSelected(false);
			leftTab.setTypeface(Typeface.DEFAULT_BOLD);
			rightTab.setTypeface(Typeface.DEFAULT);
			if(GTConfig.instance().getCollectCount() == 0 || firstLaunch){
				mode = 16;
				selfListLayout.setVisibility(View.GONE);
				recommendListLayout.setVisibility(View.VISIBLE);
			}else{
				mode = 14;
				selfListLayout.setVisibility(View.VISIBLE);
				recommendListLayout.setVisibility(View.GONE);
			}
		} else if (id == R.id.main_top_right_tab) {
			rightTab.setSelected(true);
			leftTab.setSelected(false);
			leftIndicator.setSelected(false);
			rightIndicator.setSelected(true);
			rightTab.setTypeface(Typeface.DEFAULT_BOLD);
			leftTab.setTypeface(Typeface.DEFAULT);
			mode = 16;
			selfListLayout.setVisibility(View.GONE);
			recommendListLayout.setVisibility(View.VISIBLE);
		}
		updateViews();

		if(tabListener != null)
			tabListener.onTabSelected(id);
	}

	/**
	 * With zero collects or on first launch the left tab is always chosen. Otherwise the stored
	 * boolean decides: true, which is the default, chooses left and false chooses right.
	 */
	public void restoreSelectedTab(){
		if(GTConfig.instance().getCollectCount() == 0 || firstLaunch){
			selectTab(R.id.main_top_left_tab);
		}else{
			boolean isFirst = GTConfig.instance().getBooleanValue(GTConfig.instance().keyPrefix + StringDecoder.decode("", ""), true);
			if(isFirst){
				selectTab(R.id.main_top_left_tab);
			}else{
				selectTab(R.id.main_top_right_tab);
			}
		}
	}

	/**
	 * This must run after the views are bound in onFinishInflate, because it dereferences them.
	 * Only the self list gets a footer; the recommend list has none.
	 */
	public final void initProductLists() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity,  RecyclerView.HORIZONTAL, false);
		productList.setLayoutManager(layoutManager);
		productAdapter = new ProductAdapter(StringDecoder.decode("", ""), activity);
		productList.setAdapter(productAdapter);
		productList.setProRecyclerScroll(scrollPoints);

		// This replaces the listener set on emptyView in onFinishInflate; both open the same
		// activity.
		emptyView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityManager.startThoughNarrativeActivity(activity);
			}
		});

		View footerView = LayoutInflater.from(activity).inflate(R.layout.brokenwhat,productList,false);
		RelativeLayout rootView = footerView.findViewById(R.id.footer_layout);
		setItemWidth(rootView);
		if(productAdapter != null)
			productAdapter.setFooterView(footerView);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityManager.startThoughNarrativeActivity(activity);
			}
		});

		AppFlags.updateFlag(activity, false);
		LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(activity,  RecyclerView.HORIZONTAL, false);
		recommendProductList.setLayoutManager(recommendLayoutManager);
		recommendAdapter = new ProductAdapter(StringDecoder.decode("", ""), activity);
		recommendProductList.setAdapter(recommendAdapter);
		recommendProductList.setProRecyclerScroll(recommendScrollPoints);
	}

	/**
	 * Mode 16 requests with AppFlags.getPayload(). Any other mode requests the ids OrderCache
	 * holds under the mode string, for example "14".
	 */
	public void requestProducts(){
		if(mode == 16){
			RequestManager2.getInstance().requestData(AppFlags.getPayload());
		}else{
			RequestManager2.getInstance().requestData(OrderCache.getInstance().collectIdsFor(mode + ""));
		}
	}

	/**
	 * The product goes to the list of the current mode. A null adapter, as before initProductLists
	 * runs, drops it silently.
	 */
	public void addProduct(int productId){
		if(mode == 16){
			if(recommendAdapter != null)
				recommendAdapter.addItem(productId);
		}else {
			if(productAdapter != null)
				productAdapter.addItem(productId);
		}
	}

	/**
	 * With no collects or on first launch, only the left tab shows, labelled with provincestrip.
	 * Otherwise the left tab reads telescopefriendship and the right tab reads provincestrip.
	 */
	public void updateViews() {
		if(GTConfig.instance().getCollectCount() == 0 || firstLaunch){
			rightTab.setVisibility(View.GONE);
			leftTab.setText(ImageName.getAppString(R.string.provincestrip));
			rightTab.setText("");
		}else{
			rightTab.setVisibility(View.VISIBLE);
			leftTab.setText(ImageName.getAppString(R.string.telescopefriendship));
			rightTab.setText(ImageName.getAppString(R.string.provincestrip));
		}
		if(mode == 16){
			updateRecommendPager();
		}else {
			updateProductPager();
		}

		if(AppFlags.enabled){
			if(OrderCache.getInstance().isFlagSet(StringDecoder.decode("", ""))){
				showNotice();
			}
		}
	}

	/**
	 * Page count rounds up at three items per page: 7 items give 2 + 1 = 3 pages, 6 give 2. The
	 * stored pageIndex is clamped to the last page, so index 4 with 7 items becomes 2. With zero
	 * items there are 0 pages and the index becomes -1.
	 */
	public final void updateRecommendPager(){
		if(recommendAdapter == null || recommendProductList == null)
			return;
		recommendAdapter.reset();
		int totalItems = recommendAdapter.getItemCount();
		// three products per page
		int totalPages = totalItems % 3 == 0 ? totalItems / 3 : totalItems / 3 + 1;
		recommendProductList.itemCount = totalItems;
		int curIndex = recommendProductList.pageIndex >= totalPages ? totalPages - 1 : recommendProductList.pageIndex;

		recommendScrollPoints.setPoints(getContext(), totalPages, curIndex, R.drawable.suicidewage, R.drawable.resourceconsultant, false);

		// When the flag is off, the list and empty views are hidden and animLayout is shown
		// instead.
		if(AppFlags.enabled && OrderCache.getInstance().isFlagSet(StringDecoder.decode("", ""))){
			animLayout.setVisibility(GONE);
			moreView.setVisibility(View.VISIBLE);
			noticeLayout.setVisibility(View.VISIBLE);
			if(recommendAdapter.getItemCount() < 1){
				recommendProductList.setVisibility(INVISIBLE);
				recommendEmptyView.setVisibility(View.VISIBLE);
			}else{
				recommendProductList.setVisibility(View.VISIBLE);
				recommendEmptyView.setVisibility(View.GONE);
			}
		}else {
			recommendProductList.setVisibility(INVISIBLE);
			recommendEmptyView.setVisibility(View.GONE);
			animLayout.setVisibility(VISIBLE);
			moreView.setVisibility(View.INVISIBLE);
			noticeLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Uses the same page count and clamping as updateRecommendPager. Here the gating OrderCache
	 * flag is keyed by the mode string.
	 */
	public final void updateProductPager(){
		if(productAdapter == null || productList == null)
			return;
		productAdapter.reset();
		int totalItems = productAdapter.getItemCount();
		// three products per page
		int totalPages = totalItems % 3 == 0 ? totalItems / 3 : totalItems / 3 + 1;
		productList.itemCount = totalItems;
		int curIndex = productList.pageIndex >= totalPages ? totalPages - 1 : productList.pageIndex;

		scrollPoints.setPoints(getContext(), totalPages, curIndex, R.drawable.suicidewage, R.drawable.resourceconsultant, false);

		if(OrderCache.getInstance().isFlagSet(mode + "")){
			animLayout.setVisibility(GONE);
			moreView.setVisibility(View.VISIBLE);
			noticeLayout.setVisibility(View.VISIBLE);
			// Unlike the recommend list, a single item still counts as empty here and shows
			// emptyView.
			if(productAdapter.getItemCount() < 2){
				productList.setVisibility(INVISIBLE);
				emptyView.setVisibility(View.VISIBLE);
			}else{
				productList.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
		}else {
			animLayout.setVisibility(VISIBLE);
			moreView.setVisibility(View.INVISIBLE);
			noticeLayout.setVisibility(View.INVISIBLE);
			productList.setVisibility(INVISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * A null noticeTitle, as before inflation finishes, is ignored.
	 */
	public void setNoticeExpanded(boolean expanded){
		if(expanded){
			if(noticeTitle != null)
				noticeTitle.start();
		}else {
			if(noticeTitle != null)
				noticeTitle.stop();
		}
	}

	/**
	 * A true result from checkThrottle drops the click entirely. Tab clicks store true for left or
	 * false for right before calling selectTab, which is the value restoreSelectedTab later reads.
	 */
	@Override
	public void onClick(View v) {
		if (ActionHelper.checkThrottle()) {
			return;
		}
		int id = v.getId();
		if (id == R.id.main_top_left_tab) {
			GTConfig.instance().setBooleanValue(GTConfig.instance().keyPrefix + StringDecoder.decode("", ""), true);
			selectTab(R.id.main_top_left_tab);
		} else if (id == R.id.main_top_right_tab) {
			GTConfig.instance().setBooleanValue(GTConfig.instance().keyPrefix + StringDecoder.decode("", ""), false);
			selectTab(R.id.main_top_right_tab);
		} else if(v.getId() == R.id.more_view) {
			// The cast throws ClassCastException if the hosting activity is not a
			// TroopWaitActivity. The switchTab arguments depend on mode.
			TroopWaitActivity manageActivity = (TroopWaitActivity)activity;
			if(manageActivity != null){
				if(mode == 16){
					manageActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
				}else {
					manageActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
				}
			}
		}else if(v.getId() == R.id.empty_layout){
			ActivityManager.startThoughNarrativeActivity(activity);
		}
	}

	/**
	 * Order matters here: the views are bound before initProductLists and restoreSelectedTab
	 * dereference them.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		rootLayout = findViewById(R.id.root_layout);
		leftTab = (AssociationValue) findViewById(R.id.main_top_left_tab);
		leftTab.setOnClickListener(this);
		leftTab.setSelected(true);
		rightTab = (AssociationValue) findViewById(R.id.main_top_right_tab);
		rightTab.setOnClickListener(this);
		leftIndicator = findViewById(R.id.main_top_left_inc);
		rightIndicator = findViewById(R.id.main_top_right_inc);
		moreView = (TextView) findViewById(R.id.more_view);
		moreView.setOnClickListener(this);

		selfListLayout = findViewById(R.id.self_list_layout);
		productList = (BeautyFiction) findViewById(R.id.lv_product_list);
		emptyView = (TextView) findViewById(R.id.empty_layout);
		emptyView.setOnClickListener(this);
		scrollPoints = (ContextDiscrimination) findViewById(R.id.scrollPoints);

		recommendListLayout = findViewById(R.id.recommend_list_layout);
		recommendProductList = (BeautyFiction) findViewById(R.id.recommend_product_list);
		recommendEmptyView = (TextView) findViewById(R.id.recommend_empty_layout);
		recommendScrollPoints = (ContextDiscrimination) findViewById(R.id.recommend_scrollPoints);

		noticeLayout = findViewById(R.id.notify_layout);
		noticeTitle = (SpecialistJewish)findViewById(R.id.notify_title_view);
		animLayout = findViewById(R.id.animLayout);
		animLayout.setOnClickListener(this);

		initProductLists();
		restoreSelectedTab();

		// These three lines override the visibility that restoreSelectedTab just set through
		// updateViews, so the view always starts showing animLayout.
		animLayout.setVisibility(VISIBLE);
		moreView.setVisibility(View.INVISIBLE);
		noticeLayout.setVisibility(View.INVISIBLE);
	}

	public void showNotice(){
		// Uses the notice list from AppFlags with the equipmentsteal colour and a 12.5f text size.
		noticeTitle.setNoticeList(AppFlags.getNoticeList(), getResources().getColor(R.color.equipmentsteal), 12.5f, 1, false);
	}

	public void setBtnClickListener(ButtonClickListener tabListener) {
		this.tabListener = tabListener;
	}
	/**
	 * These public wrappers delegate to the methods above without adding behaviour.
	 */
	public void refreshList() { requestProducts(); }
	public void refreshItem(int productId) { addProduct(productId); }
	public void restoreTab() { restoreSelectedTab(); }
}
