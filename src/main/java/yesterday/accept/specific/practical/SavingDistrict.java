package yesterday.accept.specific.practical;

import java.util.List;

import complicated.championship.extra.UnitedDefensive;

/**
 * 账户奖励方案的应答: 各方案的奖金上限, 已释放奖金, 未完成手数, 解锁进度
 */
public class SavingDistrict extends UnitedDefensive {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<AccountSchemeRecordListBean> accountSchemeRecordList;
        public List<Object> accountEventProposalList;
        public boolean firstProposalMatched, firstSchemeRecordMatched;
        /** 升级截止与交易截止时刻 (毫秒) */
        public long finalUpgradeTime, tradeExpireTime;

        public List<AccountSchemeRecordListBean> getAccountSchemeRecordList() {
            return accountSchemeRecordList;
        }

        public List<Object> getAccountEventProposalList() { return accountEventProposalList; }
        public boolean isFirstProposalMatched() { return firstProposalMatched; }
        public boolean isFirstSchemeRecordMatched() { return firstSchemeRecordMatched; }
        public long getFinalUpgradeTime() { return finalUpgradeTime; }
        public long getTradeExpireTime() { return tradeExpireTime; }

        public static class AccountSchemeRecordListBean {
            public String prizeType;
            public double bonusAmountLimit;
            public double releasedBonus;
            public double unfinishedLots;
            public double unlockProgress;

            public String getPrizeType() { return prizeType; }
            public double getBonusAmountLimit() { return bonusAmountLimit; }
            public double getReleasedBonus() { return releasedBonus; }
            public double getUnfinishedLots() { return unfinishedLots; }
            public double getUnlockProgress() { return unlockProgress; }
        }
    }
}
