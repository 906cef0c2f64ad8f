package cookie.hole.afraid.entrance;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通知条: 单行滚动显示的文字与右侧关闭按钮
 */
public class BoatShot extends LinearLayout {

    public final TextView textView;
    public final ImageView closeView;

    public BoatShot(Context context) {
        this(context, null);
    }

    public BoatShot(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void showText(String text) {
        textView.setText(text);
        textView.setSelected(true);
    }

    public void setOnClickCloseCallBack(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }
}
