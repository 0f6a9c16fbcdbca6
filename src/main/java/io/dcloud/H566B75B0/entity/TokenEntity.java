/*
 * Holds an integer status and a data string, both read-only.
 */
package io.dcloud.H566B75B0.entity;

public class TokenEntity {
    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
