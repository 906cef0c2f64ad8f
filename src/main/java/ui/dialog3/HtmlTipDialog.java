/*
 * Tip dialog built on LoadingDialog that renders an HTML string as its text and closes from either
 * its button or its close icon. initContent sets the layout resource and horizontal padding, and
 * onContentInflated then hides the base action bar and close row before binding the views.
 */
package ui.dialog3;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.LoadingDialog;
import hyh.ph.bn.R;
import app.common2.ScreenUtil;

public class HtmlTipDialog extends LoadingDialog {

    public TextView confirmButton, contentText;
    public ImageView  closeIcon;
    public String content;

    public HtmlTipDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    public void onContentInflated(View view) {
        actionBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);
        confirmButton = (TextView) view.findViewById(R.id.tv_dialog_btn1);
        closeIcon = (ImageView) view.findViewById(R.id.icon_view_close);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        confirmButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        // Html.fromHtml turns the stored markup into styled spans, so tags in content show as
        // formatting rather than raw text.
        contentText.setText(Html.fromHtml(content));
    }

    @Override
    public void initContent() {
        layoutRes = R.layout.examineone;
        // The padding is 15dp converted to pixels; for example, a density of 3.0 gives 45 px on
        // the left and right.
        int padding = (int) (15.0f * ScreenUtil.getInstance().getDensity(activity));
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onClick(View view) {
        // The dialog itself listens to both views, so this id check decides which clicks close it.
        if (view.getId() == R.id.tv_dialog_btn1 || view.getId() == R.id.icon_view_close) {
            dismiss();
        }
    }
}
