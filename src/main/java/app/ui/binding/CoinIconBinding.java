/*
 * Wraps an already-inflated view whose root is a RelativeLayout with one ImageView child, and
 * exposes both as final public fields. bind searches the given root for that child, then either
 * returns the holder or throws an exception naming the id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;

public final class CoinIconBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  public CoinIconBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coinIcon) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
  }

  @NonNull
  public static CoinIconBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new CoinIconBinding((RelativeLayout) rootView, coinIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
