/*
 * Drives a floating panel that lists products with paging and a collapsible section. initViews
 * binds the views, restores the expanded flag from preferences, attaches the adapter, syncs
 * selected ids into RequestManager2, subscribes to bus events and computes the page count.
 * pageIndex, pageCount and expanded are static, so every instance shares them. Bus events reload
 * the adapter, refresh one item or recompute paging; the subscriptions are collected in
 * disposables and released in dismiss.
 */
package floatwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import event.bus.EventBus;

import callback2.ThrowingConsumer;

import cookie.self.association.remaining.LapWorried;

import app.core.OrderCache;

import callback.CallbackRegistry;
import reactive.Disposable;

import establishment.application.loan.GreatDismiss;

import app.floating.FloatingView;

import app.history2.HistoryManager;

import hyh.ph.bn.R;

import app.image.loader.ImageLoader;

import prefs.PrefsManager;

import app.product.ProductListAdapter;

import request.RequestManager2;

import app.scheduler.MainScheduler;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import homepage.ClickGuard;

import yesterday.fate.ideal.lab.PmDeputy;
import yesterday.historic.administrator.respond.WarningDerive;

/**
 * The views must be bound before updatePageCount or refreshPageState runs, since both write to the
 * page text views without null checks.
 */
public class ProductFloatFragment extends FloatingView implements View.OnClickListener {
    public RecyclerView productList;
    public ProductListAdapter adapter;

    public ImageView expandButton;
    public ImageView prevButton;
    public ImageView nextButton;
    public TextView currentPageText;
    public TextView totalPageText;
    public View expandLayout;
    public ImageView logoView;

    /**
     * Static, so a new panel starts from the last values until initViews reloads expanded and
     * updatePageCount resets pageIndex to 1.
     */
    public static int pageIndex = 1;
    public static int pageCount = 1;
    public static boolean expanded = true;
    /**
     * Created lazily by addDisposable and released in dismiss.
     */
    public CallbackRegistry disposables;

    public ProductFloatFragment(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.normalstand;
    }

    @Override
    public void dismiss() {
        // Disposing after super.dismiss stops the bus callbacks once the panel is closed.
        super.dismiss();
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void initViews() {
        touchState = (WarningDerive) view.findViewById(R.id.float_view_layout);
        productList = (RecyclerView) view.findViewById(R.id.lv_product_list);
        expandButton = (ImageView) view.findViewById(R.id.expend_btn);
        prevButton = (ImageView) view.findViewById(R.id.pre_btn);
        nextButton = (ImageView) view.findViewById(R.id.next_btn);
        currentPageText = (TextView) view.findViewById(R.id.tv_cur_page);
        totalPageText = (TextView) view.findViewById(R.id.tv_total_page);
        expandLayout = view.findViewById(R.id.expend_layout);
        logoView = (ImageView) view.findViewById(R.id.float_logo);

        Bitmap logoBitmap = ImageLoader.getBitmap(ImageName.getApp(), PmDeputy.lg_quote_float_logo);
        logoView.setImageBitmap(logoBitmap);

        expandButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // The stored flag defaults to true, so the panel starts expanded until the user collapses
        // it; toggleExpand writes the same key.
        expanded = PrefsManager.getInstance().getBoolean(StringDecoder.decode("", ""), true);
        if (expanded) {
            expandButton.setImageResource(R.mipmap.districtmeter);
            expandLayout.setVisibility(View.VISIBLE);
        } else {
            expandButton.setImageResource(R.mipmap.smilefoot);
            expandLayout.setVisibility(View.GONE);
        }

        GreatDismiss layoutManager = new GreatDismiss(context);
        productList.setLayoutManager(layoutManager);
        adapter = new ProductListAdapter(context);
        productList.setAdapter(adapter);

        // Copies the selected ids from OrderCache into RequestManager2 each time the panel's views
        // are built.
        RequestManager2.getInstance().setSelectedIds(OrderCache.getInstance().syncSelectedIds());

        // Subscriptions are made after the adapter exists, although the handlers still null-check
        // it. updatePageCount runs last because it writes to the page text views found above.
        subscribeEvents();
        updatePageCount();
    }

    /**
     * Creates the registry lazily, so dismiss on a panel that never subscribed does nothing.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CallbackRegistry();
        }
        disposables.add(disposable);
    }

    /**
     * Computes a ceiling division of the history count by a page size read from preferences as a
     * string. The stored value must parse to a positive integer, or Integer.valueOf throws or the
     * modulo divides by zero. For example, 23 items at 10 per page give 23 % 10 = 3, so 2 + 1 = 3
     * pages; 20 items give exactly 2, and 0 items give 0. Each call resets pageIndex to 1.
     */
    public void updatePageCount() {
        int totalItems = HistoryManager.getInstance().getCount();
        int itemsPerPage = Integer.valueOf(
                PrefsManager.getInstance().getString(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")));
        if (totalItems % itemsPerPage == 0) {
            pageCount = totalItems / itemsPerPage;
        } else {
            pageCount = totalItems / itemsPerPage + 1;
        }
        pageIndex = 1;
        totalPageText.setText(StringDecoder.decode("", "") + pageCount);
        refreshPageState();
    }

    /**
     * Enables prev only above page 1 and next only below pageCount, so with 0 pages both stay
     * disabled at page 1. The page number is then passed to the adapter through setSortMode.
     */
    public final void refreshPageState() {
        currentPageText.setText("" + pageIndex);
        if (pageIndex > 1) {
            prevButton.setEnabled(true);
        } else {
            prevButton.setEnabled(false);
        }
        if (pageIndex < pageCount) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
        if (adapter != null) {
            adapter.setSortMode(pageIndex);
        }
    }

    /**
     * Flips the shared flag, persists it under the key read in initViews, swaps the icon and the
     * section visibility, and passes the new value to the adapter through setAscending.
     */
    public final void toggleExpand() {
        expanded = !expanded;
        PrefsManager.getInstance().putBoolean(StringDecoder.decode("", ""), expanded);
        if (expanded) {
            expandButton.setImageResource(R.mipmap.districtmeter);
            expandLayout.setVisibility(View.VISIBLE);
        } else {
            expandButton.setImageResource(R.mipmap.smilefoot);
            expandLayout.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.setAscending(expanded);
        }
    }

    /**
     * Makes six subscriptions, all delivered on MainScheduler so the handlers can touch views. Two
     * sticky Bundle keys, one LapWorried key and one String key reload the adapter. Another
     * LapWorried key refreshes a single item, and the last String key recomputes paging, which
     * also returns to page 1. Each handler catches and prints exceptions so none escapes the
     * consumer.
     */
    public final void subscribeEvents() {
        addDisposable(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            if (adapter != null) {
                                adapter.reload();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        addDisposable(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            if (adapter != null) {
                                adapter.reload();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        addDisposable(EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried productEvent) {
                        try {
                            if (adapter != null) {
                                adapter.reload();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        addDisposable(EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried productEvent) {
                        try {
                            if (productEvent != null && adapter != null) {
                                // The item index is read from the event under a fixed key; a null
                                // event is ignored.
                                adapter.refreshItem(productEvent.getInt(StringDecoder.decode("", "")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        addDisposable(EventBus.getInstance().observe(StringDecoder.decode("", ""), String.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<String>() {
                    @Override
                    public void accept(String message) {
                        try {
                            if (adapter != null) {
                                adapter.reload();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        addDisposable(EventBus.getInstance().observe(StringDecoder.decode("", ""), String.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<String>() {
                    @Override
                    public void accept(String message) {
                        try {
                            updatePageCount();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        // Drops clicks that ClickGuard judges too fast before any state changes.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.expend_btn) {
            toggleExpand();
        } else if (viewId == R.id.pre_btn) {
            // Decrements and clamps at 1, so a click on page 1 leaves pageIndex at 1.
            pageIndex--;
            if (pageIndex < 1) {
                pageIndex = 1;
            }
            refreshPageState();
        } else if (viewId == R.id.next_btn) {
            // Increments and clamps at pageCount; for example, at page 3 of 3 a click leaves
            // pageIndex at 3.
            pageIndex++;
            if (pageIndex > pageCount) {
                pageIndex = pageCount;
            }
            refreshPageState();
        }
    }
}
