package indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback3.ItemActionListener;
import app.text3.ViewUtil;
import app.ui.util.ActionHelper;
import com.base.common.GTConfig;
import dialog.BaseDialog;
import hyh.ph.bn.R;
import text.StringDecoder;

/**
 * 主图/副图高度比例菜单: 8:2 或 6:4.
 */
public class IndicatorMenuPopup extends BaseDialog {

    public static final String[] RATIOS = {"8:2", "6:4"};

    public ItemActionListener listener;

    public int selectedIndex = 0;

    public IndicatorMenuPopup(Context context, ItemActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void initLayoutId() {
        layoutId = R.layout.historicfear;
    }

    @Override
    public void bindViews(View popupView) {
        selectedIndex = GTConfig.instance().getBool(StringDecoder.decode("", ""), false) ? 0 : 1;
        RecyclerView list = popupView.findViewById(R.id.pop_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), RATIOS.length));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                int padding = (int) ViewUtil.dpToPx(12f);
                view.setPadding(padding, padding, padding, padding);
                view.setGravity(Gravity.CENTER);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView view = (TextView) holder.itemView;
                view.setText(RATIOS[position]);
                view.setSelected(position == selectedIndex);
                view.setAlpha(position == selectedIndex ? 1f : 0.5f);
                view.setOnClickListener(v -> {
                    selectedIndex = holder.getAdapterPosition();
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return RATIOS.length;
            }
        });
        popupView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        popupView.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (ActionHelper.checkThrottle()) {
                return;
            }
            if (listener != null) {
                listener.onItemAction(selectedIndex, null);
            }
            dismiss();
        });
    }
}
