/*
 * Full-screen dialog that shows a promotional image, a view button and two ways to close. The
 * constructor inflates the layout and wires up the clicks. loadAdImage has to be called before the
 * dialog is shown, because it only registers a show listener; that listener reads the image URL
 * from the shared config and loads it with Glide. The view button reports its id to the callback
 * set with setCallback, then closes the dialog.
 */
package ui.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui2.ButtonClickListener;
import com.base.common.ConfigUtil;
import com.bumptech.glide.Glide;

import hyh.ph.bn.R;

import text.StringDecoder;

public class AdDialog extends Dialog {
    public FragmentActivity host;
    public ImageView adImage;
    public TextView viewButton;
    public ButtonClickListener callback;

    public AdDialog(final Activity activity) {
        super(activity, R.style.dialog_loading_bar_no_frame);
        // The cast throws ClassCastException if the activity is not a FragmentActivity. The host
        // is later passed to Glide.with.
        host = (FragmentActivity) activity;
        initLayout();
    }

    public final void initViews( View view) {
        // Tapping the outer layout also closes the dialog, so touches around the content dismiss
        // it.
        view.findViewById(R.id.list_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });
        adImage = (ImageView) view.findViewById(R.id.ads_imageview);
        viewButton = (TextView) view.findViewById(R.id.btn_view1);
        viewButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clicked) {
                // The callback may be unset, and the dialog still closes either way.
                if (null != callback) {
                    callback.onButtonClick(clicked.getId());
                }
                dismiss();
            }
        });

    }

    public final void initLayout() {
        LayoutInflater layoutInflater = getLayoutInflater();
        // With no inflater, nothing is inflated and adImage and viewButton stay null.
        if (null != layoutInflater) {
            View view = layoutInflater.inflate(R.layout.leadpolitician, null, false);
            initViews(view);
            // -1 for both dimensions is MATCH_PARENT, so the inflated content fills the dialog
            // window.
            addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    @Override  // android.app.Dialog
    public void onStart() {
        // 1291845632 is 0x4D000000, which is black with alpha 0x4D (77 of 255). The window
        // background is therefore a translucent dark layer.
        getWindow().setBackgroundDrawable(new ColorDrawable(1291845632));
        // The window is set to MATCH_PARENT on both axes each time the dialog starts.
        getWindow().setLayout(-1, -1);
    }

    public void setCallback(ButtonClickListener callback) {
        this.callback = callback;
    }

    /**
     * Load ad image.
     */
    public void loadAdImage() {
        // Replaces any show listener set earlier. Because the URL is read at show time, config
        // changes made before showing are picked up.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                String adImageUrl = ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""));
                // Glide shows the same drawable while loading and when the load fails.
                Glide.with(host).load(adImageUrl)
                        .placeholder(R.mipmap.cabinincrease)
                        .error(R.mipmap.cabinincrease)
                        .into(adImage);
            }
        });
    }

}
