/*
 * Checks that formatDuration drops partial seconds (5,999 ms gives 0:05) and shows hours only from
 * 3,600,000 ms.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateFormatterTest {
    @Test
    public void durationsShowHoursOnlyFromOneHour() {
        assertEquals("0:05", DateFormatter.formatDuration(5_999));
        assertEquals("12:03", DateFormatter.formatDuration(723_000));
        assertEquals("1:00:01", DateFormatter.formatDuration(3_601_000));
    }
}
