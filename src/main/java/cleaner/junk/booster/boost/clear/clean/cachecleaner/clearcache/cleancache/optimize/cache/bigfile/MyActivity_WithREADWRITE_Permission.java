/*
 * Adds storage-permission handling to MyActivity. requestStoragePermission and
 * onRequestPermissionsResult both pass the work to PermissionHelper. The dialogs let the user
 * retry, open this app's settings page or quit. Each dialog is non-cancelable and is shown only
 * while the activity is neither finishing nor destroyed, and any exception from show is swallowed.
 * Subclasses supply the scan hooks startScan, onScanResume and onScanPause.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import bazinga.historyclean.R;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.PermissionHelper;

import permissions.dispatcher.PermissionRequest;

public abstract class MyActivity_WithREADWRITE_Permission extends MyActivity {
    public static void goToSettings(final MyActivity_WithREADWRITE_Permission myActivity) {
        myActivity.openAppSettings();
    }
    /**
     * Explains why access is needed. Quit closes the activity; Settings opens the app's details
     * page and then closes the activity.
     */
    public void showHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogtheme);
        builder.setMessage(R.string.help_content);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                MyActivity_WithREADWRITE_Permission.this.finish();
            }
        });
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                MyActivity_WithREADWRITE_Permission.goToSettings(MyActivity_WithREADWRITE_Permission.this);
                MyActivity_WithREADWRITE_Permission.this.finish();
            }
        });
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if (!this.isFinishing() && (Build.VERSION.SDK_INT < 17 || !this.isDestroyed())){
            try {
                builder.show();
            } catch (Exception ex) {

            }
        }
    }

    public void requestStoragePermission() {
        PermissionHelper.request(this);
    }

    /**
     * Builds the same dialog as showHelpDialog; the only difference is the order of the builder
     * calls, which does not change the result.
     */
    public void showHelpDialogAlt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogtheme);
        builder.setMessage(R.string.help_content);
        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                MyActivity_WithREADWRITE_Permission.this.finish();
            }
        });
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                MyActivity_WithREADWRITE_Permission.goToSettings(MyActivity_WithREADWRITE_Permission.this);
                MyActivity_WithREADWRITE_Permission.this.finish();
            }
        });
        if (!this.isFinishing() && (Build.VERSION.SDK_INT < 17 || !this.isDestroyed())){
            try {
                builder.show();
            } catch (Exception ex) {

            }
        }
    }

    public final void openAppSettings() {
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A package: URI with this app's own name opens the system details page for this app.
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        this.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission outcome is handled by PermissionHelper after the framework callback.
        PermissionHelper.handleResult(this, requestCode, grantResults);
    }

    /**
     * Meant for the PermissionRequest that the permissions.dispatcher library gives when a
     * rationale should be shown; the user must pick OK or Cancel because the dialog cannot be
     * dismissed.
     */
    public void showNeedPermissionDialog(final PermissionRequest request) {
        if (this.isFinishing() || (Build.VERSION.SDK_INT >= 17 && this.isDestroyed())) {
            return;
        }
        try {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogtheme);
        builder.setCancelable(false);
        builder.setMessage(R.string.needpermission);


            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    request.proceed();
                }
            };
        builder.setPositiveButton(android.R.string.ok, listener);

            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel reports to request and also closes the activity; OK only calls request.proceed()
                    // and leaves the activity open.
                    request.cancel();
                    MyActivity_WithREADWRITE_Permission.this.finish();
                }
            };

        builder.setNegativeButton(android.R.string.cancel, listener);
        builder.show();
        }catch (Exception ex){

        }
    }



    /**
     * Scan hooks implemented by subclasses.
     */
    public abstract void startScan();



    public abstract void onScanResume();



    public abstract void onScanPause();


}
