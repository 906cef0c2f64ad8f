/*
 * A price bar view that shows sell and buy prices plus a spread for one quote held in tickData,
 * with taps that open trade or alert screens. setTickData must be called before trading works;
 * until then checkTradeAllowed shows a dialog and refuses. Buy and sell taps pass a throttle and
 * the locked flag, then the shared checkTradeAllowed gate, then start the trade activity. Several
 * calls cast the context to FragmentActivity or Activity, so the view has to be hosted inside such
 * an activity.
 */
package complicated.championship.ring.impact;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import text.StringDecoder;

import hyh.ph.bn.R;

import homepage.ClickGuard;

import seek.adviser.but.have.KillerUsual;

import supposed.character.drive.BeyondLocationActivity;

import log.buffer.LogBuffer;

import app.dialog3.MessageDialog;

import app.session.AuthFlow;

import app.trade.util.TradeUtil;

import app.ui.util.ActionHelper;

public class ShopAcknowledge extends RelativeLayout implements View.OnClickListener {

    public RelativeLayout sellPriceLayout;
    public RelativeLayout buyPriceLayout;
    public TextView warnSet, sellPriceTitle, buyPriceTitle;
    public TextView spreadView;
    public KillerUsual sellPrice;
    public KillerUsual buyPrice;
    public View dividerView, contentLayout;
    public View priceTipsLayout;
    public LinearLayout priceBtnContainer;
    public LapWorried tickData;
    /**
     * Same context as passed to the constructor. The instanceof checks after a trade start use it
     * to enable the chart on a BeyondLocationActivity host.
     */
    public Context context;
    public int position = 0;

    /**
     * When true, buy, sell and warn taps return at once; openTrade does not read it.
     */
    public boolean locked = false;

    public ShopAcknowledge(Context context) {
        super(context);
        initView(context);
    }

    public ShopAcknowledge(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopAcknowledge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The gates run in order. A missing quote shows a config-driven dialog. GTConfig state 0 sends
     * the user to the tourist screen with 203 and 3. Otherwise TradeUtil's login check on two
     * integers from the quote decides the result.
     */
    public final boolean checkTradeAllowed() {
        if (tickData == null) {
            showDialog(StringDecoder.decode("", ""));
            return false;
        }
        if (GTConfig.instance().getState() == 0) {
            ActivityManager.scheduleTouristCryActivity((FragmentActivity) getContext(), 203, 3);
            return false;
        }
        return TradeUtil.checkLoginAndPromptShort((FragmentActivity) getContext(), tickData.getInt(StringDecoder.decode("", "")),
                tickData.getInt(StringDecoder.decode("", "")), true);
    }

    public void onBuyClick() {
        if (ActionHelper.checkThrottle() || locked) {
            return;
        }
        if (!checkTradeAllowed()) {
            return;
        }
        // The global flag is raised only after every check has passed, just before the trade
        // screen opens.
        GTConfig.instance().flagE2 = true;
        // Buy passes 1 where onSellClick passes 2; the last argument is 1 in both.
        ActivityManager.startBuildingHiActivity((FragmentActivity) getContext(), tickData, 1, 1);
        if (context instanceof BeyondLocationActivity) {
            ((BeyondLocationActivity) context).setChartEnabled(true);
        }
    }

    public void onSellClick() {
        if (ActionHelper.checkThrottle() || locked) {
            return;
        }
        if (!checkTradeAllowed()) {
            return;
        }
        GTConfig.instance().flagE2 = true;
        ActivityManager.startBuildingHiActivity((FragmentActivity) getContext(), tickData, 2, 1);
        if (context instanceof BeyondLocationActivity) {
            ((BeyondLocationActivity) context).setChartEnabled(true);
        }
    }

    /**
     * Programmatic entry that forwards a caller-chosen type and side. Unlike the tap handlers, it
     * skips the throttle and locked checks and leaves flagE2 unchanged.
     */
    public void openTrade(String type, int side) {
        if (!checkTradeAllowed()) {
            return;
        }
        ActivityManager.startBuildingHiActivityWithText((FragmentActivity) getContext(), tickData, type, side, 1);
        if (context instanceof BeyondLocationActivity) {
            ((BeyondLocationActivity) context).setChartEnabled(true);
        }
    }

    public void initView(Context context) {
        this.context = context;
        // Inflating with attachToRoot true adds the layout under this view, so the returned view
        // is this and the lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.limitationfigure, this, true);
        contentLayout = view.findViewById(R.id.content_layout);
        priceBtnContainer = view.findViewById(R.id.chart_price_btn_container);
        sellPriceLayout = view.findViewById(R.id.sell_price_layout);
        buyPriceLayout = view.findViewById(R.id.buy_price_layout);
        sellPriceTitle = view.findViewById(R.id.sell_price_title);
        buyPriceTitle = view.findViewById(R.id.buy_price_title);
        sellPrice = view.findViewById(R.id.sell_price);
        buyPrice = view.findViewById(R.id.buy_price);
        spreadView = view.findViewById(R.id.spreed_view);
        warnSet = view.findViewById(R.id.warn_set);
        dividerView = view.findViewById(R.id.divider_view);
        priceTipsLayout = view.findViewById(R.id.price_tips_layout);
        // All three listeners point at this view, so the taps funnel into onClick.
        sellPriceLayout.setOnClickListener(this);
        buyPriceLayout.setOnClickListener(this);
        warnSet.setOnClickListener(this);
        if (GTConfig.instance().fontBold != null) {
            sellPrice.setTypeface(GTConfig.instance().fontBold);
            buyPrice.setTypeface(GTConfig.instance().fontBold);
        }
    }

    /**
     * Switches spread text, background, divider and warn icon between two fixed palettes. Nothing
     * here listens for theme changes, so callers must invoke it again after one.
     */
    public void applyTheme(boolean isDark) {
        if (isDark) {
            spreadView.setTextColor(getResources().getColor(R.color.relypray));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.reacttube));
            dividerView.setBackgroundColor(getResources().getColor(R.color.politicalachievement));
            warnSet.setTextColor(getResources().getColor(R.color.relypray));
            warnSet.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.wheelplate, 0, 0);
        } else {
            spreadView.setTextColor(getResources().getColor(R.color.registerdecade));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.nationalwhisper));
            dividerView.setBackgroundColor(getResources().getColor(R.color.tvassure));
            warnSet.setTextColor(getResources().getColor(R.color.registerdecade));
            warnSet.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.literatureyoung, 0, 0);
        }
    }

    public void onWarnClick() {
        if (ActionHelper.checkThrottle() || locked) {
            return;
        }
        // Logged-out users go to the tourist screen. Logged-in users in state 2 start AuthFlow
        // first; other states open the alert settings, and only when a quote is set.
        if (ClickGuard.isLoggedIn()) {
            if (GTConfig.instance().getState() == 2) {
                new AuthFlow((Activity) context).startWithoutView(1, StringDecoder.decode("", ""));
            } else if (tickData != null) {
                ActivityManager.startAidSettlementActivity((Activity) context, false, 0, tickData.getInt(StringDecoder.decode("", "")), null);
            }
        } else {
            ActivityManager.scheduleTouristCryActivity((FragmentActivity) getContext(), 203, 3);
        }
    }

    /**
     * The argument is a key into the local config, not the text itself. The dialog shows the
     * looked-up value under an empty title.
     */
    public final void showDialog(String content) {
        MessageDialog.createWithMessage((FragmentActivity) getContext(),
                "", ConfigUtil.instance().getLocalConfig().optString(content)).show();
    }

    @Override
    public void onClick(View v) {
        // These are independent checks rather than else-if; a view matches at most one id. Sell
        // and buy taps are logged to LogBuffer before the handler runs, even if the handler then
        // returns early.
        if (v.getId() == R.id.sell_price_layout) {
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), true, false);
            onSellClick();
        }
        if (v.getId() == R.id.buy_price_layout) {
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), true, false);
            onBuyClick();
        }
        if (v.getId() == R.id.warn_set) {
            onWarnClick();
        }
    }

    public void setTickData(LapWorried tickData, int position) {
        // A null quote is ignored, leaving the previous quote, position and texts on screen.
        if (tickData == null) {
            return;
        }
        this.position = position;
        this.tickData = tickData;
        sellPrice.setText(tickData.getString(StringDecoder.decode("", "")));
        // Both price backgrounds use the same comparison against GTConfig's avatar URL, so they
        // always switch together.
        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
            sellPriceLayout.setBackgroundResource(R.drawable.figurefantasy);
        } else {
            sellPriceLayout.setBackgroundResource(R.drawable.groupskill);
        }
        buyPrice.setText(tickData.getString(StringDecoder.decode("", "")));

        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
            buyPriceLayout.setBackgroundResource(R.drawable.societysupposed);
        } else {
            buyPriceLayout.setBackgroundResource(R.drawable.onlinespread);
        }
        // In state 0 the spread is hidden and its text is not updated; any other state shows it
        // with the quote's value.
        if (GTConfig.instance().getState() == 0) {
            spreadView.setVisibility(View.GONE);
        } else {
            spreadView.setVisibility(View.VISIBLE);
            spreadView.setText(tickData.getString(StringDecoder.decode("", "")));
        }
    }
}
