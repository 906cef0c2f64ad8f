/*
 * Builds a two-tile sell/buy price panel inside this RelativeLayout. Each constructor inflates the
 * layout and binds its children, and setTickData later fills the tiles from a LapWorried tick.
 * Tile backgrounds depend on GTConfig's avatar URL, and the spread text is shown only when
 * GTConfig's state is non-zero. Taps on either tile are passed on as the tapped view's id to the
 * ButtonClickListener registered through setBtnClickListener.
 */
package cookie.take.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import seek.adviser.but.have.KillerUsual;

import app.ui2.ButtonClickListener;

import text.StringDecoder;

/**
 * 卖价买价界面控件
 *
 */
public class FriendlyPolitician extends RelativeLayout implements View.OnClickListener {
    public FriendlyPolitician(Context context) {
        super(context);
        initView(context);
    }

    public FriendlyPolitician(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public FriendlyPolitician(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public View contentLayout;
    public RelativeLayout sellPriceLayout, buyPriceLayout;
    public TextView sellPriceTitle, buyPriceTitle;
    public TextView spreadView;
    public KillerUsual sellPriceView, buyPriceView;
    public View dividerView;
    public LinearLayout chartButtonContainer;
    public LapWorried tickData;
    public Context context;
    public int selectedIndex = 0;
    public boolean flag = false;
    public ButtonClickListener clickCallback = null;

    public void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the inflated tree becomes this view's child and v is this view
        // itself; the lookups below therefore search this panel.
        View v = LayoutInflater.from(context).inflate(R.layout.instructordecide, this, true);

        contentLayout = v.findViewById(R.id.content_layout);
        chartButtonContainer = (LinearLayout) v.findViewById(R.id.chart_price_btn_container);
        sellPriceLayout = (RelativeLayout) v.findViewById(R.id.sell_price_layout);
        buyPriceLayout = (RelativeLayout) v.findViewById(R.id.buy_price_layout);
        sellPriceTitle = (TextView) v.findViewById(R.id.sell_price_title);
        buyPriceTitle = (TextView) v.findViewById(R.id.buy_price_title);
        sellPriceView = (KillerUsual) v.findViewById(R.id.sell_price);
        buyPriceView = (KillerUsual) v.findViewById(R.id.buy_price);
        spreadView = (TextView) v.findViewById(R.id.spreed_view);
        dividerView = v.findViewById(R.id.divider_view);
        // Only the two tile containers get this as listener, so onClick only receives clicks from
        // these two containers.
        sellPriceLayout.setOnClickListener(this);
        buyPriceLayout.setOnClickListener(this);

        // The bold font is optional; without one the price views keep the typeface from the
        // layout.
        if (GTConfig.instance().fontBold != null) {
            sellPriceView.setTypeface(GTConfig.instance().fontBold);
            buyPriceView.setTypeface(GTConfig.instance().fontBold);
        }
    }

    public void setBtnClickListener(ButtonClickListener listener) {
        clickCallback = listener;
    }

    public void setTickData(LapWorried tickData, int select) {

        // Backgrounds are chosen before the null check, so even a null tick updates the tile look.
        // Each tile tests the avatar URL against a decoded constant to pick one of two drawables.
        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
            sellPriceLayout.setBackgroundResource(R.drawable.figurefantasy);
        } else {
            sellPriceLayout.setBackgroundResource(R.drawable.groupskill);
        }
        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
            buyPriceLayout.setBackgroundResource(R.drawable.societysupposed);
        } else {
            buyPriceLayout.setBackgroundResource(R.drawable.onlinespread);
        }

        // A null tick returns here, keeping the previous prices, stored tick and selected index.
        if (tickData == null) {
            return;
        }

        this.selectedIndex = select;

        this.tickData = tickData;
        // Both prices are read from the stored tick by decoded keys.
        sellPriceView.setText(this.tickData.getString(StringDecoder.decode("","")));
        buyPriceView.setText(this.tickData.getString(StringDecoder.decode("","")));

        // A state of 0 hides the spread view, which then keeps its old text. Any other state shows
        // it and refreshes its text from the tick.
        if (GTConfig.instance().getState() == 0) {
            spreadView.setVisibility(GONE);
        } else {
            spreadView.setVisibility(VISIBLE);
            spreadView.setText(this.tickData.getString(StringDecoder.decode("","")));
        }
    }

    @Override
    public void onClick(View view) {
        if(clickCallback != null){
            // The id tells which tile was tapped: R.id.sell_price_layout or R.id.buy_price_layout.
            // With no listener set the tap is ignored.
            clickCallback.onButtonClick(view.getId());
        }
    }

}
