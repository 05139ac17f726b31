/*
 * Glide model loader that turns an AppIconModel into a PNG stream of the app's icon. Each load
 * gets its own IconFetcher. The fetcher takes the icon from the model's package manager, draws it
 * into an ARGB bitmap at its intrinsic size and encodes it as PNG into memory. It then passes
 * Glide a stream over those bytes, and any failure goes to onLoadFailed.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.glide.stream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Loads an AppIconModel as a PNG stream of the app's icon.
 */
public class AppIconStreamFactory implements ModelLoaderFactory<AppIconModel, InputStream> {

    @NonNull
    @Override
    public ModelLoader<AppIconModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new ModelLoader<AppIconModel, InputStream>() {
            @Override
            public LoadData<InputStream> buildLoadData(@NonNull AppIconModel model, int width, int height, @NonNull Options options) {
                // ObjectKey relies on AppIconModel's equals and hashCode, so the cache key is the
                // package name.
                return new LoadData<>(new ObjectKey(model), new IconFetcher(model));
            }

            @Override
            public boolean handles(@NonNull AppIconModel model) {
                return true;
            }
        };
    }

    @Override
    public void teardown() {
    }

    public static class IconFetcher implements DataFetcher<InputStream> {
        public AppIconModel model;

        public IconFetcher(AppIconModel model) {
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            try {
                Drawable icon = model.packageManager.getApplicationIcon(model.packageName);
                // A drawable with no intrinsic size reports -1, and createBitmap rejects sizes
                // below 1. Math.max falls back to a 1×1 bitmap then.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                        Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // The bounds cover the whole canvas, so the icon fills the bitmap.
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // The whole encoded image is held in memory, and a ByteArrayInputStream needs no
                // closing, so cleanup stays empty.
                callback.onDataReady(new ByteArrayInputStream(out.toByteArray()));
            } catch (Exception e) {
                // A package that is not installed throws NameNotFoundException, which reaches
                // Glide here as a failed load.
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
