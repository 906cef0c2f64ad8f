/*
 * Lists push settings as rows, each with a switch. loadData fetches through RequestController,
 * keeps the detail entries whose front-manage value equals one decoded constant, and hands them to
 * PushAdapter. A failed or unexpected response shows the empty layout, whose retry button calls
 * loadData again. Toggling a switch sets the item's status, sends the change through updateSwitch,
 * and flips the switch back when the response reports failure. An event-bus topic reloads the list
 * only while the empty layout is visible.
 */
package supposed.character.design.them;

import request.RequestController;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.BaseActivity;
import app.net2.RemoteConfigManager;
import app.scheduler.MainScheduler;
import app.ui2.ButtonClickListener;
import app.webview.ApiRequester;
import adapter.AmountItem;
import holder.ValueSink;
import event.bus.EventBus;
import statusbar.StatusBarHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import util.ResourceUtils;
import callback2.ThrowingConsumer;
import text.StringDecoder;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import morning.parking.SignificanceDimension;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.prominent.ChangingCorporation;

/**
 * @desc : 推送管理
 */
public class SpeedPoolActivity extends BaseActivity {
    public RecyclerView recyclerView;
    /**
     * Empty list handed to the adapter at construction; later loads go through
     * adapter.replaceData.
     */
    public ArrayList<ChangingCorporation.PushBean.DetailListBean> pushItems = new ArrayList<>();
    public PushAdapter adapter;
    public SignificanceDimension emptyLayout;
    public SubPlus animView;
    public ApiRequester presenter;
    /**
     * Created in initLayoutView from the presenter; initViewData passes it to the adapter, so that
     * method must run first.
     */
    public RequestController dataLoader;

    @Override
    public int getLayoutView(){
        return R.layout.daughtervariation;
    }

    @Override
    public void initImmersionBar() {
        StatusBarHelper.with(this)
                .statusBarColor(R.color.nationalwhisper)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void initLayoutView() {
        recyclerView = (RecyclerView) findViewById(R.id.pushManagerRecyclerView);
        emptyLayout = (SignificanceDimension) findViewById(R.id.noMessageLayout);
        animView = (SubPlus) findViewById(R.id.animLayout);
        presenter = new ApiRequester(this);
        dataLoader = new RequestController(presenter);
    }

    @Override
    public void initViewData() {
        adapter = new PushAdapter(dataLoader, pushItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration mDivider = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        mDivider.setDrawable(ResourceUtils.getDrawable(mContext, R.drawable.lightembrace));
        recyclerView.addItemDecoration(mDivider);
        // loadData uses the adapter, so it is called only after the adapter is attached.
        loadData();
        setupTitleBar();
    }

    @Override
    public void registerRxBus() {
        // A reload happens only when the empty state is showing, so an event does not refetch a
        // list that already loaded.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""),
                Bundle.class).observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                                loadData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Swaps the list and loading animation for the empty layout, whose button retries loadData;
     * each view is null-checked, so the method tolerates missing views.
     */
    public final void showEmptyState() {
        if(emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setBtn(RemoteConfigManager.getInstance().retryText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
        if(recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if(animView != null) {
            animView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // The list stays hidden until a response arrives.
        recyclerView.setVisibility(View.GONE);
        dataLoader.load(new ApiRequester.ResponseCallback() {
            @Override
            public void onResult(ApiRequester.ApiResponse apiResponse) {
                // The loading animation is hidden on every result, success or not.
                animView.setVisibility(View.GONE);
                // Any response that is not a successful ChangingCorporation payload is treated as
                // failure and shows the empty state.
                if (apiResponse.success && apiResponse.data instanceof ChangingCorporation) {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    ChangingCorporation response = (ChangingCorporation) apiResponse.data;
                    // If data is null on success, the list is shown but the adapter keeps its
                    // previous entries.
                    if (response.data != null) {
                        ArrayList<ChangingCorporation.PushBean.DetailListBean> detailListBeans = new ArrayList<>();
                        // Filters the details, for example from three details where two carry the
                        // matching front-manage value, only those two reach the adapter.
                        for (int i = 0; i < response.data.getDetailList().size(); i++) {
                            ChangingCorporation.PushBean.DetailListBean detailListBean = response.data.getDetailList().get(i);
                            if (StringDecoder.decode("", "")
                                    .equals(detailListBean.getFrontManage())) {
                                detailListBeans.add(detailListBean);
                            }
                        }
                        adapter.replaceData(detailListBeans);
                    }
                } else {
                    showEmptyState();
                }
            }
        });
    }

    /**
     * 推送管理适配器
     */
    public class PushAdapter extends AmountItem<ChangingCorporation.PushBean.DetailListBean, ValueSink> {
        /**
         * Sends switch changes to the server.
         */
        public RequestController loader;

        public PushAdapter(RequestController loader, List<ChangingCorporation.PushBean.DetailListBean> data) {
            super(R.layout.primarydiscover, data);
            this.loader = loader;
        }

        @Override
        public ValueSink createItemHolder(ViewGroup parent, int viewType) {
            // The listener is attached once per holder and reads the item from the button tag when
            // it fires, so a recycled holder acts on whichever item convert bound last.
            ValueSink viewHolder = super.createItemHolder(parent, viewType);
            CheckBox switchBtnView = (CheckBox) viewHolder.getView(R.id.pushManagerSwitchBtn);
            switchBtnView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    // Changes that arrive before convert has set a tag are ignored.
                    if (buttonView.getTag() instanceof ChangingCorporation.PushBean.DetailListBean) {
                        ChangingCorporation.PushBean.DetailListBean detailListBean
                                = (ChangingCorporation.PushBean.DetailListBean) buttonView.getTag();
                        // The status is updated locally before the request. Because setChecked
                        // fires this listener again, a revert after failure also resets the status
                        // and sends updateSwitch with the opposite value.
                        if (isChecked) {
                            detailListBean.setStatus(StringDecoder.decode("", ""));
                        } else {
                            detailListBean.setStatus(StringDecoder.decode("", ""));
                        }
                        loader.updateSwitch(isChecked, detailListBean.getTypeCode(),
                                new ApiRequester.ResponseCallback() {
                                    @Override
                                    public void onResult(ApiRequester.ApiResponse apiResponse) {
                                        if (!apiResponse.success) {
                                            // Reverts the switch only when the response reports
                                            // failure.
                                            buttonView.setChecked(!isChecked);
                                        }
                                    }
                                });
                    }
                }
            });
            return viewHolder;
        }

        @Override
        public void convert(ValueSink viewHolder, ChangingCorporation.PushBean.DetailListBean item) {
            viewHolder.setText(R.id.pushManagerTxt, item.getTypeName() + "");
            CheckBox switchBtnView = (CheckBox) viewHolder.getView(R.id.pushManagerSwitchBtn);
            // The tag is set before the checked state, so if the listener fires it reads this
            // item.
            switchBtnView.setTag(item);
            // The switch is on only when the status equals the decoded constant; a null status
            // leaves it off.
            if (StringDecoder.decode("", "")
                    .equals(item.getStatus())) {
                switchBtnView.setChecked(true);
            } else {
                switchBtnView.setChecked(false);
            }
        }
    }

    public final void setupTitleBar() {
        // Sets the title text in bold.
        mTitleBar.titleText.setText(ImageName.getAppString(R.string.meaningbirth));
        mTitleBar.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int resId) {
                // Only the left title button is handled, and it closes the activity.
                if (resId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }
}
