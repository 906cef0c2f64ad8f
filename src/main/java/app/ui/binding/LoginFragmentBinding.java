/*
 * Gives typed access to the views of the login form layout: mobile and password inputs with their
 * containing parts, a show password image, an agreement checkbox with its text and area, and the
 * submit button, all under a ScrollView root. inflate builds the tree from the layout resource and
 * passes its root to bind, which searches nine children in a fixed order. A binding is returned
 * only when all nine are found; otherwise bind throws naming the first missing id.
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
 * 登录页面
 */
public final class LoginFragmentBinding {
  /**
   * bind casts the root to ScrollView, so a tree with another root type throws ClassCastException.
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

  public final Button submitButton;

  public LoginFragmentBinding(ScrollView rootView, TextView agreementContent,
      RelativeLayout privacyArea, CheckBox agreementCheckbox,
      AppCompatEditText mobileInput, RelativeLayout mobilePart,
      AppCompatEditText passwordInput, RelativeLayout passwordPart,
      ImageView passwordShow, Button submitButton) {
    this.rootView = rootView;
    this.agreementContent = agreementContent;
    this.privacyArea = privacyArea;
    this.agreementCheckbox = agreementCheckbox;
    this.mobileInput = mobileInput;
    this.mobilePart = mobilePart;
    this.passwordInput = passwordInput;
    this.passwordPart = passwordPart;
    this.passwordShow = passwordShow;
    this.submitButton = submitButton;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static LoginFragmentBinding inflate(LayoutInflater inflater) {
    // Uses a null parent, so the root gets no parent layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  public static LoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters; attaching is left to the branch below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.wfgj_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginFragmentBinding bind(View rootView) {
    int id;
    // The labeled block is exited by break on the first null lookup; because id is set before
    // every lookup, the message then names that view.
    missingId: {
      id = R.id.login_agreement_checkbox_content;
      TextView agreementContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (agreementContent == null) {
        break missingId;
      }

      id = R.id.privacy_area;
      RelativeLayout privacyArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyArea == null) {
        break missingId;
      }

      // The agreement text, the privacy area and the checkbox are all required: a layout that
      // drops any one of them makes bind throw even when the form inputs are present.
      id = R.id.xhsb_login_agreement_checkbox;
      CheckBox agreementCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckbox == null) {
        break missingId;
      }

      id = R.id.xhsb_login_mobile_input;
      AppCompatEditText mobileInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.xhsb_login_mobile_part;
      RelativeLayout mobilePart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mobilePart == null) {
        break missingId;
      }

      id = R.id.xhsb_login_password_input;
      AppCompatEditText passwordInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.xhsb_login_password_part;
      RelativeLayout passwordPart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordPart == null) {
        break missingId;
      }

      id = R.id.xhsb_login_password_show;
      ImageView passwordShow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (passwordShow == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every field will be non-null.
      id = R.id.xhsb_login_submit_btn;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new LoginFragmentBinding((ScrollView) rootView, agreementContent, privacyArea,
          agreementCheckbox, mobileInput, mobilePart, passwordInput, passwordPart, passwordShow,
          submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
