/*
 * Data holder extending UnitedDefensive, with an untyped ext and a nested Data section. Data holds
 * markedWords, custNo, a list of FixedValueDeposit entries with amount strings, and a list of Rule
 * entries with bound and status strings.
 */
package morning.strike.surprised;

import complicated.championship.extra.UnitedDefensive;

import java.util.List;

public class SquareEmphasis extends UnitedDefensive {


    public Object ext;
    public SquareEmphasis.Data data;

    public static class Data {

        public String markedWords;
        public List<SquareEmphasis.Data.FixedValueDeposit> fixedValueDepositList;
        public int custNo;
        public List<SquareEmphasis.Data.Rule> ruleList;


        public static class FixedValueDeposit {
            public String fixedAmount;
            public String grantAmount;
            public String defaultValue;
        }

        public static class Rule {
            public String amount;
            public String gtBounds;
            public String activeStatus;
            public String ltBounds;
        }
    }
}
