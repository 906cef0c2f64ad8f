package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import holder.ValueSink;

/**
 * 单一布局的列表适配器：持有数据列表，按布局id创建条目，子类在convert（或onBindItem）中绑定数据，
 * 条目点击由子类调用getOnItemClickListener()转发。
 */
public abstract class BaseListAdapter<T, VH extends ValueSink> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(BaseListAdapter adapter, View view, int position);
    }

    public Context context;
    public final int layoutResId;
    public List<T> data;
    private OnItemClickListener onItemClickListener;

    public BaseListAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    public VH createItemHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return (VH) new ValueSink(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convert(holder, getItem(position));
    }

    /** 绑定一条数据：子类重写convert或onBindItem之一 */
    public void convert(VH holder, T item) {
        onBindItem(holder, item);
    }

    /** 最后一级绑定钩子 */
    public void onBindItem(VH holder, T item) {
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** 替换全部数据 */
    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        notifyDataSetChanged();
    }

    public void setList(List<T> newData) {
        setNewData(newData);
    }

    public void setData(List<T> newData) {
        setNewData(newData);
    }

    /** 复制给定数据替换原有数据（不持有传入的列表） */
    public void replaceData(List<T> newData) {
        if (newData != data) {
            data.clear();
            if (newData != null) {
                data.addAll(newData);
            }
        }
        notifyDataSetChanged();
    }

    /** 在末尾追加数据 */
    public void addData(List<T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
