/*
 * Shows a borderless pop-up with an image over a message, a close icon and up to two action
 * buttons. Callers set the public option fields, such as padding and the showPositive and
 * showNegative flags, then call show(); show() builds the views and only then displays the dialog.
 * Each button tap is reported to the ButtonClickListener by resource id, and every tap then
 * dismisses the dialog. After each dismissal the optional DismissListener is told.
 */
package app.dialog7;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui2.ButtonClickListener;

import hyh.ph.bn.R;

import app.image.loader.ImageLoader;

import round.extension.extension.depth.AssociationValue;

import supposed.character.couch.behind.ImageName;

import app.common2.ScreenUtil;

import yesterday.fate.ideal.lab.PmDeputy;

/**
 * The context passed in must be a FragmentActivity, because both constructors cast it. With any
 * other Context they throw ClassCastException.
 */
public class LoadingDialog extends Dialog implements View.OnClickListener{
	public FragmentActivity activity;
	/**
	 * Extra inset for the inflated root view. It is applied in buildView only when it is not null,
	 * so it must be set before show().
	 */
	public int style = 0;
	public Rect padding = null;
	/**
	 * These flags are read only in buildView, so they must be set before show(). Turning either
	 * one off also hides the shared divider.
	 */
	public boolean showPositive = true;
	public boolean showNegative = true;

	public TextView messageView;
	public ImageView closeButton;
	public View closeLayout;
	public ViewStub contentStub = null;
	public View dialogLayout = null;
	public View divider = null;
	public AssociationValue positiveButton = null;
	public AssociationValue negativeButton = null;
	public String positiveText = "";
	public String negativeText = "";
	public String titleText = "";
	public ButtonClickListener actionListener = null;
	public DismissListener dismissListener = null;
	/**
	 * Picks both the layout and the image: 1 selects the internetattempt layout, and 0 selects the
	 * ic_deposit_retrun drawable. Any other value gets the independentcanadian layout and/or the
	 * ic_retention_pop_bonus drawable, so for example 2 pairs independentcanadian with
	 * ic_retention_pop_bonus.
	 */
	public int type = 0;

	/**
	 * The left argument becomes the positive button text and the right argument becomes the
	 * negative button text. type stays 0.
	 */
	public LoadingDialog(Context context, String title, String left, String right) {
		super(context, R.style.dialog_loading_bar_no_frame);
		activity = (FragmentActivity) context;
		this.positiveText = left;
		this.titleText = title;
		this.negativeText = right;
	}
	public void setActionListener(ButtonClickListener l) {
		this.actionListener = l;
	}

	public LoadingDialog(Context context, String title, String left, String right, int type) {
		super(context, R.style.dialog_loading_bar_no_frame);
		activity = (FragmentActivity) context;
		this.positiveText = left;
		this.titleText = title;
		this.negativeText = right;
		this.type = type;
	}


	/**
	 * Inflates the chosen layout, wires the image, title, close icon and buttons from the current
	 * option fields, and adds the result as the dialog content. If getLayoutInflater() returns
	 * null, nothing is built.
	 */
	public final void buildView() {
		LayoutInflater inflater = getLayoutInflater();
		if (inflater != null) {
			View root = inflater.inflate(type == 1 ? R.layout.internetattempt : R.layout.independentcanadian, null, false);
			if (padding != null ) root.setPadding(padding.left, padding.top, padding.right, padding.bottom);

			dialogLayout = root.findViewById(R.id.dialog_layout);
			divider = root.findViewById(R.id.divider);
			positiveButton = (AssociationValue) root.findViewById(R.id.action_btn_pos);
			messageView = (TextView) root.findViewById(R.id.action_content);
			closeLayout = (View) root.findViewById(R.id.close_layout);

			float density = ScreenUtil.getInstance().getDensity(ImageName.getApp());
			// The image is scaled to 140 density-independent pixels. For example, a density of 2.0
			// gives 280 px, which is passed to ImageLoader as the width.
			int width = (int)(density * 140.0f);

			String resourceName = type == 0 ?  PmDeputy.ic_deposit_retrun :  PmDeputy.ic_retention_pop_bonus;

			messageView.setCompoundDrawablesWithIntrinsicBounds(null, ImageLoader.loadDrawable(ImageName.getApp(), resourceName, width), null, null);
			// An empty or null title keeps whatever text the layout already holds.
			if (!TextUtils.isEmpty(this.titleText)) {
				messageView.setText(titleText);
			}

			closeButton = root.findViewById(R.id.close_btn);
			closeButton.setOnClickListener(this);

			if (showPositive) {
				positiveButton.setClickable(true);
				positiveButton.setEnabled(true);
				positiveButton.setOnClickListener(this);
				// A null label keeps the layout's default text. An empty string clears it.
				if (positiveText != null)
					positiveButton.setText(positiveText);
			} else {
				positiveButton.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}
			// The negative button is looked up here rather than with the other views. Either way,
			// the lookup must happen before it is configured just below.
			negativeButton = (AssociationValue) root.findViewById(R.id.action_btn_neg);
			if (showNegative) {
				negativeButton.setClickable(true);
				negativeButton.setEnabled(true);
				negativeButton.setOnClickListener(this);
				if (negativeText != null)
					negativeButton.setText(negativeText);
			} else {
				negativeButton.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			addContentView(root, params);
		}
	}

	@Override
	public void dismiss() {
		// The listener runs after super.dismiss(), so it sees the dialog already dismissed. It
		// runs on every dismiss, including the ones onClick triggers.
		super.dismiss();
		if (dismissListener != null)
			dismissListener.onDialogDismissed(this);
	}

	@Override
	public void onClick(View view) {
		// Only the close icon, the positive button and the negative button register this listener.
		// So any view that is neither closeButton nor positiveButton is treated as the negative
		// button.
		if (view == closeButton) {
			dismiss();
		}
		else if (view == positiveButton) {
			if (actionListener != null)
				actionListener.onButtonClick(R.id.action_btn_pos);
			dismiss();
		} else {
			if (actionListener != null)
				actionListener.onButtonClick(R.id.action_btn_neg);
			dismiss();
		}
	}


	@Override
	public void show() {
		// No view is built or shown for a finishing activity, which avoids displaying a window
		// over an activity that is being torn down.
		if (activity == null || activity.isFinishing())
			return;
		// The views are built on each call, right before display, so option fields changed before
		// show() take effect.
		buildView();
		super.show();
	}

	public interface DismissListener {
		void onDialogDismissed(Dialog dialog);
	}
}
