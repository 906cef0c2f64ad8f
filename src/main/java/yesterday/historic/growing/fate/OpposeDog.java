/*
 * A panel view that shows a per-product data series: a header, one row per record, and a chart
 * view. setProduct looks up the product in OrderCache and hides the panel unless the type is 6.
 * For type 6 it shows a loading animation and requests records through ReportManager. The success
 * callback refills dataList and calls populateData, which builds the rows and hands the list to
 * the chart. Text colours and the animation image come from one of two sets, chosen by
 * AppStringCatalog.loaded.
 */
package yesterday.historic.growing.fate;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.text2.AppStringCatalog;

import com.libs.base.AppActivities;

import cookie.self.association.remaining.LapWorried;

import app.core.OrderCache;

import app.history.BaseActivity;

import com.base.common.CommonDialog2;

import hyh.ph.bn.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.json.JsonHelper;

import morning.prevent.tremendous.NoseClient;

import app.net2.ResultCallback;

import app.request2.ReportManager;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;

import text.StringDecoder;

public class OpposeDog extends RelativeLayout {
    public Activity activity;
    public View indexLineLayout;
    public View contentLayout;
    public TextView titleView1;
    public TextView titleView2;
    public TextView titleType1;
    public TextView titleType2;
    public TextView titleView3;
    public TextView titleView4;
    public TextView titleView5;
    public TextView tipsView1;
    public TextView tipsView2;
    public TextView tipsView3;
    public TextView tipsView4;
    public TextView titleView6;
    public TextView titleView7;
    public TextView titleView8;

    public LinearLayout dataLayout;
    public NoseClient indexView;
    public SubPlus animView;

    public ReportManager dataLoader;
    public EstablishmentOccupy dataList;
    public CommonDialog2 dialog;
    public LapWorried product;
    public String productKey = "";
    public int productId;
    public int productType;

    /**
     * Parses dataText with a decoded input pattern and re-renders it with format. If parsing or
     * formatting throws, the exception is swallowed and the original text is returned unchanged.
     */
    public final String formatDate(String dataText, String format) {
        SimpleDateFormat sf = new SimpleDateFormat(StringDecoder.decode("", ""));
        Date date = null;
        try {
            date = sf.parse(dataText);
            dataText = new SimpleDateFormat(format).format(date);
        } catch (Exception e) {
        }
        return dataText;
    }

    public OpposeDog(Context context) {
        super(context);
        initView(context, null);
    }

    public OpposeDog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public OpposeDog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * The layout is inflated with this view as parent and attached, so the lookups below find the
     * inflated children. The context is cast to Activity, so constructing this view with a
     * non-Activity context throws ClassCastException. applyTheme must run after the lookups
     * because it dereferences every title view. dataLoader and dataList are created last, so
     * setProduct and populateData are only usable once construction finishes.
     */
    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pacerhythm, this, true);
        contentLayout = view.findViewById(R.id.content_layout);
        activity = (Activity) context;
        // 标题
        titleView1 = view.findViewById(R.id.title_view1);
        titleView2 = view.findViewById(R.id.title_view2);
        titleType1 = view.findViewById(R.id.title_type1);
        titleType2 = view.findViewById(R.id.title_type2);
        titleView3 = view.findViewById(R.id.title_view3);
        titleView4 = view.findViewById(R.id.title_view4);
        titleView5 = view.findViewById(R.id.title_view5);
        tipsView1 = view.findViewById(R.id.title_tips1);
        tipsView2 = view.findViewById(R.id.title_tips2);
        tipsView3 = view.findViewById(R.id.title_tips3);
        tipsView4 = view.findViewById(R.id.title_tips4);
        titleView6 = view.findViewById(R.id.title_view6);
        titleView7 = view.findViewById(R.id.title_view7);
        titleView8 = view.findViewById(R.id.title_view8);

        indexLineLayout = view.findViewById(R.id.index_line_layout);
        animView = view.findViewById(R.id.anim_view);
        dataLayout = view.findViewById(R.id.data_layout);
        indexView = view.findViewById(R.id.view_index);

        // Tapping the first title opens the explanatory dialog.
        titleView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        applyTheme(AppStringCatalog.loaded);
        dataLoader = new ReportManager();
        dataList = new EstablishmentOccupy();
    }

    /**
     * true selects one colour set plus one animation image, false selects the other. titleView7
     * and titleView8 get the same colour in both branches.
     */
    public void applyTheme(boolean transaction) {
        if (transaction) {
            titleView1.setTextColor(getResources().getColor(R.color.nationalwhisper));
            titleView2.setTextColor(getResources().getColor(R.color.functionlike));

            titleType1.setTextColor(getResources().getColor(R.color.functionlike));
            titleType2.setTextColor(getResources().getColor(R.color.functionlike));

            titleView3.setTextColor(getResources().getColor(R.color.nationalwhisper));
            titleView4.setTextColor(getResources().getColor(R.color.jewwhether));
            titleView5.setTextColor(getResources().getColor(R.color.nationalwhisper));
            tipsView1.setTextColor(getResources().getColor(R.color.nationalwhisper));
            tipsView2.setTextColor(getResources().getColor(R.color.nationalwhisper));
            tipsView3.setTextColor(getResources().getColor(R.color.nationalwhisper));
            tipsView4.setTextColor(getResources().getColor(R.color.functionlike));

            titleView6.setTextColor(getResources().getColor(R.color.nationalwhisper));
            titleView7.setTextColor(getResources().getColor(R.color.mallconvert));
            titleView8.setTextColor(getResources().getColor(R.color.mallconvert));
            animView.setImageSrc(R.mipmap.elsemaybe);
        } else {
            titleView1.setTextColor(getResources().getColor(R.color.registerdecade));
            titleView2.setTextColor(getResources().getColor(R.color.registerdecade));

            titleType1.setTextColor(getResources().getColor(R.color.registerdecade));
            titleType2.setTextColor(getResources().getColor(R.color.registerdecade));

            titleView3.setTextColor(getResources().getColor(R.color.registerdecade));
            titleView4.setTextColor(getResources().getColor(R.color.frontchocolate));
            titleView5.setTextColor(getResources().getColor(R.color.registerdecade));
            tipsView1.setTextColor(getResources().getColor(R.color.frontchocolate));
            tipsView2.setTextColor(getResources().getColor(R.color.frontchocolate));
            tipsView3.setTextColor(getResources().getColor(R.color.frontchocolate));
            tipsView4.setTextColor(getResources().getColor(R.color.registerdecade));

            titleView6.setTextColor(getResources().getColor(R.color.registerdecade));
            titleView7.setTextColor(getResources().getColor(R.color.mallconvert));
            titleView8.setTextColor(getResources().getColor(R.color.mallconvert));
            animView.setImageSrc(R.mipmap.yesterdaybit);
        }

    }

    /**
     * A null list is ignored. A list of fewer than 7 records hides the whole panel, so a response
     * with 6 records leaves nothing on screen.
     */
    public final void populateData() {
        if (dataList != null) {
            if (dataList.size() < 7) {
                animView.setVisibility(GONE);
                this.setVisibility(GONE);
            } else {
                LapWorried firstData = dataList.get(0);
                // Only the first record fills the header fields.
                if (firstData != null) {
                    titleView2.setText(ImageName.getAppString(R.string.towncredit, firstData.getString(StringDecoder.decode("", ""))));
                    titleView5.setText(firstData.getString(StringDecoder.decode("", "")));
                    titleView3.setText(firstData.getString(StringDecoder.decode("", "")));
                }

                // Old rows are removed first, so repeated loads replace the rows rather than
                // appending duplicates. For 7 records, 7 rows are inflated.
                dataLayout.removeAllViews();
                int dataSize = dataList.size();
                for (int i = 0; i < dataSize; i++) {
                    final LapWorried data = dataList.get(i);
                    final View valueView = LayoutInflater.from(activity).inflate(R.layout.previouslyfinancial, dataLayout, false);
                    TextView itemTitle = valueView.findViewById(R.id.item_title);
                    itemTitle.setText(formatDate(data.getString(StringDecoder.decode("", "")), StringDecoder.decode("", "")));
                    TextView itemValue = valueView.findViewById(R.id.item_value);
                    itemValue.setText(data.getString(StringDecoder.decode("", "")));
                    // Row colours read AppStringCatalog.loaded at call time, not the flag last
                    // passed to applyTheme.
                    if (AppStringCatalog.loaded) {
                        itemTitle.setTextColor(getResources().getColor(R.color.functionlike));
                        itemValue.setTextColor(getResources().getColor(R.color.functionlike));
                    } else {
                        itemTitle.setTextColor(getResources().getColor(R.color.registerdecade));
                        itemValue.setTextColor(getResources().getColor(R.color.registerdecade));
                    }
                    dataLayout.addView(valueView);
                }
                // Once rows exist, the index line is shown, the loading animation is hidden, and
                // the chart view receives the same list and redraws.
                this.setVisibility(VISIBLE);
                indexLineLayout.setVisibility(View.VISIBLE);
                animView.setVisibility(GONE);
                indexView.setDataItemResult(dataList);
                indexView.refresh();
            }
        }
    }


    /**
     * The dialog is built once and then reused. If no current activity is available, nothing is
     * built or shown, and the next tap tries again. The current activity must be a BaseActivity,
     * or the cast fails.
     */
    public void showDialog() {
        if (dialog == null) {
            String desc = ImageName.getAppString(R.string.trailconversation);
            CommonDialog2.DialogBuilder param = new CommonDialog2.DialogBuilder();
            param.setTitle(ImageName.getAppString(R.string.romanticexpansion));
            param.setContent(desc);
            param.setPositive(ImageName.getAppString(R.string.staketop));
            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                dialog = param.build(activity);
            }
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * The fields are stored before the type check, so they hold the latest arguments even when the
     * panel is hidden. For type 6 the header shows a placeholder title and the loading animation
     * until data arrives.
     */
    public void setProduct(int productId, int productType) {
        this.productId = productId;
        this.productType = productType;
        this.product = OrderCache.getInstance().getById(productId);
        if (this.productType != 6) {
            this.setVisibility(GONE);
        } else {
            titleView2.setText(ImageName.getAppString(R.string.towncredit, StringDecoder.decode("", "")));
            indexLineLayout.setVisibility(View.GONE);
            animView.setVisibility(VISIBLE);
            this.setVisibility(VISIBLE);
            // A product missing from OrderCache sends no request, so the panel stays on its
            // loading animation.
            if (product != null) {
                productKey = product.getString(StringDecoder.decode("", ""));
                getIndexData();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Only the activity and callback are passed to the loader; productKey is not passed here.
     */
    private void getIndexData() {
        dataLoader.loadOccupyList(activity, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // 请求完成后刷新数据
                dataList.clear();
                JsonHelper.addStringRecords(dataList, response);
                populateData();
            }

            // Failures leave dataList and the views untouched, so the loading animation stays
            // visible.
            @Override
            public void onFailure(String code, String message) {
            }
        });
    }
}
