/*
 * Inflates or binds a layout and keeps each view in a final public field: a custom header, a
 * RecyclerView, two containers named for the empty and non-empty list, and an empty-state image
 * and text. inflate creates the tree and passes the root to bind. bind requires all six ids to be
 * present, so both containers are bound whichever one is visible at the time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;
import com.melnorix.mktapp.ui.view.FBHJCustomHeader;

public final class MyCollectionActivityBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final ImageView collectionEmptyImage;

  @NonNull
  public final TextView collectionEmptyText;

  /**
   * collectionListEmpty and collectionListNotEmpty are bound together; the binding itself does not
   * switch their visibility.
   */
  @NonNull
  public final RelativeLayout collectionListEmpty;

  @NonNull
  public final LinearLayout collectionListNotEmpty;

  @NonNull
  public final FBHJCustomHeader ytoujsDefaultHeader;

  /**
   * Stores the views as given; going through bind is what ensures they share one tree.
   */
  public MyCollectionActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView accountList, @NonNull ImageView collectionEmptyImage,
      @NonNull TextView collectionEmptyText, @NonNull RelativeLayout collectionListEmpty,
      @NonNull LinearLayout collectionListNotEmpty,
      @NonNull FBHJCustomHeader ytoujsDefaultHeader) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.collectionEmptyImage = collectionEmptyImage;
    this.collectionEmptyText = collectionEmptyText;
    this.collectionListEmpty = collectionListEmpty;
    this.collectionListNotEmpty = collectionListNotEmpty;
    this.ytoujsDefaultHeader = ytoujsDefaultHeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCollectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCollectionActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's LinearLayout root. The addView
    // below attaches it when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ytoujs_my_collection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCollectionActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in field order and the first null ends the search; if account_list is missing,
    // the other five ids are never looked up.
    missingId: {
      id = R.id.account_list;
      RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.collection_empty_image;
      ImageView collectionEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (collectionEmptyImage == null) {
        break missingId;
      }

      id = R.id.collection_empty_text;
      TextView collectionEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (collectionEmptyText == null) {
        break missingId;
      }

      id = R.id.collection_list_empty;
      RelativeLayout collectionListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (collectionListEmpty == null) {
        break missingId;
      }

      id = R.id.collection_list_not_empty;
      LinearLayout collectionListNotEmpty = ViewBindings.findChildViewById(rootView, id);
      if (collectionListNotEmpty == null) {
        break missingId;
      }

      // ytoujs_default_header is checked last, so a layout missing only its header passes five
      // lookups before failing here.
      id = R.id.ytoujs_default_header;
      FBHJCustomHeader ytoujsDefaultHeader = ViewBindings.findChildViewById(rootView, id);
      if (ytoujsDefaultHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new MyCollectionActivityBinding((LinearLayout) rootView, accountList,
          collectionEmptyImage, collectionEmptyText, collectionListEmpty, collectionListNotEmpty,
          ytoujsDefaultHeader);
    }
    // getResourceName turns the int into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
