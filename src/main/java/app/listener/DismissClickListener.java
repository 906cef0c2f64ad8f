package app.listener;

import android.view.View;

/**
 * 关闭按钮的点击监听：点击交给 onClicked
 */
public abstract class DismissClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onClicked(v);
    }

    public abstract void onClicked(View v);
}
