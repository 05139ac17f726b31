package app.common;

import android.content.Context;

import bazinga.historyclean.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Groups a file list for the file screen's tabs: the new files, the types, the folders and the
 * extensions. load refills the same lists, so adapters built over them stay valid.
 */
public class FileCategories {
    /**
     * Files modified within this many milliseconds count as new.
     */
    public static final long NEW_FILE_AGE = 7L * 24 * 60 * 60 * 1000;
    /**
     * Type ids; 1, 2 and 3 are MediaStore's image, audio and video media types.
     */
    public static final int OTHER = 0, IMAGE = 1, AUDIO = 2, VIDEO = 3, DOCUMENT = 4, APK = 5, ARCHIVE = 6;
    public static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    public static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov", "ts");
    public static final List<String> AUDIOS = Arrays.asList("mp3", "m4a", "aac", "ogg", "wav", "flac", "amr", "opus");
    public static final List<String> DOCUMENTS = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "odt", "csv");
    public static final List<String> ARCHIVES = Arrays.asList("zip", "rar", "7z", "tar", "gz", "bz2", "xz");
    /**
     * The type grid's order, which its tile colours follow; titles and icons by the same index.
     */
    public static final int[] TYPE_ORDER = {IMAGE, VIDEO, AUDIO, DOCUMENT, APK, ARCHIVE, OTHER};
    public static final int[] TYPE_TITLES = {R.string.type_image, R.string.type_video, R.string.audio, R.string.doc, R.string.apk2, R.string.zip_archive, R.string.type_other};
    public static final int[] TYPE_ICONS = {R.drawable.camera, R.drawable.videomain, R.drawable.musicmain, R.drawable.docnew, R.drawable.notinstallapk, R.drawable.zip, R.drawable.bigfile};

    public Category newFiles = new Category();
    public List<Category> types = new ArrayList<>();
    public List<Category> dirs = new ArrayList<>();
    public List<Category> extensions = new ArrayList<>();
    public int order = 2;

    public List<Category> getTypes() {
        return types;
    }

    public List<Category> getExtensions() {
        return extensions;
    }

    public static int getType(FileInfo info) {
        String suffix = info.getSuffix();
        if (info.getMediaType() == IMAGE || IMAGES.contains(suffix)) {
            return IMAGE;
        }
        if (info.getMediaType() == VIDEO || VIDEOS.contains(suffix)) {
            return VIDEO;
        }
        if (info.getMediaType() == AUDIO || AUDIOS.contains(suffix)) {
            return AUDIO;
        }
        if (DOCUMENTS.contains(suffix)) {
            return DOCUMENT;
        }
        if ("apk".equals(suffix)) {
            return APK;
        }
        return ARCHIVES.contains(suffix) ? ARCHIVE : OTHER;
    }

    /**
     * Regroups files. Types keep TYPE_ORDER and only non-empty ones are listed; folders and
     * extensions follow the last sort order. Each file is linked to its folder's group.
     */
    public void load(Context context, List<FileInfo> files) {
        LinkedHashMap<Integer, Category> typeMap = new LinkedHashMap<>();
        for (int i = 0; i < TYPE_ORDER.length; i++) {
            Category type = new Category();
            type.type = TYPE_ORDER[i];
            type.titleRes = TYPE_TITLES[i];
            type.iconRes = TYPE_ICONS[i];
            typeMap.put(TYPE_ORDER[i], type);
        }
        LinkedHashMap<String, Category> dirMap = new LinkedHashMap<>();
        LinkedHashMap<String, Category> extensionMap = new LinkedHashMap<>();
        newFiles.files.clear();
        long newSince = System.currentTimeMillis() - NEW_FILE_AGE;
        for (FileInfo info : files) {
            typeMap.get(getType(info)).add(info);
            String parent = new File(info.getPath()).getParent();
            Category dir = dirMap.get(parent);
            if (dir == null) {
                dir = new Category();
                dir.path = parent;
                dir.name = new File(parent).getName();
                dirMap.put(parent, dir);
            }
            dir.add(info);
            info.folder = dir;
            Category extension = extensionMap.get(info.getExtension());
            if (extension == null) {
                extension = new Category();
                extension.name = info.getExtension();
                extensionMap.put(extension.name, extension);
            }
            extension.add(info);
            if (info.date >= newSince) {
                newFiles.files.add(info);
            }
        }
        newFiles.count = newFiles.files.size();
        types.clear();
        for (Category type : typeMap.values()) {
            if (type.count > 0) {
                types.add(type);
            }
        }
        dirs.clear();
        dirs.addAll(dirMap.values());
        extensions.clear();
        extensions.addAll(extensionMap.values());
        sort(order);
    }

    /**
     * Sorts the files of every type, folder and extension, and the folder and extension lists,
     * by the sort chooser's order (see FileInfo.sort). The new files keep their own order.
     */
    public void sort(final int order) {
        this.order = order;
        for (List<Category> groups : Arrays.asList(types, dirs, extensions)) {
            for (Category group : groups) {
                FileInfo.sort(group.files, order);
            }
        }
        Comparator<Category> comparator = new Comparator<Category>() {
            @Override
            public int compare(Category c1, Category c2) {
                switch (order) {
                    case 0:
                        return -Long.compare(c1.getTotalSize(), c2.getTotalSize());
                    case 1:
                        return Long.compare(c1.getTotalSize(), c2.getTotalSize());
                    case 2:
                        return -Long.compare(c1.getDate(), c2.getDate());
                    case 3:
                        return Long.compare(c1.getDate(), c2.getDate());
                    case 4:
                        return c1.name.compareTo(c2.name);
                    case 5:
                        return -c1.name.compareTo(c2.name);
                }
                return 0;
            }
        };
        Collections.sort(dirs, comparator);
        Collections.sort(extensions, comparator);
    }

    /**
     * One group: a type (titleRes and iconRes), a folder (name and path) or an extension (name).
     */
    public static class Category {
        public String name;
        public int titleRes;
        public int iconRes;
        public int type;
        public String path;
        public int count;
        public List<FileInfo> files = new ArrayList<>();

        public void add(FileInfo info) {
            files.add(info);
            count++;
        }

        public long getTotalSize() {
            long size = 0;
            for (FileInfo info : files) {
                size += info.getSize();
            }
            return size;
        }

        /**
         * The newest file's date.
         */
        public long getDate() {
            long date = 0;
            for (FileInfo info : files) {
                date = Math.max(date, info.date);
            }
            return date;
        }

        public String getPath() {
            return path;
        }

        public int getType() {
            return type;
        }
    }
}
