package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;

/**
 * Holds one row of the currency list: the flag icon, the name and the code. The root must be a
 * LinearLayout.
 */
public final class CurrencyItemBinding {
  public final LinearLayout rootView;

  public final ImageView currencyIcon;

  public final TextView currencyName;

  public final TextView currencyCode;

  public CurrencyItemBinding(LinearLayout rootView, ImageView currencyIcon, TextView currencyName,
      TextView currencyCode) {
    this.rootView = rootView;
    this.currencyIcon = currencyIcon;
    this.currencyName = currencyName;
    this.currencyCode = currencyCode;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CurrencyItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fbhj_change_currency_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CurrencyItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.currency_icon;
      ImageView currencyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currencyIcon == null) {
        break missingId;
      }

      id = R.id.currency_name;
      TextView currencyName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currencyName == null) {
        break missingId;
      }

      id = R.id.currency_code;
      TextView currencyCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currencyCode == null) {
        break missingId;
      }

      return new CurrencyItemBinding((LinearLayout) rootView, currencyIcon, currencyName,
          currencyCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
