/*
 * Read-only holder of one integer verified flag, exposed through a single getter.
 */
package io.dcloud.H566B75B0.entity;

public class AcouponEntity {
    private int verified;

    public int getVerified() {
        return verified;
    }
}
