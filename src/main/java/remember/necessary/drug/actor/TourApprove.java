package remember.necessary.drug.actor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

import app.web.callback.WebChromeCallbackClient;

/**
 * X5 网页视图: 滚动与触摸回调经 WebChromeCallbackClient 交回本视图的默认处理
 */
public class TourApprove extends WebView {

    public TourApprove(Context context) {
        super(context);
    }

    public TourApprove(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TourApprove(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 整页绘制 (截取整个网页内容时需要), 须在创建网页视图前调用 */
    public static void setSmallWebViewEnabled(boolean enabled) {
        if (enabled) {
            android.webkit.WebView.enableSlowWholeDocumentDraw();
        }
    }

    /** 装上 X5 扩展回调 */
    public void initWith(TourApprove view) {
        view.setWebViewClientExtension(new WebChromeCallbackClient(view));
    }

    public void configure(TourApprove view) {
        initWith(view);
    }

    public boolean callbackDispatchTouchEvent(MotionEvent event, View view) {
        return super_dispatchTouchEvent(event);
    }

    public boolean callbackInterceptTouchEvent(MotionEvent event, View view) {
        return super_onInterceptTouchEvent(event);
    }

    public boolean callbackTouchEvent(MotionEvent event, View view) {
        return super_onTouchEvent(event);
    }

    public void callbackOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public void callbackScrollChanged(int l, int t, int oldl, int oldt, View view) {
        super_onScrollChanged(l, t, oldl, oldt);
    }

    public boolean callbackOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                        int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                        boolean isTouchEvent, View view) {
        return super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void callbackComputeScroll(View view) {
        super_computeScroll();
    }
}
