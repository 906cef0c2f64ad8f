package touch;

/** A list whose rows can be dragged to a new place. */
public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
