// Stands in for SmartRefreshLayout 1.x's RefreshFooter (pull-to-refresh library): the view shown while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
}
