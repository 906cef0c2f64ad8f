/*
 * Binds layout qrmy_more_fragment, rooted in a RelativeLayout, to ten required child views. Among
 * them are separate areas for the logged-in and not-logged-in states, a RecyclerView for settings,
 * and text views for login, register and logout. inflate builds the tree and calls bind, which
 * looks each id up in order and throws NullPointerException at the first missing one. Both state
 * areas must exist in the layout at the same time, because bind requires every view regardless of
 * which one is shown.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the {@link View} of R.layout.qrmy_more_fragment.
 */
public final class MoreBinding {
  /**
   * The root view of this binding object.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The three more_after_login_* views that follow are looked up from the root, not from this
   * area, so bind does not check that they sit inside it.
   */
  @NonNull
  public final RelativeLayout moreAfterLoginArea;

  @NonNull
  public final TextView moreAfterLoginHint;

  @NonNull
  public final ImageView moreAfterLoginIcon;

  @NonNull
  public final TextView moreAfterLoginPhone;

  @NonNull
  public final RelativeLayout moreFragmentHeader;

  /**
   * Typed TextView although named as a button, so the view under more_logout_btn must be a
   * TextView or a subclass; a Button qualifies because it extends TextView.
   */
  @NonNull
  public final TextView moreLogoutButton;

  @NonNull
  public final LinearLayout moreNotLoginArea;

  @NonNull
  public final RecyclerView moreSettingList;

  /**
   * moreToLogin and moreToRegister are TextViews as well, bound under more_to_login and
   * more_to_register.
   */
  @NonNull
  public final TextView moreToLogin;

  @NonNull
  public final TextView moreToRegister;

  /**
   * Stores the root and the ten views unchecked; only bind guarantees they are non-null.
   */
  public MoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout moreAfterLoginArea, @NonNull TextView moreAfterLoginHint,
      @NonNull ImageView moreAfterLoginIcon, @NonNull TextView moreAfterLoginPhone,
      @NonNull RelativeLayout moreFragmentHeader, @NonNull TextView moreLogoutButton,
      @NonNull LinearLayout moreNotLoginArea, @NonNull RecyclerView moreSettingList,
      @NonNull TextView moreToLogin, @NonNull TextView moreToRegister) {
    this.rootView = rootView;
    this.moreAfterLoginArea = moreAfterLoginArea;
    this.moreAfterLoginHint = moreAfterLoginHint;
    this.moreAfterLoginIcon = moreAfterLoginIcon;
    this.moreAfterLoginPhone = moreAfterLoginPhone;
    this.moreFragmentHeader = moreFragmentHeader;
    this.moreLogoutButton = moreLogoutButton;
    this.moreNotLoginArea = moreNotLoginArea;
    this.moreSettingList = moreSettingList;
    this.moreToLogin = moreToLogin;
    this.moreToRegister = moreToRegister;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the {@code View} defined by R.layout.qrmy_more_fragment without attaching it to a
   * parent and returns the resulting binding.
   */
  @NonNull
  public static MoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller free to add the binding's
    // root elsewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code View} defined by R.layout.qrmy_more_fragment and adds it to
   * {@code root} if {@code attachToRoot} is set.
   */
  @NonNull
  public static MoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // False here keeps the inflater from attaching, so it returns the layout root. Attaching by
    // hand afterwards lets bind receive that root instead of root. With attachToRoot true, root
    // must be non-null.
    View view = inflater.inflate(com.fbappxau.android.R.layout.qrmy_more_fragment, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the {@code View} provided in its parameter to the returned {@code MoreBinding} object.
   *
   * @throws NullPointerException if a required child view is missing
   */
  @NonNull
  public static MoreBinding bind(@NonNull View view) {
    String missingId;
    // Set before each lookup so the failure path can turn the id being checked into its resource
    // name.
    int id;

    // more_after_login_area
    id = com.fbappxau.android.R.id.more_after_login_area;
    // A view with this id but another class fails with ClassCastException from the implicit cast,
    // not with the missing-view message.
    RelativeLayout moreAfterLoginArea = ViewBindings.findChildViewById(view, id);
    if (moreAfterLoginArea == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // more_after_login_hint
    id = com.fbappxau.android.R.id.more_after_login_hint;
    TextView moreAfterLoginHint = ViewBindings.findChildViewById(view, id);
    // Example: with more_after_login_area present and more_after_login_hint missing, the first
    // check passes and this one throws, naming more_after_login_hint. Later ids are not examined.
    if (moreAfterLoginHint == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // more_after_login_icon
    id = com.fbappxau.android.R.id.more_after_login_icon;
    ImageView moreAfterLoginIcon = ViewBindings.findChildViewById(view, id);
    if (moreAfterLoginIcon == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // more_after_login_phone
    id = com.fbappxau.android.R.id.more_after_login_phone;
    TextView moreAfterLoginPhone = ViewBindings.findChildViewById(view, id);
    if (moreAfterLoginPhone == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // more_fragment_header
    id = com.fbappxau.android.R.id.more_fragment_header;
    RelativeLayout moreFragmentHeader = ViewBindings.findChildViewById(view, id);
    if (moreFragmentHeader == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // more_logout_btn
    id = com.fbappxau.android.R.id.more_logout_btn;
    TextView moreLogoutButton = ViewBindings.findChildViewById(view, id);
    if (moreLogoutButton == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // more_not_login_area
    id = com.fbappxau.android.R.id.more_not_login_area;
    LinearLayout moreNotLoginArea = ViewBindings.findChildViewById(view, id);
    if (moreNotLoginArea == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // more_setting_list
    id = com.fbappxau.android.R.id.more_setting_list;
    RecyclerView moreSettingList = ViewBindings.findChildViewById(view, id);
    if (moreSettingList == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // more_to_login
    id = com.fbappxau.android.R.id.more_to_login;
    TextView moreToLogin = ViewBindings.findChildViewById(view, id);
    if (moreToLogin == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // more_to_register
    id = com.fbappxau.android.R.id.more_to_register;
    TextView moreToRegister = ViewBindings.findChildViewById(view, id);
    if (moreToRegister == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting view requires the root of qrmy_more_fragment itself to be a RelativeLayout; this is
    // checked only after all ten children were found.
    return new MoreBinding((RelativeLayout) view, moreAfterLoginArea, moreAfterLoginHint,
        moreAfterLoginIcon, moreAfterLoginPhone, moreFragmentHeader, moreLogoutButton,
        moreNotLoginArea, moreSettingList, moreToLogin, moreToRegister);
  }
}
