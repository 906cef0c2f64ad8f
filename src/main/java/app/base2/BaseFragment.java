package app.base2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.api.ApiClient;

/**
 * 列表页 fragment 基类：持有上下文与接口客户端，子类处理加载失败与取消
 */
public abstract class BaseFragment extends app.fragment.base.BaseFragment {

    public Context context;
    public Context mContext;
    public ApiClient api;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        this.api = new ApiClient(context);
    }

    /** 默认在初始化数据时订阅事件 */
    @Override
    public void initData() {
        initEvents();
    }

    /** 事件订阅钩子 */
    public void initEvents() {
    }

    /** 页面在前台且未隐藏 */
    public boolean isActive() {
        return isResumed() && !isHidden();
    }

    /** 加载失败时 */
    public abstract void onError();

    /** 加载被取消时 */
    public abstract void onCancel();

    public void showToast(String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }
}
