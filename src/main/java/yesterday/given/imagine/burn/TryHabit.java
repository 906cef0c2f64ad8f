/*
 * Adds a time, a limit and an optional types filter to a map of string parameters; the setters
 * fill the fields before appendExtras runs.
 */
package yesterday.given.imagine.burn;

import android.text.TextUtils;

import text.StringDecoder;

import java.util.HashMap;

import supposed.character.bible.oven.ResearcherRate;

public class TryHabit extends ResearcherRate {
    public long ctime;
    public int limit;
    public String types;

    @Override
    public void appendExtras(HashMap<String, String> login) {
        login.put(StringDecoder.decode("", ""), String.valueOf(ctime));

        // Types is put only when non-empty, while ctime and limit always go in, as 0 if never set.
        if (!TextUtils.isEmpty(types)) {
            login.put(StringDecoder.decode("", ""), String.valueOf(types));
        }
        login.put(StringDecoder.decode("", ""), String.valueOf(limit));
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
