/*
 * A two-tab switcher view that lays out a left and a right tab, each text view inside its own
 * container, plus a badge view per side that stays hidden. selectTab records the chosen tab's view
 * id in selectedTab and styles it bold in one colour, while the other tab gets normal weight and a
 * second colour. onClick drops throttled clicks and clicks on the tab that is already selected.
 * Otherwise it selects the tapped tab and passes that tab's view id to tabListener. Callers set
 * the labels through the setLeft/RightResource overloads and switch the tab backgrounds with setBg
 * and setBgTransparent.
 */
package morning.prevent.painful;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.util.ActionHelper;

import app.ui2.ButtonClickListener;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

/**
 * 左右TAB 专用
 */
public class UtilityAccompany extends LinearLayout implements View.OnClickListener {
    /**
     * Holds a view id, either R.id.main_top_left_tab or R.id.main_top_right_tab, not an index;
     * onClick compares it with the tapped tab to ignore repeat clicks.
     */
    public int selectedTab;//被选中tab

    /**
     * Stays null until setBtnClickListener is called, so onClick checks it before notifying; it is
     * only called for user clicks, never from selectTab.
     */
    public ButtonClickListener tabListener;

    public RelativeLayout leftLayout;
    public RelativeLayout rightLayout;
    public TextView tabLeft;
    public TextView tabRight;

    /**
     * Both badge views are set to GONE in initView and again by every selectTab call for either
     * tab.
     */
    public TextView leftHotView;
    public TextView rightHotView;

    public Context context;


    public UtilityAccompany(Context context) {
        super(context);
        initView(context);
    }

    public UtilityAccompany(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UtilityAccompany(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Runs from every constructor, so all view fields are filled before any setter can be used;
     * the inflated layout must contain all six ids, or a cast or listener call here fails on null.
     */
    public final void initView(Context context) {
        setOrientation(HORIZONTAL);

        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Because attachToRoot is true, the children are added to this LinearLayout and the
        // returned view is this layout itself.
        View rootView = inflater.inflate(getLayoutId(), this, true);

        // getLayoutId is called while the object is still being constructed, so an override must
        // not rely on subclass fields.
        int leftTabId = R.id.main_top_left_tab;
        tabLeft = (TextView) rootView.findViewById(leftTabId);
        leftLayout = (RelativeLayout) rootView.findViewById(R.id.rl_left);
        tabLeft.setOnClickListener(this);
        tabLeft.setSelected(true);

        tabRight = (TextView) rootView.findViewById(R.id.main_top_right_tab);
        rightLayout = (RelativeLayout) rootView.findViewById(R.id.rl_right);
        tabRight.setOnClickListener(this);

        leftHotView = (TextView) rootView.findViewById(R.id.left_hot_view);
        rightHotView = (TextView) rootView.findViewById(R.id.right_hot_view);

        leftHotView.setVisibility(View.GONE);
        rightHotView.setVisibility(View.GONE);

        tabListener = null;
        // Seeds selectedTab with the left id and then applies the left-selected styling, so the
        // view starts with the left tab active.
        selectedTab = leftTabId;

        selectTab(leftTabId);
    }

    /**
     * @param resourceId 资源id
     */
    public void setLeftResource(int resourceId) {
        // A zero id hides the whole left container (rl_left), whereas the String overload hides
        // only the text view and leaves the container in place.
        if (resourceId == 0) {
            leftLayout.setVisibility(GONE);
        } else {
            tabLeft.setText(ImageName.getAppString(resourceId));
            tabLeft.setVisibility(VISIBLE);
        }
    }

    public void setRightResource(int resourceId) {
        if (resourceId == 0) {
            rightLayout.setVisibility(GONE);
        } else {
            tabRight.setText(ImageName.getAppString(resourceId));
            tabRight.setVisibility(VISIBLE);
        }
    }

    /**
     * Null or "" hides only tabLeft; a non-empty text shows it again.
     */
    public void setLeftResource(String text) {
        if (text == null || text.equals("")) {
            tabLeft.setVisibility(GONE);
        } else {
            tabLeft.setText(text);
            tabLeft.setVisibility(VISIBLE);
        }
    }

    public void setRightResource(String text) {
        if (text == null || text.equals("")) {
            tabRight.setVisibility(GONE);
        } else {
            tabRight.setText(text);
            tabRight.setVisibility(VISIBLE);
        }
    }

    public int getLayoutId() {
        return R.layout.remarkableintensity;
    }

    /**
     * 功能描述：设置按钮的点击事件
     *
     * @param listener 按钮监听器
     */
    public void setBtnClickListener(ButtonClickListener listener) {
        tabListener = listener;
    }

    /**
     * Both branches set text size 16 on both tabs, so only bold and colour mark the selection; an
     * id matching neither tab updates selectedTab but changes no styling.
     */
    public void selectTab(int id) {
        selectedTab = id;

        if (id == R.id.main_top_left_tab) {
            tabLeft.setSelected(true);
            tabRight.setSelected(false);
            tabLeft.getPaint().setFakeBoldText(true);
            tabLeft.setTextSize(16);
            tabLeft.setTextColor(getResources().getColor(R.color.farbelief));

            tabRight.getPaint().setFakeBoldText(false);
            tabRight.setTextSize(16);
            tabRight.setTextColor(getResources().getColor(R.color.mallconvert));

            leftHotView.setVisibility(View.GONE);
            rightHotView.setVisibility(GONE);
        } else if (id == R.id.main_top_right_tab) {
            tabRight.setSelected(true);
            tabLeft.setSelected(false);
            tabRight.getPaint().setFakeBoldText(true);
            tabRight.setTextSize(16);
            tabRight.setTextColor(getResources().getColor(R.color.farbelief));

            tabLeft.getPaint().setFakeBoldText(false);
            tabLeft.setTextSize(16);
            tabLeft.setTextColor(getResources().getColor(R.color.mallconvert));

            rightHotView.setVisibility(View.GONE);
            leftHotView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // When the throttle check returns true, the click is dropped before selection or
        // notification.
        if(ActionHelper.checkThrottle()){
            return;
        }

        // A click on the already-selected tab falls through both branches, so the listener does
        // not fire again for the same tab.
        if (v == tabLeft && selectedTab != R.id.main_top_left_tab) {
            int id = R.id.main_top_left_tab;
            selectTab(id);//被按下的设为亮色
            if (tabListener != null) {
                tabListener.onButtonClick(id);
            }
        } else if (v == tabRight && selectedTab != R.id.main_top_right_tab) {
            int id = R.id.main_top_right_tab;
            selectTab(id);
            if (tabListener != null) {
                tabListener.onButtonClick(id);
            }
        }
    }

    /**
     * 设置背景色
     */
    public void setBg() {
        // Restores the drawable backgrounds and makes both tabs clickable again after
        // setBgTransparent.
        tabLeft.setBackgroundResource(R.drawable.exchangeempty);
        tabRight.setBackgroundResource(R.drawable.trainingindependent);
        tabLeft.setClickable(true);
        tabRight.setClickable(true);
    }

    /**
     * 设置tranparent背景色
     */
    public void setBgTransparent() {
        tabLeft.setBackgroundColor(getResources().getColor(R.color.newswear));
        tabRight.setBackgroundColor(getResources().getColor(R.color.newswear));
        // With clickable off, taps on the tabs no longer reach onClick.
        tabLeft.setClickable(false);
        tabRight.setClickable(false);
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Passes the flag on to both tab views before applying it to the container itself.
        tabLeft.setFocusable(focusable);
        tabRight.setFocusable(focusable);
        super.setFocusable(focusable);
    }
}
