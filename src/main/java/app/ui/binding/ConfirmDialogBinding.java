/*
 * Gives typed access to the views of the confirm dialog layout: agree and cancel buttons, an inner
 * RelativeLayout and the content text, all under a RelativeLayout root. inflate builds the tree
 * and passes it to bind, which looks up the four children in a fixed order and stops at the first
 * one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;

public final class ConfirmDialogBinding {
  public final RelativeLayout rootView;

  public final Button agreeButton;

  public final Button cancelButton;

  /**
   * A RelativeLayout found among the root's children, separate from rootView itself.
   */
  public final RelativeLayout dialogLayout;

  public final TextView content;

  public ConfirmDialogBinding(RelativeLayout rootView, Button agreeButton, Button cancelButton,
      RelativeLayout dialogLayout, TextView content) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.cancelButton = cancelButton;
    this.dialogLayout = dialogLayout;
    this.content = content;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ConfirmDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ConfirmDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout parameters and leaves the add to the
    // branch below; through the one-argument inflate the parent is null, so the root gets no
    // parent layout parameters.
    View root = inflater.inflate(R.layout.xhsb_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConfirmDialogBinding bind(View rootView) {
    int id;
    // If btAgree and btnCancel are found but dialog_layout is not, the break leaves id at
    // dialog_layout and the exception names that view.
    missingId: {
      id = R.id.btAgree;
      Button agreeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_layout;
      RelativeLayout dialogLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new ConfirmDialogBinding((RelativeLayout) rootView, agreeButton, cancelButton,
          dialogLayout, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
