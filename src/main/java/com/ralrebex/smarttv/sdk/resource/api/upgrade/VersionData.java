/*
 * Immutable holder of a version name string, fixed at construction.
 */
package com.ralrebex.smarttv.sdk.resource.api.upgrade;

public class VersionData {
    private final String versionName;

    public VersionData(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }
}
