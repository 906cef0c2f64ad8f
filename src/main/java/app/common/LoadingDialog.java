/*
 * Abstract base for a dialog with a close button, a support link, positive and negative buttons
 * and an optional subclass content area. The constructor calls initContent so that a subclass can
 * set layoutRes, padding and button settings. show builds the view through initView and only then
 * shows the dialog. Each click on a button or link reports to clickListener where needed and then
 * dismisses. dismiss clears the static current, calls dismissListener before the dialog closes and
 * showListener after it.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ad.SelectionCallback;
import app.callback2.ActionHandler;
import app.menu2.ConfigMenuRouter;
import app.ui2.ButtonClickListener;

import hyh.ph.bn.R;

import round.extension.extension.depth.AssociationValue;

/**
 * 注 释：带确认/取消按钮的对话框抽象基类
 */
public abstract class LoadingDialog extends Dialog implements View.OnClickListener {

    /**
     * dismiss resets this to null; this class itself never assigns a dialog to it.
     */
    public static LoadingDialog current = null;

    public static LoadingDialog getCurrent() {
        return current;
    }

    public FragmentActivity activity;

    /**
     * Zero means initView inflates no subclass content into the stub.
     */
    public int layoutRes = 0;
    public View dialogLayout, actionBar;
    public View tipsTitleView;
    public View closeLayout;
    public ImageView closeButton;
    public AssociationValue positiveButton, negativeButton;
    public TextView kf5Text;
    /**
     * Stays null unless setPadding is called; then the layout's own padding is kept.
     */
    public Rect padding = null;
    public String positiveText = null;
    public String negativeText = null;
    /**
     * Both flags and both texts are read only in initView. Changes after show do not affect an
     * already built view.
     */
    public boolean showPositive = true;
    public boolean showNegative = true;
    public ViewStub contentStub = null;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_loading_bar_no_frame);
        // Throws ClassCastException when the context is not a FragmentActivity.
        activity = (FragmentActivity) context;
        // This runs inside the base constructor, so any subclass fields with initializers are not
        // yet assigned when initContent executes.
        initContent();
    }

    public ButtonClickListener clickListener = null;

    public void setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ActionHandler dismissListener = null;

    public LoadingDialog setDismissListener(ActionHandler dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public SelectionCallback showListener = null;

    public LoadingDialog setShowListener(SelectionCallback showListener) {
        this.showListener = showListener;
        return this;
    }

    public LoadingDialog setPadding(int left, int top, int right, int bottom) {
        padding = new Rect(left, top, right, bottom);
        return this;
    }

    /**
     * This is called from show and reads the current field values, so setters must run before
     * show. It returns early, with nothing added, when no inflater is available.
     */
    public final void initView() {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater == null)
            return;

        View contentView = inflater.inflate(R.layout.independenceprivate, null, false);
        if (padding != null) {
            contentView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }

        dialogLayout = contentView.findViewById(R.id.dialog_layout);
        actionBar = contentView.findViewById(R.id.action_btn_bar);
        tipsTitleView = contentView.findViewById(R.id.tips_title_view);// 添加tips标题

        positiveButton = contentView.findViewById(R.id.action_btn_pos);
        negativeButton = contentView.findViewById(R.id.action_btn_neg);
        closeLayout = contentView.findViewById(R.id.close_layout);
        kf5Text = contentView.findViewById(R.id.tv_kf5);
        // setFlags replaces the whole paint flag set, so anti-aliasing is switched back on by the
        // next line.
        kf5Text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        kf5Text.getPaint().setAntiAlias(true);// 抗锯齿
        closeButton = contentView.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);
        kf5Text.setOnClickListener(this);

        contentStub = contentView.findViewById(R.id.action_content);
        // Subclass content is inflated only when both a layout and the stub exist.
        // onContentInflated receives the inflated root so the subclass can find its views.
        if (layoutRes != 0 && contentStub != null) {
            contentStub.setLayoutResource(layoutRes);
            onContentInflated(contentStub.inflate());
        }

        if (showPositive) {
            positiveButton.setClickable(true);
            positiveButton.setEnabled(true);
            positiveButton.setOnClickListener(this);
            if (positiveText != null) {
                positiveButton.setText(positiveText);
            }
        } else {
            // GONE also removes the button's space from the button bar.
            positiveButton.setVisibility(View.GONE);
        }

        if (showNegative) {
            negativeButton.setClickable(true);
            negativeButton.setEnabled(true);
            negativeButton.setOnClickListener(this);
            if (negativeText != null) {
                negativeButton.setText(negativeText);
            }
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public abstract void initContent();

    public abstract void onContentInflated(View view);

    @Override
    public void dismiss() {
        // The order here is fixed: current is cleared, then dismissListener runs while the dialog
        // is still open, then the dialog closes, then showListener runs.
        LoadingDialog.current = null;
        if (dismissListener != null) {
            dismissListener.handle(this);
        }

        super.dismiss();
        if (showListener != null) {
            // Despite its name, showListener fires only here, after the dialog has closed.
            showListener.onSelected(this);
        }
    }

    /**
     * Stores the text and visibility for the next initView; a null text keeps the layout's default
     * label.
     */
    public void setNegative(String text, boolean visible) {
        negativeText = text;
        showNegative = visible;
    }

    public void setPositive(String text, boolean visible) {
        positiveText = text;
        showPositive = visible;
    }

    @Override
    public void onClick(View v) {

        // Each branch ends in dismiss. The final else covers the negative button and any other
        // view that uses this dialog as its listener, reporting R.id.action_btn_neg to
        // clickListener.
        if (v == closeButton) {
            dismiss();
        } else if (v == positiveButton) {
            if (clickListener != null) {
                clickListener.onButtonClick(R.id.action_btn_pos);
            }
            dismiss();
        } else if (v == kf5Text) {
            //点击进入客服
            new ConfigMenuRouter().openSupportDefault(activity);
            dismiss();
        } else {
            if (clickListener != null) {
                clickListener.onButtonClick(R.id.action_btn_neg);
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        // The dialog is built and shown only while the host activity exists and is not finishing.
        Activity host = activity;
        if (host != null && !host.isFinishing()) {
            initView();
            super.show();
        }
    }

    /**
     * 显示 tips 标题
     */
    public void showTipsTitle() {
        // tipsTitleView is only looked up in initView, so this must be called after show has built
        // the view.
        tipsTitleView.setVisibility(View.VISIBLE);
    }

}
