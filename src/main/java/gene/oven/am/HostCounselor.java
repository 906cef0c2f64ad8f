package gene.oven.am;

import java.io.Serializable;

/**
 * 指标的一个参数 (行情引擎的 k_data_formular_param): 名称, 默认值, 取值范围
 */
public class HostCounselor implements Serializable {

    public String mName = "";
    public double mDefaultVal, mMin, mMax;
}
