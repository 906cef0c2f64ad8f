/*
 * Writes type and start, as decimal strings, into the given parameter map under keys produced by
 * StringDecoder.
 */
package complicated.pause.comparison.smooth;

import java.util.HashMap;

import supposed.character.bible.oven.ResearcherRate;

import text.StringDecoder;

public class ExplainInto extends ResearcherRate {
    public int type;
    public int start;

    @Override
    public void appendExtras(HashMap<String, String> paramMap) {
        paramMap.put(StringDecoder.decode("", ""), String.valueOf(type));
        paramMap.put(StringDecoder.decode("", ""), String.valueOf(start));
    }
}
