/*
 * Reads the host app's versionName from its own PackageInfo.
 */
package com.ralrebex.smarttv.sdk.resource.api.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class InstallApkUtils {
    /** The host app's version, or null when it has no versionName. */
    public static VersionData getVersion(Context context) {
        // A missing package or a null versionName both give null, so callers must check before
        // use.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? null : new VersionData(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
