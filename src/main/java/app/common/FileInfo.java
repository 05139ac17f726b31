package app.common;

import android.content.Context;
import android.text.TextUtils;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * One file found by a scanner. Two records are equal when they name the same path.
 */
public class FileInfo {
    public String path;
    public long size;
    /**
     * Last modified, in milliseconds.
     */
    public long date;
    /**
     * The MediaStore row id, 0 or -1 when the file has none.
     */
    public long mediaId;
    /**
     * MediaStore.Files.FileColumns.MEDIA_TYPE_*: 1 image, 2 audio, 3 video.
     */
    public int mediaType;
    /**
     * For APK files: 1 not installed, 2 newer than the installed version, 3 installed.
     */
    public int installState;
    public String apkLabel;
    public boolean selected;
    public boolean thumbnailLoaded;
    public boolean thumbnailFailed;
    /**
     * The group of the file's folder, set by FileCategories.load.
     */
    public FileCategories.Category folder;

    public FileInfo(String path, long size, long date) {
        this.path = path;
        this.size = size;
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return new File(path).getName();
    }

    /**
     * The lower-case text after the name's last dot, or "" when there is none.
     */
    public String getSuffix() {
        String name = getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * The suffix as shown on the file's label, e.g. "MP4".
     */
    public String getExtension() {
        return getSuffix().toUpperCase(Locale.US);
    }

    public String getSizeText(Context context) {
        return DateFormatter.formatSize(context, size);
    }

    public String getDateText() {
        return DateFormatter.formatDate(date);
    }

    /**
     * The path ready to be shown as HTML.
     */
    public String getDisplayPath() {
        return TextUtils.htmlEncode(path);
    }

    public String getApkLabel() {
        return apkLabel != null ? apkLabel : getName();
    }

    public long getMediaId() {
        return mediaId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public FileCategories.Category getFolder() {
        return folder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isThumbnailLoaded() {
        return thumbnailLoaded;
    }

    public void setThumbnailLoaded(boolean thumbnailLoaded) {
        this.thumbnailLoaded = thumbnailLoaded;
    }

    public void setThumbnailFailed(boolean thumbnailFailed) {
        this.thumbnailFailed = thumbnailFailed;
    }

    /**
     * Sorts in place by the sort chooser's order: 0 size largest first, 1 size smallest first,
     * 2 date newest first, 3 date oldest first, 4 name A to Z, 5 name Z to A. Any other order
     * leaves the list as it is.
     */
    public static void sort(List<FileInfo> files, final int order) {
        Collections.sort(files, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo f1, FileInfo f2) {
                switch (order) {
                    case 0:
                        return -Long.compare(f1.size, f2.size);
                    case 1:
                        return Long.compare(f1.size, f2.size);
                    case 2:
                        return -Long.compare(f1.date, f2.date);
                    case 3:
                        return Long.compare(f1.date, f2.date);
                    case 4:
                        return f1.getName().compareTo(f2.getName());
                    case 5:
                        return -f1.getName().compareTo(f2.getName());
                }
                return 0;
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FileInfo)) {
            return false;
        }
        return TextUtils.equals(path, ((FileInfo) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public String toString() {
        return "FileInfo{path=" + path + ", size=" + size + ", date=" + date + "}";
    }

    /**
     * How many files a scan found and their total size.
     */
    public static class ScanSummary {
        public int count;
        public long size;

        public ScanSummary(int count, long size) {
            this.count = count;
            this.size = size;
        }

        public ScanSummary(List<FileInfo> files) {
            if (files != null) {
                for (FileInfo info : files) {
                    count++;
                    size += info.getSize();
                }
            }
        }

        public int getCount() {
            return count;
        }

        public long getSize() {
            return size;
        }
    }
}
