/*
 * Checks FileInfo's six sort orders, equality by path alone, and the totals of ScanSummary.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileInfoTest {
    /**
     * Fixtures differ in name, size and time so each order gives a distinct result: sizes
     * 300/100/200, times 10/30/20.
     */
    private final FileInfo a = new FileInfo("/sdcard/b.mp4", 300, 10);
    private final FileInfo b = new FileInfo("/sdcard/a.zip", 100, 30);
    private final FileInfo c = new FileInfo("/sdcard/c.apk", 200, 20);

    private List<FileInfo> sorted(int order) {
        List<FileInfo> list = new ArrayList<>(Arrays.asList(a, b, c));
        FileInfo.sort(list, order);
        return list;
    }

    @Test
    public void sortFollowsTheChoosersOrders() {
        // Orders 0 and 1 sort by size, largest then smallest first; 2 and 3 by time, newest then
        // oldest; 4 and 5 by name, A to Z then Z to A.
        assertEquals(Arrays.asList(a, c, b), sorted(0));
        assertEquals(Arrays.asList(b, c, a), sorted(1));
        assertEquals(Arrays.asList(b, c, a), sorted(2));
        assertEquals(Arrays.asList(a, c, b), sorted(3));
        assertEquals(Arrays.asList(b, a, c), sorted(4));
        assertEquals(Arrays.asList(c, a, b), sorted(5));
    }

    @Test
    public void recordsOfOnePathAreOneFile() {
        List<FileInfo> selected = new ArrayList<>(Arrays.asList(a));
        // Size and time differ, yet contains and removeAll match, so equality goes by path.
        assertTrue(selected.contains(new FileInfo("/sdcard/b.mp4", 0, 0)));
        selected.removeAll(Arrays.asList(new FileInfo("/sdcard/b.mp4", 1, 1)));
        assertTrue(selected.isEmpty());
    }

    @Test
    public void summaryCountsAndAddsSizes() {
        FileInfo.ScanSummary summary = new FileInfo.ScanSummary(Arrays.asList(a, b, c));
        assertEquals(3, summary.getCount());
        // 300 + 100 + 200 = 600.
        assertEquals(600L, summary.getSize());
        assertEquals("apk", c.getSuffix());
        // getSuffix gives "apk" without the dot; getExtension gives the upper-case "MP4".
        assertEquals("MP4", a.getExtension());
    }
}
