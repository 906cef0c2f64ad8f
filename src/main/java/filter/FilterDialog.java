/*
 * Shows a bottom dialog for filtering orders by order id, type, status, direction and product, and
 * reports the choice through OnFilterSelectedListener. bindViews builds the fixed type options and
 * wires the status and direction check boxes. It also sets up two four-column grids whose adapters
 * share the dialog's selectedType and selectedProduct fields. Product labels arrive later from
 * OrderCache in loadOrders, with an "all" entry first, so product position n maps to order n-1.
 * Check box callbacks keep statusFilter and directionFilter in step with the boxes; confirm turns
 * that state into strings for the listener and dismisses the dialog, while reset clears it.
 */
package filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.OrderCache;
import app.history.BaseActivity;
import app.network.NetworkUtils;
import app.resources.AppResources;
import app.search.SearchInputWatcher;
import app.ui.util.ActionHelper;

import round.establishment.loose.safe.EstablishmentOccupy;
import cookie.self.association.remaining.LapWorried;

import decoration.GridSpaceDecoration;

import dialog.BaseDialog;

import hyh.ph.bn.R;

import java.util.List;

import lists.StringLists;

import app.common2.ScreenUtil;

import text.StringDecoder;

import widget.search.SearchEditText;

/**
 * Registered as the click listener for the reset and confirm buttons and as the checked-change
 * listener for all six status and direction boxes, so both callbacks branch on the view id.
 */
public class FilterDialog extends BaseDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public Context context;
    public SearchEditText searchEdit;
    public CheckBox allStatus, openStatus, closeStatus;
    public CheckBox allDirection, buyDirection, askDirection;
    public String emptyText = "";
    /**
     * null when no status box is checked, empty when "all" is checked, otherwise the decoded value
     * for open or close; confirm sends null as an empty string.
     */
    public String statusFilter = null;
    /**
     * Follows the same rule as statusFilter for the direction boxes: null for none, empty for
     * "all", otherwise the decoded buy or ask value.
     */
    public String directionFilter = null;
    public StringLists filterOptions;
    public TypeAdapter typeAdapter;
    public ProductAdapter productAdapter;
    public String emptyValue = "";
    /**
     * Adapter position of the checked type, -1 for none; position 0 is the "all" entry and gives
     * an empty type value on confirm.
     */
    public int selectedType = -1;
    /**
     * Adapter position of the checked product, -1 for none; position 0 is "all", and position n
     * reads orderList entry n-1.
     */
    public int selectedProduct = -1;
    /**
     * Set by loadOrders; confirm reads the product value from it by index, so its order must match
     * the product labels.
     */
    public EstablishmentOccupy orderList;
    /**
     * The value 1 shows the status section in bindViews; any other value hides it.
     */
    public int mode = 1;
    public OnFilterSelectedListener listener;

    public FilterDialog(Context context, int mode) {
        super(context, R.style.BottomAnimDialogStyle);
        // The cast throws ClassCastException unless the dialog is built from a FragmentActivity
        // context, and the same context is later cast to BaseActivity for the offline toast.
        activity = (FragmentActivity) context;
        this.context = context;
        this.mode = mode;
        initLayoutId();
        createView();
        initWindow();
    }
    @Override
    public void initLayoutId() {
        layoutId = R.layout.dialog_filter;
    }

    @Override
    public void bindViews(View root) {
        TextView typeStatus = (TextView) root.findViewById(R.id.tv_type_status);
        LinearLayout llTypeStatus = (LinearLayout) root.findViewById(R.id.ll_type_status);

        // Only the status heading and row are hidden; the status boxes are still bound below and
        // their state is still sent on confirm.
        if (mode == 1) {
            typeStatus.setVisibility(View.VISIBLE);
            llTypeStatus.setVisibility(View.VISIBLE);
        } else {
            typeStatus.setVisibility(View.GONE);
            llTypeStatus.setVisibility(View.GONE);
        }

        // Must run before the adapters are created, since the type adapter takes
        // filterOptions.firstList and the product adapter takes filterOptions.secondList.
        initFilterItems();
        searchEdit = (SearchEditText) root.findViewById(R.id.et_search_orderid);
        SearchInputWatcher.attach(searchEdit, R.id.et_search_orderid_clean);

        RecyclerView typeRecyclerView = (RecyclerView) root.findViewById(R.id.rcv_type);
        // Puts 10 dp gaps between cells in a four-column grid; the product grid below uses the
        // same layout.
        typeRecyclerView.addItemDecoration(new GridSpaceDecoration(ScreenUtil.getInstance().dpToPx(10, context)));
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        typeRecyclerView.setLayoutManager(layoutManager);
        typeAdapter = new TypeAdapter(context, filterOptions == null ? null : filterOptions.firstList);
        typeRecyclerView.setAdapter(typeAdapter);

        allStatus = (CheckBox) root.findViewById(R.id.cb_status_all);
        openStatus = (CheckBox) root.findViewById(R.id.cb_status_open);
        closeStatus = (CheckBox) root.findViewById(R.id.cb_status_close);
        allStatus.setOnCheckedChangeListener(this);
        openStatus.setOnCheckedChangeListener(this);
        closeStatus.setOnCheckedChangeListener(this);

        allDirection = (CheckBox) root.findViewById(R.id.cb_direction_all);
        buyDirection = (CheckBox) root.findViewById(R.id.cb_direction_buy);
        askDirection = (CheckBox) root.findViewById(R.id.cb_direction_ask);
        allDirection.setOnCheckedChangeListener(this);
        buyDirection.setOnCheckedChangeListener(this);
        askDirection.setOnCheckedChangeListener(this);

        RecyclerView productRecyclerView = (RecyclerView) root.findViewById(R.id.rcv_product);
        productRecyclerView.addItemDecoration(new GridSpaceDecoration(ScreenUtil.getInstance().dpToPx(10, context)));
        GridLayoutManager layoutManager2 = new GridLayoutManager(context, 4);
        productRecyclerView.setLayoutManager(layoutManager2);
        productAdapter = new ProductAdapter(context, filterOptions == null ? null : filterOptions.secondList);
        productRecyclerView.setAdapter(productAdapter);

        root.findViewById(R.id.tv_reset).setOnClickListener(this);
        root.findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Restores the boxes from statusFilter and directionFilter; with both still null it leaves
        // every box unchecked.
        updateCheckedState();
        // Posting defers loadOrders until after bindViews has returned, so the product list fills
        // in once the dialog's views and adapters are in place.
        root.post(new Runnable() {
            @Override
            public void run() {
                loadOrders();
            }
        });
    }

    // Fills the product options from the cached orders
    public final void loadOrders() {
        OrderCache opList = OrderCache.getInstance();
        // Looks up the cached orders under a decoded key; loadItemsByKey must return a non-null
        // list here, since count is read directly.
        orderList = opList.loadItemsByKey(StringDecoder.decode("", ""));
        if (orderList.count > 0) {
            // The "all" label goes first, which puts each order's label at position i+1; onClick
            // undoes this with selectedProduct - 1.
            filterOptions.addSecond(AppResources.getAppString(R.string.filter_all));
            for (int i = 0; i < orderList.count; i++) {
                LapWorried orderItem = orderList.get(i);

                // The label is one string field of the order with two decoded substrings removed;
                // confirm later sends the raw field, not this label.
                String label = orderItem.getString(StringDecoder.decode("", "")).replace(StringDecoder.decode("", ""), "")
                        .replace(StringDecoder.decode("", ""), "");
                filterOptions.addSecond(label);

            }

            if(filterOptions.getSecondList().size() > 0){
                // Hands the second list to the adapter, which refreshes the grid.
                productAdapter.setProducts(filterOptions.getSecondList());
            }
        }
    }

    public final void initFilterItems() {
        // A fresh StringLists is built on each call, and the labels are added in this order: "all"
        // at position 0 and the five types at positions 1 to 5, matching the cases in onClick.
        filterOptions = new StringLists();
        filterOptions.addFirst(AppResources.getAppString(R.string.filter_all));
        filterOptions.addFirst(AppResources.getAppString(R.string.filter_type_first));
        filterOptions.addFirst(AppResources.getAppString(R.string.filter_type_second));
        filterOptions.addFirst(AppResources.getAppString(R.string.filter_type_third));
        filterOptions.addFirst(AppResources.getAppString(R.string.filter_type_fourth));
        filterOptions.addFirst(AppResources.getAppString(R.string.filter_type_fifth));

    }

    /**
     * Each group is touched only when its filter is non-null, and a value equal to neither decoded
     * constant checks the "all" box. Setting a box fires onCheckedChanged, which writes the
     * matching filter value back.
     */
    public void updateCheckedState() {
        // Returns early when initFilterItems has not yet run.
        if (filterOptions == null) {
            return;
        }
        if(statusFilter != null) {
            if (statusFilter.equals(StringDecoder.decode("", ""))) {
                openStatus.setChecked(true);
                allStatus.setChecked(false);
                closeStatus.setChecked(false);
            } else if (statusFilter.equals(StringDecoder.decode("", ""))) {
                openStatus.setChecked(false);
                allStatus.setChecked(false);
                closeStatus.setChecked(true);
            } else {
                openStatus.setChecked(false);
                allStatus.setChecked(true);
                closeStatus.setChecked(false);
            }
        }
        if(directionFilter != null) {
            if (directionFilter.equals(StringDecoder.decode("", ""))) {
                buyDirection.setChecked(true);
                allDirection.setChecked(false);
                askDirection.setChecked(false);
            } else if (directionFilter.equals(StringDecoder.decode("", ""))) {
                buyDirection.setChecked(false);
                allDirection.setChecked(false);
                askDirection.setChecked(true);
            } else {
                buyDirection.setChecked(false);
                allDirection.setChecked(true);
                askDirection.setChecked(false);
            }
        }
    }

    /**
     * Unchecking each box fires onCheckedChanged, which already sets the filters to null; the
     * explicit nulls and -1 selections then clear everything. notifyDataSetChanged rebinds both
     * grids so no cell stays checked, and the caller clears the search text separately.
     */
    public final void resetFilters() {
        allDirection.setChecked(false);
        buyDirection.setChecked(false);
        askDirection.setChecked(false);
        allStatus.setChecked(false);
        openStatus.setChecked(false);
        closeStatus.setChecked(false);
        directionFilter = null;
        statusFilter = null;
        selectedProduct = -1;
        selectedType = -1;
        typeAdapter.notifyDataSetChanged();
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_status_all) {
            if (isChecked) {
                // The tapped box is already checked, so this call does not change its state and
                // does not fire the listener again.
                allStatus.setChecked(true);
                openStatus.setChecked(false);
                closeStatus.setChecked(false);
                // An empty string marks "all" as chosen, distinct from null for nothing chosen,
                // though confirm sends both as an empty string.
                statusFilter = "";
            }else{
                statusFilter = null;
            }
        } else if (id == R.id.cb_status_open) {
            if (isChecked) {
                openStatus.setChecked(true);
                allStatus.setChecked(false);
                closeStatus.setChecked(false);
                // The value is assigned after the other boxes are unchecked, because each
                // setChecked(false) that changes a box re-enters this method with isChecked false
                // and sets statusFilter to null. Example: with "all" checked, checking "open"
                // unchecks "all", the nested call sets null, and then this line sets the open
                // value.
                statusFilter = StringDecoder.decode("", "");
            }else{
                statusFilter = null;
            }
        } else if (id == R.id.cb_status_close) {
            if (isChecked) {
                closeStatus.setChecked(true);
                openStatus.setChecked(false);
                allStatus.setChecked(false);
                statusFilter = StringDecoder.decode("", "");
            }else{
                statusFilter = null;
            }
        } else if (id == R.id.cb_direction_all) {
            if (isChecked) {
                allDirection.setChecked(true);
                buyDirection.setChecked(false);
                askDirection.setChecked(false);
                directionFilter = "";
            }else{
                directionFilter = null;
            }
        } else if (id == R.id.cb_direction_buy) {
            if (isChecked) {
                buyDirection.setChecked(true);
                allDirection.setChecked(false);
                askDirection.setChecked(false);
                // Assigned last for the same reason as in the status group: the nested unchecking
                // callbacks set directionFilter to null first.
                directionFilter = StringDecoder.decode("", "");
            }else{
                directionFilter = null;
            }
        } else if (id == R.id.cb_direction_ask) {
            if (isChecked) {
                askDirection.setChecked(true);
                buyDirection.setChecked(false);
                allDirection.setChecked(false);
                directionFilter = StringDecoder.decode("", "");
            }else{
                directionFilter = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The network check comes before the throttle check, so when offline both reset and
        // confirm only show a toast.
        if(!NetworkUtils.checkActivityNetwork()){
            ((BaseActivity)context).showToastPopWindow( AppResources.getAppString(R.string.network_unavailable));
            return;
        }
        if(ActionHelper.checkThrottle()) return;
        int id = v.getId();
        if (id == R.id.tv_reset) {
            // Reset clears the search text as well as the filter state, but leaves the dialog
            // open.
            searchEdit.setText("");
            resetFilters();
        } else if (id == R.id.tv_confirm) {
            // An order id typed into the search box is used on its own, without the other filters
            if (!searchEdit.getText().toString().trim().equals("")) {
                String numId = searchEdit.getText().toString().trim();
                // Only the order number is filled in; type, status, direction and product are sent
                // as empty strings.
                this.listener.onFilterConfirm(numId, "", "", "", "");
                // Filters are reset before dismissing here, while the else branch below dismisses
                // without resetting and keeps the chosen filters.
                resetFilters();
                dismiss();
            } else {
                String productValue = "";
                // Position 0 is the "all" product and -1 means no choice; both leave productValue
                // empty. Example: the product cell at position 3 reads orderList.get(2).
                if(selectedProduct != -1 && selectedProduct != 0) {
                    LapWorried orderItem = orderList.get(selectedProduct - 1);
                    // Sends the order's raw field, read with a decoded key.
                    productValue = orderItem.getString(StringDecoder.decode("", ""));
                }

                String typeValue = "";
                // Positions 1 to 5 map to the five type cells; 0 ("all") and -1 match no case and
                // keep the empty value.
                switch (selectedType) {
                    case 1:
                        typeValue = StringDecoder.decode("", "");
                        break;
                    case 2:
                        typeValue = StringDecoder.decode("", "");
                        break;
                    case 3:
                        typeValue = StringDecoder.decode("", "");
                        break;
                    case 4:
                        typeValue = StringDecoder.decode("", "");
                        break;
                    case 5:
                        typeValue = StringDecoder.decode("", "");
                        break;
                }

                // null and "all" both become empty strings for the listener.
                String directionValue = directionFilter != null ? directionFilter : "";
                String statusValue = statusFilter != null ? statusFilter : "";
                // listener must have been set through setListener, since it is called without a
                // null check.
                listener.onFilterConfirm("", typeValue, statusValue, directionValue, productValue);
                dismiss();
            }
        }
    }
    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }
    /**
     * Receives the confirmed filters as strings, where an empty string means that filter is not
     * applied; a non-empty orderNum always comes with all the other values empty.
     */
    public interface OnFilterSelectedListener {
        /**
         * 功能描述: 确认过滤结果
         */
        void onFilterConfirm(String orderNum, String orderType, String status, String direction, String product);
    }

    /**
     * Binds the type labels to check boxes; the selection lives in the dialog's selectedType
     * rather than in the adapter, so resetFilters can clear it directly.
     */
    public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<String> types;
        public Context context;

        public TypeAdapter(Context context, List<String> types) {
            this.context = context;
            this.types = types;
        }

        public class TypeViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public TypeViewHolder(View itemView) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.rb_country);
            }
        }

        public final String getType(int position) {
            // Returns null for a missing list or an out-of-range position, which leaves the box
            // text empty.
            if (types == null || position < 0 || position >= types.size()) return null;

            return types.get(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            String num = getType(position);
            final TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
            typeViewHolder.checkBox.setText(num);
            // Every bind sets the checked state from selectedType, which is how a new selection
            // unchecks the previous cell.
            if (selectedType == position) {
                typeViewHolder.checkBox.setChecked(true);
            } else {
                typeViewHolder.checkBox.setChecked(false);
            }
            typeViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the checked cell clears the selection and unchecks only this box;
                    // tapping another cell records it and rebinds every cell, so the old one is
                    // unchecked.
                    if (selectedType == position) {
                        selectedType = -1;
                        typeViewHolder.checkBox.setChecked(false);
                    } else {
                        selectedType = position;
                        typeViewHolder.checkBox.setChecked(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero items when the adapter was given a null list.
            return types == null ? 0 : types.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return new TypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter_option, parent, false));
        }
    }

    /**
     * Works like TypeAdapter but over selectedProduct, and its list can be replaced after
     * construction through setProducts once loadOrders has read the cache.
     */
    public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<String> products;
        public Context context;

        public ProductAdapter(Context context, List<String> products) {
            this.context = context;
            this.products = products;
        }

        public void setProducts(List<String> products) {
            // The grid refreshes right away, so labels added by loadOrders appear without
            // rebuilding the adapter.
            this.products = products;
            this.notifyDataSetChanged();
        }

        public class ProductViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public ProductViewHolder(View itemView) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.rb_country);
            }
        }
        public final String getProduct(int position) {
            if (products == null || position < 0 || position >= products.size()) return null;

            return products.get(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            String num = getProduct(position);
            final ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            productViewHolder.checkBox.setText(num);
            // The position is compared directly with selectedProduct, which counts the leading
            // "all" entry.
            if (selectedProduct == position) {
                productViewHolder.checkBox.setChecked(true);
            } else {
                productViewHolder.checkBox.setChecked(false);
            }
            productViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same toggle as the type grid: a second tap clears the choice, and a
                    // tap on a new cell selects it and rebinds all cells.
                    if (selectedProduct == position) {
                        selectedProduct = -1;
                        productViewHolder.checkBox.setChecked(false);
                    } else {
                        selectedProduct = position;
                        productViewHolder.checkBox.setChecked(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return products == null ? 0 : products.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Both grids inflate the same item layout and read its rb_country check box.
            return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter_option, parent, false));
        }
    }
}
