package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import app.common.FileCategories;
import app.common.FileInfo;
import app.junk.item.FileCard;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.photo.BitmapBO;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.photo.SimPicActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Similar photos card: reads every picture of shared storage into a BitmapBO (an 8x8 grey
 * thumbnail and its sharpness) and groups the pictures whose thumbnails look alike. The sharpest
 * picture of a group is its best one. The card counts the pictures of all groups.
 */
public class CleanController extends FileCard {
    /**
     * Side of the grey thumbnail, and the most of its 64 brighter-than-average bits two alike
     * pictures may differ in.
     */
    public static final int GRAY_SIDE = 8, MAX_DISTANCE = 5;
    /**
     * Pictures are decoded down to about this side to measure sharpness.
     */
    public static final int DEFINITION_SIDE = 128;

    public List<SimilarGroup> groups = new ArrayList<>();

    public CleanController(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    @Override
    public boolean accept(FileInfo info, int type) {
        return type == FileCategories.IMAGE;
    }

    @Override
    public void runTask(ExecutorService executorService) {
        super.runTask(executorService);
        List<BitmapBO> pictures = new ArrayList<>();
        for (FileInfo info : items) {
            BitmapBO picture = readPicture(info);
            if (picture != null) {
                pictures.add(picture);
            }
        }
        groups = groupSimilar(pictures);
        refreshItems();
        setScanResult(new FileInfo.ScanSummary(items));
    }

    /**
     * The card's files are the pictures left in the groups.
     */
    public void refreshItems() {
        List<FileInfo> pictures = new ArrayList<>();
        for (SimilarGroup group : groups) {
            for (BitmapBO image : group.getImages()) {
                pictures.add(image.getExtraInfo());
            }
        }
        items = pictures;
    }

    /**
     * The picture with its grey thumbnail and sharpness, or null when it can't be decoded.
     */
    public static BitmapBO readPicture(FileInfo info) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(info.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / DEFINITION_SIDE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(info.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        BitmapBO picture = new BitmapBO();
        picture.setPicPath(info.getPath());
        picture.picName = info.getName();
        picture.setPicSize(info.getSize());
        picture.setPicTime(info.date);
        picture.setPicId(info.getMediaId());
        picture.setExtraInfo(info);
        picture.setGrayArray(grayArray(Bitmap.createScaledBitmap(bitmap, GRAY_SIDE, GRAY_SIDE, true)));
        picture.definition = definition(grayArray(Bitmap.createScaledBitmap(bitmap, DEFINITION_SIDE, DEFINITION_SIDE, true)), DEFINITION_SIDE);
        bitmap.recycle();
        return picture;
    }

    public static int[] grayArray(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
        }
        return pixels;
    }

    /**
     * Sharpness: the variance of the Laplacian of a square grey image. Blurred pictures have few
     * edges, so it is low.
     */
    public static double definition(int[] gray, int side) {
        double sum = 0, sumSquares = 0;
        int n = 0;
        for (int y = 1; y < side - 1; y++) {
            for (int x = 1; x < side - 1; x++) {
                int i = y * side + x;
                double laplacian = 4 * gray[i] - gray[i - 1] - gray[i + 1] - gray[i - side] - gray[i + side];
                sum += laplacian;
                sumSquares += laplacian * laplacian;
                n++;
            }
        }
        double mean = sum / n;
        return sumSquares / n - mean * mean;
    }

    /**
     * Alike when their thumbnails differ in at most MAX_DISTANCE of the bits that say whether a
     * pixel is brighter than the thumbnail's average.
     */
    public static boolean isSimilar(int[] gray1, int[] gray2) {
        int average1 = average(gray1), average2 = average(gray2);
        int distance = 0;
        for (int i = 0; i < gray1.length; i++) {
            if ((gray1[i] >= average1) != (gray2[i] >= average2)) {
                distance++;
            }
        }
        return distance <= MAX_DISTANCE;
    }

    public static int average(int[] gray) {
        long sum = 0;
        for (int value : gray) {
            sum += value;
        }
        return (int) (sum / gray.length);
    }

    /**
     * Each picture joins the group of the first earlier picture it looks like. Groups of one
     * picture are left out; in each group the sharpest picture is marked best.
     */
    public static List<SimilarGroup> groupSimilar(List<BitmapBO> pictures) {
        List<SimilarGroup> groups = new ArrayList<>();
        List<BitmapBO> left = new ArrayList<>(pictures);
        while (!left.isEmpty()) {
            SimilarGroup group = new SimilarGroup();
            BitmapBO first = left.remove(0);
            group.images.add(first);
            for (Iterator<BitmapBO> it = left.iterator(); it.hasNext(); ) {
                BitmapBO picture = it.next();
                if (isSimilar(first.getGrayArray(), picture.getGrayArray())) {
                    group.images.add(picture);
                    it.remove();
                }
            }
            if (group.images.size() > 1) {
                BitmapBO best = first;
                for (BitmapBO picture : group.images) {
                    if (picture.definition > best.definition) {
                        best = picture;
                    }
                }
                best.bestPic = true;
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * Set by SimPicActivity after a delete; the hub then recounts the card.
     */
    public void setCleaned(boolean cleaned) {
        setChecked(cleaned);
    }

    /**
     * A group left with one picture is dropped, so its kept picture leaves the card while it stays
     * on storage: its size comes off the old total, and only the deleted bytes count as freed.
     */
    @Override
    public void onSelectChanged(boolean selected) {
        List<FileInfo> before = items;
        refreshItems();
        if (selected) {
            for (FileInfo info : before) {
                if (!items.contains(info) && new File(info.getPath()).exists()) {
                    getScanResult().size -= info.getSize();
                }
            }
        }
        super.onSelectChanged(selected);
    }

    @Override
    public void setPaths(List<String> paths) {
        List<BitmapBO> deleted = new ArrayList<>();
        for (SimilarGroup group : groups) {
            for (BitmapBO image : group.getImages()) {
                if (paths.contains(image.getPicPath())) {
                    deleted.add(image);
                }
            }
        }
        if (SimilarGroup.removeImages(groups, deleted)) {
            refreshItems();
            setItems(items);
        }
    }

    @Override
    public void onLaunch() {
        SimPicActivity.setData(groups, this);
    }

    @Override
    public Class getTargetActivity() {
        return SimPicActivity.class;
    }
}
