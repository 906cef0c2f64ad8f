package callback;

import java.util.ArrayList;

import reactive.Disposable;

/** 订阅集合：统一保存订阅，页面销毁时一起取消 */
public class CallbackRegistry {

    private final ArrayList<Disposable> items = new ArrayList<>();
    private boolean disposed;

    /** 加入订阅；集合已取消时立即取消新订阅 */
    public synchronized void add(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (disposed) {
            disposable.dispose();
        } else {
            items.add(disposable);
        }
    }

    /** 取消并移除全部订阅，之后仍可继续加入 */
    public synchronized void clear() {
        for (Disposable d : items) {
            d.dispose();
        }
        items.clear();
    }

    /** 取消全部订阅，之后加入的订阅也会被立即取消 */
    public synchronized void dispose() {
        disposed = true;
        clear();
    }
}
