/*
 * Response model whose data part carries a total count and a personal count, both held as strings.
 */
package morning.prevent.enjoy;

import complicated.championship.extra.UnitedDefensive;

public class EvaluateBury extends UnitedDefensive {
    public Data data;

    public static class Data {
        public String totalCount;
        public String personalCount;

    }
}
