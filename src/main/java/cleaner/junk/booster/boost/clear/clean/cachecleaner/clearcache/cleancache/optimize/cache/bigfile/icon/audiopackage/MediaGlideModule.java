/*
 * Adds two Glide loaders so app icons can be loaded through Glide. AppIconModel values are turned
 * into an InputStream by AppIconStreamFactory. ApplicationInfo values are turned into a Drawable
 * by AppIconDrawableFactory, which is given the context.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile.icon.audiopackage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.glide.drawable.AppIconDrawableFactory;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.glide.stream.AppIconModel;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.glide.stream.AppIconStreamFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

@GlideModule
public class MediaGlideModule extends AppGlideModule {


    @Override
    public void registerComponents(final Context context, final Glide glide, final Registry registry) {
        super.registerComponents(context, glide, registry);
        // Appending adds the loader after any loaders Glide already has for this model type.
        registry.append(AppIconModel.class, InputStream.class, new AppIconStreamFactory());
        // Prepending puts this loader ahead of any existing ApplicationInfo-to-Drawable loader, so
        // Glide tries it first.
        registry.prepend(ApplicationInfo.class, Drawable.class, new AppIconDrawableFactory(context));


}
}
