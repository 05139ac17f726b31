package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateFormatterTest {
    @Test
    public void durationsShowMinutesAndHoursOnlyWhenReached() {
        assertEquals("0:05", DateFormatter.formatDuration(5_999));
        assertEquals("12:03", DateFormatter.formatDuration(723_000));
        assertEquals("1:00:01", DateFormatter.formatDuration(3_601_000));
    }

    @Test
    public void sizesUseThePlatformFormat() {
        assertEquals("1.5 kB", DateFormatter.formatSize(RuntimeEnvironment.getApplication(), 1500));
    }
}
