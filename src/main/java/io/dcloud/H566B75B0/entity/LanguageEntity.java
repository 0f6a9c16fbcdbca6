/*
 * Pairs an integer status with a list of beans, each holding one language name string, all
 * read-only.
 */
package io.dcloud.H566B75B0.entity;

import java.util.List;

public class LanguageEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String language;

        public String getLanguage() {
            return language;
        }
    }
}
