package com.base.common;

import android.app.Activity;

/**
 * ActivityStarter 延后打开登录页所需的参数：来源页面、登录类型与请求码
 */
public class ActivityLaunchHolder {
    public final Activity activity;
    public final int extra;
    public final int requestCode;

    public ActivityLaunchHolder(Activity activity, int extra, int requestCode) {
        this.activity = activity;
        this.extra = extra;
        this.requestCode = requestCode;
    }
}
