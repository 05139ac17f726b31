/*
 * Robolectric test that follows the cache card from scan to cleanup. makeCache installs a fake
 * package whose data directory sits beside the app's own and writes a file of the given size into
 * that package's cache directory. The test runs the CacheTask scan, opens the detail screen from
 * the intent the card starts, and clicks clean. AsyncTasks run inline and the main looper is
 * drained, so the deletion has finished before the checks.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import bazinga.historyclean.R;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.junk.tools.JunkItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CacheTaskTest {

    private File makeCache(String pkg, int bytes) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Puts the package's data directory next to this app's, so createPackageContext resolves a
        // real, writable cache directory for it.
        info.applicationInfo.dataDir = new File(RuntimeEnvironment.getApplication().getDataDir().getParentFile(), pkg).getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Context pContext = RuntimeEnvironment.getApplication().createPackageContext(pkg, 2);
        File file = new File(pContext.getCacheDir(), "junk.tmp");
        FileOutputStream out = new FileOutputStream(file);
        // Zero-filled content; only the byte count matters to the scan.
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    @Test
    public void cardFindsAppCachesAndCleanScreenDeletesThem() throws Exception {
        File first = makeCache("com.test.one", 3000);
        File second = makeCache("com.test.two", 5000);
        Activity hub = Robolectric.buildActivity(Activity.class).setup().get();
        CacheTask card = new CacheTask(hub, R.drawable.cache, R.string.cache);

        // 3000 plus 5000 bytes across two packages gives a count of 2 and a size of 8000.
        card.runTask(null);
        assertEquals(2, card.getScanResult().getCount());
        assertEquals(8000, card.getScanResult().getSize());
        for (JunkItem item : card.junkItems) {
            // Each junk item's path is a cache directory, the parent of the written file, not the
            // file itself.
            assertTrue(item.getPath().equals(first.getParent()) || item.getPath().equals(second.getParent()));
        }

        card.openDetail();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        CleanCacheActivity screen = Robolectric.buildActivity(CleanCacheActivity.class, intent).setup().get();
        // Set after the screen is built and before the click, so the cleaning task runs on the
        // calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        screen.findViewById(R.id.bottomcard).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(first.exists());
        assertFalse(second.exists());
        // The cached files are deleted, but the cache directory that held them is kept.
        assertTrue(first.getParentFile().exists());
        assertTrue(screen.cleaned);
    }
}
