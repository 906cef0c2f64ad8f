/*
 * Two-button horizontal toggle that inflates its layout into itself and treats the left and right
 * buttons as a pair. A tap on the button not yet selected selects it, clears the other and reports
 * that button's id to the ButtonClickListener. A tap on the button already selected does nothing.
 * setChecked changes the selection without notifying anyone. Labels come from a resource id or a
 * string, and 0, null or an empty string hide that button.
 */
package cookie.climate.fairly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import hyh.ph.bn.R;

import round.extension.extension.depth.AssociationValue;

import supposed.character.couch.behind.ImageName;

import app.ui2.ButtonClickListener;

public class DevoteSimilar extends LinearLayout {

    public AssociationValue leftButton;
    public AssociationValue rightButton;
    public ButtonClickListener listener;

    
    public DevoteSimilar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    
    public DevoteSimilar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    
    public DevoteSimilar(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Shared by all three constructors. With attachToRoot set to true, the inflated children are
     * added to this layout, so findViewById on the returned view finds the buttons.
     */
    public final void initViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        View view = LayoutInflater.from(context).inflate(R.layout.monitorexceed, this, true);
        leftButton = (AssociationValue) view.findViewById(R.id.btn_left);
        rightButton = (AssociationValue) view.findViewById(R.id.btn_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v);
            }
        });

        listener = null;
    }


    /**
     * Guarded on the left button's own state, so a repeat tap changes nothing and does not notify.
     * If neither button is selected yet, a tap on either one selects it.
     */
    public void onLeftClick(View view) {
        if (!leftButton.isSelected()) {
            setChecked(false);
            if (listener != null) {
                listener.onButtonClick(R.id.btn_left);
            }
        }
    }


    public void onRightClick(View view) {
        if (!rightButton.isSelected()) {
            setChecked(true);
            if (listener != null) {
                listener.onButtonClick(R.id.btn_right);
            }
        }
    }


    /**
     * true selects right and clears left, and false does the reverse. No listener call is made,
     * which suits setting an initial state.
     */
    public void setChecked(boolean right) {
        if (right) {
            rightButton.setSelected(true);
            leftButton.setSelected(false);
        } else {
            leftButton.setSelected(true);
            rightButton.setSelected(false);
        }
    }

    /**
     * Passes the focusable setting down to both buttons before applying it to the row itself.
     */
    @Override
    public void setFocusable(boolean focusable) {
        leftButton.setFocusable(focusable);
        rightButton.setFocusable(focusable);
        super.setFocusable(focusable);
    }


    public void setBtnClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * A value of 0 hides the left button; any other id is looked up through ImageName.getAppString
     * and shown.
     */
    public void setLeftResource(int leftResourceId) {
        if (leftResourceId == 0) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setText(ImageName.getAppString(leftResourceId));
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * null and "" both hide the button, while " " is shown as a blank label.
     */
    public void setLeftResource(String leftString) {
        if (leftString == null || leftString.equals("")) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setText(leftString);
            leftButton.setVisibility(View.VISIBLE);
        }
    }


    public void setRightResource(int rightResourceId) {
        if (rightResourceId == 0) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setText(ImageName.getAppString(rightResourceId));
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    public void setRightResource(String s) {
        if (s == null || s.equals("")) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setText(s);
            rightButton.setVisibility(View.VISIBLE);
        }
    }
}
