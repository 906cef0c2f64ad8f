package ui.dialog;

import android.content.Context;

import app.ad.SelectionCallback;

/**
 * 选择对话框基类: 子类在getLayoutId中设置layoutId, 在initViews中绑定控件; 关闭时通知选择监听.
 */
public class BaseDialog extends dialog.BaseDialog {

    public SelectionCallback selectedListener;

    public BaseDialog(Context context) {
        super(context);
    }

    /** 布局钩子: 子类在此给layoutId赋值 */
    public void getLayoutId() {
        layoutId = layoutRes;
    }

    @Override
    public void initView() {
        getLayoutId();
    }

    public void setOnSelectedListener(SelectionCallback listener) {
        selectedListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (selectedListener != null) {
            selectedListener.onSelected(null);
        }
    }
}
