/*
 * Holds one version string, exposed through its only getter.
 */
package io.dcloud.H566B75B0.entity;

public class VersionEntity {
    private String version;

    public String getVersion() {
        return version;
    }
}
