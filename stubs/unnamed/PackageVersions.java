package unnamed;

import android.content.pm.PackageInfo;

/** Stand-in for androidx.core's PackageInfoCompat; hands on to the framework. */
public final class PackageVersions {
    public static long getLongVersionCode(PackageInfo info) {
        return info.getLongVersionCode();
    }
}
