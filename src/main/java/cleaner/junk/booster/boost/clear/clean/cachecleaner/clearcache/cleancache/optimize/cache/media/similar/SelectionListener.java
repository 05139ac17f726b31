package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar;

/**
 * Told how many pictures the confirm grid holds and their size, as text.
 */
public interface SelectionListener {
    void onSelectionChanged(int count, String size);
}
