package definitely.clothing.system.cable;

import java.io.Serializable;

/**
 * 分时数据的一个点 (行情引擎的 k_data_time_model), mTime 为秒, mPrice 为该时刻的价格
 */
public class HearingUltimately implements Serializable {

    public long mTime;
    public double mPrice;
}
