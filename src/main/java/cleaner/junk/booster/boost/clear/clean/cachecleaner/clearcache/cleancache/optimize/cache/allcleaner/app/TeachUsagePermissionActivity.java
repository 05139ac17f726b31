/*
 * Shows the usage access explanation layout as a full screen; its OK button closes the screen.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.app;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import bazinga.historyclean.R;

public class TeachUsagePermissionActivity extends AppCompatActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    // Closes this screen and nothing else, while AppTask's dialog on the same layout opens
    // settings on dismiss.
    findViewById(R.id.cache_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TeachUsagePermissionActivity.this.finish();
      }
    });
  }

  public int getLayoutId() {
    return R.layout.cache_teach_usagepermission;
  }
}
