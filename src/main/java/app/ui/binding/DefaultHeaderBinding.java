/*
 * Gives typed access to the views of the default header layout: a back image, an icon and a title
 * inside a LinearLayout root. inflate builds the tree and passes it to bind, which looks up the
 * three children by id and exposes the root twice, as rootView and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;

public final class DefaultHeaderBinding {
  public final LinearLayout rootView;

  public final ImageView defaultBack;

  public final LinearLayout container;

  public final ImageView icon;

  public final TextView title;

  public DefaultHeaderBinding(LinearLayout rootView, ImageView defaultBack,
      LinearLayout container, ImageView icon, TextView title) {
    this.rootView = rootView;
    this.defaultBack = defaultBack;
    this.container = container;
    this.icon = icon;
    this.title = title;
  }

  public static DefaultHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters here; when attachToParent is true it must be
    // non-null, since the root is added to it directly.
    View root = inflater.inflate(R.layout.xhsb_default_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DefaultHeaderBinding bind(View rootView) {
    int id;
    // The block is left by break at the first failed lookup with id naming that view; reaching the
    // return means all three were found, and the root must be a LinearLayout or the casts throw
    // ClassCastException.
    missingId: {
      id = R.id.zldg_default_back;
      ImageView defaultBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (defaultBack == null) {
        break missingId;
      }

      // The root layout also serves as the container
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.zldg_default_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.zldg_default_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DefaultHeaderBinding((LinearLayout) rootView, defaultBack, container, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
