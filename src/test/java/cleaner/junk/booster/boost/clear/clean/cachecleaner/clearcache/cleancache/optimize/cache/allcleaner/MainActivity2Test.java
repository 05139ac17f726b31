/*
 * Robolectric tests for the hub activity: how cards are placed, scanned, opened and refreshed
 * after deletions, and the theme toggle. They also cover the game tab's web page and error retry,
 * back press, the cards for system screens, the interstitial gate, the title bar's lift on scroll,
 * and the start activity that forwards to the hub. Static state such as deletedPaths and
 * adsDisabled is shared across activities, so tests either clear it through the code or restore
 * it.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ads.AdIds;
import app.common.FileInfo;
import app.junk.item.JunkItemView;
import app.junk.item.process.CleanState;
import bazinga.historyclean.R;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile.ShowBigFileActivity;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.ZipScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    /**
     * Polls up to 300 rounds, each moving the main looper clock 60 ms and sleeping 20 ms of real
     * time so background threads can progress. That is about 6 s of real time, and the condition
     * is asserted once more at the end.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the first card of the given type, or null when the hub has none.
     */
    static JunkItemView card(MainActivity2 a, Class<?> type) {
        for (JunkItemView c : a.cards) if (type.isInstance(c)) return c;
        return null;
    }

    static String num(JunkItemView c) {
        return c.numText.getText().toString();
    }

    @Test
    public void cardsShowTheirScanAndOpenTheirScreen_thenDeletedPathsReachThemOnRestart() throws Exception {
        File zip = new File(Environment.getExternalStorageDirectory(), "a.zip");
        // A 2048-byte zip file on external storage gives the zip card exactly one item to find.
        try (FileOutputStream out = new FileOutputStream(zip)) { out.write(new byte[2048]); }
        ActivityController<MainActivity2> c = Robolectric.buildActivity(MainActivity2.class).setup();
        MainActivity2 a = c.get();
        JunkItemView zipCard = card(a, ZipScanner.class);
        assertEquals(a.mainView.findViewById(R.id.contenttainer5), zipCard.getContainer());
        // cards without a container of their own take the fallback containers in order
        assertEquals(a.mainView.findViewById(R.id.contenttainer1), card(a, CleanState.class).getContainer());
        View row = zipCard.getContainer().getChildAt(0);
        row.performClick();
        // Before the scan finishes, a click on the row starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity()); // not scanned yet

        await(() -> zipCard.autoOpen && "1".equals(num(zipCard)));
        assertEquals(View.VISIBLE, zipCard.getSizeText().getVisibility());
        row.performClick();
        assertEquals(ShowBigFileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        assertTrue(zip.delete());
        // The deleted path is recorded statically, so the hub can apply it when it comes back.
        MainActivity2.collectDeletedPaths(Collections.singletonList(new FileInfo(zip.getPath(), 0, 0)));
        // The card is checked first so the test can see the restart clear the check.
        zipCard.setChecked(true);
        // The full pause-to-resume cycle through restart applies the recorded deletion: the count
        // drops to "0", the check clears and the static list is emptied.
        c.pause().stop().restart().start().resume();
        assertEquals("0", num(zipCard));
        assertFalse(zipCard.isChecked());
        assertTrue(MainActivity2.deletedPaths.isEmpty());
    }

    @Test
    public void themeButtonTogglesRecoloursAndPersists() {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The hub uses the black style while no theme has been saved.
        assertEquals(R.style.AppTheme_black, a.getThemeResId()); // night before any choice
        TextView title = a.mainView.findViewById(R.id.title);
        a.mainView.findViewById(R.id.theme22).performClick();
        assertEquals(0xff000000, title.getCurrentTextColor());
        // Reading with a default of 1 means a 0 result can only come from the write the toggle
        // made.
        assertEquals(0, RuntimeEnvironment.getApplication()
                .getSharedPreferences("set", 0).getInt("themenew", 1));
        // A fresh hub reads the saved day theme and uses the normal style.
        MainActivity2 b = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertEquals(R.style.AppTheme, b.getThemeResId());
    }

    @Test
    public void gameTabShowsWebPageAndErrorShowsRefresh() {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        a.findViewById(R.id.gamearea).performClick();
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom2).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.bottom1).getVisibility());
        // The game tab's web view must have loaded a URL that contains gameCenter.
        assertTrue(shadowOf(a.webView).getLastLoadedUrl().contains("gameCenter"));

        // A minimal main-frame request, so the client treats the error as a failure of the page
        // itself.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://x"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "offline"; }
        };
        // The error goes to the client the hub installed on its web view, which shows the refresh
        // view and clears pageLoadOk.
        shadowOf(a.webView).getWebViewClient().onReceivedError(a.webView, request, error);
        assertEquals(View.VISIBLE, a.refreshView.getVisibility());
        assertFalse(a.pageLoadOk);
        a.refreshView.performClick();
        assertEquals(View.GONE, a.refreshView.getVisibility());
        // Pressing refresh hides the view and sets pageLoadOk right away, before any new page
        // loads.
        assertTrue(a.pageLoadOk);

        a.findViewById(R.id.cleanerarea).performClick();
        assertEquals(0, a.viewPager.getCurrentItem());
    }

    @Test
    public void backRightAfterLaunchLeavesFromTheCleanerPage() {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        a.onBackPressed();
        // Back pressed on the cleaner page right after launch kills the app's own process, as the
        // shadow records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void otherCardsAppearOnlyWhenTheirTargetResolves() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "Usage";
        // Only the usage access settings intent resolves, so the list gets exactly one card.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), info);
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ViewGroup list = a.mainView.findViewById(R.id.listcontainer);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void interstitialGateOpensAfterEnoughActionsAndNoAdShows() throws Exception {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Waits for the hub to create its interstitial ad.
        await(() -> a.interstitialAd != null);
        assertEquals(-2, AdIds.getState());
        a.showInterstitialAd();
        a.showInterstitialAd();
        // Two calls are not enough to open the gate.
        assertFalse(a.pendingAd); // gate still closed
        a.showInterstitialAd();
        assertTrue(a.pendingAd); // gate open, but the stand-in never fills
        assertFalse(a.interstitialAd.isLoaded());

        // The static flag is restored in finally so later tests still load ads.
        MainActivity2.adsDisabled = true;
        try {
            a.nativeAd = null;
            // With ads disabled, the load leaves nativeAd null.
            a.loadInterstitialAds();
            assertNull(a.nativeAd);
        } finally {
            MainActivity2.adsDisabled = false;
        }
    }

    @Test
    public void titleBarLiftsWhenTheListScrolls() {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ScrollView scroll = a.mainView.findViewById(R.id.scroll);
        View top = a.mainView.findViewById(R.id.topc);
        // The scroll view is measured and laid out at 480 by 200, because scrollTo has no range to
        // move in until it has a size.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 200);
        // Scrolling down 50 raises the top bar and shows the title divider, and going back to 0
        // drops the elevation to 0.
        scroll.scrollTo(0, 50);
        assertTrue(top.getElevation() > 0);
        assertEquals(View.VISIBLE, a.mainView.findViewById(R.id.titlediv).getVisibility());
        scroll.scrollTo(0, 0);
        assertEquals(0f, top.getElevation(), 0f);
    }

    @Test
    public void emptyActivityOpensTheHub() {
        EmptyActivity e = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        // The start activity forwards to the hub and finishes itself.
        Intent next = shadowOf(e).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(e.isFinishing());
    }
}
