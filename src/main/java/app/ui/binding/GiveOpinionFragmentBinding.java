/*
 * Gives typed access to the views of the give opinion layout: the opinion input, the submit button
 * and the custom header under a LinearLayout root. inflate builds the tree from the layout
 * resource and passes its root to bind, which returns a binding only when all three children are
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;
import com.melnorix.mktapp.ui.view.FBHJCustomHeader;

public final class GiveOpinionFragmentBinding {
  public final LinearLayout rootView;

  public final AppCompatEditText opinionInput;

  public final Button submitButton;

  public final FBHJCustomHeader header;

  public GiveOpinionFragmentBinding(LinearLayout rootView, AppCompatEditText opinionInput,
      Button submitButton, FBHJCustomHeader header) {
    this.rootView = rootView;
    this.opinionInput = opinionInput;
    this.submitButton = submitButton;
    this.header = header;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static GiveOpinionFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GiveOpinionFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false gives the root its layout parameters while the add is left
    // to the branch below; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.xhsb_give_opinion_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GiveOpinionFragmentBinding bind(View rootView) {
    int id;
    // The lookups run input, submit, header; the first null breaks out with id still set to that
    // view's id.
    missingId: {
      id = R.id.cahj_give_opinion_input;
      AppCompatEditText opinionInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (opinionInput == null) {
        break missingId;
      }

      id = R.id.give_opinion_submit;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.xhsb_default_header;
      FBHJCustomHeader header = (FBHJCustomHeader) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree with a different root type throws
      // ClassCastException.
      return new GiveOpinionFragmentBinding((LinearLayout) rootView, opinionInput, submitButton,
          header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
