/*
 * Decides whether work that needs an unmetered network must wait, using the shared network-state
 * tracker from Trackers. isConstrained returns true while the device is disconnected or on a
 * metered network.
 */
package app.network.constraint;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.constraints.trackers.Trackers;

public class NetworkUnmeteredController
      extends ConstraintController<NetworkState> {

   public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
      super(Trackers
            .getInstance(context, taskExecutor)
            .getNetworkStateTracker());
   }

   @Override
   public boolean hasConstraint(WorkSpec workSpec) {
      // && binds tighter than ||, so TEMPORARILY_UNMETERED counts only on API 30 and above, while
      // UNMETERED counts on every level.
      return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED ||
            Build.VERSION.SDK_INT >= 30 &&
                  workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED;
   }

   @Override
   public boolean isConstrained(NetworkState networkState) {
      // The same test applies on every API level.
      return !networkState.isConnected() || networkState.isMetered();
   }
}
