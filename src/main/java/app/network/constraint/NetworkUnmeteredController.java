package app.network.constraint;

import android.content.Context;
import android.os.Build;

import app.work.NetworkType;

import app.work.executor.TaskExecutor;

import app.work.model.WorkSpec;

import app.work.state.NetworkState;

import app.work.tracker.Trackers;

public class NetworkUnmeteredController
      extends ConstraintController<NetworkState> {

   public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
      super(Trackers
            .getInstance(context, taskExecutor)
            .getNetworkStateTracker());
   }

   @Override
   public boolean hasConstraint(WorkSpec workSpec) {
      return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED ||
            Build.VERSION.SDK_INT >= 30 &&
                  workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED;
   }

   @Override
   public boolean isConstrained(NetworkState networkState) {
      return !networkState.isConnected() || networkState.isMetered();
   }
}
