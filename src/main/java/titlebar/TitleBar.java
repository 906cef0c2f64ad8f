package titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import establishment.vs.am.statement.HouseholdChild;

import round.extension.extension.depth.AssociationValue;

/** The title bar of a web page: the main title bar plus direct access to its right button. */
public class TitleBar extends HouseholdChild {
    public AssociationValue rightButtonView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightButtonView = rightButton;
    }

    /** Moves the second right button to the right edge, in place of the first. */
    public void setRight2Rule() {
        if (rightButton2 == null) {
            return;
        }
        ViewGroup.LayoutParams lp = rightButton2.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightButton2.setLayoutParams(lp);
        }
        if (rightButton != null) {
            rightButton.setVisibility(GONE);
        }
    }
}
