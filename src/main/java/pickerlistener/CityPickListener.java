package pickerlistener;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/** Told the province, city and district picked, or that the picker was cancelled. */
public interface CityPickListener {
    void onPicked(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
