package app.ads;

/**
 * Ad unit ids and the gate that spaces interstitials out: every user action raises the state,
 * and an interstitial may show only while it is above 0. Showing one sets it back.
 */
public class AdIds {
    public static final int START_STATE = -2;

    public static String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static int state = START_STATE;

    public static int getState() {
        return state;
    }

    public static void incrementState() {
        state++;
    }

    /**
     * Called when an interstitial is about to show, so the next one needs fresh actions.
     */
    public static void markFailed() {
        state = START_STATE;
    }
}
