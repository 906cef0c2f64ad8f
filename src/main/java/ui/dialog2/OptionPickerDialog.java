/*
 * Shows a picker with two four-column grids of option names and a two-sided switch, all backed by
 * AppSettings. bindViews loads the primary options from the catalog's sound names and the
 * secondary options from its bean names. It wires one OptionAdapter to each grid and sets the
 * switch from the stored flag. Each adapter highlights the row equal to the stored name or URL. A
 * tap stores the tapped entry and rebinds that grid, and only secondary taps are reported to the
 * listener.
 */
package ui.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback3.ItemActionListener;
import app.settings.AppSettings;
import app.text2.AppStringCatalog;
import app.ui.util.ActionHelper;
import app.ui2.ButtonClickListener;

import cookie.climate.fairly.DevoteSimilar;

import hyh.ph.bn.R;

import dialog.BaseDialog;

import app.common2.ScreenUtil;

import decoration.GridSpaceDecoration;

public class OptionPickerDialog extends BaseDialog {
    public RecyclerView primaryList;
    public RecyclerView secondaryList;
    public RecyclerView.Adapter primaryAdapter;
    public RecyclerView.Adapter secondaryAdapter;
    public DevoteSimilar switchView;
    public String[] primaryOptions;
    public String[] secondaryOptions;
    /**
     * Called only for taps in the secondary list, and while it is null, taps in either list change
     * nothing.
     */
    public ItemActionListener listener;
    public View bottomView;
    public View dialogLayout;

    public OptionPickerDialog(Context context, ItemActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void initLayoutId() {
        layoutId = R.layout.prettyblock;
    }

    @Override
    public void bindViews(View view) {
        bottomView = view.findViewById(R.id.bottom_view);
        dialogLayout = view.findViewById(R.id.dialog_layout);
        bottomView.setVisibility(View.GONE);
        // Both arrays are loaded before the adapters below are built, since each adapter keeps the
        // array it is given.
        primaryOptions = AppStringCatalog.getInstance().getSoundNames();
        secondaryOptions = AppStringCatalog.getInstance().getBeanNames();
        primaryList = (RecyclerView) view.findViewById(R.id.pop_list);
        primaryAdapter = new OptionAdapter(activity, true, primaryOptions);
        primaryList.setAdapter(primaryAdapter);
        // The 10 dp gap is converted to pixels for the current screen before it reaches the
        // decoration.
        primaryList.addItemDecoration(new GridSpaceDecoration(ScreenUtil.getInstance().dpToPx(10.0f, activity)));
        GridLayoutManager linearLayoutManager = new GridLayoutManager(activity, 4);
        primaryList.setLayoutManager(linearLayoutManager);
        secondaryList = (RecyclerView) view.findViewById(R.id.pop_second_list);
        secondaryAdapter = new OptionAdapter(activity, false, secondaryOptions);
        secondaryList.setAdapter(secondaryAdapter);
        secondaryList.addItemDecoration(new GridSpaceDecoration(ScreenUtil.getInstance().dpToPx(10.0f, activity)));
        GridLayoutManager secondLinearLayoutManager = new GridLayoutManager(activity, 4);
        secondaryList.setLayoutManager(secondLinearLayoutManager);
        // With the cancel button hidden, closing depends on the cancel listener set at the end of
        // this method.
        View buttomView = view.findViewById(R.id.btn_cancel);
        buttomView.setVisibility(View.GONE);
        switchView = view.findViewById(R.id.second_switch);
        switchView.setLeftResource(R.string.strokecollection);
        switchView.setRightResource(R.string.rivercriteria);
        // The switch starts from the stored flag. The left button stores false and any other
        // checkId stores true.
        switchView.setChecked(AppSettings.getInstance().isFlagEnabled());
        switchView.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int checkId) {
                if (checkId == R.id.btn_left) {
                    AppSettings.getInstance().saveFlag(false);
                } else {
                    AppSettings.getInstance().saveFlag(true);
                }
            }
        });
        // Cancelling, for example with back or a tap outside, dismisses the dialog.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });
    }

    /**
     * One class serves both grids. isPrimary decides which AppSettings value a row is compared
     * with and which one a tap writes.
     */
    public class OptionAdapter extends RecyclerView.Adapter {

        public LayoutInflater inflater;
        public String[] items;
        public boolean isPrimary;

        public OptionAdapter(Activity activity, boolean primary, String[] items) {
            inflater = LayoutInflater.from(activity);
            isPrimary = primary;
            this.items = items;
        }

        public String getItem(int position) {
            // Out-of-range positions return null instead of throwing.
            if (position >= 0 && position < items.length) {
                return items[position];
            }
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = inflater.inflate(R.layout.sunbusy, viewGroup, false);
            return new OptionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            OptionViewHolder holder = (OptionViewHolder) viewHolder;
            if (null != holder.titleView) {
                holder.titleView.setText(getItem(position));
                // tag the position
                holder.titleView.setTag(position);
                // Both branches set the selected state explicitly, because a recycled holder would
                // otherwise keep the highlight of the row it showed before.
                if (isPrimary) {
                    if (AppSettings.getInstance().getName().equals(getItem(position))) {
                        holder.titleView.setSelected(true);
                    } else {
                        holder.titleView.setSelected(false);
                    }
                } else {
                    if (AppSettings.getInstance().getUrl().equals(getItem(position))) {
                        holder.titleView.setSelected(true);
                    } else {
                        holder.titleView.setSelected(false);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null array counts as zero rows.
            return items != null ? items.length : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class OptionViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public OptionViewHolder(View v) {
                super(v);
                titleView = (TextView) v.findViewById(R.id.item_title);
                titleView.setOnClickListener(v1 -> onItemClick(v1));
            }

            /**
             * The position comes from the tag, so it is the one from the latest bind. The name is
             * looked up by that index in AppStringCatalog, not in items, so both must list entries
             * in the same order for the stored value to match the highlighted row.
             */
            private void onItemClick(View v) {
                // Returns with nothing changed when ActionHelper.checkThrottle reports true.
                if (ActionHelper.checkThrottle()) {
                    return;
                }
                if (listener != null) {
                    int position = (int) titleView.getTag();
                    if (isPrimary) {
                        AppSettings.getInstance().setName(AppStringCatalog.getInstance().getSoundName(position));
                        AppSettings.getInstance().saveName();
                    } else {
                        AppSettings.getInstance().setUrl(AppStringCatalog.getInstance().getBeanName(position));
                        AppSettings.getInstance().saveUrl();
                        // Only the secondary list notifies the listener, and it passes the tapped
                        // index with no payload.
                        listener.onItemAction(position, null);
                    }
                    // Rebinds every row so the highlight moves to the newly stored entry.
                    notifyDataSetChanged();
                }
            }

        }
    }


}
