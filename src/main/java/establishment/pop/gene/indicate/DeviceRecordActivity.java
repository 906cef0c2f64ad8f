/*
 * Shows a device record list screen. initLayoutView binds the views, the RecordAdapter and an
 * ApiClient; initViewData then calls requestList, whose callback parses the reply into an
 * EstablishmentOccupy and passes it to showList, or calls showError. The nested RecordAdapter
 * renders each LapWorried record with an icon chosen by one of its string fields, a title and two
 * formatted text lines. A click on the error layout, or an EventBus event while that layout is
 * visible, runs loadData, which checks the network, swaps the error view for the loading view and
 * requests again.
 */
package establishment.pop.gene.indicate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;

import app.api.ApiClient;

import app.history.BaseActivity;

import event.bus.EventBus;

import callback2.ThrowingConsumer;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.List;

import app.json.JsonHelper;

import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;

import app.network.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;

import app.scheduler.MainScheduler;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

import text.StringDecoder;

public class DeviceRecordActivity extends BaseActivity {
   public RecyclerView recyclerView;

    public TextView emptyTitle;


   /**
    * Set in initLayoutView; requestList calls it without a null check, so the request must not
    * start before that method has run.
    */
   public  ApiClient presenter;
    /**
     * 网络错误布局
     */
    public LoveHerself netErrorLayout;
    /**
     * 自定义动画布局
     */
    public SubPlus animLayout;
    /**
     * 空布局
     */
    public View emptyView;


    /**
     * Created in initLayoutView. showList reads its item count to decide whether a reply is
     * applied.
     */
    public RecordAdapter adapter;


    /**
     * requestList replaces this with a new instance on every call, and the success callback fills
     * that new instance.
     */
    public EstablishmentOccupy occupy;

    @Override
    public int getLayoutView() {
        return R.layout.latterfederal;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.floorolympic);

        recyclerView=findViewById(R.id.list_view);
        emptyTitle=findViewById(R.id.empty_title);
        netErrorLayout = (LoveHerself) findViewById(R.id.net_error_layout);
        animLayout = (SubPlus) findViewById(R.id.animLayout);
        emptyView = findViewById(R.id.rl_empty);

        // A tap on the error layout retries through loadData, which runs the network check first.
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new RecordAdapter(this,recyclerView);
        recyclerView.setAdapter(adapter);
        presenter=new ApiClient(this);


    }
    public void loadData() {
        // When the network check fails, the method returns without changing any view, so whatever
        // layout is showing stays.
        boolean isNetAvaliable = NetworkUtils.checkActivityNetwork();
        if (!isNetAvaliable) {
            return;
        }
        if (null != netErrorLayout) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (null != animLayout) {
            animLayout.setVisibility(View.VISIBLE);
        }
        requestList();
    }

    @Override
    public void initViewData() {

        requestList();
    }

    /**
     * Creating a fresh occupy first means records from an earlier reply are not added to this one.
     * The success path acts only when JsonHelper.isWrappedString accepts the text. In that case,
     * if the string read under one key equals the expected value, the array under another key is
     * added to occupy and shown; any other value calls showError with an empty message, which
     * changes the views without a toast.
     */
    public final void requestList() {
        occupy=new EstablishmentOccupy();

        presenter.queryWithToken(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (JsonHelper.isWrappedString(data.toString())) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data.toString());
                        if(jsonObject.optString(StringDecoder.decode("","")).equals(StringDecoder.decode("",""))){
                            JSONArray document = jsonObject.optJSONArray(StringDecoder.decode("",""));
                            JsonHelper.addStringRecords(occupy, document);
                            showList(occupy);
                        }else {
                            showError("");
                        }

                    } catch (Exception ex) {

                    }
                }
            }
            @Override
            public void onFailure(String s, String s1) {
                // The second callback argument is passed on as the message, so a non-empty one
                // also gives a toast while the screen is resumed.
                DeviceRecordActivity.this.showError(s1);
            }
        });
}

    /**
     * Acts only while the adapter holds no items; once any are shown, later calls leave the list
     * as it is. With a count of 0, setData stores the records and the new count picks the views:
     * zero records shows the empty view and its title and hides the error and loading layouts,
     * while one or more records hides the empty and loading views.
     */
    public final void showList(EstablishmentOccupy mRecordList) {
        int pageCount = adapter.getItemCount();
        if (pageCount <= 0) {


            adapter.setData(mRecordList);



            int delaySize = adapter.getItemCount();
            if (delaySize < 1) {

                emptyView.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
                emptyTitle.setVisibility(View.VISIBLE);
            }
            else {
                emptyView.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
            }

        }

    }
    /**
     * Shows the error layout with the configured network error text, together with the empty view
     * with its title hidden. A toast appears only when the screen is resumed and msg is not empty,
     * so showError("") changes the views silently.
     */
    public final void showError(String msg) {
        //显示网络错误
        if (null != netErrorLayout) {
            netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().networkErrorText);
            netErrorLayout.setVisibility(View.VISIBLE);
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyTitle.setVisibility(View.GONE);
        animLayout.setVisibility(View.GONE);
        if (isResumed) {
            if (!"".equals(msg)) {
                showToastPopWindow(msg);
            }
        }
    }
@Override
public void setActivityParam() {
    getIntent();

}

    /**
     * Keeps its own occupy reference, separate from the activity field, which only setData
     * assigns; until then getItemCount reports 0.
     */
    public class RecordAdapter extends BaseRecyclerAdapter {

        /**
         * Overwritten on every bind, so it only reflects the row bound most recently.
         */
        public LapWorried current;

        public EstablishmentOccupy occupy;



        public RecordAdapter(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        /**
         * Returns the record at pos, or null when pos lies outside 0 to size-1 or the stored entry
         * is null; with three records, pos 3 gives null.
         */
        public LapWorried getItem(int pos) {
            if (pos >= 0 && pos < occupy.size()) {
                EstablishmentOccupy occupyTemp = occupy;
                if (null != occupyTemp) {
                    LapWorried record = occupyTemp.get(pos);
                    if (null != record) {
                        return record;
                    }
                }
            }
            return null;
        }

        /**
         * Stores the given reference as it is rather than copying it, then redraws every row.
         */
        public void setData(EstablishmentOccupy records) {
            occupy = records;
            notifyDataSetChanged();
        }

        @Override
        public int getLayoutId() {
            return R.layout.pregnancyindeed;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
            return new DeviceRecordActivity.RecordAdapter.ItemHolder(view);
        }

        /**
         * Payload-only binds do nothing, so partial updates leave a row unchanged.
         */
        @Override
        public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {

        }

        /**
         * A null list counts as zero items, which is what lets showList treat the first reply as
         * the first load.
         */
        @Override
        public int getItemCount() {
            if (null != occupy) {
                int count = occupy.size();
                return count;
            }
            return 0;
        }

        /**
         * Compares one field of the record with four values in order and sets the matching icon;
         * when none matches, no image is set for that row.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final ItemHolder viewHolder = (ItemHolder) holder;
            current  = getItem(position);
            if (null != current) {
                if (current.getString(StringDecoder.decode("","")).equals(StringDecoder.decode("",""))){

                    viewHolder.imageView.setImageResource(R.mipmap.treatteam);

                }else if (current.getString(StringDecoder.decode("","")).equals(StringDecoder.decode("",""))){
                    viewHolder.imageView.setImageResource(R.mipmap.hurtdelete);

                }else if (current.getString(StringDecoder.decode("","")).equals(StringDecoder.decode("",""))){
                    viewHolder.imageView.setImageResource(R.mipmap.kingevaluate);

                }else if (current.getString(StringDecoder.decode("","")).equals(StringDecoder.decode("",""))){
                    viewHolder.imageView.setImageResource(R.mipmap.newspaperabsence);

                }

                // The title shows one field directly, while the next two lines insert two other
                // fields into format strings from resources.
                viewHolder.titleText.setText(current.getString(StringDecoder.decode("","")));
                viewHolder.ipText.setText(ImageName.getAppString(R.string.pointdepend,current.getString(StringDecoder.decode("",""))));

                String temp = current.getString(StringDecoder.decode("",""));

                viewHolder.timeText.setText(ImageName.getAppString(R.string.heritageroof, temp));


                viewHolder.itemView.setTag(position);
        }
        }

        /**
         * Looks each child view up once when the holder is created, so binding only sets its
         * contents.
         */
        public class ItemHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            public TextView titleText;
            public TextView ipText;
            public TextView timeText;
            public View dividerView;

            public ItemHolder(View itemView) {
                super(itemView);
                imageView=(ImageView) itemView.findViewById(R.id.image_view);
                titleText = (TextView)itemView.findViewById(R.id.device_title_view);
                ipText = (TextView) itemView.findViewById(R.id.device_ip_view);
                timeText = (TextView)itemView.findViewById(R.id.device_time_view);
                dividerView = (View) itemView.findViewById(R.id.divide_view);

            }
        }

        /**
         * Redraws every row without touching the stored records.
         */
        @Override
        public void reload() {
            notifyDataSetChanged();
        }
    }

    /**
     * Listens for a Bundle event delivered on the main scheduler and reloads only while the error
     * layout is visible, so the event acts as a retry after a failure. Exceptions from loadData
     * are caught and printed, and the subscription is handed to bindSubscription.
     */
    @Override
    public void registerRxBus() {
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("",""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle messageEvent) {

                        try  {
                            if (null != netErrorLayout) {
                                if (netErrorLayout.getVisibility() == View.VISIBLE) {
                                    loadData();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));



    }
}
