/*
 * Hosts three chart widgets and pushes a product type and day count into them, taking both from
 * the argument bundle in setArguments. The first push happens in initData if the page is already
 * visible, otherwise in setUserVisibleHint when it becomes visible; either path clears
 * needsRefresh. After that, setProduct forwards new values straight to the widgets and also sets
 * skipResume so the next onResume skips its reload. Night mode only changes the background color
 * of the content layout.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import partly.during.behind.powder.DistributeUsed;

import text.StringDecoder;
import app.text2.AppStringCatalog;
import app.fragment.base.BaseFragment;

import indicator.ratio.view.widget.RatioView;
import indicator.index.view.widget.IndexView;

public class KLineChartFragment extends BaseFragment implements View.OnClickListener {
	public DistributeUsed riseView;
	public IndexView indexView;
	public RatioView ratioView;
	public View contentLayout;
	public Context context;
	public boolean nightMode;
	public int productType;
	public int days;
	/**
	 * Stays true until the widgets have received the product once; while true, setProduct only
	 * stores the values and loadKLine does nothing.
	 */
	public boolean needsRefresh = true;
	public boolean visible = false;
	/**
	 * Set by setProduct and cleared by the next onResume, so that one resume skips loadKLine.
	 */
	public boolean skipResume = false;

	public static synchronized KLineChartFragment newInstance(int productType, int days, boolean refresh) {
		KLineChartFragment fragment = new KLineChartFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(StringDecoder.decode("", ""), productType);
		bundle.putInt(StringDecoder.decode("", ""), days);
		bundle.putBoolean(StringDecoder.decode("", ""), refresh);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_kline_chart;
	}

	@Override
	public void initView() {
		context = getActivity();
		contentLayout = rootView.findViewById(R.id.content_layout);
		ratioView = rootView.findViewById(R.id.ratio_view);
		riseView = rootView.findViewById(R.id.rise_view);
		indexView = rootView.findViewById(R.id.index_view);
		nightMode = AppStringCatalog.loaded;
		// applyNightMode dereferences contentLayout, so it must run after the lookups above.
		applyNightMode(nightMode);
	}

	@Override
	public void initData() {
		// If the page is not yet visible, nothing is pushed and needsRefresh stays true, leaving
		// the first push to setUserVisibleHint.
		if (visible) {
			if (ratioView != null) {
				ratioView.setProduct(productType, days);
			}
			if (indexView != null) {
				indexView.setProduct(productType, days);
			}
			if (riseView != null) {
				riseView.setProduct(productType, days);
			}
			needsRefresh = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (skipResume) {
			skipResume = false;
			return;
		}
		loadKLine();
	}

	/**
	 * 切换产品。
	 *
	 * @param productType 产品类型。
	 */
	public void setProduct(int productType, int days) {
		this.productType = productType;
		this.days = days;
		skipResume = true;
		// Before the first push the new values are only stored; initData or setUserVisibleHint
		// later passes them on.
		if (!needsRefresh) {
			if (ratioView != null) {
				ratioView.setProduct(productType, days);
			}
			if (indexView != null) {
				indexView.setProduct(productType, this.days);
			}
			if (riseView != null) {
				riseView.setProduct(productType, this.days);
			}
		}

	}


	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// Missing keys fall back to product type 0 and 14 days; the refresh flag falls back to
		// false.
		productType = getArguments().getInt(StringDecoder.decode("", ""), 0);
		this.days = getArguments().getInt(StringDecoder.decode("", ""), 14);
		needsRefresh = getArguments().getBoolean(StringDecoder.decode("", ""));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visible = isVisibleToUser;
		// Requiring indexView means initView has run; a hint that arrives before the views exist
		// only records visibility, and initData then does the push.
		if (isVisibleToUser && indexView != null && needsRefresh) {
			if (ratioView != null) {
				ratioView.setProduct(productType, days);
			}
			if (indexView != null) {
				indexView.setProduct(productType, days);
			}
			if (riseView != null) {
				riseView.setProduct(productType, days);
			}
			needsRefresh = false;
		}
	}

	@Override
	public void onClick(View view) {

	}

	public void updateQuote(int productType, int days) {
		setProduct(productType, days);
	}

	/**
	 * 加载中时图表不响应触摸。
	 */
	public void onFlagChanged(Boolean loading) {
		if (riseView != null) {
			// Boolean.TRUE.equals treats null as not loading, so the chart stays enabled for both
			// null and false.
			riseView.setEnabled(!Boolean.TRUE.equals(loading));
		}
	}

	public void setFlag(Boolean loading) {
		onFlagChanged(loading);
	}

	/**
	 * 切换夜间模式。
	 *
	 * @param night 是否为夜间模式。
	 */
	public void applyNightMode(boolean night) {
		this.nightMode = night;
		if (nightMode) {
			contentLayout.setBackgroundColor(getResources().getColor(R.color.chart_background_night));
		} else {
			contentLayout.setBackgroundColor(getResources().getColor(R.color.chart_background_day));
		}
	}

	/**
	 * 加载数据
	 */
	public void loadKLine() {
		// Reloads only after the first product push, so a resume before that does not fetch K-line
		// data.
		if (riseView != null && !needsRefresh) {
			riseView.getKLineData();
		}
	}

	public LapWorried quote;

	public void updateQuote(LapWorried value) {
		if (value == null) {
			return;
		}
		quote = value;
		if (riseView != null) {
			// The value is always kept in quote but is bound only while the fragment is resumed.
			if (isResumed()) {
				riseView.bindProduct(value);
			}
		}
	}

}
