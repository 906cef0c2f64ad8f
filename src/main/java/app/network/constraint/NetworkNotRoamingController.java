/*
 * Decides whether work that needs a non-roaming network must wait. The constructor gives the
 * shared network-state tracker from Trackers to the ConstraintController base. hasConstraint
 * selects specs requiring NOT_ROAMING, and isConstrained returns true while the state fails.
 */
package app.network.constraint;

import android.content.Context;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.constraints.trackers.Trackers;

public class NetworkNotRoamingController
      extends ConstraintController<NetworkState> {

   /**
    * Logcat tag with the library prefix, used for the pre-24 debug message.
    */
   public static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

   public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
      super(Trackers
            .getInstance(context, taskExecutor)
            .getNetworkStateTracker());
   }

   @Override
   public boolean hasConstraint(WorkSpec workSpec) {
      return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
   }

   @Override
   public boolean isConstrained(NetworkState networkState) {
      // Roaming is checked only from API 24, and older devices test the connection alone and log
      // that.
      if (Build.VERSION.SDK_INT >= 24) {
         return !networkState.isConnected() || !networkState.isNotRoaming();
      } else {
         Logger.get().debug(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
         return !networkState.isConnected();
      }
   }
}
