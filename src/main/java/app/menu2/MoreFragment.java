package app.menu2;

import android.os.Bundle;

import expandlist.ExpandableListFragment;

/**
 * 交易首页的"更多"页：分组列出配置的主菜单，点击由 ConfigMenuRouter 处理
 */
public class MoreFragment extends ExpandableListFragment {

    public static MoreFragment newInstance() {
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不属于设置、帮助等分类：显示主菜单
        category = "more";
        filter = "";
    }
}
