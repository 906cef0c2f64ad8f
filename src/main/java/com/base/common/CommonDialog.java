/*
 * Modal dialog built from a CommonDialogBuilder in one of two layouts. Type 0 shows an optional
 * icon, title and content text, and any other type shows only a content area with an optional
 * background. The constructor copies builder values into fields, inflates and wires the views,
 * then calls applyType, which shows or hides each view from those fields. Both buttons route
 * clicks through onClick to an optional ButtonClickListener.
 */
package com.base.common;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hyh.ph.bn.R;
import app.ui2.ButtonClickListener;
import app.ui.util.ActionHelper;

public class CommonDialog extends Dialog implements View.OnClickListener {

    public int dialogType = 0; // 0 默认类型，带内容和按钮
    public ButtonClickListener clickListener = null;
    public int iconResId = 0, backgroundResId = 0;
    public String
            titleText = "",
            buttonText = "";
    public SpannableString contentText;
    /**
     * Starts true, but the constructor always overwrites it from the builder, whose own default is
     * false. The close button is therefore hidden unless the builder enables it.
     */
    public Boolean closeButtonVisible = true;

    /**
     * For a non-zero type, iconView, titleView and contentView stay null, and for type 0
     * contentLayout stays null. applyType only touches the views of the chosen type.
     */
    public ImageView iconView, closeButton;
    public TextView titleView, contentView, confirmButton;
    public View contentLayout;

    public CommonDialog(CommonDialogBuilder builder, Context context) {
        super(context, R.style.dialog_loading_bar_no_frame);

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout;

        // Any value other than 0 selects the second layout, so 1 and 5 behave the same.
        if (builder.dialogType == 0) {
            dialogLayout = inflater.inflate(R.layout.apparentlylegitimate, null);

            iconResId = builder.iconResId;
            titleText = builder.titleText;
            contentText = builder.contentText;

            iconView = dialogLayout.findViewById(R.id.center_image_id);
            titleView = dialogLayout.findViewById(R.id.title_view);
            contentView = dialogLayout.findViewById(R.id.tv_content);
        } else {
            dialogLayout = inflater.inflate(R.layout.bombingstomach, null);
            backgroundResId = builder.backgroundResId;

            contentLayout = dialogLayout.findViewById(R.id.content_layout);
        }

        closeButtonVisible = builder.closeButtonVisible;
        buttonText = builder.buttonText;

        setCancelable(builder.cancelable);

        // These two lookups run for both layouts. A layout lacking either id would make the
        // listener calls below throw a NullPointerException.
        confirmButton = dialogLayout.findViewById(R.id.tv_dialog_btn1);
        closeButton = dialogLayout.findViewById(R.id.close_btn);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        setContentView(dialogLayout);
        // Runs after the fields are copied, and it must get the same type the layout was chosen
        // for, or it would reach views that are null.
        applyType(builder.dialogType);
    }

    public final void applyType(int dialogType) {
        if (dialogType == 0) {
            // A zero id leaves the icon's visibility as the layout defines it rather than hiding
            // it.
            if (iconResId != 0) {
                iconView.setImageResource(iconResId);
                iconView.setVisibility(View.VISIBLE);
            }

            // TextUtils.isEmpty treats null as empty, so a builder that never set a title hides
            // the title view.
            if (!TextUtils.isEmpty(titleText)) {
                titleView.setText(titleText);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(contentText)) {
                contentView.setText(contentText);
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
        } else {
            if (backgroundResId != 0) {
                contentLayout.setBackgroundResource(backgroundResId);
            }
        }

        // An empty or unset button text removes the confirm button. That leaves only the close
        // button, or the cancel gesture when cancelable is true.
        if (!TextUtils.isEmpty(buttonText)) {
            confirmButton.setText(buttonText);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.GONE);
        }

        closeButton.setVisibility(closeButtonVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Fluent builder: each setter returns this so calls can be chained before build. Unset strings
     * stay null and unset ids stay 0.
     */
    public static class CommonDialogBuilder {
        public int dialogType = 0, iconResId, backgroundResId;
        public boolean cancelable = true;
        public String titleText, buttonText;
        public SpannableString contentText;
        public boolean closeButtonVisible;

        public CommonDialogBuilder() {
        }

        public CommonDialogBuilder setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public CommonDialogBuilder setBackgroundResId(int backgroundResId) {
            this.backgroundResId = backgroundResId;
            return this;
        }

        public CommonDialogBuilder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public CommonDialogBuilder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public CommonDialogBuilder setContentText(SpannableString contentText) {
            this.contentText = contentText;
            return this;
        }

        public CommonDialogBuilder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public CommonDialogBuilder setCloseButtonVisible(boolean closeButtonVisible) {
            this.closeButtonVisible = closeButtonVisible;
            return this;
        }

        public CommonDialogBuilder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call inflates a new dialog, so one builder can produce several independent dialogs.
         */
        public CommonDialog build(Context context) {
            return new CommonDialog(this, context);
        }
    }

    /**
     * Both buttons land here. A click inside the throttle window is dropped. With a listener, the
     * button id is passed on and the dialog stays open unless the listener dismisses it. Without
     * one, either button just dismisses.
     */
    @Override
    public void onClick(View view) {
        // 防止快速重复点击
        if (ActionHelper.checkThrottle()) {
            return;
        }

        if (clickListener != null) {
            clickListener.onButtonClick(view.getId());
        } else {
            dismiss();
        }
    }

    /**
     * Can be set after build; until it is, both buttons only dismiss.
     */
    public void setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
