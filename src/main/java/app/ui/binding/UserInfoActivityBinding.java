/*
 * Inflates or binds a layout holding a custom header, a FrameLayout container and a ViewStub, and
 * keeps each in a final public field. inflate builds the tree and hands the root to bind. bind
 * finds the three children by id and throws, naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;
import com.melnorix.mktapp.ui.view.FBHJCustomHeader;

public final class UserInfoActivityBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFragment;

  /**
   * This field holds the ViewStub object itself. Once the stub is inflated it removes itself from
   * the hierarchy, so the inflated content must be taken from the return value of
   * ViewStub.inflate(), not from this field.
   */
  @NonNull
  public final ViewStub userInfoResultLayout;

  @NonNull
  public final FBHJCustomHeader zldgDefaultHeader;

  public UserInfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFragment, @NonNull ViewStub userInfoResultLayout,
      @NonNull FBHJCustomHeader zldgDefaultHeader) {
    this.rootView = rootView;
    this.contentFragment = contentFragment;
    this.userInfoResultLayout = userInfoResultLayout;
    this.zldgDefaultHeader = zldgDefaultHeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; the addView below attaches it and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.xhsb_user_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The stub can be found only while it is still in the tree, so bind must run before anything
    // inflates it.
    missingId: {
      id = R.id.contentFragment;
      FrameLayout contentFragment = ViewBindings.findChildViewById(rootView, id);
      if (contentFragment == null) {
        break missingId;
      }

      id = R.id.user_info_result_layout;
      ViewStub userInfoResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoResultLayout == null) {
        break missingId;
      }

      id = R.id.zldg_default_header;
      FBHJCustomHeader zldgDefaultHeader = ViewBindings.findChildViewById(rootView, id);
      if (zldgDefaultHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new UserInfoActivityBinding((LinearLayout) rootView, contentFragment,
          userInfoResultLayout, zldgDefaultHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
