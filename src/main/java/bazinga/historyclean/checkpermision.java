/*
 * Entry screen that checks READ_EXTERNAL_STORAGE. If the permission is granted, it jumps straight
 * to scan without animation and finishes. If it is not, it shows a fullscreen screen whose button
 * asks for the permission through PermissionHelper, and it passes the results back to the same
 * helper. The help dialog offers to quit or to open this app's system settings page.
 */
package bazinga.historyclean;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.PermissionHelper;

public class checkpermision extends AppCompatActivity
{
    public void onPermissionSkipped() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission is checked for this app's own package name.
        int permission = getPackageManager().checkPermission(
                "android.permission.READ_EXTERNAL_STORAGE",
                getPackageName());
        boolean hasPermission = permission == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            // Theme and window feature are set before setContentView, because the window features
            // must be requested before content is added.
            setTheme(R.style.AppTheme);
            this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            // Each flag is added only on API levels that define it: FULLSCREEN from Jelly Bean,
            // IMMERSIVE_STICKY from Jelly Bean MR2.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }
            }

            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            setContentView(getLayoutId());
            findViewById(R.id.reqp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPermission();
                }
            });
        } else {
            Intent i = new Intent();
            i.setClass(this, scan.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back in scan does not
            // return here.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            // Zero animations make the jump to scan instant.
            overridePendingTransition(0, 0);
            finish();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code and grant results are forwarded to PermissionHelper.
        PermissionHelper.handleResult(this,requestCode, grantResults);
    }
    /**
     * Same jump to scan as in onCreate, with the same flags and no animation.
     */
    public void goToScan() {
        finish();
        Intent i = new Intent();
        i.setClass(this, scan.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    /**
     * The help dialog's Quit button closes this screen; its Settings button opens this app's
     * details page and then closes this screen.
     */
    public void showHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.help_content);
        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openSettingsFrom(checkpermision.this);
                finish();
            }
        });
        // Shown only while the activity is alive; isDestroyed exists only from API 17, so older
        // versions check isFinishing alone, and errors from show are ignored.
        if (!isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !this.isDestroyed())) {
            try {
                builder.show();
            } catch (Exception ex) {
            }
        }
    }
    public void requestPermission() {
        PermissionHelper.request(checkpermision.this);
    }

    /**
     * Opens the system app-details page for this package through a package: URI.
     */
    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    public static void openSettingsFrom(checkpermision activity) {
        activity.openAppSettings();
    }


    /**
     * Layout used when the permission is missing; it must contain the reqp button.
     */
    public int getLayoutId() {
        return R.layout.checkpermission;
    }
}
