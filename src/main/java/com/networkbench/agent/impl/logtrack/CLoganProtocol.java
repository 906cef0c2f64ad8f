/*
 * Wraps a native logging library, loaded once in the static block, behind the LoganProtocolHandler
 * interface. Calls must come in order: logan_init sets initialized, which logan_debug and
 * logan_open need, and logan_open sets opened, which logan_write and logan_flush need; any call
 * made too early, or when the library failed to load, returns without doing anything. Native
 * return codes, and the fixed codes used when a native symbol is missing, all go through
 * reportStatus. reportStatus passes only negative codes to the registered OnLoganProtocolStatus
 * listener and uses a shared synchronized set to drop repeats of some codes.
 */
package com.networkbench.agent.impl.logtrack;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import text.StringDecoder;

class CLoganProtocol implements LoganProtocolHandler {

    private static final String TAG = StringDecoder.decode("", "");
    private static CLoganProtocol instance;

    /**
     * Holds the codes already passed on for the operation that reportStatus deduplicates. Nothing
     * in this class ever removes from it, so each such code reaches the listener at most once per
     * instance.
     */
    private Set<Integer> errorCodeCaches = Collections.synchronizedSet(new HashSet<Integer>());

    /**
     * Set once by the static block; every method that calls native code checks it first, so a
     * failed load turns those calls into no-ops instead of linkage errors.
     */
    private static boolean libLoaded = false;

    /**
     * Set after nbslog_init returns, even when it returns a negative code; stays false only if the
     * native symbol is missing.
     */
    private boolean initialized = false;
    private boolean opened = false;

    private OnLoganProtocolStatus onLoganProtocolStatus;

    static {
        // Catching Throwable keeps a failed library load from failing class initialization;
        // libLoaded just stays false.
        try {
            System.loadLibrary(StringDecoder.decode("", ""));
            libLoaded = true;
        } catch (Throwable e) {
            e.printStackTrace();
            libLoaded = false;
        }
    }
    public static boolean isLibraryLoaded() {
        return libLoaded;
    }

    public CLoganProtocol() {

    }

    /**
     * Lazily creates the shared instance, checking again inside the class lock so that two threads
     * racing on the first call do not both construct one.
     */
    public static CLoganProtocol getInstance() {
        if (instance == null) {
            synchronized (CLoganProtocol.class) {
                if (instance == null) {
                    instance = new CLoganProtocol();
                }
            }
        }
        return instance;
    }

    @Override
    public void logan_debug(boolean debug) {
        if (!initialized) {
            return;
        }
        if (!libLoaded) {
            return;
        }
        try {
            nbslog_debug(debug);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logan_flush() {
        if (!opened) {
            return;
        }
        if (!libLoaded) {
            return;
        }
        try {
            nbslog_flush();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logan_init(String cacheDir, String baseDirPath, int dayMaxSize, String publicKey, String ivKey) {
        // A second call after a successful one returns silently, so the first call's paths and
        // keys stay in force.
        if (initialized) {
            return;
        }

        if (!libLoaded) {
            reportStatus(StringDecoder.decode("", ""), LoganErrors.ErrorCodes.ERROR_CODE_5020);
            return;
        }

        try {
            int errorCode = nbslog_init(cacheDir, baseDirPath, dayMaxSize, publicKey, ivKey);
            // A negative init code is reported but does not block later calls, because initialized
            // is set regardless.
            initialized = true;
            reportStatus(StringDecoder.decode("", ""), errorCode);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            // initialized stays false here, so a later logan_init call tries the native init
            // again.
            reportStatus(StringDecoder.decode("", ""), LoganErrors.ErrorCodes.ERROR_CODE_1060);
        }
    }

    @Override
    public void logan_open(String todayLogPath) {
        if (!initialized) {
            return;
        }
        if (!libLoaded) {
            return;
        }
        try {
            int errorCode = nbslog_open(todayLogPath);
            // Like initialized, opened is set even when the native open returns a negative code.
            opened = true;
            reportStatus(StringDecoder.decode("", ""), errorCode);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            reportStatus(StringDecoder.decode("", ""), LoganErrors.ErrorCodes.ERROR_CODE_2070);
        }
    }
    @Override
    public void logan_write(String flag, String log_date, long delta, String threadName, String operation, String logTag, String content, int length, int offset) {
        if (!opened) {
            return;
        }
        if (!libLoaded) {
            return;
        }

        try {
            int ret = nbslog_write(flag, log_date, delta, threadName, operation, logTag, content, length, offset);
            // A -4010 result is reported only when Logan.DEBUG_ENABLED is set; any other result
            // always goes to reportStatus, which ignores values of zero and above.
            if (ret != LoganErrors.ErrorCodes.ERROR_CODE_4010 || Logan.DEBUG_ENABLED) {
                reportStatus(StringDecoder.decode("", ""), ret);
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            reportStatus(StringDecoder.decode("", ""), LoganErrors.ErrorCodes.ERROR_CODE_4060);
        }
    }



    /**
     * Negative codes reach the listener. When the decoded constant ends with op, codes other than
     * -4060 are deduplicated: for example, a second -2030 for a matching op is dropped, while
     * -4060 is passed on every time.
     */
    private void reportStatus(final String op, final int errorCode) {
        if (errorCode < 0) {
            if (StringDecoder.decode("", "").endsWith(op) && errorCode != LoganErrors.ErrorCodes.ERROR_CODE_4060) {
                // report each such error code only once
                if (errorCodeCaches.contains(errorCode)) {
                    return;
                }
                errorCodeCaches.add(errorCode);
            }

            // Reads the field once into a local, so a concurrent setOnLoganProtocolStatus(null)
            // between the null check and the call cannot cause a NullPointerException.
            final OnLoganProtocolStatus status = onLoganProtocolStatus;
            if (status != null) {
                status.loganProtocolStatus(op, errorCode);
            }
        }
    }



    // native
    private native void nbslog_debug(boolean debug);
    /**
     * The int-returning natives give status codes that go straight to reportStatus, where negative
     * means failure.
     */
    private native int nbslog_init(String cacheDir, String baseDirPath, int dayMaxSize, String publicKey, String ivKey);
    private native int nbslog_open(String todayLogPath);
    private native int nbslog_write(String flag, String log_date, long delta,
                                    String threadName, String operation, String logTag, String content, int length, int offset);
    private native void nbslog_flush();


    /**
     * Passing null turns reporting off; the listener can be replaced at any time because
     * reportStatus reads it fresh on each call.
     */
    @Override
    public void setOnLoganProtocolStatus(OnLoganProtocolStatus onLoganProtocolStatus) {
        this.onLoganProtocolStatus = onLoganProtocolStatus;
    }
}
