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

/**
 * 对话框基类：子类在布局钩子中设置layoutId（或layoutRes、contentRes），在绑定钩子中查找控件。
 * 各钩子在不同子类中名称不同，基类按顺序逐个委托，子类重写其中一个即可。
 * 内容在子类调用createView（及同义方法）时或首次显示时创建。
 */
public class BaseDialog extends Dialog {

    /** 当前显示中的对话框 */
    public static BaseDialog current;

    public Activity activity;
    /** 创建时传入的Activity（非Activity时为null，见dialogContext） */
    public Activity context;
    public Context dialogContext;
    public int layoutId;
    public int layoutRes;
    public int contentRes;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public View contentView;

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
        int res = layoutId != 0 ? layoutId : layoutRes != 0 ? layoutRes : contentRes;
        contentView = LayoutInflater.from(getContext()).inflate(res, null);
        setContentView(contentView);
        bindViews(contentView);
    }

    public void initialize() {
        createView();
    }

    public void initContentView() {
        createView();
    }

    public void inflateContent() {
        createView();
    }

    /** 底部弹出：宽度铺满，靠底部显示 */
    public void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setupWindow() {
        initWindow();
    }

    // ---------- 布局钩子 ----------

    public void initLayoutId() {
        initLayout();
    }

    public void initLayout() {
        setLayout();
    }

    public void setLayout() {
        setupLayout();
    }

    public void setupLayout() {
        applyLayout();
    }

    public void applyLayout() {
        initView();
    }

    /** 最后一级布局钩子：布局也可直接赋给字段 */
    public void initView() {
    }

    // ---------- 绑定钩子 ----------

    public void bindViews(View view) {
        bindView(view);
    }

    public void bindView(View view) {
        onBindView(view);
    }

    public void onBindView(View view) {
        initViews(view);
    }

    public void initViews(View view) {
        onContentCreated(view);
    }

    public void onContentCreated(View view) {
        onContentInflated(view);
    }

    public void onContentInflated(View view) {
        onViewCreated(view);
    }

    /** 最后一级绑定钩子 */
    public void onViewCreated(View view) {
    }

    // ---------- 显示与关闭 ----------

    @Override
    public void show() {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        current = this;
        super.show();
        onShow();
    }

    /** 显示后调用 */
    public void onShow() {
        refreshContent();
    }

    /** 每次显示时刷新内容 */
    public void refreshContent() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (current == this) {
            current = null;
        }
        onDismissed();
    }

    /** 关闭后调用 */
    public void onDismissed() {
    }
}
