package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.sort;

/**
 * Told the sort order the user picked, as an index into the orders given to SortHelper.init.
 */
public interface SortListener {
    void onSortChanged(int sortId);
}
