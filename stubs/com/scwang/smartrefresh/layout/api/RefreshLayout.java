// Stands in for SmartRefreshLayout 1.x's RefreshLayout (pull-to-refresh library): what the listeners get back.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh(int delayed);

    void finishLoadMore(int delayed);
}
