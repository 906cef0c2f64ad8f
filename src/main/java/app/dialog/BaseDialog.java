package app.dialog;

import android.content.Context;
import android.view.View;

/**
 * 对话框基类：在 dialog.BaseDialog 的布局与绑定钩子之后，再接上本包子类使用的钩子名，
 * 布局也可赋给 layoutResId。
 */
public class BaseDialog extends dialog.BaseDialog {

    public android.app.Activity hostContext;
    public int layoutResId;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        hostContext = activity;
    }

    /** 布局钩子链的末端 */
    @Override
    public void initView() {
        resolveLayout();
        if (layoutId == 0) {
            layoutId = layoutResId;
        }
    }

    public void resolveLayout() {
        setDialogLayout();
    }

    public void setDialogLayout() {
        setLayoutResource();
    }

    public void setLayoutResource() {
        initParams();
    }

    /** 最后一级布局钩子 */
    public void initParams() {
    }

    /** 绑定钩子链的末端 */
    @Override
    public void onViewCreated(View view) {
        initView(view);
    }

    public void initView(View view) {
        onContentView(view);
    }

    /** 最后一级绑定钩子 */
    public void onContentView(View view) {
    }
}
