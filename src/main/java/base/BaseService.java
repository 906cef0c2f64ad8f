package base;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;

/**
 * 后台任务（配置更新等）的基类：持有发起的页面；loadConfig 先选出可用的服务器地址再拉取，
 * refreshConfig 直接拉取。
 */
public abstract class BaseService {

    public Context context;
    public Gson gson = new Gson();

    public void loadConfig(Activity activity, boolean mustLoad) {
        context = activity;
        startUpdate(activity, mustLoad);
    }

    public void refreshConfig(Activity activity, boolean mustLoad) {
        context = activity;
        postInfo(activity, mustLoad);
    }

    public abstract void startUpdate(Activity activity, boolean mustLoad);

    public abstract void postInfo(Activity activity, boolean mustLoad);

    /** 绑定或释放（传null）发起的页面 */
    public void setView(Context view) {
        context = view;
    }

    public void bindView(Context view) {
        setView(view);
    }

    public void setCallback(Context view) {
        setView(view);
    }
}
