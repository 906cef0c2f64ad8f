package pickerview;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

import app.region.CityDataHelper;

import pickerlistener.CityPickListener;

/** Picks province, city and district from the region data, each in its own wheel. */
public class CityPicker {
    private Activity activity;
    private final CityDataHelper data = new CityDataHelper();
    private CityPickerConfig config = new CityPickerConfig();
    private CityPickListener listener;

    public void init(Activity activity) {
        this.activity = activity;
        data.initData(activity);
    }

    public void setConfig(CityPickerConfig config) {
        this.config = config;
    }

    public void setOnPickListener(CityPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final List<ProvinceBean> provinces = data.getProvinces();
        if (provinces == null || provinces.isEmpty()) {
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        LinearLayout row = new LinearLayout(activity);
        final NumberPicker provinceWheel = new NumberPicker(activity);
        final NumberPicker cityWheel = new NumberPicker(activity);
        final NumberPicker districtWheel = new NumberPicker(activity);
        row.addView(provinceWheel, new LinearLayout.LayoutParams(0, -2, 1));
        row.addView(cityWheel, new LinearLayout.LayoutParams(0, -2, 1));
        final boolean withDistrict = config.getMode() == CityPickerConfig.ConfigMode.DEFAULT;
        if (withDistrict) {
            row.addView(districtWheel, new LinearLayout.LayoutParams(0, -2, 1));
        }
        setItems(provinceWheel, names(provinces));
        provinceWheel.setOnValueChangedListener((p, o, n) -> {
            setItems(cityWheel, names(cities(provinces, n)));
            setItems(districtWheel, names(districts(provinces, n, 0)));
        });
        cityWheel.setOnValueChangedListener((p, o, n) ->
                setItems(districtWheel, names(districts(provinces, provinceWheel.getValue(), n))));
        setItems(cityWheel, names(cities(provinces, 0)));
        setItems(districtWheel, names(districts(provinces, 0, 0)));
        new AlertDialog.Builder(activity)
                .setView(row)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener == null) {
                        return;
                    }
                    int p = provinceWheel.getValue();
                    int c = cityWheel.getValue();
                    List<CityBean> cityList = cities(provinces, p);
                    List<DistrictBean> districtList = districts(provinces, p, c);
                    listener.onPicked(provinces.get(p), cityList.isEmpty() ? null : cityList.get(c),
                            !withDistrict || districtList.isEmpty() ? null : districtList.get(districtWheel.getValue()));
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    private static List<CityBean> cities(List<ProvinceBean> provinces, int p) {
        List<CityBean> list = provinces.get(p).getCityList();
        return list == null ? new ArrayList<>() : list;
    }

    private static List<DistrictBean> districts(List<ProvinceBean> provinces, int p, int c) {
        List<CityBean> cityList = cities(provinces, p);
        List<DistrictBean> list = c < cityList.size() ? cityList.get(c).getDistrictList() : null;
        return list == null ? new ArrayList<>() : list;
    }

    private static String[] names(List<?> beans) {
        String[] names = new String[Math.max(1, beans.size())];
        names[0] = "";
        for (int i = 0; i < beans.size(); i++) {
            Object b = beans.get(i);
            names[i] = b instanceof ProvinceBean ? ((ProvinceBean) b).getName()
                    : b instanceof CityBean ? ((CityBean) b).getName() : ((DistrictBean) b).getName();
        }
        return names;
    }

    private static void setItems(NumberPicker wheel, String[] items) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        wheel.setValue(0);
    }
}
