/*
 * Adds byte deltas against a declared total and passes a rounded-up percentage to subclass hooks,
 * throttling reports in time. Callers call setTotal and then addProgress for each chunk, and call
 * restart to begin again. Subclasses supply the four hooks, and onProgress receives the percent
 * plus the byte counts.
 */
package app.progress;

import logging.Logger;

import text.StringDecoder;

public abstract class ProgressTracker {
    /**
     * Constructor.
     * */
    public ProgressTracker() {
        lastReportTime = -1L;
        lastPercent = -1;
        doneBytes = 0L;
        totalBytes = 0L;
        firstTime = -1L;
        firstIndex = -1;
        firstSize = 0L;
        firstCount = 0L;
    }
    /**
     * Restarts.
     */
    public final void restart() {
        // onStart runs before the counters are cleared, so the hook can still read the previous
        // run's values.
        onStart();
        resetState();
    }
    public abstract void onStart();
    public abstract void onProgress(int percent, long doneBytes, long totalBytes);
    public abstract void onFinish();
    public abstract void onFailure(final String error);

    /**
     * Makes state reset.
     */
    public final void resetState() {
        lastReportTime = -1L;
        lastPercent = -1;
        doneBytes = 0L;
        totalBytes = 0L;
        firstTime = -1L;
        firstIndex = -1;
        firstSize = 0L;
        firstCount = 0L;
    }
    /**
     * Sets total bytes.
     */
    public final void setTotal(long totalBytes) {
        this.totalBytes = totalBytes;
    }
    /**
     * Adds progress step.
     */
    public final void addProgress(long deltaSize) {
        // Nothing happens until setTotal gives a positive total, and zero or negative deltas are
        // ignored.
        long total = this.totalBytes;
        if(total < 1 || deltaSize < 1){
            return;
        }
        doneBytes += deltaSize;
        // If received bytes overrun the declared total, the total is moved to 1 MiB past what was
        // received. For example, total 1000 with done 1500 becomes 1050076, which shows 1%.
        if(doneBytes>total){
            total = 1048576;//1024*1024 = 1MB;
            this.totalBytes = doneBytes + total;
        }
        // Rounded up, so any nonzero progress shows at least 1%; for example, 1 of 1000 bytes
        // gives 0.1, which becomes 1.
        int completed = (int)Math.ceil(((float)doneBytes / this.totalBytes) * 100f);
        // Notifies users.
        if ( completed != lastPercent ||  doneBytes == this.totalBytes ) {
            lastPercent = completed;
            long currentTime = System.currentTimeMillis();
            // The chunk that reaches the total always reports. Other changes report only on the
            // first report or after 200 ms since the last one. lastPercent is updated even when a
            // report is skipped, so a skipped percentage is not reported later.
            if ( doneBytes == totalBytes ||
                    ( lastReportTime < 0 || currentTime - lastReportTime > 200 )) {
                lastReportTime = currentTime;
                Logger.log( StringDecoder.decode("","") + lastPercent
                        + StringDecoder.decode("","") + doneBytes
                        + StringDecoder.decode("","") + totalBytes
                        + StringDecoder.decode("",""));
                onProgress( lastPercent, doneBytes, totalBytes);
            }
        }
    }

    public long lastReportTime;
    public volatile int  lastPercent;
    public long  doneBytes;
    public long  totalBytes;

    /**
     * Within this class these fields are only initialised and reset.
     */
    public long  firstTime;
    public volatile int  firstIndex;
    public long  firstSize;
    public long  firstCount;
}
