package app.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.callback2.ActionHandler;
import app.common.LoadingDialog;
import app.common2.ScreenUtil;
import hyh.ph.bn.R;

/**
 * 费率/说明详情对话框：标题加说明内容（列表时逐条换行）
 */
public class RateDetailDialog extends LoadingDialog {

    public TextView confirmButton, contentText;
    public ImageView closeIcon;
    public final String title;
    public final Object content;

    public RateDetailDialog(Context context, String title, Object content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    /** 关闭时回调 */
    public RateDetailDialog setCallback(ActionHandler callback) {
        setDismissListener(callback);
        return this;
    }

    public String contentText() {
        if (content instanceof List) {
            return TextUtils.join("<br>", (List) content);
        }
        return content == null ? "" : String.valueOf(content);
    }

    @Override
    public void initContent() {
        layoutRes = R.layout.examineone;
        int padding = (int) (15.0f * ScreenUtil.getInstance().getDensity(activity));
        setPadding(padding, 0, padding, 0);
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
        String body = contentText();
        contentText.setText(Html.fromHtml(TextUtils.isEmpty(title) ? body : "<b>" + TextUtils.htmlEncode(title) + "</b><br>" + body));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_dialog_btn1 || view.getId() == R.id.icon_view_close) {
            dismiss();
        }
    }
}
