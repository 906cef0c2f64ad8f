/*
 * Decides whether work that needs a connected network must wait. The constructor hands the shared
 * network-state tracker from Trackers to the ConstraintController base. hasConstraint selects
 * specs requiring CONNECTED, and isConstrained returns true while the current state fails the
 * check.
 */
package app.network.constraint;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.constraints.trackers.Trackers;

public class NetworkConnectedController
      extends ConstraintController<NetworkState> {

   public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
      super(Trackers
            .getInstance(context, taskExecutor)
            .getNetworkStateTracker());
   }

   @Override
   public boolean hasConstraint(WorkSpec workSpec) {
      return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
   }

   @Override
   public boolean isConstrained(NetworkState networkState) {
      // From API 26 the network must also be validated, and below that a connection alone is
      // enough.
      if (Build.VERSION.SDK_INT >= 26) {
         return !networkState.isConnected() || !networkState.isValidated();
      } else {
         return !networkState.isConnected();
      }
   }
}
