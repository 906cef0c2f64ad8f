package drag;

import androidx.recyclerview.widget.RecyclerView;

/** 列表条目开始拖动时的回调 */
public interface DragStartListener {

    void onDragStart(RecyclerView.ViewHolder viewHolder);

    default void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        onDragStart(viewHolder);
    }
}
