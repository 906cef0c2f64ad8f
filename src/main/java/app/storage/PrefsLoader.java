/*
 * Opens a named private SharedPreferences file on an AsyncTask background thread as soon as the
 * loader is built, and lets callers block on the result later.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;

public class PrefsLoader {

    public final Context context;

    public final AsyncTask<String, Void, SharedPreferences> prefsTask = new AsyncTask<String, Void, SharedPreferences>() {
        @Override
        public SharedPreferences doInBackground(String... input) {
            return context.getSharedPreferences(input[0], Context.MODE_PRIVATE);
        }
    };

    public PrefsLoader(Context context, String name) {
        this.context = context;
        // An AsyncTask can be executed only once, so each loader serves exactly one file.
        prefsTask.execute(name);
    }

    /**
     * get blocks until the background open finishes; an interruption or a failure inside the task
     * gives null instead of an exception.
     */
    public SharedPreferences getPreferences() {
        try {
            return prefsTask.get();
        } catch (InterruptedException e) {
            return null;
        } catch (ExecutionException e) {
            return null;
        }
    }

}
