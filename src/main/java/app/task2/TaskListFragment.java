/*
 * Shows a list of task records passed in through fragment arguments, and switches between the list
 * and an empty-state panel. newInstance puts the records into the arguments Bundle, and onCreate
 * reads them back. initData uses taskList and the empty-state views directly, so it relies on
 * initView having looked them up first. refreshVisibility sends the records to the adapter and
 * chooses which panel is visible. The empty-state button opens the wallet dialog.
 */
package app.task2;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import supposed.character.couch.behind.ImageName;

import round.establishment.loose.safe.EstablishmentOccupy;

import app.fragment.base.BaseFragment;

import hyh.ph.bn.R;

import app.task.TaskListAdapter;

import text.StringDecoder;

import ui.view.list.widget.NestedListView;

public class TaskListFragment extends BaseFragment {
    /**
     * Holds a decoded key. newInstance and onCreate decode their key on their own and do not read
     * this field.
     */
    public final String argumentKey = StringDecoder.decode("", "");
    public NestedListView taskList;
    public LinearLayout emptyLayout;
    public TextView emptyView;
    public TextView emptyViewButton;
    public TextView emptyIcon;
    public TaskListAdapter adapter;
    public LinearLayoutManager layoutManager;
    public EstablishmentOccupy records;
    /**
     * Passed unchanged to the TaskListAdapter constructor in initData, so a change here only takes
     * effect if made before initData runs.
     */
    public int adapterMode = 2;

    public static TaskListFragment newInstance(EstablishmentOccupy records) {
        TaskListFragment fragment = new TaskListFragment();
        Bundle args = new Bundle();
        // The records go into the arguments Bundle as a Parcelable, so the list is rebuilt if the
        // system recreates the fragment.
        args.putParcelable(StringDecoder.decode("", ""), records);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyIcon = rootView.findViewById(R.id.empty_icon);
        taskList = rootView.findViewById(R.id.lv_task_list);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        layoutManager = new LinearLayoutManager(getActivity());
        taskList.setLayoutManager(layoutManager);
        // Turns off nested scrolling so an enclosing scroll container handles scrolling.
        taskList.setNestedScrollingEnabled(false);
        emptyViewButton = rootView.findViewById(R.id.empty_view_btn);
        emptyViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail();
            }
        });
    }

    @Override
    public void initData() {
        adapter = new TaskListAdapter(getActivity(), taskList, adapterMode);
        taskList.setAdapter(adapter);
        // In restricted mode the empty state shows another icon and text and hides the button.
        if (GTConfig.instance().restrictedMode) {
            emptyIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.answerscandal, 0, 0);
            // Clears the icon view's text, so only the drawable set above is shown.
            emptyIcon.setText("");
            emptyView.setText(ImageName.getAppString(R.string.groundowe));
            emptyViewButton.setVisibility(View.GONE);
        }

        // Runs after the adapter is attached, so the adapter has the current records before
        // visibility is chosen.
        refreshVisibility();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no arguments were set, records stays null.
        if (getArguments() != null) {
            this.records = (EstablishmentOccupy) getArguments().getParcelable(StringDecoder.decode("", ""));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.personnelstrategic;
    }

    public void refreshVisibility() {
        // Does nothing until initView has found the list and the empty-state layout.
        if (taskList == null || emptyLayout == null)
            return;
        if (adapter != null)
            adapter.updateData(records);
        // With one or more records, the list is shown and the empty panel hidden; with zero
        // records it is the other way round. Exactly one of the two is visible afterwards.
        if (records.size() > 0) {
            taskList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            taskList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void openDetail() {
        // Every click uses the same fixed arguments and opens the dialog from the host activity
        // without a login step.
        ActivityManager.openWalletDialogSkipLogin(hostActivity, 0D, true);
    }

}
