/*
 * Holds a payload: a nested Data record with title, bonus, countdown seconds and weekend flag,
 * plus an untyped extra value.
 */
package supposed.character.sweet.artist;

import complicated.championship.extra.UnitedDefensive;

public class SpeciesFinal extends UnitedDefensive {
    public Data data;
    public static class Data {
        public String title;
        public String bonus;
        public int countDownSeconds;
        public boolean weekend;
    }
    public Object ext;
}
