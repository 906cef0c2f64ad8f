/*
 * Dialog that lets the user either type a keyword or pick one type, one direction and one product,
 * then hands the choice to an OnConfirmListener. bindViews finds the views, fills filterOptions
 * through loadFilterOptions, and builds two four-column grids whose adapters read and write the
 * dialog's selectedType and selectedProduct. The three direction boxes write the direction field
 * through onCheckedChanged. The reset and confirm buttons go through onClick, which first needs a
 * network check and a throttle check to pass. On confirm, a typed keyword is sent alone; otherwise
 * the selected positions are mapped to values, with -1 and null meaning nothing chosen.
 */
package app.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.OrderCache;
import dialog.BaseDialog;
import app.history.BaseActivity;
import lists.StringLists;
import app.network.NetworkUtils;
import app.search.SearchInputWatcher;
import app.ui.util.ActionHelper;
import app.common2.ScreenUtil;
import decoration.GridSpaceDecoration;

import hyh.ph.bn.R;

import java.util.List;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class DirectionFilterDialog extends BaseDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Treated as mutually exclusive: checking one in onCheckedChanged unchecks the other two, so
     * at most one stays checked.
     */
    public CheckBox directionAllBox;
    public CheckBox directionBuyBox;
    public CheckBox directionAskBox;
    public TextView typeNameView;
    public EditText searchEdit;
    /**
     * onClick calls this without a null check, so setListener must run before the confirm button
     * is tapped.
     */
    public OnConfirmListener listener;

    public Context context;
    public ProductAdapter productAdapter;
    public TypeAdapter typeAdapter;

    /**
     * Holds the type labels in firstList and the product labels in secondList; it is rebuilt by
     * loadFilterOptions and read when the adapters are created.
     */
    public StringLists filterOptions;
    /**
     * Product records loaded from OrderCache; product grid position p above 0 corresponds to
     * occupy item p-1, which onClick relies on.
     */
    public EstablishmentOccupy occupy;

    /**
     * Null means no direction chosen; otherwise it holds the value stored by the last box checked.
     */
    public String direction = null;
    /**
     * Grid positions, with -1 for none; the adapters set them and onClick maps them to values.
     */
    public int selectedType = -1;
    public int selectedProduct = -1;

    /**
     * 1和2对应两组不同的类型选项
     */
    public int type = 1;

    /**
     * context must be a FragmentActivity, or the cast throws ClassCastException; onClick also
     * casts it to BaseActivity.
     */
    public DirectionFilterDialog(Context context, int type) {
        super(context, R.style.BottomAnimDialogStyle);
        this.activity = (FragmentActivity) context;
        this.context = context;
        this.type = type;
        initLayoutId();
        createView();
        initWindow();
    }

    @Override
    public void initLayoutId() {
        layoutId = R.layout.classcultural;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindViews(View contentView) {
        // typeNameView must be found before loadFilterOptions runs, because that method sets its
        // text.
        typeNameView = contentView.findViewById(R.id.rcv_type_name);
        loadFilterOptions();

        EditText et_key = contentView.findViewById(R.id.et_search_orderid);
        SearchInputWatcher.attach(et_key, R.id.et_search_orderid_clean);
        searchEdit = et_key;

        {//类型
            //region #分类
            RecyclerView rcv_sale = contentView.findViewById(R.id.rcv_type);
            // Spacing of 10 dp is converted to pixels for this context before being handed to the
            // decoration.
            rcv_sale.addItemDecoration(new GridSpaceDecoration(ScreenUtil.getInstance().dpToPx(10.0F, context)));
            LinearLayoutManager linearLayoutManager_sale = new GridLayoutManager(context, 4);
            rcv_sale.setLayoutManager(linearLayoutManager_sale);

            // filterOptions was just assigned by loadFilterOptions, so it is non-null here; a null
            // list would make the adapter report zero items.
            typeAdapter = new DirectionFilterDialog.TypeAdapter(context, filterOptions == null ? null : filterOptions.firstList);
            rcv_sale.setAdapter(typeAdapter);
            //endregion
        }

        {//方向
            //region #方向
            directionAllBox = contentView.findViewById(R.id.cb_direction_all);
            directionBuyBox = contentView.findViewById(R.id.cb_direction_buy);
            directionAskBox = contentView.findViewById(R.id.cb_direction_ask);

            directionAllBox.setOnCheckedChangeListener(this);
            directionBuyBox.setOnCheckedChangeListener(this);
            directionAskBox.setOnCheckedChangeListener(this);
            //endregion

            //region #分类
            RecyclerView rcv_currency = contentView.findViewById(R.id.rcv_product);
            rcv_currency.addItemDecoration(new GridSpaceDecoration(ScreenUtil.getInstance().dpToPx(10.0F, context)));
            LinearLayoutManager linearLayoutManager_currency = new GridLayoutManager(context, 4);
            rcv_currency.setLayoutManager(linearLayoutManager_currency);

            productAdapter = new DirectionFilterDialog.ProductAdapter(context, filterOptions != null ? filterOptions.secondList : null);
            rcv_currency.setAdapter(productAdapter);
            //endregion
        }

        //重置
        contentView.findViewById(R.id.tv_reset).setOnClickListener(this);
        //确定
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

        // Syncs the boxes with any direction still held in the field; with null, nothing changes.
        updateDirectionChecks();
    }

    /**
     * Rebuilds both lists from scratch on each call. Type 1 gets five type labels and type 2 gets
     * six, each set including the operatevery string; any other type leaves the type list empty
     * and the label unchanged. For products, the operatevery entry is added before one name per
     * occupy item, matching the position-minus-one lookup in onClick.
     */
    public final void loadFilterOptions() {
        filterOptions = new StringLists();
        if (type == 1) {
            typeNameView.setText(ImageName.getAppString(R.string.totallyindication));
            filterOptions.addFirst(ImageName.getAppString(R.string.operatevery));
            filterOptions.addFirst(ImageName.getAppString(R.string.dinnerexpense));
            filterOptions.addFirst(ImageName.getAppString(R.string.bearexpose));
            filterOptions.addFirst(ImageName.getAppString(R.string.agencyorganize));
            filterOptions.addFirst(ImageName.getAppString(R.string.highlystand));
        } else if (type == 2) {
            typeNameView.setText(ImageName.getAppString(R.string.wonderfulblind));
            filterOptions.addFirst(ImageName.getAppString(R.string.operatevery));
            filterOptions.addFirst(ImageName.getAppString(R.string.blindhonest));
            filterOptions.addFirst(ImageName.getAppString(R.string.racialill));
            filterOptions.addFirst(ImageName.getAppString(R.string.benchbuyer));
            filterOptions.addFirst(ImageName.getAppString(R.string.stayfunny));
            filterOptions.addFirst(ImageName.getAppString(R.string.tacticauthority));
        }

        // Loads the product records; occupy.length bounds the loop below.
        occupy = OrderCache.getInstance().loadItemsByKeyChecked(StringDecoder.decode("", ""));
        filterOptions.addSecond(ImageName.getAppString(R.string.operatevery));
        // Each displayed name has two decoded substrings removed, while onClick later sends the
        // raw value read from the same record.
        for (int i = 0; i < occupy.length; i++)
            filterOptions.addSecond(occupy.get(i).getString(StringDecoder.decode("", ""))
                    .replace(StringDecoder.decode("", ""), "").replace(StringDecoder.decode("", ""), ""));
    }

    /**
     * Returns early if called before loadFilterOptions. A null direction leaves the boxes as they
     * are, a value equal to one of the two decoded strings checks the buy or ask box, and any
     * other non-null value checks the all box.
     */
    public void updateDirectionChecks() {
        if (filterOptions == null) return;
        if (direction == null) {

        } else if (direction.equals(StringDecoder.decode("", ""))) {
            directionBuyBox.setChecked(true);
            directionAllBox.setChecked(false);
            directionAskBox.setChecked(false);
        } else if (direction.equals(StringDecoder.decode("", ""))) {
            directionBuyBox.setChecked(false);
            directionAllBox.setChecked(false);
            directionAskBox.setChecked(true);
        } else {
            directionBuyBox.setChecked(false);
            directionAllBox.setChecked(true);
            directionAskBox.setChecked(false);
        }
    }

    /**
     * Calling setChecked(false) on a checked box fires onCheckedChanged, which already sets
     * direction to null; the explicit assignment also covers the case where no box was checked.
     * Both grids are refreshed so that no cell stays checked.
     */
    public final void resetSelection() {
        directionAllBox.setChecked(false);
        directionBuyBox.setChecked(false);
        directionAskBox.setChecked(false);
        direction = null;
        selectedProduct = -1;
        selectedType = -1;
        typeAdapter.notifyDataSetChanged();
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each checked branch unchecks the other two boxes first. Every such change re-enters this
        // method and sets direction to null, so direction is assigned last to keep the new value.
        // Unchecking a box by hand clears direction.
        int id = buttonView.getId();
        if (id == R.id.cb_direction_all) {
            if (isChecked) {
                directionAllBox.setChecked(Boolean.TRUE);
                directionBuyBox.setChecked(Boolean.FALSE);
                directionAskBox.setChecked(Boolean.FALSE);
                // The all box stores an empty string, which onClick sends as is.
                direction = "";
            } else {
                direction = null;
            }
        } else if (id == R.id.cb_direction_buy) {
            if (isChecked) {
                directionBuyBox.setChecked(Boolean.TRUE);
                directionAllBox.setChecked(Boolean.FALSE);
                directionAskBox.setChecked(Boolean.FALSE);
                direction = StringDecoder.decode("", "");
            } else {
                direction = null;
            }
        } else if (id == R.id.cb_direction_ask) {
            if (isChecked) {
                directionAskBox.setChecked(Boolean.TRUE);
                directionBuyBox.setChecked(Boolean.FALSE);
                directionAllBox.setChecked(Boolean.FALSE);
                direction = StringDecoder.decode("", "");
            } else {
                direction = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Network availability is checked before the throttle, so an offline tap only shows a
        // toast and changes nothing.
        if (!NetworkUtils.checkActivityNetwork()) {
            BaseActivity ct = ((BaseActivity) context);
            ct.showToastPopWindow(ImageName.getAppString(R.string.knowledgeappoint));
            return;
        }
        // Ignores the tap whenever checkThrottle returns true.
        if (ActionHelper.checkThrottle()) return;
        int id = v.getId();
        if (id == R.id.tv_reset) {
            searchEdit.setText("");
            resetSelection();
        } else if (id == R.id.tv_confirm) {
            // A typed keyword takes priority: it is sent alone with empty type, direction and
            // product values, and the selection is reset before the dialog is dismissed.
            if (!searchEdit.getText().toString().trim().equals("")) {
                listener.confirm(searchEdit.getText().toString().trim(), "", "", "");
                resetSelection();
                dismiss();
            } else {
                String skill = "";
                // -1 means no selection and position 0 is the leading operatevery entry, so both
                // send an empty product. Otherwise position p reads occupy item p-1; for example,
                // position 3 sends the value from occupy item 2.
                if (selectedProduct == -1) {
                    skill = "";
                } else if (selectedProduct == 0) {
                    skill = "";
                } else {
                    skill = occupy.get(selectedProduct - 1).getString(StringDecoder.decode("", ""));
                }
                String typeValue = "";
                // Positions 1 to 4 map to decoded values. -1, 0 and any position above 4, such as
                // position 5 for the sixth entry in the type 2 list, leave typeValue empty.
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
                }
                // On this path resetSelection is not called, so the chosen positions and direction
                // stay in the fields after dismiss.
                String directionValue = direction == null ? "" : direction;
                listener.confirm("", typeValue, directionValue, skill);
                dismiss();
            }
        }
    }

    /**
     * Single-choice grid over the product labels; it reads and writes the dialog's selectedProduct
     * instead of keeping its own selection state.
     */
    public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<String> items;

        public ProductAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Returns null for a null list or for an index outside 0 to size-1.
         */
        public final String getItem(int i) {
            if (items != null && i >= 0 && i < items.size())
                return items.get(i);
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new DirectionFilterDialog.ProductAdapter.ProductHolder(LayoutInflater.from(context).inflate(R.layout.funeralancient, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            String item = getItem(position);
            DirectionFilterDialog.ProductAdapter.ProductHolder holder = (DirectionFilterDialog.ProductAdapter.ProductHolder) viewHolder;
            holder.checkBox.setText(item);
            // Every bind sets the checked state explicitly, because recycled holders keep the
            // state of the cell they showed before.
            if (selectedProduct == position) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // The listener captures the bound position. Picking a new cell calls
            // notifyDataSetChanged so that the previously checked cell is rebound unchecked.
            // Tapping the checked cell clears the selection and unchecks only that cell, since no
            // other cell is checked.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedProduct == position) {
                        selectedProduct = -1;
                        holder.checkBox.setChecked(false);
                    } else {
                        selectedProduct = position;
                        holder.checkBox.setChecked(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid.
            return items == null ? 0 : items.size();
        }

        public class ProductHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public ProductHolder(View itemView) {
                super(itemView);
                // Both adapters inflate the same item layout and use its rb_country box.
                checkBox = itemView.findViewById(R.id.rb_country);
            }
        }
    }

    /**
     * Same single-choice logic as ProductAdapter, driving selectedType instead; the positions it
     * stores are what the switch in onClick maps to type values.
     */
    public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<String> items;

        public TypeAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        public final String getItem(int i) {
            if (items != null && i >= 0 && i < items.size())
                return items.get(i);
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new DirectionFilterDialog.TypeAdapter.TypeHolder(LayoutInflater.from(context).inflate(R.layout.funeralancient, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            String item = getItem(position);
            DirectionFilterDialog.TypeAdapter.TypeHolder holder = (DirectionFilterDialog.TypeAdapter.TypeHolder) viewHolder;
            holder.checkBox.setText(item);
            if (selectedType == position) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // A new pick refreshes all cells, and tapping the current pick again sets selectedType
            // back to -1.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedType == position) {
                        selectedType = -1;
                        holder.checkBox.setChecked(false);
                    } else {
                        selectedType = position;
                        holder.checkBox.setChecked(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public class TypeHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public TypeHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.rb_country);
            }
        }
    }

    /**
     * Receives either a keyword with the other three values empty, or an empty keyword with the
     * type, direction and product values built in onClick.
     */
    public interface OnConfirmListener {
        void confirm(String keyword, String type, String direction, String product);
    }
}
