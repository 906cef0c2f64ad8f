/*
 * Screen that lists items in a reorderable, swipeable RecyclerView, where the user can check
 * items, select all and delete the checked ones. initLayoutView binds the views and the title bar.
 * initViewData then builds the ApiClient, the ProductSortAdapter and its ItemTouchHelper, and
 * wires the click and count listeners. The fields selectedCount and allSelected are shared by the
 * checkbox handler, the adapter's count listener and the event-bus handlers, and each of these
 * paths ends by refreshing the delete button and the highlighted count text. Leaving through the
 * back key or the right title button reports the cached order ids before finishing.
 */
package complicated.pause.evaluation.lovely;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;

import cookie.prayer.bunch.eventually.VisitRetain;
import cookie.self.association.remaining.LapWorried;

import event.bus.EventBus;
import text.StringDecoder;
import app.history.BaseActivity;
import app.scheduler.MainScheduler;
import callback2.ThrowingConsumer;
import app.swipe.SwipeCallback;
import app.ui2.ButtonClickListener;
import app.theme.ThemeManager;
import app.api.ApiClient;
import app.network.NetworkUtils;
import app.core.OrderCache;
import ordering.ProductSortAdapter;
import drag.DragStartListener;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

/**
 * Overrides the BaseActivity hooks getLayoutView, initLayoutView, initViewData and registerRxBus.
 * The fields below are assigned in initLayoutView and initViewData, so they are null before those
 * run.
 */
public class ActiveBibleActivity extends BaseActivity implements DragStartListener {

    public RecyclerView recyclerView;
    public VisitRetain checkBox;
    public TextView deleteOptionalText, deleteNumText;
    public TextView emptyIconView;
    public View emptyLayout, deleteLayout;

    /**
     * Created in initViewData. updateEmptyState and the add/remove event handler test it for null,
     * but the click listeners assume it exists.
     */
    public ProductSortAdapter adapter;
    /**
     * Built in initViewData around a SwipeCallback for the adapter; onDragStart relies on it being
     * attached.
     */
    public ItemTouchHelper itemTouchHelper;
    /**
     * The count listener sets this true when fewer than all items are checked. It becomes false
     * when all items are checked, or when the checkbox checks everything. When the checkbox is
     * clicked off, true means the item checks are kept and recounted instead of cleared.
     */
    public boolean allSelected = false;
    /**
     * Checked-item number shown in the delete count text; rewritten by the checkbox handler, the
     * count listener and the add/remove event handler.
     */
    public int selectedCount = 0;
    /**
     * Reports order ids and deleted positions. It is created in initViewData, which is why
     * onKeyDown null-checks it.
     */
    public ApiClient presenter;


    /**
     * Reloads the adapter's data, then swaps the empty layout and the delete bar by item count. It
     * does nothing while adapter is still null, so events that arrive before initViewData are
     * ignored.
     */
    public final void updateEmptyState() {
        if (adapter != null) {
            adapter.reloadData();
            if (adapter.getItemCount() > 0) {
                emptyLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Highlights the number inside the formatted count text, assuming the number ends one
     * character before the end of the string. Start and end are counted back from length - 1 by
     * the digit count. Example: for a formatted text 11 characters long and selectedCount 12,
     * length is 10, count is 2 and start is 8, so indices 8 and 9 are colored.
     */
    public final void setDeleteNum(int selectedCount) {
        String optional = ImageName.getAppString(R.string.partyresource, selectedCount + "");
        int count = String.valueOf(selectedCount).length();
        int length = optional.length() - 1;
        int start = length - count;

        SpannableStringBuilder spanMoneyStr = new SpannableStringBuilder(optional);
        //渲染选中
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.farbelief));
        spanMoneyStr.setSpan(colorSpan, start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        deleteNumText.setText(spanMoneyStr);
    }

    @Override
    public int getLayoutView() {
        return R.layout.leaderpatient;
    }

    @Override
    public void initLayoutView() {
        // View ids come from the layout returned by getLayoutView; these lookups must happen
        // before any listener in initViewData touches the fields.
        recyclerView = findViewById(R.id.recyclerview);
        checkBox = findViewById(R.id.checkbox);
        deleteOptionalText = findViewById(R.id.del_optional);
        deleteNumText = findViewById(R.id.del_num);
        emptyIconView = findViewById(R.id.empty_icon);
        emptyLayout = findViewById(R.id.empty_layout);
        deleteLayout = findViewById(R.id.delete_layout);

        // mTitleBar is inherited. The left button closes the screen through ActivityManager, and
        // the right one sends the cached order ids through reportIds2 and then finishes.
        mTitleBar = findViewById(R.id.common_title_bar);
        mTitleBar.setAppTitle(ImageName.getAppString(R.string.attackplus));
        mTitleBar.setLeftResource(0, R.string.targetdesert);
        mTitleBar.setRightResource(R.string.painttable);
        mTitleBar.rightButton.setTextColorValue(getResources().getColor(R.color.patternscandal), getResources().getColor(R.color.patternscandal));
        mTitleBar.setBtnClickListener((ButtonClickListener) id -> {
            if (id == R.id.title_left_btn) {
                ActivityManager.finishActivity(ActiveBibleActivity.this);
            } else if (id == R.id.title_right_btn) {
                //修改顺序
                presenter.reportIds2(OrderCache.getInstance().getOrderIds());
                finish();
            }
        });


        // The delete action starts disabled, in the tertiary color, with its default label; every
        // path that brings the checked count to zero restores this same state.
        deleteOptionalText.setEnabled(false);
        deleteOptionalText.setTextColor(ThemeManager.getInstance().tertiaryColor);
        deleteOptionalText.setText(ImageName.getAppString(R.string.managerapple));

        // 初始化列表
        recyclerView.setHasFixedSize(true);
        // Vertical linear list; setHasFixedSize above declares that content changes do not resize
        // the RecyclerView itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initViewData() {
        // presenter is created before any listener that calls it can fire.
        presenter = new ApiClient(mContext);
        adapter = new ProductSortAdapter(this, this);
        recyclerView.setAdapter(adapter);

        // Sets the initial empty/delete visibility with the same check as updateEmptyState, but
        // without reloading the adapter data first.
        if (adapter.getItemCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
        }


        // Tapping the empty-state icon closes the screen.
        emptyIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.finishActivity(ActiveBibleActivity.this);
            }
        });

        // Swipe handling is delegated to SwipeCallback over the same adapter, and attaching the
        // helper is what lets onDragStart start drags.
        SwipeCallback swipeHandler = new SwipeCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(swipeHandler);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        //  整体按钮切换
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the box is off, every item is checked and the item count becomes
                // selectedCount. When the box is on and allSelected is false, every item is
                // unchecked and the count becomes 0. When the box is on and allSelected is true,
                // the item checks are kept and the count is re-read with countChecked. Example:
                // with 4 items and the box off, a click checks all 4 and shows 4.
                if (!checkBox.isSelected()) {
                    allSelected = false;
                    adapter.setAllChecked(true);
                    selectedCount = adapter.getItemCount();
                    checkBox.setSelected(true);
                    checkBox.setImageResource(R.mipmap.insistdecade);

                } else {
                    // 反选
                    if (!allSelected) {
                        adapter.setAllChecked(false);
                        selectedCount = 0;
                    } else {
                        selectedCount = adapter.countChecked();
                    }
                    checkBox.setSelected(false);
                    checkBox.setImageResource(R.mipmap.shootingpretend);
                }
                // The delete action is enabled and accent-colored only when something is checked;
                // at zero it is reset to the disabled default label.
                if (selectedCount > 0) {
                    deleteOptionalText.setEnabled(true);
                    deleteOptionalText.setTextColor(ThemeManager.getInstance().accentColor);

                } else {
                    deleteOptionalText.setEnabled(false);
                    deleteOptionalText.setTextColor(ThemeManager.getInstance().tertiaryColor);
                    deleteOptionalText.setText(ImageName.getAppString(R.string.managerapple));
                }
                // Refreshes the highlighted count text through the static helper.
                syncDeleteNum(ActiveBibleActivity.this, selectedCount);
            }
        });

        deleteOptionalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the network check fails nothing is deleted, so no UI state changes either.
                if (!NetworkUtils.checkActivityNetwork()) return;
                // After removal the controls go back to the nothing-checked state, with delete
                // disabled and the checkbox cleared.
                adapter.removeCheckedItems();
                deleteOptionalText.setEnabled(false);
                deleteOptionalText.setTextColor(ThemeManager.getInstance().tertiaryColor);
                deleteOptionalText.setText(ImageName.getAppString(R.string.managerapple));
                checkBox.setSelected(false);
                checkBox.setImageResource(R.mipmap.shootingpretend);

                // 检查是否为空
                if (adapter.getItemCount() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    deleteLayout.setVisibility(View.GONE);
                }
                // saveOrder(true) runs after removal. The count text is then reset to 0, and the
                // adapter's selectedPositions are reported, read after removeCheckedItems has run.
                if (adapter != null) {
                    adapter.saveOrder(true);
                }

                syncDeleteNum(ActiveBibleActivity.this, 0);
                presenter.reportIds(adapter.selectedPositions);
            }
        });

        // The adapter calls this with the new checked count when items are toggled. Fewer checked
        // than total leaves the box off and sets allSelected; an equal count turns the box on and
        // clears allSelected. Example: 3 of 5 checked sets allSelected true and shows 3, and
        // checking the other 2 turns the box on.
        adapter.setListener(new ProductSortAdapter.CountListener() {
            @Override
            public void onCountChanged(int count) {
                selectedCount = count;
                //如果没有全选
                if (selectedCount < adapter.getItemCount()) {
                    allSelected = true;
                    checkBox.setSelected(false);
                    checkBox.setImageResource(R.mipmap.shootingpretend);
                } else {
                    checkBox.setSelected(true);
                    allSelected = false;
                    checkBox.setImageResource(R.mipmap.insistdecade);
                }
                if (count > 0) {
                    deleteOptionalText.setEnabled(true);
                    deleteOptionalText.setTextColor(ThemeManager.getInstance().accentColor);
                } else {
                    deleteOptionalText.setEnabled(false);
                    deleteOptionalText.setTextColor(ThemeManager.getInstance().tertiaryColor);
                    deleteOptionalText.setText(ImageName.getAppString(R.string.managerapple));
                }
                syncDeleteNum(ActiveBibleActivity.this, count);
            }
        });

        // Starts with a highlighted 0 so the count text is filled before the first selection.
        setDeleteNum(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 120 from a child screen is passed up to this activity's caller, and the
        // screen closes.
        if (resultCode == 120) {
            setResult(120);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports the cached order ids when presenter exists, finishes, and returns true so
        // the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (presenter != null) {
                presenter.reportIds2(OrderCache.getInstance().getOrderIds());
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onSendQuote runs on every resume, including the first.
        onSendQuote();
    }

    @Override
    public void registerRxBus() {
        // Each subscription is handed to bindSubscription and observed on MainScheduler, so the
        // view updates run on that scheduler. Each handler catches and prints its own exceptions,
        // so they do not reach the stream. Channel keys come from StringDecoder.decode.
        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(final Bundle data) {
                        try {
                            updateEmptyState();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // A LapWorried event refreshes the list and the empty state, the same way as the Bundle
        // event above.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(final LapWorried data) {
                        try {
                            updateEmptyState();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // When the event's int field reads 1, an item is added; any other value removes the item
        // whose id is read from the event. Afterwards the checked count, the delete state, the
        // count text and the empty layout are recomputed from the adapter.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(final LapWorried data) {
                        try {
                            if (adapter != null && data != null) {
                                if (data.getInt(StringDecoder.decode("", "")) == 1) {
                                    adapter.addItem(data);
                                    // When the box is on, the new item is checked too, so the
                                    // select-all state still holds.
                                    if (checkBox.isSelected()) {
                                        adapter.setAllChecked(true);
                                    }
                                } else {
                                    adapter.removeById(data.getInt(StringDecoder.decode("", "")));
                                }
                                selectedCount = adapter.countChecked();
                                if (selectedCount > 0) {
                                    deleteOptionalText.setEnabled(true);
                                    deleteOptionalText.setTextColor(ThemeManager.getInstance().accentColor);

                                } else {
                                    deleteOptionalText.setEnabled(false);
                                    deleteOptionalText.setTextColor(ThemeManager.getInstance().tertiaryColor);
                                    deleteOptionalText.setText(ImageName.getAppString(R.string.managerapple));
                                }
                                syncDeleteNum(ActiveBibleActivity.this, selectedCount);

                                // 检查是否为空
                                if (adapter.getItemCount() > 0) {
                                    emptyLayout.setVisibility(View.GONE);
                                    deleteLayout.setVisibility(View.VISIBLE);
                                } else {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    deleteLayout.setVisibility(View.GONE);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // A further observeSticky Bundle subscription that only refreshes the list and the empty
        // state.
        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(final Bundle data) {
                        try {
                            updateEmptyState();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));


    }

    /**
     * Static wrapper that runs setDeleteNum on the given activity; the listeners above call it.
     */
    public static void syncDeleteNum(ActiveBibleActivity activity, int count) {
        activity.setDeleteNum(count);
    }

    /**
     * Static wrapper that reloads the given activity's list and toggles its empty layout via
     * updateEmptyState.
     */
    public static void refreshEmptyState(ActiveBibleActivity activity) {
        activity.updateEmptyState();
    }

    /**
     * Starts a manual drag of the given row through itemTouchHelper, which is null until
     * initViewData has run.
     */
    @Override
    public void onDragStart(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }
}
