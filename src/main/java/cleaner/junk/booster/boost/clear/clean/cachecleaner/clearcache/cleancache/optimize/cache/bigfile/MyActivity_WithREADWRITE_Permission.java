package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import bazinga.historyclean.R;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.PermissionHelper;

import h.a.a_2;

/**
 * Base for screens that need storage permission; subclasses supply the scan lifecycle hooks.
 */
public abstract class MyActivity_WithREADWRITE_Permission extends MyActivity {
    public static void goToSettings(final MyActivity_WithREADWRITE_Permission myActivity) {
        myActivity.openAppSettings();
    }
    public void showHelpDialog() {
        a.b.k.b_2.a_2 builder = new a.b.k.b_2.a_2(this, R.style.dialogtheme);
        builder.a(R.string.help_content);
        builder.a(false);
        builder.a(R.string.quit, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                MyActivity_WithREADWRITE_Permission.this.finish();
            }
        });
        builder.b(R.string.settings, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                // The activity finishes right after opening settings, so returning from settings
                // does not come back to this screen.
                MyActivity_WithREADWRITE_Permission.goToSettings(MyActivity_WithREADWRITE_Permission.this);
                MyActivity_WithREADWRITE_Permission.this.finish();
            }
        });
        // The dialog is shown only while the activity is alive. isDestroyed exists only from API
        // 17, so older versions check isFinishing alone. Any exception from showing is swallowed,
        // so the dialog may silently not appear.
        if (!this.isFinishing() && (Build.VERSION.SDK_INT < 17 || !this.isDestroyed())){
            try {
                builder.c();
            } catch (Exception ex) {

            }
        }
    }

    public void requestStoragePermission() {
        PermissionHelper.request(this);
    }

    public void showHelpDialogAlt() {
        a.b.k.b_2.a_2 builder = new a.b.k.b_2.a_2(this, R.style.dialogtheme);
        builder.a(R.string.help_content);
        builder.a(R.string.quit, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                MyActivity_WithREADWRITE_Permission.this.finish();
            }
        });
        builder.a(false);
        builder.b(R.string.settings, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                MyActivity_WithREADWRITE_Permission.goToSettings(MyActivity_WithREADWRITE_Permission.this);
                MyActivity_WithREADWRITE_Permission.this.finish();
            }
        });
        if (!this.isFinishing() && (Build.VERSION.SDK_INT < 17 || !this.isDestroyed())){
            try {
                builder.c();
            } catch (Exception ex) {

            }
        }
    }

    public final void openAppSettings() {
        // Opens this app's page in system settings; that action needs a package: URI naming the
        // app.
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        this.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(final int n, final String[] array, final int[] array2) {
        super.onRequestPermissionsResult(n, array, array2);
        // Only the request code and grant results reach PermissionHelper; the permission names are
        // not passed on.
        PermissionHelper.handleResult(this, n, array2);
    }

    public void showNeedPermissionDialog(final a_2 itr) {
        // Same liveness check as the help dialogs, made before any builder is created.
        if (this.isFinishing() || (Build.VERSION.SDK_INT >= 17 && this.isDestroyed())) {
            return;
        }
        try {
        final a.b.k.b_2.a_2 builder = new a.b.k.b_2.a_2(this, R.style.dialogtheme);
        builder.a(false);
        builder.a(R.string.needpermission);


            DialogInterface.OnClickListener genCommandOnClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    itr.a();
                }
            };
        builder.b(android.R.string.ok, genCommandOnClickListener);

            genCommandOnClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel reports to itr and also closes the activity; OK only calls itr.a()
                    // and leaves the activity open.
                    itr.cancel();
                    MyActivity_WithREADWRITE_Permission.this.finish();
                }
            };

        builder.a(android.R.string.cancel, genCommandOnClickListener);
        builder.c();
        }catch (Exception ex){

        }
    }



    public abstract void startScan();



    public abstract void onScanResume();



    public abstract void onScanPause();


}
