package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the {@link View} of R.layout.qrmy_class_fragment.
 */
public final class ClassListBinding {
  /**
   * The root view of this binding object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView homeClassList;

  public ClassListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView homeClassList) {
    this.rootView = rootView;
    this.homeClassList = homeClassList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the {@code View} defined by R.layout.qrmy_class_fragment without attaching it to a
   * parent and returns the resulting binding.
   */
  @NonNull
  public static ClassListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code View} defined by R.layout.qrmy_class_fragment and adds it to
   * {@code root} if {@code attachToRoot} is set.
   */
  @NonNull
  public static ClassListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing false keeps the returned view as the layout root, which bind needs. With
    // attachToRoot true and root null, addView throws NullPointerException.
    View view = inflater.inflate(com.fbappxau.android.R.layout.qrmy_class_fragment, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the {@code View} provided in its parameter to the returned {@code ClassListBinding} object.
   *
   * @throws NullPointerException if a required child view is missing
   */
  @NonNull
  public static ClassListBinding bind(@NonNull View view) {
    String missingId;
    int id;

    // home_class_list
    id = com.fbappxau.android.R.id.home_class_list;
    // home_class_list is the only required child. Only the root's children are searched, so the
    // root itself never matches this id.
    RecyclerView homeClassList = ViewBindings.findChildViewById(view, id);
    if (homeClassList == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException when the root of qrmy_class_fragment is not a LinearLayout.
    return new ClassListBinding((LinearLayout) view, homeClassList);
  }
}
