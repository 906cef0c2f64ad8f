/*
 * ResearcherRate subclass that carries a release timestamp; appendExtras writes it into the
 * supplied map as a decimal string under a decoded key.
 */
package partly.during.again.board;

import text.StringDecoder;

import java.util.HashMap;

import supposed.character.bible.oven.ResearcherRate;

public class TerrorismHurt extends ResearcherRate {

    public long releaseTime;

    @Override
    public void appendExtras(HashMap<String, String> map) {
        map.put(StringDecoder.decode("", ""),String.valueOf(releaseTime));
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }
}
