package app.common.thumbnail;

/**
 * Told whether a file's thumbnail could be shown.
 */
public interface ThumbnailCallback {
    void onFailed();

    void onLoaded();
}
