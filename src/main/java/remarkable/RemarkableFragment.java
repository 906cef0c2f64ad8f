package remarkable;

import org.json.JSONArray;

import analyze.AnalyzeFragment;
import app.net2.ResultCallback;
import complicated.championship.wooden.primary.ApplicationAlmost;

/**
 * 历史记录页的记录列表：按日期范围拉取记录（首页），逐条列出。
 */
public class RemarkableFragment extends AnalyzeFragment {

    public static RemarkableFragment newInstance() {
        return new RemarkableFragment();
    }

    public void onFilterClick(ApplicationAlmost anchor) {
        showFilterDialog(anchor);
    }

    @Override
    public void load() {
        if (api == null) {
            return;
        }
        api.loadRecordList(getActivity(), 1, startDate, endDate, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                adapter.clear();
                JSONArray list = (JSONArray) data;
                for (int i = 0; i < list.length(); i++) {
                    adapter.add(String.valueOf(list.opt(i)));
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                showToast(msg);
            }
        });
    }
}
