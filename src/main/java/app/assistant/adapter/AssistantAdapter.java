/*
 * Feeds a RecyclerView with assistant offers held in a list of AssistantListResponse beans and
 * lets the user act on one offer through its row button. onBindViewHolder tags each row with its
 * position and hands the bean to bindItem, which fills the texts and styles the button from the
 * bean's type, amount type and status, and from whether type equals mode. A button click reads the
 * tag back and, for a matching status, opens a message dialog when selectedPosition is zero or
 * less, or else calls submitOrder. submitOrder sends the bean's id through ApiClient. A matching
 * JSON field leads to showErrorDialog and a posted LapWorried event, and other replies or failures
 * end in a toast.
 */
package app.assistant.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.history.BaseActivity;
import app.json.JsonHelper;
import app.net2.ResultCallback;
import app.ui2.ButtonClickListener;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog2;
import com.libs.base.AppActivities;

import cookie.self.association.remaining.LapWorried;

import event.bus.EventBus;

import hyh.ph.bn.R;

import java.util.List;

import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;
import supposed.relate.honor.enhance.AssistantListResponse;

import text.StringDecoder;

import toast.ToastUtil;

import popup.MessageDialog;

import adapter.BaseRecyclerAdapter;

/**
 * Base scrolling behaviour comes from BaseRecyclerAdapter, and this subclass supplies the layout
 * id, holder type, item count and row binding.
 */
public class AssistantAdapter extends BaseRecyclerAdapter {

    /**
     * The list is held by reference: setItems stores the caller's list and appendItems adds into
     * it, so the caller sees those additions. It stays null until setItems is called.
     */
    public List<AssistantListResponse.DataBeanX.DataBean> items;
    /**
     * Chooses the click path in the row button. A value of 0 or less opens the popup dialog, and
     * anything above 0 submits the order; for example, after setSelectedPosition(2) a click goes
     * to submitOrder.
     */
    public int selectedPosition=0;
    public Context context;
    /**
     * Holds the last dialog built by showPopupDialog and stays null if no current activity was
     * found.
     */
    public MessageDialog AssisDialog;
    /**
     * bindItem compares mode with type: when they differ, every row gets the same fixed button
     * look whatever the item status.
     */
    public int mode;
    public int type;

    /**
     * Created once per adapter in the constructor and used only by submitOrder.
     */
    public ApiClient client;


    public AssistantAdapter(Context context, RecyclerView recyclerView, int mode, int type) {
        super(context, recyclerView);
        this.context = context;
        this.mode = mode;
        this.type = type;
        this.client = new ApiClient(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.plastictear;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, final int viewType) {
        RecyclerView.ViewHolder holder = new AssistantViewHolder(view);
        return holder;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public int getItemCount() {
        // With no list yet, the RecyclerView shows no rows.
        if (items != null){
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // getItem returns null for an out-of-range position or a null entry, and such rows are not
        // bound.
        final AssistantListResponse.DataBeanX.DataBean item = getItem(position);

        AssistantViewHolder mHolder = (AssistantViewHolder)holder;

            if (item != null) {
                // The button listener reads this stored position back, because the holder is
                // reused for other positions.
                mHolder.itemView.setTag(position);
                bindItem(mHolder,item);
            }
    }

    /** payloads参数是一个信息集合用于分辨刷新，目前此场景用不到 */
    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {
        
    }

    /**
     * Precondition: setItems must have supplied a non-null list first, because the new beans are
     * added to that list rather than to a fresh one.
     */
    public void appendItems(List<AssistantListResponse.DataBeanX.DataBean> items){
        this.items.addAll(items);

        // This is a full refresh, so every visible row is rebound, not only the appended range.
        notifyDataSetChanged();
    }

    /** 获取条目数据 */
    public AssistantListResponse.DataBeanX.DataBean getItem(int position){
        // The index is checked against 0 and the list size before reading, and null entries also
        // yield null.
        if (position >= 0 && position < items.size() && items != null && items.get(position) != null){
            return items.get(position);

        }else
            return null;
    }


    /**
     * Looks up the five text views once per inflated row and installs one click listener that
     * serves whatever position the row is later bound to.
     */
    public class AssistantViewHolder extends RecyclerView.ViewHolder {

        public TextView itemTitle,itemType,itemMoney,itemSubmoney,itemButton;

        public AssistantViewHolder(View root) {
            super(root);
            itemTitle = root.findViewById(R.id.item_title);
            itemType = root.findViewById(R.id.item_type);
            itemMoney = root.findViewById(R.id.item_money);
            itemSubmoney = root.findViewById(R.id.item_submoney);
            itemButton = root.findViewById(R.id.item_btn);

            itemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag set in onBindViewHolder, so the listener
                    // follows the holder as it is recycled.
                    int pos = (Integer)root.getTag();
                    AssistantListResponse.DataBeanX.DataBean item = getItem(pos);
                    if (item != null){
                        // Only items whose status equals this decoded constant react to the click;
                        // other statuses do nothing.
                        if (item.getStatus().equals(StringDecoder.decode("",""))){
                            if (selectedPosition<=0){
                                showPopupDialog(item);
                            }else {
                                submitOrder(item);
                            }
                        }
                    }
                }
            });

        }


    }

    /**
     * Shows a two-button dialog with the given message. Any button dismisses it, and only the
     * button with id tv_dialog_btn1 goes on to ActivityManager.openDialogTarget.
     */
    public final void showErrorDialog(String str) {

        CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
        builder.setIcon(R.mipmap.derivefront);
        builder.setTitle(ImageName.getAppString(R.string.televisionfire));
        builder.setMessage(str);
        builder.setPositiveText(ImageName.getAppString(R.string.accidentwhole));
        builder.setNegativeText(ImageName.getAppString(R.string.strangegaze));
        final CommonDialog2 dialog = builder.build(context);

        dialog.setOnButtonClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int pos) {
                dialog.dismiss();
                if (pos == R.id.tv_dialog_btn1) {
                    // The cast needs the adapter to have been built with an Activity context.
                    ActivityManager.openDialogTarget(((Activity) context));
                }
            }
        });

        dialog.show();
        // The message colour is set on the dialog's messageView after show() is called.
        dialog.messageView.setTextColor(context.getResources().getColor(R.color.governoroil));
    }

    /**
     * Replaces the list reference without copying, and the base class refreshData redraws the
     * rows.
     */
    public void setItems(List<AssistantListResponse.DataBeanX.DataBean> items) {
        this.items = items;
        refreshData();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Builds the dialog on the activity that AppActivities reports as current, cast to
     * BaseActivity, rather than on this adapter's context. With no current activity, nothing is
     * shown.
     */
    public void showPopupDialog(final AssistantListResponse.DataBeanX.DataBean item) {
        MessageDialog.Builder popupDialogBuilder = new MessageDialog.Builder();
        popupDialogBuilder.setMessage(ImageName.getAppString(R.string.interestingexpress));
        BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (activity != null) {
            AssisDialog = popupDialogBuilder.build(activity);
            AssisDialog.show();
        }
    }

    /**
     * Fills one row, and the money text depends on which of two decoded type constants matches.
     * For the first, the amount type picks either a prefix before getAmount or getRate followed by
     * a suffix. For the second, a prefix goes before getAmount. A type matching neither leaves
     * itemType and itemMoney as the recycled row last set them.
     */
    public final void bindItem(@NonNull AssistantViewHolder mHolder, final AssistantListResponse.DataBeanX.DataBean item) {

        mHolder.itemTitle.setText(item.getTitle());
        mHolder.itemSubmoney.setText(item.getSubMoney());
        if (item.getType().equals(StringDecoder.decode("",""))){
            mHolder.itemType.setText(ImageName.getAppString(R.string.throwwheel, ImageName.getAppString(R.string.grandfathereuropean)));
            if (item.getAmountType().equals(StringDecoder.decode("",""))){
                String str = item.getAmount();
                mHolder.itemMoney.setText(StringDecoder.decode("","")+str);
            }else if (item.getAmountType().equals(StringDecoder.decode("",""))){
                String str = item.getRate();
                mHolder.itemMoney.setText(str+StringDecoder.decode("",""));
            }
        }else if (item.getType().equals(StringDecoder.decode("",""))){
            mHolder.itemType.setText(ImageName.getAppString(R.string.throwwheel, ImageName.getAppString(R.string.switchagree)));
            String str = item.getAmount();
            mHolder.itemMoney.setText(StringDecoder.decode("","")+str);
        }

        // A mismatch between type and mode overrides the status-based look below.
        if (type != mode){
            mHolder.itemButton.setTextColor(context.getResources().getColor(R.color.floorsleep));
            mHolder.itemButton.setText(ImageName.getAppString(R.string.audienceby));
            mHolder.itemButton.setBackgroundResource(R.mipmap.galleryactivity);

        }else {
            // Uses the same status constant as the click listener, so when type equals mode the
            // victorysir look marks the rows whose click does something.
            if (item.getStatus().equals(StringDecoder.decode("",""))){
                mHolder.itemButton.setTextColor(context.getResources().getColor(R.color.rapidlyoven));
                mHolder.itemButton.setText(ImageName.getAppString(R.string.victorysir));
                mHolder.itemButton.setBackgroundColor(context.getResources().getColor(R.color.newswear));
            }else {
                mHolder.itemButton.setTextColor(context.getResources().getColor(R.color.nationalwhisper));
                mHolder.itemButton.setText(ImageName.getAppString(R.string.groupvote));
                mHolder.itemButton.setBackgroundResource(R.mipmap.significancewindow);
            }
        }

    }

    /**
     * Sends the item id to ApiClient.loadSongList and handles the reply in the callback. The item
     * is captured so the success path can rebuild the same amount text that bindItem shows.
     */
    public final void submitOrder(final AssistantListResponse.DataBeanX.DataBean item) {
        String partnerId = item.getId();
        client.loadSongList(partnerId, new ResultCallback() {
            @Override
            public void onSuccess(Object results) {
                String jsonString = (String) results;
                // Only replies that JsonHelper.isWrappedString accepts are parsed, and other
                // replies end the callback without a toast.
                if (JsonHelper.isWrappedString(jsonString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // optString does not return null, so the equals call below cannot throw
                        // when the key is missing.
                        final String url = jsonObject.optString(StringDecoder.decode("",""));
                        if (url.equals(StringDecoder.decode("",""))) {
                            // Mirrors the money branches of bindItem, so a type that matches
                            // neither constant leaves str empty in the dialog text.
                            String str = "";
                            if (item.getType().equals(StringDecoder.decode("",""))){
                                if (item.getAmountType().equals(StringDecoder.decode("",""))){
                                    String data = item.getAmount();
                                    str = StringDecoder.decode("","")+data;
                                }else if (item.getAmountType().equals(StringDecoder.decode("",""))){
                                    String money = item.getRate();
                                    str = money+StringDecoder.decode("","");
                                }
                            }else if (item.getType().equals(StringDecoder.decode("",""))){
                                String data = item.getAmount();
                                str = StringDecoder.decode("","")+data;
                            }    
                            showErrorDialog(ImageName.getAppString(R.string.awardaids, str));
                            // Posted after the dialog is shown, so subscribers to this decoded
                            // event name learn of the result.
                            EventBus.getInstance().postEvent(StringDecoder.decode("",""),new LapWorried());
                        } else {
                            ToastUtil.showToast(mContext,ImageName.getAppString(R.string.playermajority));
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String e) {
                // A network or server failure shows the same toast as an unexpected field value.
                ToastUtil.showToast(mContext,ImageName.getAppString(R.string.playermajority));
            }
        });
    }

}
