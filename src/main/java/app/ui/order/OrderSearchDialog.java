/*
 * A dialog for searching orders, either by a typed order ID or by picking one type label from a
 * four-column checkbox grid. The confirm button passes the choice to a SearchCallback. The dialog
 * and its inner adapter share selectedIndex: the adapter writes it on taps, and onClick reads it
 * to choose a type code. initLayoutId must run before bindViews, because bindViews needs the
 * context it sets, and loadTypes must fill typeList before the adapter is built.
 */
package app.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.AppResources;
import decoration.GridSpaceDecoration;
import dialog.BaseDialog;
import app.history.BaseActivity;
import app.network.NetworkUtils;
import app.search.SearchInputWatcher;
import app.ui.util.ActionHelper;
import app.common2.ScreenUtil;
import lists.StringLists;
import hyh.ph.bn.R;
import java.util.List;
import text.StringDecoder;

public class OrderSearchDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Adapter position of the checked type, or -1 when nothing is checked. The grid writes it and
     * onClick reads it.
     */
    public int selectedIndex = -1;

    public Context context;


    /**
     * Filled by loadTypes. Its firstList is the data the grid shows.
     */
    public StringLists typeList;

    /**
     * Must be set through setCallback before confirm is tapped, because onClick calls it directly.
     */
    public SearchCallback callback;

    public OrderTypeAdapter orderTypeAdapter;

    public EditText searchEditText;

    public OrderSearchDialog( Context context) {
        super(context);
    }

    @Override
    public void initLayoutId() {
        // Later code casts this context to BaseActivity in onClick and uses it for layout
        // inflation and dp conversion.
        context = activity;
        layoutId = R.layout.persuadefine;
    }

    @Override
    public void bindViews( View dialogView) {
        // Runs first so that typeList exists when the adapter is created below.
        loadTypes();
        searchEditText= dialogView.findViewById(R.id.et_search_orderid);
        SearchInputWatcher.attach(searchEditText, R.id.et_search_orderid_clean);

        RecyclerView rvType = dialogView.findViewById(R.id.rcv_type);
        // Converts 10 dp to pixels for the space between grid cells.
        rvType.addItemDecoration(new GridSpaceDecoration(ScreenUtil.getInstance().dpToPx(10.0F,context)));
        rvType.setLayoutManager(new GridLayoutManager(context,4));
        // With no list, the adapter gets null data and getItemCount shows an empty grid.
        orderTypeAdapter = new OrderTypeAdapter(context, typeList == null ? null : typeList.firstList);
        rvType.setAdapter(orderTypeAdapter);

        dialogView.findViewById(R.id.tv_reset).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * Seven labels, which become adapter positions 0 to 6.
     */
    public final void loadTypes(){
        typeList = new StringLists();
        typeList.addFirst(AppResources.getAppString(R.string.wonderpeace));
        typeList.addFirst(AppResources.getAppString(R.string.ceremonydefendant));
        typeList.addFirst(AppResources.getAppString(R.string.cablemark));
        typeList.addFirst(AppResources.getAppString(R.string.saltparticular));
        typeList.addFirst(AppResources.getAppString(R.string.lawnlimitation));
        typeList.addFirst(AppResources.getAppString(R.string.streamart));
        typeList.addFirst(AppResources.getAppString(R.string.simplepackage));
    }

    public final void resetSelection(){
        selectedIndex = -1;
        // Rebinds every holder so that each checkbox unchecks. The adapter must already exist, so
        // call this only after bindViews.
        orderTypeAdapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View view) {

        // The network check comes before anything else: with no connection, the tap only shows a
        // toast.
        if(!NetworkUtils.checkActivityNetwork()){
            ((BaseActivity)context).showToastPopWindow(AppResources.getAppString(R.string.knowledgeappoint));
            return;
        }
        // A throttled tap, one where checkThrottle returns true, is dropped.
        if(ActionHelper.checkThrottle()){
            return;
        }

        int id = view.getId();
        if ( id == R.id.tv_reset) {
            searchEditText.setText("");
            resetSelection();
        } else if ( id == R.id.tv_confirm) {
            // A typed ID takes precedence: any checked type is ignored and cleared, and the type
            // argument is passed as an empty literal.
            if(!searchEditText.getText().toString().trim().equals("")){
                //输入编号搜索

                callback.onConfirm(searchEditText.getText().toString().trim(),"");
                resetSelection();
                dismiss();
                return;
            }
            String type = "";
            // Maps positions 1 to 6 to their decoded type codes. Position 0, the first label, and
            // -1 both keep the empty literal from above, so they send the same result. For
            // example, checking the fourth label (position 3) sends case 3's code.
            switch (selectedIndex){
                case 1:
                    type = StringDecoder.decode("", "");
                    break;
                case 2:
                    type = StringDecoder.decode("", "");
                    break;
                case 3:
                    type = StringDecoder.decode("", "");
                    break;
                case 4:
                    type = StringDecoder.decode("", "");
                    break;
                case 5:
                    type = StringDecoder.decode("", "");
                    break;
                case 6:
                    type = StringDecoder.decode("", "");
                    break;
                default:
                    break;
            }
            // Unlike the ID path, this path leaves selectedIndex as it is.
            callback.onConfirm("",type);
            dismiss();
        }
    }

    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    public interface SearchCallback{
        void onConfirm(String orderId,String orderType);
    }


    /**
     * An inner, non-static class, so its click handlers update the dialog's selectedIndex
     * directly.
     */
    public class OrderTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<String> data;

        public OrderTypeAdapter(Context context, List<String> data) {
            this.context = context;

            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent,  int viewType) {
            View view =  LayoutInflater.from(context).inflate(R.layout.funeralancient, parent, false);
            return new CheckViewHolder(view);
        }


        public class CheckViewHolder extends RecyclerView.ViewHolder{

            public CheckBox checkBox;
            public CheckViewHolder( View view) {
                super(view);
                checkBox = view.findViewById(R.id.rb_country);
            }
        }

        @Override
        public void onBindViewHolder( RecyclerView.ViewHolder holder,  final int position) {
            final String item = getItem(position);
            CheckViewHolder checkViewHolder= (CheckViewHolder) holder;

            checkViewHolder.checkBox.setText(item);


            // The checked state is rebuilt from selectedIndex on every bind, so recycled holders
            // never keep a stale tick.
            if (selectedIndex == position) {
                checkViewHolder.checkBox.setChecked(true);
            } else {
                checkViewHolder.checkBox.setChecked(false);
            }

            checkViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the checked item clears only that box. Checking another item calls
                    // notifyDataSetChanged so that the previously checked one rebinds unchecked.
                    // The position here is the one captured at bind time.
                    if (selectedIndex == position) {
                        selectedIndex = -1;
                        checkViewHolder.checkBox.setChecked(false);
                    } else {
                        selectedIndex = position;
                        checkViewHolder.checkBox.setChecked(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        /**
         * Returns null when the data is missing or the position is out of range.
         */
        public final String getItem( int position) {
            if (data != null && position >= 0 && position < data.size()) {
                return data.get(position);
            } else {
                return null;
            }
        }


    }
}
