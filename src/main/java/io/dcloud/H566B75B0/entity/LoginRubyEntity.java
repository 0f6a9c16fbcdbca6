/*
 * Holds an errors string, an integer status, a token string and a nested data object, each read
 * through a getter.
 */
package io.dcloud.H566B75B0.entity;

public class LoginRubyEntity {

    private String errors;

    public String getErrors() {
        return errors;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public DataBean getData() {
        return data;
    }

    private int status;
    private String token;
    private DataBean data;

    /**
     * Nested data with an integer type and a coupon string; its status is a string, separate from
     * the outer integer status.
     */
    public static class DataBean {
        private int type;
        private String coupon;
        private String status;

        public int getType() {
            return type;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getStatus() {
            return status;
        }
    }
}
