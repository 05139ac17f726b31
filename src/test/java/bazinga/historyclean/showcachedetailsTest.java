/*
 * Checks that the title and items handed to showcachedetails.setData show on the built screen,
 * with one list row per item in the order given.
 */
package bazinga.historyclean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.junk.tools.JunkItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class showcachedetailsTest {
    @Test
    public void listsWhatSetDataGave() {
        // setData is static and runs before the activity is built, since the checks below expect
        // setup to show this data.
        showcachedetails.setData("Caches", Arrays.asList(new JunkItem(null, "One", 2048, "/c/one"),
                new JunkItem(null, "Two", 4096, "/c/two")), false, 0);
        showcachedetails screen = Robolectric.buildActivity(showcachedetails.class).setup().get();
        // Runs queued main-thread work so the list's rows exist before getChildAt is used.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Caches", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recycleview);
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 1 is the second row, so it holds the second item, "Two".
        assertEquals("Two", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
    }
}
