/*
 * Holds a limit count and a ctime value and, as a ResearcherRate subclass, writes both as decimal
 * strings into a request parameter map under decoded keys.
 */
package cookie.hole.mother.joke;

import text.StringDecoder;

import java.util.HashMap;

import supposed.character.bible.oven.ResearcherRate;

public class AthleteOnly extends ResearcherRate {

    public int limit;
    public long ctime;

    /**
     * 将时间和数量加入请求参数
     */
    @Override
    public void appendExtras(HashMap<String, String> params) {
        params.put(StringDecoder.decode("", ""), String.valueOf(ctime));
        params.put(StringDecoder.decode("", ""), String.valueOf(limit));
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
