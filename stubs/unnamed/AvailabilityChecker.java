package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

/** Stand-in for Play services' availability check: 0 when the services package is installed, else 1 (missing). */
public class AvailabilityChecker {
    public static final AvailabilityChecker instance = new AvailabilityChecker();

    /**
     * Checks only that the package exists; Play services' check also compares versions and gives 2
     * for out-of-date services.
     */
    public int checkAvailability(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    public void showErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener onCancel) {
        new AlertDialog.Builder(activity).setMessage("Google Play services are missing or out of date (" + errorCode + ").")
                .setOnCancelListener(onCancel).setPositiveButton(android.R.string.ok, null).show();
    }
}
