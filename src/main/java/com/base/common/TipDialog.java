package com.base.common;

import android.content.Context;
import android.text.SpannableString;

import app.ui2.ButtonClickListener;

/**
 * 提示弹窗：样式 0 为图标、标题、内容加按钮；样式 1 以图片作为弹窗主体
 */
public class TipDialog extends CommonDialog {

    public TipDialog(Builder builder, Context context) {
        super(builder, context);
    }

    public void setOnButtonClickListener(ButtonClickListener listener) {
        setClickListener(listener);
    }

    public static class Builder extends CommonDialogBuilder {

        public Builder setStyle(int style) {
            setDialogType(style);
            return this;
        }

        public Builder setTopImage(int resId) {
            setIconResId(resId);
            return this;
        }

        /** 弹窗主体图片 */
        @Override
        public Builder setImage(int resId) {
            setBackgroundResId(resId);
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            setCancelable2(cancelable);
            return this;
        }

        public Builder setContent(String content) {
            setContentText(new SpannableString(content));
            return this;
        }

        @Override
        public TipDialog build(Context context) {
            return new TipDialog(this, context);
        }
    }
}
