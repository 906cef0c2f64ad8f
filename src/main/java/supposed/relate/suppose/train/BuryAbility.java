package supposed.relate.suppose.train;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cookie.climate.organic.ReferRun;

/**
 * 选图网格: 已选图片的缩略图 (可删除, 点击预览), 未满最多张数时末尾一格用来添加
 */
public class BuryAbility extends RecyclerView {

    public interface PickImageListener {
        void onAdd(BuryAbility view);

        void onPreview(BuryAbility view, int position);

        void onRemove(BuryAbility view, ReferRun holder, String path);
    }

    public static final int COLUMNS = 4;

    public final ArrayList<String> paths = new ArrayList<>();
    public int maxCount = 9;
    public PickImageListener listener;

    public BuryAbility(Context context) {
        this(context, null);
    }

    public BuryAbility(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, COLUMNS));
        setAdapter(new Adapter<ReferRun>() {
            @Override
            public ReferRun onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ReferRun(parent.getContext(), parent.getWidth() / COLUMNS);
            }

            @Override
            public void onBindViewHolder(final ReferRun holder, int position) {
                final boolean add = position == paths.size();
                holder.removeView.setVisibility(add ? GONE : VISIBLE);
                if (add) {
                    holder.imageView.setImageResource(android.R.drawable.ic_input_add);
                } else {
                    Glide.with(holder.imageView).load(paths.get(position)).into(holder.imageView);
                }
                holder.imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) return;
                        if (add) {
                            listener.onAdd(BuryAbility.this);
                        } else {
                            listener.onPreview(BuryAbility.this, holder.getAdapterPosition());
                        }
                    }
                });
                holder.removeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (pos < 0 || pos >= paths.size()) return;
                        String path = paths.remove(pos);
                        getAdapter().notifyDataSetChanged();
                        if (listener != null) listener.onRemove(BuryAbility.this, holder, path);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return paths.size() < maxCount ? paths.size() + 1 : paths.size();
            }
        });
    }

    public void setMaxCount(int count) {
        maxCount = count;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnPickImageListener(PickImageListener l) {
        listener = l;
    }

    public void addImage(String path) {
        if (paths.size() < maxCount) {
            paths.add(path);
            getAdapter().notifyDataSetChanged();
        }
    }

    public void removeImages(List<String> remove) {
        paths.removeAll(remove);
        getAdapter().notifyDataSetChanged();
    }
}
