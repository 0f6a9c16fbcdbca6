/*
 * Pairs an integer status with a list of beans, each holding one name string, read back through
 * getters.
 */
package io.dcloud.H566B75B0.entity;

import java.util.List;

public class Require2Entity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
