/*
 * Flattens the given root views into a list of their leaf views by a depth-first walk, calling the
 * onViewVisited hook on each leaf as it is collected. getAllViews drives the walk and
 * getVisibleViews filters its result, so each call re-walks every tree and fires the hook again.
 */
package com.networkbench.agent.impl.ui.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.networkbench.agent.impl.util.AgentLog;

import text.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class ViewCollector {
    private List<View> rootViews;
    private List<WindowManager.LayoutParams> layoutParams;
    private static final String TAG = StringDecoder.decode("", "");

    public ViewCollector(List<View> viewRoots, List<WindowManager.LayoutParams> rootViewParams) {
        this.rootViews = viewRoots;
        this.layoutParams = rootViewParams;
    }

    private List<View> getVisibleViews() {
        List<View> visibleViews = new ArrayList<View>();

        for (View v : getAllViews()) {
            // Only the leaf's own visibility is tested, not that of its ancestors.
            if (null != v && View.VISIBLE == v.getVisibility())
                visibleViews.add(v);
        }

        return visibleViews;
    }

    public List<View> getAllViews() {
        List<View> viewList = new ArrayList<View>();
        for (View rootView : this.rootViews) {
            viewList.addAll(collectViews(rootView));
        }
        return viewList;
    }

    private Bitmap createBitmap(int mWidth, int mHeight) {
        // ARGB_8888 takes 4 bytes per pixel, so 100 by 200 allocates 80,000 bytes.
        return Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
    }


    // Collects the leaf views below rootView, depth first.
    private List<android.view.View> collectViews(android.view.View rootView) {
        List<android.view.View> views = new ArrayList<android.view.View>();
        if (rootView == null) {
            AgentLog.log(TAG, StringDecoder.decode("", ""));
            return views;
        }
        // Groups are never added themselves, so an empty ViewGroup contributes nothing, and
        // recursion depth equals the depth of the view tree.
        if (rootView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) rootView;

            for (int i = 0; i < vg.getChildCount(); i++) {
                android.view.View child = vg.getChildAt(i);
                views.addAll(collectViews(child));
            }
        } else {
            views.add(rootView);
            onViewVisited(rootView);
        }

        return views;
    }

    // Called for every collected leaf view; subclasses may override.
    public void onViewVisited(View view) {
    }

}
