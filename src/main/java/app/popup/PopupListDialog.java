/*
 * Dialog showing a short option list whose entries and markers come from GTConfig flags, with the
 * last dialog opened through show2 kept in a static field. bindViews, overridden from BaseDialog,
 * runs setupView, which builds the data, creates the adapter and shows either the list or, when
 * the data is empty, a login button. A tap on a row goes through a throttle check, closes the
 * tracked dialog and passes the row position and record to the listener. closeDialog and
 * dismissCurrent both act on the static current, not on the instance they are called for.
 */
package app.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.BaseDialog;
import app.callback3.ItemActionListener;
import app.ui.util.ActionHelper;
import app.common2.ScreenUtil;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

/**
 * Dialog showing a list of options
 */
public class PopupListDialog extends BaseDialog {

    /**
     * Gets the tapped position and its record; while it is null, row taps do nothing.
     */
    public ItemActionListener listener;
    /**
     * Filled by buildData; the adapter reads it for counts and rows.
     */
    public EstablishmentOccupy data;

    public RecyclerView list;
    public RecyclerView.Adapter adapter;

    /**
     * Set only by show2; a dialog built with the constructor alone is not tracked here, so closing
     * it through closeDialog dismisses whatever current holds.
     */
    public static PopupListDialog current;

    public static void show2(Activity ctx, final ItemActionListener listener) {
        current = new PopupListDialog(ctx, listener);
        current.show();
    }

    public PopupListDialog(Activity ctx, final ItemActionListener listener) {
        super(ctx);
        this.listener = listener;
    }

    @Override
    public void bindViews(View contentView) {
        setupView(contentView);
    }

    @Override
    public void initLayoutId() {
        // Supplies BaseDialog's layoutId field with this dialog's layout.
        layoutId = R.layout.churchorder;
    }

    public final void setupView(View mContentView) {
        // Must run first, because the adapter's item count and the empty check below both read
        // data.
        buildData();

        list = (RecyclerView) mContentView.findViewById(R.id.pop_list);
        adapter = new PopupAdapter(activity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(linearLayoutManager);
        mContentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(PopupListDialog.this);
            }
        });

        TextView loginButton = (TextView) mContentView.findViewById(R.id.login_btn);
        TextView tvTitle = (TextView) mContentView.findViewById(R.id.dialog_title);

        tvTitle.setText(ImageName.getAppString(R.string.sharechannel));

        // More than five rows caps the list at 300dp converted by screen density, e.g. a density
        // of 2.0 gives 600 pixels.
        if (adapter.getItemCount() > 5) {
            list.getLayoutParams().height = (int) (ScreenUtil.getInstance().getDensity(activity) * 300);
        }

        // With no rows, the login button closes the dialog, sets mode 1 and opens the tourist
        // page, and the list is hidden.
        if (data.size() < 1) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog(PopupListDialog.this);
                    GTConfig.instance().setMode(1);
                    ActivityManager.openTouristCryPage(activity, false);
                }
            });

            loginButton.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        } else {
            list.setAdapter(adapter);
            loginButton.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        }
    }

    public final void dismissCurrent() {
        if (current != null) {
            current.dismiss();
        }
        // Cleared even when current was already null, so a later call does nothing.
        current = null;
    }

    public final void buildData() {
        data = new EstablishmentOccupy();

        LapWorried item2 = new LapWorried();
        // The first row's title depends on a stored flag, default false; its boolean is false when
        // the state is 1 and true otherwise.
        if (GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false)) {
            item2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.considerableaccount));
        } else {
            item2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.influencetypically));
        }
        if (GTConfig.instance().getState() == 1) {
            item2.putBoolean(StringDecoder.decode("", ""), Boolean.FALSE);
        } else {
            item2.putBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
        }
        data.add(item2);

        LapWorried item3 = new LapWorried();
        item3.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.ignoreincorporate));
        // The second row's boolean is the inverse of the first row's for the same state value.
        if (GTConfig.instance().getState() == 1) {
            item3.putBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
        } else {
            item3.putBoolean(StringDecoder.decode("", ""), Boolean.FALSE);
        }
        data.add(item3);
    }

    public static void closeDialog(final PopupListDialog dialog) {
        dialog.dismissCurrent();
    }

    /**
     * list适配器
     */
    public class PopupAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;

        public PopupAdapter(Activity ctx) {
            inflater = LayoutInflater.from(ctx);
        }

        public LapWorried getItem(int pos) {
            // Positions outside 0 to size - 1 return null instead of throwing.
            if (pos >= 0 && pos < data.size()) {
                return data.get(pos);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            // Reports 0 while data has not been built yet.
            if (data != null) {
                return data.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.lateadvise, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder item = (ItemViewHolder) holder;
            if (item.titleView != null) {
                LapWorried params = getItem(position);
                String title = params.getString(StringDecoder.decode("", ""));
                item.titleView.setText(title);
                // A true flag shows the earlychief drawable at the row's right end; false clears
                // all compound drawables, so a recycled row does not keep an old marker.
                boolean isShow = params.getBoolean(StringDecoder.decode("", ""));
                if (isShow) {
                    item.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.earlychief, 0);
                } else {
                    item.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // The position stored as the tag is what onItemClick later reads back to find the
                // tapped record.
                item.titleView.setTag(Integer.valueOf(position));
            }
        }

        /**
         * list item
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public ItemViewHolder(View itemView) {
                super(itemView);

                titleView = (TextView) itemView.findViewById(R.id.item_title);
                itemView.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(v);
                    }
                });
            }

            public void onItemClick(View v) {
                // When checkThrottle returns true, the tap is dropped before the listener check.
                if (ActionHelper.checkThrottle()) {
                    return;
                }

                if (listener != null) {
                    int tagval = (Integer) titleView.getTag();
                    // The dialog is closed before the listener runs, so the callback sees it
                    // already dismissed.
                    closeDialog(PopupListDialog.this);
                    listener.onItemAction(tagval, getItem(tagval));
                }
            }
        }
    }
}
