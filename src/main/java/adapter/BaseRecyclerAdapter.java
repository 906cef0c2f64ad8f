package adapter;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.history.BaseActivity;
import model.DataCache;

/**
 * 列表适配器基类：按布局id创建条目，整条/局部（payloads）绑定，按id刷新条目，重新载入数据。
 * 子类实现getLayoutId、createViewHolder与onBindViewHolder，按需重写其余钩子。
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public BaseActivity activity;
    public Activity hostContext;
    public Activity mContext;
    public RecyclerView recyclerView;
    public LayoutInflater layoutInflater;

    public boolean simpleMode;
    public boolean showAll;
    public boolean easyLayout;
    /** 暂停条目刷新 */
    public boolean updatesPaused;
    public boolean suspended;
    public boolean paused;
    public boolean notifyEnabled = true;

    public final BindTracker tracker = new BindTracker();
    public final Precision precision = new Precision();
    /** 条目中拼接带颜色、可点击的文字 */
    public final DataCache spanBuilder = new DataCache();

    private boolean reloading;

    public BaseRecyclerAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.hostContext = context instanceof Activity ? (Activity) context : null;
        this.activity = context instanceof BaseActivity ? (BaseActivity) context : null;
        this.mContext = hostContext;
        this.recyclerView = recyclerView;
        this.layoutInflater = LayoutInflater.from(context);
    }

    // ---------- 创建条目 ----------

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(getLayoutId(), parent, false);
        return createViewHolder(view, viewType);
    }

    /** 条目布局id */
    public abstract int getLayoutId();

    public abstract RecyclerView.ViewHolder createViewHolder(View view, int viewType);

    // ---------- 局部绑定（payloads） ----------

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindItemPayloads(holder, payloads);
        }
        if (position == getItemCount() - 1) {
            onLoadMore();
        }
    }

    /** 局部刷新；未重写时整条重新绑定 */
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {
        onBindViewHolder(holder, holder.getAdapterPosition());
    }

    /** 绑定到最后一条时调用 */
    public void onLoadMore() {
    }

    // ---------- 数据刷新 ----------

    /** 重新载入数据并刷新（子类重写reload） */
    public void refreshData() {
        if (reloading) {
            notifyDataSetChanged();
            return;
        }
        reloading = true;
        try {
            reload();
        } finally {
            reloading = false;
        }
    }

    public void reload() {
        notifyDataSetChanged();
    }

    /** 开始定时刷新 */
    public void startRefresh() {
        notifyDataSetChanged();
    }

    // ---------- 按id刷新条目（id由子类在自己的数据中查找） ----------

    /** 单条刷新钩子：基类不持有数据 */
    public void updateItem(int id) {
    }

    /** 多条刷新：逐个交给handleUpdate */
    public void updateItems(ArrayList<Integer> ids) {
        if (ids != null) {
            for (Integer id : ids) {
                handleUpdate(id);
            }
        }
    }

    /** 多条刷新中的一条：基类不持有数据 */
    public void handleUpdate(int id) {
    }

    // ---------- 生命周期 ----------

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        setup();
    }

    /** 接到列表时的初始化钩子 */
    public void setup() {
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        release();
    }

    /** 离开列表时的释放钩子 */
    public void release() {
    }

    /** 绑定计数：记录绑定次数和最近一次绑定时间 */
    public static class BindTracker {
        public int count;
        public long lastTime;

        public void reset() {
            count = 0;
            lastTime = 0;
        }

        public void track() {
            count++;
            lastTime = currentTime();
        }

        public long currentTime() {
            return SystemClock.uptimeMillis();
        }
    }

    /** 数值显示的小数位数 */
    public static class Precision {
        public int digits = 2;

        public int getDigits() {
            return digits;
        }
    }
}
