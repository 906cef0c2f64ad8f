/*
 * Shows a product-linked ratio chart that only appears once enough data has arrived. Construction
 * inflates the layout, caches its child views, applies the theme and creates the record list root
 * and the ApiClient. setProduct resets the view to its animation-only state, looks the product up
 * in OrderCache and, if it is found, requests data by a key read from it. The success callback
 * refills root and goes through refresh to updateVisibility, which either hides the whole view or
 * feeds root to the chart. The context passed in must be an Activity, since initView casts it.
 */
package yesterday.accept.participation.they;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.remote.api.ApiClient;

import app.text2.AppStringCatalog;

import cookie.self.association.remaining.LapWorried;

import app.core.OrderCache;

import establishment.vs.wing.convention.WineFlow;

import hyh.ph.bn.R;

import app.json.JsonHelper;

import net.LoginResultListener;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.relate.bunch.budget.SubPlus;

import text.StringDecoder;

public class PrayDiscover extends RelativeLayout {

	public WineFlow ratioView;
	public SubPlus animView;
	public TextView title1;
	public TextView title2;
	public TextView tipsText;
	public TextView buyText;
	public TextView sellText;
	public View first;

	public EstablishmentOccupy root;

	public ApiClient grapper;

	public PrayDiscover(Context context) {
		super(context);
		initView(context, null);
	}

	public PrayDiscover(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	public PrayDiscover(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	/**
	 * The child views must be looked up before applyStyle runs, because applyStyle sets colours on
	 * title1, title2, tipsText, buyText, sellText and animView.
	 */
	public final void initView(Context context, AttributeSet attrs) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.tonguecash, this, true);
		activity = (Activity) context;
		first = view.findViewById(R.id.content_layout);
		this.second = view.findViewById(R.id.layout1);
		title1 = (TextView) view.findViewById(R.id.title_view1);
		title2 = (TextView) view.findViewById(R.id.title_view2);
		tipsText = (TextView) view.findViewById(R.id.title_tips1);
		buyText = (TextView) view.findViewById(R.id.title_buy);
		sellText = (TextView) view.findViewById(R.id.title_sell);
		ratioView = (WineFlow) view.findViewById(R.id.ratio_draw_view);
		animView = (SubPlus) view.findViewById(R.id.anim_view);
		applyStyle(AppStringCatalog.blackTheme);
		root = new EstablishmentOccupy();
		grapper = new ApiClient();
	}

	public int id;
	public int type;
	public String dataKey = "";

	/**
	 * Each call first hides the chart and the second layout and shows animView, so stale data
	 * stays hidden until a new response arrives. If no product matches id, nothing is requested
	 * and the view stays in that state.
	 */
	public void setProduct(int id, int type) {
		this.id = id;
		this.type = type;
		product = OrderCache.getInstance().getById(id);
		ratioView.setVisibility(View.GONE);
		this.second.setVisibility(View.GONE);
		animView.setVisibility(View.VISIBLE);
		if (product != null) {
			dataKey = product.getString(StringDecoder.decode("", ""));
			getIndexData();
		}

	}

	/**
	 * Dark and light themes differ in title, buy and sell colours and in the animation image;
	 * tipsText uses the same colour in both.
	 */
	public void applyStyle(boolean blackTheme) {
		if (blackTheme) {
			title1.setTextColor(getResources().getColor(R.color.nationalwhisper));
			title2.setTextColor(getResources().getColor(R.color.functionlike));
			tipsText.setTextColor(getResources().getColor(R.color.mallconvert));

			buyText.setTextColor(getResources().getColor(R.color.functionlike));
			sellText.setTextColor(getResources().getColor(R.color.functionlike));
			animView.setImageSrc(R.mipmap.earningsvolume);
		} else {
			title1.setTextColor(getResources().getColor(R.color.registerdecade));
			title2.setTextColor(getResources().getColor(R.color.registerdecade));
			tipsText.setTextColor(getResources().getColor(R.color.mallconvert));

			buyText.setTextColor(getResources().getColor(R.color.registerdecade));
			sellText.setTextColor(getResources().getColor(R.color.registerdecade));
			animView.setImageSrc(R.mipmap.rapidlots);
		}
	}

	public LapWorried product;
	public Activity activity;

	public View second;

	/**
	 * 数据少于5条时隐藏整个控件，否则显示比例图并隐藏动画
	 */
	public final void updateVisibility() {
		// With 4 records the chart, the animation, the second layout and this whole view become
		// GONE. With 5 or more the view is shown, animView is hidden and the chart is redrawn from
		// root.
		if (root != null) {
			if (root.size() < 5) {
				ratioView.setVisibility(View.GONE);
				animView.setVisibility(View.GONE);
				second.setVisibility(View.GONE);
				setVisibility(View.GONE);
			} else {
				setVisibility(View.VISIBLE);
				ratioView.setVisibility(View.VISIBLE);
				second.setVisibility(View.VISIBLE);
				animView.setVisibility(View.GONE);
				ratioView.setDataItemResult(root);
				ratioView.refresh();
			}
		}
	}

	private void getIndexData() {
		grapper.fetchCategories(activity, dataKey, new LoginResultListener() {
			@Override
			public void onSuccess(Object responseData) {
				// root is cleared before the response is appended, so repeated fetches replace the
				// records rather than accumulate them.
				root.clear();
				JsonHelper.addStringRecords(root, responseData);
				refresh(PrayDiscover.this);
			}

			@Override
			public void onFailure(String code, String message) {
			}
		});
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	public static void refresh(PrayDiscover prayDiscover) {
		prayDiscover.updateVisibility();
	}
}
