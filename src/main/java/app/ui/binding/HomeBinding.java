/*
 * Binds layout qrmy_home_fragment, rooted in a LinearLayout, to sixteen typed child views: ten
 * TextViews, one RecyclerView and five LinearLayouts. inflate creates the tree without letting the
 * inflater attach it, adds it to the parent if asked, and hands the root to bind. bind looks up
 * each view by id in a fixed order and throws NullPointerException at the first one missing, so a
 * binding it returns always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the {@link View} of R.layout.qrmy_home_fragment.
 */
public final class HomeBinding {
  /**
   * The root view of this binding object.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each view field below is filled by bind only after its lookup succeeded; the constructor
   * itself accepts whatever it is given.
   */
  @NonNull
  public final TextView homeDealAmountContent;

  @NonNull
  public final TextView homeDealAmountTitle;

  @NonNull
  public final TextView homeGoldPrice;

  @NonNull
  public final TextView homeGoldTitle1;

  @NonNull
  public final TextView homeGoldTitle2;

  @NonNull
  public final TextView homeHighestContent;

  @NonNull
  public final TextView homeHighestTitle;

  /**
   * The only list in this layout; bind requires a RecyclerView or a subclass under home_news_list.
   */
  @NonNull
  public final RecyclerView homeNewsList;

  /**
   * Although named as a button, this field is typed LinearLayout, so the view under
   * home_news_next_btn must be a LinearLayout or a subclass. Any other type fails with
   * ClassCastException in bind, not with the missing-view message.
   */
  @NonNull
  public final LinearLayout homeNewsNextButton;

  @NonNull
  public final TextView homeNewsTitle;

  @NonNull
  public final TextView homePercentContent;

  @NonNull
  public final TextView homePercentTitle;

  /**
   * The four home_to_* views are LinearLayouts as well, bound under home_to_coin, home_to_finance,
   * home_to_gold_intro and home_to_profit.
   */
  @NonNull
  public final LinearLayout homeToCoin;

  @NonNull
  public final LinearLayout homeToFinance;

  @NonNull
  public final LinearLayout homeToGoldIntro;

  @NonNull
  public final LinearLayout homeToProfit;

  public HomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView homeDealAmountContent, @NonNull TextView homeDealAmountTitle,
      @NonNull TextView homeGoldPrice, @NonNull TextView homeGoldTitle1,
      @NonNull TextView homeGoldTitle2, @NonNull TextView homeHighestContent,
      @NonNull TextView homeHighestTitle, @NonNull RecyclerView homeNewsList,
      @NonNull LinearLayout homeNewsNextButton, @NonNull TextView homeNewsTitle,
      @NonNull TextView homePercentContent, @NonNull TextView homePercentTitle,
      @NonNull LinearLayout homeToCoin, @NonNull LinearLayout homeToFinance,
      @NonNull LinearLayout homeToGoldIntro, @NonNull LinearLayout homeToProfit) {
    this.rootView = rootView;
    this.homeDealAmountContent = homeDealAmountContent;
    this.homeDealAmountTitle = homeDealAmountTitle;
    this.homeGoldPrice = homeGoldPrice;
    this.homeGoldTitle1 = homeGoldTitle1;
    this.homeGoldTitle2 = homeGoldTitle2;
    this.homeHighestContent = homeHighestContent;
    this.homeHighestTitle = homeHighestTitle;
    this.homeNewsList = homeNewsList;
    this.homeNewsNextButton = homeNewsNextButton;
    this.homeNewsTitle = homeNewsTitle;
    this.homePercentContent = homePercentContent;
    this.homePercentTitle = homePercentTitle;
    this.homeToCoin = homeToCoin;
    this.homeToFinance = homeToFinance;
    this.homeToGoldIntro = homeToGoldIntro;
    this.homeToProfit = homeToProfit;
  }

  /**
   * Returns the root stored at construction, which is the view that inflate may have added to a
   * parent.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the {@code View} defined by R.layout.qrmy_home_fragment without attaching it to a
   * parent and returns the resulting binding.
   */
  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a parent and attachment is
    // skipped.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code View} defined by R.layout.qrmy_home_fragment and adds it to
   * {@code root} if {@code attachToRoot} is set.
   */
  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing false to the inflater makes it return the layout root rather than root, which is
    // used only to build layout parameters. If attachToRoot is true, root must be non-null or
    // addView below throws NullPointerException.
    View view = inflater.inflate(com.fbappxau.android.R.layout.qrmy_home_fragment, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the {@code View} provided in its parameter to the returned {@code HomeBinding} object.
   *
   * @throws NullPointerException if a required child view is missing
   */
  @NonNull
  public static HomeBinding bind(@NonNull View view) {
    // Holds the readable resource name and is built only when a lookup fails.
    String missingId;
    // Reused for each lookup so the error path can report the id currently being checked.
    int id;

    // home_deal_amount_content
    id = com.fbappxau.android.R.id.home_deal_amount_content;
    // findChildViewById returns null when no view below view has this id. A view of another class
    // instead fails the implicit cast from the generic result with ClassCastException.
    TextView homeDealAmountContent = ViewBindings.findChildViewById(view, id);
    if (homeDealAmountContent == null) {
      missingId = view.getResources().getResourceName(id);
      // Checks run in alphabetical order of the ids. If home_gold_price and home_to_coin were both
      // absent, the message names only home_gold_price, and the later views are never looked up.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // home_deal_amount_title
    id = com.fbappxau.android.R.id.home_deal_amount_title;
    TextView homeDealAmountTitle = ViewBindings.findChildViewById(view, id);
    if (homeDealAmountTitle == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // home_gold_price
    id = com.fbappxau.android.R.id.home_gold_price;
    TextView homeGoldPrice = ViewBindings.findChildViewById(view, id);
    if (homeGoldPrice == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // home_gold_title1
    id = com.fbappxau.android.R.id.home_gold_title1;
    TextView homeGoldTitle1 = ViewBindings.findChildViewById(view, id);
    if (homeGoldTitle1 == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // home_gold_title2
    id = com.fbappxau.android.R.id.home_gold_title2;
    TextView homeGoldTitle2 = ViewBindings.findChildViewById(view, id);
    if (homeGoldTitle2 == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // home_highest_content
    id = com.fbappxau.android.R.id.home_highest_content;
    TextView homeHighestContent = ViewBindings.findChildViewById(view, id);
    if (homeHighestContent == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // home_highest_title
    id = com.fbappxau.android.R.id.home_highest_title;
    TextView homeHighestTitle = ViewBindings.findChildViewById(view, id);
    if (homeHighestTitle == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // home_news_list
    id = com.fbappxau.android.R.id.home_news_list;
    RecyclerView homeNewsList = ViewBindings.findChildViewById(view, id);
    if (homeNewsList == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // home_news_next_btn
    id = com.fbappxau.android.R.id.home_news_next_btn;
    LinearLayout homeNewsNextButton = ViewBindings.findChildViewById(view, id);
    if (homeNewsNextButton == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // home_news_title
    id = com.fbappxau.android.R.id.home_news_title;
    TextView homeNewsTitle = ViewBindings.findChildViewById(view, id);
    if (homeNewsTitle == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // home_percent_content
    id = com.fbappxau.android.R.id.home_percent_content;
    TextView homePercentContent = ViewBindings.findChildViewById(view, id);
    if (homePercentContent == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // home_percent_title
    id = com.fbappxau.android.R.id.home_percent_title;
    TextView homePercentTitle = ViewBindings.findChildViewById(view, id);
    if (homePercentTitle == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // home_to_coin
    id = com.fbappxau.android.R.id.home_to_coin;
    LinearLayout homeToCoin = ViewBindings.findChildViewById(view, id);
    if (homeToCoin == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // home_to_finance
    id = com.fbappxau.android.R.id.home_to_finance;
    LinearLayout homeToFinance = ViewBindings.findChildViewById(view, id);
    if (homeToFinance == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // home_to_gold_intro
    id = com.fbappxau.android.R.id.home_to_gold_intro;
    LinearLayout homeToGoldIntro = ViewBindings.findChildViewById(view, id);
    if (homeToGoldIntro == null) {
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // home_to_profit
    id = com.fbappxau.android.R.id.home_to_profit;
    LinearLayout homeToProfit = ViewBindings.findChildViewById(view, id);
    if (homeToProfit == null) {
      missingId = view.getResources().getResourceName(id);
      // This is the last check; reaching the constructor means all sixteen lookups returned
      // non-null.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires view itself to be a LinearLayout. The lookups above do not check the
    // root's own class, so it is checked only here, after every child was found.
    return new HomeBinding((LinearLayout) view, homeDealAmountContent, homeDealAmountTitle,
        homeGoldPrice, homeGoldTitle1, homeGoldTitle2, homeHighestContent, homeHighestTitle,
        homeNewsList, homeNewsNextButton, homeNewsTitle, homePercentContent, homePercentTitle,
        homeToCoin, homeToFinance, homeToGoldIntro, homeToProfit);
  }
}
