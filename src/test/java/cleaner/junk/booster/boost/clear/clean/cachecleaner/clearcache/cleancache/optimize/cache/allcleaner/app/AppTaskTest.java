/*
 * Robolectric tests for the app-list card and its plug-in variant. They cover sizes from storage
 * stats, the saved size cache, new-app marks, usage-access handling, the icon loader and the teach
 * screen. setUp installs four packages with launcher entries, system flags and storage stats, and
 * scan() builds each card as the hub does before draining its executor and the main looper. The
 * usage-access tests set the app-op mode for this app before they scan.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bazinga.historyclean.R;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.MainActivity2;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.glide.stream.AppIconModel;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.plugin.PluginScanner;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.icon.IconLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppTaskTest {
    /**
     * The teach screen serves as the host context for every card and checks the activities started
     * from it.
     */
    TeachUsagePermissionActivity activity;

    /** Installs a package with a launcher entry or not (a plug-in), and its storage stats. */
    static void install(String pkg, CharSequence label, boolean system, boolean launcher, long bytes, long date) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionCode = 1;
        pi.firstInstallTime = date;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        pi.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        shadowOf(context.getPackageManager()).installPackage(pi);
        if (launcher) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = pkg;
            ri.activityInfo.name = pkg + ".Main";
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        }
        StorageStats stats = new StorageStats();
        stats.codeBytes = bytes;
        // Data counts 2 bytes and cache 1 byte, and the expected sizes add only code and data, so
        // 5000 of code gives 5002.
        stats.dataBytes = 2; // the cache byte is part of the data
        stats.cacheBytes = 1;
        shadowOf(context.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    /**
     * Sets the usage-stats app-op for this app's uid and package to the given mode.
     */
    static void grantUsageAccess(int mode) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    /** Builds the card as the hub does: its view in a container, then its task on an executor. */
    static AppTask scan(AppTask task) throws Exception {
        task.setContainer(new LinearLayout(task.context));
        task.addItemView(new MainActivity2.ActionCallback() {
            @Override
            public void onAction() {
            }
        });
        // A single-thread executor runs the task; shutdown and awaitTermination wait up to 10 s
        // for it, and idling the main looper then delivers its results.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        task.executeTask(executor);
        executor.shutdown();
        executor.awaitTermination(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    /**
     * Builds the app card over every package installed at the time of the call.
     */
    static AppTask appTask(Context host) {
        return new AppTask(host, R.drawable.app, R.string.apps,
                host.getPackageManager().getInstalledPackages(0));
    }

    @Before
    public void setUp() {
        // Of these four, only com.big and com.small are non-system apps with a launcher entry;
        // com.plugin has no launcher entry and com.system is a system app.
        install("com.big", "Big", false, true, 5000, 5000);
        install("com.small", "Small", false, true, 3000, 7000);
        install("com.plugin", "Plugin", false, false, 700, 1);
        install("com.system", "System", true, true, 9000, 1);
        activity = Robolectric.buildActivity(TeachUsagePermissionActivity.class).setup().get();
    }

    @Test
    public void scanListsLauncherAppsBySizeAndPluginsApart() throws Exception {
        AppTask apps = scan(appTask(activity));
        // Only the two launcher, non-system apps are listed, largest first: com.big has 5000 plus
        // 2, or 5002.
        assertEquals(2, apps.appInfos.size());
        assertEquals("com.big", apps.appInfos.get(0).getPackageName());
        assertEquals(5002, apps.appInfos.get(0).size);
        // The total is 5002 for com.big plus 3002 for com.small, which is 8004.
        assertEquals(8004, apps.getScanResult().getSize());
        assertEquals(View.VISIBLE, apps.container.findViewById(R.id.app2).getVisibility());
        // With two apps, the view app2 shows and the view app3 stays hidden.
        assertEquals(View.INVISIBLE, apps.container.findViewById(R.id.app3).getVisibility());

        AppTask plugins = scan(new PluginScanner(activity, R.drawable.plugin, R.string.plugins,
                activity.getPackageManager().getInstalledPackages(0)));
        // The plug-in scanner lists only the package without a launcher entry.
        assertEquals(1, plugins.appInfos.size());
        assertEquals("Plugin", plugins.appInfos.get(0).getLabel());
    }

    @Test
    public void appWithAStyledLabelIsMeasuredAndListed() throws Exception {
        install("com.styled", new SpannableString("Styled"), false, true, 4000, 1);
        AppTask apps = scan(appTask(activity));
        // A SpannableString label still gets listed, and its 4002 bytes put it between 5002 and
        // 3002, at index 1.
        assertEquals(3, apps.appInfos.size());
        assertEquals("Styled", apps.appInfos.get(1).getLabel());
    }

    @Test
    public void openingSavesCacheThatNextScanReadsAndMarksNewApps() throws Exception {
        grantUsageAccess(AppOpsManager.MODE_ALLOWED);
        AppTask first = scan(appTask(activity));
        first.getContainer().getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowAppActivity2.class.getName(), started.getComponent().getClassName());
        // Opening the card passes the scanned list to the app screen through its static appList.
        assertEquals(first.appInfos, ShowAppActivity2.appList);

        // Sizes now come from the cache string only; the new app is measured and marked new.
        shadowOf(activity.getSystemService(StorageStatsManager.class)).clearStorageStats();
        // The fresh app is installed after the clear, so it is the one app with live stats: 100
        // plus 2 gives 102, placing it last.
        install("com.fresh", "Fresh", false, true, 100, 1);
        AppTask second = scan(appTask(activity));
        assertEquals(3, second.appInfos.size());
        assertEquals(5002, second.appInfos.get(0).size);
        assertEquals("Big", second.appInfos.get(0).getLabel());
        assertFalse(second.appInfos.get(0).isNew);
        assertTrue(second.appInfos.get(2).isNew);
        // A new app in the list shows the card's new dot.
        assertEquals(View.VISIBLE, second.getNewDot().getVisibility());
    }

    @Test
    public void withoutUsageAccessTheCardExplainsAndOpensSettings() throws Exception {
        grantUsageAccess(AppOpsManager.MODE_IGNORED);
        AppTask task = scan(appTask(activity));
        // With the mode ignored, the card records that it needs the permission.
        assertTrue(task.getNeedsPermission());
        task.getContainer().getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's OK button opens the usage access settings.
        dialog.findViewById(R.id.cache_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        grantUsageAccess(AppOpsManager.MODE_ALLOWED);
        // The watcher thread sees the new mode and ends, and the join waits at most 5 s before the
        // done flag is checked.
        task.watcher.join(5000);
        assertTrue(task.watcher.done);
        assertEquals(MainActivity2.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppTask.needsUsageAccess(activity));
    }

    @Test
    public void iconLoaderShowsAnAppIconThroughTheProjectGlideModule() throws Exception {
        // A solid red icon gives the loader something to draw.
        shadowOf(activity.getPackageManager()).setApplicationIcon("com.big", new ColorDrawable(Color.RED));
        ImageView view = new ImageView(activity);
        // Fixed 40 by 40 layout params give the loader a target size without a layout pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        IconLoader.load(activity, view, new AppIconModel(activity.getPackageManager(), "com.big"));
        // Polls up to 200 times, about 2 s in all, idling the main looper so the loaded image can
        // reach the view.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getDrawable() != null);
    }

    @Test
    public void teachScreenClosesOnOk() {
        // The teach screen's OK button finishes it.
        activity.findViewById(R.id.cache_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
