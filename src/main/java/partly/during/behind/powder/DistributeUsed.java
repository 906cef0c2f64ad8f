/*
 * A RelativeLayout that shows where a product's current price sits within three ranges: the
 * current 5-minute period, the current hour and the daily range carried in the product record.
 * setProduct loads the record from OrderCache, blanks the labels, binds the product and sends a
 * K-line request through TradeManager. parseKLineJson then builds minuteData and hourData from the
 * reply's JSON. bindProduct draws the daily bar and calls refreshMin5 and refreshHour, which fold
 * the latest quote into each period's low, high and close, start a new period at its boundary and
 * show the percentage change. All three bars are positioned by updateSeekBar, and both refreshes
 * do nothing while the period maps are null.
 */
package partly.during.behind.powder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.core.OrderCache;
import app.json.JsonHelper;
import app.text2.AppStringCatalog;
import app.theme.ThemeManager;
import app.trade2.TradeManager;
import app.util.number.NumberUtils;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import org.json.JSONException;
import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;

import static text.StringDecoder.cry;

/**
 * Shows the 5-minute, 1-hour and daily price ranges of a product.
 */
public class DistributeUsed extends RelativeLayout {
    public View contentLayout;

    public boolean ready = false;

    public TextView title1;
    public TextView title2;
    public TextView title3;

    public TextView priceLow;
    public TextView priceHigh;
    public TextView titleMin5;
    public TextView titleHour;
    public TextView titleDay;
    public TextView valueMin5;
    public TextView valueHour;
    public TextView valueDay;
    public TextView seek1TitleLow;
    public TextView seek1Title;
    public TextView seek1TitleHigh;
    public TextView seek2TitleLow;
    public TextView seek2Title;
    public TextView seek2TitleHigh;
    public TextView seek3TitleLow;
    public TextView seek3Title;
    public TextView seek3TitleHigh;
    public SeekBar seekBar1;
    public SeekBar seekBar2;
    public SeekBar seekBar3;

    /**
     * Identify the product for the OrderCache lookup and the K-line request; setProduct sets both
     * together.
     */
    public int productId;
    public int productType;
    /**
     * Decimal count used to format JSON prices and to compare quotes against stored lows and
     * highs; it is 5 until setProduct reads the product's own value.
     */
    public int precision = 5;
    /**
     * Latest product record; its price and timestamp drive both period refreshes, and while it is
     * null every refresh returns at once.
     */
    public LapWorried productData;
    /**
     * Running state of the current 5-minute period: opening price, low, high, close and the
     * timestamp where the period ends. It is null until parseKLineJson builds it, and getKLineData
     * clears it again.
     */
    public LapWorried minuteData;
    /**
     * Same layout as minuteData, for the current hour.
     */
    public LapWorried hourData;

    public DistributeUsed(Context context) {
        super(context);
        // Every constructor goes through initView, so the child views exist before any setter can
        // touch them.
        initView(context, null);
    }

    public DistributeUsed(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DistributeUsed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.matchcountry, this, true);

        contentLayout = view.findViewById(R.id.content_layout);

        title1 = (TextView) view.findViewById(R.id.title_view1);
        title2 = (TextView) view.findViewById(R.id.title_view2);
        title3 = (TextView) view.findViewById(R.id.title_view3);

        priceLow = (TextView) view.findViewById(R.id.price_low);
        priceHigh = (TextView) view.findViewById(R.id.price_high);
        titleMin5 = (TextView) view.findViewById(R.id.title_min5);
        titleHour = (TextView) view.findViewById(R.id.title_hour);
        titleDay = (TextView) view.findViewById(R.id.title_day);
        valueMin5 = (TextView) view.findViewById(R.id.value_min5);
        valueHour = (TextView) view.findViewById(R.id.value_hour);
        valueDay = (TextView) view.findViewById(R.id.value_day);
        seek1TitleLow = (TextView) view.findViewById(R.id.seek1_title_low);
        seek1Title = (TextView) view.findViewById(R.id.seek1_title);
        seek1TitleHigh = (TextView) view.findViewById(R.id.seek1_title_high);
        seek2TitleLow = (TextView) view.findViewById(R.id.seek2_title_low);
        seek2Title = (TextView) view.findViewById(R.id.seek2_title);
        seek2TitleHigh = (TextView) view.findViewById(R.id.seek2_title_high);
        seek3TitleLow = (TextView) view.findViewById(R.id.seek3_title_low);
        seek3Title = (TextView) view.findViewById(R.id.seek3_title);
        seek3TitleHigh = (TextView) view.findViewById(R.id.seek3_title_high);
        seekBar1 = (SeekBar) view.findViewById(R.id.seek_bar1);
        seekBar2 = (SeekBar) view.findViewById(R.id.seek_bar2);
        seekBar3 = (SeekBar) view.findViewById(R.id.seek_bar3);

        // This must run after the lookups because it sets colors on the fields assigned above. The
        // three value views are left out because ThemeManager colors them on each update.
        applyColorTheme(AppStringCatalog.nightMode);
    }

    /**
     * Refresh the 5-minute range and change from the latest product price.
     */
    public void refreshMin5() {
        // Without a quote or a period state there is nothing to fold in, for example right after
        // getKLineData has cleared the maps.
        if (productData == null) return;
        if (minuteData == null) return;

        final String keyNowTime = cry("", "");
        final String keyNowPrice = cry("", "");
        final String keyLowPrice = cry("", "");
        final String keyHighPrice = cry("", "");
        final String keyClosePrice = cry("", "");
        // Extract the latest price from the product information.
        final String priceStr = productData.getString(keyNowPrice);
        final float priceExact = NumberUtils.parseFloat(priceStr);
        // Timestamp of the current quotation.
        final int productTimestamp = productData.getInt(keyNowTime);
        // Timestamp at which the current 5-minute period ends.
        final int minuteTimestamp = minuteData.getInt(keyNowTime);

        // Start a new period once the quote time reaches the stored boundary: the quote becomes
        // the period's open, low, high and close. In minuteData, the key that holds the latest
        // price in the product record holds the period's opening price instead, because it is
        // written only here and in parseKLineJson.
        if (productTimestamp >= minuteTimestamp) {
            // The quotation falls into a new period, rebuild the basic data.
            minuteData.putString(keyNowPrice, priceStr);
            minuteData.putString(keyLowPrice, priceStr);
            minuteData.putString(keyHighPrice, priceStr);
            minuteData.putString(keyClosePrice, priceStr);
            // Next period boundary.
            minuteData.putInt(keyNowTime, minuteTimestamp + 5*60);
        } else {
            // Update the latest, highest, and lowest price data.
            final float priceLowF = NumberUtils.parseFloat(minuteData.getString(keyLowPrice));
            final float priceHighF = NumberUtils.parseFloat(minuteData.getString(keyHighPrice));
            // Fix the latest price information.
            minuteData.putString(keyClosePrice, priceStr);
            // Comparing at precision means float differences below the displayed decimals never
            // replace the stored strings. The stored value is the quote's original string, not the
            // parsed float.
            if (NumberUtils.lessThanAtPrecision(priceExact, priceLowF, precision))
                minuteData.putString(keyLowPrice, priceStr);
            if (NumberUtils.greaterThanAtPrecision(priceExact, priceHighF, precision))
                minuteData.putString(keyHighPrice, priceStr);
        }

        // The labels show the stored strings, so they keep the formatting from the JSON reply or
        // the product record.
        seek1TitleLow.setText(minuteData.getString(keyLowPrice));
        seek1TitleHigh.setText(minuteData.getString(keyHighPrice));

        // Opening, lowest and highest price of the period.
        final float priceOpenF = NumberUtils.parseFloat(minuteData.getString(keyNowPrice));
        final float priceLowF = NumberUtils.parseFloat(minuteData.getString(keyLowPrice));
        final float priceHighF = NumberUtils.parseFloat(minuteData.getString(keyHighPrice));
        // Price change.
        float change = NumberUtils.roundFloat(2, ((priceExact-priceOpenF)*100.f)/priceOpenF);
        // Sign of the price change, used for the text color.
        int change_color = 0;
        // The sign is taken from the rounded change before the zero snap below. Example: open 2.00
        // and quote 2.05 give (0.05*100)/2.00 = 2.5 percent, so the color value is 1.
        if (change < 0) change_color = -1;
        if (change > 0) change_color = 1;
        // Snapping to 0 makes a rounded value such as -0.0 print as 0.0 instead of a signed zero.
        if (NumberUtils.equalsAtPrecision(change, 0., 2)) change = 0.f;
        // User interface parameter refresh.
        valueMin5.setText(change+cry("", ""));
        ThemeManager.getInstance().setTrendTextColor(valueMin5, change_color);
        // The first bar places the current quote between the period's low and high.
        updateSeekBar(priceExact, priceLowF, priceHighF, seekBar1);
    }

    /**
     * Refresh the 1-hour range and change from the latest product price.
     */
    public void refreshHour() {
        if (productData == null) return;
        if (hourData == null) return;

        final String keyNowTime = cry("", "");
        final String keyNowPrice = cry("", "");
        final String keyLowPrice = cry("", "");
        final String keyHighPrice = cry("", "");
        final String keyClosePrice = cry("", "");
        // Extract the latest price from the product information.
        final String priceStr = productData.getString(keyNowPrice);
        final float priceExact = NumberUtils.parseFloat(priceStr);
        // Timestamp of the current quotation.
        final int productTimestamp = productData.getInt(keyNowTime);
        // Timestamp at which the current hour ends.
        final int hourTimestamp = hourData.getInt(keyNowTime);

        // This is the same new-period logic as refreshMin5, with a step of 3600 seconds and its
        // own boundary in hourData.
        if (productTimestamp >= hourTimestamp) {
            // The quotation falls into a new period, rebuild the basic data.
            hourData.putString(keyNowPrice, priceStr);
            hourData.putString(keyLowPrice, priceStr);
            hourData.putString(keyHighPrice, priceStr);
            hourData.putString(keyClosePrice, priceStr);
            // Next period boundary.
            hourData.putInt(keyNowTime, hourTimestamp + 60*60);
        } else {
            // Update the latest, highest, and lowest price data.
            final float priceLowF = NumberUtils.parseFloat(hourData.getString(keyLowPrice));
            final float priceHighF = NumberUtils.parseFloat(hourData.getString(keyHighPrice));
            // Fix the latest price information.
            hourData.putString(keyClosePrice, priceStr);
            // Only quotes that are strictly lower or higher at precision widen the hourly range;
            // equal quotes update just the close.
            if (NumberUtils.lessThanAtPrecision(priceExact, priceLowF, precision))
                hourData.putString(keyLowPrice, priceStr);
            if (NumberUtils.greaterThanAtPrecision(priceExact, priceHighF, precision))
                hourData.putString(keyHighPrice, priceStr);
        }

        seek2TitleLow.setText(hourData.getString(keyLowPrice));
        seek2TitleHigh.setText(hourData.getString(keyHighPrice));

        // Opening, lowest and highest price of the period.
        final float priceOpenF = NumberUtils.parseFloat(hourData.getString(keyNowPrice));
        final float priceLowF = NumberUtils.parseFloat(hourData.getString(keyLowPrice));
        final float priceHighF = NumberUtils.parseFloat(hourData.getString(keyHighPrice));
        // Price change.
        float change = NumberUtils.roundFloat(2, ((priceExact-priceOpenF)*100.f)/priceOpenF);
        // Sign of the price change, used for the text color.
        int change_color = 0;
        // Example: open 100 and quote 99.5 give (-0.5*100)/100 = -0.5 percent, so the color value
        // is -1.
        if (change < 0) change_color = -1;
        if (change > 0) change_color = 1;
        if (NumberUtils.equalsAtPrecision(change, 0., 2)) change = 0.f;
        // User interface parameter refresh.
        valueHour.setText(change+cry("", ""));
        ThemeManager.getInstance().setTrendTextColor(valueHour, change_color);
        // The second bar shows the quote inside the hourly low–high range.
        updateSeekBar(priceExact, priceLowF, priceHighF, seekBar2);
    }

    /**
     * Parse and refresh interface data.
     *
     * @param data K-line data as a JSON object string
     */
    public void parseKLineJson(String data) {
        // Input that is not a wrapped string leaves the existing period state untouched.
        if (!JsonHelper.isWrappedString(data)) return;
        try {
            // The opt lookups never throw, so a JSONException can only come from this constructor,
            // before the maps are replaced; on such input the old state stays.
            JSONObject object = new JSONObject(data);
            // Fresh maps replace any earlier state, so each reply restarts both periods from the
            // reply's values.
            minuteData = new LapWorried();
            hourData = new LapWorried();
            // 5-minute data.
            minuteData.putString(cry("", ""), NumberUtils.formatWithDecimals(object.optDouble(cry("", "")), precision));
            minuteData.putString(cry("", ""), NumberUtils.formatWithDecimals(object.optDouble(cry("", "")), precision));
            minuteData.putString(cry("", ""), NumberUtils.formatWithDecimals(object.optDouble(cry("", "")), precision));
            minuteData.putString(cry("", ""), NumberUtils.formatWithDecimals(object.optDouble(cry("", "")), precision));
            // A missing boundary becomes 0 via optInt, so the first refresh treats any quote as
            // the start of a new period.
            minuteData.putInt(cry("", ""), object.optInt(cry("", "")));
            // 1-hour data.
            hourData.putString(cry("", ""), NumberUtils.formatWithDecimals(object.optDouble(cry("", "")), precision));
            hourData.putString(cry("", ""), NumberUtils.formatWithDecimals(object.optDouble(cry("", "")), precision));
            hourData.putString(cry("", ""), NumberUtils.formatWithDecimals(object.optDouble(cry("", "")), precision));
            hourData.putString(cry("", ""), NumberUtils.formatWithDecimals(object.optDouble(cry("", "")), precision));
            hourData.putInt(cry("", ""), object.optInt(cry("", "")));
            // Refresh data information.
            bindProduct(productData);
            refreshMin5();
            refreshHour();
        } catch (JSONException ignored) {
        }
    }

    /**
     * Set the foreground text color of views depending on the current theme color mode.
     */
    public void applyColorTheme(boolean theme) {
        // initView calls this with AppStringCatalog.nightMode. In the true branch, title2 and
        // title3 get a separate color from the other labels. priceLow and priceHigh keep the same
        // color in both branches.
        if (theme) {
            title1.setTextColor(getResources().getColor(R.color.nationalwhisper));
            title2.setTextColor(getResources().getColor(R.color.functionlike));
            title3.setTextColor(getResources().getColor(R.color.functionlike));
            priceLow.setTextColor(getResources().getColor(R.color.mallconvert));
            priceHigh.setTextColor(getResources().getColor(R.color.mallconvert));
            titleMin5.setTextColor(getResources().getColor(R.color.nationalwhisper));
            titleHour.setTextColor(getResources().getColor(R.color.nationalwhisper));
            titleDay.setTextColor(getResources().getColor(R.color.nationalwhisper));
            seek1TitleLow.setTextColor(getResources().getColor(R.color.nationalwhisper));
            seek1Title.setTextColor(getResources().getColor(R.color.nationalwhisper));
            seek1TitleHigh.setTextColor(getResources().getColor(R.color.nationalwhisper));
            seek2TitleLow.setTextColor(getResources().getColor(R.color.nationalwhisper));
            seek2Title.setTextColor(getResources().getColor(R.color.nationalwhisper));
            seek2TitleHigh.setTextColor(getResources().getColor(R.color.nationalwhisper));
            seek3TitleLow.setTextColor(getResources().getColor(R.color.nationalwhisper));
            seek3Title.setTextColor(getResources().getColor(R.color.nationalwhisper));
            seek3TitleHigh.setTextColor(getResources().getColor(R.color.nationalwhisper));
        } else {
            title1.setTextColor(getResources().getColor(R.color.registerdecade));
            title2.setTextColor(getResources().getColor(R.color.registerdecade));
            title3.setTextColor(getResources().getColor(R.color.registerdecade));
            priceLow.setTextColor(getResources().getColor(R.color.mallconvert));
            priceHigh.setTextColor(getResources().getColor(R.color.mallconvert));
            titleMin5.setTextColor(getResources().getColor(R.color.registerdecade));
            titleHour.setTextColor(getResources().getColor(R.color.registerdecade));
            titleDay.setTextColor(getResources().getColor(R.color.registerdecade));
            seek1TitleLow.setTextColor(getResources().getColor(R.color.registerdecade));
            seek1Title.setTextColor(getResources().getColor(R.color.registerdecade));
            seek1TitleHigh.setTextColor(getResources().getColor(R.color.registerdecade));
            seek2TitleLow.setTextColor(getResources().getColor(R.color.registerdecade));
            seek2Title.setTextColor(getResources().getColor(R.color.registerdecade));
            seek2TitleHigh.setTextColor(getResources().getColor(R.color.registerdecade));
            seek3TitleLow.setTextColor(getResources().getColor(R.color.registerdecade));
            seek3Title.setTextColor(getResources().getColor(R.color.registerdecade));
            seek3TitleHigh.setTextColor(getResources().getColor(R.color.registerdecade));
        }
    }

    /**
     * Binding product information for quotation range and name display.
     *
     * @param product Product data
     */
    public synchronized void bindProduct(LapWorried product) {
        // The method is synchronized on this view, so concurrent binds run one at a time. A null
        // product keeps the previous binding and changes nothing.
        if (product == null) return;
        // This is stored before the refreshes at the end, which read the quote from productData.
        productData = product;
        title3.setText(ImageName.getAppString(R.string.supposenod, product.getString(cry("", ""))));
        seek3TitleLow.setText(product.getString(cry("", "")));
        seek3TitleHigh.setText(product.getString(cry("", "")));
        // Trend color: -1 when the string starts with the first prefix, 1 when it starts with the
        // second, otherwise 0.
        int price_color = 0;
        if (product.getString(cry("", "")).startsWith(cry("", ""))) {
            price_color = -1;
        } else if (product.getString(cry("", "")).startsWith(cry("", ""))) {
            price_color = 1;
        }

        // User interface parameter refresh.
        valueDay.setText(product.getString(cry("", ""))+cry("", ""));
        ThemeManager.getInstance().setTrendTextColor(valueDay, price_color);
        // The daily bar uses the record's own current, low and high values rather than a tracked
        // period.
        updateSeekBar(
                NumberUtils.parseFloat(product.getString(cry("", ""))),
                NumberUtils.parseFloat(product.getString(cry("", ""))),
                NumberUtils.parseFloat(product.getString(cry("", ""))),
                seekBar3);
        // Folding the newly bound quote into both periods keeps all three bars in step after a
        // single bind.
        refreshMin5();
        refreshHour();
    }

    /**
     * Set the position and hide/show state of the position slider.
     */
    public final void updateSeekBar(float nowPrice, float lowPrice, float highPrice, SeekBar seekBar) {
        // The thumb is restored first because an earlier call or setProduct may have removed it.
        seekBar.setThumb(getResources().getDrawable(R.drawable.italiancousin));
        // This gives the position as a percentage of the range. For example, now 1.05, low 1.00
        // and high 1.10 give 500/10 = 50. When high equals low the division is 0/0, Math.round of
        // NaN is 0, and the zero branch below applies.
        int progress = Math.round((nowPrice-lowPrice)*100.f*100.f / ((highPrice-lowPrice)*100.f));
        // A quote below the low gives a negative value, and the thumb is hidden instead of pinned
        // to the start.
        if (progress < 0) {
            seekBar.setThumb(null);
        } else if (progress == 0) {
            // A position of 0 is drawn at 1.
            seekBar.setProgress(1);
        } else if (progress == 100) {
            seekBar.setProgress(100);
        } else {
            seekBar.setProgress(progress);
        }
    }

    /**
     * Initiate a K-line data request for this product.
     */
    public void getKLineData() {
        // Clearing both maps turns refreshMin5 and refreshHour into no-ops until parseKLineJson
        // builds new ones.
        minuteData = null;
        hourData = null;
        final TradeManager tm = TradeManager.getInstance();
        // The request uses productId and productType, so setProduct must have set them first.
        tm.sendKLineRequest(productId, productType, 1, 4);
    }

    /**
     * Fill initial interface data and match the graph to the product.
     *
     * @param id   Product ID
     * @param type Product type
     */
    public void setProduct(int id, int type) {
        productId = id;
        productType = type;
        // Cached record for the id. precision is read from it before bindProduct, so the labels
        // and comparisons that follow use the product's own decimal count.
        productData = OrderCache.getInstance().getById(productId);
        precision = productData.getInt(cry("", ""));
        // All value labels, range labels and thumbs are reset so that nothing from a previous
        // product shows while new data loads.
        valueMin5.setText(cry("", ""));
        valueHour.setText(cry("", ""));
        valueDay.setText(cry("", ""));
        title3.setText(ImageName.getAppString(
                R.string.supposenod, cry("", "")));
        seek1TitleLow.setText(cry("", ""));
        seek1TitleHigh.setText(cry("", ""));
        seek2TitleLow.setText(cry("", ""));
        seek2TitleHigh.setText(cry("", ""));
        seek3TitleLow.setText(cry("", ""));
        seek3TitleHigh.setText(cry("", ""));
        seekBar1.setThumb(null);
        seekBar2.setThumb(null);
        seekBar3.setThumb(null);
        // Binding fills the daily labels and bar. The period maps are cleared only afterwards by
        // getKLineData, and the 5-minute and hourly bars are rebuilt once the reply reaches
        // parseKLineJson.
        bindProduct(productData);
        getKLineData();
    }

}
