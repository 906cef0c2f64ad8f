/*
 * Plain data holder whose public fields carry prices, a command, codes, a direction and trigger
 * buy/sell prices and time.
 */
package supposed.relate.honor.initiative;

public class RingReach {
    public String cmp;
    public String price;
    public String uuid;
    public String command;
    public int CodeId;
    public int Direction;
    public String trggerbuyprice;
    public String trggersellprice;
    public String triggertime;
}
