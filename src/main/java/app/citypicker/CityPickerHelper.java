/*
 * Opens a city picker dialog on the given activity with the default configuration and passes a
 * picked province and city, each as a name and an id, to a Callback2; the district is not passed
 * on and cancelling does nothing.
 */
package app.citypicker;

import android.app.Activity;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import app.callback.Callback2;
import pickerlistener.CityPickListener;
import pickerview.CityPicker;
import pickerview.CityPickerConfig;

public class CityPickerHelper {
    public Activity activity;

    public CityPickerHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the config and sets its mode, then initialises the picker on the stored activity,
     * applies the config and attaches the listener before show is called as the last step.
     */
    public void showCityPicker(final Callback2 callback) {
        CityPicker cityPicker = new CityPicker();
        CityPickerConfig cityPickerConfig = new CityPickerConfig.CityPickerConfigBuilder().build();
        cityPickerConfig.setMode(CityPickerConfig.ConfigMode.DEFAULT);
        cityPicker.init(activity);
        cityPicker.setConfig(cityPickerConfig);
        cityPicker.setOnPickListener(new CityPickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onPicked(ProvinceBean province, CityBean city, DistrictBean district) {
                // With a null callback a pick does nothing; otherwise onEvent gets four arguments
                // in the order province name, province id, city name, city id.
                if (callback != null)
                    callback.onEvent(
                            province.getName(),
                            province.getId(),
                            city.getName(),
                            city.getId()
                    );
            }
        });
        cityPicker.show();
    }
}
