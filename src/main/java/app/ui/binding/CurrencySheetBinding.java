package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;

/**
 * Holds the currency picker sheet: the close button, the search field, the three quick picks and
 * the list. The root must be a LinearLayout.
 */
public final class CurrencySheetBinding {
  public final LinearLayout rootView;

  public final ImageView closeButton;

  public final EditText searchInput;

  public final TextView cnyButton;

  public final TextView usdButton;

  public final TextView hkdButton;

  public final RecyclerView recyclerView;

  public CurrencySheetBinding(LinearLayout rootView, ImageView closeButton, EditText searchInput,
      TextView cnyButton, TextView usdButton, TextView hkdButton, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.searchInput = searchInput;
    this.cnyButton = cnyButton;
    this.usdButton = usdButton;
    this.hkdButton = hkdButton;
    this.recyclerView = recyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CurrencySheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CurrencySheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fbhj_currency_select_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CurrencySheetBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.currency_close;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.currency_search;
      EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.currency_cny;
      TextView cnyButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cnyButton == null) {
        break missingId;
      }

      id = R.id.currency_usd;
      TextView usdButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (usdButton == null) {
        break missingId;
      }

      id = R.id.currency_hkd;
      TextView hkdButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hkdButton == null) {
        break missingId;
      }

      id = R.id.currency_list;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new CurrencySheetBinding((LinearLayout) rootView, closeButton, searchInput, cnyButton,
          usdButton, hkdButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
