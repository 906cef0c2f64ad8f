/*
 * Gives typed access to the views of the forget password layout: mobile and PIN inputs with their
 * containing parts, a send PIN text, a divider and the modify password button under a LinearLayout
 * root. inflate builds the tree and passes its root to bind, which searches for seven children in
 * a fixed order and builds the binding only if all are present. The fields are final and set once
 * in the constructor, so a binding cannot be pointed at another tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;

public final class ForgetPasswordFragmentBinding {
  public final LinearLayout rootView;

  public final Button modifyPasswordButton;

  public final AppCompatEditText mobileInput;

  public final LinearLayout mobilePart;

  public final AppCompatEditText pinInput;

  public final TextView sendPin;

  /**
   * Held as a plain View, so any view type with this id satisfies the lookup.
   */
  public final View pinDivider;

  public final RelativeLayout pinPart;

  public ForgetPasswordFragmentBinding(LinearLayout rootView, Button modifyPasswordButton,
      AppCompatEditText mobileInput, LinearLayout mobilePart, AppCompatEditText pinInput,
      TextView sendPin, View pinDivider, RelativeLayout pinPart) {
    this.rootView = rootView;
    this.modifyPasswordButton = modifyPasswordButton;
    this.mobileInput = mobileInput;
    this.mobilePart = mobilePart;
    this.pinInput = pinInput;
    this.sendPin = sendPin;
    this.pinDivider = pinDivider;
    this.pinPart = pinPart;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ForgetPasswordFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ForgetPasswordFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only; the add happens below, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.xhsb_forget_password_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ForgetPasswordFragmentBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup so that, on a break, it names the first child not found.
    missingId: {
      id = R.id.modify_password_btn;
      Button modifyPasswordButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (modifyPasswordButton == null) {
        break missingId;
      }

      id = R.id.xhsb_forget_mobile_input;
      AppCompatEditText mobileInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.xhsb_forget_mobile_part;
      LinearLayout mobilePart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mobilePart == null) {
        break missingId;
      }

      id = R.id.xhsb_forget_pin_input;
      AppCompatEditText pinInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = R.id.xhsb_forget_send_pin;
      TextView sendPin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendPin == null) {
        break missingId;
      }

      // The divider and the PIN part are looked up by the same ids that RegisterFragmentBinding
      // uses for its PIN row, so changing those ids affects both bindings.
      id = R.id.xhsb_register_pin_divider;
      View pinDivider = ViewBindings.findChildViewById(rootView, id);
      if (pinDivider == null) {
        break missingId;
      }

      id = R.id.xhsb_register_pin_part;
      RelativeLayout pinPart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pinPart == null) {
        break missingId;
      }

      return new ForgetPasswordFragmentBinding((LinearLayout) rootView, modifyPasswordButton,
          mobileInput, mobilePart, pinInput, sendPin, pinDivider, pinPart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
