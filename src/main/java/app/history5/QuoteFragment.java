package app.history5;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.OrderCache;
import app.fragment.base.BaseFragment;
import cookie.self.association.remaining.LapWorried;
import text.StringDecoder;

/**
 * 商品页的行情标签：逐项列出当前商品的行情字段
 */
public class QuoteFragment extends BaseFragment {
    public int productId;
    public int subType;
    public boolean needsLoad = true;
    public boolean visibleToUser = false;
    public ListView listView;

    public static synchronized QuoteFragment newInstance(int productId, int subType, boolean refresh) {
        QuoteFragment fragment = new QuoteFragment();
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode("", ""), productId);
        args.putInt(StringDecoder.decode("", ""), subType);
        args.putBoolean(StringDecoder.decode("", ""), refresh);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return android.R.layout.list_content;
    }

    @Override
    public void initView() {
        listView = (ListView) rootView.findViewById(android.R.id.list);
        listView.setEmptyView(rootView.findViewById(android.R.id.empty));
    }

    @Override
    public void initData() {
        if (visibleToUser) {
            refreshQuote();
            needsLoad = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!needsLoad) {
            refreshQuote();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        productId = getArguments().getInt(StringDecoder.decode("", ""), 0);
        subType = getArguments().getInt(StringDecoder.decode("", ""), 14);
        needsLoad = getArguments().getBoolean(StringDecoder.decode("", ""));
    }

    @Override
    public void setUserVisibleHint(boolean visibility) {
        super.setUserVisibleHint(visibility);
        visibleToUser = visibility;
        if (visibility && listView != null && needsLoad) {
            refreshQuote();
            needsLoad = false;
        }
    }

    /** 切换商品 */
    public void setProduct(int productId, int subType) {
        this.productId = productId;
        this.subType = subType;
        if (!needsLoad) {
            refreshQuote();
        }
    }

    /** 把商品缓存中的行情字段逐行显示：字段名、字段值 */
    public void refreshQuote() {
        if (listView == null || getActivity() == null) {
            return;
        }
        List<Map<String, String>> rows = new ArrayList<>();
        LapWorried quote = OrderCache.getInstance().getById(productId);
        if (quote != null) {
            for (Map.Entry<String, String> field : quote.values.entrySet()) {
                Map<String, String> row = new HashMap<>();
                row.put("name", field.getKey());
                row.put("value", field.getValue());
                rows.add(row);
            }
        }
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "value"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
