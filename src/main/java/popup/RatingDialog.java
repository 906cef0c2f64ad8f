package popup;

import android.app.Activity;
import android.view.View;

/** A small pop-up under a view that shows one text. */
public class RatingDialog extends WhichPassPopup {
    public RatingDialog(Activity activity, View anchor, String text) {
        super(activity, anchor, "", -1, new String[]{text}, null);
    }
}
