/*
 * Holds a status code and a message string, both exposed read-only.
 */
package io.dcloud.H566B75B0.entity;

public class FeendBackEntity {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
