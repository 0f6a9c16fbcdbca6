/*
 * Carries a single error message string, exposed through one getter.
 */
package io.dcloud.H566B75B0.entity;

public class CodeErroEntity {
    private String error;

    public String getError() {
        return error;
    }
}
