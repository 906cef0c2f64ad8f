/*
 * Gives typed access to the views of a setting item layout: an icon, an image, an info text and a
 * text label under a LinearLayout root. Only bind creates instances, from a view tree the caller
 * has already inflated; it looks up the four children in order and throws naming the first one it
 * cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;

public final class SettingItemBinding2 {
  public final LinearLayout rootView;

  public final ImageView icon;

  public final ImageView image;

  public final TextView info;

  public final TextView text;

  public SettingItemBinding2(LinearLayout rootView, ImageView icon, ImageView image,
      TextView info, TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.info = info;
    this.text = text;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to LinearLayout at the end, so a tree with another root type fails with
   * ClassCastException only after all four lookups succeed.
   */
  public static SettingItemBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.setting_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.setting_image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.setting_info;
      TextView info = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.setting_text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SettingItemBinding2((LinearLayout) rootView, icon, image, info, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
