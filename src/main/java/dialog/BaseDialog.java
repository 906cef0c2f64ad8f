package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.ad.SelectionCallback;

/**
 * 对话框基类：子类在initLayoutId中设置layoutId，在bindViews中查找控件。
 * 内容在子类调用createView时或首次显示时创建。
 */
public class BaseDialog extends Dialog {

    /** 当前显示中的对话框 */
    public static BaseDialog current;

    public Activity activity;
    /** 创建时传入的Activity（非Activity时为null，见dialogContext） */
    public Activity context;
    public Context dialogContext;
    public int layoutId;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public View contentView;
    /** 关闭时通知的选择监听 */
    public SelectionCallback selectedListener;

    public static BaseDialog getCurrent() {
        return current;
    }

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.dialogContext = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
            this.context = activity;
            setOwnerActivity(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createView();
    }

    /** 设置布局id、加载内容并绑定控件（只做一次） */
    public void createView() {
        if (contentView != null) {
            return;
        }
        initLayoutId();
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(contentView);
        bindViews(contentView);
    }

    /** 底部弹出：宽度铺满，靠底部显示 */
    public void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** 布局钩子：子类在此给layoutId赋值 */
    public void initLayoutId() {
    }

    /** 绑定钩子：在加载的内容中查找控件 */
    public void bindViews(View view) {
    }

    @Override
    public void show() {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        current = this;
        super.show();
        onShow();
    }

    /** 每次显示后调用 */
    public void onShow() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (current == this) {
            current = null;
        }
        onDismissed();
        if (selectedListener != null) {
            selectedListener.onSelected(null);
        }
    }

    /** 关闭后调用 */
    public void onDismissed() {
    }

    public void setOnSelectedListener(SelectionCallback listener) {
        selectedListener = listener;
    }
}
