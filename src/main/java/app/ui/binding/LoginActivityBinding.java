/*
 * Gives typed access to the views of the login screen layout: a header image, a frame for fragment
 * content, and login and register click areas each with a title and a divider, under a
 * LinearLayout root. inflate builds the tree from the layout resource and hands its root to bind,
 * which looks up eight children in a fixed order and returns a binding only when every one is
 * present. The class holds references only and sets no listeners or state on the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;

/**
 * 登录页面
 */
public final class LoginActivityBinding {
  public final LinearLayout rootView;

  public final FrameLayout contentFragment;

  public final ImageView loginHeader;

  public final RelativeLayout loginClickArea;

  /**
   * Both dividers are typed as plain View, so any view class with those ids passes the lookup.
   */
  public final View loginDivider;

  public final TextView loginTitle;

  public final RelativeLayout registerClickArea;

  public final View registerDivider;

  public final TextView registerTitle;

  public LoginActivityBinding(LinearLayout rootView, FrameLayout contentFragment,
      ImageView loginHeader, RelativeLayout loginClickArea, View loginDivider,
      TextView loginTitle, RelativeLayout registerClickArea, View registerDivider,
      TextView registerTitle) {
    this.rootView = rootView;
    this.contentFragment = contentFragment;
    this.loginHeader = loginHeader;
    this.loginClickArea = loginClickArea;
    this.loginDivider = loginDivider;
    this.loginTitle = loginTitle;
    this.registerClickArea = registerClickArea;
    this.registerDivider = registerDivider;
    this.registerTitle = registerTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LoginActivityBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent layout parameters and is never attached.
    return inflate(inflater, null, false);
  }

  public static LoginActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here and the add is done below, so bind sees the same root whether or not it
    // was attached; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.wfgj_login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginActivityBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup; if login_title is absent, the lookups for
    // contentFragment through login_divider succeed, the break leaves id at login_title and the
    // message names it.
    missingId: {
      id = R.id.contentFragment;
      FrameLayout contentFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFragment == null) {
        break missingId;
      }

      id = R.id.fbhj_login_header;
      ImageView loginHeader = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginHeader == null) {
        break missingId;
      }

      id = R.id.login_click_area;
      RelativeLayout loginClickArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginClickArea == null) {
        break missingId;
      }

      id = R.id.login_divider;
      View loginDivider = ViewBindings.findChildViewById(rootView, id);
      if (loginDivider == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView loginTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.register_click_area;
      RelativeLayout registerClickArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (registerClickArea == null) {
        break missingId;
      }

      id = R.id.register_divider;
      View registerDivider = ViewBindings.findChildViewById(rootView, id);
      if (registerDivider == null) {
        break missingId;
      }

      id = R.id.register_title;
      TextView registerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (registerTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LoginActivityBinding((LinearLayout) rootView, contentFragment, loginHeader,
          loginClickArea, loginDivider, loginTitle, registerClickArea, registerDivider,
          registerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
