/*
 * Walks the clipboard card end to end: the scan finds one copied text, the detail screen lists it,
 * its clear button empties the clipboard and the list and checks the card, and a rescan then
 * counts zero.
 */
package app.junk.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bazinga.historyclean.R;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.ShowClipBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultScannerTest {

    @Test
    public void cardShowsCopiedTextAndClearEmptiesClipboard() {
        Activity hub = Robolectric.buildActivity(Activity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) hub.getSystemService(Context.CLIPBOARD_SERVICE);
        // One plain-text clip is the only item the scan should see.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "copied text"));
        DefaultScanner card = new DefaultScanner(hub, R.drawable.clip, R.string.clip);
        // A null executor is passed, and the scan has finished by the next line.
        card.runTask(null);
        assertEquals(1, card.getScanResult().getCount());

        card.openDetail();
        // The screen is built from the intent openDetail just started, as the system would launch
        // it.
        ShowClipBoardActivity screen = Robolectric.buildActivity(ShowClipBoardActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleview);
        assertEquals("copied text", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        screen.findViewById(R.id.bottomcard).performClick();
        // Clearing leaves an empty text clip rather than no clip, so getItemAt(0) still works.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(card.isChecked());

        // Back on the hub, the card reads the now empty clipboard.
        card.runTask(null);
        assertEquals(0, card.getScanResult().getCount());
    }
}
