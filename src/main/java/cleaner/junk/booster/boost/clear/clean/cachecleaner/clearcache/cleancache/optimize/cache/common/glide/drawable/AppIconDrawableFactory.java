/*
 * Glide model loader that turns an ApplicationInfo into the app's icon drawable. build returns a
 * loader that accepts every model and keys it by package name. Its fetcher calls loadIcon with the
 * package manager of the stored context and hands the drawable to Glide at once as local data.
 * ClipEntry.getIconSource supplies this model.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.glide.drawable;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads an ApplicationInfo as the app's icon drawable, straight from the package manager.
 */
public class AppIconDrawableFactory implements ModelLoaderFactory<ApplicationInfo, Drawable> {
    /**
     * The context is used only to reach the package manager when an icon is loaded.
     */
    public Context context;

    public AppIconDrawableFactory(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<ApplicationInfo, Drawable> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new ModelLoader<ApplicationInfo, Drawable>() {
            @Override
            public LoadData<Drawable> buildLoadData(@NonNull final ApplicationInfo model, int width, int height, @NonNull Options options) {
                // The key holds only the package name, so two ApplicationInfo objects of the same
                // package share one cache entry.
                return new LoadData<>(new ObjectKey(model.packageName), new DataFetcher<Drawable>() {
                    @Override
                    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Drawable> callback) {
                        // The icon is loaded in a single synchronous call, so cleanup and cancel
                        // have nothing to release or stop.
                        callback.onDataReady(model.loadIcon(context.getPackageManager()));
                    }

                    @Override
                    public void cleanup() {
                    }

                    @Override
                    public void cancel() {
                    }

                    @NonNull
                    @Override
                    public Class<Drawable> getDataClass() {
                        return Drawable.class;
                    }

                    @NonNull
                    @Override
                    public DataSource getDataSource() {
                        // LOCAL tells Glide the data comes from the device, not from a remote
                        // source.
                        return DataSource.LOCAL;
                    }
                });
            }

            @Override
            public boolean handles(@NonNull ApplicationInfo model) {
                // Every ApplicationInfo is accepted; no model is passed on to another loader.
                return true;
            }
        };
    }

    @Override
    public void teardown() {
    }
}
