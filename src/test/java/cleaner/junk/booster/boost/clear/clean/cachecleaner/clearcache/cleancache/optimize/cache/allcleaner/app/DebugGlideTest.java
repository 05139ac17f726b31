package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.app;

import static org.robolectric.Shadows.shadowOf;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.glide.stream.AppIconModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugGlideTest {
    @Test
    public void t() throws Exception {
        AppTaskTest.install("com.big", "Big", false, true, 5000, 5000);
        TeachUsagePermissionActivity a = Robolectric.buildActivity(TeachUsagePermissionActivity.class).setup().get();
        System.out.println("loaders " + Glide.get(a).getRegistry().getModelLoaders(new AppIconModel(a.getPackageManager(), "com.big")));
        ImageView view = new ImageView(a);
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        Glide.with(a).load(new AppIconModel(a.getPackageManager(), "com.big")).listener(new RequestListener<Drawable>() {
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                System.out.println("FAILED " + e); if (e != null) e.logRootCauses("X"); return false;
            }
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                System.out.println("READY " + resource); return false;
            }
        }).into(view);
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("drawable " + view.getDrawable());
    }
}
