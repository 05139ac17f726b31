/*
 * Robolectric tests for the installed-apps screen, driven by a real scanned app task. setUp
 * installs three fake packages, scans them through a host activity and launches the task, so
 * ShowAppActivity2 opens on that data. Each test then acts on the screen's views or its static
 * appList and checks the sort order, search results, uninstall flow, title bar or details sheet.
 * Uninstalls are simulated by removing the package from the shadow package manager before the
 * activity result is delivered.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bazinga.historyclean.R;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.data.apps.AppInfo;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.sort.SortHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

import widget.badge.view.BadgeView;

@RunWith(RobolectricTestRunner.class)
public class ShowAppActivity2Test {
    /**
     * Scanned and launched in setUp; tests read its context, its appInfos and its checked state.
     */
    AppTask task;

    /**
     * Joins the labels in list order with single spaces, so Big, Calendar, Small gives "Big
     * Calendar Small"; trim drops the trailing space, and an empty list gives "".
     */
    static String labels(List<AppInfo> apps) {
        StringBuilder sb = new StringBuilder();
        for (AppInfo app : apps) {
            sb.append(app.getLabel()).append(' ');
        }
        return sb.toString().trim();
    }

    @Before
    public void setUp() throws Exception {
        // The last two arguments run in opposite directions across the three apps (5000, 4000,
        // 3000 and 5000, 6000, 7000), and the names sort Big, Calendar, Small, so every sort order
        // yields either that sequence or its reverse.
        AppTaskTest.install("com.big", "Big", false, true, 5000, 5000);
        AppTaskTest.install("com.cal", "Calendar", false, true, 4000, 6000);
        AppTaskTest.install("com.small", "Small", false, true, 3000, 7000);
        // Any built activity serves as the host; the task is scanned before onLaunch is called on
        // it.
        Activity host = Robolectric.buildActivity(TeachUsagePermissionActivity.class).setup().get();
        task = AppTaskTest.scan(AppTaskTest.appTask(host));
        task.onLaunch();
    }

    /**
     * Runs the full create, start and resume lifecycle, so the list rows are laid out and can be
     * clicked.
     */
    ShowAppActivity2 open() {
        return Robolectric.buildActivity(ShowAppActivity2.class).setup().get();
    }

    @Test
    public void opensInTheSavedOrderAndSortsSixWays() {
        // The saved order 5 has to be stored before the screen opens, because the first assertion
        // checks the order the screen starts in; commit writes it synchronously.
        task.context.getSharedPreferences(SortHelper.PREFS, Context.MODE_PRIVATE).edit()
                .putInt("apps_sort", 5).commit();
        ShowAppActivity2 screen = open();
        assertEquals("Small Calendar Big", labels(ShowAppActivity2.appList));
        String[] orders = {"Big Calendar Small", "Small Calendar Big", "Small Calendar Big",
                "Big Calendar Small", "Big Calendar Small", "Small Calendar Big"};
        // orders[i] is the expected result of choosing sort i, read back from the static appList
        // that the listener re-sorts.
        for (int i = 0; i < 6; i++) {
            screen.sortHelper.listener.onSortChanged(i);
            assertEquals("order " + i, orders[i], labels(ShowAppActivity2.appList));
        }
        // the name orders' labels say what they do
        assertEquals("Name: A to Z", screen.getString(screen.sortHelper.labels[4]));
        assertEquals("Name: Z to A", screen.getString(screen.sortHelper.labels[5]));
    }

    @Test
    public void searchListsMatchesAsYouTypeEarliestMatchFirst() {
        ShowAppActivity2 screen = open();
        // The search field's id depends on the saved theme, so the test looks up whichever field
        // the screen inflated.
        screen.findViewById(R.id.searchbutton).performClick();
        ((EditText) screen.findViewById(screen.themeHelper.getSavedTheme() == 0
                ? R.id.searchedittext : R.id.searchedittext_black)).setText("al");
        // "al" sits at offset 1 in "Calendar" and at offset 3 in "Small" and does not occur in
        // "Big", so Calendar comes first and Big is left out.
        assertEquals("Calendar Small", labels(screen.searchResults));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.searchrecycle)).getAdapter().getItemCount());
    }

    @Test
    public void uninstallsSelectedAppsOneByOneKeepingThoseStillInstalled() {
        ShowAppActivity2 screen = open();
        RecyclerView rv = screen.findViewById(R.id.recycleview);
        // In the opening order, rows 0 and 2 are Big and Small, as the package names in the two
        // uninstall intents confirm.
        rv.getChildAt(0).findViewById(R.id.checkclick).performClick();
        rv.getChildAt(2).findViewById(R.id.checkclick).performClick();
        assertEquals(2, screen.selectedApps.size());
        assertEquals(2, ((BadgeView) screen.badge).number);

        // The uninstalls run one at a time: the second delete intent is only started after the
        // result for the first one arrives.
        screen.findViewById(R.id.bottomcard).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent first = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, first.getAction());
        assertEquals("package:com.big", first.getDataString());
        // The package is removed before its result arrives, so the screen finds it gone when the
        // result comes back.
        shadowOf(screen.getPackageManager()).removePackage("com.big");
        shadow.receiveResult(first, Activity.RESULT_OK, null);

        // The second one is still installed (the user cancelled), so it stays.
        Intent second = shadow.getNextStartedActivityForResult().intent;
        assertEquals("package:com.small", second.getDataString());
        shadow.receiveResult(second, Activity.RESULT_CANCELED, null);
        assertEquals("Calendar Small", labels(ShowAppActivity2.appList));
        assertEquals(5002, screen.freedSize);
        assertTrue(task.isChecked());
    }

    @Test
    public void withoutATaskAnUninstalledAppStillLeavesTheList() {
        // Opens the screen on the scanned apps with a null task.
        ShowAppActivity2.setAppData(task.appInfos, null);
        ShowAppActivity2 screen = open();
        ((RecyclerView) screen.findViewById(R.id.recycleview)).getChildAt(0)
                .findViewById(R.id.checkclick).performClick();
        screen.findViewById(R.id.bottomcard).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent uninstall = shadow.getNextStartedActivityForResult().intent;
        shadowOf(screen.getPackageManager()).removePackage("com.big");
        shadow.receiveResult(uninstall, Activity.RESULT_OK, null);
        assertEquals("Calendar Small", labels(ShowAppActivity2.appList));
    }

    @Test
    public void titleBarLiftsWhenTheAppListScrollsDown() {
        ShowAppActivity2 screen = open();
        RecyclerView rv = screen.findViewById(R.id.recycleview);
        // A fixed 480 by 60 pixel size gives the list a small viewport, so the 20-pixel scrollBy
        // has content to move through before the elevation is checked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 60);
        rv.scrollBy(0, 20);
        assertTrue(screen.findViewById(R.id.titlebarc).getElevation() > 0);
    }

    @Test
    public void detailsSheetShowsTheAppAndBackClosesItBeforeLeaving() {
        ShowAppActivity2 screen = open();
        RecyclerView rv = screen.findViewById(R.id.recycleview);
        // Row 0 is Big in the opening order.
        rv.getChildAt(0).findViewById(R.id.clickablearea).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottominfo).getVisibility());
        assertEquals("Big", ((TextView) screen.findViewById(R.id.bottomname)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // initAds: no ad ever loads
        // The first back press only closes the open sheet; the second one finishes the activity.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
