package establishment.application.least.upon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ExtraSuddenly extends RecyclerView {

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Measure with an effectively unbounded height so every item is laid out
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST));
    }

    public ExtraSuddenly(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
