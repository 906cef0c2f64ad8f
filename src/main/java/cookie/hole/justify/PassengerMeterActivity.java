/*
 * Shows the details of one deal passed to the activity as a Parcelable intent extra.
 * initLayoutView binds the text views and the forced-trade section, and initViewData uses them
 * afterwards. initViewData hands the bean to fillTradeInfo to fill the trade fields. For deal
 * types 64 and 160 it also shows a reason and loads a supplementary page into the embedded web
 * view. The web view's client resizes it to its content once a page finishes loading.
 */
package cookie.hole.justify;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.history.BaseActivity;
import model.DataCache;
import app.net2.RemoteConfigManager;
import text.StringDecoder;
import app.webview.DateUtils;

import com.base.common.GTConfig;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import hyh.ph.bn.R;

import morning.strike.defense.DifficultyExperience;

import remember.necessary.drug.actor.TourApprove;

import supposed.character.couch.behind.ImageName;

public class PassengerMeterActivity extends BaseActivity {

    public DataCache presenter = new DataCache();
    public TourApprove supplementWebView;
    public RelativeLayout forcedAccountLayout;
    public RelativeLayout forcedTotalLayout;
    public TextView forcedReasonView, forcedAccountView, forcedTotalView;
    public TextView directionView, productView, tradeTypeView, tradeTimeView, tradePriceView, tradeLotView, handlingFeeView, openPositionIdView, tradeIdView;

    @Override
    public int getLayoutView() {
        return R.layout.featureessentially;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(ImageName.getAppString(R.string.springsign));
        directionView = (TextView) findViewById(R.id.tvItemDirection);
        productView = (TextView) findViewById(R.id.tvItemProduct);
        tradeTypeView = (TextView) findViewById(R.id.tvItemTradeType);
        tradeTimeView = (TextView) findViewById(R.id.tvItemTradeTime);
        tradePriceView = (TextView) findViewById(R.id.tvItemTradePrice);
        tradeLotView = (TextView) findViewById(R.id.tvItemTradeLot);
        handlingFeeView = (TextView) findViewById(R.id.tvItemHandlingFee);
        openPositionIdView = (TextView) findViewById(R.id.tvItemOpenPositionId);
        tradeIdView = (TextView) findViewById(R.id.tvItemTradeId);

        // The forced-trade section is always shown; its account and total rows become visible only
        // for deal type 64 in initViewData.
        findViewById(R.id.trade_forced).setVisibility(View.VISIBLE);

        // fontRegular may be null, in which case the numeric fields keep the layout's typeface.
        if (GTConfig.instance().fontRegular != null) {
            tradePriceView.setTypeface(GTConfig.instance().fontRegular);
            tradeLotView.setTypeface(GTConfig.instance().fontRegular);
            tradeIdView.setTypeface(GTConfig.instance().fontRegular);
            handlingFeeView.setTypeface(GTConfig.instance().fontRegular);
            openPositionIdView.setTypeface(GTConfig.instance().fontRegular);
        }

        forcedReasonView = (TextView) findViewById(R.id.tv_trade_forced_reason);
        forcedAccountLayout = (RelativeLayout) findViewById(R.id.rl_trade_forced_account);
        forcedAccountView = (TextView) findViewById(R.id.tv_trade_forced_account);
        forcedTotalLayout = (RelativeLayout) findViewById(R.id.rl_trade_forced_total);
        forcedTotalView = (TextView) findViewById(R.id.tv_trade_forced_total);
        supplementWebView = (TourApprove) findViewById(R.id.wv_trade_forced_supplement);
    }

    @Override
    public void initViewData() {
        // Any exception here is swallowed, so a missing extra makes fillTradeInfo return early and
        // getDealType throw, leaving the screen with no trade data.
        try {
            DifficultyExperience.DataBeanX.DataBean bean = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
            fillTradeInfo(bean);
            // Type 64 shows a reason, net worth and occupied margin and loads a page; 160 shows
            // only its reason and the page; other types leave the forced section as laid out.
            if (bean.getDealType() == 64) {
                forcedReasonView.setText(ImageName.getAppString(R.string.alreadybaby));
                forcedAccountLayout.setVisibility(View.VISIBLE);
                forcedAccountView.setText(bean.getNetworthForStrongFlat());
                forcedTotalLayout.setVisibility(View.VISIBLE);
                forcedTotalView.setText(bean.getOccupyMarginForStrongFlat());
                // The URL is the base from RemoteConfigManager with a decoded suffix appended.
                loadWebPage(RemoteConfigManager.getInstance().getSelectedL() + StringDecoder.decode("", ""));
            } else if (bean.getDealType() == 160) {
                forcedReasonView.setText(ImageName.getAppString(R.string.monitorscared));
                loadWebPage(RemoteConfigManager.getInstance().getSelectedL() + StringDecoder.decode("", ""));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加载信息展示页面
     *
     * @param url 需要展示的页面的URL
     */
    public final void loadWebPage(String url) {
        TourApprove.setSmallWebViewEnabled(true);
        supplementWebView.configure(supplementWebView);
        WebSettings websetting = supplementWebView.getSettings();
        // Settings are applied before loadUrl so the first load uses them: JavaScript and DOM
        // storage on, zoom off, the app cache unbounded through Long.MAX_VALUE, and mixed content
        // in compatibility mode so some HTTP resources load inside HTTPS pages.
        websetting.setAllowFileAccess(true);
        websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        websetting.setSupportZoom(false);
        websetting.setBuiltInZoomControls(true);
        websetting.setUseWideViewPort(true);


        websetting.setSupportMultipleWindows(false);
        websetting.setAppCacheEnabled(true);
        websetting.setDomStorageEnabled(true);
        websetting.setJavaScriptEnabled(true);
        websetting.setGeolocationEnabled(true);
        websetting.setBlockNetworkImage(false);
        websetting.setSavePassword(false);
        websetting.setAppCacheMaxSize(Long.MAX_VALUE);
        websetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        websetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        supplementWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        supplementWebView.loadUrl(url);

        // When a page finishes, the view is given MATCH_PARENT width and WRAP_CONTENT height, so
        // it grows to fit the loaded content; runOnUiThread keeps the layout change on the main
        // thread.
        supplementWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(linearParams);
                    }
                });
            }
        });
    }

    /**
     * A null bean returns before any view is touched.
     */
    public final void fillTradeInfo(DifficultyExperience.DataBeanX.DataBean bean) {
        if (bean == null) {
            return;
        }
        // The direction decides the label, and the colour pair is swapped depending on whether the
        // GTConfig avatar URL equals a decoded value, so the same direction can get either colour.
        if (bean.getDirection().equals(StringDecoder.decode("", ""))) {
            if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
                tradeTypeView.setTextColor(mContext.getResources().getColor(R.color.liftventure));
                directionView.setTextColor(mContext.getResources().getColor(R.color.liftventure));
            } else {
                tradeTypeView.setTextColor(mContext.getResources().getColor(R.color.objectivecustomer));
                directionView.setTextColor(mContext.getResources().getColor(R.color.objectivecustomer));
            }

            directionView.setText(ImageName.getAppString(R.string.locatejury));
        } else {
            if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
                tradeTypeView.setTextColor(mContext.getResources().getColor(R.color.objectivecustomer));
                directionView.setTextColor(mContext.getResources().getColor(R.color.objectivecustomer));
            } else {
                tradeTypeView.setTextColor(mContext.getResources().getColor(R.color.liftventure));
                directionView.setTextColor(mContext.getResources().getColor(R.color.liftventure));
            }

            directionView.setText(ImageName.getAppString(R.string.dailyintention));
        }
        productView.setText(bean.getDisplayName());

        //获取成交类型
        if (bean.getReportType().equals(StringDecoder.decode("", ""))) {
            // The report type picks one of two labels; tradeTypeView keeps the colour set above.
            tradeTypeView.setText(ImageName.getAppString(R.string.wheneverproducer));
        } else {
            tradeTypeView.setText(ImageName.getAppString(R.string.riverpage));
        }
        // The timestamp is turned into a string by concatenation and formatted by DateUtils with
        // null as the second argument.
        tradeTimeView.setText(DateUtils.formatTimestamp(bean.getExectime() + "", null));
        // Numbers are shown through default string conversion, with no rounding or grouping.
        tradePriceView.setText(bean.getExecprice() + "");
        tradeLotView.setText(bean.getExecvolume() + "");
        handlingFeeView.setText(bean.getCommission() + "");
        // Both ids get a decoded prefix before display.
        openPositionIdView.setText(StringDecoder.decode("", "") + bean.getPositionId());
        tradeIdView.setText(StringDecoder.decode("", "") + bean.getDealId());
    }

}
