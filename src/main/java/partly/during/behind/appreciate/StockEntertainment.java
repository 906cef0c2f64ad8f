/*
 * A horizontal bar of three text tabs with two indicator views and three hot-image views, inflated
 * once in initView. The selected tab is kept in currentTab as one of the rl_main_top_*_tab ids,
 * not the view ids of the tabs, and that same id is what the ButtonClickListener receives. Taps go
 * through onClick, which drops throttled taps and ignores a tap on the tab already selected.
 * Otherwise updateTabSelection moves the selected state and the listener is told. The select*
 * methods switch tabs from code but do nothing until setBtnClickListener has supplied a listener.
 */
package partly.during.behind.appreciate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hyh.ph.bn.R;

import round.extension.extension.depth.AssociationValue;

import supposed.character.couch.behind.ImageName;

import app.ui2.ButtonClickListener;
import app.ui.util.ActionHelper;

public class StockEntertainment extends LinearLayout implements View.OnClickListener {
    public Context context;
    public AssociationValue leftTab;
    public AssociationValue middleTab;
    public AssociationValue rightTab;
    public View leftIndicator;
    public View rightIndicator;
    public ImageView leftHotView;
    public ImageView middleHotView;
    public ImageView rightHotView;
    public int currentTab;
    public ButtonClickListener clickListener;


    /**
     * Unlike onClick, there is no currentTab check, so selecting the tab that is already current
     * still notifies the listener. With bCallBack false only the visual state and currentTab
     * change.
     */
    public void selectLeftTab(boolean bCallBack){
        if(leftTab==null||clickListener==null){
            return;
        }
        updateTabSelection(R.id.rl_main_top_left_tab);
        if(bCallBack&&clickListener!=null){
            clickListener.onButtonClick(R.id.rl_main_top_left_tab);
        }
    }
    public void selectMiddleTab(){
        if(rightTab==null||clickListener==null){
            return;
        }
        updateTabSelection(R.id.rl_main_top_middle_tab);
        if(clickListener!=null){
            clickListener.onButtonClick(R.id.rl_main_top_middle_tab);
        }
    }
    public void selectRightTab(){
        if(rightTab==null||clickListener==null){
            return;
        }
        updateTabSelection(R.id.rl_main_top_right_tab);
        if(clickListener!=null){
            clickListener.onButtonClick(R.id.rl_main_top_right_tab);
        }
    }

    /**
     * Only the left and right tabs get backgrounds and become clickable again; the middle tab is
     * left as it is. setBgTransparent undoes this with a flat colour and blocks taps.
     */
    public void setBg(){
        leftTab.setBackgroundResource(R.drawable.exchangeempty);
        rightTab.setBackgroundResource(R.drawable.trainingindependent);
        leftTab.setClickable(true);
        rightTab.setClickable(true);
    }
    public void setBgTransparent(){
        leftTab.setBackgroundColor(getResources().getColor(R.color.newswear));
        rightTab.setBackgroundColor(getResources().getColor(R.color.newswear));
        leftTab.setClickable(false);
        rightTab.setClickable(false);
    }

    /**
     * Passes the flag to all three tabs before applying it to the bar itself, so keyboard or
     * remote focus follows the bar.
     */
    @Override
    public void setFocusable(boolean focusable) {

        leftTab.setFocusable(focusable);
        middleTab.setFocusable(focusable);
        rightTab.setFocusable(focusable);
        super.setFocusable(focusable);
    }

    public StockEntertainment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    public StockEntertainment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StockEntertainment(Context context) {
        super(context);
        initView(context);

    }

    /**
     * All three constructors end here, so the children exist before any setter or select call. Any
     * clickListener set earlier is cleared, so callers must call setBtnClickListener after
     * construction.
     */
    public final void initView(Context context) {
        setOrientation(HORIZONTAL);
        this.context = context;
        View view=LayoutInflater.from(context).inflate(R.layout.frequencynegative,this,true);

        leftTab=view.findViewById(R.id.main_top_left_tab);
        leftTab.setOnClickListener(this);
        leftTab.setSelected(true);
        middleTab=view.findViewById(R.id.main_top_middle_tab);
        middleTab.setOnClickListener(this);
        rightTab=view.findViewById(R.id.main_top_right_tab);
        rightTab.setOnClickListener(this);

        leftIndicator=view.findViewById(R.id.main_top_left_inc);
        rightIndicator=view.findViewById(R.id.main_top_right_inc);

        leftHotView=view.findViewById(R.id.left_hot_view);
        middleHotView=view.findViewById(R.id.middle_hot_view);
        rightHotView=view.findViewById(R.id.right_hot_view);

        // Only the left and middle hot images are hidden; the right one keeps whatever visibility
        // the layout gives it.
        leftHotView.setVisibility(View.GONE);
        middleHotView.setVisibility(View.GONE);
        clickListener=null;
        // Starts on the left tab so the selected states of the tabs and indicators match
        // currentTab from the first frame.
        currentTab = R.id.rl_main_top_left_tab;
        updateTabSelection(currentTab);

    }

    /**
     * A resid of 0 means no label: the text is cleared and the tab hidden. Any other id shows the
     * text from ImageName.getAppString.
     */
    public void setLeftResource(int resid){
        if(resid==0){
            leftTab.setText("");
            leftTab.setVisibility(View.GONE);
        }else {
            leftTab.setText(ImageName.getAppString(resid));
            leftTab.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Null or "" hides the tab but keeps its old text, which reappears if a later call makes it
     * visible.
     */
    public void setLeftResource(String str){
        if(str==null||str.equals("")){
            leftTab.setVisibility(View.GONE);
        }else {
            leftTab.setText(str);
            leftTab.setVisibility(View.VISIBLE);
        }
    }


    public void setMiddleResource(int resid){
        if(resid==0){
            middleTab.setText("");
            middleTab.setVisibility(View.GONE);
        }else {
            middleTab.setText(ImageName.getAppString(resid));
            middleTab.setVisibility(View.VISIBLE);
        }
    }


    public void setMiddleResource(String str){
        if(str==null||str.equals("")){
            middleTab.setVisibility(View.GONE);
        }else {
            middleTab.setText(str);
            middleTab.setVisibility(View.VISIBLE);
        }
    }

    public void setRightResource(int resid){
        if(resid==0){
            rightTab.setVisibility(View.GONE);
        }else {
            rightTab.setText(ImageName.getAppString(resid));
            rightTab.setVisibility(View.VISIBLE);
        }
    }

    public void setRightResource(String str){
        if(str==null||str.equals("")){
            rightTab.setVisibility(View.GONE);
        }else {
            rightTab.setText(str);
            rightTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // When ActionHelper.checkThrottle() returns true the tap is dropped before any state
        // changes.
        if(ActionHelper.checkThrottle()){
            return;
        }

        // Matches by reference against the three tab fields, so clicks from other views registered
        // to this listener fall through with no effect.
        if(v==leftTab){
            if(currentTab != R.id.rl_main_top_left_tab) {
                updateTabSelection(R.id.rl_main_top_left_tab);
                if(clickListener!=null){
                    clickListener.onButtonClick(R.id.rl_main_top_left_tab);
                }
            }
        }else if(v==middleTab){
            if(currentTab != R.id.rl_main_top_middle_tab) {
                updateTabSelection(R.id.rl_main_top_middle_tab);
                if(clickListener!=null){
                    clickListener.onButtonClick(R.id.rl_main_top_middle_tab);
                }
            }
        }else if(v==rightTab){
            if(currentTab != R.id.rl_main_top_right_tab) {
                updateTabSelection(R.id.rl_main_top_right_tab);
                if(clickListener!=null){
                    clickListener.onButtonClick(R.id.rl_main_top_right_tab);
                }
            }
        }

    }

    public void setBtnClickListener(ButtonClickListener listener) {
        this.clickListener = listener;

    }

    /**
     * Stores the id even if it matches none of the three branches, in which case no view changes.
     * The middle branch leaves both indicators as they were, since there are only left and right
     * indicators.
     */
    public void updateTabSelection(int index) {
        currentTab = index;

        if (index == R.id.rl_main_top_left_tab) {
            leftTab.setSelected(true);
            middleTab.setSelected(false);
            rightTab.setSelected(false);

            leftIndicator.setSelected(true);
            rightIndicator.setSelected(false);
        } else if (index == R.id.rl_main_top_middle_tab) {
            middleTab.setSelected(true);
            leftTab.setSelected(false);
            rightTab.setSelected(false);
        } else if (index == R.id.rl_main_top_right_tab) {
            rightTab.setSelected(true);
            middleTab.setSelected(false);
            leftTab.setSelected(false);

            leftIndicator.setSelected(false);
            rightIndicator.setSelected(true);
        }
    }
}
