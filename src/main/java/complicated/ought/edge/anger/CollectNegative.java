/*
 * Carries a response payload whose data part holds a countdown, a phase status, a title and an
 * ordered list of first-deposit bonus tiers. It also maps a deposit amount to the bonus of the
 * first tier that matches. getBonusForPrice is the only logic here. The short getters at the end
 * of DataBean return the same fields as the longer getters under other names.
 */
package complicated.ought.edge.anger;

import complicated.championship.extra.UnitedDefensive;

import app.util.number.NumberUtils;

import java.util.List;

public class CollectNegative extends UnitedDefensive{

    public Object ext;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public int countDownSeconds;
        public String title;
        public String activePhaseStatus;
        public long finalUpgradeTime;
        public boolean weekend;
        public List<FirstDepositBonusListBean> firstDepositBonusList;

        /**
         * Scans the tiers in list order and returns the first matching bonus, comparing at 2
         * decimal places. A tier matches when the amount equals its min, or lies strictly between
         * min and max, or the tier's max is 0 and the amount is above min. With tiers [100,500)→10
         * and {min 500, max 0}→50, an amount of 300 gives 10, 500 gives 50 (equal to the second
         * min), 800 gives 50 and 50 gives 0. The list must be non-null.
         */
        public int getBonusForPrice(double inputValue) {
            //最小值 <= inputValue <  最大值是奖励
            for (int i = 0; i < firstDepositBonusList.size(); i++) {
                FirstDepositBonusListBean item = firstDepositBonusList.get(i);
                if (NumberUtils.equalsAtPrecision(inputValue, item.getMinPrice(), 2)) {
                    return item.getBonusVal();
                } else if (NumberUtils.greaterThanAtPrecision(inputValue, item.getMinPrice(), 2) && NumberUtils.lessThanAtPrecision(inputValue, item.getMaxPrice(), 2)) {
                    return item.getBonusVal();
                } else if (item.getMaxPrice() == 0 && NumberUtils.greaterThanAtPrecision(inputValue, item.getMinPrice(), 2)) {
                    return item.getBonusVal();
                }
            }
            return 0;
        }

        public String getActivePhaseStatus() {
            return activePhaseStatus;
        }

        public int getCountDownSeconds() {
            return countDownSeconds;
        }

        public long getFinalUpgradeTime() {
            return finalUpgradeTime;
        }

        public List<FirstDepositBonusListBean> getFirstDepositBonusList() {
            return firstDepositBonusList;
        }

        public String getTitle() {
            return title;
        }



        public static class FirstDepositBonusListBean {

            public int bonusVal;
            public int id;
            public int maxPrice;
            public int minPrice;
            public String pno;

            public int getBonusVal() {
                return bonusVal;
            }

            public int getMaxPrice() {
                return maxPrice;
            }

            public int getMinPrice() {
                return minPrice;
            }
        }
        /**
         * These are aliases that return the same fields as the getters above.
         */
        public List<FirstDepositBonusListBean> getItems() { return firstDepositBonusList; }
        public int getSeconds() { return countDownSeconds; }
        public int getRemainSeconds() { return countDownSeconds; }
        public String getStatus() { return activePhaseStatus; }
        public String getTaskContent() { return title; }
    }
}
