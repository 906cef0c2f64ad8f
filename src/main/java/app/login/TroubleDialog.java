package app.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.base.common.ActivityManager;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.common2.ScreenUtil;

import app.common.LoadingDialog;

public class TroubleDialog extends LoadingDialog {

    public TextView confirmView;
    public TextView messageView;

    @Override
    public void onContentInflated(View v) {
        dialogLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode("","")));
        actionBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);
        confirmView = v.findViewById(R.id.title_view3);
        messageView = v.findViewById(R.id.title_view2);
        confirmView.setOnClickListener(this);
        SpannableString spannableString = new SpannableString(ImageName.getAppString(R.string.parttrouble));
        int end = spannableString.length();
        int start = end - 5;
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("",""))),start,end,      Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(spannableString);
    }

    @Override
    public void initContent() {
        layoutRes = R.layout.makevisual;
        int padding = (int) (ScreenUtil.getInstance().getDensity(activity) * 15);
        setPadding(padding, 0, padding, 0);
    }

    public TroubleDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_view3){
            ActivityManager.openWalletDialogSkipLogin(activity,0,false);
            dismiss();
        }
    }

}
