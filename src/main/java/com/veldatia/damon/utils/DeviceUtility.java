/*
 * Static helpers: getVersionName never returns null, and dip2px rounds half up rather than
 * truncating.
 */
package com.veldatia.damon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class DeviceUtility {

    /**
     * The versionName of this app's package, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName may be absent in the manifest; "" keeps callers free of null checks.
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 3 dp at density 1.5 gives 4.5 + 0.5 = 5, not 4.
        return (int) (dpValue * density + 0.5f);
    }
}
