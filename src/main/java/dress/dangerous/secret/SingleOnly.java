package dress.dangerous.secret;

import java.io.Serializable;
import java.util.ArrayList;

import service.prison.count.club.PersonalityOperation;

/**
 * 一个指标及其各条线 (行情引擎的 k_data_indic_model)
 */
public class SingleOnly implements Serializable {

    public String mName = "";
    public ArrayList<PersonalityOperation> mLineList = new ArrayList<>();

    public void assign(SingleOnly other) {
        mName = other.mName;
        mLineList = new ArrayList<>(other.mLineList);
    }

    /**
     * 并入最新一根柱的指标值: isAppend 时各线追加最新值, 否则替换最后一个值
     */
    public void update(boolean isAppend, SingleOnly latest) {
        if (latest == null) return;
        for (int i = 0; i < latest.mLineList.size(); i++) {
            PersonalityOperation src = latest.mLineList.get(i);
            if (i >= mLineList.size()) {
                mLineList.add(src);
                continue;
            }
            ArrayList<Double> from = src.mLineData.mLines, to = mLineList.get(i).mLineData.mLines;
            if (from.isEmpty()) continue;
            Double value = from.get(from.size() - 1);
            if (isAppend || to.isEmpty()) {
                to.add(value);
            } else {
                to.set(to.size() - 1, value);
            }
        }
    }
}
