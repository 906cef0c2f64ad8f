/*
 * Inflates or binds a form layout and keeps each view in a final public field: three price and
 * weight inputs, a gold/silver radio group with its two buttons, a button, a result text and four
 * container layouts. inflate creates the tree from its layout resource and passes the root to
 * bind, which finds all twelve children by id before building the holder. A missing child stops
 * binding with an exception that names it, so a layout edit that drops or renames one of these ids
 * shows up at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;

public final class FinanceCalFragmentBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText buyInPriceInput;

  @NonNull
  public final LinearLayout chooseProductLayout;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final LinearLayout openLayout;

  @NonNull
  public final Button profitCalBtn;

  @NonNull
  public final TextView profitResult;

  /**
   * radioGoldBtn and radioSilverBtn are found by searching from the root, not from
   * radioProductGroup, so the lookup does not depend on which container holds them.
   */
  @NonNull
  public final RadioButton radioGoldBtn;

  @NonNull
  public final RadioGroup radioProductGroup;

  @NonNull
  public final RadioButton radioSilverBtn;

  @NonNull
  public final AppCompatEditText sellOutPriceInput;

  @NonNull
  public final LinearLayout tradeNumLayout;

  @NonNull
  public final AppCompatEditText tradeWeightInput;

  /**
   * Takes the views as given, without checking them; bind supplies them in this same parameter
   * order.
   */
  public FinanceCalFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText buyInPriceInput, @NonNull LinearLayout chooseProductLayout,
      @NonNull LinearLayout closeLayout, @NonNull LinearLayout openLayout,
      @NonNull Button profitCalBtn, @NonNull TextView profitResult,
      @NonNull RadioButton radioGoldBtn, @NonNull RadioGroup radioProductGroup,
      @NonNull RadioButton radioSilverBtn, @NonNull AppCompatEditText sellOutPriceInput,
      @NonNull LinearLayout tradeNumLayout, @NonNull AppCompatEditText tradeWeightInput) {
    this.rootView = rootView;
    this.buyInPriceInput = buyInPriceInput;
    this.chooseProductLayout = chooseProductLayout;
    this.closeLayout = closeLayout;
    this.openLayout = openLayout;
    this.profitCalBtn = profitCalBtn;
    this.profitResult = profitResult;
    this.radioGoldBtn = radioGoldBtn;
    this.radioProductGroup = radioProductGroup;
    this.radioSilverBtn = radioSilverBtn;
    this.sellOutPriceInput = sellOutPriceInput;
    this.tradeNumLayout = tradeNumLayout;
    this.tradeWeightInput = tradeWeightInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceCalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not applied until it is added to some
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceCalFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout's own LinearLayout root;
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fbhj_finance_cal_fragment, parent, false);
    // If attachToParent is true and parent is null, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceCalFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The twelve lookups run in field order and stop at the first miss. For example, if only
    // trade_weight_input is absent, eleven views are found, the last lookup returns null, and the
    // message names trade_weight_input.
    missingId: {
      id = R.id.buy_in_price_input;
      AppCompatEditText buyInPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (buyInPriceInput == null) {
        break missingId;
      }

      id = R.id.choose_product_layout;
      LinearLayout chooseProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseProductLayout == null) {
        break missingId;
      }

      id = R.id.close_layout;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.open_layout;
      LinearLayout openLayout = ViewBindings.findChildViewById(rootView, id);
      if (openLayout == null) {
        break missingId;
      }

      id = R.id.profit_cal_btn;
      Button profitCalBtn = ViewBindings.findChildViewById(rootView, id);
      if (profitCalBtn == null) {
        break missingId;
      }

      id = R.id.profit_result;
      TextView profitResult = ViewBindings.findChildViewById(rootView, id);
      if (profitResult == null) {
        break missingId;
      }

      id = R.id.radio_gold_btn;
      RadioButton radioGoldBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioGoldBtn == null) {
        break missingId;
      }

      id = R.id.radio_product_group;
      RadioGroup radioProductGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioProductGroup == null) {
        break missingId;
      }

      id = R.id.radio_silver_btn;
      RadioButton radioSilverBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioSilverBtn == null) {
        break missingId;
      }

      id = R.id.sell_out_price_input;
      AppCompatEditText sellOutPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (sellOutPriceInput == null) {
        break missingId;
      }

      id = R.id.trade_num_layout;
      LinearLayout tradeNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (tradeNumLayout == null) {
        break missingId;
      }

      id = R.id.trade_weight_input;
      AppCompatEditText tradeWeightInput = ViewBindings.findChildViewById(rootView, id);
      if (tradeWeightInput == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; otherwise this cast throws ClassCastException,
      // even after all the lookups have passed.
      return new FinanceCalFragmentBinding((LinearLayout) rootView, buyInPriceInput,
          chooseProductLayout, closeLayout, openLayout, profitCalBtn, profitResult, radioGoldBtn,
          radioProductGroup, radioSilverBtn, sellOutPriceInput, tradeNumLayout, tradeWeightInput);
    }
    // getResourceName expands the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
