/*
 * Blocks while polling ActivityManager for a process reported as not responding, and keeps the
 * short and long messages when that process is the current one. checkAnr must run before the
 * message getters return anything but their initial values. It throws AgentException when no such
 * process is seen within about twenty seconds. getStackTrace gives the current stack read to a
 * depth of 50.
 */
package com.networkbench.agent.impl.anr;

import android.app.ActivityManager;
import android.content.Context;

import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.AgentException;
import com.networkbench.agent.impl.util.StackTraceReader;

import java.util.List;

import text.StringDecoder;

public class AnrStateReader {
    private static final int MAX_DEPTH = 50;
    /**
     * Both messages change only when checkAnr finds an error entry whose pid matches this process.
     */
    private String longMessage = "";
    private String shortMessage = StringDecoder.decode("", "");
    private static final Logger log = LoggerFactory.getLogger();

    private String collectStack() {
        return new StackTraceReader(50).read();
    }

    public String getLongMessage() {
        return longMessage;
    }

    public String getShortMessage() {
        return shortMessage;
    }

    public String getStackTrace() {
        return collectStack();
    }



    // Polls every 500 ms for a process in the "not responding" state until the timeout has passed.
    private ActivityManager.ProcessErrorStateInfo waitForAnrState(Context context, long timeoutMs) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode("", ""));
        int checkcount = 0;
        // With 20000 ms the limit is 40, and the loop condition allows checks 0 through 40. That
        // is 41 checks with a 500 ms sleep after each one, about 20.5 s at most.
        long limit = timeoutMs / 500;
        ActivityManager.ProcessErrorStateInfo state = null;
        do {

            List<ActivityManager.ProcessErrorStateInfo> processErrorStateInfos = activityManager.getProcessesInErrorState();
            if (processErrorStateInfos != null) {
                for (ActivityManager.ProcessErrorStateInfo errorStateInfo : processErrorStateInfos) {
                    // The first matching entry is returned whichever process it belongs to;
                    // checkAnr compares the pid afterwards.
                    if (errorStateInfo.condition == 2) {
                        state = errorStateInfo;
                        return state;
                    }
                }
            }
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                log.debug(StringDecoder.decode("", "") + e);
            }
            checkcount += 1;
        } while (checkcount <= limit);
        return state;
    }

    public void checkAnr(Context context) throws AgentException {
        if (context == null) {
            return;
        }
        ActivityManager.ProcessErrorStateInfo myProcess = null;
        try {
            myProcess = waitForAnrState(context, 20000L);
            // A not-responding entry from another process still leaves myProcess non-null, so no
            // exception is thrown even though the messages stay unchanged.
            if (myProcess != null && myProcess.pid == android.os.Process.myPid()) {
                shortMessage = myProcess.shortMsg;
                longMessage = myProcess.longMsg;

            }
        } catch (Throwable e) {
            // Errors are swallowed here; if one happens before myProcess is assigned, the null
            // check below turns it into an AgentException.
            log.debug(e.getMessage());
        }

        if (myProcess == null) {
            throw new AgentException(StringDecoder.decode("", ""));
        }

    }
}
