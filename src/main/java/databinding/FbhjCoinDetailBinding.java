package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;
import com.melnorix.mktapp.ui.view.FBHJCustomHeader;

/**
 * A view binding class for the {@link View} of R.layout.fbhj_coin_detail_activity.
 */
public final class FbhjCoinDetailBinding {
  public final LinearLayout rootView;

  public final FBHJCustomHeader header;

  public final RecyclerView recyclerView;

  public FbhjCoinDetailBinding(LinearLayout rootView, FBHJCustomHeader header,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FbhjCoinDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FbhjCoinDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fbhj_coin_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FbhjCoinDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      FBHJCustomHeader header = (FBHJCustomHeader) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FbhjCoinDetailBinding((LinearLayout) rootView, header, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
