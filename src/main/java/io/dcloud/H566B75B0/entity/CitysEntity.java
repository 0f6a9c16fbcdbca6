/*
 * Wraps a list of city records, each giving a row id, a city id and a city name, exposed read-only
 * through getters.
 */
package io.dcloud.H566B75B0.entity;

import java.util.List;

public class CitysEntity {

    public List<DataBean> getData() {
        return data;
    }

    private List<DataBean> data;
    public static class DataBean {
        public int getId() {
            return id;
        }

        public int getCityid() {
            return cityid;
        }

        public String getCity() {
            return city;
        }

        private int id;
        private int cityid;
        private String city;

    }
}
