/*
 * Draws a step-by-step tutorial overlay on top of an Activity. The whole view is added to the
 * window's decor view, but only while GTConfig's showTeachGuide flag is set. showStep inflates one
 * layout for the current step (1 to 6). For most steps it also cuts a see-through hole over a
 * target view found in the activity window and positions the tip next to that view. The next, buy,
 * sell and action buttons either move on to the following step in place or remove the overlay and
 * pass the click to the listener. Target views must already be laid out, or their window locations
 * come back as zero.
 */
package establishment.application.loan.heavily;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.ApiClient;
import app.drawable.mask.MaskedDrawable;
import app.menu2.ConfigMenuRouter;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import cookie.climate.vessel.OperateTourist;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import yesterday.fate.ideal.lab.PmDeputy;

public class WidelyPace extends ConstraintLayout {
    /**
     * Receives the click that hands control back to the host screen. This happens from next on
     * step 5, from buy or sell on step 2, and from the action row on step 4.
     */
    public View.OnClickListener listener;
    /**
     * Selects the layout and the masking branch. Values outside 1 to 6 get the default layout and
     * no hole.
     */
    public int step;
    public Activity activity;
    /**
     * Sends numeric status codes through reportStatus. Next sends step + 35, so step 1 sends 36
     * and step 5 sends 40.
     */
    public ApiClient tracker;
    /**
     * Set only when the guide is shown. Removal and dismissal both detach through it.
     */
    public ViewGroup parent;

    public WidelyPace(Activity context, View.OnClickListener nextStepListener, int step) {
        super(context);
        this.listener = nextStepListener;
        this.step = step;
        // tracker has no initializer, so it is always created here, before showStep can need it.
        if (null==tracker) tracker = new ApiClient(context);
        try {
            // showStep runs before addView, so the first step is fully built when the overlay
            // appears. A failure while building, such as a missing target view, is caught and
            // printed. Because addView comes after showStep, the overlay is then never attached.
            if (GTConfig.instance().showTeachGuide){
                showStep(context);
                parent =(ViewGroup) context.getWindow().getDecorView();
                parent.addView(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clearing the shared flag makes later constructions skip the guide.
     */
    private void dismiss(View view) {
        GTConfig.instance().showTeachGuide=false;
        parent.removeView(WidelyPace.this);
    }

    /**
     * removeAllViews makes each call replace the previous step rather than stack on top of it. The
     * content is inflated with attachToRoot false, set up, and only added at the very end.
     */
    public void showStep(Context context) {
        activity =(Activity) context;
        removeAllViews();
        int layout = R.layout.subsequentpregnancy;
        switch (step){
            case 1:
                layout = R.layout.planettie;
                break;
            case 2:
                layout = R.layout.ideaphrase;
                break;
            case 3:
                layout = R.layout.lifestylesmart;
                break;
            case 4:
                layout = R.layout.rhythmrevenue;
                break;
            case 5:
                layout = R.layout.discriminationschool;
                break;
            case 6:
                layout = R.layout.shelldemonstrate;
                break;
        }
        View content = LayoutInflater.from(context).inflate(layout, this, false);
        // Every step layout must contain the close view. Unlike the next button, it has no null
        // check.
        View dismiss_button = content.findViewById(R.id.iv_teach_close);
        dismiss_button.setOnClickListener(this::dismiss);
        View next_button = content.findViewById(R.id.tv_teach_go_next);
        if (next_button!=null){
            next_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tracker.reportStatus(step+35);
                    if (step>=6) {
                        parent.removeView(WidelyPace.this);
                        ActivityManager.openWalletDialogWithAmount(activity,0.0);
                    }
                    // Step 5 hands off to the listener. For steps 1 to 4, next increments step and
                    // rebuilds the overlay in place.
                    if (step==5){
                        parent.removeView(WidelyPace.this);
                        listener.onClick(view);
                    }else {
                        step += 1;
                        showStep(activity);
                    }
                }
            });
        }
        // The hole matches rl_kchart_view exactly. The overlay sits in the decor view, so window
        // coordinates line up with its own. The tip starts 50 px below the view: a view at y=400
        // that is 600 tall gives topMargin 1050.
        if (step==1){
            MaskedDrawable drawable0 = new MaskedDrawable(activity.getDrawable(R.color.nicelifetime));
            Path path0 = new Path();
            View rl_kchart_view = activity.getWindow().findViewById(R.id.rl_kchart_view);
            int[] location0 = new int[2];
            rl_kchart_view.getLocationInWindow(location0);
            path0.addRect(location0[0], location0[1], location0[0] + rl_kchart_view.getWidth(), location0[1] + rl_kchart_view.getHeight(), Path.Direction.CW);
            drawable0.setMask(path0);
            content.setBackground(drawable0);
            View iv_bg_constraint = content.findViewById(R.id.iv_bg_constraint);
            ConstraintLayout.LayoutParams bg_constraint_params = (LayoutParams) iv_bg_constraint.getLayoutParams();
            bg_constraint_params.topMargin = location0[1] + rl_kchart_view.getHeight()+50;
        }else if (step==2) {
            MaskedDrawable drawable1 = new MaskedDrawable(activity.getDrawable(R.color.nicelifetime));
            Path path1 = new Path();
            View chart_price_btn_container = activity.getWindow().findViewById(R.id.chart_price_btn_container);
            int[] location1 = new int[2];
            chart_price_btn_container.getLocationInWindow(location1);
            path1.addRect(location1[0] - 20, location1[1], location1[0] + chart_price_btn_container.getWidth() + 20, location1[1] + chart_price_btn_container.getHeight(), Path.Direction.CW);
            drawable1.setMask(path1);
            View ll_teach3_action = content.findViewById(R.id.ll_teach3_action);
            RelativeLayout.LayoutParams ll_teach3_action_params = (RelativeLayout.LayoutParams) ll_teach3_action.getLayoutParams();
            ll_teach3_action_params.topMargin = location1[1];
            ll_teach3_action.setLayoutParams(ll_teach3_action_params);
            content.setBackground(drawable1);
            // Buy and sell behave the same. Each sends 37, which equals step + 35 for this step,
            // then removes the overlay and passes the click on.
            content.findViewById(R.id.iv_teach3_buy).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tracker.reportStatus(37);
                    parent.removeView(WidelyPace.this);
                    listener.onClick(view);
                }
            });
            content.findViewById(R.id.iv_teach3_sell).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tracker.reportStatus(37);
                    parent.removeView(WidelyPace.this);
                    listener.onClick(view);
                }
            });
        } else if (step==3) {
            // The lot count from the order input and the current margin text are formatted into
            // the tip. Characters 12 to 15 are coloured, so the formatted string must have at
            // least 16 characters or setSpan throws.
            MaskedDrawable drawable2 = new MaskedDrawable(activity.getDrawable(R.color.nicelifetime));
            Path path2 = new Path();
            View lot_layout = activity.getWindow().findViewById(R.id.lot_layout);
            OperateTourist lot_edit = (OperateTourist) activity.getWindow().findViewById(R.id.morder_input_lot);
            TextView margin_view = activity.getWindow().findViewById(R.id.margin_view);
            String margin = margin_view.getText().toString();
            String lots = lot_edit.getText();
            TextView tv_teach_4_content = content.findViewById(R.id.tv_teach_4_content);
            SpannableString spannableString = new SpannableString(ImageName.getAppString(R.string.owepsychological,lots,margin));
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("","")));
            spannableString.setSpan(blueSpan, 12, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_teach_4_content.setText(spannableString);
            int[] location2 = new int[2];
            lot_layout.getLocationInWindow(location2);
            // The hole's height is fixed, whatever the height of lot_layout. With lot_layout at
            // (0, 800) and 1080 wide, the hole is (40, 860) to (1040, 1040), and the tip's
            // topMargin is 1100.
            path2.addRect(location2[0] + 40, location2[1] + 60, location2[0] + lot_layout.getWidth() - 40, location2[1] + 240, Path.Direction.CW);
            drawable2.setMask(path2);
            content.setBackground(drawable2);
            View iv_bg_constraint_3 = content.findViewById(R.id.iv_bg_constraint);
            ConstraintLayout.LayoutParams bg_constraint_params_3 = (LayoutParams) iv_bg_constraint_3.getLayoutParams();
            bg_constraint_params_3.topMargin = location2[1] + 300;
        } else if (step==4){
            MaskedDrawable drawable0 = new MaskedDrawable(activity.getDrawable(R.color.nicelifetime));
            Path path0 = new Path();
            View btn_custom_confirm = activity.getWindow().findViewById(R.id.btn_custom_confirm);
            int[] location0 = new int[2];
            btn_custom_confirm.getLocationInWindow(location0);
            path0.addRect(location0[0]-10, location0[1]-10, location0[0] + btn_custom_confirm.getWidth()+10, location0[1] + btn_custom_confirm.getHeight()+10, Path.Direction.CW);
            drawable0.setMask(path0);
            content.setBackground(drawable0);
            View btn_teach_go_trade = content.findViewById(R.id.ll_teach5_action);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_teach_go_trade.getLayoutParams();
            params.topMargin = location0[1] - 10;
            btn_teach_go_trade.setLayoutParams(params);
            btn_teach_go_trade.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends 39, which equals step + 35 for this step, then hands control back just
                    // as next does on step 5.
                    tracker.reportStatus(39);
                    parent.removeView(WidelyPace.this);
                    listener.onClick(v);
                }
            });
        } else if (step==6){
            TextView curl = content.findViewById(R.id.tv_teach_final_content);
            String xb=ImageName.getAppString(R.string.strengthsuicide);
            String bankcash=ImageName.getAppString(R.string.stillcurrently);
            String sailor=ImageName.getAppString(R.string.biologicalroof);
            String billional=ImageName.getAppString(R.string.confusioncivilian);
            SpannableString spannableString1 = new SpannableString(xb);
            int offset1=xb.indexOf(bankcash);
            int offset2=xb.indexOf(sailor);
            int offset3=xb.indexOf(billional);
            spannableString1.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.assistancetruly)), offset1, offset1 + bankcash.length(), 0x11);

            // The first link builds a LapWorried map from decoded keys, a help-page string and a
            // theme value, then opens it through ActivityManager.
            spannableString1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    LapWorried webAction = new LapWorried();
                    webAction.put(StringDecoder.decode("", ""), StringDecoder.decode("",""));
                    webAction.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.stufflive));
                    webAction.put(StringDecoder.decode("",""), StringDecoder.decode("",""));
                    String paramValue=StringDecoder.decode("","");
                    webAction.put(StringDecoder.decode("",""),paramValue);
                    webAction.put(StringDecoder.decode("",""),StringDecoder.decode("",""));
                    webAction.put(StringDecoder.decode("",""),PmDeputy.theme_home_more_help);
                    ActivityManager.startNetRecordingWithDefault(activity, webAction);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ImageName.getApp().getResources().getColor(R.color.leafsong));
                }
            }, offset2, offset2 + sailor.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.assistancetruly)), offset1, offset1 + bankcash.length(), 0x11);
            // The second link opens support through ConfigMenuRouter, passing false.
            spannableString1.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    new ConfigMenuRouter().launchSupport(activity, false);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ImageName.getApp().getResources().getColor(R.color.leafsong));
                }
            }, offset3, offset3 + billional.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // A transparent highlight stops a tap on a link from leaving a coloured background.
            // LinkMovementMethod is what sends taps to the ClickableSpans.
            curl.setHighlightColor(0x00000000);
            curl.setText(spannableString1);
            curl.setMovementMethod(LinkMovementMethod.getInstance());
            // Reaching the final step clears the flag, just as closing the guide does.
            GTConfig.instance().showTeachGuide=false;
        }
        // The content is added last, after its background, margins and listeners are all set.
        addView(content);
    }
}
