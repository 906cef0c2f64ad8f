package app.ui.task;

import app.task2.TaskListFragment;

import round.establishment.loose.safe.EstablishmentOccupy;

/**
 * 任务中心的奖励任务页：与任务列表页相同，列表按模式 1 显示
 */
public class TaskRewardFragment extends TaskListFragment {

    public TaskRewardFragment() {
        adapterMode = 1;
    }

    public static TaskRewardFragment create(EstablishmentOccupy records) {
        TaskRewardFragment fragment = new TaskRewardFragment();
        fragment.setArguments(TaskListFragment.newInstance(records).getArguments());
        return fragment;
    }
}
