/*
 * Shows a list of bank cards where at most one card is marked as selected, tracked by its row
 * index in selectedPosition. The constructor sets the first selection by matching a given card's
 * code against the list. convert fills each row with the card name, the last four account digits,
 * an icon chosen by getBankIcon, and a radio image that reflects selectedPosition. A tap on a row
 * moves selectedPosition to that row, redraws every row, and then passes the click to any
 * registered item click listener.
 */
package app.bank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import establishment.pop.location.walk.MeaningStrike;

import hyh.ph.bn.R;

import adapter.AmountItem;

import java.util.List;

import app.image.loader.ImageLoader;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import yesterday.fate.ideal.lab.PmDeputy;

import holder.ValueSink;

public class BankCardAdapter extends AmountItem<MeaningStrike, ValueSink> {
    /**
     * -1 means no card is selected, so no bound row matches it and every radio shows the
     * unselected image.
     */
    public int selectedPosition = -1;
    public Context context;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The loop does not break, so if several cards share the item's code, the last one wins; with
     * codes [A, B, A] and item A, selectedPosition becomes 2. If data or item is null, the
     * selection stays at -1.
     */
    public BankCardAdapter(Context context, List<MeaningStrike> data, MeaningStrike item) {
        super(R.layout.minormexican, data);
        this.context = context;
        if (data != null && item != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getCode().equals(item.getCode())) {
                    selectedPosition = i;
                }
            }
        }
    }

    /**
     * Maps a bank code to the name of its icon, falling back to the default pay icon.
     */
    public static String getBankIcon(String code) {
        // Each branch compares code with a decoded constant, and the first match replaces this
        // default. A code that matches nothing keeps the default pay icon. code must be non-null,
        // because the first equals call is made on it.
        String icon = PmDeputy.icon_pay_wy;
        if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_jiaotong_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_zhongxin_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_ningbo_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_shanghainongshang_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_zhongguonongye_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_weishang_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_gongshang_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_zheshang_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_guangdongfazhan_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_shanghai_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_beijing_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_pingan_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_zhongguominshang_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_pufa_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_beijingnongshang_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_guangzhou_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_nanjing_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_zhaoshang_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_hangzhou_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_zhongguoguangda_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_huaxia_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_zhongguojianshe_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_zhongguo_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_xingye_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_zhongguoyouzhengchuxu_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_bohai_bank;
        } else if (code.equals(StringDecoder.decode("", ""))) {
            icon = PmDeputy.b_dongya_bank;
        }
        return icon;
    }


    /**
     * Turns off lint's check that format arguments match the string, since the format string here
     * is only decoded at runtime.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public void convert(ValueSink vh, MeaningStrike item) {
        // Any exception while binding, such as an account shorter than four characters failing in
        // substring, is swallowed, and the row keeps whatever was set before it.
        try {
            TextView tv_title = vh.getView(R.id.tv_title);
            TextView tv_sub = vh.getView(R.id.tv_sub);
            ImageView iv_icon = vh.getView(R.id.iv_icon);
            ImageView iv_radio = vh.getView(R.id.iv_radio);
            ConstraintLayout cl_main = vh.getView(R.id.cl_main);

            tv_title.setText(item.getName());
            String account = item.getBankAccountNumber();
            // Only the last four characters of the account are shown; "6222021234567890" yields
            // "7890", which goes into the decoded format string.
            tv_sub.setText(String.format(StringDecoder.decode("", ""), account.substring(account.length() - 4)));

            // Both branches set an image because recycled rows keep their old state, so a row that
            // was selected before must be reset explicitly.
            if (vh.getLayoutPosition() == selectedPosition) {
                iv_radio.setImageResource(R.mipmap.willlegacy);
            } else {
                iv_radio.setImageResource(R.mipmap.exposurebeautiful);
            }

            String icon = getBankIcon(item.getCode());

            iv_icon.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), icon));

            // The position is read when the tap happens, not when the row was bound.
            // notifyDataSetChanged rebinds every row so the old row's radio is cleared, and the
            // listener receives the updated selectedPosition.
            cl_main.setOnClickListener(v -> {
                selectedPosition = vh.getLayoutPosition();
                notifyDataSetChanged();

                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(this, cl_main, selectedPosition);
                }
            });

        } catch (Exception e) {
        }
    }

}
