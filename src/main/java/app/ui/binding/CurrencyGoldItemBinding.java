/*
 * Wraps an already-inflated row as final public fields: a LinearLayout with code, product,
 * open-price and latest-price texts, a title container and a divider. bind looks up the six
 * children in field order and builds the holder, or throws with the resource name of the first id
 * it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;

public final class CurrencyGoldItemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView currencyGoldCode;

  /**
   * Declared as plain View, so the lookup accepts whatever view class sits at that id.
   */
  @NonNull
  public final View currencyGoldDivider;

  @NonNull
  public final TextView currencyGoldLatestPrice;

  @NonNull
  public final TextView currencyGoldOpenPrice;

  @NonNull
  public final TextView currencyGoldProduct;

  @NonNull
  public final LinearLayout currencyGoldTitle;

  /**
   * Assigns the views without checking them; going through bind is what ensures they come from the
   * same row.
   */
  public CurrencyGoldItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currencyGoldCode, @NonNull View currencyGoldDivider,
      @NonNull TextView currencyGoldLatestPrice, @NonNull TextView currencyGoldOpenPrice,
      @NonNull TextView currencyGoldProduct, @NonNull LinearLayout currencyGoldTitle) {
    this.rootView = rootView;
    this.currencyGoldCode = currencyGoldCode;
    this.currencyGoldDivider = currencyGoldDivider;
    this.currencyGoldLatestPrice = currencyGoldLatestPrice;
    this.currencyGoldOpenPrice = currencyGoldOpenPrice;
    this.currencyGoldProduct = currencyGoldProduct;
    this.currencyGoldTitle = currencyGoldTitle;
  }

  @NonNull
  public static CurrencyGoldItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // If currency_gold_code is absent, the block breaks at once and none of the later five ids are
    // searched.
    missingId: {
      id = R.id.currency_gold_code;
      TextView currencyGoldCode = ViewBindings.findChildViewById(rootView, id);
      if (currencyGoldCode == null) {
        break missingId;
      }

      id = R.id.currency_gold_divider;
      View currencyGoldDivider = ViewBindings.findChildViewById(rootView, id);
      if (currencyGoldDivider == null) {
        break missingId;
      }

      id = R.id.currency_gold_latest_price;
      TextView currencyGoldLatestPrice = ViewBindings.findChildViewById(rootView, id);
      if (currencyGoldLatestPrice == null) {
        break missingId;
      }

      id = R.id.currency_gold_open_price;
      TextView currencyGoldOpenPrice = ViewBindings.findChildViewById(rootView, id);
      if (currencyGoldOpenPrice == null) {
        break missingId;
      }

      id = R.id.currency_gold_product;
      TextView currencyGoldProduct = ViewBindings.findChildViewById(rootView, id);
      if (currencyGoldProduct == null) {
        break missingId;
      }

      id = R.id.currency_gold_title;
      LinearLayout currencyGoldTitle = ViewBindings.findChildViewById(rootView, id);
      if (currencyGoldTitle == null) {
        break missingId;
      }

      // The cast requires the row root itself to be a LinearLayout and throws ClassCastException
      // otherwise, even though every child was found.
      return new CurrencyGoldItemBinding((LinearLayout) rootView, currencyGoldCode,
          currencyGoldDivider, currencyGoldLatestPrice, currencyGoldOpenPrice, currencyGoldProduct,
          currencyGoldTitle);
    }
    // getResourceName converts that int into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
