/*
 * Carries a single info string, readable through its only getter.
 */
package io.dcloud.H566B75B0.entity;

public class CodeEntity {
    private String info;

    public String getInfo() {
        return info;
    }
}
