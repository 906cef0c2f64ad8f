package app.ui.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import establishment.vs.am.statement.HouseholdChild;

import partly.during.behind.appreciate.StockEntertainment;

/**
 * 带左右两个标签的主标题栏：标签头可与标题互换显示
 */
public class TabTitleBar extends HouseholdChild {

    public StockEntertainment tabHeader;

    public TabTitleBar(Context context) {
        super(context);
    }

    public TabTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View initView(Context context) {
        View root = super.initView(context);
        tabHeader = menuManager;
        return root;
    }

    public void setTabLayoutVisibility(int visibility) {
        tabHeader.setVisibility(visibility);
    }

    public void setTabLeftResource(int resId) {
        tabHeader.setLeftResource(resId);
    }

    public void setTabRightResource(int resId) {
        tabHeader.setRightResource(resId);
    }
}
