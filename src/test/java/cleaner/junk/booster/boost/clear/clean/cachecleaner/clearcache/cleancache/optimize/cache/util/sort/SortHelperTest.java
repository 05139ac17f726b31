/*
 * Binds a SortHelper to a button in a bare activity, with a default order of 2 under the key
 * "test_sort". It then clicks the button, picks the second row of the dialog that opens, and
 * checks that index 1 both reaches the listener and becomes the stored order.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.sort;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SortHelperTest {
    @Test
    public void choiceIsSavedUnderTheKeyAndPassedOn() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // AppCompat dialogs need a Theme.AppCompat theme; without one, opening the sort dialog
        // would throw.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        Button button = new Button(activity);
        button.setId(7);
        activity.setContentView(button);
        // A one-element array lets the anonymous listener store the picked id, because captured
        // locals must be effectively final.
        final int[] picked = {-1};
        SortHelper helper = new SortHelper();
        helper.init(activity, 7, "test_sort", 2, new SortListener() {
            @Override
            public void onSortChanged(int sortId) {
                picked[0] = sortId;
            }
        }, android.R.string.ok, android.R.string.cancel, android.R.string.copy);
        assertEquals(2, helper.getSortOrder(activity));

        button.performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(1), 1, 1);

        assertEquals(1, picked[0]);
        assertEquals(1, helper.getSortOrder(activity));
    }
}
