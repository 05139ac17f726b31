/*
 * Robolectric test that the big-file scan waits for storage permission, then walks shared storage
 * off the main thread and stops when the user backs out. The activity requests permissions on
 * setup and has no scanner until the grant arrives. The test then polls the scan listener for the
 * planted file and checks that back cancels the FileScanner and finishes the screen.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.PermissionHelper;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.scan.FileScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BigFileScanActivityTest {
    @Test
    public void scansSharedStorageOnceGrantedAndCancelsOnBack() throws Exception {
        // The file sits one folder deep under shared storage, so the scan has to descend to reach
        // it.
        File file = new File(Environment.getExternalStorageDirectory(), "x/big.bin");
        file.getParentFile().mkdirs();
        file.createNewFile();
        BigFileScanActivity a = Robolectric.buildActivity(BigFileScanActivity.class).setup().get();
        assertEquals(PermissionHelper.REQUEST_CODE, shadowOf(a).getLastRequestedPermission().requestCode);
        assertNull(a.scanner);

        // Both results are 0, PackageManager.PERMISSION_GRANTED, so every requested permission is
        // granted.
        a.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, PermissionHelper.PERMISSIONS, new int[]{0, 0});
        // The scan runs on another thread, so this polls for up to 200 × 10 ms, about 2 seconds,
        // until the listener holds a file.
        for (int i = 0; i < 200 && a.scanListener.files.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(file.getPath(), a.scanListener.files.get(0).getPath());
        a.onBackPressed();
        assertTrue(((FileScanner) a.scanner).cancelled);
        assertTrue(a.isFinishing());
    }
}
