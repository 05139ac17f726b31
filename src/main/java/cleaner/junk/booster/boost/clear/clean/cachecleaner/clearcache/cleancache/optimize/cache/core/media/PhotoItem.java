/*
 * Holds one picture or video by its path, with a path-only FileInfo (size and date 0) used to tell
 * videos and GIFs apart. The size, date, width and height getters return 0 until loadInfo has read
 * them from the file. deleteFile removes the file and then its MediaStore row, matched by path.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.core.media;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import app.common.FileCategories;
import app.common.FileInfo;

import java.io.File;

/**
 * One page of the picture preview: a picture or a video on shared storage.
 */
public class PhotoItem {
    /**
     * The file's path.
     */
    public String source;
    public FileInfo file;
    public boolean selected;
    public int width;
    public int height;
    public long size;
    public long dateAdded;

    public PhotoItem(String source) {
        this.source = source;
        this.file = new FileInfo(source, 0, 0);
    }

    public String getPath() {
        return source;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVideo() {
        return FileCategories.getType(file) == FileCategories.VIDEO;
    }

    public boolean isGif() {
        // Calling equals on the literal gives false rather than throwing when getSuffix returns
        // null.
        return "gif".equals(file.getSuffix());
    }

    /**
     * Removes the file from storage and its MediaStore row.
     */
    public void deleteFile(Context context) {
        // The MediaStore delete below runs whatever this returns.
        new File(source).delete();
        try {
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{source});
        } catch (Exception e) {
        }
    }

    /**
     * Reads the size, the last-modified time (ms) and the picture's or video's dimensions.
     */
    public void loadInfo(Context context) {
        File f = new File(source);
        size = f.length();
        dateAdded = f.lastModified();
        if (isVideo()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(source);
                // extractMetadata gives null for a missing key, and parseInt then throws, leaving
                // width, height or both at their earlier values.
                width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (Exception e) {
            } finally {
                // Released in finally so the retriever is freed on failure too; a failure here is
                // ignored.
                try {
                    retriever.release();
                } catch (Exception e) {
                }
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is decoded: no bitmap is returned, just outWidth and outHeight,
            // which are -1 when the file can't be decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source, options);
            width = options.outWidth;
            height = options.outHeight;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }

    public long getDateAdded() {
        return dateAdded;
    }
}
