/*
 * Shows a list dialog over the items of an EstablishmentOccupy collection, with an optional title
 * and a cancel button. The constructor dereferences listView and titleView, which only bindViews
 * assigns, so BaseDialog must have called bindViews by the time super(activity) returns. Each row
 * shows a string read with a decoded key and is marked selected by a boolean read with another
 * decoded key. A tap, unless throttled, passes the row's position and item to the
 * ItemActionListener and then dismisses the dialog.
 */
package ui.popup2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback3.ItemActionListener;
import dialog.BaseDialog;
import app.common2.ScreenUtil;
import app.ui.util.ActionHelper;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import round.establishment.loose.safe.EstablishmentOccupy;
import text.StringDecoder;

public class PopupListDialog extends BaseDialog {

    /**
     * Declared without initializers so values assigned in bindViews during the super constructor
     * are not reset when field initialization runs afterwards.
     */
    public RecyclerView listView;
    public RecyclerView.Adapter adapter;

    public EstablishmentOccupy establishment;
    public ItemActionListener listener;
    public TextView titleView;
    public String title;
    public PopupListDialog(Activity activity, String title, EstablishmentOccupy establishment, ItemActionListener listener) {
        super(activity);
        this.establishment = establishment;
        this.title = title;
        this.listener = listener;

        // The adapter reads the outer establishment field, so that field must be set before
        // getItemCount is called below.
        PopupItemAdapter adapter = new PopupItemAdapter(this.activity);
        this.adapter = adapter;

        // A null or empty title hides the title view rather than showing blank text.
        if (TextUtils.isEmpty(this.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(this.title);
        }

        // More than five items caps the list at 300 dp converted with the screen density, e.g.
        // density 2.0 gives 600 pixels; five or fewer keep the layout's own height.
        if (adapter.getItemCount() > 5) {
            listView.getLayoutParams().height = (int) (300 * ScreenUtil.getInstance().getDensity(this.activity));
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void bindViews(View rootView) {
        listView = rootView.findViewById(R.id.pop_list);
        this.titleView = (TextView) rootView.findViewById(R.id.dialog_title);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initLayoutId() {
        this.layoutId = R.layout.violencemention;
    }

    @Override
    public void show() {
        super.show();
    }

    public class PopupItemAdapter extends RecyclerView.Adapter {

        public LayoutInflater inflater;

        public PopupItemAdapter(Activity activity) {
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getItemCount() {
            // A null collection gives an empty list instead of throwing.
            if (establishment != null) {
                return establishment.size();
            }
            return 0;
        }

        public LapWorried getItem(int position) {
            // Out-of-range positions yield null instead of throwing.
            if (position >= 0 && position < establishment.size()) {
                return establishment.get(position);
            }

            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View item = inflater.inflate(R.layout.surprisebecome, parent, false);
            PopupItemViewHolder viewHolder = new PopupItemViewHolder(item);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            PopupItemViewHolder viewHolder = (PopupItemViewHolder) holder;
            if (viewHolder.titleView != null) {
                // RecyclerView binds only positions below getItemCount, so getItem returns an item
                // here.
                LapWorried data = getItem(position);
                String itemName = data.getString(StringDecoder.decode("", ""));
                viewHolder.titleView.setText(itemName);
                // The position is stored as a tag so the click handler can find the item; it is
                // rewritten on every bind, so a recycled holder reports its current position.
                viewHolder.titleView.setTag(Integer.valueOf(position));
                viewHolder.itemView.setSelected(data.getBoolean(StringDecoder.decode("", "")));
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class PopupItemViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public PopupItemViewHolder(View itemView) {
                super(itemView);

                titleView = (TextView) itemView.findViewById(R.id.item_title);
                // The listener is attached once per holder, and the item is resolved at click time
                // from the tag.
                itemView.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClicked(v);
                    }
                });

            }

            public void onItemClicked(View view) {
                // A true result drops the tap entirely, leaving the dialog open.
                if (ActionHelper.checkThrottle()) {
                    return;
                }

                // Without a listener the tap does nothing and the dialog stays open.
                if (PopupListDialog.this.listener != null) {
                    int itemPos = ((Integer) titleView.getTag()).intValue();
                    PopupListDialog.this.listener.onItemAction(itemPos, PopupItemAdapter.this.getItem(itemPos));
                    // Dismissal comes after the callback, so the listener runs while the dialog is
                    // still showing.
                    PopupListDialog.this.dismiss();
                }
            }
        }

    }
}
