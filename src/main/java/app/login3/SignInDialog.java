package app.login3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.api.ApiClient;
import app.common.LoadingDialog;
import app.common2.ScreenUtil;
import app.net2.ResultCallback;
import cookie.self.association.remaining.LapWorried;
import hyh.ph.bn.R;
import text.StringDecoder;

/**
 * 提交确认对话框：列出表单内容，确认后按类型提交表单，结果信息交给监听者
 */
public class SignInDialog extends LoadingDialog {

    public interface LoginListener {
        void onSuccess(String message);

        void onFailure(String message);
    }

    public final String title;
    public final LapWorried formData;
    public final String type;
    public final LoginListener listener;

    public SignInDialog(Context context, String title, LapWorried formData, String type, LoginListener listener) {
        super(context);
        this.title = title;
        this.formData = formData;
        this.type = type;
        this.listener = listener;
        setClickListener(id -> {
            if (id == R.id.action_btn_pos) {
                submit();
            }
        });
    }

    public final void submit() {
        new ApiClient(activity).call(activity, ApiClient.VALUE, new ResultCallback() {
            @Override
            public void onSuccess(Object message) {
                if (listener != null) {
                    listener.onSuccess(String.valueOf(message));
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (listener != null) {
                    listener.onFailure(msg == null ? "" : msg);
                }
            }
        }, StringDecoder.decode("", ""), type, StringDecoder.decode("", ""), formData == null ? "" : formData.serialize());
    }

    @Override
    public void initContent() {
        layoutRes = R.layout.examineone;
        int padding = (int) (15.0f * ScreenUtil.getInstance().getDensity(activity));
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onContentInflated(View view) {
        closeLayout.setVisibility(View.GONE);
        view.findViewById(R.id.tv_dialog_btn1).setVisibility(View.GONE);
        view.findViewById(R.id.icon_view_close).setVisibility(View.GONE);
        TextView content = view.findViewById(R.id.tv_content);
        StringBuilder text = new StringBuilder(title == null ? "" : title);
        if (formData != null) {
            for (String value : formData.values.values()) {
                if (!TextUtils.isEmpty(value)) {
                    text.append('\n').append(value);
                }
            }
        }
        content.setText(text);
    }
}
