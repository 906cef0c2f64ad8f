package service.prison.count.club;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 指标的一条线 (行情引擎的 k_data_line_model): 名称, 颜色, 各柱的值
 */
public class PersonalityOperation implements Serializable {

    /** 线的数据 (k_data_linedata_model) */
    public static class LineData implements Serializable {
        public ArrayList<Double> mLines = new ArrayList<>();
    }

    public String mName = "";
    public int mColor;
    public int mType;
    public LineData mLineData = new LineData();
}
