package gene.oven.shelf;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import gene.oven.am.HostCounselor;

/**
 * 一个指标公式及其参数 (行情引擎的 k_data_formular_content)
 */
public class IrishBalance implements Serializable {

    public String mName = "";
    public int mParamNum;
    public ArrayList<HostCounselor> mParamList = new ArrayList<>();

    /** 载入参数后使参数个数与列表一致 */
    public void reset() {
        mParamNum = mParamList.size();
    }

    public void logInfo() {
        for (HostCounselor p : mParamList) {
            Log.d("IrishBalance", mName + " " + p.mName + "=" + p.mDefaultVal + " [" + p.mMin + ", " + p.mMax + "]");
        }
    }
}
