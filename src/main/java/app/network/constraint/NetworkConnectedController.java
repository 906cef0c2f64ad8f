package app.network.constraint;

import android.content.Context;
import android.os.Build;

import app.work.NetworkType;

import app.work.executor.TaskExecutor;

import app.work.model.WorkSpec;

import app.work.state.NetworkState;

import app.work.tracker.Trackers;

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
      if (Build.VERSION.SDK_INT >= 26) {
         return !networkState.isConnected() || !networkState.isValidated();
      } else {
         return !networkState.isConnected();
      }
   }
}
