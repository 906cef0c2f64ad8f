/*
 * Feeds a RecyclerView with menu rows built from LapWorried records, creating one holder per row
 * from a single layout and filling its title, icon and tip text. Each row is handled according to
 * a string field of its record, compared against decoded keys. A row matching the first key takes
 * its text and icon from GTConfig state instead of from the record. Other rows choose a tip by key
 * and usually read the title and image name from the record. Binding stores the row position as
 * the view's tag, and the holder's click handler reads it back to notify the ItemActionListener
 * and report a status.
 */
package app.home.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import app.api.ApiClient;

import app.callback3.ItemActionListener;

import text.StringDecoder;

import hyh.ph.bn.R;

import app.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import supposed.character.couch.behind.ImageName;

import yesterday.fate.ideal.lab.PmDeputy;

/*
 * 菜单选项adapter
 */
public class MoreItemAdapter extends RecyclerView.Adapter {

    /**
     * Kept only so the click handler can build an ApiClient with it.
     */
    public Activity activity;
    public LayoutInflater inflater = null;
    public ItemActionListener listener = null;
    public List<LapWorried> items;

    /**
     * Starting with an empty list lets getItemCount return 0 and binding skip rows until setItems
     * supplies data.
     */
    public MoreItemAdapter(Activity activity, ItemActionListener listener) {
        inflater = activity.getLayoutInflater();
        this.listener = listener;
        this.items = new ArrayList<>();
        this.activity = activity;
    }

    /**
     * Returns null when the list is null or the position is out of range, so onBindViewHolder can
     * skip the row instead of throwing.
     */
    public LapWorried getItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    /**
     * Swaps in the caller's list reference and redraws every row; passing null makes getItemCount
     * return 0.
     */
    public void setItems(List<LapWorried> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id simply mirrors the position, so position 3 gives id 3.
        return (long) position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.displaydifficulty, parent, false);
        return new MoreViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        MoreViewHolder holder = (MoreViewHolder) holder2;
        LapWorried lab = getItem(position);
        if (lab == null || holder == null) {
            return;
        }

        // Every later branch compares this field, so it decides both which tip is shown and where
        // the title and icon come from.
        String link_key = lab.getString(StringDecoder.decode("", ""));

        // view tag 保存位置，点击时取出
        holder.itemView.setTag(position);

        if (link_key.equals(StringDecoder.decode("", ""))) {
            // The state check comes before the boolean flag, so state 2 shows the real-account
            // entry even when the flag is false.
            if (GTConfig.instance().getState() == 2) {
                holder.title.setText(ImageName.getAppString(R.string.agendaspecies));
                holder.icon.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.theme_home_more_real));
                holder.tips.setVisibility(View.INVISIBLE);
            } else if (GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), true) == false) {
                holder.title.setText(ImageName.getAppString(R.string.publiclyanalyst));
                holder.icon.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.theme_home_more_demo));
                // 模拟账户点击提示
                holder.tips.setText(ImageName.getAppString(R.string.crewdocument));
                holder.tips.setVisibility(View.VISIBLE);
            } else {
                holder.title.setText(ImageName.getAppString(R.string.virusgovernment));
                holder.icon.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.theme_home_more_real));
                holder.tips.setVisibility(View.INVISIBLE);
            }
        } else {
            // Sets only the tip; the title and icon are chosen separately in the chain that
            // follows.
            if (link_key.equals(StringDecoder.decode("", ""))) {
                holder.tips.setVisibility(View.VISIBLE);
                // The same integralEnabled flag also switches this key's title and icon to a fixed
                // image below.
                if (GTConfig.instance().integralEnabled) {
                    holder.tips.setText(StringDecoder.decode("", ""));
                } else {
                    holder.tips.setText(ImageName.getAppString(R.string.oddstreatment));
                }
            } else if (link_key.equals(StringDecoder.decode("", ""))) {
                holder.tips.setText(ImageName.getAppString(R.string.applicationfor));
                holder.tips.setVisibility(View.VISIBLE);
            } else if (link_key.equals(StringDecoder.decode("", ""))) {
                holder.tips.setText(ImageName.getAppString(R.string.savingguest));
                holder.tips.setVisibility(View.VISIBLE);
            } else {
                holder.tips.setVisibility(View.INVISIBLE);
            }

            // Only this key can ignore the record's own title and image; every other key reads
            // both from the record.
            if (link_key.equals(StringDecoder.decode("", ""))) {
                if (GTConfig.instance().integralEnabled) {
                    holder.title.setText(ImageName.getAppString(R.string.clueperceive));
                    String _img = PmDeputy.theme_home_integral2;
                    holder.icon.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), _img));
                } else {
                    holder.title.setText(lab.getString(StringDecoder.decode("", "")));
                    String _img = lab.getString(StringDecoder.decode("", ""));
                    holder.icon.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), _img));
                }
            } else {
                holder.title.setText(lab.getString(StringDecoder.decode("", "")));
                String _img = lab.getString(StringDecoder.decode("", ""));
                holder.icon.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), _img));
            }
        }
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView tips;

        public MoreViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv);
            icon = (ImageView) itemView.findViewById(R.id.iv_img);
            tips = (TextView) itemView.findViewById(R.id.item_new_tips);


            // 点击事件
            itemView.findViewById(R.id.rl_click).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
        }

        public void onItemClick(View v) {
            if (listener != null) {
                // The tag holds the position from the last bind, which is the index used to fetch
                // the item.
                int position = (Integer) itemView.getTag();
                listener.onItemAction(position, items.get(position));
                // The reported code is offset by the position, e.g. position 2 reports 60.
                new ApiClient(activity)
                        .reportStatus(58 + position);
            }
        }
    }
}
