/*
 * Pairs an integer status with a list of types, each giving an integer id, a type label and an
 * image string, all exposed read-only.
 */
package io.dcloud.H566B75B0.entity;

import java.util.List;

public class TypeEntity {
    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    private int status;
    private List<DataBean> data;

    public static class DataBean {


        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getImg() {
            return img;
        }

        private int id;
        private String type;
        private String img;
    }
}
