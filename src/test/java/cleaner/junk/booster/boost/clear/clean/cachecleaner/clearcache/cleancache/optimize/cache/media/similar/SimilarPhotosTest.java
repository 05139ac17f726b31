/*
 * Writes three 256-pixel PNGs into the emulated camera folder before each test, then checks the
 * photo scans and the similar-photo delete flow against them. sharp and blurred share a
 * left-to-right grey gradient and differ only by a checkerboard, while other puts the checkerboard
 * on a top-to-bottom gradient. The third test starts the hub, opens the similar-photo screen from
 * its card, confirms the delete, and checks the files, the list and the hub's recount.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import bazinga.historyclean.R;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.MainActivity2;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.photo.BitmapBO;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.photo.SimPicActivity;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.photo.BlurPhotosScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SimilarPhotosTest {
    File sharp, blurred, other;

    /**
     * A grey gradient across (or down) the picture, with a fine checkerboard on it when sharp.
     */
    static File picture(String name, boolean across, boolean sharp) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 256; y++) {
            for (int x = 0; x < 256; x++) {
                // Maps position 0..255 onto 32..223 (x = 255 gives 765 / 4 = 191, plus 32 is 223);
                // with the ±30 checkerboard, values stay in 2..253, inside a colour channel's
                // range.
                int v = (across ? x : y) * 3 / 4 + 32;
                if (sharp) {
                    // Squares of 4 by 4 pixels alternate by the parity of x / 4 + y / 4; x = 5, y
                    // = 0 gives 1, so that pixel is darkened.
                    v += (x / 4 + y / 4) % 2 == 0 ? 30 : -30;
                }
                bitmap.setPixel(x, y, Color.rgb(v, v, v));
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the scans read back exactly the drawn pixels; the quality argument
        // has no effect on PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Before
    public void makePictures() throws IOException {
        sharp = picture("sharp.png", true, true);
        blurred = picture("blurred.png", true, false);
        other = picture("other.png", false, true);
    }

    @Test
    public void alikePicturesGroupAndTheSharpestIsBest() {
        // runTask(null) runs on the test thread; the assertions then expect one group of the two
        // across-gradient pictures, with bestPic set only on the checkerboarded one.
        CleanController card = new CleanController(RuntimeEnvironment.getApplication(), 0, 0);
        card.runTask(null);
        assertEquals(1, card.groups.size());
        assertEquals(2, card.groups.get(0).getImages().size());
        for (BitmapBO image : card.groups.get(0).getImages()) {
            assertFalse(image.getPicPath().equals(other.getPath()));
            assertEquals(image.getPicPath().equals(sharp.getPath()), image.bestPic);
        }
        assertEquals(2, card.getScanResult().getCount());
    }

    @Test
    public void onlyTheBlurredPictureIsBlurry() {
        BlurPhotosScanner card = new BlurPhotosScanner(RuntimeEnvironment.getApplication(), 0, 0);
        card.runTask(null);
        assertEquals(1, card.items.size());
        assertEquals(blurred.getPath(), card.items.get(0).getPath());
    }

    @Test
    public void autoSelectThenDeleteRemovesExactlyTheSelectedFiles() {
        // the hub's own scans run, and end before the card is opened
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Runnable::run makes each AsyncTask body run inline, so setup returns only after those
        // scans; idling the main looper then delivers what they posted.
        ActivityController<MainActivity2> hub = Robolectric.buildActivity(MainActivity2.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        CleanController card = null;
        // Keeps the last CleanController among the cards; with none, card stays null and
        // openDetail fails the test.
        for (Object c : hub.get().cards) {
            if (c instanceof CleanController) {
                card = (CleanController) c;
            }
        }
        card.openDetail();
        // Replays the intent that openDetail is expected to have started, so the screen gets the
        // same extras.
        SimPicActivity screen = Robolectric.buildActivity(SimPicActivity.class,
                shadowOf(hub.get()).getNextStartedActivity()).setup().get();

        // auto-select is on: all but the best picture
        assertEquals(1, screen.getSelectedCount());
        // Taken before the delete, since File.length() gives 0 once the file is gone.
        long freed = blurred.length();
        screen.findViewById(R.id.bottomcard).performClick();
        // the delete runs on a worker; the groups the list shows change only on the main thread
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            // Joining the worker means the delete is done when the confirm click returns, while
            // anything it posts to the paused main looper waits for idle().
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        screen.findViewById(R.id.doconfirm).performClick();
        assertFalse(blurred.exists());
        // Still filled because the looper is not yet idled, which shows that the list update is
        // posted rather than made on the worker.
        assertFalse(screen.similarAdapter.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sharp.exists() && other.exists());
        assertTrue(screen.similarAdapter.isEmpty());
        assertTrue(MainActivity2.deletedPaths.contains(blurred.getPath()));

        // back on the hub the card recounts
        hub.pause().stop().restart();
        // The restart runs the hub's stop and start callbacks again; the remaining sharp picture
        // has no alike partner, so nothing is expected to be counted.
        assertEquals(0, card.getScanResult().getCount());
        // the kept picture left the card with its group, but only the deleted one was freed
        assertEquals(freed, hub.get().totalIncrease);
    }
}
