package bazinga.historyclean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.MainActivity2;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.cache.CleanCacheActivity;

/**
 * The hand-over into the program: it opens the hub. Started by Service with cleaned=true, it hands
 * that result back to the CleanCacheActivity that started the Service flow instead.
 */
public class scan extends Activity {
    /**
     * Read by the hub: when set, the cards that open web pages are left out.
     */
    public static boolean webFallbackDisabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("cleaned", false)) {
            // CLEAR_TOP with SINGLE_TOP brings back the running CleanCacheActivity, which reads
            // the result in onNewIntent.
            startActivity(new Intent(this, CleanCacheActivity.class).putExtra("cleaned", true)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            startActivity(new Intent(this, MainActivity2.class));
        }
        overridePendingTransition(0, 0);
        finish();
    }
}
