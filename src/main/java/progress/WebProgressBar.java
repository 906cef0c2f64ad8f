package progress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/** The thin loading bar over a web page: moves to the page's progress and hides when the page is loaded. */
public class WebProgressBar extends ProgressBar {

    public WebProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /** Moves smoothly to the given progress (0..100). */
    public void setWebProgress(int progress) {
        setVisibility(View.VISIBLE);
        if (progress > getProgress()) {
            ObjectAnimator.ofInt(this, "progress", getProgress(), progress).setDuration(200).start();
        }
    }

    public void reset() {
        setProgress(0);
        setVisibility(View.VISIBLE);
    }

    public void complete() {
        setProgress(100);
        setVisibility(View.GONE);
    }
}
