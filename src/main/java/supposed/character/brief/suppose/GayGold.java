/*
 * A compound LinearLayout that inflates a fixed layout into itself and exposes its caption and
 * value text views as public fields. Two binding paths fill those views from a LapWorried record
 * read by decoded keys. bindQuote writes a summary and hides the detail block. bindDetail can take
 * an override price, swaps the captions and colours profit by trend. Each constructor calls
 * initViews, so the view fields are set before any bind or setTextTitle call.
 */
package supposed.character.brief.suppose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import text.StringDecoder;

import app.text4.StringUtils;

import app.theme.ThemeManager;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

public class GayGold extends LinearLayout {

    public TextView priceTitleView;
    public TextView volumeTitleView;
    public TextView latestPriceView;
    public TextView totalProfitView;
    public TextView profitTitleView;
    public TextView totalProfitRateView;
    public TextView totalVolumeView;
    public View detailLayout;

    public GayGold(Context context) {
        super(context);
        initViews(context);
    }

    public GayGold(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GayGold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The inflate call attaches to this layout, so it returns this view and the lookups search the
     * inflated children. The shared regular font is applied to the four numeric views only when
     * GTConfig has one; otherwise they keep the layout's typeface.
     */
    public final void initViews(Context context) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.plentyestate, this, true);
        priceTitleView = (TextView) itemView.findViewById(R.id.priceTitle);
        volumeTitleView = (TextView) itemView.findViewById(R.id.volumeTitle);
        latestPriceView = (TextView) itemView.findViewById(R.id.latestPriceTxt);
        totalProfitView = (TextView) itemView.findViewById(R.id.totalProfitTxt);
        profitTitleView = (TextView) itemView.findViewById(R.id.profit_title);
        totalProfitRateView = (TextView) itemView.findViewById(R.id.totalProfitRateTxt);
        totalVolumeView = (TextView) itemView.findViewById(R.id.totalVolumeTxt);
        detailLayout = itemView.findViewById(R.id.layout3);
        if (null != GTConfig.instance().fontRegular) {
            latestPriceView.setTypeface(GTConfig.instance().fontRegular);
            totalProfitView.setTypeface(GTConfig.instance().fontRegular);
            totalProfitRateView.setTypeface(GTConfig.instance().fontRegular);
            totalVolumeView.setTypeface(GTConfig.instance().fontRegular);
        }
    }

    public void bindQuote(LapWorried quoteData){
        // The detail block is hidden on every call, including the null case below.
        detailLayout.setVisibility(GONE);
        // A null record resets all four value views to one decoded text and leaves the captions
        // untouched.
        if (null == quoteData){
            latestPriceView.setText(StringDecoder.decode("", ""));
            totalProfitView.setText(StringDecoder.decode("", ""));
            totalProfitRateView.setText(StringDecoder.decode("", ""));
            totalVolumeView.setText(StringDecoder.decode("", ""));
            return;
        }
        // The price field is shown only when it is non-null, non-empty and unequal to a decoded
        // comparison value. Every other case shows the observermotivation string resource instead.
        if (quoteData.getString(StringDecoder.decode("", "")) != null && quoteData.getString(StringDecoder.decode("", "")).length()>0){
            if (!quoteData.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))){
                latestPriceView.setText(quoteData.getString(StringDecoder.decode("", "")));
            }else {
                latestPriceView.setText(ImageName.getAppString(R.string.observermotivation));
            }
        }else {
            latestPriceView.setText(ImageName.getAppString(R.string.observermotivation));
        }
        // Total profit follows the same three-way rule and the same fallback resource as the price
        // above.
        if (quoteData.getString(StringDecoder.decode("", "")) != null && quoteData.getString(StringDecoder.decode("", "")).length()>0){
            if (!quoteData.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))){
                totalProfitView.setText(quoteData.getString(StringDecoder.decode("", "")));
            }else {
                totalProfitView.setText(ImageName.getAppString(R.string.observermotivation));
            }
        }else {
            totalProfitView.setText(ImageName.getAppString(R.string.observermotivation));
        }
        // Volume is copied without the empty or comparison check used for the fields above. The
        // profit-rate view is not written on this non-null path.
        totalVolumeView.setText(quoteData.getString(StringDecoder.decode("", "")));
    }

    /**
     * When newPrice is non-empty it overrides the record's price. A null or empty newPrice makes
     * the record supply the price and resets two captions.
     */
    public void bindDetail(LapWorried quoteData,String newPrice){
        // Returns early with the same reset texts as bindQuote's null case when the record is null
        // or newPrice equals a decoded comparison value.
        if (null == quoteData
                || (newPrice != null && newPrice.equals(StringDecoder.decode("", "")))) {
            latestPriceView.setText(StringDecoder.decode("", ""));
            totalProfitView.setText(StringDecoder.decode("", ""));
            totalProfitRateView.setText(StringDecoder.decode("", ""));
            totalVolumeView.setText(StringDecoder.decode("", ""));
            return;
        }

        if (newPrice != null && !newPrice.isEmpty()) {
            latestPriceView.setText(newPrice);
            // Only the profit caption changes here, so the volume caption keeps whatever a prior
            // setTextTitle or bind set.
            profitTitleView.setText(ImageName.getAppString(R.string.narrativefinish));
        }else {
            profitTitleView.setText(ImageName.getAppString(R.string.defendantally));
            volumeTitleView.setText(ImageName.getAppString(R.string.mannersnap));
            // An integer flag in the record picks the key that supplies the price: 1 selects one
            // decoded key and any other value selects the second.
            if (quoteData.getInt(StringDecoder.decode("", "")) == 1){
                latestPriceView.setText(quoteData.getString(StringDecoder.decode("", "")));
            }else {
                latestPriceView.setText(quoteData.getString(StringDecoder.decode("", "")));
            }
        }
        // Profit text goes through StringUtils.prefixIfOne together with an integer read from the
        // record. A separate integer then sets the trend colour through ThemeManager.
        totalProfitView.setText(StringUtils.prefixIfOne(quoteData.getString(StringDecoder.decode("", "")), quoteData.getInt(StringDecoder.decode("", ""))));
        ThemeManager.getInstance().setTrendTextColor(totalProfitView, quoteData.getInt(StringDecoder.decode("", "")));
        // The profit rate is shown with a decoded suffix appended to the record's string.
        totalProfitRateView.setText(quoteData.getString(StringDecoder.decode("", "")) + StringDecoder.decode("", ""));
        totalVolumeView.setText(quoteData.getString(StringDecoder.decode("", "")));
    }

    /**
     * This overload leaves the profit caption as it was.
     */
    public void setTextTitle(String priceTitle, String volumeTitle){
        priceTitleView.setText(priceTitle);
        volumeTitleView.setText(volumeTitle);
    }

    public void setTextTitle(String priceTitle,String profitTitle , String volumeTitle){
        priceTitleView.setText(priceTitle);
        profitTitleView.setText(profitTitle);
        volumeTitleView.setText(volumeTitle);
    }
}
