/*
 * Robolectric tests for the file list screen that several scanner cards open, covering which files
 * it shows, sorting, deletion, the details sheet, folder view, select-all and image preview. Each
 * test plants files in shared storage, lets a card scan them and open its detail screen through
 * the hub activity, then builds ShowBigFileActivity from the intent the hub started. AsyncTasks
 * run inline and the main looper is drained after opening and after deleting, so results are in
 * place before the checks. Files are matched to adapter entries through FileInfo keys that carry
 * only the path.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.common.FileInfo;
import app.junk.item.AudioScanner;
import app.junk.item.FileCard;
import app.junk.item.LargeFileScanner;

import bazinga.historyclean.R;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.MainActivity2;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.photo.ImagePreviewActivity;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.ScreenshotScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShowBigFileActivityTest {
    private Activity hub;

    @Before
    public void setUp() {
        // Runs AsyncTasks on the calling thread, so scans and deletions finish within the action
        // that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Plain activity that the cards use to start their detail screens; the tests read the
        // intents it started.
        hub = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Creates the file and its folders with the given length through setLength; no content is
     * written.
     */
    private File file(String name, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        raf.setLength(size);
        raf.close();
        return file;
    }

    /** The hub's path: the card scans, then opens its screen. */
    private ShowBigFileActivity open(FileCard card) {
        // The scan runs before openDetail, because the screen shows the files this card found.
        card.runTask(null);
        card.openDetail();
        ShowBigFileActivity activity = Robolectric.buildActivity(ShowBigFileActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        // Drains what the screen posted while loading, so its list is filled before the test reads
        // it.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FileInfo info(File file) {
        // The assertions compare these keys with adapter entries and use indexOf on them, so they
        // rely on FileInfo equality matching entries for the same path.
        return new FileInfo(file.getPath(), 0, 0);
    }

    private static View row(ShowBigFileActivity a, File file, int id) {
        // Finds the file's adapter position, then its view holder; the row has to be laid out, or
        // findViewHolderForAdapterPosition returns null.
        int position = a.allFilesAdapter.data.indexOf(info(file));
        return a.allFilesList.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private AudioScanner audio() {
        // Audio card, which lists the .mp3 files.
        return new AudioScanner(hub, R.drawable.musicmain, R.string.audio);
    }

    @Test
    public void showsTheFilesOfTheCardOfThisLaunch() throws Exception {
        File song = file("t/a.mp3", 10);
        // 20L << 20 is 20,971,520 bytes; the 10-byte song appears only under the audio card and
        // the big binary only under the large-file card.
        File big = file("t/b.bin", 20L << 20);
        ShowBigFileActivity first = open(audio());
        assertEquals(Arrays.asList(info(song)), first.allFilesAdapter.data);
        // A second launch with another card has to show that card's files, not those of the first
        // screen.
        ShowBigFileActivity second = open(new LargeFileScanner(hub, R.drawable.bigfile, R.string.bigfiles));
        assertEquals(Arrays.asList(info(big)), second.allFilesAdapter.data);
        assertEquals("Large files", text(second, R.id.title));
    }

    @Test
    public void sortChoiceReordersTheListAndIsKept() throws Exception {
        File small = file("t/small.mp3", 10);
        File large = file("t/large.mp3", 30);
        ShowBigFileActivity a = open(audio());
        a.findViewById(R.id.sort).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Choice 0 puts large (30 bytes) before small (10 bytes) and is saved as bigfile_sort 0 in
        // the "setting" preferences.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        assertEquals(Arrays.asList(info(large), info(small)), a.allFilesAdapter.data);
        assertEquals(0, a.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("bigfile_sort", -1));

        // A saved choice of 1 makes the next opening list small before large.
        a.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt("bigfile_sort", 1).commit();
        assertEquals(Arrays.asList(info(small), info(large)), open(audio()).allFilesAdapter.data);
    }

    @Test
    public void nameSortLabelSaysItsOrder() throws Exception {
        File a = file("t/a.mp3", 10);
        File b = file("t/b.mp3", 10);
        ShowBigFileActivity s = open(audio());
        s.findViewById(R.id.sort).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int i = 0;
        // Finds the choice by its label, so its index does not need to be known.
        while (!"Name: Z to A".equals(choices.getItemAtPosition(i).toString())) {
            i++;
        }
        choices.performItemClick(choices.getChildAt(i), i, 0);
        assertEquals(Arrays.asList(info(b), info(a)), s.allFilesAdapter.data);
    }

    @Test
    public void deletingTheSelectionRemovesTheFilesAndRecounts() throws Exception {
        File keep = file("t/keep.mp3", 10);
        File gone = file("t/gone.mp3", 30);
        FileCard card = audio();
        ShowBigFileActivity a = open(card);
        // Checking a row adds that file to the selection and shows the delete text.
        row(a, gone, R.id.check).performClick();
        assertEquals(Arrays.asList(info(gone)), a.selectedFiles);
        assertEquals(View.VISIBLE, a.findViewById(R.id.deletetext).getVisibility());

        // The bottom card first shows a confirm bar; nothing is deleted until doconfirm is
        // clicked.
        a.findViewById(R.id.bottomcard).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.confirmbar).getVisibility());
        a.findViewById(R.id.doconfirm).performClick();
        // Drains the updates the deletion posted before checking the files, the list and the card.
        idle();

        assertFalse(gone.exists());
        assertTrue(keep.exists());
        assertEquals(Arrays.asList(info(keep)), a.allFilesAdapter.data);
        // The card's own items lose the deleted file as well, and its path is recorded in
        // MainActivity2.deletedPaths.
        assertEquals(Arrays.asList(info(keep)), card.items);
        assertTrue(MainActivity2.deletedPaths.contains(gone.getPath()));
        assertTrue(a.selectedFiles.isEmpty());
        assertEquals(View.GONE, a.findViewById(R.id.deletetext).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bigfileresult).getVisibility());
    }

    @Test
    public void deletingTheLastNewFileEmptiesTheNewTab() throws Exception {
        File old = file("t/old.mp3", 10);
        // 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, thirty days back, so only recent counts as
        // new.
        old.setLastModified(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000);
        File recent = file("t/recent.mp3", 30);
        ShowBigFileActivity a = open(audio());
        // Tab 0's message view is visible while a new file is listed, and gone once the last new
        // file is deleted.
        assertEquals(View.VISIBLE, a.tabLayout.getMsgView(0).getVisibility());
        row(a, recent, R.id.check).performClick();
        a.findViewById(R.id.bottomcard).performClick();
        a.findViewById(R.id.doconfirm).performClick();
        idle();

        assertEquals(View.GONE, a.tabLayout.getMsgView(0).getVisibility());
    }

    @Test
    public void detailsSheetShowsTheFileOpensItAndItsFolder() throws Exception {
        File song = file("t/note.mp3", 2048);
        ShowBigFileActivity a = open(audio());
        row(a, song, R.id.clickablearea).performClick();
        assertEquals("note.mp3", text(a, R.id.bottomname));
        assertEquals(song.getPath(), text(a, R.id.bottompath));
        // Opening the file starts ACTION_VIEW with a content URI, not a file path.
        a.findViewById(R.id.openfile).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());

        // Reopens the sheet, which the first back press then closes without leaving.
        row(a, song, R.id.clickablearea).performClick();
        a.onBackPressed();
        assertFalse(a.bottomPanelShown);
        row(a, song, R.id.clickablearea).performClick();
        // Tapping the path opens its folder, t, as a sub list holding its single file; back
        // returns to the Audio list, and only the next back finishes.
        a.findViewById(R.id.bottompath).performClick();
        assertEquals("t", text(a, R.id.title));
        assertEquals(Arrays.asList(info(song)), a.fileSubAdapter.data);
        a.onBackPressed();
        assertEquals("Audio", text(a, R.id.title));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void selectAllTakesEveryFileAgainAfterAFolderWasOpened() throws Exception {
        File here = file("t/a.mp3", 10);
        file("u/b.mp3", 10);
        ShowBigFileActivity a = open(audio());
        row(a, here, R.id.clickablearea).performClick();
        a.findViewById(R.id.bottompath).performClick();
        a.onBackPressed();
        // Select-all after leaving the folder view has to take both files, including u/b.mp3 from
        // outside the opened folder.
        a.findViewById(R.id.checkall).performClick();
        assertEquals(2, a.selectedFiles.size());
    }

    @Test
    public void previewFromAGridTileDeletesThePictureAndMovesOn() throws Exception {
        File one = file("Pictures/Screenshots/1.png", 10);
        File two = file("Pictures/Screenshots/2.png", 20);
        // The screenshot card lists Pictures/Screenshots; tapping a tile starts the image preview.
        ShowBigFileActivity a = open(new ScreenshotScanner(hub, R.drawable.screenshot, R.string.screenshots));
        row(a, one, R.id.clickablearea).performClick();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        int position = a.allFilesAdapter.data.indexOf(info(one));
        // The position depends on the list's sort, so the expected title is built from where 1.png
        // actually sits, out of 2 images.
        assertEquals((position + 1) + " / 2", text(preview, R.id.title));

        preview.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the positive button has deleted the picture, idling delivers the updates; the
        // preview moves on to 2.png and its title becomes "1 / 1".
        idle();
        assertFalse(one.exists());
        assertEquals(1, ImagePreviewActivity.imageList.size());
        assertEquals(two.getPath(), preview.currentItem.getPath());
        assertEquals("1 / 1", text(preview, R.id.title));
    }
}
