/*
 * Receives the result of the wallet transfer that HereMilkActivity submits. Success dismisses the
 * activity's wallet input dialog, which in turn finishes the activity. Failure, or an exception
 * while dismissing, shows a fixed toast text, with the server message appended on failure.
 */
package cookie.hole.asleep.shoulder;

import hyh.ph.bn.R;

import app.net2.ResultCallback;

import supposed.character.couch.behind.ImageName;

public class HereMilkActivity$CallbackListener implements ResultCallback {

    public final HereMilkActivity activity;

    public HereMilkActivity$CallbackListener(HereMilkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
      try{
          activity.selectDialog.dismiss();
      }catch (Exception e){
          e.printStackTrace();
          activity.showToastPopWindow(ImageName.getAppString(R.string.workerdemonstrate));
      }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToastPopWindow(ImageName.getAppString(R.string.workerdemonstrate) + message);
    }
}
