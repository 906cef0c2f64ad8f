/*
 * Wraps an already-inflated item as final public fields: a LinearLayout with author and body
 * texts, an image and a divider. bind finds the four children by id and throws, naming the first
 * missing one. getRoot returns the item's LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;

public final class NewsItemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView newsAuthor;

  /**
   * Typed as plain View, so any view class at news_divider satisfies the lookup.
   */
  @NonNull
  public final View newsDivider;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final TextView newsText;

  public NewsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView newsAuthor,
      @NonNull View newsDivider, @NonNull ImageView newsImage, @NonNull TextView newsText) {
    this.rootView = rootView;
    this.newsAuthor = newsAuthor;
    this.newsDivider = newsDivider;
    this.newsImage = newsImage;
    this.newsText = newsText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups go in field order, so if news_image and news_text are both absent, the message names
    // news_image.
    missingId: {
      id = R.id.news_author;
      TextView newsAuthor = ViewBindings.findChildViewById(rootView, id);
      if (newsAuthor == null) {
        break missingId;
      }

      id = R.id.news_divider;
      View newsDivider = ViewBindings.findChildViewById(rootView, id);
      if (newsDivider == null) {
        break missingId;
      }

      id = R.id.news_image;
      ImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.news_text;
      TextView newsText = ViewBindings.findChildViewById(rootView, id);
      if (newsText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the item root is not a LinearLayout.
      return new NewsItemBinding((LinearLayout) rootView, newsAuthor, newsDivider, newsImage,
          newsText);
    }
    // getResourceName expands the id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
