/*
 * A full-screen dialog that shows details of the first record in a list, with one button that
 * opens a wallet dialog. The constructor inflates the layout and looks up the views. setData
 * stores the record and defers filling the text until the dialog is shown. Tapping the cancel
 * button or the root container dismisses it. fillContent chooses the amount display and a time
 * message based on whether a parsed start time is past, less than a day away, or further.
 */
package app.dialog;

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
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import partly.option.primary.overlook.TouristCryActivity;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class AdDialog extends Dialog {
    public FragmentActivity hostActivity;

    public ImageView adImage;

    public TextView moneyView1;
    public TextView moneyView2;
    public TextView moneyView3;
    public TextView moneyView4;

    public TextView titleView;

    public TextView titleView1;
    public TextView titleView2;

    public TextView btnView1;


    public LapWorried content;
    public AdDialog(Activity context) {
        super(context, R.style.dialog_loading_bar_no_frame);
        // The cast requires a FragmentActivity; any other Activity throws ClassCastException here.
        hostActivity = (FragmentActivity) context;
        // Inflating in the constructor means the views exist before setData, which uses btnView1.
        inflateLayout();
    }
    public final void bindViews(View view) {
        // 设置弹窗点击事件
        view.findViewById(R.id.list_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 设置取消按钮点击事件
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adImage = (ImageView) view.findViewById(R.id.ads_imageview);
        moneyView1 = (TextView) view.findViewById(R.id.money_view1);
        moneyView2 = (TextView) view.findViewById(R.id.money_view2);
        moneyView3 = (TextView) view.findViewById(R.id.money_view3);
        moneyView4 = (TextView) view.findViewById(R.id.money_view4);

        titleView = (TextView) view.findViewById(R.id.title_view);
        titleView1 = (TextView) view.findViewById(R.id.title_view1);
        titleView2 = (TextView) view.findViewById(R.id.title_view2);

        btnView1 = (TextView) view.findViewById(R.id.btn_view1);

        if( GTConfig.instance().fontBold!=null ){
            moneyView2.setTypeface(GTConfig.instance().fontBold);
            titleView.setTypeface(GTConfig.instance().fontRegular);
            btnView1.setTypeface(GTConfig.instance().fontRegular);
        }
    }

    /**
     * Does nothing until setData has stored a record, so a dialog shown without data keeps its
     * layout defaults.
     */
    public final void fillContent(){
        if(content!=null) {
            String money = content.getString( StringDecoder.decode("", ""));
            // With no value in the first field, another field is shown behind a decoded prefix. A
            // span sizes only the first character (indices 0 to 1) to 24sp.
            if (TextUtils.isEmpty(money)) {
                String rels = content.getString( StringDecoder.decode("", ""));
                SpannableStringBuilder textSpan = new SpannableStringBuilder(StringDecoder.decode("", "") + rels);
                int textSize = 24;
                boolean isSp = true;
                textSpan.setSpan(new AbsoluteSizeSpan(textSize, isSp), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                moneyView1.setText(textSpan);
            } else {
                moneyView1.setText(money + StringDecoder.decode("", ""));
            }

            moneyView2.setText(content.getString( StringDecoder.decode("", "")));
            moneyView4.setText(content.getString( StringDecoder.decode("", "")));

            titleView1.setText(content.getString( StringDecoder.decode("", "")));

            // Parses the start time with a decoded pattern. A start at or before now shows the
            // start-time message. A start less than a day ahead shows the alternate message, and
            // anything further ahead shows the start-time message again.
            String startTime = content.getString( StringDecoder.decode("", ""));
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""));
            try {
                long start = sdf.parse(startTime).getTime();
                long end = System.currentTimeMillis();
                if (end >= start) {
                    moneyView3.setText(ImageName.getAppString(R.string.butterleading,startTime));
                } else {
                    long diff = start - end;
                    // A day is 86,400,000 ms and integer division truncates. For example, 5 hours
                    // ahead gives 18,000,000 ms and 0 days, so the alternate message shows; 30
                    // hours gives 108,000,000 ms and 1 day.
                    long days = diff / (1000 * 60 * 60 * 24);
                    if(days<1){
                        moneyView3.setText(ImageName.getAppString(R.string.massthrough));
                    }else {
                        moneyView3.setText(ImageName.getAppString(R.string.butterleading,startTime));
                    }
                }

            } catch (ParseException e) {
                // 时间无法解析时不更新该文本
            }
        }
    }

    public final void inflateLayout() {
        LayoutInflater inflate = getLayoutInflater();
        // Only when an inflater is available are the views built and bound; otherwise the view
        // fields stay null.
        if (inflate != null) {
            View view = inflate.inflate(R.layout.asworld, null, false);
            bindViews(view);
            // Added at full size in both directions, to match the window size set in onStart.
            addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * When the host is a TouristCryActivity or the list is null, nothing is set: the button has no
     * listener and content stays null, so fillContent draws nothing. Otherwise the list must hold
     * at least one record, because get(0) is called.
     */
    public void setData(EstablishmentOccupy cryActivity) {
        if( !(hostActivity instanceof TouristCryActivity) && cryActivity!=null ){
            btnView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the wallet dialog with amount 0.0, then closes this dialog.
                    ActivityManager.openWalletDialogWithAmount(hostActivity, 0.0);
                    dismiss();
                }
            });
            LapWorried obj = cryActivity.get(0);
            content = obj;
            // Filling is deferred until the dialog is shown. Setting a new show listener replaces
            // any earlier one.
            this.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    AdDialog.this.fillContent();
                }
            });
        }
    }

    @Override
    public void onStart() {
        // A black background with alpha 0x4D, about 30% opacity, dims the screen behind the
        // full-screen layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4D000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
