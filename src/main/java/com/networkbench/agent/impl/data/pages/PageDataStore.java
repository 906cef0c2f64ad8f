/*
 * Holds harvested page arrays in a list capped by the configured page count, dropping the oldest
 * entry when a single addition would go over the cap. Bulk adds append directly when everything
 * fits and otherwise fall back to one-by-one eviction. getLabel reports the current count.
 */
package com.networkbench.agent.impl.data.pages;

import com.networkbench.agent.impl.logging.InternalLog;
import com.networkbench.agent.impl.data.batch.ArrayBatch;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import text.StringDecoder;

import java.util.List;

/**
 * 缓存的页面数量受配置 getUiPages() 限制
 */
public class PageDataStore extends ArrayBatch {

    public PageDataStore() {
        arrayName = StringDecoder.decode("", "");
        label = StringDecoder.decode("", "");
    }

    public void addArrays(List<HarvestableArray> as) {
        // With a limit of 5 and 3 stored, adding 2 appends at once; adding 3 goes one at a time
        // and evicts the oldest entry once.
        if (isFull(as.size())) { //如果队列不足够放不下，逐个添加
            for(HarvestableArray t : as) {
                addArray(t);
            }
        } else {
            arrays.addAll(as);
        }
    }

    @Override
    public void addArray(HarvestableArray array) {
        try {
            if (isFull(1)) { //如果队列加上这个元素后超过上限，先移除最早的元素
                // At most one element is evicted per addition.
                arrays.remove(0);
            }
            arrays.add(array);
        } catch (Throwable e) {
            // Errors are logged and swallowed, so the array is dropped rather than the failure
            // being passed on.
            InternalLog.error(StringDecoder.decode("", "") + e);
        }
    }

    /**
     * 加入 amount 个元素后是否超过上限
     *
     * @return false-说明可以放入
     */
    private boolean isFull(int amount) {
        // The limit is read from configuration on every call, so a new limit applies at the next
        // addition.
        int maxSize = Harvest.getInstance().getConfiguration().getUiPages();
        return (arrays.size() + amount > maxSize);
    }

    /**
     * 返回当前缓存的数组数量
     *
     * @return
     */
    public int getLabel() {
        return arrays.size();
    }
}
