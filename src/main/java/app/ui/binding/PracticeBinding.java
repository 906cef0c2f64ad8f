/*
 * Binds layout qrmy_practice_fragment, rooted in a LinearLayout, to its single RecyclerView under
 * coin_list. inflate builds and optionally attaches the tree. bind then returns the binding, or
 * throws NullPointerException naming coin_list when it is absent.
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

public final class PracticeBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView coinList;

  public PracticeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView coinList) {
    this.rootView = rootView;
    this.coinList = coinList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root comes back rather than parent.
    // Attachment to a non-null parent happens below when asked.
    View root = inflater.inflate(R.layout.qrmy_practice_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.coin_list;
      RecyclerView coinList = ViewBindings.findChildViewById(rootView, id);
      if (coinList == null) {
        break missingId;
      }

      return new PracticeBinding((LinearLayout) rootView, coinList);
    }
    // Reached only when coin_list was not found, so id always holds that id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
