/*
 * Modal dialog for a link. Copy puts the link on the clipboard, shows a toast and closes; cancel
 * only closes.
 */
package app.list3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

import io.ValidationUtils;
import app.toast.ToastMessage;
import dialog.BaseDialog;

public class CopyLinkDialog extends BaseDialog {
    public String link;
    public View copyBtn;
    public TextView cancelBtn;

    public CopyLinkDialog(Context context, String link) {
        super(context);
        this.link = link;
    }

    @Override
    public void initLayoutId() {
        layoutId = R.layout.magazinemovie;
    }

    @Override
    public void bindViews(View view) {
        copyBtn = view.findViewById(R.id.ll_copy);
        cancelBtn = view.findViewById(R.id.tv_copy_link_cancel);
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null or empty link the copy tap does nothing, and the dialog stays open.
                if (!TextUtils.isEmpty(link)) {
                    ValidationUtils.copyToClipboard(link);
                    new ToastMessage(ImageName.getApp(), ImageName.getAppString(R.string.letteraction)).show();
                    dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close it, so only the two buttons dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
