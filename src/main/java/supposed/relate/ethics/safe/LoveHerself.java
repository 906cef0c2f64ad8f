/*
 * Network error view that inflates its layout into itself and offers a retry button and a tips
 * link. Retry clicks pass a throttle check and go to the listener set with setClickListener; tips
 * clicks open another screen through ActivityManager. setTextValue2 fills the title with a fixed
 * string plus the host taken from a given text.
 */
package supposed.relate.ethics.safe;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.ActivityManager;

import app.text4.StringUtils;
import app.ui.util.ActionHelper;

import hyh.ph.bn.R;

import round.inside.pop.ExecutiveFlesh;

import supposed.character.couch.behind.ImageName;

public class LoveHerself extends LinearLayout {
    public View.OnClickListener clickListener;
    public TextView retryButton;
    public ExecutiveFlesh titleText, tipView;
    public Context context;
    public TextView tipsText;

    public LoveHerself(Context context) {
        super(context);
        initViews(context);
    }

    public LoveHerself(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoveHerself(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void initViews(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.sighneighborhood, this, true);
        this.context = context;
        this.retryButton = (TextView) view.findViewById(R.id.net_error_btn);
        this.tipsText = (TextView) view.findViewById(R.id.errorTips2);
        // tipView and titleText refer to the same view.
        this.tipView = this.titleText = (ExecutiveFlesh) view.findViewById(R.id.net_error_title);
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A throttled click is dropped, and with no listener set the button does nothing.
                if (ActionHelper.checkThrottle()) {
                    return;
                }
                if (LoveHerself.this.clickListener != null) {
                    LoveHerself.this.clickListener.onClick(view);
                }
            }
        });
        this.tipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActionHelper.checkThrottle()) {
                    return;
                }
                // The context given to the constructor must be an Activity, or this cast throws on
                // click.
                ActivityManager.startFounderWeakActivity((Activity) context);
            }
        });
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setTextValue(String text) {
        if (this.titleText != null) {
            this.titleText.setText(text);
        }
    }

    /**
     * Builds the title as the resource string, a line break, then whatever StringUtils.extractHost
     * returns for the given text.
     */
    public void setTextValue2(String text) {
        if (this.titleText != null) {
            String rtText = StringUtils.extractHost(text);
            this.titleText.setText(ImageName.getAppString(R.string.battlethem) + "\n" + rtText);
        }
    }
    /**
     * Resolves the string resource and formats it the same way.
     */
    public void setTextValue2(int resId) {
        setTextValue2(ImageName.getAppString(resId));
    }
}
