/*
 * Inflates or binds a layout with previous and next images, a main image, a title and a content
 * text, and keeps each in a final public field. inflate builds the tree from its layout resource
 * and hands the root to bind. bind locates the five children by id and throws, naming the first
 * one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;

public final class GoldIntroActivityBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView goldBtnNext;

  @NonNull
  public final ImageView goldBtnPrevious;

  @NonNull
  public final TextView goldIntroContent;

  @NonNull
  public final ImageView goldIntroImage;

  @NonNull
  public final TextView goldIntroTitle;

  public GoldIntroActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView goldBtnNext, @NonNull ImageView goldBtnPrevious,
      @NonNull TextView goldIntroContent, @NonNull ImageView goldIntroImage,
      @NonNull TextView goldIntroTitle) {
    this.rootView = rootView;
    this.goldBtnNext = goldBtnNext;
    this.goldBtnPrevious = goldBtnPrevious;
    this.goldIntroContent = goldIntroContent;
    this.goldIntroImage = goldIntroImage;
    this.goldIntroTitle = goldIntroTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoldIntroActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoldIntroActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind
    // expects; attaching is done separately below.
    View root = inflater.inflate(R.layout.fbhj_gold_intro_activity, parent, false);
    // parent must be non-null here, because it is dereferenced directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoldIntroActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups follow field order, so if both gold_btn_previous and gold_intro_title are absent,
    // the message names gold_btn_previous.
    missingId: {
      id = R.id.gold_btn_next;
      ImageView goldBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (goldBtnNext == null) {
        break missingId;
      }

      id = R.id.gold_btn_previous;
      ImageView goldBtnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (goldBtnPrevious == null) {
        break missingId;
      }

      id = R.id.gold_intro_content;
      TextView goldIntroContent = ViewBindings.findChildViewById(rootView, id);
      if (goldIntroContent == null) {
        break missingId;
      }

      id = R.id.gold_intro_image;
      ImageView goldIntroImage = ViewBindings.findChildViewById(rootView, id);
      if (goldIntroImage == null) {
        break missingId;
      }

      id = R.id.gold_intro_title;
      TextView goldIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (goldIntroTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new GoldIntroActivityBinding((LinearLayout) rootView, goldBtnNext, goldBtnPrevious,
          goldIntroContent, goldIntroImage, goldIntroTitle);
    }
    // getResourceName gives the readable package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
