/*
 * Robolectric test that sends accessibility events like those of the Settings app and checks the
 * clicks the service makes while clearing cache. A sequence of window changes leads the service
 * through internal storage, cached data and the dialog's OK. A last event ends the flow and starts
 * the scan screen, whose forwarded intent marks the cache screen cleaned and saves the success
 * flag.
 */
package bazinga.historyclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.cache.CleanCacheActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    /**
     * The service is created once per test instance through Robolectric's service setup.
     */
    private final Service service = Robolectric.setupService(Service.class);

    /** A clickable row holding the label in a child that is not clickable, as Settings lists do. */
    private AccessibilityNodeInfo row(AccessibilityNodeInfo root, String label) {
        AccessibilityNodeInfo row = AccessibilityNodeInfo.obtain();
        row.setClickable(true);
        AccessibilityNodeInfo text = AccessibilityNodeInfo.obtain();
        text.setText(label);
        shadowOf(row).addChild(text);
        shadowOf(root).addChild(row);
        return row;
    }

    /**
     * Each event is a window state change from com.android.settings with the given class name and
     * the root as its source node.
     */
    private void send(String className, AccessibilityNodeInfo root) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");
        event.setClassName(className);
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(root);
        service.onAccessibilityEvent(event);
    }

    /**
     * True when the shadow recorded ACTION_CLICK on exactly this node.
     */
    private boolean clicked(AccessibilityNodeInfo node) {
        return shadowOf(node).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK);
    }

    @Test
    public void flowClicksInternalStorageCachedDataAndOkThenScreenShowsResult() {
        // The cache screen exists before the flow starts, so the result can be handed to it later
        // with newIntent.
        ActivityController<CleanCacheActivity> screen = Robolectric.buildActivity(CleanCacheActivity.class).setup();
        Service.start();

        AccessibilityNodeInfo storage = AccessibilityNodeInfo.obtain();
        // The label comes from the app's resources, so it matches what the service looks for in
        // any locale.
        AccessibilityNodeInfo internal = row(storage, service.getString(R.string.storage_internal));
        send("com.android.settings.SubSettings", storage);
        AccessibilityNodeInfo details = AccessibilityNodeInfo.obtain();
        // This label is a literal string, not a resource.
        AccessibilityNodeInfo cached = row(details, "Cached data");
        send("com.android.settings.SubSettings", details);
        AccessibilityNodeInfo dialog = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo ok = row(dialog, service.getString(android.R.string.ok));
        // The confirm step arrives as an AlertDialog window with the platform OK label.
        send("android.app.AlertDialog", dialog);
        // An empty Settings page after the OK ends the flow and leads to the hand-over.
        send("com.android.settings.SubSettings", AccessibilityNodeInfo.obtain());

        assertTrue(clicked(internal));
        assertTrue(clicked(cached));
        assertTrue(clicked(ok));
        // The service starts the scan screen through the application, so the intent is read from
        // the application's shadow.
        Intent toScan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(scan.class.getName(), toScan.getComponent().getClassName());
        // Only create() runs, and the intent that screen starts is passed on to the cache screen.
        scan handOver = Robolectric.buildActivity(scan.class, toScan).create().get();
        screen.newIntent(shadowOf(handOver).getNextStartedActivity());

        assertTrue(screen.get().cleaned);
        assertTrue(screen.get().getSharedPreferences("cache_setting", 0).getBoolean("autosucc", false));
    }
}
