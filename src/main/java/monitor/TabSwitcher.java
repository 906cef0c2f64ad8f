package monitor;

import update.UpdateChecker;

/** Watches for a new app version from the main tabs: PRIMARY = forced update, SECONDARY = optional one. */
public class TabSwitcher {

    public enum Kind { NONE, PRIMARY, SECONDARY }

    public interface Listener {
        void onSwitch(Kind kind, String extra, String currentTab);
    }

    /** Sets the listener and runs the check; the listener gets the kind, the apk address and the version. */
    public void setListener(final Listener listener) {
        new UpdateChecker().check(new UpdateChecker.Callback() {
            @Override
            public void onResult(UpdateChecker.UpdateState state, String filePath, String version) {
                Kind kind = state == UpdateChecker.UpdateState.PROGRESS ? Kind.PRIMARY
                        : state == UpdateChecker.UpdateState.PROMPT ? Kind.SECONDARY : Kind.NONE;
                listener.onSwitch(kind, filePath, version);
            }
        });
    }
}
