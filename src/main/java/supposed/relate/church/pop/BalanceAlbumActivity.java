/*
 * Shows a list of detail rows built from two integers, and lets the user tick certain rows to
 * reveal a second detail line. initViewData reads the integers and two header strings from the
 * launching Intent, builds a ReceiptDetail and its row list, and attaches AlbumAdapter. An
 * EventBus subscription keyed by eventKey can later rebuild all of this through applyData on the
 * main thread. The title bar's left button closes the screen, and the right one opens another
 * screen through ActivityManager with eventKey, startValue and selectedIndex.
 */
package supposed.relate.church.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.BaseActivity;

import callback2.ThrowingConsumer;

import com.base.common.ActivityManager;

import cookie.self.association.remaining.LapWorried;

import app.divider.ListDividerDecoration;

import event.bus.EventBus;

import hyh.ph.bn.R;

import app.ui2.ButtonClickListener;

import app.receipt.ReceiptDetail;

import round.establishment.loose.safe.EstablishmentOccupy;

import app.scheduler.MainScheduler;

import seek.beer.group.OwnDistinguish;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.theme.ThemeManager;

import app.ui.util.ActionHelper;

public class BalanceAlbumActivity extends BaseActivity {
    /**
     * Appended to the bus channel name in registerRxBus and also handed to the screen that the
     * right button opens.
     */
    public String eventKey = StringDecoder.decode("", "");
    /**
     * Set to endValue in initViewData and overwritten by each bus event; the right button passes
     * on its current value.
     */
    public int selectedIndex = 0;
    public int startValue;
    public int endValue;
    /**
     * Shared by the activity and AlbumAdapter: it is rebuilt in initViewData and applyData, and
     * read by getItem and getItemCount.
     */
    public EstablishmentOccupy listData;
    public ReceiptDetail config;

    public TextView titleView;
    public RecyclerView listView;
    public AlbumAdapter adapter;

    @Override
    public int getLayoutView() {
        return R.layout.supereverywhere;
    }

    @Override
    public void initLayoutView() {
        titleView = (TextView) findViewById(R.id.contract_title);
        listView = (RecyclerView) findViewById(R.id.list_view);

        mTitleBar.setAppTitle(R.string.strangelocal);
        mTitleBar.setLeftResource("");
        mTitleBar.setRightResource(R.string.cleanimpossible);
        mTitleBar.rightButton.setColorValue(ThemeManager.getInstance().linkColor, ThemeManager.getInstance().linkColor);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.title_left_btn) {
                    finish();
                } else if (id == R.id.title_right_btn) {
                    // Passes the current key, start value and selection to the next screen.
                    ActivityManager.startVentureMarriedActivity(BalanceAlbumActivity.this, eventKey, startValue, selectedIndex);
                }
            }
        });

        listView.setLayoutManager(new LinearLayoutManager(BalanceAlbumActivity.this));
        listView.addItemDecoration(new ListDividerDecoration(this, 1));
    }

    /**
     * Uses titleView and listView, which are assigned in initLayoutView, so that method must have
     * run first.
     */
    @Override
    public void initViewData() {
        // Missing extras fall back to 0 for startValue and 2 for endValue, so a bare Intent builds
        // ReceiptDetail(0, 2) and selectedIndex becomes 2.
        startValue = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        endValue = getIntent().getIntExtra(StringDecoder.decode("", ""), 2);

        selectedIndex = endValue;

        config = new ReceiptDetail(startValue, endValue);
        listData = config.buildDetails();

        String title = getIntent().getStringExtra(StringDecoder.decode("", ""));
        String info = getIntent().getStringExtra(StringDecoder.decode("", ""));
        titleView.setText(ImageName.getAppString(R.string.pathguarantee, title, info));

        adapter = new AlbumAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Does the same work as initViewData, but takes the integers and header strings from a bus
     * payload instead of the Intent. It leaves selectedIndex alone, so the caller sets that first.
     */
    public final void applyData(LapWorried data) {
        startValue = data.getInt(StringDecoder.decode("", ""));
        endValue = data.getInt(StringDecoder.decode("", ""));

        config = new ReceiptDetail(startValue, endValue);
        listData = config.buildDetails();

        String title = data.getString(StringDecoder.decode("", ""));
        String info = data.getString(StringDecoder.decode("", ""));
        titleView.setText(ImageName.getAppString(R.string.pathguarantee, title, info));

        // The adapter is still null if an event arrives before initViewData. In that case the new
        // listData is read once the adapter is attached, because the adapter reads the field at
        // bind time.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void registerRxBus() {
        // The channel name is a decoded prefix plus eventKey, so only events published under this
        // key arrive here. observeOn moves delivery to the main thread because applyData touches
        // views.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", "") + eventKey, LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried data) {
                        if (data != null) {
                            // An exception from a malformed payload is printed and not rethrown
                            // out of accept. selectedIndex may already have changed when applyData
                            // fails.
                            try {
                                selectedIndex = data.getInt(StringDecoder.decode("", ""));
                                applyData(data);
                                onSendQuote();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
        public LayoutInflater inflater;

        public AlbumAdapter(Activity context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public AlbumAdapter.AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.meessay, parent, false);
            AlbumViewHolder holder = new AlbumViewHolder(view);
            return holder;
        }

        /**
         * Returns null for any position outside listData instead of throwing. onBindViewHolder
         * then skips filling that row.
         */
        public LapWorried getItem(int position) {
            if (position >= 0 && position < listData.size()) {
                return listData.get(position);
            }

            return null;
        }

        /**
         * The check state is stored in the item itself under key, so a toggle survives scrolling
         * and rebinding of the same object. The click listener is replaced on every bind, so it
         * always acts on the row currently shown.
         */
        public final void bindCheckState(String key, final LapWorried data, final AlbumViewHolder holder) {
            if (data.getBoolean(key)) {
                holder.imageView.setImageResource(R.mipmap.decideplay);
                holder.contentView2.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setImageResource(R.mipmap.occasionallytrue);
                holder.contentView2.setVisibility(View.GONE);
            }

            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActionHelper.checkThrottle()) {
                        return; // 防抖
                    }

                    if (data.getBoolean(key)) {
                        data.put(key, Boolean.FALSE);
                        holder.imageView.setImageResource(R.mipmap.occasionallytrue);
                        holder.contentView2.setVisibility(View.GONE);
                    } else {
                        data.put(key, Boolean.TRUE);
                        holder.imageView.setImageResource(R.mipmap.decideplay);
                        holder.contentView2.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(final AlbumViewHolder holder, int position) {
            // Rows are striped: with five rows, positions 1 and 3 get tvassure and positions 0, 2
            // and 4 get fairlyspin. This runs even when getItem returns null.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundResource(R.color.tvassure);
            } else {
                holder.itemView.setBackgroundResource(R.color.fairlyspin);
            }

            LapWorried item = getItem(position);
            if (item != null) {
                // Only the last row's title uses the link color; with five rows that is position
                // 4.
                if (getItemCount() - 1 == position) {
                    holder.titleView.setTextColor(ThemeManager.getInstance().linkColor);
                } else {
                    holder.titleView.setTextColor(ThemeManager.getInstance().tertiaryColor);
                }
                holder.titleView.setText(item.getString(StringDecoder.decode("", "")));
                holder.valueView.setText(item.getString(StringDecoder.decode("", "")));
                // Cleared first because holders are recycled, and an earlier row may have set a
                // check image.
                holder.imageView.setImageResource(0);

                // Checkable rows exist only when config has both showExtra and multiple. Each
                // row's string is then compared with two resource strings to decide whether it is
                // one of the two expandable kinds.
                if (config.showExtra && config.multiple) {
                    if (!item.getString(StringDecoder.decode("", "")).equals(ImageName.getAppString(R.string.comfortsettlement))
                            && !item.getString(StringDecoder.decode("", "")).equals(ImageName.getAppString(R.string.carepour))) {
                        holder.valueView.setTextColor(ThemeManager.getInstance().secondaryColor);

                        // The image and second line are hidden explicitly, since a recycled holder
                        // may still show them from a checkable row.
                        holder.imageView.setImageResource(0);
                        holder.imageView.setVisibility(View.GONE);
                        holder.contentView2.setVisibility(View.GONE);
                    } else {
                        holder.titleSecondView.setText(item.getString(StringDecoder.decode("", "")));
                        // Each of the two kinds shows its own value and uses its own check key.
                        // bindCheckState decides the visibility of contentView2, not this branch.
                        if (item.getString(StringDecoder.decode("", "")).equals(ImageName.getAppString(R.string.comfortsettlement))) {
                            holder.valueSecondView.setText(item.getString(StringDecoder.decode("", "")));
                            this.bindCheckState(StringDecoder.decode("", ""), item, holder);
                        } else {
                            holder.valueSecondView.setText(item.getString(StringDecoder.decode("", "")));
                            this.bindCheckState(StringDecoder.decode("", ""), item, holder);
                        }
                        holder.valueView.setTextColor(ThemeManager.getInstance().linkColor);
                        holder.imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without both flags no row is checkable, so anything left over from a
                    // recycled holder is hidden.
                    holder.imageView.setImageResource(0);
                    holder.imageView.setVisibility(View.GONE);
                    holder.contentView2.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // listData stays null until initViewData or applyData builds it, so the list reports
            // zero rows before then.
            if (listData != null) {
                return listData.size();
            }

            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class AlbumViewHolder extends RecyclerView.ViewHolder {
            public View contentView;
            public TextView titleView;
            public TextView valueView;
            public OwnDistinguish imageView;

            public View contentView2;
            public TextView titleSecondView;
            public TextView valueSecondView;

            /**
             * Every view is looked up once here, so binding does not search the hierarchy for each
             * row. contentView is the click target that bindCheckState uses.
             */
            public AlbumViewHolder(View itemView) {
                super(itemView);

                titleView = (TextView) itemView.findViewById(R.id.title_view);
                valueView = (TextView) itemView.findViewById(R.id.value_view);
                imageView = (OwnDistinguish) itemView.findViewById(R.id.image_view);
                contentView = itemView.findViewById(R.id.content_view);

                contentView2 = itemView.findViewById(R.id.content_view2);
                titleSecondView = (TextView) itemView.findViewById(R.id.title_second_view);
                valueSecondView = (TextView) itemView.findViewById(R.id.value_second_view);
            }

        }
    }
}
