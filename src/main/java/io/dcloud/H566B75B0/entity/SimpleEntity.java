/*
 * Holds an integer status and an info string, both read-only.
 */
package io.dcloud.H566B75B0.entity;

public class SimpleEntity {
    private int status;
    private String info;
    public int getStatus() {
        return status;
    }
    public String getInfo() {
        return info;
    }
}
