/*
 * Holds an error string and an integer status, both read-only.
 */
package io.dcloud.H566B75B0.entity;

public class RegisterRubyEntity {
    public String getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    private String error;
    private int status;
}
