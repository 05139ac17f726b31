/*
 * Robolectric tests for the memory card: it lists the running apps other than this one, and its
 * detail screen stops the selected apps. Setup fakes three running processes, runs the card's scan
 * once, and then makes AsyncTask work run inline. Each test opens the detail screen from the
 * intent the card starts, presses the bottom button and drains the main looper before checking the
 * shared static list, the card and the saved clean time.
 */
package app.junk.item.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import bazinga.historyclean.R;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.killer.ShowProcessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CleanStateTest {
    /**
     * The application is used for its package manager, the activity manager and preferences.
     */
    private Application app;
    /**
     * The shadow is kept so the deselect test can ask which package was stopped last.
     */
    private ShadowActivityManager activityManager;
    /**
     * A plain activity that hosts the card and records the intents it starts.
     */
    private Activity hub;
    private CleanState card;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Three processes: this app's own package first, then two others.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : new String[]{app.getPackageName(), "com.test.one", "com.test.two"}) {
            // Only the other packages are installed, so the card can resolve them as apps.
            if (!pkg.equals(app.getPackageName())) {
                PackageInfo info = new PackageInfo();
                info.packageName = pkg;
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = pkg;
                shadowOf(app.getPackageManager()).installPackage(info);
            }
            ActivityManager.RunningAppProcessInfo process =
                    new ActivityManager.RunningAppProcessInfo(pkg, processes.size() + 100, new String[]{pkg});
            processes.add(process);
        }
        activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        activityManager.setProcesses(processes);
        hub = Robolectric.buildActivity(Activity.class).setup().get();
        card = new CleanState(hub, R.drawable.memory, R.string.memory);
        // The scan runs before the executor override, so the override affects only AsyncTask work
        // started later, such as the work behind the clean button.
        card.runTask(null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Opens the detail screen by launching it with the intent that openDetail started on the hub.
     */
    private ShowProcessActivity openScreen() {
        card.openDetail();
        return Robolectric.buildActivity(ShowProcessActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
    }

    @Test
    public void cardListsRunningAppsAndCleanStopsThem() {
        // This app itself is not listed.
        assertEquals(2, card.getScanResult().getCount());
        // The card keeps the order of the process list, and the list starts with com.test.one
        // because the app's own entry is skipped.
        assertEquals("com.test.one", card.processes.get(0).getName());

        ShowProcessActivity screen = openScreen();
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        // Every listed app starts out selected.
        assertEquals(2, screen.selectedApps.size());
        screen.findViewById(R.id.bottomcard).performClick();
        // Idling the main looper runs the work the click posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The screen's static list is emptied once every selected app has been stopped.
        assertTrue(ShowProcessActivity.allProcesses.isEmpty());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        assertTrue(card.isEmpty());
        assertTrue(card.isChecked());
        // A clean time above 0 proves the time was written, because 0 is the default when the key
        // is missing.
        assertTrue(app.getSharedPreferences("uninstaller", 0).getLong("lastcleansuccmem", 0) > 0);
    }

    @Test
    public void deselectedAppIsNotStopped() {
        ShowProcessActivity screen = openScreen();
        RecyclerView list = screen.findViewById(R.id.recycleview);
        ClipEntry kept = ShowProcessActivity.allProcesses.get(0);
        // Clicking the check area of the first row removes that app from the selection.
        list.getChildAt(0).findViewById(R.id.checkclick).performClick();
        screen.findViewById(R.id.bottomcard).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ShowProcessActivity.allProcesses.size());
        assertEquals(kept, ShowProcessActivity.allProcesses.get(0));
        // The shadow records the last package passed to killBackgroundProcesses, and the kept app
        // must not be that package.
        assertTrue(!kept.packageName.equals(activityManager.getBackgroundPackage()));
    }
}
