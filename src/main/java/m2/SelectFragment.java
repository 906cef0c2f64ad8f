package m2;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.base.common.GTConfig;

import java.util.ArrayList;

import app.fragment.base.BaseFragment;
import app.net2.NextStepListener;

/**
 * 登录中心的选择账户页：列出登录过的账户，当前账户处于选中状态；
 * 点选一个账户后记下它并通知页面继续登录（模式 1）。
 */
public class SelectFragment extends BaseFragment {

    public String selectedValue = "";
    public NextStepListener modeListener;
    public ListView listView;

    public void setModeListener(NextStepListener listener) {
        modeListener = listener;
    }

    @Override
    public int getLayoutId() {
        return android.R.layout.list_content;
    }

    @Override
    public void initView() {
        listView = rootView.findViewById(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void initData() {
        final ArrayList<String> accounts = GTConfig.instance().getHistoryList();
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, accounts));
        listView.setItemChecked(accounts.indexOf(selectedValue), true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selectedValue = accounts.get(position);
            if (modeListener != null) {
                modeListener.onNext(1);
            }
        });
    }
}
