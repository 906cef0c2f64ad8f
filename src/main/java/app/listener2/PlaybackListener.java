/*
 * Callback interface a producer uses to push item lists, index and mode changes, detail objects,
 * four-part messages and error codes to a listener, and to query isReady.
 */
package app.listener2;

import definitely.clothing.system.cable.HearingUltimately;

import java.util.ArrayList;

import app.ui2.NumberFormatter;

public interface PlaybackListener {
    void invalidate();
    boolean isReady();
    void onIndexChanged(int index);
    void onItemsLoaded(ArrayList<HearingUltimately> songs);
    void onModeChanged(int mode);
    void onDetailReady(NumberFormatter detail);
    void onMessageShown(String msg, String msg2, String msg3, String msg4);
    void onErrorCode(int errcode);
}
