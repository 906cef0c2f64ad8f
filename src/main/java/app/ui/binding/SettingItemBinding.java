/*
 * Binds an already inflated view tree, rooted in a LinearLayout, to its divider View, an
 * ImageView, and two TextViews under setting_info and setting_text. It has no inflate method, so
 * callers must inflate the tree themselves and pass its root to bind. bind throws
 * NullPointerException naming the first of setting_divider, setting_image, setting_info and
 * setting_text that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;

public final class SettingItemBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class under setting_divider is accepted.
   */
  @NonNull
  public final View settingDivider;

  @NonNull
  public final ImageView settingImage;

  @NonNull
  public final TextView settingInfo;

  @NonNull
  public final TextView settingText;

  public SettingItemBinding(@NonNull LinearLayout rootView, @NonNull View settingDivider,
      @NonNull ImageView settingImage, @NonNull TextView settingInfo,
      @NonNull TextView settingText) {
    this.rootView = rootView;
    this.settingDivider = settingDivider;
    this.settingImage = settingImage;
    this.settingInfo = settingInfo;
    this.settingText = settingText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.setting_divider;
      View settingDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingDivider == null) {
        break missingId;
      }

      id = R.id.setting_image;
      ImageView settingImage = ViewBindings.findChildViewById(rootView, id);
      if (settingImage == null) {
        break missingId;
      }

      id = R.id.setting_info;
      TextView settingInfo = ViewBindings.findChildViewById(rootView, id);
      if (settingInfo == null) {
        break missingId;
      }

      id = R.id.setting_text;
      TextView settingText = ViewBindings.findChildViewById(rootView, id);
      if (settingText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root cast still requires a
      // LinearLayout.
      return new SettingItemBinding((LinearLayout) rootView, settingDivider, settingImage,
          settingInfo, settingText);
    }
    // id holds whichever id broke out, for example setting_info when the divider and image were
    // both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
