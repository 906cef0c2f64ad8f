/*
 * Binds layout fbhj_profit_cal_fragment, rooted in a LinearLayout, to sixteen views of an input
 * form. These are three AppCompatEditText inputs for open price, close price and trade number; two
 * RadioGroups with buy/sell and gold/silver RadioButtons; a calculate Button; a TextView for the
 * result; and the LinearLayouts around them. inflate builds the tree and passes its root to bind.
 * bind looks each id up in a fixed order inside a labeled block and either returns the binding or
 * throws NullPointerException naming the first missing id.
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

public final class ProfitCalBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout chooseDirectionLayout;

  @NonNull
  public final LinearLayout chooseProductLayout;

  @NonNull
  public final LinearLayout closeLayout;

  /**
   * Typed AppCompatEditText, so the views under close_price_input, open_price_input and
   * trade_num_input must be that class or a subclass. A plain EditText would fail the cast in
   * bind.
   */
  @NonNull
  public final AppCompatEditText closePriceInput;

  @NonNull
  public final LinearLayout openLayout;

  @NonNull
  public final AppCompatEditText openPriceInput;

  @NonNull
  public final Button profitCalButton;

  @NonNull
  public final TextView profitResult;

  /**
   * The buy and sell buttons and radio_direction_group are separate fields. bind finds each one
   * from the root and does not check that the buttons are children of the group.
   */
  @NonNull
  public final RadioButton radioDirectionBuy;

  @NonNull
  public final RadioGroup radioDirectionGroup;

  @NonNull
  public final RadioButton radioDirectionSell;

  /**
   * The product choice follows the same arrangement: radio_gold_btn and radio_silver_btn are bound
   * alongside radio_product_group without a nesting check.
   */
  @NonNull
  public final RadioButton radioGoldButton;

  @NonNull
  public final RadioGroup radioProductGroup;

  @NonNull
  public final RadioButton radioSilverButton;

  @NonNull
  public final AppCompatEditText tradeNumInput;

  @NonNull
  public final LinearLayout tradeNumLayout;

  /**
   * Assigns the root and the sixteen views without null checks; bind passes only non-null values.
   */
  public ProfitCalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chooseDirectionLayout, @NonNull LinearLayout chooseProductLayout,
      @NonNull LinearLayout closeLayout, @NonNull AppCompatEditText closePriceInput,
      @NonNull LinearLayout openLayout, @NonNull AppCompatEditText openPriceInput,
      @NonNull Button profitCalButton, @NonNull TextView profitResult,
      @NonNull RadioButton radioDirectionBuy, @NonNull RadioGroup radioDirectionGroup,
      @NonNull RadioButton radioDirectionSell, @NonNull RadioButton radioGoldButton,
      @NonNull RadioGroup radioProductGroup, @NonNull RadioButton radioSilverButton,
      @NonNull AppCompatEditText tradeNumInput, @NonNull LinearLayout tradeNumLayout) {
    this.rootView = rootView;
    this.chooseDirectionLayout = chooseDirectionLayout;
    this.chooseProductLayout = chooseProductLayout;
    this.closeLayout = closeLayout;
    this.closePriceInput = closePriceInput;
    this.openLayout = openLayout;
    this.openPriceInput = openPriceInput;
    this.profitCalButton = profitCalButton;
    this.profitResult = profitResult;
    this.radioDirectionBuy = radioDirectionBuy;
    this.radioDirectionGroup = radioDirectionGroup;
    this.radioDirectionSell = radioDirectionSell;
    this.radioGoldButton = radioGoldButton;
    this.radioProductGroup = radioProductGroup;
    this.radioSilverButton = radioSilverButton;
    this.tradeNumInput = tradeNumInput;
    this.tradeNumLayout = tradeNumLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfitCalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfitCalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without letting the inflater attach, so root is the layout's own root. parent, when
    // given, only supplies layout parameters, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fbhj_profit_cal_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfitCalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block avoids one throw per view. Each failed lookup breaks out with id still set
    // to the id just tried, and the shared code after the block reports it.
    missingId: {
      // Lookups run in alphabetical order of the ids, which also fixes which id is reported when
      // several are missing.
      id = R.id.choose_direction_layout;
      LinearLayout chooseDirectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseDirectionLayout == null) {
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

      id = R.id.close_price_input;
      AppCompatEditText closePriceInput = ViewBindings.findChildViewById(rootView, id);
      if (closePriceInput == null) {
        break missingId;
      }

      id = R.id.open_layout;
      LinearLayout openLayout = ViewBindings.findChildViewById(rootView, id);
      if (openLayout == null) {
        break missingId;
      }

      id = R.id.open_price_input;
      AppCompatEditText openPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (openPriceInput == null) {
        break missingId;
      }

      id = R.id.profit_cal_btn;
      Button profitCalButton = ViewBindings.findChildViewById(rootView, id);
      if (profitCalButton == null) {
        break missingId;
      }

      id = R.id.profit_result;
      TextView profitResult = ViewBindings.findChildViewById(rootView, id);
      if (profitResult == null) {
        break missingId;
      }

      // Example: if radio_direction_buy and trade_num_input are both missing, the break happens
      // here with id set to radio_direction_buy, and trade_num_input is never looked up.
      id = R.id.radio_direction_buy;
      RadioButton radioDirectionBuy = ViewBindings.findChildViewById(rootView, id);
      if (radioDirectionBuy == null) {
        break missingId;
      }

      id = R.id.radio_direction_group;
      RadioGroup radioDirectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioDirectionGroup == null) {
        break missingId;
      }

      id = R.id.radio_direction_sell;
      RadioButton radioDirectionSell = ViewBindings.findChildViewById(rootView, id);
      if (radioDirectionSell == null) {
        break missingId;
      }

      id = R.id.radio_gold_btn;
      RadioButton radioGoldButton = ViewBindings.findChildViewById(rootView, id);
      if (radioGoldButton == null) {
        break missingId;
      }

      id = R.id.radio_product_group;
      RadioGroup radioProductGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioProductGroup == null) {
        break missingId;
      }

      id = R.id.radio_silver_btn;
      RadioButton radioSilverButton = ViewBindings.findChildViewById(rootView, id);
      if (radioSilverButton == null) {
        break missingId;
      }

      id = R.id.trade_num_input;
      AppCompatEditText tradeNumInput = ViewBindings.findChildViewById(rootView, id);
      if (tradeNumInput == null) {
        break missingId;
      }

      id = R.id.trade_num_layout;
      LinearLayout tradeNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (tradeNumLayout == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded. The root cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new ProfitCalBinding((LinearLayout) rootView, chooseDirectionLayout,
          chooseProductLayout, closeLayout, closePriceInput, openLayout, openPriceInput,
          profitCalButton, profitResult, radioDirectionBuy, radioDirectionGroup, radioDirectionSell,
          radioGoldButton, radioProductGroup, radioSilverButton, tradeNumInput, tradeNumLayout);
    }
    // getResourceName gives the package:type/entry form of the id, so the message shows a readable
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
