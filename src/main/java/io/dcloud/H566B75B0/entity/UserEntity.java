package io.dcloud.H566B75B0.entity;

import java.io.Serializable;

/**
 * Answer of users: the logged-in user. Serializable because the profile screens pass it on in an
 * Intent. status is "nosubmit", "unverified", "notpass" or "verified"; type 1 is a person, 2 a
 * company.
 */
public class UserEntity implements Serializable {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean implements Serializable {
        private String tel;
        private int type;
        private String status;
        private String pic;

        public String getTel() {
            return tel;
        }

        public int getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getPic() {
            return pic;
        }
    }
}
