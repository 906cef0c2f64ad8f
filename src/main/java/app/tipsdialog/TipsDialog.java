/*
 * Shows a tip dialog on top of LoadingDialog with an optional title, two optional values and a tip
 * text, all set through the nested Builder. The constructor copies the builder's values.
 * onContentInflated binds the views and calls bindText to show or hide each one. A click on the
 * confirm button or close icon dismisses the dialog before reporting the view id to clickListener.
 */
package app.tipsdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.LoadingDialog;

import hyh.ph.bn.R;

public class TipsDialog extends LoadingDialog {

    public TextView btnConfirm;
    public TextView tipsView;
    public ImageView closeIcon;
    public TextView titleView;
    public TextView subtitleView1;
    public TextView subValueView2;
    public TextView subtitleView2;
    public TextView subValueView3;
    public int layoutType = 1;
    public String title = "";
    public String subValue1 = "";
    public String subValue2 = "";
    public String tips = "";


    /**
     * Collects values before the dialog exists. title defaults to null and the text values default
     * to "", and bindText treats both as empty.
     */
    public static class Builder{
         public int type  = 1 ;
         public String title ;

        public String subValue1 = "" ;

        public String subValue2 = "";

        public String tips = "";

        public Builder setTitle(String title){
            this.title = title ;
            return this;
        }


        public TipsDialog build(Context context){
            return new TipsDialog(this,context);
        }

        public Builder setType(int type){
            this.type = type ;
            return this;
        }
        public Builder setSubValue1(String value1){
            this.subValue1 = value1 ;
            return this;
        }

        public Builder setSubValue2(String value2){
            this.subValue2 = value2 ;
            return this;
        }

        public Builder setTips(String tips){
            this.tips = tips;
            return this;
        }
    }


    public TipsDialog(Builder builder, Context context) {
        super(context);
        this.layoutType = builder.type;
        this.title = builder.title;
        this.subValue1 = builder.subValue1;
        this.subValue2 = builder.subValue2;
        this.tips = builder.tips;
    }

    @Override
    public void onContentInflated(View view) {
        // The inherited action bar and close area are hidden, because this layout provides its own
        // close icon.
        actionBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);
        closeIcon = view.findViewById(R.id.icon_view_close);
        btnConfirm = view.findViewById(R.id.tv_dialog_btn1);
        tipsView = view.findViewById(R.id.tips_view1);
        titleView = view.findViewById(R.id.title_view);
        subtitleView1 = view.findViewById(R.id.subtitle_view1);
        subtitleView2 = view.findViewById(R.id.subtitle_view2);
        subValueView2 = view.findViewById(R.id.subvalue_view1);
        subValueView3 = view.findViewById(R.id.subvalue_view2);
        btnConfirm.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        bindText();
    }

    @Override
    public void initContent() {
        // Selects this dialog's layout resource and removes all padding.
        layoutRes = R.layout.taskexpect;
        setPadding(0,0,0,0);
    }

    /**
     * Each value shows its view when non-empty and hides it otherwise, with null counting as
     * empty. subValue1 goes to the view bound from subvalue_view1, and subValue2 goes to
     * subvalue_view2.
     */
    public final void bindText() {
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(subValue1)){
            subValueView2.setText(subValue1);
            subValueView2.setVisibility(View.VISIBLE);
        } else {
            subValueView2.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(tips)){
            tipsView.setText(tips);
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }

        // An empty subValue2 changes nothing, so its subtitle and value keep the visibility set in
        // the layout.
        if(!TextUtils.isEmpty(subValue2)){
            subValueView3.setText(subValue2);
            subtitleView2.setVisibility(View.VISIBLE);
            subValueView3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm and close dismiss first and then notify. Any other clicked view only notifies,
        // and the dialog stays open.
        if(v.getId() == R.id.tv_dialog_btn1 || v.getId() == R.id.icon_view_close){
            dismiss();
            if (clickListener != null) {
                clickListener.onButtonClick(v.getId());
            }
        } else if (clickListener != null) {
            clickListener.onButtonClick(v.getId());
        }
    }

}
