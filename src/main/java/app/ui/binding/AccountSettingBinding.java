/*
 * Connects the views of layout qrmy_account_setting_activity to typed fields. inflate builds the
 * view tree, optionally adds it to a parent, and passes its root to bind. bind looks up a
 * RecyclerView under account_list and an FBHJCustomHeader under ytoujs_default_header. It then
 * either returns a binding holding the LinearLayout root and both views, or throws
 * NullPointerException naming the first id it could not find. The fields are final and set once in
 * the constructor, so a binding always refers to one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;
import com.melnorix.mktapp.ui.view.FBHJCustomHeader;

public final class AccountSettingBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final FBHJCustomHeader defaultHeader;

  public AccountSettingBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView accountList,
      @NonNull FBHJCustomHeader defaultHeader) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.defaultHeader = defaultHeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, which only supplies layout parameters. The attach is then done by hand below,
    // so bind always receives the layout root.
    View root = inflater.inflate(R.layout.qrmy_account_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.account_list;
      RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.ytoujs_default_header;
      FBHJCustomHeader defaultHeader = ViewBindings.findChildViewById(rootView, id);
      if (defaultHeader == null) {
        break missingId;
      }

      return new AccountSettingBinding((LinearLayout) rootView, accountList, defaultHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
