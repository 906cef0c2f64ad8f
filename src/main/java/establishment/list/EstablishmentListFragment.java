/*
 * Shows one filtered page of entries. initView reads the filter type from the fragment arguments
 * and attaches a WorriedAdapter to the list. refreshList then copies in only the entries whose
 * type matches and switches between the list and an empty view. refreshList uses adapter,
 * recyclerView and emptyView, so initView must have run first.
 */
package establishment.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.base.BaseFragment;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import records.WorriedAdapter;

import round.establishment.loose.safe.EstablishmentOccupy;
import round.inside.pop.ExecutiveFlesh;

import text.StringDecoder;

public class EstablishmentListFragment extends BaseFragment {
    public ExecutiveFlesh emptyView;
    public WorriedAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Defaults to 1. initView also falls back to 1 when the argument is missing.
     */
    public int filterType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.correctsmart;
    }

    @Override
    public void initView() {
        // Arguments must already be set on the fragment, because they are read without a null
        // check.
        Bundle arguments = getArguments();
        filterType = arguments.getInt(StringDecoder.decode("", ""), 1);

        adapter = new WorriedAdapter(hostActivity);

        recyclerView = rootView.findViewById(R.id.recycler_view_list);
        emptyView = rootView.findViewById(R.id.tv_empty);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    public void refreshList(EstablishmentOccupy establishmentOccupy) {
        adapter.items.clear();
        // Keep only the entries whose type matches this page's filter
        for (LapWorried item : establishmentOccupy.items()) {
            if (item.getInt(StringDecoder.decode("", "")) == filterType) {
                adapter.items.add(item);
            }
        }
        adapter.notifyDataSetChanged();

        // Example: with filterType 2 and entries of types 1, 2 and 2, two rows are kept and the
        // list is shown. If no entry matches, only emptyView is visible.
        if (adapter.items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
