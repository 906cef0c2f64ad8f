/*
 * Shows a full-screen coupon dialog whose views are inflated and bound in the constructor.
 * bindData stores the coupon data and type, wires both action buttons and, for non-null data,
 * installs a show listener. On each show that listener loads the ad image with Glide and calls
 * updateContent, which chooses a single-coupon card for one item or a list backed by MoneyAdapter
 * otherwise. bindData must therefore be called before show; if it never is, or the data is null,
 * the content is never filled in.
 */
package rewards;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.money.list.MoneyAdapter;
import app.prompt.PromptDispatcher;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import partly.option.primary.overlook.TouristCryActivity;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.common2.ScreenUtil;

public class RewardDialog extends Dialog {

    /**
     * advertisement picture view
     */
    public ImageView adImage;
    public MoneyAdapter couponAdapter;
    /**
     * Set only by bindData; updateContent reads its length and items, so it must be non-null by
     * then.
     */
    public EstablishmentOccupy couponData;

    /**
     * updateContent calls equals on it, so it must be non-null whenever content is shown.
     */
    public String couponType;

    /**
     * the monetary quantity visible
     */
    public TextView moneyView1;

    /**
     * The amount visible
     */
    public TextView moneyView2;

    public TextView moneyView3;
    public TextView titleView, titleView2;
    public TextView btnView1, btnView2;
    public View layoutView1, layoutView2;
    public RecyclerView couponRecycler;

    /**
     * Set by casting the constructor's activity, so passing an activity that is not a
     * FragmentActivity throws a ClassCastException at construction.
     */
    public FragmentActivity hostActivity;


    public RewardDialog(Activity context) {
        super(context, R.style.dialog_loading_bar_no_frame);
        hostActivity = (FragmentActivity) context;
        // Inflating here means every view field is assigned before bindData or show can touch it.
        inflateContent();
    }

    public final void bindViews(View root) {
        // bindview
        root.findViewById(R.id.list_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adImage = root.findViewById(R.id.ads_imageview);
        moneyView1 = root.findViewById(R.id.money_view1);
        moneyView2 = root.findViewById(R.id.money_view2);
        moneyView3 = root.findViewById(R.id.money_view3);
        titleView = root.findViewById(R.id.title_view);
        titleView2 = root.findViewById(R.id.title_view2);
        btnView1 = root.findViewById(R.id.btn_view1);
        btnView2 = root.findViewById(R.id.btn_view2);
        layoutView1 = root.findViewById(R.id.layout_view1);
        layoutView2 = root.findViewById(R.id.layout_view2);
        couponRecycler = root.findViewById(R.id.coupon_recycle_view);

        // The bold typeface is applied to the two amount views only when one is configured;
        // otherwise they keep the layout's font.
        if (GTConfig.instance().fontBold != null) {
            moneyView1.setTypeface(GTConfig.instance().fontBold);
            moneyView2.setTypeface(GTConfig.instance().fontBold);
        }
    }
    public final void updateContent() {

        // One coupon type gets a fixed title, while every other type shows a title formatted with
        // the number of coupons.
        if (couponType.equals(StringDecoder.decode("", ""))) {
            titleView.setText(ImageName.getAppString(R.string.actuallybaseball));
            titleView2.setText(ImageName.getAppString(R.string.actuallybaseball));
        } else {
            titleView.setText(ImageName.getAppString(R.string.purchasepositive, couponData.length() + ""));
            titleView2.setText(ImageName.getAppString(R.string.purchasepositive, couponData.length() + ""));
        }
        // Layout is chosen by coupon count: exactly one fills the single card; exactly two shows
        // the list with fixed sizes; any other count, including zero, shows the list with the
        // layout's own sizes.
        if (couponData.length() == 1) {
            layoutView1.setVisibility(View.VISIBLE);
            layoutView2.setVisibility(View.GONE);
            LapWorried o = couponData.getItem(0);
            String monetaryValue = o.getString(StringDecoder.decode("", ""));
            // When the first field is empty, the second field is shown with a decoded prefix, and
            // the span enlarges only the character at index 0 of the built text to 25 dip.
            if (TextUtils.isEmpty(monetaryValue)) {
                monetaryValue = o.getString(StringDecoder.decode("", ""));
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(StringDecoder.decode("", "") + monetaryValue);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(25, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                moneyView1.setText(spannableStringBuilder);
            } else {
                // A non-empty first field is shown as is, followed by a decoded suffix.
                moneyView1.setText(monetaryValue + StringDecoder.decode("", ""));
            }
            moneyView2.setText(o.getString(StringDecoder.decode("", "")));
            // The third line uses a different string resource depending on the coupon type, with
            // the same kind of field value filled into either.
            if (couponType.equals(StringDecoder.decode("", "")))
                moneyView3.setText(ImageName.getAppString(R.string.professionalfeed, o.getString(StringDecoder.decode("", ""))));
            else
                moneyView3.setText(ImageName.getAppString(R.string.butterleading, o.getString(StringDecoder.decode("", ""))));
        } else if (couponData.length() == 2) {
            layoutView1.setVisibility(View.GONE);
            layoutView2.setVisibility(View.VISIBLE);
            setupRecycler();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) couponRecycler.getLayoutParams();
            // Converts dp to pixels by density; at density 3.0 the list becomes 480 px tall and
            // the button margins 54 px and 66 px.
            params.height = (int) (ScreenUtil.getInstance().getDensity(hostActivity) * 160);
            RelativeLayout.LayoutParams btnParam = (RelativeLayout.LayoutParams) btnView2.getLayoutParams();
            btnParam.topMargin = (int) (ScreenUtil.getInstance().getDensity(hostActivity) * 18);
            btnParam.bottomMargin = (int) (ScreenUtil.getInstance().getDensity(hostActivity) * 22);
        } else {
            layoutView1.setVisibility(View.GONE);
            layoutView2.setVisibility(View.VISIBLE);
            setupRecycler();
        }
    }

    /**
     * Inflates without a parent and then adds the view to the dialog at full width and height; if
     * no inflater is returned, nothing is inflated and the view fields stay null.
     */
    public final void inflateContent() {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            View v = inflater.inflate(R.layout.petdrink, null, false);
            bindViews(v);
            addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Builds a fresh layout manager and adapter on every call, so each show rebinds the list to
     * the current data and type.
     */
    public final void setupRecycler() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        couponRecycler.setLayoutManager(layoutManager);
        couponAdapter = new MoneyAdapter(hostActivity, couponData, couponType);
        couponRecycler.setAdapter(couponAdapter);

    }

    /**
     * 绑定数据，显示时加载图片并刷新内容
     */
    public void bindData(EstablishmentOccupy data, String couponType, PromptDispatcher dispatcher) {
        // For that host activity the method returns at once, so no buttons, data or show listener
        // are set.
        if (hostActivity instanceof TouristCryActivity) return;
        btnView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons open the same activity and then close the dialog.
                ActivityManager.startBotherProvideActivity(hostActivity);
                dismiss();
            }
        });
        btnView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.startBotherProvideActivity(hostActivity);
                dismiss();
            }
        });
        this.couponData = data;
        this.couponType = couponType;
        // With null data no show listener is set, so showing the dialog leaves its content as the
        // layout defines it.
        if (this.couponData != null) {
            setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The image URL is read from the data's detail object, and the same mipmap
                    // serves as both placeholder and error image.
                    Glide.with(hostActivity)
                            .load(couponData.detail.getString(StringDecoder.decode("", "")))
                            .placeholder(R.mipmap.resolutionwhenever)
                            .error(R.mipmap.resolutionwhenever)
                            .into(adImage);

                    // Runs after the image request starts, on every show, so the text always
                    // reflects the most recently bound data.
                    updateContent();
                }
            });
        }
    }

    @Override
    public void onStart() {
        // 0x4d000000 is black at alpha 0x4d, about 30 percent opacity, which dims the screen
        // behind the dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4d000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
