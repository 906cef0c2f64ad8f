package tab;

import android.os.Bundle;

import app.product.ui.ProductListFragment;

import cookie.self.association.remaining.LapWorried;

import message.JsonMessage;

/** The product list of one tab: refresh reloads it, handleEvent passes a changed product on. */
public class TabFragment extends ProductListFragment {

    public static TabFragment newInstance(String mode, boolean needLoad) {
        TabFragment fragment = new TabFragment();
        fragment.setArguments(ProductListFragment.newInstance(mode, needLoad).getArguments());
        return fragment;
    }

    public void refresh() {
        refreshList();
    }

    public void handleEvent(LapWorried item) {
        JsonMessage msg = new JsonMessage();
        msg.put(item);
        applyFilter(msg);
    }
}
