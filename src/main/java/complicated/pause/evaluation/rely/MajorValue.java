/*
 * A compound row view that inflates its own layout, holding a title text and a range text, and
 * lets callers set their text, visibility and color. Every constructor calls initViews, so both
 * text fields are looked up before any setter can run. The text and visibility setters skip their
 * work when the target field is null; the two color setters do not check.
 */
package complicated.pause.evaluation.rely;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

import app.theme.ThemeManager;

public class MajorValue extends LinearLayout {
    public TextView titleView;
    public TextView rangeView;

    public MajorValue(Context context) {
        super(context);
        initViews(context);
    }

    public MajorValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MajorValue(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Passing this as parent with attachToRoot true adds the inflated children to this view
        // and returns this view itself, so the lookups below search this row's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.vehicledamage, this, true);
        titleView = view.findViewById(R.id.title_view);
        rangeView = view.findViewById(R.id.title_view_range);
    }

    /**
     * Both texts share one color resource here; setErrorColor swaps both to the theme accent
     * color, so calling one of the pair undoes the other.
     */
    public void setDefaultColor() {
        titleView.setTextColor(getResources().getColor(R.color.trainloud));
        rangeView.setTextColor(getResources().getColor(R.color.trainloud));
    }

    public void setErrorColor() {
        titleView.setTextColor(ThemeManager.getInstance().accentColor);
        rangeView.setTextColor(ThemeManager.getInstance().accentColor);
    }

    public void setRangeView(String value) {
        if (rangeView != null) {
            rangeView.setText(value);
        }
    }

    /**
     * The value is followed directly by a formatted resource string that takes maxValue and
     * minValue as its two arguments.
     */
    public void setRangeViewNoBracket(String value, String maxValue, String minValue) {
        if (rangeView != null) {
            rangeView.setText(value + ImageName.getAppString(R.string.departmentdespite, maxValue, minValue));
        }
    }

    public void setTitleView(int resId) {
        if (titleView != null) {
            titleView.setText(ImageName.getAppString(resId));
        }
    }

    /**
     * Writes the message into the range view, not the title view, replacing any range text set
     * earlier.
     */
    public void setTitleViewHint(String msg) {
        if (rangeView != null) {
            rangeView.setText(msg);
        }
    }

    public void setTitleViewVisible(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }

    /**
     * Both arguments are formatted into one string resource, and the result replaces the whole
     * range text.
     */
    public void setRangeView(String unit, String delayUnit) {
        if (rangeView != null) {
            rangeView.setText(ImageName.getAppString(R.string.industrialchanging, unit, delayUnit));
        }
    }

    public void setTitleView(String value) {
        if (titleView != null) {
            titleView.setText(value);
        }
    }
}
