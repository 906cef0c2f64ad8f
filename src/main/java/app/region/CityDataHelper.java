/*
 * Builds lookup tables for a province, city and district picker from RegionData.getProvinces(),
 * and picks the first province, its first city and that city's first district as the default
 * selection. initData fills every table in one pass, so the fields hold data only after it has
 * run. The maps are not cleared first, so a second call adds to or overwrites earlier entries. Map
 * keys are plain concatenations of names, and the nested lists follow the index order of
 * provinces.
 */
package app.region;

import android.content.Context;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityDataHelper {
    public ArrayList<ProvinceBean> provinces = new ArrayList<>();
    public Map<String, List<CityBean>> citiesByProvince = new HashMap<>();
    public Map<String, List<DistrictBean>> districtsByCity = new HashMap<>();
    public Map<String, DistrictBean> districtByKey = new HashMap<>();
    public ArrayList<ArrayList<CityBean>> cityLists;
    public ArrayList<ArrayList<ArrayList<DistrictBean>>> districtLists;
    public List<ProvinceBean> sortedProvinces;
    public ProvinceBean selectedProvince;
    public CityBean selectedCity;
    public DistrictBean selectedDistrict;

    /**
     * The context argument is not read. A null or empty province list returns before any table or
     * default selection is touched.
     */
    public void initData(Context ctx) {
        provinces = RegionData.getProvinces();

        if (provinces == null || provinces.isEmpty()) return;

        cityLists = new ArrayList<>(provinces.size());
        districtLists = new ArrayList<>(provinces.size());

        if (provinces != null && !provinces.isEmpty()) {
            selectedProvince = provinces.get(0);
            List<CityBean> cityList = selectedProvince.getCityList();
            if (cityList != null && !cityList.isEmpty() && cityList.size() > 0) {
                selectedCity = cityList.get(0);
                List<DistrictBean> districtList = selectedCity.getDistrictList();
                if (districtList != null && !districtList.isEmpty() && districtList.size() > 0) {
                    selectedDistrict = districtList.get(0);
                }
            }
        }

        sortedProvinces = new ArrayList<>();
        int pCount = provinces.size();
        for (int pIdx = 0; pIdx < pCount; pIdx++) {
            ProvinceBean provinceBean = provinces.get(pIdx);
            ArrayList<CityBean> cityBeans = provinceBean.getCityList();
            int cityCount = cityBeans.size();
            for (int cIdx = 0; cIdx < cityCount; cIdx++) {
                CityBean cityBean = cityBeans.get(cIdx);
                List<DistrictBean> districtBeans = cityBean.getDistrictList();
                // A city whose district list is null ends this city loop. That city and every
                // later city of the same province get no districtByKey or districtsByCity entries,
                // but the province itself is still recorded below.
                if (null == districtBeans) {
                    break;
                }
                int districtCount = districtBeans.size();
                for (int dIdx = 0; dIdx < districtCount; dIdx++) {
                    DistrictBean districtBean = districtBeans.get(dIdx);
                    // Example: province A, city B and district C give the key "ABC"; a repeated
                    // key replaces the earlier district.
                    String key = provinceBean.getName() + cityBeans.get(cIdx).getName() + districtBeans
                            .get(dIdx).getName();
                    districtByKey.put(key, districtBean);
                }
                districtsByCity.put(provinceBean.getName() + cityBeans.get(cIdx).getName(), districtBeans);
            }
            citiesByProvince.put(provinceBean.getName(), cityBeans);

            cityLists.add(cityBeans);

            // Unlike the loop above, this copies each city's district list even when it is null,
            // so districtLists[p][c] lines up with cityLists[p][c].
            ArrayList<ArrayList<DistrictBean>> list = new ArrayList<>(
                    cityBeans.size());
            int cItem = cityBeans.size();
            for (int cIdx = 0; cIdx < cItem; cIdx++) {
                list.add(cityBeans.get(cIdx).getDistrictList());
            }
            districtLists.add(list);
            // Adding at pIdx into a list that already holds pIdx entries is a plain append, so the
            // order matches provinces.
            sortedProvinces.add(pIdx, provinceBean);
        }

    }

    public ArrayList<ProvinceBean> getProvinces() {
        return provinces;
    }

}
