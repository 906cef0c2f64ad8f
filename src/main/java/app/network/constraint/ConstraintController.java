package app.network.constraint;

import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

/**
 * 单项约束（如网络状态）的判断：由 tracker 提供当前状态
 */
public abstract class ConstraintController<T> {

   public final ConstraintTracker<T> tracker;

   public ConstraintController(ConstraintTracker<T> tracker) {
      this.tracker = tracker;
   }

   public abstract boolean hasConstraint(WorkSpec workSpec);

   public abstract boolean isConstrained(T state);

   /** 任务带有该约束且当前状态不满足时返回 true */
   public boolean isWorkSpecConstrained(WorkSpec workSpec) {
      return hasConstraint(workSpec) && isConstrained(tracker.getInitialState());
   }
}
