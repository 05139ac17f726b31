package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

import bazinga.historyclean.checkpermision;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile.MyActivity_WithREADWRITE_Permission;

/**
 * Asks for storage access, which every scan needs, and hands the answer back to the asking screen:
 * granted, it goes on to its scan; refused (an empty result included), it shows its help dialog.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 1;
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void request(Activity activity) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }

    public static void handleResult(checkpermision activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.goToScan();
        } else {
            activity.showHelpDialog();
        }
    }

    public static void handleResult(MyActivity_WithREADWRITE_Permission activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.startScan();
        } else {
            activity.showHelpDialog();
        }
    }
}
