package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile.icon.audiopackage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.glide.drawable.AppIconDrawableFactory;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.glide.stream.AppIconModel;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.glide.stream.AppIconStreamFactory;

import com.bumptech.glide.Registry;

import d.b.a.e_2;
import d.b.a.r.a_2;

import java.io.InputStream;

/**
 * Glide module that registers two loaders for app icons.
 */
public class MediaGlideModule extends a_2 {


    @Override
    public void a(final Context context, final e_2 glide, final Registry registry) {
        super.a(context, glide, registry);
        // AppIconModel maps to an InputStream through AppIconStreamFactory, and ApplicationInfo
        // maps to a Drawable through a factory built with this context.
        registry.a(AppIconModel.class, InputStream.class, new AppIconStreamFactory());
        registry.b(ApplicationInfo.class, Drawable.class, new AppIconDrawableFactory(context));


}
}
