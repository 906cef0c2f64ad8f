/*
 * Custom view whose only behaviour is to set its background to a drawable read from XML
 * attributes. The single-argument constructor skips this, so only views inflated from layouts get
 * it.
 */
package complicated.championship.because.fire;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import hyh.ph.bn.R;

public class ArabBrand extends View {




    public ArabBrand(Context context) {
        super(context);
    }


    public ArabBrand(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(attrs);
    }



    public final void applyStyle(AttributeSet attrs){
        TypedArray styledAttr = getContext().obtainStyledAttributes(attrs, R.styleable.CountDownTimerView);
        Drawable drawable = styledAttr.getDrawable(R.styleable.DrawHelpView_drawBackground);

        // A missing attribute yields a null drawable, which leaves the view with no background.
        setBackground(drawable);
    }



}
