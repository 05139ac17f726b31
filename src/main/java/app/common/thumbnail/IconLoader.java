/*
 * Loads a file's thumbnail into an ImageView with Glide and reports the outcome through a
 * ThumbnailCallback posted on the given handler. Most files are loaded from their File; for an
 * APK, the archive's ApplicationInfo from the package manager becomes the model instead, and an
 * unreadable archive fails at once without starting Glide. crop applies a centre crop, otherwise a
 * positive radius rounds the corners.
 */
package app.common.thumbnail;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.common.FileInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * File thumbnails through Glide: pictures and video frames from the file, an APK's own icon
 * through the project's Glide module. The callback, posted on handler, says whether one showed.
 */
public class IconLoader {
    public static void load(Context context, ImageView view, boolean crop, FileInfo info, int radius, final ThumbnailCallback callback, final Handler handler) {
        Object model = new File(info.getPath());
        if ("apk".equals(info.getSuffix())) {
            // getPackageArchiveInfo parses the APK without installing it; null means the file
            // could not be read as a package.
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(info.getPath(), 0);
            if (packageInfo == null || packageInfo.applicationInfo == null) {
                // Posted rather than called directly, so this failure reaches the callback on the
                // handler's thread like the Glide outcomes do.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed();
                    }
                });
                return;
            }
            // An archive's ApplicationInfo carries no source path of its own; pointing both fields
            // at the file lets its icon be read from the APK.
            packageInfo.applicationInfo.sourceDir = info.getPath();
            packageInfo.applicationInfo.publicSourceDir = info.getPath();
            model = packageInfo.applicationInfo;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(model);
        // crop takes precedence: with crop true the radius is ignored, and a radius of 0 or less
        // applies no transform.
        if (crop) {
            request = request.transform(new CenterCrop());
        } else if (radius > 0) {
            request = request.transform(new RoundedCorners(radius));
        }
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed();
                    }
                });
                // Returning false lets Glide carry on with its own failure handling for the view;
                // the listener only observes.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded();
                    }
                });
                // Returning false lets Glide put the drawable into the view itself.
                return false;
            }
        }).into(view);
    }
}
