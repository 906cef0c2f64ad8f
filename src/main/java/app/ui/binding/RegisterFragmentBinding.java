/*
 * Gives typed access to the views of the register form layout: mobile, password and PIN inputs
 * with their containing parts, a show password image, a send PIN text and PIN divider, an
 * agreement checkbox with its text and area, and the submit button, under a ScrollView root.
 * inflate builds the tree and passes its root to bind, which checks thirteen children in a fixed
 * order. Only when every lookup succeeds does bind return a binding; the first failure ends the
 * search and throws with that view's resource name. All fields are final and assigned only in the
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;

/**
 * 注册页面
 */
public final class RegisterFragmentBinding {
  /**
   * bind casts the root to ScrollView, so a tree with a different root type throws
   * ClassCastException.
   */
  public final ScrollView rootView;

  public final TextView agreementContent;

  public final RelativeLayout privacyArea;

  public final CheckBox agreementCheckbox;

  public final AppCompatEditText mobileInput;

  public final RelativeLayout mobilePart;

  public final AppCompatEditText passwordInput;

  public final RelativeLayout passwordPart;

  public final ImageView passwordShow;

  /**
   * Typed as plain View, so the lookup accepts any view class carrying this id.
   */
  public final View pinDivider;

  public final AppCompatEditText pinInput;

  public final RelativeLayout pinPart;

  public final TextView sendPin;

  public final Button submitButton;

  public RegisterFragmentBinding(ScrollView rootView, TextView agreementContent,
      RelativeLayout privacyArea, CheckBox agreementCheckbox,
      AppCompatEditText mobileInput, RelativeLayout mobilePart,
      AppCompatEditText passwordInput, RelativeLayout passwordPart,
      ImageView passwordShow, View pinDivider,
      AppCompatEditText pinInput, RelativeLayout pinPart,
      TextView sendPin, Button submitButton) {
    this.rootView = rootView;
    this.agreementContent = agreementContent;
    this.privacyArea = privacyArea;
    this.agreementCheckbox = agreementCheckbox;
    this.mobileInput = mobileInput;
    this.mobilePart = mobilePart;
    this.passwordInput = passwordInput;
    this.passwordPart = passwordPart;
    this.passwordShow = passwordShow;
    this.pinDivider = pinDivider;
    this.pinInput = pinInput;
    this.pinPart = pinPart;
    this.sendPin = sendPin;
    this.submitButton = submitButton;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static RegisterFragmentBinding inflate(LayoutInflater inflater) {
    // A null parent means no parent layout parameters for the root and no attach.
    return inflate(inflater, null, false);
  }

  public static RegisterFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; the root is added below when asked, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.wfgj_register_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RegisterFragmentBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so at a break it holds the id of the first view not found;
    // with every view present except xhsb_register_send_pin, the eleven lookups before it succeed
    // and the message names xhsb_register_send_pin.
    missingId: {
      id = R.id.register_agreement_checkbox_content;
      TextView agreementContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (agreementContent == null) {
        break missingId;
      }

      id = R.id.register_privacy_area;
      RelativeLayout privacyArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyArea == null) {
        break missingId;
      }

      id = R.id.xhsb_register_agreement_checkbox;
      CheckBox agreementCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckbox == null) {
        break missingId;
      }

      id = R.id.xhsb_register_mobile_input;
      AppCompatEditText mobileInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.xhsb_register_mobile_part;
      RelativeLayout mobilePart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mobilePart == null) {
        break missingId;
      }

      id = R.id.xhsb_register_password_input;
      AppCompatEditText passwordInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.xhsb_register_password_part;
      RelativeLayout passwordPart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordPart == null) {
        break missingId;
      }

      id = R.id.xhsb_register_password_show;
      ImageView passwordShow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (passwordShow == null) {
        break missingId;
      }

      // The PIN divider and PIN part ids are the same ones ForgetPasswordFragmentBinding looks up,
      // so renaming them affects both bindings.
      id = R.id.xhsb_register_pin_divider;
      View pinDivider = ViewBindings.findChildViewById(rootView, id);
      if (pinDivider == null) {
        break missingId;
      }

      id = R.id.xhsb_register_pin_input;
      AppCompatEditText pinInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = R.id.xhsb_register_pin_part;
      RelativeLayout pinPart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pinPart == null) {
        break missingId;
      }

      id = R.id.xhsb_register_send_pin;
      TextView sendPin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendPin == null) {
        break missingId;
      }

      id = R.id.xhsb_register_submit_btn;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned a view, so no field is null.
      return new RegisterFragmentBinding((ScrollView) rootView, agreementContent, privacyArea,
          agreementCheckbox, mobileInput, mobilePart, passwordInput, passwordPart, passwordShow,
          pinDivider, pinInput, pinPart, sendPin, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
