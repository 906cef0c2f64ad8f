package drag;

/** 可拖动的列表条目：被拿起和放下时更新自身的显示 */
public interface SwipeAware {

    void onItemSelected();

    void onItemClear();
}
