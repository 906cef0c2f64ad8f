/*
 * A dialog built on LoadingDialog. initContent sets its layout and horizontal padding,
 * onContentInflated hides the action bar, shows the close area and wires the open button, and
 * either button closes the dialog, with the open button first opening the auto-start settings.
 */
package app.promo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.common.LoadingDialog;
import hyh.ph.bn.R;
import permission.settings.PermissionUtil2;
import app.common2.ScreenUtil;
import app.ui.util.ActionHelper;

public class PromoDialog extends LoadingDialog {
    public TextView openButton;

    public PromoDialog(Context context) {
        super(context);
        // Registers this instance in the inherited current field.
        current = this;
    }

    @Override
    public void onContentInflated(View view) {
        actionBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.VISIBLE);
        openButton = (TextView) view.findViewById(R.id.tv_open);
        openButton.setOnClickListener(this);
    }

    @Override
    public void initContent() {
        this.layoutRes = R.layout.crossteam;
        // The dpToPx result is multiplied by 15 and truncated, so a factor of 2.75 gives 41 px.
        int pad = (int) (ScreenUtil.getInstance().dpToPx(activity) * 15.0F);
        setPadding(pad, 0, pad, 0);
    }

    @Override
    public void onClick(View view) {
        if (ActionHelper.checkThrottle())
            return;
        int id = view.getId();
        if (id == R.id.close_btn) {
            dismiss();
        } else if (id == R.id.tv_open) {
            PermissionUtil2.openAutoStartSettings(activity);
            dismiss();
        }
    }
}
