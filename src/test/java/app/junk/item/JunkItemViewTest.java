/*
 * Robolectric tests for the junk card's result display, its guard against opening an empty result,
 * its animated size counter, and how a rescan on the hub reports the freed size. The first test
 * drives one card outside any hub, and the second uses the cards a real hub built.
 */
package app.junk.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.common.FileInfo;
import bazinga.historyclean.R;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.MainActivity2;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.ZipScanner;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JunkItemViewTest {

    /**
     * Builds a card the way the tests need it, with a fresh container first and then its item
     * view, which gets a callback that does nothing.
     */
    static JunkItemView boundCard(AppCompatActivity a) {
        JunkItemView card = new ZipScanner(a, R.drawable.zip, R.string.zip_archive);
        card.setContainer(new LinearLayout(a));
        card.addItemView(() -> { });
        return card;
    }

    @Test
    public void resultShowsCountAndSizeAndAnEmptyResultShowsSuccess() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        JunkItemView card = boundCard(a);
        // Three items of 4096 bytes should show "3" and the size as formatted by the app's own
        // formatter, so the expected string does not depend on locale.
        card.updateResult(new FileInfo.ScanSummary(3, 4096));
        assertEquals("3", card.numText.getText().toString());
        assertEquals(DateFormatter.formatSize(a, 4096), card.getSizeText().getText().toString());
        assertEquals(View.VISIBLE, card.infoLayout.getVisibility());

        // A zero result switches the card to its success state: the size is hidden, the info row
        // stays in place but unseen, and the success icon shows.
        card.updateResult(new FileInfo.ScanSummary(0, 0));
        assertEquals(View.GONE, card.getSizeText().getVisibility());
        assertEquals(View.INVISIBLE, card.infoLayout.getVisibility());
        assertEquals(View.VISIBLE, card.getSuccIcon().getVisibility());

        // an empty result never opens the screen
        card.setScanResult(new FileInfo.ScanSummary(0, 0));
        // The flag is forced on so that only the empty result can keep the screen from opening.
        card.autoOpen = true;
        card.autoOpen();
        assertNull(shadowOf(a).getNextStartedActivity());

        // the size counter ends on its target, and a zero target hides the text
        JunkItemView.SizeCounter counter = new JunkItemView.SizeCounter(a, card.getSizeText(), 100, 0, "+ ");
        counter.duration = 0;
        counter.run();
        assertEquals("+ " + DateFormatter.formatSize(a, 0), card.getSizeText().getText().toString());
        assertEquals(View.GONE, card.getSizeText().getVisibility());
    }

    @Test
    public void rescanReportsTheFreedSizeToTheHubsIncreaseBar() {
        // Uses the first card of a real hub, because the freed size is added to the hub's own
        // total and bar.
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        JunkItemView card = a.cards.get(0);
        card.setScanResult(new FileInfo.ScanSummary(1, 5000));
        // Rescanning after a 5000-byte result adds those 5000 bytes to the hub's total, shows the
        // increase bar and resets the card's count to 0.
        card.startScan();
        assertEquals(5000, a.totalIncrease);
        assertEquals(View.VISIBLE, a.mainView.findViewById(R.id.increasebar).getVisibility());
        assertEquals(0, card.getScanResult().getCount());
    }
}
