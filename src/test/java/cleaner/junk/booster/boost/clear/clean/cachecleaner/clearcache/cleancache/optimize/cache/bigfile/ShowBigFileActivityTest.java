package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import app.common.FileInfo;
import app.junk.item.AudioScanner;
import app.junk.item.FileCard;
import app.junk.item.LargeFileScanner;

import bazinga.historyclean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShowBigFileActivityTest {
    private Activity hub;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        hub = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private File file(String name, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "t/" + name);
        file.getParentFile().mkdirs();
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        raf.setLength(size);
        raf.close();
        return file;
    }

    /** The hub's path: the card scans, then opens its screen. */
    private ShowBigFileActivity open(FileCard card) {
        card.runTask(null);
        card.openDetail();
        ShowBigFileActivity activity = Robolectric.buildActivity(ShowBigFileActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static FileInfo info(File file) {
        return new FileInfo(file.getPath(), 0, 0);
    }

    @Test
    public void showsTheFilesOfTheCardOfThisLaunch() throws Exception {
        File song = file("a.mp3", 10);
        File big = file("b.bin", 20L << 20);
        ShowBigFileActivity first = open(new AudioScanner(hub, R.drawable.musicmain, R.string.audio));
        assertEquals(Arrays.asList(info(song)), first.allFilesAdapter.data);
        ShowBigFileActivity second = open(new LargeFileScanner(hub, R.drawable.bigfile, R.string.bigfiles));
        assertEquals(Arrays.asList(info(big)), second.allFilesAdapter.data);
        assertEquals("Large files", ((TextView) second.findViewById(R.id.title)).getText().toString());
        System.out.println("children " + second.allFilesList.getChildCount() + " " + second.allFilesList.getWidth());
    }
}
