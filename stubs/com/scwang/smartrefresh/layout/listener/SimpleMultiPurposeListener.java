// Stands in for SmartRefreshLayout 1.x's SimpleMultiPurposeListener (pull-to-refresh library): one listener for both pulls.
package com.scwang.smartrefresh.layout.listener;

public abstract class SimpleMultiPurposeListener implements OnRefreshListener, OnLoadMoreListener {
}
