package cookie.climate.organic;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 选图网格的一格: 缩略图与右上角的删除按钮 (添加格只显示缩略图位置上的加号)
 */
public class ReferRun extends RecyclerView.ViewHolder {

    public final ImageView imageView;
    public final ImageView removeView;

    public ReferRun(Context context, int size) {
        super(new FrameLayout(context));
        FrameLayout root = (FrameLayout) itemView;
        root.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(imageView, new FrameLayout.LayoutParams(size, size));
        removeView = new ImageView(context);
        removeView.setImageResource(android.R.drawable.ic_delete);
        root.addView(removeView, new FrameLayout.LayoutParams(size / 3, size / 3, Gravity.END | Gravity.TOP));
    }
}
