/*
 * Runs the hub's file cards against real files on the emulated shared storage. One test checks
 * which files each card lists, one checks that cleaning from a detail screen deletes the files and
 * records the time, and one checks that paths deleted elsewhere drop out of a card's count when
 * the hub restarts.
 */
package app.junk.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import app.common.FileInfo;
import bazinga.historyclean.R;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.CommonCleanNoNeedSelectActivity;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.MainActivity2;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.ScreenshotScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FileCardsTest {

    /**
     * Creates the file, and any missing parent folders, under shared storage with the given length
     * but no written content.
     */
    static File make(String path, long size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(size);
        out.close();
        return file;
    }

    /**
     * Scans synchronously and returns the sorted file names, e.g. "[report.pdf, sent.txt]", so the
     * result does not depend on scan order.
     */
    static String names(JunkItemView card) {
        card.runTask(null);
        List<String> names = new ArrayList<>();
        for (FileInfo info : card.items) {
            names.add(new File(info.getPath()).getName());
        }
        Collections.sort(names);
        return names.toString();
    }

    /**
     * Finds the hub's first card of that class; a missing card fails the test with the class as
     * message.
     */
    static <T> T card(MainActivity2 hub, Class<T> type) {
        for (JunkItemView card : hub.cards) {
            if (type.isInstance(card)) {
                return type.cast(card);
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void eachCardFindsItsKindOfFiles() throws IOException {
        make("Pictures/Screenshots/shot.png", 10);
        make("DCIM/Camera/camera.mp4", 10);
        make("WhatsApp/Media/app.mp4", 10);
        make("Download/report.pdf", 10);
        make("Download/game.apk", 10);
        make("Music/song.mp3", 10);
        make("Backup/old.zip", 10);
        make("bluetooth/sent.txt", 10);
        make("UCBrowser/download/page.bin", 10);
        // 11L << 20 is 11,534,336 bytes, the only file here big enough for the large file card.
        make("Movies/big.bin", 11L << 20);
        make("DCIM/.thumbnails/thumb.jpg", 10);
        // An empty folder inside an otherwise empty one; only "inner" is expected, since "Empty"
        // still holds a folder.
        new File(Environment.getExternalStorageDirectory(), "Empty/inner").mkdirs();
        // Maps a card's simple class name to its sorted file names; a file can appear on several
        // cards, such as report.pdf on DocScanner and SystemDownloadScanner.
        Map<String, String> expected = new HashMap<>();
        expected.put("ScreenshotScanner", "[shot.png]");
        expected.put("EmptyFolderType", "[inner]");
        expected.put("ThumbnailType", "[thumb.jpg]");
        expected.put("ImageScanner", "[game.apk]");
        expected.put("ZipScanner", "[old.zip]");
        expected.put("DocScanner", "[report.pdf, sent.txt]");
        expected.put("VideoSystemScanner", "[camera.mp4]");
        expected.put("VideoAppScanner", "[app.mp4]");
        expected.put("QueryScanner", "[page.bin]");
        expected.put("LargeFileScanner", "[big.bin]");
        expected.put("SystemDownloadScanner", "[game.apk, report.pdf]");
        expected.put("BluetoothScanner", "[sent.txt]");
        expected.put("AudioScanner", "[song.mp3]");

        MainActivity2 hub = Robolectric.buildActivity(MainActivity2.class).setup().get();
        int checked = 0;
        for (JunkItemView card : hub.cards) {
            String name = card.getClass().getSimpleName();
            // Cards not in the map are skipped, so the count below is what proves every expected
            // card exists.
            if (expected.containsKey(name)) {
                assertEquals(name, expected.get(name), names(card));
                for (FileInfo info : card.items) {
                    // the APK is not installed, on every card that lists it
                    assertEquals(name, info.getPath().endsWith(".apk") ? 1 : 0, info.installState);
                }
                checked++;
            }
        }
        // Equals the thirteen map entries.
        assertEquals(13, checked);
    }

    @Test
    public void cleanAllDeletesTheListedFilesAndReportsTheResult() throws IOException {
        File thumb = make("DCIM/.thumbnails/a.jpg", 10);
        MainActivity2 hub = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ThumbnailType card = card(hub, ThumbnailType.class);
        // Scanned first so the detail screen opens with the thumbnail listed.
        card.runTask(null);
        card.openDetail();
        // Runs AsyncTasks inline so the deletion happens within the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CommonCleanNoNeedSelectActivity screen = Robolectric.buildActivity(CommonCleanNoNeedSelectActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.bottomcard).performClick();
        // Drains work posted to the main thread, such as result updates, before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(thumb.exists());
        // The clean stores a timestamp under this key, so any positive value shows it ran.
        assertTrue(screen.prefs.getLong("lastcleansuccthumb", 0) > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bigfileresult).getVisibility());
        // back on the hub, the card shows nothing left
        assertTrue(card.hidden);
    }

    @Test
    public void deletedPathsLeaveTheCardsCount() throws IOException {
        File one = make("Pictures/Screenshots/one.png", 10);
        make("Pictures/Screenshots/two.png", 10);
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        JunkItemView card = card(controller.get(), ScreenshotScanner.class);
        card.runTask(null);
        // Shows the two-file count first, so the later check sees a real change.
        card.updateResult(card.getScanResult());

        // Shared static set; the hub's restart applies it to the card.
        MainActivity2.deletedPaths.add(one.getPath());
        // The restart brings the count from 2 to 1 on both the result and the number label.
        controller.pause().stop().restart();
        assertEquals(1, card.getScanResult().getCount());
        assertEquals("1", card.numText.getText().toString());
    }
}
