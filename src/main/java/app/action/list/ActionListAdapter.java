/*
 * Backs a RecyclerView list of LapWorried entries held in an EstablishmentOccupy. setItems
 * replaces the entries and appendItems extends them, and both redraw every row. bindItem stores
 * each row's position as its tag, and ActionViewHolder.onItemClick reads that tag back to find the
 * entry, so a row must be bound before its clicks can act. A row-body click goes to
 * itemClickListener. The more button opens a menu: the first entry starts a detail screen, and any
 * other entry sends a request that, on success, posts an event and drops the entry through
 * removeItem.
 */
package app.action.list;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;

import round.establishment.loose.safe.EstablishmentOccupy;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import homepage.ClickGuard;

import java.util.List;

import app.net2.ResultCallback;

import app.api.ApiClient;

import app.callback3.ItemActionListener;

import popup.MenuPopup;

import adapter.BaseRecyclerAdapter;

import text.StringDecoder;

import util.AppHelper;
import event.bus.EventBus;

public class ActionListAdapter extends BaseRecyclerAdapter {

    /**
     * Created here and never reassigned in this class, so appendItems, setItems and removeItem use
     * it without a null check; the null checks elsewhere only matter if outside code replaces this
     * public field.
     */
    public EstablishmentOccupy items = new EstablishmentOccupy();

    public ApiClient requester;
    public View emptyView;
    /**
     * popupMenu and menuItems are rebuilt by every showMoreMenu call and shared by all holders, so
     * they always hold the most recently opened menu.
     */
    public MenuPopup popupMenu;
    public ItemActionListener itemClickListener;
    public String[] menuItems;

    /**
     * emptyView must be non-null, because removeItem shows it once the last entry is gone.
     */
    public ActionListAdapter(Activity activity, RecyclerView recyclerView, View emptyView,
                             ItemActionListener itemClickListener) {
        super(activity, recyclerView);
        requester = new ApiClient(activity);
        this.emptyView = emptyView;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void setup() {
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (items != null) {
            size = items.size();
        }
        return size;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an entry's id changes whenever an entry before it is
        // removed.
        return position;
    }

    /**
     * 追加items到末尾
     */
    public void appendItems(EstablishmentOccupy v) {
        // notifyDataSetChanged rebinds every row, not only the appended range.
        items.addAll(v);
        this.notifyDataSetChanged();
    }

    /**
     * 根据索引获取item
     */
    public LapWorried getItem(int position) {
        LapWorried item = null;
        // Negative or out-of-range positions give null; with 3 entries, position 3 returns null,
        // and callers skip null results.
        if (items != null && position >= 0 && position < this.items.size()) {
            item = items.get(position);
        }
        return item;
    }

    /**
     * Removes only the first entry whose id field equals orderId, because break stops the scan, so
     * any later duplicate stays; only that one row is announced to the RecyclerView.
     */
    public void removeItem(String orderId) {
        for (int i = 0; i < items.size(); i++) {
            LapWorried o = items.get(i);
            if (o != null) {
                if (o.getString(StringDecoder.decode("", "")).equals(orderId)) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    break;
                }

            }
        }
        // Once the list is empty the RecyclerView is hidden and emptyView shown; neither setItems
        // nor appendItems switches these visibilities back.
        if (items.size() < 1) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 先清空再赇items
     */
    public void setItems(EstablishmentOccupy v) {
        // Clearing first makes the adapter hold exactly the entries of v.
        this.items.clear();
        items.addAll(v);
        this.notifyDataSetChanged();
    }

    /**
     * Non-static inner class, so it uses the adapter's activity, requester, popupMenu and
     * removeItem directly.
     */
    public class ActionViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;
        public TextView idView;
        public TextView defaultView;
        public TextView addressView;
        public ImageView moreButton;
        public View itemRoot;


        public ActionViewHolder(View v) {
            super(v);
            itemRoot = v.findViewById(R.id.rl_content);
            typeView = (TextView) v.findViewById(R.id.tvItemType);
            idView = (TextView) v.findViewById(R.id.tvItemId);
            defaultView = (TextView) v.findViewById(R.id.tvItemDefault);
            moreButton = (ImageView) v.findViewById(R.id.tvItemMore);
            addressView = (TextView) v.findViewById(R.id.tvItemAddress);

            // Both listeners share onItemClick, which tells the two views apart by their ids.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view);
                }
            });
            itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view);
                }
            });

        }

        /**
         * Shows loading before the request, and both callbacks hide it. On failure the server
         * message is shown as a toast and the list is left as it was.
         */
        public final void deleteItem(final LapWorried item) {
            activity.showLoading();
            requester.queryDetail(activity, item.getString(StringDecoder.decode("", "")), new ResultCallback() {
                @Override
                public void onSuccess(Object t) {
                    EventBus.getInstance().postEvent(StringDecoder.decode("", ""), new Bundle());
                    activity.showToastPopWindow(AppHelper.getAppString(R.string.delete_success));
                    // Removing by the id field rather than by position still finds the right entry
                    // if the list changed while the request was pending.
                    removeItem(item.getString(StringDecoder.decode("", "")));
                    activity.hideLoading();
                }

                @Override
                public void onFailure(String code, String msg) {
                    activity.showToastPopWindow(msg);
                    activity.hideLoading();
                }
            });
        }

        public void onItemClick(View view) {
            // Clicks that ClickGuard.isFastClick reports as too quick are dropped before any
            // lookup.
            if (ClickGuard.isFastClick()) {
                return;
            }
            // The tag is the position bindItem stored; bindItem sets it only when getItem returned
            // an entry.
            int index = (int) itemView.getTag();
            LapWorried item = getItem(index);
            if (item != null) {
                if (view.getId() == R.id.tvItemMore) {
                    showMoreMenu(item);
                } else if (view.getId() == R.id.rl_content) {
                    // With no listener set, row-body clicks do nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemAction(index, item);
                    }
                }
            }

        }

        /**
         * 弹出更多菜单：第一项查看详情，其余删除
         */
        public final void showMoreMenu(final LapWorried order) {


            // Menu labels come from R.array.item_more_menu; index 0 opens details and any other
            // index deletes, so the array order must match this mapping.
            menuItems = AppHelper.getAppArrayString(R.array.item_more_menu);
            popupMenu = new MenuPopup(activity, moreButton, "", -1, menuItems,
                    new ItemActionListener() {
                        @Override
                        public void onItemAction(final int action, LapWorried any) {
                            // action is the chosen menu index; with two labels, 0 starts the
                            // detail screen and 1 calls deleteItem. The passed entry is ignored in
                            // favour of the captured order.
                            if (0 == action)//查看详情
                            {
                                ActivityManager.startDetailActivity(activity, order.getString(StringDecoder.decode("", "")),
                                        order, StringDecoder.decode("", ""));
                            } else {
                                deleteItem(order);
                            }
                        }
                    });
            Bitmap btmap = null;

            // 设置空背景
            popupMenu.window.setBackgroundDrawable(new BitmapDrawable(AppHelper.getApp().getResources(), btmap));
            popupMenu.showAtAnchor(moreButton);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_action;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }


    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {

    }

    /**
     * A boolean field picks the row style. True gives the "on" id background, primary colours, the
     * on-state text and a visible more button. False gives the "off" background, secondary
     * colours, the off-state text, a visible defaultView and a hidden more button, so only "on"
     * entries can open the menu.
     */
    public final void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        ActionViewHolder holder = (ActionViewHolder) viewHolder;
        LapWorried item = getItem(position);
        if (item != null) {
            // onItemClick reads this tag back to find the entry for a clicked row.
            holder.itemView.setTag(position);

            holder.idView.setText(item.getString(StringDecoder.decode("", "")));
            holder.typeView.setText(item.getString(StringDecoder.decode("", "")));
            holder.addressView.setText(item.getString(StringDecoder.decode("", "")));


            if (item.getBoolean(StringDecoder.decode("", ""))) {
                holder.idView.setBackgroundResource(R.drawable.bg_item_id_on);
                holder.addressView.setTextColor(activity.getResources().getColor(R.color.text_primary));
                holder.defaultView.setTextColor(activity.getResources().getColor(R.color.text_primary));
                holder.defaultView.setText(AppHelper.getAppString(R.string.item_state_on));
                holder.moreButton.setVisibility(View.VISIBLE);
                // In the "on" branch, defaultView is shown or hidden by a second boolean field.
                if (item.getBoolean(StringDecoder.decode("", ""))) {
                    holder.defaultView.setVisibility(View.VISIBLE);
                } else {
                    holder.defaultView.setVisibility(View.GONE);
                }
            } else {

                // Both branches set every colour and visibility, so a recycled row never keeps the
                // look of the entry it showed before.
                holder.idView.setBackgroundResource(R.drawable.bg_item_id_off);
                holder.addressView.setTextColor(activity.getResources().getColor(R.color.text_secondary));
                holder.defaultView.setTextColor(activity.getResources().getColor(R.color.text_secondary));

                holder.defaultView.setText(AppHelper.getAppString(R.string.item_state_off));
                holder.defaultView.setVisibility(View.VISIBLE);
                holder.moreButton.setVisibility(View.GONE);
            }
        }
    }

}
