/*
 * Gives typed access to the views of the company list layout: a LinearLayout root, the list
 * RecyclerView and the custom header. Both inflate overloads build the tree from the layout
 * resource and hand its root to bind, which returns a binding only when both children are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;
import com.melnorix.mktapp.ui.view.FBHJCustomHeader;

/**
 * 企业列表
 */
public final class CompanyFragmentBinding {
  public final LinearLayout rootView;

  public final RecyclerView companyList;

  public final FBHJCustomHeader defaultHeader;

  public CompanyFragmentBinding(LinearLayout rootView, RecyclerView companyList,
      FBHJCustomHeader defaultHeader) {
    this.rootView = rootView;
    this.companyList = companyList;
    this.defaultHeader = defaultHeader;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CompanyFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CompanyFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for its layout parameters and the root is attached separately
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wfgj_company_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CompanyFragmentBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break the error names the first child that was not
    // found, for example company_list before the header is searched at all.
    missingId: {
      id = R.id.company_list;
      RecyclerView companyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (companyList == null) {
        break missingId;
      }

      id = R.id.ytoujs_default_header;
      FBHJCustomHeader defaultHeader = (FBHJCustomHeader) ViewBindings.findChildViewById(rootView, id);
      if (defaultHeader == null) {
        break missingId;
      }

      return new CompanyFragmentBinding((LinearLayout) rootView, companyList, defaultHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
