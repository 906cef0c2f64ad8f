package empty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.fragment.base.BaseFragment;

/** 没有对应内容的分组所显示的空白页 */
public class EmptyFragment extends BaseFragment {

    public static EmptyFragment create() {
        return new EmptyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new FrameLayout(inflater.getContext());
        return rootView;
    }

    /** 空白页没有视图要初始化 */
    @Override
    public void initView() {
    }

    /** 空白页没有数据 */
    @Override
    public void initData() {
    }

    /** 视图由onCreateView直接创建，不用布局 */
    @Override
    public int getLayoutId() {
        return 0;
    }
}
