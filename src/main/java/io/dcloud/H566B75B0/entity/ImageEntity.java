/*
 * Holds one key string, exposed through its only getter.
 */
package io.dcloud.H566B75B0.entity;

public class ImageEntity {

    private String key;

    public String getKey() {
        return key;
    }
}
