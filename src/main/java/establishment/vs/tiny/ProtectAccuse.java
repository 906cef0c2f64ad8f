/*
 * List view that sizes itself to all of its rows. It does this either through onMeasure or by
 * adding up row heights from the adapter and writing the total into its layout params.
 */
package establishment.vs.tiny;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ProtectAccuse extends ListView {

    public ProtectAccuse(Context context) {
        super(context);
    }

    public ProtectAccuse(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ProtectAccuse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the largest size a MeasureSpec can hold, since the mode takes the top two bits.
        // AT_MOST lets the measured height cover every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer. MAX_VALUE >>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


    public void setListViewHeightBasedOnChildren() {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // A null convertView makes the adapter build a new row each time. measure(0, 0)
            // measures it with UNSPECIFIED specs, so each row reports its natural size.
            View listItem = listAdapter.getView(i, null, this);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 计算所有子项的高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.LayoutParams params = getLayoutParams();
        // Needs layout params to exist, meaning the view has been added to a layout. Example:
        // three rows of 40px with a 1px divider give 120 + 1 × 2 = 122.
        params.height = totalHeight
                + (getDividerHeight() * (listAdapter.getCount() - 1));
        setLayoutParams(params);
    }

}
