/*
 * Builds a horizontal progress widget from an inflated layout holding a custom progress bar and a
 * text label. setPbProgressbar passes values to the bar, and the bar's progress listener shows or
 * hides the label and rewrites its text.
 */
package yesterday.accept.cite.prevent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import text.StringDecoder;

import establishment.relative.emerge.IncreasingSuddenly;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

public class CommandPursue extends LinearLayout {

    public IncreasingSuddenly progressBar;
    public TextView progressText;
    public String label = StringDecoder.decode("", "");
    public boolean ready = false;

    public Context context;


    /**
     * Inflates with attachToRoot true, so the layout's children are added straight into this
     * LinearLayout. progressBar and progressText are assigned only here, so setPbProgressbar needs
     * this method to have run first.
     */
    public final void setupView(Context context) {
        setHorizontalGravity(Gravity.CENTER_VERTICAL);

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.andhypothesis, this, true);
        progressBar = (IncreasingSuddenly) view.findViewById(R.id.SpBar);
        progressText = (TextView) view.findViewById(R.id.pbProgressbarText);

        // Shows the progress text only while loading is between start and finish
        progressBar.setOnProgressListener(new IncreasingSuddenly.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Reads progressBar.getProgress() instead of the callback argument. For example,
                // at 37 the label shows the app string, then 37, then the decoded suffix.
                if (progress == 0 || progress == 100) {
                    progressText.setVisibility(INVISIBLE);
                } else {
                    progressText.setVisibility(VISIBLE);
                    progressText.setText(ImageName.getAppString(R.string.happyinvestigate) + progressBar.getProgress() + StringDecoder.decode("", ""));
                }
            }
        });
    }

    public CommandPursue(Context context) {
        super(context);
    }

    /**
     * Only this XML-inflation constructor calls setupView. The other two leave progressBar and
     * progressText null until setupView is called.
     */
    public CommandPursue(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public CommandPursue(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Delegates to the bar, whose listener then updates the label.
     */
    public void setPbProgressbar(int progress) {
        progressBar.updateProgress(progress);
    }
}
