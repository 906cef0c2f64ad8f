package ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import cotton.settle.neighborhood.PressFurniture;

/**
 * 可侧滑返回的页面: 内容放进侧滑布局, 滑出时关闭页面.
 */
public class BaseSwipeFragment extends AppCompatActivity {

    public PressFurniture furniture;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        furniture = new PressFurniture(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content != null && content != furniture) {
            decor.removeView(content);
            furniture.addView(content);
            decor.addView(furniture);
        }
    }

    /** 侧滑布局 */
    public PressFurniture getFurniture() {
        return furniture;
    }

    /** 关闭页面(滑出) */
    public void setupWindow() {
        finish();
    }
}
