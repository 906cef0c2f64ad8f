package com.networkbench.agent.impl.asyncaction;

import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/** A user action whose duration is reported (started by a user gesture). */
public class TimedAsyncAction extends AsyncAction {
    public TimedAsyncAction(NBSTraceUnit traceUnit, String payload) {
        super(traceUnit, payload);
    }

    public long getDuration() {
        return isFinished() ? getEnd() - getStart() : System.currentTimeMillis() - getStart();
    }
}
