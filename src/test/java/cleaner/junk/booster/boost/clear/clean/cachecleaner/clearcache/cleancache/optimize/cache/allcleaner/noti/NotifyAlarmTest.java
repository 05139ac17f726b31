/*
 * Robolectric tests for the periodic cache notification. A boot broadcast or BootReceiver.schedule
 * arms a wakeup alarm aimed at notifyAlarm. Firing that alarm re-arms it and queues the
 * myservice_oreo job, whose onHandleWork measures cached data through SizeGetter and posts
 * notification 0 with the total size and package count when it finds any. Packages exist only in
 * the shadow package manager, with their cache bytes either written as files or declared as
 * PackageStats. setUp grants storage read permission and allows exact alarms before each test.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.noti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.Looper;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.EmptyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class NotifyAlarmTest {
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Shadow used to inspect and fire the alarms the code schedules.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Makes exact alarms allowed, so the code's scheduling is not refused.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Registers the package with a data directory beside this app's, so createPackageContext on it
     * yields a writable cache directory.
     */
    private PackageInfo install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.dataDir = new File(app.getDataDir().getParentFile(), pkg).getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        return info;
    }

    /**
     * Declares the cache size through PackageStats instead of files, for the path that queries
     * package sizes.
     */
    private void installWithStats(String pkg, long cacheSize) {
        PackageStats stats = new PackageStats(pkg);
        stats.cacheSize = cacheSize;
        shadowOf(app.getPackageManager()).addPackage(install(pkg), stats);
    }

    private void writeCache(String pkg, int bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(new File(app.createPackageContext(pkg, 2).getCacheDir(), "c.tmp"));
        out.write(new byte[bytes]);
        out.close();
    }

    /**
     * Checks that the next scheduled alarm targets notifyAlarm and fires at least 12,600,000 ms
     * (three and a half hours) from now, allowing 60,000 ms of slack for time spent since it was
     * set.
     */
    private ShadowAlarmManager.ScheduledAlarm notifyAlarmSet() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(notifyAlarm.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(alarm.getTriggerAtMs() >= System.currentTimeMillis() + 12600000 - 60000);
        return alarm;
    }

    private Notification runScan() {
        // Calls onHandleWork directly on a created service instead of going through the job
        // scheduler, so the scan runs synchronously; returns notification 0, or null when none was
        // posted.
        Robolectric.buildService(notifyAlarm.myservice_oreo.class).create().get().onHandleWork(new Intent());
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void bootArmsTheAlarm() {
        // setPackage limits the boot broadcast to this app's receivers; idling the main looper
        // delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        notifyAlarmSet();
    }

    @Test
    public void firingReArmsAndStartsTheScan() {
        BootReceiver.schedule(app);
        // Fires the alarm that schedule armed; idling then delivers it to notifyAlarm.
        alarms.fireAlarm(notifyAlarmSet());
        shadowOf(Looper.getMainLooper()).idle();
        // the re-armed alarm wakes the device
        assertEquals(AlarmManager.RTC_WAKEUP, notifyAlarmSet().getType());
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 1000 is the job the alarm handler enqueues for myservice_oreo.
        assertEquals(notifyAlarm.myservice_oreo.class.getName(),
                shadowOf(jobs).getPendingJob(1000).getService().getClassName());
    }

    @Test
    public void cacheFoundShowsSizeAndCount() throws Exception {
        install("com.test.cached");
        // One package with 30000 bytes of cache should give a title holding the formatted 30000
        // bytes and a text holding a count of 1.
        writeCache("com.test.cached", 30000);
        Notification notification = runScan();
        assertNotNull(notification);
        assertEquals(app.getString(bazinga.historyclean.R.string.noti_cache_title,
                android.text.format.Formatter.formatFileSize(app, 30000)),
                shadowOf(notification).getContentTitle().toString());
        assertEquals(app.getString(bazinga.historyclean.R.string.noti_cache_text, 1),
                shadowOf(notification).getContentText().toString());
        // The posted notification's channel must be registered with the notification manager.
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(notification.getChannelId()));
        assertEquals(EmptyActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void packageWithoutExternalCacheDirIsMeasuredInternally() throws Exception {
        install("com.test.cached");
        writeCache("com.test.cached", 30000);
        // External storage reports mounted while every package context returns a null external
        // cache dir, so only the internal cache can supply the 30000 bytes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context noExternalCache = new ContextWrapper(app) {
            @Override
            public Context createPackageContext(String pkg, int flags) throws PackageManager.NameNotFoundException {
                return new ContextWrapper(super.createPackageContext(pkg, flags)) {
                    @Override
                    public File getExternalCacheDir() {
                        return null;
                    }
                };
            }
        };
        assertEquals(30000, new SizeGetter().getCacheSize(noExternalCache));
    }

    @Test
    public void noCacheNoNotification() {
        install("com.test.clean");
        // The package has no cache files, so the scan posts nothing and runScan returns null.
        assertEquals(null, runScan());
    }

    @Test
    public void packageSizeInfoPathSumsCachesAboveTheFloor() throws Exception {
        installWithStats("com.test.one", 30000);
        installWithStats("com.test.two", 20000);
        // -1 marks a result the scan thread never set.
        final long[] size = {-1};
        // The count is static and keeps its value from earlier tests, so it is reset before the
        // scan.
        SizeGetter.cachedPackageCount = 0;
        // Runs the query off the main thread while the loop below keeps draining the main looper,
        // so anything the query posts there is delivered while it waits.
        Thread scan = new Thread(() -> {
            try {
                size[0] = SizeGetter.queryAllCacheSizes(app);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        });
        scan.start();
        while (scan.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            // Waits at most 10 ms per round before idling the looper again.
            scan.join(10);
        }
        // 20000 bytes is under the 26 kB floor and counts as nothing.
        assertEquals(30000, size[0]);
        // Only com.test.one's 30000 bytes pass the floor, so one package counts.
        assertEquals(1, SizeGetter.cachedPackageCount);
    }

    @Test
    public void packageThatCannotBeMeasuredStillReleasesTheScan() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        // The call fails before any stats callback could release the latch.
        new SizeGetter.PackageSizeThread(install("com.test.one"), app.getPackageManager(), latch,
                String.class.getMethod("length"), new notifyAlarm.SizeHolder()).run();
        // A count of 0 means the thread released the latch even though the call failed, so a scan
        // waiting on it cannot hang.
        assertEquals(0, latch.getCount());
    }
}
