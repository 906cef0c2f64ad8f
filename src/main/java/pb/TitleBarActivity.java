package pb;

import app.history.BaseActivity;

/**
 * 带标题栏的页面：每次回到前台时刷新页面数据
 */
public abstract class TitleBarActivity extends BaseActivity {

    public abstract void refreshData();

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
}
