/*
 * Holds an integer status and a list of entries, each entry carrying a picture, a title and a URL
 * string.
 */
package io.dcloud.H566B75B0.entity;

import java.util.List;

public class AdEntity {
    private int status;

    public int getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    private List<InfoBean> info;

    /**
     * One entry of the info list; its three strings can only be read, since no setters are
     * declared.
     */
    public static class InfoBean {
        private String pic;
        private String title;
        private String url;

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
