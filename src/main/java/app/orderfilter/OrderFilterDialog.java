/*
 * Bottom dialog that filters orders either by a typed order id or by a direction plus one product
 * type, and reports the choice through OnFilterListener. bindViews wires three mutually exclusive
 * direction checkboxes and a four-column single-choice grid, then posts loadRecords so entries
 * built from OrderCache fill the grid after binding. direction and selectedIndex are the shared
 * selection state: the checkbox callback writes direction, the inner adapter writes selectedIndex,
 * and onClick reads both on confirm or clears them on reset.
 */
package app.orderfilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.BaseActivity;
import app.ui.util.ActionHelper;
import app.core.OrderCache;
import decoration.GridSpaceDecoration;
import dialog.BaseDialog;
import app.network.NetworkUtils;
import app.common2.ScreenUtil;
import app.search.SearchInputWatcher;
import lists.StringLists;

import cotton.budget.bring.incredible.CertainMarketing;

import hyh.ph.bn.R;

import java.util.List;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class OrderFilterDialog extends BaseDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public Context context;
    public CheckBox checkAll;
    public CheckBox checkBuy;
    public CheckBox checkAsk;
    /**
     * null means no direction chosen, "" means the all box is checked, and the other values are
     * decoded constants for buy and ask.
     */
    public String direction = null;
    public String directionLabel = "";
    /**
     * -1 means no grid entry is selected; 0 is the header entry that loadRecords adds first, and n
     * > 0 maps to records entry n - 1.
     */
    public int selectedIndex = -1;
    public OnFilterListener listener;
    public CertainMarketing searchInput;
    public StringLists search;
    public SingleChoiceAdapter adapter;

    public EstablishmentOccupy records;

    public interface OnFilterListener {
        void onFilter(String orderId, String direction, String orderType);
    }

    /**
     * The context must be a FragmentActivity or the cast throws. initLayoutId runs first so that
     * layoutId is already set when createView and initWindow run.
     */
    public OrderFilterDialog(Context context) {
        super(context, R.style.BottomAnimDialogStyle);
        this.activity = (FragmentActivity) context;
        this.context = context;
        initLayoutId();
        createView();
        initWindow();
    }


    @Override
    public void bindViews(View content) {
        // search is created first because the adapter below reads it, and syncCheckBoxes returns
        // early while search is null.
        initSearch();
        searchInput = content.findViewById(R.id.et_search_orderid);
        SearchInputWatcher.attach(searchInput, R.id.et_search_orderid_clean);

        checkAll = content.findViewById(R.id.cb_direction_all);
        checkBuy = content.findViewById(R.id.cb_direction_buy);
        checkAsk = content.findViewById(R.id.cb_direction_ask);
        checkAll.setOnCheckedChangeListener(this);
        checkBuy.setOnCheckedChangeListener(this);
        checkAsk.setOnCheckedChangeListener(this);

        RecyclerView mRecyclerView = content.findViewById(R.id.rcv_product);
        mRecyclerView.addItemDecoration(new GridSpaceDecoration(ScreenUtil.getInstance().dpToPx(10, context)));
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new SingleChoiceAdapter(context, search == null ? null : search.secondList);
        mRecyclerView.setAdapter(adapter);
        content.findViewById(R.id.tv_reset).setOnClickListener(this);
        content.findViewById(R.id.tv_confirm).setOnClickListener(this);

        syncCheckBoxes();
        // Posting defers loading until the view's message queue runs it, after binding has
        // finished, so adapter and search already exist when loadRecords uses them.
        content.post(() -> loadRecords());
    }

    public final void initSearch() {
        this.search = new StringLists();
    }

    /**
     * Builds the grid entries: a header string at position 0, then one label per cached record
     * with two decoded substrings stripped out, so three records give four entries. Nothing is
     * added when the cache holds no records, so the grid keeps its initial list.
     */
    public final void loadRecords() {
        records = OrderCache.getInstance().loadItemsByKey(StringDecoder.decode("", ""));

        if (records.count > 0) {
            search.addSecond(ImageName.getAppString(R.string.operatevery));
            for (int i = 0; i < records.count; i++) {
                search.addSecond(
                        records.getObject(i).getString(StringDecoder.decode("", ""))
                                .replace(StringDecoder.decode("", ""), "")
                                .replace(StringDecoder.decode("", ""), ""));
            }
            if (search.getSecondList().size() > 0) {
                adapter.setItems(search.getSecondList());
            }
        }
    }

    public void setListener(OnFilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void initLayoutId() {
        this.layoutId = R.layout.englishtired;
    }


    /**
     * Restores the boxes from direction. One decoded value checks buy, another checks ask, and any
     * other non-null value, including "", checks all. A null direction leaves the boxes as they
     * are.
     */
    public void syncCheckBoxes() {
        if (search == null) return;
        if (direction != null) {
            if (direction.equals(StringDecoder.decode("", ""))) {
                checkBuy.setChecked(true);
                checkAll.setChecked(false);
                checkAsk.setChecked(false);
            } else if (direction.equals(StringDecoder.decode("", ""))){
                checkBuy.setChecked(false);
                checkAll.setChecked(false);
                checkAsk.setChecked(true);
            } else {
                checkBuy.setChecked(false);
                checkAll.setChecked(true);
                checkAsk.setChecked(false);
            }
        }
    }

    /**
     * Unchecking the boxes fires onCheckedChanged, which already nulls direction. Both fields are
     * still cleared explicitly, and the refresh redraws every grid entry as unchecked.
     */
    public final void resetFilter() {
        checkAll.setChecked(false);
        checkBuy.setChecked(false);
        checkAsk.setChecked(false);
        direction = null;
        selectedIndex = -1;
        adapter.notifyDataSetChanged();
    }



    /**
     * Keeps the three boxes mutually exclusive. Checking one box unchecks the others, which
     * re-enters this method with isChecked false and sets direction to null. direction is
     * therefore assigned after those calls, so the final value belongs to the box just checked.
     * For example, with all checked, checking buy first nulls direction through the all box's
     * callback and then sets the buy value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = buttonView.getId();

        if (viewId == R.id.cb_direction_all) {
            if (isChecked) {
                checkAll.setChecked(true);
                checkBuy.setChecked(false);
                checkAsk.setChecked(false);
                direction = "";
            } else {
                direction = null;
            }
        } else if (viewId == R.id.cb_direction_buy) {
            if (isChecked) {
                checkBuy.setChecked(true);
                checkAll.setChecked(false);
                checkAsk.setChecked(false);
                direction = StringDecoder.decode("", "");
            } else {
                direction = null;
            }
        } else if (viewId == R.id.cb_direction_ask) {
            if (isChecked) {
                checkAsk.setChecked(true);
                checkBuy.setChecked(false);
                checkAll.setChecked(false);
                direction = StringDecoder.decode("", "");
            } else {
                direction = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // While the network check fails, every click only shows a toast on the hosting
        // BaseActivity; a throttled click is dropped silently.
        if (!NetworkUtils.checkActivityNetwork()) {
            ((BaseActivity) this.context).showToastPopWindow(ImageName.getAppString(R.string.knowledgeappoint));
            return;
        }
        if(ActionHelper.checkThrottle()){return;};
        int viewId = v.getId();

        if (viewId == R.id.tv_reset) {
            searchInput.setText("");
            resetFilter();

        } else if (viewId == R.id.tv_confirm) {
            // A non-blank order id overrides every other choice. It is sent alone with empty
            // direction and type, and the selections are cleared before dismissing.
            if (!searchInput.getText().toString().trim().equals("")) {
                listener.onFilter(searchInput.getText().toString().trim(), "", "");
                resetFilter();
                dismiss();
                return;
            }

            String selectedLabel = "";
            // position 0 is the header entry, so record positions are shifted by one
            if(selectedIndex != -1 && selectedIndex != 0){
                // For example, selectedIndex 3 reads record 2, whose label was the fourth grid
                // entry.
                selectedLabel = records.getObject(selectedIndex - 1).getString(StringDecoder.decode("", ""));
            }

            // A null direction is sent as "", the same value the all box uses, so the listener
            // cannot tell "all" apart from nothing chosen.
            String directionTemp = direction == null ? "" : direction;
            listener.onFilter("", directionTemp, selectedLabel);
            dismiss();


        }
    }

    /**
     * As an inner class, it reads and writes the dialog's selectedIndex directly, so the grid
     * shows at most one checked entry.
     */
    public class SingleChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<String> items;

        public SingleChoiceAdapter(Context ctx, List<String> items) {
            this.context = ctx;
            this.items = items;
        }

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public final String getItem(int position) {
            return (items != null && position >= 0 && position < items.size()) ? items.get(position) : null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.funeralancient, parent, false);
            return new FilterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            String item = getItem(position);
            FilterViewHolder viewHolder = (FilterViewHolder) holder;
            viewHolder.checkBox.setText(item);
            // The checked state is set on every bind because a recycled holder still carries the
            // previous row's state.
            if (selectedIndex == position) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected entry clears the selection and unchecks only this box.
                    // Tapping another entry selects it and refreshes all rows so the previously
                    // selected one unchecks. position is the value captured when the row was
                    // bound.
                    if (selectedIndex == position) {
                        selectedIndex = -1;
                        viewHolder.checkBox.setChecked(false);
                    } else {
                        selectedIndex = position;
                        viewHolder.checkBox.setChecked(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;
            public FilterViewHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.rb_country);
            }
        }
    }

}
