/*
 * Binds a list of news records held in an EstablishmentOccupy to RecyclerView rows. Each row shows
 * author, title, comment, a formatted time, a picture loaded with Glide and a like count. When
 * OrderCache holds the linked goods record, the row also shows a product label coloured by trend.
 * The holder sends four clickable views to one handler, which finds the record through the
 * position tag that bindNews stores, so a row must be bound before its clicks mean anything. A
 * like is sent through ApiClient, and its success callback changes the record in place and redraws
 * the list.
 */
package app.news2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;

import complicated.ought.voice.assist.SliceKickActivity;

import cookie.self.association.remaining.LapWorried;

import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import java.util.ArrayList;

import app.api.ApiClient;
import app.callback3.ItemActionListener;
import app.core.OrderCache;
import app.dialog4.ConfirmDialog;
import app.history.BaseActivity;
import app.net2.ResultCallback;
import app.theme.ThemeManager;
import app.time.DateFormatter;
import app.toast.ToastMessage;
import app.ui.util.ActionHelper;
import app.ui2.ButtonClickListener;
import data.session.ObjectCache;
import text.StringDecoder;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

/**
 * 资讯列表适配器
 */
public class NewsAdapter extends RecyclerView.Adapter {

    /**
     * Created in the constructor and afterwards only cleared or appended to; the null checks in
     * the readers only matter if this public field is reassigned.
     */
    public EstablishmentOccupy newsList;
    /**
     * Taken from the constructor's activity and used to inflate every row in onCreateViewHolder.
     */
    public LayoutInflater inflater = null;
    public ItemActionListener listener = null;
    /**
     * The constructor's Activity; click handlers cast it back to Activity, and the like-failure
     * path casts it to BaseActivity, so that path needs a BaseActivity.
     */
    public Context context;
    public String category = "";
    /**
     * Stays null until startPlayback first shows a message, then is reused for later ones.
     */
    public ToastMessage player = null;

    /**
     * Appends with no duplicate check and redraws every row; unlike the readers, it needs newsList
     * to be non-null.
     */
    public void addNews(EstablishmentOccupy list) {
        newsList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null list or an index outside 0..size-1, so index 5 on a five-item list
     * gives null; bindNews and handleClick then do nothing.
     */
    public LapWorried getNewsItem(int index) {
        if (newsList != null && index >= 0 && index < newsList.size()) {
            return newsList.get(index);
        }
        return null;
    }

    /**
     * Only 1 and -1 change the neutral default; invertTrendColors swaps their two drawables, so
     * with inversion on, 1 gets the drawable -1 normally gets. Any other value, 0 included, keeps
     * the default.
     */
    public int getIndicatorDrawable(int direction) {
        int drawable = R.drawable.expandhill;
        switch (direction) {
            case 1:
                drawable = ThemeManager.getInstance().invertTrendColors
                        ? R.drawable.morningsuicide
                        : R.drawable.ordinarytesting;
                break;
            case -1:
                drawable = ThemeManager.getInstance().invertTrendColors
                        ? R.drawable.ordinarytesting
                        : R.drawable.morningsuicide;
                break;
        }
        return drawable;
    }

    /**
     * Replaces the whole content before redrawing, whereas addNews keeps the existing items.
     */
    public void setNews(EstablishmentOccupy list) {
        newsList.clear();
        newsList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The activity supplies both the inflater and the context that click handlers cast back; a
     * null listener turns every click into a no-op.
     */
    public NewsAdapter(Activity activity, String category, ItemActionListener listener) {
        inflater = activity.getLayoutInflater();
        this.listener = listener;
        newsList = new EstablishmentOccupy();
        context = activity;
        this.category = category;
    }

    /**
     * The position doubles as the id, so an item's id shifts whenever items are inserted or
     * removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Reports 0 instead of failing when the list has been set to null.
        if (newsList != null) {
            return newsList.size();
        }
        return 0;
    }

    /**
     * Every row uses the same layout; viewType is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.welfarenine, parent, false);
        return new NewsViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNews(holder, position);
    }

    /**
     * Fills one row from the record at position; a null record leaves the holder untouched,
     * including a tag left over from an earlier bind.
     */
    public final void bindNews(RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder viewHolder = (NewsViewHolder) holder;
        LapWorried news = getNewsItem(position);
        if (news != null) {
            // handleClick reads this tag to find the record, so the tag holds the position as of
            // the last bind.
            viewHolder.itemView.setTag(position);
            viewHolder.author.setText(news.getString(StringDecoder.decode("", "")));
            viewHolder.title.setText(news.getString(StringDecoder.decode("", "")));
            viewHolder.comment.setText(news.getString(StringDecoder.decode("", "")));

            // The stored value is divided by 1000 before formatting, so a value of 5000 reaches
            // formatDayTime as 5.
            long time = news.getLong(StringDecoder.decode("", ""));
            viewHolder.time.setText(DateFormatter.getInstance().formatDayTime(time / 1000));
            String picUrl = news.getString(StringDecoder.decode("", ""));
            // The same image serves as placeholder and error image, so a failed load still shows
            // the default picture.
            Glide.with(context)
                    .load(picUrl)
                    .placeholder(R.mipmap.anticipatelittle)
                    .error(R.mipmap.anticipatelittle)
                    .into(viewHolder.icon);
            viewHolder.likeButton.setText(news.getString(StringDecoder.decode("", "")));
            // Both branches set both colour and left icon, so a recycled row never keeps the
            // previous item's like style.
            if (news.getBoolean(StringDecoder.decode("", ""))) {
                viewHolder.likeButton.setTextColor(ThemeManager.getInstance().linkColor);
                viewHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.popularactual, 0, 0, 0);
            } else {
                viewHolder.likeButton.setTextColor(ThemeManager.getInstance().tertiaryColor);
                viewHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.realizevirtue, 0, 0, 0);
            }

            // The record points to a goods entry by id; if OrderCache has no such entry, the label
            // is hidden so a recycled row cannot show another item's label.
            int goodsId = news.getInt(StringDecoder.decode("", ""));
            LapWorried goods = OrderCache.getInstance().getById(goodsId);
            if (goods != null) {
                // -1, 1 or 0 selects the trend background and text colour
                int direction = 0;
                // Prefix checks decide the direction: a match on the first gives -1, on the second
                // gives 1, and no match keeps 0 and the neutral style.
                if (goods.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
                    direction = -1;
                } else if (goods.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
                    direction = 1;
                }
                // Two goods fields joined by two spaces, plus a suffix; one of two app strings is
                // then appended, depending on whether a news field equals exactly 1.
                String goodsText = goods.getString(StringDecoder.decode("", "")) + "  " + goods.getString(StringDecoder.decode("", "")) + StringDecoder.decode("", "");
                if (news.getInt(StringDecoder.decode("", "")) == 1) {
                    goodsText += ImageName.getAppString(R.string.unfortunatelyattempt);
                } else {
                    goodsText += ImageName.getAppString(R.string.successfulmorning);
                }
                viewHolder.product.setText(goodsText);
                // Background and text colour both come from the same direction value, so they stay
                // in step.
                viewHolder.product.setBackgroundResource(getIndicatorDrawable(direction));
                ThemeManager.getInstance().setTrendTextColor(viewHolder.product, direction);
                viewHolder.product.setVisibility(View.VISIBLE);
            } else {
                viewHolder.product.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 新闻ViewHolder
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView author;
        public TextView title;
        public TextView comment;
        public TextView time;
        public TextView product;
        public TextView question;
        public TextView likeButton;

        /**
         * Looks up the row views once per holder and sends all four listeners to handleClick,
         * which tells them apart by view id.
         */
        public NewsViewHolder(final View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.img_icon);
            title = (TextView) itemView.findViewById(R.id.tv_news_title);
            time = (TextView) itemView.findViewById(R.id.tv_news_time);
            comment = (TextView) itemView.findViewById(R.id.tv_news_comment);
            author = (TextView) itemView.findViewById(R.id.tv_news_name);
            product = (TextView) itemView.findViewById(R.id.tv_news_product);
            question = (TextView) itemView.findViewById(R.id.tv_news_question);
            likeButton = (TextView) itemView.findViewById(R.id.tv_news_zan);

            itemView.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(v);
                }
            });
            question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(v);
                }
            });
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(v);
                }
            });
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(v);
                }
            });
        }

        /***
         * @description   : 按钮事件
         * @param v
         */
        public void handleClick(View v) {
            // Without a listener nothing happens, even for branches that never call it.
            if (listener != null) {
                // The Integer tag from bindNews gives the position at the last bind, not a live
                // adapter position.
                int position = (int) itemView.getTag();
                final LapWorried item = getNewsItem(position);
                if (item != null) {
                    if (v.getId() == R.id.item_layout) {
                        // The listener is told first; the record is then stored in ObjectCache and
                        // only the returned key goes to the started activity.
                        listener.onItemAction(position, getNewsItem(position));
                        String itemId = ObjectCache.store(item);
                        ActivityManager.startSlaveEngageActivity((Activity) context, itemId);
                    } else if (v.getId() == R.id.tv_news_question) {
                        // State 1 carries out the action, state 2 shows a confirm dialog, and any
                        // other state starts another activity with fixed arguments; the like
                        // branch repeats this three-way split.
                        if (GTConfig.instance().getState() == 1) {
                            ActivityManager.startFantasyMonthActivity((Activity) context, 0, item.getString(StringDecoder.decode("", "")));
                        } else if (GTConfig.instance().getState() == 2) {
                            ConfirmDialog.show3((Activity) context, ImageName.getAppString(R.string.advancedmix), ImageName.getAppString(R.string.ingredientrapid), new ButtonClickListener() {
                                @Override
                                public void onButtonClick(int index) {
                                    // The main activity is looked up in ObjectCache by its class
                                    // name plus TubeCouncil.mainNum; if it is absent the button
                                    // does nothing, and every button index is treated the same.
                                    TroopWaitActivity mainActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                                    if (mainActivity != null) {
                                        mainActivity.switchTab(StringDecoder.decode("", ""), "");
                                        mainActivity.refreshCurrentFragment();
                                    }
                                }
                            });
                        } else {
                            ActivityManager.scheduleTouristCryActivity((Activity) context, 317, 2);
                        }
                    } else if (v.getId() == R.id.tv_news_zan) {
                        if (GTConfig.instance().getState() == 1) {
                            ApiClient api = new ApiClient(context);
                            // liked is the requested state, the opposite of the current flag, and
                            // is sent as 1 or 0.
                            boolean liked = !item.getBoolean(StringDecoder.decode("", ""));
                            api.submitRating((Activity) context, item.getInt(StringDecoder.decode("", "")), liked ? 1 : 0, new ResultCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    // The record is updated locally rather than reloaded, and the
                                    // flip reads the flag at callback time: liked with a count of
                                    // 10 becomes unliked with 9, and unliked with 10 becomes liked
                                    // with 11.
                                    int praise = item.getInt(StringDecoder.decode("", ""));
                                    if (item.getBoolean(StringDecoder.decode("", ""))) {
                                        item.putBoolean(StringDecoder.decode("", ""), Boolean.valueOf(false));
                                        item.putInt(StringDecoder.decode("", ""), praise - 1);
                                        startPlayback(ImageName.getAppString(R.string.forgetemail));
                                    } else {
                                        item.putBoolean(StringDecoder.decode("", ""), Boolean.valueOf(true));
                                        item.putInt(StringDecoder.decode("", ""), praise + 1);
                                        startPlayback(ImageName.getAppString(R.string.performancesetting));
                                    }
                                    // Redraws every row so the changed flag and count appear.
                                    NewsAdapter.this.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(String errMsg, String toastMsg) {
                                    // An empty toastMsg means there is nothing to show; a
                                    // non-empty one is shown only while the activity is not
                                    // finishing.
                                    if (!"".equals(toastMsg)) {
                                        BaseActivity base = (BaseActivity) context;
                                        if (base != null && !base.isFinishing()) {
                                            base.showToastPopWindow(toastMsg);
                                        }
                                    }
                                }
                            });
                        } else if (GTConfig.instance().getState() == 2) {
                            ConfirmDialog.show3((Activity) context, ImageName.getAppString(R.string.advancedmix), ImageName.getAppString(R.string.ingredientrapid), new ButtonClickListener() {
                                @Override
                                public void onButtonClick(int index) {
                                    TroopWaitActivity mainActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                                    if (mainActivity != null) {
                                        mainActivity.switchTab(StringDecoder.decode("", ""), "");
                                        mainActivity.refreshCurrentFragment();
                                    }
                                }
                            });
                        } else {
                            ActivityManager.scheduleTouristCryActivity((Activity) context, 317, 2);
                        }
                    } else if (v.getId() == R.id.img_icon) {
                        // SliceKickActivity receives a one-element string list and index 0 inside
                        // a Bundle, which is itself stored as a single intent extra.
                        ArrayList<String> list = new ArrayList<>();
                        list.add(item.getString(StringDecoder.decode("", "")));
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList(StringDecoder.decode("", ""), list);
                        bundle.putInt(StringDecoder.decode("", ""), 0);
                        intent.putExtra(StringDecoder.decode("", ""), bundle);
                        intent.setClass(context, SliceKickActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Shows text only when ActionHelper.isExcluded returns true. A live ToastMessage is reused
     * with the new text; a fresh one is made when none exists or the last one was cancelled.
     */
    public void startPlayback(String text) {
        if (ActionHelper.isExcluded(text)) {
            if (player != null && !player.cancelled) {
                player.setMessage(text);
            } else {
                player = new ToastMessage(ImageName.getApp(), text);
            }
            player.show();
        }
    }
}
