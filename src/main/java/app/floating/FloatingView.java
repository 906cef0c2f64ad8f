/*
 * Base class for a draggable overlay window anchored at the top-right corner. The constructor
 * builds layout params, inflates the subclass layout from getLayoutId, attaches a drag listener
 * and then lets the subclass bind its views in initViews. show adds the view to the WindowManager
 * and sets attached, and removeFromWindow reverses that. The attached flag keeps each add paired
 * with one remove. dismiss also drops the view, params and window manager, after which show does
 * nothing.
 */
package app.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.common2.ScreenUtil;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import yesterday.historic.administrator.respond.WarningDerive;

public abstract class FloatingView {

    public Context context;
    public View view;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Optional. When set, its downX and downY seed a drag that begins with a move event this
     * listener saw no down event for.
     */
    public WarningDerive touchState;
    /**
     * True between a successful show and removeFromWindow. It stops the view being added twice or
     * removed while not in the window.
     */
    public boolean attached;

    public FloatingView(Context context) {
        init(context);
    }

    private void init(Context context) {
        // context is stored first because initLayoutParams and inflateView both use it. initViews
        // runs last so subclasses can look up children of view.
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(StringDecoder.decode("", ""));
        initLayoutParams();
        inflateView(getLayoutId());
        initViews();
    }

    public void dismiss() {
        // Removal runs while view and windowManager are still set. Once they are nulled, this
        // instance can never be shown again.
        removeFromWindow();
        if (view != null) {
            view = null;
            layoutParams = null;
            windowManager = null;
        }
    }

    public void removeFromWindow() {
        if (view == null || windowManager == null || !attached) {
            return;
        }
        windowManager.removeView(view);
        attached = false;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public final void inflateView(int layoutResId) {
        view = LayoutInflater.from(context).inflate(layoutResId, null);
        attachDragListener();
    }

    public final void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // Width is 100dp and height wraps the content. With RIGHT|TOP gravity, x counts from the
        // right edge and y from the top, so the window starts 16dp from the right and 100dp down.
        layoutParams.packageName = ImageName.getApp().getPackageName();

        // 设置悬浮窗宽高
        layoutParams.width = ScreenUtil.getInstance().dpToPx(100.0f, context);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 设置初始位置为右上角
        layoutParams.x = ScreenUtil.getInstance().dpToPx(16.0f, context); // 右侧边距16dp
        layoutParams.y = ScreenUtil.getInstance().dpToPx(100.0f, context);  // 上侧边距100dp
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP; // 右上角

        // The window takes no key focus, so key input goes to the window below, while touches on
        // the view still reach the drag listener.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 不获取焦点
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; older releases
        // use TYPE_PHONE.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
    }


    public final void attachDragListener() {
        view.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture drag state: the raw pointer position at drag start and the window offset
            // at that moment.
            public int startX = 0, startY = 0, paramX = 0, paramY = 0;
            public boolean isMove = false;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isMove = true;
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        paramX = layoutParams == null ? 0 : layoutParams.x;
                        paramY = layoutParams == null ? 0 : layoutParams.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // If a move arrives while isMove is false, no down was recorded here. The
                        // start point is then taken from touchState, so the drag is measured from
                        // that recorded down position.
                        if(touchState != null && layoutParams != null){
                            if (!isMove){
                                isMove = true;
                                startX = touchState.downX;
                                startY = touchState.downY;
                                paramX = layoutParams.x;
                                paramY = layoutParams.y;
                            }
                        }
                        // Example: a drag starting at raw (500, 300) with params (40, 200) that
                        // moves to (450, 360) gives a delta of (-50, 60). x becomes 90 and y
                        // becomes 260, so the window moves 50px left and 60px down.
                        int deltaX = (int) event.getRawX() - startX;
                        int deltaY = (int) event.getRawY() - startY;
                        if (windowManager != null && layoutParams != null) {
                            // 右对齐，x 方向取反
                            layoutParams.x = paramX - deltaX;
                            layoutParams.y = paramY + deltaY;
                            windowManager.updateViewLayout(view, layoutParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        isMove = false;
                        break;
                }
                // Returning true consumes every event, so this view gets the whole gesture but its
                // own click handling never runs.
                return true;
            }
        });
    }

    public void show() {
        // Adds the view only when all parts exist and it is not already attached. Repeated calls
        // add it once, and calls after dismiss do nothing.
        if (view != null && windowManager != null && layoutParams != null && !attached) {
            windowManager.addView(view, layoutParams);
            attached = true;
        }
    }
}
