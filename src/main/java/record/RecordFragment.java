package record;

import android.os.Bundle;
import android.view.View;

import archive.Logger;

import event.bus.EventBus;

import app.empty.EmptyStateFragment;

import hyh.ph.bn.R;

import supposed.character.couch.behind.AppResources;

import text.StringDecoder;

import app.trade.ui.TradeListAdapter;

public class RecordFragment extends EmptyStateFragment {

    public String title = StringDecoder.decode("", "");

    public static RecordFragment newInstance() {
        RecordFragment fragment = new RecordFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void setupContent() {
        titleView.setText(AppResources.getAppString(R.string.westoccur));
    }

    @Override
    public void initData() {
        tabKey = StringDecoder.decode("", "");
        adapter = new TradeListAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter((TradeListAdapter) adapter);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        super.initListener();

        addDisposable(EventBus
                .getInstance()
                .observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .q(jd.a_2.a())
                .u(new md.d_2<Bundle>() {
                    @Override
                    public void a(Bundle bundle) {
                        try {
                            if (isActuallyVisible()) {
                                Logger.info(title, StringDecoder.decode("", ""));
                                refreshEmptyState();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Only handled while the list is idle and an adapter is attached
        addDisposable(EventBus
                .getInstance()
                .observe(StringDecoder.decode("", ""), Bundle.class)
                .q(jd.a_2.a())
                .u(new md.d_2<Bundle>() {
                    @Override
                    public void a(Bundle info) {
                        try {
                            if (!isActuallyVisible()) {
                                return;
                            }
                            if (info == null) {
                                return;
                            }
                            if (recyclerView == null || recyclerView.refreshing || recyclerView.loadingMore) {
                                return;
                            }
                            if (adapter == null) {
                                return;
                            }
                            Logger.info(title, StringDecoder.decode("", ""));
                            adapter.selectItem(info.getInt(StringDecoder.decode("", "")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

}
