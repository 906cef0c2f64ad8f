/*
 * Loads a list of amount items from the server, shows them in a three-column grid, lets the user
 * pick one and submits a payment for it. initView reads the arguments and wires the views, and
 * initData then builds the loaders and adapter and calls loadAmounts. loadAmounts hands its result
 * to setAmounts or showNetError, which switch between the list, empty, error and loading views.
 * The fragment and the inner adapter share selectedIndex and selectedId: the adapter highlights
 * the item at selectedIndex, and a tap on an item updates both fields and enables the deposit
 * button. requestPayment sends selectedId as the amount, and the submitting flag keeps a second
 * submission out until the first one finishes.
 */
package app.deposit.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.fragment.base.BaseFragment;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.request2.ReportManager;
import app.scheduler.MainScheduler;
import app.callback3.ItemActionListener;
import app.ui.RateDetailDialog;
import callback2.ThrowingConsumer;
import event.bus.EventBus;
import log.buffer.LogBuffer;
import api.BaseApi;
import text.StringDecoder;
import homepage.ClickGuard;
import popup.WhichPassPopup;
import adapter.BaseRecyclerAdapter;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import cookie.hole.resist.GangUniform;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;
import supposed.character.design.cotton.RegionalHolyActivity;
import supposed.character.drive.composition.HelpVehicle;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.church.pop.AroundLong;
import supposed.relate.ethics.safe.LoveHerself;

import yesterday.age.domestic.ProsecutorRate;

/**
 * 充值页：展示金额列表，选择金额后发起充值。
 */
public class DepositFragment extends BaseFragment {
    public TextView titleView;
    public ImageView backIcon;
    public TextView guideText;
    public TextView noteText;
    public RecyclerView recyclerView;
    public View emptyLayout;
    /**
     * Network error panel; its click listener and both event-bus subscriptions call onRetryClick,
     * and several views check its visibility to decide whether a reload is due.
     */
    public LoveHerself errorView;
    /**
     * Shown on first display and on retry, and hidden again by setAmounts or showNetError once the
     * amount request answers.
     */
    public SubPlus loadingAnim;
    public TextView emptyTitle;
    public TextView emptySubtitle;
    public TextView depositText;
    public ProgressBar signInProgress;

    /**
     * Created in initData and used for the amount list, the status report and the payment, so none
     * of those may run before initData.
     */
    public ApiClient dataLoader;
    /**
     * Used only by showRateDialog; loadChannels builds its own ReportManager for each call.
     */
    public ReportManager rateService;

    /**
     * Filled by showChannelPicker with one label per channel in list order, so a popup index maps
     * straight back to the channel at that index.
     */
    public String[] names;
    public AmountAdapter adapter;
    public Long minAmount = 0L;

    public WhichPassPopup pickerPopup;
    public String userId;
    public String sourceTag = "";
    /** 当前选中金额项的标识。 */
    public String selectedId = "";
    /** 当前选中项的索引。 */
    public int selectedIndex = 0;
    public boolean loading = false;
    /**
     * True from the start of requestPayment until finishPayment or onFailure clears it; a deposit
     * tap in that window returns at once.
     */
    public boolean submitting = false;

    /**
     * Non-null while a rate dialog exists; its dismiss listener sets this back to null so the next
     * showRateDialog builds a fresh dialog.
     */
    public RateDetailDialog dialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.constructionsure;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Bundle.getString yields null for an absent key, which replaces the "" defaults of these
        // fields, while getLong yields 0 for an absent key.
        userId = getArguments().getString(StringDecoder.decode("", ""));
        minAmount = getArguments().getLong(StringDecoder.decode("", ""));
        sourceTag = getArguments().getString(StringDecoder.decode("", ""));
        selectedId = getArguments().getString(StringDecoder.decode("", ""));
        String titleText = getArguments().getString(StringDecoder.decode("", ""));

        titleView = rootView.findViewById(R.id.top_title);
        guideText = rootView.findViewById(R.id.tv_guide);
        backIcon = rootView.findViewById(R.id.iv_back);
        noteText = rootView.findViewById(R.id.tv_note);

        recyclerView = rootView.findViewById(R.id.list_view);
        emptyLayout = rootView.findViewById(R.id.empty_title_layout);
        errorView = rootView.findViewById(R.id.net_error_layout);
        loadingAnim = rootView.findViewById(R.id.anim_view);

        loadingAnim.setImageSrc(R.mipmap.mightexposure);
        errorView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick(v);
            }
        });
        emptyTitle = rootView.findViewById(R.id.empty_title);
        emptySubtitle = rootView.findViewById(R.id.empty_subtitle);
        // Only the empty title is used in the empty state, so the subtitle is hidden once here.
        emptySubtitle.setVisibility(View.GONE);

        depositText = rootView.findViewById(R.id.tv_deposit);
        signInProgress = rootView.findViewById(R.id.sign_in_progress);

        backIcon.setOnClickListener(v->onCloseClick(v));
        guideText.setOnClickListener(v->onRefreshClick(v));
        noteText.setOnClickListener(v->onNoteClick(v));
        depositText.setOnClickListener(v->onDepositClick(v));

        // Three columns per row, so for example seven amounts lay out as rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        titleView.setText(ImageName.getAppString(R.string.blanketsky, titleText));

        // Starting state: the list stays hidden and the animation runs until loadAmounts reports
        // back.
        recyclerView.setVisibility(View.GONE);
        loadingAnim.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Needs recyclerView and depositText from initView, so initView must already have run.
        dataLoader = new ApiClient(getActivity());
        rateService = new ReportManager();
        adapter = new AmountAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        // The deposit button starts disabled with the inactive background; only setAmounts or an
        // item tap makes it clickable.
        depositText.setClickable(false);
        depositText.setBackgroundResource(R.drawable.dustvillage);

        loadAmounts();
    }

    @Override
    public void initListener() {
        // A true Boolean event reloads only while the error panel is showing, so a list that is
        // already on screen is not fetched again.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                try {
                    if (aBoolean) {
                        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
                            onRetryClick(errorView);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // Any Bundle event triggers the same conditional retry; the payload itself is never read.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle aBoolean) {
                try {

                    if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
                        onRetryClick(errorView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * 网络可用时隐藏错误界面并重新加载金额列表。
     */
    public void onRetryClick(View v) {
        // Offline, nothing changes and the error panel stays up.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (loadingAnim != null) {
            loadingAnim.setVisibility(View.VISIBLE);
        }
        // The list is made visible before the response arrives; setAmounts or showNetError then
        // set the final view state.
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            loadAmounts();
        }
    }

    /**
     * Casts the host activity, so this fragment must live in a RegionalHolyActivity or the cast
     * throws.
     */
    private void onCloseClick(View v) {
        ((RegionalHolyActivity) getActivity()).closePage();
    }

    private void onRefreshClick(View v) {
        // The guide text requests the channel list with channel id 0.
        loadChannels(0L);
    }

    private void onNoteClick(View v) {
        // The note text opens the rate dialog for one fixed deposit type key.
        showRateDialog(StringDecoder.decode("", ""));
    }

    private void onDepositClick(View v) {
        requestPayment();
    }


    /**
     * Sends userId and selectedId; success with the array key present goes to setAmounts, while a
     * missing or JSON-null key or a failure goes to showNetError.
     */
    public final void loadAmounts() {
        dataLoader.fetchByKeys(hostActivity, userId, selectedId, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject data = (JSONObject) result;
                if (data != null && !data.isNull(StringDecoder.decode("", ""))) {
                    // optJSONArray returns null when the value is not an array; setAmounts then
                    // sees zero items and shows the empty layout.
                    JSONArray dataArr = data.optJSONArray(StringDecoder.decode("", ""));
                    setAmounts(dataArr);
                } else {
                    showNetError("");
                }
            }

            @Override
            public void onFailure(String code, String str) {
                showNetError(str);
            }
        });
    }


    /**
     * 请求渠道数据，成功后弹出选择列表。
     */
    public final void loadChannels(long channelId) {
        // Sends a fixed type constant, the number 15 and channelId; a null result or a failure
        // shows nothing at all.
        new ReportManager().submitHabit(getActivity(), GangUniform.M5, 15, channelId, "", new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                EstablishmentOccupy data = (EstablishmentOccupy) result;
                if (data != null) {
                    showChannelPicker(data);
                }
            }

            @Override
            public void onFailure(String code, String str) {

            }
        });
    }



    /**
     * 显示网络错误界面。
     */
    public final void showNetError(String message) {
        recyclerView.setVisibility(View.GONE);
        if (errorView != null) {
            // The error text comes from RemoteConfigManager's selectedK, not from the message
            // argument.
            errorView.setTextValue2(RemoteConfigManager.getInstance().selectedK);
            errorView.setVisibility(View.VISIBLE);
        }
        // Empty layout and animation are hidden so that only the error panel is visible.
        emptyLayout.setVisibility(View.GONE);
        loadingAnim.setVisibility(View.GONE);
    }

    /**
     * 绑定金额数据到列表。
     *   如果数据为空 → 显示空布局。
     *   否则 → 隐藏所有提示并显示列表；当前选中项存在时允许提交。
     */
    public final void setAmounts(JSONArray array) {
        adapter.setData(array);
        // The count comes from the adapter, so a null array counts as empty.
        if (adapter.getItemCount() < 1) {
            emptyLayout.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            loadingAnim.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            loadingAnim.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Re-applies selectedIndex (0 at first, or the last tapped item); with 3 items and
            // selectedIndex 5, optJSONObject returns null and the button and selectedId keep their
            // previous state.
            JSONObject selectedObj = array.optJSONObject(selectedIndex);
            if (selectedObj != null) {
                // Replaces the selectedId passed in the arguments with the id of the item actually
                // selected.
                this.selectedId = selectedObj.optString(StringDecoder.decode("", ""));
                depositText.setClickable(true);
                depositText.setBackgroundResource(R.drawable.technicalperception);
            }
        }
    }


    /**
     * Parses the rate response into ProsecutorRate and picks a dialog title by matching
     * depositType against three keys; an unmatched type keeps an empty title.
     */
    public final void showRateDialog(String depositType) {
        rateService.queryByName(hostActivity, depositType, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    ProsecutorRate payway = BaseApi.jsonHelper.fromJson(data.toString(), ProsecutorRate.class);
                    String title = "";
                    if (depositType.equals(StringDecoder.decode("", ""))) {
                        title = ImageName.getAppString(R.string.visitbelow);
                    } else if (depositType.equals(StringDecoder.decode("", ""))) {
                        title = ImageName.getAppString(R.string.rightought);
                    } else if (depositType.equals(StringDecoder.decode("", ""))) {
                        title = ImageName.getAppString(R.string.ventureolympic);
                    }
                    // An existing dialog is reused, so its earlier title and data stay until it is
                    // dismissed.
                    if (dialog == null) {
                        dialog = new RateDetailDialog(hostActivity, title, payway.getData());
                    }

                    dialog.setDismissListener(loadingDialog -> {
                        dialog = null;
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String str) {
                // Failures hand the server message to showLoading2.
                showLoading2(str);
            }
        });
    }


    public final void requestPayment() {
        if (submitting) {
            return;
        }

        if (dataLoader != null) dataLoader.reportStatus(13);
        // The selected item id is sent as both amount arguments, together with payWay 0 and an
        // empty user name.
        final String amount = String.valueOf(selectedId);
        Long payWay = 0L;
        String userName = "";
        // The flag and the spinner are set before the request, so taps during the network call are
        // dropped.
        submitting = true;
        showLoading();
        dataLoader.submitPayment(HelpVehicle.WalletType.NORMAL, userId, amount, amount, payWay, userName, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The raw response is appended to LogBuffer after a fixed prefix.
                LogBuffer.getInstance().append(StringDecoder.decode("", "") + data.toString(), false, true);
                try {
                    AroundLong remote = BaseApi.jsonHelper.fromJson(data.toString(), AroundLong.class);
                    // If parsing fails, no web page opens, but the delayed finish below still
                    // runs.
                    ActivityManager.openAroundLongWebPage(hostActivity, remote.getData(), amount, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Finishing waits 1000 ms on the app handler; submitting stays true until then, so
                // taps in that second are still ignored.
                ImageName.getApp().getHandler().postDelayed(() -> finishPayment(), 1000L);
            }

            private void finishPayment() {
                // getActivity is null if the fragment was detached during the delay; in that case
                // only the flag and the button are reset.
                if (getActivity() != null) {
                    ((RegionalHolyActivity) getActivity()).closePage();
                }
                submitting = false;
                hideLoading();
            }

            @Override
            public void onFailure(String code, String str) {
                showLoading2(str);
                // Clearing the flag lets the user retry right after a failure.
                submitting = false;
                hideLoading();
            }
        });
    }


    /**
     * Holds the JSONArray directly, so an item's position equals its array index; the highlight
     * reads the outer fragment's selectedIndex.
     */
    public class AmountAdapter extends BaseRecyclerAdapter {
        public JSONArray data;

        public AmountAdapter(Activity activity, RecyclerView view) {
            super(activity, view);
        }

        @Override
        public void release() {

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindAmount(holder, position);
        }

        @Override
        public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {

        }

        @Override
        public int getLayoutId() {
            return R.layout.palmcompany;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View v, int layoutResId) {
            return new AmountHolder(v);
        }

        @Override
        public int getItemCount() {
            return data != null ? data.length() : 0;
        }

        /**
         * Returns null for an index out of range or for an element that is not an object, so
         * callers must check for null.
         */
        public JSONObject getItemAt(int pos) {
            if (data != null && pos >= 0 && pos < data.length()) {
                return data.optJSONObject(pos);
            }
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        public void setData(JSONArray arr) {
            data = arr;
            // A full refresh, since the whole array is replaced.
            notifyDataSetChanged();
        }

        public final void bindAmount(RecyclerView.ViewHolder holder, int position) {
            AmountHolder aHolder = (AmountHolder) holder;
            JSONObject item = getItemAt(position);
            if (item != null) {
                // The position is stored as a tag on each bind; onItemClick reads it back, so it
                // always matches the current binding.
                aHolder.itemView.setTag(position);
                String amount = item.optString(StringDecoder.decode("", ""));
                // The amount string is inserted into a string-resource template, and the name is
                // inserted the same way below.
                aHolder.valueText.setText(String.format(ImageName.getAppString(R.string.pinepink), amount));
                String name = item.optString(StringDecoder.decode("", ""));
                String desc = String.format(ImageName.getAppString(R.string.regionoperate), name);
                aHolder.descText.setText(desc);
                // Only the row at selectedIndex gets the highlighted colors and background, and
                // every other row is reset, because views are recycled.
                if (position == selectedIndex) {
                    aHolder.valueText.setTextColor(context.getResources().getColor(R.color.farbelief));
                    aHolder.amountLayout.setBackgroundResource(R.drawable.devotefighting);
                    aHolder.descText.setTextColor(context.getResources().getColor(R.color.farbelief));
                } else {
                    aHolder.valueText.setTextColor(context.getResources().getColor(R.color.registerdecade));
                    aHolder.amountLayout.setBackgroundResource(R.drawable.strangerargument);
                    aHolder.descText.setTextColor(context.getResources().getColor(R.color.terrorismcool));
                }
            }
        }

        public class AmountHolder extends RecyclerView.ViewHolder {
            public View amountLayout;
            public TextView valueText;
            public TextView descText;
            public ImageView hotIcon;

            public AmountHolder(View v) {
                super(v);

                amountLayout = v.findViewById(R.id.cl_amount);
                valueText = v.findViewById(R.id.tv_value);
                descText = v.findViewById(R.id.tv_description);
                hotIcon = v.findViewById(R.id.iv_hot);
                // The hot icon is hidden on every row.
                hotIcon.setVisibility(View.GONE);

                if (GTConfig.instance().fontRegular != null) {
                    valueText.setTypeface(GTConfig.instance().fontBold);
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(v);
                    }
                });
            }

            public void onItemClick(View v) {
                // ClickGuard drops rapid repeated taps before any state changes.
                if (ClickGuard.isFastClick()) return;
                int position = (Integer) itemView.getTag();

                JSONObject item = getItemAt(position);
                if (item != null) {
                    // Tapping the third tile sets selectedIndex to 2 and selectedId to that item's
                    // id, enables the button, and the full refresh moves the highlight.
                    selectedIndex = position;
                    selectedId = item.optString(StringDecoder.decode("", ""));
                    depositText.setClickable(true);
                    depositText.setBackgroundResource(R.drawable.technicalperception);

                    AmountAdapter.this.notifyDataSetChanged();
                }
            }

        }



    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void hideLoading() {
        // INVISIBLE keeps the spinner's layout space, so the button does not shift when the label
        // comes back.
        signInProgress.setVisibility(View.INVISIBLE);
        depositText.setText(ImageName.getAppString(R.string.uniquegate));
        loading = false;
    }


    public void showLoading() {
        signInProgress.setVisibility(View.VISIBLE);
        // The label is cleared so the spinner shows in its place.
        depositText.setText("");
        loading = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates only once; later calls return the same rootView, so its view
        // state carries over.
        if (rootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    public final void showChannelPicker(EstablishmentOccupy data) {
        final EstablishmentOccupy channels = data;
        names = new String[channels.size()];
        for (int i = 0; i < channels.size(); i++) {
            LapWorried ch = channels.get(i);
            // Each name is read from its channel in index order, matching the popup rows.
            names[i] = ch.getString(StringDecoder.decode("", ""));
        }

        pickerPopup = new WhichPassPopup(hostActivity, guideText, "", -1, names, new ItemActionListener() {
            @Override
            public void onItemAction(int selectIndex, LapWorried data) {
                // The tapped index picks the channel; two of its fields are copied into a new
                // LapWorried that is passed to the next page.
                LapWorried data2 = channels.get(selectIndex);
                LapWorried deliverData = new LapWorried();
                deliverData.put(StringDecoder.decode("", ""), data2.getString(StringDecoder.decode("", "")));
                deliverData.put(StringDecoder.decode("", ""), data2.getString(StringDecoder.decode("", "")));
                ActivityManager.startNetRecordingWithDefault(hostActivity, deliverData);
            }
        });
        // A BitmapDrawable with a null bitmap draws nothing, so the popup window gets an empty
        // background.
        pickerPopup.popupWindow.setBackgroundDrawable(new BitmapDrawable(ImageName.getApp().getResources(), (Bitmap) null));
        // The popup is anchored to the guide text that opened it.
        pickerPopup.showAtAnchor(guideText);
    }
}
