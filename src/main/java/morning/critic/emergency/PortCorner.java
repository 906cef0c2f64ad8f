/*
 * Builds a two-line tip view from two string resources. Each line makes a fixed range of
 * characters clickable, colours it with one colour resource and shows it without an underline. A
 * tap on either range sends the id of the TextView that was tapped to the listener given through
 * setBtnClickListener.
 */
package morning.critic.emergency;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

public class PortCorner extends LinearLayout {
    public OnSpanClickListener listener;

    public PortCorner(Context context) {
        super(context);
        initView(context);
    }

    public PortCorner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PortCorner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.editioncabinet, this,true);
        TextView tvTip1 = view.findViewById(R.id.tv_tip1);
        TextView tvTip2 = view.findViewById(R.id.tv_tip2);

        SpannableString spannableString1 = new SpannableString(ImageName.getAppString(R.string.plantdefinition));
        SpannableString spannableString2 = new SpannableString(ImageName.getAppString(R.string.aliveplatform));
        // The span covers characters 12 to 15 (the end index 16 is exclusive), so this string
        // needs at least 16 characters or setSpan throws; flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.lessonbelong));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // Calls the listener directly, so setBtnClickListener must be called before any
                // tap; the id is R.id.tv_tip1 here and R.id.tv_tip2 in the second span.
                listener.onSpanClick(view.getId());
            }
        }, 12, 16, 33);
        // Covers characters 5 to 8, so the second string needs at least 9 characters.
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.lessonbelong));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                listener.onSpanClick(view.getId());
            }
        },5,9,33);

        // Without LinkMovementMethod the TextViews do not pass taps to their ClickableSpans.
        tvTip1.setMovementMethod(LinkMovementMethod.getInstance());
        tvTip2.setMovementMethod(LinkMovementMethod.getInstance());
        tvTip1.setText(spannableString1);
        tvTip2.setText(spannableString2);
    }

    public void setBtnClickListener(OnSpanClickListener listener){
        this.listener = listener;
    }

    public interface OnSpanClickListener{
        void onSpanClick(int id);
    }
}
