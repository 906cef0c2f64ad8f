/*
 * Binds a list of LapWorried items held in an EstablishmentOccupy to rows of a RecyclerView. Each
 * row shows a name, an optional answer title and a JSON array of entries. The last entry of that
 * array supplies the title and time, and the earlier ones are stitched into one coloured comment
 * text through a shared DataCache. The mine flag picks one of two colour and drawable sets.
 * compact, set only by the three-argument constructor, leaves the answer title untouched. A click
 * on a row's question view reads the position stored in the row's tag and may open the question
 * screen for that item.
 */
package app.newsfeed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import app.json.JsonHelper;

import model.DataCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.theme.ThemeManager;

import app.time.DateFormatter;

public class NewsAdapter extends RecyclerView.Adapter {

    public EstablishmentOccupy items;
    public Context context;
    /**
     * Only the three-argument constructor sets this. When true, bindItem never changes
     * answerTitleView's text or visibility.
     */
    public boolean compact = false;
    public LayoutInflater inflater = null;
    public String tabType = "";
    public boolean mine = false;
    /**
     * One builder is shared by all rows. bindItem clears it before filling it, so the text built
     * for one row never carries over into the next.
     */
    public DataCache messageBuilder;

    public NewsAdapter(Activity context, String tabType) {
        inflater = context.getLayoutInflater();
        items = new EstablishmentOccupy();
        this.context = context;
        this.tabType = tabType;
        messageBuilder = new DataCache();
    }

    public NewsAdapter(Activity context, String tabType, boolean mine) {
        compact = true;
        inflater = context.getLayoutInflater();
        items = new EstablishmentOccupy();
        this.context = context;
        this.tabType = tabType;
        messageBuilder = new DataCache();
        this.mine = mine;
    }

    @Override
    public long getItemId(int i) {
        // The stable ID is just the position, so it changes whenever items shift.
        return i;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Appends to the current list and refreshes every row, not only the new range.
     */
    public void addItems(EstablishmentOccupy newsArr) {
        items.addAll(newsArr);
        notifyDataSetChanged();
    }

    public LapWorried getItem(int i) {
        // Out-of-range or negative positions return null, and bindItem then leaves the row as it
        // was.
        if (items != null && i >= 0 && i < items.size()) {
            return items.get(i);
        }

        return null;
    }

    /**
     * Clearing first means the list holds exactly the contents of newsArr afterwards.
     */
    public void replaceItems(EstablishmentOccupy newsArr) {
        items.clear();
        items.addAll(newsArr);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder  onCreateViewHolder(ViewGroup viewGroup, int i)  {
        // attachToRoot is false because RecyclerView attaches the row itself; passing viewGroup
        // still lets the layout params of the row root resolve.
        View convertView = inflater.inflate(R.layout.costdad, viewGroup, false);
        NewsViewHolder holder = new NewsViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public final void bindItem(RecyclerView.ViewHolder convertView, int i) {
        NewsViewHolder holder = (NewsViewHolder) convertView;
        LapWorried item = getItem(i);


        if (item != null) {
            // The position is stored in the tag so that onQuestionClick can find the item later.
            // The tag is rewritten on every bind because holders are recycled.
            holder.itemView.setTag(i);
            holder.nameView.setText(item.getString(StringDecoder.decode("", "")));

            if (!compact) {
                // An empty or null answer title hides the view, so recycled rows do not keep a
                // previous title.
                if (TextUtils.isEmpty(item.getString(StringDecoder.decode("", ""))))
                    holder.answerTitleView.setVisibility(View.GONE);
                else {
                    holder.answerTitleView.setVisibility(View.VISIBLE);
                    holder.answerTitleView.setText(item.getString(StringDecoder.decode("", "")));
                }

            }

            // Both branches set every colour and drawable, so a recycled row always matches the
            // current mine value.
            if (mine) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.functionlike));
                holder.timeView.setTextColor(context.getResources().getColor(R.color.jewwhether));
                holder.time2View.setTextColor(context.getResources().getColor(R.color
                        .jewwhether));
                holder.titleView.setTextColor(context.getResources().getColor(R.color
                        .nationalwhisper));
                holder.answerTitleView.setTextColor(context.getResources().getColor(R.color
                        .nationalwhisper));
                holder.answerTitleView.setBackgroundResource(R.drawable.mattercity);
                holder.commentView.setBackgroundResource(R.drawable.knowprogress);
                holder.userIconView.setImageResource(R.mipmap.maintainglobal);
                holder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.shitwe));
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.mallconvert));
                holder.timeView.setTextColor(context.getResources().getColor(R.color.insistenormous));
                holder.time2View.setTextColor(context.getResources().getColor(R.color.insistenormous));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.registerdecade));
                holder.answerTitleView.setTextColor(context.getResources().getColor(R.color.registerdecade));

                holder.answerTitleView.setBackgroundResource(R.drawable.topicretain);
                holder.commentView.setBackgroundResource(R.drawable.pretendmissile);
                holder.userIconView.setImageResource(R.mipmap.suggesteventually);
                holder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.investapparently));
            }

            int answerType = item.getInt(StringDecoder.decode("", ""));
            String comment = item.getString(StringDecoder.decode("", ""));

            // The string is parsed only when JsonHelper.isWrappedString accepts it. Otherwise,
            // like an empty array or a JSONException, the title, time and comment views keep
            // whatever a previous bind left in them.
            if (JsonHelper.isWrappedString(comment)) {
                try {
                    JSONArray commentsArr = new JSONArray(comment);
                    if (commentsArr.length() > 0) {
                        int index = commentsArr.length()  - 1;
                        messageBuilder.clear();
                        // When tabType matches this value, the second time view replaces the
                        // first, and the question view appears only when answerType is 1. Any
                        // other tabType shows the first time view and hides the question view.
                        if (tabType.equals(StringDecoder.decode("", ""))) {
                            holder.timeView.setVisibility(View.GONE);
                            holder.time2View.setVisibility(View.VISIBLE);
                            if (answerType == 1) {
                                holder.questionView.setVisibility(View.VISIBLE);
                            } else {
                                holder.questionView.setVisibility(View.GONE);
                            }
                        } else {
                            holder.timeView.setVisibility(View.VISIBLE);
                            holder.time2View.setVisibility(View.GONE);
                            holder.questionView.setVisibility(View.GONE);
                        }
                        // The last entry fills the title and time; the earlier ones are appended to the comment text
                        for (int k = index; k >= 0; k--) {
                            JSONObject commentObj = commentsArr.getJSONObject(k);
                            if (k == index) {
                                holder.titleView.setText(commentObj.optString(StringDecoder.decode("", "")));
                                long time = commentObj.optLong(StringDecoder.decode("", ""));
                                // The stored time is divided by 1000 before formatting. For
                                // example, 1500000 becomes 1500, and both time views get the same
                                // text.
                                holder.timeView.setText(DateFormatter.getInstance().formatDayTime(time/1000));
                                holder.time2View.setText(DateFormatter.getInstance().formatDayTime(time/1000));
                            } else {
                                String commentStr = commentObj.optString(StringDecoder.decode("", ""));
                                int userType = commentObj.optInt(StringDecoder.decode("", ""));
                                // A userType of 0 selects one label string and any other value
                                // selects the other; both use the theme's link colour.
                                if (userType == 0) {
                                    messageBuilder.append(ImageName.getAppString(R.string.beatsome),
                                            ThemeManager.getInstance().linkColor);
                                } else {
                                    messageBuilder.append(ImageName.getAppString(R.string.lifestyleincome),
                                            ThemeManager.getInstance().linkColor);
                                }
                                String temp = "";
                                // Newlines inside an entry become spaces, and entries are
                                // separated by a trailing newline. Entry 0 comes last in the loop,
                                // so it gets none. With three entries, entry 2 fills the title,
                                // and the comment reads label+entry1, a newline, then
                                // label+entry0.
                                if (k == 0) {
                                    temp = StringDecoder.decode("", "") + commentStr.replaceAll("\n", " ");
                                } else {
                                    temp = StringDecoder.decode("", "") + commentStr.replaceAll("\n", " ") + "\n";
                                }

                                messageBuilder.append(temp, ThemeManager.getInstance().tertiaryColor);
                            }
                        }
                        // The comment view shows only when there were at least two entries, since
                        // a single entry only fills the title and time.
                        if (index > 0) {
                            holder.commentView.setText(messageBuilder.build());
                            holder.commentView.setVisibility(View.VISIBLE);
                        } else {
                            holder.commentView.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        }
    }

    /**
     * A non-static inner class, so click handling can reach the adapter's getItem and context.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView commentView;
        public TextView nameView;
        public TextView timeView;
        public TextView productView;
        public TextView questionView;
        public TextView time2View;
        public TextView answerTitleView;
        public ImageView userIconView;
        public View dividerView;


        public NewsViewHolder(View convertView) {
            super(convertView);
            titleView = (TextView) convertView.findViewById(R.id.tv_news_title);
            timeView = (TextView) convertView.findViewById(R.id.tv_news_time);
            commentView = (TextView) convertView.findViewById(R.id.tv_news_comment);

            nameView = (TextView) convertView.findViewById(R.id.tv_news_name);
            productView = (TextView) convertView.findViewById(R.id.tv_news_product);
            questionView = (TextView) convertView.findViewById(R.id.tv_news_question);
            time2View = (TextView) convertView.findViewById(R.id.tv_news_time2);
            answerTitleView = (TextView) convertView.findViewById(R.id.tv_news_answer_title);
            userIconView = (ImageView) convertView.findViewById(R.id.user_icon);
            dividerView = convertView.findViewById(R.id.divier);

            // The listener is set once per holder and finds its item through the row tag at click
            // time, not through a position captured here.
            questionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onQuestionClick(v);
                }
            });
        }

        public void onQuestionClick(View v) {
            // Reads the position that bindItem stored in the tag of this holder's row.
            int position = (Integer) this.itemView.getTag();
            LapWorried item = getItem(position);
            if (item != null) {
                if (v.getId() == R.id.tv_news_question) {
                    // The question screen opens only when GTConfig reports state 1, passing an int
                    // field of the item and an empty string.
                    if (GTConfig.instance().getState() == 1) {
                        ActivityManager.startQuestionActivity((Activity) context, item.getInt(StringDecoder.decode("", "")), "");
                    }
                }

            }

        }
    }
}
