package morning.parking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 无数据提示: 图片, 提示文字, 下方一个可选的按钮
 */
public class EmptyStateView extends LinearLayout {

    public final ImageView imageView;
    public final TextView titleView;
    public final TextView button;

    public EmptyStateView(Context context) {
        this(context, null);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        addView(imageView);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        button.setVisibility(GONE);
        addView(button);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setEmptyTitle(String title) {
        titleView.setText(title);
    }

    public void setBtn(String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
    }

    public void setBtnVisibility(int visibility) {
        button.setVisibility(visibility);
    }
}
