/*
 * Empty-state view that inflates its layout into itself when constructed, binds a title text and a
 * LoveHerself retry control, and then shows one or the other. setBtn and setBtnVisibility switch
 * between the two, while setEmptyTitle and setImageResource fill in the title.
 */
package morning.parking;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import hyh.ph.bn.R;

import supposed.relate.ethics.safe.LoveHerself;

public class SignificanceDimension extends FrameLayout{
    public View rootView;
    public TextView titleView ;//文字
    public LoveHerself netErrorLayout; //刷新按钮
    /**
     * Both shorter constructors chain down to the three-argument one, so initView runs exactly
     * once however the view is created.
     */
    public SignificanceDimension(Context context) {
        this(context, null);
    }

    public SignificanceDimension(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignificanceDimension(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }


    /**
     * Inflating with this as the root attaches the layout to this FrameLayout, so rootView is this
     * view. getLayoutView can be overridden, but any layout it returns must still hold a TextView
     * with id empty_title and a LoveHerself with id net_error_layout, or the casts and later calls
     * fail.
     */
    public final void initView(Context context, AttributeSet attrs) {
        //加载布局
        rootView = LayoutInflater.from(context).inflate(getLayoutView(), this);
        //根据id来绑定View
        titleView = (TextView) rootView.findViewById(R.id.empty_title);
        netErrorLayout = (LoveHerself)rootView.findViewById(R.id.net_error_layout);
    }

    /**
     * Showing the control always hides the title, whatever its text.
     */
    public void setBtn(String textValue2,OnClickListener clickListener) {
        titleView.setVisibility(GONE);
        netErrorLayout.setVisibility(VISIBLE);
        netErrorLayout.setTextValue2(textValue2);
        netErrorLayout.setClickListener(clickListener);
    }

    /**
     * Only GONE brings the title back. VISIBLE or INVISIBLE hide it, so with INVISIBLE neither
     * part shows, yet the control still takes up its space.
     */
    public void setBtnVisibility(int visibility) {
        if (visibility == GONE){
            titleView.setVisibility(VISIBLE);
        }else {
            titleView.setVisibility(GONE);
        }
        netErrorLayout.setVisibility(visibility);

    }

    /**
     * 获取布局
     */
    public int getLayoutView(){
        return R.layout.musicrid;
    }

    /**
     * 设置提示文字
     */
    public void setEmptyTitle(String id) {
        titleView.setText(id);
    }

    /**
     * A non-zero id puts that drawable above the title text at its intrinsic size. An id of 0
     * clears all four compound drawables.
     */
    public void setImageResource(int id) {
        Drawable drawable;
        if (id != 0){
            drawable= getResources().getDrawable(id);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null,drawable, null,null);
        }else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }



    }
}
