/*
 * Inflates or binds a layout holding a custom header, a RecyclerView and a group of
 * currency-selection views, and keeps each one in a final public field. The inflate overloads
 * build the view tree from the layout resource, optionally attach it to a parent, and hand the
 * root to bind. bind finds all seven children by id before building the holder, and throws on the
 * first one that is missing.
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

public final class CurrencyFragmentBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FBHJCustomHeader fbhjDefaultHeader;

  @NonNull
  public final RecyclerView goldProductList;

  @NonNull
  public final RelativeLayout selectCurrencyArea;

  @NonNull
  public final LinearLayout selectCurrencyData;

  @NonNull
  public final ImageView selectCurrencyIcon;

  @NonNull
  public final TextView selectCurrencyText;

  @NonNull
  public final TextView selectCurrencyTransform;

  /**
   * Stores the views as given, with no lookup or checks, so a caller that bypasses bind must pass
   * views from the same tree.
   */
  public CurrencyFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FBHJCustomHeader fbhjDefaultHeader, @NonNull RecyclerView goldProductList,
      @NonNull RelativeLayout selectCurrencyArea, @NonNull LinearLayout selectCurrencyData,
      @NonNull ImageView selectCurrencyIcon, @NonNull TextView selectCurrencyText,
      @NonNull TextView selectCurrencyTransform) {
    this.rootView = rootView;
    this.fbhjDefaultHeader = fbhjDefaultHeader;
    this.goldProductList = goldProductList;
    this.selectCurrencyArea = selectCurrencyArea;
    this.selectCurrencyData = selectCurrencyData;
    this.selectCurrencyIcon = selectCurrencyIcon;
    this.selectCurrencyText = selectCurrencyText;
    this.selectCurrencyTransform = selectCurrencyTransform;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes, and the root gets layout
    // params only once something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so parent only supplies layout params. Any attaching is
    // done by the addView below, so bind receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.fbhj_currency_fragment, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The lookups run in field order and stop at the first miss. If both gold_product_list and
    // select_currency_text are absent, the block breaks at the second lookup and the message names
    // gold_product_list.
    missingId: {
      id = R.id.fbhj_default_header;
      FBHJCustomHeader fbhjDefaultHeader = ViewBindings.findChildViewById(rootView, id);
      if (fbhjDefaultHeader == null) {
        break missingId;
      }

      id = R.id.gold_product_list;
      RecyclerView goldProductList = ViewBindings.findChildViewById(rootView, id);
      if (goldProductList == null) {
        break missingId;
      }

      id = R.id.select_currency_area;
      RelativeLayout selectCurrencyArea = ViewBindings.findChildViewById(rootView, id);
      if (selectCurrencyArea == null) {
        break missingId;
      }

      id = R.id.select_currency_data;
      LinearLayout selectCurrencyData = ViewBindings.findChildViewById(rootView, id);
      if (selectCurrencyData == null) {
        break missingId;
      }

      id = R.id.select_currency_icon;
      ImageView selectCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.select_currency_text;
      TextView selectCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (selectCurrencyText == null) {
        break missingId;
      }

      id = R.id.select_currency_transform;
      TextView selectCurrencyTransform = ViewBindings.findChildViewById(rootView, id);
      if (selectCurrencyTransform == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new CurrencyFragmentBinding((RelativeLayout) rootView, fbhjDefaultHeader,
          goldProductList, selectCurrencyArea, selectCurrencyData, selectCurrencyIcon,
          selectCurrencyText, selectCurrencyTransform);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
