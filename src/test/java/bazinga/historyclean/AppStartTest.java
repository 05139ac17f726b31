/*
 * Launches the app from its launcher intent with storage permission granted and follows each
 * started activity until the hub appears. It prints the visible text of every screen on the way.
 * It then checks that the hub has cards and that each card has put at least one view into its
 * container.
 */
package bazinga.historyclean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.junk.item.JunkItemView;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher activity, as a person would, and prints what each screen it reaches shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherWithStorageGrantedReachesTheHubWithItsCards() {
        // Granting storage read up front lets the permission screen pass straight through to the
        // next activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent resolves to checkpermision, which is built with that intent as a
        // real launch would be.
        Activity screen = Robolectric.buildActivity(checkpermision.class, launch).setup().get();
        Intent next;
        // The loop stops at the hub or at a screen that started nothing, and in the second case
        // the cast below fails the test.
        while (!(screen instanceof MainActivity2) && (next = shadowOf(screen).getNextStartedActivity()) != null) {
            print(screen);
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        print(screen);
        MainActivity2 hub = (MainActivity2) screen;
        assertFalse(hub.cards.isEmpty());
        for (JunkItemView card : hub.cards) {
            // The card's class name is the failure message, so a card with an empty container is
            // named.
            assertTrue(card.getClass().getSimpleName(), card.getContainer().getChildCount() > 0);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Prints a header with the screen's class name, then the text of its decor view tree.
     */
    private static void print(Activity screen) {
        StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + "\n");
        texts(screen.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    /**
     * Walks depth first in child order, and a view that is INVISIBLE or GONE is skipped with its
     * whole subtree. Buttons are TextViews, so their labels print too.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
