/*
 * A full-screen dialog that shows reward entries from an EstablishmentOccupy. The constructor
 * inflates the layout and binds views. setData then wires both action buttons and registers a show
 * listener, unless the host is a TouristCryActivity. The banner image and the texts are filled
 * only when the dialog is shown. updateContent picks a layout by item count: a single-item panel
 * with money texts, or a RecyclerView coupon list. Both action buttons call openReward, which
 * branches on GTConfig state, and then close the dialog.
 */
package app.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import app.session.AuthFlow;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import partly.option.primary.overlook.TouristCryActivity;

import round.establishment.loose.safe.EstablishmentOccupy;

import app.common2.ScreenUtil;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class RewardDialog extends Dialog {

    public TextView moneyView1;
    public TextView moneyView2;
    public TextView moneyView3;
    public TextView actionButton1;
    public TextView actionButton2;
    public RecyclerView couponList;
    public ImageView adImage;
    public View layout1;
    public View layout2;
    public MoneyAdapter adapter;
    public FragmentActivity activity;

    public RewardDialog(Activity activity) {
        super(activity, R.style.dialog_loading_bar_no_frame);
        // The passed activity must be a FragmentActivity; any other Activity type throws
        // ClassCastException on this cast.
        this.activity = (FragmentActivity)activity;
        inflateLayout();
    }

    public final void inflateLayout(){
        LayoutInflater inflater = this.getLayoutInflater();
        if(inflater == null){
            return;
        }
        View view = inflater.inflate(R.layout.dustcrucial, null, false);
        bindViews(view);
        // MATCH_PARENT on both axes makes the layout fill the dialog window, which onStart also
        // sizes to the full screen.
        this.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void bindViews(View view){
        // A tap on the outer list_layout area and a tap on the cancel button both dismiss the
        // dialog.
        view.findViewById(R.id.list_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adImage = view.findViewById(R.id.ads_imageview);
        moneyView1 = view.findViewById(R.id.money_view1);
        moneyView2 = view.findViewById(R.id.money_view2);
        moneyView3 = view.findViewById(R.id.money_view3);

        actionButton1 = view.findViewById(R.id.btn_view1);
        actionButton2 = view.findViewById(R.id.btn_view2);
        layout1 = view.findViewById(R.id.layout_view1);
        layout2 = view.findViewById(R.id.layout_view2);
        couponList = view.findViewById(R.id.coupon_recycle_view);

        // Only the first two money views get the bold font. When GTConfig holds none, the layout's
        // own typeface stays.
        if(GTConfig.instance().fontBold != null){
            moneyView1.setTypeface(GTConfig.instance().fontBold);
            moneyView2.setTypeface(GTConfig.instance().fontBold);
        }
    }

    /**
     * Relies on data being non-null. It is called from the show listener, which setData installs
     * only for non-null data.
     */
    public final void updateContent(){
        if (data.getCount() == 1){
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            LapWorried dd = data.getItem(0);
            String amount = dd.getString(StringDecoder.decode("", ""));
            // With no amount value, another field is appended after a decoded prefix. The
            // character at index 0 of the combined text is then enlarged to 35dp, since the true
            // flag selects dp units.
            if (TextUtils.isEmpty(amount)){
                String money = dd.getString(StringDecoder.decode("", ""));
                SpannableStringBuilder builder = new SpannableStringBuilder(StringDecoder.decode("", "") + money);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(35, true);
                builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                moneyView1.setText(builder);
            }else{
                moneyView1.setText(amount + StringDecoder.decode("", ""));
            }

            moneyView2.setText(dd.getString(StringDecoder.decode("", "")));
            moneyView3.setText(ImageName.getAppString(R.string.butterleading, dd.getString(StringDecoder.decode("", ""))));
        }else if (data.getCount() == 2){
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            setupCouponList();

            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)couponList.getLayoutParams();
            rlp.height = (int)(160f * ScreenUtil.getInstance().getDensity(activity));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionButton2.getLayoutParams();
            layoutParams.topMargin = (int)(18f * ScreenUtil.getInstance().getDensity(activity));
            layoutParams.bottomMargin = (int)(22f * ScreenUtil.getInstance().getDensity(activity));
        }else{
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            setupCouponList();
        }
    }

    public final void setupCouponList(){
        // A new layout manager and adapter are built on every call. The adapter gets data itself,
        // so the list shows the same entries counted in updateContent.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        couponList.setLayoutManager(layoutManager);
        adapter = new MoneyAdapter(activity, data, StringDecoder.decode("", ""));
        couponList.setAdapter(adapter);
    }


    /**
     * Null until setData runs. Both updateContent and the adapter read it.
     */
    public EstablishmentOccupy data;
    public void setData(EstablishmentOccupy data, final PromptDispatcher cyDialog){
        // For a TouristCryActivity nothing is wired: the buttons get no handlers and no show
        // listener is set, so the views keep their inflated state.
        if (activity instanceof TouristCryActivity){
            return;
        }
        actionButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReward();
                dismiss();
            }
        });
        actionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReward();
                dismiss();
            }
        });
        this.data = data;
        if (this.data != null){
            // Filling happens on show rather than here, so setData can run before show. The banner
            // is read from this.data at show time.
            setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // Glide ties the load to the activity's lifecycle. The same drawable acts as
                    // the placeholder while loading and as the fallback on failure.
                    Glide.with(activity)
                            .load(RewardDialog.this.data.banner.getString(StringDecoder.decode("", "")))
                            .placeholder(R.mipmap.resolutionwhenever)
                            .error(R.mipmap.resolutionwhenever)
                            .into(adImage);
                    updateContent();
                }
            });
        }
    }

    public final void openReward(){
        // State 0 schedules TouristCryActivity with arguments 200 and 1. State 2 starts AuthFlow
        // without a view. Any other state opens the wallet dialog with an amount of 0.
        if (GTConfig.instance().getState() == 0){
            ActivityManager.scheduleTouristCryActivity(activity, 200, 1);
        }else if (GTConfig.instance().getState() == 2){
            new AuthFlow(activity).startWithoutView(1, StringDecoder.decode("", ""));
        }else{
            ActivityManager.openWalletDialogWithAmount(activity, 0D);
        }
    }

    @Override
    public void onStart() {
        // On each start the window gets a translucent black background (alpha 0x4d, about 30%) and
        // is stretched to full screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4d000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
