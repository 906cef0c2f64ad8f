/*
 * Gives typed access to the version list layout: a RecyclerView inside a LinearLayout root.
 * inflate builds the tree from the layout resource and passes it to bind, which returns a binding
 * when version_list is found and otherwise throws with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;

/**
 * 版本列表页面
 */
public final class VersionActivityBinding {
  public final LinearLayout rootView;

  public final RecyclerView versionList;

  public VersionActivityBinding(LinearLayout rootView, RecyclerView versionList) {
    this.rootView = rootView;
    this.versionList = versionList;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static VersionActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VersionActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout parameters only; it must be non-null when attachToParent is true
    // because the root is added to it below.
    View root = inflater.inflate(R.layout.qrmy_version_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VersionActivityBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.version_list;
      RecyclerView versionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (versionList == null) {
        break missingId;
      }

      return new VersionActivityBinding((LinearLayout) rootView, versionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
