package panel;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** A dialog panel: the subclass names its layout in initLayout and finds its views in setupViews. */
public abstract class BasePanel extends Dialog {
    public int layoutId;

    public BasePanel(Context context) {
        super(context);
        initLayout();
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view);
        setupViews(view);
    }

    public abstract void initLayout();

    public abstract void setupViews(View view);
}
