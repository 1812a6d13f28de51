// Stand-in for AndroidPicker's entities (not served): a province and its cities.
package cn.qqtheme.framework.entity;

import java.util.List;

public class Province extends Area {
    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
