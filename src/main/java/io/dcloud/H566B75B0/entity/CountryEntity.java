/*
 * Pairs an integer status with a list of countries, each an id and a country name; values are only
 * read through getters.
 */
package io.dcloud.H566B75B0.entity;

import java.util.List;

public class CountryEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String country;

        public int getId() {
            return id;
        }

        public String getCountry() {
            return country;
        }
    }
}
