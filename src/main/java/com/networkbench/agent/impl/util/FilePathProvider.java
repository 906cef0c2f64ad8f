package com.networkbench.agent.impl.util;

import android.content.Context;

import java.io.File;

/** Directories of the agent's log files. */
public class FilePathProvider {
    private final Context context;

    public FilePathProvider(Context context) {
        this.context = context;
    }

    public String getBasePath() {
        return new File(context.getFilesDir(), "nbs_log").getAbsolutePath();
    }

    public String getCachePath() {
        return new File(context.getCacheDir(), "nbs_log").getAbsolutePath();
    }
}
