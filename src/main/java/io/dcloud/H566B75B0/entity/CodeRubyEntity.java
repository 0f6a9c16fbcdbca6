/*
 * Holds a status code, an info message and an integer yzm value, each read-only.
 */
package io.dcloud.H566B75B0.entity;

public class CodeRubyEntity {
    private int status;
    private String info;
    private int yzm;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public int getYzm() {
        return yzm;
    }
}
