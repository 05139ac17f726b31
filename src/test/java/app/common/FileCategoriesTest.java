/*
 * Loads three files into FileCategories and checks the groupings it builds (new files, types,
 * folders, extensions), then that sort reorders folder files and extensions in place.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileCategoriesTest {
    @Test
    public void groupsByTypeFolderExtensionAndAge() {
        long now = System.currentTimeMillis();
        FileInfo photo = new FileInfo("/sdcard/DCIM/a.jpg", 10, now);
        // Thirty days old (30 × 86,400,000 ms), unlike photo, which is stamped now.
        FileInfo clip = new FileInfo("/sdcard/DCIM/b.mp4", 300, now - 30L * 86400000);
        FileInfo zip = new FileInfo("/sdcard/Download/c.zip", 50, now - 30L * 86400000);
        List<FileInfo> files = new ArrayList<>(Arrays.asList(photo, clip, zip));
        FileCategories categories = new FileCategories();
        List<FileCategories.Category> dirs = categories.dirs;
        categories.load(RuntimeEnvironment.getApplication(), files);

        // Only the file stamped now counts as new.
        assertEquals(Arrays.asList(photo), categories.newFiles.files);
        assertEquals(3, categories.getTypes().size());
        assertEquals(FileCategories.IMAGE, categories.getTypes().get(0).getType());
        assertEquals(FileCategories.VIDEO, categories.getTypes().get(1).getType());
        assertEquals(FileCategories.ARCHIVE, categories.getTypes().get(2).getType());
        // default order 2: the folder with the newest file first
        assertSame(dirs, categories.dirs);
        // DCIM holds photo and clip: count 2, size 10 + 300 = 310.
        assertEquals("DCIM", dirs.get(0).name);
        assertEquals(2, dirs.get(0).count);
        assertEquals(310L, dirs.get(0).getTotalSize());
        assertEquals("/sdcard/Download", dirs.get(1).getPath());
        // load also links each file back to its folder Category.
        assertSame(dirs.get(0), photo.getFolder());
        assertEquals(3, categories.getExtensions().size());

        // Order 0 is largest first: clip (300) before photo (10), and MP4 heads the extensions.
        categories.sort(0);
        assertEquals("DCIM", dirs.get(0).name);
        assertEquals(Arrays.asList(clip, photo), dirs.get(0).files);
        assertEquals("MP4", categories.getExtensions().get(0).name);
        // Order 4 is by name ascending, so JPG precedes MP4 and ZIP.
        categories.sort(4);
        assertEquals("JPG", categories.getExtensions().get(0).name);
    }
}
