/*
 * Shows seven collapsible product-information sections filled by a ReportPanel, or an empty tip
 * with a tappable prefix when the GTConfig state is 0. Arguments from newInstance feed
 * productType, pageSize and needsLoad through the setArguments override, and initView binds the
 * views. The first load waits until the views are bound and the fragment is visible, through
 * initData or setUserVisibleHint, and sets needsLoad to false. Later reloads come from
 * updateParams and from bus events handled on the main scheduler, and each one rebuilds the panel
 * through refreshContent. The highlighted flag set by applyTheme picks the colours used here and
 * the dark theme passed to the panel.
 */
package app.productinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import app.resources.AppResources;
import app.fragment.base.BaseFragment;
import event.bus.EventBus;
import callback2.ThrowingConsumer;
import app.text2.AppStringCatalog;
import app.report.ReportPanel;
import app.scheduler.MainScheduler;
import text.StringDecoder;

import hyh.ph.bn.R;

public class ProductInfoFragment extends BaseFragment implements View.OnClickListener {
    public Context context;
    /**
     * True until the first load runs. It is seeded from the refresh argument in setArguments and
     * cleared once initData or setUserVisibleHint triggers refreshContent. While it is false,
     * updateParams reloads at once.
     */
    public boolean needsLoad = true;
    /**
     * Holds the last value given to setUserVisibleHint, so initData can load a page that became
     * visible before its views were bound.
     */
    public boolean visibleToUser = false;
    public int productType;
    public int pageSize;
    public View contentLayout;
    public View rootLayout;
    /**
     * Headers 1 to 7 each toggle the productInfoSub section with the same number in onClick.
     * Header 8 gets no click listener and only takes colours in applyTheme.
     */
    public TextView productInfoText1;
    public TextView productInfoText2;
    public TextView productInfoText3;
    public TextView productInfoText4;
    public TextView productInfoText5;
    public TextView productInfoText6;
    public TextView productInfoText7;
    public TextView productInfoText8;
    public LinearLayout productInfoSub1;
    public LinearLayout productInfoSub2;
    public LinearLayout productInfoSub3;
    public LinearLayout productInfoSub4;
    public LinearLayout productInfoSub5;
    public LinearLayout productInfoSub6;
    public LinearLayout productInfoSub7;
    public View emptyLayout;
    public TextView emptyTitle;
    public TextView emptySubtitle;
    /**
     * Theme flag stored by applyTheme. showEmptyTip reads it again, and it is passed to each new
     * ReportPanel.
     */
    public boolean highlighted;
    /**
     * Replaced by a new panel on every content refresh; only the latest one is kept.
     */
    public ReportPanel productInfoPanel;

    /**
     * Packs the three values under keys from StringDecoder. The setArguments override below reads
     * them back straight away, so the fields are set before the fragment is attached.
     */
    public static synchronized ProductInfoFragment newInstance(int productType, int pageSize, boolean refresh) {
        ProductInfoFragment fragment = new ProductInfoFragment();
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode("", ""), productType);
        args.putInt(StringDecoder.decode("", ""), pageSize);
        args.putBoolean(StringDecoder.decode("", ""), refresh);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // The activity is kept as the Context that refreshContent later hands to ReportPanel.
        this.context = this.getActivity();
        this.contentLayout = rootView.findViewById(R.id.content_layout);
        this.rootLayout = rootView.findViewById(R.id.root_layout);

        this.productInfoText1 = (TextView) rootView.findViewById(R.id.product_info1);
        this.productInfoText2 = (TextView) rootView.findViewById(R.id.product_info2);
        this.productInfoText3 = (TextView) rootView.findViewById(R.id.product_info3);
        this.productInfoText4 = (TextView) rootView.findViewById(R.id.product_info4);
        this.productInfoText5 = (TextView) rootView.findViewById(R.id.product_info5);
        this.productInfoText6 = (TextView) rootView.findViewById(R.id.product_info6);
        this.productInfoText7 = (TextView) rootView.findViewById(R.id.product_info7);
        this.productInfoText8 = (TextView) rootView.findViewById(R.id.product_info8);

        this.productInfoSub1 = (LinearLayout) rootView.findViewById(R.id.product_info_sub1);
        this.productInfoSub2 = (LinearLayout) rootView.findViewById(R.id.product_info_sub2);
        this.productInfoSub3 = (LinearLayout) rootView.findViewById(R.id.product_info_sub3);
        this.productInfoSub4 = (LinearLayout) rootView.findViewById(R.id.product_info_sub4);
        this.productInfoSub5 = (LinearLayout) rootView.findViewById(R.id.product_info_sub5);
        this.productInfoSub6 = (LinearLayout) rootView.findViewById(R.id.product_info_sub6);
        this.productInfoSub7 = (LinearLayout) rootView.findViewById(R.id.product_info_sub7);

        this.productInfoText1.setOnClickListener(this);
        this.productInfoText2.setOnClickListener(this);
        this.productInfoText3.setOnClickListener(this);
        this.productInfoText4.setOnClickListener(this);
        this.productInfoText5.setOnClickListener(this);
        this.productInfoText6.setOnClickListener(this);
        this.productInfoText7.setOnClickListener(this);

        // All seven headers start selected, so the first tap on each one takes the collapse branch
        // in onClick.
        this.productInfoText1.setSelected(true);
        this.productInfoText2.setSelected(true);
        this.productInfoText3.setSelected(true);
        this.productInfoText4.setSelected(true);
        this.productInfoText5.setSelected(true);
        this.productInfoText6.setSelected(true);
        this.productInfoText7.setSelected(true);

        this.emptyLayout = rootView.findViewById(R.id.empty_title_layout);
        this.emptyTitle = (TextView) rootView.findViewById(R.id.empty_title);
        this.emptySubtitle = (TextView) rootView.findViewById(R.id.empty_subtitle);
    }

    @Override
    public void initData() {
        // Must run after initView, because applyTheme dereferences the bound views.
        // AppStringCatalog.loaded picks the starting theme.
        this.applyTheme(AppStringCatalog.loaded);
        // Covers the case where setUserVisibleHint(true) arrived before the views existed and so
        // skipped the load.
        if(this.visibleToUser){
            this.refreshContent();
            this.needsLoad = false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.progressbreak;
    }

    @Override
    public void initListener() {
        // Any Bundle posted on this bus key triggers a rebuild on the main scheduler. The
        // subscription is registered through addDisposable.
        addDisposable(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle args) {
                        try {
                            // A null bundle is ignored. A null contentLayout means initView has
                            // not run yet, and refreshContent would then fail on the views.
                            if(args != null){
                                if(contentLayout != null){
                                    refreshContent();
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions from the rebuild are printed and swallowed, so the
                            // subscription keeps receiving later events.
                            e.printStackTrace();
                        }
                    }
                })
        );
    }

    @Override
    public void onClick(View view){
        TextView textView = null;
        // Each branch flips one header. A selected header becomes unselected, gets the
        // occasionallytrue end drawable and hides its section; an unselected one becomes selected,
        // gets decideplay and shows its section. Example: the first tap on product_info3 hides
        // productInfoSub3, and the second tap shows it again.
        if(view.getId() == R.id.product_info1){
            textView = this.productInfoText1;
            if(textView.isSelected()){
                textView.setSelected(false);
                textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.occasionallytrue,0);
                this.productInfoSub1.setVisibility(View.GONE);
            } else {
                textView.setSelected(true);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.decideplay, 0);
                this.productInfoSub1.setVisibility(View.VISIBLE);
            }
        }
        else if(view.getId() == R.id.product_info2){
            textView = this.productInfoText2;
            if(textView.isSelected()){
                textView.setSelected(false);
                textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.occasionallytrue,0);
                this.productInfoSub2.setVisibility(View.GONE);
            } else {
                textView.setSelected(true);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.decideplay, 0);
                this.productInfoSub2.setVisibility(View.VISIBLE);
            }
        }
        else if(view.getId() == R.id.product_info3){
            textView = this.productInfoText3;
            if(textView.isSelected()){
                textView.setSelected(false);
                textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.occasionallytrue,0);
                this.productInfoSub3.setVisibility(View.GONE);
            } else {
                textView.setSelected(true);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.decideplay, 0);
                this.productInfoSub3.setVisibility(View.VISIBLE);
            }
        }
        else if(view.getId() == R.id.product_info4){
            textView = this.productInfoText4;
            if(textView.isSelected()){
                textView.setSelected(false);
                textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.occasionallytrue,0);
                this.productInfoSub4.setVisibility(View.GONE);
            } else {
                textView.setSelected(true);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.decideplay, 0);
                this.productInfoSub4.setVisibility(View.VISIBLE);
            }
        }
        else if(view.getId() == R.id.product_info5){
            textView = this.productInfoText5;
            if(textView.isSelected()){
                textView.setSelected(false);
                textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.occasionallytrue,0);
                this.productInfoSub5.setVisibility(View.GONE);
            } else {
                textView.setSelected(true);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.decideplay, 0);
                this.productInfoSub5.setVisibility(View.VISIBLE);
            }
        }
        else if(view.getId() == R.id.product_info6){
            textView = this.productInfoText6;
            if(textView.isSelected()){
                textView.setSelected(false);
                textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.occasionallytrue,0);
                this.productInfoSub6.setVisibility(View.GONE);
            } else {
                textView.setSelected(true);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.decideplay, 0);
                this.productInfoSub6.setVisibility(View.VISIBLE);
            }
        }
        else if(view.getId() == R.id.product_info7){
            textView = this.productInfoText7;
            if(textView.isSelected()){
                textView.setSelected(false);
                textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.occasionallytrue,0);
                this.productInfoSub7.setVisibility(View.GONE);
            } else {
                textView.setSelected(true);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.decideplay, 0);
                this.productInfoSub7.setVisibility(View.VISIBLE);
            }
        }
        textView.isSelected();
    }

    /**
     * Stores new paging values. If the first load has already happened (needsLoad false), the
     * content is rebuilt now; otherwise the values wait for the deferred first load.
     */
    public void updateParams(int productType, int pageSize){
        this.productType = productType;
        this.pageSize = pageSize;
        if(!this.needsLoad){
            this.refreshContent();
        }
    }

    @Override
    public void setArguments(Bundle args){
        // super must run first, because the reads below go through getArguments.
        super.setArguments(args);
        // Defaults apply when a key is missing: productType 0, pageSize 14, and needsLoad false
        // from getBoolean. A false needsLoad stops setUserVisibleHint from loading, but initData
        // still loads when the page is already visible.
        this.productType = this.getArguments().getInt(StringDecoder.decode("", ""), 0);
        this.pageSize = this.getArguments().getInt(StringDecoder.decode("", ""), 14);
        this.needsLoad = this.getArguments().getBoolean(StringDecoder.decode("", ""));
    }

    @Override
    public void setUserVisibleHint(boolean visibility){
        super.setUserVisibleHint(visibility);
        this.visibleToUser = visibility;
        // A non-null productInfoText7 shows that initView has run. The load then happens once, on
        // the first visible hint while needsLoad is true.
        if(visibility && this.productInfoText7 != null){
            if(this.needsLoad){
                this.refreshContent();
                this.needsLoad = false;
            }
        }
    }

    /**
     * Requires initView to have run. Both backgrounds, all eight headers and the empty views are
     * recoloured, and header 8 uses its own colour pair.
     */
    public void applyTheme(boolean highlight){
        this.highlighted = highlight;
        if(this.highlighted) {
            this.contentLayout.setBackgroundColor(this.getResources().getColor(R.color.salesorientation));
            this.rootLayout.setBackgroundColor(this.getResources().getColor(R.color.salesorientation));
            this.productInfoText1.setTextColor(this.getResources().getColor(R.color.nationalwhisper));
            this.productInfoText2.setTextColor(this.getResources().getColor(R.color.nationalwhisper));
            this.productInfoText3.setTextColor(this.getResources().getColor(R.color.nationalwhisper));
            this.productInfoText4.setTextColor(this.getResources().getColor(R.color.nationalwhisper));
            this.productInfoText5.setTextColor(this.getResources().getColor(R.color.nationalwhisper));
            this.productInfoText6.setTextColor(this.getResources().getColor(R.color.nationalwhisper));
            this.productInfoText7.setTextColor(this.getResources().getColor(R.color.nationalwhisper));
            this.productInfoText8.setTextColor(this.getResources().getColor(R.color.copydialogue));
            // The empty title's top drawable also switches with the theme.
            this.emptyTitle.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.plotname,0,0);
            this.emptySubtitle.setTextColor(this.getResources().getColor(R.color.nationalwhisper));
        }
        else{
            this.contentLayout.setBackgroundColor(this.getResources().getColor(R.color.nationalwhisper));
            this.rootLayout.setBackgroundColor(this.getResources().getColor(R.color.nationalwhisper));
            this.productInfoText1.setTextColor(this.getResources().getColor(R.color.registerdecade));
            this.productInfoText2.setTextColor(this.getResources().getColor(R.color.registerdecade));
            this.productInfoText3.setTextColor(this.getResources().getColor(R.color.registerdecade));
            this.productInfoText4.setTextColor(this.getResources().getColor(R.color.registerdecade));
            this.productInfoText5.setTextColor(this.getResources().getColor(R.color.registerdecade));
            this.productInfoText6.setTextColor(this.getResources().getColor(R.color.registerdecade));
            this.productInfoText7.setTextColor(this.getResources().getColor(R.color.registerdecade));
            this.productInfoText8.setTextColor(this.getResources().getColor(R.color.legitimaterunning));
            this.emptyTitle.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.itfunny,0,0);
            this.emptySubtitle.setTextColor(this.getResources().getColor(R.color.registerdecade));
        }
    }

    /**
     * Builds the empty subtitle from R.string.concernvisual and shows it together with the empty
     * layout. The subtitle colour is set again here, so it follows the current flag even when
     * applyTheme has not been called again.
     */
    public final void showEmptyTip(){
        String meg1 = AppResources.getAppString(R.string.concernvisual);
        if(this.highlighted){
            this.emptySubtitle.setTextColor(this.getResources().getColor(R.color.nationalwhisper));
        }
        else{
            this.emptySubtitle.setTextColor(this.getResources().getColor(R.color.registerdecade));
        }
        // The span below covers characters 0 to 2, so the string must have at least two characters
        // or setSpan throws.
        SpannableString spanText1 = new SpannableString(meg1);
        // The first two characters act as a bold link
        spanText1.setSpan(new ClickableSpan(){
            public void updateDrawState(TextPaint ds){
                ds.setFakeBoldText(true);
                ds.setColor(getResources().getColor(R.color.farbelief));
                ds.setUnderlineText(false);
            }
            public void onClick(View widget){
                // getContext() is cast to Activity, so the fragment must still be attached to an
                // activity when the span is tapped.
                ActivityManager.r1((Activity) getContext(), 203, 3);
            }
        },0,2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.emptySubtitle.setText(spanText1);
        // Without LinkMovementMethod the ClickableSpan would be drawn but would never receive
        // taps.
        this.emptySubtitle.setMovementMethod(LinkMovementMethod.getInstance());
        this.emptySubtitle.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.VISIBLE);
    }

    // Shows the empty tip while the config state is 0, otherwise fills every section
    public void refreshContent(){
        if(GTConfig.instance().getState() == 0){
            // Both containers are switched here, before showEmptyTip, so the content and the empty
            // layout are never visible together.
            this.contentLayout.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.showEmptyTip();
        }
        else{
            this.contentLayout.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);

            // A new panel is built from the current productType and pageSize, so values set by
            // updateParams take effect. The theme is set before any section is filled.
            this.productInfoPanel = new ReportPanel(this.context, this.productType, this.pageSize);
            this.productInfoPanel.setDarkTheme(this.highlighted);
            // Each fill call targets one collapsible section, 1 to 7 in order. Whether a section
            // is expanded or collapsed, as set in onClick, is left unchanged by a refresh.
            this.productInfoPanel.fillSummary(this.productInfoSub1);
            this.productInfoPanel.fillMeasures(this.productInfoSub2);
            this.productInfoPanel.fillEntries(this.productInfoSub3);
            this.productInfoPanel.fillInsights(this.productInfoSub4);
            this.productInfoPanel.fillRanges(this.productInfoSub5);
            this.productInfoPanel.fillPercentages(this.productInfoSub6);
            this.productInfoPanel.fillHistory(this.productInfoSub7);
        }
    }

}
