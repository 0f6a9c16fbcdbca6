/*
 * Wraps a list of entries, each holding an image string and a title string, read through getters
 * only.
 */
package io.dcloud.H566B75B0.entity;

import java.util.List;

public class BadImgsEntity {
    public List<InfoBean> getInfo() {
        return info;
    }

    private List<InfoBean> info;

    public static class InfoBean {
        private String img;

        public String getTitle() {
            return title;
        }

        private String title;

        public String getImg() {
            return img;
        }
    }
}
