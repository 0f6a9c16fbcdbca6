/*
 * Pairs an integer status with a list of beans, each giving one name string.
 */
package io.dcloud.H566B75B0.entity;

import java.util.List;

public class MemberEntity {

    private int status;
    private List<DatasBean> datas;

    public int getStatus() {
        return status;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
