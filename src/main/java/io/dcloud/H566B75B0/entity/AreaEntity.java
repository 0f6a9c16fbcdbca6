/*
 * Wraps a list of area records, each pairing a row id and an area id with an area name string.
 */
package io.dcloud.H566B75B0.entity;

import java.util.List;

public class AreaEntity {
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stays null unless filled from outside, since no setter or constructor assigns it.
     */
    private List<DataBean> data;

    public static class DataBean {
        public int getId() {
            return id;
        }

        public int getAreaid() {
            return areaid;
        }

        public String getArea() {
            return area;
        }

        private int id;
        private int areaid;
        private String area;

    }
}
