package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.scan;

/**
 * A scan that runs in the background until it ends or is cancelled.
 */
public interface Scanner {
    void start();

    void cancel();
}
