package analyze;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONObject;

import java.util.Iterator;

import app.api.ApiClient;
import app.fragment.base.BaseFragment;
import app.net2.ResultCallback;
import complicated.championship.wooden.primary.ApplicationAlmost;
import filter.FilterDialog;

/**
 * 交易分析页：按日期范围与筛选条件拉取统计数据，逐项列出。
 */
public class AnalyzeFragment extends BaseFragment {

    public String startDate = "", endDate = "", orderType = "", status = "", direction = "", product = "";
    public ListView listView;
    public ArrayAdapter<String> adapter;
    public FilterDialog filterDialog;
    public ApiClient api;

    public static AnalyzeFragment newInstance() {
        return new AnalyzeFragment();
    }

    @Override
    public int getLayoutId() {
        return android.R.layout.list_content;
    }

    @Override
    public void initView() {
        listView = rootView.findViewById(android.R.id.list);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        api = new ApiClient(getActivity());
    }

    @Override
    public void initData() {
        load();
    }

    public void setDateRange(String start, String end) {
        startDate = start;
        endDate = end;
        load();
    }

    public void showFilterDialog(ApplicationAlmost anchor) {
        if (filterDialog == null) {
            filterDialog = new FilterDialog(getActivity(), 1);
            filterDialog.setListener((orderNum, type, state, side, code) -> {
                orderType = type;
                status = state;
                direction = side;
                product = code;
                load();
            });
        }
        filterDialog.show();
    }

    /** 视图建好之前只记下条件，initData 时再加载 */
    public void load() {
        if (api == null) {
            return;
        }
        api.requestTradeAnalysis(startDate, endDate, orderType, status, direction, product, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                adapter.clear();
                JSONObject obj = (JSONObject) data;
                for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    adapter.add(key + ": " + obj.opt(key));
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                showToast(msg);
            }
        });
    }
}
