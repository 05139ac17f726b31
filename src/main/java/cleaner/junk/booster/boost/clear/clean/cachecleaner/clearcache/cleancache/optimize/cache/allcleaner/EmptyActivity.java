/*
 * Passes straight through to MainActivity2 without visible transitions. It sets the AppTheme2
 * theme, drops the title bar, switches the window to fullscreen and shows the appcard layout. It
 * then starts MainActivity2 with animation turned off and finishes itself.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import bazinga.historyclean.R;

public class EmptyActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme2);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        int uiFlags = getWindow().getDecorView().getSystemUiVisibility();
        // The fullscreen flag is added only from JELLY_BEAN and the immersive sticky flag only
        // from JELLY_BEAN_MR2. Older versions keep the existing flags.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
        }

        getWindow().getDecorView().setSystemUiVisibility(uiFlags);



        setContentView(R.layout.appcard);

        Intent intent =new Intent(EmptyActivity.this,MainActivity2.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

        // overridePendingTransition(0,0) is called after both startActivity and finish, so neither
        // the opening nor the closing transition plays.
        overridePendingTransition(0,0);

        finish();
        overridePendingTransition(0,0);
    }


}
