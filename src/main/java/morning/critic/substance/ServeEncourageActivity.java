/*
 * Runs a full-screen guide of swipeable image pages set up from the JSON returned by
 * AccountHelper.fetchAccount. initLayoutView reads the page image names and the background name
 * from that JSON, sets pageCount and prepares the dot indicator. initViewData then inflates one
 * page per name, and the adapter adds and removes those prebuilt views as the pager asks. The
 * start button on the last page and the tips view both launch the next activity through
 * ActivityManager and close this one.
 */
package morning.critic.substance;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import statusbar.StatusBarHelper;

import com.base.common.ActivityManager;

import cookie.prayer.deal.gaze.ContextDiscrimination;

import app.history.BaseActivity;

import text.StringDecoder;

import app.ui.util.ActionHelper;

import hyh.ph.bn.R;

import java.util.ArrayList;

import account.AccountHelper;

import org.json.JSONObject;

import app.common2.ScreenUtil;

public class ServeEncourageActivity extends BaseActivity {
	public GuidePagerAdapter pagerAdapter = null;

	/**
	 * Overwritten in initLayoutView with the number of image names, so the 4 only holds before
	 * that runs.
	 */
	public int pageCount = 4;
	public String[] imageNames;
	public ViewPager userHelpPager;
	public ArrayList<View> pageViews;
	/**
	 * While false, the pager's touch listener consumes every touch, which blocks swiping.
	 */
	public boolean touchEnabled = true;
	public View rootLayout;
	public View statusView;
	public ContextDiscrimination pointsIndicator;
	public JSONObject configJson;
	public View tipsView;

	public final void adjustStatusBarHeight() {
		ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
		// Sizes the placeholder view to the status bar height, so content sits below the
		// transparent status bar.
		layoutParams.height = ScreenUtil.getInstance().getStatusBarHeight(statusView);
		statusView.setLayoutParams(layoutParams);
	}

	@Override
	public void initImmersionBar() {
		StatusBarHelper.with(mContext).statusBarDarkFont(false).transparentNavigationBar().init();
	}

	@Override
	public void initLayoutView() {
		statusView = findViewById(R.id.statu_view_height);
		pointsIndicator = (ContextDiscrimination) findViewById(R.id.scrollPoints);
		userHelpPager = (ViewPager) findViewById(R.id.userhelp_page);
		tipsView = findViewById(R.id.tips_view);
		rootLayout = findViewById(R.id.page_root_layout);
		tipsView.setOnClickListener(this);
		AccountHelper accountManage = new AccountHelper();
		configJson = accountManage.fetchAccount();
		if (configJson != null) {
			// The page image names come from one JSON string; if it holds the separator it is
			// split into several names, otherwise it becomes a one-element array.
			String fileName = configJson.optString(StringDecoder.decode("", ""));
			if (fileName.contains(StringDecoder.decode("", ""))) {
				imageNames = fileName.split(StringDecoder.decode("", ""));
			} else {
				imageNames = new String[1];
				imageNames[0] = fileName;
			}

			String bgName = configJson.optString(StringDecoder.decode("", ""));
			// getIdentifier returns 0 when no drawable matches the built name.
			int resourceId = getResources().getIdentifier(getPackageName() + StringDecoder.decode("", "") + bgName, null, null);
			rootLayout.setBackgroundResource(resourceId);
		} else {
			// With no config there are no names, so pageCount becomes 0 and no pages are built.
			imageNames = new String[0];
		}
		pageCount = imageNames.length;
		adjustStatusBarHeight();
		pointsIndicator.setVisibility(View.VISIBLE);
		// One dot per page, with index 0 shown as current first.
		pointsIndicator.setPoints(this, pageCount, 0, R.drawable.turncheek,
				R.drawable.fairlygreate, false);
		userHelpPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning true consumes the event, so the pager scrolls only while touchEnabled
				// is true.
				return !touchEnabled;
			}
		});
		userHelpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int index) {
				// Keeps the highlighted dot in step with the page shown.
				pointsIndicator.setCurrent(index);
			}

		});
	}

	@Override
	public void initViewData() {
			// start and startHint are reused on each pass, so every click listener below acts the
			// same for every page.
			ImageView start;
			TextView startHint;
			pageViews = new ArrayList<View>();
		
		    // Relies on initLayoutView having filled imageNames and pageCount; names[i] is read
		    // for i from 0 to pageCount - 1.
		    String[] names = imageNames;
			LayoutInflater mInflater = getLayoutInflater();
	
			for (int i = 0; i < pageCount; i++) {
				View view = mInflater.inflate(R.layout.elementarynew, null);
				ImageView image = (ImageView) view.findViewById(R.id.imageview);
				start = (ImageView) view.findViewById(R.id.tv_start);
				startHint = (TextView) view.findViewById(R.id.tv_start_hint);
				if (configJson != null) {
					// The button image and hint come from the same config keys on every pass, so
					// all pages get identical values.
					String buttonName = configJson.optString(StringDecoder.decode("", ""));
					String hint = configJson.optString(StringDecoder.decode("", ""));
					int buttonResId = getResources().getIdentifier(getPackageName() + StringDecoder.decode("", "") + buttonName, null, null);
					start.setImageResource(buttonResId);
					startHint.setText(hint);
				}
				int imgResId = getResources().getIdentifier(getPackageName() + StringDecoder.decode("", "") + names[i], null, null);
				image.setImageResource(imgResId);
				// Only the last page shows the start button, e.g. with 3 names only index 2 shows
				// it.
				if (i == pageCount - 1) {
					start.setVisibility(View.VISIBLE);
				} else {
					start.setVisibility(View.GONE);
				}
				start.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// checkThrottle returning true means the tap is ignored, which stops a
						// second quick tap from launching twice.
						if (ActionHelper.checkThrottle()) {
							return;
						}
						ActivityManager.startTroopWaitActivityBroughtToFront(ServeEncourageActivity.this, StringDecoder.decode("", ""), 0);
						finish();
					}
				});

				pageViews.add(view);
			}

			// The adapter reads pageViews, so it is set only after every page view exists.
			pagerAdapter = new GuidePagerAdapter();
			userHelpPager.setAdapter(pagerAdapter);
	}

	/**
	 * 页面滑动的adapter
	 */
	public class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The count comes from the built views rather than pageCount, though both match after
			// initViewData.
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {

			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are removed and re-added rather than re-inflated, so each view keeps its state
			// between visits.
			container.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}

	@Override
	public int getLayoutView() {
		return R.layout.humanrevenue;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tips_view) {
			if (ActionHelper.checkThrottle()) {
				return;
			}
			ActivityManager.startTroopWaitActivityBroughtToFront(this, StringDecoder.decode("", ""), 0);
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setActivityParam() {
		Window window = getWindow();
		// Hides the status bar for the whole window; adjustStatusBarHeight still reserves its
		// height for the layout.
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
