/*
 * Inflates or binds a form and keeps each view in a final public field: two password inputs, two
 * matching eye images, two container layouts and a button. inflate builds the tree from its layout
 * resource and passes the root to bind. bind requires all seven ids, checks them in field order,
 * and throws naming the first that is absent. The binding holds view references only; reading the
 * entered text or changing the images is left to callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;

public final class ResetPasswordFragmentBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button resetPasswordBtn;

  /**
   * xhsbRegisterPinPart is a RelativeLayout while xhsbResetFirstPasswordPart is a LinearLayout.
   * The declared types must match the layout, or the lookup assignments throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout xhsbRegisterPinPart;

  @NonNull
  public final ImageView xhsbResetFirstPasswordEye;

  @NonNull
  public final AppCompatEditText xhsbResetFirstPasswordInput;

  @NonNull
  public final LinearLayout xhsbResetFirstPasswordPart;

  @NonNull
  public final ImageView xhsbResetSecondPasswordEye;

  @NonNull
  public final AppCompatEditText xhsbResetSecondPasswordInput;

  /**
   * Assigns the views in the same order bind passes them, without checking them.
   */
  public ResetPasswordFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button resetPasswordBtn, @NonNull RelativeLayout xhsbRegisterPinPart,
      @NonNull ImageView xhsbResetFirstPasswordEye,
      @NonNull AppCompatEditText xhsbResetFirstPasswordInput,
      @NonNull LinearLayout xhsbResetFirstPasswordPart,
      @NonNull ImageView xhsbResetSecondPasswordEye,
      @NonNull AppCompatEditText xhsbResetSecondPasswordInput) {
    this.rootView = rootView;
    this.resetPasswordBtn = resetPasswordBtn;
    this.xhsbRegisterPinPart = xhsbRegisterPinPart;
    this.xhsbResetFirstPasswordEye = xhsbResetFirstPasswordEye;
    this.xhsbResetFirstPasswordInput = xhsbResetFirstPasswordInput;
    this.xhsbResetFirstPasswordPart = xhsbResetFirstPasswordPart;
    this.xhsbResetSecondPasswordEye = xhsbResetSecondPasswordEye;
    this.xhsbResetSecondPasswordInput = xhsbResetSecondPasswordInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root for bind; the addView
    // below does the attaching instead.
    View root = inflater.inflate(R.layout.xhsb_reset_password_fragment, parent, false);
    // If attachToParent is true and parent is null, this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The first null stops the search: if reset_password_btn is absent, the remaining six ids are
    // never looked up.
    missingId: {
      id = R.id.reset_password_btn;
      Button resetPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordBtn == null) {
        break missingId;
      }

      id = R.id.xhsb_register_pin_part;
      RelativeLayout xhsbRegisterPinPart = ViewBindings.findChildViewById(rootView, id);
      if (xhsbRegisterPinPart == null) {
        break missingId;
      }

      id = R.id.xhsb_reset_first_password_eye;
      ImageView xhsbResetFirstPasswordEye = ViewBindings.findChildViewById(rootView, id);
      if (xhsbResetFirstPasswordEye == null) {
        break missingId;
      }

      id = R.id.xhsb_reset_first_password_input;
      AppCompatEditText xhsbResetFirstPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (xhsbResetFirstPasswordInput == null) {
        break missingId;
      }

      id = R.id.xhsb_reset_first_password_part;
      LinearLayout xhsbResetFirstPasswordPart = ViewBindings.findChildViewById(rootView, id);
      if (xhsbResetFirstPasswordPart == null) {
        break missingId;
      }

      id = R.id.xhsb_reset_second_password_eye;
      ImageView xhsbResetSecondPasswordEye = ViewBindings.findChildViewById(rootView, id);
      if (xhsbResetSecondPasswordEye == null) {
        break missingId;
      }

      id = R.id.xhsb_reset_second_password_input;
      AppCompatEditText xhsbResetSecondPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (xhsbResetSecondPasswordInput == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ResetPasswordFragmentBinding((LinearLayout) rootView, resetPasswordBtn,
          xhsbRegisterPinPart, xhsbResetFirstPasswordEye, xhsbResetFirstPasswordInput,
          xhsbResetFirstPasswordPart, xhsbResetSecondPasswordEye, xhsbResetSecondPasswordInput);
    }
    // getResourceName converts the int to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
