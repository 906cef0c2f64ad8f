// Stands in for the lljjcoder city picker's CityBean (not served here): a city and its districts.
package com.lljjcoder.bean;

import java.util.ArrayList;

public class CityBean {
    private final String id;
    private final String name;
    private final ArrayList<DistrictBean> districtList = new ArrayList<>();

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getDistrictList() {
        return districtList;
    }

    @Override
    public String toString() {
        return name;
    }
}
