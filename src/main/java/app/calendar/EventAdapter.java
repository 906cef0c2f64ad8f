/*
 * Shows a list of QuoteItem rows in a RecyclerView, using one of three layouts chosen per item.
 * getItemViewType picks a type from hasTitle, hasAltTitle and hasCode, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder sends each row to bindFullHolder, bindMediumHolder or
 * bindCompactHolder by holder class. Each binder fills its own views, picks a flag image from the
 * item's subtitle, then calls bindAlert with the item's HH:MM text. bindAlert checks that time
 * against the date of the shared calendar field, styles the label badge and attaches the click
 * callback. The items, calendar and listener fields are set from outside and read during binding,
 * so setCalendar must run before binding for the time check to take effect.
 */
package app.calendar;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.OrderCache;
import app.quote.parse.QuoteParser.QuoteItem;
import app.theme.ThemeManager;

import com.base.common.GTConfig;

import hyh.ph.bn.R;

import app.image.loader.ImageLoader;

import java.util.Calendar;
import java.util.List;

import supposed.character.couch.behind.ImageName;
import text.StringDecoder;

import yesterday.fate.ideal.lab.PmDeputy;

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called from the click handler that bindAlert puts on the alert container, with the adapter
     * position captured when the row was bound and that row's item.
     */
    public interface ItemClickListener {
        void onItemClick(int position, QuoteItem item);
    }

    // 原始日期
    public Calendar calendar;
    /**
     * May be null, in which case getItemCount reports 0 and getItem returns null. setItems keeps
     * the caller's list reference, so later changes to that list show only after a notify call.
     */
    public List<QuoteItem> items;
    public Context context;
    /**
     * Read when a click happens rather than at bind time, so a listener set after binding still
     * receives clicks from rows already on screen.
     */
    public ItemClickListener listener;
    // 数据类型
    private static final int TYPE_1 = 1;
    /**
     * These type values come back from getItemViewType and are switched on in onCreateViewHolder;
     * any other value, such as the default 0, falls back to the full layout.
     */
    private static final int TYPE_2 = 2;
    private static final int TYPE_3 = 3;


    // region ========== 完整内容（布局A）==========
    public static class FullViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView rateText;
        public TextView messageText;
        public TextView lastValueText;
        public TextView preValueText;
        public TextView pubValueText;
        public TextView descriptionText;
        public ImageView countryImage;
        // 预警容器
        public RelativeLayout alertLayout;
        public TextView alertTitle;
        public TextView alertContent;
        public ImageView alertImage;

        /**
         * Looks up the views once per holder. The alert views use the same ids in all three
         * layouts, so bindAlert can take them from any holder type.
         */
        public FullViewHolder(View view) {
            super(view);
            timeText = view.findViewById(R.id.tv_time);
            descriptionText = view.findViewById(R.id.tv_description);
            rateText = view.findViewById(R.id.rate13);
            messageText = view.findViewById(R.id.tv_message);
            lastValueText = view.findViewById(R.id.tv_last_value);
            preValueText = view.findViewById(R.id.tv_pre_value);
            pubValueText = view.findViewById(R.id.tv_pub_value);
            countryImage = view.findViewById(R.id.iv_country);

            // 预警容器
            alertLayout = view.findViewById(R.id.tv_alert_layout);
            alertTitle = view.findViewById(R.id.tv_alert_title);
            alertContent = view.findViewById(R.id.tv_alert_content);
            alertImage = view.findViewById(R.id.tv_alert_image);
        }
    }
    // endregion

    // region ========== 中等内容（布局C）==========
    public static class MediumViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView rateText;
        public TextView messageText;
        public ImageView countryImage;
        // 预警容器
        public RelativeLayout alertLayout;
        public TextView alertTitle;
        public TextView alertContent;
        public ImageView alertImage;

        public MediumViewHolder(View view) {
            super(view);
            timeText = view.findViewById(R.id.tv_time);
            rateText = view.findViewById(R.id.rate13);
            messageText = view.findViewById(R.id.tv_message);
            countryImage = view.findViewById(R.id.iv_country);

            // 预警容器
            alertLayout = view.findViewById(R.id.tv_alert_layout);
            alertTitle = view.findViewById(R.id.tv_alert_title);
            alertContent = view.findViewById(R.id.tv_alert_content);
            alertImage = view.findViewById(R.id.tv_alert_image);
        }
    }
    // endregion

    // region ========== 简略内容（布局B）==========
    public static class CompactViewHolder extends RecyclerView.ViewHolder {
        public TextView messageText;
        public ImageView countryImage;
        // 预警容器
        public RelativeLayout alertLayout;
        public TextView alertTitle;
        public TextView alertContent;
        public ImageView alertImage;

        public CompactViewHolder(View view) {
            super(view);
            messageText = view.findViewById(R.id.tv_message);
            countryImage = view.findViewById(R.id.iv_country);

            // 预警容器
            alertLayout = view.findViewById(R.id.tv_alert_layout);
            alertTitle = view.findViewById(R.id.tv_alert_title);
            alertContent = view.findViewById(R.id.tv_alert_content);
            alertImage = view.findViewById(R.id.tv_alert_image);
        }
    }
    // endregion

    // region ========== 绑定逻辑 ==========
    public final void bindFullHolder(FullViewHolder holder, QuoteItem item, int position) {
        // Returns without binding when getItem found nothing for the position, so a recycled view
        // keeps the content of its previous row.
        if (item == null) return;

        String time = "";
        // Takes the first five characters of sortKey as the HH:MM time; for example "09:30:00"
        // gives "09:30". A shorter key is shown unchanged, and a null key displays "null" through
        // string concatenation while time stays null.
        if(item.sortKey!=null && item.sortKey.length()>=5){
            time = item.sortKey.substring(0,5);
            holder.timeText.setText(time);
        } else {
            holder.timeText.setText(item.sortKey+"");
            time = item.sortKey;
        }

        String simpleText = StringDecoder.decode("", "");
        // Chooses the rating text by tier: below 4, exactly 4 or exactly 5. Any number above 5
        // keeps the initial text.
        if (item.number < 4) {
            simpleText = StringDecoder.decode("", "");
        } else if (item.number == 4) {
            simpleText = StringDecoder.decode("", "");
        } else if (item.number == 5) {
            simpleText = StringDecoder.decode("", "");
        }

        SpannableString tipsText = new SpannableString(simpleText);
        // The colored span covers the first number*2-1 characters; for example number 3 colors
        // characters 0 to 4. setSpan throws if that end is past the text length or below the
        // start, so number must be at least 1 and the chosen text long enough.
        tipsText.setSpan(new ForegroundColorSpan(ThemeManager.getInstance().linkColor),
                0, item.number*2-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.rateText.setText(tipsText);
        // setValueColor colors both views from the note, but the next line replaces the value
        // view's color, so only descriptionText keeps the note-based color.
        setValueColor(holder.descriptionText,holder.pubValueText,item.note);
        holder.pubValueText.setTextColor(ThemeManager.getInstance().chartColorC);


        if (item.tag.contains(StringDecoder.decode("", ""))) {
            holder.messageText.setText(item.title+StringDecoder.decode("", ""));
        } else {
            holder.messageText.setText(item.title);
        }

        // Only an exact empty string is replaced with the placeholder text. A null field is not
        // equal to "" and is passed straight to setText.
        holder.lastValueText.setText("".equals(item.description)?StringDecoder.decode("", ""):item.description);
        holder.preValueText.setText("".equals(item.summary)?StringDecoder.decode("", ""):item.summary);
        holder.pubValueText.setText("".equals(item.extra)?StringDecoder.decode("", ""):item.extra);

        // An empty flag string means no country key matched, so the app icon resource is shown.
        // Otherwise the bitmap returned by ImageLoader for the flag value is set directly during
        // binding.
        String flagUrl = getFlagForCountry(item.subtitle);
        if(TextUtils.isEmpty(flagUrl)){
            holder.countryImage.setImageResource(ImageName.getApp().mSystemSettingConfig.getAppIconResId());
        }else{
            holder.countryImage.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(),flagUrl));
        }

        // time is the five-character prefix, or the raw sortKey when it is shorter or null.
        // bindAlert must cope with both.
        bindAlert(item,holder.alertLayout,holder.alertTitle, holder.alertContent,holder.alertImage, time,position);
    }

    /**
     * Follows the same time and rating steps as the full binder, but shows content instead of
     * title and has no value columns. There is no null check on item here.
     */
    public final void bindMediumHolder(MediumViewHolder holder, QuoteItem item, int position) {
        String time = "";
        if(item.sortKey!=null && item.sortKey.length()>=5){
            time = item.sortKey.substring(0,5);
            holder.timeText.setText(time);
        } else {
            holder.timeText.setText(item.sortKey+"");
            time = item.sortKey;
        }

        String simpleText = StringDecoder.decode("", "");
        if (item.number < 4) {
            simpleText = StringDecoder.decode("", "");
        } else if (item.number == 4) {
            simpleText = StringDecoder.decode("", "");
        } else if (item.number == 5) {
            simpleText = StringDecoder.decode("", "");
        }

        SpannableString tipsText = new SpannableString(simpleText);
        tipsText.setSpan(new ForegroundColorSpan(ThemeManager.getInstance().linkColor),
                0, item.number*2-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.rateText.setText(tipsText);
        holder.messageText.setText(item.content);

        String flagUrl = getFlagForCountry(item.subtitle);
        if(TextUtils.isEmpty(flagUrl)){
            holder.countryImage.setImageResource(ImageName.getApp().mSystemSettingConfig.getAppIconResId());
        }else{
            holder.countryImage.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(),flagUrl));
        }
        bindAlert(item,holder.alertLayout,holder.alertTitle, holder.alertContent,holder.alertImage, time,position);

    }

    /**
     * The time is worked out only to pass to bindAlert, because the compact layout has no time
     * view.
     */
    public final void bindCompactHolder(CompactViewHolder holder, QuoteItem item, int position) {
        String time = "";
        if(item.sortKey!=null && item.sortKey.length()>=5){
            time = item.sortKey.substring(0,5);
        } else {
            time = item.sortKey;
        }
        holder.messageText.setText(item.content);

        String flagUrl = getFlagForCountry(item.subtitle);
        if(TextUtils.isEmpty(flagUrl)){
            holder.countryImage.setImageResource(ImageName.getApp().mSystemSettingConfig.getAppIconResId());
        }else{
            holder.countryImage.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(),flagUrl));
        }
        bindAlert(item,holder.alertLayout,holder.alertTitle, holder.alertContent,holder.alertImage, time,position);
    }

    /**
     * Tests substrings in a fixed order and returns the first match, so when a value contains more
     * than one key the earlier branch wins. The euro flag accepts either of two substrings. A
     * null, empty or unmatched value gives "".
     */
    public final String getFlagForCountry(String value) {
        if(TextUtils.isEmpty(value))
            return "";

        if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_newzealand;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_south_korea;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_australia;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_japan;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_germany;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_switzerland;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_china_hongkong;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_spain;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_greatbritain;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_italy;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_canada;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_usa;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_china;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_china_taiwan;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_india;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_france;
        }else if (value.contains(StringDecoder.decode("", "")) || value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_euro;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_singapor;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_portugal;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_aodili;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_luxembourg;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_netherlands;
        }else if (value.contains(StringDecoder.decode("", ""))) {
            return PmDeputy.flag_russia;
        }else {
            return "";
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions get the framework's default type, which onCreateViewHolder maps
        // to the full layout.
        if(position <0 || position >= getItemCount()) {
            return super.getItemViewType(position);
        }
        // Precedence is title, then alt title, then code. An item that has none of them, or a null
        // item, falls through to the default type and so also gets the full layout.
        QuoteItem bean=getItem(position);
        if (bean != null) {
            // 根据数据类型返回对应布局
            if (bean.hasTitle()) {
                return TYPE_1; // 布局A
            } else if(bean.hasAltTitle()) {
                return TYPE_2; // 布局C
            } else if (bean.hasCode()) {
                return TYPE_3; // 布局B
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Returns null when the list is unset or the position is at or past its end.
     */
    public QuoteItem getItem(int position) {
        if (items!=null && items.size()>position){
            return items.get(position);
        }
        return null;
    }

    /**
     * Sets itemCalendar in place to its own date at the given HH:MM, then rates how soon that
     * moment comes after nowCalendar. The caller's itemCalendar object is changed by this method.
     */
    public int getUrgencyLevel(Calendar nowCalendar, Calendar itemCalendar, String itemTime) {
        String time = itemTime;
        if(time!=null && time.length()>=5){
            time = time.substring(0,5);
        }

        int year = itemCalendar.get(Calendar.YEAR);
        int month = itemCalendar.get(Calendar.MONTH);
        int day = itemCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = 0;
        int min = 0;
        // Splits on the separator into hour and minute. If the separator is absent the time stays
        // 00:00. If the hour parses but the minute does not, the parsed hour is kept with minute
        // 0.
        if(time!=null && time.contains(StringDecoder.decode("", ""))){
            String itemHour = time.split(StringDecoder.decode("", ""))[0];
            String itemMin = time.split(StringDecoder.decode("", ""))[1];
            try {
                hour = Integer.parseInt(itemHour);
                min = Integer.parseInt(itemMin);
            }catch (Exception ignored){}
        }

        // This Calendar.set overload leaves seconds and milliseconds as they were, so these still
        // count in the difference below.
        itemCalendar.set(year, month, day, hour, min);

        // 计算当前时间与事件时间相差的分钟数
        long minutesDifference = (itemCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis()) / (60 * 1000);

        // 根据分钟差值确定紧急程度
        if (minutesDifference < 5) {
            // Integer division truncates toward zero, so 4.9 minutes ahead counts as 4. Any moment
            // already past is negative, and both cases return 2. For example, 25 minutes ahead
            // returns 4 and 45 minutes ahead returns 5.
            return 2; // 即将发生，非常紧急
        } else if (minutesDifference < 10) {
            return 3; // 即将发生，紧急
        } else if (minutesDifference < 30) {
            return 4; // 即将发生，一般
        } else {
            return 5; // 不紧急
        }
    }

    /**
     * Colors the name and value views when dValue exactly matches one of three fixed strings. Any
     * other value, including empty, leaves the current colors untouched, so a recycled view may
     * keep colors from an earlier row.
     */
    public final void setValueColor(TextView itemNameText, TextView itemValueText, String dValue) {
        if(!TextUtils.isEmpty(dValue)){
            if(dValue.equals(StringDecoder.decode("", ""))){
                StringDecoder.decode("", "");
                itemNameText.setTextColor(0xFFFD383F);
                itemValueText.setTextColor(0xFFFD383F);
            } else if(dValue.equals(StringDecoder.decode("", ""))){
                StringDecoder.decode("", "");
                itemNameText.setTextColor(0xFF2BBB72);
                itemValueText.setTextColor(0xFF2BBB72);
            }else if(dValue.equals(StringDecoder.decode("", ""))){
                StringDecoder.decode("", "");
                itemNameText.setTextColor(0xFFADB2BB);
                itemValueText.setTextColor(0xFF000000);
            }
        }
    }
    /**
     * Builds a time on the date of the calendar field from itemTime. It shows the alert title and
     * image only while that moment is still ahead of the current clock. When calendar is null,
     * their visibility is left as the recycled view had it.
     */
    public final void bindAlert(QuoteItem item, RelativeLayout alertLayout, TextView alertTitle,TextView alertContent, ImageView alertImage, String itemTime, int position) {
        Calendar nowCalendar = calendar;
        if (nowCalendar!=null) {
            int year = nowCalendar.get(Calendar.YEAR);
            int month = nowCalendar.get(Calendar.MONTH);
            int day = nowCalendar.get(Calendar.DAY_OF_MONTH);

            int hour = 0;
            int min = 0;
            if(itemTime!=null && itemTime.contains(StringDecoder.decode("", ""))){
                String itemHour = itemTime.split(StringDecoder.decode("", ""))[0];
                String itemMin = itemTime.split(StringDecoder.decode("", ""))[1];
                try {
                    hour = Integer.parseInt(itemHour);
                    min = Integer.parseInt(itemMin);
                }catch (Exception ignored){}
            }
            // itemCalendar starts from the current instant, so its seconds and milliseconds come
            // from now. For example, with calendar set to today and itemTime "14:30", at 14:00 now
            // is earlier and the title and image are shown, while at 14:31 they are hidden.
            Calendar itemCalendar = Calendar.getInstance();
            itemCalendar.set(year, month, day, hour, min);
            // 当前日期
            long nowTime = Calendar.getInstance().getTimeInMillis();
            if (nowTime < itemCalendar.getTimeInMillis()) {
                alertTitle.setVisibility(View.VISIBLE);
                alertImage.setVisibility(View.VISIBLE);

            } else {
                alertTitle.setVisibility(View.GONE);
                alertImage.setVisibility(View.GONE);
            }
        }

        // A null or empty label, or one equal to either of two string resources, is overwritten
        // with "" on the item itself. That cleared value stays for later binds of the same item,
        // and the equals checks that follow cannot meet a null label.
        if(!TextUtils.isEmpty(item.label) && !item.label.equals(ImageName.getAppString(R.string.grandfatheridentification)) && !item.label.equals(ImageName.getAppString(R.string.topcompete))){
            alertContent.setVisibility(View.VISIBLE);
        }else{
            item.label="";
            alertContent.setVisibility(View.GONE);
        }
        alertContent.setText(item.label);
        // Two labels swap between the same pair of drawables depending on whether this config
        // value equals a fixed string. Every other label, including the cleared empty one, gets
        // the default background.
        String VIP_Level = GTConfig.instance().getAvatarUrl();
        if(item.label.equals(ImageName.getAppString(R.string.faneditor))){
            alertContent.setBackgroundResource(R.drawable.mistakeevidence);
        }else if(item.label.equals(ImageName.getAppString(R.string.trickwelcome))){
            if(VIP_Level.equals(StringDecoder.decode("", ""))){
                alertContent.setBackgroundResource(R.drawable.itemfind);
            }else{
                alertContent.setBackgroundResource(R.drawable.chairpublisher);
            }
        }else if(item.label.equals(ImageName.getAppString(R.string.gamefat))){
            if(VIP_Level.equals(StringDecoder.decode("", ""))){
                alertContent.setBackgroundResource(R.drawable.chairpublisher);
            }else{
                alertContent.setBackgroundResource(R.drawable.itemfind);
            }
        }else{
            alertContent.setBackgroundResource(R.drawable.wifeinitial);
        }


        // For any defaultText other than the fixed string, the title comes from OrderCache's
        // second-label map keyed by defaultText. context must be non-null here because it supplies
        // the colors.
        if(item.defaultText.equals(StringDecoder.decode("", ""))){
            alertTitle.setText(ImageName.getAppString(R.string.soupoven));
            alertTitle.setTextColor(context.getResources().getColor(R.color.registerdecade));
            alertImage.setImageResource(R.mipmap.wisenever);
        }else{
            alertTitle.setText(OrderCache.getInstance().getSecondLabels().get(item.defaultText));
            alertTitle.setTextColor(context.getResources().getColor(R.color.farbelief));
            alertImage.setImageResource(R.mipmap.revealgallery);
        }
        // A new click handler replaces the old one on every bind. The position it captures stays
        // correct because setItems and updateItem both rebind all rows.
        alertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
    }


    /**
     * The context is used to inflate the layouts and to resolve colors in bindAlert, so it must
     * stay valid for the adapter's lifetime.
     */
    public EventAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given reference without copying it and rebinds every row.
     */
    public void setItems(List<QuoteItem> newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }

    /**
     * Needs items to be set and the position to be inside the list, because List.set throws
     * otherwise. It refreshes every row, not only the changed one.
     */
    public void updateItem(int position, QuoteItem bean) {
        items.set(position, bean);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // item can be null here. Each binder is chosen by the holder's class, which
        // getItemViewType fixed when the holder was created.
        QuoteItem item = getItem(position);

        if (holder instanceof FullViewHolder) {
            // 完整内容类型 (布局A)
            bindFullHolder((FullViewHolder) holder, item, position);
        } else if (holder instanceof MediumViewHolder) {
            bindMediumHolder((MediumViewHolder) holder, item, position);
        } else if (holder instanceof CompactViewHolder) {
            bindCompactHolder((CompactViewHolder) holder, item, position);
        }
    }

    /**
     * Inflating with a null parent means the layout root's own layout width and height attributes
     * are not applied; RecyclerView gives the view its layout manager's default params instead.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 根据类型加载不同布局
        switch (viewType) {
            case TYPE_1:
                return new FullViewHolder(View.inflate(context, R.layout.favorquick, null));
            case TYPE_2:
                return new MediumViewHolder(View.inflate(context, R.layout.deserveidea,null));
            case TYPE_3:
                return new CompactViewHolder(View.inflate(context, R.layout.ultimatelyarrest, null));
            // Catches the framework default type returned for items that match no content check or
            // for out-of-range positions.
            default:
                return new FullViewHolder(View.inflate(context, R.layout.favorquick, null));
        }
    }

    /**
     * Returns the stored reference itself, so changes made through it affect the next bindAlert
     * run.
     */
    public Calendar getCalendar() {
        return calendar;
    }


    @Override
    public int getItemCount() {
        // Reports 0 while no list has been set, which keeps the RecyclerView from asking for any
        // rows.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does not trigger a rebind. Rows already on screen keep their alert visibility until they are
     * bound again, for example after setItems.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }
}
