/*
 * A tooltip overlay that places a text bubble next to an anchor view and shows a message in it.
 * setView records the anchor's window position, hands it to lightLayout, then showTip sets the
 * bubble's margins and padding from position and picks the bubble background. The position and
 * rightOffset fields persist across calls, so overloads that set them affect later plain setView
 * calls too. Tapping the text or lightLayout goes to the click listener with type 0, or hides the
 * overlay when no listener is set.
 */
package complicated.pause.odd.respond;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import complicated.ought.individual.galaxy.TrainingAdditional;

import hyh.ph.bn.R;

import app.ui2.ButtonClickListener;
import app.common2.ScreenUtil;

public class FatDeeply extends LinearLayout {
    /**
     * Six placement codes: updateBackground gives each its own drawable, but updateTipLayout only
     * changes margins for 1, 2 and 6, so codes 3 to 5 keep whatever margins the bubble already
     * had.
     */
    public static int POSITION_BOTTOM_LEFT = 1;
    public static int POSITION_BOTTOM_RIGHT = 2;
    public static int POSITION_3 = 3;
    public static int POSITION_4 = 4;
    public static int POSITION_5 = 5;
    public static int POSITION_ABOVE = 6;
    public boolean visibleFlag = false;
    public int anchorX = 0;
    public int anchorY = 0;
    public int rightOffset = 0;
    public View anchorView;
    public TrainingAdditional lightLayout;
    public RelativeLayout tipsLayout;
    public TextView menuView;
    public int position = POSITION_BOTTOM_LEFT;
    public int arrowOffset = 0;
    public ButtonClickListener clickListener;


    public FatDeeply(Context context) {
        this(context, null);
    }


    public FatDeeply(Context context, AttributeSet attrs) {
        this(context, attrs, -1);

    }

    public FatDeeply(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates into this view itself; both click handlers share one rule: forward 0 to
     * clickListener if present, otherwise hide.
     */
    public final void initView(final Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.panelflame, this, true);
        if (v != null) {
            lightLayout = v.findViewById(R.id.light_root_layout);
            tipsLayout = v.findViewById(R.id.tips_view_layout);
            menuView = v.findViewById(R.id.tips_menu_view);
            menuView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(0);
                    } else {
                        hide();
                    }
                }
            });
            lightLayout.setClickListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(int type) {
                    if (clickListener != null) {
                        clickListener.onClick(0);
                    } else {
                        hide();
                    }
                }
            });
        }
    }

    public final void showTip(String value) {
        updateTipLayout();
        menuView.setText(value);
        updateBackground();
    }

    public final void updateBackground() {
        // Values outside 1 to 6 keep this initial drawable, the same one as POSITION_BOTTOM_LEFT.
        int resId = R.drawable.nervousdate;
        if (position == POSITION_BOTTOM_LEFT) {
            resId = R.drawable.nervousdate;
        } else if (position == POSITION_BOTTOM_RIGHT) {
            resId = R.drawable.sinobtain;
        } else if (position == POSITION_3) {
            resId = R.drawable.dinnerblood;
        } else if (position == POSITION_4) {
            resId = R.drawable.applicationblow;
        } else if (position == POSITION_5) {
            resId = R.drawable.nowherefate;
        } else if (position == POSITION_ABOVE) {
            resId = R.drawable.seecash;
        }
        menuView.setBackgroundResource(resId);
    }

    public final void updateTipLayout() {
        // The bubble's top edge sits at the anchor's bottom: an anchor at window y 300 with height
        // 40 gives a top margin of 340. An anchor not yet laid out has height 0, so the bubble
        // would overlap its top.
        int tipsTop = anchorY + anchorView.getHeight();
        int padding = ScreenUtil.getInstance().dpToPx(6.0F, getContext());
        int paddingH = ScreenUtil.getInstance().dpToPx(12.0F, getContext());
        // These casts require tipsLayout to sit in a FrameLayout and menuView in a RelativeLayout,
        // or a ClassCastException is thrown.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipsLayout.getLayoutParams();
        RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) menuView.getLayoutParams();
        if(position == POSITION_BOTTOM_LEFT) {
            layoutParams.topMargin = tipsTop;
            viewLayoutParams.leftMargin = anchorX;
            // Below-anchor placements pad the top by 6dp and leave the bottom at 0; the above
            // placement reverses this.
            menuView.setPadding(paddingH, padding, paddingH,0);
        } else if(position == POSITION_BOTTOM_RIGHT) {
            layoutParams.topMargin = tipsTop;
            // Right-aligned placements pin the bubble to the parent's right edge and inset it by
            // rightOffset pixels instead of using anchorX.
            viewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            viewLayoutParams.rightMargin = rightOffset;
            menuView.setPadding(paddingH, padding, paddingH,0);
        } else if(position == POSITION_ABOVE) {
            // Places the bubble top 65dp above the anchor's top edge.
            layoutParams.topMargin = anchorY - ScreenUtil.getInstance().dpToPx(65.0F, getContext());
            viewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            viewLayoutParams.rightMargin = rightOffset;
            menuView.setPadding(paddingH, 0, paddingH,padding);
        }
    }

    /**
     * Window coordinates are used because the bubble margins are applied inside this overlay; with
     * offset fixed at 0, anchorY is the anchor's own top.
     */
    public void setView(View view, String msg) {
        this.anchorView = view;
        int[] anchorLoc = new int[2];
        view.getLocationInWindow(anchorLoc);
        anchorX = anchorLoc[0];
        int offset = 0;
        arrowOffset = 0;
        anchorY = anchorLoc[1] - offset;
        if(lightLayout != null) {
            lightLayout.setView(view, anchorX, anchorY);
        }
        showTip(msg);
    }

    /**
     * Sets position before delegating, so margins and background both follow the new value.
     */
    public void setView(View view, String msg, int position) {
        this.position = position;
        setView(view, msg);
    }

    /**
     * rightOffset only affects the right-aligned placements 2 and 6.
     */
    public void setView(View view, String msg, int position, int rightOffset) {
        this.rightOffset = rightOffset;
        setView(view, msg, position);
    }

    public void setClickListener(ButtonClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Hides with GONE; nothing in this class makes the view visible again.
     */
    public void hide() {
        this.setVisibility(GONE);
    }
}
