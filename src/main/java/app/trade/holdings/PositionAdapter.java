/*
 * Fills a ListView with rows built from an EstablishmentOccupy collection of LapWorried orders,
 * caching each row's views in a ViewHolder and wiring its expand, close and limit buttons. The
 * fields highlight, displayMode and selectedIndex drive every bind, and only setHoldings calls
 * notifyDataSetChanged itself, so the other setters take effect on the next redraw. In displayMode
 * 1 the close and limit taps open other activities through ActivityManager. In other modes a close
 * tap runs closePosition, which asks for confirmation, subscribes to an EventBus reply, sends the
 * request and blocks repeats through pendingSeq. The five icon bitmaps are loaded once in the
 * constructor and shared by all rows until recycleBitmaps clears them.
 */
package app.trade.holdings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.history.BaseActivity;
import model.DataCache;
import callback2.ThrowingConsumer;
import app.ui.util.ActionHelper;
import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import cookie.self.association.remaining.LapWorried;
import event.bus.EventBus;
import gemini.its.TubeCouncil;
import app.image.loader.ImageLoader;
import java.util.Timer;
import java.util.TimerTask;
import app.ui2.ButtonClickListener;
import app.common.LoadingDialog;
import log.buffer.LogBuffer;
import app.dialog3.MessageDialog;
import app.network.NetworkUtils;
import app.core.OrderCache;
import reactive.Disposable;
import request.RequestManager2;
import round.establishment.loose.safe.EstablishmentOccupy;
import app.scheduler.MainScheduler;
import supposed.character.couch.behind.ImageName;
import text.StringDecoder;
import app.theme.ThemeManager;
import app.trade.util.TradeUtil;
import trading.mobile.app.R;
import yesterday.fate.ideal.lab.PmDeputy;

public class PositionAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * Starts as an empty collection so getCount and getView work before setHoldings is first
     * called.
     */
    public EstablishmentOccupy holdings = new EstablishmentOccupy();
    public boolean highlight = false;
    /**
     * -1 means no row is expanded; otherwise it holds an int read from an order, compared in
     * getView and the expand listener, and not a list position.
     */
    public int selectedIndex = -1;
    /**
     * 1 selects the first layout and button behaviour in getView; any other value selects the
     * alternate one.
     */
    public int displayMode = 1;

    public DataCache loader;
    public ListView listView;
    public Disposable subscription;
    /**
     * 0 means no close request is locked; while a close is in flight it holds an int read from the
     * order being closed, and closePosition refuses another close whose order gives the same
     * value.
     */
    public int pendingSeq = 0;

    /**
     * Bitmaps are shared by every row; getView picks one of the four direction icons per order.
     */
    public Bitmap buy1Icon;
    public Bitmap buy2Icon;
    public Bitmap sell1Icon;
    public Bitmap sell2Icon;
    public Bitmap lossIcon;

    /**
     * The activity is kept for layout inflation, resources, toasts and dialogs, so it must outlive
     * the adapter.
     */
    public PositionAdapter(Activity a, ListView lv) {

        this.activity = a;
        listView = lv;

        loader = new DataCache();

        buy1Icon = ImageLoader.loadBitmap(a, PmDeputy.a_chart_position_buy1);
        buy2Icon = ImageLoader.loadBitmap(a, PmDeputy.a_chart_position_buy2);
        sell1Icon = ImageLoader.loadBitmap(a, PmDeputy.a_chart_position_sell1);
        sell2Icon = ImageLoader.loadBitmap(a, PmDeputy.a_chart_position_sell2);
        lossIcon =  ImageLoader.loadBitmap(a, PmDeputy.a_chart_position_loss);
    }

    /**
     * Calls release on the old collection before swapping, so a collection must not be used by the
     * caller after it has been replaced here.
     */
    public void setHoldings(EstablishmentOccupy holdings) {
        if (this.holdings != null)
            this.holdings.release();
        this.holdings = holdings;

        notifyDataSetChanged();
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    /**
     * Rows bound after this get null bitmaps, which leaves their icons empty, so call it only once
     * the list is no longer shown.
     */
    public void recycleBitmaps() {
        // For recycling bitmap
        if (buy1Icon != null) {
            buy1Icon.recycle();
            buy1Icon = null;
        }
        if (buy2Icon != null) {
            buy2Icon.recycle();
            buy2Icon = null;
        }
        if (sell1Icon != null) {
            sell1Icon.recycle();
            sell1Icon = null;
        }
        if (sell2Icon != null) {
            sell2Icon.recycle();
            sell2Icon = null;
        }
        if (lossIcon != null) {
            lossIcon.recycle();
            lossIcon = null;
        }
    }

    @Override
    public int getCount() {
        // Row count follows the holdings collection directly, so changes to it show up only after
        // notifyDataSetChanged.
        return holdings.size();
    }

    @Override
    public Object getItem(int position) {
        return holdings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an order when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and looks up the views only for new rows; recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_position, null);
            holder = new ViewHolder();

            holder.directionIcon = (ImageView) convertView.findViewById(R.id.tv_order_dir);
            holder.lotsText = (TextView) convertView.findViewById(R.id.tv_lots);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.lossLimitText = (TextView) convertView.findViewById(R.id.tv_limit_loss);
            holder.winLimitText = (TextView) convertView.findViewById(R.id.tv_limit_win);
            holder.profitText = (TextView) convertView.findViewById(R.id.tv_profit);
            holder.wlLimitText = (TextView) convertView.findViewById(R.id.tv_limit_wl);
            holder.closeText = (TextView) convertView.findViewById(R.id.tv_close_position);
            holder.collapsedLayout = (RelativeLayout) convertView.findViewById(R.id.ll_collapsed);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.iv_expand);
            holder.dividerBottom = convertView.findViewById(R.id.divide_bottom);
            holder.expandedLayout = (RelativeLayout) convertView.findViewById(R.id.rl_expanded);
            holder.shadowView = convertView.findViewById(R.id.iv_shadow);
            holder.lossImage = (ImageView) convertView.findViewById(R.id.tv_loss_image);
            // The loss bitmap is the same for every row, so it is set once at creation rather than
            // on each bind.
            holder.lossImage.setImageBitmap(lossIcon);
            // The bold typeface is applied only when one is configured; otherwise the layout's
            // font stays.
            if (GTConfig.instance().fontBold != null) {
                holder.lotsText.setTypeface(GTConfig.instance().fontBold);
                holder.priceText.setTypeface(GTConfig.instance().fontBold);
                holder.lossLimitText.setTypeface(GTConfig.instance().fontBold);
                holder.winLimitText.setTypeface(GTConfig.instance().fontBold);
                holder.profitText.setTypeface(GTConfig.instance().fontBold);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Colors are set on every bind because a recycled view still carries the colors of the row
        // it last showed; only the lots, price, divider and shadow differ between the two
        // branches.
        if (highlight) {
            holder.lotsText.setTextColor(activity.getResources().getColor(R.color.position_text_highlight));
            holder.priceText.setTextColor(activity.getResources().getColor(R.color.position_text_highlight));
            holder.lossLimitText.setTextColor(activity.getResources().getColor(R.color.position_limit_text));
            holder.winLimitText.setTextColor(activity.getResources().getColor(R.color.position_limit_text));
            holder.wlLimitText.setTextColor(activity.getResources().getColor(R.color.position_action_text));
            holder.closeText.setTextColor(activity.getResources().getColor(R.color.position_action_text));

            holder.dividerBottom.setBackgroundColor(activity.getResources().getColor(R.color.position_divider_highlight));
            holder.shadowView.setBackgroundResource(R.mipmap.position_shadow_highlight);
        } else {
            holder.lotsText.setTextColor(activity.getResources().getColor(R.color.position_text_normal));
            holder.priceText.setTextColor(activity.getResources().getColor(R.color.position_text_normal));
            holder.lossLimitText.setTextColor(activity.getResources().getColor(R.color.position_limit_text));
            holder.winLimitText.setTextColor(activity.getResources().getColor(R.color.position_limit_text));
            holder.wlLimitText.setTextColor(activity.getResources().getColor(R.color.position_action_text));
            holder.closeText.setTextColor(activity.getResources().getColor(R.color.position_action_text));

            holder.dividerBottom.setBackgroundColor(activity.getResources().getColor(R.color.position_divider_normal));
            holder.shadowView.setBackgroundResource(R.mipmap.position_shadow_normal);
        }

        // The shadow is always hidden after its background is chosen, so the background above
        // shows only if other code makes it visible.
        holder.shadowView.setVisibility(View.GONE);

        final LapWorried order = holdings.get(position);
        // The row whose order value matches selectedIndex shows collapsedLayout and the collapse
        // icon; every other row hides it, so at most one row per matching value is open.
        if (selectedIndex == order.getInt(StringDecoder.decode("", ""))) {
            holder.collapsedLayout.setVisibility(View.VISIBLE);
            holder.expandIcon.setImageResource(R.mipmap.ic_position_collapse);
        } else {
            holder.collapsedLayout.setVisibility(View.GONE);
            holder.expandIcon.setImageResource(R.mipmap.ic_position_expand);
        }

        // Listeners are set again on every bind so they capture this row's order and position
        // instead of those of a recycled view.
        holder.expandedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prevent double click
                if (ActionHelper.isFastClick())
                    return;

                // Tapping the open row closes it (-1); tapping any other row makes it the only
                // open one.
                if (selectedIndex == order.getInt(StringDecoder.decode("", ""))) {
                    selectedIndex = -1;
                } else {
                    selectedIndex = order.getInt(StringDecoder.decode("", ""));
                }

                notifyDataSetChanged();

                // Scrolls to the next row so the opened details come into view; skipped on the
                // last row, e.g. with 5 rows a tap on position 4 does not scroll.
                if (position < getCount()-1) {
                    listView.smoothScrollToPosition(position + 1);
                }
            }
        });

        // Close
        holder.closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prevent double click
                if (ActionHelper.isFastClick())
                    return;

                // Mode 1 checks canTrade here before opening the close screen; the other mode
                // leaves the check to closePosition, which runs canTrade itself.
                if (displayMode == 1) {
                    if (!canTrade(order))
                        return;
                    ActivityManager.startShopStreetActivity(activity, order, 1);
                } else {
                    PositionAdapter.this.closePosition(order);
                }
            }
        });

        // set/update W/L limits
        holder.wlLimitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prevent double click
                if (ActionHelper.isFastClick())
                    return;

                // The limit button checks canTrade in both modes before choosing which activity to
                // open.
                if (!canTrade(order))
                    return;

                if (displayMode == 1) {
                    ActivityManager.startUrgeInterpretActivity(activity, order, 1);
                } else {
                    ActivityManager.startFifthActualActivity(activity, order);
                }
            }
        });

        // An order int equal to 1 takes a buy icon, any other value a sell icon; the avatar URL
        // comparison then picks buy1 or sell2 when it matches and buy2 or sell1 when it does not.
        if (order.getInt(StringDecoder.decode("", "")) == 1) {
            if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
                holder.directionIcon.setImageBitmap(buy1Icon);
            } else {
                holder.directionIcon.setImageBitmap(buy2Icon);
            }
        } else {
            if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
                holder.directionIcon.setImageBitmap(sell2Icon);
            } else {
                holder.directionIcon.setImageBitmap(sell1Icon);
            }
        }

        holder.lotsText.setText(ImageName.getAppString(R.string.position_lots_format, order.getString(StringDecoder.decode("", ""))));
        // The loss image is hidden first and shown again only if a loss or win limit is present,
        // so a recycled row does not keep it.
        holder.lossImage.setVisibility(View.GONE);
        // A limit is shown as text only when the string is non-null, non-empty and differs from a
        // decoded value; otherwise the label is followed by "0", and the text stays visible either
        // way.
        if (order.getString(StringDecoder.decode("", "")) != null && order.getString(StringDecoder.decode("", "")).length() > 0 && !order.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
            holder.lossLimitText.setText(ImageName.getAppString(R.string.position_loss_limit_label) + order.getString(StringDecoder.decode("", "")));
            holder.lossLimitText.setVisibility(View.VISIBLE);
            holder.lossImage.setVisibility(View.VISIBLE);
        } else {
            holder.lossLimitText.setText(ImageName.getAppString(R.string.position_loss_limit_label) + "0");
            holder.lossLimitText.setVisibility(View.VISIBLE);
        }
        if (order.getString(StringDecoder.decode("", "")) != null && order.getString(StringDecoder.decode("", "")).length() > 0 && !order.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
            holder.winLimitText.setText(ImageName.getAppString(R.string.position_win_limit_label) + order.getString(StringDecoder.decode("", "")));
            holder.winLimitText.setVisibility(View.VISIBLE);
            holder.lossImage.setVisibility(View.VISIBLE);
        } else {
            holder.winLimitText.setText(ImageName.getAppString(R.string.position_win_limit_label) + "0");
            holder.winLimitText.setVisibility(View.VISIBLE);
        }

        // Mode 1 shows a price, a profit colored by trend and the normal button labels; the other
        // mode shows a different price string, hides the profit and uses the alternate labels.
        if (displayMode == 1) {
            holder.priceText.setText(order.getString(StringDecoder.decode("", "")));
            holder.profitText.setText(order.getString(StringDecoder.decode("", "")));
            ThemeManager.getInstance().setTrendTextColor(holder.profitText, order.getInt(StringDecoder.decode("", "")));
            holder.profitText.setVisibility(View.VISIBLE);
            holder.closeText.setText(ImageName.getAppString(R.string.position_close));
            holder.wlLimitText.setText(ImageName.getAppString(R.string.position_set_limits));
        } else {
            holder.priceText.setText(order.getString(StringDecoder.decode("", "")));
            holder.profitText.setText("");
            holder.profitText.setVisibility(View.GONE);
            holder.closeText.setText(ImageName.getAppString(R.string.position_close_alt));
            holder.wlLimitText.setText(ImageName.getAppString(R.string.position_set_limits_alt));
        }

        return convertView;
    }

    /**
     * Static entry point that only delegates to canTrade on the given adapter.
     */
    public static boolean isTradeAllowed(PositionAdapter adapter, LapWorried order) {
        return adapter.canTrade(order);
    }

    /**
     * The activity is cast to BaseActivity for the toast, so it must be one whenever the network
     * is down.
     */
    public final boolean canTrade(LapWorried order) {
        if (!NetworkUtils.isConnected()) {
            ((BaseActivity) activity).showToastPopWindow(ImageName.getAppString(R.string.network_unavailable));
            return false;
        }

        // The two order ints are passed with false to TradeUtil, whose result decides whether the
        // trade may go on.
        int nFilled = order.getInt(StringDecoder.decode("", ""));
        int nDemoId = order.getInt(StringDecoder.decode("", ""));
        return TradeUtil.checkLoginAndPromptShort(activity, nFilled, nDemoId, false);
    }

    public void closePosition(final LapWorried order) {
        try {
            // The previous closing position of the same order has not been completed
            if (pendingSeq == order.getInt(StringDecoder.decode("", ""))) {
                MessageDialog.createWithMessage(activity, "", ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""))).show();
                return;
            }

            if (!canTrade(order))
                return;

            // The prompt is a decoded prefix, an int from the order and a confirmation suffix,
            // shown in a dialog whose button handler does the actual close.
            String msg = StringDecoder.decode("", "") + order.getInt(StringDecoder.decode("", "")) + ImageName.getAppString(R.string.close_position_confirm_suffix);
            final LoadingDialog dialog = app.dialog5.MessageDialog.createWithTitle(activity, msg, ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")), new ButtonClickListener() {
                @Override
                public void onButtonClick(int id) {
                    // Only the positive button sends; any other button just closes the dialog.
                    if (id == R.id.action_btn_pos) {
                        LogBuffer.getInstance().append(StringDecoder.decode("", ""), true, false);
                        // With no connection the lock is cleared and nothing is sent or
                        // subscribed.
                        if (!NetworkUtils.isConnected()) {
                            pendingSeq = 0;
                            return;
                        }

                        // Auto set pending -> unlocked after 5s
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                pendingSeq = 0;
                                if (subscription != null && subscription.isActive()) {
                                    subscription.dispose();
                                    subscription = null;
                                }
                            }
                        }, 5000);
                        // True pending, set pending code to current order id
                        pendingSeq = order.getInt(StringDecoder.decode("", ""));
                        // The static counter is read and then incremented, so each request gets a
                        // fresh number, which is registered with TubeCouncil and sent with the
                        // close request.
                        final int seq = TubeCouncil.curSeq++;
                        TubeCouncil.instance().addSeqList("" + seq, StringDecoder.decode("", ""));
                        // Subscribes before sending so a fast reply is not missed.
                        subscription = EventBus.getInstance()
                                .observe(StringDecoder.decode("", ""), Bundle.class)
                                .observeOn(MainScheduler.getScheduler())
                                .subscribe(new ThrowingConsumer<Bundle>() {
                                    @Override
                                    public void accept(Bundle b) {
                                        if (b != null) {
                                            try {
                                                int errCode = b.getInt(StringDecoder.decode("", ""));
                                                // Error code 0 counts as success and reloads the
                                                // order list; any other code is turned into a string
                                                // key for the local config, e.g. 12 looks up "12",
                                                // and that text is shown as a toast.
                                                if (errCode == 0) {
                                                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                                    pendingSeq = 0;

                                                    // Reload list
                                                    RequestManager2.getInstance().requestOrderList(OrderCache.getInstance().collectIds(0));
                                                } else {
                                                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                                                    pendingSeq = 0;

                                                    ((BaseActivity) activity).showToastPopWindow(ConfigUtil.instance().getLocalConfig().optString("" + errCode));
                                                }

                                                // The subscription is disposed after the first
                                                // non-null reply, so each close handles one reply.
                                                if (subscription != null && subscription.isActive()) {
                                                    subscription.dispose();
                                                    subscription = null;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });

                        // Send request
                        RequestManager2.getInstance().sendClosePosition(order.getInt(StringDecoder.decode("", "")), seq);
                    }
                }
            });

            // Logs before the dialog is shown; the send happens later, only when the positive
            // button is tapped.
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Holds one row's views so binding a recycled row skips findViewById; it is stored as the row
     * view's tag.
     */
    public class ViewHolder {
        public ImageView directionIcon;
        public TextView lotsText;
        public TextView priceText;
        public TextView lossLimitText;
        public TextView winLimitText;
        public TextView profitText;
        public TextView wlLimitText;
        public TextView closeText;
        public RelativeLayout collapsedLayout;
        public ImageView expandIcon;
        public View dividerBottom;
        public RelativeLayout expandedLayout;
        public View shadowView;
        public ImageView lossImage;
    }
}
