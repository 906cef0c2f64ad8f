/*
 * Backs a RecyclerView grid that lets the user reorder modules and move them between a selected
 * section and a candidate section. Adapter positions are laid out as one hint row at 0, the
 * selected items at 1..n, one separator row at n+1, and then the candidates, where n is
 * selectedItems.size(). Every index conversion below depends on that layout. In edit mode, taps
 * move an item to the end of the other section. The data lists change at once, a snapshot
 * ImageView flies to the computed landing spot, and the RecyclerView is told about the move.
 * Outside edit mode, taps are forwarded to clickListener, and a press held longer than 100 ms then
 * moved starts an ItemTouchHelper drag that reaches onItemMove.
 */
package app.reorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.BaseActivity;

import com.base.common.GTConfig;

import motion.MotionCompat;

import drag.SwipeAware;

import hyh.ph.bn.R;

import app.image.loader.ImageLoader;

import java.util.List;

import model.ModuleItem;

import text.StringDecoder;

import theme.ThemeIcons;

import touch.ItemMoveListener;

import util.AppContext;
import androidx.recyclerview.widget.ItemTouchHelper;

public class ReorderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener {

    /**
     * Receives taps outside edit mode; it is called without a null check, so it must be set before
     * such taps arrive.
     */
    public OnItemClickListener clickListener;
    /**
     * Switches taps between forwarding and moving, gates dragging, and controls edit-icon and hint
     * visibility on the next bind.
     */
    public boolean editMode;
    public LayoutInflater inflater;
    /**
     * Shared by reference with the caller; the move methods and setItems mutate this list in
     * place.
     */
    public List<ModuleItem> selectedItems;
    public List<ModuleItem> candidateItems;
    public Context context;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Created when the adapter is constructed, so delayed notifications run on that thread's
     * looper.
     */
    public Handler handler = new Handler();
    public interface OnItemClickListener {
        void onItemClick(View v, ModuleItem model);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Time of the last ACTION_DOWN on a selected item, shared by all holders, and reset to 0 on up
     * or cancel.
     */
    public long pressStartTime;

    public ReorderAdapter(Context context, ItemTouchHelper itemTouchHelper, List<ModuleItem> selectedItems, List<ModuleItem> candidateItems) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.itemTouchHelper = itemTouchHelper;
        this.selectedItems = selectedItems;
        this.candidateItems = candidateItems;
    }

    /**
     * Refills the existing lists in place instead of replacing them, so the caller's references
     * stay valid; a list whose field is null is skipped, and no notify call is made here, so the
     * caller must refresh the view.
     */
    public void setItems(List<ModuleItem> selectedItems, List<ModuleItem> candidateItems) {
        if (this.selectedItems != null) {
            this.selectedItems.clear();
            this.selectedItems.addAll(selectedItems);
        }
        if (this.candidateItems != null) {
            this.candidateItems.clear();
            this.candidateItems.addAll(candidateItems);
        }
    }

    /**
     * Receives drag positions in adapter terms; subtracting 1 skips the hint row to get list
     * indexes, e.g. dragging position 3 to 1 moves selectedItems[2] to index 0.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        ModuleItem model = selectedItems.get(fromPosition - 1);
        selectedItems.remove(fromPosition - 1);
        selectedItems.add(toPosition - 1, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Mimic the so-called "fly into the bucket" effect
     */
    public final void animateDropToPosition(final RecyclerView recyclerView, final View itemView, final float endX, final float endY) {
        // The snapshot is added to the RecyclerView's parent rather than to the RecyclerView
        // itself, so recycling or moving item views cannot disturb it during the flight.
        final ViewGroup parent = (ViewGroup) recyclerView.getParent();
        final ImageView dragImage = createDragImage(parent, recyclerView, itemView);

        // calc where to pick the drag image, endX equals item's left, endY equals item's top
        float deltaX = endX - itemView.getLeft();
        // Both end points and item offsets are in RecyclerView coordinates, so the deltas
        // translate the snapshot from the item's spot to the landing spot, e.g. an item at left
        // 200 heading to 0 gives deltaX -200.
        float deltaY = endY - itemView.getTop();
        final Animation animation = createMoveAnimation(deltaX, deltaY);

        // Hiding the real view leaves only the flying snapshot visible until the animation ends.
        itemView.setVisibility(View.INVISIBLE);

        dragImage.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Removes the snapshot and restores the item, but only if it is still INVISIBLE, so a
            // visibility set elsewhere in the meantime is kept.
            @Override
            public void onAnimationEnd(Animation animation) {
                parent.removeView(dragImage);
                if (itemView.getVisibility() == View.INVISIBLE) {
                    itemView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Moves from the view's own position by an absolute pixel offset over 360 ms; fillAfter holds
     * the end frame until the snapshot is removed.
     */
    public final TranslateAnimation createMoveAnimation(float deltaX, float deltaY) {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.ABSOLUTE, deltaX,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.ABSOLUTE, deltaY
        );
        animation.setDuration(360);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Captures the item through its drawing cache and places the image over the item: its left
     * margin is the item's screen x, and its top margin is the item's screen y minus the
     * RecyclerView's screen y.
     */
    public final ImageView createDragImage(ViewGroup parent, RecyclerView recyclerView, View itemView) {
        // Dropping the old cache first makes the snapshot reflect the current content rather than
        // a stale capture.
        itemView.destroyDrawingCache();
        itemView.setDrawingCacheEnabled(true);
        ImageView dragImage = new ImageView(recyclerView.getContext());
        Bitmap drawingCache = Bitmap.createBitmap(itemView.getDrawingCache());
        dragImage.setImageBitmap(drawingCache);
        // The cache is turned off once the bitmap has been taken from it.
        itemView.setDrawingCacheEnabled(false);

        int[] itemLocation = new int[2];
        itemView.getLocationOnScreen(itemLocation);
        int[] recyclerViewLocation = new int[2];
        recyclerView.getLocationOnScreen(recyclerViewLocation);
        // FrameLayout parameters are used, so the parent is expected to lay children out with
        // FrameLayout margins.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(drawingCache.getWidth(), drawingCache.getHeight());
        layoutParams.setMargins(itemLocation[0], itemLocation[1] - recyclerViewLocation[1], 0, 0);
        parent.addView(dragImage, layoutParams);

        return dragImage;
    }

    /**
     * Maps positions to the four row kinds: 0 is the hint, 1 is a selected item, 2 is the
     * separator at n+1, and 3 is a candidate. For example, with 3 selected items, position 4 is
     * the separator and 5 onward are candidates.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == selectedItems.size() + 1) {
            return 2;
        } else if ((position > 0) && (position < (selectedItems.size() + 1))) {
            return 1;
        } else {
            return 3;
        }
    }

    /**
     * Builds holders per row kind and wires the tap and touch handling; a view type outside 0..3
     * yields null, though getItemViewType never produces one.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View view = inflater.inflate(R.layout.enormousrecover, parent, false);
                return new HintViewHolder(view);
            }
            case 1: {
                View view = inflater.inflate(R.layout.insteadrecent, parent, false);
                final ItemViewHolder holder = new ItemViewHolder(view);

                holder.rlClick.setOnClickListener(new View.OnClickListener() {

                    // Reads the adapter position at tap time, because the holder may have moved
                    // since it was created.
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        if (editMode) {

                            RecyclerView recyclerView = (RecyclerView) parent;
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                            // Position of the last candidate, n + 2 + m - 1, read before the move;
                            // the dropped item will land just after it.
                            View targetView = layoutManager.findViewByPosition(selectedItems.size() + 2 + candidateItems.size() - 1);

                            View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
                            // findViewByPosition gives null for rows that are not laid out, and
                            // indexOfChild then returns -1, so the fly-in is skipped and only the
                            // data move happens.
                            if (recyclerView.indexOfChild(targetView) >= 0) {
                                int targetX = targetView.getLeft();
                                int targetY = targetView.getTop();

                                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();

                                // When the candidate count fills whole rows, the new item starts
                                // the next row at x 0; otherwise it sits one cell right of the
                                // last candidate. With span 4 and 8 candidates it goes to the next
                                // row, and with 7 it goes beside the seventh.
                                if (candidateItems.size() % spanCount == 0) {
                                    targetX = 0;
                                    targetY += targetView.getHeight();
                                } else {
                                    targetX += targetView.getWidth();
                                }

                                // After removal the selected section holds n-1 items; if that
                                // fills whole rows (including 0), the section loses a row and
                                // everything below shifts up one item height. With span 4 and 5
                                // selected this applies.
                                if ((selectedItems.size() - 1) % spanCount == 0) {
                                    targetY -= targetView.getHeight();
                                }

                                // Data and notify happen before the animation, so the snapshot is
                                // taken from the view still found at the old position.
                                moveSelectedToCandidates(holder);
                                animateDropToPosition(recyclerView, itemView, targetX, targetY);
                            } else {
                                moveSelectedToCandidates(holder);
                            }

                        } else {
                            // Subtracts 1 for the hint row to get the selected list index.
                            clickListener.onItemClick(v, selectedItems.get(position - 1));
                        }
                    }
                });

                holder.rlClick.setOnTouchListener(new View.OnTouchListener() {
                    // Returns false so the tap still reaches the click listener. A MOVE with no
                    // recorded DOWN (pressStartTime 0) gives a huge duration and so starts a drag.
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (editMode) {
                            switch (MotionCompat.actionMasked(event)) {
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL: {
                                    pressStartTime = 0;
                                    break;
                                }
                                case MotionEvent.ACTION_DOWN: {
                                    pressStartTime = System.currentTimeMillis();
                                    break;
                                }
                                case MotionEvent.ACTION_MOVE: {
                                    // Every MOVE after the threshold calls startDrag again, so
                                    // holding and moving keeps asking the helper to drag this
                                    // holder.
                                    long duration = System.currentTimeMillis() - pressStartTime;
                                    // press duration longer than 100 milliseconds, we think user wants to move this item
                                    if (duration > 100) {
                                        itemTouchHelper.startDrag(holder);
                                    }
                                    break;
                                }
                            }
                        }
                        return false;
                    }
                });

                return holder;
            }
            case 2: {
                View view = inflater.inflate(R.layout.appreciatepopular, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }
            case 3: {
                View view = inflater.inflate(R.layout.oftenreform, parent, false);
                final AddViewHolder holder = new AddViewHolder(view);
                holder.rlClick.setOnClickListener(new View.OnClickListener() {
                    // Candidate index is the position minus the n selected rows and the 2 fixed
                    // rows, e.g. position 6 with 3 selected is candidate 1.
                    @Override
                    public void onClick(View v) {
                        if (!editMode) {
                            clickListener.onItemClick(v, candidateItems.get(holder.getAdapterPosition() - selectedItems.size() - 2));
                            return;
                        }
                        // The add is refused with a toast once 7 or more items are selected, and
                        // the toast appears only when the context is a BaseActivity.
                        if (selectedItems.size() >= 7) {
                            if (context instanceof BaseActivity){
                                BaseActivity activity = ((BaseActivity)context);
                               if (activity!= null){
                                   activity.showToastPopWindow(AppContext.getAppString(R.string.hilleither));
                               }
                            }
                            return;
                        }
                        RecyclerView recyclerView = (RecyclerView) parent;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        int position = holder.getAdapterPosition();

                        View itemView = layoutManager.findViewByPosition(position);
                        // Position n, the current last selected item; the new item lands one cell
                        // to its right unless that starts a new row.
                        View targetView = layoutManager.findViewByPosition(selectedItems.size() - 1 + 1);
                        if (recyclerView.indexOfChild(targetView) >= 0) {

                            int targetX = targetView.getLeft();
                            int targetY = targetView.getTop();
                            // Position n+1 is the separator, and the new item will take this
                            // position; column is its column in the selected grid, so (n+1-1) %
                            // span, e.g. 4 selected with span 4 gives column 0.
                            int targetViewPosition = selectedItems.size() - 1 + 2;
                            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                            int column = (targetViewPosition - 1) % spanCount;
                            // A new row is starting, so the landing spot is where the separator
                            // row currently begins.
                            if (column == 0) {
                                targetView = layoutManager.findViewByPosition(targetViewPosition);
                                targetX = targetView.getLeft();
                                targetY = targetView.getTop();
                            } else {
                                targetX += targetView.getWidth();
                                // Only when scrolled to the very end, and the remaining m-1
                                // candidates fill whole rows so the candidate section loses a row,
                                // is the vertical target corrected for the content that will
                                // shift.
                                if(((GridLayoutManager) layoutManager).findLastVisibleItemPosition() == getItemCount() - 1) {
                                    if ((getItemCount() - 1 - selectedItems.size() - 2) % spanCount == 0) {

                                        // With the hint row partly scrolled off, the offset adds
                                        // back the hidden part of the first child; otherwise one
                                        // item height is added.
                                        if (((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0) {
                                            if (((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() != 0) {
                                               targetY += -recyclerView.getChildAt(0).getTop() - recyclerView.getPaddingTop();
                                            }
                                        } else {
                                            targetY += targetView.getHeight();
                                        }

                                    }
                                }
                                else {
                                    System.out.println(StringDecoder.decode("", ""));
                                }
                            }
                            // When the tapped candidate is the last visible one and neither it nor
                            // its landing spot is in column 0, the notify waits until the 360 ms
                            // flight is over; all other cases notify immediately.
                            if(position == ((GridLayoutManager) layoutManager).findLastVisibleItemPosition() &&
                                    (position - selectedItems.size() - 2) % spanCount != 0 &&
                                    column != 0){
                                moveCandidateDelayed(holder);
                            }else{
                                notifyCandidateMoved(holder);
                            }
                            // itemView was looked up before the data change, so the snapshot shows
                            // the tapped candidate.
                            animateDropToPosition(recyclerView, itemView, targetX, targetY);
                        } else {
                            notifyCandidateMoved(holder);
                        }
                    }
                });
                return holder;
            }

        }
        return null;
    }

    /**
     * Appends the tapped selected item to the end of the candidates and reports the move to the
     * new last position, computed after the change. With 5 selected and 3 candidates, tapping
     * position 2 leaves 4 and 4, so it moves to 4 + 2 + 4 - 1 = 9, the last of 10 rows.
     */
    public final void moveSelectedToCandidates(ItemViewHolder holder) {
        int position = holder.getAdapterPosition();
        int targetIdx = position - 1;
        // Positions past the selected section are ignored, leaving the lists unchanged.
        if(targetIdx > selectedItems.size() - 1 ){
            return;
        }
        ModuleItem moduleItem = selectedItems.get(targetIdx);
        selectedItems.remove(targetIdx);
        candidateItems.add(candidateItems.size(), moduleItem);
        notifyItemMoved(position, selectedItems.size() + 2 + candidateItems.size() - 1);
    }

    /**
     * Reports the move to position n after the append, the new last selected row. With 3 selected,
     * tapping position 6 gives 4 selected and a move from 6 to 4.
     */
    public final void notifyCandidateMoved(AddViewHolder holder) {
        final int position = moveCandidateToSelected(holder);
        if (position == -1) {
            return;
        }
        notifyItemMoved(position, selectedItems.size() - 1 + 1);
    }
    /**
     * The lists are already changed when this returns; only the notify is deferred for 360 ms, the
     * flight duration. selectedItems.size() is read when the runnable runs, so later changes
     * affect the target.
     */
    public final void moveCandidateDelayed(AddViewHolder holder) {
        final int position = moveCandidateToSelected(holder);
        if (position == -1) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyItemMoved(position, selectedItems.size() - 1 + 1);
            }
        }, 360);
    }

    /**
     * Removes the tapped candidate and appends it to the selected list, returning the old adapter
     * position for the caller's notify, or -1 when the position is past the candidate list.
     */
    public final int moveCandidateToSelected(AddViewHolder holder) {
        int position = holder.getAdapterPosition();
        int targetIdx = position - selectedItems.size() - 2;
        if (targetIdx > candidateItems.size() - 1){
            return -1;
        }

        ModuleItem moduleItem = candidateItems.get(targetIdx);
        candidateItems.remove(targetIdx);
        selectedItems.add(moduleItem);
        return position;
    }

    /**
     * Fills each row from the list its position maps to: selected rows use position-1 and
     * candidate rows use position-n-2. Title, icon and tip depend on the item's type string
     * compared against StringDecoder keys, plus GTConfig state and integral mode.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The two sections use different edit-icon images, which show only in edit mode.
            itemViewHolder.editIcon.setImageResource(R.mipmap.glancedramatically);
            String type = selectedItems.get(position - 1).getString(StringDecoder.decode("", ""));
            if (type.equals(StringDecoder.decode("", ""))) {
                // This type shows fixed text and a theme icon depending on GTConfig state 2 and a
                // flag read with a default of true, rather than the item's own fields.
                if (GTConfig.instance().getState() == 2) {
                    itemViewHolder.title.setText(AppContext.getAppString(R.string.agendaspecies));
                    itemViewHolder.image.setImageBitmap(ImageLoader.loadBitmap(AppContext.getApp(), ThemeIcons.theme_home_more_real));
                    itemViewHolder.newTips.setVisibility(View.INVISIBLE);
                } else {
                    if (!GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), true)) {
                        itemViewHolder.title.setText(AppContext.getAppString(R.string.publiclyanalyst));
                        itemViewHolder.image.setImageBitmap(ImageLoader.loadBitmap(AppContext.getApp(), ThemeIcons.theme_home_more_demo));
                        itemViewHolder.newTips.setText(AppContext.getAppString(R.string.crewdocument));
                        itemViewHolder.newTips.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.title.setText(AppContext.getAppString(R.string.virusgovernment));
                        itemViewHolder.image.setImageBitmap(ImageLoader.loadBitmap(AppContext.getApp(), ThemeIcons.theme_home_more_real));
                        itemViewHolder.newTips.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // The tip text and visibility are set first for each recognized type; unrecognized
                // types hide the tip.
                if (type.equals(StringDecoder.decode("", ""))) {
                    if (GTConfig.instance().integralMode) {
                        itemViewHolder.newTips.setText(StringDecoder.decode("", ""));
                    } else {
                        itemViewHolder.newTips.setText(AppContext.getAppString(R.string.oddstreatment));
                    }
                    itemViewHolder.newTips.setVisibility(View.VISIBLE);
                } else if (type.equals(StringDecoder.decode("", ""))) {
                    itemViewHolder.newTips.setText(AppContext.getAppString(R.string.applicationfor));
                    itemViewHolder.newTips.setVisibility(View.VISIBLE);
                } else if (type.equals(StringDecoder.decode("", ""))) {
                    itemViewHolder.newTips.setText(AppContext.getAppString(R.string.savingguest));
                    itemViewHolder.newTips.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.newTips.setVisibility(View.INVISIBLE);
                }

                // In integral mode this type shows a fixed title and theme icon; otherwise the
                // title and icon name come from the item's own fields.
                if (type.equals(StringDecoder.decode("", ""))) {
                    if (GTConfig.instance().integralMode) {
                        itemViewHolder.title.setText(AppContext.getAppString(R.string.clueperceive));
                        itemViewHolder.image.setImageBitmap(ImageLoader.loadBitmap(AppContext.getApp(), ThemeIcons.theme_home_integral2));
                    } else {
                        itemViewHolder.title.setText(selectedItems.get(position - 1).getString(StringDecoder.decode("", "")));
                        String iconName = selectedItems.get(position - 1).getString(StringDecoder.decode("", ""));
                        itemViewHolder.image.setImageBitmap(ImageLoader.loadBitmap(AppContext.getApp(), iconName));
                    }
                } else {
                    itemViewHolder.title.setText(selectedItems.get(position - 1).getString(StringDecoder.decode("", "")));
                    String iconName = selectedItems.get(position - 1).getString(StringDecoder.decode("", ""));
                    itemViewHolder.image.setImageBitmap(ImageLoader.loadBitmap(AppContext.getApp(), iconName));
                }
            }
            if (editMode) {
                itemViewHolder.editIcon.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.editIcon.setVisibility(View.INVISIBLE);
            }

        } else if (holder instanceof AddViewHolder) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.editIcon.setImageResource(R.mipmap.similarlyconstitute);
            // Same rules as selected rows, but the index is shifted past the selected section and
            // the two fixed rows.
            String type = candidateItems.get(position - selectedItems.size() - 2).getString(StringDecoder.decode("", ""));
            if (type.equals(StringDecoder.decode("", ""))) {
                if (GTConfig.instance().getState() == 2) {
                    addViewHolder.title.setText(AppContext.getAppString(R.string.agendaspecies));
                    addViewHolder.image.setImageBitmap(ImageLoader.loadBitmap(AppContext.getApp(), ThemeIcons.theme_home_more_real));
                    addViewHolder.newTips.setVisibility(View.INVISIBLE);
                } else {
                    if (!GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), true)) {
                        addViewHolder.title.setText(AppContext.getAppString(R.string.publiclyanalyst));
                        addViewHolder.image.setImageBitmap(ImageLoader.loadBitmap(AppContext.getApp(), ThemeIcons.theme_home_more_demo));
                        addViewHolder.newTips.setText(AppContext.getAppString(R.string.crewdocument));
                        addViewHolder.newTips.setVisibility(View.VISIBLE);
                    } else {
                        addViewHolder.title.setText(AppContext.getAppString(R.string.virusgovernment));
                        addViewHolder.image.setImageBitmap(ImageLoader.loadBitmap(AppContext.getApp(), ThemeIcons.theme_home_more_real));
                        addViewHolder.newTips.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (type.equals(StringDecoder.decode("", ""))) {
                    addViewHolder.newTips.setVisibility(View.VISIBLE);
                    if (GTConfig.instance().integralMode) {
                        addViewHolder.newTips.setText(StringDecoder.decode("", ""));
                    } else {
                        addViewHolder.newTips.setText(AppContext.getAppString(R.string.oddstreatment));
                    }
                } else if (type.equals(StringDecoder.decode("", ""))) {
                    addViewHolder.newTips.setText(AppContext.getAppString(R.string.applicationfor));
                    addViewHolder.newTips.setVisibility(View.VISIBLE);
                } else if (type.equals(StringDecoder.decode("", ""))) {
                    addViewHolder.newTips.setText(AppContext.getAppString(R.string.savingguest));
                    addViewHolder.newTips.setVisibility(View.VISIBLE);
                } else {
                    addViewHolder.newTips.setVisibility(View.INVISIBLE);
                }

                if (type.equals(StringDecoder.decode("", ""))) {
                    if (GTConfig.instance().integralMode) {
                        addViewHolder.title.setText(AppContext.getAppString(R.string.clueperceive));
                        addViewHolder.image.setImageBitmap(ImageLoader.loadBitmap(AppContext.getApp(), ThemeIcons.theme_home_integral2));
                    } else {
                        addViewHolder.title.setText(candidateItems.get(position - selectedItems.size() - 2).getString(StringDecoder.decode("", "")));
                        String iconName = candidateItems.get(position - selectedItems.size() - 2).getString(StringDecoder.decode("", ""));
                        addViewHolder.image.setImageBitmap(ImageLoader.loadBitmap(AppContext.getApp(), iconName));
                    }


                } else {
                    addViewHolder.title.setText(candidateItems.get(position - selectedItems.size() - 2).getString(StringDecoder.decode("", "")));
                    String iconName = candidateItems.get(position - selectedItems.size() - 2).getString(StringDecoder.decode("", ""));
                    addViewHolder.image.setImageBitmap(ImageLoader.loadBitmap(AppContext.getApp(), iconName));
                }
            }
            if (editMode) {
                addViewHolder.editIcon.setVisibility(View.VISIBLE);
            } else {
                addViewHolder.editIcon.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof HintViewHolder) {
            HintViewHolder hintViewHolder = (HintViewHolder) holder;
            // The hint is removed from layout outside edit mode, not just hidden, so it takes no
            // space.
            hintViewHolder.hintText.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * The count includes the two fixed rows, so it is 2 even when both lists are empty.
     */
    @Override
    public int getItemCount() {
        return selectedItems.size() + candidateItems.size() + 2;
    }

    /**
     * A full rebind is needed because every row's edit icon and the hint depend on editMode.
     */
    public void exitEditMode(RecyclerView recyclerView) {
        this.editMode = false;
        notifyDataSetChanged();
    }

    public void enterEditMode(RecyclerView recyclerView) {
        this.editMode = true;
        notifyDataSetChanged();
    }

    /**
     * Holds the hint text shown at position 0.
     */
    public class HintViewHolder extends RecyclerView.ViewHolder {

        public TextView hintText;

        public HintViewHolder(View itemView) {
            super(itemView);

            hintText = (TextView) itemView.findViewById(R.id.tv_hint);
        }
    }

    /**
     * Selected-item row; the layout and view IDs it reads are the same as AddViewHolder's.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements SwipeAware {

        public RelativeLayout rlClick;
        public TextView title;
        public ImageView image;
        public ImageView editIcon;
        public TextView newTips;

        public ItemViewHolder(View itemView) {
            super(itemView);

            rlClick = (RelativeLayout) itemView.findViewById(R.id.rl_click);
            title = (TextView) itemView.findViewById(R.id.tv);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            editIcon = (ImageView) itemView.findViewById(R.id.img_edit);
            newTips = (TextView) itemView.findViewById(R.id.item_new_tips);
        }

        /**
         * Swaps the title background to mark the row as the current drag target.
         */
        @Override
        public void onItemSelected() {

            title.setBackgroundResource(R.drawable.drugremarkable);
        }

        /**
         * Restores the title background once the drag ends.
         */
        @Override
        public void onItemClear() {
            title.setBackgroundResource(R.drawable.considerablegrab);
        }
    }

    /**
     * Candidate row; it does not implement SwipeAware, so its title background has no drag-state
     * styling.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlClick;
        public TextView title;
        public ImageView image;
        public ImageView editIcon;
        public TextView newTips;

        public AddViewHolder(View itemView) {
            super(itemView);
            rlClick = (RelativeLayout) itemView.findViewById(R.id.rl_click);
            title = (TextView) itemView.findViewById(R.id.tv);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            editIcon = (ImageView) itemView.findViewById(R.id.img_edit);
            newTips = (TextView) itemView.findViewById(R.id.item_new_tips);
        }
    }
}
