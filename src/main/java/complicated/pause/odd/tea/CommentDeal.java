/*
 * A form panel for a price alert: a sell or buy direction, a price up or down mode, a numeric
 * point input, and push and message notice types. Its child views are bound only in
 * onFinishInflate, so it must come from an XML layout before any button method is used. Direction,
 * price mode and every text change in the point input notify the single OnChangeListener.
 * showWarnDialog builds its dialog lazily and records a config flag once shown, so later calls
 * return early.
 */
package complicated.pause.odd.tea;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import app.common.LoadingDialog;
import com.base.common.CommonDialog2;
import app.history.BaseActivity;
import app.ui.util.ActionHelper;
import text.StringDecoder;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;
import supposed.relate.handle.problem.IdeaPolitically;

public class CommentDeal extends LinearLayout implements View.OnClickListener {
    public TextView sellButton;
    public TextView buyButton;
    public TextView priceUpButton;
    public TextView priceDownButton;
    public IdeaPolitically pointInput;
    public TextView warnHintView;
    /**
     * Single listener, notified by setBuy, setSell, setPriceUp, setPriceDown and each text change
     * of the point input.
     */
    public OnChangeListener changeListener = null;
    public Context context;
    public String noticeKey = StringDecoder.decode("", "");
    public String direction = StringDecoder.decode("", "");
    /**
     * 1 means price up and 2 means price down, set only by setPriceUp and setPriceDown.
     */
    public int priceMode = 1;
    public String pointKey = StringDecoder.decode("", "");
    public LoadingDialog dialog;
    public TextView pushButton;
    public TextView messageButton;

    /**
     * Constructors only store the context; until onFinishInflate runs, every view field is null
     * and the button methods would throw.
     */
    public CommentDeal(Context context) {
        super(context);
        this.context = context;
    }

    public CommentDeal(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CommentDeal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

    }

    /**
     * The selected state and the left drawable change together, so getNoticType, which reads
     * isSelected, matches what the user sees.
     */
    public final void setWarnSelected(TextView v, boolean select) {
        if (select) {
            v.setSelected(true);
            v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.legitimatevictim, 0, 0, 0);
        } else {
            v.setSelected(false);
            v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rangereply, 0, 0, 0);
        }
    }

    public void showWarnDialog() {
        // A stored true flag means the dialog was shown before, so nothing is shown again.
        if (GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false)) {
            return;
        }
        if (dialog == null) {
            String title = ImageName.getAppString(R.string.constitutereputation);
            CommonDialog2.DialogBuilder params = new CommonDialog2.DialogBuilder();
            params.setMessage(ImageName.getAppString(R.string.portraitmad));
            params.setTitle(title);
            params.setPositiveText(ImageName.getAppString(R.string.staketop));
            // The dialog needs the current activity cast to BaseActivity; when there is none, no
            // dialog is built and the flag stays unset, so a later call tries again.
            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                dialog = params.create(activity);
            }
        }
        if (dialog != null) {
            dialog.show();
            GTConfig.instance().setFlagFor(StringDecoder.decode("", ""), true);
        }
    }

    /**
     * Maps the selection to the codes setSelectNotic accepts: both selected gives 3, only push
     * gives 1, only message gives 2. onClick never lets both be cleared, but the final fallback
     * returns 1.
     */
    public int getNoticType() {
        if (pushButton.isSelected() && messageButton.isSelected()) {
            return 3;
        } else if (pushButton.isSelected()) {
            return 1;
        } else if (messageButton.isSelected()) {
            return 2;
        }
        return 1;
    }

    public String getPoint() {
        if (pointInput != null) {
            return pointInput.getEditValue();
        }
        return StringDecoder.decode("", "");
    }

    public void onClick(View v) {
        // A throttled click is dropped before any branch runs.
        if (ActionHelper.checkThrottle()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.current_bid_price_title) {
            setSell();
        } else if (id == R.id.current_ask_price_title) {
            setBuy();
        } else if (id == R.id.current_price_up) {
            setPriceUp();
        } else if (id == R.id.current_price_down) {
            setPriceDown();
        } else if(id == R.id.warn_type_push) {
            // a notice type can only be cleared while the other one stays selected
            if(!pushButton.isSelected()) {
                setWarnSelected(pushButton, true);
            } else if(messageButton.isSelected()) {
                setWarnSelected(pushButton, false);
            }
        } else if(id == R.id.warn_type_message) {
            if(!messageButton.isSelected()) {
                setWarnSelected(messageButton, true);
            } else if(pushButton.isSelected()) {
                setWarnSelected(messageButton, false);
            }
        }
    }

    /**
     * Binds every child and routes its clicks to onClick. Sell and price-up are drawn as chosen
     * directly here rather than via setSell and setPriceUp, so no change callback fires while
     * inflating; priceMode already starts at 1.
     */
    public void onFinishInflate() {
        super.onFinishInflate();
        sellButton = findViewById(R.id.current_bid_price_title);
        buyButton = findViewById(R.id.current_ask_price_title);
        sellButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        priceUpButton = findViewById(R.id.current_price_up);
        priceDownButton = findViewById(R.id.current_price_down);
        priceUpButton.setOnClickListener(this);
        priceDownButton.setOnClickListener(this);
        pointInput = findViewById(R.id.morder_input_point);
        warnHintView = findViewById(R.id.tv_price_warn_hint);
        pointInput.getNumericInput().setHasSelectBold(false);
        pushButton = findViewById(R.id.warn_type_push);
        messageButton = findViewById(R.id.warn_type_message);
        pushButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        sellButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.beartwenty, 0, 0, 0);
        buyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vegetableslightly, 0, 0, 0);
        priceUpButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.beartwenty, 0, 0, 0);
        priceDownButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vegetableslightly, 0, 0, 0);
        pointInput.getNumericInput().setEncodeHint(R.string.fifthitem);
        pointInput.setIsWarnEdittext(true);
        // Only onTextChanged forwards to the listener, so it fires once per edit.
        pointInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (changeListener != null) {
                    changeListener.onChange();
                }
            }
        });

        // Both notice types start selected, matching getNoticType code 3.
        setSelectNotic(3);
    }

    public void setBuy() {
        // The beartwenty drawable marks the chosen side and vegetableslightly the other, the same
        // pairing used for the price buttons.
        sellButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vegetableslightly, 0, 0, 0);
        buyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.beartwenty, 0, 0, 0);
        direction = StringDecoder.decode("", "");
        if (changeListener != null) {
            changeListener.onChange();
        }
    }

    /**
     * setPoint replaces the input's text, while setNormalPoint passes the value to the input as
     * its default value.
     */
    public void setPoint(String defalutValue) {
        if (pointInput != null) {
            pointInput.setText(defalutValue);
        }
    }

    public void setNormalPoint(String defalutValue) {
        if (pointInput != null) {
            pointInput.setDefalutValue(defalutValue);
        }
    }

    public void setPriceDown() {
        priceDownButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.beartwenty, 0, 0, 0);
        priceUpButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vegetableslightly, 0, 0, 0);
        priceMode = 2;
        if (changeListener != null) {
            changeListener.onChange();
        }
    }

    public void setPriceUp() {
        priceDownButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vegetableslightly, 0, 0, 0);
        priceUpButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.beartwenty, 0, 0, 0);
        priceMode = 1;
        if (changeListener != null) {
            changeListener.onChange();
        }
    }

    /**
     * Codes 1, 2 and 3 select push, message or both; any other value leaves both buttons
     * unchanged.
     */
    public void setSelectNotic(int noticType) {
        if (noticType == 1) {
            setWarnSelected(pushButton, true);
            setWarnSelected(messageButton, false);
        } else if (noticType == 2) {
            setWarnSelected(messageButton, true);
            setWarnSelected(pushButton, false);
        } else if(noticType == 3) {
            setWarnSelected(messageButton, true);
            setWarnSelected(pushButton, true);
        }
    }

    public void setSell() {
        sellButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.beartwenty, 0, 0, 0);
        buyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vegetableslightly, 0, 0, 0);
        direction = StringDecoder.decode("", "");
        if (changeListener != null) {
            changeListener.onChange();
        }
    }

    public String getDirection() {
        return direction;
    }

    public void setNorValue(String sellPointStr, String buyPointStr) {
        // When direction equals this decoded constant the buy point becomes the default, otherwise
        // the sell point.
        if (direction.equals(StringDecoder.decode("", ""))) {
            setNormalPoint(buyPointStr);
        } else {
            setNormalPoint(sellPointStr);
        }

    }

    public void setAfterTextChangedListener(OnChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Forwarded straight to the point input, so these need onFinishInflate to have run first.
     */
    public void setDecimalDigits(int decimalPlaces) {
        pointInput.setDecimalDigits(decimalPlaces);
    }

    public void setMinSteps(double minSteps) {
        pointInput.setMinSteps(minSteps);
    }

    public interface OnChangeListener {
        void onChange();
    }
}
