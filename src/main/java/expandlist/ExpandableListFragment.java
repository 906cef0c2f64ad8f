/*
 * Shows a configuration menu as an expandable list whose groups cannot collapse. The factory
 * stores category and filter in the arguments, and onCreate reads them back. initView prepares the
 * list view, then initData picks a ConfigMenuRouter builder by category and hands its result to an
 * ExpandableAdapter. initData then expands every group and binds the filter, and reload reruns
 * initData.
 */
package expandlist;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import text.StringDecoder;

import establishment.vs.soldier.focus.UglyEnd;

import expandlist2.ExpandableAdapter;

import app.fragment.base.BaseFragment;

import hyh.ph.bn.R;

import java.util.ArrayList;

import app.menu2.ConfigMenuRouter;

import round.establishment.loose.safe.EstablishmentOccupy;

/**
 * 类 ExpandableListFragment
 * 描述 默认显示列表
 */

public class ExpandableListFragment extends BaseFragment {
    /**
     * initData reads this view, so initView must have run before it.
     */
    public UglyEnd groupList;
    public String category;
    public String filter;

    public static ExpandableListFragment newInstance(String category, String filter) {

        Bundle args = new Bundle();
        ExpandableListFragment fragment = new ExpandableListFragment();
        // These keys must match the ones read in onCreate, otherwise category and filter come back
        // null.
        args.putString(StringDecoder.decode("", ""), category);
        args.putString(StringDecoder.decode("", ""), filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {


        groupList = (UglyEnd) rootView.findViewById(R.id.list_view);
        // Hides the expand/collapse arrow, since groups can never be collapsed.
        groupList.setGroupIndicator(null);
        // 拦截分组点击，分组始终保持展开
        groupList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the click as handled, so the list never toggles the group.
                return true;
            }
        });

    }

    @Override
    public void initData() {
        ConfigMenuRouter router = new ConfigMenuRouter();
        EstablishmentOccupy data = new EstablishmentOccupy();
        // Each key is tested in turn and the first equal one chooses the builder. A category
        // matching none falls through to the main menu.
        final ArrayList<EstablishmentOccupy> _data = category.equals(StringDecoder.decode("", "")) ?  router.buildSettingsMenu(data) :
                category.equals(StringDecoder.decode("", "")) ?  router.buildAdvancedMenu(data) :
                        category.equals(StringDecoder.decode("", "")) ?  router.buildHelpMenu(data) :
                                category.equals(StringDecoder.decode("", "")) ?  router.buildDisplayMenu(data) :
                                        category.equals(StringDecoder.decode("", "")) ?  router.buildToolsMenu(data) :
                                                category.equals(StringDecoder.decode("", "")) ?  router.buildAccountMenu(data) :
                                                        router.buildMainMenu(data);
        ExpandableAdapter adapter = new ExpandableAdapter(data, _data, getActivity(), this, router);
        groupList.setAdapter(adapter);
        // Groups are counted on the same data object given to the builder and adapter, and are
        // opened after setAdapter.
        for (int i = 0; i < data.getGroupCount(); i++) {
            groupList.expandGroup(i);//初始化时，将ExpandableListView以展开的方式呈现
        }
        adapter.bindListView(groupList, filter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.citizeneconomics;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            category = getArguments().getString(StringDecoder.decode("", ""));
            filter = getArguments().getString(StringDecoder.decode("", ""));
        }
    }

    /**
     * Exceptions from the rebuild are dropped. If one occurs before setAdapter, the list keeps its
     * earlier adapter.
     */
    public void reload() {
        try {
            initData();
        } catch (Exception ignored) {

        }
    }


}
