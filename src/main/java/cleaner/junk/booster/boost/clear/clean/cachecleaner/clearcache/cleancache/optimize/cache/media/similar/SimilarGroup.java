package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.photo.BitmapBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Pictures that look alike. The image list is live: removing from it changes the group.
 */
public class SimilarGroup {
    public List<BitmapBO> images = new ArrayList<>();

    public List<BitmapBO> getImages() {
        return images;
    }

    public long getTotalSize() {
        long size = 0;
        for (BitmapBO image : images) {
            size += image.getPicSize();
        }
        return size;
    }

    /**
     * Removes the pictures from every group. A group left with one picture is dropped, since
     * nothing in it looks alike any more. Returns whether any picture was removed.
     */
    public static boolean removeImages(List<SimilarGroup> groups, Collection<BitmapBO> removed) {
        boolean changed = false;
        for (Iterator<SimilarGroup> it = groups.iterator(); it.hasNext(); ) {
            SimilarGroup group = it.next();
            changed |= group.images.removeAll(removed);
            if (group.images.size() < 2) {
                it.remove();
            }
        }
        return changed;
    }
}
