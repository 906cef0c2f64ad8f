/*
 * Shows a filter dialog where the user picks countries from a four-column grid, plus a status, an
 * importance level and event kinds, and records every choice in the single `selection` object.
 * bindViews routes every checkbox to onCheckedChanged, which keeps the status and importance
 * groups exclusive and mirrors each change into selection. CountryAdapter is an inner class and
 * reads and writes that same selection for its rows. onShow reloads countries from initialFilter
 * and re-applies selection; reset clears it, and confirm dismisses and passes selection to the
 * listener. The checkbox fields are set only in bindViews, so the other methods need it to have
 * run first.
 */
package filter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ContentTags;

import dialog.BaseDialog;

import decoration.GridSpaceDecoration;

import hyh.ph.bn.R;

import text.StringDecoder;

import app.common2.ScreenUtil;

import java.util.List;

/**
 * 筛选面板 Dialog，用于国家、状态、重要性、事件类型的多选筛选
 */
public class FilterPanel extends BaseDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * May stay null, in which case confirming only dismisses the dialog.
     */
    public FilterListener listener;
    // 国家标签
    public CountryAdapter countryAdapter;

    /**
     * Supplies only the country list shown in the grid; it may be null, leaving the grid empty.
     */
    public ContentTags initialFilter;
    /**
     * The live filter result, mutated by the checkboxes and the country rows; the listener
     * receives this same instance, not a copy.
     */
    public ContentTags selection = new ContentTags();

    // 状态
    public CheckBox statusPublicBox, statusPrivateBox;

    // 1,2,3星
    public CheckBox importance1Box, importance2Box, importance3Box;

    // 数据、事件、假期
    public CheckBox dataBox, eventBox, vacationBox;


    public FilterPanel(Context context, ContentTags initialFilter) {
        super(context);
        this.initialFilter = initialFilter;
    }

    /**
     * 初始化视图：国家列表及状态、重要性、事件类型复选框
     */
    @Override
    public void bindViews(View view) {

        RecyclerView rcv = view.findViewById(R.id.rcv_country);
        // Spacing of 10 dp is converted to pixels for the current screen before it is handed to
        // the decoration.
        rcv.addItemDecoration(new GridSpaceDecoration(ScreenUtil.getInstance().dp2px(10.0F, context)));
        GridLayoutManager glm = new GridLayoutManager(context, 4);
        rcv.setLayoutManager(glm);
        // With a null initialFilter the adapter starts with a null list, which getItemCount
        // reports as zero rows.
        countryAdapter = new CountryAdapter(context, (initialFilter == null ? null : initialFilter.tagList));
        rcv.setAdapter(countryAdapter);

        // status & importance checkbox
        statusPublicBox = view.findViewById(R.id.cb_status_public);
        statusPrivateBox = view.findViewById(R.id.cb_status_private);

        // All checkboxes share this dialog as listener, and onCheckedChanged tells them apart by
        // view id.
        statusPublicBox.setOnCheckedChangeListener(this);
        statusPrivateBox.setOnCheckedChangeListener(this);

        importance1Box = view.findViewById(R.id.cb_importance_1);

        importance2Box = view.findViewById(R.id.cb_importance_2);
        importance3Box = view.findViewById(R.id.cb_importance_3);
        importance1Box.setOnCheckedChangeListener(this);
        importance2Box.setOnCheckedChangeListener(this);
        importance3Box.setOnCheckedChangeListener(this);

        dataBox = view.findViewById(R.id.cb_data);
        eventBox = view.findViewById(R.id.cb_event);
        vacationBox = view.findViewById(R.id.cb_vacation);
        dataBox.setOnCheckedChangeListener(this);
        eventBox.setOnCheckedChangeListener(this);
        vacationBox.setOnCheckedChangeListener(this);

        // Both buttons are handled in onClick by view id.
        view.findViewById(R.id.tv_reset).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onShow() {
        // The adapter is given initialFilter's current tagList on every show, so the grid reflects
        // that list even if it changed while the dialog was hidden.
        if (countryAdapter != null && initialFilter != null) {
            countryAdapter.updateCountries(initialFilter.tagList);
        }

        // restore checked
        restoreCheckedState();
    }

    /**
     * Only ever checks boxes, never unchecks them. Each setChecked(true) that changes a box fires
     * onCheckedChanged, which writes the same value back into selection and unchecks sibling boxes
     * in the exclusive groups.
     */
    public void restoreCheckedState() {

        if (selection == null) return;

        // The else-if means at most one status box is checked from here.
        if (selection.label != null) {
            if (selection.label.equals(StringDecoder.decode("", ""))) {
                statusPublicBox.setChecked(true);
            } else if (selection.label.equals(StringDecoder.decode("", ""))) {
                statusPrivateBox.setChecked(true);
            }
        }

        // The first importance constant found in singleTag wins, and later ones are not checked.
        if (selection.singleTag != null) {
            if (selection.singleTag.contains(StringDecoder.decode("", ""))) {
                importance1Box.setChecked(true);
            } else if (selection.singleTag.contains(StringDecoder.decode("", ""))) {
                importance2Box.setChecked(true);
            } else if (selection.singleTag.contains(StringDecoder.decode("", ""))) {
                importance3Box.setChecked(true);
            }
        }

        // Separate ifs, unlike the groups above, so several event kinds can be restored together.
        if (selection.uniqueItems != null) {
            if (selection.uniqueItems.contains(StringDecoder.decode("", ""))) {
                dataBox.setChecked(true);
            }
            if (selection.uniqueItems.contains(StringDecoder.decode("", ""))) {
                eventBox.setChecked(true);
            }
            if (selection.uniqueItems.contains(StringDecoder.decode("", ""))) {
                vacationBox.setChecked(true);
            }

        }
    }

    /**
     * 清空所有选择并恢复默认状态
     */
    public final void resetFilter() {
        // Country rows redraw unchecked after this because onBindViewHolder treats a null tagList
        // as nothing selected.
        selection.tagList = null;
        selection.singleTag = null;
        selection.uniqueItems=null;
        selection.label = null;

        // Unchecking a box that was checked runs the unchecked branch of onCheckedChanged; for the
        // status boxes that also re-enables vacationBox.
        statusPublicBox.setChecked(false);
        statusPrivateBox.setChecked(false);

        importance1Box.setChecked(false);
        importance2Box.setChecked(false);
        importance3Box.setChecked(false);
        dataBox.setChecked(false);
        eventBox.setChecked(false);
        vacationBox.setChecked(false);
        // Rebinds every country row so their checkboxes match the cleared tagList.
        countryAdapter.refresh();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_status_public) {
            // Order matters: unchecking the private box first re-enters this method, which sets
            // label to null and re-enables vacationBox. Only afterwards are this box's label
            // stored and vacationBox disabled. If the steps were swapped, the nested call would
            // wipe them. Example: private checked, user taps public; the nested call clears the
            // label, then the next lines set public's label and disable vacation.
            if (isChecked) {
                statusPrivateBox.setChecked(false);
                selection.label = StringDecoder.decode("", "");
                vacationBox.setChecked(false);
                vacationBox.setEnabled(false);
            } else {
                // Clears the label no matter which status set it, and lets vacation be chosen
                // again.
                selection.label = null;
                vacationBox.setEnabled(true);
            }
        } else if (id == R.id.cb_status_private) {
            if (isChecked) {
                statusPublicBox.setChecked(false);
                // Same ordering as the public branch: the sibling is unchecked before the label is
                // written.
                selection.label = StringDecoder.decode("", "");
                vacationBox.setChecked(false);
                vacationBox.setEnabled(false);
            } else {
                selection.label = null;
                vacationBox.setEnabled(true);
            }
        } else if (id == R.id.cb_importance_1) {
            // Makes the three importance boxes behave like radio buttons. Unchecking the siblings
            // first runs removeSingleTag for their values before this box's value is set.
            if (isChecked) {
                importance2Box.setChecked(false);
                importance3Box.setChecked(false);
                selection.setSingleTag(StringDecoder.decode("", ""));
            } else {
                selection.removeSingleTag(StringDecoder.decode("", ""));
            }
        } else if (id == R.id.cb_importance_2) {
            if (isChecked) {
                importance1Box.setChecked(false);
                importance3Box.setChecked(false);
                selection.setSingleTag(StringDecoder.decode("", ""));
            } else {
                selection.removeSingleTag(StringDecoder.decode("", ""));
            }
        } else if (id == R.id.cb_importance_3) {
            if (isChecked) {
                importance1Box.setChecked(false);
                importance2Box.setChecked(false);
                selection.setSingleTag(StringDecoder.decode("", ""));
            } else {
                selection.removeSingleTag(StringDecoder.decode("", ""));
            }
        } else if (id == R.id.cb_data) {
            // Event kinds are independent toggles, each adding or removing its own value in
            // uniqueItems.
            if (isChecked) {
                selection.addUniqueItem(StringDecoder.decode("", ""));
            } else {
                selection.removeUniqueItem(StringDecoder.decode("", ""));
            }
        } else if (id == R.id.cb_event) {
            if (isChecked) {
                selection.addUniqueItem(StringDecoder.decode("", ""));
            } else {
                selection.removeUniqueItem(StringDecoder.decode("", ""));
            }
        } else if (id == R.id.cb_vacation) {
            if (isChecked) {
                selection.addUniqueItem(StringDecoder.decode("", ""));
            } else {
                selection.removeUniqueItem(StringDecoder.decode("", ""));
            }
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Reset keeps the dialog open. Confirm dismisses before calling back, so the listener runs
        // with the dialog already closing.
        if (id == R.id.tv_reset) {
            resetFilter();
        } else if (id == R.id.tv_confirm) {
            dismiss();
            if (listener != null) {
                listener.onConfirm(selection);
            }
        }
    }

    @Override
    public void initLayoutId() {
        layoutId = R.layout.sevenwarning;
    }

    // 设置选择监听
    public void setListener(FilterListener l) {
        this.listener = l;
    }

    public interface FilterListener {
        /**
         * 当用户点击确认按钮时回调
         *
         * @param filter 构造好的 ContentTags，代表本次筛选结果
         */
        void onConfirm(ContentTags filter);
    }

    /**
     * Non-static inner class so that rows can read and update the enclosing dialog's selection
     * directly.
     */
    public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<String> countries;

        public CountryAdapter(Context context, List<String> countries) {
            this.context = context;
            this.countries = countries;
        }

        /**
         * Returns null rather than throwing for a null list or an out-of-range position.
         */
        public final String getItem(int position) {
            if (countries == null || position < 0 || position >= countries.size())
                return null;
            return countries.get(position);
        }

        /**
         * Replaces the list reference, not its contents, and redraws every row.
         */
        public void updateCountries(List<String> newCountries) {
            this.countries = newCountries;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.funeralancient, parent, false);
            return new CountryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String country = getItem(position);
            CountryViewHolder vh = (CountryViewHolder) holder;
            vh.checkBox.setText(country);
            // The old listener is detached before setChecked because recycled holders still carry
            // the listener for their previous country, which would otherwise add or remove that
            // country while the box is being reset.
            vh.checkBox.setOnCheckedChangeListener(null);
            // A row is checked when tagList is non-null and contains its country.
            vh.checkBox.setChecked(selection.tagList != null && selection.tagList.contains(country));
            vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Skips addTag when the country is already present, so the list never
                        // holds it twice.
                        if (selection.tagList == null || !selection.tagList.contains(country)) {
                            selection.addTag(country);
                        }
                    } else {
                        selection.removeTag(country);
                    }
                }
            });
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, matching the null guard in getItem.
            return countries == null ? 0 : countries.size();
        }

        public class CountryViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public CountryViewHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.rb_country);
            }
        }
    }
}
