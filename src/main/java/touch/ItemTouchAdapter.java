package touch;

/** A list that rows can be dragged to reorder or swiped away in. */
public interface ItemTouchAdapter {
    /** @return whether the row moved */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
