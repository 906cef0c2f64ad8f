/*
 * Shows a filter dialog where the user either types an order id or picks one type from a
 * four-column grid of checkboxes, then reports the choice through OnConfirmListener. bindViews
 * fills the type labels, wires the search field and the grid, and sends taps on reset and confirm
 * to onClick. The outer selectedIndex is shared state: TypeAdapter writes it when a checkbox is
 * tapped and onClick reads it to choose the type value. On confirm a non-blank search text takes
 * priority and is reported with an empty type; otherwise the text is reported empty and the type
 * comes from selectedIndex.
 */
package ui.orderfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.BaseActivity;
import decoration.GridSpaceDecoration;
import dialog.BaseDialog;
import app.network.NetworkUtils;
import app.common2.ScreenUtil;
import app.search.SearchInputWatcher;
import app.ui.util.ActionHelper;
import hyh.ph.bn.R;

import java.util.List;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

/**
 * The dialog is its own click handler for the reset and confirm buttons.
 */
public class OrderFilterPopup extends BaseDialog implements View.OnClickListener{

    public EditText searchInput;
    public lists.StringLists typeList;


    public OnConfirmListener listener;
    public TypeAdapter adapter;
    public Context context;
    public int selectedIndex = -1;   // 當前選中的位置（-1 為未選中）


    public OrderFilterPopup(Context context) {
        super(context);
    }

    @Override
    public void initLayoutId()
    {
        // context is set here from activity and bindViews uses it for sizes, the layout manager
        // and the adapter, so this must run before bindViews.
        context=activity;
        layoutId = R.layout.persuadefine; // 佈局資源 ID
    }

    @Override
    public void bindViews(View popupView) {
        // 初始化類型資料
        populateTypes();

        // 初始化輸入框
        searchInput = popupView.findViewById(R.id.et_search_orderid);
        SearchInputWatcher.attach(searchInput, R.id.et_search_orderid_clean);

        // 初始化 RecyclerView 並設定網格佈局（每行 4 個）
        RecyclerView recyclerView = popupView.findViewById(R.id.rcv_type);
        // Converts 10 dp to pixels for the gap between grid cells.
        recyclerView.addItemDecoration(new GridSpaceDecoration(ScreenUtil.getInstance().dpToPx(10.0F,context)));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The adapter gets typeList.firstList, which holds the labels passed to addFirst in
        // populateTypes.
        adapter = new TypeAdapter(context,typeList==null?null:typeList.firstList);
        recyclerView.setAdapter(adapter);

        // 設置重置按鈕點擊事件
        popupView.findViewById(R.id.tv_reset).setOnClickListener(this);

        // 設置確認按鈕點擊事件
        popupView.findViewById(R.id.tv_confirm).setOnClickListener(this);

    }

     //初始化類型資料
    public final void populateTypes() {
        // Builds a new list on each call and passes 17 string resources to addFirst.
        typeList=new lists.StringLists();
        typeList.addFirst(ImageName.getAppString(R.string.operatevery));
        typeList.addFirst(ImageName.getAppString(R.string.concertpatch));
        typeList.addFirst(ImageName.getAppString(R.string.muchlearn));
        typeList.addFirst(ImageName.getAppString(R.string.talkleave));
        typeList.addFirst(ImageName.getAppString(R.string.kneesoccer));
        typeList.addFirst(ImageName.getAppString(R.string.accessrice));
        typeList.addFirst(ImageName.getAppString(R.string.touriststrategic));
        typeList.addFirst(ImageName.getAppString(R.string.communityscheme));
        typeList.addFirst(ImageName.getAppString(R.string.floorexample));
        typeList.addFirst(ImageName.getAppString(R.string.eastwater));
        typeList.addFirst(ImageName.getAppString(R.string.lightpossible));
        typeList.addFirst(ImageName.getAppString(R.string.whomflight));
        typeList.addFirst(ImageName.getAppString(R.string.advocatemechanism));
        typeList.addFirst(ImageName.getAppString(R.string.sportpenalty));
        typeList.addFirst(ImageName.getAppString(R.string.suitbible));
        typeList.addFirst(ImageName.getAppString(R.string.comfortevening));
        typeList.addFirst(ImageName.getAppString(R.string.athleteemployee));

    }

    // 重置選擇狀態
    public final void resetSelection() {
        // Clears the choice and rebinds all cells so every checkbox is shown unchecked.
        selectedIndex = -1;
        adapter.notifyDataSetChanged();  // 重新繪製 Adapter，取消所有選中項
    }

    @Override
    public void onClick(View v)
    {
        // Any button does nothing without a network connection; the toast requires context to be a
        // BaseActivity, or the cast throws.
        if(!NetworkUtils.checkActivityNetwork())
        {
            ((BaseActivity)context).showToastPopWindow(ImageName.getAppString(R.string.knowledgeappoint));
            return;
        }

        if(ActionHelper.checkThrottle()) //频率过快
        {
            return;
        }

        int id=v.getId();
        if(id==R.id.tv_reset) //重置
        {
            searchInput.setText("");
            resetSelection();
        }

        else if(id==R.id.tv_confirm) //确定
        {
            // The trimmed search text wins over any type selection; the selection is cleared
            // before dismiss, so reopening the same dialog shows no type checked.
            if(!searchInput.getText().toString().trim().equals(""))
            {
                listener.onConfirm(searchInput.getText().toString().trim(),"");
                resetSelection();
                dismiss();
                return;
            }

            // Stays as set here when no case matches: selectedIndex -1 (nothing picked) and
            // position 0 both reach onConfirm with this value.
            String type="";
            // Positions 1 to 16 each have a case, and every case calls StringDecoder.decode with
            // the same pair of arguments.
            switch (selectedIndex)
            {
                case 1:
                    type= StringDecoder.decode("","");

                    break;

                case 2:
                    type= StringDecoder.decode("","");
                    break;

                case 3:
                    type= StringDecoder.decode("","");
                    break;

                case 4:
                    type= StringDecoder.decode("","");
                    break;

                case 5:
                    type= StringDecoder.decode("","");
                    break;

                case 6:
                    type= StringDecoder.decode("","");
                    break;

                case 7:
                    type= StringDecoder.decode("","");
                    break;

                case 8:
                    type= StringDecoder.decode("","");
                    break;

                case 9:
                    type= StringDecoder.decode("","");
                    break;

                case 10:
                    type= StringDecoder.decode("","");
                    break;

                case 11:
                    type= StringDecoder.decode("","");
                    break;

                case 12:
                    type= StringDecoder.decode("","");
                    break;

                case 13:
                    type= StringDecoder.decode("","");
                    break;

                case 14:
                    type= StringDecoder.decode("","");
                    break;

                case 15:
                    type= StringDecoder.decode("","");
                    break;

                case 16:
                    type= StringDecoder.decode("","");
                    break;

            }
            // On this path the search text is always reported empty and the selection is left as
            // it was.
            listener.onConfirm("",type);
            dismiss();
        }
    }




    /**
     * Non-static inner class, so its click handlers change the dialog's selectedIndex directly.
     */
    public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<String> items;
        public Context context;

        // 構造函數，接收上下文和資料列表
        public TypeAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.funeralancient, parent, false);
            return new TypeHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String itemText = getItem(position);
            TypeHolder typeHolder = (TypeHolder) holder;

            typeHolder.checkBox.setText(itemText);  // 設置文本

            // Sets the checked state on every bind, because a recycled checkbox keeps whatever
            // state it had before.
            if (selectedIndex == position) {
                typeHolder.checkBox.setChecked(true);
            } else {
                typeHolder.checkBox.setChecked(false);
            }

            // 設置點擊事件
            typeHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the checked item clears the selection and unchecks only this box; no
                    // other cell needs a change.
                    if (selectedIndex == position) {  // 如果點擊的是當前選中項
                        selectedIndex = -1;     // 取消選中
                        typeHolder.checkBox.setChecked(false);
                    } else {
                        // Selecting a new item rebinds all cells so the earlier one is unchecked;
                        // with 2 selected, tapping 5 sets selectedIndex to 5 and the rebind
                        // unchecks 2.
                        selectedIndex = position;  // 選中點擊的項
                        typeHolder.checkBox.setChecked(true);
                        notifyDataSetChanged();    // 刷新列表，確保唯一選中狀態
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();  // 返回資料列表的大小
        }

        // 獲取指定位置的資料項
        public final String getItem(int position) {
            // Returns null for a missing list or an out-of-range position, so the checkbox text is
            // set to null.
            if (items != null && position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        // 初始化佈局元素 (ViewHolder)
        public class TypeHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public TypeHolder(@NonNull View itemView) {
                super(itemView);
                checkBox=itemView.findViewById(R.id.rb_country);
            }
        }
    }


    /**
     * Must be set before confirm is tapped, because onClick calls the listener without checking
     * it.
     */
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }


    /**
     * Receives either (trimmed search text, "") or ("", the type value from onClick).
     */
    public interface OnConfirmListener {
        void onConfirm(String searchText, String searchType);
    }



}
