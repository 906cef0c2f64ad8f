/*
 * Holds two string lists that are created on first add, plus five decoded constant keys.
 */
package lists;

import java.util.ArrayList;
import java.util.List;

import text.StringDecoder;

public class StringLists {

    public final static String firstKey = StringDecoder.decode("","");
    public final static String secondKey = StringDecoder.decode("","");

    /**
     * Each list stays null until the first add call for it.
     */
    public List<String> firstList;
    public List<String> secondList;

    public final static String thirdKey = StringDecoder.decode("","");
    public final static String fourthKey = StringDecoder.decode("","");
    public final static String fifthKey = StringDecoder.decode("","");

    public void addFirst(String item) {
        if (firstList == null) {
            firstList = new ArrayList<>();
        }
        firstList.add(item);
    }

    public void addSecond(String item) {
        if (secondList == null) {
            secondList = new ArrayList<>();
        }
        secondList.add(item);
    }

    /**
     * Returns the live list itself, which is null if addSecond was never called.
     */
    public List<String> getSecondList() {
        return secondList;
    }

}
