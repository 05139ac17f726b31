/*
 * Checks the interstitial counter: from -2, two incrementState calls leave getState not positive,
 * a third makes it positive, and after markFailed one more call is not positive.
 */
package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdIdsTest {
    @Test
    public void interstitialsNeedThreeActionsAfterStartOrShow() {
        AdIds.state = -2;
        AdIds.incrementState();
        AdIds.incrementState();
        assertFalse(AdIds.getState() > 0);
        AdIds.incrementState();
        assertTrue(AdIds.getState() > 0);
        AdIds.markFailed();
        AdIds.incrementState();
        assertFalse(AdIds.getState() > 0);
    }
}
