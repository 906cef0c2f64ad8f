package app.dialog6;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.base.common.GTConfig;

import hyh.ph.bn.R;

public class LimitSpendDialog extends Dialog {

    public FragmentActivity host;
    public TextView moneyText1;
    public TextView moneyText2;
    public DialogInterface.OnClickListener listener;
    public TextView sureButton;

    public LimitSpendDialog(Activity context, DialogInterface.OnClickListener listener){
        super(context, R.style.dialog_loading_bar_no_frame);
        this.host = (FragmentActivity) context;


        this.listener = listener;
        setupContent();
    }

    public final void initViews(View contentView) {
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(LimitSpendDialog.this, R.id.btn_cancel);
            }
        });
        moneyText1 = (TextView) contentView.findViewById(R.id.money_view1);
        moneyText2 = (TextView) contentView.findViewById(R.id.money_view2);
        if (GTConfig.instance().fontBold != null) {
            moneyText1.setTypeface(GTConfig.instance().fontBold);
        }
        sureButton = contentView.findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(LimitSpendDialog.this, R.id.btn_sure);
            }
        });

    }

    public final void setupContent() {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            View contentView = inflater.inflate(R.layout.limitspend, null, false);
            initViews(contentView);
            this.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    public void setAmounts(String amount1, String amount2) {
        moneyText1.setText("" + amount1);
        moneyText2.setText("" + amount2);
        if (amount1.length() > 5) {
            moneyText1.setTextSize(40);
        } else {
            moneyText1.setTextSize(48);
        }

    }

    @Override
    public void onStart() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4d000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


}
