package bazinga.historyclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.MainActivity2;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile.BigFileScanActivity;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionGateTest {
    private static final int[] REFUSED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    /** What the package manager answers for the app's own requested permissions. */
    private void storageGranted(boolean granted) {
        PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        app.requestedPermissionsFlags = new int[app.requestedPermissions.length];
        Arrays.fill(app.requestedPermissionsFlags, granted ? PackageInfo.REQUESTED_PERMISSION_GRANTED : 0);
    }

    @Test
    public void grantedStartGoesThroughScanToTheHub() {
        storageGranted(true);
        checkpermision start = Robolectric.buildActivity(checkpermision.class).setup().get();
        Intent toScan = shadowOf(start).getNextStartedActivity();
        assertEquals(scan.class.getName(), toScan.getComponent().getClassName());

        scan handOver = Robolectric.buildActivity(scan.class, toScan).setup().get();
        assertEquals(MainActivity2.class.getName(), shadowOf(handOver).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStartShowsTheHelpDialog() {
        storageGranted(false);
        checkpermision start = Robolectric.buildActivity(checkpermision.class).setup().get();
        start.findViewById(R.id.reqp).performClick();
        assertEquals(PermissionHelper.REQUEST_CODE, shadowOf(start).getLastRequestedPermission().requestCode);

        start.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, PermissionHelper.PERMISSIONS, REFUSED);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals(start.getString(R.string.help_content), ((android.widget.TextView) help.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void storageScreenStartsItsScanOnGrant() {
        BigFileScanActivity screen = Robolectric.buildActivity(BigFileScanActivity.class).setup().get();
        screen.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, PermissionHelper.PERMISSIONS, GRANTED);
        assertTrue(screen.started);
    }
}
