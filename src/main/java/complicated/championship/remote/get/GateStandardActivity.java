/*
 * Shows a left-anchored, swipe-dismissable panel with two four-column grids of selectable names
 * from AppStringCatalog, plus a two-sided switch bound to a boolean in AppSettings. onCreate sets
 * up the swipe-back layout and then calls initViews, which fills both grids through two instances
 * of the inner ItemAdapter. Tapping a grid item writes the chosen value to AppSettings and rebinds
 * that grid. The highlight therefore follows the stored value, not local state. The last pick from
 * the second grid is kept in selectedIndex and posted on the EventBus when the swipe listener
 * reports state 2.
 */
package complicated.championship.remote.get;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import statusbar.StatusBarHelper;

import com.base.common.GTConfig;

import cookie.climate.fairly.DevoteSimilar;

import cotton.settle.neighborhood.PressFurniture;

import event.bus.EventBus;

import text.StringDecoder;

import app.ui.util.ActionHelper;

import ui.base.BaseSwipeFragment;

import app.theme.ThemeManager;

import app.text2.AppStringCatalog;

import app.settings.AppSettings;

import app.ui2.ButtonClickListener;

import app.common2.ScreenUtil;

import decoration.GridSpaceDecoration;

import hyh.ph.bn.R;

public class GateStandardActivity extends BaseSwipeFragment {
    /**
     * Column count shared by both grid layout managers, so changing it reflows both lists.
     */
    public int spanCount = 4;
    public String[] firstItems;
    public String[] secondItems;
    public RecyclerView firstList;
    public RecyclerView secondList;
    public RecyclerView.Adapter firstAdapter;
    public RecyclerView.Adapter secondAdapter;
    public DevoteSimilar switchView;
    /**
     * Obtained from getFurniture() in onCreate. onResume dereferences it, so onCreate must have
     * run first.
     */
    public PressFurniture swipeBack;
    public View dialogLayout;
    public View bottomView;
    /**
     * Stays -1 until an item in the second grid is tapped, so the swipe event carries -1 when
     * nothing was picked.
     */
    public int selectedIndex = -1;

    public int getLayoutView() {
        return R.layout.prettyblock;
    }

    public void initImmersionBar() {
        StatusBarHelper.with(this).transparentBar().statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    public void initViews() {
        bottomView = (View) findViewById(R.id.bottom_view);
        dialogLayout = (View) findViewById(R.id.dialog_layout);
        // The background is read from the ThemeManager singleton once, when the views are set up.
        dialogLayout.setBackgroundColor(ThemeManager.getInstance().backgroundColor);

        bottomView.setVisibility(View.VISIBLE);

        // The arrays are held by reference in the adapters. getItemCount treats a null array as
        // zero rows.
        firstItems = AppStringCatalog.getInstance().getSoundNames();
        secondItems = AppStringCatalog.getInstance().getBeanNames();

        firstList = findViewById(R.id.pop_list);
        firstAdapter = new ItemAdapter(this, true, firstItems);
        firstList.setAdapter(firstAdapter);
        // Spacing is 10 dp converted to pixels for this screen's density, e.g. 30 px at density
        // 3.0.
        firstList.addItemDecoration(new GridSpaceDecoration(ScreenUtil.getInstance().dpToPx(10.0F, this)));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        firstList.setLayoutManager(gridLayoutManager);

        secondList = findViewById(R.id.pop_second_list);
        secondAdapter = new ItemAdapter(this, false, secondItems);
        secondList.setAdapter(secondAdapter);
        secondList.addItemDecoration(new GridSpaceDecoration(ScreenUtil.getInstance().dpToPx(10.0F, this)));
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, spanCount);
        secondList.setLayoutManager(gridLayoutManager2);


        switchView = (DevoteSimilar) findViewById(R.id.second_switch);
        switchView.setLeftResource(R.string.strokecollection);
        switchView.setRightResource(R.string.rivercriteria);
        // The switch starts from the persisted flag, so reopening the panel shows the last saved
        // side.
        boolean flagEnabled = AppSettings.getInstance().isFlagEnabled();
        switchView.setChecked(flagEnabled);
        switchView.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int btnId) {
                // Only the left button stores false; any other button id stores true. Each tap
                // saves immediately.
                if (btnId == R.id.btn_left) {
                    AppSettings.getInstance().saveFlag(false);
                } else {
                    AppSettings.getInstance().saveFlag(true);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs, because every findViewById there depends
        // on it.
        setContentView(getLayoutView());
        swipeBack = getFurniture();
        swipeBack.setEnableGesture(true);
        // The edge zone is 100 dp in pixels, e.g. density 2.75 gives 275 px.
        int left = (int) (ScreenUtil.getInstance().getDensity(this) * 100);
        swipeBack.setEdgeSize(left);
        swipeBack.setShadow(R.drawable.sontown, 2);
        swipeBack.setSwipeListener(new PressFurniture.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // Only state 2 triggers the post; other states and the threshold and edge
                // callbacks do nothing. The payload is the current selectedIndex.
                if (state == 2) {
                    EventBus.getInstance().postEvent(StringDecoder.decode("", ""), selectedIndex);
                }
            }

            @Override
            public void onScrollOverThreshold() {
            }

            @Override
            public void onEdgeTouch(int state) {

            }
        });
        initImmersionBar();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        swipeBack.setEdgeTrackingEnabled(2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On each start the window is sized to the full screen width and parent height and pinned
        // to the left edge.
        int screenWidth = ScreenUtil.getInstance().getScreenWidth(this);
        getWindow().setLayout(screenWidth, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.LEFT);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.newswear));
        // The LeftAnimation style is skipped on API 26 alone; every other SDK level gets it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            getWindow().setWindowAnimations(R.style.LeftAnimation);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed to setupWindow instead of the default handling.
        setupWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a touch calls setupWindow; the event is still passed to the
        // superclass afterward.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setupWindow();
        }
        return super.onTouchEvent(event);
    }


    /**
     * One class serves both grids. isPrimary picks which AppSettings value drives the highlight
     * and which setter a tap calls.
     */
    public class ItemAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;
        public boolean isPrimary;
        public String[] items;

        public ItemAdapter(Activity context, boolean isPrimary, String[] items) {
            this.inflater = LayoutInflater.from(context);
            this.isPrimary = isPrimary;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.length : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.sunbusy, parent, false);
            return new ItemViewHolder(view);
        }


        /**
         * 绑定View的数据
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            if (itemViewHolder.titleView != null) {
                itemViewHolder.titleView.setText(getItem(position));
                // onItemClick reads this tag back, so it must be set on every bind, including
                // recycled holders.
                itemViewHolder.titleView.setTag(position);
                // Primary rows are selected when their text equals AppSettings.getName();
                // secondary rows compare against getUrl(). Every row gets an explicit true or
                // false, so recycled views never keep a stale highlight.
                if (isPrimary) {
                    if (AppSettings.getInstance().getName().equals(getItem(position))) {
                        itemViewHolder.titleView.setSelected(true);
                    } else {
                        itemViewHolder.titleView.setSelected(false);
                    }
                } else {
                    if (AppSettings.getInstance().getUrl().equals(getItem(position))) {
                        itemViewHolder.titleView.setSelected(true);
                    } else {
                        itemViewHolder.titleView.setSelected(false);
                    }
                }
            }
        }

        /**
         * Bounds-checked lookup: a position outside 0..length-1 yields null. Unlike getItemCount,
         * it assumes items is non-null.
         */
        public String getItem(int position) {
            if (position >= 0 && position < items.length) {
                return items[position];
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public class ItemViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.item_title);

                // The bold typeface is applied only when GTConfig has one loaded; otherwise the
                // layout's font remains.
                if (GTConfig.instance().fontBold != null) {
                    titleView.setTypeface(GTConfig.instance().fontBold);
                }
                titleView.setOnClickListener(v -> onItemClick(v));
            }

            private void onItemClick(View v) {
                // Taps are ignored while ActionHelper.checkThrottle() returns true.
                if (!ActionHelper.checkThrottle()) {
                    int position = (int) titleView.getTag();
                    // The stored value is looked up in the catalog by position, not taken from the
                    // row text. For example, tapping position 2 stores getSoundName(2) or
                    // getBeanName(2).
                    if (isPrimary) {
                        AppSettings.getInstance().setName(AppStringCatalog.getInstance().getSoundName(position));
                        AppSettings.getInstance().saveName();
                    } else {
                        AppSettings.getInstance().setUrl(AppStringCatalog.getInstance().getBeanName(position));
                        AppSettings.getInstance().saveUrl();
                        // Only second-grid taps update selectedIndex, which the swipe listener
                        // posts later.
                        selectedIndex = position;
                    }
                    // Rebinding every row moves the highlight to the newly stored value in this
                    // grid only; the other grid is not refreshed.
                    notifyDataSetChanged();
                }
            }

        }
    }
}
