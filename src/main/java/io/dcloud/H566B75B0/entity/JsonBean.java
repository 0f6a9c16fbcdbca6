/*
 * Models one province for the PickerView library: its name is the first-level text the picker
 * shows, and its city list carries the next levels, each city a name with its list of area
 * strings.
 */
package io.dcloud.H566B75B0.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 封装PickerView数据，省，市，区实体类
 */
public class JsonBean implements IPickerViewData {

    public List<CityBean> getCityList() {
        return city;
    }

    private String name;
    private List<CityBean> city;


    @Override
    public String getPickerViewText() {
        //这里返回的值，就是第一级显示的数据
        return this.name;
    }


    public static class CityBean {

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }

        private String name;
        private List<String> area;


    }


}
