/*
 * Shows a dialog that lists the names from a string array resource and reports the tapped one to
 * an OptionSelectListener. BaseDialog takes the layout id from initLayoutId and hands the inflated
 * view to bindViews. bindViews loads the names, attaches an OptionAdapter with a vertical linear
 * layout and wires the close button. A row is highlighted when its name contains the selected
 * value given to the constructor. A tap that passes the throttle check dismisses the dialog, then
 * passes the row position and name to the listener.
 */
package ui.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.ActionHelper;

import dialog.BaseDialog;

import hyh.ph.bn.R;

public class FolkPopup extends BaseDialog{

    public FolkPopup(Activity activity, String str, OptionSelectListener listener) {
        super(activity);
        // Used for the highlight test in onBindViewHolder, where it is matched as a substring of
        // each option.
        this.selectedValue = str;
        this.listener = listener;
    }

    @Override
    public void initLayoutId() {
        this.layoutId = R.layout.dreamtongue;
    }

    @Override
    public void bindViews(View view) {
        setupViews(view);
    }

    @Override
    public void onDismissed() {
    }

    public void setupViews(View view) {
        // Names are loaded before the adapter is created, because getItemCount and getOption index
        // directly into this array.
        this.folkNames = this.context.getResources().getStringArray(R.array.folkbar);
        this.recyclerView = (RecyclerView)view.findViewById(R.id.pop_list);
        this.adapter = new OptionAdapter(this.context);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        view.findViewById(R.id.close_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public String[] folkNames;
    public String selectedValue;
    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView;
    public OptionSelectListener listener;

    public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public OptionAdapter(Activity context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public long getItemId(int i) {
            // Each row's stable id is simply its position.
            return (long) i;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OptionViewHolder(this.inflater.inflate(R.layout.optionuniform, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            OptionViewHolder viewHolder = (OptionViewHolder) holder;
            if (viewHolder.titleView != null) {
                String item = getOption(position);
                viewHolder.titleView.setText(item);
                // This is a substring match, so several rows are highlighted when more than one
                // name contains the selected value.
                if (item.contains(selectedValue)) {
                    viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.farbelief));
                } else {
                    viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.registerdecade));
                }
                // The last row hides its divider so no line trails the list.
                if (position == this.getItemCount() - 1) {
                    viewHolder.dividerView.setVisibility(View.GONE);
                } else {
                    viewHolder.dividerView.setVisibility(View.VISIBLE);
                }

                // The position is stored on the title view, and onItemClick reads it back to know
                // which row was tapped.
                viewHolder.titleView.setTag(position);
            }
        }

        @Override
        public int getItemCount() {
            return folkNames != null ? folkNames.length : 0;
        }

        public String getOption(int i) {
            String str = null;
            // Returns null for positions outside the array.
            if (i >= 0 && i < folkNames.length) {
                str = folkNames[i];
            }
            return str;
        }

        public class OptionViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public View dividerView;

            public OptionViewHolder(View view) {
                super(view);
                this.titleView = view.findViewById(R.id.item_title);
                this.dividerView = view.findViewById(R.id.divide_view);
                view.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick(view);
                    }
                });
            }

            public void onItemClick(View view) {
                // Proceeds only when ActionHelper.checkThrottle() returns false; a true result
                // ignores the tap entirely.
                if (!ActionHelper.checkThrottle()) {
                    if (FolkPopup.this.listener != null) {
                        final int pos = (int) titleView.getTag();
                        // The dialog is dismissed before the listener runs, and the name is looked
                        // up in folkNames by the tagged position.
                        dismiss();
                        listener.onOptionSelected(pos, folkNames[pos]);
                    }

                }
            }
        }
    }

    public interface OptionSelectListener {
        void onOptionSelected(int i, String str);
    }
}
