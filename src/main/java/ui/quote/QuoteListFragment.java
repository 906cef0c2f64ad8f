/*
 * Fragment that lists products for one category, read from its arguments, with an empty-state
 * panel and, for one category, a row of three filter tabs. initView binds views and tab clicks,
 * and initData creates the ProductAdapter and decides which extras to show. refreshEmptyState is
 * the central refresh: it sets the loading animation, the guest or empty visuals and the label,
 * then asks the adapter to reload. Tab clicks write the shared GTConfig.indexL, then recolor the
 * tabs and refresh. Two event-bus messages set a paused flag that suppresses live item updates in
 * onProgressChanged2.
 */
package ui.quote;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.OrderCache;
import app.filter.ProductAdapter;
import app.fragment.base.BaseFragment;
import app.scheduler.MainScheduler;
import build.flags.BuildFlags;
import callback2.ThrowingConsumer;
import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import event.bus.EventBus;
import flags.AppFlags;
import request.RequestManager2;
import app.theme.ThemeManager;

import cotton.budget.unit.coalition.DryShock;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;

import text.StringDecoder;

public class QuoteListFragment extends BaseFragment {
    public final String typeKey = StringDecoder.decode("", "");

    public ProductAdapter adapter;
    public DryShock productList;
    public LinearLayout emptyLayout;
    public SubPlus quoteAnim;
    public TextView tab1, tab2,tab0,  selfName, guestIcon,emptyIcon;
    public LinearLayout titleLayout;
    public View subTabLayout;
    public LinearLayoutManager layoutManager;
    /**
     * Set from the arguments in onCreate. When true, initData refreshes right away instead of
     * waiting for a later trigger.
     */
    public boolean autoRefresh = false;
    public ImageView emptyImage;
    /**
     * Toggled by the two event-bus subscriptions. While it is true, onProgressChanged2 skips item
     * refreshes.
     */
    public boolean paused = false;
    /**
     * Holds "14" only until onCreate finds arguments, which then overwrite it.
     */
    public String category = String.valueOf(14);
    /**
     * Recomputed on each refresh for the tabbed category: true when the GTConfig state is 0.
     */
    public boolean emptyStateShown = false;


    @Override
    public int getLayoutId() {
        return R.layout.interpretslip;
    }

    @Override
    public void onVisible() {
        // Category "16" subscribes the ids from AppFlags. Any other category subscribes the ids
        // that OrderCache collects for it.
        if (category.equals(String.valueOf(16))) {
            RequestManager2.getInstance().subscribe(AppFlags.getIds());
        } else {
            RequestManager2.getInstance().subscribe(OrderCache.getInstance().collectIdsFor(category));
        }
    }

    @Override
    public void initView() {
        titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
        quoteAnim = (SubPlus) rootView.findViewById(R.id.quote_anim);
        productList = (DryShock) rootView.findViewById(R.id.lv_product_list);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        emptyIcon = (TextView) rootView.findViewById(R.id.empty_icon);
        emptyImage = (ImageView) rootView.findViewById(R.id.empty_image);
        selfName = (TextView) rootView.findViewById(R.id.tv_fg_quote_self_name);
        guestIcon = (TextView) rootView.findViewById(R.id.self_guest_icon);
        subTabLayout = rootView.findViewById(R.id.sub_tab_layout);
        tab1 = (TextView) rootView.findViewById(R.id.tab_view1);
        tab2 = (TextView) rootView.findViewById(R.id.tab_view2);
        tab0 = (TextView) rootView.findViewById(R.id.tab_view0);
        layoutManager = new LinearLayoutManager(getActivity());
        productList.setLayoutManager(layoutManager);
        emptyIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityManager.startThoughNarrativeActivity(getActivity());
            }
        });
        tab0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tab returns early when it is already selected, so repeated taps cause no
                // refresh. The values are tab0 → -1, tab1 → 1 and tab2 → 0, matching
                // updateTabColors.
                if (GTConfig.instance().indexL == -1) {
                    return;
                }
                GTConfig.instance().indexL = -1;
                updateTabColors();
                refreshEmptyState();
            }
        });
        tab1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (GTConfig.instance().indexL == 1) {
                    return;
                }
                GTConfig.instance().indexL = 1;
                updateTabColors();
                refreshEmptyState();
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (GTConfig.instance().indexL == 0) {
                    return;
                }
                GTConfig.instance().indexL = 0;
                updateTabColors();
                refreshEmptyState();
            }
        });

    }

    @Override
    public void initData() {

        // The adapter must exist before addHeader runs, because addHeader hands its view to the
        // adapter.
        adapter = new ProductAdapter(category, getActivity());

        productList.setAdapter(adapter);
        // The list starts hidden; loadProducts receives the list and the empty layout when a
        // refresh runs.
        productList.setVisibility(View.GONE);

        // addHeader installs its inflated view as the adapter's footer. It is skipped when
        // BuildFlags reports SDK version 33, which leaves the footer null below.
        if (BuildFlags.getSdkVersion() != 33) {
            addHeader(productList);
        }

        // Tabs are shown only for the category matching this key. updateTabColors runs first so
        // the highlight reflects the stored indexL.
        if (category.equals(StringDecoder.decode("", ""))) {
            updateTabColors();
            subTabLayout.setVisibility(View.VISIBLE);
        } else {
            subTabLayout.setVisibility(View.GONE);
        }
        View footerView = adapter.getFooterView();
        // When addHeader was skipped there is no footer, so no listener is attached.
        if (footerView != null) {
            footerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActivityManager.startThoughNarrativeActivity(getActivity());
                }
            });
        }

        setupSearchHint();

        if (this.autoRefresh) {
            refreshEmptyState();
        }
    }


    @Override
    public void onInvisible() {
        super.onInvisible();
        // The empty state and product load are refreshed again as the fragment becomes invisible.
        refreshEmptyState();
    }

    @Override
    public void initListener() {
        // The first subscription pauses live updates and the second resumes them. Both deliver on
        // the main scheduler and are registered with addCallback.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Object.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Object>() {
            @Override
            public void accept(Object obj) {
                paused = true;
            }
        }));
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Object.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Object>() {
            @Override
            public void accept(Object obj) {
                paused = false;
            }
        }));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // When arguments exist, both values are replaced from them, so the fragment should be
            // created through newInstance.
            category = getArguments().getString(StringDecoder.decode("", ""));
            autoRefresh = getArguments().getBoolean(StringDecoder.decode("", ""));
        }

    }

    /**
     * Stores the category and autoRefresh in the arguments Bundle, which is kept when the fragment
     * is re-created, for onCreate to read back.
     */
    public static QuoteListFragment newInstance(String category, boolean autoRefresh) {
        QuoteListFragment fragment = new QuoteListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("", ""), category);
        bundle.putBoolean(StringDecoder.decode("", ""), autoRefresh);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Highlights the tab that matches GTConfig.indexL: 1 highlights tab1, 0 highlights tab2, and
     * any other value (such as the -1 set by tab0) highlights tab0. The highlighted tab gets the
     * accent color and drawable, and the others get the theme's secondary color.
     */
    public void updateTabColors() {
        // Returns early when initView has not yet bound the tabs.
        if (tab1 == null || tab2 == null || tab0 == null) {
            return;
        }
        if (GTConfig.instance().indexL == 1) {
            tab1.setTextColor(getResources().getColor(R.color.farbelief));
            tab1.setBackgroundResource(R.drawable.knowprint);
            tab2.setTextColor(ThemeManager.getInstance().secondaryColor);
            tab2.setBackgroundResource(R.drawable.campyes);
            tab0.setTextColor(ThemeManager.getInstance().secondaryColor);
            tab0.setBackgroundResource(R.drawable.campyes);
        } else if (GTConfig.instance().indexL == 0) {
            tab1.setTextColor(ThemeManager.getInstance().secondaryColor);
            tab1.setBackgroundResource(R.drawable.campyes);
            tab2.setTextColor(getResources().getColor(R.color.farbelief));
            tab2.setBackgroundResource(R.drawable.knowprint);
            tab0.setTextColor(ThemeManager.getInstance().secondaryColor);
            tab0.setBackgroundResource(R.drawable.campyes);
        } else {
            tab1.setTextColor(ThemeManager.getInstance().secondaryColor);
            tab1.setBackgroundResource(R.drawable.campyes);
            tab2.setTextColor(ThemeManager.getInstance().secondaryColor);
            tab2.setBackgroundResource(R.drawable.campyes);
            tab0.setTextColor(getResources().getColor(R.color.farbelief));
            tab0.setBackgroundResource(R.drawable.knowprint);
        }
    }

    @Override
    public void onProgressChanged2( final int i) {
        super.onProgressChanged2(i);
        // Live updates run only when the list is idle, not paused, visible to the user and fully
        // set up. The adapter then refreshes, using i, the items between the first and last
        // visible positions.
        if (productList != null && !productList.refreshing && !productList.loadingMore && !paused && getUserVisibleHint() && adapter != null && layoutManager != null) {
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            adapter.refreshItemInRange(i,firstVisibleItemPosition, layoutManager.findLastVisibleItemPosition());
        }
    }

    public void addHeader( RecyclerView recyclerView) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.saveelderly, recyclerView, false);
        if (adapter != null) {
            adapter.setFooterView(inflate);
        }
    }

    public void refreshEmptyState() {
        if (adapter == null || emptyLayout == null || productList == null) {
            return;
        }
        // For category 16, the animation hides only when AppFlags is enabled and OrderCache
        // reports its flag. Other categories hide it when OrderCache has the flag for the category
        // string.
        if (category.equals(String.valueOf(16))) {
            if (AppFlags.enabled && OrderCache.getInstance().isFlagSet(StringDecoder.decode("", ""))) {
                quoteAnim.setVisibility(View.GONE);
            } else {
                quoteAnim.setVisibility(View.VISIBLE);
            }
        } else {
            if (OrderCache.getInstance().isFlagSet("" + category)) {
                quoteAnim.setVisibility(View.GONE);
            } else {
                quoteAnim.setVisibility(View.VISIBLE);
            }
        }

        if (category.equals(StringDecoder.decode("", ""))) {
            // State 0 shows the guest panel, hides the list and the animation, and returns early
            // without loading products.
            if (GTConfig.instance().getState() == 0) {
                emptyStateShown = true;
            } else {
                emptyStateShown = false;
            }
            if (emptyStateShown) {
                guestIcon.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.mipmap.atprobably);
                emptyIcon.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                productList.setVisibility(View.GONE);
                quoteAnim.setVisibility(View.GONE);
                return;
            }
            guestIcon.setVisibility(View.GONE);
            emptyImage.setImageResource(R.mipmap.apparentrural);
            emptyIcon.setVisibility(View.VISIBLE);
        }
        // A load is not started while the list is already refreshing or loading more.
        if (!productList.refreshing && !productList.loadingMore) {
            // new Handler() attaches to the calling thread's Looper, so this must run on a thread
            // that has one.
            Handler handler = new Handler();
            adapter.loadProducts(GTConfig.instance().valueU, handler, emptyLayout, productList);
        }
        // With flag three on, the label depends on the GTConfig state. Otherwise it is always the
        // settlefly string.
        if (ConfigUtil.instance().isFlagThreeOn()) {
            if (GTConfig.instance().getState() == 0) {
                selfName.setText(ImageName.getAppString(R.string.settlefly));
            } else {
                selfName.setText(ImageName.getAppString(R.string.givenjunior));
            }
        } else {
            selfName.setText(ImageName.getAppString(R.string.settlefly));
        }
    }

    public void reset() {
    }


    public final void setupSearchHint() {
        if (!category.equals(StringDecoder.decode("", ""))) {
            return;
        }

        // Only the tabbed category gets this link text, because of the return above.
        String text = ImageName.getAppString(R.string.buckattention);
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(getActivity().getResources().getColor(R.color.farbelief));
                paint.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ActivityManager.scheduleTouristCryActivity(getActivity(), 200, 5);
            }
        };
        // Characters at index 6 and 7 become the link, since end index 8 is exclusive. The string
        // must be at least 8 characters long, or setSpan throws.
        spannableString.setSpan(clickable, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        guestIcon.setText(spannableString);
        // LinkMovementMethod is needed for the span's onClick to fire when the text is touched.
        guestIcon.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
