/*
 * Shows one category of products in a RecyclerView, with an empty-state panel, a sort toggle and
 * live quote updates. For the category equal to the decoded key it also shows a three-tab filter
 * and a guest prompt. newInstance stores the category and auto-refresh flag, onCreate reads them
 * back, initView binds views and click handlers, and initData builds the adapter and can trigger
 * the first load. Sort order (valueU) and tab choice (indexL) are kept on the GTConfig singleton,
 * so all instances share them. updateView is the common reload path, called from the tab clicks,
 * initData and onInvisible.
 */
package app.quote;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import cotton.budget.unit.coalition.DryShock;

import hyh.ph.bn.R;

import callback2.ThrowingConsumer;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;

import app.fragment.base.BaseFragment;
import app.product2.ProductListAdapter;
import app.scheduler.MainScheduler;
import app.core.OrderCache;
import app.theme.ThemeManager;
import app.ui.util.ActionHelper;
import build.flags.BuildFlags;
import event.bus.EventBus;
import text.StringDecoder;
import request.RequestManager2;
import flags.AppFlags;

public class QuoteListFragment extends BaseFragment {

    public DryShock productList;
    public TextView sortView;
    /**
     * Built from the same decoder call that appears elsewhere in this class; this field is never
     * read in this class.
     */
    public String key = StringDecoder.decode("", "");
    public SubPlus quoteAnimView;
    public ProductListAdapter adapter;
    public boolean autoRefresh = false;
    /**
     * Default category used when the fragment is created without arguments; onCreate replaces it
     * with the category passed to newInstance.
     */
    public String category = String.valueOf(14);
    public TextView emptyIcon;
    public ImageView emptyImage;
    public TextView selfGuestIcon;
    /**
     * Recomputed by updateView for the special category only; it is true when GTConfig reports
     * state 0.
     */
    public boolean guestMode = false;
    public TextView quoteSelfName;
    public LinearLayout emptyLayout;
    public LinearLayoutManager layoutManager;
    public View subTabLayout;
    public TextView tabView1;
    public TextView tabView2;
    public TextView tabView0;
    /**
     * Set and cleared by two bus events in initListener; while true, onProgressChanged2 skips
     * refreshing rows.
     */
    public boolean paused = false;
    public boolean visibleHinted = false;

    public QuoteListFragment() {
    }

    /**
     * The keys written here must match the ones read back in onCreate, or the category and flag
     * fall back to the field defaults.
     */
    public static QuoteListFragment newInstance(String category, boolean autoRefresh) {
        QuoteListFragment fragment = new QuoteListFragment();
        Bundle args = new Bundle();
        args.putString(StringDecoder.decode("", ""), category);
        args.putBoolean(StringDecoder.decode("", ""), autoRefresh);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        sortView = rootView.findViewById(R.id.percent_view);
        quoteAnimView = rootView.findViewById(R.id.quote_anim);
        productList = rootView.findViewById(R.id.lv_product_list);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        emptyIcon = rootView.findViewById(R.id.empty_icon);
        emptyImage = rootView.findViewById(R.id.empty_image);
        selfGuestIcon = rootView.findViewById(R.id.self_guest_icon);
        quoteSelfName = rootView.findViewById(R.id.tv_fg_quote_self_name);
        subTabLayout = rootView.findViewById(R.id.sub_tab_layout);
        tabView1 = rootView.findViewById(R.id.tab_view1);
        tabView2 = rootView.findViewById(R.id.tab_view2);
        tabView0 = rootView.findViewById(R.id.tab_view0);

        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSort();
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
        // The three tabs map to indexL values -1, 1 and 0. A click on the tab that is already
        // selected returns early, so no reload is run.
        tabView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GTConfig.instance().indexL == -1) {
                    return;
                }
                GTConfig.instance().indexL = -1;
                updateTabColors();
                updateView();
            }
        });
        tabView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GTConfig.instance().indexL == 1) {
                    return;
                }
                GTConfig.instance().indexL = 1;
                updateTabColors();
                updateView();
            }
        });
        tabView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GTConfig.instance().indexL == 0) {
                    return;
                }
                GTConfig.instance().indexL = 0;
                updateTabColors();
                updateView();
            }
        });

    }

    @Override
    public void initData() {
        // init adapter
        adapter = new ProductListAdapter(category, getActivity());
        productList.setAdapter(adapter);
        productList.setVisibility(View.GONE);
        // When the reported SDK version is 33, no extra view is inflated, so
        // adapter.getFooterView() below may return null; the null check handles that case.
        if (BuildFlags.getSdkVersion() != 33)
            addHeaderView(productList);

        // Only the category matching the decoded key gets the sub-tabs. updateTabColors runs first
        // so the tab that is shown matches the stored indexL.
        if (category.equals(StringDecoder.decode("", ""))) {
            updateTabColors();
            subTabLayout.setVisibility(View.VISIBLE);
        } else {
            subTabLayout.setVisibility(View.GONE);
        }
        // This must run after addHeaderView, which hands the inflated view to the adapter as its
        // footer.
        View footerView = adapter.getFooterView();
        if(footerView != null){
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityManager.startThoughNarrativeActivity(getActivity());
                }
            });
        }
        setupGuestLink();
        updateSortIcon();

        // Without autoRefresh the list stays GONE until some later call to updateView, such as a
        // tab click or onInvisible.
        if (autoRefresh) {
            updateView();
        }
    }

    @Override
    public void onVisible() {
        // Category 16 subscribes to the id list from AppFlags. Every other category asks
        // OrderCache for the ids collected under its own category string.
        if (category.equals(String.valueOf(16)))
            RequestManager2.getInstance().subscribeQuotes(AppFlags.getQuoteIds());
        else
            RequestManager2.getInstance().subscribeQuotes(OrderCache.getInstance().collectIdsFor(category));
    }

    @Override
    public void onInvisible() {
        // Going invisible also reloads through updateView, so the data is current when the
        // fragment comes back.
        super.onInvisible();
        updateView();
    }

    @Override
    public void onProgressChanged2(int progress) {
        super.onProgressChanged2(progress);
        // Progress updates are dropped while the list is fixed or refreshing, while paused, or
        // before the adapter and layout manager exist, so a reload is not overwritten mid-way.
        if (productList == null || productList.fixed || productList.refresh || paused || adapter == null || layoutManager == null)
            return;
        int x = layoutManager.findFirstVisibleItemPosition();//第一个可见的位置
        int y = layoutManager.findLastVisibleItemPosition();//最后一个可见的位置
        // Only rows between the first and last visible positions are refreshed. With rows 3 to 9
        // on screen, x=3 and y=9.
        adapter.refreshItemById(progress, x, y);
    }

    @Override
    public void initListener() {
        // Each subscription is passed to addCallback and delivered on MainScheduler, so the
        // handlers below may touch views directly.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried event) {
                        try {
                            // The empty panel replaces the list only for category 14 and only when
                            // the adapter holds fewer than two items. Any other state shows the
                            // list.
                            if (adapter.getItemCount() < 2 && category.equals(String.valueOf(14))) {
                                productList.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                productList.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));


        // This event and the next one bracket a period in which onProgressChanged2 ignores
        // progress updates.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Object.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Object>() {
                    @Override
                    public void accept(Object event) {
                        paused = true;
                    }
                }));


        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Object.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Object>() {
                    @Override
                    public void accept(Object event) {
                        paused = false;
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fuelinstrument;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            category = getArguments().getString(StringDecoder.decode("", ""));
            autoRefresh = getArguments().getBoolean(StringDecoder.decode("", ""));
        }
    }

    /**
     * Does nothing until initView has bound all three tabs. indexL 1 highlights tab1, indexL 0
     * highlights tab2, and any other value, including -1, highlights tab0.
     */
    public void updateTabColors() {
        if (tabView1 == null || tabView2 == null || tabView0 == null)
            return;
        if (GTConfig.instance().indexL == 1) {
            tabView1.setTextColor(getResources().getColor(R.color.farbelief));
            tabView1.setBackgroundResource(R.drawable.knowprint);
            tabView2.setTextColor(ThemeManager.getInstance().tertiaryColor);
            tabView2.setBackgroundResource(R.drawable.campyes);
            tabView0.setTextColor(ThemeManager.getInstance().tertiaryColor);
            tabView0.setBackgroundResource(R.drawable.campyes);

        } else if (GTConfig.instance().indexL == 0) {
            tabView1.setTextColor(ThemeManager.getInstance().tertiaryColor);
            tabView1.setBackgroundResource(R.drawable.campyes);
            tabView2.setTextColor(getResources().getColor(R.color.farbelief));
            tabView2.setBackgroundResource(R.drawable.knowprint);
            tabView0.setTextColor(ThemeManager.getInstance().tertiaryColor);
            tabView0.setBackgroundResource(R.drawable.campyes);

        } else {
            tabView1.setTextColor(ThemeManager.getInstance().tertiaryColor);
            tabView1.setBackgroundResource(R.drawable.campyes);
            tabView2.setTextColor(ThemeManager.getInstance().tertiaryColor);
            tabView2.setBackgroundResource(R.drawable.campyes);
            tabView0.setTextColor(getResources().getColor(R.color.farbelief));
            tabView0.setBackgroundResource(R.drawable.knowprint);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHinted = true;
    }

    /**
     * Ignored when the throttle check fires, when there are fewer than two items, or for the
     * special category, which has its own fixed icon in updateSortIcon.
     */
    public void toggleSort() {
        if (ActionHelper.checkThrottle())
            return;
        if (this.adapter == null || this.adapter.getItemCount() < 2)
            return;
        if (category.equals(StringDecoder.decode("", ""))) {
            return;
        }
        // cycle sort order 0 -> 2 -> 1 -> 0
        if (GTConfig.instance().valueU == 0) {
            GTConfig.instance().valueU = 2;
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.curiouslean, 0);
        } else if (GTConfig.instance().valueU == 2) {
            GTConfig.instance().valueU = 1;
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.figureevolution, 0);
        } else if (GTConfig.instance().valueU == 1) {
            GTConfig.instance().valueU = 0;
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coveragebeneath, 0);
        }
        if (adapter != null) {
            Handler handler = new Handler();
            // A new Handler is created on the calling thread, which is the click thread here, and
            // passed to the adapter together with the views it toggles.
            adapter.loadProducts(GTConfig.instance().valueU, handler, emptyLayout, productList);
        }

    }

    /**
     * Returns quietly if called before initData has created the adapter or before the views are
     * bound.
     */
    public void updateView() {
        // 更新布局状态
        if (adapter == null || emptyLayout == null || productList == null)
            return;

        // The animation view is hidden once the relevant OrderCache flag is set. For category 16
        // the AppFlags.enabled switch must also be on.
        if (category.equals(String.valueOf(16))) {
            if (AppFlags.enabled && OrderCache.getInstance().isFlagSet(StringDecoder.decode("", ""))) {
                quoteAnimView.setVisibility(View.GONE);
            } else
                quoteAnimView.setVisibility(View.VISIBLE);

        } else {
            if (OrderCache.getInstance().isFlagSet(category + ""))
                quoteAnimView.setVisibility(View.GONE);
            else
                quoteAnimView.setVisibility(View.VISIBLE);
        }

        if (category.equals(StringDecoder.decode("", ""))) {
            guestMode = GTConfig.instance().getState() == 0;
            // In guest mode the method shows the guest prompt and empty panel, hides the list and
            // animation, and returns before any product load.
            if (guestMode) {
                selfGuestIcon.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.mipmap.atprobably);
                emptyIcon.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                productList.setVisibility(View.GONE);
                quoteAnimView.setVisibility(View.GONE);
                return;
            } else {
                selfGuestIcon.setVisibility(View.GONE);
                emptyImage.setImageResource(R.mipmap.apparentrural);
                emptyIcon.setVisibility(View.VISIBLE);
            }
        }

        // Skips loading while the list is fixed or refreshing, the same guard that
        // onProgressChanged2 uses.
        if (!productList.fixed && !productList.refresh) {
            Handler handler = new Handler();
            adapter.loadProducts(GTConfig.instance().valueU, handler, emptyLayout, productList);
        }


        // The alternate title is shown only when flag three is on and the state is not 0. Every
        // other combination shows the settlefly text.
        if (ConfigUtil.instance().isFlagThreeOn()) {
            if (GTConfig.instance().getState() == 0)
                quoteSelfName.setText(ImageName.getAppString(R.string.settlefly));
            else
                quoteSelfName.setText(ImageName.getAppString(R.string.givenjunior));

        } else
            quoteSelfName.setText(ImageName.getAppString(R.string.settlefly));

    }

    /**
     * Although named as a header, the inflated view is given to the adapter as its footer, and
     * nothing happens if the adapter does not exist yet.
     */
    public final void addHeaderView(RecyclerView parent) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.saveelderly, parent, false);

        if (adapter != null)
            adapter.setFooterView(view);
    }

    public final void setupGuestLink() {
        if (!category.equals(StringDecoder.decode("", "")))
            return;

        String text = ImageName.getAppString(R.string.buckattention);
        SpannableString loginHere = new SpannableString(text);

        // Only characters 6 and 7 of the string become clickable, since the end index 8 is
        // exclusive. The string must be at least 8 characters long or setSpan throws.
        loginHere.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Uses the accent colour with no underline so the link matches the highlighted tab
                // text.
                ds.setColor(getActivity().getResources().getColor(R.color.farbelief));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                ActivityManager.scheduleTouristCryActivity(getActivity(), 200, 5);
            }
        }, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        selfGuestIcon.setText(loginHere);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, and
        // the link would not respond.
        selfGuestIcon.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Uses the same valueU-to-icon mapping as toggleSort, so the icon set at start matches the
     * order stored in GTConfig. Any other value leaves the current icon in place.
     */
    public void updateSortIcon() {
        if (sortView == null)
            return;
        if (category.equals(StringDecoder.decode("", ""))) {
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.lawyersacred, 0);
            return;
        }

        if (GTConfig.instance().valueU == 0) {
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coveragebeneath, 0);
        } else if (GTConfig.instance().valueU == 2) {
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.curiouslean, 0);
        } else if (GTConfig.instance().valueU == 1) {
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.figureevolution, 0);
        }
    }


}
