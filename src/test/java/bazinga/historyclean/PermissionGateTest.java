/*
 * Robolectric tests for the storage permission gate. A refused request on the start screen opens
 * the help dialog, and a grant on the big-file screen starts its scan. Results are passed to
 * onRequestPermissionsResult by the test itself, with the helper's request code and permissions.
 */
package bazinga.historyclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile.BigFileScanActivity;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionGateTest {
    /**
     * Two-entry results, one all denied and one all granted, for the permission callback.
     */
    private static final int[] REFUSED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    @Test
    public void refusedStartShowsTheHelpDialog() {
        // Robolectric grants the app's own requested permissions; without the request it refuses.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).requestedPermissions = new String[0];
        checkpermision start = Robolectric.buildActivity(checkpermision.class).setup().get();
        // The request button must ask with the helper's request code, which the shadow records as
        // the last request.
        start.findViewById(R.id.reqp).performClick();
        assertEquals(PermissionHelper.REQUEST_CODE, shadowOf(start).getLastRequestedPermission().requestCode);

        // The refusal is handed to the callback directly, because the test plays the part of the
        // system.
        start.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, PermissionHelper.PERMISSIONS, REFUSED);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The dialog's standard message view must hold the help text.
        assertEquals(start.getString(R.string.help_content), ((android.widget.TextView) help.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void storageScreenStartsItsScanOnGrant() {
        BigFileScanActivity screen = Robolectric.buildActivity(BigFileScanActivity.class).setup().get();
        screen.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, PermissionHelper.PERMISSIONS, GRANTED);
        // The screen's started flag shows that the grant began its scan.
        assertTrue(screen.started);
    }
}
