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
 * 子类的各个钩子在不同子类中名称不同，基类按顺序逐个委托，子类重写其中一个即可。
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
    public final BindTracker bindTracker = tracker;
    public final BindTracker bindMonitor = tracker;
    public final BindTracker updater = tracker;
    public final BindTracker clock = tracker;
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

    /** 条目布局id：子类重写getLayoutId、getItemLayoutId、getItemLayout之一 */
    public int getLayoutId() {
        return getItemLayoutId();
    }

    public int getItemLayoutId() {
        return getItemLayout();
    }

    public int getItemLayout() {
        return getLayoutId();
    }

    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return createHolder(view, viewType);
    }

    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return createItemHolder(view, viewType);
    }

    public RecyclerView.ViewHolder createItemHolder(View view, int viewType) {
        return newViewHolder(view, viewType);
    }

    public RecyclerView.ViewHolder newViewHolder(View view, int viewType) {
        return onCreateItemHolder(view, viewType);
    }

    public RecyclerView.ViewHolder onCreateItemHolder(View view, int viewType) {
        return onCreateItemViewHolder(view, viewType);
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return onCreateViewHolder(view, viewType);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return onCreateHolder(view, viewType);
    }

    public RecyclerView.ViewHolder onCreateHolder(View view, int viewType) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    // ---------- 整条绑定 ----------

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        onBindItem(holder, position);
    }

    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHolder(holder, position);
    }

    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemView(holder, position);
    }

    /** 最后一级绑定钩子：基类不持有数据，无内容可绑定 */
    public void onBindItemView(RecyclerView.ViewHolder holder, int position) {
    }

    // ---------- 局部绑定（payloads） ----------

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindItemPayloads(holder, position, payloads);
        }
        if (position == getItemCount() - 1) {
            onLoadMore();
        }
    }

    public void onBindItemPayloads(RecyclerView.ViewHolder holder, int position, List payloads) {
        onBindViewHolderWithPayloads(holder, payloads);
    }

    public void onBindViewHolderWithPayloads(RecyclerView.ViewHolder holder, List payloads) {
        bindItemPayload(holder, payloads);
    }

    public void bindItemPayload(RecyclerView.ViewHolder holder, List payloads) {
        onBindViewHolder(holder, payloads);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, List payloads) {
        bindPayloads(holder, payloads);
    }

    public void bindPayloads(RecyclerView.ViewHolder holder, List payloads) {
        bindPayload(holder, payloads);
    }

    public void bindPayload(RecyclerView.ViewHolder holder, List payloads) {
        onBindViewHolderPayloads(holder, payloads);
    }

    public void onBindViewHolderPayloads(RecyclerView.ViewHolder holder, List payloads) {
        bindPartial(holder, payloads);
    }

    public void bindPartial(RecyclerView.ViewHolder holder, List payloads) {
        partialBind(holder, payloads);
    }

    public void partialBind(RecyclerView.ViewHolder holder, List payloads) {
        bindWithPayloads(holder, payloads);
    }

    public void bindWithPayloads(RecyclerView.ViewHolder holder, List payloads) {
        onRebind(holder, payloads);
    }

    public void onRebind(RecyclerView.ViewHolder holder, List payloads) {
        onBindPayloads(holder, payloads);
    }

    public void onBindPayloads(RecyclerView.ViewHolder holder, List payloads) {
        onBindPayload(holder, payloads);
    }

    public void onBindPayload(RecyclerView.ViewHolder holder, List payloads) {
        onBindItemPayloads(holder, payloads);
    }

    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {
        onBindHolderPayloads(holder, payloads);
    }

    public void onBindHolderPayloads(RecyclerView.ViewHolder holder, List payloads) {
        bindHolderPayloads(holder, payloads);
    }

    /** 未处理局部刷新时整条重新绑定 */
    public void bindHolderPayloads(RecyclerView.ViewHolder holder, List payloads) {
        onBindViewHolder(holder, holder.getAdapterPosition());
    }

    /** 绑定到最后一条时调用 */
    public void onLoadMore() {
    }

    // ---------- 数据刷新 ----------

    /** 重新载入数据并刷新（子类重写reload或loadData） */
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
        loadData();
    }

    public void loadData() {
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    public void onDataLoaded() {
        notifyDataSetChanged();
    }

    public void onDataChanged() {
        notifyDataSetChanged();
    }

    public void prepareRefresh() {
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        refreshData();
    }

    /** 开始定时刷新（子类重写startRefresh、onDataReady或refresh） */
    public void startTicker() {
        startRefresh();
    }

    public void startRefresh() {
        onDataReady();
    }

    public void onDataReady() {
        refresh();
    }

    // ---------- 按id刷新条目（id由子类在自己的数据中查找） ----------

    public void refreshItem(int id) {
        updateItem(id);
    }

    public void updateItem(int id) {
        handleEvent(id);
    }

    public void handleEvent(int id) {
        onItemChanged(id);
    }

    public void onItemChanged(int id) {
        onDataChanged(id);
    }

    /** 最后一级单条刷新钩子：基类不持有数据 */
    public void onDataChanged(int id) {
    }

    public void refreshItems(ArrayList<Integer> ids) {
        updateItems(ids);
    }

    public void updateItems(ArrayList<Integer> ids) {
        onItemsChanged(ids);
    }

    public void onItemsChanged(ArrayList<Integer> ids) {
        if (ids != null) {
            for (Integer id : ids) {
                handleUpdate(id);
            }
        }
    }

    /** 最后一级多条刷新钩子：基类不持有数据 */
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
        initData();
    }

    public void initData() {
        onInit();
    }

    public void onInit() {
        onPrepare();
    }

    public void onPrepare() {
        onReset();
    }

    public void onReset() {
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        release();
    }

    /** 离开列表时的释放钩子 */
    public void release() {
        clear();
    }

    public void clear() {
        clearResources();
    }

    public void clearResources() {
        onRelease();
    }

    public void onRelease() {
        onRecycle();
    }

    public void onRecycle() {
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

        public void onBind() {
            track();
        }

        public void update() {
            track();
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
