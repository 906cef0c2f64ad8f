package com.base.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.SelectionCallback;
import app.common.LoadingDialog;
import app.ui.util.ActionHelper;
import app.ui2.ButtonClickListener;
import hyh.ph.bn.R;

/**
 * 通用提示弹窗：图标、标题、内容（可附提示、警告、说明）与至多三个按钮，
 * 按钮依次为 tv_dialog_btn1（确认）、tv_dialog_btn2（取消）、tv_dialog_btn3，点击时回传按钮 id
 */
public class CommonDialog2 extends LoadingDialog {

    public DialogBuilder builder;
    public ImageView iconView;
    public TextView titleView, messageView, confirmButton, cancelButton, thirdButton;

    public CommonDialog2(DialogBuilder builder, Context context) {
        super(context);
        this.builder = builder;
        setCancelable(builder.cancelable);
    }

    @Override
    public void initContent() {
        layoutRes = R.layout.nextjudgment;
    }

    @Override
    public void onContentInflated(View content) {
        actionBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);
        View close = content.findViewById(R.id.icon_view_close);
        if (close != null) {
            close.setVisibility(View.GONE);
        }
        iconView = content.findViewById(R.id.icon_view);
        if (iconView != null) {
            boolean showIcon = builder.showIcon && builder.iconRes != 0;
            if (showIcon) {
                iconView.setImageResource(builder.iconRes);
            }
            iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        }
        titleView = bindText(content, R.id.title_view, builder.title);
        messageView = bindText(content, R.id.tv_content, builder.message);
        if (messageView != null && builder.gravity != 0) {
            messageView.setGravity(builder.gravity);
        }
        bindText(content, R.id.tv_hint, builder.hint);
        bindText(content, R.id.tv_desc, builder.warning);
        bindText(content, R.id.tv_description, builder.description);
        confirmButton = bindButton(content, R.id.tv_dialog_btn1, builder.button1Text);
        cancelButton = bindButton(content, R.id.tv_dialog_btn2, builder.cancelVisible ? builder.button2Text : null);
        thirdButton = bindButton(content, R.id.tv_dialog_btn3, builder.button3Text);
    }

    private TextView bindText(View content, int id, CharSequence text) {
        TextView view = content.findViewById(id);
        if (view != null) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return view;
    }

    private TextView bindButton(View content, int id, CharSequence text) {
        TextView button = bindText(content, id, text);
        if (button != null) {
            button.setOnClickListener(this);
        }
        return button;
    }

    @Override
    public void onClick(View view) {
        if (ActionHelper.checkThrottle()) {
            return;
        }
        if (clickListener != null) {
            clickListener.onButtonClick(view.getId());
        } else {
            dismiss();
        }
    }

    public void setOnButtonClickListener(ButtonClickListener listener) {
        setClickListener(listener);
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        setClickListener(listener);
    }

    public void setButtonListener(ButtonClickListener listener) {
        setClickListener(listener);
    }

    public void setListener(ButtonClickListener listener) {
        setClickListener(listener);
    }

    /** 弹窗关闭后回调 */
    public void setSelectionCallback(SelectionCallback callback) {
        setShowListener(callback);
    }

    public static class DialogBuilder {
        public int iconRes, gravity;
        public boolean showIcon = true, cancelVisible = true, cancelable = true;
        public CharSequence title, message, hint, warning, description;
        public String button1Text, button2Text, button3Text;

        public DialogBuilder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public DialogBuilder setIconRes(int iconRes) {
            return setIcon(iconRes);
        }

        public DialogBuilder setImage(int iconRes) {
            return setIcon(iconRes);
        }

        public DialogBuilder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setContent(String content) {
            return setMessage(content);
        }

        public DialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public DialogBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public DialogBuilder setWarning(String warning) {
            this.warning = warning;
            return this;
        }

        public DialogBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setDismissible(boolean dismissible) {
            return setCancelable(dismissible);
        }

        public DialogBuilder setCancelVisible(boolean cancelVisible) {
            this.cancelVisible = cancelVisible;
            return this;
        }

        /** 第一个按钮（确认） */
        public DialogBuilder setButton1Text(String text) {
            this.button1Text = text;
            return this;
        }

        public DialogBuilder setPositive(String text) {
            return setButton1Text(text);
        }

        public DialogBuilder setPositiveButton(String text) {
            return setButton1Text(text);
        }

        public DialogBuilder setButton(String text) {
            return setButton1Text(text);
        }

        public DialogBuilder setButtonText(String text) {
            return setButton1Text(text);
        }

        public DialogBuilder setConfirmText(String text) {
            return setButton1Text(text);
        }

        public DialogBuilder setPositiveText(String text) {
            return setButton1Text(text);
        }

        public DialogBuilder setFirstButtonText(String text) {
            return setButton1Text(text);
        }

        public DialogBuilder setLeftButton(String text) {
            return setButton1Text(text);
        }

        public DialogBuilder setLeftButtonText(String text) {
            return setButton1Text(text);
        }

        public DialogBuilder setLeftText(String text) {
            return setButton1Text(text);
        }

        /** 第二个按钮（取消） */
        public DialogBuilder setButton2Text(String text) {
            this.button2Text = text;
            return this;
        }

        public DialogBuilder setCancelText(String text) {
            return setButton2Text(text);
        }

        public DialogBuilder setNegativeText(String text) {
            return setButton2Text(text);
        }

        public DialogBuilder setSecondButtonText(String text) {
            return setButton2Text(text);
        }

        public DialogBuilder setRightButton(String text) {
            return setButton2Text(text);
        }

        public DialogBuilder setRightText(String text) {
            return setButton2Text(text);
        }

        /** 第三个按钮 */
        public DialogBuilder setButton3Text(String text) {
            this.button3Text = text;
            return this;
        }

        public DialogBuilder setRightButtonText(String text) {
            return setButton3Text(text);
        }

        public CommonDialog2 build(Context context) {
            return new CommonDialog2(this, context);
        }

        public CommonDialog2 create(Context context) {
            return build(context);
        }
    }

    public static class Builder extends DialogBuilder {
    }
}
