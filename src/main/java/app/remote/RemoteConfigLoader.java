/*
 * Loads four remote status switches plus an extra text and publishes them through static fields
 * shared by the whole process. The constructor acts only when GTConfig's state is 1: it builds an
 * ApiClient and initializes it. A successful initialization calls requestConfig, and an
 * initialization error is logged and forwarded to the callback field from BasePresenter.
 * requestConfig keeps at most one request in flight, guarded by the requesting flag. It applies a
 * response only when this loader's tag equals GTConfig's pendingValues, turning it into status
 * codes, enabled flags, an event and a callback, after which loaded is set.
 */
package app.remote;

import android.app.Activity;

import com.base.common.GTConfig;
import com.google.gson.Gson;

import establishment.pop.roughly.bedroom.ConfigResponse;

import app.net2.ResultCallback;

import app.api.ApiClient;

import app.load.LoadCallback;

import log.buffer.LogBuffer;

import text.StringDecoder;

import event.bus.EventBus;

import presenter.BasePresenter;

public class RemoteConfigLoader extends BasePresenter {

  public static String extraText = "";
  
  /**
   * Each xEnabled is 1 exactly when the matching xState was 2 in the last applied response,
   * otherwise 0; getEnabledCount sums the four, giving 0 to 4.
   */
  public static int firstEnabled = 0;
  
  /**
   * The state fields hold codes from parseFullStatus or parseBasicStatus, -1 for unknown strings,
   * and stay 0 until a response is applied.
   */
  public static int firstState;
  
  public static int fourthEnabled = 0;
  
  public static int fourthState;
  
  /**
   * Set only after a response has been applied and its callback has run; nothing here resets it.
   */
  public static boolean loaded = false;
  
  public static int secondEnabled = 0;
  
  public static int secondState;
  
  public static int thirdEnabled = 0;
  
  public static int thirdState;
  
  public ApiClient client = null;
  
  public Gson gson = new Gson();
  
  /**
   * Blocks overlapping requests; it is cleared on failure and at the end of every success path,
   * including a tag mismatch or a caught exception.
   */
  public boolean requesting = false;
  
  public String tag = "";
  
  public RemoteConfigLoader(Activity activity, String tag) {
    // With any other state nothing is set up: activity, tag and client stay unset and no request
    // is started.
    if (GTConfig.instance().getState() == 1) {
      this.activity = activity;
      this.tag = tag;
      this.client = new ApiClient(this.activity);
      this.client.initialize(new LoadCallback() {
            @Override
            public void onError(int code, String error) {
              LogBuffer logBuffer = LogBuffer.getInstance();
              StringBuilder builder = (new StringBuilder()).append(StringDecoder.decode("", ""));
              String tagText = tag;
              StringBuilder message = builder.append(tagText).append(StringDecoder.decode("", ""));
              String part = GTConfig.instance().pendingValues;
              message = message.append(part).append(StringDecoder.decode("", ""));
              part = error;
              logBuffer.append(message.append(part).toString(), false, true);
              // Initialization errors reach the callback with their original code.
              if (RemoteConfigLoader.this.callback != null)
                RemoteConfigLoader.this.callback.onError(code, error); 
            }
            
            @Override
            public void onSuccess(int code) {
              // A successful initialization is what starts the first config request.
              RemoteConfigLoader.this.requestConfig();
            }
          });
    } 
  }
  
  /** Maps a status string to 2, 0 or 1; -1 when it is not known. */
  public static int parseBasicStatus(String status) {
    // Checks run in order and the first matching string wins; a null status equals none of them
    // and gives -1.
    if (StringDecoder.decode("", "").equals(status))
      return 2; 
    if (StringDecoder.decode("", "").equals(status))
      return 0; 
    if (StringDecoder.decode("", "").equals(status))
      return 1; 
    return -1;
  }
  
  /** Maps a status string to 2, 0, 1 or 3; -1 when it is not known. */
  public static int parseFullStatus(String status) {
    if (StringDecoder.decode("", "").equals(status))
      return 2; 
    if (StringDecoder.decode("", "").equals(status))
      return 0; 
    if (StringDecoder.decode("", "").equals(status))
      return 1; 
    // Only this variant can return 3.
    if (StringDecoder.decode("", "").equals(status))
      return 3; 
    return -1;
  }
  
  /** Fetches the remote switches once at a time and stores them in the static fields. */
  public void requestConfig() {
    LogBuffer logBuffer = LogBuffer.getInstance();
    StringBuilder builder = (new StringBuilder()).append(StringDecoder.decode("", ""));
    int state = GTConfig.instance().getState();
    StringBuilder message = builder.append(state).append(StringDecoder.decode("", ""));
    String pending = GTConfig.instance().pendingValues;
    // The state and pending values are logged on every call, even when the request is then
    // skipped.
    logBuffer.append(message.append(pending).toString(), false, true);
    // A call made while a request is in flight, or while the state is not 1, does nothing beyond
    // the log line above.
    if (GTConfig.instance().getState() == 1 && !this.requesting) {
      this.requesting = true;
      this.client.submitDefault(new ResultCallback(){
            @Override
            public void onFailure(String code, String error) {
              LogBuffer logBuffer = LogBuffer.getInstance();
              StringBuilder builder = (new StringBuilder()).append(StringDecoder.decode("", ""));
              String tagText = RemoteConfigLoader.this.tag;
              StringBuilder message = builder.append(tagText).append(StringDecoder.decode("", ""));
              String part = GTConfig.instance().pendingValues;
              message = message.append(part).append(StringDecoder.decode("", ""));
              part = error;
              logBuffer.append(message.append(part).toString(), false, true);
              // The flag is cleared before the callback, so a failure handler that calls
              // requestConfig again will start a new request.
              RemoteConfigLoader.this.requesting = false;
              if (RemoteConfigLoader.this.callback != null)
                RemoteConfigLoader.this.callback.onError(0, error); 
            }
            
            @Override
            public void onSuccess(Object result) {
              try {
                StringBuilder builder = (new StringBuilder()).append(StringDecoder.decode("", ""));
                String part = RemoteConfigLoader.this.tag;
                builder = builder.append(part).append(StringDecoder.decode("", ""));
                part = GTConfig.instance().pendingValues;
                builder = builder.append(part).append(StringDecoder.decode("", ""));
                part = result.toString();
                LogBuffer.getInstance().append(builder.append(part).toString(), false, true);
                // If the tag no longer equals pendingValues, the result is logged and dropped,
                // with no callback and no change to the static fields.
                if (RemoteConfigLoader.this.tag.equals(GTConfig.instance().pendingValues)) {
                  Gson gson = RemoteConfigLoader.this.gson;
                  part = result.toString();
                  // A malformed body or a missing data object throws here or in the getData calls
                  // below and lands in the catch.
                  ConfigResponse response = gson.fromJson(part, ConfigResponse.class);
                  RemoteConfigLoader.firstState = RemoteConfigLoader.parseFullStatus(response.getData().getFirstStatus());
                  RemoteConfigLoader.secondState = RemoteConfigLoader.parseFullStatus(response.getData().getSecondStatus());
                  RemoteConfigLoader.thirdState = RemoteConfigLoader.parseFullStatus(response.getData().getThirdStatus());
                  RemoteConfigLoader.fourthState = RemoteConfigLoader.parseBasicStatus(response.getData().getFourthStatus());
                  RemoteConfigLoader.extraText = response.getData().getExtraText();
                  // For example, a first status that maps to 2 sets firstEnabled to 1, while 0, 1,
                  // 3 or -1 all set it to 0.
                  if (RemoteConfigLoader.firstState == 2) {
                    RemoteConfigLoader.firstEnabled = 1;
                  } else {
                    RemoteConfigLoader.firstEnabled = 0;
                  } 
                  if (RemoteConfigLoader.secondState == 2) {
                    RemoteConfigLoader.secondEnabled = 1;
                  } else {
                    RemoteConfigLoader.secondEnabled = 0;
                  } 
                  if (RemoteConfigLoader.thirdState == 2) {
                    RemoteConfigLoader.thirdEnabled = 1;
                  } else {
                    RemoteConfigLoader.thirdEnabled = 0;
                  } 
                  if (RemoteConfigLoader.fourthState == 2) {
                    RemoteConfigLoader.fourthEnabled = 1;
                  } else {
                    RemoteConfigLoader.fourthEnabled = 0;
                  } 
                  // Listeners get the event before the callback runs and before loaded becomes
                  // true, so a listener reading loaded at that moment still sees its earlier
                  // value.
                  EventBus.getInstance().dispatch(StringDecoder.decode("", ""), 2);
                  if (RemoteConfigLoader.this.callback != null)
                    RemoteConfigLoader.this.callback.onSuccess(result.toString()); 
                  RemoteConfigLoader.loaded = true;
                } 
              } catch (Exception exception) {
                // Parse errors reach the callback with code 0 and an empty message, before they
                // are logged.
                if (RemoteConfigLoader.this.callback != null)
                  RemoteConfigLoader.this.callback.onError(0, ""); 
                StringBuilder builder = (new StringBuilder()).append(StringDecoder.decode("", ""));
                String part = RemoteConfigLoader.this.tag;
                builder = builder.append(part).append(StringDecoder.decode("", ""));
                part = GTConfig.instance().pendingValues;
                builder = builder.append(part).append(StringDecoder.decode("", ""));
                String errorMessage = exception.getMessage();
                LogBuffer.getInstance().append(builder.append(errorMessage).toString(), false, true);
              } 
              // Runs after the applied path, the skipped path and a caught exception alike, so a
              // later call can request again.
              RemoteConfigLoader.this.requesting = false;
            }
          });
    } 
  }
  
  public static int getEnabledCount() {
    // Counts the switches whose state was 2; for example states 2, 0, 2 and -1 give 2.
    return firstEnabled + thirdEnabled + secondEnabled + fourthEnabled;
  }
  
  public static boolean isActiveState(int state) {
    // True for 2 and 1, false for 0, 3 and -1.
    return (state == 2 || state == 1);
  }
}
